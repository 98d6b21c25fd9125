package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.DocCompResult;

/**
 * The analysis report: every reference item followed by how each compared document stands
 * against it, with a legend of the marks.
 */
public class PorociloOAnaliziDialog extends JDialog {

    CTablePorocilo tabela = new CTablePorocilo();

    public PorociloOAnaliziDialog(Vector<DocCompResult> DCRs, MultiAnalizaPanel analiza) {
        super(NorvarexGlobal.glavniProgram, "Poročilo o analizi: " + analiza.getImeAnalize(), false);
        tabela.setModel(new DefaultTableModel(MultiDocComp.getPodatkiPorociloAnalize(DCRs, false), MultiDocComp.getGlavaPorociloAnalize()));
        tabela.setColumnWidthsAndRenderer();
        JPanel legenda = new JPanel(new GridLayout(0, 1));
        legenda.add(new PorociloLegendaVrsticaPanel("+", "dražje", "postavka je dražja kot v osnovi"));
        legenda.add(new PorociloLegendaVrsticaPanel("-", "cenejše", "postavka je cenejša kot v osnovi"));
        legenda.add(new PorociloLegendaVrsticaPanel("o", "enako", "postavka ima enako ceno kot v osnovi"));
        legenda.setPreferredSize(new java.awt.Dimension(470, 3 * 24));
        getContentPane().add(new JScrollPane(tabela));
        getContentPane().add(legenda, BorderLayout.PAGE_END);
    }

    public void showDialog() {
        setVisible(true);
    }
}
