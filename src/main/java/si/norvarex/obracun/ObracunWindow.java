/*
 * Builds the main document window: a tabbed frame whose first tab is disabled and shows a strip of
 * buttons (home, file popup, book, journal, plan) instead of the hidden menu bar, and whose later
 * tabs each hold one ObracunDocument. The obracunDocuments list stays in the same order as the
 * document tabs, offset by FAKE_TABS_NUM, because addDocumentTab appends to both and zapriDokument
 * removes from both. Documents enter through odpriNorvarexDokument or novDokument, which both end
 * in addDocumentTab. They leave through zapriDokument, which asks about unsaved changes and shows
 * OpenDocumentWindow when the last one closes. Book and plan actions first make the selected
 * document saved under a name through predNadaljvanjemShrani.
 */
package si.norvarex.obracun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.obracun.intro.view.OpenDocumentWindow;
import si.norvarex.obracun.view.GradbenaKnjigaZacetneNastavitveDialog;
import si.norvarex.obracun.view.ObracunNastavitveDialog;
import si.norvarex.obracun.view.PobarvanTabbedPaneUI;
import si.norvarex.plan.PlanOpener;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;

/**
 * Tab 0 is never a document, so every mapping between tab indices and obracunDocuments adds or
 * skips FAKE_TABS_NUM.
 */
public class ObracunWindow extends javax.swing.JFrame {
    /**
     * Number of leading non-document tabs. With one, the document at list index 2 sits at tab
     * index 3, and zapriVseDokumente stops once the tab count falls to this value.
     */
    final static int FAKE_TABS_NUM = 1;
    /**
     * Open documents in tab order. An entry is added in addDocumentTab and removed in
     * zapriDokument together with its tab.
     */
    public ArrayList<ObracunDocument> obracunDocuments;
    /**
     * Shown and hidden together with dnevnikGumb by showHideDnevnikMenu, although the whole menu
     * bar is hidden at the end of the constructor.
     */
    public JMenu mDnevnik;
    public MenuGumb dnevnikGumb;
    /**
     * Visibility follows registration option 131, and is set in adjustToRegistration,
     * odpriNastavitve and setPlanGumbVisible.
     */
    public MenuGumb planGumb;
    MenuGumb knjigaGumb;
    MenuGumb datotekaGumb;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel centerPanel;
    public javax.swing.JMenuItem closeDocMenu;
    private javax.swing.JMenuItem closeMeni;
    public javax.swing.JMenuItem dnevnikMenu;
    private javax.swing.JTabbedPane dokumentiTabs;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    public javax.swing.JMenuItem newDocMenu;
    private javax.swing.JMenu novDokumentMenuItem;
    private javax.swing.JMenuItem odpriMenuItem;
    public javax.swing.JMenuItem openDocMenu;
    private javax.swing.JMenu orodjaMenu;
    public javax.swing.JMenuItem saveMenu;
    private javax.swing.JMenuItem saveasMenu;
    private javax.swing.JPanel topPanel;

    /**
     * main constructor
     */
    public ObracunWindow() {
        // Set first, before any component of this window is built.
        NorvarexGlobal.osnovnoOkno = this;
        initComponents();

        // Domac gumb
        JButton homeButton = new JButton("");
        // The icon-only button has no border and no focus, so it sits flush in the tab header
        // strip and does not take focus from the document.
        homeButton.setIcon(new ImageIcon(getClass().getResource("/slike/home1.png")));
        homeButton.setMargin(new Insets(2, 2, 2, 2));
        homeButton.setBorder(null);
        homeButton.setFocusable(false);
        homeButton.setFocusPainted(false);

        // Zahevtke za meni
        datotekaGumb = new MenuGumb(JBundle.getBMsg("obracun.menu.File"));
        knjigaGumb = new MenuGumb(JBundle.getBMsg("obracun.menu.Knjiga"));
        planGumb = new MenuGumb(JBundle.getBMsg("obracun.menu.Plan"));
        dnevnikGumb = new MenuGumb(" " + JBundle.getBMsg("obracun.menu.Dnevnik") + " ");

        // Zahevtke
        JPanel fakeTabPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        // The white background matches the white tab pane set at the end of the constructor, and
        // the preferred size fixes the strip at 300 by 28 pixels.
        fakeTabPanel.setBackground(Color.white);
        fakeTabPanel.add(homeButton);
        fakeTabPanel.add(datotekaGumb);
        fakeTabPanel.add(knjigaGumb);
        fakeTabPanel.add(dnevnikGumb);
        fakeTabPanel.add(planGumb);
        fakeTabPanel.setPreferredSize(new Dimension(300, 28));


        // This GridBag wrapper, with weightx 1 and horizontal fill, lets the button strip stretch
        // across the width the tab header gives it while staying left-aligned.
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;  // Postavi na prvo mesto
        gbc.gridy = 0;
        gbc.weightx = 1.0;  // Naj zavzame ves prostor
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;  // Naj se raztegne horizontalno

        buttonPanel.add(fakeTabPanel, gbc);  // Dodaj velik panel

        // Tab 0 holds a plain JPanel, so getSelectedTabDocument returns null for it. Its header is
        // replaced by the button strip, and the tab is disabled so the user cannot pick it as a
        // document.
        dokumentiTabs.add("", new JPanel());
        dokumentiTabs.setTabComponentAt(0, buttonPanel);
        dokumentiTabs.setEnabledAt(0, false);

        // The Orodja menu built in initComponents is hidden here, and its book and journal actions
        // are reached through the button strip instead.
        orodjaMenu.setVisible(false);

        JMenu mNastavitve = new JMenu(JBundle.getBMsg("obracun.menu.Nastavitve"));
        // The menu reacts to a mouse click on its title rather than to an item, and opens the
        // settings dialog on tab 0.
        mNastavitve.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                odpriNastavitve(0);
            }
        });
        jMenuBar1.add(mNastavitve);
        JMenu mKnjiga = new JMenu(JBundle.getBMsg("obracun.menu.Knjiga"));
        // Uses the same click-on-title pattern as the settings menu; focus is turned off for this
        // menu.
        mKnjiga.setFocusable(false);
        mKnjiga.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                odpriKnjigoMenu();
            }
        });
        jMenuBar1.add(mKnjiga);
        // Kept in a field so showHideDnevnikMenu can toggle it along with dnevnikGumb.
        mDnevnik = new JMenu(JBundle.getBMsg("obracun.menu.Dnevnik"));
        mDnevnik.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                OG.obracun.odpriDnevnik();
            }
        });
        jMenuBar1.add(mDnevnik);
        JMenu pomoc = new JMenu(JBundle.getBMsg("MENI_1900"));
        JMenuItem pomocOkno = new JMenuItem();
        // F1 is bound to the help item; its menu is hidden below together with the settings menu.
        pomocOkno.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));

        pomocOkno.setIcon(new ImageIcon(getClass().getResource("/slike/help_16.gif"))
        );
        pomocOkno.setText(JBundle.getBMsg("MENI_1900"));
        pomocOkno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ObracunPomoc.showHelp();
            }
        });
        pomoc.add(pomocOkno);
        jMenuBar1.add(pomoc);
        mNastavitve.setVisible(false);
        pomoc.setVisible(false);

        // Created before adjustToRegistration iterates it at the end of the constructor.
        obracunDocuments = new ArrayList<ObracunDocument>();
        Orodja.setTheme(this, null, 1, 0);
        showTitle();

        Orodja.naloziIkono(this, "logo/ObracunICO.png");
        novDokumentMenuItem.setVisible(false);
        openDocMenu.setVisible(false);
        // Bounds are read from OG.obracunOptions, and the listener below writes them back through
        // the matching setter on every resize and move.
        setBounds(OG.obracunOptions.getDefaultWindowBounds());
        this.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
                OG.obracunOptions.setDefaultWindowBounds(getBounds());
            }

            public void componentMoved(ComponentEvent e) {
                OG.obracunOptions.setDefaultWindowBounds(getBounds());
            }
        });
        // This replaces the EXIT_ON_CLOSE set in initComponents, so the close box shows
        // OpenDocumentWindow instead of ending the program. Quitting goes through
        // pogojnoZapriProgram.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                OpenDocumentWindow.showWindow(true);
            }
        });
        // Every tab switch refreshes menu enablement through OG.program and the journal
        // visibility. This includes the switch that addDocumentTab makes by selecting the new tab.
        this.dokumentiTabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                OG.program.enableDisableMenuItems();
                showHideDnevnikMenu();
            }
        });
        // Meni Datoteka se prikaze kot popup pod gumbom
        JPopupMenu datotekaPopup = new JPopupMenu();
        // Adding each item to the popup takes it out of jMenu1, because a Swing component has only
        // one parent. The array is a snapshot, so the removals do not disturb the loop. The popup
        // thereby carries the file actions and listeners built in initComponents.
        Component[] datotekaMeniji = jMenu1.getMenuComponents();
        for (Component izbira : datotekaMeniji) {
            datotekaPopup.add(izbira);
        }
        homeButton.addActionListener(e -> {
            OpenDocumentWindow.showWindow(true);
        });
        datotekaGumb.addActionListener(e -> {
            // Opens the popup just below the button, one pixel down and one pixel in.
            datotekaPopup.show(datotekaGumb, 1, datotekaGumb.getHeight() + 1);
        });
        knjigaGumb.addActionListener(e -> {
            odpriKnjigoMenu();
        });
        planGumb.addActionListener(e -> {
            odpriPlan(false);
        });
        dnevnikGumb.addActionListener(e -> {
            OG.obracun.odpriDnevnik();
        });
        // The bar is hidden, so the visible controls are the buttons in the strip on tab 0.
        jMenuBar1.setVisible(false);
        dokumentiTabs.setUI(new PobarvanTabbedPaneUI(Color.white));
        dokumentiTabs.setBackground(Color.white);
        // Sets the starting state. With only the fake tab present, save, save as and close are
        // disabled and the journal controls hidden.
        enableDisableMenuItems();
        adjustToRegistration();
    }

    /**
     * Prikaz gumba PLAN
     *
     * @param visible
     */
    public void setPlanGumbVisible(boolean visible) {
        planGumb.setVisible(visible);
    }

    public void showTitle() {
        String title = NorvarexGlobal.verzija.getImePrograma() + " - Podatki";
        setTitle(title);
    }

    /**
     * The journal controls need both registration option 130 and a selected document that uses a
     * journal. On the fake tab, or when the document has no currentDoc, they are hidden.
     */
    public void showHideDnevnikMenu() {
        boolean showDnevnikMenu = PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130);
        ObracunDocument oDoc = getSelectedTabDocument();
        if (oDoc != null && oDoc.currentDoc != null) {
            showDnevnikMenu &= oDoc.currentDoc.isUporabiDnevnik();
        } else {
            showDnevnikMenu = false;
        }
        mDnevnik.setVisible(showDnevnikMenu);
        dnevnikGumb.setVisible(showDnevnikMenu);
    }

    /**
     * Re-applies the registration-dependent visibility to this window, to the start window's panel
     * when it exists, and to every open document panel. Each call recomputes everything from the
     * current registration.
     */
    public void adjustToRegistration() {
        showHideDnevnikMenu();
        // A null registration hides the plan button.
        planGumb.setVisible(PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(131));
        if (OpenDocumentWindow.getWindow().iPanel != null)
            OpenDocumentWindow.getWindow().iPanel.adjustToRegistration();
        for (ObracunDocument obracunDocument : obracunDocuments) {
            obracunDocument.dokumentPanel.adjustToRegistration();
        }
    }

    public void showOpenDocumentWindow() {
        OpenDocumentWindow.showWindow(true);
    }

    /**
     * Save is enabled only when the selected document has unsaved changes. Save as and close need
     * only a selected document, so all three are disabled on the fake tab.
     */
    public void enableDisableMenuItems() {
        ObracunDocument oDoc = getSelectedTabDocument();
        boolean sEnabled = (oDoc == null) ? false : oDoc.currentDoc.hasChanges();

        saveMenu.setEnabled(sEnabled);
        saveasMenu.setEnabled(oDoc != null);
        closeDocMenu.setEnabled(oDoc != null);
    }

    /**
     * @return dokument v izbranem zavihku ali null, ce izbrani zavihek ni dokument
     */
    private ObracunDocument getSelectedTabDocument() {
        // The fake tab's component is a plain JPanel, so this instanceof test is what separates it
        // from document tabs.
        if (dokumentiTabs.getSelectedComponent() instanceof ObracunDocument)
            return (ObracunDocument) dokumentiTabs.getSelectedComponent();
        else
            return null;
    }

    /**
     * Zapri vse dokumente, ki so odprt v obdelavi
     *
     * @return true, ce so bili vsi dokumenti zaprti
     */
    protected boolean zapriVseDokumente() {
        // Keeps closing the selected document until only the fake tab remains. If the fake tab is
        // selected, the first document tab (index FAKE_TABS_NUM) is selected first. A refusal
        // stops the loop and returns false: documents already closed stay closed and the rest stay
        // open.
        while (dokumentiTabs.getTabCount() > FAKE_TABS_NUM) {
            if (getSelectedTabDocument() == null)
                dokumentiTabs.setSelectedIndex(FAKE_TABS_NUM);
            if (!zapriDokument(getSelectedTabDocument())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zapri samo aktiven dokument (tab)
     *
     * @return true, ce je bil dokument zaprt
     */
    protected boolean zapriDokument() {
        // Returns false without prompting when the fake tab is selected.
        ObracunDocument oDoc = getSelectedTabDocument();
        return oDoc != null ? zapriDokument(oDoc) : false;
    }

    /**
     * Compares exact file name strings. Any exception during the scan is reported as not open.
     */
    public boolean isDokumentOdprt(String fileName) {
        try {
            for (ObracunDocument obracunDocument : obracunDocuments) {
                if (obracunDocument.currentDoc.getFilename().equals(fileName))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Relies on obracunDocuments matching tab order: a match at list index i is tab i +
     * FAKE_TABS_NUM, so index 0 is tab 1. No match, or an exception, leaves the selection
     * unchanged.
     */
    public void openDocumentTab(String fileName) {
        try {
            for (int i = 0; i < obracunDocuments.size(); i++) {
                ObracunDocument obracunDocument = obracunDocuments.get(i);
                if (obracunDocument.currentDoc.getFilename().equals(fileName)) {
                    dokumentiTabs.setSelectedIndex(i + FAKE_TABS_NUM);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * zapri dolocen dokument (tab)
     *
     * @return true, ce je bil dokument zaprt
     */
    protected boolean zapriDokument(ObracunDocument oDoc) {
        // A null document is refused with no effect.
        if (oDoc == null)
            return false;
        boolean doZapri = true;
        // Unsaved changes bring up a yes/no/cancel question. Cancel, or closing the dialog, keeps
        // the document open and returns false. No closes without saving, and yes saves first.
        if (oDoc.currentDoc.hasChanges()) {
            String msg = String.format(JBundle.getBMsg("obracun.shrani_dane"), oDoc.currentDoc.getFilename());
            int ans = JenDlg.VprDaNePreklici(msg, 300, 125);
            if (JOptionPane.CANCEL_OPTION == ans || JOptionPane.CLOSED_OPTION == ans)
                return false;
            else if (JOptionPane.YES_OPTION == ans) {
                // shraniDokument saves the selected tab's document, and both callers in this class
                // pass the selected document. A save that returns false keeps the tab open.
                doZapri = shraniDokument();
            }
        }
        if (doZapri) {
            // The tab and its list entry are removed together to keep their order aligned, and an
            // empty list brings up the start window.
            this.dokumentiTabs.remove(oDoc);
            this.obracunDocuments.remove(oDoc);
            if (obracunDocuments.size() == 0)
                this.showOpenDocumentWindow();
            return true;
        }
        return false;
    }

    /**
     * Shranim aktiven dokument (tab)
     *
     * @return true, ce je bil dokument shranjen
     */
    protected boolean shraniDokument() {
        // Delegates to the document's own save, and returns false on the fake tab.
        ObracunDocument oDoc = getSelectedTabDocument();
        return oDoc != null ? oDoc.shraniDocument() : false;
    }

    /**
     * Shranim aktiven dokument (tab) pod novim imenom in prestevilcim njegovo gradbeno knjigo
     *
     * @return true, ce sta bila dokument in gradbena knjiga shranjena
     */
    protected boolean shraniDokumentKot() {
        ObracunDocument oDoc = getSelectedTabDocument();
        // Preberem GK za dokument, ki ga shranjujem
        String gkFileName = Orodja.replaceExtension(oDoc.currentDoc.getFilename(), "cgk");
        GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(gkFileName);
        if (oDoc != null) {
            // shranim ga in vrnem seznam premenjenih stevilk elementov
            HashMap<String, String> staroNovo = oDoc.saveDocumentAs();
            // ce je to uspesno in ne prekiniti uspesno, prestevilcim tudi Gradbeno Knjigo
            if (gk != null && staroNovo != null)
                return gk.prestevilciInShraniKot(oDoc.currentDoc.getFilename(), staroNovo);
            else
                return false; // gradbene knjige ni ali pa je bil prekinit saveAs

        } else {
            return false;
        }
    }


    /**
     * Loads from fileName, or from a chooser when fileName is empty, in import format tip, then
     * merges and renumbers the elements. With nov set, the items are re-marked and the file name
     * and ID cleared so the tab shows as unnamed, and nothing is added to the recent list. A null
     * result from preberiDokument changes nothing.
     */
    public void odpriNorvarexDokument(String fileName, int tip, boolean nov) {
        try {
            // The finally block restores the normal cursor even when reading throws.
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Dokument doc = preberiDokument(fileName, tip);
            if (doc != null) {
                doc.zdruziRazbijElementePoSkupinah();
                doc.prestevilciVse();
                if (nov) {

                    doc.naNovoOznaciDokumentInPostavke();
                    doc.setFilename("");
                    doc.setIDDokumenta("");
                } else
                    OG.obracunOptions.addRecentDocument(doc.getFilename());
                addDocumentTab(doc);
                // The start window is hidden only after a document tab exists.
                OpenDocumentWindow.showWindow(false);
            }
        } finally {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Starts an empty Dokument in a new tab and hides the start window. No file or recent-list
     * entry is involved.
     */
    public void novDokument() {
        Dokument doc = new Dokument();
        addDocumentTab(doc);
        OpenDocumentWindow.showWindow(false);
    }

    /**
     * Ustvari nov panel za dokument
     *
     * @param doc
     */
    private void addDocumentTab(Dokument doc) {
        // Appended in the same step as the tab, so list index plus FAKE_TABS_NUM equals tab index.
        ObracunDocument oDoc = new ObracunDocument(doc);
        this.obracunDocuments.add(oDoc);
        // A pending saveASAP flag is turned into the changes flag before the title is set. The new
        // tab therefore shows the asterisk, and save becomes enabled.
        if (doc.saveASAP) {
            doc.saveASAP = false;
            doc.setChanges(true);
        }
        // The placeholder title is replaced by setTabTitle, and selecting the last tab fires the
        // tab change listener.
        this.dokumentiTabs.addTab("doc", oDoc);
        dokumentiTabs.setSelectedIndex(dokumentiTabs.getTabCount() - 1);
        setTabTitle(oDoc);
        OG.program.enableDisableMenuItems();
    }

    /**
     * Vrni filename za uvoz
     *
     * @param importFormat
     * @return izbrana pot ali null, ce uporabnik prekine
     */
    public String getFilenameToOpen(int importFormat) {
        // The chooser starts in the last used document folder. The chosen path is returned, or
        // null on cancel.
        JFileChooser fc = new CenFileChooser(importFormat);
        fc.setDialogTitle(JBundle.getBMsg("MSG_UVOZI_DLGTITLE"));
        fc.setCurrentDirectory(new File(OG.obracunOptions.getLastDocumentPath()));

        if (JFileChooser.APPROVE_OPTION == fc.showDialog(this, JBundle.getBMsg("BUTTON_UVOZI"))) {
            return fc.getSelectedFile().getPath();
        }
        return null;
    }

    /**
     * Preberi dokument v dolocenem formatu.
     *
     * @param fileName
     * @param importFormat
     * @return prebrani dokument ali null
     */
    public Dokument preberiDokument(String fileName, int importFormat) {
        Dokument doc = null;
        File predracun = null;
        // An empty name opens the chooser, and a cancelled chooser returns null before anything is
        // remembered.
        if (fileName.isEmpty()) {
            fileName = getFilenameToOpen(importFormat);
            if (fileName == null)
                return null;
        }
        predracun = new File(fileName);
        // The folder is remembered before reading, so it is kept even when reading yields null.
        OG.obracunOptions.setLastDocumentPath(Orodja.extractFilePath(predracun.getPath()));
        doc = PredracunExportImport.preberiPredracun(predracun);
        return doc;
    }

    /**
     * Requires the selected document to be saved under a name before a book or plan action.
     * Returns true without saving when it already has a name and no changes. An unnamed document
     * first gets a notice with akcija formatted into it, and then the save must succeed. Also
     * returns false when no document is selected.
     */
    private boolean predNadaljvanjemShrani(String akcija) {
        ObracunDocument oDoc = getSelectedTabDocument();
        if (oDoc == null || oDoc.currentDoc == null)
            return false;
        if (oDoc.currentDoc.hasChanges() || oDoc.currentDoc.getFilename().isEmpty()) {
            if (oDoc.currentDoc.getFilename().isEmpty()) {
                JenDlg.Obvestilo(String.format(JBundle.getBMsg("obracun.najprejShrani"), akcija));
                if (!oDoc.shraniDocument())
                    return false;
            } else {
                if (!oDoc.shraniDocument())
                    return false;
            }
        }
        return true;
    }


    /**
     * Odprt novi dialog za gradbene knjigo, ali odpre izbrano gradbeno knjigo
     */
    public void odpriKnjigo() {
        // Returns when the save check fails; the file name is still checked below before any book
        // file is touched.
        if (!predNadaljvanjemShrani("odpiranjem knjige"))
            return;
        ObracunDocument oDoc = getSelectedTabDocument();
        // ce dokument ima ime
        if (!oDoc.currentDoc.getFilename().isEmpty()) {
            // preberi ali nastavi GK
            String gkFileName = Orodja.replaceExtension(oDoc.currentDoc.getFilename(), "cgk");
            // The book file sits beside the document with the cgk extension. Whether it exists
            // decides between opening it and creating a new one.
            File gkFile = new File(gkFileName);
            String imeDokumenta = Orodja.extractFileName(Orodja.getNameWithoutExtension(gkFileName));
            // An empty document name is filled from the file name and marked as a change, so the
            // tab title and save state reflect it.
            if (oDoc.currentDoc.getIme().isEmpty()) {
                oDoc.currentDoc.setIme(imeDokumenta);
                oDoc.markDocumentHasChanges(true);
            }
            if (gkFile.exists()) {
                GradbenaKnjigaDialog.odpriGradbenoKnjigo(oDoc);
            } else {
                GradbenaKnjigaZacetneNastavitveDialog dzd = new GradbenaKnjigaZacetneNastavitveDialog(oDoc);
                int rezultat = dzd.prikaziDialog();
                // Any answer other than yes in the start-settings dialog creates no book.
                if (rezultat != JOptionPane.YES_OPTION) {
                    return;
                }
                // New books always use TIP_KNG0, and the dialog content supplies the remaining
                // settings.
                int tip = GradbenaKnjiga.TIP_KNG0;
                GradbenaKnjigaDialog.novaGradbenaKnjiga(oDoc, tip, dzd.getVsebinoDialoga());
            }
        }
    }


    /**
     * Finds oDoc's tab by scanning from index 1, past the fake tab; if it has no tab, nothing
     * changes. The title is the file name part in brackets with a leading space, a fixed
     * placeholder when unnamed, and an asterisk for unsaved changes. For example, a name part most
     * with changes shows " [most]*".
     */
    public void setTabTitle(ObracunDocument oDoc) {
        int i = 1;
        while (i < dokumentiTabs.getTabCount()) {
            if (dokumentiTabs.getComponentAt(i).equals(oDoc)) {
                break;
            } else
                i++;
        }
        if (i < dokumentiTabs.getTabCount()) {
            String docName = Orodja.extractFileName(oDoc.currentDoc.getFilename());
            if (docName.isEmpty())
                docName = "- neimenovan -";
            docName = " [" + docName + "]";
            if (oDoc.currentDoc.hasChanges()) {
                docName += '*';
            }
            dokumentiTabs.setTitleAt(i, docName);
        }
    }

    //
    // Razni izhodi iz programa.
    //

    /**
     * zapri obracunsko okno Najprej najdi vse notranje okne profakture in jih
     * zapri glede na to, ali so bile spremenjene Vse spremenjene najprej shrani
     *
     * @return true, ce vse O.K. in jih je moc zapreti
     */
    public boolean pogojnoZapriProgram() {
        // The JVM exits only when every document was closed. A cancelled or failed close returns
        // false and the program keeps running.
        if (zapriVseDokumente()) {
            System.exit(0);
            return true;
        }
        return false;
    }

    private void odpriKnjigoMenu() {
        // The wait cursor covers the save check and the opening of the book, and is reset after
        // odpriKnjigo returns.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        odpriKnjigo();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * From the start screen, the start window is hidden and its selected document opened first, so
     * the plan acts on that document's tab. The document must then be saved under a name. Its file
     * name goes to PlanOpener, and this window is hidden before the plan opens.
     */
    public void odpriPlan(boolean isFromStartScreen) {
        if (isFromStartScreen) {
            OpenDocumentWindow.showWindow(false);
            OpenDocumentWindow.getWindow().iPanel.openSelectedDocument();
        }
        ObracunDocument oDoc = getSelectedTabDocument();
        if (!predNadaljvanjemShrani("odpiranjem terminskega plana"))
            return;
        // ce dokument ima ime
        if (!oDoc.currentDoc.getFilename().isEmpty()) {
            String gkFileName = oDoc.currentDoc.getFilename();
            String imeDokumenta = Orodja.extractFileName(Orodja.getNameWithoutExtension(gkFileName));
            if (oDoc.currentDoc.getIme().isEmpty()) {
                oDoc.currentDoc.setIme(imeDokumenta);
                oDoc.markDocumentHasChanges(true);
            }
            setVisible(false);
            // This window is passed as owner only when OG.program exists and is not visible;
            // otherwise null is passed.
            PlanOpener.openPlan(OG.program != null && !OG.program.isVisible() ? this : null, "", gkFileName, true);
        }
    }

    public void odpriNastavitve(int tab) {
        // Opens the settings dialog on the requested tab. After showDialog returns, plan button
        // visibility is recomputed from registration option 131.
        ObracunNastavitveDialog nd = new ObracunNastavitveDialog(this, true);
        nd.showDialog(tab);
        // Prikazem plan gumb, ce je potrebno
        boolean plan = PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(131);
        if(OG.program != null)  {
            OG.program.setPlanGumbVisible(plan);
        }
    }

    /**
     * Builds three panels: a 1-pixel top strip, the tab pane in the centre and a 20-pixel bottom
     * strip. It also builds the file and Orodja menus with their listeners. The constructor later
     * moves the file items into a popup and hides the bar.
     */
    private void initComponents() {

        topPanel = new javax.swing.JPanel();
        centerPanel = new javax.swing.JPanel();
        dokumentiTabs = new javax.swing.JTabbedPane();
        bottomPanel = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        odpriMenuItem = new javax.swing.JMenuItem();
        novDokumentMenuItem = new javax.swing.JMenu();
        newDocMenu = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        openDocMenu = new javax.swing.JMenuItem();
        saveMenu = new javax.swing.JMenuItem();
        saveasMenu = new javax.swing.JMenuItem();
        closeDocMenu = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        closeMeni = new javax.swing.JMenuItem();
        orodjaMenu = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        dnevnikMenu = new javax.swing.JMenuItem();

        // The constructor replaces this with DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        topPanel.setPreferredSize(new java.awt.Dimension(400, 1));

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 870, Short.MAX_VALUE)
        );
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 1, Short.MAX_VALUE)
        );

        getContentPane().add(topPanel, java.awt.BorderLayout.PAGE_START);

        centerPanel.setLayout(new java.awt.BorderLayout());
        centerPanel.add(dokumentiTabs, java.awt.BorderLayout.CENTER);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        bottomPanel.setPreferredSize(new java.awt.Dimension(400, 20));

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 870, Short.MAX_VALUE)
        );
        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 20, Short.MAX_VALUE)
        );

        getContentPane().add(bottomPanel, java.awt.BorderLayout.PAGE_END);

        // Some labels come from this bundle directly and others through JBundle.getBMsg.
        final java.util.ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        jMenu1.setText(bundle.getString("obracun.menu.File")); // NOI18N

        odpriMenuItem.setText("Odpri ...");
        odpriMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odpriMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(odpriMenuItem);

        novDokumentMenuItem.setText(bundle.getString("MENUITEM_NEW")); // NOI18N
        // The new-document submenu and openDocMenu start disabled here, and the constructor also
        // hides them.
        novDokumentMenuItem.setEnabled(false);

        // The Ctrl+N, Ctrl+O, Ctrl+S, Ctrl+W and Ctrl+Q accelerators sit on items that end up in
        // the file popup.
        newDocMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        newDocMenu.setIcon(new ImageIcon(getClass().getResource("/slike/new_16.gif"))
        );
        newDocMenu.setText(JBundle.getBMsg("MENUITEM_NEWPRAZEN")); // NOI18N
        newDocMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newDocMenuActionPerformed(evt);
            }
        });
        novDokumentMenuItem.add(newDocMenu);

        jMenuItem2.setText(bundle.getString("OBRACUN_MENUITEM_OSNOVA_NORVAREX")); // NOI18N
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        novDokumentMenuItem.add(jMenuItem2);

        jMenuItem3.setText(bundle.getString("OBRACUN_MENUITEM_OSNOVA_EXCEL")); // NOI18N
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        novDokumentMenuItem.add(jMenuItem3);

        jMenu1.add(novDokumentMenuItem);

        openDocMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        openDocMenu.setIcon(new ImageIcon(getClass().getResource("/slike/open_16.gif"))
        );
        openDocMenu.setText(JBundle.getBMsg("MENUITEM_OPEN")); // NOI18N
        openDocMenu.setEnabled(false);
        openDocMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openDocMenuActionPerformed(evt);
            }
        });
        jMenu1.add(openDocMenu);

        saveMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        saveMenu.setText(JBundle.getBMsg("obracun.meni.save")); // NOI18N
        saveMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuActionPerformed(evt);
            }
        });
        jMenu1.add(saveMenu);

        saveasMenu.setText(bundle.getString("obracun.menu.saveas")); // NOI18N
        saveasMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveasMenuActionPerformed(evt);
            }
        });
        jMenu1.add(saveasMenu);

        closeDocMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_MASK));
        closeDocMenu.setText(JBundle.getBMsg("obracun.meni.close")); // NOI18N
        closeDocMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDocMenuActionPerformed(evt);
            }
        });
        jMenu1.add(closeDocMenu);
        jMenu1.add(jSeparator1);

        closeMeni.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        closeMeni.setIcon(new ImageIcon(getClass().getResource("/slike/exit_16.gif"))

        );
        closeMeni.setText(JBundle.getBMsg("MENI_IZHOD")); // NOI18N
        closeMeni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeMeniActionPerformed(evt);
            }
        });
        jMenu1.add(closeMeni);

        jMenuBar1.add(jMenu1);

        orodjaMenu.setText(bundle.getString("obracun.menu.Orodja")); // NOI18N

        jMenuItem1.setText(bundle.getString("obracun.menu.Knjiga")); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        orodjaMenu.add(jMenuItem1);

        dnevnikMenu.setText(bundle.getString("obracun.menu.Dnevnik")); // NOI18N
        dnevnikMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dnevnikMenuActionPerformed(evt);
            }
        });
        orodjaMenu.add(dnevnikMenu);

        jMenuBar1.add(orodjaMenu);

        setJMenuBar(jMenuBar1);

        // pack computes a size, but the constructor then applies the stored bounds.
        pack();
    }

    private void openDocMenuActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens a chosen file in import format 1 and keeps its file name.
        odpriNorvarexDokument("", 1, false);
    }

    private void closeMeniActionPerformed(java.awt.event.ActionEvent evt) {
        // The exit item quits only after every document closes.
        pogojnoZapriProgram();
    }

    private void closeDocMenuActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes only the selected document, with the unsaved-changes prompt.
        zapriDokument();
    }

    private void saveMenuActionPerformed(java.awt.event.ActionEvent evt) {
        shraniDokument();
    }

    private void newDocMenuActionPerformed(java.awt.event.ActionEvent evt) {
        novDokument();
    }

    /**
     * Same as odpriKnjigoMenu, for the item in the hidden Orodja menu.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        odpriKnjigo();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void saveasMenuActionPerformed(java.awt.event.ActionEvent evt) {
        shraniDokumentKot();
    }

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Import format 1 again, but the result opens as an unnamed new document.
        odpriNorvarexDokument("", 1, true);
    }

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Import format 1024 goes to the chooser and the reader, and the result also opens as a
        // new document.
        odpriNorvarexDokument("", 1024, true);
    }

    private void dnevnikMenuActionPerformed(ActionEvent evt) {
        OG.obracun.odpriDnevnik();
    }

    private void odpriMenuItemActionPerformed(ActionEvent evt) {
        // The open item shows the start window rather than a chooser.
        OpenDocumentWindow.showWindow(true);
    }
}
