/*
 * Shows a borderless, non-modal popup with three stacked text fields for extra dates and reports
 * every edit to a listener supplied by the caller. That listener gets an ActionEvent whose source
 * is this dialog and whose command is "datum", and it reads the current texts back through getD1
 * to getD3. Enter or Escape only hides the popup, and the fields keep their text.
 */
package si.norvarex.view;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Spustno okence pod poljem datuma s tremi dodatnimi datumi. Vsaka sprememba sproži podano akcijo,
 * ki datume prebere z getD1..getD3; Enter ali Esc okence zapre.
 */
public class TriDatumDialog extends JDialog {

    JTextField[] polja = new JTextField[3];

    public TriDatumDialog(java.awt.Dialog parent, final ActionListener akcija, String d1, String d2, String d3, int x, int y, int w, int h) {
        // Setting the dialog undecorated has to happen before it becomes displayable, which is why
        // it comes right after the super call.
        super(parent, false);
        setUndecorated(true);
        getContentPane().setLayout(new GridLayout(3, 1));
        String[] d = {d1, d2, d3};
        // A single listener serves all three documents, so an insert, a removal or an attribute
        // change in any field fires the same action.
        DocumentListener dl = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { sprozi(); }
            public void removeUpdate(DocumentEvent e) { sprozi(); }
            public void changedUpdate(DocumentEvent e) { sprozi(); }
            void sprozi() {
                if (akcija != null) akcija.actionPerformed(new ActionEvent(TriDatumDialog.this, ActionEvent.ACTION_PERFORMED, "datum"));
            }
        };
        for (int i = 0; i < 3; i++) {
            // Each field gets its text before the listener is attached, so filling the fields
            // fires nothing, and a null date becomes an empty field.
            polja[i] = new JTextField(d[i] == null ? "" : d[i]);
            polja[i].setToolTipText("Datum " + (i + 1));
            polja[i].getDocument().addDocumentListener(dl);
            getContentPane().add(polja[i]);
        }
        ActionListener zapri = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Enter and Escape work no matter which of the three fields
        // has focus.
        getRootPane().registerKeyboardAction(zapri, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(zapri, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The caller's bounds are used as given, and GridLayout(3, 1) splits the height h into
        // three equal rows.
        setBounds(x, y, w, h);
    }

    public String getD1() {
        return polja[0].getText();
    }

    public String getD2() {
        return polja[1].getText();
    }

    public String getD3() {
        return polja[2].getText();
    }
}
