/*
 * A Swing panel for browsing and editing the items (ObracunskaPostavka) of a GradbenaKnjiga. A
 * toolbar row holds item and page navigation, month selection, search, print, zoom and diary
 * buttons. Below it, spodnjiPanel shows either the current item's pages through oiPanel or a
 * separate overview page (megaPanel). Navigation methods pick an item from the book's items
 * filtered by the month chosen in meseciCB and pass it to prikaziPostavko, which loads it, picks a
 * page and refreshes the counters. The flags izPrograma and inicializacijaPoteka make listeners
 * ignore changes the code makes itself. Most actions read gradbenaKnjiga without a null check, so
 * setGK must supply a book first.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.DnevnikPaket;
import si.norvarex.gradbenaKnjiga.avans.AZDialog;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDraleTor;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.obracun.view.PodatkiDnevnikaDialog;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PanelToPrint;
import si.norvarex.tools.PanelToPrintMultiPages;
import si.norvarex.view.JTextFieldHint;
import si.norvarex.view.PasteDialog;
import si.draletor.console.DraleTorConsole;

public class GKPanel extends javax.swing.JPanel {

    public static final String clpbrdINIT = "_!!_";
    public static final String clpbrdSeveralDelim = "_@@_";
    public static final String clpbrdOneDelim = "_##_";
    /**
     * Text of the single placeholder entry in modelNiZadetkov. That entry carries a null item, so
     * selecting it leads prikaziPostavko to the overview page.
     */
    private static final String NI_ZADETKOV = "Ni zadetkov";
    /**
     * Built once in the constructor and reused whenever a search finds nothing, instead of
     * allocating a new model each time.
     */
    DefaultComboBoxModel modelNiZadetkov;
    /**
     * Renders the current item. natisniPostavko swaps it for fresh print instances and restores it
     * afterwards, so code that keeps a reference across printing holds the on-screen panel, not
     * the one being printed.
     */
    public GKPostavkaPanel oiPanel;
    
    /**
     * Stays null until setGK. Most navigation and search methods dereference it directly.
     */
    public GradbenaKnjiga gradbenaKnjiga = null;
    /**
     * Passed on to UrejanjeOIDialog and megaPanel. This class never reads it for its own logic.
     */
    boolean showVecManj;
    /**
     * The white container inside spodnjiPanelScroller that holds oiPanel. natisniPostavko
     * temporarily fills it with per-page panels.
     */
    PanelToPrint p2p;
    /**
     * Link to the owning window, set by setOce. It supplies the icon, closing, opening the
     * situations and re-centering after a zoom.
     */
    DialogPovezovalnik oceForma;

    /**
     * Null while the overview page is shown. The navigation handlers use null as the sign that the
     * overview is active.
     */
    public ObracunskaPostavka trenutnaPostavka;
    /**
     * Zero-based page of the current item. prikaziStevilkoStrani shows it plus one.
     */
    public int trenutnaStran;

    Font napisiFont;
    Font vsebinaFont;

    /**
     * Set true around programmatic changes to meseciCB, so that prikaziMOGledeNaMesec (reached
     * through its listeners) does nothing for them.
     */
    public boolean izPrograma = false;
    ZunanjiOdpiralecGK odpiralecNastavitev;
    JTextFieldHint iskalnoOkno;
    /**
     * True only while the constructor runs. doSearch returns at once while it is set, because no
     * book exists yet.
     */
    boolean inicializacijaPoteka;
    /**
     * Changed only by showOnePanel and reset to 0 by prikaziMEGAstran.
     */
    int prikazanPanel = 0; // 0=noben, 1-mesec, 2-status, 3-iskalno okno
    /**
     * Month saved by zapomniSiZadnjiIzbraniMesec and put back into meseciCB by
     * izberiZadnjiIzbraniMesec after a step between items.
     */
    Mesec zadnjiIzbraniMesec;

    boolean simpleClipboard;

    /**
     * Kept as a field so skrijMEGAstran can put the same scroller, with oiPanel inside, back after
     * the overview page replaced it.
     */
    JScrollPane spodnjiPanelScroller;
    /**
     * Typing this letter (case ignored) into postavkaListTF and pressing Enter opens the overview
     * page. prikaziMEGAstran also writes it there.
     */
    private final String MEGASTRAN_CHAR = "M";
    MEGAPanel megaPanel;

    /**
     * Diary entries loaded the first time setTrenutnaPostavka sees a non-null item while it is
     * still null. After that it changes only through the refresh callback in
     * ostalePostavkeButtonActionPerformed.
     */
    ArrayList<DnevnikPaket> ostalePostavke;
    PodatkiDnevnikaDialog ostalePostavkeDialog;

    /**
     * The zoom buttons keep it within 0..2. Only these three values select a metrics class in
     * doZoom(boolean).
     */
    int currentZoom = 0; // 0 = 100%, 1 = 150%, 2 = 300%

    /**
     * The order matters: register with the opener, build the components, set up zoom and search,
     * create the print panel holding oiPanel, then bind keys. inicializacijaPoteka stays true
     * until the last line so document events on the search field during setup do not search.
     */
    public GKPanel(ZunanjiOdpiralecGK odpiralec) {
        odpiralecNastavitev = odpiralec;
        inicializacijaPoteka = true;
        if (odpiralecNastavitev != null) {
            odpiralecNastavitev.gkPanel = this;
        }
        initComponents();
        // Take initial values from document params and prepare zoom controls
        zoomInButton.setVisible(false);
        zoomOutButton.setVisible(false);
        zoomTF.setVisible(false);
        // gradbenaKnjiga is still null here, so this returns the global default from
        // OG.obracunOptions. setGK recomputes it from the book's parameters.
        currentZoom = getDocumentZoom();
        prilagodiZoomKontrole(); // enable/disable zoom buttons based on current level
        
        jButton2.setVisible(false);
        jPanel8.setVisible(false);
        simpleClipboard = true;
        
        // ------ Iskalno okno -------------
        ActionListener doSearch = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doSearch();
            }
        };
        iskalnoOkno = JTextFieldHint.getTextFieldHint(doSearch, "najdi..");
        iskalnoOkno.setOpaque(true);
        panelForSearchField1.add(iskalnoOkno);
        iskalnoOkno.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                doSearch();
            }

            public void removeUpdate(DocumentEvent e) {
                doSearch();
            }

            public void changedUpdate(DocumentEvent e) {
                doSearch();
            }
        });
        prikazanPanel = 0;
        statusPanel.setVisible(false);
        searchPanel.setVisible(false);
        mesecPanel.setVisible(false);
        nastavitveButton.setVisible(false);
        // The year field starts at the current calendar year. getIzbranoLeto falls back to the
        // same value when the field is not a number.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        letoTF.setText(Integer.toString(year));
        // No book is set yet, so the month list uses type 0 and preselects the current month.
        napolniVsiMeseciCB();

        // Glavni del
        p2p = new PanelToPrint();
        p2p.setBackground(new Color(255, 255, 255));

        spodnjiPanelScroller = new JScrollPane(p2p);
        spodnjiPanel.add(spodnjiPanelScroller);
        // The first item panel takes the currently configured metrics. doZoom later replaces them
        // with the metrics for currentZoom.
        oiPanel = new GKPostavkaPanel(GradbenaKnjigaGlobal.getCurrentGKPPMetrics());
        oiPanel.setKnjiga(this);
        p2p.add(oiPanel);
        setPreferredSize(oiPanel.gkppm.gkPanelPrefSize);

        // The placeholder model holds one Zadetek with a null item. It is installed now so the
        // results combo box never shows its design-time entries.
        Vector<Zadetek> vsebinaDCBM = new Vector<>();
        vsebinaDCBM.add(new Zadetek(NI_ZADETKOV, null));
        modelNiZadetkov = new DefaultComboBoxModel(vsebinaDCBM);
        zadetkiCB1.setModel(modelNiZadetkov);
        closeButton.setVisible(false);
        registerKeyboardShortcuts();
        // popravi keyboard shortcuts za text field
        postavkaListTF.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK), "Nothing");
        postavkaListTF.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK), "Nothing");
        postavkaListTF.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), "Nothing");
        postavkaListTF.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "Nothing");
        copyButton.setVisible(false);
        hideOrShowPasteButton();
        // MEGA stran
        ImageIcon io = null;
        if (oceForma != null) {
            io = oceForma.getImageIcon();
        }
        megaPanel = new MEGAPanel(io, odpiralecNastavitev);
        // Each resize of this panel asks oiPanel to show its diary notice again, so the notice
        // follows the new size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                oiPanel.showOdpriDnevnikObvestilo();
            }
        });

        // Both diary buttons depend on the same registration option check that setTrenutnaPostavka
        // uses before loading diary entries.
        boolean hasDnevnik = PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130);
        podatkiDnevnikaButton.setVisible(hasDnevnik);
        ostalePostavkeButton.setVisible(hasDnevnik);        

        // Alt+Shift+D toggles the shared console from anywhere in the focused window, unlike the
        // other shortcuts, which need focus inside this panel.
        registerKeyboardAction((e) -> {
            DraleTorConsole.getConsole().flip();
        }, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

        inicializacijaPoteka = false;
    }

    /**
     * Preferred size as set by doZoom from the metrics. doZoom uses it to re-center the owner
     * window.
     */
    public Dimension getDim() {
        return getPreferredSize();
    }

    /**
     * Forwarded to megaPanel as-is. The runnables run later, when the matching action is chosen on
     * the overview page.
     */
    public void setMEGAStranActions(Runnable onNovaPostavka, Runnable onPreglejPostavke) {
        megaPanel.setActions(onNovaPostavka, onPreglejPostavke);
    }

    /**
     * Saves the shown item and opens the situations through the owner window, then takes focus
     * back so the panel's shortcuts keep working. Needs oceForma to be set.
     */
    public void tiskSituacij() {
        prikaziSituacije();
        doFocus();
    }

    /**
     * Order of lookup: the book's own parameters if a book and its params exist, otherwise the
     * global default. Example: with no book yet, a global setting of 1 gives 150%.
     */
    private int getDocumentZoom() {
        int defaultZoom = OG.obracunOptions.getGkVelikostPrikazaGradbeneKnjige();
        if (gradbenaKnjiga == null) {
            return defaultZoom;
        }
        GKParams gkp = gradbenaKnjiga.getParams();
        if (gkp == null) {
            return defaultZoom;
        }
        return gkp.getZoom();
    }

    public void setSimpleClipboard(boolean simple) {
        simpleClipboard = simple;
        hideOrShowPasteButton();
    }

    /**
     * Keeps the toggle's selected state in step with the shared PasteDialog, so the toggle looks
     * pressed exactly while that dialog is visible.
     */
    public void hideOrShowPasteButton() {
        boolean showButton = !simpleClipboard && MesecniObracunClipboardTools.getClipboardCOntents().size() > 1;
        showButton = false; // gumb je vedno skrit
        pasteButton.setVisible(showButton);
        pasteButton.setSelected(PasteDialog.getPasteDialog().isVisible());
    }

    /**
     * Parameters go into oiPanel before the month list is refilled, because napolniVsiMeseciCB
     * reads the book's ObracunSituacij setting. The zoom is then re-read from the book, and
     * doZoom(true) resizes the panel and shows the book's last displayed item again. A null book
     * only updates the fields.
     */
    public void setGK(GradbenaKnjiga gk, boolean showVecManj) {
        gradbenaKnjiga = gk;
        this.showVecManj = showVecManj;
        if (gk != null) {
            oiPanel.setZacetneNastavitve(gk.getParams());
            napolniVsiMeseciCB();
            gk.urediPostavke();
            currentZoom = getDocumentZoom(); // for the case if it was changed, recalculate
            doZoom(); // reset sizes
        }
    }

    /**
     * The diary dialog is created once, on the first call, but is rebound to the current oiPanel
     * and this panel on every call.
     */
    public void setOce(DialogPovezovalnik oce) {
        oceForma = oce;
        oiPanel.setOkno(oce);
        if (ostalePostavkeDialog == null) {
            ostalePostavkeDialog = PodatkiDnevnikaDialog.getPodatkiDnevnikaDialog(oce, 1);
        }
        ostalePostavkeDialog.setGKPostavkaPanel(oiPanel, this);
    }

    /**
     * Saves the item and the book settings before the owner window closes, so nothing typed is
     * lost. Without an owner, only the saving happens.
     */
    public void doClose() {
        oiPanel.shraniPostavko();
        oiPanel.shraniNastavitveKnjige();
        if (oceForma != null) {
            oceForma.doClose();
        }
    }

    /**
     * Only this method and prikaziPostavko (through it) change trenutnaPostavka. The diary list is
     * fetched once, for the project of the first non-null item, when the option is on and the book
     * uses the diary. With the option on, gradbenaKnjiga must not be null, because it is read
     * before the null check on the item.
     */
    private void setTrenutnaPostavka(ObracunskaPostavka postavka) {
        trenutnaPostavka = postavka;
        if (oiPanel != null) {
            oiPanel.setObracunskaPostavka(postavka);
        }

        if (PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130)
                && gradbenaKnjiga.isUporabiDnevnik() && trenutnaPostavka != null && ostalePostavke == null) {
            ostalePostavke = ObracunDraleTor.getDnevnikOstalihPostavk(trenutnaPostavka.uniqueIDProjekta);
        }
    }

    /**
     * A single listener dispatches on the command string given with each key stroke. Item, page,
     * search, print, overview, situations and new-month commands run even when oiPanel is null.
     * The item-editing commands after the null check pass a numeric code to oiPanel.akcija.
     */
    void registerKeyboardShortcuts() {
        ActionListener action = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals("naslednjiList")) {
                    naslednjaPostavka();
                }
                if (e.getActionCommand().equals("prejsnjiList")) {
                    prejsnjaPostavka();
                }
                if (e.getActionCommand().equals("naslednjaStran")) {
                    naslednjaStran();
                }
                if (e.getActionCommand().equals("prejsnjaStran")) {
                    prejsnjaStran();
                }
                if (e.getActionCommand().equals("iskanje")) {
                    showOnePanel(isciTButton);
                    iskalnoOkno.requestFocus();
                }
                if (e.getActionCommand().equals("tiskanje")) {
                    jButton9ActionPerformed(null);
                }
                if (e.getActionCommand().equals("moznosti")) {
                    prikaziMEGAstran();
                }
                if (e.getActionCommand().equals("situacija")) {
                    jButton8ActionPerformed(null);
                }
                if (e.getActionCommand().equals("nov")) {
                    dodajTButtonActionPerformed(null);
                }
                // Every command below forwards to oiPanel, so they are skipped without it.
                // Navigation commands above have already run.
                if (oiPanel == null) {
                    return;
                }
                // Needs a current item. An item whose isDelez returns true gets code 6 instead of
                // 0 for the same shortcut.
                if (e.getActionCommand().equals("kolicine")) {
                    if (trenutnaPostavka.isDelez()) {
                        oiPanel.akcija(6);
                    } else {
                        oiPanel.akcija(0);
                    }
                }
                if (e.getActionCommand().equals("odbitki")) {
                    oiPanel.akcija(1);
                }
                if (e.getActionCommand().equals("opomba")) {
                    oiPanel.akcija(2);
                }
                if (e.getActionCommand().equals("prelom")) {
                    oiPanel.akcija(3);
                }
                if (e.getActionCommand().equals("brisi")) {
                    oiPanel.akcija(4);
                }
                if (e.getActionCommand().equals("slika")) {
                    oiPanel.akcija(5);
                }
                if (e.getActionCommand().equals("ccopy")) {
                    oiPanel.akcija(7);
                }
                if (e.getActionCommand().equals("cpaste")) {
                    oiPanel.akcija(8);
                }
            }
        };
        // CTRL naprej - naslednji list
        KeyStroke naprej = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "naslednjiList", naprej, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL nazaj - prejsnji list
        KeyStroke nazaj = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "prejsnjiList", nazaj, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL dol - naslednja stran
        KeyStroke dol = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "naslednjaStran", dol, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL gor - prejsnja stran
        KeyStroke gor = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "prejsnjaStran", gor, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL F
        KeyStroke find = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "iskanje", find, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL P
        KeyStroke print = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "tiskanje", print, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL M
        KeyStroke vec = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "moznosti", vec, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL R
        KeyStroke situacija = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "situacija", situacija, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL N
        KeyStroke nov = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "nov", nov, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // CTRL + => kolicine
        KeyStroke kolicine1 = KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
        // CTRL KP+ => kolicine
        KeyStroke kolicine2 = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK);
        // KP+ => kolicine (brez modifikatorja)
        KeyStroke kolicine3 = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        // The bare keypad plus is bound with WHEN_FOCUSED, so it fires only when this panel itself
        // has focus. While a child text field has focus, the key still types a plus sign there.
        registerKeyboardAction(action, "kolicine", kolicine1, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, "kolicine", kolicine2, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, "kolicine", kolicine3, JComponent.WHEN_FOCUSED);
        // CTRL - => odbitki
        KeyStroke odbitki1 = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        // CTRL KP- => odbitki
        KeyStroke odbitki2 = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_DOWN_MASK);
        // KP- => odbitki (brez modifikatorja)
        KeyStroke odbitki3 = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0);
        // Same pattern as for "kolicine": Ctrl with either minus key works anywhere inside the
        // panel, and the bare keypad minus only when the panel itself has focus.
        registerKeyboardAction(action, "odbitki", odbitki1, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, "odbitki", odbitki2, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, "odbitki", odbitki3, JComponent.WHEN_FOCUSED);
        // CTRL T
        KeyStroke opomba = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "opomba", opomba, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL B
        KeyStroke prelom = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "prelom", prelom, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL D
        KeyStroke brisi = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "brisi", brisi, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL I
        KeyStroke slika = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "slika", slika, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL C
        KeyStroke ccopy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+C and Ctrl+V also reach these bindings from postavkaListTF, because the constructor
        // hides that field's own copy and paste keys.
        registerKeyboardAction(action, "ccopy", ccopy, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // CTRL V
        KeyStroke cpaste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
        registerKeyboardAction(action, "cpaste", cpaste, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Puts focus back on the panel after a button or combo box took it, so that the
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and WHEN_FOCUSED shortcuts work again.
     */
    public void doFocus() {
        this.requestFocus();
    }

    /**
     * Case-insensitive substring match of the search text against baza, kategorija and opis of
     * every item in the month shown in meseciCB. Example: "beton" finds an item whose opis is
     * "Betonska dela". An empty text matches every item, because contains("") is true.
     */
    private void doSearch() {
        if (inicializacijaPoteka) {
            return;
        }
        if (iskalnoOkno != null) {
            Vector<Zadetek> zadetki = new Vector();
            String kajIscem = iskalnoOkno.getText().toUpperCase();
            for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(getTrenutniMesecPrikaza()); i++) {
                ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(getTrenutniMesecPrikaza(), i);
                if (postavka.baza.toUpperCase().contains(kajIscem)
                        || postavka.kategorija.toUpperCase().contains(kajIscem)
                        || postavka.opis.toUpperCase().contains(kajIscem)) {
                    zadetki.add(new Zadetek(postavka.opis, postavka));
                }
            }
            if (zadetki.size() > 0) {
                zadetkiCB1.setModel(new DefaultComboBoxModel(zadetki));
                // Clearing the selection before choosing index 0 makes the item listener fire even
                // when index 0 was already selected. zadetekIzbran then shows the first hit right
                // away.
                zadetkiCB1.setSelectedIndex(-1);
                zadetkiCB1.setSelectedIndex(0);
                // The popup is opened on a later event-queue turn, after the model swap and the
                // selection events have been handled.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        zadetkiCB1.showPopup();
                    }
                });
            } else {
                // With no hits, the shared placeholder model comes back and the counter shows 0.
                // The item shown before stays on screen.
                zadetkiCB1.setModel(modelNiZadetkov);
                zadetekL1.setText("0");
            }
        }
        // The selection handler calls doFocus, which takes focus away from the search field. Focus
        // and caret are put back at the end of the text so typing can continue.
        iskalnoOkno.requestFocus();
        iskalnoOkno.setCaretPosition(iskalnoOkno.getText().length());
    }

    /**
     * Shows the chosen hit from its first page and updates the counter. Example: the third of five
     * hits gives "3/5". The placeholder entry has a null item, so choosing it opens the overview
     * page.
     */
    private void zadetekIzbran() {
        Zadetek zadetek = (Zadetek) zadetkiCB1.getSelectedItem();
        if (zadetek != null) {
            prikaziPostavko(zadetek.postavka, 0, 0);
            zadetekL1.setText(String.format("%d/%d", zadetkiCB1.getSelectedIndex() + 1, zadetkiCB1.getItemCount()));
        }
    }

    /**
     * Moves the hit selection by kam (-1 or +1 from the arrow buttons). A step past either end
     * does nothing. A valid step fires the item listener, which shows the new hit.
     */
    private void izberi(int kam) {
        int select = zadetkiCB1.getSelectedIndex() + kam;
        if (select >= 0 && select < zadetkiCB1.getItemCount()) {
            zadetkiCB1.setSelectedIndex(select);
        }
    }

    /**
     * Keeps both fonts in fields and passes them on only to the current oiPanel. The print panels
     * created in natisniPostavko do not get them through this method.
     */
    public void setFont(Font napisiFont, Font vsebinaFont) {
        this.napisiFont = napisiFont;
        this.vsebinaFont = vsebinaFont;
        oiPanel.setFont(napisiFont, vsebinaFont);
    }

    public void setKrajsajOpis(boolean krajsajOpis) {
        oiPanel.setKrajsajOpis(krajsajOpis);
    }

    /**
     * Index among the items of every month. prikaziZadnjoPrikazanoPostavko and
     * getPostavkoZIndexom(int) use the same all-months list.
     */
    int getIndeksPostavke(ObracunskaPostavka p) {
        return getIndeksPostavke(p, Mesec.VSI_MESECI);
    }

    /**
     * Vrne indeks postavke p med postavkami danega meseca m ali -1, ce je ni.
     */
    int getIndeksPostavke(ObracunskaPostavka p, Mesec m) {


        // Items are compared with equals, so a null p never matches a stored item and gives -1. -1
        // also drives the fallbacks in the navigation and month-change methods.
        ArrayList<ObracunskaPostavka> postavke = gradbenaKnjiga.getPostavkeZMesecem(m);

        for (int i = 0; i < postavke.size(); i++) {
            if (postavke.get(i).equals(p)) {
                return i;
            }
        }
        return -1;
    }

    ObracunskaPostavka getPostavkoZIndexom(int n) {
        return getPostavkoZIndexom(n, Mesec.VSI_MESECI);
    }

    /**
     * Vrne postavko z indeksom n v danem mesecu m
     */
    ObracunskaPostavka getPostavkoZIndexom(int n, Mesec m) {

        // An index at or past the end gives null, and callers then show the overview page.
        // Example: prvaPostavka on a month with no items passes null to prikaziPostavko. A
        // negative n reaches ArrayList.get and throws.
        ArrayList<ObracunskaPostavka> postavke = gradbenaKnjiga.getPostavkeZMesecem(m);
        if (n < postavke.size()) {
            return postavke.get(n);
        }
        return null;
    }

    /**
     * Example: 12 items in the shown month, the current item is the third, it has 4 pages and page
     * index 1 is shown. The fields then read "3", "12" and "2/4". With no current item the index
     * is -1, so the list field shows "0".
     */
    public void prikaziStevilkoStrani() {
        String skupaj = String.format("%d", gradbenaKnjiga.getSteviloPostavk(getTrenutniMesecPrikaza()));


        String list = String.format("%d", getIndeksPostavke(trenutnaPostavka, getTrenutniMesecPrikaza()) + 1);

        postavkaSkupajTF.setText(skupaj);
        postavkaListTF.setText(list);
        String stran = String.format("%d/%d", trenutnaStran + 1, oiPanel.getSteviloStraniTrenutnePostavke());
        stranTF.setText(stran);
    }

    /**
     * Clears the item panel, then resets the page and current item before refreshing the counters,
     * so they show page 1 of an empty state.
     */
    public void prikaziPrazenList() {
        oiPanel.prikaziPrazenList();
        trenutnaStran = 0;
        setTrenutnaPostavka(null);
        prikaziStevilkoStrani();
    }

    /**
     * The book's ObracunSituacij setting chooses the list style: "1" gives type 1, "2" gives type
     * 2, anything else or no book gives type 0. A temporary JComboBox exists only to build a model
     * from the string array.
     */
    public void napolniVsiMeseciCB() {
        int tip = 0;
        if (gradbenaKnjiga != null) {
            if (gradbenaKnjiga.gkParams.getParam("ObracunSituacij").equals("1")) {
                tip = 1;
            } else if (gradbenaKnjiga.gkParams.getParam("ObracunSituacij").equals("2")) {
                tip = 2;
            }
        }
        String[] vsebina = Mesec.getImenaMesecev(tip);
        JComboBox jcb = new JComboBox(vsebina);
        vsiMeseciCB.setModel(jcb.getModel());
        // Only type 0 lists one entry per month, so only there does the calendar month index
        // (0..11) line up with the list. An out-of-range index is ignored through the empty catch.
        if (tip == 0) {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH);
            try {
                // trenutni mesec izberemo samo za nepodenotni obracun
                vsiMeseciCB.setSelectedIndex(month);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Iz mesecev knjige (oz. postavke) napolne vsebino JComboBox meseciCB.
     *
     * @param postavka
     */
    public void generirajCBZaMesecePostavke(ObracunskaPostavka postavka) {
        Mesec izbraniMesec = null;
        if (meseciCB.getSelectedIndex() != -1) {
            izbraniMesec = (Mesec) meseciCB.getSelectedItem();
        }
        Vector<Mesec> meseci = postavka.getMeseciPostavke(false);
        if (gradbenaKnjiga != null) {
            meseci = gradbenaKnjiga.getMeseciKnjige(false);
        }
        // dodaj vsem mesecom se izpis "VSI MESECI"
        meseci.insertElementAt(Mesec.VSI_MESECI, 0);
        JComboBox mcb = new JComboBox(meseci);
        // The model swap and setSelectedItem fire the combo box listeners. izPrograma makes
        // prikaziMOGledeNaMesec ignore them, so the shown item is not reloaded.
        izPrograma = true;
        meseciCB.setModel(mcb.getModel());
        // ohrani prikaz na mesecu, ki je bil prikazan, ce je se vedno na seznamu
        if (izbraniMesec != null && meseci.contains(izbraniMesec)) {
            meseciCB.setSelectedItem(izbraniMesec);
        }
        izPrograma = false;
    }

    /**
     * With nothing selected, every caller treats the view as covering all months.
     */
    private Mesec getTrenutniMesecPrikaza() {
        if (meseciCB.getSelectedIndex() == -1) {
            return Mesec.VSI_MESECI;
        }
        return (Mesec) meseciCB.getSelectedItem();
    }

    /**
     * Prikaze podano postavko v panelu. To je glavna metoda, s katero
     * prikazujemo postavke v gradbeni knjigi.
     *
     * @param postavka Postavka za prikaz v panelu
     * @param m stran postavke, ki jo prikažemo
     * @param kako Ce je -1, potem se 'stara' prikazana postavka shrani, ce je
     * 0, potem se vedno ponovno nalozi postavka, ce je -2, pomeni, da je bil
     * spremenjen mesec in se samo ponovno prikaze.
     */
    public void prikaziPostavko(ObracunskaPostavka postavka, int m, int kako) {

        if (gradbenaKnjiga == null) {
            return;
        }
        // A null item means "no item". Callers reach this at list ends, on empty months and
        // through the search placeholder.
        if (postavka == null) {
            prikaziMEGAstran();
            return;
        }
        // The monthly accounts are cleaned up before any check below reads mesecniObracuni.
        postavka.precistiMesecneObracune();
        if (kako >= 0) {
            // Ce je se prazen trenutni mesecni obracun, mu nastavi trenutni mesec..
            if (postavka.mesecniObracuni.size() == 1 && postavka.mesecniObracuni.get(0).jePrazen()) {
                postavka.mesecniObracuni.get(0).setMesec(getMesecFromCB());
            }
            generirajCBZaMesecePostavke(postavka);
            oiPanel.setObracunskaPostavka(postavka);
        } else if (kako == -2) {
            oiPanel.prikaziPostavko((Mesec) meseciCB.getSelectedItem(), false); //tudi samo refresh..
        }
        // For kako 0 or above, the page is set only if oiPanel.prikaziPostavko reports success.
        // For negative kako that call is skipped. prikaziPodstran returns -1 when the page cannot
        // be shown, and then no state changes.
        if (kako < 0 || oiPanel.prikaziPostavko(getTrenutniMesecPrikaza(), true)) {

            int pStran = oiPanel.prikaziPodstran(m);
            if (pStran != -1) {
                // Only a reload replaces trenutnaPostavka. Page steps (kako -1) keep it, and the
                // postavka they pass is that same item.
                if (kako >= 0) {
                    setTrenutnaPostavka(postavka);
                }
                trenutnaStran = pStran;
                prikaziStevilkoStrani();
                // postavka cannot be null here, because null returned early, so the item's ID is
                // recorded as the last one shown.
                gradbenaKnjiga.setZadnjaPrikazanaPostavka(postavka != null ? postavka.ID : -1);

            }
        }


    }

    /**
     * The stored value for the current month is used as an index into the all-months list. -1
     * means nothing has been recorded, for example after prikaziMEGAstran cleared it.
     */
    public void prikaziZadnjoPrikazanoPostavko() {
        if (gradbenaKnjiga == null) {
            return;
        }
        int lastIzm = gradbenaKnjiga.getZadnjaPrikazanaPostavka(getTrenutniMesecPrikaza());
        if (lastIzm == -1) {
            return;
        }
        ObracunskaPostavka postavka = getPostavkoZIndexom(lastIzm);
        prikaziPostavko(postavka, 0, 0);
    }

    /**
     * Navigation calls this after prikaziPostavko rebuilt meseciCB. izPrograma stops the restore
     * from reloading the item. Any exception falls back to the first entry, VSI_MESECI.
     */
    private void izberiZadnjiIzbraniMesec() {
        izPrograma = true;
        try {
            if (zadnjiIzbraniMesec != null) {
                meseciCB.setSelectedItem(zadnjiIzbraniMesec);
            } else {
                meseciCB.setSelectedIndex(0);
            }
        } catch (Exception e) {
            meseciCB.setSelectedIndex(0);
        }
        izPrograma = false;
    }

    /**
     * Unlike the other steps, this saves the current month selection instead of restoring it.
     */
    public void prvaPostavka() {
        prikaziPostavko(getPostavkoZIndexom(0, getTrenutniMesecPrikaza()), 0, 0);
        zapomniSiZadnjiIzbraniMesec();
    }

    /**
     * Even when the month has no items, the saved month is still selected again.
     */
    public void zadnjaPostavka() {
        ArrayList<ObracunskaPostavka> postavke = gradbenaKnjiga.getPostavkeZMesecem(getTrenutniMesecPrikaza());
        if (postavke.size() > 0) {
            prikaziPostavko(postavke.get(postavke.size() - 1), 0, 0);
        }
        izberiZadnjiIzbraniMesec();
    }

    /**
     * Does nothing when the current item is first (0) or not in the shown month (-1).
     */
    public void prejsnjaPostavka() {
        int trIdx = getIndeksPostavke(trenutnaPostavka, getTrenutniMesecPrikaza());
        if (trIdx > 0) {
            ArrayList<ObracunskaPostavka> postavke = gradbenaKnjiga.getPostavkeZMesecem(getTrenutniMesecPrikaza());
            prikaziPostavko(postavke.get(trIdx - 1), 0, 0);
            izberiZadnjiIzbraniMesec();
        }
    }

    /**
     * When the current item is not in the shown month, trIdx is -1, so the first item of that
     * month is shown. At the last item nothing happens.
     */
    public void naslednjaPostavka() {
        int trIdx = getIndeksPostavke(trenutnaPostavka, getTrenutniMesecPrikaza());
        ArrayList<ObracunskaPostavka> postavke = gradbenaKnjiga.getPostavkeZMesecem(getTrenutniMesecPrikaza());

        if (trIdx < postavke.size() - 1) {
            prikaziPostavko(postavke.get(trIdx + 1), 0, 0);
            izberiZadnjiIzbraniMesec();
        }
    }

    /**
     * Page steps pass kako -1, which does not reload the item, so the panel's edits are saved
     * first.
     */
    public void prejsnjaStran() {
        if (trenutnaStran != 0) {
            oiPanel.shraniPostavko();
            prikaziPostavko(trenutnaPostavka, trenutnaStran - 1, -1);
        }
    }

    /**
     * Example: 3 pages and trenutnaStran 2 means this is the last page, so nothing happens. At
     * page 1 the edits are saved and page 2 is shown.
     */
    public void naslednjaStran() {
        int ss = oiPanel.getSteviloStraniTrenutnePostavke();
        if (trenutnaStran < ss - 1) {

            oiPanel.shraniPostavko();
            prikaziPostavko(trenutnaPostavka, trenutnaStran + 1, -1);
        }
    }

    /**
     * Jumps to the last page with neither a bounds check nor a save. If the item has no pages, the
     * request is for page -1.
     */
    public void zadnjaStran() {
        int ss = oiPanel.getSteviloStraniTrenutnePostavke();
        prikaziPostavko(trenutnaPostavka, ss - 1, -1);
    }

    /**
     * Index 0 is VSI_MESECI after generirajCBZaMesecePostavke. izPrograma keeps the item as it is.
     */
    public void setVsiMeseci() {
        izPrograma = true;
        meseciCB.setSelectedIndex(0);
        izPrograma = false;
    }

    /**
     * Metoda mora vse, da se vrnemo na prvotno stran in da nato izpisemo vse
     * strani trenutne postavke.
     */
    void natisniPostavko() {
        // Pages lo..hi-1 are printed, by default all of them. The dialog appears only for items
        // with more than one page. Button 1 cancels, and choice 2 prints one page. Example: page 3
        // chosen gives lo = 2 and hi = 3.
        int trP = trenutnaStran;
        GKPostavkaPanel oldOIPanel = oiPanel;
        int lo = 0;
        int hi = oldOIPanel.getSteviloStraniTrenutnePostavke();
        if (oldOIPanel.getSteviloStraniTrenutnePostavke() > 1) {
            ListGKPrintDialog lgkpd = new ListGKPrintDialog(NorvarexGlobal.glavniProgram, true);
            lgkpd.setVisible(true);
            if (lgkpd.buttonPressed == 1) {
                return;
            } else if (lgkpd.getIzbira() == 2) {
                lo = lgkpd.getStran() - 1;
                hi = lo + 1;
            }
        }

        // The on-screen panel is taken out of p2p while the print panels are built, so each print
        // panel can render alone in p2p.
        p2p.remove(oldOIPanel);

        PanelToPrintMultiPages p2pMP = new PanelToPrintMultiPages();

        for (int i = lo; i < hi; i++) {
            // prikaziPostavko always works through the field oiPanel, so the field is pointed at a
            // fresh panel for each page. That panel gets the header, logo, owner and book settings
            // before it renders page i.
            oiPanel = new GKPostavkaPanel();
            oiPanel.setHeaderOL(oldOIPanel.getHeaderOL());
            oiPanel.setLogoOL(oldOIPanel.getLogoOL());
            
            oiPanel.setKnjiga(this);
            oiPanel.setZacetneNastavitve(gradbenaKnjiga.gkParams);
            p2p.add(oiPanel);
            prikaziPostavko(trenutnaPostavka, i, 0);

            // Controls that the item panel marks as non-printing are hidden only on the print
            // copy.
            if (this.oiPanel.neizpisneKontrole != null) {
                for (JComponent jc : this.oiPanel.neizpisneKontrole) {
                    jc.setVisible(false);
                }
            }

            p2pMP.dodajList(oiPanel);
        }
        p2pMP.natisniSe();
        // removeAll also drops the print panels added in the loop. The saved panel is then put
        // back and its original page is shown with a reload.
        p2p.removeAll();
        oiPanel = oldOIPanel;
        p2p.add(oiPanel);
        prikaziPostavko(trenutnaPostavka, trP, 0);
    }

    /**
     * Runs on user month changes only. If the current item is not in the chosen month, that
     * month's first item is shown, or the overview page when the month is empty. Otherwise the
     * same item is refreshed for the month from page 0.
     */
    void prikaziMOGledeNaMesec () {
        if (!izPrograma) {
            Mesec m = getTrenutniMesecPrikaza();
            int trIdx = getIndeksPostavke(trenutnaPostavka, m);
            if (trIdx < 0) {
                setTrenutnaPostavka (getPostavkoZIndexom(0, m));
                prikaziPostavko(trenutnaPostavka, 0, 0);
            } else {
                prikaziPostavko(trenutnaPostavka, 0, -2); //spremenil mesec..
            }
        }
    }

    /**
     * Splits the vsiMeseciCB index into month and sub-unit. Example: type 2 gives 4 sub-units, and
     * index 9 gives month 9/4 = 2, sub-unit 9%4 = 1, type 4/2 = 2. With 1 or 2 sub-units,
     * stPodenot/2 gives type 0 or 1.
     */
    Mesec getMesecFromCB () {
        int leto = getIzbranoLeto();
        int mes = getIzbraniMesec();
        int stPodenot = getSteviloPodenot();
        int podenota = (vsiMeseciCB.getSelectedIndex() % (stPodenot));
        int tip = stPodenot / 2;
        return new Mesec(mes, leto, podenota, tip);
    }

    /**
     * The month is read from vsiMeseciCB before the list is rebuilt. With selectMesec it becomes
     * the selection, without reloading the item because of izPrograma.
     */
    void refreshPrikazVMeseciCB (boolean selectMesec) {
        // ponovno napolni meseciCB in po potrebi izberi mesec iz vsiMeseciCB
        Mesec mesec = getMesecFromCB();
        generirajCBZaMesecePostavke(trenutnaPostavka);
        izPrograma = true;
        if (selectMesec) {
            meseciCB.setSelectedItem(mesec);
        }
        izPrograma = false;

    }

    /**
     * Spremeni mesec trenutni postavki. Potrebno v GK, če ima postavka en sam,
     * popolnoma prazen obracun; sicer meseca ne spreminjamo.
     */
    void spremeniMesecTrenutniPostavki() {
        // Reached from the vsiMeseciCB listener, so picking a month before any data is entered
        // moves the item's only empty account to that month.
        if (gradbenaKnjiga == null || trenutnaPostavka == null) {
            return;
        }
        if (trenutnaPostavka.mesecniObracuni != null && trenutnaPostavka.mesecniObracuni.size() == 1) {
            MesecniObracun obr = trenutnaPostavka.mesecniObracuni.get(0);
            if (obr.jePrazen()) {
                obr.setMesec(getMesecFromCB());
                refreshPrikazVMeseciCB(false);
            }
        }
    }

    /** 
     * Doda trenutni postavki mesecni obracun za mesec, izbran v vsiMeseciCB.
     */
    void dodajMesecTrenutniPostavki() {
        if (gradbenaKnjiga == null || trenutnaPostavka == null
                || trenutnaPostavka.mesecniObracuni == null || trenutnaPostavka.mesecniObracuni.size() == 0) {
            return;
        }
         MesecniObracun obr = trenutnaPostavka.mesecniObracuni.get(0);

            Mesec mesec = getMesecFromCB();
            MesecniObracun mo = null;
            // nov mesecni obracun ima string, ki predstavlja njegov mesec
            mo = new MesecniObracun(mesec, trenutnaPostavka.izrKol + ":" + mesec.getMesecLeto());
            if (!trenutnaPostavka.mesecniObracuni.contains(mo)) {
                trenutnaPostavka.mesecniObracuni.add(mo);
                oiPanel.trenutniMesecniObracun = mo;
            }
            refreshPrikazVMeseciCB (false);
            prikaziPostavko(trenutnaPostavka, 0, 0);
            oiPanel.prikaziListMeseca(mesec);
            // Called from the add button inside statusPanel, where prikazanPanel is normally 2, so
            // this call closes that panel again.
            showOnePanel(dodajTButton);
    }

    /**
     * Izbere mesec na glavnem panelu oz. pripravi pogoje za vpisovanje v mesec.
     */
    boolean spremeniMesec(int mes, int leto, int podenota) {
        if (gradbenaKnjiga == null) {
            return false;
        } else {
            ObracunskaPostavka postavka = trenutnaPostavka;
            if (postavka == null) {
                return false;
            }
            String obrS = gradbenaKnjiga.gkParams.getParam("ObracunSituacij");
            int tip = 0;
            int stPodenot = 1;
            if (obrS.equals("1")) {
                tip = 1;
                stPodenot = 2;
            } else if (obrS.equals("2")) {
                tip = 2;
                stPodenot = 4;
            }
            Mesec mesec = new Mesec(mes, leto, podenota, tip);
            generirajCBZaMesecePostavke(postavka);
            izPrograma = true;
            meseciCB.setSelectedItem(mesec);
            izPrograma = false;
            return true;
        }
    }

    /**
     * Prices are hidden whenever SkrijCene is anything but "0". Any exception while reading it
     * leaves them shown. After showDialog returns, the last shown item is displayed again, since
     * the dialog may have changed the items.
     */
    private void prikaziDialogUrejanjeKOI(ZunanjiOdpiralecGK odpiralec) {
        ImageIcon io = null;
        if (oceForma != null) {
            io = oceForma.getImageIcon();
        }
        boolean skrijCene = false;
        try {
            skrijCene = !gradbenaKnjiga.getParams().getParam("SkrijCene").equals("0");
        } catch (Exception e) {
        }
        UrejanjeOIDialog dialog = new UrejanjeOIDialog(null, io, odpiralec, skrijCene);
        dialog.showDialog(gradbenaKnjiga, showVecManj);
        prikaziZadnjoPrikazanoPostavko();
    }

    /**
     * Edits are saved before the situations open, so they reflect the item shown. oceForma must be
     * set, because it is not checked for null.
     */
    private void prikaziSituacije() {
        if (oiPanel != null) {
            oiPanel.shraniPostavko();
        }
        oceForma.odpriSituacije(gradbenaKnjiga);
    }

    /**
     * The field is 1-based. Example: with 8 items in the month, typing "4" shows index 3. Typing
     * "9" or text that is not a number leaves list at an out-of-range value, so the field is reset
     * to the current position and a beep sounds.
     */
    void prikaziPostavkoGledeNaPostavkaListiTF() {
        int list = -1;
        try {
            list = Integer.parseInt(postavkaListTF.getText());
        } catch (Exception e) {
        }
        // naredi test, da list ustreza danemu mesecu..
        if (list < 1 || list > gradbenaKnjiga.getSteviloPostavk(getTrenutniMesecPrikaza())) {
            int trIdx = getIndeksPostavke(trenutnaPostavka, getTrenutniMesecPrikaza());
            postavkaListTF.setText(Integer.toString(trIdx + 1));
            java.awt.Toolkit.getDefaultToolkit().beep();
        } else {
            ObracunskaPostavka postavka = getPostavkoZIndexom(list - 1, getTrenutniMesecPrikaza());
            prikaziPostavko(postavka, 0, 0);
            izberiZadnjiIzbraniMesec();
        }
    }

    /**
     * Zelimo, da prikazemo le enega izmed paneljev.
     *
     * @param source
     */
    void showOnePanel(Object source) {
        int prevPrikazanPanel = prikazanPanel;
        if (prikazanPanel != 0 || source == null) {
            prikazanPanel = 0;
            statusPanel.setVisible(false);
            searchPanel.setVisible(false);
            jPanel8.setVisible(false);
            mesecPanel.setVisible(false);
        }
        if (source == null) {
            buttonGroup1.clearSelection();
            return;
        }
        if (source == mesecTButton && prevPrikazanPanel != 1) {
            prikazanPanel = 1;
            mesecPanel.setVisible(true);
        } else if (source == dodajTButton && prevPrikazanPanel != 2) {
            prikazanPanel = 2;
            statusPanel.setVisible(true);
        } else if (source == isciTButton && prevPrikazanPanel != 3) {
            prikazanPanel = 3;
            searchPanel.setVisible(true);
            jPanel8.setVisible(true);
        }
        if (prikazanPanel == 0) {
            buttonGroup1.clearSelection();
        }
    }

    /**
     * getSelectedObjects returns an empty array when nothing is selected, which leaves the saved
     * month at null.
     */
    private void zapomniSiZadnjiIzbraniMesec() {
        zadnjiIzbraniMesec = null;
        Object meseci[] = meseciCB.getSelectedObjects();
        if (meseci != null && meseci.length > 0) {
            zadnjiIzbraniMesec = (Mesec) meseci[0];
        }
    }

    /**
     * Reaches only the panel in oiPanel at call time. natisniPostavko copies the header and logo
     * from it into each print panel.
     */
    public void setHeaderOL (BufferedImage image) {
            oiPanel.setHeaderOL(image);
    }

    public void setLogoOL (BufferedImage image) {
            oiPanel.setLogoOL(image);
    }

    /**
     * The % 3 keeps a non-negative setting within 0..2. Example: "2" gives 2 and "4" gives 1. A
     * missing or non-numeric setting is caught and gives type 0.
     */
    public int getTipObracuna() {
        int tip = 0;
        if (gradbenaKnjiga != null) {
            try {
                tip = Integer.parseInt(gradbenaKnjiga.gkParams.getParam("ObracunSituacij"))%3;
            } catch(Exception e) {
                
            }
        }

        return tip;
    }

    /*
     *  Metoda vrne st podenot, ki so definirane v gradbeni knjigi
     *  (so 1, 2 ali 4 podenote)
     */
    public int getSteviloPodenot() {
        int tip = getTipObracuna();
        return (1 << tip);
    }

    public int getIzbranoLeto () {
        int leto;
        try {
            leto = Integer.parseInt(letoTF.getText());
        } catch (Exception e) {
            Calendar cal = Calendar.getInstance();
            leto = cal.get(Calendar.YEAR);
        }
        return leto;
    }

    /**
     * Example: type 1 has 2 sub-units, so list index 7 gives month 3. No selection (-1) gives
     * -1/n, which is clamped to month 0.
     */
    public int getIzbraniMesec () {
        int stPodenot = getSteviloPodenot();
        int mesec = (vsiMeseciCB.getSelectedIndex() / (stPodenot));
        if (mesec < 0) {
            mesec = 0;
        }
        return mesec;
    }

    /**
     * Vrne 'SLOVAR': mesec--> vrednost opravljenih del za ta mesec. Na poseben
     * nacin je upostevan obracun ponudbe.
     */
    private HashMap<Mesec, Double> getOpravljenoDeloPoMesecih(String imeDokumenta) {

        HashMap<Mesec, Double> slovar = new HashMap<Mesec, Double>();

        for (Mesec mesec : gradbenaKnjiga.getMeseciKnjige()) {
            slovar.put(mesec, gradbenaKnjiga.getVrednostOpravljenihDel(mesec, imeDokumenta));
        }
        slovar.put(new Mesec(0), gradbenaKnjiga.getVrednostPonudbe (imeDokumenta));

        return slovar;
    }

    /**
     * Odpre okno za urejanje AZP postavk
     */
    public void odpriAZDialog() {
        String imeDokumenta = gradbenaKnjiga.getParams().getParam("ImeDokumenta");
        HashMap<Mesec, Double> opravljenoDelo = getOpravljenoDeloPoMesecih(imeDokumenta);
        int odgovor = JenDlg.VprDaNe(JBundle.getBMsg("AZ_ODPRI_DIALOG_VPRASANJE"),300,125);
        if (odgovor == JOptionPane.YES_OPTION){
            AZDialog aczDialog = new AZDialog(NorvarexGlobal.glavniProgram, gradbenaKnjiga.getMeseciKnjige(false), opravljenoDelo, imeDokumenta);
            aczDialog.setAZPostavke(gradbenaKnjiga.azPostavke);
            aczDialog.setVisible(true);
            if (aczDialog.buttonPressed == 0) { // samo ce smo pritisnili OK
                gradbenaKnjiga.azPostavke = aczDialog.getAZPostavke();
                gradbenaKnjiga.setChanges(true);
            }
        }
    }

    /**
     * Removes every child, adds the new one, then repaints and validates, so the BorderLayout of
     * spodnjiPanel lays out the replacement.
     */
    private void sprazniSpodnjiPanelInDodajKomponento (Component novaC) {
        for (Component c : spodnjiPanel.getComponents()) {
            spodnjiPanel.remove(c);
        }
        spodnjiPanel.add (novaC);
        spodnjiPanel.repaint();
        spodnjiPanel.validate();
    }

    /**
     * The item is saved and the diary view cleared before switching. Clearing the last shown item
     * with -1 means a later prikaziZadnjoPrikazanoPostavko does nothing. The item-only buttons are
     * disabled, and setting the current item to null marks the overview as active for the
     * navigation handlers.
     */
    private void prikaziMEGAstran() {
        oiPanel.shraniPostavko();
        oiPanel.prikaziPodatkeDnevnika(null); // mora pobrisat, ker gre v MEGA stran.
        gradbenaKnjiga.setZadnjaPrikazanaPostavka(-1);
        megaPanel.setGK(gradbenaKnjiga, showVecManj);
        sprazniSpodnjiPanelInDodajKomponento(new JScrollPane (megaPanel));
        mesecPanel.setVisible(false);
        statusPanel.setVisible(false);
        searchPanel.setVisible(false);
        jPanel8.setVisible(false);
        prikazanPanel = 0;

        stranTF.setText("");

        mesecTButton.setEnabled(false);
        dodajTButton.setEnabled(false);
        isciTButton.setEnabled(false);
        jButton5.setEnabled(false);
        jButton6.setEnabled(false);

        postavkaListTF.setText(MEGASTRAN_CHAR);
        setTrenutnaPostavka(null);
    }

    /**
     * Only restores the view and buttons. Callers must then choose which item to show.
     */
    private void skrijMEGAstran() {
        sprazniSpodnjiPanelInDodajKomponento(spodnjiPanelScroller);
        mesecTButton.setEnabled(true);
        dodajTButton.setEnabled(true);
        isciTButton.setEnabled(true);
        jButton5.setEnabled(true);
        jButton6.setEnabled(true);
    }

    /**
     * getLocationOnScreen throws when the button is not showing on screen, and the origin is
     * returned instead.
     */
    public Point getPDButtonLocation() {
        try {
            return podatkiDnevnikaButton.getLocationOnScreen();
        } catch (Exception e) {
            return new Point(0, 0);
        }
    }

    /**
     * Chooses pd_act1.png when there is data and pd_act0.png otherwise. pd_act0.png is also the
     * icon set at startup.
     */
    public void setPDIcon(boolean imamPodatke) {
        podatkiDnevnikaButton.setIcon(new ImageIcon(getClass().getResource("/slike/pd_act" + (imamPodatke ? "1" : "0") + ".png")));
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        nastavitveButton = new javax.swing.JButton();
        // The tooltip position is relative to the button. Both icon buttons move their tooltips
        // left and below, one by 50 pixels and the other by 40.
        jButton8 = new javax.swing.JButton() {
            public Point getToolTipLocation (MouseEvent event) {
                return new Point (-50, 30);
            }
        };
        jPanel3 = new javax.swing.JPanel();
        jButton9 = new javax.swing.JButton() {
            public Point getToolTipLocation (MouseEvent event) {
                return new Point (-40, 30);
            }
        };
        closeButton = new javax.swing.JButton();
        postavkeTB = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        prvaPostavkaB = new javax.swing.JButton();
        prejsnjaPostavkaB = new javax.swing.JButton();
        postavkaListTF = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        postavkaSkupajTF = new javax.swing.JTextField();
        nasledanjPostavkaB = new javax.swing.JButton();
        zadnjaPostavkaB = new javax.swing.JButton();
        stranTB = new javax.swing.JToolBar();
        jLabel2 = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        stranTF = new javax.swing.JTextField();
        jButton6 = new javax.swing.JButton();
        statusPanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        vsiMeseciCB = new javax.swing.JComboBox<String>();
        jLabel5 = new javax.swing.JLabel();
        letoTF = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        mesecPanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        meseciCB = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        fakeTButton = new javax.swing.JToggleButton();
        mesecTButton = new javax.swing.JToggleButton();
        dodajTButton = new javax.swing.JToggleButton();
        isciTButton = new javax.swing.JToggleButton();
        jPanel6 = new javax.swing.JPanel();
        copyButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JToggleButton();
        jPanel5 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        panelForSearchField1 = new javax.swing.JPanel();
        zadetkiCB1 = new javax.swing.JComboBox<Zadetek>();
        navigacija1 = new javax.swing.JToolBar();
        zadetekL1 = new javax.swing.JLabel();
        prejsnjaPostavkaB2 = new javax.swing.JButton();
        nasledanjPostavkaB2 = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        isciTButton1 = new javax.swing.JToggleButton();
        jPanel8 = new javax.swing.JPanel();
        podatkiDnevnikaButton = new javax.swing.JToggleButton();
        ostalePostavkeButton = new javax.swing.JToggleButton();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        zoomTF = new javax.swing.JTextField();
        spodnjiPanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        // Preferred height of the top control area. The lower spodnjiPanel takes the rest, because
        // it alone has weighty.
        jPanel1.setPreferredSize(new java.awt.Dimension(10, 150));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        nastavitveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_vec_16.gif"))); // NOI18N
        // The tooltips come from this bundle, while several labels use JBundle.getBMsg, so the
        // texts live in two lookups.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        nastavitveButton.setToolTipText(bundle.getString("GKPanel_Tooltip_Nastavitve")); // NOI18N
        nastavitveButton.setMaximumSize(new java.awt.Dimension(20, 20));
        nastavitveButton.setMinimumSize(new java.awt.Dimension(20, 20));
        nastavitveButton.setPreferredSize(new java.awt.Dimension(20, 20));
        nastavitveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nastavitveButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(nastavitveButton, gridBagConstraints);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_sit_16.gif"))); // NOI18N
        jButton8.setToolTipText(bundle.getString("GKPanel_Tooltip_SITUACIJE")); // NOI18N
        jButton8.setMaximumSize(new java.awt.Dimension(20, 20));
        jButton8.setMinimumSize(new java.awt.Dimension(20, 20));
        jButton8.setPreferredSize(new java.awt.Dimension(20, 20));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jButton8, gridBagConstraints);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel3, gridBagConstraints);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_prinet_16.gif"))); // NOI18N
        jButton9.setToolTipText(bundle.getString("GKPanel_Tooltip_PRINT")); // NOI18N
        jButton9.setMaximumSize(new java.awt.Dimension(20, 20));
        jButton9.setMinimumSize(new java.awt.Dimension(20, 20));
        jButton9.setPreferredSize(new java.awt.Dimension(20, 20));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        jPanel1.add(jButton9, gridBagConstraints);

        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/krizec.png"))); // NOI18N
        closeButton.setToolTipText(bundle.getString("GKPanel_Tooltip_ZAPRI")); // NOI18N
        closeButton.setMaximumSize(new java.awt.Dimension(20, 20));
        closeButton.setMinimumSize(new java.awt.Dimension(20, 20));
        closeButton.setPreferredSize(new java.awt.Dimension(20, 20));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints);

        postavkeTB.setFloatable(false);
        postavkeTB.setRollover(true);
        postavkeTB.setMinimumSize(new java.awt.Dimension(220, 27));
        postavkeTB.setPreferredSize(new java.awt.Dimension(220, 27));

        jLabel1.setText("  List  ");
        postavkeTB.add(jLabel1);

        prvaPostavkaB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-first.png"))); // NOI18N
        prvaPostavkaB.setToolTipText(bundle.getString("GKPanel_Tooltip_LIST_PRVI")); // NOI18N
        prvaPostavkaB.setBorderPainted(false);
        prvaPostavkaB.setFocusable(false);
        prvaPostavkaB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        prvaPostavkaB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prvaPostavkaB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        prvaPostavkaB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prvaPostavkaBActionPerformed(evt);
            }
        });
        postavkeTB.add(prvaPostavkaB);

        prejsnjaPostavkaB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-prev.png"))); // NOI18N
        prejsnjaPostavkaB.setToolTipText(bundle.getString("GKPanel_Tooltip_LIST_PR")); // NOI18N
        prejsnjaPostavkaB.setBorderPainted(false);
        prejsnjaPostavkaB.setFocusable(false);
        prejsnjaPostavkaB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        prejsnjaPostavkaB.setMargin(new java.awt.Insets(2, 4, 2, 4));
        prejsnjaPostavkaB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        prejsnjaPostavkaB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prejsnjaPostavkaBActionPerformed(evt);
            }
        });
        postavkeTB.add(prejsnjaPostavkaB);

        postavkaListTF.setColumns(6);
        postavkaListTF.setMinimumSize(new java.awt.Dimension(35, 22));
        postavkaListTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                stevilkaFocusGained(evt);
            }
        });
        postavkaListTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                postavkaListTFKeyPressed(evt);
            }
        });
        postavkeTB.add(postavkaListTF);

        jLabel6.setText(" / ");
        postavkeTB.add(jLabel6);

        postavkaSkupajTF.setEditable(false);
        postavkaSkupajTF.setColumns(4);
        postavkaSkupajTF.setMinimumSize(new java.awt.Dimension(35, 20));
        postavkeTB.add(postavkaSkupajTF);

        nasledanjPostavkaB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-next.png"))); // NOI18N
        nasledanjPostavkaB.setToolTipText(bundle.getString("GKPanel_Tooltip_LIST_NASL")); // NOI18N
        nasledanjPostavkaB.setBorderPainted(false);
        nasledanjPostavkaB.setFocusable(false);
        nasledanjPostavkaB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        nasledanjPostavkaB.setMargin(new java.awt.Insets(2, 4, 2, 4));
        nasledanjPostavkaB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nasledanjPostavkaB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nasledanjPostavkaBActionPerformed(evt);
            }
        });
        postavkeTB.add(nasledanjPostavkaB);

        zadnjaPostavkaB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-last.png"))); // NOI18N
        zadnjaPostavkaB.setToolTipText(bundle.getString("GKPanel_Tooltip_LIST_ZADNJI")); // NOI18N
        zadnjaPostavkaB.setBorderPainted(false);
        zadnjaPostavkaB.setFocusable(false);
        zadnjaPostavkaB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zadnjaPostavkaB.setMargin(new java.awt.Insets(2, 4, 2, 4));
        zadnjaPostavkaB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zadnjaPostavkaB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zadnjaPostavkaBActionPerformed(evt);
            }
        });
        postavkeTB.add(zadnjaPostavkaB);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel1.add(postavkeTB, gridBagConstraints);

        stranTB.setFloatable(false);
        stranTB.setRollover(true);

        jLabel2.setText("Stran");
        jLabel2.setPreferredSize(new java.awt.Dimension(35, 14));
        stranTB.add(jLabel2);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-prevS.png"))); // NOI18N
        jButton5.setToolTipText(bundle.getString("GKPanel_Tooltip_STRAN_PREJSNJA")); // NOI18N
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton5.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton5.setPreferredSize(new java.awt.Dimension(12, 25));
        jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        stranTB.add(jButton5);

        stranTF.setEditable(false);
        stranTF.setColumns(3);
        stranTF.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 3, true));
        stranTF.setMinimumSize(new java.awt.Dimension(30, 20));
        stranTB.add(stranTF);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-nextS.png"))); // NOI18N
        jButton6.setToolTipText(bundle.getString("GKPanel_Tooltip_STRAN_NASLEDNJA")); // NOI18N
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton6.setPreferredSize(new java.awt.Dimension(12, 25));
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        stranTB.add(jButton6);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanel1.add(stranTB, gridBagConstraints);

        statusPanel.setLayout(new java.awt.GridBagLayout());

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-pscp2.png"))); // NOI18N
        jLabel4.setText(JBundle.getBMsg("mesec.mesec"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 4);
        statusPanel.add(jLabel4, gridBagConstraints);

        // Placeholder items, replaced by napolniVsiMeseciCB in the constructor and in setGK.
        vsiMeseciCB.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        vsiMeseciCB.setMinimumSize(new java.awt.Dimension(120, 18));
        vsiMeseciCB.setPreferredSize(new java.awt.Dimension(120, 20));
        // Every item-state change of vsiMeseciCB, including the deselect event of a switch, calls
        // spremeniMesecTrenutniPostavki. That method changes only an item whose single account is
        // empty.
        vsiMeseciCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vsiMeseciCBItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        statusPanel.add(vsiMeseciCB, gridBagConstraints);

        jLabel5.setText(JBundle.getBMsg("mesec.leto"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        statusPanel.add(jLabel5, gridBagConstraints);

        letoTF.setColumns(5);
        letoTF.setMinimumSize(new java.awt.Dimension(6, 18));
        letoTF.setPreferredSize(new java.awt.Dimension(46, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 1, 5, 0);
        statusPanel.add(letoTF, gridBagConstraints);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_plus_16.gif"))); // NOI18N
        jButton1.setText(JBundle.getBMsg("BUTTON_DODAJ_MESEC"));
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.setMaximumSize(new java.awt.Dimension(20, 20));
        jButton1.setMinimumSize(new java.awt.Dimension(20, 20));
        jButton1.setPreferredSize(new java.awt.Dimension(20, 20));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        statusPanel.add(jButton1, gridBagConstraints);

        jPanel2.setPreferredSize(new java.awt.Dimension(1, 1));

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        statusPanel.add(jPanel2, gridBagConstraints);

        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/cross_close16.png"))); // NOI18N
        jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel9MouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        statusPanel.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(statusPanel, gridBagConstraints);

        mesecPanel.setMinimumSize(new java.awt.Dimension(200, 25));
        mesecPanel.setPreferredSize(new java.awt.Dimension(300, 30));
        mesecPanel.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Mesec");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        mesecPanel.add(jLabel3, gridBagConstraints);

        // Stays empty until generirajCBZaMesecePostavke builds the month list for an item.
        meseciCB.setModel(new javax.swing.DefaultComboBoxModel(new Mesec[] {}));
        meseciCB.setMinimumSize(new java.awt.Dimension(120, 18));
        meseciCB.setPreferredSize(new java.awt.Dimension(120, 20));
        // Both the item listener and the action listener call prikaziMOGledeNaMesec, so one user
        // selection can run it more than once. izPrograma silences both for programmatic changes.
        meseciCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                meseciCBItemStateChanged(evt);
            }
        });
        meseciCB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                meseciCBActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        mesecPanel.add(meseciCB, gridBagConstraints);

        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-pscp2.png"))); // NOI18N
        jLabel8.setText(JBundle.getBMsg("mesec.mesec"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 4);
        mesecPanel.add(jLabel8, gridBagConstraints);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        mesecPanel.add(jPanel4, gridBagConstraints);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/cross_close16.png"))); // NOI18N
        jLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel7MouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        mesecPanel.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 17;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(mesecPanel, gridBagConstraints);

        // A 1x1 toggle inside buttonGroup1. Selecting it through its action selects mesecTButton
        // instead.
        buttonGroup1.add(fakeTButton);
        fakeTButton.setMaximumSize(new java.awt.Dimension(1, 1));
        fakeTButton.setMinimumSize(new java.awt.Dimension(1, 1));
        fakeTButton.setPreferredSize(new java.awt.Dimension(1, 1));
        fakeTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fakeTButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(fakeTButton, gridBagConstraints);

        buttonGroup1.add(mesecTButton);
        mesecTButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_prikaz_16.gif"))); // NOI18N
        mesecTButton.setToolTipText(bundle.getString("GKPanel_Tooltip_Prikaz")); // NOI18N
        mesecTButton.setMaximumSize(new java.awt.Dimension(20, 20));
        mesecTButton.setMinimumSize(new java.awt.Dimension(20, 20));
        mesecTButton.setPreferredSize(new java.awt.Dimension(20, 20));
        mesecTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mesecTButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel1.add(mesecTButton, gridBagConstraints);

        // The month-add toggle is not focusable, so keyboard focus stays where it was when it is
        // clicked.
        buttonGroup1.add(dodajTButton);
        dodajTButton.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        dodajTButton.setForeground(new java.awt.Color(0, 153, 204));
        dodajTButton.setText("m");
        dodajTButton.setToolTipText(bundle.getString("GKPanel_Tooltip_Dodaj_mesec")); // NOI18N
        dodajTButton.setFocusable(false);
        dodajTButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        dodajTButton.setMargin(new java.awt.Insets(2, 0, 4, 0));
        dodajTButton.setMaximumSize(new java.awt.Dimension(20, 20));
        dodajTButton.setMinimumSize(new java.awt.Dimension(20, 20));
        dodajTButton.setPreferredSize(new java.awt.Dimension(20, 20));
        dodajTButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        dodajTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dodajTButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanel1.add(dodajTButton, gridBagConstraints);

        buttonGroup1.add(isciTButton);
        isciTButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_isci_16.gif"))); // NOI18N
        isciTButton.setToolTipText(bundle.getString("GKPanel_Tooltip_ISCI")); // NOI18N
        isciTButton.setMaximumSize(new java.awt.Dimension(20, 20));
        isciTButton.setMinimumSize(new java.awt.Dimension(20, 20));
        isciTButton.setPreferredSize(new java.awt.Dimension(20, 20));
        isciTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isciTButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel1.add(isciTButton, gridBagConstraints);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 2, 5));

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/copy16.png"))); // NOI18N
        copyButton.setToolTipText("Copy");
        copyButton.setMaximumSize(new java.awt.Dimension(20, 20));
        copyButton.setMinimumSize(new java.awt.Dimension(20, 20));
        copyButton.setPreferredSize(new java.awt.Dimension(20, 20));
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });
        jPanel6.add(copyButton);

        pasteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/paste16.png"))); // NOI18N
        pasteButton.setToolTipText(bundle.getString("GKPanel_Tooltip_ISCI")); // NOI18N
        pasteButton.setMaximumSize(new java.awt.Dimension(20, 20));
        pasteButton.setMinimumSize(new java.awt.Dimension(20, 20));
        pasteButton.setPreferredSize(new java.awt.Dimension(20, 20));
        pasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });
        jPanel6.add(pasteButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jPanel6, gridBagConstraints);

        jPanel5.setMaximumSize(new java.awt.Dimension(12, 1));
        jPanel5.setMinimumSize(new java.awt.Dimension(12, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(20, 1));

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 185, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel5, gridBagConstraints);

        jButton2.setText("AZP");
        jButton2.setToolTipText("Avans, Zadr\u017eano, Popusti");
        jButton2.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jButton2, gridBagConstraints);

        jPanel7.setMaximumSize(new java.awt.Dimension(12, 1));
        jPanel7.setMinimumSize(new java.awt.Dimension(12, 1));

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 12, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jPanel7, gridBagConstraints);

        searchPanel.setMinimumSize(new java.awt.Dimension(200, 50));
        searchPanel.setPreferredSize(new java.awt.Dimension(200, 258));
        searchPanel.setLayout(new java.awt.GridBagLayout());

        panelForSearchField1.setMinimumSize(new java.awt.Dimension(100, 20));
        panelForSearchField1.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 5);
        searchPanel.add(panelForSearchField1, gridBagConstraints);

        // Placeholder items, replaced by modelNiZadetkov in the constructor.
        zadetkiCB1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        zadetkiCB1.setMaximumSize(new java.awt.Dimension(150, 32767));
        zadetkiCB1.setMinimumSize(new java.awt.Dimension(150, 20));
        zadetkiCB1.setPreferredSize(new java.awt.Dimension(150, 18));
        zadetkiCB1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                zadetkiCB1ItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 5);
        searchPanel.add(zadetkiCB1, gridBagConstraints);

        navigacija1.setFloatable(false);
        navigacija1.setRollover(true);
        navigacija1.setMinimumSize(new java.awt.Dimension(90, 20));

        zadetekL1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        zadetekL1.setText("#");
        zadetekL1.setMinimumSize(new java.awt.Dimension(50, 14));
        zadetekL1.setPreferredSize(new java.awt.Dimension(50, 14));
        navigacija1.add(zadetekL1);

        prejsnjaPostavkaB2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-prev.png"))); // NOI18N
        prejsnjaPostavkaB2.setBorderPainted(false);
        prejsnjaPostavkaB2.setFocusable(false);
        prejsnjaPostavkaB2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        prejsnjaPostavkaB2.setMargin(new java.awt.Insets(1, 0, 1, 0));
        prejsnjaPostavkaB2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        prejsnjaPostavkaB2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prejsnjaPostavkaB2ActionPerformed(evt);
            }
        });
        navigacija1.add(prejsnjaPostavkaB2);

        nasledanjPostavkaB2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK-next.png"))); // NOI18N
        nasledanjPostavkaB2.setBorderPainted(false);
        nasledanjPostavkaB2.setFocusable(false);
        nasledanjPostavkaB2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        nasledanjPostavkaB2.setMargin(new java.awt.Insets(1, 0, 1, 0));
        nasledanjPostavkaB2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nasledanjPostavkaB2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nasledanjPostavkaB2ActionPerformed(evt);
            }
        });
        navigacija1.add(nasledanjPostavkaB2);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        searchPanel.add(navigacija1, gridBagConstraints);

        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/cross_close16.png"))); // NOI18N
        jLabel10.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel10MouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        searchPanel.add(jLabel10, gridBagConstraints);

        isciTButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/GK_isci_16.gif"))); // NOI18N
        isciTButton1.setToolTipText(bundle.getString("GKPanel_Tooltip_ISCI")); // NOI18N
        isciTButton1.setMaximumSize(new java.awt.Dimension(20, 20));
        isciTButton1.setMinimumSize(new java.awt.Dimension(20, 20));
        isciTButton1.setPreferredSize(new java.awt.Dimension(20, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(10, 8, 0, 0);
        searchPanel.add(isciTButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 18;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(searchPanel, gridBagConstraints);

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanel1.add(jPanel8, gridBagConstraints);

        // Startup icon. setPDIcon switches it between pd_act0 and pd_act1.
        podatkiDnevnikaButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/pd_act0.png"))); // NOI18N
        podatkiDnevnikaButton.setToolTipText("Podatki dnevnika");
        podatkiDnevnikaButton.setBorder(null);
        podatkiDnevnikaButton.setFocusPainted(false);
        podatkiDnevnikaButton.setFocusable(false);
        podatkiDnevnikaButton.setMargin(new java.awt.Insets(2, 3, 2, 3));
        podatkiDnevnikaButton.setMaximumSize(new java.awt.Dimension(20, 20));
        podatkiDnevnikaButton.setMinimumSize(new java.awt.Dimension(20, 20));
        podatkiDnevnikaButton.setPreferredSize(new java.awt.Dimension(20, 20));
        podatkiDnevnikaButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                podatkiDnevnikaButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel1.add(podatkiDnevnikaButton, gridBagConstraints);

        ostalePostavkeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/pdO_act0.png"))); // NOI18N
        ostalePostavkeButton.setToolTipText("Nerazvr\u0161\u010deni");
        ostalePostavkeButton.setBorder(null);
        ostalePostavkeButton.setFocusPainted(false);
        ostalePostavkeButton.setFocusable(false);
        ostalePostavkeButton.setMargin(new java.awt.Insets(2, 3, 2, 3));
        ostalePostavkeButton.setMaximumSize(new java.awt.Dimension(20, 20));
        ostalePostavkeButton.setMinimumSize(new java.awt.Dimension(20, 20));
        ostalePostavkeButton.setPreferredSize(new java.awt.Dimension(20, 20));
        ostalePostavkeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ostalePostavkeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel1.add(ostalePostavkeButton, gridBagConstraints);

        zoomInButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/zoomin.png"))); // NOI18N
        zoomInButton.setBorder(null);
        zoomInButton.setBorderPainted(false);
        zoomInButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        jPanel1.add(zoomInButton, gridBagConstraints);

        zoomOutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/zoomout.png"))); // NOI18N
        zoomOutButton.setBorder(null);
        zoomOutButton.setBorderPainted(false);
        zoomOutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        jPanel1.add(zoomOutButton, gridBagConstraints);

        zoomTF.setColumns(4);
        zoomTF.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        zoomTF.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        zoomTF.setText("100%");
        // Disabled, so it only displays the zoom text set by prilagodiZoomKontrole.
        zoomTF.setEnabled(false);
        jPanel1.add(zoomTF, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);

        // spodnjiPanel uses BorderLayout, so the single component that
        // sprazniSpodnjiPanelInDodajKomponento adds fills it.
        spodnjiPanel.setBackground(new java.awt.Color(255, 255, 255));
        spodnjiPanel.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(spodnjiPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * At the last item of the shown month, "next" opens the overview page instead of wrapping.
     * From the overview (no current item) the button does nothing.
     */
    private void nasledanjPostavkaBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nasledanjPostavkaBActionPerformed
        if (trenutnaPostavka == null) {
            return;
        }
        int trIdx = getIndeksPostavke(trenutnaPostavka, getTrenutniMesecPrikaza());
        if (trIdx == gradbenaKnjiga.getSteviloPostavk(getTrenutniMesecPrikaza()) - 1) {
            prikaziMEGAstran();
        } else {
            naslednjaPostavka();
            doFocus();
        }
    }//GEN-LAST:event_nasledanjPostavkaBActionPerformed

    /**
     * From the overview page, "previous" returns to the last item of the shown month.
     */
    private void prejsnjaPostavkaBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prejsnjaPostavkaBActionPerformed
        if (trenutnaPostavka == null) {
            skrijMEGAstran();
            zadnjaPostavka();
        } else {
            prejsnjaPostavka();
        }
        doFocus();
    }//GEN-LAST:event_prejsnjaPostavkaBActionPerformed

    private void prvaPostavkaBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prvaPostavkaBActionPerformed
        if (trenutnaPostavka == null) {
            skrijMEGAstran();
        }
        prvaPostavka();
        doFocus();
    }//GEN-LAST:event_prvaPostavkaBActionPerformed

    /**
     * The "last" button opens the overview page, which comes after the last item in this
     * navigation.
     */
    private void zadnjaPostavkaBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zadnjaPostavkaBActionPerformed
        prikaziMEGAstran();
    }//GEN-LAST:event_zadnjaPostavkaBActionPerformed

    /**
     * Edits are saved before the settings dialog opens. Afterwards the month list is rebuilt,
     * because the dialog may change the book's ObracunSituacij type.
     */
    private void nastavitveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nastavitveButtonActionPerformed
        oiPanel.shraniPostavko();
        prikaziDialogUrejanjeKOI(odpiralecNastavitev);
        napolniVsiMeseciCB();
        doFocus();
    }//GEN-LAST:event_nastavitveButtonActionPerformed

    /**
     * Printing always renders at zoom 0, then the earlier zoom is restored. Each doZoom call also
     * shows the last displayed item again.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        int prevZoom = currentZoom;
        currentZoom = 0;
        doZoom();
        natisniPostavko();
        currentZoom = prevZoom;
        doZoom();
    }//GEN-LAST:event_jButton9ActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        doClose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        naslednjaStran();
        doFocus();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        prejsnjaStran();
        doFocus();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * The month is saved after the view update, so later item steps return to this month.
     */
    private void meseciCBItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_meseciCBItemStateChanged
        prikaziMOGledeNaMesec();
        zapomniSiZadnjiIzbraniMesec();
    }//GEN-LAST:event_meseciCBItemStateChanged

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        dodajMesecTrenutniPostavki();
        doFocus();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void meseciCBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_meseciCBActionPerformed
        prikaziMOGledeNaMesec();
        doFocus();
    }//GEN-LAST:event_meseciCBActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        tiskSituacij();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Only Enter acts. "M" or "m" opens the overview. Anything else leaves the overview and jumps
     * to the typed position.
     */
    private void postavkaListTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_postavkaListTFKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (postavkaListTF.getText().toUpperCase().equals(MEGASTRAN_CHAR)) {
                prikaziMEGAstran();
            } else {
                skrijMEGAstran();
                prikaziPostavkoGledeNaPostavkaListiTF();
            }
        }
    }//GEN-LAST:event_postavkaListTFKeyPressed

    private void fakeTButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fakeTButtonActionPerformed
        if (fakeTButton.isSelected()) {
            mesecTButton.setSelected(true);
        }
    }//GEN-LAST:event_fakeTButtonActionPerformed

    private void vsiMeseciCBItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vsiMeseciCBItemStateChanged
        spremeniMesecTrenutniPostavki();
        doFocus();
    }//GEN-LAST:event_vsiMeseciCBItemStateChanged

    private void mesecTButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mesecTButtonActionPerformed
        showOnePanel(mesecTButton);
    }//GEN-LAST:event_mesecTButtonActionPerformed

    /**
     * Focus goes to the month-add button in statusPanel, so Enter or space can add the month.
     */
    private void dodajTButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dodajTButtonActionPerformed
        showOnePanel(dodajTButton);
        jButton1.requestFocus();
    }//GEN-LAST:event_dodajTButtonActionPerformed

    private void isciTButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isciTButtonActionPerformed
        showOnePanel(isciTButton);
    }//GEN-LAST:event_isciTButtonActionPerformed

    /**
     * The whole number is selected when the field gets focus, so typing replaces it.
     */
    private void stevilkaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_stevilkaFocusGained
        postavkaListTF.setSelectionStart(0);
        postavkaListTF.setSelectionEnd(postavkaListTF.getText().length());
    }//GEN-LAST:event_stevilkaFocusGained

    /**
     * Pressing the toggle asks oiPanel for code 8, the same code as the Ctrl+V shortcut. Releasing
     * it hides the shared paste dialog.
     */
    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        if (pasteButton.isSelected()) {
            if (oiPanel != null) {
                oiPanel.akcija(8);
            }
        } else {
            PasteDialog.getPasteDialog().setVisible(false);
        }
    }//GEN-LAST:event_pasteButtonActionPerformed

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        if (oiPanel != null) {
            oiPanel.akcija(7);
        }
    }//GEN-LAST:event_copyButtonActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        odpriAZDialog();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Runs for both the deselect and the select event of a change, so each change shows an item
     * and updates the counter twice.
     */
    private void zadetkiCB1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_zadetkiCB1ItemStateChanged
        zadetekIzbran();
        doFocus();
    }//GEN-LAST:event_zadetkiCB1ItemStateChanged

private void prejsnjaPostavkaB2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prejsnjaPostavkaB2ActionPerformed
    izberi(-1);
    doFocus();
}//GEN-LAST:event_prejsnjaPostavkaB2ActionPerformed

private void nasledanjPostavkaB2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nasledanjPostavkaB2ActionPerformed
    izberi(1);
    doFocus();
}//GEN-LAST:event_nasledanjPostavkaB2ActionPerformed

/**
 * Clicking the close icon sends the same source that opened the panel, and showOnePanel's toggle
 * closes it.
 */
private void jLabel7MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel7MouseClicked
    showOnePanel(mesecTButton);
}//GEN-LAST:event_jLabel7MouseClicked

private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel9MouseClicked
    showOnePanel(dodajTButton);
}//GEN-LAST:event_jLabel9MouseClicked

    /**
     * The toggle's state after the click decides whether the diary dialog is shown or hidden.
     */
    private void podatkiDnevnikaButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_podatkiDnevnikaButtonActionPerformed
        oiPanel.showPodatkiDnevnikaDialog(podatkiDnevnikaButton.isSelected());
    }//GEN-LAST:event_podatkiDnevnikaButtonActionPerformed

    /**
     * The dialog is created lazily if setOce has not done it yet. The button toggles visibility.
     * The callback fetches the diary entries again for the current item's project, so it needs a
     * current item when it runs.
     */
    private void ostalePostavkeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ostalePostavkeButtonActionPerformed
        if (ostalePostavkeDialog == null) {
            ostalePostavkeDialog = PodatkiDnevnikaDialog.getPodatkiDnevnikaDialog(oceForma, 1);
        }
        if (ostalePostavkeDialog.isVisible()) {
            ostalePostavkeDialog.setVisible(false);
        } else {
            ostalePostavkeDialog.setContent(ostalePostavke, () -> {
                ostalePostavke = ObracunDraleTor.getDnevnikOstalihPostavk(trenutnaPostavka.uniqueIDProjekta);
                ostalePostavkeDialog.setContent(ostalePostavke);

            });
            ostalePostavkeDialog.setVisible(true);
        }

    }//GEN-LAST:event_ostalePostavkeButtonActionPerformed

    /**
     * Guarded below 2, so the modulo never wraps: 0 becomes 1 and 1 becomes 2.
     */
    private void zoomInButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomInButtonActionPerformed
        if (currentZoom < 2) {
            currentZoom = (currentZoom + 1) % 3;
            doZoom();
        }
    }//GEN-LAST:event_zoomInButtonActionPerformed

    /**
     * For the allowed values, (z + 2) % 3 equals z - 1: 2 becomes 1 and 1 becomes 0.
     */
    private void zoomOutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomOutButtonActionPerformed
        if (currentZoom > 0) {
            currentZoom = (currentZoom + 2) % 3;
            doZoom();
        }
    }//GEN-LAST:event_zoomOutButtonActionPerformed

private void jLabel10MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel10MouseClicked
    showOnePanel(isciTButton);
}//GEN-LAST:event_jLabel10MouseClicked

    /**
     * Each button is enabled only while a step in its direction exists. The field shows 100%, 150%
     * or 300% for levels 0, 1 and 2.
     */
    private void prilagodiZoomKontrole() {
        zoomInButton.setEnabled(currentZoom < 2);
        zoomOutButton.setEnabled(currentZoom > 0);
        if (currentZoom == 2) {
            zoomTF.setText("300%");
        } else if (currentZoom == 1) {
            zoomTF.setText("150%");
        } else {
            zoomTF.setText("100%");
        }
    }

    /**
     * Internal zoom changes redraw and show the last displayed item again.
     */
    private void doZoom() {
        doZoom (true);
    }

    /**
     * Sets the zoom level manually (0, 1 or 2).
     * @param zoom 
     */
    public void doZoom(int zoom) {
        currentZoom = zoom;
        doZoom (false);
    }

    /**
     * New metrics go into oiPanel, the preferred size follows them, and the book parameters are
     * applied again under the new metrics, so gradbenaKnjiga must be set. The owner window is then
     * re-centered for the new size. Only then, if asked, is the last item shown again.
     */
    private void doZoom(boolean osveziPostavko) {
        prilagodiZoomKontrole();
        GKPPMetrics gkppm = null;
        switch (currentZoom) {
            case 0: {
                gkppm = new GKPPMetricsNormal();
                break;
            }
            case 1: {
                gkppm = new GKPPMetricsBig();
                break;
            }
            case 2: {
                gkppm = new GKPPMetricsExtraBig();
                break;
            }
            default:
                break;
        }
        oiPanel.setGkppm(gkppm);
        setPreferredSize(oiPanel.gkppm.gkPanelPrefSize);
        oiPanel.setZacetneNastavitve(gradbenaKnjiga.getParams());
        if (oceForma != null) {
            Dimension knjigaDim = getDim();
            Orodja.setWindowCenterPosition(oceForma.getDialog(), knjigaDim.width, knjigaDim.height, false);
        }
        if (osveziPostavko) {
            prikaziZadnjoPrikazanoPostavko();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JToggleButton dodajTButton;
    private javax.swing.JToggleButton fakeTButton;
    private javax.swing.JToggleButton isciTButton;
    private javax.swing.JToggleButton isciTButton1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JTextField letoTF;
    private javax.swing.JPanel mesecPanel;
    private javax.swing.JToggleButton mesecTButton;
    /**
     * Public, so code outside this class can change the month selection. Such changes reach
     * prikaziMOGledeNaMesec through its listeners unless izPrograma is set.
     */
    public javax.swing.JComboBox meseciCB;
    private javax.swing.JButton nasledanjPostavkaB;
    private javax.swing.JButton nasledanjPostavkaB2;
    private javax.swing.JButton nastavitveButton;
    private javax.swing.JToolBar navigacija1;
    public javax.swing.JToggleButton ostalePostavkeButton;
    private javax.swing.JPanel panelForSearchField1;
    private javax.swing.JToggleButton pasteButton;
    /**
     * Public. Its selected state decides what podatkiDnevnikaButtonActionPerformed asks oiPanel to
     * do, and setPDIcon changes its icon.
     */
    public javax.swing.JToggleButton podatkiDnevnikaButton;
    private javax.swing.JToolBar postavkeTB;
    private javax.swing.JTextField postavkaListTF;
    private javax.swing.JTextField postavkaSkupajTF;
    private javax.swing.JButton prejsnjaPostavkaB;
    private javax.swing.JButton prejsnjaPostavkaB2;
    public javax.swing.JButton prvaPostavkaB;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel spodnjiPanel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JToolBar stranTB;
    private javax.swing.JTextField stranTF;
    private javax.swing.JComboBox vsiMeseciCB;
    private javax.swing.JLabel zadetekL1;
    private javax.swing.JComboBox zadetkiCB1;
    private javax.swing.JButton zadnjaPostavkaB;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    private javax.swing.JTextField zoomTF;
    // End of variables declaration//GEN-END:variables
}
