package si.norvarex.view;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Vsebina dialoga za kopiranje izbranih postavk v naslednje nadstropje (etaža + 1).
 */
public class KopirajElementeNadstropjaPanel extends JPanel {

    public KopirajElementeNadstropjaPanel() {
        super(new BorderLayout());
        setBorder(new EmptyBorder(8, 8, 8, 8));
        // It is added without a constraint, so BorderLayout puts the label in the centre and gives
        // it all the space inside the 8-pixel border.
        add(new JLabel("<html>Izbrane postavke se kopirajo v naslednje nadstropje (etaža + 1).</html>"));
    }
}
