/*
 * The constructor builds every page once. The diary page is always built, filled and saved, but
 * its tab is added only with registration option 130, so the number of tabs depends on that
 * option. showDialog fills the pages from the options, selects the tab and shows the dialog. When
 * the dialog is modal, setVisible returns only after it closes, so the check after it sees the
 * button that closed it. shrani writes each page and the diary fields into OG.obracunOptions, then
 * refreshes the diary credentials.
 */
package si.norvarex.obracun.view;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDraleTor;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Settings of the billing program, one page a tab: program (version, registration,
 * deregistration), construction book, situations and, with option 130, the diary server and its
 * login. The pages are filled from OG.obracunOptions when shown and written back only on OK.
 */
public class ObracunNastavitveDialog extends OKCancelDialog {

    JTabbedPane zavihki = new JTabbedPane();
    NastavitveProgramaPanel programPanel = new NastavitveProgramaPanel();
    NastavitveGradbenaKnjigaPanel gkPanel = new NastavitveGradbenaKnjigaPanel();
    NastavitveSituacijePanel situacijePanel = new NastavitveSituacijePanel();
    JPanel dnevnikPanel = new JPanel(new GridBagLayout());
    JComboBox<String> streznikCB = new JComboBox<>(new String[] {"privzeto", "privzeto1"});
    JTextField uporabnikTF = new JTextField(20);
    JPasswordField gesloTF = new JPasswordField(20);
    JCheckBox konzolaCB = new JCheckBox("Prikaži konzolo dnevnika");

    public ObracunNastavitveDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle(JBundle.getBMsg("obracun.menu.Nastavitve"));
        if (NorvarexGlobal.ikonaPrograma != null) setIconImage(NorvarexGlobal.ikonaPrograma);
        zavihki.addTab("Program", programPanel);
        zavihki.addTab("Gradbena knjiga", new JScrollPane(gkPanel));
        zavihki.addTab("Situacije", situacijePanel);

        // dnevnik: streznik ("privzeto", "privzeto1" ali "ip[:vrata]") in prijava
        streznikCB.setEditable(true);
        dnevnikPanel.setBorder(BorderFactory.createTitledBorder("Strežnik dnevnika in prijava"));
        vrstica(0, "Strežnik:", streznikCB);
        vrstica(1, "Uporabniško ime:", uporabnikTF);
        vrstica(2, "Geslo:", gesloTF);
        vrstica(3, "", konzolaCB);
        // An empty panel spanning both columns in row 4 with weighty 1 takes all the extra height,
        // so the four rows stay at the top of the page.
        dnevnikPanel.add(new JPanel(), new GridBagConstraints(0, 4, 2, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        if (PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130)) {
            zavihki.addTab(JBundle.getBMsg("obracun.menu.Dnevnik"), dnevnikPanel);
        }
        vsebinaPanel.add(zavihki);
        setButtonsRightAlignment();
        Orodja.setWindowCenterPosition(this, 720, 720);
    }

    private void vrstica(int y, String napis, JComponent c) {
        // Labels keep their own width in column 0; the field in column 1 has weightx 1 and fills
        // horizontally, so it takes the rest of the width.
        dnevnikPanel.add(new JLabel(napis), new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        dnevnikPanel.add(c, new GridBagConstraints(1, y, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    }

    /**
     * Fills the pages, opens the given tab and waits for the user; on OK the settings are stored.
     */
    public void showDialog(int tab) {
        napolni();
        // An out-of-range index leaves the current tab selected. For example, tab 3 without option
        // 130, where there are only three tabs.
        if (tab >= 0 && tab < zavihki.getTabCount()) zavihki.setSelectedIndex(tab);
        // Reset so that closing the window by other means is not read as an earlier OK.
        buttonPressed = -1;
        setVisible(true);
        if (buttonPressed == JOptionPane.OK_OPTION) {
            shrani();
        }
    }

    void napolni() {
        UserPrefsPropsRederWritterForObracun options = OG.obracunOptions;
        gkPanel.initialize(options);
        situacijePanel.initialize();
        streznikCB.setSelectedItem(options.getDnevnikServerData());
        uporabnikTF.setText(options.getDnevnikUsername());
        gesloTF.setText(options.getDnevnikPassword());
        konzolaCB.setSelected(options.isShowDebugConsole());
    }

    /**
     * Writes every page back; the diary connection takes the new server and login at once.
     */
    void shrani() {
        UserPrefsPropsRederWritterForObracun options = OG.obracunOptions;
        gkPanel.applyChanges();
        situacijePanel.applyChanges();
        // The editor's item is read rather than the selected item, so an address typed but not
        // confirmed with Enter is still saved. Blank or null input falls back to "privzeto", and "
        // privzeto1 " is stored trimmed as "privzeto1".
        Object streznik = streznikCB.getEditor().getItem();
        options.setDnevnikServerData(streznik == null || streznik.toString().trim().isEmpty() ? "privzeto" : streznik.toString().trim());
        options.setDnevnikUsername(uporabnikTF.getText().trim());
        // The password is stored as typed, without the trim applied to the user name.
        options.setDnevnikPassword(new String(gesloTF.getPassword()));
        options.setShowDebugConsole(konzolaCB.isSelected());
        // Called only after the new server and login are written into the options, so the
        // connection picks them up.
        ObracunDraleTor.setCredentials();
    }
}
