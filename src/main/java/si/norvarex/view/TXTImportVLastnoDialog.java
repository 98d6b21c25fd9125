package si.norvarex.view;

import java.io.File;

import javax.swing.JDialog;

import si.norvarex.appMain.Norvarex;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Dialog za uvoz TXT datoteke v lastno bazo; vsebina in gumbi so v TXTImportVLastnoPanel.
 */
public class TXTImportVLastnoDialog extends JDialog {

    public TXTImportVLastnoPanel panel = new TXTImportVLastnoPanel();

    public TXTImportVLastnoDialog(Norvarex parent, boolean modal) {
        super(parent, modal);
        // The panel is given its dialog right after it is created, before any import runs.
        panel.parent = this;
        getContentPane().add(panel);
        setTitle(JBundle.getBMsg("MENU_UVOZ_IZ_TXT_V_LASTNA"));
        Orodja.setWindowCenterPosition(this, 800, 600, false);
    }

    /** prebere datoteko, pokaze pravilne in napacne vrstice ter pusti uporabniku, da uvoz potrdi */
    public void importTXTvLastnoBazo(File f) {
        // The panel is filled first because setVisible on a modal dialog blocks until the dialog
        // is closed.
        panel.importTXTvLastnoBazo(f);
        setVisible(true);
    }
}
