/*
 * Builds and runs the main work area: a vertical split whose top holds a left search tab pane
 * (data browser, MostPanel, optionally the advisor) beside a right tab pane (predracun editor,
 * narocniki, appended search results), and whose bottom is a status tab pane describing the
 * current selection. The constructor gates startup on database access, license acceptance and
 * registration, and ends the process with System.exit if any fails. It then wires listeners and
 * starts the background checks. Child panels report focus, mode and data changes through the
 * overridden Program callbacks, which switch status tabs, toggle edit buttons and refresh
 * dependent panels. Shared state lives in NorvarexGlobal, notably glavniProgram, which several
 * methods null-check because it may still be unset. Registration data decides which menus, panes
 * and data sources are shown.
 */
package si.norvarex.appMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import si.norvarex.db.DBOrodja;
import si.norvarex.debug.MemoryMonitor;
import si.norvarex.entity.Element;
import si.norvarex.multiAnaliza.MultiAnalizaTabs;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.reg.Registracija;
import si.norvarex.server.NorvarexDnevnik;
import si.norvarex.server.StatistikaUporabe;
import si.norvarex.server.VerDat;
import si.norvarex.svetovalec.ElementSvetovalca;
import si.norvarex.svetovalec.ElementSvetovalcaTab;
import si.norvarex.svetovalec.NastavitveSvetovalcaDialog;
import si.norvarex.svetovalec.Svetovalec;
import si.norvarex.svetovalec.SvetovalecPanel;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.ConfigMigration;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Nadgradnja;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.tools.TipPrograma;
import si.norvarex.tools.UniqueIDGenerator;
import si.norvarex.view.AnalitikPanel;
import si.norvarex.view.NorvarexTabbedPaneUI;
import si.norvarex.view.DB3BrowsePanel;
import si.norvarex.view.ElementPredracuna;
import si.norvarex.view.IzbraniElement;
import si.norvarex.view.IzbraniPredracun;
import si.norvarex.view.LicenseDialog;
import si.norvarex.view.MostPanel;
import si.norvarex.view.NarocnikiPanel;
import si.norvarex.view.NastavitveDialog;
import si.norvarex.view.PozdravnoVideoOkno;
import si.norvarex.view.PredracunPanel;
import si.norvarex.view.RegDialog;
import si.norvarex.view.SearchTabPanel;

/**
 * Fields such as predracunPanel, db3BrowsePanel, elementPredracuna, kdoImaFokus and forceTabSwitch
 * are not declared here, so they come from Program. The panel must be built through the
 * constructor so that initComponents runs before initOtherComponents.
 */
public class NorvarexPanel extends Program {

    /**
     * Index of the advisor tab inside iskanjeTabbedPane, or -1 while that tab is not shown.
     * odpriSvetovalca sets it after adding the tab, and skrijSvetovalca resets it.
     */
    int svetovalecTab = -1;
    int lastDividerLocation = 0;

    private JPanel analitikPodlaga;
    private JPanel bPanel;
    private JPanel debugPanel;
    private JSplitPane designerPanel;
    private JTabbedPane iskanjeTabbedPane;
    private JButton jButton1;
    public JLabel jLabel1;
    public JLabel jLabel2;
    public JLabel jLabel3;
    private JSplitPane jLevoDesnoSplitter;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private MemoryMonitor memoryMonitor1;
    private JButton menuButton;
    private JPanel mostPanelCont;
    public MostPanel mostPanelT;
    private JPanel multiAnalitikPodlaga;
    private JPanel narocnikiTabPanel;
    /**
     * Tab 0 holds the predracun editor and tab 1 the narocniki panel, matching TABNO_PREDRACUN and
     * TABNO_NAROCNIKI. addNewSearchPanel appends further tabs after them.
     */
    public JTabbedPane orodjaTabbedPane;
    private JPanel predracunTabPanel;
    private JPanel spodnjiPanel;
    /**
     * Tabs 0 to 2 are added by initOtherComponents in the order of the STATUS_TABNO constants. Tab
     * 3 exists only while the advisor is open.
     */
    private JTabbedPane statusTabbedPane;
    private JPanel zgornjiPanel;
    public NarocnikiPanel narocnikiPanel;
    public IzbraniPredracun izbraniPredracun;
    public IzbraniElement izbraniElement;
    public NastavitveDialog nastavitve;
    public RegDialog registracijaDialog;
    public ElementSvetovalcaTab elementSvetovalcaTab;
    AnalitikPanel analitikPanel;
    /**
     * Stays null until switchDesignerMultiAnalitik first shows the multi-analysis view.
     * doPorociloAnalize and doCenovniDiagram do nothing while it is null.
     */
    MultiAnalizaTabs multiAnalitikPanel;

    public NorvarexPanel() {
        Orodja.setUITexts(this);

        //Visibles
        NorvarexGlobal.mainApp = this;    //Potrebno do svetovalca
        setProgramName(NorvarexVerzija.getCurrentImePrograma());

        // The splash window shows the program name and version while the rest of startup runs. It
        // is hidden explicitly before the license or registration dialog opens.
        PozdravnoVideoOkno.getPozdravnoOkno().setMessages(NorvarexVerzija.getCurrentImePrograma(), "", "verzija: " + NorvarexGlobal.verzija.getVerzija());
        // tabno
        TABNO_PREDRACUN = 0;
        // These indices must match the order in which initComponents adds the predracun and
        // narocniki tabs and initOtherComponents adds the three status tabs. setCurrentStatusTab
        // and the switchTo methods select tabs by them.
        TABNO_NAROCNIKI = 1;
        STATUS_TABNO_ELEMENTBAZE = 0;
        STATUS_TABNO_ELEMENTPREDRACUNA = 1;
        STATUS_TABNO_PREDRACUNLASTNOSTI = 2;

        //Preveri obstoj baze danih
        JenLog.logErr("LOAD: Preverjam dostop do baze ...");
        // Runs before any component is built. On failure a message is shown and the process ends
        // with status 0, whatever button was pressed.
        if (DBOrodja.checkDatabases() == false) {
            if (JenDlg.Obvestilo(JBundle.getBMsg("MSG_TEZAVE_Z_BAZO")) == JOptionPane.OK_OPTION) {
            }
            System.exit(0);
        }

        //ker je gui sestavljen z GUI builderjem ...potrebno!!!
        initComponents();

        //komponente
        initOtherComponents();

        // The inherited aliases are bound only after both init methods have run. dokumentTabPane
        // and orodjaTabPane both refer to orodjaTabbedPane, and mostPanel refers to mostPanelT.
        dokumentTabPane = orodjaTabbedPane;
        statusTabPane = statusTabbedPane;
        orodjaTabPane = orodjaTabbedPane;
        mostPanel = mostPanelT;

        // Hidden by default. setDebug shows it and publishes its three labels through
        // NorvarexGlobal.
        debugPanel.setVisible(false);

        // Starts the memory monitor only in debug runs. The strip holding it stays hidden unless
        // setDebug(true) is called.
        if (RunningConf.debug) {
            memoryMonitor1.surf.start();
        }

        //Preveri licenco
        JenLog.logErr("LOAD: Grafični vmesnik ...");
        // License acceptance comes before registration. If the license dialog is not confirmed,
        // the process exits.
        if (!preveriLicenco()) {
            System.exit(0);
        }

        //Preveri verzijo datoteke
        VerDat.preveriDatoteko();

        //Prikaži baze glede na registracijo
        db3BrowsePanel.prikaziBazeGledeNaRegistracijo();

        //Preveri registracijo
        if (!registracija.regStevilkaPrava()) {
            // The splash is hidden first so that the registration dialog is not covered.
            PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();
            prikaziRegistracijo();
        }

        //Preveri spet če program ni bil registriran se zapre
        if (!registracija.regStevilkaPrava()) {
            // Second check after the dialog: a user who leaves without a valid number ends the
            // program here. The code below therefore runs only with a valid registration.
            System.exit(0);
        }

        // The name is re-read because the registration steps above can run between the first call
        // and this one.
        setProgramName(NorvarexVerzija.getCurrentImePrograma());

        //Ustvari svetovalca
        NorvarexGlobal.svetovalec = new Svetovalec();

        //Preveri verzijo programa, obvestila
        if (NorvarexOTO.getBoolean("Updates.AutomaticChech", true) && !RunningConf.preskocimPreverjanjeVerzijeInObvestil) {
            // Both checks default to on when their preference key is missing. Both are skipped
            // when RunningConf.preskocimPreverjanjeVerzijeInObvestil is set.
            Nadgradnja.preveriVerzijo(false);
        }
        if (NorvarexOTO.getBoolean("Obvestila.AutomaticChech", true) && !RunningConf.preskocimPreverjanjeVerzijeInObvestil) {
            Nadgradnja.preveriObvestilo(false);
        }

        //Dnevnik
        if (RunningConf.belezenjeDnevnika) {
            // The start is recorded and checked under the registration's IDIdent, written as a
            // decimal string.
            NorvarexDnevnik.zapisiObZagonuPrograma(Integer.toString(registracija.getIDIdent()));
            NorvarexDnevnik.preveriObZagonuPrograma(Integer.toString(registracija.getIDIdent()), NorvarexOTO);
        }

        //Status panel
        statusTabPane.addChangeListener(new ChangeListener() {
            // This listener is added only after the three status tabs exist, so inserting them
            // does not run it. Each tab change first clears the main window's status bar, then
            // lets the newly selected tab redraw its status. Index 3 is the advisor element tab
            // that odpriSvetovalca adds, and -1 (no selection) only clears.
            @Override
            public void stateChanged(ChangeEvent e) {
                clearStatusBar();
                int tab = statusTabPane.getSelectedIndex();
                switch (tab) {
                    case 0:
                        izbraniElement.prikaziStatus();
                        break;
                    case 1:
                        elementPredracuna.prikaziStatus();
                        break;
                    case 2:
                        izbraniPredracun.prikaziStatus();
                        break;
                    case 3:
                        elementSvetovalcaTab.prikaziStatus();
                        break;
                }
            }
        });

        //Statistika uporabe
        StatistikaUporabe.ustvariTabelo();
        // The statistics table is created on every start. Data is sent only when
        // posiljanjeStatistike is set, with 10 passed to the delayed send.
        if (RunningConf.posiljanjeStatistike) {
            StatistikaUporabe.posljiPodatkeOStatistikiZZamikom(10);
        }
    }

    /**
     * Gives each of the three tab panes its own NorvarexTabbedPaneUI instance, built around that
     * pane. It runs from initOtherComponents, after initComponents has created the panes.
     */
    public void setUISpecials() {
        NorvarexTabbedPaneUI orodjaTPUI = new NorvarexTabbedPaneUI(orodjaTabbedPane);
        orodjaTabbedPane.setUI(orodjaTPUI);

        NorvarexTabbedPaneUI iskanjeTPUI = new NorvarexTabbedPaneUI(iskanjeTabbedPane);
        iskanjeTabbedPane.setUI(iskanjeTPUI);

        NorvarexTabbedPaneUI statusTPUI = new NorvarexTabbedPaneUI(statusTabbedPane);
        statusTabbedPane.setUI(statusTPUI);
    }

    /**
     * Dereferences NorvarexGlobal.glavniProgram without a check, so it may run only after
     * setGlavniProgram. It hides both element-type indicators and empties the permanent status
     * text.
     */
    void clearStatusBar() {
        NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetVisible(false);
        NorvarexGlobal.glavniProgram.tipElementaVBaziSetVisible(false);
        NorvarexGlobal.glavniProgram.statusPrikazovalnik.setPermanentStatus(null, "");
    }

    /**
     * Fills the containers made by initComponents, so it must run after it. The data browser is
     * created before setFocusOnTable(3) uses it, and the status tabs are added in index order 0,
     * 1, 2.
     */
    private void initOtherComponents() {
        //UI lepša
        setUISpecials();

        // Shown again only by setFullScreenMode, depending on flag 8 of the full-screen mode.
        menuButton.setVisible(false);   //Za meni v FullScreen mode

        iskanjeTabbedPane.setMinimumSize(new Dimension(200, 200));

        //Nastavitve
        JenLog.logErr("LOAD: Nalaganje: Okno Nastavitve ...");
        // A first settings dialog is built at startup. prikaziNastavitve replaces it with a fresh
        // instance each time settings are opened.
        nastavitve = new NastavitveDialog(true);

        //Registracijo
        JenLog.logErr("LOAD: Nalaganje: Okno Registracija ...");
        registracijaDialog = new RegDialog(NorvarexGlobal.glavniProgram, true);

        //Baza podatkov danih
        JenLog.logErr("LOAD: Nalaganje: Okno Iskanje podatkov...");
        // Created here and stored in the inherited db3BrowsePanel field. bPanel is tab 0 of
        // iskanjeTabbedPane, so the browser appears in that tab.
        db3BrowsePanel = new DB3BrowsePanel();
        bPanel.add(db3BrowsePanel);

        //Predracun
        JenLog.logErr("LOAD: Nalaganje: Okno Predracun ...");
        predracunPanel = new PredracunPanel();
        // Fill BOTH with weights 1.0 makes the panel take all the space of its GridBagLayout tab
        // container. The same constraints are rebuilt for narocnikiPanel below.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        predracunTabPanel.add(predracunPanel, gridBagConstraints);

//Naslovniki       
        JenLog.logErr("LOAD: Nalaganje: Okno Naslovniki ...");
        narocnikiPanel = new NarocnikiPanel();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        narocnikiTabPanel.add(narocnikiPanel, gridBagConstraints);

//Statusi
        //Izbrani element iz danih
        JenLog.logErr("LOAD: Nalaganje: Okno Izbrani element ...");
        izbraniElement = new IzbraniElement();
        // addTab puts the base-element tab at index 0, which STATUS_TABNO_ELEMENTBAZE refers to.
        statusTabbedPane.addTab(JBundle.getBMsg("LABEL_IZBRANI_ELEMENT_BAZE"), izbraniElement);

        //Element predracuna
        JenLog.logErr("LOAD: Nalaganje: Okno Element predracuna ...");
        elementPredracuna = new ElementPredracuna();
        statusTabbedPane.add(elementPredracuna);
        // add(Component) takes the tab title from the component's name, so the title is set by
        // index afterwards. Index 1 is correct only because exactly one tab precedes it.
        statusTabbedPane.setTitleAt(1, JBundle.getBMsg("LABEL_ELEMENT_PREDRACUNA"));

        //Izbrani predracun
        JenLog.logErr("LOAD: Nalaganje: Okno Izbrani predracun ...");
        izbraniPredracun = new IzbraniPredracun();
        statusTabbedPane.add(izbraniPredracun);
        // Same pattern at index 2, matching STATUS_TABNO_PREDRACUNLASTNOSTI.
        statusTabbedPane.setTitleAt(2, JBundle.getBMsg("LABEL_LASTNOSTI_IZBRANEGA_PREDRACUNA"));

//Poslušalci pozicij splitterjev
        PropertyChangeListener pcl = new java.beans.PropertyChangeListener() {
            // One listener serves both split panes: a divider move in either pane writes both
            // current positions to NorvarexOTO. For example, dragging the vertical divider to 600
            // while the side divider is at 220 stores LeftPanelSize 220 and BottomPanelSize 600.
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                // Split panes fire events for other properties too. Only divider location changes
                // are stored.
                if (!evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
                    return;
                }
                int left = jLevoDesnoSplitter.getDividerLocation();
                int gordol = designerPanel.getDividerLocation();
                NorvarexOTO.setInt("MainWindow.LeftPanelSize", left);
                NorvarexOTO.setInt("MainWindow.BottomPanelSize", gordol);
            }
        };
        jLevoDesnoSplitter.addPropertyChangeListener(pcl);
        designerPanel.addPropertyChangeListener(pcl);

        //aktiviraj tabelo 3
        db3BrowsePanel.setFocusOnTable(3);

        //Analitik
        analitikPodlaga.setVisible(false);
        // The analysis panel is built now, but its container stays hidden until
        // switchDesignerAnalitik(true).
        analitikPanel = new AnalitikPanel();
        analitikPodlaga.add(analitikPanel);

        //Multi analitik
        multiAnalitikPodlaga.setVisible(false);
        // The multi-analysis panel is created lazily; see switchDesignerMultiAnalitik.
        multiAnalitikPanel = null;

        //Svetovalec
        svetovalecPanel = new SvetovalecPanel();
        // The advisor panel and its status tab are created here but are put into tab panes only by
        // odpriSvetovalca.
        elementSvetovalcaTab = new ElementSvetovalcaTab();

        //Shortcuts
        nastaviShortcuts();
    }

    /**
     * Registers a resize handler that keeps the bottom status area at a zoom-scaled height. It
     * does nothing while glavniProgram is unset or its norvarexStartup flag is true.
     */
    public void dodajSplitterPoslusalec() {
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                if (NorvarexGlobal.glavniProgram == null) {
                    return;
                }
                if (NorvarexGlobal.glavniProgram.norvarexStartup) {
                    return;
                }
                // The reserved height is 155 pixels scaled by trenutniZoom percent and truncated.
                // At zoom 120 it is 186, so an 800-pixel-tall panel puts the divider at 614. At
                // zoom 110, 170.5 becomes 170.
                int prostorSpodaj = (int) (155.0 * NorvarexGlobal.trenutniZoom / 100.0);
                designerPanel.setDividerLocation(NorvarexPanel.this.getSize().height - prostorSpodaj);
            }
        });
    }

    /**
     * The default modifier is Ctrl, so dodajShortcut(VK_F, ...) binds Ctrl+F.
     */
    void dodajShortcut(int keyCode, String actionCommand, ActionListener akcija) {
        int modifiers = KeyEvent.CTRL_DOWN_MASK;
        dodajShortcut(keyCode, actionCommand, akcija, modifiers);
    }

    void dodajShortcut(int keyCode, String actionCommand, ActionListener akcija, int modifiers) {
        KeyStroke tipka = KeyStroke.getKeyStroke(keyCode, modifiers);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires the key whenever focus is anywhere inside this
        // panel, not only on the panel itself.
        this.registerKeyboardAction(akcija, actionCommand, tipka, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * A single listener serves all bindings and dispatches on the action command string. The
     * strings tested here must match those passed to dodajShortcut below.
     */
    void nastaviShortcuts() {
        ActionListener akcija = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ukaz = e.getActionCommand();
                if ("DodajVPredracun".equals(ukaz)) {
                    // Ctrl+D and Ctrl+Enter both map here. They act only when kdoImaFokus is 3,
                    // the focus id that setFokusOnComponent links to data table 3.
                    if (kdoImaFokus == 3) {
                        db3BrowsePanel.prenesiVPredracun(false);
                    }
                }
                // Ctrl+F opens a new search result tab with no initial search string.
                if ("IsciPressed".equals(ukaz)) {
                    addNewSearchPanel(null);
                }
                if ("SavePressed".equals(ukaz)) {
                    if (predracunPanel.currentMode == 2) {
                        if (elementPredracuna.currentEditMode != 2) {
                        }
                    }
                }
            }
        };

        dodajShortcut(KeyEvent.VK_M, "ShowMaterial", akcija);
        dodajShortcut(KeyEvent.VK_D, "DodajVPredracun", akcija);
        dodajShortcut(KeyEvent.VK_ENTER, "DodajVPredracun", akcija);
        dodajShortcut(KeyEvent.VK_F, "IsciPressed", akcija);
        dodajShortcut(KeyEvent.VK_S, "SavePressed", akcija);
    }

    /**
     * Stores the main window globally. clearStatusBar, focusAct and odjavaRegistracije dereference
     * it without checks, so it must be set before they run.
     */
    void setGlavniProgram(Norvarex glavniProgram) {
        NorvarexGlobal.glavniProgram = glavniProgram;
    }

    /**
     * Returns false to abort closing, and true once every open edit has been saved or discarded.
     * The predracun is checked before the narocniki, each only in mode 2 with unsaved changes.
     * Cancel or closing the question stops at once, Yes saves and aborts if saving fails, and No
     * continues without saving.
     */
    boolean zapriNorvarex() {
        //Preveri dokument 
        if (predracunPanel.currentMode == 2) {
            if (predracunPanel.hasSpremembe()) {
                int odg = predracunPanel.vprasajShraniDaNe();
                if (odg == JOptionPane.CANCEL_OPTION || odg == JOptionPane.CLOSED_OPTION) {
                    return false;    //Prekini postopek zapiranja
                }
                // JOptionPane.OK_OPTION and YES_OPTION are both 0, so a Yes answer takes this
                // branch.
                if (odg == JOptionPane.OK_OPTION) {
                    // shraniPredracun returns null on failure, and closing is then aborted.
                    if (predracunPanel.shraniPredracun(predracunPanel.docFileName) == null) {
                        return false;    //Prekini postopek zapiranja
                    }
                } else ;  //Zapustim norvarex brez shranjevanja
            }
        }

        //Preveri naročnike
        if (narocnikiPanel.currentMode == 2) {
            if (narocnikiPanel.hasSpremembe()) {
                String msg = JBundle.getBMsg("MSG_NAROCNIKCHG_SAVE") + " '" + narocnikiPanel.getImeNarocnika() + "'?";
                int odg = JenDlg.VprDaNePreklici(msg);
                if (odg == JOptionPane.CANCEL_OPTION || odg == JOptionPane.CLOSED_OPTION) {
                    return false;    //Prekini postopek zapiranja
                }
                if (odg == JOptionPane.OK_OPTION) {
                    if (narocnikiPanel.shraniNarocnika() == false) {
                        return false;    //Prekini postopek zapiranja
                    }
                } else ;  //Zapustim norvarex brez shranjevanja
            }
        }

        //Če so vklopljene statistike - zabeleži zadnjič
        if (RunningConf.posiljanjeStatistike) {
            // The last statistics record is written only when sending is on. Otherwise the
            // statistics table is emptied at close.
            StatistikaUporabe.zabelezi(null, 0);
        } else {
            //Brisanje vsebine tabele statistike
            StatistikaUporabe.pobrisiVsebinoTabele();
        }

        return true;
    }

    /**
     * Applies stored divider positions: left sets the left-right split and top sets the vertical
     * split. Each change also fires the divider listener, which writes both positions back to
     * NorvarexOTO.
     */
    public void setSplitterLocations(int left, int top) {
        this.jLevoDesnoSplitter.setDividerLocation(left);
        this.designerPanel.setDividerLocation(top);
    }

    @Override
    public void setNarocnikToPredracun(String Naziv, String Ulica, String Posta, String Kontakt, String Email, String Telefon, String Fax) {
        // A narocnik can be copied only while the predracun is in mode 2. Otherwise a message is
        // shown and nothing changes.
        if (predracunPanel.currentMode != 2) {
            JenDlg.Obvestilo(JBundle.getBMsg("MSG_PREDRACUN_NI_EDIT"));
            return;
        }

        predracunPanel.setNarocnik(Naziv, Ulica, Posta, Kontakt, Email, Telefon, Fax);
        // Selecting the predracun tab, if it was not already selected, also calls
        // predracunPanel.setFocus through the orodja tab listener.
        switchToPredracun();  //Da se vidi, da je vse skup
    }

    @Override
    public void refreshPredracunData(String ime, String stElementov, double cena) {
        if (izbraniPredracun != null) {
            izbraniPredracun.setLabels(ime, stElementov, cena);
        }
    }

    @Override
    public void upostevajSprememboNastavitev() {
        if (predracunPanel != null) {
            predracunPanel.upostevajSprememboNastavitev();
        }
    }

    @Override
    public boolean zavihkiSledijo() {
        // True when the main window's zavihkiSledijoVsebini check item exists and is ticked, or
        // when forceTabSwitch is set. A missing window or item counts as not ticked.
        return ((NorvarexGlobal.glavniProgram != null)
                && NorvarexGlobal.glavniProgram.zavihkiSledijoVsebini != null
                && NorvarexGlobal.glavniProgram.zavihkiSledijoVsebini.getState()) || forceTabSwitch;
    }

//Public Metode ki razgibajo mehanizme
    @Override
    public void setVIsibleIzbraniPredracunTab() {
        setCurrentStatusTab(STATUS_TABNO_PREDRACUNLASTNOSTI);
    }

    @Override
    public void refreshElementData(String baza, String kategorija, String podKategorija, String opis, String varianta, String em, String cenaD, String cenaM, String cenaS, String bNum, String n1, String n11, String n2, String n3, String ure, String lastna1, String lastna2, String lastna3, ArrayListPlus skupina, String opisSpodaj) {
        izbraniElement.setLabels(kategorija, podKategorija, opis, varianta, em, cenaD, cenaM, cenaS, bNum, n1, n11, n2, n3, ure, lastna1, lastna2, lastna3, skupina, opisSpodaj);
        // The base-element status tab is selected only after the labels are filled.
        setCurrentStatusTab(STATUS_TABNO_ELEMENTBAZE);
    }

    @Override
    public void editElementVDB3() {
        // forceTabSwitch is true only between these calls, so zavihkiSledijo reports true while
        // the status tab changes. The edit button stays disabled until izbraniElementIzEditVView
        // re-enables it.
        forceTabSwitch = true;
        setCurrentStatusTab(STATUS_TABNO_ELEMENTBAZE);
        db3BrowsePanel.setUrediButtonEnabled(false);
        izbraniElement.setMode(2);
        forceTabSwitch = false;
    }

    /**
     * Shared exit path for both save and cancel. It re-enables the edit button, puts
     * izbraniElement back in mode 3 and returns focus to the component that viewMode names, using
     * setFokusOnComponent's numbering.
     */
    private void izbraniElementIzEditVView(int viewMode) {
        db3BrowsePanel.setUrediButtonEnabled(true);
        izbraniElement.setMode(3);
        setFokusOnComponent(viewMode);
    }

    /**
     * Focus ids 1 to 3 select the matching data table and 4 selects the predracun's FDeli. Any
     * other value does nothing.
     */
    public void setFokusOnComponent(int fokus) {
        switch (fokus) {
            case 1:
                db3BrowsePanel.setFocusOnTable(1);
                break;
            case 2:
                db3BrowsePanel.setFocusOnTable(2);
                break;
            case 3:
                db3BrowsePanel.setFocusOnTable(3);
                break;
            case 4:
                predracunPanel.setFocusOnFDeli();
                break;
        }
    }

    @Override
    public void editElementVDB3Cancled(int viewMode) {
        // Cancel restores the default cursor and leaves the data unchanged before returning to
        // view mode.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        izbraniElementIzEditVView(viewMode);
    }

    @Override
    public void editElementVDB3Save(int viewMode, String kategorija, String podkategorija, String opis, String varianta, String em, String cenaD, String cenaM, String ure) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Save runs in this order: the database is written, the element returns to view mode, then
        // the predracun and MostPanel rebuild their sestav so they show the stored values.
        db3BrowsePanel.saveChanges(viewMode, kategorija, podkategorija, opis, varianta, em, cenaD, cenaM, ure);    //Shrani podatke v bazo
        izbraniElementIzEditVView(viewMode);
        predracunPanel.osveziSestav();
        mostPanel.osveziSestav();
    }

    @Override
    public void setPredracunMode(int mode) {
        // After Program handles the mode, each dependent panel is told the new mode: data browser,
        // narocniki, selected element and MostPanel.
        super.setPredracunMode(mode);
        db3BrowsePanel.predracunChangedMode(mode);
        narocnikiPanel.predracunChangedMode(mode);
        izbraniElement.predracunChangedMode(mode);
        mostPanelT.predracunChangedMode(mode);
    }

    @Override
    public void setNarocnikiMode(int mode) {
        Orodja.setTabMode(orodjaTabbedPane, TABNO_NAROCNIKI, false);
    }

    @Override
    public void switchToNarocniki() {
        orodjaTabbedPane.setSelectedIndex(TABNO_NAROCNIKI);
    }

    @Override
    public void refreshElementVPredracunUData(String skupina, String oznake, String opis, String varianta, String em, String cenaD, String cenaM, String kolicina, String popust, String ure, String izracunKolicine, String etaza, String etapa, String oceID, String sifra) {
        super.refreshElementVPredracunUData(skupina, oznake, opis, varianta, em, cenaD, cenaM, kolicina, popust, ure, izracunKolicine, etaza, etapa, oceID, sifra);
        setCurrentStatusTab(STATUS_TABNO_ELEMENTPREDRACUNA);
    }

    @Override
    public void elementPredracunaIzEditVView() {
        super.elementPredracunaIzEditVView();
        // After the inherited handling, focus returns to the predracun through focus id 4.
        setFokusOnComponent(4);
    }

    @Override
    public void setElementPredracunaETPETZVIsibility() {
        // The Program.ETZETP setting, false when missing, decides elementPredracuna's ETZETP
        // visibility. Nothing happens before elementPredracuna exists.
        boolean etzetpOn = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Program.ETZETP", false);
        if (elementPredracuna != null) {
            elementPredracuna.setETZETPVisible(etzetpOn);
        }
    }

    @Override
    public void lockAllPanelsExcept(JPanel thePanel) {
        super.lockAllPanelsExcept(thePanel);
        // For the data-table focus ids 1, 2, 3 and 8, the selected-element panel is told which one
        // had focus. Other ids need nothing extra.
        switch (kdoImaFokus) {
            case 1:
            case 2:
            case 3:
            case 8:
                izbraniElement.setFocusOnCtrl(kdoImaFokus);
                break;
        }
    }

    @Override
    public void switchToPredracun() {
        orodjaTabbedPane.setSelectedIndex(TABNO_PREDRACUN);
    }

    @Override
    public void dobilSemFokus(int kdo) {
        // Repeated reports from the same component are ignored, so focusAct does not switch tabs
        // and refresh data again.
        if (kdo == kdoImaFokus) {
            return;
        }
        kdoImaFokus = kdo;
        focusAct();
    }

    @Override
    public void izgubilSemFokus() {
        // Focus id 0 means no tracked component has focus.
        kdoImaFokus = 0;
        focusAct();
    }

    /**
     * Both status panels get the new focus id first, then the id picks the status tab and edit
     * state. Id 0 disables the edit button. Ids 1, 2, 3 and 8 show the base element in mode 3 with
     * editing and add-popup items enabled. Id 4 shows and refreshes the predracun element, and id
     * 5 shows the predracun properties. For example, focus moving from table 2 to the predracun
     * (id 4) selects status tab 1 and shows the document element-type indicator.
     */
    private void focusAct() {
        izbraniElement.focusAct(kdoImaFokus);
        elementPredracuna.focusAct(kdoImaFokus);

        switch (kdoImaFokus) {
            case 0:
                db3BrowsePanel.setUrediButtonEnabled(false);
                break;
            case 1:
            case 2:
            case 3:
            case 8:
                setCurrentStatusTab(STATUS_TABNO_ELEMENTBAZE);
                izbraniElement.setMode(3);
                db3BrowsePanel.setUrediButtonEnabled(true);
                db3BrowsePanel.setDodajPopupItemsEnabled(kdoImaFokus);
                NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetVisible(false);
                break;
            case 4:
                setCurrentStatusTab(STATUS_TABNO_ELEMENTPREDRACUNA);
                predracunPanel.refreshDataInElementVPredracunu();
                NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetVisible(true);
                break;
            case 5:
                setCurrentStatusTab(STATUS_TABNO_PREDRACUNLASTNOSTI);
                break;
        }
    }

    @Override
    public String getImeIzbraneBaze() {
        String ime = db3BrowsePanel.getImeIzbraneBaze();
        return ime;
    }

    @Override
    public int getCurrentBaza() {
        return db3BrowsePanel.getCurrentBaza();
    }

    @Override
    public int getNumberOfBazas() {
        // Counts the entries in the browser's base combo box.
        return db3BrowsePanel.bazeCombo.getItemCount();
    }

    @Override
    public boolean setCurrentBaza(int currentBaza) {
        return db3BrowsePanel.setCurrentBaza(currentBaza);
    }

    @Override
    public boolean setSelectedIn123(int tabela, String stoplec, String vrednost) {
        // If prikazujemVse is false it is toggled first, so setSelected always runs with the full
        // listing shown.
        if (db3BrowsePanel.prikazujemVse == false) {
            db3BrowsePanel.switchPrikazujemVSE_SAMO();
        }

        return db3BrowsePanel.setSelected(tabela, stoplec, vrednost);
    }

    /**
     * Each call appends a new tab rather than reusing one, and the new tab is selected. With the
     * two fixed tabs and one earlier search tab, the new one lands at index 3.
     */
    @Override
    public SearchTabPanel addNewSearchPanel(String iskaniNiz) {
        SearchTabPanel sp123 = new SearchTabPanel(iskaniNiz);

        orodjaTabbedPane.add(JBundle.getBMsg("MSG_REZULTAT_ISKANJA"), sp123);
        orodjaTabbedPane.setSelectedIndex(orodjaTabbedPane.getTabCount() - 1);
        // Focus is requested after selection because selecting a non-zero tab sends focus to
        // narocnikiPanel through orodjaTabbedPaneStateChanged.
        sp123.iskaniNizTF.requestFocus();
        return sp123;
    }

    @Override
    public void removeSearchPanel(Component tabToRemove) {
        // Removal is by component, so the indices of later search tabs shift down by one.
        orodjaTabbedPane.remove(tabToRemove);
    }

    /*
     * Razna uporabna dela --------------------
     */
    public void setDebug(boolean debug) {
        // Besides toggling the debug strip, the three labels are published through NorvarexGlobal
        // on every call, even when debug is off.
        debugPanel.setVisible(debug);
        NorvarexGlobal.debugL1 = this.jLabel1;
        NorvarexGlobal.debugL2 = this.jLabel2;
        NorvarexGlobal.debugL3 = this.jLabel3;
    }

    /**
     * Builds a fresh dialog on each call and keeps only one of the two tabs of nastavitveTP. tab
     * must be 0 or 1, and remove(1 - tab) drops the other one; for example, tab 1 removes index 0.
     * Changes are saved and N3 refreshed only when OK was pressed. For tab 1, the predracun and
     * MostPanel sestav are also rebuilt.
     */
    public void prikaziNastavitve(int tab) {
        nastavitve = new NastavitveDialog(true);
        nastavitve.napolniDialog(NorvarexOTO, 0);
        nastavitve.nastavitvePanel1.nastavitveTP.remove(1 - tab);
        nastavitve.setVisible(true);
        if (nastavitve.nastavitvePanel1.okPressed) {
            nastavitve.shraniSpremembe(NorvarexOTO);
            db3BrowsePanel.osveziN3();
            if (tab == 1) {
                predracunPanel.osveziSestav();
                mostPanel.osveziSestav();
            }
        }
    }

    @Override
    public void prikaziRegistracijo() {
        // The ID label is the prefix from Registracija.getPrviDveCifri(true) followed by the
        // decimal IDIdent.
        registracijaDialog.setIDLabel(Registracija.getPrviDveCifri(true) + String.valueOf(registracija.getIDIdent()));
        registracijaDialog.setRegLabel(registracija.preberiRegNiz());

        registracijaDialog.prikaziDialog();

        // After the dialog the program name is re-read and, when the main window exists, its title
        // is updated.
        setProgramName(NorvarexVerzija.getCurrentImePrograma());
        if (NorvarexGlobal.glavniProgram != null) {
            NorvarexGlobal.glavniProgram.setTitle(getProgName());
        }
    }

    @Override
    public void skrijRegistracijo() {
        registracijaDialog.setVisible(false);
    }

    /**
     * Stores the entered string and shows the resulting message. Everything else runs only when
     * regStatus is true.
     */
    @Override
    public void registriraj(String regID) {
        registracija.zapisiRegNiz(regID);
        PodatkiORegistraciji por = registracija.getPodatkiORegistraciji();
        JenDlg.Obvestilo(por.regMsg);

        if (por.regStatus == true) {
            skrijRegistracijo();
            //Zapis namestitve za ConfigMigration
            {
                // An existing installation ID is kept, and only an empty value gets a new ID from
                // UniqueIDGenerator. The value is written back either way, then registered with
                // ConfigMigration together with the program name and the working directory.
                String instalationID = NorvarexOTO.getString(PropsReaderWritter.REG_LEVEL, "IDInstalacije", "");
                if (instalationID.isEmpty()) {
                    instalationID = UniqueIDGenerator.getNextID();
                }
                NorvarexOTO.set(PropsReaderWritter.REG_LEVEL, "IDInstalacije", instalationID);

                ConfigMigration.addAProgram(instalationID, NorvarexGlobal.verzija.getImePrograma(), System.getProperty("user.dir"), TipPrograma.Norvarex);
            }
            // This block is skipped only when exactly one base is registered and it is named P.
            // For example, P plus one other base gives length 2 and runs it.
            if (registracija.getRegistriraneBazeOpisi().length != 1
                    || !registracija.getImeBaze(0).equals("P")) { //Ni samo prosta baza
                NorvarexOTO.setInt(PropsReaderWritter.REG_LEVEL, "Stevilka odjave", 1);
                db3BrowsePanel.setVisible(true);
            }
            // Menus, panes and the base list follow the new registration before the event is
            // logged.
            prilagodiOkoljeGledeNaRegistracijo();
            // Company and contact are read from the registration dialog's text fields as they
            // stand when registration succeeds.
            String imePodjetja = registracijaDialog.regPanel.podjetjeTF.getText();
            String kontaktPodjetja = registracijaDialog.regPanel.imeTF.getText();
            NorvarexDnevnik.zapisiRegistracijo(Integer.toString(registracija.getIDIdent()), VerDat.getVerDatNumber(), registracija.preberiRegNiz(), Orodja.trenutniDatum(), por.getSteviloRegistriranih(), imePodjetja, kontaktPodjetja);
        }
    }

    /**
     * Can run before the main window or the browser exists, hence the null checks. The PRO options
     * are applied in every case.
     */
    public void prilagodiOkoljeGledeNaRegistracijo() {
        if (db3BrowsePanel != null) {
            db3BrowsePanel.prikaziBazeGledeNaRegistracijo();
        }
        if (NorvarexGlobal.glavniProgram != null) {
            NorvarexGlobal.glavniProgram.prikaziKalkulativnaIzhodiscaGledeNaRegistracijo();
            NorvarexGlobal.glavniProgram.prikaziObracunskaPravilaGledeNaRegistracijo();
        }
        setPROOptions();

        // More than one registered base description counts as having registered bases. With one,
        // the left search pane is hidden and the divider moved to 0. With two or more, the pane is
        // shown and the divider set with the proportional form of setDividerLocation, 0.5 meaning
        // half the split.
        boolean imamRegistriraneBaze = registracija.getRegistriraneBazeOpisi().length > 1;

        //Iskanje: Iskanje Bazi, Most
        iskanjeTabbedPane.setVisible(imamRegistriraneBaze);   //Left Panel
        if (imamRegistriraneBaze == false) {
            this.jLevoDesnoSplitter.setDividerLocation(0);
        } else {
            this.jLevoDesnoSplitter.setDividerLocation(0.5);
        }

        // Any of these menu items may not be built yet, so each is checked separately. All four
        // follow imamRegistriraneBaze.
        if (NorvarexGlobal.glavniProgram != null) {
            if (NorvarexGlobal.glavniProgram.kalkIzhodiscaMeni != null) {
                NorvarexGlobal.glavniProgram.kalkIzhodiscaMeni.setVisible(imamRegistriraneBaze);
            }
            if (NorvarexGlobal.glavniProgram.nastVrednostiMeni != null) {
                NorvarexGlobal.glavniProgram.nastVrednostiMeni.setVisible(imamRegistriraneBaze);
            }
            if (NorvarexGlobal.glavniProgram.uvozTXTvLastno != null) {
                NorvarexGlobal.glavniProgram.uvozTXTvLastno.setVisible(imamRegistriraneBaze);
            }
            if (NorvarexGlobal.glavniProgram.odjaviMenuItem != null) {
                NorvarexGlobal.glavniProgram.odjaviMenuItem.setVisible(imamRegistriraneBaze);
            } //Odjava nima smisla, če ni nič registrirano
        }
    }

    public boolean preveriLicenco() {
        // A stored acceptance flag at REG_LEVEL skips the dialog. Without NorvarexOTO the flag
        // counts as false.
        boolean licencaPotrjena = (NorvarexOTO != null) ? NorvarexOTO.getBoolean(PropsReaderWritter.REG_LEVEL, "Licenca potrjena", false) : false;
        if (licencaPotrjena) {
            return true;
        }
        PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();
        LicenseDialog ld = new LicenseDialog(NorvarexGlobal.glavniProgram, true);
        ld.setVisible(true);

        // The answer is stored, so an accepted license is not asked for again. The method returns
        // true only for OK.
        NorvarexOTO.setBoolean(PropsReaderWritter.REG_LEVEL, "Licenca potrjena", ld.buttonPressed == JOptionPane.OK_OPTION);
        return ld.buttonPressed == JOptionPane.OK_OPTION;
    }

    public void odjavaRegistracije() {
        String msg = JBundle.getBMsg("MSG_ODJAVA_BAZE_DANE");
        // The && stops before registracija.odjava() when the user declines. The views are
        // refreshed only if the question is confirmed and odjava returns true.
        if ((JenDlg.VprDaNe(msg, 300, 175) == JOptionPane.OK_OPTION) && registracija.odjava()) {
            db3BrowsePanel.prikaziBazeGledeNaRegistracijo();
            NorvarexGlobal.glavniProgram.prikaziKalkulativnaIzhodiscaGledeNaRegistracijo();
            NorvarexGlobal.glavniProgram.prikaziObracunskaPravilaGledeNaRegistracijo();
        }
    }

    @Override
    public void osveziN3() {
        db3BrowsePanel.osveziN3();
    }

    /**
     * After Program's handling, the window title is refreshed. Each of five menu items is then
     * shown only when its matching extra option is registered, and items not yet built are
     * skipped.
     */
    @Override
    void setPROOptions() {
        super.setPROOptions();
        if (NorvarexGlobal.glavniProgram != null) {
            NorvarexGlobal.glavniProgram.setTitle(getProgName());
            if (NorvarexGlobal.glavniProgram.importCSVMenu != null) {
                boolean visible = registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_UvozXLS);
                NorvarexGlobal.glavniProgram.importCSVMenu.setVisible(visible);
            }
            if (NorvarexGlobal.glavniProgram.exportCSVMenu != null) {
                boolean visible = registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_IzvozXLS);
                NorvarexGlobal.glavniProgram.exportCSVMenu.setVisible(visible);
            }
            if (NorvarexGlobal.glavniProgram.analizaMenuItem != null) {
                boolean visible = registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Analiza);
                NorvarexGlobal.glavniProgram.analizaMenuItem.setVisible(visible);
            }
            if (NorvarexGlobal.glavniProgram.multiAnalizaMenuItem != null) {
                boolean visible = registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Investor);
                NorvarexGlobal.glavniProgram.multiAnalizaMenuItem.setVisible(visible);
            }
            if (NorvarexGlobal.glavniProgram.uvozizvozMeni != null) {
                boolean visible = registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_UvozIzvozBaz);
                NorvarexGlobal.glavniProgram.uvozizvozMeni.setVisible(visible);
            }
        }
    }

    public void spremembaVListiPredracunov() {
    }

    public void kopirajPredracunVPredracun() {
        if (predracunPanel != null) {
            int res = 0;
            if (res == 0) {
                return;
            }

            String msg = (res == -1)
                    ? JBundle.getBMsg("MSG_PRENOS_PREDRACUNPREDRACUN_NI_USPEL")
                    : String.format(JBundle.getBMsg("MSG_PRENOS_PREDRACUNPREDRACUN_JE_USPEL"), res);
            JenDlg.Obvestilo(msg);
        }
    }

    /**
     * The analysis container and the designer split share row 1 of this GridBagLayout. That layout
     * ignores invisible components, so the visible one takes the space. Document lists are
     * refreshed before the analysis view is shown.
     */
    @Override
    public void switchDesignerAnalitik(boolean toAnalitik) {
        if (toAnalitik) {
            analitikPanel.refreshDocumentLists();
        }
        analitikPodlaga.setVisible(toAnalitik);
        designerPanel.setVisible(!toAnalitik);

    }

    @Override
    public void switchDesignerMultiAnalitik(boolean toAnalitik) {
        // Every show builds a new MultiAnalizaTabs and drops the previous one, so earlier state is
        // not kept. Hiding keeps the current instance, which doPorociloAnalize and
        // doCenovniDiagram go on using.
        if (toAnalitik) {
            if (multiAnalitikPanel != null) {
                multiAnalitikPodlaga.remove(multiAnalitikPanel);
            }
            multiAnalitikPanel = new MultiAnalizaTabs();
            multiAnalitikPodlaga.add(multiAnalitikPanel);
        }
        multiAnalitikPodlaga.setVisible(toAnalitik);
        designerPanel.setVisible(!toAnalitik);
    }

    public void doPorociloAnalize() {
        if (multiAnalitikPanel != null) {
            multiAnalitikPanel.doPorociloAnalize();
        }
    }

    public void doCenovniDiagram() {
        if (multiAnalitikPanel != null) {
            multiAnalitikPanel.doCenovniDiagram();
        }
    }

    @Override
    public void osveziPodatkeN123() {
        if (db3BrowsePanel != null) {
            db3BrowsePanel.osveziPodatkeN123();
        }
    }

    @Override
    void setFullScreenMode(int fsMode) {
        // menuButton is hidden when FullScreenMode.prikazujem reports flag 8 for fsMode, and shown
        // otherwise. Each main panel then gets the same mode.
        menuButton.setVisible(!FullScreenMode.prikazujem(fsMode, 8));

        mostPanelT.setFullScreenMode(fsMode);
        narocnikiPanel.setFullScreenMode(fsMode);
        predracunPanel.setFullScreenMode(fsMode);
        db3BrowsePanel.setFullScreenMode(fsMode);
    }

    @Override
    public void prikaziGumbVstaviVSestav(boolean prikazi) {
        if (db3BrowsePanel != null) {
            db3BrowsePanel.prikaziGumbVSestav(prikazi);
        }
    }

    /**
     * Returns false and leaves the settings unchanged when buttonPressed is 1. Otherwise the
     * dialog's settings replace the advisor's and are saved, and the advisor's element list is
     * replaced.
     */
    @Override
    public boolean prikaziNastavitveZaSvetovalca() {
        NastavitveSvetovalcaDialog nsd = new NastavitveSvetovalcaDialog(NorvarexGlobal.glavniProgram, true);
        nsd.setVsebina(NorvarexGlobal.svetovalec.nastavitve);
        nsd.setVisible(true);
        if (nsd.buttonPressed == 1) {
            return false;
        }
        NorvarexGlobal.svetovalec.nastavitve = nsd.getVsebina();
        NorvarexGlobal.svetovalec.nastavitve.shraniNastavitve();
        NorvarexGlobal.svetovalec.elementi = nsd.getElementiSvatovalca();
        return true;
    }

    @Override
    public Element getTrenutnoIzbraniElementPredracuna() {
        // Returns null while predracunPanel is unset; callers such as the advisor search pass that
        // null on.
        if (predracunPanel == null) {
            return null;
        }
        return predracunPanel.getTrenutnoIzbraniElement();
    }

    @Override
    public void spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(double cenaD, double cenaM, double ure, int podElement) {
        if (predracunPanel != null) {
            predracunPanel.spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(cenaD, cenaM, ure, podElement);
        }
    }

    @Override
    public void odpriSvetovalca() {
        // Does nothing without the Svetovalec extra option.
        if (registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Svetovalec) == false) {
            return;
        }

        // On first open, the settings dialog decides. Only when it is confirmed is the panel
        // appended to iskanjeTabbedPane, after the data and Most tabs at index 2. Its element tab
        // is appended to the status pane as index 3, the case the status listener handles.
        if (svetovalecTab == -1) {
            if (prikaziNastavitveZaSvetovalca()) {
                iskanjeTabbedPane.add(JBundle.getBMsg("LABEL_TAB_SVETOVALEC_TITLE"), svetovalecPanel);
                svetovalecTab = iskanjeTabbedPane.getTabCount() - 1;

                statusTabbedPane.add(JBundle.getBMsg("SVETOVALEC_ELEMENT_TAB_TITLE"), elementSvetovalcaTab);
            }
        }
        // If the user cancelled, svetovalecTab is still -1 and nothing is selected. Otherwise the
        // advisor tab is selected before the element search, which requires that tab to be
        // selected.
        if (svetovalecTab != -1) {
            iskanjeTabbedPane.setSelectedIndex(svetovalecTab);
            prikaziTrenutnoIzbraniElementVSvetovalcu(true);
            svetovalecPanel.focus();
        }
    }

    @Override
    public void skrijSvetovalca() {
        // Resetting the index makes the next odpriSvetovalca ask for settings again.
        svetovalecTab = -1;

        iskanjeTabbedPane.remove(svetovalecPanel);

        statusTabbedPane.remove(elementSvetovalcaTab);
    }

    @Override
    public void setSvetovalecActiveMode(boolean active) {
        if (registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Svetovalec) == false) {
            return;
        }
        if (svetovalecPanel != null) {
            svetovalecPanel.setActiveMode(active);
        }
    }

    @Override
    public void prikaziTrenutnoIzbraniElementVSvetovalcu(boolean always) {
        Element elt = getTrenutnoIzbraniElementPredracuna();
        prikaziTrenutnoIzbraniElementVSvetovalcu(elt, always);
    }

    @Override
    public void prikaziTrenutnoIzbraniElementVSvetovalcu(Element elt, boolean always) {
        if (registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Svetovalec) == false) {
            return;
        }
        // The search runs only while the advisor tab is selected. It then runs only if always is
        // true or the advisor works automatically.
        if (!(iskanjeTabbedPane.getSelectedComponent() instanceof SvetovalecPanel)) {
            return;
        }
        if (svetovalecPanel != null && (always || svetovalecPanel.svetovalecDelaSamodejno())) {
            svetovalecPanel.poisciInPrikaziPodobneElemente(elt, 0);
        }
    }

    @Override
    public void prikaziTrenutnoIzbraniElementVDetailSvetovalecTab(ElementSvetovalca elt, int podElement) {
        if (elementSvetovalcaTab != null) {
            elementSvetovalcaTab.setLabels(elt, podElement);
        }
    }

    /**
     * The index follows iskanjeTabbedPane's order: 0 data browser, 1 MostPanel, then the advisor
     * when present.
     */
    @Override
    public void prikaziPanelVIskanjeTabbedPane(int panel) {
        this.iskanjeTabbedPane.setSelectedIndex(panel);
    }

    /**
     * Builds the static layout. Row 1 of this GridBagLayout holds the designer split at column 0,
     * the analysis container at column 1 and the multi-analysis container at column 2. The
     * designer split has zgornjiPanel on top, with a left-right split of search tabs and orodja
     * tabs, and the status tabs below. The tab order set here fixes the indices used elsewhere.
     */
    private void initComponents() {
        designerPanel = new JSplitPane();
        zgornjiPanel = new JPanel();
        jLevoDesnoSplitter = new JSplitPane();
        jPanel2 = new JPanel();
        orodjaTabbedPane = new JTabbedPane();
        predracunTabPanel = new JPanel();
        narocnikiTabPanel = new JPanel();
        jPanel1 = new JPanel();
        menuButton = new JButton();
        iskanjeTabbedPane = new JTabbedPane();
        bPanel = new JPanel();
        mostPanelCont = new JPanel();
        mostPanelT = new MostPanel();
        spodnjiPanel = new JPanel();
        statusTabbedPane = new JTabbedPane();
        debugPanel = new JPanel();
        jButton1 = new JButton();
        memoryMonitor1 = new MemoryMonitor();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        analitikPodlaga = new JPanel();
        multiAnalitikPodlaga = new JPanel();

        setLayout(new GridBagLayout());

        // The initial positions 270 and 220 hold until stored positions or the resize listener
        // move them.
        designerPanel.setDividerLocation(270);
        designerPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
        designerPanel.setOneTouchExpandable(true);
        designerPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                designerPanelPropertyChange(evt);
            }
        });

        zgornjiPanel.setLayout(new BorderLayout());

        jLevoDesnoSplitter.setDividerLocation(220);
        jLevoDesnoSplitter.setOneTouchExpandable(true);

        jPanel2.setBackground(new Color(222, 222, 222));
        jPanel2.setLayout(new GridBagLayout());

        orodjaTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                orodjaTabbedPaneStateChanged(evt);
            }
        });

        predracunTabPanel.setLayout(new GridBagLayout());
        // addTab on an empty pane selects the new tab and fires orodjaTabbedPaneStateChanged while
        // initOtherComponents has not yet assigned predracunPanel.
        orodjaTabbedPane.addTab(JBundle.getBMsg("LABEL_IZDELAVA_PREDRACUNA"), predracunTabPanel);

        narocnikiTabPanel.setLayout(new GridBagLayout());
        orodjaTabbedPane.addTab(JBundle.getBMsg("LABEL_BAZA_NAROCNIKOV"), narocnikiTabPanel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        jPanel2.add(orodjaTabbedPane, gridBagConstraints);

        // The right side holds the orodja tabs; the left side, set below, holds the search tabs.
        jLevoDesnoSplitter.setRightComponent(jPanel2);

        jPanel1.setBackground(new Color(222, 222, 222));
        jPanel1.setLayout(new GridBagLayout());

        menuButton.setText(JBundle.getBMsg("NORVAREX_EXIT_FULLSCREEN"));
        menuButton.setMargin(new Insets(2, 5, 2, 5));
        menuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 0, 0);
        jPanel1.add(menuButton, gridBagConstraints);

        bPanel.setLayout(new BorderLayout());
        // iskanjeTabbedPane tab 0 is the data browser container and tab 1 is MostPanel. The
        // advisor tab, when added, follows them.
        iskanjeTabbedPane.addTab(JBundle.getBMsg("LABEL_ISKANJE_PODATKOV"), bPanel);

        mostPanelCont.setLayout(new BorderLayout());
        mostPanelCont.add(mostPanelT, BorderLayout.CENTER);
        iskanjeTabbedPane.addTab(JBundle.getBMsg("LABEL_MOST"), mostPanelCont);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel1.add(iskanjeTabbedPane, gridBagConstraints);

        jLevoDesnoSplitter.setLeftComponent(jPanel1);

        zgornjiPanel.add(jLevoDesnoSplitter, BorderLayout.CENTER);

        designerPanel.setTopComponent(zgornjiPanel);

        spodnjiPanel.setBackground(new Color(222, 222, 222));
        spodnjiPanel.setLayout(new GridBagLayout());

        statusTabbedPane.setBackground(new Color(255, 255, 102));
        statusTabbedPane.setFocusable(false);
        statusTabbedPane.setInheritsPopupMenu(true);
        statusTabbedPane.setPreferredSize(new Dimension(5, 150));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        spodnjiPanel.add(statusTabbedPane, gridBagConstraints);

        designerPanel.setRightComponent(spodnjiPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(designerPanel, gridBagConstraints);

        debugPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jButton1.setText("gc()");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        debugPanel.add(jButton1);

        debugPanel.add(memoryMonitor1);

        jPanel3.setLayout(new GridBagLayout());

        jLabel1.setText("jLabel1");
        jPanel3.add(jLabel1, new GridBagConstraints());

        jLabel2.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel3.add(jLabel2, gridBagConstraints);

        jLabel3.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel3.add(jLabel3, gridBagConstraints);

        debugPanel.add(jPanel3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(debugPanel, gridBagConstraints);

        analitikPodlaga.setLayout(new BorderLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(analitikPodlaga, gridBagConstraints);

        multiAnalitikPodlaga.setLayout(new BorderLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(multiAnalitikPodlaga, gridBagConstraints);
    }

    /**
     * Requests a garbage collection from the debug strip's gc() button.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        System.gc();
    }

    /**
     * Exceptions from either setFocus are dropped, so a tab switch never fails here. This includes
     * the first selection during initComponents, which happens before initOtherComponents assigns
     * the panels.
     */
    private void orodjaTabbedPaneStateChanged(ChangeEvent evt) {
        try {
            // Index 0 is the predracun tab. Any other index, search tabs included, focuses
            // narocnikiPanel; for example, selecting a search tab at index 2 does.
            if (orodjaTabbedPane.getSelectedIndex() == 0) {
                predracunPanel.setFocus();
            } else {
                narocnikiPanel.setFocus();
            }
        } catch (Exception e) {
        }
    }

    private void menuButtonActionPerformed(ActionEvent evt) {
        if (NorvarexGlobal.glavniProgram != null) {
            // ORs flag 8 into the current full-screen mode and passes the result to the main
            // window; for example, 3 becomes 11 and 8 stays 8. The button itself is shown only
            // while setFullScreenMode finds that flag not reported.
            int curFSMode = NorvarexGlobal.glavniProgram.curFullScreenMode | 8;
            NorvarexGlobal.glavniProgram.preklopiVCelozaslonskiNacin(curFSMode);
        }
    }

    private void designerPanelPropertyChange(PropertyChangeEvent evt) {
    }
}
