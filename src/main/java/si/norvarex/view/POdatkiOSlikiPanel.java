/*
 * Two labelled fields in a grid, the caption in row 0 and the height in row 1, which the caller
 * fills and reads directly through the public fields.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Podatki o sliki pod predogledom v DodajanjeSlikePanel: podnapis in višina slike (PodatkiSlike.slikaPodnapis, slikaDim).
 */
public class POdatkiOSlikiPanel extends JPanel {

    public JTextField podnapisTF = new JTextField(20);
    /**
     * Starts with 150 as the height text.
     */
    public JTextField visinaTF = new JTextField("150", 5);

    public POdatkiOSlikiPanel() {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        add(new JLabel("Podnapis:"), c);
        // Only the caption field stretches across the width; row 1 resets fill and weight so the
        // height field keeps its size.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(podnapisTF, c);
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        add(new JLabel("Višina:"), c);
        add(visinaTF, c);
    }
}
