/*
 * Dialog that shows a LicensePanel at 600 by 500 inside the OK/Cancel frame, gives the panel a
 * reference to this dialog and starts with the OK button disabled.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

public class LicenseDialog extends OKCancelDialog {

    public LicenseDialog(Frame parent, boolean modal) {
        super(parent, modal);

        LicensePanel lp = new LicensePanel();
        lp.setVsebina(this);
        vsebinaPanel.add(lp);

        // onemogočim OK gumb
        okButton.setEnabled(false);

        setTitle(JBundle.getBMsg("TITLE_DIALOG_LICENCA"));

        Orodja.setWindowCenterPosition(this, 600, 500, false);
    }
}
