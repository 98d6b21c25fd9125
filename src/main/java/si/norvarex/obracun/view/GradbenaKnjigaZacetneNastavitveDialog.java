/*
 * A modal dialog that edits the starting settings of a book: contractor, client and object fields,
 * four header and signature images, the VAT rate with its reverse-charge flag, and the billing
 * period. The constructor builds the components, then fills them from the saved user options in
 * OG.obracunOptions. If the current document is locked to a subcontractor, the object mark, its
 * display flag and the logo come from the document instead. prikaziDialog blocks until OK or
 * Cancel hides the dialog and returns which was pressed. The caller then reads the edited values
 * as a GKParams key/value set from getVsebinoDialoga. The transfer panel can refill every field
 * from another GKParams at any time.
 */
package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;

public class GradbenaKnjigaZacetneNastavitveDialog extends JDialog {

    /**
     * Only the two button handlers set this. If the window is closed by its frame button, JDialog
     * hides it by default and the value stays -1, so prikaziDialog returns -1.
     */
    public int pritisnjenGumb = -1; // 0 ok, 1 cancel
    /**
     * These three values have no control in the dialog. napolniDialog stores them and
     * getVsebinoDialoga writes them back unchanged, so a fill followed by a read keeps them.
     */
    private String razsirjeno;
    private String rekapitulacija;
    private String izpisiOznako;
    /**
     * Read for the subcontractor lock flag and the locked values, both when filling from options
     * and in the transfer panel callback.
     */
    ObracunDocument oDocument;
    
    private NastavitvePodatkiIzvajalcaPanel gKIzvajalecPanel1;
    private NastavitvePodatkiNarocnikPanel gKNarocnikPanel1;
    private NastavitvePodatkiOstaloPanel gKOstaloPanel1;
    private PrenosPodatkovPanel prenosPodatkovPanel;
    private JPanel ostaloPanel;
    JTextField DDVTF;
    JCheckBox invDDVCB;
    JComboBox obrCombo;
    
    /**
     * The dialog is modal and owned by OG.program. initComponents must run before napolniDialog,
     * because the fill writes into the fields it creates.
     */
    public GradbenaKnjigaZacetneNastavitveDialog(ObracunDocument oDocument) {
        super(OG.program, true);
        this.oDocument = oDocument;
        initComponents();
        Orodja.setWindowCenterPosition(this, 560, 575);
        setTitle(JBundle.getBMsg("norvarex.gradbenaknjiga.zacetne.title")); // NOI18N
        napolniDialog(oDocument);
    }

    
    
    
    /**
     * Collects the saved options into a fresh GKParams under the keys that the public
     * napolniDialog reads, applies the subcontractor lock, and then delegates to that overload.
     */
    private void napolniDialog(ObracunDocument oDocument) {
        // dodajanje stvari iz obracunOptions - last settings
        UserPrefsPropsRederWritterForObracun options = OG.obracunOptions;
        GKParams vsebina = new GKParams();
        // A relative path, so "config" resolves against the process working directory. The image
        // filenames used later are resolved in the same folder.
        File prefsPath = new File("config");
        String logoL = "";
        // Any exception here, such as a missing name, a missing file or an unreadable image, is
        // swallowed and leaves the logo text empty. The same holds for the right logo on the next
        // line pair.
        try {logoL = ImageTools.getImageAsTXT(ImageIO.read((new File(prefsPath, options.getGlavaOLLogotipL()))));} catch (Exception e) {};
        String logoD = "";        
        try {logoD = ImageTools.getImageAsTXT(ImageIO.read((new File(prefsPath, options.getGlavaOLLogotipD()))));} catch (Exception e) {};        
        vsebina.setParam("BesediloL", options.getGlavaOLBesediloL());
        vsebina.setParam("BesediloD", options.getGlavaOLBesediloD());
        vsebina.setParam("LogoLCont", logoL);
        vsebina.setParam("LogoDCont", logoD);
        // Flags are stored as "1"/"0" strings, because GKParams holds only text. The readers
        // compare against these strings.
        vsebina.setParam("LogoMaxS", options.getGlavaOLMaxSirina() ? "1" : "0");
        vsebina.setParam("LogoLevoRB", options.getGlavaOLLevoRB() + "");
        vsebina.setParam("LogoDesnoRB", options.getGlavaOLDesnoRB() + "");
        vsebina.setParam("PodjetjeKratko", options.getGkPodjetjeKratko());
        vsebina.setParam("VodjaDel", options.getGkVodjaDel());
        vsebina.setParam("Sestavljalec", options.getGkSestavljalec());
        vsebina.setParam("PodjetjeRacun", options.getGkRacun());
        vsebina.setParam("PodjetjeBanka", options.getGkBanka());
        vsebina.setParam("ObracunanDDV", options.getGkDDV());
        vsebina.setParam("ObrnjenaDDV", options.getGkDDVInv());
        vsebina.setParam("ObracunSituacij", options.getObracunS());

        vsebina.setParam("PasicaOLFilename", options.getGkPasicaOLFilename());
        vsebina.setParam("PasicaOLContent", options.getGkPasicaOLContent());
        vsebina.setParam("LogoOLFilename", options.getGkLogoOLFilename());
        vsebina.setParam("LogoOLContent", options.getGkLogoOLContent());
        vsebina.setParam("PodpisVodjaFilename", options.getGkPodpisVodjaFilename());
        vsebina.setParam("PodpisVodjaContent", options.getGkPodpisVodjaContent());
        vsebina.setParam("PodpisSestFilename", options.getGkPodpisSestFilename());
        vsebina.setParam("PodpisSestContent", options.getGkPodpisSestContent());
        vsebina.setParam("PrikaziPodpisVodja", options.isPrikaziPodpisVodja() ? "1" : "0");
        vsebina.setParam("PrikaziPodpisSest", options.isPrikaziPodpisSest() ? "1" : "0");

        vsebina.setParam("PrikazOznacbeNaOL", options.getGkNaOL());
        vsebina.setParam("PrikazImeDokNaOL", options.getGkImeDokNaOL());
        vsebina.setParam("PrikazImeDokNaOL", options.getGkImeDokNaOL());
        
        vsebina.setParam("TipIzpisa", options.getTipIzpisa()+"");
        vsebina.setParam("RekapitulacijeDANE", options.isRekapitulacijaDANE()? "1" : "0" );
        vsebina.setParam("IzpisOznakPostavke", options.isIzpisujOznakoPostavke() ? "1" : "0");

        // For a locked document, the object mark, its display flag and the logo come from the
        // document. The logo filename is blanked so that napolniDialog takes the encoded-content
        // branch and shows the document's logo.
        if (oDocument.currentDoc.isPodizvajalecLock()) {
            vsebina.setParam("LockedPodizvajalec", "1");
            vsebina.setParam("PrikazOznacbeNaOL", "1");
            vsebina.setParam("OznakaObjekta", oDocument.currentDoc.getOznacbaObjekta());
            vsebina.setParam("LogoOLFilename", "");
            vsebina.setParam("LogoOLContent", oDocument.currentDoc.getLogoOL());
        }
        napolniDialog(vsebina);
    } // konec napolniDialog iz props

    
    
    
    
    
    /**
     * Disables the logo button and the object-mark field when the document is locked. It then
     * shows the modal dialog, which blocks until a handler hides it, and returns 0 for OK, 1 for
     * Cancel or -1 for a frame close.
     */
    public int prikaziDialog() {
        if (oDocument.currentDoc.isPodizvajalecLock()) {
            gKIzvajalecPanel1.disableLogoOLButton();
            gKOstaloPanel1.disableOznacba();
        }
        // The dialog can be shown more than once. Without this reset, a frame close would return
        // the previous run's button.
        pritisnjenGumb = -1;
        setVisible(true);
        return pritisnjenGumb;
    }

    /**
     * Copies each key of the set into its field. It is called from the options fill and from the
     * transfer panel callback, so both paths share this mapping.
     */
    public void napolniDialog(GKParams vsebina) {
        gKIzvajalecPanel1.napolniDialogPrvaStran(vsebina, 1);
        gKIzvajalecPanel1.kratkiIzvajalecTF.setText(vsebina.getParam("PodjetjeKratko"));
        gKIzvajalecPanel1.odgovorniTF.setText(vsebina.getParam("VodjaDel"));
        gKIzvajalecPanel1.sestavljalecTF.setText(vsebina.getParam("Sestavljalec"));
        gKIzvajalecPanel1.racunTF.setText(vsebina.getParam("PodjetjeRacun"));
        gKIzvajalecPanel1.bankaTF.setText(vsebina.getParam("PodjetjeBanka"));

        gKNarocnikPanel1.narocnikTF1.setText(vsebina.getParam("Narocnik1"));
        gKNarocnikPanel1.narocnikTF2.setText(vsebina.getParam("Narocnik2"));
        gKNarocnikPanel1.narocnikTF3.setText(vsebina.getParam("Narocnik3"));
        gKNarocnikPanel1.narocnikTF4.setText(vsebina.getParam("Narocnik4"));
        gKNarocnikPanel1.investitorKratkoTF.setText(vsebina.getParam("InvestitorKratko"));
        gKNarocnikPanel1.investitorTF.setText(vsebina.getParam("Investitor"));
        gKNarocnikPanel1.nadzornikTF.setText(vsebina.getParam("Nadzorni"));

        gKOstaloPanel1.ozacbaTF.setText(vsebina.getParam("OznakaObjekta"));
        String kratkaOznaka = vsebina.getParam("KratkaOznaka");
        gKOstaloPanel1.kratkaOznakaTF.setText(kratkaOznaka);
        gKOstaloPanel1.krajTF.setText(vsebina.getParam("KrajIzvajanja"));
        gKOstaloPanel1.pogodbaTF.setText(vsebina.getParam("StevilkaPogodbe"));

        DDVTF.setText(vsebina.getParam("ObracunanDDV"));
        // Any value other than "0" ticks the box, for example "1".
        invDDVCB.setSelected(!vsebina.getParam("ObrnjenaDDV").equals("0"));
        // This check must follow setSelected, so it can clear the box. For example, DDV "22"
        // disables and unticks it even when ObrnjenaDDV is "1", while "0" keeps the loaded state.
        checkVsebinaDDVInv(); // disabla checkBox ce je polje DDV prazno ali ni nic        
        // The index follows the order of the three entries added to obrCombo in initComponents,
        // and getVsebinoDialoga writes it back the same way.
        obrCombo.setSelectedIndex(Orodja.string2Int(vsebina.getParam("ObracunSituacij")));

        gKIzvajalecPanel1.prikaziPodpisVodja.setSelected(vsebina.getParam("PrikaziPodpisVodja").equals("1"));
        gKIzvajalecPanel1.prikaziPodpisSest.setSelected(vsebina.getParam("PrikaziPodpisSest").equals("1"));

        // Each image has two sources. A non-empty filename loads the file from the config folder;
        // otherwise the text-encoded content is decoded. The same rule repeats for the logo and
        // both signatures below.
        String pasicaOLFilename = vsebina.getParam("PasicaOLFilename");
        if (pasicaOLFilename != null && !pasicaOLFilename.isEmpty()) {
            File pasicaOLSlikaFile = new File("config", pasicaOLFilename);
            gKIzvajalecPanel1.dodajanjeSlikePasicaOLDialog.setSlika(pasicaOLSlikaFile);
        } else {
            BufferedImage slika = ImageTools.getImageFromTXT(vsebina.getParam("PasicaOLContent"));
            gKIzvajalecPanel1.dodajanjeSlikePasicaOLDialog.setImage(slika);
        }

        String logoOLFilename = vsebina.getParam("LogoOLFilename");
        if (logoOLFilename != null && !logoOLFilename.isEmpty()) {
            File logoOLSlikaFile = new File("config", logoOLFilename);
            gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.setSlika(logoOLSlikaFile);
        } else {
            BufferedImage slika = ImageTools.getImageFromTXT(vsebina.getParam("LogoOLContent"));
            gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.setImage(slika);
        }

        String podpisVodjaFilename = vsebina.getParam("PodpisVodjaFilename");
        if (podpisVodjaFilename != null && !podpisVodjaFilename.isEmpty()) {
            File podpisVodjaFile = new File("config", podpisVodjaFilename);
            gKIzvajalecPanel1.dodajanjePodpisVodja.setSlika(podpisVodjaFile);
        } else {
            BufferedImage slika = ImageTools.getImageFromTXT(vsebina.getParam("PodpisVodjaContent"));
            gKIzvajalecPanel1.dodajanjePodpisVodja.setImage(slika);
        }

        String podpisSestFilename = vsebina.getParam("PodpisSestFilename");
        if (podpisSestFilename != null && !podpisSestFilename.isEmpty()) {
            File podpisSestFile = new File("config", podpisSestFilename);
            gKIzvajalecPanel1.dodajanjePodpisSest.setSlika(podpisSestFile);
        } else {
            BufferedImage slika = ImageTools.getImageFromTXT(vsebina.getParam("PodpisSestContent"));
            gKIzvajalecPanel1.dodajanjePodpisSest.setImage(slika);
        }

        // Any value other than "0" selects the box, which matches the "1"/"0" written by
        // getVsebinoDialoga.
        gKOstaloPanel1.naOLCB.setSelected(!vsebina.getParam("PrikazOznacbeNaOL").equals("0"));
        gKOstaloPanel1.imeCBnaOL.setSelected(!vsebina.getParam("PrikazImeDokNaOL").equals("0"));
        // These keys are kept in fields only so getVsebinoDialoga can return them. Nothing in the
        // dialog shows or edits them.
        razsirjeno = vsebina.getParam("TipIzpisa");
        rekapitulacija = vsebina.getParam("RekapitulacijeDANE");
        izpisiOznako = vsebina.getParam("IzpisOznakPostavke");
        
    }

    /**
     * Builds a new GKParams from the current field states. It mirrors napolniDialog key for key,
     * with booleans as "1"/"0" and the combo as its index in text. The contractor panel first
     * writes its own part into the set.
     */
    public GKParams getVsebinoDialoga() {
        GKParams vsebina = new GKParams();
        gKIzvajalecPanel1.getVsebinoDialoga(vsebina, 1);
        vsebina.setParam("PodjetjeKratko", gKIzvajalecPanel1.kratkiIzvajalecTF.getText());

        String vodja = gKIzvajalecPanel1.odgovorniTF.getText();
        vsebina.setParam("VodjaDel", vodja);

        vsebina.setParam("Sestavljalec", gKIzvajalecPanel1.sestavljalecTF.getText());
        vsebina.setParam("PodjetjeRacun", gKIzvajalecPanel1.racunTF.getText());
        vsebina.setParam("PodjetjeBanka", gKIzvajalecPanel1.bankaTF.getText());

        vsebina.setParam("Narocnik1", gKNarocnikPanel1.narocnikTF1.getText());
        vsebina.setParam("Narocnik2", gKNarocnikPanel1.narocnikTF2.getText());
        vsebina.setParam("Narocnik3", gKNarocnikPanel1.narocnikTF3.getText());
        vsebina.setParam("Narocnik4", gKNarocnikPanel1.narocnikTF4.getText());
        vsebina.setParam("InvestitorKratko", gKNarocnikPanel1.investitorKratkoTF.getText());
        vsebina.setParam("Investitor", gKNarocnikPanel1.investitorTF.getText());
        vsebina.setParam("Nadzorni", gKNarocnikPanel1.nadzornikTF.getText());

        vsebina.setParam("OznakaObjekta", gKOstaloPanel1.ozacbaTF.getText());
        vsebina.setParam("KratkaOznaka", gKOstaloPanel1.kratkaOznakaTF.getText());
        vsebina.setParam("KrajIzvajanja", gKOstaloPanel1.krajTF.getText());
        vsebina.setParam("StevilkaPogodbe", gKOstaloPanel1.pogodbaTF.getText());

        vsebina.setParam("ObracunanDDV", DDVTF.getText());
        vsebina.setParam("ObrnjenaDDV", invDDVCB.isSelected() ? "1" : "0");
        vsebina.setParam("PrikaziPodpisVodja", gKIzvajalecPanel1.prikaziPodpisVodja.isSelected() ? "1" : "0");
        vsebina.setParam("PrikaziPodpisSest", gKIzvajalecPanel1.prikaziPodpisSest.isSelected() ? "1" : "0");
        // The index in text, for example "2" for the third entry. This is the inverse of the
        // string2Int call in napolniDialog.
        vsebina.setParam("ObracunSituacij", obrCombo.getSelectedIndex() + "");
            // When the image can be encoded to non-empty text, the filename is cleared and only
            // the content is kept. On a later fill, napolniDialog then takes the content branch
            // instead of reloading from config. The same rule applies to the three images below.
            String headerOLFilename = gKIzvajalecPanel1.dodajanjeSlikePasicaOLDialog.getSlika();
            String headerOLSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjeSlikePasicaOLDialog.getImage());
            if (headerOLSlika!=null && !headerOLSlika.isEmpty())
                headerOLFilename = "";
        vsebina.setParam("PasicaOLFilename", headerOLFilename);
        vsebina.setParam("PasicaOLContent", headerOLSlika);
        
            String logoOLFilename = gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.getSlika();
            String logoOLSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.getImage());
            if (logoOLSlika!=null && !logoOLSlika.isEmpty())
                logoOLFilename = "";
        vsebina.setParam("LogoOLFilename", logoOLFilename);
        vsebina.setParam("LogoOLContent", logoOLSlika);
        
            String podpisOdgFilename = gKIzvajalecPanel1.dodajanjePodpisVodja.getSlika();
            String podpisOdgSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjePodpisVodja.getImage());
            if (podpisOdgSlika!=null && !podpisOdgSlika.isEmpty())
                podpisOdgFilename = "";
        vsebina.setParam("PodpisVodjaFilename", podpisOdgFilename);
        vsebina.setParam("PodpisVodjaContent", podpisOdgSlika);
        
            String podpisSestFilename = gKIzvajalecPanel1.dodajanjePodpisSest.getSlika();
            String podpisSestSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjePodpisSest.getImage());
            if (podpisSestSlika!=null && !podpisSestSlika.isEmpty())
                podpisSestFilename = "";
            
        vsebina.setParam("PodpisSestFilename", podpisSestFilename);
        vsebina.setParam("PodpisSestContent", podpisSestSlika);
        
        vsebina.setParam("PrikazOznacbeNaOL", gKOstaloPanel1.naOLCB.isSelected() ? "1" : "0");
        vsebina.setParam("PrikazImeDokNaOL", gKOstaloPanel1.imeCBnaOL.isSelected() ? "1" : "0");
        // The hidden values captured by the last napolniDialog are returned as they were.
        vsebina.setParam("TipIzpisa", razsirjeno);
        vsebina.setParam("RekapitulacijeDANE", rekapitulacija );
        vsebina.setParam("IzpisOznakPostavke", izpisiOznako );
        
        return vsebina;
    }


    /**
     * Enables the reverse-charge box only when the VAT text is non-empty and consists only of '.',
     * ',' and '0'. For example, "0" and "0,00" enable it; "", "22" and "9.5" disable it. A
     * disabled box is also unticked, so a non-zero rate can never be sent with the flag set.
     */
    void checkVsebinaDDVInv() {
        invDDVCB.setEnabled(!DDVTF.getText().equals("") && DDVTF.getText().replaceAll("[.,0]", "").equals(""));
        if (!invDDVCB.isEnabled())
            invDDVCB.setSelected(false);
    }
        

    
    /**
     * Accepts the dialog only if the VAT text parses as a number after commas become dots. For
     * example, "22,5" becomes "22.5" and passes. An empty or alphabetic text shows a notice,
     * returns focus to the field and leaves the dialog open and pritisnjenGumb unchanged.
     */
    void okPritisnjen() {
        boolean ok = false;
        try {
            String text = DDVTF.getText();
            text = text.replaceAll(",", ".");
            Double.parseDouble(text);
            ok = true;
        } catch (Exception e) {
        }
        if (!ok) {
            JenDlg.Obvestilo("Vnešena vrednost DDV ni pravilna");
            DDVTF.requestFocus();
            return;
        }
        // Hiding the modal dialog is what releases the setVisible call inside prikaziDialog.
        pritisnjenGumb = 0;
        setVisible(false);
    }

    /**
     * Cancel does no validation, so any VAT text can be left in the field.
     */
    void prekliciPritisnjen() {
        pritisnjenGumb = 1;
        setVisible(false);
    }
    
    /**
     * Creates the three data panels, the transfer panel, a row with the VAT controls and billing
     * period, vertical caption labels and the buttons. It lays them out in a two-column
     * GridBagLayout: captions in column 0 and content in column 1.
     */
    private void initComponents() {
        gKIzvajalecPanel1 = new NastavitvePodatkiIzvajalcaPanel();
        gKNarocnikPanel1 = new NastavitvePodatkiNarocnikPanel();
        gKOstaloPanel1 = new NastavitvePodatkiOstaloPanel();
        // The transfer panel hands back a GKParams, and the callback refills the fields of this
        // dialog from it, keeping the locked values of a subcontractor-locked document.
        prenosPodatkovPanel = new PrenosPodatkovPanel(1, (o)-> {
            // The callback argument is expected to be a GKParams; any other type would throw
            // ClassCastException here.
            GKParams vsebina = (GKParams) o;
            if (oDocument.currentDoc.isPodizvajalecLock()) {
                vsebina.setParam("LockedPodizvajalec", "1");
                vsebina.setParam("PrikazOznacbeNaOL", "1");
                vsebina.setParam("OznakaObjekta", oDocument.currentDoc.getOznacbaObjekta());
                vsebina.setParam("LogoOLFilename", "");
                vsebina.setParam("LogoOLContent", oDocument.currentDoc.getLogoOL());
            }
            napolniDialog(vsebina);
        } );
    
        ostaloPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ostaloPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        
        JLabel DDVLabel = new JLabel(JBundle.getBMsg("norvarex.stopnja.ddv"));
        DDVTF = new JTextField(10);
            // The checkbox state is rechecked on every insert and remove. This includes the
            // setText in napolniDialog, so it stays consistent while typing and when filling.
            DDVTF.getDocument().addDocumentListener(new DocumentListener() {
                public void removeUpdate(DocumentEvent e) {checkVsebinaDDVInv();}
                public void insertUpdate(DocumentEvent e) {checkVsebinaDDVInv();}
                public void changedUpdate(DocumentEvent arg0) {checkVsebinaDDVInv();}
            });
        invDDVCB = new JCheckBox(JBundle.getBMsg("norvarex.stopnja.obrnjena"));
        ostaloPanel.add(DDVLabel);
        ostaloPanel.add(DDVTF);
        ostaloPanel.add(invDDVCB);
        
        JLabel napisObr = new JLabel(JBundle.getBMsg("norvarex.settings.obracuntitle"));
        Vector<String> obrCont = new Vector<String>();
            obrCont.add(JBundle.getBMsg("norvarex.settings.obrMesecno"));
            obrCont.add(JBundle.getBMsg("norvarex.settings.obrStirinajstdnevno"));
            obrCont.add(JBundle.getBMsg("norvarex.settings.obrTedensko"));
        // The position of each entry is the value saved under ObracunSituacij, so reordering these
        // lines changes how saved settings are read.
        obrCombo = new JComboBox<String>(obrCont);
        ostaloPanel.add(napisObr);
        ostaloPanel.add(obrCombo);

        // HTML with a line break after each letter renders the caption vertically in the narrow
        // left column beside its panel.
        JLabel napis1 = new JLabel("<html><p align=center>I<br>Z<br>V<br>A<br>J<br>A<br>L<br>E<br>C</p></html>");
        napis1.setForeground(new Color(102,153,255));
        JLabel napis2 = new JLabel("<html><p align=center>I<br>N<br>V<br>E<br>S<br>T<br>I<br>T<br>O<br>R</p></html>");
        napis2.setForeground(new Color(102,153,255));
        JLabel napis3 = new JLabel("<html><p align=center>O<br>B<br>J<br>E<br>K<br>T</p></html>");
        napis3.setForeground(new Color(102,153,255));
        
        // Rows 0 to 2 hold the captioned data panels, row 3 holds the VAT and billing row, row 4
        // holds the transfer panel and row 5 holds the buttons.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 7, 0, 0);
        add(napis1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints.weightx = 1;
        add(gKIzvajalecPanel1, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 7, 0, 0);
        add(napis2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(gKNarocnikPanel1, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 7, 0, 0);
        add(napis3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(gKOstaloPanel1, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(ostaloPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(prenosPodatkovPanel, gridBagConstraints);
        
        JPanel gumbiPanel = new JPanel();
        JButton okGumb = new JButton(JBundle.getBMsg("BUTTON_OK")); // NOI18N
        okGumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okPritisnjen();
            }
        });
        JButton prekliciGumb = new JButton(JBundle.getBMsg("BUTTON_CANCEL")); // NOI18N
        prekliciGumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                prekliciPritisnjen();
            }
        });
        gumbiPanel.add(okGumb);
        gumbiPanel.add(prekliciGumb);
        
        // This empty panel with weighty 1 gives row 4 all the extra height. The rows above stay
        // packed at the top and the buttons stay at the bottom when the dialog is resized.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1;
        add(new JPanel(), gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
            add(gumbiPanel, gridBagConstraints);
    } // konec INITCOMPONENTS    

} // konec razreda
