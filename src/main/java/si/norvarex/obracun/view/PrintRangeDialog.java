package si.norvarex.obracun.view;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * When the sheets to print are too many for one job, the items are split into ranges of at most
 * 500 sheets; this dialog lets the user pick the range to print. Each range is a Rectangle with x
 * the first item (1-based), y the last item and height the number of sheets.
 */
public class PrintRangeDialog extends OKCancelDialog {

    /**
     * One entry per range, in the order of the list passed to showDialog.
     */
    DefaultListModel<String> obsegiModel = new DefaultListModel<>();
    JList<String> obsegiList = new JList<>(obsegiModel);

    public PrintRangeDialog() {
        super();
        setTitle("Tisk listov po delih");
        if (NorvarexGlobal.ikonaPrograma != null) setIconImage(NorvarexGlobal.ikonaPrograma);
        obsegiList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JLabel napis = new JLabel("Listov je preveč za en izpis. Izberite del za tisk:");
        napis.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        vsebinaPanel.add(napis, BorderLayout.NORTH);
        vsebinaPanel.add(new JScrollPane(obsegiList), BorderLayout.CENTER);
    }

    /**
     * Fills the list, selects the first range and shows the (modal) dialog.
     */
    public void showDialog(ArrayList<Rectangle> obsegi) {
        // Cleared first, so showing the dialog again does not keep ranges from an earlier call.
        obsegiModel.clear();
        for (int i = 0; i < obsegi.size(); i++) {
            Rectangle r = obsegi.get(i);
            // For example x=41, y=80, height=500 as the second range gives "2. del: postavke 41 -
            // 80 (500 listov)".
            obsegiModel.addElement((i + 1) + ". del: postavke " + r.x + " - " + r.y + " (" + r.height + " listov)");
        }
        // On an empty list index 0 does not exist and nothing is selected.
        obsegiList.setSelectedIndex(0);
        Orodja.setWindowCenterPosition(this, 420, 300, false);
        setVisible(true);
    }

    /**
     * Index into the list given to showDialog, or -1 when nothing is selected.
     */
    public int getSelectedIndex() {
        return obsegiList.getSelectedIndex();
    }
}
