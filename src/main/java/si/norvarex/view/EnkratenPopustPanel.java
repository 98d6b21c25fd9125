/*
 * A two-row form with an amount field and a text field. The amount passes through CDouble in both
 * directions, while the text is stored and returned unchanged.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.tools.CDouble;

/**
 * Enkraten popust na celoten predračun: znesek (EUR) in besedilo, s katerim se izpiše.
 */
public class EnkratenPopustPanel extends JPanel {

    JTextField popustTF = new JTextField(8);
    JTextField besediloTF = new JTextField(16);

    public EnkratenPopustPanel() {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // Both rows use RELATIVE gridx, so each label and its field sit side by side. Setting
        // gridy to 1 starts the second row.
        c.anchor = GridBagConstraints.WEST;
        add(new JLabel("Popust (EUR):"), c);
        add(popustTF, c);
        c.gridy = 1;
        add(new JLabel("Besedilo:"), c);
        // Fill and weight are set only after the second label is added, so only the text field
        // stretches to take the extra width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(besediloTF, c);
    }

    /** vpisan znesek; decimalna vejica ali pika, neveljaven vpis je 0 */
    public double getPopust() {
        // The text is trimmed first, so leading or trailing spaces do not affect parsing.
        return CDouble.parseDouble(popustTF.getText().trim());
    }

    public void setPopust(double popust) {
        popustTF.setText(CDouble.toString(popust));
    }

    public String getBesedilo() {
        return besediloTF.getText();
    }

    public void setBesedilo(String besedilo) {
        besediloTF.setText(besedilo);
    }
}
