/*
 * Renders one ObracunskaPostavka as a printable form. It has a grid of header fields on top, a
 * sheet area that shows one of several pre-built GKObracuniPanel pages of monthly records, and the
 * SESTAVIL, INVESTITOR and IZVAJALEC boxes below, all placed at absolute positions taken from a
 * GKPPMetrics object. setObracunskaPostavka picks the postavka, and prikaziPostavko fills the
 * fields and calls ustvariObracunskeListe, which walks the records with the shared cursor curPos
 * and starts a new page through checkForPanelSwitch whenever rows no longer fit; prikaziPodstran
 * then mounts the chosen page. Per-month buttons go through akcija to editors that change a
 * record, mark the book changed and rebuild the pages. Field edits flow back through
 * shraniPostavko and a document listener on the name fields, which the izPrograma flag mutes while
 * code fills those fields.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.cheffo.jeplite.JEP;
import org.json.JSONObject;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.DnevnikPaket;
import si.norvarex.entity.Element;
import si.norvarex.entity.Paketek;
import si.norvarex.entity.PodatkiSlike;
import si.norvarex.obracun.ObracunDraleTor;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.obracun.view.PodatkiDnevnikaDialog;
import si.norvarex.sekvoja.RacunskoPolje;
import si.norvarex.sekvoja.Sekvoja;
import si.norvarex.sekvoja.SekvojaParameters;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PanelToPrint;
import si.norvarex.view.DodajanjeSlikeDialog;
import si.norvarex.view.OKCancelDialog;
import si.norvarex.view.POdatkiOSlikiPanel;
import si.norvarex.view.PasteDialog;
import si.norvarex.view.VerticalLabelUI;

/**
 * Most containers here use null layout, so every component's bounds are set in code; moving or
 * resizing a box means changing its rectangle in GKPPMetrics, not a layout manager. lostOwnership
 * is required by ClipboardOwner and does nothing.
 */
public class GKPostavkaPanel extends JPanel implements ClipboardOwner {

    /**
     * In shortened mode the description keeps twice this many leading characters and this many
     * trailing ones (100 and 50). It is shown on sheets after the first when
     * GradbenaKnjigaGlobal.krajsajOpis is set.
     */
    private static final int STEVILO_ZNAKOV_SKRAJSAN_OPIS = 50;
    /**
     * Together with the next constant, these are the start and end counts passed to
     * Orodja.skrajsajNizSredina for the full description in imeTA: 1000 leading and 200 trailing
     * characters.
     */
    private static final int STEVILO_ZNAKOV_ZACETEK_OPISA = 1000;
    private static final int STEVILO_ZNAKOV_KONEC_OPISA = 200;
    /**
     * Upper bound on the length of an edited image's text form from ImageTools.getImageAsTXT.
     * urediSliko refuses larger images and leaves the entry's old image in place.
     */
    private static final int MAX_IMAGE_SIZE = 50000;
    /**
     * Layout metrics that almost every bound, font and spacing comes from. The object also carries
     * state: nastaviPolozajPanelov recomputes its olPanelVisina, and xRazmik is changed briefly
     * while the month buttons are placed.
     */
    public GKPPMetrics gkppm;
    /**
     * The postavka shown; null makes prikaziPostavko show a blank sheet. Edits in the header
     * fields are copied back into it by shraniPostavko.
     */
    public ObracunskaPostavka postavka = null;
    /**
     * Sheets built for the current postavka in page order; index 0 is sub-page 1. It is null after
     * every postavka change until ustvariObracunskeListe runs.
     */
    ArrayList<GKObracuniPanel> obracunskiListi;
    /**
     * Maps each month to the index of the sheet that holds its heading. It is filled during the
     * build so prikaziListMeseca can jump to a month.
     */
    HashMap<Mesec, Integer> listMeseca;
    /**
     * Controls that exist only for on-screen editing: every button from getGumbek, every check
     * icon and the headings of empty months. A new list is created on each rebuild.
     */
    public ArrayList<JComponent> neizpisneKontrole;
    /**
     * The month the sheets were last built for, where null means all months. An unchanged month
     * lets ustvariObracunskeListe skip the rebuild.
     */
    Mesec mesecObracunskihListov;
    public GKPanel knjiga = null;
    /**
     * Owner of the dialogs; IzracunDialog gets it as parent only when it is a Window.
     */
    DialogPovezovalnik oceForma = null;
    PanelToPrint myP2P = null;
    FontMetrics metricsNapisov = null;
    FontMetrics metricsGumbov = null;
    /**
     * Shared layout cursor inside the sheet being filled. addComp, newLine, izpisiDelniSkupaj and
     * the prikazi* methods all move it in place, so they must run in the order the rows should
     * appear.
     */
    public Point curPos = new Point();
    /**
     * trenutnaStran is the page number shown in the header and trenutniList is the 1-based
     * sub-page; prikaziNapisStranPodstran sets both.
     */
    int trenutnaStran = 1;
    int trenutniList = 1;
    /**
     * Height taken by the HeaderOL image. The grid, the sheet area and the signature boxes are
     * shifted or shrunk by this amount.
     */
    int ukradenaVisina = 0;
    DodajanjeSlikeDialog slikeDialog;
    POdatkiOSlikiPanel podatkiOSliki;
    BufferedImage headerOLImage;
    BufferedImage logoOLImage;
    public MesecniObracun trenutniMesecniObracun = null;
    /**
     * When true, the konzervator strip's height is taken from the sheet area and the signature
     * boxes move up by the same amount.
     */
    private boolean prikazujemKonservatorja = false;
    PasteDialog currentPasteDialog = null;
    PodatkiDnevnikaDialog currentPodatkiDnevnikaDialog = null;
    /**
     * Raised while code writes into the name fields, so the document listener does not copy those
     * values back into the postavka and the book parameters.
     */
    boolean izPrograma = false;
    /**
     * Hint popup placed next to the book's dnevnik button. getPDOblak creates it on first use.
     */
    JDialog pdOblak;
    /**
     * Row 0 belongs to the SESTAVIL box and row 1 to the IZVAJALEC box. Element 0 of each row is
     * the JLayeredPane itself; the rest are re-added to it by prikaziPodpis, which skips the null
     * entries.
     */
    JComponent[][] podpisneKomponente;

    /**
     * Uses GKPPMetricsNormal as the layout metrics.
     */
    public GKPostavkaPanel() {
        this(new GKPPMetricsNormal());
    }

    /**
     * initComponents must run before setGkppm, because positioning needs the components to exist.
     * The four signature-line fields are then replaced by fresh transparent, borderless fields.
     * The originals stay in their panes until prikaziPodpis clears the panes and adds the entries
     * of podpisneKomponente.
     */
    public GKPostavkaPanel(GKPPMetrics gkppm) {
        initComponents();
        setGkppm(gkppm);
        sestavilTF = new JTextField();
        sestavilTF.setOpaque(false);
        sestavilTF.setBorder(null);
        sestavilTF1 = new JTextField();
        sestavilTF1.setOpaque(false);
        sestavilTF1.setBorder(null);
        vodjaDelTF = new JTextField();
        vodjaDelTF.setOpaque(false);
        vodjaDelTF.setBorder(null);
        vodjaDelTF1 = new JTextField();
        vodjaDelTF1.setOpaque(false);
        vodjaDelTF1.setBorder(null);
        podpisneKomponente = new JComponent[2][];
        podpisneKomponente[0] = new JComponent[]{sestavilPanel, jLabel8, null, sestavilTF, jLabel25, sestavilTF1};
        podpisneKomponente[1] = new JComponent[]{izvajalecPanel, jLabel17, jLabel19, jLabel22, vodjaDelTF, vodjaDelTF1};
        predPostTF.setLineWrap(true);
        // Needs gkppm to be set, since both font metrics are taken from its fonts.
        setMetrics();
        neizpisneKontrole = new ArrayList<>();
        obracunskiListi = new ArrayList<>();
        listMeseca = new HashMap<>();
        mesecObracunskihListov = new Mesec(0, 0);
        postavka = null;
        // Runs again after setGkppm so that the replacement signature fields also get the content
        // font.
        setFont(gkppm.fontNapisi, gkppm.fontVsebina);
        slikeDialog = new DodajanjeSlikeDialog(null, JBundle.getBMsg("Mesecni_Obracun_DODAJ_SLIKO"));
        podatkiOSliki = new POdatkiOSlikiPanel();
        slikeDialog.dsp.setDodatniPanelContent(podatkiOSliki);
        slikeDialog.validate();
        // Any insert, removal or attribute change in any of the six name fields writes all of them
        // back at once.
        DocumentListener dl = new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                shraniSestavljalecInvestitorOdgovorni();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                shraniSestavljalecInvestitorOdgovorni();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                shraniSestavljalecInvestitorOdgovorni();
            }
        };
        sestavilTF.getDocument().addDocumentListener(dl);
        sestavilTF1.getDocument().addDocumentListener(dl);
        vodjaDelTF.getDocument().addDocumentListener(dl);
        vodjaDelTF1.getDocument().addDocumentListener(dl);
        nadzornikTF.getDocument().addDocumentListener(dl);
        nadzornikTF1.getDocument().addDocumentListener(dl);
    }

    /**
     * Re-lays out with a header height of 0. When a HeaderOL image is in use, setHeaderOL has to
     * run again to restore its offset. Fonts are then reapplied from the new metrics.
     */
    public final void setGkppm(GKPPMetrics gkppm) {
        this.gkppm = gkppm;
        nastaviPolozajPanelov(0);
        setFont(gkppm.fontNapisi, gkppm.fontVsebina);
    }

    /**
     * The preferred size reaches 20 px past jPanel1's right and bottom edges. With the initial
     * bounds (12, 81, 453, 717) that gives 485 × 818.
     */
    void setPostavkaPanelPreferredSize() {
        Rectangle r = jPanel1.getBounds();
        setPreferredSize(new Dimension((int) r.getX() + r.width + 20, (int) r.getY() + r.height + 20));
    }

    /**
     * Each two-part field is joined with " # ", so "A" and "B" give "A # B";
     * prikaziSestavljalecInVodjaDel splits on "#" and trims, so the text round-trips. The Nadzorni
     * value goes into the book parameters and is shared by the whole book, while sestavljalec and
     * vodjadel are stored on the postavka.
     */
    void shraniSestavljalecInvestitorOdgovorni() {
        // Does nothing while izPrograma is set or when no book is bound.
        if (!izPrograma && (knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
            String sest = sestavilTF.getText();
            if (!sestavilTF1.getText().isEmpty()) {
                sest += " # " + sestavilTF1.getText();
            }
            String defaultSestavljalec = knjiga.gradbenaKnjiga.getParams().getParam("Sestavljalec");
            // A value equal to the book default is cleared on the item, so the item falls back to
            // the default; the site manager below likewise.
            if (postavka != null) {
                postavka.sestavljalec = defaultSestavljalec.equals(sest) ? "" : sest;
            }
            String ndzr = nadzornikTF.getText();
            if (!nadzornikTF1.getText().isEmpty()) {
                ndzr += " # " + nadzornikTF1.getText();
            }
            knjiga.gradbenaKnjiga.getParams().setParam("Nadzorni", ndzr);
            String vodd = vodjaDelTF.getText();
            if (!vodjaDelTF1.getText().isEmpty()) {
                vodd += " # " + vodjaDelTF1.getText();
            }
            String defaultVodjaDel = knjiga.gradbenaKnjiga.getParams().getParam("VodjaDel");
            if (postavka != null) {
                postavka.vodjadel = defaultVodjaDel.equals(vodd) ? "" : vodd;
            }
        }
    }

    /**
     * Binds the book and takes its owner form. It also registers this panel with the dialog
     * returned by PasteDialog.getPasteDialog, which copyToCLPBRD and pasteFromCLPBRD then feed.
     */
    public void setKnjiga(GKPanel knjiga) {
        this.knjiga = knjiga;
        oceForma = knjiga.oceForma;
        currentPasteDialog = PasteDialog.getPasteDialog();
        currentPasteDialog.setGKPostavkaPanel(this, knjiga);
    }

    /**
     * Passes the current knjiga to the dnevnik dialog, so the dialog only gets a book if setKnjiga
     * has run first. showPodatkiDnevnikaDialog relies on the dialog created here.
     */
    public void setOkno(DialogPovezovalnik oce) {
        this.oceForma = oce;
        currentPodatkiDnevnikaDialog = PodatkiDnevnikaDialog.getPodatkiDnevnikaDialog(oceForma, 0);
        currentPodatkiDnevnikaDialog.setGKPostavkaPanel(this, knjiga);
    }

    void doParentFocus() {
        if (knjiga != null) {
            knjiga.doFocus();
        }
    }

    /**
     * The width is fixed at 450 scaled by gkppm.fac, and the height follows the image. The layout
     * is then shifted down by that height plus 5 px. For example, a 60 px image with fac 1 gives a
     * 450 × 60 icon and a 65 px offset. Null removes both the icon and the offset.
     */
    public void setHeaderOL(BufferedImage image) {
        headerOLImage = image;
        if (image != null) {
            int visinaSlike = (int) (image.getHeight() * gkppm.fac);
            int sirinaSlike = (int) (450 * gkppm.fac);
            nastaviPolozajPanelov(visinaSlike + 5);
            HeaderOLLabel.setSize(sirinaSlike, visinaSlike);
            HeaderOLLabel.setIcon(new ImageIcon(image.getScaledInstance(sirinaSlike, visinaSlike, 0)));
        } else {
            HeaderOLLabel.setIcon(null);
            nastaviPolozajPanelov(0);
        }
    }

    public BufferedImage getHeaderOL() {
        return headerOLImage;
    }

    /**
     * Null only clears the icon; logoOLImage keeps the last image, so getLogoOL still returns it.
     * The image is stretched to the logo box from the metrics, without keeping its aspect ratio.
     */
    public void setLogoOL(BufferedImage image) {
        if (image != null) {
            logoOLImage = image;
            logoOLLabel.setSize(gkppm.logoOLPanel.width, gkppm.logoOLPanel.height);
            logoOLLabel.setIcon(new ImageIcon(image.getScaledInstance(gkppm.logoOLPanel.width, gkppm.logoOLPanel.height, 0)));
        } else {
            logoOLLabel.setIcon(null);
        }
    }

    public BufferedImage getLogoOL() {
        return logoOLImage;
    }

    /**
     * The base position comes from the metrics, not from the current location. Repeated calls with
     * the same offset therefore do not add up.
     */
    private void premakniGorDol(JPanel panel, int osnovniTop, int koliko) {
        Point p = panel.getLocation();
        panel.setLocation(p.x, osnovniTop + koliko);
    }

    /**
     * The height is the base plus the change, and the width is kept. As with premakniGorDol,
     * repeated calls do not add up.
     */
    private void spremeniVisino(JComponent komu, int osnovnaVisina, int zaKoliko) {
        Dimension nD = komu.getSize();
        komu.setSize(nD.width, osnovnaVisina + zaKoliko);
    }

    /**
     * Estimates the description height. It wraps imeTA's text with LineBreakMeasurer at the area's
     * inner width and adds one font line per layout. It then adds (newline count / 2 + 1) more
     * full lines and clamps the result to [osnovnaVisinaOpisa, maxVisinaOpisa]. Example: 3 layouts
     * of 12 px, a top inset of 0 and 2 newlines give 36 + 2 × 12 = 60 before clamping.
     */
    private int getTrenutnaVisinaOpisa() {
        FontMetrics fm = imeTA.getFontMetrics(imeTA.getFont());
        Graphics2D g2D = (Graphics2D) imeTA.getGraphics();
        FontRenderContext frc = new FontRenderContext(null, false, false);
        String tekst = imeTA.getText();
        // addAttribute needs a non-empty range and would throw on an empty string, so a single
        // space is measured instead.
        if ((tekst == null) || tekst.equals("")) {
            tekst = " ";
        }
        AttributedString aStr = new AttributedString(tekst);
        aStr.addAttribute(TextAttribute.FONT, imeTA.getFont(), 0, tekst.length());
        AttributedCharacterIterator aci = aStr.getIterator();
        LineBreakMeasurer lbm = new LineBreakMeasurer(aci, frc);
        lbm.setPosition(aci.getBeginIndex());
        Insets insets = imeTA.getInsets();
        float wrappingWidth = imeTA.getSize().width - insets.left - insets.right;
        float y = insets.top;
        while (lbm.getPosition() < aci.getEndIndex()) {
            lbm.nextLayout(wrappingWidth);
            y += (float) (fm.getAscent() + fm.getDescent() + fm.getLeading());
        }
        int numberOfNewlines = Orodja.countMatches(tekst, "\n") / 2 + 1;
        int trenutnaVisinaOpisa = (int) y + numberOfNewlines * fm.getHeight();
        if (trenutnaVisinaOpisa < gkppm.osnovnaVisinaOpisa) {
            return gkppm.osnovnaVisinaOpisa;
        }
        if (trenutnaVisinaOpisa > gkppm.maxVisinaOpisa) {
            return gkppm.maxVisinaOpisa;
        }
        return trenutnaVisinaOpisa;
    }

    private void premakni(JComponent comp, int noviY) {
        Rectangle r = comp.getBounds();
        r.y = noviY;
        comp.setBounds(r);
    }

    /**
     * Applies the rectangles from the metrics, moving the title block and grid down by
     * visinaLogotipa and taking the same height off jPanel1 and off olPanelVisina. Sheet builds
     * read olPanelVisina, so this must run before ustvariObracunskeListe whenever the header
     * height changes.
     */
    public void nastaviPolozajPanelov(int visinaLogotipa) {
        ukradenaVisina = visinaLogotipa;
        gkppm.olPanelVisina = gkppm.olPanel.height - ukradenaVisina;
        // The vertical side label is raised by the konzervator strip's height when that strip is
        // shown.
        premakni(norvarexLabel, gkppm.norvarexLabelTop - (prikazujemKonservatorja ? gkppm.konsPanel.height : 0));
        premakni(titleLabel, gkppm.label1TopOrig + visinaLogotipa);
        premakni(logoOLPanel, gkppm.logoOLPanelTop + visinaLogotipa);
        premakni(jLabel9, gkppm.label9TopOrig + visinaLogotipa);
        premakni(dolgoImeObjektaL, gkppm.dolgoImeTopOrig + visinaLogotipa);
        premakni(imeDokumentaL, gkppm.imeDokTopOrig + visinaLogotipa);
        Rectangle r = jPanel1.getBounds();
        r.y = gkppm.jPanel1.y + visinaLogotipa;
        r.width = gkppm.jPanel1.width;
        r.height = gkppm.jPanel1.height - ukradenaVisina;
        jPanel1.setBounds(r);
        r = imeTA.getBounds();
        r.width = gkppm.imeTASirina;
        imeTA.setBounds(r);
        logoOLPanel.setBounds(gkppm.logoOLPanel.x, gkppm.logoOLPanel.y + ukradenaVisina, gkppm.logoOLPanel.width, gkppm.logoOLPanel.height);
        titleLabel.setBounds(gkppm.titleLabel.x, gkppm.titleLabel.y + ukradenaVisina + 3, gkppm.titleLabel.width, gkppm.titleLabel.height);
        jLabel9.setBounds(gkppm.jLabel9.x, gkppm.jLabel9.y + ukradenaVisina + 3, gkppm.jLabel9.width, gkppm.jLabel9.height);
        dolgoImeObjektaL.setBounds(gkppm.dolgoImeObjektaL);
        imeDokumentaL.setBounds(gkppm.imeDokumentaL);
        jPanel3.setBounds(gkppm.jPanel3);
        jPanel4.setBounds(gkppm.jPanel4);
        jPanel2.setBounds(gkppm.jPanel2);
        jPanel00.setBounds(gkppm.jPanel00);
        jPanel6.setBounds(gkppm.jPanel6);
        jPanel7.setBounds(gkppm.jPanel7);
        jPanel13.setBounds(gkppm.jPanel13);
        jPanel14.setBounds(gkppm.jPanel14);
        jPanel10.setBounds(gkppm.jPanel10);
        jPanel9.setBounds(gkppm.jPanel9);
        jPanel21.setBounds(gkppm.jPanel21);
        jPanel22.setBounds(gkppm.jPanel22);
        jPanel23.setBounds(gkppm.jPanel23);
        jPanel8.setBounds(gkppm.jPanel8);
        jPanel11.setBounds(gkppm.jPanel11);
        jPanel12.setBounds(gkppm.jPanel12);
        // The konzervator strip sits 5 px below jPanel1 and is 30 px high, scaled by fac.
        konzervatorPanel.setBounds(jPanel1.getX() + 5, jPanel1.getY() + jPanel1.getHeight() + 5, jPanel1.getWidth() - 5, (int) (30 * gkppm.fac));
        konzervatorL1.setBounds(gkppm.konsO1);
        konzervatorL2.setBounds(gkppm.konsO2);
        konzervatorL3.setBounds(gkppm.konsO3);
        konzervatorTF.setBounds(gkppm.konsOF);
        Dimension oceS = jPanel3.getSize();
        Dimension jazS = jLabel2.getSize();
        jLabel2.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel4.getSize();
        jazS = jLabel3.getSize();
        jLabel3.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel2.getSize();
        jazS = jLabel4.getSize();
        jLabel4.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel00.getSize();
        jazS = jLabel5.getSize();
        jLabel5.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel7.getSize();
        jazS = jLabel10.getSize();
        jLabel10.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel13.getSize();
        jazS = jLabel13.getSize();
        // These two labels share their row with a field, so they get 80 % of the box width instead
        // of the box width minus 10.
        jLabel13.setSize((int) (0.8 * oceS.width), jazS.height);
        oceS = jPanel14.getSize();
        jazS = jLabel14.getSize();
        jLabel14.setSize((int) (0.8 * oceS.width), jazS.height);
        oceS = jPanel21.getSize();
        jazS = jLabel6.getSize();
        jLabel6.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel22.getSize();
        jazS = jLabel15.getSize();
        jLabel15.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel23.getSize();
        jazS = jLabel7.getSize();
        jLabel7.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel10.getSize();
        jazS = jLabel11.getSize();
        jLabel11.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel9.getSize();
        jazS = jLabel12.getSize();
        jLabel12.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel8.getSize();
        jazS = emTF.getSize();
        emTF.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel11.getSize();
        jazS = kolicinaTF.getSize();
        kolicinaTF.setSize(oceS.width - 10, jazS.height);
        oceS = jPanel12.getSize();
        jazS = cenaEMTF.getSize();
        cenaEMTF.setSize(oceS.width - 10, jazS.height);
        olPanel.setBounds(gkppm.olPanel);
        panelO1.setBounds(gkppm.jPanelO1);
        panelO2.setBounds(gkppm.jPanelO2);
        panelO3.setBounds(gkppm.jPanelO3);
        // The signature boxes move up by the header height, so they stay at the bottom of jPanel1,
        // which lost the same height.
        sestavilPanel.setBounds(gkppm.sestPanel.x, gkppm.sestPanel.y - ukradenaVisina, gkppm.sestPanel.width, gkppm.sestPanel.height);
        investitorPanel.setBounds(gkppm.invPanel.x, gkppm.invPanel.y - ukradenaVisina, gkppm.invPanel.width, gkppm.invPanel.height);
        izvajalecPanel.setBounds(gkppm.izvPanel.x, gkppm.izvPanel.y - ukradenaVisina, gkppm.izvPanel.width, gkppm.izvPanel.height);
        jLabel2.setBounds(gkppm.jLabel2);
        jLabel3.setBounds(gkppm.jLabel3);
        jLabel4.setBounds(gkppm.jLabel4);
        jLabel5.setBounds(gkppm.jLabel5);
        jLabel6.setBounds(gkppm.jLabel6);
        jLabel15.setBounds(gkppm.jLabel15);
        jLabel7.setBounds(gkppm.jLabel7);
        jLabel10.setBounds(gkppm.jLabel10);
        jLabel13.setBounds(gkppm.jLabel13);
        jLabel14.setBounds(gkppm.jLabel14);
        jLabel11.setBounds(gkppm.jLabel11);
        jLabel12.setBounds(gkppm.jLabel12);
        objektTF.setBounds(gkppm.objektTF);
        obrNacrtTF.setBounds(gkppm.obrNacrtTF);
        prilogaTF.setBounds(gkppm.prilogaTF);
        imeTA.setBounds(gkppm.imeTA);
        predPostTF.setBounds(gkppm.predPostTF);
        strMestoTF.setBounds(gkppm.strMestoTF);
        obrKolTF.setBounds(gkppm.obrKolTF);
        emTF.setBounds(gkppm.emTF);
        kolicinaTF.setBounds(gkppm.kolicinaTF);
        cenaEMTF.setBounds(gkppm.cenaEMTF);
        jLabel8.setBounds(gkppm.jLabel8);
        sestavilTF.setBounds(gkppm.sestavilTF);
        jLabel25.setBounds(gkppm.jLabel25);
        sestavilTF1.setBounds(gkppm.sestavilTF1);
        jLabel16.setBounds(gkppm.jLabel16);
        jLabel18.setBounds(gkppm.jLabel18);
        nadzornikTF.setBounds(gkppm.nadzornikTF);
        jLabel24.setBounds(gkppm.jLabel24);
        nadzornikTF1.setBounds(gkppm.nadzornikTF1);
        jLabel17.setBounds(gkppm.jLabel17);
        jLabel19.setBounds(gkppm.jLabel19);
        vodjaDelTF.setBounds(gkppm.vodjaDelTF);
        jLabel22.setBounds(gkppm.jLabel22);
        vodjaDelTF1.setBounds(gkppm.vodjaDelTF1);
        // Recomputed from jPanel1's new bounds.
        setPostavkaPanelPreferredSize();
    }

    /**
     * delta is how much taller the description is than its base height. Boxes under the
     * description row move down by delta, and the description box, its text area and jPanel4 and
     * jPanel13 grow by delta. The sheet area moves down by delta and shrinks by delta plus the
     * konzervator height, so its bottom edge stays put. Example: base 51 and measured 75 give
     * delta 24, so olPanel starts 24 px lower and is 24 px shorter.
     */
    private void nastaviPolozajPanelovGledeNaVisinoOpisa() {
        int trenutnaVisinaOpisa = getTrenutnaVisinaOpisa();
        int delta = trenutnaVisinaOpisa - gkppm.osnovnaVisinaOpisa;
        premakniGorDol(jPanel6, gkppm.jPanel6.y, delta);
        premakniGorDol(jPanel2, gkppm.jPanel2.y, delta);
        premakniGorDol(jPanel9, gkppm.jPanel9.y, delta);
        premakniGorDol(jPanel10, gkppm.jPanel10.y, delta);
        premakniGorDol(jPanel14, gkppm.jPanel14.y, delta);
        spremeniVisino(jPanel00, gkppm.jPanel00.height, delta);
        spremeniVisino(imeTA, gkppm.imeTAVisina, delta);
        premakniGorDol(olPanel, gkppm.olPanel.y, delta);
        spremeniVisino(jPanel4, gkppm.jPanel4.height, delta);
        spremeniVisino(jPanel13, gkppm.jPanel13.height, delta);
        int konzH = prikazujemKonservatorja ? gkppm.konsPanel.height : 0;
        // jPanel1 loses the header height and the konzervator height, which makes room for the
        // strip placed below it.
        spremeniVisino(jPanel1, gkppm.jPanel1.height, -ukradenaVisina - konzH);
        spremeniVisino(olPanel, gkppm.olPanelVisina, -delta - konzH);
        spremeniVisino(panelO1, gkppm.olPanelVisina, -delta - konzH);
        spremeniVisino(panelO2, gkppm.olPanelVisina, -delta - konzH);
        spremeniVisino(panelO3, gkppm.olPanelVisina, -delta - konzH);
        Point p = sestavilPanel.getLocation();
        sestavilPanel.setLocation(p.x, gkppm.sestPanel.y - konzH - ukradenaVisina);
        p = investitorPanel.getLocation();
        investitorPanel.setLocation(p.x, gkppm.invPanel.y - konzH - ukradenaVisina);
        p = izvajalecPanel.getLocation();
        izvajalecPanel.setLocation(p.x, gkppm.izvPanel.y - konzH - ukradenaVisina);
        Rectangle iP = jPanel1.getBounds();
        p = konzervatorPanel.getLocation();
        // The konzervator strip goes yRazmik below jPanel1's new bottom edge.
        konzervatorPanel.setLocation(p.x, gkppm.yRazmik + iP.y + iP.height);
    }

    /**
     * Captions get napisiFont, while entry fields and value labels get vsebinaFont. predPostTF and
     * jLabel18 are one point smaller, so 10 becomes 9.
     */
    public void setFont(Font napisiFont, Font vsebinaFont) {
        float vsebinaSize = vsebinaFont.getSize();
        float napisiSize = napisiFont.getSize();
        objektTF.setFont(vsebinaFont);
        obrNacrtTF.setFont(vsebinaFont);
        prilogaTF.setFont(vsebinaFont);
        imeTA.setFont(vsebinaFont);
        emTF.setFont(vsebinaFont);
        kolicinaTF.setFont(vsebinaFont);
        cenaEMTF.setFont(vsebinaFont);
        predPostTF.setFont(vsebinaFont.deriveFont(vsebinaSize - 1));
        strMestoTF.setFont(vsebinaFont);
        obrKolTF.setFont(vsebinaFont);
        sestavilTF.setFont(vsebinaFont);
        sestavilTF1.setFont(vsebinaFont);
        vodjaDelTF.setFont(vsebinaFont);
        vodjaDelTF1.setFont(vsebinaFont);
        nadzornikTF.setFont(vsebinaFont);
        nadzornikTF1.setFont(vsebinaFont);
        konzervatorTF.setFont(vsebinaFont);
        dolgoImeObjektaL.setFont(vsebinaFont);
        imeDokumentaL.setFont(vsebinaFont);
        titleLabel.setFont(napisiFont);
        jLabel9.setFont(napisiFont);
        jLabel2.setFont(napisiFont);
        jLabel3.setFont(napisiFont);
        jLabel4.setFont(napisiFont);
        jLabel5.setFont(napisiFont);
        jLabel6.setFont(napisiFont);
        jLabel7.setFont(napisiFont);
        jLabel8.setFont(napisiFont);
        konzervatorL1.setFont(napisiFont);
        konzervatorL2.setFont(napisiFont);
        konzervatorL3.setFont(napisiFont);
        jLabel10.setFont(napisiFont);
        jLabel11.setFont(napisiFont);
        jLabel12.setFont(napisiFont);
        jLabel13.setFont(napisiFont);
        jLabel14.setFont(napisiFont);
        jLabel15.setFont(napisiFont);
        jLabel16.setFont(napisiFont);
        jLabel17.setFont(napisiFont);
        jLabel18.setFont(napisiFont.deriveFont(napisiSize - 1));
        jLabel19.setFont(napisiFont);
    }

    /**
     * Writes a static flag shared by every panel. It takes effect on the next sheet build and the
     * next sheet change.
     */
    public void setKrajsajOpis(boolean krajsajOpis) {
        GradbenaKnjigaGlobal.krajsajOpis = krajsajOpis;
    }

    /**
     * Selecting the same postavka again returns at once. Switching to another non-null postavka
     * first saves the current one, while this.postavka still points to it; passing null skips the
     * save. Clearing the cached sheets forces the next prikaziPostavko to rebuild, and the first
     * monthly record becomes the current one.
     */
    public void setObracunskaPostavka(ObracunskaPostavka postavka) {
        if (postavka != null) {
            if (postavka == this.postavka) {
                return;
            }
            shraniPostavko();
        }
        this.postavka = postavka;
        obracunskiListi = null;
        listMeseca = null;
        mesecObracunskihListov = null;
        trenutniMesecniObracun = null;
        if ((postavka != null) && (postavka.mesecniObracuni != null) && (postavka.mesecniObracuni.size() > 0)) {
            trenutniMesecniObracun = postavka.mesecniObracuni.get(0);
        }
    }

    /**
     * Font metrics come from a throwaway label. metricsNapisov, from the content font, sets every
     * row height and text width on the sheets, and metricsGumbov sets the button sizes. This runs
     * again on every rebuild, so font changes take effect.
     */
    private void setMetrics() {
        JLabel napis = new JLabel("Test");
        napis.setFont(gkppm.fontVsebina);
        metricsNapisov = napis.getFontMetrics(napis.getFont());
        napis.setFont(gkppm.fontGumbki);
        metricsGumbov = napis.getFontMetrics(napis.getFont());
    }

    /**
     * In simple mode the clipboard is replaced by the current record; otherwise the record is
     * appended. The paste dialog is then refreshed with the whole clipboard list.
     */
    void copyToCLPBRD() {
        if (trenutniMesecniObracun == null) {
            return;
        }
        boolean simpleClipboard = true;
        if (knjiga != null) {
            simpleClipboard = knjiga.simpleClipboard;
        }
        if (simpleClipboard) {
            MesecniObracunClipboardTools.setMesecniObracunToClipboard(trenutniMesecniObracun);
        } else {
            MesecniObracunClipboardTools.addMesecniObracunToClipboard(trenutniMesecniObracun);
        }
        if (currentPasteDialog != null) {
            currentPasteDialog.setContent(MesecniObracunClipboardTools.getClipboardCOntents());
        }
    }

    /**
     * With a single entry, or in simple mode, the first entry is merged into the current record
     * through addMesecniObracun(mo), which appends its kolicine, odbitki, opomba and images, and
     * the book is marked changed. With several entries in list mode, the paste dialog opens so one
     * can be chosen.
     */
    void pasteFromCLPBRD() {
        if (trenutniMesecniObracun == null) {
            return;
        }
        boolean simpleClipboard = true;
        if (knjiga != null) {
            simpleClipboard = knjiga.simpleClipboard;
        }
        ArrayList<MesecniObracun> obracuni = MesecniObracunClipboardTools.getClipboardCOntents();
        if (obracuni.size() < 1) {
            return;
        }
        if (simpleClipboard || (obracuni.size() == 1)) {
            addMesecniObracun(obracuni.get(0).clone());
            knjiga.gradbenaKnjiga.setChanges(true);
        } else {
            // prikaži dialog z možnimi izbirami
            if (currentPasteDialog != null) {
                currentPasteDialog.setContent(obracuni);
                currentPasteDialog.setVisible(true);
            }
        }
    }

    /**
     * Replaces the current record's kolicine, odbitki and opomba with those of mo instead of
     * appending them. Afterwards both records hold the same slike list object. The record is then
     * marked manual, added to the postavka if its month is missing, and the view is rebuilt on
     * that month's sheet.
     */
    public void setMesecniObracun(MesecniObracun mo) {
        if (trenutniMesecniObracun == null) {
            return;
        }
        trenutniMesecniObracun.setRocno(true);
        trenutniMesecniObracun.setKolicine(mo.getKolicine());
        trenutniMesecniObracun.setOdbitki(mo.getOdbitki());
        trenutniMesecniObracun.setOpomba(mo.getOpomba());
        trenutniMesecniObracun.slike = mo.slike;
        preveriInDodajMOCeSeNeObstaja(trenutniMesecniObracun);
        prikaziPostavko(null, true);
        prikaziListMeseca(trenutniMesecniObracun.getMesec());
    }

    /**
     * Appends the part of mo selected by kaj: 0 kolicine, 1 odbitki, 2 opomba, 3 images, each
     * image cloned. Any other value appends nothing, but the record is still marked manual and the
     * sheets are rebuilt.
     */
    public void addMesecniObracun(MesecniObracun mo, int kaj) {
        if (trenutniMesecniObracun == null) {
            return;
        }
        switch (kaj) {
            case 0:
                trenutniMesecniObracun.addKolicine(mo.getKolicine());
                break;
            case 1:
                trenutniMesecniObracun.addOdbitke(mo.getOdbitki());
                break;
            case 2:
                trenutniMesecniObracun.addOpomba(mo.getOpomba());
                break;
            case 3:
                if (mo.slike != null) {
                    for (PodatkiSlike slika : mo.slike) {
                        trenutniMesecniObracun.addSlika(slika.clone());
                    }
                }
                break;
        }
        trenutniMesecniObracun.setRocno(true);
        preveriInDodajMOCeSeNeObstaja(trenutniMesecniObracun);
        prikaziPostavko(null, true);
        prikaziListMeseca(trenutniMesecniObracun.getMesec());
    }

    /**
     * Appends all four parts of mo to the current record; pasteFromCLPBRD uses it for a single
     * entry.
     */
    public void addMesecniObracun(MesecniObracun mo) {
        if (trenutniMesecniObracun == null) {
            return;
        }
        trenutniMesecniObracun.addKolicine(mo.getKolicine());
        trenutniMesecniObracun.addOdbitke(mo.getOdbitki());
        trenutniMesecniObracun.addOpomba(mo.getOpomba());
        if (mo.slike != null) {
            for (PodatkiSlike slika : mo.slike) {
                trenutniMesecniObracun.addSlika(slika.clone());
            }
        }
        trenutniMesecniObracun.setRocno(true);
        preveriInDodajMOCeSeNeObstaja(trenutniMesecniObracun);
        prikaziPostavko(null, true);
        prikaziListMeseca(trenutniMesecniObracun.getMesec());
    }

    /**
     * With no current record it returns Mesec(0, 0). prikaziPostavko turns such a month into null
     * (all months), because its year plus month is 0.
     */
    public Mesec getMesecTrenutnegaObracuna() {
        if (trenutniMesecniObracun == null) {
            return new Mesec(0, 0);
        }
        return trenutniMesecniObracun.getMesec();
    }

    public void akcija(int fTip) {
        akcija(fTip, this.trenutniMesecniObracun);
    }

    /**
     * Action codes: 0 and 1 open IzracunDialog, 2 edits the opomba, 3 toggles NL, 4 removes or
     * renames the month, 5 adds an image, 6 edits the delež, 7 copies and 8 pastes. 9 copies the
     * previous month's delež, and 100–199, 200–299 and 300–499 edit, remove or resize image (code
     * mod 100), so 203 removes image 3. The postavka is saved first so field edits survive the
     * rebuild; unknown codes return without refocusing the book.
     */
    public void akcija(int fTip, MesecniObracun mo) {
        if (mo == null) {
            return;
        }
        shraniPostavko();
        this.trenutniMesecniObracun = mo;
        if (fTip < 2) {
            // Passes the EM field, the amount done up to Mesec.PRIHODNOST and the planned amount
            // parsed from kolicina to the dialog.
            urediKolicineAliOdbitke(mo, fTip, postavka.EM, postavka.getKolicinaOpravljeno(Mesec.PRIHODNOST), CDouble.parseDouble(postavka.kolicina));
        } else if (fTip == 2) {
            urediOpombo(mo);
        } else if (fTip == 3) {
            urediNL(mo);
        } else if (fTip == 4) {
            odstraniMesec(mo);
        } else if (fTip == 5) {
            dodajSliko(mo);
        } else if (fTip == 6) {
            urediDelez(mo);
        } else if (fTip == 7) {
            copyToCLPBRD();
            if (knjiga != null) {
                knjiga.hideOrShowPasteButton();
            }
        } else if (fTip == 8) {
            pasteFromCLPBRD();
        } else if (fTip == 9) {
            predhodnji(mo);
        } else if ((fTip >= 100) && (fTip <= 199)) {
            urediSliko(mo, fTip % 100);
        } else if ((fTip >= 200) && (fTip <= 299)) {
            odstraniSliko(mo, fTip % 100);
        } else if ((fTip >= 300) && (fTip <= 499)) {
            spremeniVelikostSlike(mo, fTip);
        } else {
            return;
        }
        doParentFocus();
    }

    /**
     * The label depends on the code, and codes 7 and 8 get no text. The button is the text width
     * plus 10 wide and the font height plus 4 high, in the button font. Its action calls akcija
     * with the same code and record, and every button is added to neizpisneKontrole.
     */
    JButton getGumbek(MesecniObracun mo, int tip) {
        final int fTip = tip;
        String buttonText = "";
        if (tip == 0) {
            buttonText = JBundle.getBMsg("BUTTONTEXT_IZRACUN_KOLICIN");
        } else if (tip == 1) {
            buttonText = JBundle.getBMsg("BUTTONTEXT_IZRACUN_ODBITKOV");
        } else if (tip == 2) {
            buttonText = JBundle.getBMsg("BUTTONTEXT_IZRACUN_OPOMBA");
        } else if (tip == 3) {
            buttonText = "¶";
        } else if (tip == 4) {
            buttonText = "X";
        } else if (tip == 5) {
            buttonText = JBundle.getBMsg("BUTTONTEXT_IZRACUN_SLIKA");
        } else if (tip == 6) {
            buttonText = "%";
        } else if (tip == 9) {
            buttonText = "Predhodni";
        } else if ((tip >= 100) && (tip <= 199)) {
            buttonText = "Uredi";
        } else if ((tip >= 200) && (tip <= 299)) {
            buttonText = "Odstrani";
        } else if ((tip >= 300) && (tip <= 399)) {
            // The build passes 300 + i for a normal image, shown as "XXL", and 400 + i for an XXL
            // image, shown as "L". For example, XXL image 2 gets 402, and 402 mod 100 = 2 selects
            // it again in spremeniVelikostSlike.
            buttonText = "XXL";
        } else if ((tip >= 400) && (tip <= 499)) {
            buttonText = "L";
        }
        JButton gumbek = new JButton(buttonText);
        gumbek.setFont(gkppm.fontGumbki);
        // The NL button turns red when the record already has the NL flag set.
        if ((tip == 3) && (mo.isNL())) {
            gumbek.setForeground(Color.red);
        }
        gumbek.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                akcija(fTip, mo);
            }
        });
        gumbek.setMargin(new Insets(1, 1, 1, 1));
        gumbek.setSize(metricsGumbov.stringWidth(buttonText) + 10, metricsGumbov.getHeight() + 4);
        neizpisneKontrole.add(gumbek);
        return gumbek;
    }

    /**
     * This icon follows kolicine rows of a record that is not marked manual. Pressing it marks the
     * whole record manual, hides the icon and turns that row black. It does not mark the book
     * changed.
     */
    JLabel getKljukico(JLabel napis, MesecniObracun mo) {
        JLabel kljukica = new JLabel("");
        final JLabel fKljukica = kljukica;
        final MesecniObracun fMO = mo;
        final JLabel fNapis = napis;
        kljukica.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                fKljukica.setVisible(false);
                fMO.setRocno(true);
                fNapis.setForeground(Color.black);
            }
        });
        kljukica.setIcon(new ImageIcon(getClass().getResource("/slike/ana-equal.gif")));
        kljukica.setSize(16, 14);
        neizpisneKontrole.add(kljukica);
        return kljukica;
    }

    /**
     * Sized to one line of the content font. Callers that pass text containing <br> stretch the
     * height themselves.
     */
    public JLabel getNapis(String text) {
        JLabel napis = new JLabel(text);
        napis.setFont(gkppm.fontVsebina);
        napis.setSize(metricsNapisov.stringWidth(text), metricsNapisov.getHeight());
        return napis;
    }

    JLabel getNapisZaMesec(String text, MesecniObracun mo) {
        NapisZaMesec napis = new NapisZaMesec(text, mo, this);
        napis.setText(text);
        napis.setFont(gkppm.fontVsebina);
        napis.setSize(metricsNapisov.stringWidth(text), metricsNapisov.getHeight());
        return napis;
    }

    JComponent getCrta() {
        JSeparator jsp = new JSeparator(JSeparator.HORIZONTAL);
        return jsp;
    }

    /**
     * Places comp at pos, then moves pos.x past it plus xRazmik; y is unchanged.
     */
    public void addComp(Point pos, Container c, Component comp) {
        comp.setLocation(pos);
        c.add(comp);
        pos.x += comp.getWidth() + gkppm.xRazmik;
    }

    /**
     * Moves down one row (font height plus yRazmik) and returns x to the left inset.
     */
    public void newLine(Point pos, Insets ins) {
        pos.y += metricsNapisov.getHeight() + gkppm.yRazmik;
        pos.x = ins.left;
    }

    /**
     * Right-aligns comp inside c's right inset. It sets pos.x but keeps y and does not advance, so
     * a value in another column can share the same y.
     */
    void addCompRight(Point pos, Container c, Component comp, Insets ins) {
        pos.x = c.getWidth() - ins.right - comp.getWidth();
        comp.setLocation(pos);
        c.add(comp);
    }

    /**
     * The free space is p1's height minus y minus one line. When that is less than vrstice rows,
     * the sheet is closed: "Prenos na stran" and the running total go at its bottom, the sheet is
     * appended, and a new one of height olPanelVisina − delta2 starts with "Prenos s strani" and
     * the same total. Example: rows of 14 px (12 + 2), p1 440 and y 402 give 440 − 402 − 12 = 26,
     * which is less than the 28 needed for 2 rows, so it switches.
     */
    GKObracuniPanel checkForPanelSwitch(Point pos, GKObracuniPanel panel, ArrayList<GKObracuniPanel> obracunskiListi, int vrstice, double vsota, Insets ins1, Insets ins3, int delta2) {
        int ostanek = panel.p1.getHeight();
        ostanek -= pos.y;
        ostanek -= metricsNapisov.getHeight();
        if (ostanek < vrstice * (metricsNapisov.getHeight() + gkppm.yRazmik)) {
            // This is the number of the sheet being closed. With 2 sheets already closed it is 3,
            // giving "Prenos na stran 4" here and "Prenos s strani 3" on the next sheet.
            int stevilkaStrani = obracunskiListi.size() + 1;
            JLabel napis = getNapis("Prenos na stran " + (stevilkaStrani + 1));
            pos.y = panel.p1.getHeight() - ins1.bottom - metricsNapisov.getHeight();
            addCompRight(pos, panel.p1, napis, ins1);
            String vsotaStr = CDouble.toString(vsota);
            napis = getNapis(vsotaStr);
            addCompRight(pos, panel.p3, napis, ins3);
            obracunskiListi.add(panel);
            // The last month continues onto the new sheet, so both sheets list it. The NL marker
            // is dropped and not carried over.
            Mesec lastM = panel.getLastMesec();
            if (panel.meseci.contains(Mesec.NL_MESEC)) {
                panel.meseci.remove(Mesec.NL_MESEC);
            }
            panel = new GKObracuniPanel(gkppm.olPanel.width, gkppm.olPanelVisina - delta2, gkppm);
            if ((lastM != null) && !lastM.equals(Mesec.NL_MESEC)) {
                panel.addMesec(lastM);
            }
            pos.x = ins1.left;
            pos.y = ins1.top;
            napis = getNapis("Prenos s strani " + stevilkaStrani);
            addCompRight(pos, panel.p1, napis, ins1);
            napis = getNapis(vsotaStr);
            addCompRight(pos, panel.p3, napis, ins3);
            newLine(pos, ins1);
        }
        return panel;
    }

    /**
     * Draws a rule 3 px above the cursor, then "skupaj:" with the amount right-aligned 2 px lower,
     * and moves to the next row. It always uses curPos, not a passed position.
     */
    void izpisiDelniSkupaj(GKObracuniPanel panel, double skupaj) {
        JComponent crta = getCrta();
        crta.setSize(panel.p1.getWidth() - gkppm.insetP1.left - gkppm.odmikZaKO, 2);
        curPos.x = gkppm.odmikZaKO;
        curPos.y -= 3;
        addCompRight(curPos, panel.p1, crta, gkppm.insetP1);
        curPos.y += 2;
        String skupajS = CDouble.toString(skupaj);
        JLabel napis = getNapis("skupaj: " + skupajS);
        addCompRight(curPos, panel.p1, napis, gkppm.insetP1);
        newLine(curPos, gkppm.insetP1);
    }

    /**
     *
     * @return vrne true če je izpisalo, sicer false
     */
    boolean checkForIzpisiDelniSkupaj(Point pos, GKObracuniPanel panel, int vrstice, double delnaVsota) {
        // Uses the same space test as checkForPanelSwitch. Callers ask for 2 rows here and for at
        // least 2 in the switch that follows, so whenever a subtotal is printed the switch also
        // happens, and the subtotal closes the old sheet.
        int ostanek = panel.p1.getHeight();
        ostanek -= pos.y;
        ostanek -= metricsNapisov.getHeight();
        if (ostanek < vrstice * (metricsNapisov.getHeight() + gkppm.yRazmik)) {
            izpisiDelniSkupaj(panel, delnaVsota);
            return true;
        }
        return false;
    }

    /**
     * Wraps greedily, one character at a time: characters are added while the line measures
     * narrower than sirina, so a line can run one character past it, and words may be split. A
     * lone leading space is dropped. CR or LF ends the line but is appended first, so it stays at
     * the line's end, and with CR LF the LF forms a line of its own. "ab\ncd" gives "ab\n" and
     * "cd"; empty lines are not added.
     */
    private ArrayList<String> razbijNizPoVrsticah(String niz, int sirina) {
        ArrayList<String> vrstice = new ArrayList<>();
        StringBuffer ostanekBesedila = new StringBuffer(niz);
        while (ostanekBesedila.length() > 0) {
            String trenutnoBesedilo = "";
            while ((ostanekBesedila.length() > 0) && (metricsNapisov.stringWidth(trenutnoBesedilo) < sirina)) {
                trenutnoBesedilo += ostanekBesedila.charAt(0);
                if ((trenutnoBesedilo.length() == 1) && (trenutnoBesedilo.charAt(0) == ' ')) {
                    trenutnoBesedilo = "";
                }
                char znak = ostanekBesedila.charAt(0);
                ostanekBesedila.deleteCharAt(0);
                // nova vrstica prekine trenutno vrstico
                if (znak == 13) {
                    break;
                }
                if (znak == 10) {
                    break;
                }
            }
            if (trenutnoBesedilo.length() > 0) {
                vrstice.add(trenutnoBesedilo);
            }
        }
        return vrstice;
    }

    public Paketek prikaziKolicine(GKObracuniPanel panel, MesecniObracun mo, double vsotaMesec, double vsotaSkupaj, int delta2) {
        return prikaziKolicine(panel, mo, vsotaMesec, vsotaSkupaj, delta2, true);
    }

    /**
     * Entries are split on "_@_": [0] is the expression and [1] an optional label cut to 10
     * characters. With three or more fields, [2] is a plain text line wrapped at 45 that has no
     * value. The returned Paketek carries the possibly new sheet, the month sum and the subtotal
     * since the last printed subtotal.
     */
    public Paketek prikaziKolicine(GKObracuniPanel panel, MesecniObracun mo, double vsotaMesec, double vsotaSkupaj, int delta2, boolean prikaziNapis) {
        JEP jep = new JEP();
        if (prikaziNapis && (mo.getKolicine().size() > 0)) {
            curPos.x = gkppm.insetP1.left + gkppm.odmikZaNapisKO;
            addComp(curPos, panel.p1, getNapis("Izračun količin"));
            newLine(curPos, gkppm.insetP1);
        }
        double delnaVsota = 0;
        for (String kolicina : mo.getKolicine()) {
            // split drops trailing empty strings, so an entry that is only "_@_" yields no fields
            // and is skipped.
            String[] kolicinaData = kolicina.split("_@_");
            if (kolicinaData.length == 0) {
                continue;
            }
            String kolicinaS = "";
            if (kolicinaData.length > 0) {
                kolicinaS = kolicinaData[0];
            }
            String prelomljenNapis = Orodja.prelomiNiz(kolicinaS, 22);
            // Extra rows for an expression wrapped at 22 characters, counted by its <br> breaks.
            // Text-only entries count their own rows further down.
            int dodatnaVisina = kolicinaData.length < 3 ? Orodja.postej(prelomljenNapis, "<br>") : 0;
            // The subtotal is tested before the switch so that it lands on the old sheet; once
            // printed, it is folded into vsotaSkupaj and restarted. The switch carries vsotaSkupaj
            // + delnaVsota, which is everything shown so far.
            boolean skupajIzpisano = checkForIzpisiDelniSkupaj(curPos, panel, 2, delnaVsota);
            panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 2 + dodatnaVisina, vsotaSkupaj + delnaVsota, gkppm.insetP1, gkppm.insetP3, delta2);
            if (skupajIzpisano) {
                vsotaSkupaj += delnaVsota;
                delnaVsota = 0;
            }
            if (kolicinaData.length < 3) {
                if (kolicinaData.length > 1) {
                    curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                    String opis = kolicinaData[1];
                    if (opis.length() > 10) {
                        opis = opis.substring(0, 10);
                    }
                    JLabel napis = getNapis(opis);
                    addComp(curPos, panel.p1, napis);
                }
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO_IZRACUN;
                JLabel napis = getNapis(prelomljenNapis);
                napis.setSize(new Dimension(napis.getWidth(), (dodatnaVisina + 1) * napis.getHeight()));
                addComp(curPos, panel.p1, napis);
                // Rows of a record not marked manual are shown in red with a check icon that
                // accepts them.
                if (!mo.isRocno()) {
                    napis.setForeground(Color.red);
                    addComp(curPos, panel.p1, getKljukico(napis, mo));
                }
                // Decimal commas become dots before JEP parses the expression, and the value is
                // rounded to 2 decimals; any failure counts as 0. Example: "2,5*4" becomes
                // "2.5*4", giving 10.00.
                jep.parseExpression(kolicinaS.replaceAll(",", "."));
                double kolValue = 0;
                try {
                    kolValue = CDouble.decimalke(jep.getValue(), 2);
                } catch (Exception e) {
                    kolValue = 0.0;
                }
                napis = getNapis(CDouble.toString(kolValue));
                addCompRight(curPos, panel.p1, napis, gkppm.insetP1);
                newLine(curPos, gkppm.insetP1);
                curPos.y += dodatnaVisina * metricsNapisov.getHeight();
                vsotaMesec += kolValue;
                delnaVsota += kolValue;
            } else {
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                String prelomljenOpis = Orodja.prelomiNiz(kolicinaData[2], 45);
                int dodatnaVisinaOpisa = Orodja.postej(prelomljenOpis, "<br>");
                JLabel napis = getNapis(prelomljenOpis);
                napis.setSize(new Dimension(napis.getWidth(), (dodatnaVisinaOpisa + 1) * napis.getHeight()));
                addComp(curPos, panel.p1, napis);
                curPos.y += dodatnaVisinaOpisa * metricsNapisov.getHeight();
                newLine(curPos, gkppm.insetP1);
            }
        }
        // The closing subtotal is printed only when the month sum, including the value passed in,
        // is not zero.
        if (vsotaMesec != 0.0) {
            izpisiDelniSkupaj(panel, delnaVsota);
        }
        return new Paketek(panel, vsotaMesec, delnaVsota);
    }

    public Paketek prikaziOdbitke(GKObracuniPanel panel, MesecniObracun mo, double odbitkiMesec, double vsotaSkupaj, int delta2) {
        return prikaziOdbitke(panel, mo, odbitkiMesec, vsotaSkupaj, delta2, true);
    }

    /**
     * Same layout as prikaziKolicine, but the values lower the carried total, and the rows get no
     * red colour or check icon.
     */
    public Paketek prikaziOdbitke(GKObracuniPanel panel, MesecniObracun mo, double odbitkiMesec, double vsotaSkupaj, int delta2, boolean prikaziNapis) {
        JEP jep = new JEP();
        if (prikaziNapis && (mo.getOdbitki().size() > 0)) {
            curPos.x = gkppm.insetP1.left + gkppm.odmikZaNapisKO;
            addComp(curPos, panel.p1, getNapis("Odbitki"));
            newLine(curPos, gkppm.insetP1);
        }
        double delniOdbitki = 0;
        for (String odbitek : mo.getOdbitki()) {
            String[] odbitekData = odbitek.split("_@_");
            if (odbitekData.length == 0) {
                continue;
            }
            String odbitekS = "";
            if (odbitekData.length > 0) {
                odbitekS = odbitekData[0];
            }
            String prelomljenNapis = Orodja.prelomiNiz(odbitekS, 22);
            int dodatnaVisina = odbitekData.length < 3 ? Orodja.postej(prelomljenNapis, "<br>") : 0;
            boolean skupajIzpisano = checkForIzpisiDelniSkupaj(curPos, panel, 2, delniOdbitki);
            // Carries vsotaSkupaj − delniOdbitki, because odbitki lower the total.
            panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 2 + dodatnaVisina, vsotaSkupaj - delniOdbitki, gkppm.insetP1, gkppm.insetP3, delta2);
            if (skupajIzpisano) {
                vsotaSkupaj -= delniOdbitki;
                delniOdbitki = 0;
            }
            if (odbitekData.length < 3) {
                if (odbitekData.length > 1) {
                    curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                    String opis = odbitekData[1];
                    if (opis.length() > 10) {
                        opis = opis.substring(0, 10);
                    }
                    JLabel napis = getNapis(opis);
                    addComp(curPos, panel.p1, napis);
                }
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO_IZRACUN;
                JLabel napis = getNapis(prelomljenNapis);
                napis.setSize(new Dimension(napis.getWidth(), (dodatnaVisina + 1) * napis.getHeight()));
                addComp(curPos, panel.p1, napis);
                jep.parseExpression(odbitekData[0].replaceAll(",", "."));
                double odbValue = 0;
                try {
                    odbValue = CDouble.decimalke(jep.getValue(), 2);
                } catch (Exception e) {
                    odbValue = 0.0;
                }
                napis = getNapis(CDouble.toString(odbValue));
                addCompRight(curPos, panel.p1, napis, gkppm.insetP1);
                newLine(curPos, gkppm.insetP1);
                curPos.y += dodatnaVisina * metricsNapisov.getHeight();
                odbitkiMesec += odbValue;
                delniOdbitki += odbValue;
            } else {
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                String prelomljenOpis = Orodja.prelomiNiz(odbitekData[2], 45);
                int dodatnaVisinaOpisa = Orodja.postej(prelomljenOpis, "<br>");
                JLabel napis = getNapis(prelomljenOpis);
                napis.setSize(new Dimension(napis.getWidth(), (dodatnaVisinaOpisa + 1) * napis.getHeight()));
                addComp(curPos, panel.p1, napis);
                curPos.y += dodatnaVisinaOpisa * metricsNapisov.getHeight();
                newLine(curPos, gkppm.insetP1);
            }
        }
        if (odbitkiMesec != 0.0) {
            izpisiDelniSkupaj(panel, delniOdbitki);
        }
        return new Paketek(panel, odbitkiMesec, delniOdbitki);
    }

    /**
     * Needs room for 3 rows before it starts. Each wrapped line then checks for one row, so a long
     * opomba can run over several sheets.
     */
    public GKObracuniPanel prikaziOpombo(GKObracuniPanel panel, MesecniObracun mo, double vsotaSkupaj, int delta2) {
        if ((mo.getOpomba() != null) && !mo.getOpomba().equals("")) {
            panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 3, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
            // The wrap width is p1's width minus the left inset, twice the right inset and the
            // odmikZaKO indent.
            int sirinaZaOpombo = panel.p1.getWidth() - gkppm.insetP1.left - 2 * gkppm.insetP1.right - gkppm.odmikZaKO;
            ArrayList<String> vrsticeOpombe = razbijNizPoVrsticah(mo.getOpomba(), sirinaZaOpombo);
            for (String vrstica : vrsticeOpombe) {
                panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 1, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                JLabel napis = getNapis(vrstica);
                addComp(curPos, panel.p1, napis);
                newLine(curPos, gkppm.insetP1);
            }
        }
        return panel;
    }

    /**
     * Writes the carry label on p1 and the amount, with 2 decimals, on p3 at the same y. Callers
     * pass curPos as pos, which newLine then advances.
     */
    private void prikaziVsotoPrejsnjih(Point pos, GKObracuniPanel panel, double vsotaPrejsnijh, Insets ins1, Insets ins3) {
        JLabel napis = getNapis("Prenos s prejšnjih strani ");
        addCompRight(pos, panel.p1, napis, ins1);
        napis = getNapis(CDouble.toString(vsotaPrejsnijh, 2));
        addCompRight(pos, panel.p3, napis, ins3);
        newLine(curPos, ins1);
    }

    /**
     * Walks the postavka's month list and returns the month just before m. It returns null when m
     * is first, and the last month when m is not in the list. Example: for [jan, feb, mar] it
     * gives feb for mar, null for jan and mar for apr.
     */
    private Mesec getPrejsnjiMesecVPostavki(Mesec m) {
        Vector meseci = postavka.getMeseciPostavke(false);
        Mesec prejsnji = null;
        for (int i = 0; i < meseci.size(); i++) {
            Mesec trenutni = (Mesec) meseci.get(i);
            if (meseci.get(i).equals(m)) {
                return prejsnji;
            }
            prejsnji = trenutni;
        }

        return prejsnji;
    }

    /**
     * Builds every sheet of the current postavka for the given month, where null means all months.
     * With samoTaMesec only that month's records appear, after the amount done before it;
     * otherwise all records up to and including that month appear. The cursor fills the sheets row
     * by row: heading and buttons, kolicine, odbitki, opomba, images and the month total, and
     * checkForPanelSwitch starts a new sheet when space runs out.
     */
    private void ustvariObracunskeListe(Mesec mesec, boolean vednoObnovi, boolean samoTaMesec, boolean skrijCene, boolean vsakSvoj, boolean prikaziPrazne) {
        // True when both months are null or they are equal. Unless vednoObnovi is set, an
        // unchanged month with existing sheets skips the rebuild.
        boolean istiMesec = (((mesec == null) && (mesecObracunskihListov == null)) || (mesec != null ? mesec.equals(mesecObracunskihListov) : mesecObracunskihListov.equals(mesec)));
        if (vednoObnovi || (obracunskiListi == null) || !istiMesec) {
            neizpisneKontrole = new ArrayList<>();
            obracunskiListi = new ArrayList<>();
            mesecObracunskihListov = mesec;
            listMeseca = new HashMap<>();
            setMetrics();
            if (metricsNapisov == null) {
                return;
            }
            // imeTA gets the cut description before measuring, because getTrenutnaVisinaOpisa
            // measures whatever imeTA holds.
            String opis = Orodja.skrajsajNizSredina(postavka.opis, STEVILO_ZNAKOV_ZACETEK_OPISA, STEVILO_ZNAKOV_KONEC_OPISA);
            imeTA.setText(opis);
            int konzH = prikazujemKonservatorja ? gkppm.konsPanel.height : 0;
            // The first sheet's height is olPanelVisina minus the extra description height and the
            // konzervator height.
            int delta = getTrenutnaVisinaOpisa() - gkppm.osnovnaVisinaOpisa + konzH;
            GKObracuniPanel panel = new GKObracuniPanel(gkppm.olPanel.width, gkppm.olPanelVisina - delta, gkppm);
            int delta2 = delta;
            jLabel20.setVisible(false);
            // In shortened mode, jLabel20 shows the full text as a tooltip wrapped at 80, and
            // delta2 is measured on the shorter text. Sheets after the first can therefore be
            // taller than the first.
            if (GradbenaKnjigaGlobal.krajsajOpis) {
                String skrajsanOpis = Orodja.skrajsajNizSredina(postavka.opis, STEVILO_ZNAKOV_SKRAJSAN_OPIS * 2, STEVILO_ZNAKOV_SKRAJSAN_OPIS);
                imeTA.setText(skrajsanOpis);
                jLabel20.setVisible(true);
                jLabel20.setToolTipText(Orodja.prelomiNiz(postavka.opis, 80));
                jLabel20.setLocation(jLabel20.getParent().getWidth() - jLabel20.getWidth() - 5, jLabel20.getParent().getHeight() - jLabel20.getHeight() - 5);
                delta2 = getTrenutnaVisinaOpisa() - gkppm.osnovnaVisinaOpisa + konzH;
            }
            curPos = new Point(0, gkppm.insetP1.left);
            double vsotaSkupaj = 0;
            double vsotaMesec = 0;
            double odbitkiMesec = 0;
            double delnaVsota = 0;
            // A postavka whose EM field is "%" shows delež rows and delež buttons instead of
            // kolicine and odbitki.
            boolean semDelez = "%".equals(postavka.EM);
            postavka.precistiMesecneObracune();
            Mesec novM;
            // Makes sure a record exists for the month chosen in the book's month list, or for the
            // current calendar month when no book is bound, by adding an empty one.
            if (knjiga != null) {
                novM = knjiga.getMesecFromCB();
            } else {
                Calendar cal = Calendar.getInstance();
                novM = new Mesec(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
            }
            if (!postavka.getMeseciPostavke(true).contains(novM)) {
                postavka.mesecniObracuni.add(new MesecniObracun(novM, ""));
            }
            if (postavka.mesecniObracuni.size() == 1) {
                trenutniMesecniObracun = postavka.mesecniObracuni.get(0);
            }
            // For one real month, the total starts at the amount done before it: the amount done
            // through the month minus the amount done in that month alone. For example, 30 − 12 =
            // 18, which is printed as a carry row when it is not zero.
            if ((mesec != null) && (mesec != Mesec.VSI_MESECI) && samoTaMesec) {
                double vsotaPrej = postavka.getKolicinaOpravljeno(mesec) - postavka.getKolicinaOpravljenoSamoZaTaMesec(mesec);
                if (vsotaPrej != 0.0) {
                    prikaziVsotoPrejsnjih(curPos, panel, vsotaPrej, gkppm.insetP1, gkppm.insetP3);
                }
                vsotaSkupaj = vsotaPrej;
            }
            // Records are sorted by their own ordering and then filtered. Depending on the mode,
            // only that month's records are kept, or those up to the month by getMesecLeto, or all
            // of them when mesec is null. Empty records are kept only with prikaziPrazne.
            Object[] mos = postavka.mesecniObracuni.toArray();
            Arrays.sort(mos);
            ArrayList<MesecniObracun> trueMos = new ArrayList<>();
            for (Object moo : mos) {
                MesecniObracun mo = (MesecniObracun) moo;
                boolean prikazi = prikaziPrazne || !mo.jePrazen();
                if (samoTaMesec) {
                    if (((mesec == null) || mo.getMesec().equals(mesec)) && prikazi) {
                        trueMos.add(mo);
                    }
                } else if (((mesec == null) || (mo.getMesec().getMesecLeto() <= mesec.getMesecLeto())) && prikazi) {
                    trueMos.add(mo);
                }

            }
            for (int iM = 0; iM < trueMos.size(); iM++) {
                Object moo = trueMos.get(iM);
                MesecniObracun mo = (MesecniObracun) moo;
                vsotaMesec = 0;
                odbitkiMesec = 0;
                // Rows that must fit before the heading is placed: 4, or 1 when the record has
                // neither kolicine nor odbitki. A single kolicina sets it back to 4.
                int vrstice = 4;
                if (mo.getKolicine().isEmpty() && mo.getOdbitki().isEmpty()) {
                    vrstice = 1;
                }
                if (mo.getKolicine().size() == 1) {
                    vrstice = 4;
                }
                panel = checkForPanelSwitch(curPos, panel, obracunskiListi, vrstice, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                // Recorded after any switch, so the index points to the sheet that really holds
                // the heading.
                listMeseca.put(mo.getMesec(), obracunskiListi.size());
                curPos.x = gkppm.insetP1.left + gkppm.odmikZaNapisM;
                String mesecNapis = mo.getMesec().toString();
                JLabel napis = getNapisZaMesec(mesecNapis, mo);
                addComp(curPos, panel.p1, napis);
                if (mo.jePrazen()) {
                    neizpisneKontrole.add(napis);
                }
                // Lists the month on this sheet for prvaPodstranZMesecem and
                // getTrenutnoPrikazaneMesece.
                panel.addMesec(mo.getMesec());
                JButton dodajK = this.getGumbek(mo, 0);
                JButton dodajO = this.getGumbek(mo, 1);
                JButton dodajN = this.getGumbek(mo, 2);
                JButton prelomG = this.getGumbek(mo, 3);
                JButton odstraniMesec = this.getGumbek(mo, 4);
                JButton dodajSliko = this.getGumbek(mo, 5);
                JButton urediDelez = this.getGumbek(mo, 6);
                JButton copyLast = this.getGumbek(mo, 9);
                Mesec prejsnjiMesec = getPrejsnjiMesecVPostavki(mo.getMesec());
                // The buttons are right-aligned with 1 px spacing. Their width sums six buttons
                // for a normal postavka; delež items swap the two kolicine and odbitki buttons for
                // "%" and, when a previous month exists, "Predhodni". Example: six 20 px buttons
                // give 120 plus 5 gaps, starting 125 px left of the right inset. xRazmik is
                // restored right after.
                int defaultXRazmik = gkppm.xRazmik;
                gkppm.xRazmik = 1;
                int steviloGumbov = 5 + (semDelez ? 1 : 0);
                int sirinaGumbov = dodajK.getWidth() + dodajO.getWidth() + dodajN.getWidth() + dodajSliko.getWidth() + prelomG.getWidth() + odstraniMesec.getWidth();
                sirinaGumbov += semDelez ? (urediDelez.getWidth() + ((prejsnjiMesec != null) ? copyLast.getWidth() : 0)) - (dodajK.getWidth() + dodajO.getWidth()) : 0;
                curPos.x = panel.p1.getWidth() - gkppm.insetP1.right - sirinaGumbov - steviloGumbov * gkppm.xRazmik;
                if (semDelez) {
                    if (prejsnjiMesec != null) {
                        addComp(curPos, panel.p1, copyLast);
                    }
                    addComp(curPos, panel.p1, urediDelez);
                } else {
                    addComp(curPos, panel.p1, dodajK);
                    addComp(curPos, panel.p1, dodajO);
                }
                addComp(curPos, panel.p1, dodajN);
                addComp(curPos, panel.p1, dodajSliko);
                addComp(curPos, panel.p1, odstraniMesec);
                addComp(curPos, panel.p1, prelomG);
                newLine(curPos, gkppm.insetP1);
                gkppm.xRazmik = defaultXRazmik;
                // Each ";"-separated part of getIzrKol is parsed as a Delez, and parts without a
                // month are skipped. The percentage text is wrapped to the sheet, and unless
                // prices are hidden a value line shows fraction × group total = value, where 10 %
                // becomes 0.10. Delež rows add nothing to the month sum.
                if (semDelez) {
                    if (!mo.getIzrKol().isEmpty()) {
                        String[] deleziDeli = mo.getIzrKol().split(";");
                        for (int i = 0; i < deleziDeli.length; i++) {
                            Delez delez = new Delez(deleziDeli[i]);
                            if (delez.mesec != null) {
                                double procent = delez.delez / 100.0;
                                double vsotaSkupine = knjiga.gradbenaKnjiga.getVrednostSkupinePostavkZaMesec(postavka.baza, postavka.kategorija, delez);
                                double skupnaVrednostDeleza = Orodja.getVrednostDelezaSkupine(deleziDeli[i], vsotaSkupine);
                                String opisSkupineDeleza = Element.getOpisSkupine(postavka.baza, postavka.kategorija);
                                // %c with '%' prints a literal percent sign after the one-decimal
                                // number.
                                String delezStr = String.format("%.1f%c iz %s obračunanih del %s", delez.delez, '%', delez.mesec.toString(), opisSkupineDeleza);
                                String delezVrednost = String.format("   vrednost: %.2f * %.2f = %.2f EUR", procent, vsotaSkupine, skupnaVrednostDeleza);
                                int sirinaOpisa = panel.p1.getWidth() - gkppm.insetP1.left - 2 * gkppm.insetP1.right - gkppm.odmikZaKO;
                                ArrayList<String> vrsticeOpisa = razbijNizPoVrsticah(delezStr, sirinaOpisa);
                                for (String vrstica : vrsticeOpisa) {
                                    panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 2, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                                    curPos.x = gkppm.insetP1.left + gkppm.odmikZaKO;
                                    napis = getNapis(vrstica);
                                    addComp(curPos, panel.p1, napis);
                                    newLine(curPos, gkppm.insetP1);
                                }
                                if (!skrijCene) {
                                    curPos.x = gkppm.insetP1.left + gkppm.odmikZaNapisKO + 30;
                                    addComp(curPos, panel.p1, getNapis(delezVrednost));
                                    newLine(curPos, gkppm.insetP1);
                                }
                            }
                        }
                    }
                } else {
                    // kolicine come first and are added to the total before odbitki are placed, so
                    // any carry line printed during the odbitki includes them.
                    Paketek pak = prikaziKolicine(panel, mo, vsotaMesec, vsotaSkupaj, delta2);
                    vsotaMesec = pak.vsota;
                    delnaVsota = pak.delnaVsota;
                    panel = pak.panel;
                    // Rows needed before the odbitki: 3, none when there are no odbitki, and 3
                    // again when there is exactly one.
                    vrstice = 3;
                    if (mo.getOdbitki().isEmpty()) {
                        vrstice = 0;
                    }
                    if (mo.getOdbitki().size() == 1) {
                        vrstice = 3;
                    }
                    vsotaSkupaj += vsotaMesec;
                    panel = checkForPanelSwitch(curPos, panel, obracunskiListi, vrstice, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                    pak = prikaziOdbitke(panel, mo, odbitkiMesec, vsotaSkupaj, delta2);
                    odbitkiMesec = pak.vsota;
                    delnaVsota = pak.delnaVsota;
                    panel = pak.panel;
                }
                // odbitki are subtracted only after both blocks, so the opomba, images and month
                // total use the net figure.
                vsotaSkupaj -= odbitkiMesec;
                panel = prikaziOpombo(panel, mo, vsotaSkupaj, delta2);
                if (mo.slike != null) {
                    for (int i = 0; i < mo.slike.size(); i++) {
                        PodatkiSlike s = mo.slike.get(i);
                        napis = getNapis("");
                        int w = s.slika.getWidth();
                        int h = s.slika.getHeight();
                        // The display height is slikaDim scaled by fac. An unparsable value, or
                        // one below 0 or above 300 × fac, falls back to 150 px, unscaled. The
                        // width follows the aspect ratio and is capped at p1's width − 4, and XXL
                        // images take the whole sheet width. Example: a 400 × 300 image with
                        // slikaDim "120" and fac 1 is shown at 160 × 120.
                        int H = 0;
                        try {
                            H = (int) (Integer.parseInt(s.slikaDim) * gkppm.fac);
                            if ((H < 0) || (H > (int) (300 * gkppm.fac))) {
                                H = 150;
                            }
                        } catch (Exception e) {
                            H = 150;
                        }
                        int W = H * w / h;
                        if (W > panel.p1.getWidth() - 4) {
                            W = panel.p1.getWidth() - 4;
                            H = W * h / w;
                        }
                        if (s.isXXL) {
                            W = panel.getWidth() - 4;
                            H = W * h / w;
                        }
                        Image slikaZaPrikaz = ImageTools.getScaledImage(s.slika, W, H);
                        napis.setSize(W, H);
                        napis.setIcon(new ImageIcon(slikaZaPrikaz));
                        // Rows reserved: the image height in rows, plus 2 for the buttons and the
                        // caption.
                        int steviloVrstic = H / (metricsNapisov.getHeight() + gkppm.yRazmik) + 2;
                        panel = checkForPanelSwitch(curPos, panel, obracunskiListi, steviloVrstic, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                        curPos.x = gkppm.insetP1.left + gkppm.odmikZaNapisKO;
                        addComp(curPos, panel.p1, this.getGumbek(mo, 100 + i));
                        addComp(curPos, panel.p1, this.getGumbek(mo, 200 + i));
                        addComp(curPos, panel.p1, this.getGumbek(mo, 300 + 100 * (s.isXXL ? 1 : 0) + i));
                        curPos.x = gkppm.insetP1.left;
                        // The image label goes on the sheet itself, not on p1. It is centred
                        // across the sheet for XXL and across p1 otherwise, and the caption is
                        // centred under it on p1.
                        curPos.x = ((s.isXXL ? panel.getWidth() : panel.p1.getWidth()) - W) / 2;
                        addComp(curPos, panel, napis);
                        curPos.y += H;
                        napis = getNapis(s.slikaPodnapis);
                        curPos.x = (panel.p1.getWidth() - napis.getWidth()) / 2;
                        addComp(curPos, panel.p1, napis);
                        newLine(curPos, gkppm.insetP1);
                    }
                }
                // The month total needs one free row and is drawn only when kolicine or odbitki
                // are positive. It adds rules above and below in all three columns, "SKUPAJ
                // <month>", "q - d" on p1, the month's net on p2 and the running total on p3. For
                // 100 and 10, p1 shows 100 - 10, p2 shows 90 and p3 the new total.
                panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 1, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                if ((vsotaMesec > 0.0) || (odbitkiMesec > 0.0)) {
                    JComponent crta = getCrta();
                    crta.setSize(panel.p1.getWidth() - gkppm.insetP1.left - gkppm.odmikZaKO, 2);
                    curPos.x = gkppm.odmikZaNapisKO;
                    curPos.y -= 3;
                    addCompRight(curPos, panel.p1, crta, gkppm.insetP1);
                    crta = getCrta();
                    crta.setSize(panel.p2.getWidth() - gkppm.insetP2.left - gkppm.insetP2.right, 2);
                    addCompRight(curPos, panel.p2, crta, gkppm.insetP2);
                    crta = getCrta();
                    crta.setSize(panel.p3.getWidth() - gkppm.insetP3.left - gkppm.insetP3.right, 2);
                    addCompRight(curPos, panel.p3, crta, gkppm.insetP3);
                    curPos.y += gkppm.yRazmik;
                    curPos.x = gkppm.insetP3.left + gkppm.odmikZaNapisKO + 5;
                    napis = getNapis("SKUPAJ " + mo.getMesec().toString());
                    addComp(curPos, panel.p1, napis);
                    String napisOdbitki = CDouble.toString(vsotaMesec, 2);
                    if (odbitkiMesec != 0.0) {
                        napisOdbitki += " - " + CDouble.toString(odbitkiMesec, 2);
                    }
                    napis = getNapis(napisOdbitki);
                    addCompRight(curPos, panel.p1, napis, gkppm.insetP1);
                    String trPribitek = CDouble.toString(vsotaMesec - odbitkiMesec);
                    napis = getNapis(trPribitek);
                    addCompRight(curPos, panel.p2, napis, gkppm.insetP2);
                    String trSkupnaVsota = CDouble.toString(vsotaSkupaj);
                    napis = getNapis(trSkupnaVsota);
                    addCompRight(curPos, panel.p3, napis, gkppm.insetP3);
                    newLine(curPos, gkppm.insetP1);
                    crta = getCrta();
                    crta.setSize(panel.p1.getWidth() - gkppm.insetP1.left - gkppm.odmikZaKO, 2);
                    curPos.x = gkppm.odmikZaNapisKO;
                    curPos.y -= 3;
                    addCompRight(curPos, panel.p1, crta, gkppm.insetP1);
                    crta = getCrta();
                    crta.setSize(panel.p2.getWidth() - gkppm.insetP2.left - gkppm.insetP3.right, 2);
                    addCompRight(curPos, panel.p2, crta, gkppm.insetP2);
                    crta = getCrta();
                    crta.setSize(panel.p3.getWidth() - gkppm.insetP3.left - gkppm.insetP3.right, 2);
                    addCompRight(curPos, panel.p3, crta, gkppm.insetP3);
                    curPos.y += gkppm.yRazmik;
                }
                // A record with NL set, or every record when VsakMesecSvoj is on, ends its sheet
                // unless it is the last one. y is set to the sheet bottom so the check has to
                // switch, and that switch removes the NL marker added just before.
                if ((mo.isNL() || vsakSvoj) && (iM < trueMos.size() - 1)) {
                    curPos.y = panel.p1.getHeight();
                    panel.addMesec(Mesec.NL_MESEC);
                    panel = checkForPanelSwitch(curPos, panel, obracunskiListi, 1, vsotaSkupaj, gkppm.insetP1, gkppm.insetP3, delta2);
                }
            }
            // The last open sheet is kept if at least one month was placed on it, so an empty
            // trailing panel never becomes a page; an item without months keeps one blank sheet.
            if (((panel.meseci != null) && (panel.meseci.size() > 0)) || obracunskiListi.isEmpty()) {
                obracunskiListi.add(panel);
            }
        }
    }

    /**
     * Clears the postavka fields and shows page 0, sub-page 0 in the header.
     */
    public void prikaziPrazenList() {
        imeTA.setText("");
        emTF.setText("");
        cenaEMTF.setText("");
        kolicinaTF.setText("");
        predPostTF.setText("");
        prikaziNapisStranPodstran(0, 0);
    }

    public boolean prikaziPostavko() {
        return prikaziPostavko(null, false);
    }

    public boolean prikaziPostavko(Mesec mesec, boolean vednoObnovi) {
        return prikaziPostavko(mesec, vednoObnovi, -1, true);
    }

    /**
     * Fills the header fields from the postavka, builds the sheets and shows the first one.
     * Forcing a page number (anything but −1) also turns off the single-month view. The dnevnik is
     * reloaded only when registration option 130 and the book's dnevnik setting both allow it.
     */
    public boolean prikaziPostavko(Mesec mesec, boolean vednoObnovi, int vsiljenaStevilkaStrani, boolean prikaziPrazne) {
        if (postavka == null) {
            this.prikaziPrazenList();
            return false;
        }
        // Mesec(0, 0), as returned by getMesecTrenutnegaObracuna without a record, becomes null
        // here, which means all months.
        if ((mesec != null) && (mesec.getLeto() + mesec.getMesec() == 0)) {
            mesec = null;
        }
        boolean skrijCene = false;
        try {
            // Any value other than "0" turns the setting on; if reading it fails, for example with
            // no book, it stays off.
            skrijCene = !knjiga.gradbenaKnjiga.getParams().getParam("SkrijCene").equals("0");
        } catch (Exception e) {
        }
        boolean vsakSvoj = false;
        try {
            vsakSvoj = !knjiga.gradbenaKnjiga.getParams().getParam("VsakMesecSvoj").equals("0");
        } catch (Exception e) {
        }
        // When SkrijCene is on, the price field is hidden and the delež value lines are left out
        // of the build.
        cenaEMTF.setVisible(!skrijCene);
        emTF.setText(postavka.EM);
        cenaEMTF.setText(postavka.cenaEM);
        kolicinaTF.setText(postavka.kolicina);
        predPostTF.setText(Orodja.brezTrehPikicKjerkoli(postavka.ppOznaka));
        prilogaTF.setText(postavka.priloga);
        obrNacrtTF.setText(postavka.obrNacrt);
        strMestoTF.setText(postavka.strMesto);
        obrKolTF.setText(postavka.obrKol);
        imeDokumentaL.setText("");
        boolean showImeDokumenta = !knjiga.gradbenaKnjiga.getParams().getParam("PrikazImeDokNaOL").equals("0");
        if (showImeDokumenta) {
            String imeDokumenta = postavka.imeDokumenta;
            if (imeDokumenta == null) {
                imeDokumenta = "";
            }
            if (!imeDokumenta.isEmpty()) {
                imeDokumenta = "[" + imeDokumenta + "]";
            }
            imeDokumentaL.setText(imeDokumenta);
        }
        int stevilkaStrani = vsiljenaStevilkaStrani;
        if (knjiga != null) {
            if (stevilkaStrani == -1) {
                // Without a forced number, the page is the postavka's index in the book for this
                // month, plus 1.
                stevilkaStrani = knjiga.getIndeksPostavke(postavka, mesec) + 1;
            }
            prikaziNapisStranPodstran(stevilkaStrani, 1);
            if (mesec != null) {
                knjiga.izPrograma = true;
                knjiga.meseciCB.setSelectedItem(mesec);
                knjiga.izPrograma = false;
            }
        }
        // Falls back to the first record when none is current.
        if ((trenutniMesecniObracun == null) && (postavka.mesecniObracuni != null) && (postavka.mesecniObracuni.size() > 0)) {
            trenutniMesecniObracun = postavka.mesecniObracuni.get(0);
        }
        // The single-month view is used only when no page number was forced.
        ustvariObracunskeListe(mesec, vednoObnovi, vsiljenaStevilkaStrani == -1, skrijCene, vsakSvoj, prikaziPrazne);
        if (PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130) && knjiga.gradbenaKnjiga.isUporabiDnevnik()) {
            JSONObject dnevnik = ObracunDraleTor.getPostavkaDnevnik(postavka.uniqueIDProjekta, postavka.uniquIDPostavke, postavka.curDnevnikCRC);
            if (dnevnik != null) {
                long crc = 0;
                try {
                    crc = dnevnik.getLong("_CRC_");
                } catch (Exception e) {
                }
                // The cached dnevnik is replaced only when its _CRC_ differs; a missing key reads
                // as 0.
                if (crc != postavka.curDnevnikCRC) {
                    postavka.curDnevnikCRC = crc;
                    postavka.dnevnik = dnevnik;
                }
            }
            prikaziPodatkeDnevnika(postavka.dnevnik);
        }
        prikaziSestavljalecInVodjaDel(knjiga.gradbenaKnjiga.getParams());
        return prikaziPodstran(0) != -1;
    }

    /**
     * The postavka's own value takes priority over the book default. The text is split on "#" into
     * the two fields and trimmed, so "A # B" gives "A" and "B", and text without "#" fills only
     * the first field. izPrograma keeps the listener from writing these values straight back.
     */
    void prikaziSestavljalecInVodjaDel(GKParams params) {
        izPrograma = true;
        String sestavljalec = params.getParam("Sestavljalec");
        if (sestavljalec == null) {
            sestavljalec = "";
        }
        // če postavka ima svojega sestavljalca, ga vzemi
        String mojSes = postavka != null ? postavka.sestavljalec : "";
        if (mojSes != null && !mojSes.isEmpty()) {
            sestavljalec = mojSes;
        }
        String[] sestDeli = sestavljalec.split("#");
        sestavilTF.setText(sestDeli.length > 0 ? sestDeli[0].trim() : "");
        sestavilTF1.setText(sestDeli.length > 1 ? sestDeli[1].trim() : "");

        String vodjadel = params.getParam("VodjaDel");
        if (vodjadel == null) {
            vodjadel = "";
        }
        // če postavka ima svojega vodjo del, ga vzemi
        String mojVodd = postavka != null ? postavka.vodjadel : "";
        if (mojVodd != null && !mojVodd.isEmpty()) {
            vodjadel = mojVodd;
        }
        String[] vdelDel = vodjadel.split("#");
        vodjaDelTF.setText(vdelDel.length > 0 ? vdelDel[0].trim() : "");
        vodjaDelTF1.setText(vdelDel.length > 1 ? vdelDel[1].trim() : "");
        izPrograma = false;
    }

    void prikaziPodatkeDnevnika(JSONObject dnevnik) {
        if (currentPodatkiDnevnikaDialog != null) {
            // A missing dnevnik gives an empty list, which clears the dialog. The hint popup is
            // then shown or hidden to match.
            ArrayList<DnevnikPaket> paketi = dnevnik == null ? new ArrayList<>() : ObracunDraleTor.parseDnevnik(dnevnik);
            currentPodatkiDnevnikaDialog.setContent(paketi);
            showOdpriDnevnikObvestilo();
        }
    }

    /**
     * Numbers are padded to 3 places, so (12, 2) gives "OBRAČUNSKI  LIST  št.  12  stran   2". The
     * book receives the sub-page as a 0-based index.
     */
    void prikaziNapisStranPodstran(int stran, int podstran) {
        String msg = "OBRAČUNSKI  LIST  št. %3d  stran %3d";
        jLabel9.setText(String.format(msg, stran, podstran));
        if (knjiga != null) {
            knjiga.trenutnaStran = podstran - 1;
            knjiga.prikaziStevilkoStrani();
        }
        trenutnaStran = stran;
        trenutniList = podstran;
    }

    /**
     * Does nothing when the month has no heading on the current sheets.
     */
    public void prikaziListMeseca(Mesec mesec) {
        if ((listMeseca != null) && listMeseca.containsKey(mesec)) {
            int m = listMeseca.get(mesec);
            prikaziPodstran(m);
        }
    }

    /**
     * Clamps m to the last sheet. When the global flag is set, sheets after the first show the
     * shortened description and imeTA becomes read-only, so shraniPostavko never writes the short
     * text back into the postavka. The layout is then adjusted, the chosen sheet replaces whatever
     * olPanel held, and both signature panes are refilled.
     */
    public int prikaziPodstran(int m) {
        m = Math.min(m, getSteviloStraniTrenutnePostavke() - 1);
        String opis = Orodja.skrajsajNizSredina(postavka.opis, STEVILO_ZNAKOV_ZACETEK_OPISA, STEVILO_ZNAKOV_KONEC_OPISA);
        String skrajsanNiz = opis;
        if ((m > 0) && GradbenaKnjigaGlobal.krajsajOpis) {
            skrajsanNiz = Orodja.skrajsajNizSredina(postavka.opis, STEVILO_ZNAKOV_SKRAJSAN_OPIS * 2, STEVILO_ZNAKOV_SKRAJSAN_OPIS);
            imeTA.setText(skrajsanNiz);
            imeTA.setEditable(false);
        } else {
            imeTA.setText(opis);
            imeTA.setEditable(true);
        }
        nastaviPolozajPanelovGledeNaVisinoOpisa();
        if (!opis.equals(skrajsanNiz)) {
            // The shortened text gets the fixed short height from the metrics instead of the
            // measured one.
            imeTA.setSize(imeTA.getWidth(), gkppm.imeTAVisinaSkrajsano);
        }
        prikaziNapisStranPodstran(trenutnaStran, m + 1);
        // Removes every child, including the three column panels from initComponents the first
        // time.
        for (Component c : olPanel.getComponents()) {
            olPanel.remove(c);
        }
        olPanel.add(obracunskiListi.get(m));
        Dimension olD = olPanel.getSize();
        obracunskiListi.get(m).setBounds(0, 0, olD.width - 1, olD.height);
        olPanel.repaint();
        prikaziPodpis(0);
        prikaziPodpis(1);
        return m;
    }

    /**
     * Returns the months of the sheet now in olPanel, or an empty list when nothing is shown or
     * the child is not a sheet.
     */
    public ArrayList<Mesec> getTrenutnoPrikazaneMesece() {
        ArrayList<Mesec> result;
        try {
            result = ((GKObracuniPanel) olPanel.getComponent(0)).meseci;
        } catch (Exception e) {
            result = null;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * kdo 0 is the SESTAVIL pane and 1 the IZVAJALEC pane. The pane is emptied at once and
     * refilled later on the event thread. With a signature image, the texts go on layer 2 above
     * the image; without one, they go on layer 1. The stored image is scaled to 140 × 50, then to
     * 140 × 45 times fac.
     */
    private void prikaziPodpis(int kdo) {
        GKParams params = null;
        try {
            params = knjiga.gradbenaKnjiga.getParams();
        } catch (Exception e) {

        }
        if (params == null) {
            return;
        }
        // The signature is shown only when the parameter is exactly "1".
        boolean prikaziPodpis = params.getParam(kdo == 0 ? "PrikaziPodpisSest" : "PrikaziPodpisVodja").equals("1");
        Image pl = null;
        try {
            pl = ImageTools.getImageFromTXT(params.getParam(kdo == 0 ? "PodpisSestContent" : "PodpisVodjaContent"));
            pl = pl != null ? ImageTools.getScaledImage(pl, 140, 50) : null;
        } catch (Exception e) {

        }
        Image podpisImage = pl;
        JLayeredPane pane = (JLayeredPane) podpisneKomponente[kdo][0];
        // Remove previous data in layeredPane
        pane.removeAll();
        SwingUtilities.invokeLater(() -> {
            if (prikaziPodpis && (podpisImage != null)) {
                JLabel podpis = new JLabel(new ImageIcon(ImageTools.getScaledImage(podpisImage, (int) (gkppm.fac * 140), (int) (gkppm.fac * 45))));
                podpis.setBounds((int) (gkppm.fac * 5), (int) (gkppm.fac * 30), (int) (gkppm.fac * 140), (int) (gkppm.fac * 45));
                pane.add(podpis, 1);
                for (int i = 1; i < podpisneKomponente[kdo].length; i++) {
                    if (podpisneKomponente[kdo][i] != null) {
                        pane.add(podpisneKomponente[kdo][i], Integer.valueOf(2), 0);
                    }
                }
            } else {
                for (int i = 1; i < podpisneKomponente[kdo].length; i++) {
                    if (podpisneKomponente[kdo][i] != null) {
                        pane.add(podpisneKomponente[kdo][i], Integer.valueOf(1), 0);
                    }
                }
            }
        });
    }

    /**
     * Copies the fields back into the postavka and notes whether anything differs; the description
     * is copied only while imeTA is editable, so a shortened text never replaces it. The book is
     * saved when this call changed something or earlier edits are still unsaved. The wait cursor
     * is reset even if saving throws.
     */
    public void shraniPostavko() {
        if (postavka == null) {
            return;
        }
        boolean changed = false;
        if (imeTA.isEditable()) {
            String prev = postavka.opis;
            postavka.opis = imeTA.getText();
            changed |= !prev.equals(postavka.opis);
        }
        String prev = postavka.EM;
        postavka.EM = emTF.getText();
        changed |= !prev.equals(postavka.EM);
        prev = postavka.cenaEM;
        postavka.cenaEM = cenaEMTF.getText();
        changed |= !prev.equals(postavka.cenaEM);
        prev = postavka.kolicina;
        postavka.kolicina = kolicinaTF.getText();
        changed |= !prev.equals(postavka.kolicina);
        prev = postavka.priloga;
        postavka.priloga = prilogaTF.getText();
        changed |= !prev.equals(postavka.priloga);
        prev = postavka.obrNacrt;
        postavka.obrNacrt = obrNacrtTF.getText();
        changed |= !prev.equals(postavka.obrNacrt);
        prev = postavka.strMesto;
        postavka.strMesto = strMestoTF.getText();
        changed |= !prev.equals(postavka.strMesto);
        prev = postavka.obrKol;
        postavka.obrKol = obrKolTF.getText();
        changed |= !prev.equals(postavka.obrKol);
        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null) && (changed || knjiga.gradbenaKnjiga.hasChanges())) {
            if (changed) {
                knjiga.gradbenaKnjiga.setChanges(true);
            }
            try {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                knjiga.gradbenaKnjiga.shrani(false);
            } finally {
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    public int getSteviloStraniTrenutnePostavke() {
        return obracunskiListi == null ? 0 : obracunskiListi.size();
    }

    /**
     * Adds the record only when its month is not yet among the postavka's months, so this never
     * adds a second record for the same month.
     */
    void preveriInDodajMOCeSeNeObstaja(MesecniObracun mo) {
        Vector<Mesec> m = postavka.getMeseciPostavke(false);
        boolean vsebujeMesec = ((m != null) && m.contains(mo.getMesec()));
        if (!vsebujeMesec) {
            postavka.mesecniObracuni.add(mo);
        }
    }

    /**
     * Opens IzracunDialog centred at 460 × 350, and a null rezultat leaves the record untouched.
     * Otherwise the chosen list is replaced, the record is marked manual and added if missing, the
     * book is marked changed, and the view is rebuilt on the record's sheet.
     */
    void urediKolicineAliOdbitke(MesecniObracun mo, int kaj, String em, double curVsota, double predVsota) {
        Window oce = oceForma instanceof Window ? (Window) oceForma : null;
        IzracunDialog izd = new IzracunDialog(oce, true, em, curVsota, predVsota);
        Orodja.setWindowCenterPosition(izd, 460, 350, false);
        int trS = knjiga.trenutnaStran;
        String title;
        if (kaj == 0) {
            title = JBundle.getBMsg("LABEL_IZRACUN_KOLICIN");
        } else {
            title = JBundle.getBMsg("LABEL_IZRACUN_ODBITKOV");
        }
        izd.prikaziDialog(kaj == 0 ? mo.getKolicine() : mo.getOdbitki(), title, kaj);
        if (izd.rezultat != null) {
            mo.setRocno(true);
            if (kaj == 0) {
                mo.setKolicine(izd.rezultat);
            } else {
                mo.setOdbitki(izd.rezultat);
            }
            preveriInDodajMOCeSeNeObstaja(mo);
            if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
                knjiga.gradbenaKnjiga.setChanges(true);
            }
            prikaziPostavko(null, true);
            prikaziListMeseca(mo.getMesec());
        }
    }

    /**
     * buttonPressed 0 counts as confirmation. The new opomba then replaces the old one and the
     * view is rebuilt on the record's sheet.
     */
    void urediOpombo(MesecniObracun mo) {
        int trS = knjiga.trenutnaStran + (mo.isNL() ? 0 : 1);
        ImageIcon imageI = oceForma == null ? null : oceForma.getImageIcon();
        Image image = imageI == null ? null : imageI.getImage();
        UrejanjeOpombeDialog uod = new UrejanjeOpombeDialog(NorvarexGlobal.glavniProgram, image);
        uod.showDialog(mo.getOpomba());
        if (uod.buttonPressed == 0) {
            mo.setRocno(true);
            mo.setOpomba(uod.getOpomba());
            preveriInDodajMOCeSeNeObstaja(mo);
            if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
                knjiga.gradbenaKnjiga.setChanges(true);
            }
            prikaziPostavko(null, true);
            prikaziListMeseca(mo.getMesec());
        }
    }

    /**
     * Flips NL, which makes the build end the sheet after this month, rebuilds, and then marks the
     * book changed.
     */
    void urediNL(MesecniObracun mo) {
        mo.setNL(!mo.isNL());
        prikaziPostavko(null, true);
        prikaziListMeseca(mo.getMesec());
        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
            knjiga.gradbenaKnjiga.setChanges(true);
        }
    }

    /**
     * A record with no content is removed without asking. Otherwise the dialog's answer decides: 0
     * removes the month, 1 renames it, and any other value does nothing.
     */
    void odstraniMesec(MesecniObracun mo) {
        int odgovor = 0;
        if (!mo.jePrazen()) {
            OdstraniMesecDialog omd = new OdstraniMesecDialog(null, true);
            omd.setVisible(true);
            odgovor = omd.rezultat;
        }
        if (odgovor == 0) {
            if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
                knjiga.gradbenaKnjiga.setChanges(true);
            }
            // trenutniList is 1-based, so m − 1 reopens the same sheet position after the rebuild,
            // clamped if fewer sheets remain. For example, sub-page 3 reopens index 2.
            int m = trenutniList;
            postavka.mesecniObracuni.remove(mo);
            trenutniMesecniObracun = null;
            knjiga.generirajCBZaMesecePostavke(postavka);
            knjiga.meseciCB.setSelectedIndex(0);
            prikaziPostavko(null, true);
            prikaziPodstran(m - 1);
        } else if (odgovor == 1) {
            boolean zeObstaja = false;
            // Repeats the month dialog while the chosen month belongs to a record with content. An
            // empty record of that month is removed and this record takes its month; cancelling
            // ends the loop.
            do {
                PreimenujMesecDialog ppd = new PreimenujMesecDialog(null, true, mo.getMesec(), knjiga.gradbenaKnjiga);
                ppd.setVisible(true);
                zeObstaja = false;
                if (ppd.buttonPressed == 0) {
                    Mesec novMesec = ppd.getMesec();
                    MesecniObracun mooTrenutni = null;
                    for (MesecniObracun moo : postavka.mesecniObracuni) {
                        if (moo.getMesec().equals(novMesec)) {
                            zeObstaja = true;
                            mooTrenutni = moo;
                            break;
                        }
                    }
                    if (zeObstaja && !mooTrenutni.jePrazen()) {
                        JenDlg.Obvestilo(ResourceBundle.getBundle("resources/JeningMsgs").getString("MESEC_ZE_OBSTAJA"));
                    } else {
                        if (zeObstaja) {
                            postavka.mesecniObracuni.remove(mooTrenutni);
                            zeObstaja = false;
                        }
                        mo.setMesec(novMesec);
                        prikaziPostavko(null, true);
                        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
                            knjiga.gradbenaKnjiga.setChanges(true);
                        }
                    }
                }
            } while (zeObstaja);
        }
    }

    /**
     * Builds integer-keyed parameters for Sekvoja: 13 for the image, 14 caption, 15 size, and 11
     * and 12 for kolicine and odbitki as label and expression pairs. The book-level Sekvoja
     * settings are copied in after them. Keys 13 and 14 are read back once setVisible returns.
     */
    void urediSliko(MesecniObracun mo, int zapSt) {
        // An index past the end of the list does nothing.
        if (zapSt >= mo.slike.size()) {
            return;
        }
        PodatkiSlike podatkiSlike = mo.slike.get(zapSt);
        SekvojaParameters sParameters = new SekvojaParameters();
        sParameters.put(30, NorvarexGlobal.sekvojaVrstaAplikacije);

        sParameters.put(13, podatkiSlike.slika);
        // The caption and size are passed only when an image exists.
        sParameters.put(14, podatkiSlike.slika != null ? podatkiSlike.slikaPodnapis : "");
        sParameters.put(15, podatkiSlike.slika != null ? podatkiSlike.slikaDim : "");
        sParameters.put(6, false);

        if (knjiga != null && knjiga.odpiralecNastavitev != null && knjiga.odpiralecNastavitev.nastavitveZaSekvojo != null) {
            for (Integer sekvojaKey : knjiga.odpiralecNastavitev.nastavitveZaSekvojo.keySet()) {
                sParameters.put(sekvojaKey, knjiga.odpiralecNastavitev.nastavitveZaSekvojo.get(sekvojaKey));
            }
        }

        ArrayList<RacunskoPolje> sekKolicine = new ArrayList<>();

        ArrayList<String> kolicine = mo.getKolicine();
        for (String kolicina : kolicine) {
            if (kolicina == null) {
                continue;
            }
            String[] polja = kolicina.split("_@_");
            if (polja.length < 1) {
                continue;
            }
            String kol = polja[0];
            String bes = polja.length > 1 ? polja[1] : "";

            sekKolicine.add(new RacunskoPolje(bes, kol));
        }
        sParameters.put(11, sekKolicine);

        ArrayList<RacunskoPolje> sekOdbitki = new ArrayList<>();

        ArrayList<String> odbitki = mo.getOdbitki();
        for (String odbitek : odbitki) {
            if (odbitek == null) {
                continue;
            }
            String[] polja = odbitek.split("_@_");
            if (polja.length < 1) {
                continue;
            }
            String kol = polja[0];
            String bes = polja.length > 1 ? polja[1] : "";

            sekOdbitki.add(new RacunskoPolje(bes, kol));
        }
        sParameters.put(12, sekOdbitki);

        Sekvoja sekvoja = new Sekvoja();
        sekvoja.setParameters(sParameters);
        sekvoja.setVisible();

        BufferedImage bi = (BufferedImage) sParameters.get(13);
        if (bi == null) {
            return;
        }
        // Starts above the limit, so an encoding that fails counts as too large.
        int size = MAX_IMAGE_SIZE + 1;
        try {
            size = ImageTools.getImageAsTXT(bi).length();
        } catch (Exception e) {

        }
        // A too-large image is refused with a message, and the entry keeps its old image.
        if (size > MAX_IMAGE_SIZE) {
            JenDlg.Obvestilo(JBundle.getBMsg("Mesecni_Obracun_PREVELIKA_SLIKA"));
        } else {
            podatkiSlike.slika = bi;
            podatkiSlike.slikaPodnapis = (String) sParameters.get(14);
            mo.setRocno(true);
            if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
                knjiga.gradbenaKnjiga.setChanges(true);
            }
            preveriInDodajMOCeSeNeObstaja(mo);
            prikaziPostavko(null, true);
            prikaziListMeseca(mo.getMesec());
        }
    }

    /**
     * Appends an empty entry so urediSliko can edit it by index. If no image was set, because the
     * edit was cancelled or refused, the entry is removed again.
     */
    void dodajSliko(MesecniObracun mo) {
        if (mo.slike == null) {
            mo.slike = new ArrayList<>();
        }
        PodatkiSlike ps = new PodatkiSlike();
        mo.slike.add(ps);
        urediSliko(mo, mo.slike.size() - 1);
        if (ps.slika == null) {
            mo.slike.remove(ps);
        }
    }

    /**
     * A missing list or an index out of range does nothing.
     */
    void odstraniSliko(MesecniObracun mo, int zapSt) {
        if ((mo.slike == null) || zapSt >= mo.slike.size()) {
            return;
        }
        mo.slike.remove(zapSt);
        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
            knjiga.gradbenaKnjiga.setChanges(true);
        }
        prikaziPostavko(null, true);
        prikaziListMeseca(mo.getMesec());
    }

    /**
     * zapSt is 300 + i or 400 + i, so mod 100 gives the index of the image to toggle.
     */
    void spremeniVelikostSlike(MesecniObracun mo, int zapSt) {
        int stSlike = zapSt % 100;
        mo.slike.get(stSlike).isXXL = !mo.slike.get(stSlike).isXXL;
        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
            knjiga.gradbenaKnjiga.setChanges(true);
        }
        prikaziPostavko(null, true);
        prikaziListMeseca(mo.getMesec());
    }

    /**
     * Asks for confirmation, then copies the previous month's delež text into this record and
     * opens the delež editor on it. Without a previous month, or a record for it, it shows a
     * message instead.
     */
    void predhodnji(MesecniObracun mo) {
        final String msg = "Predhodni vnos je za drug mesec. Predlagamo, da uredite novi vnos – spremenite mesec";
        OKCancelDialog okd = new OKCancelDialog(null, true) {
            @Override
            public void postInit() {
                if (NorvarexGlobal.ikonaPrograma != null) {
                    setIconImage(NorvarexGlobal.ikonaPrograma);
                }
                setTitle("Prenesi predhodnjega");
                okButton.setText("Uredi");
                vsebinaPanel.add(new JLabel(msg));
                Orodja.setWindowCenterPosition(this, 300, 300, true);
            }
        };
        okd.setVisible(true);
        if (okd.buttonPressed == 0) {
            Mesec prejsnjiMesc = getPrejsnjiMesecVPostavki(mo.getMesec());
            if (prejsnjiMesc != null) {
                MesecniObracun moP = postavka.getMesecniObracun(prejsnjiMesc);
                if (moP != null) {
                    mo.setIzrKol(moP.getIzrKol());
                    urediDelez(mo);
                    return;
                }
            }
            JenDlg.Obvestilo("Delež za prejšnji mesec ne obstaja.");
        }
    }

    /**
     * Only delež postavke open the editor. On confirm the record gets the new delež text, and the
     * postavka takes the keys at positions 1–6 of getSkupino, the new description and the popust.
     * The view is rebuilt only when a book is bound.
     */
    void urediDelez(MesecniObracun mo) {
        if ((postavka == null) || !postavka.isDelez()) {
            return;
        }
        IzracunDelezDialog idd = new IzracunDelezDialog(NorvarexGlobal.glavniProgram);
        idd.setContent((knjiga == null) ? null : knjiga.gradbenaKnjiga, postavka, mo);
        idd.prikaziDialog(mo.getIzrKol());
        if (idd.buttonPressed == 0) {
            mo.setIzrKol(idd.getContent());
            ArrayListPlus skupina = idd.getSkupino();
            postavka.baza = skupina.get(1);
            postavka.kategorija = skupina.get(2);
            postavka.kat3 = skupina.get(3);
            postavka.kat4 = skupina.get(4);
            postavka.kat5 = skupina.get(5);
            postavka.kat6 = skupina.get(6);
            postavka.opis = idd.getOpis();
            postavka.popust = idd.getPopust();
            imeTA.setText(postavka.opis);
            if (knjiga != null) {
                if (knjiga.gradbenaKnjiga != null) {
                    knjiga.gradbenaKnjiga.setChanges(true);
                }
                int trS = knjiga.trenutnaStran + (mo.isNL() ? 0 : 1);
                prikaziPostavko(null, true);
                prikaziListMeseca(mo.getMesec());
            }
        }
    }

    /**
     * Applies the book parameters to the header fields, signatures, HeaderOL image and logo.
     * izPrograma both blocks re-entry and stops the document listener from writing back while the
     * fields are filled. The konzervator strip is shown for any value other than "0".
     */
    public void setZacetneNastavitve(GKParams params) {
        if ((params == null) || izPrograma) {
            return;
        }
        izPrograma = true;
        prikazujemKonservatorja = !params.getParam("PrikazKonzervatorja").equals("0");
        konzervatorPanel.setVisible(prikazujemKonservatorja);
        konzervatorTF.setText(params.getParam("Konzervator"));
        objektTF.setText(params.getParam("KratkaOznaka"));
        prikaziSestavljalecInVodjaDel(params);
        String nadzrni = params.getParam("Nadzorni");
        if (nadzrni == null) {
            nadzrni = "";
        }
        // Uses the same "#" split as the other two-part names.
        String[] ndzrDeli = nadzrni.split("#");
        nadzornikTF.setText(ndzrDeli.length > 0 ? ndzrDeli[0].trim() : "");
        nadzornikTF1.setText(ndzrDeli.length > 1 ? ndzrDeli[1].trim() : "");
        if (!params.getParam("PrikazOznacbeNaOL").equals("0")) {
            dolgoImeObjektaL.setText("[" + params.getParam("OznakaObjekta") + "]");
        } else {
            dolgoImeObjektaL.setText("");
        }
        String slikaTXT = params.getParam("PasicaOLContent");
        if ((slikaTXT != null) && !slikaTXT.isEmpty()) {
            BufferedImage slika = ImageTools.getImageFromTXT(slikaTXT);
            setHeaderOL(slika);
        } else {
            setHeaderOL(null);
        }
        slikaTXT = params.getParam("LogoOLContent");
        if ((slikaTXT != null) && !slikaTXT.isEmpty()) {
            BufferedImage slika = ImageTools.getImageFromTXT(slikaTXT);
            setLogoOL(slika);
        } else {
            setLogoOL(null);
        }
        izPrograma = false;
    }

    /**
     * Writes the header fields into the book parameters. The Nadzorni parts are joined with " # "
     * only when the second part is not empty, so "A" and "" store "A".
     */
    public void shraniNastavitveKnjige() {
        if ((knjiga != null) && (knjiga.gradbenaKnjiga != null)) {
            GKParams params = knjiga.gradbenaKnjiga.getParams();
            if (params == null) {
                return;
            }
            params.setParam("KratkaOznaka", objektTF.getText());
            String nad2 = nadzornikTF1.getText();
            if (nad2.length() > 0) {
                nad2 = " # " + nad2;
            }
            params.setParam("Nadzorni", nadzornikTF.getText() + nad2);
            params.setParam("ObracunskiNacrt", obrNacrtTF.getText());
            params.setParam("Priloge", prilogaTF.getText());
            params.setParam("StroskovnoMesto", strMestoTF.getText());
            params.setParam("ObracunskeKolicine", obrKolTF.getText());
        }
    }

    /**
     * Returns the index of the first sheet that lists the month, or −1 when there is none or no
     * sheets are built. A month that runs over a sheet end is listed on each of its sheets, so
     * this finds where it starts.
     */
    public int prvaPodstranZMesecem(Mesec m) {
        if (obracunskiListi == null) {
            return -1;
        }
        for (int i = 0; i < obracunskiListi.size(); i++) {
            if (obracunskiListi.get(i).meseci.contains(m)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Creates all components with fixed starting bounds on null layouts. nastaviPolozajPanelov
     * later replaces most of these bounds with the rectangles from the metrics.
     */
    private void initComponents() {
        titleLabel = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        prilogaTF = new JTextField();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        objektTF = new JTextField();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        obrNacrtTF = new JTextField();
        jPanel00 = new JPanel();
        jLabel5 = new JLabel();
        imeTA = new JTextArea();
        jLabel20 = new JLabel();
        jPanel6 = new JPanel();
        jPanel8 = new JPanel();
        emTF = new JTextField();
        jPanel21 = new JPanel();
        jLabel6 = new JLabel();
        jPanel11 = new JPanel();
        kolicinaTF = new JTextField();
        jPanel12 = new JPanel();
        cenaEMTF = new JTextField();
        jPanel22 = new JPanel();
        jLabel15 = new JLabel();
        jPanel23 = new JPanel();
        jLabel7 = new JLabel();
        jPanel7 = new JPanel();
        jLabel10 = new JLabel();
        predPostTF = new JTextArea();
        jPanel9 = new JPanel();
        jLabel12 = new JLabel();
        jPanel10 = new JPanel();
        jLabel11 = new JLabel();
        olPanel = new JPanel();
        panelO1 = new JPanel();
        panelO2 = new JPanel();
        panelO3 = new JPanel();
        jPanel13 = new JPanel();
        jLabel13 = new JLabel();
        strMestoTF = new JTextField();
        jPanel14 = new JPanel();
        jLabel14 = new JLabel();
        obrKolTF = new JTextField();
        // A layered pane, so prikaziPodpis can put the signature image under the name texts;
        // izvajalecPanel is built the same way.
        sestavilPanel = new JLayeredPane();
        jLabel8 = new JLabel();
        sestavilTF = new JTextField();
        jLabel25 = new JLabel();
        sestavilTF1 = new JTextField();
        investitorPanel = new JPanel();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        nadzornikTF = new JTextField();
        jLabel24 = new JLabel();
        nadzornikTF1 = new JTextField();
        izvajalecPanel = new JLayeredPane();
        jLabel17 = new JLabel();
        jLabel19 = new JLabel();
        vodjaDelTF = new JTextField();
        jLabel22 = new JLabel();
        vodjaDelTF1 = new JTextField();
        jLabel9 = new JLabel();
        norvarexLabel = new JLabel();
        norvarexLabel.setUI(new VerticalLabelUI());
        HeaderOLLabel = new JLabel();
        dolgoImeObjektaL = new JLabel();
        imeDokumentaL = new JLabel();
        logoOLPanel = new JPanel();
        logoOLLabel = new JLabel();
        konzervatorPanel = new JPanel();
        konzervatorL1 = new JLabel();
        konzervatorL2 = new JLabel();
        konzervatorL3 = new JLabel();
        konzervatorTF = new JTextField();

        setBackground(new Color(255, 255, 255));
        // Initial value only; setPostavkaPanelPreferredSize replaces it based on jPanel1's bounds.
        setPreferredSize(new Dimension(475, 813));
        setLayout(null);

        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText(JBundle.getBMsg( "GK_Knjiga_Obr_Izmer")); // NOI18N
        add(titleLabel);
        titleLabel.setBounds(12, 23, 230, 20);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setLayout(null);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setLayout(null);

        jLabel4.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel4.setText("Priloga"); // NOI18N
        jPanel2.add(jLabel4);
        jLabel4.setBounds(5, 3, 68, 15);

        prilogaTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        prilogaTF.setBorder(null);
        jPanel2.add(prilogaTF);
        prilogaTF.setBounds(5, 20, 68, 15);

        jPanel1.add(jPanel2);
        jPanel2.setBounds(1, 79, 75, 40);

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.setLayout(null);

        jLabel2.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel2.setText("Objekt"); // NOI18N
        jPanel3.add(jLabel2);
        jLabel2.setBounds(5, 3, 68, 15);

        objektTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        objektTF.setBorder(null);
        jPanel3.add(objektTF);
        objektTF.setBounds(5, 20, 68, 15);

        jPanel1.add(jPanel3);
        jPanel3.setBounds(1, 1, 75, 39);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel4.setLayout(null);

        jLabel3.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel3.setText("Obr. načrt"); // NOI18N
        jPanel4.add(jLabel3);
        jLabel3.setBounds(5, 3, 68, 15);

        obrNacrtTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        obrNacrtTF.setBorder(null);
        obrNacrtTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                obrNacrtTFActionPerformed(evt);
            }
        });
        jPanel4.add(obrNacrtTF);
        obrNacrtTF.setBounds(5, 20, 68, 15);

        jPanel1.add(jPanel4);
        jPanel4.setBounds(1, 40, 75, 39);

        jPanel00.setBackground(new Color(255, 255, 255));
        jPanel00.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel00.setLayout(null);

        jLabel5.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel5.setText("Opis del - postavka"); // NOI18N
        jPanel00.add(jLabel5);
        jLabel5.setBounds(5, 3, 170, 15);

        imeTA.setColumns(20);
        imeTA.setFont(new Font("Arial", 0, 10));
        imeTA.setLineWrap(true);
        imeTA.setRows(5);
        imeTA.setWrapStyleWord(true);
        jPanel00.add(imeTA);
        imeTA.setBounds(5, 22, 215, 51);

        jLabel20.setForeground(new Color(102, 153, 255));
        jLabel20.setText("[opis na 1. strani]"); // NOI18N
        jPanel00.add(jLabel20);
        jLabel20.setBounds(130, 60, 90, 16);

        jPanel1.add(jPanel00);
        jPanel00.setBounds(76, 1, 224, 78);

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel6.setLayout(null);

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel8.setLayout(null);

        emTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        emTF.setBorder(null);
        jPanel8.add(emTF);
        emTF.setBounds(5, 3, 52, 15);

        jPanel6.add(jPanel8);
        jPanel8.setBounds(0, 20, 61, 20);

        jPanel21.setBackground(new Color(255, 255, 255));
        jPanel21.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel21.setLayout(null);

        jLabel6.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel6.setText("EM"); // NOI18N
        jPanel21.add(jLabel6);
        jLabel6.setBounds(5, 3, 30, 15);
        jLabel6.getAccessibleContext().setAccessibleName("30");

        jPanel6.add(jPanel21);
        jPanel21.setBounds(0, 0, 61, 21);

        jPanel11.setBackground(new Color(255, 255, 255));
        jPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel11.setLayout(null);

        kolicinaTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        kolicinaTF.setBorder(null);
        jPanel11.add(kolicinaTF);
        kolicinaTF.setBounds(5, 3, 78, 15);

        jPanel6.add(jPanel11);
        jPanel11.setBounds(60, 20, 88, 20);

        jPanel12.setBackground(new Color(255, 255, 255));
        jPanel12.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel12.setLayout(null);

        cenaEMTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        cenaEMTF.setBorder(null);
        jPanel12.add(cenaEMTF);
        cenaEMTF.setBounds(5, 3, 68, 15);

        jPanel6.add(jPanel12);
        jPanel12.setBounds(147, 20, 77, 20);

        jPanel22.setBackground(new Color(255, 255, 255));
        jPanel22.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel22.setLayout(null);

        jLabel15.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel15.setText("Pred. kol."); // NOI18N
        jPanel22.add(jLabel15);
        jLabel15.setBounds(5, 3, 80, 15);

        jPanel6.add(jPanel22);
        jPanel22.setBounds(60, 0, 88, 21);

        jPanel23.setBackground(new Color(255, 255, 255));
        jPanel23.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel23.setLayout(null);

        jLabel7.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel7.setText("Cena / EM"); // NOI18N
        jPanel23.add(jLabel7);
        jLabel7.setBounds(5, 3, 70, 15);

        jPanel6.add(jPanel23);
        jPanel23.setBounds(147, 0, 77, 21);

        jPanel1.add(jPanel6);
        jPanel6.setBounds(76, 79, 224, 40);

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel7.setLayout(null);

        jLabel10.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel10.setText("Predračunska postavka"); // NOI18N
        jPanel7.add(jLabel10);
        jLabel10.setBounds(5, 3, 140, 15);

        predPostTF.setColumns(20);
        predPostTF.setRows(5);
        jPanel7.add(predPostTF);
        predPostTF.setBounds(5, 18, 143, 35);

        jPanel1.add(jPanel7);
        jPanel7.setBounds(300, 1, 152, 58);

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setLayout(null);

        jLabel12.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel12.setText("Skupna"); // NOI18N
        jPanel9.add(jLabel12);
        jLabel12.setBounds(5, 3, 60, 15);

        jPanel1.add(jPanel9);
        jPanel9.setBounds(376, 99, 76, 20);

        jPanel10.setBackground(new Color(255, 255, 255));
        jPanel10.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel10.setLayout(null);

        jLabel11.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel11.setText("Mesečna"); // NOI18N
        jPanel10.add(jLabel11);
        jLabel11.setBounds(5, 3, 60, 15);

        jPanel1.add(jPanel10);
        jPanel10.setBounds(300, 99, 77, 20);

        olPanel.setBackground(new Color(255, 255, 255));
        olPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        olPanel.setLayout(null);

        panelO1.setBackground(new Color(255, 255, 255));
        panelO1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // These column panels stay in olPanel only until prikaziPodstran puts a sheet there.
        olPanel.add(panelO1);
        panelO1.setBounds(0, 0, 300, 440);

        panelO2.setBackground(new Color(255, 255, 255));
        panelO2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        olPanel.add(panelO2);
        panelO2.setBounds(299, 0, 77, 440);

        panelO3.setBackground(new Color(255, 255, 255));
        panelO3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        olPanel.add(panelO3);
        panelO3.setBounds(375, 0, 75, 440);

        jPanel1.add(olPanel);
        olPanel.setBounds(1, 119, 451, 519);

        jPanel13.setBackground(new Color(255, 255, 255));
        jPanel13.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel13.setLayout(null);

        jLabel13.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel13.setText("Str. mesto:"); // NOI18N
        jPanel13.add(jLabel13);
        jLabel13.setBounds(5, 3, 90, 15);

        strMestoTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        strMestoTF.setBorder(null);
        jPanel13.add(strMestoTF);
        strMestoTF.setBounds(99, 3, 50, 15);

        jPanel1.add(jPanel13);
        jPanel13.setBounds(300, 59, 152, 20);

        jPanel14.setBackground(new Color(255, 255, 255));
        jPanel14.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel14.setLayout(null);

        jLabel14.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        jLabel14.setText("Obračunska kol."); // NOI18N
        jPanel14.add(jLabel14);
        jLabel14.setBounds(5, 3, 107, 15);

        obrKolTF.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        obrKolTF.setBorder(null);
        jPanel14.add(obrKolTF);
        obrKolTF.setBounds(112, 3, 36, 15);

        jPanel1.add(jPanel14);
        jPanel14.setBounds(300, 79, 152, 20);

        sestavilPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("SESTAVIL");
        sestavilPanel.add(jLabel8);
        jLabel8.setBounds(5, 15, 140, 16);

        sestavilTF.setBackground(new Color(255, 255, 255, 0));
        sestavilTF.setHorizontalAlignment(SwingConstants.CENTER);
        sestavilTF.setBorder(null);
        sestavilPanel.add(sestavilTF);
        sestavilTF.setBounds(8, 45, 130, 16);

        jLabel25.setBackground(new Color(255, 255, 255, 0));
        jLabel25.setText("........................................................................................................................................................................................................................................................................................................................");
        sestavilPanel.add(jLabel25);
        jLabel25.setBounds(0, 50, 150, 16);

        sestavilTF1.setBackground(new Color(255, 255, 255, 0));
        sestavilTF1.setHorizontalAlignment(SwingConstants.CENTER);
        sestavilTF1.setBorder(null);
        sestavilPanel.add(sestavilTF1);
        sestavilTF1.setBounds(8, 62, 130, 16);

        jPanel1.add(sestavilPanel);
        sestavilPanel.setBounds(1, 638, 151, 78);

        investitorPanel.setBackground(new Color(255, 255, 255));
        investitorPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        investitorPanel.setLayout(null);

        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText("INVESTITOR - NAROČNIK");
        investitorPanel.add(jLabel16);
        jLabel16.setBounds(5, 15, 140, 16);

        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("pooblaščenec - nadzornik:");
        investitorPanel.add(jLabel18);
        jLabel18.setBounds(5, 28, 140, 16);

        nadzornikTF.setHorizontalAlignment(SwingConstants.CENTER);
        nadzornikTF.setBorder(null);
        investitorPanel.add(nadzornikTF);
        nadzornikTF.setBounds(8, 45, 130, 16);

        jLabel24.setBackground(new Color(255, 255, 255));
        jLabel24.setText("........................................................................................................................................................................................................................................................................................................................");
        investitorPanel.add(jLabel24);
        jLabel24.setBounds(0, 50, 220, 16);

        nadzornikTF1.setHorizontalAlignment(SwingConstants.CENTER);
        nadzornikTF1.setBorder(null);
        investitorPanel.add(nadzornikTF1);
        nadzornikTF1.setBounds(8, 62, 130, 16);

        jPanel1.add(investitorPanel);
        investitorPanel.setBounds(151, 638, 150, 78);

        izvajalecPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel17.setText("IZVAJALEC");
        izvajalecPanel.add(jLabel17);
        jLabel17.setBounds(5, 15, 140, 16);

        jLabel19.setBackground(new Color(255, 255, 255, 0));
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("vodja del:");
        izvajalecPanel.add(jLabel19);
        jLabel19.setBounds(5, 28, 140, 16);

        vodjaDelTF.setBackground(new Color(255, 255, 255, 0));
        vodjaDelTF.setHorizontalAlignment(SwingConstants.CENTER);
        vodjaDelTF.setBorder(null);
        izvajalecPanel.add(vodjaDelTF);
        vodjaDelTF.setBounds(8, 45, 130, 16);

        jLabel22.setBackground(new Color(255, 255, 255, 0));
        jLabel22.setText("........................................................................................................................................................................................................................................................................................................................");
        izvajalecPanel.add(jLabel22);
        jLabel22.setBounds(0, 50, 220, 16);

        vodjaDelTF1.setBackground(new Color(255, 255, 255, 0));
        vodjaDelTF1.setHorizontalAlignment(SwingConstants.CENTER);
        vodjaDelTF1.setBorder(null);
        izvajalecPanel.add(vodjaDelTF1);
        vodjaDelTF1.setBounds(8, 62, 130, 16);

        jPanel1.add(izvajalecPanel);
        izvajalecPanel.setBounds(300, 638, 152, 78);

        add(jPanel1);
        jPanel1.setBounds(12, 81, 453, 717);

        jLabel9.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("OBRAČUNSKI  LIST  št. ............ stran ..............."); // NOI18N
        add(jLabel9);
        jLabel9.setBounds(12, 45, 240, 15);

        norvarexLabel.setFont(new Font("Arial", 0, 8));
        norvarexLabel.setText("NORVAREX"); // NOI18N
        add(norvarexLabel);
        // With x at −16, 24 of the label's 40 px lie inside the panel.
        norvarexLabel.setBounds(-16, 680, 40, 100);

        HeaderOLLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(HeaderOLLabel);
        HeaderOLLabel.setBounds(12, 20, 450, 10);

        dolgoImeObjektaL.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        dolgoImeObjektaL.setHorizontalAlignment(SwingConstants.LEFT);
        add(dolgoImeObjektaL);
        dolgoImeObjektaL.setBounds(12, 63, 270, 15);

        imeDokumentaL.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        imeDokumentaL.setHorizontalAlignment(SwingConstants.LEFT);
        imeDokumentaL.setHorizontalTextPosition(SwingConstants.LEFT);
        add(imeDokumentaL);
        imeDokumentaL.setBounds(312, 63, 150, 15);

        logoOLPanel.setBackground(new java.awt.Color(255, 255, 255));
        // GridBagLayout with BOTH fill and full weights stretches the logo label over the box, and
        // the label's alignment puts its icon at the bottom right.
        logoOLPanel.setLayout(new GridBagLayout());

        logoOLLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoOLLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        logoOLLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        logoOLLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        logoOLPanel.add(logoOLLabel, gridBagConstraints);

        add(logoOLPanel);
        logoOLPanel.setBounds(242, 22, 220, 40);

        konzervatorPanel.setBackground(new java.awt.Color(255, 255, 255));
        konzervatorPanel.setLayout(null);

        konzervatorL1.setHorizontalAlignment(SwingConstants.LEFT);
        konzervatorL1.setText("odgovorni konservator");
        konzervatorPanel.add(konzervatorL1);
        konzervatorL1.setBounds(0, 0, 140, 14);

        konzervatorL2.setHorizontalAlignment(SwingConstants.LEFT);
        konzervatorL2.setText("(ime in priimek, podpis, žig)");
        konzervatorPanel.add(konzervatorL2);
        konzervatorL2.setBounds(0, 15, 140, 14);

        konzervatorL3.setHorizontalAlignment(SwingConstants.LEFT);
        konzervatorL3.setText("............................................................................................................................................................");
        konzervatorPanel.add(konzervatorL3);
        konzervatorL3.setBounds(145, 15, 150, 14);

        konzervatorTF.setHorizontalAlignment(SwingConstants.LEFT);
        konzervatorTF.setBorder(null);
        konzervatorPanel.add(konzervatorTF);
        konzervatorTF.setBounds(150, 10, 130, 14);

        add(konzervatorPanel);
        konzervatorPanel.setBounds(20, 800, 300, 30);
    }

    private void obrNacrtTFActionPerformed(ActionEvent evt) {
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    public javax.swing.JLabel HeaderOLLabel;
    private javax.swing.JLabel norvarexLabel;
    public javax.swing.JLabel dolgoImeObjektaL;
    private javax.swing.JTextField cenaEMTF;
    private javax.swing.JTextField emTF;
    public javax.swing.JLabel imeDokumentaL;
    /**
     * The description area. getTrenutnaVisinaOpisa measures its text, and shraniPostavko reads it
     * back only while it is editable.
     */
    private javax.swing.JTextArea imeTA;
    private javax.swing.JPanel investitorPanel;
    private javax.swing.JLayeredPane izvajalecPanel;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    protected javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel00;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTextField kolicinaTF;
    private javax.swing.JLabel konzervatorL1;
    private javax.swing.JLabel konzervatorL2;
    private javax.swing.JLabel konzervatorL3;
    private javax.swing.JPanel konzervatorPanel;
    private javax.swing.JTextField konzervatorTF;
    private javax.swing.JLabel logoOLLabel;
    private javax.swing.JPanel logoOLPanel;
    public javax.swing.JTextField nadzornikTF;
    public javax.swing.JTextField nadzornikTF1;
    public javax.swing.JTextField objektTF;
    private javax.swing.JTextField obrKolTF;
    private javax.swing.JTextField obrNacrtTF;
    /**
     * Holds the sheet currently shown; prikaziPodstran swaps its child.
     */
    private javax.swing.JPanel olPanel;
    private javax.swing.JPanel panelO1;
    private javax.swing.JPanel panelO2;
    private javax.swing.JPanel panelO3;
    private javax.swing.JTextArea predPostTF;
    private javax.swing.JTextField prilogaTF;
    private javax.swing.JLayeredPane sestavilPanel;
    public javax.swing.JTextField sestavilTF;
    public javax.swing.JTextField sestavilTF1;
    private javax.swing.JTextField strMestoTF;
    private javax.swing.JLabel titleLabel;
    public javax.swing.JTextField vodjaDelTF;
    public javax.swing.JTextField vodjaDelTF1;

    /**
     * Needs setOkno to have run, because that is where the dialog is obtained.
     */
    public void showPodatkiDnevnikaDialog(boolean show) {
        currentPodatkiDnevnikaDialog.showDialog(show);
    }

    /**
     * Shows the hint under the book's dnevnik button when the dialog has content with unused
     * packets and is not visible, and hides it otherwise. A button x of 0 leaves the hint as it
     * was. For example, a button at (600, 40) puts the hint at (550, 68).
     */
    public void showOdpriDnevnikObvestilo() {
        JDialog msg = getPDOblak();
        if (msg == null || knjiga == null || currentPodatkiDnevnikaDialog == null) {
            return;
        }
        boolean imamPodatke = currentPodatkiDnevnikaDialog.hasContent();
        boolean imamNeuporabljene = currentPodatkiDnevnikaDialog.pp.hasNeuporabljenePakete();
        if (imamPodatke && imamNeuporabljene) {
            if (!currentPodatkiDnevnikaDialog.isVisible()) {
                Point pdButton = knjiga.getPDButtonLocation();
                if (pdButton.x == 0) {
                    return;
                }
                msg.setLocation(pdButton.x - 50, pdButton.y + 28);
                prikaziOblacek(msg, true);
            } else {
                prikaziOblacek(msg, false);

            }
        } else {
            prikaziOblacek(msg, false);

        }
    }

    /**
     * Keeps the book's dnevnik button icon in step with the hint.
     */
    private void prikaziOblacek(JDialog oblacek, boolean prikazi) {
        oblacek.setVisible(prikazi);
        if (knjiga != null) {
            knjiga.setPDIcon(prikazi);
        }
    }

    /**
     * Creates the hint once: undecorated, holding a 180 × 61 image, and hidden by a click. Moving
     * or showing the book window reruns showOdpriDnevnikObvestilo so the hint follows the button.
     * setUndecorated works here because the dialog is not yet displayable. On any exception the
     * field goes back to null, and the next call builds it again.
     */
    private JDialog getPDOblak() {
        if (pdOblak == null) {
            pdOblak = new JDialog(NorvarexGlobal.gradbenaKnjigaOkno);
            pdOblak.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    pdOblak.setVisible(false);
                }
            });
            if (NorvarexGlobal.gradbenaKnjigaOkno != null) {
                NorvarexGlobal.gradbenaKnjigaOkno.addComponentListener(new ComponentAdapter() {
                    @Override
                    public void componentMoved(ComponentEvent e) {
                        showOdpriDnevnikObvestilo();
                    }

                    @Override
                    public void componentShown(ComponentEvent e) {
                        showOdpriDnevnikObvestilo();
                    }
                });
            }
            try {
                pdOblak.setLayout(null);
                URL url = getClass().getResource("/slike/odpripd.png");
                ImageIcon i = new ImageIcon(url); // load the image to a imageIcon
                JLabel napis = new JLabel(i); // putting the image in a jlabel
                napis.setBounds(0, 0, 180, 61);
                pdOblak.add(napis);
                pdOblak.setBounds(100, 100, 180, 61);
                pdOblak.setUndecorated(true);
            } catch (Exception e) {
                System.out.println(e);
                pdOblak = null;
            }
        }
        return pdOblak;
    }

}
