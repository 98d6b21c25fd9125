/*
 * Lets the user choose one group in a MultiLevelCombo and decide whether it applies to all items
 * or only to the selected ones. The caller calls prikazi, which blocks while the dialog is modal
 * and returns the button code. It then reads getKomu and getVrednostSkupina.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.SkupineProvider;

/**
 * Izbira skupine (strukture) in komu jo nastavimo: getKomu() 0 = vsem postavkam, 1 = izbranim.
 * Skupino sestavimo z MultiLevelCombo, ki podskupine ponuja iz podanega SkupineProvider.
 */
public class NastaviStrukturoPoObseguDialog extends OKCancelDialog {

    MultiLevelCombo skupinaMCB = new MultiLevelCombo();
    JRadioButton vsemRB = new JRadioButton("Vsem postavkam");
    /**
     * Selected at start, so getKomu returns 1 unless the user picks vsemRB.
     */
    JRadioButton izbranimRB = new JRadioButton("Izbranim postavkam", true);

    public NastaviStrukturoPoObseguDialog(boolean modal, SkupineProvider skupineProvider) {
        super(null, modal);
        if (NorvarexGlobal.ikonaPrograma != null) setIconImage(NorvarexGlobal.ikonaPrograma);
        setTitle("Nastavi strukturo");
        // The combo gets no parent actions (null) and takes its subgroups from the provider passed
        // to the constructor.
        skupinaMCB.registerParentActionsAndSkupineProvider(null, skupineProvider);
        skupinaMCB.setPreferredSize(new Dimension(380, 26));
        JPanel p = new JPanel(new BorderLayout(4, 4));
        p.setBorder(new EmptyBorder(8, 8, 8, 8));
        p.add(new JLabel("Skupina:"), BorderLayout.WEST);
        p.add(skupinaMCB, BorderLayout.CENTER);
        JPanel komu = new JPanel(new GridLayout(0, 1));
        ButtonGroup bg = new ButtonGroup();
        bg.add(vsemRB);
        bg.add(izbranimRB);
        // Added to the panel in the reverse of their ButtonGroup order, so "Izbranim" is shown
        // first.
        komu.add(izbranimRB);
        komu.add(vsemRB);
        p.add(komu, BorderLayout.SOUTH);
        vsebinaPanel.add(p);
        pack();
        setLocationRelativeTo(null);
    }

    /** prikaže dialog in vrne pritisnjen gumb (JOptionPane.OK_OPTION = potrditev) */
    public int prikazi() {
        // Reset before showing, so a value left from an earlier showing is not returned when no
        // button sets a new one.
        buttonPressed = -1;
        setVisible(true);
        return buttonPressed;
    }

    public int getKomu() {
        // Any state other than vsemRB being selected, including neither button selected, gives 1.
        return vsemRB.isSelected() ? 0 : 1;
    }

    /** izbrana skupina v zapisu stolpca Kategorije */
    public String getVrednostSkupina() {
        return skupinaMCB.getOpisi().toString();
    }
}
