package si.norvarex.multiAnaliza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.tools.JBundle;

/**
 * The documents of a multi-document analysis side by side: a column naming the fields, then for each
 * document its title (compare, remove) above its fields, and a button that adds one more document.
 * The idealised base is shown only while the analysis shows it.
 */
public class DocumentsPanel extends JPanel {

    /** Names of the PoljaPanel rows, top to bottom. */
    static final String[] OPISI_POLJ = {"Dokument:", "Pripravil:", "Število postavk:", "Skupna vrednost:",
        "Dodatne postavke:", "Manjkajoče postavke:", "Dražje postavke:", "Cenejše postavke:"};

    public MultiAnalizaPanel mojParent;
    JPanel vrsta = new JPanel(new GridBagLayout());

    public DocumentsPanel(MultiAnalizaPanel parent) {
        super(new java.awt.BorderLayout());
        mojParent = parent;
        vrsta.setBackground(Color.white);
        // The scroll pane is stored on the parent, which reaches it through jsp. A second
        // DocumentsPanel for the same parent replaces it.
        mojParent.jsp = new JScrollPane(vrsta);
        mojParent.jsp.setBorder(BorderFactory.createBevelBorder(0));
        add(mojParent.jsp);
        // With no documents there is only the hide button, the hidden field names and the add
        // button.
        postaviDokumente(new ArrayList<MultiAnalizaDocRef>());
    }

    /** Lays out one column per document, in the order of the list, then the add button. */
    public void postaviDokumente(ArrayList<MultiAnalizaDocRef> dokumenti) {
        // Every call rebuilds all columns and gives each document a new title panel.
        vrsta.removeAll();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // first column: the button that folds the details away, and the names of the fields
        JButton skrij = new JButton(new ImageIcon(getClass().getResource("/slike/minus.png")));
        skrij.setToolTipText(JBundle.getBMsg("MANALIZA_DOCDETAILS"));
        skrij.setBackground(Color.white);
        skrij.setFocusable(false);
        skrij.addActionListener(e -> mojParent.prikaziDocPodrobnosti(false));
        // The hide button keeps its natural size. Fill is restored for the columns that follow.
        gbc.fill = GridBagConstraints.NONE;
        vrsta.add(skrij, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JPanel opisi = new JPanel(new GridBagLayout());
        opisi.setBackground(Color.white);
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.anchor = GridBagConstraints.EAST;
        g.insets = new Insets(5, 5, 0, 5);
        for (int i = 0; i < OPISI_POLJ.length; i++) {
            JLabel l = new JLabel(OPISI_POLJ[i]);
            l.setPreferredSize(new Dimension(l.getPreferredSize().width, 20));
            g.gridy = i;
            opisi.add(l, g);
        }
        gbc.gridy = 1;
        opisi.setVisible(!dokumenti.isEmpty());
        vrsta.add(opisi, gbc);
        for (int i = 0; i < dokumenti.size(); i++) {
            MultiAnalizaDocRef ref = dokumenti.get(i);
            ref.tPanel = new DocTitlePanel(dokumenti, this, i);
            // The first two documents have no delete button, matching odstraniElement, which
            // ignores indexes 0 and 1.
            if (i <= 1) {
                ref.tPanel.hideDelButton();
            }
            if (i == mojParent.trenutnaOsnova) {
                ref.tPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            }
            // The title panel of index 1 is still rebuilt before it is skipped. Its column then
            // stays empty.
            if (i == 1 && !mojParent.prikazujemIDO) {
                continue;
            }
            gbc.gridx = i + 1;
            gbc.gridy = 0;
            vrsta.add(ref.tPanel, gbc);
            gbc.gridy = 1;
            vrsta.add(ref.pPanel, gbc);
        }
        JButton dodaj = new JButton(new ImageIcon(getClass().getResource("/slike/ana-plus.png")));
        dodaj.setToolTipText(JBundle.getBMsg(dokumenti.isEmpty() ? "LABEL_ANALIZA_REFERENCNIDOKUMENT" : "LABEL_ANALIZA_PRIMERJALNIDOKUMENT"));
        dodaj.addActionListener(e -> mojParent.dodajDokument());
        // The add button always follows the last document column, even when index 1 is hidden.
        gbc.gridx = dokumenti.size() + 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        vrsta.add(dodaj, gbc);
        gbc.gridx++;
        // This filler takes all extra width, so the document columns stay packed to the left.
        gbc.weightx = 1;
        vrsta.add(new JPanel(), gbc);
        // the scroll pane is a validate root: the panel around it must be laid out again for its new height
        revalidate();
        repaint();
    }

    public void analizirajOne2All(boolean ponoviAnalizo) {
        mojParent.analizirajOne2All(ponoviAnalizo);
        mojParent.prikaziUjemajociPanel(true);
    }

    public void analizirajOne2One(int i) {
        mojParent.analizirajOne2One(i);
    }

    /** Removes compared document i, rebuilds the idealised base and the comparison. */
    public void odstraniElement(ArrayList<MultiAnalizaDocRef> dokumenti, int i) {
        // Indexes 0 and 1 and out-of-range indexes are ignored.
        if (i <= 1 || i >= dokumenti.size()) {
            return;
        }
        dokumenti.remove(i);
        // Order matters: remove the document, rebuild the base, lay the columns out, then rerun
        // the comparison on what remains.
        mojParent.refreshIDO();
        // Below 3 only the first two fixed documents remain.
        if (dokumenti.size() < 3) {
            mojParent.DCRs = null; // nothing left to compare, no report of the removed document
        }
        postaviDokumente(dokumenti);
        mojParent.analizirajOne2All(true);
    }
}
