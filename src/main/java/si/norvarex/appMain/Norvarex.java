/*
 * Builds and runs the application's main window. main() sends standard output and error to the
 * log, reads from user preferences whether to show the intro, builds the frame, shows it, and only
 * then clears norvarexStartup. The constructor must call initComponents before anything that
 * touches the menu and status bar fields. It then adds a NorvarexPanel (jenPanel) that owns the
 * preferences store NorvarexOTO, and wires the window listeners, dialogs, help and the menu
 * visibility that depends on registration. Most menu handlers forward to jenPanel or to
 * NorvarexGlobal.mainApp.predracunPanel. Zoom changes flow through setApplicationFontSize into the
 * UIManager defaults and then into each panel.
 */
package si.norvarex.appMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;

import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.CVTUtilities;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.Help;
import si.norvarex.tools.IzvozBazeVTXT;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenGlass;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.tools.StatusPrikazovalnik;
import si.norvarex.tools.UserPrefsPropsReaderWritter;
import si.norvarex.tools.UvozBazeIzTXT;
import si.norvarex.view.AboutDialog;
import si.norvarex.view.FSPogledDialog;
import si.norvarex.view.KalkulativnaIzhodiscaDialog;
import si.norvarex.view.NadgradnjaDialog;
import si.norvarex.view.ObracunskaPravilaDialog;
import si.norvarex.view.PlaniranjeDialog;
import si.norvarex.view.PozdravnoVideoOkno;
import si.norvarex.view.TXTImportVLastnoDialog;
import si.norvarex.view.TXTIzvoziDialog;
import si.norvarex.view.TXTUvoziDialog;

/**
 * Glavna funkcija programa.
 */
public class Norvarex extends JFrame {

    /**
     * Stays null until jRadioButton1 is first chosen, which captures the current look and feel
     * here. jRadioButton2 later passes this value back to Orodja.setTheme.
     */
    private LookAndFeel norvarexLookAndFeel = null;
    /**
     * Created in the constructor right after initComponents, because it needs the two status
     * labels that initComponents creates. The CSV import handler and setApplicationFontSize call
     * setStatus on it.
     */
    public StatusPrikazovalnik statusPrikazovalnik;
    /**
     * Holds the last mode given to preklopiVCelozaslonskiNacin. fullScreenMenuItemActionPerformed
     * hands it to FSPogledDialog as the starting value.
     */
    public int curFullScreenMode;
    /**
     * Stays true while the frame is built and placed. While it is true, componentResized and
     * componentMoved return without saving, so the setBounds and maximize calls in
     * setMainWindowSizeAndPos do not overwrite the stored geometry. main sets it to false after
     * setVisible.
     */
    public boolean norvarexStartup = true;
    
    /**
     * Groups jRadioButton1 and jRadioButton2, so only one look-and-feel option is selected at a
     * time.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup designerAnalitikBG;
    public JMenuItem exportCSVMenu;
    /**
     * Range is 50 to 200, read as a percent of NorvarexGlobal.defaultFontSize by
     * fontSizeSliderStateChanged. The constructor hides it.
     */
    private JSlider fontSizeSlider;
    public JMenuItem fullScreenMenuItem;
    public JCheckBoxMenuItem idoMenu;
    public JMenuItem importCSVMenu;
    private JPanel izgledPanel;
    private JMenuItem izvozMenuItem;
    /**
     * Scale choices from 40% to 180%, with index 6 (100%) selected. povecavaChanged passes 6+index
     * to Orodja.setTheme. The combo stays disabled until jRadioButton1 is chosen.
     */
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem6;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    public JMenuBar mainMeni;
    private JMenuItem menuKalkIzhElektro;
    private JMenuItem menuKalkIzhGradbena;
    private JMenuItem menuKalkIzhStrojne;
    private JMenuItem menuKalkIzhZakljucna;
    public JMenuItem multiAnalizaMenuItem;
    public JMenuItem newDocMenu;
    public JMenuItem openDocMenu;
    private JMenu pomocMeni;
    private JMenuItem progHelpMenu;
    private JPanel sliderPanel;
    private JPanel spodnjiPanel;
    private JLabel statusIconLabel;
    private JLabel statusMsgLabel;
    private JPanel statusPanel;
    /**
     * Holds three entries. It is reached from outside only through the tipElementaVBazi* methods,
     * which keep the field private.
     */
    private JComboBox<String> tipElementaVBaziCombo;
    /**
     * Holds five entries and is wrapped by the tipElementaVDokumentu* methods. Like the database
     * combo, it is hidden at the end of the constructor.
     */
    private JComboBox tipElementaVDokumentuCombo;
    private JMenuItem uvozMenuItem;
    public JMenuItem uvozTXTvLastno;
    public JMenu uvozizvozMeni;
    private JMenu videoTrainingMenu;
    /**
     * Has no action listener of its own. The constructor selects it and then hides it.
     */
    public JCheckBoxMenuItem zavihkiSledijoVsebini;
    /**
     * Zoom choices from 50% to 200%, with index 5 (100%) as the default. Each choice sets
     * NorvarexGlobal.trenutniZoom and rescales the UI fonts.
     */
    private JComboBox zoomCombo;
    private JLabel zoomLabel;
    private JPanel zoomPanel;
    /**
     * Stays null while initComponents runs and is assigned right after it. Most menu handlers
     * delegate to it, and its NorvarexOTO stores the window geometry and player choice.
     */
    private NorvarexPanel jenPanel;

    /**
     * Each dialog is built once in the constructor as a modal dialog and then reused on every menu
     * action. The NadgradnjaDialog, PlaniranjeDialog and FSPogledDialog are instead created anew
     * on each use.
     */
    private AboutDialog aboutDialog;
    private KalkulativnaIzhodiscaDialog kalkIzhod;
    private TXTIzvoziDialog txtIDial;
    private TXTUvoziDialog txtUDial;
    private TXTImportVLastnoDialog tvlbd; 
    /**
     * Stays null when the help set cannot be loaded. showHelp_javaHelp checks for null, so F1 then
     * does nothing.
     */
    private HelpBroker helpBroker;

    /** Creates new form Norvarex */
    public Norvarex(boolean hideIntro) {
        // The globals are set before anything else, so code run during construction can already
        // reach this frame through NorvarexGlobal.
        NorvarexGlobal.semNorvarex=true;
        // NorvarexGlobal.glavniProgram points at this frame before the intro or any panel exists.
        NorvarexGlobal.glavniProgram=this;
        if (! hideIntro) {
            // Starts the intro video unless hideIntro is set. The video stays up during the slow
            // setup below and is hidden after the dialogs and help have loaded.
            PozdravnoVideoOkno.getPozdravnoOkno().setVideo("/intro/Intro.mp4");
        }
        
        // Loads the messages before initComponents, because every menu and label text there comes
        // from JBundle.getBMsg.
        JBundle.naloziSporocila();
        naloziIkono(); // Naloži ikono in jo pokaže
        // Applies the theme with mode 1 and value 0 before initComponents, so the components are
        // created under it. jRadioButton2 later repeats the same mode and value.
        Orodja.setTheme(this, null, 1, 0); // Postavi izgled
        JenLog.logErr("LOAD: Norvarex main ...");
        initComponents();
        
        // Pripravi prikazovalnik statusov
        statusPrikazovalnik=new StatusPrikazovalnik(statusIconLabel, statusMsgLabel);
        
        // Potem dodaj vse podatke
        JenLog.logErr("LOAD: NorvarexPanel ...");
        // Created after initComponents and the status viewer, so the panel can rely on the menu
        // bar and status bar. Content pane add without a constraint places it in the BorderLayout
        // center, above the status bar.
        jenPanel=new NorvarexPanel();
        jenPanel.setGlavniProgram(this);
        getContentPane().add(jenPanel);

        // The window title comes from the panel. main can still replace it for the DEMOUSER00
        // argument.
        setTitle(jenPanel.getProgName());        
        
        // The demo-period check runs before any window listener or dialog is set up.
        Registracija.preveriDemoInKoncaj(); // Preveri v primeru, da gre za demo verzijo, ali je potekel rok demo verzije.

        // Poskrbi za obravnavo zapiranja okna
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e){
                // Exits the JVM only when zapriNorvarex returns true. Closing is otherwise
                // ignored, because initComponents sets DO_NOTHING_ON_CLOSE.
                if (jenPanel.zapriNorvarex()) System.exit(0);
            }
            });

        // Nastavi velikost in pozicijo okna
        setMainWindowSizeAndPos();
        
        // Dodaj poslušalca drsnikov
        jenPanel.dodajSplitterPoslusalec();

        // Shranjevanje velikosti in pozicije okna
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                if (norvarexStartup) return; // Med zagonom se ne shranjuje.
                // Saves the width and height on every resize once startup is over. These keys are
                // the ones setMainWindowSizeAndPos reads at the next start.
                jenPanel.NorvarexOTO.setInt("MainWindow.Width", getWidth());
                jenPanel.NorvarexOTO.setInt("MainWindow.Height", getHeight());
            }
            @Override
            public void componentMoved(ComponentEvent evt) {
                if (norvarexStartup) return; // Med zagonom se ne shranjuje.
                // Saves the position under MainWindow.X and MainWindow.Y. A value of -1 in either
                // key makes the next start maximize the window instead.
                int x=getX();
                int y=getY();
                jenPanel.NorvarexOTO.setInt("MainWindow.X", x);
                jenPanel.NorvarexOTO.setInt("MainWindow.Y", y);
            }
        });

        // ta panel je namenjen poslušanju dogodkov
        jenPanel.glass = new JenGlass(this);
        // Installs the JenGlass as this frame's glass pane and keeps a reference to it in
        // jenPanel.glass.
        setGlassPane(jenPanel.glass);
        
        // The item is kept selected while hidden, so its state still reads as selected.
        zavihkiSledijoVsebini.setSelected(true); // Naj bodo zavihki na začetku zaklenjeni.
        zavihkiSledijoVsebini.setVisible(false);

        // The DebugPanel item in the Dokument menu shows only when RunningConf.debug is set.
        debugOnOff.setVisible(RunningConf.debug);

        // Ustvarimo si dialoge
        aboutDialog=new AboutDialog(this, true);
        // All four dialogs are modal and owned by this frame. TXTIzvoz, TXTUvozi, uvoziTXTvLastno
        // and showKalkIzhod reuse them.
        kalkIzhod=new KalkulativnaIzhodiscaDialog(this, true);
        txtIDial=new TXTIzvoziDialog(this, true);
        txtUDial=new TXTUvoziDialog(this, true);
        tvlbd=new TXTImportVLastnoDialog(this, true);
        
        // Naloži help
        naloziPomoc();

        setDefaultDocumentPath(); // Nastavi privzeto pot v NorvarexGlobal
        // Runs after setDefaultDocumentPath, so predracunPanel receives the path that may have
        // just been created.
        jenPanel.predracunPanel.setDefaultPath(NorvarexGlobal.getLastDocumentPath());

        // Hides the intro window now that setup is done. If hideIntro was set, only skrijOkno is
        // called on it here.
        PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();

        // Both methods run after initComponents, so the menu items they show or hide already
        // exist.
        prikaziKalkulativnaIzhodiscaGledeNaRegistracijo();
        prikaziObracunskaPravilaGledeNaRegistracijo();

        // Applies the database list that matches the registration to the browse panel.
        jenPanel.db3BrowsePanel.prikaziBazeGledeNaRegistracijo();
        
        jenPanel.setPROOptions();

        // Tole ne pride v poštev
        exportCSVMenu.setEnabled(false);

        // These client properties change how the slider is drawn under look and feels that read
        // them.
        fontSizeSlider.putClientProperty("Slider.paintThumbArrowShape", Boolean.FALSE);
        fontSizeSlider.putClientProperty("JComponent.sizeVariant", "small");
        
        fontSizeSlider.setVisible(false);
        
        izgledPanel.setVisible(false); // skrij to
        
        // Takes the base font size from the Dokument menu font, or 10 when there is no font. Zoom
        // and slider percents scale this value, so 12 at 150% gives 18.
        Font font=datotekaMeni.getFont();
        if (font!=null)
            NorvarexGlobal.defaultFontSize=font.getSize();
        else
            NorvarexGlobal.defaultFontSize=10f;

        // The analysis menu stays hidden until switchDesignerMultiAnalitik(true) shows it.
        analizaMeni.setVisible(false); // se prikaže, ko greš v analizo
        
        // Reads the stored player choice, or "2klik" when none is stored. The listener below saves
        // the action command of each chosen item both to preferences and to NorvarexGlobal.
        NorvarexGlobal.trenutniAVIPredvajalnik=jenPanel.NorvarexOTO.getString("AVIPredvajalnik", "2klik");
        ActionListener al=new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                    String predvajalnik=e.getActionCommand();
                    jenPanel.NorvarexOTO.set("AVIPredvajalnik", predvajalnik);
                    NorvarexGlobal.trenutniAVIPredvajalnik=predvajalnik;
                }
            };
        // The video training menu is hidden when CVTUtilities.sestaviCVTMenu returns false.
        if (! CVTUtilities.sestaviCVTMenu(videoTrainingMenu, al)) videoTrainingMenu.setVisible(false);

        // Adjusts the environment inside the panel to match the registration.
        jenPanel.prilagodiOkoljeGledeNaRegistracijo();
        
        // This runs last among the layout changes and depends on NorvarexGlobal.mainApp already
        // being set, as noted at preklopiVCelozaslonskiNacin.
        preklopiVCelozaslonskiNacin(FullScreenMode.fullShowMode());
        
        // Both element-type combos start hidden. Other code shows them through the public
        // wrappers.
        tipElementaVDokumentuSetVisible(false);
        tipElementaVBaziSetVisible(false);
    }

    /**
     * Restores the size and position stored in NorvarexOTO. The size defaults to 1024 by 786 when
     * nothing is stored.
     */
    void setMainWindowSizeAndPos() {
        int winH, winW, X, Y;

        // Velikost
        winH= jenPanel.NorvarexOTO.getInt("MainWindow.Height", 786);
        winW= jenPanel.NorvarexOTO.getInt("MainWindow.Width", 1024);

        // Pozicija
        X= jenPanel.NorvarexOTO.getInt("MainWindow.X", -1);
        Y= jenPanel.NorvarexOTO.getInt("MainWindow.Y", -1);

        // Any missing coordinate (-1) chooses the first-run branch. For example, with no keys
        // stored the window gets bounds 50, 50, 1024, 786 and is then maximized, and the splitter
        // sizes are not restored.
        if (X==-1 || Y==-1) {
            // Nastavi neke privzete pozicije
            setBounds(50, 50, winW, winH);
            setExtendedState(MAXIMIZED_BOTH);
        } else {
            // Postavi okno na X, Y
            setBounds(X, Y, winW, winH);

            // Naloži prejšnje velikosti splitter panelov.
            int splL= jenPanel.NorvarexOTO.getInt("MainWindow.LeftPanelSize", 600);
            int splR= jenPanel.NorvarexOTO.getInt("MainWindow.BottomPanelSize", 450);
            jenPanel.setSplitterLocations(splL, splR);
        }
    }

    /**
     * Puts this frame into exclusive full-screen mode on the default screen device, then validate
     * lays it out again at the new size.
     */
    void fullScreen() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();

        gs.setFullScreenWindow(this);

        validate();
    }

    /**
     * Loads logo/NorvarexICO.png through the context class loader. Any exception during loading is
     * logged, and the frame keeps its default icon.
     */
    void naloziIkono() {
        try{
            ImageIcon frameIcon = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("logo/NorvarexICO.png"));
            // The image is kept in NorvarexGlobal.ikonaPrograma and is set on this frame only when
            // it is not null.
            NorvarexGlobal.ikonaPrograma=frameIcon.getImage();
            if (NorvarexGlobal.ikonaPrograma != null) {
                setIconImage(NorvarexGlobal.ikonaPrograma);
            }
        } catch (Exception e){
            JenLog.logErr("Jening: Napaka pri nalaganju ikone (%s)",e.toString());
        }
    }

    // Naloži pomoč ...
    void naloziPomoc() {
        
        // Uses norvarexCSA.hs instead of norvarex.hs when the registration has the
        // dodatnaOpcija_SolskaVerzija option.
        String helpHS="norvarex.hs";
        Registracija r=new Registracija();
        if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_SolskaVerzija)) helpHS="norvarexCSA.hs";
        
        // A help set that is missing or fails to load throws here. The catch then sets helpBroker
        // to null and logs the message.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            URL hsURL = cl.getResource(helpHS);
            HelpSet hs = new HelpSet(cl, hsURL);

            helpBroker = hs.createHelpBroker();
            // The help window gets a fixed size of 920 by 640 pixels at screen point 100, 100.
            helpBroker.setSize (new Dimension(920, 640)); // V pixelih
            helpBroker.setLocation (new Point(100, 100)); // V pixelih
        } catch (Exception ee) {
            helpBroker=null;
            JenLog.logErr("Nalaganje pomoci: "+ee.getMessage());
        }
        
    }


    /**
     * The tipElementaVDokumentu* methods let other code show, enable, select and listen to the
     * document combo without access to the field itself.
     */
    public void tipElementaVDokumentuSetVisible(boolean visible) {
        tipElementaVDokumentuCombo.setVisible(visible);
    }

    public void tipElementaVDokumentuSetEnabled(boolean enabled) {
        tipElementaVDokumentuCombo.setEnabled(enabled);
    }

    /**
     * Passes the index straight to setSelectedIndex. Valid values are -1 to 4, and JComboBox
     * throws IllegalArgumentException for anything outside that range.
     */
    public void tipElementaVDokumentuSetSelectedItem(int selectedItem) {
        tipElementaVDokumentuCombo.setSelectedIndex(selectedItem);
    }

    /**
     * A listener added here gets ItemEvents both for the item being deselected and for the item
     * being selected.
     */
    public void tipElementaVDokumentuAddSpremembaPoslusalec(ItemListener akcija) {
        tipElementaVDokumentuCombo.addItemListener(akcija);
    }


    public void tipElementaVBaziSetVisible(boolean visible) {
        tipElementaVBaziCombo.setVisible(visible);
    }

    public void tipElementaVBaziAddSpremembaPoslusalec(ItemListener akcija) {
        tipElementaVBaziCombo.addItemListener(akcija);
    }

    public void tipElementaVBaziSetSelectedIndex(int index) {
        // Indexes at or above the item count are ignored. For example, 3 does nothing with three
        // entries, while 0 to 2 select an entry.
        if (index < tipElementaVBaziCombo.getItemCount()) tipElementaVBaziCombo.setSelectedIndex(index);
    }
    

    /**
     * Walks every UIManager default and replaces each FontUIResource with a font that has f's name
     * and size but the original style. A bold default stays bold at the new size. Values that are
     * not FontUIResource are left as they are.
     */
    public static void setUIFont(FontUIResource f){
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
          Object key = keys.nextElement();
          Object value = UIManager.get (key);
          if (value instanceof javax.swing.plaf.FontUIResource) {
              FontUIResource orig=(FontUIResource) value;
            // Style comes from orig and name and size come from f, so one call rescales every font
            // default while keeping each style.
            Font font = new Font( f.getFontName(), orig.getStyle(), f.getSize());
            UIManager.put(key, new javax.swing.plaf.FontUIResource(font));
          }
        }
    }
    
    /**
     * Records the size in NorvarexGlobal.currentFontSize and derives the new font from the
     * Dokument menu font. It then pushes that font into the UIManager defaults and refreshes this
     * frame's component tree.
     */
    private void setApplicationFontSize(float size){
        
        NorvarexGlobal.currentFontSize=size;
        Font font=datotekaMeni.getFont().deriveFont(size);
        if (font != null) {
              setUIFont(new javax.swing.plaf.FontUIResource(font));
              // updateComponentTreeUI reapplies the UI defaults only to this frame's tree. The
              // panels below then adjust themselves through adoptToFontSize.
              SwingUtilities.updateComponentTreeUI(this);
              
              // setUISpecials runs after the tree update, so any special settings applied to the
              // panel are not replaced by the refresh.
              jenPanel.setUISpecials();
            
             statusPrikazovalnik.setStatus(3, 10);
             // Each sub-panel is checked for null, because some are created only later and the
             // method can run before they exist.
             if (jenPanel.db3BrowsePanel !=null && jenPanel.db3BrowsePanel.dB3Panel1 != null) jenPanel.db3BrowsePanel.dB3Panel1.adoptToFontSize();

             if (jenPanel.izbraniElement != null) jenPanel.izbraniElement.adoptToFontSize();
             if (jenPanel.elementPredracuna != null) jenPanel.elementPredracuna.adoptToFontSize();
             if (jenPanel.predracunPanel !=null) jenPanel.predracunPanel.adoptToFontSize();
             
        }        
    }

    /**
     * A plain pass-through to the panel.
     */
    void switchDesignerAnalitik(boolean toAnalitik) {
        jenPanel.switchDesignerAnalitik(toAnalitik);       
    }
    
    /**
     * In multi-analysis mode the Dokument and Možnosti menus are hidden and the analysis menu is
     * shown. Passing false reverses all three.
     */
    void switchDesignerMultiAnalitik(boolean toAnalitik) {
        datotekaMeni.setVisible(!toAnalitik);
        moznostiMeni.setVisible(!toAnalitik);
        analizaMeni.setVisible(toAnalitik);
        
        // idoMenu is cleared on each switch, so the checkbox starts unchecked whichever way the
        // mode goes.
        idoMenu.setSelected(false);
            
        jenPanel.switchDesignerMultiAnalitik(toAnalitik);
    }
    
    void preklopiIDOprikaz(boolean prikaziIDO){
        // Does nothing while multiAnalitikPanel has not been created.
        if (jenPanel.multiAnalitikPanel != null) jenPanel.multiAnalitikPanel.preklopiIDOprikaz(prikaziIDO); 
    }

    /**
     * Builds a new modal dialog on each call and passes it the NorvarexOTO of
     * NorvarexGlobal.mainApp.
     */
    void showNadgradnjaDialog(){
        NadgradnjaDialog ndgD= new NadgradnjaDialog(this, true);
        ndgD.showDialog(NorvarexGlobal.mainApp.NorvarexOTO);
    }
    
    /**
     * Shows one menu item per registered letter: G, Z, S or E. When registrirane holds only 'G'
     * and 'E', Gradbena and Elektro are shown and the other two are hidden. Nothing changes while
     * mainApp or its registracija is null.
     */
    public void prikaziKalkulativnaIzhodiscaGledeNaRegistracijo(){
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null) {
            PodatkiORegistraciji por=NorvarexGlobal.mainApp.registracija.getPodatkiORegistraciji();
            if (menuKalkIzhGradbena!= null) menuKalkIzhGradbena.setVisible (por.registrirane.contains('G'));
            if (menuKalkIzhZakljucna != null) menuKalkIzhZakljucna.setVisible (por.registrirane.contains('Z'));
            if (menuKalkIzhStrojne != null) menuKalkIzhStrojne.setVisible (por.registrirane.contains('S'));
            if (menuKalkIzhElektro != null) menuKalkIzhElektro.setVisible (por.registrirane.contains('E'));
        }
    }
    
    public void prikaziObracunskaPravilaGledeNaRegistracijo(){
        // Shows the calculation-rules checkbox only when the registration has the
        // dodatnaOpcija_ObrPravila option.
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null && obrPravilaMCB!= null) obrPravilaMCB.setVisible(NorvarexGlobal.mainApp.registracija.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_ObrPravila));
    }
    
    private void setDefaultDocumentPath(){
        String pathName = NorvarexGlobal.getLastDocumentPath();
        // An empty stored path is replaced by a "NorvarexDoc" folder in the working directory. The
        // path is stored whatever mkdir returns.
        if (pathName.equals("")) {
            // For example, a working directory of /work gives /work/NorvarexDoc. If mkdir throws,
            // setLastDocumentPath is skipped and the stored path stays empty.
            pathName = System.getProperty("user.dir")+System.getProperty("file.separator")+"NorvarexDoc";
            try {
                (new File(pathName)).mkdir();
                NorvarexGlobal.setLastDocumentPath(pathName); // Da bo pritisk na brskanje pravi.
            } catch(Exception e) {
            }
        }    
    }
    
    /**
     * Creates every menu and status-bar widget and then lays them out. It must run before any code
     * that uses these fields, which is why the constructor calls it before creating the status
     * viewer and NorvarexPanel.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        designerAnalitikBG = new ButtonGroup();
        spodnjiPanel = new JPanel();
        statusPanel = new JPanel();
        statusIconLabel = new JLabel();
        statusMsgLabel = new JLabel();
        tipElementaVDokumentuCombo = new JComboBox();
        tipElementaVBaziCombo = new JComboBox<>();
        sliderPanel = new JPanel();
        izgledPanel = new JPanel();
        jLabel1 = new JLabel();
        jRadioButton2 = new JRadioButton();
        jRadioButton1 = new JRadioButton();
        jComboBox1 = new JComboBox();
        zoomPanel = new JPanel();
        zoomLabel = new JLabel();
        zoomCombo = new JComboBox();
        fontSizeSlider = new JSlider();
        mainMeni = new JMenuBar();
        datotekaMeni = new JMenu();
        newDocMenu = new JMenuItem();
        openDocMenu = new JMenuItem();
        jSeparator4 = new JSeparator();
        exportCSVMenu = new JMenuItem();
        importCSVMenu = new JMenuItem();
        jSeparator5 = new JSeparator();
        analizaMenuItem = new JMenuItem();
        multiAnalizaMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        closeMeni = new JMenuItem();
        debugOnOff = new JCheckBoxMenuItem();
        moznostiMeni = new JMenu();
        nastavitveMenuitem = new JMenu();
        jMenuItem1 = new JMenuItem();
        nastVrednostiMeni = new JMenuItem();
        jSeparator1 = new JSeparator();
        kalkIzhodiscaMeni = new JMenu();
        menuKalkIzhGradbena = new JMenuItem();
        menuKalkIzhZakljucna = new JMenuItem();
        menuKalkIzhElektro = new JMenuItem();
        menuKalkIzhStrojne = new JMenuItem();
        programMenu = new JMenu();
        fullScreenMenuItem = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        registrirajMenuItem = new JMenuItem();
        odjaviMenuItem = new JMenuItem();
        uvozTXTvLastno = new JMenuItem();
        uvozizvozMeni = new JMenu();
        izvozMenuItem = new JMenuItem();
        uvozMenuItem = new JMenuItem();
        zavihkiSledijoVsebini = new JCheckBoxMenuItem();
        obrPravilaMCB = new JCheckBoxMenuItem();
        analizaMeni = new JMenu();
        natisniPorociloAnalizeMenu = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        idoMenu = new JCheckBoxMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        jMenuItem6 = new JMenuItem();
        pomocMeni = new JMenu();
        progHelpMenu = new JMenuItem();
        aboutMenu = new JMenuItem();
        videoTrainingMenu = new JMenu();

        // Closing is left entirely to the window listener below. If zapriNorvarex returns false, the
        // window stays open and the program keeps running.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        spodnjiPanel.setLayout(new GridBagLayout());

        // Status bar grid: the icon takes the first free column (0), the document combo column 1,
        // the database combo column 2, and the message label column 3, which takes the spare
        // width.
        statusPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        statusPanel.add(statusIconLabel, gridBagConstraints);

        statusMsgLabel.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 20);
        statusPanel.add(statusMsgLabel, gridBagConstraints);

        // Five entries, so tipElementaVDokumentuSetSelectedItem accepts 0 to 4.
        tipElementaVDokumentuCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Postavka", "Opomba", "Delež", "Sestav", "Uvodno določilo", }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        statusPanel.add(tipElementaVDokumentuCombo, gridBagConstraints);

        // Three entries, which is the count checked by the guard in
        // tipElementaVBaziSetSelectedIndex.
        tipElementaVBaziCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Postavka", "Opomba", "Sestav", }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        statusPanel.add(tipElementaVBaziCombo, gridBagConstraints);

        // The bottom panel puts the status bar first and stretched. The look-and-feel panel goes
        // at gridx 1, the slider panel at 2 and the zoom panel at 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        spodnjiPanel.add(statusPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        spodnjiPanel.add(sliderPanel, gridBagConstraints);

        izgledPanel.setLayout(new GridBagLayout());

        jLabel1.setText(JBundle.getBMsg("LABEL_LAF"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 5, 3, 0);
        izgledPanel.add(jLabel1, gridBagConstraints);

        // jRadioButton2 starts selected, which matches the theme applied in the constructor.
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setSelected(true);
        jRadioButton2.setText(JBundle.getBMsg("LABEL_LAF_PRIVZET"));
        jRadioButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });
        izgledPanel.add(jRadioButton2, new GridBagConstraints());

        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText(JBundle.getBMsg("LABEL_LAF_NASTAVLJIV"));
        jRadioButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 5, 3, 0);
        izgledPanel.add(jRadioButton1, gridBagConstraints);

        jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { "40%", "50%", "60%", "70%", "80%", "90%", "100%", "110%", "120%", "130%", "140%", "150%", "160%", "170%", "180%" }));
        // The index is set before the item listener is added, so building the combo does not call
        // povecavaChanged.
        jComboBox1.setSelectedIndex(6);
        jComboBox1.setEnabled(false);
        jComboBox1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        izgledPanel.add(jComboBox1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        spodnjiPanel.add(izgledPanel, gridBagConstraints);

        zoomPanel.setLayout(new GridBagLayout());

        zoomLabel.setText(JBundle.getBMsg("LABEL_NORVAREX_STATUSBAR_ZOOM"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 5, 2, 0);
        zoomPanel.add(zoomLabel, gridBagConstraints);

        // Sixteen entries, all ending in %, which zoomComboItemStateChanged strips off before
        // parsing.
        zoomCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "50%", "60%", "70%", "80%", "90%", "100%", "110%", "120%", "130%", "140%", "150%", "160%", "170%", "180%", "190%", "200%" }));
        // The default is set before the listeners are attached, so no font change happens during
        // construction.
        zoomCombo.setSelectedIndex(5);
        // A JComboBox sends an ItemEvent for the old item and another for the new one. The handler
        // reads getSelectedItem, so both calls apply the same zoom.
        zoomCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                zoomComboItemStateChanged(evt);
            }
        });
        zoomCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomComboActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        zoomPanel.add(zoomCombo, gridBagConstraints);

        // The slider goes from 50 to 200 and starts at 100, read as a percent. Its ticks are not
        // painted, because setPaintTicks is never called.
        fontSizeSlider.setMajorTickSpacing(25);
        fontSizeSlider.setMaximum(200);
        fontSizeSlider.setMinimum(50);
        fontSizeSlider.setMinorTickSpacing(50);
        fontSizeSlider.setValue(100);
        fontSizeSlider.setPreferredSize(new Dimension(150, 15));
        fontSizeSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                fontSizeSliderStateChanged(evt);
            }
        });
        zoomPanel.add(fontSizeSlider, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        spodnjiPanel.add(zoomPanel, gridBagConstraints);

        // The status bar sits at PAGE_END, and NorvarexPanel later fills the center.
        getContentPane().add(spodnjiPanel, BorderLayout.PAGE_END);

        datotekaMeni.setText(JBundle.getBMsg("MENI_Dokument"));

        // Icons load from the classpath through getClass().getResource, so each path is relative
        // to the classpath root.
        newDocMenu.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New24.gif")));
        newDocMenu.setText(JBundle.getBMsg("MENUITEM_NEW"));
        newDocMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newDocMenuActionPerformed(evt);
            }
        });
        datotekaMeni.add(newDocMenu);

        openDocMenu.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit24.gif")));
        openDocMenu.setText(JBundle.getBMsg("MENUITEM_OPEN"));
        openDocMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openDocMenuActionPerformed(evt);
            }
        });
        datotekaMeni.add(openDocMenu);
        datotekaMeni.add(jSeparator4);

        exportCSVMenu.setIcon(new ImageIcon(getClass().getResource("/slike/vExcel.gif")));
        exportCSVMenu.setText(JBundle.getBMsg("MENUITEM_EXPORTCSV"));
        exportCSVMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportCSVMenuActionPerformed(evt);
            }
        });
        datotekaMeni.add(exportCSVMenu);

        importCSVMenu.setIcon(new ImageIcon(getClass().getResource("/slike/izExcela.gif")));
        // Some texts come straight from this bundle and others through JBundle.getBMsg. getBundle
        // throws MissingResourceException when the bundle cannot be found.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        importCSVMenu.setText(bundle.getString("MENUITEM_IMPORTCSV"));
        importCSVMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                importCSVMenuActionPerformed(evt);
            }
        });
        importCSVMenu.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                importCSVMenuPropertyChange(evt);
            }
        });
        datotekaMeni.add(importCSVMenu);
        datotekaMeni.add(jSeparator5);

        analizaMenuItem.setIcon(new ImageIcon(getClass().getResource("/slike/analiza24.png")));
        analizaMenuItem.setText(JBundle.getBMsg("ANALIZA_MENUITEM_DOANALIZA")); // NOI18N
        analizaMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                analizaMenuItemActionPerformed(evt);
            }
        });
        // Entering single analysis goes straight to jenPanel, not through
        // switchDesignerMultiAnalitik, so the menus are not hidden for it.
        datotekaMeni.add(analizaMenuItem);

        multiAnalizaMenuItem.setIcon(new ImageIcon(getClass().getResource("/slike/manaliza24.png")));
        multiAnalizaMenuItem.setText(bundle.getString("ANALIZA_MENUITEM_MULTIANALIZA")); // NOI18N
        multiAnalizaMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                multiAnalizaMenuItemActionPerformed(evt);
            }
        });
        datotekaMeni.add(multiAnalizaMenuItem);
        datotekaMeni.add(jSeparator3);

        // Exit from the menu goes through the same zapriNorvarex check as closing the window.
        closeMeni.setIcon(new ImageIcon(getClass().getResource("/slike/izhod.gif")));
        closeMeni.setText(JBundle.getBMsg("MENI_IZHOD"));
        closeMeni.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeMeniActionPerformed(evt);
            }
        });
        datotekaMeni.add(closeMeni);

        // This item is hidden unless RunningConf.debug is set.
        debugOnOff.setText("DebugPanel");
        debugOnOff.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                debugOnOffActionPerformed(evt);
            }
        });
        datotekaMeni.add(debugOnOff);

        mainMeni.add(datotekaMeni);

        moznostiMeni.setText(JBundle.getBMsg("MENI_MOZNOSTI"));

        nastavitveMenuitem.setText(JBundle.getBMsg("MENUITEM_NASTAVITVE"));

        jMenuItem1.setText(JBundle.getBMsg("MENUITEM_NASTAVITVE_VSEBINA"));
        jMenuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        nastavitveMenuitem.add(jMenuItem1);

        nastVrednostiMeni.setText(JBundle.getBMsg("MENUITEM_NASTAVITVE_VREDNOSTI"));
        nastVrednostiMeni.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nastVrednostiMeniActionPerformed(evt);
            }
        });
        nastavitveMenuitem.add(nastVrednostiMeni);

        moznostiMeni.add(nastavitveMenuitem);
        moznostiMeni.add(jSeparator1);

        kalkIzhodiscaMeni.setText(JBundle.getBMsg("LABEL_MENU_KALK_IZHODISCA"));

        menuKalkIzhGradbena.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_GRADBENA"));
        menuKalkIzhGradbena.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuKalkIzhGradbenaActionPerformed(evt);
            }
        });
        kalkIzhodiscaMeni.add(menuKalkIzhGradbena);

        menuKalkIzhZakljucna.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_ZAKLJUCNA"));
        menuKalkIzhZakljucna.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuKalkIzhZakljucnaActionPerformed(evt);
            }
        });
        kalkIzhodiscaMeni.add(menuKalkIzhZakljucna);

        menuKalkIzhElektro.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_ELEKTRO"));
        menuKalkIzhElektro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuKalkIzhElektroActionPerformed(evt);
            }
        });
        kalkIzhodiscaMeni.add(menuKalkIzhElektro);

        menuKalkIzhStrojne.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_STROJNE"));
        menuKalkIzhStrojne.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuKalkIzhStrojneActionPerformed(evt);
            }
        });
        kalkIzhodiscaMeni.add(menuKalkIzhStrojne);

        moznostiMeni.add(kalkIzhodiscaMeni);

        programMenu.setText(JBundle.getBMsg("LABEL_MENU_PROGRAM"));

        fullScreenMenuItem.setText(JBundle.getBMsg("MOZNOSTI_MENU_ITEM_FULLSCREEN"));
        fullScreenMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fullScreenMenuItemActionPerformed(evt);
            }
        });
        programMenu.add(fullScreenMenuItem);

        jMenuItem2.setText(JBundle.getBMsg("MANUITEM_NADGRADNJA"));
        jMenuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        programMenu.add(jMenuItem2);

        registrirajMenuItem.setText(JBundle.getBMsg("MENU_REGISTRACIJA"));
        registrirajMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                registrirajMenuItemActionPerformed(evt);
            }
        });
        programMenu.add(registrirajMenuItem);

        odjaviMenuItem.setText(JBundle.getBMsg("MENI_ODJAVABAZ"));
        // The action command is set to the same message as the text, so listeners get the
        // localized string.
        odjaviMenuItem.setActionCommand(JBundle.getBMsg("MENI_ODJAVABAZ"));
        odjaviMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                odjaviMenuItemActionPerformed(evt);
            }
        });
        programMenu.add(odjaviMenuItem);

        uvozTXTvLastno.setText(JBundle.getBMsg("MENU_UVOZ_IZ_TXT_V_LASTNA")); 
        uvozTXTvLastno.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                uvozTXTvLastnoActionPerformed(evt);
            }
        });
        programMenu.add(uvozTXTvLastno);

        moznostiMeni.add(programMenu);

        uvozizvozMeni.setText(bundle.getString("MENU_TXTIZVOZUVOZ")); // NOI18N

        izvozMenuItem.setText(bundle.getString("MENU_TXTIZVOZ")); // NOI18N
        izvozMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                izvozMenuItemActionPerformed(evt);
            }
        });
        uvozizvozMeni.add(izvozMenuItem);

        uvozMenuItem.setText(bundle.getString("MENU_TXTUVOZ")); // NOI18N
        uvozMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                uvozMenuItemActionPerformed(evt);
            }
        });
        uvozizvozMeni.add(uvozMenuItem);

        moznostiMeni.add(uvozizvozMeni);

        zavihkiSledijoVsebini.setText(JBundle.getBMsg("MENI_ZAKLENI_TABE"));

        moznostiMeni.add(zavihkiSledijoVsebini);

        // Toggles the calculation-rules dialog. Whether the checkbox is visible depends on the
        // registration, as set in the constructor.
        obrPravilaMCB.setText(bundle.getString("MENU_OBRACUNSKA_PRAVILA")); // NOI18N
        obrPravilaMCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                obrPravilaMCBActionPerformed(evt);
            }
        });
        moznostiMeni.add(obrPravilaMCB);

        mainMeni.add(moznostiMeni);

        // An action listener on a JMenu does not fire when the menu is opened. Only the items
        // inside it react to clicks.
        analizaMeni.setText(bundle.getString("MENI_ANALIZA")); // NOI18N
        analizaMeni.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                analizaMeniActionPerformed(evt);
            }
        });

        natisniPorociloAnalizeMenu.setText(bundle.getString("MENI_ANALIZA_POROCILO")); // NOI18N
        natisniPorociloAnalizeMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                natisniPorociloAnalizeMenuActionPerformed(evt);
            }
        });
        analizaMeni.add(natisniPorociloAnalizeMenu);

        jMenuItem3.setText(bundle.getString("MENI_ANALIZA_DIAGRAM")); // NOI18N
        jMenuItem3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        analizaMeni.add(jMenuItem3);

        idoMenu.setText(bundle.getString("MENI_ANALIZA_IDEAL")); // NOI18N
        idoMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                idoMenuActionPerformed(evt);
            }
        });
        analizaMeni.add(idoMenu);
        analizaMeni.add(jSeparator6);

        jMenuItem6.setText(bundle.getString("MENI_ANALIZA_PREKLOP")); // NOI18N
        jMenuItem6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        analizaMeni.add(jMenuItem6);

        mainMeni.add(analizaMeni);

        pomocMeni.setText(JBundle.getBMsg("MENI_1900"));
        pomocMeni.setActionCommand(JBundle.getBMsg("MENI_1900"));
        pomocMeni.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pomocMeniActionPerformed(evt);
            }
        });

        // F1 opens the JavaHelp window through progHelpMenu.
        progHelpMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        progHelpMenu.setText(JBundle.getBMsg("MENU_POMOC_POMOC"));
        progHelpMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                progHelpMenuActionPerformed(evt);
            }
        });
        pomocMeni.add(progHelpMenu);

        aboutMenu.setText(JBundle.getBMsg("MEMU_POMOC_ABOUT"));
        aboutMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                aboutMenuActionPerformed(evt);
            }
        });
        pomocMeni.add(aboutMenu);

        videoTrainingMenu.setText(bundle.getString("MENI_VIDEO_POMOC")); // NOI18N
        videoTrainingMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                videoTrainingMenuActionPerformed(evt);
            }
        });
        pomocMeni.add(videoTrainingMenu);

        mainMeni.add(pomocMeni);

        setJMenuBar(mainMeni);

        // pack sizes the frame before NorvarexPanel is added. setMainWindowSizeAndPos then
        // replaces these bounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void closeMeniActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeMeniActionPerformed
        // The same rule as the window-closing listener applies: exit only when zapriNorvarex
        // returns true.
        if (jenPanel.zapriNorvarex()) System.exit(0);
    }//GEN-LAST:event_closeMeniActionPerformed

    private void debugOnOffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debugOnOffActionPerformed
        // The checkbox state is passed to the panel on every click.
        jenPanel.setDebug(debugOnOff.getState());
    }//GEN-LAST:event_debugOnOffActionPerformed

    private void aboutMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuActionPerformed
        // aboutDialog is modal, so this call blocks until the dialog closes.
        aboutDialog.setVisible(true);
    }//GEN-LAST:event_aboutMenuActionPerformed

    private void showHelp_html(){
        // Opens index.html through Help.showHelpInBrowser. The F1 item uses showHelp_javaHelp
        // instead.
        Help.showHelpInBrowser("index.html");
    }
    
    private void showHelp_pdf(){
        
    }
    
    private void showHelp_javaHelp(){
        // Does nothing when the help set failed to load.
        if (helpBroker!= null) helpBroker.setDisplayed(true); // displayed=visible
    }
    
    private void progHelpMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_progHelpMenuActionPerformed
        showHelp_javaHelp();
    }//GEN-LAST:event_progHelpMenuActionPerformed

    private void registrirajMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registrirajMenuItemActionPerformed
        jenPanel.prikaziRegistracijo();
    }//GEN-LAST:event_registrirajMenuItemActionPerformed

    private void odjaviMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_odjaviMenuItemActionPerformed
        jenPanel.odjavaRegistracije();
    }//GEN-LAST:event_odjaviMenuItemActionPerformed

    private void jRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        // Disables the scale combo and reapplies the theme with mode 1 and value 0, as the
        // constructor does, then refreshes the panel's special UI settings.
        jComboBox1.setEnabled(false);
        // norvarexLookAndFeel is still null if the adjustable option was never chosen. It is passed
        // on as it is.
        Orodja.setTheme(this, norvarexLookAndFeel, 1, 0);
        jenPanel.setUISpecials();
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    private void jRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        // The look and feel is captured only the first time. The scale from jComboBox1 is then
        // applied at once through povecavaChanged.
        if (norvarexLookAndFeel==null) norvarexLookAndFeel=UIManager.getLookAndFeel();
        jComboBox1.setEnabled(true);
        povecavaChanged();
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    private void jComboBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        povecavaChanged();
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void menuKalkIzhGradbenaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuKalkIzhGradbenaActionPerformed
        // The letters G, Z, E and S match those checked in
        // prikaziKalkulativnaIzhodiscaGledeNaRegistracijo and pick the resource file in
        // showKalkIzhod.
        showKalkIzhod("G", "LABEL_REGISTRACIJA_GRADBENA");
    }//GEN-LAST:event_menuKalkIzhGradbenaActionPerformed

    private void menuKalkIzhZakljucnaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuKalkIzhZakljucnaActionPerformed
        showKalkIzhod("Z", "LABEL_REGISTRACIJA_ZAKLJUCNA");
    }//GEN-LAST:event_menuKalkIzhZakljucnaActionPerformed

    private void menuKalkIzhElektroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuKalkIzhElektroActionPerformed
        showKalkIzhod("E", "LABEL_REGISTRACIJA_ELEKTRO");
    }//GEN-LAST:event_menuKalkIzhElektroActionPerformed

    private void menuKalkIzhStrojneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuKalkIzhStrojneActionPerformed
        showKalkIzhod("S", "LABEL_REGISTRACIJA_STROJNE");
    }//GEN-LAST:event_menuKalkIzhStrojneActionPerformed

    private void newDocMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newDocMenuActionPerformed
        // Does nothing while mainApp or its predracunPanel does not exist.
        if (NorvarexGlobal.mainApp==null ||  NorvarexGlobal.mainApp.predracunPanel==null) return;
        NorvarexGlobal.mainApp.predracunPanel.novPritisnjen(evt);
    }//GEN-LAST:event_newDocMenuActionPerformed

    private void exportCSVMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exportCSVMenuActionPerformed
        if (NorvarexGlobal.mainApp==null || NorvarexGlobal.mainApp.predracunPanel==null) return;
        // Passes 1024 to izvoziPredracun, the same argument importCSVMenu passes to
        // uvoziPredracun. The constructor disables this item.
        NorvarexGlobal.mainApp.predracunPanel.izvoziPredracun(1024);
    }//GEN-LAST:event_exportCSVMenuActionPerformed

    private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        showNadgradnjaDialog(); 
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void analizaMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analizaMenuItemActionPerformed
        jenPanel.switchDesignerAnalitik(true);
    }//GEN-LAST:event_analizaMenuItemActionPerformed

    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        // jMenuItem1 passes 0 and nastVrednostiMeni passes 1 to prikaziNastavitve.
        jenPanel.prikaziNastavitve(0);
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void nastVrednostiMeniActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nastVrednostiMeniActionPerformed
        jenPanel.prikaziNastavitve(1);
    }//GEN-LAST:event_nastVrednostiMeniActionPerformed

    private void importCSVMenuPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_importCSVMenuPropertyChange
        
    }//GEN-LAST:event_importCSVMenuPropertyChange

    private void importCSVMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importCSVMenuActionPerformed
        if (NorvarexGlobal.mainApp!=null && NorvarexGlobal.mainApp.predracunPanel!=null) {
            // The status changes only when uvoziPredracun returns true. A failed import leaves the
            // status bar as it was.
            if (NorvarexGlobal.mainApp.predracunPanel.uvoziPredracun(1024)) {
                statusPrikazovalnik.setStatus(1, 10); // Da vem, da je šlo vse po planu
            };
        }
    }//GEN-LAST:event_importCSVMenuActionPerformed

    private void izvozMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_izvozMenuItemActionPerformed
        TXTIzvoz();
    }//GEN-LAST:event_izvozMenuItemActionPerformed

    private void uvozMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_uvozMenuItemActionPerformed
        TXTUvozi();
    }//GEN-LAST:event_uvozMenuItemActionPerformed

    private void fontSizeSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_fontSizeSliderStateChanged
        JSlider source = (JSlider)evt.getSource(); 
        // Events sent while the thumb is still being dragged are skipped, so fonts rescale once,
        // on release.
        if (source.getValueIsAdjusting()) return;
        
        // For example, a default of 12 with the slider at 150 gives 12 * 150 / 100 = 18.
        float size=NorvarexGlobal.defaultFontSize*fontSizeSlider.getValue()/100;
        setApplicationFontSize(size);
        
    }//GEN-LAST:event_fontSizeSliderStateChanged

    private void zoomComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_zoomComboItemStateChanged
        
        String s=(String) zoomCombo.getSelectedItem();
        // "150%" loses its last character to become "150", which parses to 150. With a default
        // font size of 10, the new size is 10 * 150 / 100 = 15.
        int value= Integer.valueOf(s.substring(0, s.length()-1));
        NorvarexGlobal.trenutniZoom=value;
        float size=NorvarexGlobal.defaultFontSize*value/100;
        setApplicationFontSize(size);
        // predracunPanel is told separately, after the fonts change, through zoomChanged.
        if (jenPanel != null && jenPanel.predracunPanel != null) jenPanel.predracunPanel.zoomChanged();
    }//GEN-LAST:event_zoomComboItemStateChanged

    private void uvozTXTvLastnoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_uvozTXTvLastnoActionPerformed
        uvoziTXTvLastno();
    }//GEN-LAST:event_uvozTXTvLastnoActionPerformed

    private void fullScreenMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fullScreenMenuItemActionPerformed
        
        // A new dialog starts from curFullScreenMode. Its values are applied only when
        // buttonPressed is 0.
        FSPogledDialog fspd=new FSPogledDialog(this);
        fspd.showDialog(curFullScreenMode);
        if (fspd.buttonPressed == 0) preklopiVCelozaslonskiNacin(fspd.getVrenosti());
        
    }//GEN-LAST:event_fullScreenMenuItemActionPerformed

    private void pomocMeniActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pomocMeniActionPerformed
    }//GEN-LAST:event_pomocMeniActionPerformed

    private void multiAnalizaMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_multiAnalizaMenuItemActionPerformed
        // Multi-analysis is entered here and left through jMenuItem6.
        switchDesignerMultiAnalitik(true);
    }//GEN-LAST:event_multiAnalizaMenuItemActionPerformed

    private void jMenuItem6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem6ActionPerformed
        switchDesignerMultiAnalitik(false);
    }//GEN-LAST:event_jMenuItem6ActionPerformed

    private void natisniPorociloAnalizeMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_natisniPorociloAnalizeMenuActionPerformed
        jenPanel.doPorociloAnalize();
    }//GEN-LAST:event_natisniPorociloAnalizeMenuActionPerformed

    private void analizaMeniActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analizaMeniActionPerformed
    }//GEN-LAST:event_analizaMeniActionPerformed

    private void openDocMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openDocMenuActionPerformed
        if (NorvarexGlobal.mainApp==null ||  NorvarexGlobal.mainApp.predracunPanel==null) return;
        // Passes 1 to uvoziPredracun and ignores the result, while the CSV import passes 1024 and
        // sets the status on success.
        NorvarexGlobal.mainApp.predracunPanel.uvoziPredracun(1);
    }//GEN-LAST:event_openDocMenuActionPerformed

    private void videoTrainingMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_videoTrainingMenuActionPerformed
 
    }//GEN-LAST:event_videoTrainingMenuActionPerformed

    private void idoMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_idoMenuActionPerformed
        // The checkbox state decides whether the IDO view is shown in the multi-analysis panel.
        preklopiIDOprikaz(idoMenu.isSelected());
    }//GEN-LAST:event_idoMenuActionPerformed

    private void jMenuItem3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        jenPanel.doCenovniDiagram();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    private void obrPravilaMCBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_obrPravilaMCBActionPerformed
        // Any exception from getting or showing the dialog is swallowed. The checkbox then keeps
        // the state the user clicked.
        try { ObracunskaPravilaDialog.getObracunskaPravilaDialog().setVisible(obrPravilaMCB.isSelected());
        } catch (Exception e) {}
    }//GEN-LAST:event_obrPravilaMCBActionPerformed

    private void zoomComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomComboActionPerformed

    }//GEN-LAST:event_zoomComboActionPerformed

    /**
     * These fields are declared after the handlers but, like the others, are assigned in
     * initComponents.
     */
    private JMenu datotekaMeni;
    public JMenuItem analizaMenuItem;
    public JMenu moznostiMeni;
    private JMenu programMenu;
    public JMenu kalkIzhodiscaMeni;
    /**
     * Public so other code can read or change the checkbox. Its visibility follows the ObrPravila
     * option.
     */
    public JCheckBoxMenuItem obrPravilaMCB;
    private JMenu nastavitveMenuitem;
    private JMenuItem registrirajMenuItem;
    public JMenuItem odjaviMenuItem;

    private JMenu analizaMeni;
    private JMenuItem natisniPorociloAnalizeMenu;
    private JMenuItem aboutMenu;
    private JCheckBoxMenuItem debugOnOff;
    public JMenuItem nastVrednostiMeni;

    private JMenuItem closeMeni;


    void uvoziTXTvLastno() {
        JFileChooser jfc=new JFileChooser();
        // Imports only when the user approves a file. Cancel does nothing.
        if (jfc.showDialog(this, JBundle.getBMsg("BUTTON_UVOZI")) == JFileChooser.APPROVE_OPTION) tvlbd.importTXTvLastnoBazo(jfc.getSelectedFile());
    }

    void TXTIzvoz() {
        // ukaži dialog
        txtIDial.prikazi();

        // Poglej kaj je pritisnjeno
        if (txtIDial.buttonPressed == 0) {
            ArrayList<String> baze=txtIDial.ewp.getIzbraneBaze();
            ArrayList<Integer> tip=txtIDial.ewp.getTipIzvoza();
            // Exports the chosen databases and export types to the file named in the dialog,
            // passing true as the last argument.
            IzvozBazeVTXT.izvozi(txtIDial.ewp.getImeDatoteke(), baze, tip, true);
        }

    }

    void TXTUvozi() {

        txtUDial.setVisible(true);
        // Only buttonPressed 0 starts an import. The constructor receives the file, the chosen
        // databases and the flag from predUvozomPobrisem, and the new object is not kept.
        if (txtUDial.buttonPressed == 0) {
            new UvozBazeIzTXT ( txtUDial.ewp.getImeDatoteke(), txtUDial.ewp.getIzbraneBaze(), txtUDial.ewp.predUvozomPobrisem() );
        }
        
    }
    
    void PlaniranjeDlgShow() {
        
        // Built fresh with the preferences of NorvarexGlobal.mainApp. zapisiVrednosti runs only
        // when buttonPressed is 0.
        PlaniranjeDialog pld=new PlaniranjeDialog(this, NorvarexGlobal.mainApp.NorvarexOTO);
        pld.setVisible(true);
        if (pld.buttonPressed == 0) pld.zapisiVrednosti();
        
    }

    void showKalkIzhod(String kratica, String label) {
        try {
            // Dobi datoteko z ustreznim imenom in odpri
            InputStream KalkIzhodiscaFileStream= Thread.currentThread().getContextClassLoader().getResourceAsStream("KalkIzhod/"+kratica+NorvarexGlobal.verzija.getLetnica()+".html");
            kalkIzhod.showKI(KalkIzhodiscaFileStream, JBundle.getBMsg(label));
            KalkIzhodiscaFileStream.close();
        } catch (Exception e) {
            JenLog.logErr("KalkIzhodisca: "+e.toString());
        }
    }

    private void povecavaChanged() {
        int index = jComboBox1.getSelectedIndex();

        // Mode 2 with value 6+index means the 40% entry (index 0) gives 6 and the 100% entry
        // (index 6) gives 12.
        Orodja.setTheme(this, null, 2, 6+index); // In mora prepoznati, da je tema že postavljena ...
        jenPanel.setUISpecials();
    }

    
    public void preklopiVCelozaslonskiNacin(int fsMode) {
        // The mode is stored first, so FSPogledDialog later starts from it.
        curFullScreenMode=fsMode;
        
        // FullScreenMode.prikazujem with 8 decides whether the menu bar shows, and with 16 whether
        // the status bar shows.
        mainMeni.setVisible(FullScreenMode.prikazujem(fsMode, 8)); // meni
        spodnjiPanel.setVisible(FullScreenMode.prikazujem(fsMode, 16)); // statusna vrstica
        
        // NorvarexGlobal.mainApp must be set before this is called, including from the constructor.
        NorvarexGlobal.mainApp.setFullScreenMode(fsMode);
    }    
    
    
    public static void main(String args[]) {
        
        
        // The version object is set before anything else, because showKalkIzhod and other code
        // read NorvarexGlobal.verzija.
        NorvarexGlobal.verzija=new NorvarexVerzija();

        // The old log is deleted before initNorvarexOutErr, so every run starts a fresh file.
        JenLog.pobrisiDatoteko(); // Ne vemo, ali obstaja ali ne, pobriši jo tako ali tako
        JenLog.initNorvarexOutErr();
        
      // From here on, both standard streams go to the log file opened just before.
      System.setErr(JenLog.norvarexOutErr);
      System.setOut(JenLog.norvarexOutErr);
      
      // Izpiši še druge podatke:
      Properties p = System.getProperties();
      // Writes every system property as key=value to the log at the start of each run.
      for (Object key : p.keySet()) {
          System.out.println((String)key+"="+p.getProperty((String)key));
      }

      // This separate preferences reader lets the intro setting be read before any frame or
      // NorvarexPanel exists.
      UserPrefsPropsReaderWritter NorvarexOTO=new UserPrefsPropsReaderWritter();
      // Only a stored value of exactly "ne prikazuj" hides the intro. A missing value makes equals
      // return false, so the intro is shown.
      boolean hideIntro="ne prikazuj".equals(NorvarexOTO.getBrezDodajanjaPrefixa(PropsReaderWritter.USER_LEVEL, "Norvarex.showIntro"));
      
      Norvarex okno=new Norvarex(hideIntro);
      okno.setVisible(true);
      // norvarexStartup is cleared only after the frame is visible, so the geometry listeners
      // start saving from here on.
      okno.norvarexStartup=false;

      if (args.length != 0) {
          // Only a first argument of DEMOUSER00 changes anything: the title becomes "Norvarex".
          // All other arguments are ignored.
          if(args[0].equals("DEMOUSER00")) okno.setTitle("Norvarex");
      }
  } 
}
