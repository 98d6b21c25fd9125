/*
 * Shows one saved preset as a radio button with an icon and two clickable text links, edit and
 * delete. The icons are loaded once into a static array and shared by every instance. Selecting
 * the radio, whether by clicking it, the panel or the icon, pushes the preset's VrstaDelData to
 * the owning NastavitvePanel. The edit link opens a dialog whose accepted values are written back
 * into the same data object. The delete link selects this preset first and then asks the owning
 * panel to delete the selected preset.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import si.norvarex.entity.VrstaDelData;

public class VrsteDelPresetPanel extends JPanel {

    /**
     * The preset this panel shows; an accepted edit writes into this same object, so every holder
     * of the reference sees the change.
     */
    VrstaDelData vdd;
    /**
     * Holds the last value given to setEnabled; the edit and delete handlers return early while it
     * is false.
     */
    boolean enabled;
    /**
     * Receives the preset's values on selection and after an edit, and performs the deletion.
     */
    NastavitvePanel nPanel;
    /**
     * Shared by all instances and filled once by the static block; indexed by vdd.ikona.
     */
    static ImageIcon[] presetIcons;

    static {
        loadPresetIcons();
    }

    /**
     * Element i comes from the classpath resource slike/preset i .png, so the four icons are
     * preset0.png to preset3.png, read at class load before any panel exists.
     */
    private static void loadPresetIcons() {
        // init preset icons
        presetIcons = new ImageIcon[4];
        for (int i = 0; i < presetIcons.length; ++i) {
            presetIcons[i] = new ImageIcon(VrsteDelPresetPanel.class.getClassLoader().getResource("slike/preset" + i + ".png"));
        }
    }

    public VrsteDelPresetPanel(VrstaDelData vdd, NastavitvePanel nPanel) {
        this.vdd = vdd;
        this.enabled = true;
        this.nPanel = nPanel;
        initComponents();

        // An ikona outside 0 to 3 leaves the label without an icon instead of throwing; for
        // example ikona 4 against a length of 4 is skipped.
        if (vdd.ikona >= 0 && vdd.ikona < this.presetIcons.length)
            iconLabel.setIcon(this.presetIcons[vdd.ikona]);
        presetRadio.setText(vdd.imePreseta);
        editLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        deleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
        // Fires whenever the radio's selected state changes, including setSelected(true) from
        // clicks on the panel or icon, and forwards this preset to nPanel.
        presetRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (nPanel != null)
                    nPanel.setVrednostiPreseta(vdd);
            }          
        });
    }

    /**
     * Enables or disables each child and records the flag; on the two links the cursor falls back
     * to the default arrow so they no longer look clickable.
     */
    public void setEnabled(boolean vr) {
        enabled = vr;
        presetRadio.setEnabled(vr);
        iconLabel.setEnabled(vr);
        editLabel.setEnabled(vr);
        deleteLabel.setEnabled(vr);
        int cursor = vr ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
        editLabel.setCursor(Cursor.getPredefinedCursor(cursor));
        deleteLabel.setCursor(Cursor.getPredefinedCursor(cursor));

    }

    /**
     * The radio sits on the first row, then the icon, the edit link and the delete link are
     * stacked in column 0 on rows 1 to 3.
     */
    private void initComponents() {
        presetRadio = new JRadioButton();
        iconLabel = new JLabel();
        editLabel = new JLabel();
        deleteLabel = new JLabel();

        //======== this ========
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                formMouseClicked(e);
            }
        });
        setLayout(new GridBagLayout());
        //---- presetRadio ----
        presetRadio.setText("Ljubljana center");
        presetRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                presetRadioActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(presetRadio, gridBagConstraints);

        //---- iconLabel ----
        iconLabel.setMinimumSize(new Dimension(48, 48));
        iconLabel.setPreferredSize(new Dimension(48, 48));
        iconLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                iconLabelMouseClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(iconLabel, gridBagConstraints);

        //---- editLabel ----
        editLabel.setForeground(new Color(51, 153, 255));
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        editLabel.setText(bundle.getString("Vrednosti.Preset.Uredi"));
        editLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                editLabelMouseClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(editLabel, gridBagConstraints);

        //---- deleteLabel ----
        deleteLabel.setForeground(new Color(51, 153, 255));
        deleteLabel.setText(bundle.getString("Vrednosti.Preset.Zbrisi"));
        deleteLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                deleteLabelMouseClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(deleteLabel, gridBagConstraints);
    }

    /**
     * Selecting the radio here triggers the ItemListener, so a click anywhere on the panel
     * background chooses this preset.
     */
    private void formMouseClicked(MouseEvent e) {
        presetRadio.setSelected(true);

    }

    private void iconLabelMouseClicked(MouseEvent e) {
        presetRadio.setSelected(true);

    }

    private void presetRadioActionPerformed(ActionEvent e) {

    }

    /**
     * The radio is selected first so nPanel shows this preset, then the dialog is filled from vdd
     * and shown.
     */
    private void editLabelMouseClicked(MouseEvent e) {
        if (!enabled)
            return;
        getRadio().setSelected(true);
        VrsteDelPresetDialog vdpd = new VrsteDelPresetDialog();
        vdpd.setVrednosti(vdd);
        vdpd.setVisible(true);

        // buttonPressed is read once setVisible returns; only OK_OPTION copies the dialog values
        // into vdd, then the name, icon and nPanel are refreshed and revalidate re-lays out for a
        // name of a different length.
        if (vdpd.buttonPressed == JOptionPane.OK_OPTION) {
            vdpd.getVrednosti(vdd);
            presetRadio.setText(vdd.imePreseta);
            if (vdd.ikona >= 0 && vdd.ikona < this.presetIcons.length)
                iconLabel.setIcon(this.presetIcons[vdd.ikona]);
            nPanel.setVrednostiPreseta(vdd);
            revalidate();
        }
    }

    /**
     * Selecting this radio before calling deleteSelectedPreset makes this preset the selected one
     * that gets deleted.
     */
    private void deleteLabelMouseClicked(MouseEvent e) {
        if (!enabled)
            return;
        getRadio().setSelected(true);
        nPanel.deleteSelectedPreset();
    }

    public JRadioButton getRadio() {
        return presetRadio;
    }

    private JRadioButton presetRadio;
    private JLabel iconLabel;
    private JLabel deleteLabel;
    private JLabel editLabel;
}
