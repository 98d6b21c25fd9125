package si.norvarex.obracun.intro.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Heading of a start-window list: the text with a rule line of the side column's blue under it.
 */
public class NapisSCrto extends JPanel {
    static final Color MODRA = new Color(72, 110, 255);
    JLabel napisL = new JLabel();

    public NapisSCrto() {
        super(new BorderLayout());
        setOpaque(false);
        napisL.setFont(napisL.getFont().deriveFont(Font.BOLD, 14f));
        napisL.setForeground(MODRA);
        // The 2 px bottom matte is the rule line. It spans the label's width, which setSirina
        // fixes.
        napisL.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, MODRA),
                BorderFactory.createEmptyBorder(5, 0, 2, 0)));
        add(napisL, BorderLayout.WEST);
    }

    public void setNapis(String napis) {
        napisL.setText(napis);
    }

    /**
     * Width of the heading and its line, in pixels.
     */
    public void setSirina(int sirina) {
        // The height comes from the label's current preferred size, which reflects the bold 14 pt
        // font set in the constructor. Text set later does not change the fixed size.
        Dimension d = new Dimension(sirina, napisL.getPreferredSize().height);
        napisL.setPreferredSize(d);
        setPreferredSize(d);
        revalidate();
    }
}
