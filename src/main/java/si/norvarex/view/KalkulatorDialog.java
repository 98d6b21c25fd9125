/*
 * Modal dialog that puts a KalkulatorPanel inside the OK/Cancel frame of OKCancelDialog and
 * centres itself at 300 by 125. Callers seed the input with setVsebina and link a target component
 * with setMyComp. After the dialog closes they read the input back through getVsebina.
 */
package si.norvarex.view;

import java.awt.Frame;

import javax.swing.text.JTextComponent;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/** Galvni dialog, ki vsebuje kalkulator. */
public class KalkulatorDialog extends OKCancelDialog {

    public KalkulatorPanel kp = new KalkulatorPanel();

    public KalkulatorDialog(Frame parent, boolean modal) {
        super(parent, modal);

        setIconImage(NorvarexGlobal.ikonaPrograma);

        vsebinaPanel.add(kp);

        setTitle(JBundle.getBMsg("LABEL_KALKULATORDIALOG_TITLE"));

        Orodja.setWindowCenterPosition(this, 300, 125);
    }

    public void setMyComp(JTextComponent myComp) {
        if (kp != null) {
            kp.setMyComp(myComp);
        }
    }

    /**
     * nastavi vsebino vhodnega polja kalkulatorja
     */
    public void setVsebina(String vsebina) {
        kp.vhodTF.setText(vsebina);

        // označi celotno vsebino
        kp.vhodTF.setSelectionStart(0);
        // Selecting everything makes the first keystroke replace the seeded text; a null argument
        // fails here, so callers pass an empty string instead.
        kp.vhodTF.setSelectionEnd(vsebina.length());
    }

    /**
     * vrne vsebino vhodnega polja z decimalno piko
     */
    public String getVsebina() {
        return CDouble.lociloVPiko(kp.vhodTF.getText());
    }
}
