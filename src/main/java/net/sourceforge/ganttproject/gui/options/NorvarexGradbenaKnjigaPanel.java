/*
 * Options page that edits the gk settings held in GanttOptions: the grKnjigaPovezanaCB flag, the
 * izvajalecPanel text fields, font names and sizes, three images, listing flags and clipboard
 * mode. The constructor stacks a checkbox row and four sub-panels into the inherited vertical box.
 * initialize() copies every stored option into those controls and clears the change flag, and
 * applyChanges(boolean) writes them all back. The returned change flag reflects only the
 * grKnjigaPovezanaCB checkbox; every other field is written without affecting it. Images are saved
 * as PNG files in the current working directory, and their relative file names are stored in the
 * options.
 */
package net.sourceforge.ganttproject.gui.options;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.GanttOptions;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.NorvarexGradbenaKnjigaPodatkiIzvajalcaPanel;
import si.norvarex.NorvarexGradbenaKnjigaSettingsClipboard;
import si.norvarex.NorvarexGradbenaKnjigaSettingsFontPanel;
import si.norvarex.NorvarexGradbenaKnjigaSettingsListGKPanel;
import si.norvarex.GanCenGlobal;
import si.norvarex.Skrivalnica;

public class NorvarexGradbenaKnjigaPanel extends GeneralOptionPanel {

    private JCheckBox grKnjigaPovezanaCB;
    private JLabel povezanaKnjiga;
    /**
     * Holds the text fields and the three image dialogs that initialize and applyChanges read and
     * write by direct field access.
     */
    private NorvarexGradbenaKnjigaPodatkiIzvajalcaPanel izvajalecPanel;
    private NorvarexGradbenaKnjigaSettingsFontPanel fontPanel;
    private NorvarexGradbenaKnjigaSettingsClipboard clipboarePanel;
    private NorvarexGradbenaKnjigaSettingsListGKPanel listgkPanel;

    /**
     * Source of the GanttOptions object that both initialize and applyChanges read and write.
     */
    private GanttProject appli;

    public NorvarexGradbenaKnjigaPanel(GanttProject parent) {
        super(GanttLanguage.getInstance().getText("norvarex.gksettings.titleText"), GanttLanguage
                .getInstance().getText("norvarex.settings.gktitleDesc"), parent);

        appli = parent;

        JPanel csPanel = new JPanel(new BorderLayout());
        String povezanaKL = GanttLanguage.getInstance().getText("norvarex.gksettings.povezavaKnjige");
        grKnjigaPovezanaCB = new JCheckBox();
        JPanel grKnPovezanaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel povezanaL = new JLabel(povezanaKL);
        grKnPovezanaPanel.add(povezanaL);
        grKnPovezanaPanel.add(grKnjigaPovezanaCB);
        csPanel.add(grKnPovezanaPanel, BorderLayout.NORTH);
        vb.add(csPanel);

        // When GanCenGlobal.registracija is set, the checkbox and its label are shown only if
        // Skrivalnica.isDodatnaOpcijaQ1 is true; otherwise they keep their default visibility.
        if (GanCenGlobal.registracija != null) {
            grKnjigaPovezanaCB.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
            povezanaL.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        }

        izvajalecPanel = new NorvarexGradbenaKnjigaPodatkiIzvajalcaPanel();
        vb.add(izvajalecPanel);

        listgkPanel = new NorvarexGradbenaKnjigaSettingsListGKPanel();
        vb.add(listgkPanel);
        fontPanel = new NorvarexGradbenaKnjigaSettingsFontPanel();
        vb.add(fontPanel);
        // Hidden from view, but initialize and applyChanges still load and save its font fields.
        fontPanel.setVisible(false);

        clipboarePanel = new NorvarexGradbenaKnjigaSettingsClipboard();
        vb.add(clipboarePanel);

        applyComponentOrientation(language.getComponentOrientation());
    }

    public boolean applyChanges(boolean askForApply) {
        GanttOptions options = appli.getOptions();
        // Reset first so a flag left over from an earlier call cannot carry into this result.
        bHasChange = false;
        // The comparison must run before the setter below; otherwise it would always compare equal
        // values and report no change.
        bHasChange = bHasChange || options.getGradbenaKnjigaPovezana() != grKnjigaPovezanaCB.isSelected();
        options.setGradbenaKnjigaPovezana(grKnjigaPovezanaCB.isSelected());
        // Podatki izvajalca
        options.setGkPodjetje1(izvajalecPanel.podjetjeTF1.getText());
        options.setGkPodjetje2(izvajalecPanel.podjetjeTF2.getText());
        options.setGkPodjetje3(izvajalecPanel.podjetjeTF3.getText());
        options.setGkPodjetje4(izvajalecPanel.podjetjeTF4.getText());
        options.setGkPodjetjeKratko(izvajalecPanel.kratkiIzvajalecTF.getText());
        options.setGkVodjaDel(izvajalecPanel.odgovorniTF.getText());
        options.setGkSestavljalec(izvajalecPanel.sestavljalecTF.getText());
        options.setGkRacun(izvajalecPanel.racunTF.getText());
        options.setGkBanka(izvajalecPanel.bankaTF.getText());
        // splosne nastavitve
        String nfs;
        // Parsing normalises the size text, so "012" is stored as "12", while empty or non-numeric
        // text such as "abc" falls back to "10".
        try {
            nfs = Integer.toString(Integer.parseInt(fontPanel.napisiFontSize.getText()));
        } catch (Exception e) {
            nfs = "10";
        }
        options.setGkFontNapisiSize(nfs);
        options.setGkFontNapisi(fontPanel.napisiFontCB.getSelectedItem().toString());
        try {
            nfs = Integer.toString(Integer.parseInt(fontPanel.vsebinaFontSize.getText()));
        } catch (Exception e) {
            nfs = "10";
        }
        options.setGkFontVsebinaSize(nfs);
        options.setGkFontVsebina(fontPanel.vsebinaFontCB.getSelectedItem().toString());
        // A null image leaves the stored logo name untouched; otherwise the image overwrites
        // logoL.png in the current working directory and that relative name is stored.
        BufferedImage logoImage = izvajalecPanel.dodajanjeSlikeDialog.getImage();
        if (logoImage != null) {
            try {
                String logoDestNameL = "logoL.png";
                File outputFile = new File(logoDestNameL);
                ImageIO.write(logoImage, "png", outputFile);
                options.setGkLogoFilename(logoDestNameL);
            } catch (IOException e) {
                options.setGkLogoFilename("");
            }
        }
        // Same pattern as the logo, writing GlavaOL.png and storing that name, or an empty string
        // on failure.
        BufferedImage headerImage = izvajalecPanel.dodajanjeSlikeHeaderOLDialog.getImage();
        if (headerImage != null) {
            try {
                String headerDestNameL = "GlavaOL.png";
                File outputFile = new File(headerDestNameL);
                ImageIO.write(headerImage, "png", outputFile);
                options.setGkHeaderOLFilename(headerDestNameL);
            } catch (IOException e) {
                options.setGkHeaderOLFilename("");
            }
        }
        // Same pattern again for LogoOL.png.
        BufferedImage logoOLImage = izvajalecPanel.dodajanjeSlikeLogoOLDialog.getImage();
        if (logoOLImage != null) {
            try {
                String logoDestNameL = "LogoOL.png";
                File outputFile = new File(logoDestNameL);
                ImageIO.write(logoOLImage, "png", outputFile);
                options.setGkLogoOLFilename(logoDestNameL);
            } catch (IOException e) {
                options.setGkLogoOLFilename("");
            }
        }

        //listing gradbene knjige
        boolean krajsaj = listgkPanel.getKrajsajOpis();
        options.setGkKrajsajOpis(krajsaj);
        
        // urejanje odpiranja clipboarda
        boolean simpleClipboard = clipboarePanel.isSimple();
        options.setGkSimpleClipboard(simpleClipboard);
        boolean skrijCene=listgkPanel.isSkrijCene();
        options.setGkSkrijCene(skrijCene);
        boolean naOL=listgkPanel.isNaOL();
        // Stored as the string "1" or "0"; initialize treats only "1" as selected.
        options.setGkNaOL(naOL ? "1" : "0");

        int prikazOznake = listgkPanel.getPrikazOznake();
        options.setGkPrikazOznake(prikazOznake);
        // True only if grKnjigaPovezanaCB differed from the stored option when this call began.
        return bHasChange;
    }

    /**
     * Loads every stored option into the controls, in the same groups that applyChanges writes,
     * then clears the change flag so a reopened page starts unchanged.
     */
    public void initialize() {
        grKnjigaPovezanaCB.setSelected(appli.getOptions().getGradbenaKnjigaPovezana());

        // Podatki izvajalca
        izvajalecPanel.podjetjeTF1.setText(appli.getOptions().getGkPodjetje1());
        izvajalecPanel.podjetjeTF2.setText(appli.getOptions().getGkPodjetje2());
        izvajalecPanel.podjetjeTF3.setText(appli.getOptions().getGkPodjetje3());
        izvajalecPanel.podjetjeTF4.setText(appli.getOptions().getGkPodjetje4());
        izvajalecPanel.kratkiIzvajalecTF.setText(appli.getOptions().getGkPodjetjeKratko());
        izvajalecPanel.odgovorniTF.setText(appli.getOptions().getGkVodjaDel());
        izvajalecPanel.sestavljalecTF.setText(appli.getOptions().getGkSestavljalec());
        izvajalecPanel.racunTF.setText(appli.getOptions().getGkRacun());
        izvajalecPanel.bankaTF.setText(appli.getOptions().getGkBanka());
        // splošne nastavitve
        fontPanel.napisiFontCB.setSelectedItem(appli.getOptions().getGkFontNapisi());
        fontPanel.napisiFontSize.setText(appli.getOptions().getGkFontNapisiSize());
        fontPanel.vsebinaFontCB.setSelectedItem(appli.getOptions().getGkFontVsebina());
        fontPanel.vsebinaFontSize.setText(appli.getOptions().getGkFontVsebinaSize());

        // A null stored name becomes an empty path, so setSlika always receives a File even when
        // no logo was ever saved; the two image blocks below follow the same rule.
        String logoFilename = appli.getOptions().getGkLogoFilename();
        if (logoFilename == null) {
            logoFilename = "";
        }
        File slikaFile = new File(logoFilename);
        izvajalecPanel.dodajanjeSlikeDialog.setSlika(slikaFile);

        String headerOLFilename = appli.getOptions().getGkHeaderOLFilename();
        if (headerOLFilename == null) {
            headerOLFilename = "";
        }
        File headerOLSlikaFile = new File(headerOLFilename);
        izvajalecPanel.dodajanjeSlikeHeaderOLDialog.setSlika(headerOLSlikaFile);

        String logoOLFilename = appli.getOptions().getGkLogoOLFilename();
        if (logoOLFilename == null) {
            logoOLFilename = "";
        }
        File logoOLSlikaFile = new File(logoOLFilename);
        izvajalecPanel.dodajanjeSlikeLogoOLDialog.setSlika(logoOLSlikaFile);

        // listing gradbene knjige
        listgkPanel.setPrikazOznake(appli.getOptions().getGkPrikazOznake());
        listgkPanel.setKrajsajOpis(appli.getOptions().isGkKrajsajOpis());
        
        //simple clipboard
        clipboarePanel.setSimple(appli.getOptions().isGkSimpleClipboard());
        
        listgkPanel.setSkrijCene(appli.getOptions().isGkSkrijCene());
        // Only the exact string "1" selects the checkbox; null or any other value, including an
        // option that was never set, leaves it unselected.
        listgkPanel.setNaOL("1".equals(appli.getOptions().getGkNaOL()));//privzeto na NE

        bHasChange = false;
    }
}
