package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The name of the analysis, shown in the report and the price diagram titles.
 */
public class AnalizaImePanel extends JPanel {

    /**
     * Starts as "Analiza". get returns the raw text, which may be empty or padded with spaces.
     */
    JTextField imeTF = new JTextField("Analiza");

    public AnalizaImePanel() {
        super(new BorderLayout(5, 0));
        setBackground(Color.white);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The label sits on the leading side and the field takes the rest in CENTER.
        add(new JLabel("Ime analize:"), BorderLayout.LINE_START);
        add(imeTF);
    }

    public String get() {
        return imeTF.getText();
    }
}
