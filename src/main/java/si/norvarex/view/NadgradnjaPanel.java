/*
 * Shows two checkboxes that turn on automatic checks at start-up, one for a new program version
 * and one for new notices, each beside a button that runs the same check at once through
 * Nadgradnja. napolniDialog sets the checkboxes from a PropsReaderWritter and keeps that store.
 * shraniDialog writes the checkbox states back into it, so it must run after napolniDialog. Both
 * keys end in progSuffix.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import si.norvarex.tools.Nadgradnja;
import si.norvarex.tools.PropsReaderWritter;

/**
 * Nastavitve samodejnega preverjanja nadgradenj in obvestil (kljuci "Updates.AutomaticChech" in
 * "Obvestila.AutomaticChech" s pripono programa) ter takojsnje preverjanje.
 */
public class NadgradnjaPanel extends JPanel {

    /** pripona kljucev nastavitev za programe, ki niso glavni (npr. "tender") */
    public String progSuffix = "";

    /**
     * Stored under "Updates.AutomaticChech" plus progSuffix and read with true as the fallback, so
     * a missing key shows this box checked.
     */
    public JCheckBox nadgradnjeCB = new JCheckBox("Ob zagonu samodejno preveri, ali je na voljo nova verzija programa");
    public JCheckBox obvestilaCB = new JCheckBox("Ob zagonu samodejno preveri, ali so na voljo nova obvestila");
    public JButton preveriVerzijoButton = new JButton("Preveri zdaj");
    public JButton preveriObvestiloButton = new JButton("Preveri zdaj");

    /**
     * Set by napolniDialog and used again by shraniDialog; it is null until napolniDialog has run.
     */
    private PropsReaderWritter oto;

    public NadgradnjaPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        add(nadgradnjeCB, gbc);
        add(preveriVerzijoButton, gbc);
        // gridx and gridy start as RELATIVE, so each checkbox and its button sit side by side;
        // setting gridy to 1 puts the second pair in the next row.
        gbc.gridy = 1;
        add(obvestilaCB, gbc);
        add(preveriObvestiloButton, gbc);
        preveriVerzijoButton.addActionListener(e -> Nadgradnja.preveriVerzijo(true));
        preveriObvestiloButton.addActionListener(e -> Nadgradnja.preveriObvestilo(true));
    }

    /**
     * progSuffix must be set before this call, because both keys are built from it here and again
     * in shraniDialog.
     */
    public void napolniDialog(PropsReaderWritter oto) {
        this.oto = oto;
        nadgradnjeCB.setSelected(oto.getBoolean("Updates.AutomaticChech" + progSuffix, true));
        obvestilaCB.setSelected(oto.getBoolean("Obvestila.AutomaticChech" + progSuffix, true));
    }

    public void shraniDialog() {
        oto.setBoolean("Updates.AutomaticChech" + progSuffix, nadgradnjeCB.isSelected());
        oto.setBoolean("Obvestila.AutomaticChech" + progSuffix, obvestilaCB.isSelected());
    }
}
