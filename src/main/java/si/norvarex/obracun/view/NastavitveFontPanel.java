package si.norvarex.obracun.view;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


/**
 * Fonts of the construction-book sheets: one for the captions (napisi) and one for the content
 * (vsebina), each a family from the system's fonts and a size in points.
 */
public class NastavitveFontPanel extends JPanel {

    public JComboBox<String> napisiFontCB;
    public JComboBox<String> vsebinaFontCB;
    /**
     * The size fields take any text, and nothing in this panel checks that it is a number.
     */
    public JTextField napisiFontSize = new JTextField(3);
    public JTextField vsebinaFontSize = new JTextField(3);

    public NastavitveFontPanel() {
        // Two rows: the captions' font on top, the content's font below.
        super(new GridLayout(2, 1));
        setBorder(BorderFactory.createTitledBorder("Pisave"));
        // Both combo boxes list the same installed family names in the same order. The list is
        // read once, when the panel is built.
        String[] druzine = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        napisiFontCB = new JComboBox<>(druzine);
        vsebinaFontCB = new JComboBox<>(druzine);
        add(vrstica("Napisi:", napisiFontCB, napisiFontSize));
        add(vrstica("Vsebina:", vsebinaFontCB, vsebinaFontSize));
    }

    private JPanel vrstica(String napis, JComboBox<String> cb, JTextField velikost) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel(napis));
        p.add(cb);
        p.add(new JLabel("velikost:"));
        p.add(velikost);
        return p;
    }
}
