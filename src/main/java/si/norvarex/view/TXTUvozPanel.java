package si.norvarex.view;

import java.awt.BorderLayout;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import si.norvarex.tools.JBundle;

/**
 * Izbira za uvoz baz iz TXT: datoteka, baze, v katere se uvaza, in ali se izbrane baze pred
 * uvozom pobrisejo.
 */
public class TXTUvozPanel extends TXTBazePanel {

    public JCheckBox pobrisiCB = new JCheckBox(JBundle.getBMsg("LABEL_TXTUVOZ_POBRISI"));

    public TXTUvozPanel() {
        super(false);
        add(pobrisiCB, BorderLayout.NORTH);
    }

    @Override
    JComponent dodatekZaBazo(String baza) {
        // Import needs no extra component per database row.
        return null;
    }

    /**
     * A TreeSet, so the result is sorted by name and holds each database once, unlike the export
     * list, which keeps row order.
     */
    public TreeSet<String> getIzbraneBaze() {
        TreeSet<String> izbrane = new TreeSet<>();
        for (int i = 0; i < baze.size(); i++) if (bazeCB.get(i).isSelected()) izbrane.add(baze.get(i));
        return izbrane;
    }

    public boolean predUvozomPobrisem() {
        return pobrisiCB.isSelected();
    }
}
