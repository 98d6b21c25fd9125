package si.norvarex.tests;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Notice from the update server, shown at start. The caller reads showCB after the dialog closes:
 * when it is ticked, the notice is not shown again.
 */
public class ObvestiloDlg extends JDialog {

    public JCheckBox showCB = new JCheckBox("Tega sporočila ne kaži več");
    JEditorPane besedilo = new JEditorPane();

    public ObvestiloDlg(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Obvestilo");
        if (NorvarexGlobal.ikonaPrograma != null) setIconImage(NorvarexGlobal.ikonaPrograma);
        besedilo.setEditable(false);
        besedilo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JButton okButton = new JButton(JBundle.getBMsg("BUTTON_OK"));
        // OK only hides the dialog and does not dispose it, so a modal setVisible(true) returns
        // and showCB can still be read.
        okButton.addActionListener(e -> setVisible(false));
        JPanel spodaj = new JPanel(new BorderLayout());
        spodaj.add(showCB, BorderLayout.WEST);
        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gumbi.add(okButton);
        spodaj.add(gumbi, BorderLayout.EAST);
        getContentPane().add(new JScrollPane(besedilo), BorderLayout.CENTER);
        getContentPane().add(spodaj, BorderLayout.SOUTH);
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
        Orodja.setWindowCenterPosition(this, 450, 300, false);
    }

    /**
     * The notice may be plain text or HTML (a text starting with "&lt;html").
     */
    public void setText(String text) {
        // The type is chosen from the trimmed, lower-cased start, so "  <HTML>" also counts as
        // HTML. It is set before setText because changing the type replaces the editor kit and its
        // document. A null text throws.
        besedilo.setContentType(text.trim().toLowerCase().startsWith("<html") ? "text/html" : "text/plain");
        besedilo.setText(text);
        // Opens a long notice scrolled to the top.
        besedilo.setCaretPosition(0);
    }
}
