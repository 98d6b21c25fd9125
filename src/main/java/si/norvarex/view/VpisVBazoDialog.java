package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.appMain.Norvarex;
import si.norvarex.tools.Orodja;

/**
 * Nov vpis v uporabnisko bazo (kategorija, podkategorija, opis ali varianta): stevilka vpisa in
 * besedilo. Preverjanje in vpis v bazo opravi klicatelj (DB3BrowsePanel.novVpis).
 */
public class VpisVBazoDialog extends OKCancelDialog {

    public JLabel stevilkaLabel = new JLabel();
    public JLabel opisLabel = new JLabel();
    public JTextField stevilkaTF = new JTextField(6);
    public JTextField opisTF = new JTextField(40);

    public VpisVBazoDialog(Norvarex parent, boolean modal) {
        super(parent, modal);
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 0, 10);
        gbc.anchor = GridBagConstraints.WEST;
        p.add(stevilkaLabel, gbc);
        p.add(opisLabel, gbc);
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 10, 10, 10);
        // GridBagLayout falls back to minimum sizes when space is short. This keeps the six-column
        // number field from collapsing.
        stevilkaTF.setMinimumSize(stevilkaTF.getPreferredSize());
        p.add(stevilkaTF, gbc);
        // GridBagLayout copies the constraints when a component is added, so this stretch applies
        // only to the description field.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        p.add(opisTF, gbc);
        vsebinaPanel.add(p);
        Orodja.setWindowCenterPosition(this, 520, 150);
    }

    /**
     * Prikaze dialog za nov vpis.
     * @param id nivo vpisa (N1, N2 ali N3)
     * @param opis vrsta vpisa (npr. "Kategorija", "Varianta")
     * @param nextId predlagana naslednja prosta stevilka
     */
    public void show(String id, String opis, String nextId) {
        setTitle("Nov vpis v bazo: " + opis);
        stevilkaLabel.setText("Številka (" + id + "):");
        opisLabel.setText(opis + ":");
        stevilkaTF.setText(nextId);
        // Cleared so a 0 from an earlier use is not read as OK.
        buttonPressed = -1;
        opisTF.requestFocusInWindow();
        // The check below assumes a modal dialog, where setVisible returns only after the dialog
        // closes.
        setVisible(true);
        // Zaprtje okna velja kot preklic.
        if (buttonPressed != 0) buttonPressed = 1;
    }

    /** vpisana stevilka */
    public String getN() {
        // Trimmed, and an empty field gives an empty string. Whether it is a valid number is
        // checked by the caller.
        return stevilkaTF.getText().trim();
    }

    /** vpisano besedilo */
    public String getO() {
        return opisTF.getText().trim();
    }
}
