package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows the price charts one at a time (cards "0", "1", ...) with buttons for the previous and the
 * next one.
 */
public class PrikazGrafovPanel extends JPanel {

    /**
     * Public so that callers add the chart cards to it directly.
     */
    public JPanel prikazPanel = new JPanel(new CardLayout());

    public PrikazGrafovPanel() {
        super(new BorderLayout());
        add(prikazPanel);
        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton prej = new JButton("<");
        JButton naprej = new JButton(">");
        // CardLayout wraps around, so "<" on the first chart shows the last and ">" on the last
        // shows the first.
        prej.addActionListener(e -> ((CardLayout) prikazPanel.getLayout()).previous(prikazPanel));
        naprej.addActionListener(e -> ((CardLayout) prikazPanel.getLayout()).next(prikazPanel));
        gumbi.add(prej);
        gumbi.add(naprej);
        add(gumbi, BorderLayout.PAGE_END);
    }
}
