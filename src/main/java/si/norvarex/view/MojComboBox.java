package si.norvarex.view;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Combo box, katerega spustni seznam je lahko širši od samega polja (npr. ozko polje samo s puščico).
 */
public class MojComboBox extends JComboBox<Object> {

    /**
     * The default of 0 sets no minimum, so the popup stays as wide as the field.
     */
    int popupWidth = 0;

    public MojComboBox(Object[] vrednosti) {
        super(vrednosti);
        setUI(new AdvComboBoxUI() {
            @Override
            protected ComboPopup createPopup() {
                return new BasicComboPopup(comboBox) {
                    @Override
                    protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
                        // The popup is never narrower than the field, so popupWidth can only widen
                        // it. For example, a field of 20 and a popupWidth of 150 give a popup 150
                        // wide.
                        return super.computePopupBounds(px, py, Math.max(pw, popupWidth), ph);
                    }
                };
            }
        });
    }

    /** najmanjša širina spustnega seznama */
    public void setPopupWidth(int sirina) {
        popupWidth = sirina;
    }
}
