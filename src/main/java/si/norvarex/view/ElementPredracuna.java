/*
 * Displays one element of the current estimate document in a Swing panel and lets the user edit
 * it. The edited values are group, description, variant text, unit, D (labour) and M (material)
 * unit prices, hours, quantity, discount, floor and stage, plus hidden fields for a calculation
 * string, a layout code and other carried values. setLabels loads values with the izPrograma guard
 * raised, setMode switches between read-only and edit (locking the rest of the application through
 * NorvarexGlobal.mainApp), and shraniPritisnjen or prekliciPritisnjen hand the result back to
 * mainApp. DocumentListeners recompute prices on each change: in DM mode D, M, quantity and
 * discount drive the unit and total prices, and in EM mode a typed unit price is split back into D
 * and M with the stored ratio faktorDM. Indicators in the unit field and a Sestav marker in the
 * variant text make the element an Opomba, Delež, Sestav or Uvodno določilo, which decides the
 * visible sub-panels.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Popust;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.ElementPredracunaCommon;
import si.norvarex.tools.SkupineProviderImpl;
import si.norvarex.tools.StandardTBUser;

/**
 * The StandardToolBar in desniPanel gets this panel as its parent and reports its buttons through
 * the StandardTBUser methods below; of those button callbacks only save and cancel have bodies.
 */
public class ElementPredracuna extends javax.swing.JPanel implements StandardTBUser, ElementPredracunaCommon {

    /**
     * Price-entry mode where D and M are typed and both unit prices are derived from them; the EM
     * fields are then read-only and cannot take focus.
     */
    static final int DMEMMode_DM = 1;
    /**
     * Price-entry mode where the unit price is typed into an EM field and cenaEMValueChanged
     * splits it back into D and M.
     */
    static final int DMEMMode_EM = 2;
    /**
     * 2 means editing and 3 means read-only with read-only backgrounds; any other value leaves the
     * fields non-editable but with the read-write background.
     */
    public int currentEditMode;
    /**
     * Set by every typed key and by sprememba, and reset to false whenever setMode(2) starts an
     * edit.
     */
    private boolean podatkiSpremenjeni;
    /**
     * Last focus code given to focusAct, so a repeated code is ignored; codes 0, 4 and 7 show the
     * element panel, and fokusOn reports 7 to mainApp for this panel.
     */
    public int fokusIma = 0;
    /**
     * True until the last line of the constructor, so the constructor's setMode(3) call does not
     * unlock the application containers.
     */
    boolean inicializacijaPoteka = true;
    /**
     * Changed only through setDMEMmode, which also swaps the document listeners to match.
     */
    int currentDMEMmode = DMEMMode_DM;
    /**
     * Raised only while postaviCenoEMNaPodlagiCenaDinCenaM writes the EM fields, so
     * cenaEMValueChanged ignores those writes instead of splitting them back into D and M.
     */
    boolean ignorirajSpremembe = false;
    /**
     * Ratio D/M taken from setLabels and used to split a typed unit price: 1 when both are 0, -1
     * when only M is 0 (the whole price goes to D); D 60 and M 40 give 1.5.
     */
    double faktorDM;
    /**
     * Name of the field whose parse failed in the last recalculation, or null when all parsed;
     * shraniPritisnjen will not save while it is set.
     */
    String vPoljihSoNapake = null;
    /**
     * Both are created in the constructor and attached or detached by setDMEMmode, depending on
     * which fields are the inputs.
     */
    DocumentListener DeMaPoKoListn, cenaEMListn;
    /**
     * Passed to the status bar by prikaziStatus; the constructor leaves it null.
     */
    Icon malaIkona;
    /**
     * True while code is writing fields; DeMaPoKoValueChanged, cenaEMValueChanged and the queued
     * unit-field handler return at once when it is set, which keeps the recalculations from
     * triggering each other.
     */
    boolean izPrograma = false;
    /**
     * While true, Cancel keeps button state 7 in edit mode and Escape does not cancel; save and
     * cancel both clear it.
     */
    boolean vEditSemPriselIzDodajElementSestava = false;

    /**
     * Builds the components and wires the listeners, then leaves the panel read-only in DM mode
     * with the element panel hidden until focusAct shows it.
     */
    public ElementPredracuna() {
        // Must come first, because every later line uses components created here.
        initComponents();
//Specialna Listenerja
        DeMaPoKoListn = new DocumentListener() {
            // Any kind of change to D, M, quantity or discount triggers a full recalculation;
            // setDMEMmode(DMEMMode_DM) attaches this listener to those four fields.
            @Override
            public void insertUpdate(DocumentEvent e) {
                DeMaPoKoValueChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                DeMaPoKoValueChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                DeMaPoKoValueChanged();
            }
        };
        // Same forwarding for the two unit-price fields, attached only in EM mode.
        cenaEMListn = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                cenaEMValueChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                cenaEMValueChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                cenaEMValueChanged();
            }
        };
        // Read-only start; inicializacijaPoteka is still true, so this call does not unlock the
        // application.
        setMode(3);
        // Attaches the DM listeners and computes the price fields from the initial text.
        setDMEMmode(DMEMMode_DM);
        kalkulatorButton1.setVisible(false);
        // The calculator button works on the quantity field and the hidden calculation field;
        // setMode shows it only in edit mode.
        kalkulatorButton1.setMyComp(kolicinaTF, izracunKolicineTF);
        standardToolBar1.setParent(this);
        standardToolBar1.skrijNapise();
        // Initial button states; setMode replaces them on every mode change.
        standardToolBar1.setButtonStates(1, 1, 7, 7, 1, 1, 1);
        standardToolBar1.setSmall();
        standardToolBar1.swapButtonsSaveCancel();
        // Hidden until focusAct reports that an element has focus.
        elementPanel.setVisible(false);
        izracunKolicineTF.setVisible(false);
        //Poslušalec za Polje EM
        emTF.getDocument().addDocumentListener(new DocumentListener() {
            // Only insertions react. The work is queued with invokeLater because the handlers may
            // open dialogs and set emTF text, and a Swing document must not be changed from inside
            // its own change notification.
            private void doChanges() {
                Runnable doAssist = () -> {
                    // Tested when the queued task runs, not when the text changed, so it skips the
                    // task only if code is still writing at that moment.
                    if (izPrograma) {
                        return;
                    }
                    // The Opomba check runs first, then the Delež check; each may ask the user and
                    // rewrite other fields.
                    skrijPrikaziPodrobnostiZaOpombo();
                    preklopiVDelez();
                };
                SwingUtilities.invokeLater(doAssist);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                doChanges();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // The multi-level group combo reports 'enter' to start editing and 'exit' to leave it; an
        // exit with event id 0 cancels and any other id saves.
        skupinaMCB.registerParentActionsAndSkupineProvider(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switch (e.getActionCommand()) {
                    case "enter":
                        ElementPredracuna.this.setMode(2);
                        break;
                    case "exit":
                        if (e.getID() == 0) {
                            prekliciPritisnjen(e);
                        } else {
                            shraniPritisnjen(e);
                        }
                }
            }
        }, new SkupineProviderImpl());
//Panel postavka
        postavkaProcentNastavitvePanel1.setPovezava(izracunKolicineTF, this);
//Ikone za ToolBars        
        standardToolBar1.prekliciButton.setIcon(new ImageIcon(getClass().getResource("/slike/preklici_24.png")));
        // Save and cancel icons are loaded from the classpath, and the toolbar is made vertical so
        // it fits the narrow desniPanel column.
        standardToolBar1.shraniButton.setIcon(new ImageIcon(getClass().getResource("/slike/shrani_24.png")));
        standardToolBar1.setOrientation(JToolBar.VERTICAL);
        //Background ToolBara kot Panela
        standardToolBar1.prekliciButton.setBackground(Color.white);
        // White backgrounds so the toolbar blends into the white panel.
        standardToolBar1.shraniButton.setBackground(Color.white);
        standardToolBar1.vpredracunButton.setBackground(Color.white);
        malaIkona = null;
        standardToolBar1.jToolBar1.setBackground(Color.white);
//Tip elementa       
        ItemListener tipPostavkeAkcija = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events count, so deselecting the previous item does nothing. The
                // item text maps to a type code: 'Opomba' 1, 'Delež' 2, 'Sestav' 3, 'Uvodno
                // določilo' 4, anything else 0.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Object item = e.getItem();
                    int type = 0;
                    if (item.equals("Opomba")) {
                        type = 1;
                    }
                    if (item.equals("Delež")) {
                        type = 2;
                    }
                    if (item.equals("Sestav")) {
                        type = 3;
                    }
                    if (item.equals("Uvodno določilo")) {
                        type = 4;
                    }
                    setPostavkaType(type);
                }
            }
        };
        // The listener is registered on the main program's type combo; the viewer and planner
        // have no such window.
        if (si.norvarex.appMain.NorvarexGlobal.glavniProgram != null) si.norvarex.appMain.NorvarexGlobal.glavniProgram.tipElementaVDokumentuAddSpremembaPoslusalec(tipPostavkeAkcija);
        // Holds the hidden data fields for the calculation, layout code, labels and code; code
        // reads and writes them, but they are never shown.
        skritiPanel.setVisible(false);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Clicks and keys in the Sestav component table use the same handlers as the fields, so a
        // click starts editing and Enter or Escape save or cancel.
        elementiSestavaPanel.setListeners(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bilSemMisnjen(evt);
            }
        }, new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tipkaPritisnjena(evt);
            }
        });
        // Hands the Sestav panel the variant, D, M and hours fields.
        elementiSestavaPanel.setComponents(variantaTF, cenaDTF, cenaMTF, ureTF);
        // From here on, leaving edit mode unlocks the application.
        this.inicializacijaPoteka = false;
    }

    /**
     * Keeps table rows 4 pixels taller than the current font size, so 12 gives 16; any failure is
     * ignored and the old row height stays.
     */
    public void adoptToFontSize() {
        skupinaMCB.adoptToFontSize();
        try {
            elementiSestavaPanel.elementiTable.setRowHeight((int) si.norvarex.appMain.NorvarexGlobal.currentFontSize + 4);
        } catch (Exception e1) {

        }
    }

    /**
     * Converts the shown element to the type picked in the main program's combo. It does nothing
     * when mainApp or its predracunPanel is missing, or when the combo was changed by code
     * (spremembaIzPrograma). Editing starts first, so the changes below can still be saved or
     * cancelled.
     */
    private void setPostavkaType(int type) {
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null && si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel != null) {
            if (si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.spremembaIzPrograma) {
                return;
            }
            setMode(2);
            if (type == 0) {
                // Type 0 turns a Sestav variant back into plain text and leaves the unit field as
                // it is.
                variantaTF.setText(Sestav.pretvoriIzSestavaVObicajno(variantaTF.getText(), true));
            } else if (type == 3) {
                // Type 3 packs code, description, variant, unit, D, M and hours into Sestav text
                // and loads that text into the component table.
                variantaTF.setText(Sestav.pretvoriIzObicajnoVSestav(sifraTF.getText(), opisTF.getText(), variantaTF.getText(), emTF.getText(),
                        cenaDTF.getText(), cenaMTF.getText(), ureTF.getText()));
                elementiSestavaPanel.setVsebina(new Sestav(variantaTF.getText()));
            } else {
                // Types 1 and 4 both write the Opomba indicator and type 2 the Delež indicator;
                // the emTF listener then runs the matching check on the event queue.
                String em = "";

                if (type == 1 || type == 4) {
                    em = Element.Opomba_Indikator;
                }
                if (type == 2) {
                    em = Element.Delez_Indikator;
                }
                emTF.setText(em);
                if (type == 4) {
                    // Type 4 also sets the group to Element.Kategorija_Uvodnih_Dolocil alone.
                    skupinaMCB.setOpisi(new ArrayListPlus(Arrays.asList(new String[]{Element.Kategorija_Uvodnih_Dolocil})));
                }
            }
            // Visibility is recomputed last, after the unit and variant text are final.
            prilagodiPrikazGledeNaTipElementa();
        }
    }

    public void setLabels(String skupina, String oznake, String opis, String varianta, String em, String cenaD, String cenaM, String kolicina,
            String popust, String ure, String izracunKolicine, String etaza, String etapa, String oceID, String sifra) {
        // Loads one stored element. izPrograma stays raised while the fields are written, so no
        // listener recalculates or opens a dialog for a half-filled form.
        izPrograma = true;
        skupinaMCB.setOpisi(new ArrayListPlus(skupina));
        // The group combo stays disabled until setMode(2) enables it.
        skupinaMCB.setEnabled(false);
        oznakeTF.setText(oznake);
        opisTF.setText(opis);
        variantaTF.setText(varianta);
        // A D or M text containing a minus is shown as 0.
        cenaDTF.setText(CDouble.formatDouble(cenaD.contains("-") ? "0" : cenaD));
        cenaMTF.setText(CDouble.formatDouble(cenaM.contains("-") ? "0" : cenaM));
        kolicinaTF.setText(CDouble.formatDouble(kolicina));
        // The discount is shown in Popust's own text form.
        popustTF.setText(new Popust(popust).toString());
        ureTF.setText(CDouble.formatDouble(ure));
        izracunKolicineTF.setText(izracunKolicine);
        etazaTF.setText(etaza);
        etapaTF.setText(etapa);
        sifraTF.setText(sifra);
        emTF.setText(em);
        oceIdTF.setText(oceID);
        // The component table is refilled from the variant every time, also for a plain element.
        elementiSestavaPanel.setVsebina(new Sestav(varianta));
        izPrograma = false;
        try {
            // The ratio uses the raw strings, not the values shown: D 60, M 40 gives 1.5; D 0, M 0
            // gives 1; D 50, M 0 gives -1.
            double d = CDouble.parseDouble(cenaD);
            double m = CDouble.parseDouble(cenaM);
            if (d == 0 && m == 0) {
                faktorDM = 1;
            } else if (m == 0) {
                faktorDM = -1;
            } else {
                faktorDM = d / m;
            }

            if (currentDMEMmode == DMEMMode_EM) {
                postaviCenoEMNaPodlagiCenaDinCenaM();
            }
        } catch (Exception e) {
            // Unparsable prices fall back to an even split, so a later unit price of 100 becomes D
            // 50 and M 50.
            faktorDM = 1;
        }
        // Visibility and the share panel are refreshed from the loaded values, and the totals are
        // computed last because the listeners were silenced during loading.
        skrijPrikaziPodrobnostiZaOpombo();
        skrijPrikaziPodrobnostiZaProcentDelez();
        postavkaProcentNastavitvePanel1.prepisiIzPovezovalneVFormo();
        prilagodiPrikazGledeNaTipElementa();
        DeMaPoKoValueChanged();
    }

    /**
     * Makes adjustments on display of fields depending on type of element
     * prikaz Opisa, Skupine, Variante, EM, Cen, Delez, Sestava
     */
    void prilagodiPrikazGledeNaTipElementa() {
        String em = emTF.getText();
        String varianta = variantaTF.getText();
        // Price details are hidden for any unit containing the Opomba or Delež indicator.
        boolean prikazemPodrobnosti = !(em.contains(Element.Opomba_Indikator) || em.contains(Element.Delez_Indikator));
        boolean prikazujemVarianto = true;
        boolean prikazemOpis = true;
        boolean postavkaJeSestav = Sestav.opisJeSestav(varianta);
        String tipSkupineElementa = oceIdTF.getText();
        // oceIdTF decides the layout: '0' hides details and variant, '-1' shows everything, and
        // any other value hides description and group.
        if (tipSkupineElementa.equals("0")) {
            prikazemPodrobnosti = false;
            prikazujemVarianto = false;
        } else if (tipSkupineElementa.equals("-1")) {

        } else {
            prikazemOpis = false;
        }
        podrobnostiPanel.setVisible(prikazemPodrobnosti);
        // The variant editor gives way to the Sestav table when the variant holds a Sestav.
        jScrollPane2.setVisible(prikazujemVarianto && !postavkaJeSestav);
        variantaLabel.setVisible(prikazujemVarianto);
        // Filler that takes the free height when the variant row is hidden.
        raztegElementPanel.setVisible(!prikazujemVarianto);
        opisLabel.setVisible(prikazemOpis);
        opisTF.setVisible(prikazemOpis);
        bazaLabel.setVisible(prikazemOpis);
        skupinaPanel.setVisible(prikazemOpis);
        sestavPanel.setVisible(postavkaJeSestav);
        if (postavkaJeSestav) {
            // Sestav totals are recalculated from its components whenever a Sestav is shown.
            elementiSestavaPanel.calculateAndPropagatePricesAndHours();
        }
        variantaLabel.setText((!postavkaJeSestav) ? si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_VARIANTA")
                : si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_ELEMENTI"));
        // The Opomba label overrides the one chosen just above.
        if (em.contains(Element.Opomba_Indikator)) {
            variantaLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_VARIANTA_OPOMBA"));
        }
    }

    public void skrijCeneDMU() {
        // Hides D, M and hours with their labels; setDMEMmode(DMEMMode_DM) shows them again.
        cenaDLabel.setVisible(false);
        cenaMLabel.setVisible(false);
        ureLabel.setVisible(false);
        cenaDTF.setVisible(false);
        cenaMTF.setVisible(false);
        ureTF.setVisible(false);
    }

    public void setMode(int mode) {
        // Applies a mode to every field. Prices and hours stay locked even in mode 2 when the
        // current document is a live Sestav or the variant holds a Sestav.
        currentEditMode = mode;
        Color bgColor = (currentEditMode == 3) ? si.norvarex.tools.JenConst.EDITFIELD_READONLY
                : si.norvarex.tools.JenConst.EDITFIELD_READWRITE;
        boolean editable = (currentEditMode == 2) ? true : false;
        boolean editDMU = true;
        //kadar je trenutni dokument živ sestav, ne smem spremeniti cen in ur
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null && si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel != null) {
            editDMU = !si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.trenutniDokumentJeZivSestav();
        }
        boolean postavkaJeSestav = Sestav.opisJeSestav(variantaTF.getText());
        // Save and cancel states depend on editing; cancel stays at 7 while
        // vEditSemPriselIzDodajElementSestava is set.
        int gModeOK = editable ? 15 : 7;
        int gModeCancel = editable ? (vEditSemPriselIzDodajElementSestava ? 7 : 15) : 7;
        standardToolBar1.setButtonStates(0, 0, gModeOK, gModeCancel, 0, 0, 0);
        //Enable/Disable Panel            
        opisTF.setBackground(bgColor);
        opisTF.setEditable(editable);
        variantaTF.setBackground(bgColor);
        variantaTF.setEditable(editable);
        cenaDTF.setBackground(bgColor);
        cenaDTF.setEditable(editable && editDMU && !(postavkaJeSestav));
        cenaMTF.setBackground(bgColor);
        cenaMTF.setEditable(editable && editDMU && !(postavkaJeSestav));
        ureTF.setBackground(bgColor);
        ureTF.setEditable(editable && editDMU && !(postavkaJeSestav));
        emTF.setBackground(bgColor);
        emTF.setEditable(editable);
        kolicinaTF.setBackground(bgColor);
        kolicinaTF.setEditable(editable);
        popustTF.setBackground(bgColor);
        popustTF.setEditable(editable);
        etazaTF.setBackground(bgColor);
        etazaTF.setEditable(editable);
        etapaTF.setBackground(bgColor);
        etapaTF.setEditable(editable);
        elementiSestavaPanel.setEditable(editable, bgColor);
        skupinaMCB.setEnabled(editable);
        skupinaPanel.setBackground(editable ? si.norvarex.tools.JenConst.EDITFIELD_READWRITE : si.norvarex.tools.JenConst.EDITFIELD_READONLY);
        // The total is only ever written by code, so it is never editable or focusable.
        cenaSTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
        cenaSTF.setEditable(false);
        cenaSTF.setFocusable(false);
        cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
        cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
        kalkulatorButton1.setVisible(currentEditMode == 2 ? true : false);
        // The main program's type combo is disabled during editing and enabled otherwise.
        if (si.norvarex.appMain.NorvarexGlobal.glavniProgram != null) {
            si.norvarex.appMain.NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetEnabled(!editable);
        }
        if (currentEditMode == 2) {
            // Starting an edit clears the modified flag, makes the EM fields look editable in EM
            // mode, locks all other panels and focuses the first useful field.
            podatkiSpremenjeni = false;
            if (currentDMEMmode == DMEMMode_EM) {
                cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READWRITE);
                cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READWRITE);
            }
            //Lock application
            if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
                si.norvarex.appMain.NorvarexGlobal.mainApp.lockAllPanelsExcept(this);
            }
            // Exact match: an Opomba starts in the variant text and everything else starts in the
            // quantity.
            if (emTF.getText().equals(Element.Opomba_Indikator)) {
                variantaTF.requestFocus();
            } else {
                kolicinaTF.requestFocus();
            }
        } else if (!inicializacijaPoteka) {
            // Any mode other than 2 unlocks the application, except during construction.
            if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
                si.norvarex.appMain.NorvarexGlobal.mainApp.unlockAllContainers();
            }
        }
        // The share panel follows the same mode.
        postavkaProcentNastavitvePanel1.setMode(mode);
    }

    public void setDMEMmode(int dmemMode) {
        // Switches price entry. DM mode removes the EM listeners, adds the DM listeners and makes
        // the EM fields read-only; EM mode adds the EM listeners and makes the EM fields
        // focusable. The DM listeners stay attached in EM mode, but cenaEMValueChanged raises
        // izPrograma before writing D and M, so those listeners return at once.
        currentDMEMmode = dmemMode;
        switch (dmemMode) {
            case (DMEMMode_DM):
                cenaEMTF.getDocument().removeDocumentListener(cenaEMListn);
                cenaEMProdajnaTF.getDocument().removeDocumentListener(cenaEMListn);
                cenaDTF.getDocument().addDocumentListener(DeMaPoKoListn);
                cenaMTF.getDocument().addDocumentListener(DeMaPoKoListn);
                kolicinaTF.getDocument().addDocumentListener(DeMaPoKoListn);
                popustTF.getDocument().addDocumentListener(DeMaPoKoListn);                
                cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
                cenaEMTF.setFocusable(false);
                cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
                cenaEMProdajnaTF.setFocusable(false);
                cenaDTF.setVisible(true);
                cenaDLabel.setVisible(true);
                cenaMTF.setVisible(true);
                cenaMLabel.setVisible(true);
                ureTF.setVisible(true);
                ureLabel.setVisible(true);
                // Refreshes the derived fields from the current D and M.
                DeMaPoKoValueChanged();
                break;
            case (DMEMMode_EM):
                cenaEMTF.getDocument().addDocumentListener(cenaEMListn);
                cenaEMProdajnaTF.getDocument().addDocumentListener(cenaEMListn);
                // The background follows the edit mode, and the field takes focus even when
                // read-only.
                cenaEMTF.setBackground(currentEditMode == 2 ? si.norvarex.tools.JenConst.EDITFIELD_READWRITE : si.norvarex.tools.JenConst.EDITFIELD_READONLY);
                cenaEMTF.setFocusable(true);
                cenaEMProdajnaTF.setBackground(currentEditMode == 2 ? si.norvarex.tools.JenConst.EDITFIELD_READWRITE : si.norvarex.tools.JenConst.EDITFIELD_READONLY);
                cenaEMProdajnaTF.setFocusable(true);
                // Fills both EM fields from the current D and M before the user types.
                postaviCenoEMNaPodlagiCenaDinCenaM();
                break;
        }
    }


    /**
     * Računa on-the-fly, ko se spremenijo polja cena D ali M, kolicinaTF, popustTF
     */
    void DeMaPoKoValueChanged() {
        // Recalculates in DM mode. polje names the step being parsed, so a failure reports the
        // first bad field. Example: D 60, M 40, discount D 10 and M 20, quantity 3 give unit 100,
        // selling unit 40·0.8 + 60·0.9 = 86 and total 258.
        if (izPrograma) {
            return;
        }
        // The guard also stops the cenaEMListn callbacks that the writes below cause in EM mode.
        izPrograma = true;
        vPoljihSoNapake = null;
        String polje = "?";
        try {
            polje = "delo";
            if (cenaDTF.getText().contains("-")) {
                // A minus sign in D or M is sent to the error branch on purpose, so negative
                // prices count as errors.
                throw new Exception();
            }
            double cenaD = CDouble.parseDouble(cenaDTF.getText());
            polje = "material";
            if (cenaMTF.getText().contains("-")) {
                throw new Exception();
            }
            double cenaM = CDouble.parseDouble(cenaMTF.getText());
            polje = "kolicina";
            double kolicina = CDouble.parseDouble(kolicinaTF.getText());
            polje = "popust";
            Popust popust = new Popust(popustTF.getText());
            double cenaEM = cenaM + cenaD;
            double cenaEMP = ((cenaM * (100 - popust.getPopustM())) / 100) + (((cenaD * (100 - popust.getPopustD())) / 100));
            double cena = cenaEMP * kolicina;
            // Fields are written only after all four inputs parsed, so on a failure the earlier
            // values stay until the error branch writes its message.
            cenaSTF.setText(CDouble.toString(cena));
            cenaSTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
            cenaEMTF.setText(CDouble.toString(cenaEM));
            cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
            cenaEMProdajnaTF.setText(CDouble.toString(cenaEMP));
            cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);

        } catch (Exception e) {
            // A bad quantity affects only the total, and the unit-price fields keep their previous
            // text.
            vPoljihSoNapake = polje;
            cenaSTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
            cenaSTF.setText(si.norvarex.tools.JBundle.getBMsg("MSG_NAPAKA_V_IZRACUNU_POLJA", polje));
            if (!polje.equals("kolicina")) {
                cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
                cenaEMTF.setText(si.norvarex.tools.JBundle.getBMsg("MSG_NAPAKA_V_IZRACUNU_POLJA", polje));
                cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
                cenaEMProdajnaTF.setText(si.norvarex.tools.JBundle.getBMsg("MSG_NAPAKA_V_IZRACUNU_POLJA", polje));
            }
        }
        izPrograma = false;
    }

    /**
     * Računa on-the-fly, ko se spremenijo polja CenaEM, kolicinaTF, popustTF
     */
    void cenaEMValueChanged() {
        // Recalculates in EM mode from the typed unit price. Empty or '/' text counts as price 0,
        // quantity 1 and discount 0. With faktorDM 1.5 a price of 100 gives M = 100/2.5 = 40 and D
        // = 150/2.5 = 60; the total is Popust.getCenaEM(D, M, discount) times the quantity.
        if (ignorirajSpremembe || izPrograma) {
            return;
        }
        izPrograma = true;
        vPoljihSoNapake = null;
        String polje = "?";
        double cenaD = 0;
        double cenaM = 0;
        double cenaS = 0;
        try {
            polje = "CenaEM";
            String s = cenaEMTF.getText();
            // '/' is the initial text of every field, so it is treated like an empty one.
            if (s == null || s.equals("") || s.equals("/")) {
                s = "0";
            }
            double cena = CDouble.parseDouble(s);
            polje = "kolicina";
            s = kolicinaTF.getText();
            if (s == null || s.equals("") || s.equals("/")) {
                s = "1";
            }

            double kolicina = CDouble.parseDouble(s);
            polje = "popust";
            s = popustTF.getText();
            if (s == null || s.equals("") || s.equals("/")) {
                s = "0";
            }
            String popust = s;
            // -1 is handled first because 1 + faktorDM would be 0 in the division below.
            if (faktorDM == -1) {
                cenaM = 0;
                cenaD = cena;
            } else {
                cenaM = cena / (1 + faktorDM);
                cenaD = (faktorDM * cena) / (1 + faktorDM);
            }
            cenaS = Popust.getCenaEM(cenaD, cenaM, popust) * kolicina;
            cenaSTF.setText(CDouble.toString(cenaS));
            cenaDTF.setText(CDouble.toString(cenaD));
            cenaMTF.setText(CDouble.toString(cenaM));
            // Not rewritten while it owns the focus, so a value being typed there is kept.
            if (!cenaEMProdajnaTF.isFocusOwner()) {
                cenaEMProdajnaTF.setText(CDouble.toString(Popust.getCenaEM(cenaD, cenaM, popust)));
            }
            cenaSTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
            // Resets the backgrounds from a possible earlier error colour.
            if (currentEditMode == 2) {
                cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READWRITE);
                cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READWRITE);
            } else {
                cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
                cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY);
            }
        } catch (Exception e) {
            // Only the total shows the message; the unit-price fields keep the user's text and
            // just turn to the error colour.
            vPoljihSoNapake = polje;
            cenaSTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
            cenaEMTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
            cenaEMProdajnaTF.setBackground(si.norvarex.tools.JenConst.EDITFIELD_READONLY_ERROR);
            //Vpiši poruko o napaki
            final String msg = si.norvarex.tools.JBundle.getBMsg("MSG_NAPAKA_V_IZRACUNU_POLJA", polje);
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    cenaSTF.setText(msg);
                }
            });
        }
        izPrograma = false;
    }

    /**
     * Sets both unit price fields from D and M. The selling price applies the discount to D and M
     * ("10/20": labour/material). For example, D 60, M 40 and discount 10 give 100 and 90. A negative or unparsable
     * value gives 0 in both fields. ignorirajSpremembe stops these writes from rewriting D and M.
     */
    void postaviCenoEMNaPodlagiCenaDinCenaM() {
        ignorirajSpremembe = true;
        try {
            double d = CDouble.parseDouble(cenaDTF.getText());
            double m = CDouble.parseDouble(cenaMTF.getText());
            if (d >= 0 && m >= 0) {
                String cenaEM = CDouble.toString(d + m);
                String cenaEMP = CDouble.toString(Popust.getCenaEM(d, m, popustTF.getText()));
                cenaEMTF.setText(cenaEM);
                cenaEMProdajnaTF.setText(cenaEMP);
            } else {
                cenaEMTF.setText("0");
                cenaEMProdajnaTF.setText("0");
            }
        } catch (Exception e) {
            cenaEMTF.setText("0");
            cenaEMProdajnaTF.setText("0");
        }
        ignorirajSpremembe = false;
    }

    //--------------------------------------------------------------------------
    //j) Ni nobenega elementa za prikazovanje 
    public void noRelevantElementToShow() {
        // Used when nothing relevant has focus: element fields hidden, filler shown.
        elementPanel.setVisible(false);
        raztegPanel.setVisible(true);
        testLabel.setText(si.norvarex.tools.JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE"));
    }

    //k) focusChangeAction
    public void focusAct(int kdoImaFocus) {
        // Runs only when the focus code changes. Codes 0, 4 and 7 show the element fields and the
        // estimate name, and any other code hides them; the status line is refreshed only when the
        // fields are shown.
        if (fokusIma == kdoImaFocus) {
            return;
        }
        fokusIma = kdoImaFocus;
        // A single space is used as the estimate name when mainApp is missing.
        String imePredracuna = si.norvarex.appMain.NorvarexGlobal.mainApp != null ? si.norvarex.appMain.NorvarexGlobal.mainApp.getImePredracuna() : " ";
        boolean vElementu = (kdoImaFocus == 4 || kdoImaFocus == 7 || kdoImaFocus == 0);
        elementPanel.setVisible(vElementu);
        raztegPanel.setVisible(!vElementu);
        if (vElementu) {
            testLabel.setText(si.norvarex.tools.JBundle.getBMsg("MSG_FOKUS_IMA_PREDRACUN") + " '" + imePredracuna + "'");
        } else {
            testLabel.setText(si.norvarex.tools.JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE"));
        }
        if (vElementu) {
            prikaziStatus();
        }
    }

    public void prikaziStatus() {
        // Publishes the testLabel text as a permanent status only when the main program, mainApp
        // and predracunPanel exist and predracunPanel is in mode 2; the type combo is shown when
        // fdeliTable has a selected row and the focus.
        if (si.norvarex.appMain.NorvarexGlobal.glavniProgram != null && si.norvarex.appMain.NorvarexGlobal.mainApp != null && si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel != null) {
            if (si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.currentMode == 2) {
                si.norvarex.appMain.NorvarexGlobal.glavniProgram.statusPrikazovalnik.setPermanentStatus(malaIkona, testLabel.getText());
                if (si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.fdeliTable.getSelectedRow() != -1 && si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.fdeliTable.hasFocus()) {
                    si.norvarex.appMain.NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetVisible(true);
                }
            }
        }
    }

    private void skrijPrikaziPodrobnostiZaOpombo() {
        // Handles a unit that exactly equals the Opomba or UvodnoDolocilo indicator. In edit mode
        // an element with non-zero D or M is converted only after a dialog: answer 1 keeps the
        // prices and clears the indicator, any other answer zeroes the priced fields. Price
        // details and the variant label then follow the result.
        String em = emTF.getText();
        boolean toJeOpomba = Element.Opomba_Indikator.equals(em) || Element.UvodnoDolocilo_Indikator.equals(em);
        if (currentEditMode == 2) {
            double cenaD = CDouble.parseDouble(cenaDTF.getText());
            double cenaM = CDouble.parseDouble(cenaMTF.getText());

            if (toJeOpomba) {
                //Postavko s ceno spremenimo v Opombo ali Uvod le po potrditvi
                if (cenaD != 0 || cenaM != 0) {
                    String msg = Element.Opomba_Indikator.equals(em)
                            ? si.norvarex.tools.JBundle.getBMsg("MSGVOPOMBO_DANE")
                            : si.norvarex.tools.JBundle.getBMsg("MSGVUVOD_DANE");
                    int odg = si.norvarex.tools.JenDlg.VprDaNe(msg);
                    if (odg == 1) {
                        toJeOpomba = false;
                        //Počisti indikator
                        EventQueue.invokeLater(new Runnable() {
                            // Cleared later on the event queue, after this handler has finished.
                            public void run() {
                                emTF.setText("");
                            }
                        });
                    } else {
                        //Postavi vrednosti na 0
                        cenaDTF.setText("0");
                        // With the DM listener attached, each of these writes recalculates the
                        // totals.
                        cenaMTF.setText("0");
                        kolicinaTF.setText("0");
                        popustTF.setText("0");
                        ureTF.setText("0");
                        variantaTF.requestFocus();

                    }
                }
                // An Uvodno določilo is stored as an Opomba in the fixed introductory category:
                // the group is set first, then the unit text is replaced with izPrograma raised.
                if (Element.UvodnoDolocilo_Indikator.equals(em)) {
                    skupinaMCB.setOpisi(new ArrayListPlus(Arrays.asList(new String[]{Element.Kategorija_Uvodnih_Dolocil})));
                    izPrograma = true;
                    try {
                        emTF.setText(Element.Opomba_Indikator);
                    } catch (Exception e) {

                    }
                    izPrograma = false;
                }
            }
        }
        // Details are also hidden when the unit contains the Delež indicator.
        boolean vidno = !(toJeOpomba || emTF.getText().contains(Element.Delez_Indikator));
        podrobnostiPanel.setVisible(vidno);
        if (toJeOpomba) {
            variantaLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_VARIANTA_OPOMBA"));
        } else {
            variantaLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_VARIANTA"));
        }
    }

    private void preklopiVDelez() {
        // Handles a unit containing the Delež indicator. A share text needs at least three
        // ':'-separated parts: 'a:b:c' passes, while '' or 'a:b:' (the trailing empty part is
        // dropped, leaving 2) opens a dialog. Answer 1 clears the indicator later; any other
        // answer writes a default Delez, zeroes D, M, discount and hours, sets quantity 1 and
        // moves focus to the share panel.
        boolean toJeDelez = emTF.getText().contains(Element.Delez_Indikator);
        if (!toJeDelez) {
            return;
        }
        String delez = izracunKolicineTF.getText();
        if (delez == null || delez.isEmpty() || delez.split(":").length < 3) {
            int odg = si.norvarex.tools.JenDlg.VprDaNe(si.norvarex.tools.JBundle.getBMsg("MSGVDELEZ_DANE"));
            if (odg == 1) {
                //Počisti indikator
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        emTF.setText("");
                    }
                });
            } else {
                // The default share text goes into the hidden field linked to the share panel, and
                // then the panel's setOpisDeleza runs.
                izracunKolicineTF.setText(new Delez().toString());
                postavkaProcentNastavitvePanel1.setOpisDeleza();
                //in postavi ostale vrednosti na privzete
                cenaDTF.setText("0");
                cenaMTF.setText("0");
                kolicinaTF.setText("1");
                popustTF.setText("0");
                ureTF.setText("0");
                // The form is refilled from the hidden field only after the other values are
                // reset, and then the share panel is shown.
                postavkaProcentNastavitvePanel1.prepisiIzPovezovalneVFormo();
                skrijPrikaziPodrobnostiZaProcentDelez();
                postavkaProcentNastavitvePanel1.setFocus();
            }
        }
    }

    private void skrijPrikaziPodrobnostiZaProcentDelez() {
        // Shows the share panel only for a Delež unit and hides details for Delež or Opomba;
        // unlike skrijPrikaziPodrobnostiZaOpombo it uses contains, so any unit text holding an
        // indicator counts.
        String em = emTF.getText();
        boolean toJeDelez = em.contains(Element.Delez_Indikator);
        boolean toJeOpomba = em.contains(Element.Opomba_Indikator);
        delezPanel.setVisible(toJeDelez);
        podrobnostiPanel.setVisible(!(toJeDelez || toJeOpomba));
    }

    //0) Nov ----------------------------------------------------------------------
    @Override
    public void novPritisnjen(java.awt.event.ActionEvent evt) {
    }

    //1) Uredi ----------------------------------------------------------------------
    @Override
    public void urediPritisnjen(java.awt.event.ActionEvent evt) {
    }

    //2) Pobriši -----------------------------------------------------------------------
    @Override
    public void pobrisiPritisnjen(java.awt.event.ActionEvent evt) {
    }

    //3) Predogled ----------------------------------------------------------------------
    @Override
    public void predogledPritisnjen(java.awt.event.ActionEvent evt) {
    }

    //4) V predračun ----------------------------------------------------------------------  
    @Override
    public void vPredracunPritisnjen(java.awt.event.ActionEvent evt) {
    }

    //5) Shrani -----------------------------------------------------------------------
    @Override
    public void shraniPritisnjen(java.awt.event.ActionEvent evt) {
        // Refuses to save while a price field failed to parse, and names that field. A Sestav
        // variant is first rebuilt from the component table, so edits made there are saved. All
        // values go to mainApp as text, the numeric ones through CDouble.lociloVPiko. Afterwards
        // insertion mode is cleared and the estimate view refreshed, and the floor is kept in
        // zadnjaVpisanaEtaza even without mainApp.
        vEditSemPriselIzDodajElementSestava = false;
        if (vPoljihSoNapake != null) {
            si.norvarex.tools.JenDlg.Obvestilo(String.format(si.norvarex.tools.JBundle.getBMsg("MSG_NAPAKA_V_POLJIH"), vPoljihSoNapake));
            return;
        }
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
            if (Sestav.opisJeSestav(variantaTF.getText())) {
                variantaTF.setText(elementiSestavaPanel.getVsebina().toString());
            }
            si.norvarex.appMain.NorvarexGlobal.mainApp.editElementVPredracunuSave(skupinaMCB.getOpisi().toString(), oznakeTF.getText(),
                    opisTF.getText(), variantaTF.getText(), emTF.getText(), CDouble.lociloVPiko(cenaDTF.getText()), CDouble.lociloVPiko(cenaMTF.getText()),
                    CDouble.lociloVPiko(kolicinaTF.getText()), CDouble.lociloVPiko(popustTF.getText()), CDouble.lociloVPiko(ureTF.getText()),
                    CDouble.lociloVPiko(izracunKolicineTF.getText()), etazaTF.getText(), etapaTF.getText());
            si.norvarex.appMain.NorvarexGlobal.mainApp.vstavljanjeVPredracun = false;
            if (si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel != null) {
                si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.refreshPredracunLevel1();
                si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel.setTipElementaCombo();
            }
        }
        //Shrani zadnjo vpisano etažo     
        si.norvarex.appMain.NorvarexGlobal.zadnjaVpisanaEtaza = etazaTF.getText();
    }

    //6) Prekliči-----------------------------------------------------------------------
    @Override
    public void prekliciPritisnjen(java.awt.event.ActionEvent evt) {
        // Clears the Sestav flag and lets mainApp discard the edit; the fields themselves are not
        // touched here.
        vEditSemPriselIzDodajElementSestava = false;
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
            si.norvarex.appMain.NorvarexGlobal.mainApp.vstavljanjeVPredracun = false;
            si.norvarex.appMain.NorvarexGlobal.mainApp.editElementVPredracunCancled();
        }
    }

    //7) Prikaz etaže in etape ----------------------------------------------------------------------
    public void setETZETPVisible(boolean visible) {
        // Shows or hides floor and stage together with their labels.
        etazaL.setVisible(visible);
        etazaTF.setVisible(visible);
        etapaL.setVisible(visible);
        etapaTF.setVisible(visible);
    }

    //9) PritisniNaCrko ----------------------------------------------------------------------------
    @Override
    public void tipkaPritisnjena(java.awt.event.KeyEvent evt) {
        // Shared key handler for all fields. Enter saves even in the multi-line variant editor, so
        // Alt+Enter inserts the line break there. Escape cancels unless
        // vEditSemPriselIzDodajElementSestava is set, and Up and Down move focus to the previous
        // or next component.
        switch (evt.getKeyCode()) {
            // Codes 10, 27, 38 and 40 are KeyEvent.VK_ENTER, VK_ESCAPE, VK_UP and VK_DOWN.
            case 10: { // enter
                if (!evt.isAltDown()) {
                    // The save is called with a null event.
                    shraniPritisnjen(null);
                } else { // ALT+Enter vstavi novo vrstico
                    if (evt.getSource() instanceof JTextComponent) {
                        try {
                            JTextComponent tfc = (JTextComponent) evt.getSource();
                            int pos = tfc.getCaretPosition();
                            String text = tfc.getText();
                            // Splits the text at the caret: 'abcd' with caret 2 becomes 'ab', a
                            // line break and 'cd', and the caret moves to 3, just after the break.
                            tfc.setText(text.substring(0, pos) + "\n" + text.substring(pos, text.length()));
                            tfc.setCaretPosition(pos + 1);
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            }
            case 27: {
                if (!vEditSemPriselIzDodajElementSestava) {
                    prekliciPritisnjen(null);
                }
                break;
            }
            case 38: { // Up Arrow
                KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusPreviousComponent();
                break;
            }
            case 40: { // Down Arrow
                KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusNextComponent();
                break;
            }
        }
    }

    //10) TipkaTipnena ----------------------------------------------------------------------------
    @Override
    public void tipkaTipnena() {
        // Marks the data as changed and is called for every typed key.
        podatkiSpremenjeni = true;
    }

    //11) get/set Baza ----------------------------------------------------------------------------
    @Override
    public String getBaza() {
        // This panel has no base value, and the matching setter ignores its argument.
        return "";
    }

    @Override
    public void setBaza(String baza) {
    }

    //12) get/set Kategorija ----------------------------------------------------------------------------
    @Override
    public String getKategorija() {
        // No category either, and setKategorija ignores its argument.
        return "";
    }

    @Override
    public void setKategorija(String kategorija) {
    }

    //13) get/set Skupina ----------------------------------------------------------------------------
    @Override
    public void setSkupino(ArrayListPlus skupina) {
        skupinaMCB.setOpisi(skupina);
    }

    @Override
    public ArrayListPlus getSkupino() {
        return skupinaMCB.getOpisi();
    }

    //14) get/set Opis ----------------------------------------------------------------------------
    @Override
    public void setOpis(String opis) {
        opisTF.setText(opis);
    }

    @Override
    public String getOpis() {
        return opisTF.getText();
    }

    //15) get/set Varianta ----------------------------------------------------------------------------
    @Override
    public void setVarianta(String varianta) {
        variantaTF.setText(varianta);
    }

    @Override
    public String getVarianta() {
        return variantaTF.getText();
    }

    //16) get/set Kolicina ----------------------------------------------------------------------------
    @Override
    public void setKolicina(String kolicina) {
        // Written straight into the field; with the DM listener attached, the total then
        // recalculates.
        kolicinaTF.setText(kolicina);
    }

    @Override
    public String getPopust() {
        return popustTF.getText();
    }

    @Override
    public void setPopust(String popust) {
        // Same as the quantity: in DM mode the write triggers a recalculation.
        popustTF.setText(popust);
    }

    //17) Klik na CB ----------------------------------------------------------------------------
    @Override
    public void klikNaCB() {
    }

    //18) getDokument() ---------------------------------------------------------------------------------
    @Override
    public Dokument getDocument() {
        // Returns the document shown by predracunPanel, or null when mainApp or its panel is
        // missing; the catch covers a missing mainApp.
        PredracunPanel pp = null;
        try {
            pp = si.norvarex.appMain.NorvarexGlobal.mainApp.predracunPanel;
        } catch (Exception e) {

        }
        if (pp == null) {
            return null;
        }
        return pp.getDokumentFromForm();
    }

    //19) Sprememba --------------------------------------------------------------
    @Override
    public void sprememba() {
        podatkiSpremenjeni = true;
    }

    //20) showOpisHideVarianta ----------------------------------------------------------
    @Override
    public void showOpisHideVarianta() {
        // Forces the description to show and hides the variant editor and its label, without
        // changing the element type.
        opisTF.setVisible(true);
        opisLabel.setVisible(true);
        variantaLabel.setVisible(false);
        jScrollPane2.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        splosniPanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        testLabel = new javax.swing.JLabel();
        raztegPanel = new javax.swing.JPanel();
        desniPanel = new javax.swing.JPanel();
        standardToolBar1 = new si.norvarex.view.StandardToolBar();
        elementPanel = new javax.swing.JPanel();
        skupinaPanel = new javax.swing.JPanel();
        skupinaMCB = new si.norvarex.view.MultiLevelCombo();
        variantaLabel = new javax.swing.JLabel();
        bazaLabel = new javax.swing.JLabel();
        opisTF = new javax.swing.JTextField();
        opisLabel = new javax.swing.JLabel();
        podrobnostiPanel = new javax.swing.JPanel();
        emTF = new javax.swing.JTextField();
        cenaDLabel = new javax.swing.JLabel();
        cenaMLabel = new javax.swing.JLabel();
        cenaSLabel = new javax.swing.JLabel();
        cenaDTF = new javax.swing.JTextField();
        cenaMTF = new javax.swing.JTextField();
        cenaSTF = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        ureTF = new javax.swing.JTextField();
        ureLabel = new javax.swing.JLabel();
        kolicinaTF = new javax.swing.JTextField();
        popustTF = new javax.swing.JTextField();
        kalkulatorButton1 = new si.norvarex.view.KalkulatorButton();
        etazaL = new javax.swing.JLabel();
        etazaTF = new javax.swing.JTextField();
        etapaL = new javax.swing.JLabel();
        etapaTF = new javax.swing.JTextField();
        cenaEMLabel = new javax.swing.JLabel();
        cenaEMTF = new javax.swing.JTextField();
        emLabel = new javax.swing.JLabel();
        cenaEMProdajnaL = new javax.swing.JLabel();
        cenaEMProdajnaTF = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        variantaTF = new javax.swing.JEditorPane();
        delezPanel = new javax.swing.JPanel();
        postavkaProcentNastavitvePanel1 = new si.norvarex.view.PostavkaProcentNastavitvePanel();
        raztegElementPanel = new javax.swing.JPanel();
        sestavPanel = new javax.swing.JPanel();
        elementiSestavaPanel = new si.norvarex.view.ElementiSestavaPanel();
        skritiPanel = new javax.swing.JPanel();
        izracunKolicineTF = new javax.swing.JTextField();
        oceIdTF = new javax.swing.JTextField();
        oznakeTF = new javax.swing.JTextField();
        sifraTF = new javax.swing.JTextField();

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setViewportView(jEditorPane1);

        splosniPanel.setLayout(new java.awt.GridBagLayout());

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Bookmarks16.gif"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        splosniPanel.add(jLabel2, gridBagConstraints);

        // prikaziStatus publishes the text of this label to the status bar, and focusAct rewrites
        // it.
        testLabel.setText(si.norvarex.tools.JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        splosniPanel.add(testLabel, gridBagConstraints);

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.GridBagLayout());

        raztegPanel.setBackground(new java.awt.Color(255, 255, 255));
        raztegPanel.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(raztegPanel, gridBagConstraints);

        desniPanel.setBackground(new java.awt.Color(255, 255, 255));
        // A fixed 34-pixel width holds the vertical toolbar.
        desniPanel.setPreferredSize(new java.awt.Dimension(34, 100));

        standardToolBar1.setBackground(new java.awt.Color(255, 255, 255));
        standardToolBar1.setFlotable(false);
        standardToolBar1.setPreferredSize(new java.awt.Dimension(24, 90));
        desniPanel.add(standardToolBar1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        add(desniPanel, gridBagConstraints);

        elementPanel.setBackground(new java.awt.Color(255, 255, 255));
        elementPanel.setMinimumSize(new java.awt.Dimension(720, 90));
        elementPanel.setLayout(new java.awt.GridBagLayout());

        skupinaPanel.setBackground(new java.awt.Color(255, 255, 255));
        skupinaPanel.setLayout(new java.awt.BorderLayout());

        skupinaMCB.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                skupinaMCBMouseClicked(evt);
            }
        });
        skupinaPanel.add(skupinaMCB, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        elementPanel.add(skupinaPanel, gridBagConstraints);

        variantaLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_VARIANTA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(variantaLabel, gridBagConstraints);

        bazaLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_SKUPINA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(bazaLabel, gridBagConstraints);

        // '/' is the initial text of the visible fields; setLabels replaces it, and
        // cenaEMValueChanged treats it as empty.
        opisTF.setText("/");
        // Tab order is set explicitly: description to variant, discount to floor, floor to stage.
        opisTF.setNextFocusableComponent(variantaTF);
        opisTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        opisTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                fieldFocusLost(evt);
            }
        });
        opisTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        elementPanel.add(opisTF, gridBagConstraints);

        opisLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_OPIS"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(opisLabel, gridBagConstraints);

        podrobnostiPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The details use one grid row with columns: unit 0-1, D 2-3, M 4-5, hours 6-7, EM 8-9,
        // discount 10-11, selling EM 12-13, quantity 14-15, calculator 16, total 17-18, floor
        // 19-20, stage 21-22.
        podrobnostiPanel.setLayout(new java.awt.GridBagLayout());

        emTF.setText("/");
        emTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                fieldFocusLost(evt);
            }
        });
        emTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        emTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.04;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(emTF, gridBagConstraints);

        cenaDLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_CENAD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaDLabel, gridBagConstraints);

        cenaMLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_CENAM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaMLabel, gridBagConstraints);

        cenaSLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_SKUPAJ"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaSLabel, gridBagConstraints);

        cenaDTF.setText("/");
        cenaDTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        cenaDTF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cenaDTFActionPerformed(evt);
            }
        });
        // D and M report focus gain but not focus loss, unlike the description, unit and variant
        // fields.
        cenaDTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
        });
        cenaDTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaDTF, gridBagConstraints);

        cenaMTF.setText("/");
        cenaMTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        cenaMTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
        });
        cenaMTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaMTF, gridBagConstraints);

        cenaSTF.setEditable(false);
        cenaSTF.setText("/");
        cenaSTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.14;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaSTF, gridBagConstraints);

        jLabel1.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_KOLICINA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(jLabel1, gridBagConstraints);

        jLabel3.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_POPUST"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(jLabel3, gridBagConstraints);

        ureTF.setText("/");
        ureTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        // Hours, quantity, floor, stage and both EM fields have their own handler methods, and
        // those forward to the shared ones.
        ureTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ureTFFocusGained(evt);
            }
        });
        ureTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                ureTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                ureTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.06;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(ureTF, gridBagConstraints);

        ureLabel.setText(si.norvarex.tools.JBundle.getBMsg("LABEL_ELEMENTVIEW_URE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(ureLabel, gridBagConstraints);

        kolicinaTF.setText("/");
        kolicinaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        kolicinaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                // The quantity's focus handler also decides whether the field can be typed into.
                kolicinaTFFocusGained(evt);
            }
        });
        kolicinaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                kolicinaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(kolicinaTF, gridBagConstraints);

        popustTF.setText("/");
        popustTF.setNextFocusableComponent(etazaTF);
        popustTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        popustTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
        });
        popustTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.04;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(popustTF, gridBagConstraints);

        kalkulatorButton1.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        podrobnostiPanel.add(kalkulatorButton1, gridBagConstraints);

        etazaL.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_ETAZA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 19;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(etazaL, gridBagConstraints);

        etazaTF.setText("/");
        etazaTF.setNextFocusableComponent(etapaTF);
        etazaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        etazaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                etazaTFFocusGained(evt);
            }
        });
        etazaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                etazaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                etazaTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 20;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.04;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(etazaTF, gridBagConstraints);

        etapaL.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_ETAPA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 21;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(etapaL, gridBagConstraints);

        etapaTF.setText("/");
        etapaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                etapaTFbazaTFMouseClicked(evt);
            }
        });
        etapaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                etapaTFFocusGained(evt);
            }
        });
        etapaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                etapaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                etapaTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 22;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.14;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(etapaTF, gridBagConstraints);

        // The EM label is italic (style 2) and the selling label bold (style 1), both at 11 pt.
        cenaEMLabel.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        cenaEMLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_CENAEM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMLabel, gridBagConstraints);

        cenaEMTF.setText("/");
        cenaEMTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cenaEMTFFocusGained(evt);
            }
        });
        cenaEMTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cenaEMTFMouseClicked(evt);
            }
        });
        cenaEMTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cenaEMTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                cenaEMTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMTF, gridBagConstraints);

        emLabel.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_VIEW_EM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        podrobnostiPanel.add(emLabel, gridBagConstraints);

        cenaEMProdajnaL.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        cenaEMProdajnaL.setText(si.norvarex.tools.JBundle.getBMsg("ELEMENT_CENAEM_PRODAJNA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMProdajnaL, gridBagConstraints);

        cenaEMProdajnaTF.setText("/");
        cenaEMProdajnaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cenaEMProdajnaTFFocusGained(evt);
            }
        });
        cenaEMProdajnaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cenaEMProdajnaTFMouseClicked(evt);
            }
        });
        cenaEMProdajnaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cenaEMProdajnaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                cenaEMProdajnaTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMProdajnaTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 3);
        elementPanel.add(podrobnostiPanel, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(108, 46));

        variantaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bazaTFMouseClicked(evt);
            }
        });
        variantaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                fieldFocusLost(evt);
            }
        });
        variantaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        jScrollPane2.setViewportView(variantaTF);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // The variant spans columns 1-5, so sestavPanel fits into column 6 of the same row.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        elementPanel.add(jScrollPane2, gridBagConstraints);

        delezPanel.setLayout(new java.awt.BorderLayout());

        postavkaProcentNastavitvePanel1.setMinimumSize(new java.awt.Dimension(830, 25));
        postavkaProcentNastavitvePanel1.setPreferredSize(new java.awt.Dimension(817, 25));
        delezPanel.add(postavkaProcentNastavitvePanel1, java.awt.BorderLayout.CENTER);
        postavkaProcentNastavitvePanel1.setPopustVisible(true);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        elementPanel.add(delezPanel, gridBagConstraints);

        raztegElementPanel.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        elementPanel.add(raztegElementPanel, gridBagConstraints);

        sestavPanel.setBackground(new java.awt.Color(255, 0, 51));
        sestavPanel.setLayout(new java.awt.BorderLayout());
        sestavPanel.add(elementiSestavaPanel, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        elementPanel.add(sestavPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(elementPanel, gridBagConstraints);

        // Hidden fields start with fixed text until setLabels writes them; a non-empty calculation
        // text makes the quantity read-only on focus.
        izracunKolicineTF.setText("izracun");
        skritiPanel.add(izracunKolicineTF);

        oceIdTF.setText("oceID");
        skritiPanel.add(oceIdTF);

        oznakeTF.setText("jTextField1");
        skritiPanel.add(oznakeTF);

        sifraTF.setText("jTextField1");
        skritiPanel.add(sifraTF);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(skritiPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void fieldDobilFokus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_fieldDobilFokus
        // Focus gains of every field go through fokusOn.
        fokusOn(evt);
    }//GEN-LAST:event_fieldDobilFokus


    @Override
    public void bilSemMisnjen(java.awt.AWTEvent evt) {
        // A click on any field outside edit mode starts editing and then gives the focus back to
        // the clicked component, because setMode(2) moves it to the quantity or variant field.
        // Clicks while already editing do nothing here.
        boolean gibam = currentEditMode != 2;
        if (gibam) {
            setMode(2);
            try {
                if (evt.getSource() instanceof JComponent) {
                    JComponent c = (JComponent) evt.getSource();
                    c.requestFocus();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void fokusOff() {
        // Tells mainApp that the panel lost focus; only the description, unit and variant fields
        // report focus loss.
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
            si.norvarex.appMain.NorvarexGlobal.mainApp.izgubilSemFokus();
        }
    }

    @Override
    public void fokusOn(java.awt.event.FocusEvent evt) {
        //reportaj roditelju
        if (si.norvarex.appMain.NorvarexGlobal.mainApp != null) {
            // Code 7 identifies this panel to mainApp, and focusAct shows the element fields for
            // it.
            si.norvarex.appMain.NorvarexGlobal.mainApp.dobilSemFokus(7);
        }
        //Setiraj Selection        
        if (evt.getSource() instanceof JTextField || evt.getSource() instanceof JEditorPane) {
            // Both checked types are JTextComponents, so the cast holds; the whole text is
            // selected so that typing replaces it.
            JTextComponent field = (JTextComponent) evt.getSource();
            field.requestFocus();
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
        }
    }

    private void fieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_fieldFocusLost
        fokusOff();
    }//GEN-LAST:event_fieldFocusLost

    private void spremembaVFieldu(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_spremembaVFieldu
        tipkaTipnena();
    }//GEN-LAST:event_spremembaVFieldu

    private void variantaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_variantaTFKeyPressed
        tipkaPritisnjena(evt);
    }//GEN-LAST:event_variantaTFKeyPressed

    private void ureTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ureTFFocusGained
        fieldDobilFokus(evt);
    }//GEN-LAST:event_ureTFFocusGained

    private void ureTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ureTFKeyPressed
        variantaTFKeyPressed(evt);
    }//GEN-LAST:event_ureTFKeyPressed

    private void ureTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ureTFKeyTyped
        spremembaVFieldu(evt);
    }//GEN-LAST:event_ureTFKeyTyped

    private void kolicinaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_kolicinaTFKeyPressed
        // Codes up to 40 include Enter, Escape and the arrow keys and go to the shared handler.
        // Another key opens the calculator when the quantity field is read-only and not empty.
        if (evt.getKeyCode() <= 40) {
            variantaTFKeyPressed(evt);
        } else if (!kolicinaTF.isEditable() && !(kolicinaTF.getText().equals("")) && !(kolicinaTF.getText().equals(null))) {
            kalkulatorButton1.doGumbekPritisnjen();
        }
    }//GEN-LAST:event_kolicinaTFKeyPressed

    private void kolicinaTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_kolicinaTFFocusGained
        fieldDobilFokus(evt);
        // The quantity can be typed only when the calculation text is empty, so a stored
        // calculation makes it read-only; this overrides what setMode set.
        kolicinaTF.setEditable(izracunKolicineTF.getText().equals("") || izracunKolicineTF.getText().equals(null));
    }//GEN-LAST:event_kolicinaTFFocusGained

    private void etazaTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_etazaTFFocusGained
        fieldDobilFokus(evt);
    }//GEN-LAST:event_etazaTFFocusGained

    private void etazaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_etazaTFKeyPressed
        variantaTFKeyPressed(evt);
    }//GEN-LAST:event_etazaTFKeyPressed

    private void etazaTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_etazaTFKeyTyped
        spremembaVFieldu(evt);
    }//GEN-LAST:event_etazaTFKeyTyped

    private void bazaTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bazaTFMouseClicked
        bilSemMisnjen(evt);
    }//GEN-LAST:event_bazaTFMouseClicked

    private void etapaTFbazaTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_etapaTFbazaTFMouseClicked
        bilSemMisnjen(evt);
    }//GEN-LAST:event_etapaTFbazaTFMouseClicked

    private void etapaTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_etapaTFFocusGained
        fieldDobilFokus(evt);
    }//GEN-LAST:event_etapaTFFocusGained

    private void etapaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_etapaTFKeyPressed
        variantaTFKeyPressed(evt);
    }//GEN-LAST:event_etapaTFKeyPressed

    private void etapaTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_etapaTFKeyTyped
        spremembaVFieldu(evt);
    }//GEN-LAST:event_etapaTFKeyTyped

    private void cenaEMTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cenaEMTFKeyPressed
        variantaTFKeyPressed(evt);
    }//GEN-LAST:event_cenaEMTFKeyPressed

    private void cenaDTFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cenaDTFActionPerformed
    }//GEN-LAST:event_cenaDTFActionPerformed

    private void cenaEMTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cenaEMTFKeyTyped
        spremembaVFieldu(evt);
    }//GEN-LAST:event_cenaEMTFKeyTyped

    private void cenaEMTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cenaEMTFMouseClicked
        bilSemMisnjen(evt);
    }//GEN-LAST:event_cenaEMTFMouseClicked

    private void cenaEMTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cenaEMTFFocusGained
        fieldDobilFokus(evt);
    }//GEN-LAST:event_cenaEMTFFocusGained

    private void cenaEMProdajnaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cenaEMProdajnaTFKeyPressed
        variantaTFKeyPressed(evt);
    }//GEN-LAST:event_cenaEMProdajnaTFKeyPressed

    private void cenaEMProdajnaTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cenaEMProdajnaTFKeyTyped
        spremembaVFieldu(evt);
    }//GEN-LAST:event_cenaEMProdajnaTFKeyTyped

    private void cenaEMProdajnaTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cenaEMProdajnaTFMouseClicked
        bilSemMisnjen(evt);
    }//GEN-LAST:event_cenaEMProdajnaTFMouseClicked

    private void cenaEMProdajnaTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cenaEMProdajnaTFFocusGained
        fieldDobilFokus(evt);
    }//GEN-LAST:event_cenaEMProdajnaTFFocusGained

    private void skupinaMCBMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_skupinaMCBMouseClicked
        bilSemMisnjen(evt);
    }//GEN-LAST:event_skupinaMCBMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel bazaLabel;
    private javax.swing.JLabel cenaDLabel;
    private javax.swing.JTextField cenaDTF;
    private javax.swing.JLabel cenaEMLabel;
    private javax.swing.JLabel cenaEMProdajnaL;
    private javax.swing.JTextField cenaEMProdajnaTF;
    private javax.swing.JTextField cenaEMTF;
    private javax.swing.JLabel cenaMLabel;
    private javax.swing.JTextField cenaMTF;
    private javax.swing.JLabel cenaSLabel;
    /**
     * Total price, written only by code.
     */
    private javax.swing.JTextField cenaSTF;
    private javax.swing.JPanel delezPanel;
    private javax.swing.JPanel desniPanel;
    public javax.swing.JPanel elementPanel;
    private si.norvarex.view.ElementiSestavaPanel elementiSestavaPanel;
    private javax.swing.JLabel emLabel;
    /**
     * Besides the unit, this field carries the Opomba and Delež indicators that decide the element
     * kind.
     */
    public javax.swing.JTextField emTF;
    private javax.swing.JLabel etapaL;
    private javax.swing.JTextField etapaTF;
    private javax.swing.JLabel etazaL;
    private javax.swing.JTextField etazaTF;
    /**
     * Calculation text or Delež description. The calculator button and the share panel are linked
     * to it, and whether it is empty decides if the quantity can be typed.
     */
    private javax.swing.JTextField izracunKolicineTF;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private si.norvarex.view.KalkulatorButton kalkulatorButton1;
    public javax.swing.JTextField kolicinaTF;
    /**
     * Layout code read by prilagodiPrikazGledeNaTipElementa: '0', '-1' or any other value.
     */
    private javax.swing.JTextField oceIdTF;
    private javax.swing.JLabel opisLabel;
    public javax.swing.JTextField opisTF;
    private javax.swing.JTextField oznakeTF;
    private javax.swing.JPanel podrobnostiPanel;
    private javax.swing.JTextField popustTF;
    private si.norvarex.view.PostavkaProcentNastavitvePanel postavkaProcentNastavitvePanel1;
    private javax.swing.JPanel raztegElementPanel;
    private javax.swing.JPanel raztegPanel;
    private javax.swing.JPanel sestavPanel;
    private javax.swing.JTextField sifraTF;
    private javax.swing.JPanel skritiPanel;
    private si.norvarex.view.MultiLevelCombo skupinaMCB;
    private javax.swing.JPanel skupinaPanel;
    private javax.swing.JPanel splosniPanel;
    private si.norvarex.view.StandardToolBar standardToolBar1;
    private javax.swing.JLabel testLabel;
    public javax.swing.JLabel ureLabel;
    public javax.swing.JTextField ureTF;
    private javax.swing.JLabel variantaLabel;
    /**
     * Multi-line editor for the variant text, which also holds the Sestav text of a Sestav
     * element.
     */
    private javax.swing.JEditorPane variantaTF;
    // End of variables declaration//GEN-END:variables
}
