/*
 * Maps a full-screen display mode bit mask to one checkbox per bit and back. showDialog ticks the
 * boxes whose bits are set in the given mode, and getVrenosti ORs together the bits of the ticked
 * boxes.
 */
package si.norvarex.view;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import si.norvarex.appMain.Norvarex;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Izbira delov okna, ki ostanejo vidni v celozaslonskem pogledu (biti iz FullScreenMode).
 */
public class FSPogledDialog extends OKCancelDialog {

    /**
     * BITI and NAPISI are parallel: index i pairs a bit with its checkbox caption. An entry added
     * to one array needs its partner in the other at the same index.
     */
    private static final int[] BITI = {FullScreenMode.FSM_NIVOJI, FullScreenMode.FSM_MATDELO, FullScreenMode.FSM_GUMBI,
        FullScreenMode.FSM_MENI, FullScreenMode.FSM_INFO, FullScreenMode.FSM_OZNAKE};
    private static final String[] NAPISI = {"Glave tabel (nivoji)", "Stolpci cen dela in materiala",
        "Napisi na gumbih", "Meni", "Statusna vrstica", "Stolpci oznak uporabljenih postavk"};
    private final JCheckBox[] izbire = new JCheckBox[BITI.length];

    public FSPogledDialog(Norvarex parent) {
        super(parent, true);
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        for (int i = 0; i < BITI.length; i++) {
            izbire[i] = new JCheckBox(NAPISI[i]);
            p.add(izbire[i]);
        }
        vsebinaPanel.add(p);
        setTitle(JBundle.getBMsg("MOZNOSTI_MENU_ITEM_FULLSCREEN"));
        Orodja.setWindowCenterPosition(this, 320, 260);
    }

    /** prikaze dialog (modalno) z izbranim trenutnim nacinom */
    public void showDialog(int mode) {
        // For example, a mode holding only FSM_MENI and FSM_INFO ticks just the fourth and fifth
        // boxes.
        for (int i = 0; i < BITI.length; i++) izbire[i].setSelected(FullScreenMode.prikazujem(mode, BITI[i]));
        // The dialog is modal, so this returns once it is closed. getVrenosti then reads the boxes
        // as they were left, whatever way the dialog was closed.
        setVisible(true);
    }

    /** izbrani nacin prikaza */
    public int getVrenosti() {
        int mode = 0;
        // With no box ticked the mode is 0. Each ticked box adds its bit, so the order of the
        // boxes does not matter.
        for (int i = 0; i < BITI.length; i++) if (izbire[i].isSelected()) mode |= BITI[i];
        return mode;
    }
}
