/*
 * Keeps one modal dialog holding an AskInsertSestavPanel, created on first use and reused after
 * that. showDialog opens it and blocks, and getSelected then reads the outcome, so the result only
 * means something after showDialog has run.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

public class AskInsertSestavDialog extends OKCancelDialog {
    static AskInsertSestavDialog dialog;
    AskInsertSestavPanel aip;
    
    static void showDialog(){
        if(dialog == null)dialog = new AskInsertSestavDialog(NorvarexGlobal.glavniProgram, true);
        dialog.setVisible(true);
    }
    public static int getSelected(){
        if(dialog == null)return -1;
        // A buttonPressed of 1, which is also the constructor's starting value, gives 0 instead of
        // the panel's choice. A dialog that was never created gives -1.
        if(dialog.buttonPressed == 1)return 0;
        return dialog.aip.getSelected();
    }
    private AskInsertSestavDialog(Frame parent, boolean modal) {
        super(parent, true);
        buttonPressed = 1;
        aip = new AskInsertSestavPanel();
        vsebinaPanel.add(aip);
        if(NorvarexGlobal.ikonaPrograma != null)setIconImage(NorvarexGlobal.ikonaPrograma);
        setTitle(JBundle.getBMsg("ASKSESTAV_CAPTION"));
        Orodja.setWindowCenterPosition(this, 250, 180);
        
    }
    
    
}
