package si.norvarex.view;

import si.norvarex.appMain.Norvarex;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Dialog z izbiro baz in datoteke za uvoz baz v TXT; izbiro bere klicatelj iz ewp, ko je
 * buttonPressed 0.
 */
public class TXTUvoziDialog extends OKCancelDialog {

    public TXTUvozPanel ewp = new TXTUvozPanel();

    public TXTUvoziDialog(Norvarex parent, boolean modal) {
        super(parent, modal);
        vsebinaPanel.add(ewp);
        setTitle(JBundle.getBMsg("MENU_TXTUVOZ"));
    }

    /** ob vsakem prikazu osvezi seznam baz glede na registracijo; zaprtje z X velja kot preklic */
    @Override
    public void setVisible(boolean b) {
        if (b && ewp != null) {
            // Reset to -1 so closing with X is not taken as a 0 (OK) left from an earlier use.
            buttonPressed = -1;
            ewp.napolniBaze();
            // Centred again on every showing.
            Orodja.setWindowCenterPosition(this, 480, 320);
        }
        super.setVisible(b);
    }
}
