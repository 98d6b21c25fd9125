/*
 * Builds a white panel with the logo, program name and version stacked in one column. The two
 * labels stay empty until setProgramText fills them.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vsebina okna "O programu": logotip, ime in verzija programa.
 */
public class AboutPanel extends JPanel {

    private final JLabel imeLabel = new JLabel();
    private final JLabel verzijaLabel = new JLabel();

    public AboutPanel() {
        setLayout(new GridBagLayout());
        setBackground(Color.white);
        GridBagConstraints gbc = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left at its default RELATIVE, each added component goes
        // below the previous one.
        gbc.gridx = 0;
        gbc.insets = new Insets(10, 10, 10, 10);
        URL logo = getClass().getResource("/logo/Logo-norvarex.png");
        // The logo is optional. If the resource is not found, only the two labels are shown.
        if (logo != null) add(new JLabel(new ImageIcon(logo)), gbc);
        imeLabel.setFont(imeLabel.getFont().deriveFont(Font.BOLD, 18f));
        add(imeLabel, gbc);
        add(verzijaLabel, gbc);
    }

    public void setProgramText(String imePrograma, String verzija) {
        imeLabel.setText(imePrograma);
        verzijaLabel.setText("verzija: " + verzija);
    }
}
