/*
 * Provides an abstract panel with a titled area of one checkbox per database, each optionally
 * followed by a subclass-supplied component, and a bottom row with a file name field and a "..."
 * button that opens a file chooser. The database list stays empty until napolniBaze is called, and
 * each call rebuilds it from the current registration. The shranjujem flag chosen at construction
 * decides whether the chooser shows a save or an open dialog.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.appMain.NorvarexGlobal;

/**
 * Skupni del panelov za izvoz in uvoz baz v TXT: seznam registriranih baz (z lastno bazo "P") in
 * ime datoteke. Podrazred doda k vsaki bazi se svojo izbiro (dodatekZaBazo).
 */
public abstract class TXTBazePanel extends JPanel {

    /** stevilke (imena) prikazanih baz, npr. "P" ali "12" */
    public ArrayList<String> baze = new ArrayList<>();
    /**
     * Index-aligned with baze: bazeCB.get(i) is the checkbox for baze.get(i).
     */
    public ArrayList<JCheckBox> bazeCB = new ArrayList<>();
    public JTextField datotekaTF = new JTextField(30);
    private final JPanel bazePanel = new JPanel(new GridBagLayout());
    private final boolean shranjujem;

    public TXTBazePanel(boolean shranjujem) {
        this.shranjujem = shranjujem;
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        bazePanel.setBorder(BorderFactory.createTitledBorder("Baze"));
        add(bazePanel, BorderLayout.CENTER);
        JPanel datPanel = new JPanel(new BorderLayout(5, 5));
        datPanel.add(new JLabel("Datoteka:"), BorderLayout.WEST);
        datPanel.add(datotekaTF, BorderLayout.CENTER);
        JButton izberiB = new JButton("...");
        izberiB.addActionListener(e -> izberiDatoteko());
        datPanel.add(izberiB, BorderLayout.EAST);
        add(datPanel, BorderLayout.SOUTH);
    }

    /** komponenta, ki se prikaze ob bazi (ali null) */
    abstract JComponent dodatekZaBazo(String baza);

    /** napolni seznam baz glede na trenutno registracijo */
    public void napolniBaze() {
        // Clearing the lists and the panel first makes repeated calls rebuild the list rather than
        // append duplicates.
        baze.clear();
        bazeCB.clear();
        bazePanel.removeAll();
        // Used when there is no main application or registration. Each row is {caption, name}:
        // index 0 labels the checkbox, and index 1 is stored in baze and passed to dodatekZaBazo.
        String[][] regBaze = {{"Lastna baza", "P"}};
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null) {
            regBaze = NorvarexGlobal.mainApp.registracija.getPodatkiORegistraciji().regBaze;
        }
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 5);
        for (int i = 0; i < regBaze.length; i++) {
            baze.add(regBaze[i][1]);
            JCheckBox cb = new JCheckBox(regBaze[i][0]);
            bazeCB.add(cb);
            // Database i takes row i, with its checkbox in column 0 and its extra component in
            // column 1; a null extra leaves that cell empty.
            gbc.gridy = i;
            gbc.gridx = 0;
            bazePanel.add(cb, gbc);
            JComponent dodatek = dodatekZaBazo(regBaze[i][1]);
            gbc.gridx = 1;
            if (dodatek != null) bazePanel.add(dodatek, gbc);
        }
        // Components were removed and added after the panel may already be shown, so the layout
        // must be recomputed.
        revalidate();
    }

    private void izberiDatoteko() {
        // The chooser starts from the path already typed, and cancelling leaves the field
        // unchanged.
        JFileChooser jfc = new JFileChooser(datotekaTF.getText());
        int odg = shranjujem ? jfc.showSaveDialog(this) : jfc.showOpenDialog(this);
        if (odg == JFileChooser.APPROVE_OPTION) datotekaTF.setText(jfc.getSelectedFile().getAbsolutePath());
    }

    public String getImeDatoteke() {
        // Surrounding whitespace is dropped, so a blank field returns an empty string.
        return datotekaTF.getText().trim();
    }
}
