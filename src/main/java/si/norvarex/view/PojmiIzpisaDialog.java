/*
 * A dialog that edits the given map of print terms through PojmiIzpisaPanel. The fields are filled
 * when it is built, and shraniVrednosti saves them when it is called.
 */
package si.norvarex.view;

import java.awt.Frame;
import java.util.HashMap;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

public class PojmiIzpisaDialog extends OKCancelDialog {
    PojmiIzpisaPanel pip;
    
    /**
     * Dialog uredi pojme izpisa v podani HashMap
     */
    public PojmiIzpisaDialog(Frame parent, HashMap<String,String> pojmi) {
        super(parent, true);
        setTitle(JBundle.getBMsg("NASTAVITVE_IZPISA_DIALOG"));
        pip = new PojmiIzpisaPanel(pojmi);
        pip.nastaviPolja();
        Orodja.setWindowCenterPosition(this, 400, 240, false);
        
        // The panel is added after the window is positioned.
        vsebinaPanel.add(pip);
    }
    
    public void shraniVrednosti() {
        pip.shraniVrednosti();
    }
}
