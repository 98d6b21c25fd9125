package si.norvarex.view;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vsebina vprašanja (JenDlg.VprDaNe): naslovna vrstica, pojasnilo in izbira "ne prikazuj več", ki jo
 * klicatelj po zaprtju prebere z isNePrikazuj() in shrani.
 */
public class PanelZLabelInNePrikazuj extends JPanel {

    JCheckBox nePrikazujCB = new JCheckBox("Tega vprašanja ne prikazuj več");

    public PanelZLabelInNePrikazuj(String napis, String pojasnilo) {
        super(new GridLayout(0, 1, 0, 4));
        add(new JLabel(napis));
        // A null or empty explanation gets no row, so the grid has two rows instead of three.
        if (pojasnilo != null && !pojasnilo.isEmpty()) add(new JLabel(pojasnilo));
        add(nePrikazujCB);
    }

    /**
     * Meant to be read after the question closes; the panel stores nothing itself.
     */
    public boolean isNePrikazuj() {
        return nePrikazujCB.isSelected();
    }
}
