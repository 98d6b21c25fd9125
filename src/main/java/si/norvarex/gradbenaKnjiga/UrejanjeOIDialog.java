/*
 * Modal OK/Cancel dialog that embeds an UrejanjeOIPanel in the base dialog's content panel, sets
 * its title, centres it at 900 by 450 and applies the icon when one is given. showDialog hands the
 * book and the flags to the panel and then shows the dialog. On OK the panel's own handler runs
 * before the base class's.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Frame;

import javax.swing.ImageIcon;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

public class UrejanjeOIDialog extends OKCancelDialog {
    private ImageIcon mojaIkona;
    private boolean skrijCene;
    public UrejanjeOIPanel uoip;

    public UrejanjeOIDialog(Frame parent, ImageIcon mojaIkona, ZunanjiOdpiralecGK zod, boolean skrijCene) {
        super(parent, true);
        this.skrijCene = skrijCene;
        this.mojaIkona = mojaIkona;
        uoip = new UrejanjeOIPanel(mojaIkona, zod);
        vsebinaPanel.add(uoip);
        // set dialog params
        setTitle(JBundle.getBMsg("DIALOGTITLE_UREJANJE_KNJIGE_OBR_IZMER")); // NOI18N
        Orodja.setWindowCenterPosition(this, 900, 450);
        if (this.mojaIkona != null) {
            this.setIconImage(mojaIkona.getImage());
        }
    }

    public void showDialog(GradbenaKnjiga gk, boolean showVecManj) {
        uoip.setGK(gk, skrijCene, showVecManj);
        this.setVisible(true);
    }

    @Override
    public void okPritisnjen() {
        uoip.okPritisnjen();
        super.okPritisnjen();
    }
}
