/*
 * Shows a frame whose menu bar holds two plain menu items instead of menus; each is bound to an
 * action that prints a line and has mnemonic 1 or 2. NarrowMenuItem caps its maximum width at its
 * preferred width, so the menu bar's box layout cannot widen the items. An empty JMenuBar is
 * appended after them as a trailing component.
 */
package si.norvarex.tests;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class NarrowMenu extends javax.swing.JFrame {

    private class Action1 extends AbstractAction {
        private Action1() {
            super("Action1");
            // VK_1 makes the digit 1 this action's mnemonic key.
            putValue(MNEMONIC_KEY, KeyEvent.VK_1);
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            System.out.println("Action 1!");
        }
    }
    private class Action2 extends AbstractAction {
        private Action2() {
            super("Action2");
            putValue(MNEMONIC_KEY, KeyEvent.VK_2);
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            System.out.println("Action 2!");
        }
    }
    private class NarrowMenuItem extends JMenuItem {
        public NarrowMenuItem(Action a) {
            super(a);
        }
        public Dimension getMaximumSize() {
            // Width comes from the preferred size and height from the inherited maximum, so only
            // horizontal growth is limited.
            return new Dimension(super.getPreferredSize().width,super.getMaximumSize().height);
        }
    }

    public NarrowMenu() {
        JMenuItem menu1 = new NarrowMenuItem(new Action1());
        JMenuItem menu2 = new NarrowMenuItem(new Action2());
        JMenuBar mb = new JMenuBar();
        mb.add(menu1);
        mb.add(menu2);
        mb.add(new JMenuBar());
        this.add(mb, BorderLayout.NORTH);
        setSize(400, 300);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        new NarrowMenu().setVisible(true);
    }
}
