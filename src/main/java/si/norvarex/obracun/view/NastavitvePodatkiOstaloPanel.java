package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.tools.JBundle;

/**
 * The object of the construction book: its designation (oznaka objekta) with the choice to print
 * it on the billing sheet (OL), a short label, the place and the contract number, and the choice
 * to print the document name on the OL.
 */
public class NastavitvePodatkiOstaloPanel extends JPanel {

    public JTextField ozacbaTF = new JTextField();
    public JTextField kratkaOznakaTF = new JTextField();
    public JTextField krajTF = new JTextField();
    public JTextField pogodbaTF = new JTextField();
    public JCheckBox naOLCB = new JCheckBox("na OL");
    public JCheckBox imeCBnaOL = new JCheckBox(JBundle.getBMsg("norvarex.gradbena.IzpisiImeDokumentaOL"));

    public NastavitvePodatkiOstaloPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createLineBorder(Color.lightGray));
        dodaj(new JLabel("Oznaka objekta:"), 0, 0, 1);
        // The designation spans columns 1 and 2, which leaves column 3 for its checkbox. The other
        // fields span columns 1 to 3.
        dodaj(ozacbaTF, 1, 0, 2);
        dodaj(naOLCB, 3, 0, 1);
        dodaj(new JLabel("Kratka oznaka:"), 0, 1, 1);
        dodaj(kratkaOznakaTF, 1, 1, 3);
        dodaj(new JLabel("Kraj izvajanja:"), 0, 2, 1);
        dodaj(krajTF, 1, 2, 3);
        dodaj(new JLabel("Številka pogodbe:"), 0, 3, 1);
        dodaj(pogodbaTF, 1, 3, 3);
        // Row 4 is the last row, so dodaj gives this checkbox the bottom inset of 5.
        dodaj(imeCBnaOL, 1, 4, 3);
    }

    void dodaj(JComponent c, int x, int y, int w) {
        boolean polje = c instanceof JTextField;
        // Fields have weight 1 and take all the spare width. Labels and checkboxes have weight 0
        // and keep their preferred size.
        add(c, new GridBagConstraints(x, y, w, 1, polje ? 1 : 0, 0, GridBagConstraints.WEST,
                polje ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, new Insets(5, 5, y == 4 ? 5 : 0, 5), 0, 0));
    }

    /**
     * For a document locked for a subcontractor the designation comes from the document and is
     * always printed, so neither can be changed.
     */
    public void disableOznacba() {
        // The two are disabled together, and this class never enables them again.
        ozacbaTF.setEnabled(false);
        naOLCB.setEnabled(false);
    }
}
