/*
 * Wraps EnkratenPopustPanel in the inherited OK/Cancel dialog, titles and centres it, and passes
 * the discount and text straight through to that panel.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

public class EnkratenPopustDialog extends OKCancelDialog {

    private EnkratenPopustPanel epPanel;

    /**
     * Creates new form EnkratenPopustDialog
     */
    public EnkratenPopustDialog(Frame parent, boolean modal) {
        super(parent, modal);

        buttonPressed=1;

        epPanel=new EnkratenPopustPanel();
        vsebinaPanel.add(epPanel);

        // napis naslov in namesti okno
        setTitle(JBundle.getBMsg("ENKRATEN_POPUST_DIALOG_TITLE"));
        Orodja.setWindowCenterPosition(this,300,125);
    }

    // --- geterji in setterji
    
    public double getPopust() {
        // These accessors hold no state of their own; each reads or writes the panel created in
        // the constructor.
        return epPanel.getPopust();
    }

    public void setPopust(double popust) {
        epPanel.setPopust(popust);
    }

    public String getBesedilo() {
        return epPanel.getBesedilo();
    }

    public void setBesedilo(String besedilo) {
        epPanel.setBesedilo(besedilo);
    }
}
