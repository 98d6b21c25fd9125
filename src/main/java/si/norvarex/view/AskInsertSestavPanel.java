package si.norvarex.view;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Kako vstaviti sestav iz baze v predračun: getSelected() 1 = kot sestav (ena postavka),
 * 2 = njegove elemente kot posamezne postavke.
 */
public class AskInsertSestavPanel extends JPanel {

    JRadioButton kotSestavRB = new JRadioButton("Vstavi kot sestav", true);
    JRadioButton poElementihRB = new JRadioButton("Vstavi elemente sestava kot posamezne postavke");

    public AskInsertSestavPanel() {
        // Zero rows with one column stacks the options vertically.
        super(new GridLayout(0, 1));
        setBorder(new EmptyBorder(8, 8, 8, 8));
        // The group keeps exactly one option selected, and the first one starts selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(kotSestavRB);
        bg.add(poElementihRB);
        add(kotSestavRB);
        add(poElementihRB);
    }

    /**
     * Every state other than the second option being selected returns 1.
     */
    public int getSelected() {
        return poElementihRB.isSelected() ? 2 : 1;
    }
}
