/*
 * Modal dialog that edits initial settings. The constructor builds three data panels and a row
 * with the DDV rate and billing period, then fills them from GanttOptions, or partly from project
 * data when prjInfos.isPodizvajalecLock is set, through a GKParams map. Callers run prikaziDialog,
 * which blocks until the window is hidden, check the returned code, and on 0 read the edited
 * values back with getVsebinoDialoga. Both directions use the same GKParams keys, so napolniDialog
 * and getVsebinoDialoga must stay in step. A document listener enables invDDVCB only while the DDV
 * rate is zero.
 */
package si.norvarex;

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

import net.sourceforge.ganttproject.GanttOptions;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;

/**
 * Dialog začetnih nastavitev gradbene knjige.
 *
 */
public class NorvarexGradbenaKnjigaZacetneNastavitveDialog extends JDialog {
  /**
   * Result of the last showing: -1 when the window was closed without a button, 0 after a valid
   * OK, and 1 after Cancel. prikaziDialog resets it before each showing.
   */
  public int pritisnjenGumb = -1;

  /**
   * TipIzpisa, RekapitulacijeDANE and IzpisOznakPostavke have no control in this dialog.
   * napolniDialog stores them here so that getVsebinoDialoga can return them unchanged.
   */
  private String razsirjeno, rekapitulacija, izpisiOznako;

  GanttProject oce;
  private NorvarexGradbenaKnjigaPodatkiIzvajalcaPanel gKIzvajalecPanel1;
  private NorvarexGradbenaKnjigaPodatkiNarocnikPanel gKNarocnikPanel1;
  private NorvarexGradbenaKnjigaPodatkiOstaloPanel gKOstaloPanel1;
  private JPanel ostaloPanel;
  JTextField DDVTF;
  JCheckBox invDDVCB;
  JComboBox obrCombo;


  /**
   * super(oce, true) makes the dialog modal, which lets prikaziDialog block. initComponents must
   * run before napolniDialog because the fields that napolniDialog fills are created there.
   */
  public NorvarexGradbenaKnjigaZacetneNastavitveDialog(GanttProject oce) {
    super(oce, true);

    this.oce = oce;

    initComponents();

    Orodja.setWindowCenterPosition(this, 560, 575);

    setTitle(GanttLanguage.getInstance().getText("norvarex.gradbenaknjiga.zacetne.title"));

    napolniDialog(oce);
  }

  /**
   * Copies the saved options into a GKParams and passes it to the public napolniDialog, so one
   * filling routine serves both option values and caller-supplied parameters.
   */
  private void napolniDialog(GanttProject oce) {
    GanttOptions options = oce.getOptions();

    GKParams vsebina = new GKParams();
    vsebina.setParam("PodjetjeKratko", options.getGkPodjetjeKratko());
    vsebina.setParam("VodjaDel", options.getGkVodjaDel());
    vsebina.setParam("Sestavljalec", options.getGkSestavljalec());
    vsebina.setParam("PodjetjeRacun", options.getGkRacun());
    vsebina.setParam("PodjetjeBanka", options.getGkBanka());
    vsebina.setParam("ObracunanDDV", options.getGkDDV());
    vsebina.setParam("ObrnjenaDDV", options.getGkDDVInv());
    vsebina.setParam("ObracunSituacij", options.getObracunS());
    vsebina.setParam("LogoOLFilename", options.getGkLogoOLFilename());
    vsebina.setParam("LogoOLContent", options.getGkLogoOLContent());
    vsebina.setParam("PrikazOznacbeNaOL", options.getGkNaOL());
    vsebina.setParam("PrikazImeDokNaOL", options.getGkImeDokNaOL());
    vsebina.setParam("PrikazImeDokNaOL", options.getGkImeDokNaOL());
    // Stored in the same string forms that getVsebinoDialoga returns: the number as text, and the
    // booleans as "1" or "0".
    vsebina.setParam("TipIzpisa", Integer.toString(options.getTipIzpisa()));
    vsebina.setParam("RekapitulacijeDANE",options.isRekapitulacijaDANE()?"1":"0");
    vsebina.setParam("IzpisOznakPostavke",options.isIzpisujOznakoPostavke()?"1":"0");

    // pri zaklenjenem podizvajalcu se oznaka objekta in logotip vzameta iz projekta
    if (oce.prjInfos.isPodizvajalecLock) {
      vsebina.setParam("LockedPodizvajalec","1");
      vsebina.setParam("PrikazOznacbeNaOL","1");
      vsebina.setParam("OznakaObjekta",oce.prjInfos.oznacbaObjekta);
      // An empty file name makes napolniDialog rebuild the logo from LogoOLContent, the project's
      // copy, instead of loading a file.
      vsebina.setParam("LogoOLFilename","");
      vsebina.setParam("LogoOLContent",oce.prjInfos.logoOL);
    }


    napolniDialog(vsebina);
  }



  /**
   * Prikaže dijalog
   *
   * @return - integer, ki govori, ali so bile spremembe sprejete
   */
  public int prikaziDialog() {

    // zaklenjen podizvajalec ne more spreminjati logotipa in oznake objekta
    if (oce.prjInfos.isPodizvajalecLock) {
      gKIzvajalecPanel1.disableLogoOLButton();
      gKOstaloPanel1.disableOznacba();
    }

    // The reset means a window closed without pressing a button reports -1 rather than a code left
    // from an earlier showing. On this modal dialog, setVisible(true) returns only after
    // okPritisnjen, prekliciPritisnjen or closing the window hides it.
    pritisnjenGumb = -1;
    setVisible(true);


    return pritisnjenGumb;
  }

  /**
   * Vstavi parametre v dialog.
   *
   * @param vsebina
   */
  public void napolniDialog(GKParams vsebina) {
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

    // Setting the text already fires the document listener, but that happens before invDDVCB is
    // loaded. The explicit checkVsebinaDDVInv after setSelected is what clears a stored "1" for a
    // non-zero rate. For example, DDV "22" with ObrnjenaDDV "1" ends unchecked and disabled.
    DDVTF.setText(vsebina.getParam("ObracunanDDV"));
    invDDVCB.setSelected(!vsebina.getParam("ObrnjenaDDV").equals("0"));
    checkVsebinaDDVInv();
    // 0, 1 and 2 select the three entries in the order initComponents adds them.
    obrCombo.setSelectedIndex(Integer.parseInt(vsebina.getParam("ObracunSituacij")));


    // A non-empty file name takes precedence and the image is loaded from that file. Otherwise the
    // logo is rebuilt from its text form in LogoOLContent.
    String logoOLFilename = vsebina.getParam("LogoOLFilename");
    if (logoOLFilename!=null && !logoOLFilename.isEmpty()) {
      File logoOLSlikaFile = new File(logoOLFilename);
      gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.setSlika(logoOLSlikaFile);
    }
    else {
      BufferedImage slika = ImageTools.getImageFromTXT(vsebina.getParam("LogoOLContent"));
      gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.setImage(slika);
    }

    gKOstaloPanel1.naOLCB.setSelected(!vsebina.getParam("PrikazOznacbeNaOL").equals("0"));
    gKOstaloPanel1.imeCBnaOL.setSelected(!vsebina.getParam("PrikazImeDokNaOL").equals("0"));

    razsirjeno = vsebina.getParam("TipIzpisa");
    rekapitulacija = vsebina.getParam("RekapitulacijeDANE");
    izpisiOznako = vsebina.getParam("IzpisOznakPostavke");
    
  }

  /**
   * Vrne Vsebino polj iz dialoga
   *
   * @return Params: vsebina nastavitev iz dialoga
   */
  public GKParams getVsebinoDialoga() {
    GKParams vsebina = new GKParams();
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
    vsebina.setParam("ObrnjenaDDV", invDDVCB.isSelected()?"1":"0");
    // Stored as the selected index, 0 to 2 in entry order.
    vsebina.setParam("ObracunSituacij", Integer.toString(obrCombo.getSelectedIndex()));

    String logoFilename = gKIzvajalecPanel1.dodajanjeSlikeDialog.getSlika();
    String slika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjeSlikeDialog.getImage());
    if (slika!=null && !slika.isEmpty()) {
      logoFilename = "";
    }

    String headerOLFilename = gKIzvajalecPanel1.dodajanjeSlikeHeaderOLDialog.getSlika();
    String headerOLSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjeSlikeHeaderOLDialog.getImage());
    if (headerOLSlika!=null && !headerOLSlika.isEmpty()) {
      headerOLFilename = "";
    }

    // Whenever the image converts to non-empty text, the file name is cleared, so the logo is
    // saved as content. For example, a logo picked from a file comes back with LogoOLFilename ""
    // plus its text form, and napolniDialog later rebuilds it from that text.
    String logoOLFilename = gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.getSlika();
    String logoOLSlika = ImageTools.getImageAsTXT(gKIzvajalecPanel1.dodajanjeSlikeLogoOLDialog.getImage());
    if (logoOLSlika!=null && !logoOLSlika.isEmpty()) {
      logoOLFilename = "";
    }

    vsebina.setParam("LogoOLFilename", logoOLFilename);
    vsebina.setParam("LogoOLContent", logoOLSlika);

    vsebina.setParam("PrikazOznacbeNaOL", gKOstaloPanel1.naOLCB.isSelected()?"1":"0");
    vsebina.setParam("PrikazImeDokNaOL", gKOstaloPanel1.imeCBnaOL.isSelected()?"1":"0");
    vsebina.setParam("TipIzpisa", razsirjeno);
    vsebina.setParam("RekapitulacijeDANE", rekapitulacija);
    vsebina.setParam("IzpisOznakPostavke", izpisiOznako);

    return vsebina;
  }




  /**
   * Enables invDDVCB only when the DDV text is non-empty and consists only of dots, commas and
   * zeros, that is, a zero rate. "0", "0,00" and "0.0" enable it; "" and "9,5" do not. Disabling
   * also unchecks the box, so typing a non-zero rate clears it.
   */
  void checkVsebinaDDVInv() {
    invDDVCB.setEnabled( !DDVTF.getText().equals("") && DDVTF.getText().replaceAll("[.,0]", "").equals(""));
    if (!invDDVCB.isEnabled()) invDDVCB.setSelected(false);
  }


  /**
   * Commas become dots so that a decimal comma is accepted: "9,5" parses as 9.5. Only parseability
   * is checked and the value is discarded. Empty or non-numeric text shows a message, returns
   * focus to the field and leaves the dialog open with pritisnjenGumb unchanged.
   */
  void okPritisnjen() {
    // preveri DDV
    boolean ok = false;
    try {
      String text = DDVTF.getText();
      text = text.replaceAll(",", ".");

      Double.parseDouble(text);

      ok = true;
    }
    catch (Exception e) {
    }

    if (!ok) {
      JenDlg.Obvestilo("Vnešena vrednost DDV ni pravilna");
      DDVTF.requestFocus();
      return;
    }


    pritisnjenGumb = 0;
    setVisible(false);
  }

  void prekliciPritisnjen() {
    // Hides the dialog with code 1 without validating or resetting any field.
    pritisnjenGumb = 1;
    setVisible(false);
  }

  /**
   * Lays out a two-column grid. Column 0 holds the vertical captions and column 1 holds the three
   * data panels in rows 0 to 2, the DDV and billing row in row 3, and the buttons in row 5.
   */
  private void initComponents() {

    gKIzvajalecPanel1 = new NorvarexGradbenaKnjigaPodatkiIzvajalcaPanel();
    gKNarocnikPanel1 = new NorvarexGradbenaKnjigaPodatkiNarocnikPanel();
    gKOstaloPanel1 = new NorvarexGradbenaKnjigaPodatkiOstaloPanel();

    ostaloPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    ostaloPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
    JLabel DDVLabel = new JLabel(GanttLanguage.getInstance().getText("norvarex.stopnja.ddv"));
    DDVTF = new JTextField(10);
    // All three document events re-run checkVsebinaDDVInv, so invDDVCB follows every insertion or
    // removal in the field, including a paste or a setText.
    DDVTF.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void removeUpdate(DocumentEvent e) {
        checkVsebinaDDVInv();
      }
      @Override
      public void insertUpdate(DocumentEvent e) {
        checkVsebinaDDVInv();
      }
      @Override
      public void changedUpdate(DocumentEvent e) {
        checkVsebinaDDVInv();
      }
    });
    invDDVCB = new JCheckBox(GanttLanguage.getInstance().getText("norvarex.stopnja.obrnjena"));
    ostaloPanel.add(DDVLabel);
    ostaloPanel.add(DDVTF);
    ostaloPanel.add(invDDVCB);
    JLabel napisObr = new JLabel(GanttLanguage.getInstance().getText("norvarex.settings.obracuntitle"));
    // Entry order fixes the index stored as ObracunSituacij, so reordering these lines changes
    // what saved values mean.
    Vector<String> obrCont = new Vector<>();
    obrCont.add(GanttLanguage.getInstance().getText("norvarex.settings.obrMesecno"));
    obrCont.add(GanttLanguage.getInstance().getText("norvarex.settings.obrStirinajstdnevno"));
    obrCont.add(GanttLanguage.getInstance().getText("norvarex.settings.obrTedensko"));
    obrCombo = new JComboBox(obrCont);
    ostaloPanel.add(napisObr);
    ostaloPanel.add(obrCombo);

    // The <br> between letters stacks each caption vertically beside its panel.
    JLabel napis1 = new JLabel("<html><p align=center>I<br>Z<br>V<br>A<br>J<br>A<br>L<br>E<br>C</p></html>");
    napis1.setForeground(new Color(102, 153, 255));
    JLabel napis2 = new JLabel("<html><p align=center>I<br>N<br>V<br>E<br>S<br>T<br>I<br>T<br>O<br>R</p></html>");
    napis2.setForeground(new Color(102, 153, 255));
    JLabel napis3 = new JLabel("<html><p align=center>O<br>B<br>J<br>E<br>K<br>T</p></html>");
    napis3.setForeground(new Color(102, 153, 255));

    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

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
    gridBagConstraints.weightx = 1.0;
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
    gridBagConstraints.weightx = 1.0;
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
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(gKOstaloPanel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(ostaloPanel, gridBagConstraints);



    JPanel gumbiPanel = new JPanel();
    JButton okGumb = new JButton(GanttLanguage.getInstance().getText("ok"));
    // OK goes through validation in okPritisnjen, while Cancel hides the dialog directly.
    okGumb.addActionListener(new ActionListener() {
        @Override
      public void actionPerformed(ActionEvent arg0) {
        okPritisnjen();
      }
    });
    JButton prekliciGumb = new JButton(GanttLanguage.getInstance().getText("cancel"));
    prekliciGumb.addActionListener(new ActionListener() {
        @Override
      public void actionPerformed(ActionEvent e) {
        prekliciPritisnjen();
      }
    });
    gumbiPanel.add(okGumb);
    gumbiPanel.add(prekliciGumb);

    // An empty panel with weighty 1 in row 4 takes all spare height, keeping the panels at the top
    // and the buttons at the bottom.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.weighty = 1.0;
    add(new JPanel(), gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(gumbiPanel, gridBagConstraints);
  }


}
