package si.norvarex.tools;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/** Ko se komponenta prikaže (npr. v JOptionPane), dobi fokus; poslušalec se nato odstrani. */
public class RequestFocusListener implements AncestorListener {

    @Override
    public void ancestorAdded(AncestorEvent e) {
        JComponent c = e.getComponent();
        c.requestFocusInWindow();
        // Removed after the first add, so the component does not take the focus again when it is
        // added to a window later.
        c.removeAncestorListener(this);
    }

    @Override
    public void ancestorRemoved(AncestorEvent e) {
    }

    @Override
    public void ancestorMoved(AncestorEvent e) {
    }
}
