/*
 * Builds a form with GridBagLayout: a scrollable text editor across the top row, a second row of
 * five label and field pairs, and a checkbox on the third row. The fields are public so outside
 * code can read and fill them directly, and the total field is read-only.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Podatki sestava v Mostu: opis, enota, cena dela in materiala, ure, skupaj in ali je sestav fiksen.
 * MostPanel polja napolni iz odprtega sestava in iz njih sestavi postavko za predračun.
 */
public class SestavPodatkiPanel extends JPanel {

    public JTextComponent opisEP = new JEditorPane();
    public JTextField sestavEMTF = new JTextField(4);
    public JTextField sestavCDTF = new JTextField(7);
    public JTextField sestavCMTF = new JTextField(7);
    public JTextField sestavUTF = new JTextField(5);
    public JTextField sestavSkupajTF = new JTextField(8);
    public JCheckBox sestavJeFiksenCB = new JCheckBox("Fiksen sestav");

    public SestavPodatkiPanel() {
        super(new GridBagLayout());
        // The user cannot type into the total field, so only code sets its value.
        sestavSkupajTF.setEditable(false);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        // A width of 10 lets the editor span all ten cells of the label and field row below, and
        // weighty 1 gives it all extra vertical space.
        c.gridwidth = 10;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        JScrollPane sp = new JScrollPane(opisEP);
        sp.setPreferredSize(new java.awt.Dimension(300, 48));
        add(sp, c);
        // RELATIVE puts each later add in the next free column of row 1, so labels land in columns
        // 0, 2, 4, 6, 8 and fields in 1, 3, 5, 7, 9.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        String[] napisi = {"EM", "Delo", "Material", "Ure", "Skupaj"};
        JComponent[] polja = {sestavEMTF, sestavCDTF, sestavCMTF, sestavUTF, sestavSkupajTF};
        // The captions and fields are matched by index, so both arrays must keep the same length
        // and order.
        for (int i = 0; i < polja.length; i++) {
            // Labels get no weight or fill, so spare width goes only to the fields; fill is reset
            // after each field so the next label is not stretched.
            c.weightx = 0;
            add(new JLabel(napisi[i]), c);
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(polja[i], c);
            c.fill = GridBagConstraints.NONE;
        }
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 10;
        // Fill is NONE here, so anchoring WEST keeps the checkbox at the left edge instead of
        // centred.
        c.anchor = GridBagConstraints.WEST;
        add(sestavJeFiksenCB, c);
    }
}
