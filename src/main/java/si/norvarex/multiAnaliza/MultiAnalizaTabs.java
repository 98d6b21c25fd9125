package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The multi-document analysis view of the main window: it hosts the analysis panel and hands the
 * menu actions (idealised base, report, price diagram) on to it.
 */
public class MultiAnalizaTabs extends JPanel {

    MultiAnalizaPanel analiza;

    public MultiAnalizaTabs() {
        super(new BorderLayout());
        // The panel gets this view as its owner. Added with no constraint, it fills the centre of
        // the border layout.
        analiza = new MultiAnalizaPanel(this);
        add(analiza);
    }

    public void preklopiIDOprikaz(boolean prikaziIDO) {
        analiza.setPrikazujemIDO(prikaziIDO);
    }

    public void doPorociloAnalize() {
        analiza.doPorociloAnalize();
    }

    public void doCenovniDiagram() {
        analiza.doCenovniDiagram();
    }
}
