/*
 * A modal dialog with two radio choices in one ButtonGroup, plus a path field with a browse
 * button. setPlayer loads a stored setting into these controls, and getPlayer turns the selection
 * back into a single string.
 */
package si.norvarex.view;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import si.norvarex.tools.JBundle;

/**
 * Izbira predvajalnika videa: 1 = program, povezan z datoteko ("2klik"), 2 = podan predvajalnik (pot).
 * getPlayer() vrne "2klik" ali pot do predvajalnika.
 */
public class IzbiraAVIPredvajalnikaDialog extends OKCancelDialog {

    JRadioButton dvoklikRB = new JRadioButton("Odpri s programom, povezanim z datoteko");
    JRadioButton potRB = new JRadioButton("Predvajalnik:");
    JTextField potTF = new JTextField(25);

    public IzbiraAVIPredvajalnikaDialog(Frame parent) {
        super(parent, true);
        setTitle(JBundle.getBMsg("MSG_AVI_DialogTitle"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(dvoklikRB);
        bg.add(potRB);
        JButton prebrskaj = new JButton("...");
        // The chooser opens at the path currently typed. Approving a file fills in its absolute
        // path and selects potRB, so picking a file implies the path choice.
        prebrskaj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser(potTF.getText());
                if (fc.showOpenDialog(IzbiraAVIPredvajalnikaDialog.this) == JFileChooser.APPROVE_OPTION) {
                    potTF.setText(fc.getSelectedFile().getAbsolutePath());
                    potRB.setSelected(true);
                }
            }
        });
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        // The first radio button spans all three columns of the row below.
        c.gridwidth = 3;
        p.add(dvoklikRB, c);
        c.gridy = 1;
        c.gridwidth = 1;
        p.add(potRB, c);
        // On the second row only the path field stretches. weightx is reset before the browse
        // button is added, so the button keeps its natural width.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        p.add(potTF, c);
        c.weightx = 0;
        p.add(prebrskaj, c);
        vsebinaPanel.add(p);
        pack();
        // A null argument centres the dialog on the screen, not on the parent frame.
        setLocationRelativeTo(null);
    }

    /** pot do predvajalnika in izbrana možnost (1 = "2klik", 2 = pot) */
    public void setPlayer(String pot, int izbira) {
        // The "2klik" marker is never placed in the path field. Then, for example,
        // setPlayer("2klik", 1) leaves the field empty and selects dvoklikRB.
        potTF.setText(pot == null || pot.equals("2klik") ? "" : pot);
        (izbira == 1 ? dvoklikRB : potRB).setSelected(true);
    }

    public String getPlayer() {
        // Any state other than dvoklikRB selected returns the trimmed path. That includes neither
        // button being selected, as before setPlayer is called, and an empty field gives "".
        return dvoklikRB.isSelected() ? "2klik" : potTF.getText().trim();
    }
}
