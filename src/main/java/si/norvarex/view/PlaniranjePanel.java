/*
 * Lays out three labelled text fields for the planning numbers and a print checkbox in a
 * two-column grid. The fields and checkbox are public and hold no logic of their own.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Nastavitve planiranja: ure na dan, delovni dnevi v tednu, stevilo zaposlenih in izpis.
 * Vrednosti bere in pise PlaniranjeDialog.
 */
public class PlaniranjePanel extends JPanel {

    public JTextField stURTF = new JTextField(5);
    public JTextField stDNITF = new JTextField(5);
    public JTextField stZAPTF = new JTextField(5);
    public JCheckBox izpisCB = new JCheckBox("Izpiši plan ob tiskanju");

    public PlaniranjePanel() {
        setLayout(new GridBagLayout());
        // Labels and fields are matched by index, so both arrays must keep the same order and
        // length.
        String[] napisi = {"Število delovnih ur na dan:", "Število delovnih dni v tednu:", "Število zaposlenih:"};
        JTextField[] polja = {stURTF, stDNITF, stZAPTF};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 0, 5);
        for (int i = 0; i < polja.length; i++) {
            gbc.gridy = i;
            gbc.gridx = 0;
            gbc.anchor = GridBagConstraints.WEST;
            add(new JLabel(napisi[i]), gbc);
            gbc.gridx = 1;
            add(polja[i], gbc);
        }
        // The checkbox takes the row after the last field and spans both columns.
        gbc.gridy = polja.length;
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        add(izpisCB, gbc);
    }
}
