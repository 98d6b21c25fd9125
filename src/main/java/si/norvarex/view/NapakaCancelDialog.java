package si.norvarex.view;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Opozorilo med uvozom (dve vrstici sporočila in opis postavke). OK nadaljuje; gumb "Ne opozarjaj več"
 * postavi prikazuj na false, da klicatelj opozorila do konca datoteke ne kaže več.
 */
public class NapakaCancelDialog extends OKCancelDialog {

    /**
     * Read by the caller after the dialog closes. Only the cancel button clears it; OK leaves it
     * true.
     */
    public boolean prikazuj = true;

    public NapakaCancelDialog(String sporocilo1, String sporocilo2, String opis) {
        super(null, true);
        setTitle("Opozorilo");
        JPanel p = new JPanel(new GridLayout(0, 1, 0, 4));
        p.setBorder(new EmptyBorder(8, 8, 8, 8));
        p.add(new JLabel(sporocilo1));
        p.add(new JLabel(sporocilo2));
        p.add(new JLabel("Postavka: " + opis));
        vsebinaPanel.add(p);
        cancelButton.setText("Ne opozarjaj več");
        pack();
        // setLocationRelativeTo(null) centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    @Override
    void cancelPritisnjen() {
        prikazuj = false;
        super.cancelPritisnjen();
    }
}
