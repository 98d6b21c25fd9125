package si.norvarex.view;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Izbira za izvoz baz v TXT: katere baze, kateri zapisi posamezne baze (tip izvoza za
 * IzvozBazeVTXT: 0 vsi, 1 dodani, 2 spremenjeni, 3 vsi lastni) in datoteka.
 */
public class TXTIzvozPanel extends TXTBazePanel {

    public static final String[] TIPI_IZVOZA = {"vsi zapisi", "dodani zapisi", "spremenjeni zapisi", "vsi lastni zapisi"};
    /**
     * One combo per database row, kept in the same order as baze and bazeCB, because getTipIzvoza
     * pairs them by index.
     */
    public ArrayList<JComboBox<String>> tipiCB = new ArrayList<>();

    public TXTIzvozPanel() {
        super(true);
    }

    @Override
    public void napolniBaze() {
        // dodatekZaBazo appends a combo on every call. Without this clear, combos from an earlier
        // fill would stay in front and shift the pairing with bazeCB.
        tipiCB.clear();
        super.napolniBaze();
    }

    @Override
    JComponent dodatekZaBazo(String baza) {
        JComboBox<String> cb = new JComboBox<>(TIPI_IZVOZA);
        tipiCB.add(cb);
        return cb;
    }

    public ArrayList<String> getIzbraneBaze() {
        ArrayList<String> izbrane = new ArrayList<>();
        for (int i = 0; i < baze.size(); i++) if (bazeCB.get(i).isSelected()) izbrane.add(baze.get(i));
        return izbrane;
    }

    /** tip izvoza za vsako izbrano bazo, v istem vrstnem redu kot getIzbraneBaze */
    public ArrayList<Integer> getTipIzvoza() {
        ArrayList<Integer> tipi = new ArrayList<>();
        // The selected index is the export type, 0 to 3, in the order of TIPI_IZVOZA.
        for (int i = 0; i < baze.size(); i++) if (bazeCB.get(i).isSelected()) tipi.add(tipiCB.get(i).getSelectedIndex());
        return tipi;
    }
}
