package si.norvarex.tools;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JLabel;
import javax.swing.Timer;

/** Kopiranje besedila v odložišče in kratko obvestilo v oznaki. */
public class ClipboardTools {

    public static void copyToClipboard(String besedilo) {
        StringSelection s = new StringSelection(besedilo);
        // The selection is also its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
    }

    /** Oznaka za poldrugo sekundo pokaže sporočilo, nato spet svoje besedilo. */
    public static void showMessage(String sporocilo, final JLabel label) {
        final String staro = label.getText();
        label.setText(sporocilo);
        // Restores the text read at call time, so a second call within 1.5 s saves the first
        // message and leaves it shown.
        Timer t = new Timer(1500, e -> label.setText(staro));
        t.setRepeats(false);
        t.start();
    }
}
