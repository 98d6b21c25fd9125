/*
 * Gives callers outside the UI class access to the JList inside a combo box's popup.
 */
package si.norvarex.view;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class AdvComboBoxUI extends BasicComboBoxUI {
    public JList getList() {
        return popup.getList();
    }
    
}
