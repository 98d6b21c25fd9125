package si.norvarex.obracun.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.obracun.OG;
import si.norvarex.tools.JBundle;

/**
 * The contractor's details (NastavitvePodatkiIzvajalcaPanelOld) together with the first-page
 * header (GlavaOLDialog), which a button under the fields opens. The header is filled from and
 * saved to the user settings (klicatelj 0) or the book's GKParams (klicatelj 1).
 */
public class NastavitvePodatkiIzvajalcaPanel extends NastavitvePodatkiIzvajalcaPanelOld {

    /**
     * Modal, so setVisible in urediGlavo blocks until the header dialog closes. It is created once
     * and reused for every opening.
     */
    GlavaOLDialog glavaOLDialog = new GlavaOLDialog(OG.program, true);
    /** What the header was last filled from, to undo the edits of a cancelled header dialog. */
    private Object glavaVsebina;
    private int glavaKlicatelj;

    public NastavitvePodatkiIzvajalcaPanel() {
        super();
        JButton glavaButton = new JButton(JBundle.getBMsg("NASTAVITVE_OBOGATENA_PRVASTRAN"));
        glavaButton.addActionListener(e -> urediGlavo());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // Row 9, column 0: the button must stay below the rows the parent panel fills.
        gbc.gridy = 9;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 5, 0);
        add(glavaButton, gbc);
    }

    void urediGlavo() {
        // Reset first, so that closing the window without a button is not read as an OK left over
        // from an earlier opening.
        glavaOLDialog.buttonPressed = -1;
        glavaOLDialog.setVisible(true);
        // On cancel the dialog is refilled from its last source, so the next opening shows the
        // stored header, not the discarded edits. Before the first napolniDialogPrvaStran there is
        // nothing to restore.
        if (glavaOLDialog.buttonPressed != JOptionPane.OK_OPTION && glavaVsebina != null) {
            glavaOLDialog.napolniDialog(glavaVsebina, glavaKlicatelj);
        }
    }

    /**
     * @param klicatelj 0 vsebina is UserPrefsPropsRederWritterForObracun, 1 GKParams
     */
    public void napolniDialogPrvaStran(Object vsebina, int klicatelj) {
        glavaVsebina = vsebina;
        glavaKlicatelj = klicatelj;
        glavaOLDialog.napolniDialog(vsebina, klicatelj);
    }

    /**
     * Writes the header into OG.obracunOptions (klicatelj 0, vsebina may be null) or into vsebina.
     */
    public GKParams getVsebinoDialoga(GKParams vsebina, int klicatelj) {
        glavaOLDialog.shraniDialog(vsebina, klicatelj);
        return vsebina;
    }
}
