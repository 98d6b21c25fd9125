/*
 * Modal dialog for editing one preset: its name, an icon picked by index from the shared
 * presetIcons list, and the factor values held by VsakaVrstaDelPanel. setVrednosti fills the
 * controls from a VrstaDelData, and getVrednosti writes the controls back into whatever object it
 * is handed, so nothing changes until the caller asks for the values.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.entity.VrstaDelData;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Urejanje enega preseta faktorjev vrst del: ime, ikona in faktorji (VsakaVrstaDelPanel).
 */
public class VrsteDelPresetDialog extends OKCancelDialog {

    public VsakaVrstaDelPanel vrstaDelPanel = new VsakaVrstaDelPanel();
    public JTextField imeTF = new JTextField(20);
    public JComboBox<Object> ikonaCB = new JComboBox<>(VrsteDelPresetPanel.presetIcons);

    public VrsteDelPresetDialog() {
        // No owner window is passed.
        super(null, true);
        JPanel zgoraj = new JPanel(new FlowLayout(FlowLayout.LEFT));
        zgoraj.add(new JLabel("Ime preseta:"));
        zgoraj.add(imeTF);
        zgoraj.add(new JLabel("Ikona:"));
        zgoraj.add(ikonaCB);
        vsebinaPanel.add(zgoraj, BorderLayout.NORTH);
        vsebinaPanel.add(vrstaDelPanel, BorderLayout.CENTER);
        setTitle(JBundle.getBMsg("MENUITEM_NASTAVITVE_VREDNOSTI"));
        Orodja.setWindowCenterPosition(this, 560, 330);
    }

    public void setVrednosti(VrstaDelData vdd) {
        imeTF.setText(vdd.imePreseta);
        // An icon index outside the combo's range, such as -1 or an index past the end, leaves the
        // current selection as it is.
        if (vdd.ikona >= 0 && vdd.ikona < ikonaCB.getItemCount()) ikonaCB.setSelectedIndex(vdd.ikona);
        vrstaDelPanel.setVrednosti(vdd);
    }

    /** prepise vrednosti dialoga v podani preset */
    public void getVrednosti(VrstaDelData vdd) {
        vdd.imePreseta = imeTF.getText();
        // The stored value is the combo's selected index, the same kind of index that setVrednosti
        // reads.
        vdd.ikona = ikonaCB.getSelectedIndex();
        vrstaDelPanel.getVrednosti(vdd);
    }
}
