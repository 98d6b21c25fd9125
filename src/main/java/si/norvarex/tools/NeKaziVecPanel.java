/*
 * Shows a message above a "don't show again" checkbox. The caller passes the message as plain
 * text, and this class turns it into HTML.
 */
package si.norvarex.tools;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Sporočilo z izbiro "ne kaži več"; getValue() vrne 1, če je izbira označena, sicer 0. */
public class NeKaziVecPanel extends JPanel {

    private final JCheckBox neKaziVecCB;

    public NeKaziVecPanel(String sporocilo, String neKaziVec) {
        super(new BorderLayout(0, 10));
        // "&" is escaped first so that the "&" inside the later "&lt;" is not escaped again.
        // Newlines become <br> because an HTML label does not break lines on plain newline
        // characters.
        JLabel l = new JLabel("<html>" + sporocilo.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
        l.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(l, BorderLayout.CENTER);
        neKaziVecCB = new JCheckBox(neKaziVec);
        add(neKaziVecCB, BorderLayout.SOUTH);
    }

    public int getValue() {
        return neKaziVecCB.isSelected() ? 1 : 0;
    }
}
