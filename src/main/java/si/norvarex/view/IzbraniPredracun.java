/*
 * Shows three caption and value rows in a GridBagLayout. The value labels show dots until
 * setLabels fills them, with the price formatted by CDouble. prikaziStatus copies whichever name
 * setLabels last set into the main program's status bar.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;

/**
 * Statusni zavihek z lastnostmi trenutnega predracuna: ime, stevilo postavk in skupna cena
 * (podobno kot PlanerLastnostiDokumenta).
 */
public class IzbraniPredracun extends JPanel {

    private final JLabel imeLabel = vrednost();
    private final JLabel stElementovLabel = vrednost();
    private final JLabel cenaLabel = vrednost();

    public IzbraniPredracun() {
        setLayout(new GridBagLayout());
        setBackground(Color.white);
        String[] napisi = {"LABEL_IZBRANIPREDRACUN_IME_PREDRACUNA", "LABEL_IZBRANIPREDRACUN_STEVILO_ELEMENTOV", "LABEL_IZBRANIPREDRACUN_SKUPNA_CENA"};
        JLabel[] vrednosti = {imeLabel, stElementovLabel, cenaLabel};
        // Row i pairs the caption key napisi[i] with the value label vrednosti[i]. The caption
        // goes in column 0 and the value in column 1.
        for (int i = 0; i < 3; i++) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = i;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(5, 5, 0, 0);
            add(new JLabel(JBundle.getBMsg(napisi[i])), gbc);
            gbc.gridx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Only the value column takes extra width, so the captions keep their natural size.
            gbc.weightx = 1.0;
            gbc.insets = new Insets(5, 10, 0, 5);
            add(vrednosti[i], gbc);
        }
        // polnilo, da so vrstice zgoraj
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 3;
        gbc.weighty = 1.0;
        add(new JLabel(), gbc);
    }

    private static JLabel vrednost() {
        JLabel l = new JLabel(".......");
        // The light border makes an empty or short value visible as a box.
        l.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        return l;
    }

    public void setLabels(String ime, String stElementov, double cena) {
        imeLabel.setText(ime);
        stElementovLabel.setText(stElementov);
        cenaLabel.setText(CDouble.toString(cena));
    }

    /** v statusni vrstici prikaze ime predracuna */
    public void prikaziStatus() {
        // This does nothing while NorvarexGlobal.glavniProgram is null.
        if (NorvarexGlobal.glavniProgram != null) {
            NorvarexGlobal.glavniProgram.statusPrikazovalnik.setPermanentStatus(null, imeLabel.getText());
        }
    }
}
