package si.norvarex.view;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Vpis ene vrednosti (npr. končni popust, ime dokumenta) in izbira, komu jo nastavimo:
 * getKomu() 0 = vsem, 1 = tistim, ki je še nimajo, 2 = izbranim.
 */
public class NastaviPoObseguDialog extends OKCancelDialog {

    JLabel napisL = new JLabel();
    JLabel enotaL = new JLabel();
    JTextField vrednostTF = new JTextField(8);
    /**
     * The index of each button is the value getKomu returns. The middle button has no text until
     * setNapise gives it one.
     */
    JRadioButton[] komuRB = {new JRadioButton("Vsem elementom projekta", true), new JRadioButton(),
        new JRadioButton("Izbranim elementom projekta")};

    public NastaviPoObseguDialog(boolean modal) {
        super(null, modal);
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.setBorder(new EmptyBorder(8, 8, 8, 8));
        JPanel vrstica = new JPanel();
        vrstica.add(napisL);
        vrstica.add(vrednostTF);
        vrstica.add(enotaL);
        p.add(vrstica);
        ButtonGroup bg = new ButtonGroup();
        for (JRadioButton rb : komuRB) {
            bg.add(rb);
            p.add(rb);
        }
        vsebinaPanel.add(p);
        pack();
    }

    /** naslov okna, napis pred poljem, enota za poljem in besedilo druge izbire (komu = 1) */
    public void setNapise(String naslov, String napis, String enota, String opcija1) {
        setTitle(naslov);
        napisL.setText(napis);
        enotaL.setText(enota);
        komuRB[1].setText(opcija1);
        pack();
    }

    /** prikaže dialog in vrne pritisnjen gumb (JOptionPane.OK_OPTION = potrditev) */
    public int prikazi() {
        // Reset so a close that presses no button returns -1 rather than an earlier result. The
        // returned value is only final when the dialog is modal, because only then does setVisible
        // block.
        buttonPressed = -1;
        setVisible(true);
        return buttonPressed;
    }

    public int getKomu() {
        for (int i = 0; i < komuRB.length; i++) {
            if (komuRB[i].isSelected()) return i;
        }
        // The group starts with button 0 selected and a radio group cannot be cleared by the user,
        // so this fallback ("vsem") is reached only if no button is selected.
        return 0;
    }

    public String getVrednost() {
        // Surrounding blanks are dropped, so a field holding only spaces gives an empty string.
        return vrednostTF.getText().trim();
    }
}
