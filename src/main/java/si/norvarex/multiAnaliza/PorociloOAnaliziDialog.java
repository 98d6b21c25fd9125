/*
 * Builds a non-modal report window over the given comparison results. MultiDocComp supplies the
 * table's rows and header, and the table sits in a scroll pane above a three-row legend of the
 * price marks and the Print and Close buttons. The window title, which includes the analysis name,
 * is kept in naslov and reused as the header of every printed page. A printing failure is logged
 * and shown to the user instead of being thrown.
 */
package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.DocCompResult;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;

/**
 * The analysis report: every reference item followed by how each compared document stands
 * against it, with a legend of the marks; it can be printed.
 */
public class PorociloOAnaliziDialog extends JDialog {

    CTablePorocilo tabela = new CTablePorocilo();
    String naslov;

    public PorociloOAnaliziDialog(Vector<DocCompResult> DCRs, MultiAnalizaPanel analiza) {
        super(NorvarexGlobal.glavniProgram, "Poročilo o analizi: " + analiza.getImeAnalize(), false);
        naslov = getTitle();
        // The widths and renderer are set after setModel, because setting a model can rebuild the
        // table's columns and drop widths set before it.
        tabela.setModel(new DefaultTableModel(MultiDocComp.getPodatkiPorociloAnalize(DCRs, false), MultiDocComp.getGlavaPorociloAnalize()));
        tabela.setColumnWidthsAndRenderer();
        JScrollPane jsp = new JScrollPane(tabela);
        jsp.setPreferredSize(new Dimension(1000, 640));
        JPanel legenda = new JPanel(new GridLayout(0, 1));
        legenda.add(new PorociloLegendaVrsticaPanel("+", "dražje", "postavka je dražja kot v osnovi"));
        legenda.add(new PorociloLegendaVrsticaPanel("-", "cenejše", "postavka je cenejša kot v osnovi"));
        legenda.add(new PorociloLegendaVrsticaPanel("o", "enako", "postavka ima enako ceno kot v osnovi"));
        // One 24-pixel row for each of the three legend lines.
        legenda.setPreferredSize(new Dimension(470, 3 * 24));
        JButton natisni = new JButton("Natisni");
        natisni.addActionListener(e -> natisni());
        JButton zapri = new JButton("Zapri");
        zapri.addActionListener(e -> dispose());
        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gumbi.add(natisni);
        gumbi.add(zapri);
        JPanel spodaj = new JPanel(new BorderLayout());
        spodaj.add(legenda);
        spodaj.add(gumbi, BorderLayout.LINE_END);
        getContentPane().add(jsp);
        getContentPane().add(spodaj, BorderLayout.PAGE_END);
    }

    public void showDialog() {
        setVisible(true);
    }

    /** Prints the report table over as many pages as it needs, fitted to the page width. */
    void natisni() {
        try {
            // The title is escaped for MessageFormat so the analysis name prints literally.
            // Apostrophes are doubled first and braces quoted after; in the other order the quotes
            // added around braces would be doubled too. The footer's {0} is filled with the page
            // number.
            tabela.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(naslov.replace("'", "''").replace("{", "'{'")), new MessageFormat("{0}"));
        } catch (PrinterException e) {
            JenLog.logErr(e.toString());
            JenDlg.Obvestilo(e.getLocalizedMessage());
        }
    }
}
