/*
 * Puts two document choosers above a results area and drives their comparison. primerjaj reads
 * both selected files and passes them to DocCompResult, and prikazi turns the result into two
 * table models and a one-line summary. Approving a file in the reference chooser moves focus to
 * the compared one, and approving there starts the comparison, so both can be picked in order from
 * the keyboard. The back button calls switchDesignerAnalitik(false) on the main application.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CTablePlus;
import si.norvarex.tools.DocCompResult;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;

/**
 * Single-document analysis: a reference and a compared estimate are chosen side by side, and their
 * comparison shows the matching items with their prices and the items only one of them has.
 */
public class AnalitikPanel extends JPanel {

    DocumentChoosePanel referencni = new DocumentChoosePanel();
    DocumentChoosePanel primerjalni = new DocumentChoosePanel();
    CTablePlus ujemajociTable = new CTablePlus();
    CTablePlus ostaliTable = new CTablePlus();
    JLabel povzetekL = new JLabel(" ");
    JTabbedPane rezultati = new JTabbedPane();
    /**
     * The last comparison shown, assigned only in prikazi. It is null until the first comparison.
     */
    DocCompResult rezultat;

    public AnalitikPanel() {
        super(new BorderLayout());
        JPanel izbira = new JPanel(new GridLayout(1, 2, 5, 0));
        izbira.add(naslovljen(JBundle.getBMsg("LABEL_ANALIZA_REFERENCNIDOKUMENT"), referencni));
        izbira.add(naslovljen(JBundle.getBMsg("LABEL_ANALIZA_PRIMERJALNIDOKUMENT"), primerjalni));
        rezultati.addTab(JBundle.getBMsg("LABEL_ANALIZA_UJEMAJOCIELEMENTI_OSN"), new JScrollPane(ujemajociTable));
        rezultati.addTab(JBundle.getBMsg("LABEL_ANALIZA_RAZLIKA"), new JScrollPane(ostaliTable));
        JPanel spodaj = new JPanel(new BorderLayout());
        spodaj.add(povzetekL, BorderLayout.PAGE_START);
        spodaj.add(rezultati);
        // The vertical split lets the user trade space between the choosers and the result tables.
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, izbira, spodaj));

        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton primerjaj = new JButton(JBundle.getBMsg("ANALIZA_MENUITEM_DOANALIZA"));
        primerjaj.addActionListener(e -> primerjaj());
        JButton nazaj = new JButton("Nazaj");
        nazaj.addActionListener(e -> NorvarexGlobal.mainApp.switchDesignerAnalitik(false));
        gumbi.add(primerjaj);
        gumbi.add(nazaj);
        add(gumbi, BorderLayout.PAGE_END);
        // This chains the two choosers. Approving the reference file only moves focus on, while
        // approving the compared file runs primerjaj directly.
        referencni.setOnApprovedActionListener(e -> primerjalni.requestFocusInWindow());
        primerjalni.setOnApprovedActionListener(e -> primerjaj());
    }

    private static JPanel naslovljen(String naslov, JPanel vsebina) {
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JLabel(naslov), BorderLayout.PAGE_START);
        p.add(vsebina);
        return p;
    }

    /** Shows the documents of the last used folder in both choosers. */
    public void refreshDocumentLists() {
        // Both choosers open in the same folder, the one last used for documents.
        String pot = NorvarexGlobal.getLastDocumentPath();
        referencni.setDefaultPath(pot);
        primerjalni.setDefaultPath(pot);
        // Each chooser is refreshed after its path is set, so the listing shows the new folder.
        referencni.refreshFileChooser();
        primerjalni.refreshFileChooser();
    }

    /** Compares the two chosen documents and shows the result; asks for both when one is missing. */
    void primerjaj() {
        Dokument ref = preberi(referencni);
        Dokument cur = preberi(primerjalni);
        // If either side yields null, only a notice is shown. The tables, summary and rezultat
        // keep the previous comparison.
        if (ref == null || cur == null) {
            JenDlg.Obvestilo(JBundle.getBMsg("ANALIZA_IZBERITE_DOKUMENTE"));
            return;
        }
        // The argument order matters. The reference document comes first and the compared one
        // second, and the result's ref and cur fields follow that order.
        prikazi(DocCompResult.doPrimerjajPrimerjavaPredracunov(ref, cur));
    }

    void prikazi(DocCompResult dcr) {
        rezultat = dcr;
        // Each table gets a fresh model built from the result's row arrays and the matching static
        // column headers.
        ujemajociTable.setModel(new DefaultTableModel(dcr.ujemajociElementi, DocCompResult.glavaUjemajoci));
        ostaliTable.setModel(new DefaultTableModel(dcr.ostaliElementi, DocCompResult.glavaOstali));
        // status marks (=, >, <, +, -) as icons in the first column, rows coloured by them
        ujemajociTable.setRendererAndFIrstColumnWidth();
        // Like the call above, this must follow setModel. A new model makes JTable rebuild its
        // columns, which drops any renderer set on the old ones.
        ostaliTable.setRendererAndFIrstColumnWidth();
        // curBoljsi is shown as ceneje, curSlabsi as dražje, curDodatni as dodatni and
        // curManjkajoci as manjkajoči. For example, counts 3, 1, 2, 0 read "ceneje: 3   dražje: 1
        // dodatni: 2   manjkajoči: 0" after the two names and totals.
        povzetekL.setText(String.format("%s: %s   %s: %s   ceneje: %d   dražje: %d   dodatni: %d   manjkajoči: %d",
                dcr.refIme, CDouble.toString(dcr.refCena), dcr.curIme, CDouble.toString(dcr.curCena),
                dcr.curBoljsi, dcr.curSlabsi, dcr.curDodatni, dcr.curManjkajoci));
    }

    private static Dokument preberi(DocumentChoosePanel izbira) {
        File f = izbira.jFileChooser1.getSelectedFile();
        // With no file selected, this returns null without calling Orodja. Otherwise the document
        // is read from the chooser itself.
        return f == null ? null : Orodja.getDokumentFromFileChooser(izbira.jFileChooser1);
    }
}
