/*
 * Builds one label and one text field for each key of the given map and edits that same map in
 * place. nastaviPolja copies the map values into the fields, and shraniVrednosti copies the texts
 * back. The set of keys is fixed when the panel is built.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pojmi izpisa (npr. ime podjetja, napis "Pripravil"): za vsak ključ podane HashMap vrstica z vnosnim
 * poljem. nastaviPolja() polja napolni iz HashMap, shraniVrednosti() jih vpiše nazaj vanjo.
 */
public class PojmiIzpisaPanel extends JPanel {

    /**
     * Fixed labels for known keys; any other key gets a label made from the key itself.
     */
    static final HashMap<String, String> NAPISI = new HashMap<String, String>();

    static {
        NAPISI.put("Predracun.imePodjetja", "Ime podjetja:");
        NAPISI.put("Predracun.pripravilText", "Napis pri podpisu:");
    }

    HashMap<String, String> pojmi;
    TreeMap<String, JTextField> polja = new TreeMap<String, JTextField>();

    public PojmiIzpisaPanel(HashMap<String, String> pojmi) {
        super(new GridBagLayout());
        this.pojmi = pojmi;
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // The TreeMap copy sorts the keys, so rows appear in alphabetical key order.
        for (String kljuc : new TreeMap<String, String>(pojmi).keySet()) {
            JTextField tf = new JTextField(20);
            polja.put(kljuc, tf);
            String napis = NAPISI.get(kljuc);
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            // The fallback label is the text after the last dot, so "Predracun.x" gives "x:"; a
            // key with no dot gives the whole key, because lastIndexOf returns -1.
            add(new JLabel(napis != null ? napis : kljuc.substring(kljuc.lastIndexOf('.') + 1) + ":"), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(tf, c);
        }
    }

    public void nastaviPolja() {
        for (String kljuc : polja.keySet()) {
            String v = pojmi.get(kljuc);
            // A key that is missing from the map or mapped to null shows as an empty field.
            polja.get(kljuc).setText(v == null ? "" : v);
        }
    }

    public void shraniVrednosti() {
        for (String kljuc : polja.keySet()) {
            // Every field is written, even unchanged ones, so an empty field stores an empty
            // string rather than removing the key.
            pojmi.put(kljuc, polja.get(kljuc).getText());
        }
    }
}
