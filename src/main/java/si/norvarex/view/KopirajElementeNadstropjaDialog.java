/*
 * Dialog that puts a KopirajElementeNadstropjaPanel into the OK/Cancel frame of OKCancelDialog,
 * sets a localized title and centres itself at 250 by 180; callers reach the panel through the
 * public kopirajPanel field.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/** Kopiranje elementov na nadstropje naprej. */
public class KopirajElementeNadstropjaDialog extends OKCancelDialog {

    public KopirajElementeNadstropjaPanel kopirajPanel = new KopirajElementeNadstropjaPanel();

    /**
     * Creates new form KopirajElementeNadstropja
     */
    public KopirajElementeNadstropjaDialog(Frame parent, boolean modal) {
        super(parent, modal);

        vsebinaPanel.add(kopirajPanel);

        setTitle(JBundle.getBMsg("LABEL_KOPIRAJELEMENTE_DIALOGTITLE"));

        Orodja.setWindowCenterPosition(this, 250, 180);
    }
}
