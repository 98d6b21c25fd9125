package si.norvarex.view;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;

/**
 * Dialog z nastavitvami programa (NastavitvePanel). Po OK je nastavitvePanel1.okPressed true in
 * klicatelj spremembe shrani s shraniSpremembe.
 */
public class NastavitveDialog extends OKCancelDialog {

    public NastavitvePanel nastavitvePanel1 = new NastavitvePanel();

    public NastavitveDialog(boolean modal) {
        super(null, modal);
        vsebinaPanel.add(nastavitvePanel1);
        setTitle(JBundle.getBMsg("MENUITEM_NASTAVITVE"));
        // Sets the window to 860 x 520 and centres it.
        Orodja.setWindowCenterPosition(this, 860, 520, false);
    }

    /**
     * @param klicatelj 0 za nastavitve glavnega programa
     */
    public void napolniDialog(PropsReaderWritter oto, int klicatelj) {
        // Cleared on every fill so that an OK from an earlier showing does not count for this one.
        nastavitvePanel1.okPressed = false;
        nastavitvePanel1.napolni(oto);
    }

    public void shraniSpremembe(PropsReaderWritter oto) {
        nastavitvePanel1.shrani(oto);
    }

    @Override
    public void okPritisnjen() {
        // Set before the base handler runs, so the flag is already true while that handler
        // executes.
        nastavitvePanel1.okPressed = true;
        super.okPritisnjen();
    }
}
