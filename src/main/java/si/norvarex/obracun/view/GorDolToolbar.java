/*
 * Builds a small borderless, non-floatable horizontal toolbar with an up button and a down button,
 * each running the Runnable supplied for it. The static getToolBar delegates to one shared
 * instance that holds no state, and every call builds a fresh toolbar.
 */
package si.norvarex.obracun.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class GorDolToolbar {

    private static final GorDolToolbar gorDolToolbar = new GorDolToolbar();

    /**
     * Each call returns a new toolbar, so separate rows or views can each get their own buttons
     * with their own callbacks.
     */
    public static JToolBar getToolBar(Runnable onGor, boolean enabledGor, Runnable onDol, boolean enabledDol) {
        return gorDolToolbar.get(onGor, enabledGor, onDol, enabledDol);
    }

    JToolBar get(Runnable onGor, boolean enabledGor, Runnable onDol, boolean enabledDol) {
        JToolBar jtb = new JToolBar();
        jtb.setOrientation(SwingConstants.HORIZONTAL);
        jtb.setFloatable(false);
        jtb.setBorder(BorderFactory.createEmptyBorder());

        JButton gorGumb = new JButton("");
        gorGumb.setBorder(BorderFactory.createEmptyBorder());
        gorGumb.setToolTipText("Gor");
        gorGumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Any exception thrown by the callback is caught and dropped, so a failed move
                // shows no error and leaves the UI as it was.
                try {
                    onGor.run();
                } catch (Exception ex) {
                }
            }

        });
        gorGumb.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/up_16.gif")));
        // A disabled button fires no action events, so onGor does not run while enabledGor is
        // false.
        gorGumb.setEnabled(enabledGor);
        jtb.add(gorGumb);

        JButton dolGumb = new JButton("");
        dolGumb.setBorder(BorderFactory.createEmptyBorder());
        dolGumb.setToolTipText("Dol");
        dolGumb.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/down_16.gif")));
        dolGumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    onDol.run();
                } catch (Exception ex) {
                }
            }
        });
        // The down button follows the same rule with enabledDol; both flags are fixed when the
        // toolbar is built.
        dolGumb.setEnabled(enabledDol);
        jtb.add(dolGumb);
        return jtb;
    }

}
