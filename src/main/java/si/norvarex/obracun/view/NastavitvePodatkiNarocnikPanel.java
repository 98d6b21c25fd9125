package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Client (naročnik), investor and supervisor of the construction book. Like the contractor
 * panel, the four address lines are in column 0 and the short names in column 1; the owner reads
 * and fills the public fields directly.
 */
public class NastavitvePodatkiNarocnikPanel extends JPanel {

    public JTextField narocnikTF1 = new JTextField();
    public JTextField narocnikTF2 = new JTextField();
    public JTextField narocnikTF3 = new JTextField();
    public JTextField narocnikTF4 = new JTextField();
    public JTextField investitorKratkoTF = new JTextField();
    public JTextField investitorTF = new JTextField();
    public JTextField nadzornikTF = new JTextField();

    public NastavitvePodatkiNarocnikPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createLineBorder(Color.lightGray));
        // Column 0 holds the label and the four address lines in rows 0 to 4.
        dodaj(new JLabel("Naročnik (naziv in naslov):"), 0, 0);
        dodaj(narocnikTF1, 0, 1);
        dodaj(narocnikTF2, 0, 2);
        dodaj(narocnikTF3, 0, 3);
        dodaj(narocnikTF4, 0, 4);
        dodaj(new JLabel("Investitor (kratko):"), 1, 0);
        dodaj(investitorKratkoTF, 1, 1);
        dodaj(new JLabel("Investitor:"), 1, 2);
        dodaj(investitorTF, 1, 3);
        dodaj(new JLabel("Nadzorni organ:"), 1, 4);
        // Column 1 runs to row 5, one row past column 0, so row 5 is the last row. Only that row
        // gets a bottom inset in dodaj.
        dodaj(nadzornikTF, 1, 5);
    }

    /**
     * Labels keep their width at the west side of the cell; fields stretch, half the width each
     * column.
     */
    void dodaj(JComponent c, int x, int y) {
        boolean polje = c instanceof JTextField;
        // Each field has weight 0.5, so the two field columns share the spare width equally.
        // Labels have weight 0 and keep their preferred width.
        add(c, new GridBagConstraints(x, y, 1, 1, polje ? 0.5 : 0, 0, GridBagConstraints.WEST,
                polje ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, new Insets(5, 5, y == 5 ? 5 : 0, 5), 0, 0));
    }
}
