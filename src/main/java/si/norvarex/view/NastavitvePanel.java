/*
 * Builds a two-tab settings panel. The first tab edits the texts and display options of the
 * estimate; the second chooses between one price factor for everything and a list of named factor
 * presets by work type. napolni fills every control from a PropsReaderWritter and rebuilds the
 * preset list, and shrani writes the same keys back, so the two must be kept in step key by key.
 * Texts and logos for the enriched first page and the closing note are held in the obogatena map
 * between those two calls and are edited in a BesediloInLogoZgorajSpodaj dialog.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import si.norvarex.entity.VrstaDelData;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.PropsReaderWritter;

/**
 * Nastavitve programa: zavihek 0 vsebina predracuna, zavihek 1 vrednosti (faktorji za vse cene
 * ali preseti faktorjev po vrstah del, "Vrednosti.VrsteDelPresets" = "privzeti_#_p1_#_p2...").
 */
public class NastavitvePanel extends JPanel {

    /**
     * Tab 0 holds the content options and tab 1 the value options, in the order the constructor
     * adds them.
     */
    public JTabbedPane nastavitveTP = new JTabbedPane();
    /** nastavi NastavitveDialog, ko je pritisnjen OK */
    public boolean okPressed = false;

    // vsebina
    public JTextField pripravilTF = new JTextField(25);
    public JTextField podjetjeTF = new JTextField(25);
    /**
     * Index 0 stands for a stored Predracun.popustKako of 0 and index 1 for any other stored
     * value.
     */
    public JComboBox<String> popustCB = new JComboBox<>(new String[]{"popust v končnem znesku", "popust pri postavkah"});
    /**
     * The selected index (0 to 2) is stored directly as Predracun.StevilcenjeZapisov.
     */
    public JComboBox<String> stevilcenjeCB = new JComboBox<>(new String[]{"vse postavke na istem nivoju", "znotraj glavne kategorije", "znotraj podskupine"});
    public JCheckBox urejanjeCB = new JCheckBox("Uredi postavke po skupinah");
    public JCheckBox zdruzevanjeCB = new JCheckBox("Združuj skupine");
    public JCheckBox razsirjenCB = new JCheckBox("Razširjen prikaz");
    public JCheckBox obogatenaCB = new JCheckBox(JBundle.getBMsg("NASTAVITVE_OBOGATENA_PRVASTRAN"));
    public JCheckBox etzetpCB = new JCheckBox("Prikaži etažo in etapo postavke");

    // vrednosti
    public JRadioButton zaVseRB = new JRadioButton("Prilagodi vse cene z enim faktorjem");
    public JRadioButton posebejRB = new JRadioButton("Prilagodi cene po vrstah del (preset)");
    public JCheckBox faktorDeloCB = new JCheckBox(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CENAD"));
    public JCheckBox faktorMaterialCB = new JCheckBox(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CENAM"));
    public JCheckBox faktorCasCB = new JCheckBox(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CAS"));
    public JTextField faktorTF = new JTextField(6);
    /**
     * One panel per preset, in display and storage order; a preset's position in this list is the
     * index saved as the default preset.
     */
    public ArrayList<VrsteDelPresetPanel> preseti = new ArrayList<>();
    /**
     * Read-only view of one preset's factors, filled through setVrednostiPreseta and emptied when
     * the last preset is removed.
     */
    public VsakaVrstaDelPanel predogledPanel = new VsakaVrstaDelPanel();
    /**
     * Keeps at most one preset radio selected; napolni replaces it with a fresh group whenever the
     * list is rebuilt.
     */
    private ButtonGroup presetiBG = new ButtonGroup();
    private final JPanel presetiPanel = new JPanel();
    private final JButton dodajPresetB = new JButton("Dodaj preset");
    /** besedila in logotipa obogatene prve strani (-Z) in zakljucne opombe (-S) za BesediloInLogoZgorajSpodaj */
    private final HashMap<String, Object> obogatena = new HashMap<>();

    public NastavitvePanel() {
        setLayout(new BorderLayout());
        add(nastavitveTP);
        JPanel vsebina = new JPanel(new GridBagLayout());
        vrstica(vsebina, 0, new JLabel(JBundle.getBMsg("MSG_PREDRACUN_PRIPRAVILTXT")), pripravilTF);
        vrstica(vsebina, 1, new JLabel(JBundle.getBMsg("MSG_PREDRACUN_FIRMA") + ":"), podjetjeTF);
        vrstica(vsebina, 2, new JLabel("Popust:"), popustCB);
        vrstica(vsebina, 3, new JLabel("Številčenje postavk:"), stevilcenjeCB);
        JCheckBox[] cbs = {urejanjeCB, zdruzevanjeCB, razsirjenCB, obogatenaCB, etzetpCB};
        // The five checkboxes fill rows 4 to 8, one per row, and each spans both columns.
        for (int i = 0; i < cbs.length; i++) vrstica(vsebina, 4 + i, cbs[i], null);
        JButton prvaB = new JButton(JBundle.getBMsg("NASTAVITVE_OBOGATENA_PRVASTRAN") + " ...");
        JButton opombaB = new JButton(JBundle.getBMsg("NASTAVITVE_ZAKLJUCNA_OPOMBA") + " ...");
        prvaB.addActionListener(e -> urediBesediloInLogo(0));
        opombaB.addActionListener(e -> urediBesediloInLogo(1));
        // Both buttons share the row after the last checkbox, so adding a checkbox to cbs moves
        // them down by itself.
        vrstica(vsebina, 4 + cbs.length, prvaB, opombaB);
        nastavitveTP.addTab(JBundle.getBMsg("MENUITEM_NASTAVITVE_VSEBINA"), vsebina);

        JPanel vrednosti = new JPanel(new GridBagLayout());
        ButtonGroup bg = new ButtonGroup();
        bg.add(zaVseRB);
        bg.add(posebejRB);
        vrstica(vrednosti, 0, zaVseRB, null);
        JPanel faktorPanel = new JPanel();
        faktorPanel.setLayout(new BoxLayout(faktorPanel, BoxLayout.X_AXIS));
        faktorTF.setMaximumSize(faktorTF.getPreferredSize());
        faktorPanel.add(new JLabel("Faktor:"));
        faktorPanel.add(faktorTF);
        faktorPanel.add(faktorDeloCB);
        faktorPanel.add(faktorMaterialCB);
        faktorPanel.add(faktorCasCB);
        vrstica(vrednosti, 1, faktorPanel, null);
        vrstica(vrednosti, 2, posebejRB, null);
        presetiPanel.setLayout(new BoxLayout(presetiPanel, BoxLayout.Y_AXIS));
        JPanel presetiOkvir = new JPanel(new BorderLayout());
        presetiOkvir.add(new JScrollPane(presetiPanel), BorderLayout.CENTER);
        presetiOkvir.add(dodajPresetB, BorderLayout.SOUTH);
        JPanel presetiVse = new JPanel(new BorderLayout(5, 5));
        presetiVse.add(presetiOkvir, BorderLayout.WEST);
        predogledPanel.setEditable(false);
        presetiVse.add(predogledPanel, BorderLayout.CENTER);
        GridBagConstraints gbc = new GridBagConstraints();
        // Row 3 takes all extra space, so the preset list and the preview grow with the dialog
        // while rows 0 to 2 keep their natural size; the left inset of 25 indents the block under
        // posebejRB.
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = gbc.weighty = 1.0;
        gbc.insets = new Insets(0, 25, 5, 5);
        vrednosti.add(presetiVse, gbc);
        nastavitveTP.addTab(JBundle.getBMsg("MENUITEM_NASTAVITVE_VREDNOSTI"), vrednosti);

        // One listener is enough: selecting posebejRB deselects zaVseRB in the same group, and
        // that change fires this item event too.
        zaVseRB.addItemListener(e -> omogoci());
        dodajPresetB.addActionListener(e -> {
            // A new preset is named by the count plus one, so with two presets it becomes "Preset
            // 3", and it is then selected.
            dodajPreset(new VrstaDelData("Preset " + (preseti.size() + 1)));
            preseti.get(preseti.size() - 1).getRadio().setSelected(true);
            // Revalidate so the BoxLayout lays out the row that was just added.
            presetiPanel.revalidate();
        });
    }

    /**
     * kaj 0 edits the enriched first page and 1 the closing note; both work on the same obogatena
     * map.
     */
    private void urediBesediloInLogo(int kaj) {
        BesediloInLogoZgorajSpodaj d = new BesediloInLogoZgorajSpodaj(null, true, kaj);
        d.napolniDialog(obogatena, 0);
        d.setVisible(true);
        // Changes go into the map only when the dialog closed with button 0
        // (JOptionPane.OK_OPTION); they reach the settings store only when shrani runs later.
        if (d.buttonPressed == 0) d.shraniDialog(obogatena, 0);
    }

    private static void vrstica(JPanel p, int y, JComponent a, JComponent b) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 0, 5);
        // A row without a second component spans both columns; with two components, a and b go
        // left to right, one column each.
        gbc.gridwidth = (b == null) ? 2 : 1;
        p.add(a, gbc);
        if (b != null) p.add(b, gbc);
    }

    /**
     * Factor controls are enabled only in one-factor mode and preset controls only in preset mode;
     * the preview stays read-only in both.
     */
    private void omogoci() {
        boolean zaVse = zaVseRB.isSelected();
        for (JComponent c : new JComponent[]{faktorTF, faktorDeloCB, faktorMaterialCB, faktorCasCB}) c.setEnabled(zaVse);
        for (VrsteDelPresetPanel p : preseti) p.setEnabled(!zaVse);
        dodajPresetB.setEnabled(!zaVse);
    }

    /**
     * Registers the preset in three places that must stay in step: the list, the radio group and
     * the visible panel.
     */
    private void dodajPreset(VrstaDelData vdd) {
        VrsteDelPresetPanel p = new VrsteDelPresetPanel(vdd, this);
        preseti.add(p);
        presetiBG.add(p.getRadio());
        presetiPanel.add(p);
    }

    /** prikaze faktorje izbranega preseta */
    public void setVrednostiPreseta(VrstaDelData vdd) {
        predogledPanel.setVrednosti(vdd);
    }

    /** odstrani izbrani preset; izbran postane prvi preostali */
    public void deleteSelectedPreset() {
        VrsteDelPresetPanel izbran = izbraniPreset();
        // Nothing happens when no preset is selected.
        if (izbran == null) return;
        preseti.remove(izbran);
        presetiBG.remove(izbran.getRadio());
        presetiPanel.remove(izbran);
        // Selecting the first remaining preset keeps one selected; when none are left, the preview
        // shows an empty VrstaDelData instead.
        if (!preseti.isEmpty()) preseti.get(0).getRadio().setSelected(true);
        else predogledPanel.setVrednosti(new VrstaDelData(""));
        presetiPanel.revalidate();
        presetiPanel.repaint();
    }

    private VrsteDelPresetPanel izbraniPreset() {
        for (VrsteDelPresetPanel p : preseti) if (p.getRadio().isSelected()) return p;
        return null;
    }

    public void napolni(PropsReaderWritter oto) {
        pripravilTF.setText(oto.getString("Predracun.pripravilText", JBundle.getBMsg("MSG_PREDRACUN_PRIPRAVILTXT")));
        podjetjeTF.setText(oto.getString("Predracun.imePodjetja", JBundle.getBMsg("MSG_PREDRACUN_FIRMA")));
        // Any non-zero stored value maps to the second entry.
        popustCB.setSelectedIndex(oto.getInt("Predracun.popustKako", 0) == 0 ? 0 : 1);
        int stevilcenje = oto.getInt("Predracun.StevilcenjeZapisov", 2);
        // Values outside 0 to 2 fall back to 2, and a missing key also gives 2.
        stevilcenjeCB.setSelectedIndex(stevilcenje >= 0 && stevilcenje <= 2 ? stevilcenje : 2);
        // Only a stored value of 2 checks the box; shrani writes either 2 or 0.
        urejanjeCB.setSelected(oto.getInt("Predracun.urajanjeZapisov", 2) == 2);
        zdruzevanjeCB.setSelected(oto.getBoolean("Predracun.zdruzevanjeSkupin", true));
        razsirjenCB.setSelected(oto.getBoolean("Predracun.razsirjenPrikaz", false));
        obogatenaCB.setSelected(oto.getBoolean("Vrednosti.ObogatenaPrvaDANE", false));
        etzetpCB.setSelected(oto.getBoolean("Program.ETZETP", false));

        zaVseRB.setSelected(oto.getBoolean("Vrednosti.prilagodiZaVse", true));
        // posebejRB is selected only when the one-factor flag is false and the preset flag is
        // true.
        posebejRB.setSelected(!zaVseRB.isSelected() && oto.getBoolean("Vrednosti.prilagodiPosebej", false));
        faktorTF.setText(CDouble.toString(oto.getDouble("Vrednosti.FaktorCas", 1.0), 2));
        faktorDeloCB.setSelected(oto.getBoolean("Vrednosti.FaktorZaDelo", false));
        faktorMaterialCB.setSelected(oto.getBoolean("Vrednosti.FaktorZaMaterial", false));
        faktorCasCB.setSelected(oto.getBoolean("Vrednosti.FaktorZaCas", false));

        // The map is refilled from the user-level keys on every call, so entries from an earlier
        // napolni do not linger.
        obogatena.clear();
        for (String k : oto.getKeys(PropsReaderWritter.USER_LEVEL)) {
            // matches tests the whole key: it must start with Predracun.Besedilo,
            // Predracun.Logotip or Predracun.Obogatena and end in -Z or -S.
            if (!k.matches("Predracun\\.(Besedilo|Logotip|Obogatena).*-[ZS]")) continue;
            String v = oto.get(k);
            // Values are typed by key. A key containing "RB-" is parsed as an Integer, one
            // containing "MaxSirina" as a Boolean, and any other stays a String. For example,
            // Predracun.BesediloRB-Z with value "1" is stored as the Integer 1.
            obogatena.put(k, k.contains("RB-") ? (Object) Integer.valueOf(v) : k.contains("MaxSirina") ? (Object) Boolean.valueOf(v) : v);
        }
        preseti.clear();
        presetiPanel.removeAll();
        // A new group is needed because otherwise the radios of the removed presets would stay
        // members of the old one.
        presetiBG = new ButtonGroup();
        // The first field is the default preset index and each further field is one preset. For
        // "1_#_A_#_B", two presets are built and the second one (index 1) is selected.
        String[] p = oto.getString("Vrednosti.VrsteDelPresets", "").split("_#_");
        for (int i = 1; i < p.length; i++) dodajPreset(new VrstaDelData(p[i]));
        int privzeti = -1;
        // An empty or non-numeric first field, as when the key is missing, leaves privzeti at -1,
        // so no preset is selected.
        try { privzeti = Integer.parseInt(p[0]); } catch (Exception e) {}
        if (privzeti >= 0 && privzeti < preseti.size()) preseti.get(privzeti).getRadio().setSelected(true);
        // Called here so the enabled state matches the loaded mode and also covers the newly built
        // presets, which the item listener reaches only when the selection changes.
        omogoci();
    }

    public void shrani(PropsReaderWritter oto) {
        oto.set("Predracun.pripravilText", pripravilTF.getText());
        oto.set("Predracun.imePodjetja", podjetjeTF.getText());
        // The combo index is saved directly; napolni maps it back with the same zero / non-zero
        // rule.
        oto.setInt("Predracun.popustKako", popustCB.getSelectedIndex());
        oto.setInt("Predracun.StevilcenjeZapisov", stevilcenjeCB.getSelectedIndex());
        oto.setInt("Predracun.urajanjeZapisov", urejanjeCB.isSelected() ? 2 : 0);
        oto.setBoolean("Predracun.zdruzevanjeSkupin", zdruzevanjeCB.isSelected());
        oto.setBoolean("Predracun.razsirjenPrikaz", razsirjenCB.isSelected());
        oto.setBoolean("Vrednosti.ObogatenaPrvaDANE", obogatenaCB.isSelected());
        oto.setBoolean("Program.ETZETP", etzetpCB.isSelected());

        oto.setBoolean("Vrednosti.prilagodiZaVse", zaVseRB.isSelected());
        oto.setBoolean("Vrednosti.prilagodiPosebej", posebejRB.isSelected());
        // a zero (or unparsable) factor falls back to 1, as in VsakaVrstaDelPanel
        double faktor = CDouble.parseDouble(faktorTF.getText());
        oto.setDouble("Vrednosti.FaktorCas", faktor == 0.0 ? 1.0 : faktor);
        oto.setBoolean("Vrednosti.FaktorZaDelo", faktorDeloCB.isSelected());
        oto.setBoolean("Vrednosti.FaktorZaMaterial", faktorMaterialCB.isSelected());
        oto.setBoolean("Vrednosti.FaktorZaCas", faktorCasCB.isSelected());
        // Integer and Boolean values are written as text, and napolni parses them back by the same
        // key rules.
        for (String k : obogatena.keySet()) oto.set(k, String.valueOf(obogatena.get(k)));
        // indexOf gives -1 when no preset is selected, and napolni reads that back as no
        // selection; for example, "-1_#_A" keeps preset A unselected.
        StringBuilder sb = new StringBuilder(String.valueOf(preseti.indexOf(izbraniPreset())));
        // Presets are written in list order after the index, each as vdd.toString(), which is the
        // form napolni passes to new VrstaDelData.
        for (VrsteDelPresetPanel p : preseti) sb.append("_#_").append(p.vdd.toString());
        oto.set("Vrednosti.VrsteDelPresets", sb.toString());
    }
}
