/*
 * Shows one database entry at one of four levels (category, subcategory, description, element)
 * together with its prices, lets the user edit and save it through NorvarexGlobal.mainApp, and
 * adds it to the estimate (predračun). setLabels fills the fields, focusAct picks which level
 * panel is visible and sets viewMode, and setMode switches between read-only mode 3 and edit mode
 * 2, locking the other panels while editing. Document listeners on the price, quantity, discount
 * and hours fields call fieldValueChanged on every change, so the totals follow the typed values.
 * The toolbar and key handlers route to shraniPritisnjen, prekliciPritisnjen and
 * vPredracunPritisnjen, which return or do nothing when mainApp is null.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.entity.Popust;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.StandardTBUser;

/**
 * Okno v katerem se prikaže element.
 *
 */
public class IzbraniElement extends JPanel implements StandardTBUser {

    /**
     * Mode last passed to setMode: 2 makes the main fields editable and locks the other panels, 3
     * gives read-only colours. The code in this class compares it only against 2 and 3.
     */
    private int currentEditMode;
    /**
     * Kept in step with fokusIma by focusAct. It decides which field setMode focuses on entering
     * edit mode, and it is passed as the level to the save and cancel calls on mainApp.
     */
    private int viewMode = 1; // 1 in 8 je kategorija in podkategorija, 2 je opis, 3 pa je element
    /**
     * Set true by keyTyped on any field and reset to false each time setMode enters mode 2.
     */
    private boolean podatkiSpremenjeni;
    /**
     * The values handled here are 1, 8, 2 and 3 for the four level panels, plus 6, which setMode
     * checks together with 3. focusAct ignores a repeat of the current value, and
     * osveziObracunskaPravilaDialog does nothing unless it is 1, 8, 2 or 3.
     */
    public int fokusIma = 0; // tu shranim, kdo ima fokus. to mi vpliva na statusno vrstico

    /**
     * True only while the constructor runs, so that its setMode(3) call does not ask mainApp to
     * unlock containers before the panel exists.
     */
    boolean inicializacijaPoteka = true;
    /**
     * Created in the constructor after the first setMode call, which is why setMode tests it for
     * null.
     */
    ElementiSestavaPanel elementiSestavaPanel;
    /**
     * Static and public, so the code that fills the shared type combo can set it to true around a
     * programmatic change. While it is set, the item listener registered in the constructor
     * returns at once.
     */
    public static boolean comboChangedIzPrograma = false; // da lahko programsko spreminjam, zato se ne poklice itemStateChaged spodaj...

    int curMode = 0;

    /**
     * Icon passed with the permanent status text. The constructor sets it to null, so
     * prikaziStatus sends a null icon.
     */
    Icon malaIkona;

    /**
     * Creates new form IzbraniElement
     */
    public IzbraniElement() {
        // The order matters: components must exist before listeners are attached, and setMode must
        // run before the toolbar states below, which replace the states setMode just set.
        initComponents();
        // This hidden panel holds bNum, n1, n11, n2, n3 and the lastna fields.
        // osveziObracunskaPravilaDialog, vPredracunPritisnjen and switchToPostavkaOpombaSestav
        // read these database keys, but the user never sees them.
        panelZaSkriteKontrole.setVisible(false);
        // nastavim poslusalce...
        setFieldListeners();

        // Starts read-only. At this point elementiSestavaPanel is still null and
        // inicializacijaPoteka is true, so setMode skips the sestav panel and the unlock call.
        setMode(3);
        standardToolBar1.setParent(this);

        // in poskrbim, da so pri toolbaru potrebne stvari vidne...
        standardToolBar1.skrijNapise();
        // These states replace the ones setMode(3) just set. The next setMode or
        // predracunChangedMode call replaces them again.
        standardToolBar1.setButtonStates(1, 1, 7, 7, 1, 1, 7);
        standardToolBar1.setSmall();
        standardToolBar1.swapButtonsSaveCancel();

        // All four level panels start hidden. focusAct shows exactly one of them once focus
        // arrives at level 1, 8, 2 or 3.
        kategorijaPanel.setVisible(false);
        podkategorijaPanel.setVisible(false);
        opisPanel.setVisible(false);
        elementPanel.setVisible(false);

        // Only insertions into the EM text re-check the share/note indicator. Removals and
        // attribute changes leave the details panel as it is until the next insert or setLabels
        // call.
        emTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // This runs inside emTF's own document notification, which is why
                // skrijPrikaziPodrobnostiZaOpomboInDelez defers its emTF change with invokeLater.
                skrijPrikaziPodrobnostiZaOpomboInDelez(true);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {

            }

            @Override
            public void changedUpdate(DocumentEvent e) {

            }
        });

        // The save, cancel and add-to-estimate buttons get classpath icons and white backgrounds,
        // and the toolbar is turned vertical to fit the narrow right-hand column built in
        // initComponents.
        standardToolBar1.prekliciButton.setIcon(new ImageIcon(getClass().getResource("/slike/preklici_24.png")));
        standardToolBar1.shraniButton.setIcon(new ImageIcon(getClass().getResource("/slike/shrani_24.png")));
        standardToolBar1.vpredracunButton.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward24.gif")));
        standardToolBar1.setOrientation(SwingConstants.VERTICAL);
        standardToolBar1.prekliciButton.setBackground(Color.white);
        standardToolBar1.shraniButton.setBackground(Color.white);
        standardToolBar1.vpredracunButton.setBackground(Color.white);
        malaIkona = null;
        standardToolBar1.jToolBar1.setBackground(Color.white);

        // sestavPanel uses a BorderLayout, so the single sestav panel added here fills it.
        elementiSestavaPanel = new ElementiSestavaPanel();
        sestavPanel.add(elementiSestavaPanel);
        // pa še poslušalce
        elementiSestavaPanel.setListeners(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bilSemMisnjen(null);
            }
        }, new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
        });
        // Hands the variant, labour, material and hours fields to the sestav panel so it can work
        // on the same components this panel shows.
        elementiSestavaPanel.setComponents(variantaTF, cenaDTF, cenaMTF, ureTF);
        // no, na začetek sephiram nastavitve...
        switchPostavkaSestavView(0);

        // Listener for the item type combo owned by glavniProgram. Combo index 0, 1 or 2 is passed
        // straight through as the mode of switchToPostavkaOpombaSestav.
        ItemListener itemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (IzbraniElement.comboChangedIzPrograma) {
                    return;
                }
                // A selection change fires a DESELECTED event for the old item and a SELECTED
                // event for the new one. Ignoring the first keeps the switch from running twice
                // per change.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }
                JComboBox cb = (JComboBox) e.getSource();
                // Index -1 means nothing is selected, so there is no mode to switch to.
                if (cb.getSelectedIndex() != -1) {
                    switchToPostavkaOpombaSestav(cb.getSelectedIndex());
                }
            }
        };

        // Registered with the main program, because the combo does not belong to this panel.
        NorvarexGlobal.glavniProgram.tipElementaVBaziAddSpremembaPoslusalec(itemListener);

        // This field stays read-only in every mode, since setMode never touches it.
        opisSpodajTF.setEditable(false);

        // From here on, leaving edit mode through setMode unlocks the other containers.
        inicializacijaPoteka = false;
    }

    public void adoptToFontSize() {
        // Only the group combo follows the font size. The other fields keep their sizes.
        skupinaSpodajMC.adoptToFontSize();
    }

    /**
     * Nastavi vse nalepke (skupinske oznake) na želene vrednosti
     */
    public void setLabels(String kategorija, String podkategorija, String opis, String varianta, String em, String cenaD, String cenaM, String cenaS, String bNum, String n1, String n11, String n2, String n3, String ure, String lastna1, String lastna2, String lastna3, ArrayListPlus skupina, String opisSpodaj) {
        // Every field is filled from the arguments. Each setText on a price, quantity, discount or
        // hours field also fires fieldValueChanged through the document listeners, so the
        // intermediate totals use whatever the other fields still hold until the final recompute
        // at the end of this method.
        kategorijaTF.setText(kategorija);
        podkategorijaTF.setText(podkategorija);
        opisTF.setText(opis);
        variantaTF.setText(varianta);
        // The sestav panel is refilled from the same varianta text, as parsed by Sestav.
        elementiSestavaPanel.setVsebina(new Sestav(varianta));
        emTF.setText(em);
        // Prices and hours go through CDouble.formatDouble. Quantity is reset to 1 and discount to
        // 0 for every entry, so values typed for the previous entry are not carried over.
        cenaDTF.setText(CDouble.formatDouble(cenaD));
        cenaMTF.setText(CDouble.formatDouble(cenaM));
        cenaSTF.setText(CDouble.formatDouble(cenaS));
        kolicinaTF.setText(CDouble.formatDouble("1"));
        popustTF.setText(CDouble.formatDouble("0"));
        // The database keys go into the hidden fields, where the lookups and the add-to-estimate
        // code read them.
        bNumTF.setText(bNum);
        n1TF.setText(n1);
        n11TF.setText(n11);
        n2TF.setText(n2);
        n3TF.setText(n3);
        lastna1TF.setText(lastna1);
        lastna2TF.setText(lastna2);
        lastna3TF.setText(lastna3);
        ureTF.setText(CDouble.formatDouble(ure));
        opisSpodajTF.setText(opisSpodaj);
        // The group path goes into the multilevel combo, which is then locked against editing.
        skupinaSpodajMC.setOpisi(skupina);
        skupinaSpodajMC.setNoneditable();

        // Passes true, so in edit mode a share or note EM with non-zero prices makes the method
        // ask the user.
        skrijPrikaziPodrobnostiZaOpomboInDelez(true);
        // Chooses the sestav view when Sestav.opisJeSestav says the varianta text is a sestav, and
        // the plain variant view otherwise.
        switchPostavkaSestavView(Sestav.opisJeSestav(varianta) ? 1 : 0);
        // Refreshes the rules dialog for the new keys. This takes effect only while fokusIma is
        // one of the four level codes.
        osveziObracunskaPravilaDialog();
        // Final recompute, once all the inputs are in place.
        fieldValueChanged();
    }

    private void osveziObracunskaPravilaDialog() {
        // Only the four level focus codes have a dialog mapping. Any other focus code, such as 6
        // from a field gaining focus, leaves the dialog unchanged.
        if (fokusIma != 1
                && fokusIma != 8
                && fokusIma != 2
                && fokusIma != 3) {
            return;
        }
        try {
            // Empty key parts become "0", so the lookup keys and the fallback strings always have
            // every part filled.
            String n1 = n1TF.getText();
            if (n1.isEmpty()) {
                n1 = "0";
            }
            String n11 = n11TF.getText();
            if (n11.isEmpty()) {
                n11 = "0";
            }
            String n2 = n2TF.getText();
            if (n2.isEmpty()) {
                n2 = "0";
            }
            String n3 = n3TF.getText();
            if (n3.isEmpty()) {
                n3 = "0";
            }
            String elinkN3 = (String) DBOrodja.getVrednostIzTabeleN3(bNumTF.getText(), n1 + '.' + n11, n2, n3, "ELink");
            if (elinkN3 == null || elinkN3.isEmpty()) {
                elinkN3 = String.format("%s.%s.%s.%s", n1, n11, n2, n3);
            }
            // Because n1 is a String, n1 + '.' concatenates the character, so this key and the one
            // built with "." above are both "4.0" for n1 4 and n11 0.
            String elinkN2 = (String) DBOrodja.getVrednostIzTabeleN2(bNumTF.getText(), n1 + "." + n11, n2, "ELink");
            if (elinkN2 == null || elinkN2.isEmpty()) {
                elinkN2 = String.format("%s.%s.%s.%s", n1, n11, n2, "0");
            }
            // The N11 link is read through the N1 lookup, using the combined "n1.n11" key, while
            // the N1 link below uses n1 alone.
            String elinkN11 = (String) DBOrodja.getVrednostIzTabeleN1(bNumTF.getText(), n1 + "." + n11, "ELink");
            if (elinkN11 == null || elinkN11.isEmpty()) {
                elinkN11 = String.format("%s.%s.%s.%s", n1, n11, "0", "0");
            }
            String elinkN1 = (String) DBOrodja.getVrednostIzTabeleN1(bNumTF.getText(), n1, "ELink");
            if (elinkN1 == null || elinkN1.isEmpty()) {
                elinkN1 = String.format("%s.%s.%s.%s", n1, "0", "0", "0");
            }

            // The dialog gets the parent level's link and then the focused level's link. Level 1
            // has no parent, so it gets the fixed placeholder text first.
            switch (fokusIma) {
                case 1:
                    ObracunskaPravilaDialog.setValue("/not relevant/", elinkN1);
                    break;
                case 8:
                    ObracunskaPravilaDialog.setValue(elinkN1, elinkN11);
                    break;
                case 2:
                    ObracunskaPravilaDialog.setValue(elinkN11, elinkN2);
                    break;
                case 3:
                    ObracunskaPravilaDialog.setValue(elinkN2, elinkN3);
                    break;
                default:
            }
        } catch (Exception e) {
            // A failure in any lookup or in the dialog update is only logged with the "ObrPr:"
            // prefix. The dialog then keeps whatever it last received.
            JenLog.logErr("ObrPr: " + e.toString());
        }
    }

    void skrijPrikaziPodrobnostiZaOpomboInDelez(boolean tryPreklop) {
        // The kind is decided by exact text equality: EM equal to Element.Delez_Indikator marks a
        // share, EM equal to Element.Opomba_Indikator marks a note, and anything else is a normal
        // item.
        boolean toJeDelez = emTF.getText().equals(Element.Delez_Indikator);
        boolean toJeOpomba = emTF.getText().equals(Element.Opomba_Indikator);
        // The question is asked only in edit mode and only when the caller allows it.
        // switchToPostavkaOpombaSestav passes false, while setLabels and the EM insert listener
        // pass true.
        if (currentEditMode == 2 && tryPreklop) {
            double cenaD = CDouble.parseDouble(cenaDTF.getText());
            double cenaM = CDouble.parseDouble(cenaMTF.getText());
            // The user is asked only when a price is non-zero. With both prices at 0, the change
            // of kind goes through silently.
            if ((toJeDelez || toJeOpomba) && (cenaD != 0 || cenaM != 0)) {
                // skrijem ceno in količino...
                String vprasanje = toJeDelez ? JBundle.getBMsg("MSGVDELEZ_DANE") : JBundle.getBMsg("MSGVOPOMBO_DANE");
                int odg = JenDlg.VprDaNe(vprasanje);
                // Answer 1 keeps the prices and undoes the kind by clearing EM. The flags are
                // cleared at once so the details panel stays visible. The clear is deferred
                // because this method can run inside emTF's own document notification, and Swing
                // does not allow a document to be changed while it notifies its listeners.
                if (odg == 1) {
                    // potem briši EM...
                    toJeOpomba = false;
                    toJeDelez = false;
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            emTF.setText("");
                        }
                    });
                } else {
                    // ceno, količino, popust in ure postavim na nič...
                    cenaDTF.setText("0");
                    cenaMTF.setText("0");
                    kolicinaTF.setText("0");
                    popustTF.setText("0");
                    ureTF.setText("0");
                    variantaTF.requestFocus();
                }
            }
        }
        // Share and note entries hide the price and quantity details. All other entries show them.
        podrobnostiPanel.setVisible(!toJeDelez && !toJeOpomba);
        // The variant label switches to the note wording only for a note and returns to the normal
        // wording otherwise.
        if (toJeOpomba) {
            variantaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_VARIANTA_OPOMBA"));
        } else {
            variantaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_VARIANTA"));
        }
    }

    /**
     * Nastavi stanje okna, ko gre/pride v določen način. Pri tem nastavi statuse toolbara
     */
    public void setMode(int mode) {
        // Mode 3 gives the read-only background. Any other mode uses the read-write colours, but
        // only mode 2 makes the fields editable.
        currentEditMode = mode;
        Color bgColor = currentEditMode == 3 ? JenConst.EDITFIELD_READONLY : JenConst.EDITFIELD_READWRITE;
        Color notBgColor = currentEditMode == 3 ? JenConst.EDITFIELD_READWRITE : JenConst.EDITFIELD_READONLY;
        boolean editable = currentEditMode == 2;

        // The third and fourth button states are 15 in edit mode and 7 otherwise. StandardToolBar
        // interprets the numbers.
        int gMode = editable ? 15 : 7;
        // The last state is 15 only when focus is on the element level (3) or on a field (6),
        // mainApp exists and its estimate reports mode 2. Otherwise it is 7.
        int vMode = (fokusIma == 3 || fokusIma == 6)  // pri elementih
                && NorvarexGlobal.mainApp != null
                && NorvarexGlobal.mainApp.getPredracunCurrentMode() == 2
                ? 15 : 7;
        standardToolBar1.setButtonStates(0, 0, gMode, gMode, 0, 0, vMode);

        kategorijaTF.setBackground(bgColor);
        kategorijaTF.setEditable(editable);
        podkategorijaTF.setBackground(bgColor);
        podkategorijaTF.setEditable(editable);
        opisTF.setBackground(bgColor);
        opisTF.setEditable(editable);
        variantaTF.setBackground(bgColor);
        variantaTF.setEditable(editable);
        cenaMTF.setBackground(bgColor);
        cenaMTF.setEditable(editable);
        cenaDTF.setBackground(bgColor);
        cenaDTF.setEditable(editable);
        emTF.setBackground(bgColor);
        emTF.setEditable(editable);
        ureTF.setBackground(bgColor);
        ureTF.setEditable(editable);

        // The computed fields get the read-only colour in every mode. This is also where cenaSTF's
        // background is set back after fieldValueChanged has marked an error.
        cenaEMTF.setBackground(JenConst.EDITFIELD_READONLY);
        cenaEMProdajnaTF.setBackground(JenConst.EDITFIELD_READONLY);
        cenaSTF.setBackground(JenConst.EDITFIELD_READONLY);
        cenaSTF.setEditable(false);
        cenaSTF.setFocusable(false);
        // This is null during the constructor's first setMode call.
        if (elementiSestavaPanel != null) {
            elementiSestavaPanel.setEditable(editable, bgColor);
        }
        // Quantity and discount get the opposite colours and editability: they are open while
        // viewing and locked while the record is edited. They feed vPredracunPritisnjen, and the
        // save ignores them.
        kolicinaTF.setBackground(notBgColor);
        kolicinaTF.setEditable(!editable);
        kolicinaTF.setFocusable(!editable);
        popustTF.setBackground(notBgColor);
        popustTF.setEditable(!editable);
        popustTF.setFocusable(!editable);

        // Entering edit mode moves focus to the first field of the current level, clears the
        // changed flag and asks mainApp to lock every other panel.
        if (currentEditMode == 2) {
            switch (viewMode) {
                case 1:
                    // spet grem na začetek
                    kategorijaTF.requestFocus();
                    break;
                case 2:
                    opisTF.requestFocus(); // v opis!
                    break;
                case 3:
                    variantaTF.requestFocus(); // v varianto...
                    break;
                case 8:
                    podkategorijaTF.requestFocus(); // v podkategorijo...
                    break;
                default:
            }
            podatkiSpremenjeni = false;
            if (NorvarexGlobal.mainApp != null) {
                NorvarexGlobal.mainApp.lockAllPanelsExcept(this);
            }
        } else if (!inicializacijaPoteka && NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.unlockAllContainers();
        }
    }

    void fieldValueChanged() {
        // polje names the field being parsed, so the error message names the first field that
        // fails. A discount that Popust cannot read reports "popust".
        String polje = "";
        try {
            polje = "delo";
            double cenaD = CDouble.parseDouble(cenaDTF.getText());
            polje = "material";
            double cenaM = CDouble.parseDouble(cenaMTF.getText());
            polje = "kolicina";
            double kolicina = CDouble.parseDouble(kolicinaTF.getText());
            polje = "popust";
            Popust popust = new Popust(popustTF.getText());
            // The material and labour discounts are separate percentages taken from Popust.
            // Example: material 10, labour 20, quantity 2, material discount 10 and labour
            // discount 0 give a total of 10·2·90/100 + 20·2·100/100 = 18 + 40 = 58, a unit price
            // of 30 and a discounted unit price of 9 + 20 = 29.
            double cena = cenaM * kolicina * (100 - popust.getPopustM()) / 100 + cenaD * kolicina * (100 - popust.getPopustD()) / 100;
            double cenaEM = cenaD + cenaM;
            double cenaEMpop = cenaM * (100 - popust.getPopustM()) / 100 + cenaD * (100 - popust.getPopustD()) / 100;
            cenaSTF.setText(CDouble.toString(cena));
            cenaEMTF.setText(CDouble.toString(cenaEM));
            cenaEMProdajnaTF.setText(CDouble.toString(cenaEMpop));
        } catch (Exception e) {
            cenaSTF.setBackground(JenConst.EDITFIELD_READONLY_ERROR);
            cenaSTF.setText(JBundle.getBMsg("MSG_NAPAKA_V_IZRACUNU_POLJA", polje));
        }
    }

    /**
     * Metoda, ki ustvari poslušalce spremembe vsebine polj in ob spremembi preračuna cene
     */
    void setFieldListeners() {
        // preverjam 5 polj... 
        DocumentListener docListn = new DocumentListener() {

            // One listener instance serves all five fields. Any insert, removal or attribute
            // change recomputes the totals, and a setText that replaces existing text can fire
            // both a removal and an insert, so it recomputes twice.
            @Override
            public void insertUpdate(DocumentEvent e) {
                fieldValueChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fieldValueChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                fieldValueChanged();
            }
        };
        // končno ga dam v... 
        cenaDTF.getDocument().addDocumentListener(docListn);
        cenaMTF.getDocument().addDocumentListener(docListn);
        kolicinaTF.getDocument().addDocumentListener(docListn);
        popustTF.getDocument().addDocumentListener(docListn);
        ureTF.getDocument().addDocumentListener(docListn);
    }

    /**
     * Ko v predračunu spremenim način, potem kontrole omogočim ali pač ne...
     */
    public void predracunChangedMode(int mode) {
        // Only the last button follows the estimate's mode: 15 when the mode is 2 and 7 otherwise.
        // The other positions are passed as 0.
        standardToolBar1.setButtonStates(0, 0,
                0, 0, 0,
                0, mode == 2 ? 15 : 7);
    }

    public void focusAct(int kdoImaFocus) {
        // A repeated focus code returns immediately, so the status bar and the dialog are not
        // refreshed again.
        if (fokusIma == kdoImaFocus) {
            return;
        }
        fokusIma = kdoImaFocus; // od zdaj naprej bo tako...
        // sredinski tekst... 
        String baza = null;
        // baza stays null when there is no mainApp, and the messages then get null as their
        // argument.
        if (NorvarexGlobal.mainApp != null) {
            baza = NorvarexGlobal.mainApp.getImeIzbraneBaze();
        }
        // Codes 1, 8, 2 and 3 set both the status text and viewMode. Other codes, such as 6, leave
        // both as they were, though fokusIma still takes the new value.
        switch (kdoImaFocus) {
            case 1:
                testLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_N1", baza));
                viewMode = 1;
                break;
            case 8:
                testLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_N11", baza));
                viewMode = 8;
                break;
            case 2:
                testLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_N2", baza));
                viewMode = 2;
                break;
            case 3:
                testLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_N3", baza));
                viewMode = 3;
                break;
            default:
        }
        // raztezni panel je viden le, ko fokusa nima nihče
        raztegPanel.setVisible(testLabel.getText().equals(JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE")));

        // skrij nerelevantne in prikaži pomembnega...
        if (kdoImaFocus == 1
                || kdoImaFocus == 8
                || kdoImaFocus == 2
                || kdoImaFocus == 3) {

            // For the four level codes exactly one level panel stays visible. The spacer check
            // above compares the label with its initial "nobody" text, which it keeps until a
            // level code first arrives.
            kategorijaPanel.setVisible(kdoImaFocus == 1);
            podkategorijaPanel.setVisible(kdoImaFocus == 8);
            opisPanel.setVisible(kdoImaFocus == 2);
            elementPanel.setVisible(kdoImaFocus == 3);

        }
        // The status bar gets the new text before the rules dialog is refreshed for the new level.
        prikaziStatus();
        osveziObracunskaPravilaDialog();
    }

    /**
     * V statusni vrstici, če le da, prikažem status op modulu...
     */
    public void prikaziStatus() {
        if (NorvarexGlobal.glavniProgram != null) {
            // Nothing is shown when glavniProgram is null.
            NorvarexGlobal.glavniProgram.statusPrikazovalnik.setPermanentStatus(malaIkona, testLabel.getText());
        }
    }

    /**
     * Tu se ne zgodi nič.
     */
    @Override
    public void novPritisnjen(ActionEvent evt) {
    }

    /**
     * Tu se ne zgodi nič.
     */
    @Override
    public void urediPritisnjen(ActionEvent evt) {
    }

    /**
     * Tu se ne zgodi nič.
     */
    @Override
    public void pobrisiPritisnjen(ActionEvent evt) {
    }

    /**
     * Tu se ne zgodi nič.
     */
    @Override
    public void predogledPritisnjen(ActionEvent evt) {
    }

    /**
     * Element dodam v predračun
     */
    @Override
    public void vPredracunPritisnjen(ActionEvent evt) {
        // Without mainApp there is no estimate to add to.
        if (NorvarexGlobal.mainApp == null) {
            return;
        }
        // The group path has the selected database name at index 1 and the category text at index
        // 2. Its toString result becomes Element's first argument.
        ArrayListPlus skupina = new ArrayListPlus();
        skupina.set(1, NorvarexGlobal.mainApp.getImeIzbraneBaze());
        skupina.set(2, kategorijaTF.getText());
        // The description defaults to opisTF. It is replaced by the N3/N4 description from the
        // database browser when that call succeeds, and any exception keeps the field text.
        String opis = opisTF.getText();
        try {
            // poskusim pridobit še opis iz n3/n4 drevesa
            opis = NorvarexGlobal.mainApp.db3BrowsePanel.dB3Panel1.getPraviN3N4Opis();
        } catch (Exception ee) {
            // nič...
        }
        // All the values are read from the fields before the mode switch back to read-only.
        String varianta = variantaTF.getText();
        String em = emTF.getText();
        String cenaD = cenaDTF.getText();
        String cenaM = cenaMTF.getText();
        String popust = popustTF.getText();
        String kolicina = kolicinaTF.getText();

        // redno se vrnimo
        setMode(3);

        // The element is built from the field texts. Positions this panel does not fill get empty
        // strings or "0", and hours, bNum and the n1, n2 and n3 keys come from their fields.
        Element elt = new Element(skupina.toString(), "", opis, varianta, em, cenaD, cenaM, kolicina, popust, ureTF.getText(), bNumTF.getText(),
                n1TF.getText(), n2TF.getText(), n3TF.getText(), "", "0", "", "");
        // Marks the element as newly taken from the database.
        elt.put("NOV_IZ_BAZE", "true");

        // After adding, the estimate panel, when present, regroups its elements by group.
        NorvarexGlobal.mainApp.addElementToPredracun(elt, false, false);

        if (NorvarexGlobal.mainApp.predracunPanel != null) {
            NorvarexGlobal.mainApp.predracunPanel.zdruziRazbijElementePoSkupinah(); // osveži...
        }
    }

    /**
     * V bazo...
     */
    @Override
    public void shraniPritisnjen(ActionEvent evt) {
        // Saving needs mainApp, so without it the button does nothing.
        if (NorvarexGlobal.mainApp == null) {
            return;
        }
        // malo za potrdit naj bi bilo pa...
        boolean vprasam = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("VprasamZaPotrditevSpremembeVBazi", true);
        boolean zapisem = true;
        if (vprasam) {
            PanelZLabelInNePrikazuj spbp = new PanelZLabelInNePrikazuj(JBundle.getBMsg("SprVBazi_label1"), JBundle.getBMsg("SprVBazi_label2"));
            // Only answer 0 saves. The do-not-show choice is stored even when the user declines
            // the save.
            zapisem = JenDlg.VprDaNe(spbp, 300, 225) == 0;
            if (spbp.isNePrikazuj()) {
                NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("VprasamZaPotrditevSpremembeVBazi", false);
            }
        }
        if (zapisem) {
            // Saves at the current viewMode level. Labour, material and hours go through
            // CDouble.lociloVPiko, while quantity and discount are not sent.
            String varianta = variantaTF.getText();
            NorvarexGlobal.mainApp.editElementVDB3Save(viewMode, kategorijaTF.getText(), podkategorijaTF.getText(), opisTF.getText(),
                    varianta, emTF.getText(), CDouble.lociloVPiko(cenaDTF.getText()),
                    CDouble.lociloVPiko(cenaMTF.getText()),
                    CDouble.lociloVPiko(ureTF.getText()));
        }
    }

    /**
     * Prekliče urejanje elementa v bazi
     */
    @Override
    public void prekliciPritisnjen(ActionEvent evt) {
        // Cancelling leaves mode handling to mainApp. This method does not call setMode itself.
        if (NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.editElementVDB3Cancled(viewMode);
        }
    }

    /**
     * Postavi fokus na izbrano polje
     */
    public void setFocusOnCtrl(int ctrl) {
        // Uses the same level codes as focusAct and setMode. Any other code leaves focus where it
        // is.
        switch (ctrl) {
            case 1:
                kategorijaTF.requestFocus();
                break;
            case 8:
                podkategorijaTF.requestFocus();
                break;
            case 2:
                opisTF.requestFocus();
                break;
            case 3:
                variantaTF.requestFocus();
                break;
            default:
        }

    }

    /**
     * Nastavi elemente panela na želeno stanje
     */
    private void switchPostavkaSestavView(int mode) {
        // mene zanimata samo oba textfielda za variante...
        variantaLabel.setVisible(mode == 0);
        // Mode 0 shows the plain variant text. Any non-zero mode shows the sestav list instead.
        // Both arrow labels stay hidden in every view, so their click handlers cannot fire.
        variantaTF.setVisible(mode == 0);
        toSestavButton.setVisible(false);

        // Labour, material and hours can be edited only in the plain view.
        cenaDTF.setEnabled(mode == 0);
        cenaMTF.setEnabled(mode == 0);
        ureTF.setEnabled(mode == 0);

        elementiLabel.setVisible(mode != 0);
        sestavPanel.setVisible(mode != 0); // poka pa ta panelček sestava
        toVariantaButton.setVisible(false);
    }

    /**
     * Na podlagi spremembe v combu preklopi med varianto, opombo in sestavom.
     */
    void switchToPostavkaOpombaSestav(int newMode) {
        // imamo 3 moduse:
        // 0 - variante...
        // 1 - opombe...
        // 2 - sestavi...
        if (currentEditMode != 2) {
            // Any type change from the combo first enters edit mode.
            setMode(2);
        }

        // A note marker is removed whatever the target mode. Mode 1 sets EM again below.
        if (emTF.getText().equals(Element.Opomba_Indikator)) { // če je opomba, jo pobrišem
            emTF.setText("");
        }
        // najprej osvežim podrobnosti zaradi deležev in opomb...
        skrijPrikaziPodrobnostiZaOpomboInDelez(false);

        // Mode 0 converts a sestav text back to an ordinary variant, with the flag set to true.
        if (newMode == 0) {
            variantaTF.setText(Sestav.pretvoriIzSestavaVObicajno(variantaTF.getText(), true));
            switchPostavkaSestavView(newMode);
            variantaTF.requestFocus();
        } else if (newMode == 2) {
            // The key is built from n1, n2 and n3, for example "4.12.3" for n1 4, n2 12 and n3 3.
            // Together with the description, current variant, EM, prices and hours it produces the
            // sestav text, which then also refills the sestav panel.
            String varianta = n1TF.getText() + '.' + n2TF.getText() + '.' + n3TF.getText();
            variantaTF.setText(Sestav.pretvoriIzObicajnoVSestav(varianta, opisTF.getText(), variantaTF.getText(), emTF.getText(), cenaDTF.getText(), cenaMTF.getText(), ureTF.getText()));
            elementiSestavaPanel.setVsebina(new Sestav(variantaTF.getText()));
            switchPostavkaSestavView(newMode);
            emTF.requestFocus();
        } else if (newMode == 1) {
            // Mode 1 only sets EM to "000" and does not switch the view. The EM insert listener
            // then calls skrijPrikaziPodrobnostiZaOpomboInDelez(true) with the new text.
            emTF.setText("000");
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // All components are created before any layout, because the editor panes below copy emTF's
        // border and need emTF to exist.
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        splosniPanel = new javax.swing.JPanel();
        testLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        podkategorijaPanel = new javax.swing.JPanel();
        podkategorijaLabel = new javax.swing.JLabel();
        podkategorijaTF = new javax.swing.JEditorPane();
        desniPanel = new javax.swing.JPanel();
        standardToolBar1 = new si.norvarex.view.StandardToolBar();
        opisPanel = new javax.swing.JPanel();
        opisLabel = new javax.swing.JLabel();
        opisTF = new javax.swing.JEditorPane();
        kategorijaPanel = new javax.swing.JPanel();
        kategorijaLabel = new javax.swing.JLabel();
        kategorijaTF = new javax.swing.JEditorPane();
        elementPanel = new javax.swing.JPanel();
        variantaLabel = new javax.swing.JLabel();
        variantaTF = new javax.swing.JEditorPane();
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
        kolicinaTF = new javax.swing.JTextField();
        popustTF = new javax.swing.JTextField();
        ureLabel = new javax.swing.JLabel();
        ureTF = new javax.swing.JTextField();
        panelZaSkriteKontrole = new javax.swing.JPanel();
        bNumTF = new javax.swing.JTextField();
        n1TF = new javax.swing.JTextField();
        n11TF = new javax.swing.JTextField();
        n2TF = new javax.swing.JTextField();
        n3TF = new javax.swing.JTextField();
        lastna1TF = new javax.swing.JTextField();
        lastna2TF = new javax.swing.JTextField();
        lastna3TF = new javax.swing.JTextField();
        emLabel = new javax.swing.JLabel();
        cenaEMLabel = new javax.swing.JLabel();
        cenaEMTF = new javax.swing.JTextField();
        cenaEMProdajnaL = new javax.swing.JLabel();
        cenaEMProdajnaTF = new javax.swing.JTextField();
        elementiLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        toSestavButton = new javax.swing.JLabel();
        toVariantaButton = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        sestavPanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        opisSpodajTF = new javax.swing.JTextField();
        skupinaSpodajMC = new MultiLevelCombo();
        raztegPanel = new javax.swing.JPanel();

        jScrollPane1.setViewportView(jEditorPane1);

        splosniPanel.setLayout(new java.awt.GridBagLayout());

        // testLabel starts with the "nobody has focus" message. focusAct compares against this
        // exact text to decide whether the spacer panel shows.
        testLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        splosniPanel.add(testLabel, gridBagConstraints);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif"))); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        splosniPanel.add(jLabel2, gridBagConstraints);

        // The main grid puts kategorija on row 1, podkategorija on row 2, opis on row 3, and the
        // element and spacer panels on row 4. The toolbar sits in column 1 and spans rows 1 to 4.
        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.GridBagLayout());

        podkategorijaPanel.setBackground(new java.awt.Color(255, 255, 255));
        podkategorijaPanel.setLayout(new java.awt.GridBagLayout());

        podkategorijaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_PODKATEGORIJA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 0);
        podkategorijaPanel.add(podkategorijaLabel, gridBagConstraints);

        // Read-only at the start. setMode later sets editability for every level field.
        podkategorijaTF.setEditable(false);
        // Borrows emTF's border so the multi-line panes look like the single-line fields.
        podkategorijaTF.setBorder(emTF.getBorder());
        podkategorijaTF.setText("/");
        // The subcategory listeners go through small wrapper methods to the same handlers the
        // other fields use directly.
        podkategorijaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                podkategorijaTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                podkategorijaTFfieldFocusLost(evt);
            }
        });
        podkategorijaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                podkategorijaTFMouseClicked(evt);
            }
        });
        podkategorijaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                podkategorijaTFvariantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                podkategorijaTFspremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 5);
        podkategorijaPanel.add(podkategorijaTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(podkategorijaPanel, gridBagConstraints);

        desniPanel.setBackground(new java.awt.Color(255, 255, 255));

        standardToolBar1.setBackground(new java.awt.Color(255, 255, 255));
        standardToolBar1.setFlotable(false);
        // The preferred size of 24 by 90 keeps the vertical toolbar narrow.
        standardToolBar1.setPreferredSize(new java.awt.Dimension(24, 90));
        desniPanel.add(standardToolBar1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        add(desniPanel, gridBagConstraints);

        opisPanel.setBackground(new java.awt.Color(255, 255, 255));
        opisPanel.setLayout(new java.awt.GridBagLayout());

        opisLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_OPIS"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 0);
        opisPanel.add(opisLabel, gridBagConstraints);

        opisTF.setBorder(emTF.getBorder());
        opisTF.setText("/");
        // A click on the description, like a click on the other main fields, enters edit mode
        // through bilSemMisnjen.
        opisTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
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
        // Key presses share the Enter/Esc/arrow handling, and typed keys set the changed flag.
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
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 5);
        opisPanel.add(opisTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(opisPanel, gridBagConstraints);

        kategorijaPanel.setBackground(new java.awt.Color(255, 255, 255));
        kategorijaPanel.setLayout(new java.awt.GridBagLayout());

        kategorijaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_KATEGORIJA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 0);
        kategorijaPanel.add(kategorijaLabel, gridBagConstraints);

        // The category pane is wired the same way as the description pane: focus selects all, a
        // click enters edit mode, and keys are handled the shared way.
        kategorijaTF.setEditable(false);
        kategorijaTF.setBorder(emTF.getBorder());
        kategorijaTF.setText("/");
        kategorijaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                fieldFocusLost(evt);
            }
        });
        kategorijaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
            }
        });
        kategorijaTF.addKeyListener(new java.awt.event.KeyAdapter() {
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
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 10, 4, 5);
        kategorijaPanel.add(kategorijaTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(kategorijaPanel, gridBagConstraints);

        // The element grid puts the group on row 0, the lower description on row 1, the variant or
        // sestav on rows 2 to 5, and the details on row 6.
        elementPanel.setBackground(new java.awt.Color(255, 255, 255));
        elementPanel.setLayout(new java.awt.GridBagLayout());

        // This text is replaced by skrijPrikaziPodrobnostiZaOpomboInDelez, depending on whether EM
        // marks a note.
        variantaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_VARIANTA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(variantaLabel, gridBagConstraints);

        variantaTF.setBorder(emTF.getBorder());
        variantaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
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
        // The variant pane takes columns 1 and 2 and the sestav panel takes column 3 on the same
        // rows. switchPostavkaSestavView shows only one of them.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        elementPanel.add(variantaTF, gridBagConstraints);

        // The details row runs through columns 0 to 17: EM, labour, material, hours, unit price,
        // discount, discounted unit price, quantity and total, each label followed by its field.
        podrobnostiPanel.setBackground(new java.awt.Color(255, 255, 255));
        podrobnostiPanel.setLayout(new java.awt.GridBagLayout());

        // The "/" placeholders stay until setLabels fills the fields.
        emTF.setText("/");
        emTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
            }
        });
        emTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                fieldFocusLost(evt);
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

        cenaDLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaDLabel, gridBagConstraints);

        cenaMLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaMLabel, gridBagConstraints);

        cenaSLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_SKUPAJ"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaSLabel, gridBagConstraints);

        cenaDTF.setText("/");
        cenaDTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
            }
        });
        // The price fields have no focus-lost handler, unlike the text panes, so losing focus does
        // nothing here.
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
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaDTF, gridBagConstraints);

        cenaMTF.setText("/");
        cenaMTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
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
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaMTF, gridBagConstraints);

        // The total field still flags typed keys, but setMode makes it non-focusable, so it does
        // not receive typing.
        cenaSTF.setText("/");
        cenaSTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.14;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaSTF, gridBagConstraints);

        jLabel1.setText(JBundle.getBMsg("ELEMENT_VIEW_KOLICINA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(jLabel1, gridBagConstraints);

        jLabel3.setText(JBundle.getBMsg("ELEMENT_VIEW_POPUST"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(jLabel3, gridBagConstraints);

        // Quantity and discount have no mouse handler, so clicking them does not enter edit mode.
        // They are editable only outside edit mode.
        kolicinaTF.setText("/");
        kolicinaTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
        });
        kolicinaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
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
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(kolicinaTF, gridBagConstraints);

        popustTF.setText("/");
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
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(popustTF, gridBagConstraints);

        ureLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_URE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(ureLabel, gridBagConstraints);

        ureTF.setText("/");
        ureTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                kategorijaTFMouseClicked(evt);
            }
        });
        ureTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                fieldDobilFokus(evt);
            }
        });
        ureTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                variantaTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                spremembaVFieldu(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.06;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        podrobnostiPanel.add(ureTF, gridBagConstraints);

        // The hidden key fields hold placeholder text until setLabels fills them.
        bNumTF.setText("jTextField1");
        panelZaSkriteKontrole.add(bNumTF);

        n1TF.setText("jTextField2");
        panelZaSkriteKontrole.add(n1TF);

        n11TF.setText("jTextField2");
        panelZaSkriteKontrole.add(n11TF);

        n2TF.setText("jTextField3");
        panelZaSkriteKontrole.add(n2TF);

        n3TF.setText("jTextField4");
        panelZaSkriteKontrole.add(n3TF);

        lastna1TF.setText("jTextField1");
        lastna1TF.setMinimumSize(new java.awt.Dimension(30, 20));
        panelZaSkriteKontrole.add(lastna1TF);

        lastna2TF.setText("jTextField1");
        lastna2TF.setMinimumSize(new java.awt.Dimension(30, 20));
        panelZaSkriteKontrole.add(lastna2TF);

        lastna3TF.setText("jTextField2");
        lastna3TF.setMinimumSize(new java.awt.Dimension(30, 20));
        panelZaSkriteKontrole.add(lastna3TF);

        // The hidden key panel sits on row 2 of the details grid and spans 13 columns. The
        // constructor hides it, so it takes no visible space.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 13;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        podrobnostiPanel.add(panelZaSkriteKontrole, gridBagConstraints);

        emLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_EM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        podrobnostiPanel.add(emLabel, gridBagConstraints);

        cenaEMLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAEM"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMLabel, gridBagConstraints);

        // The unit price fields can neither be edited nor focused, because fieldValueChanged alone
        // writes them.
        cenaEMTF.setEditable(false);
        cenaEMTF.setText("/");
        cenaEMTF.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMTF, gridBagConstraints);

        cenaEMProdajnaL.setText(JBundle.getBMsg("ELEMENT_CENAEM_PRODAJNA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMProdajnaL, gridBagConstraints);

        cenaEMProdajnaTF.setEditable(false);
        cenaEMProdajnaTF.setText("/");
        cenaEMProdajnaTF.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMProdajnaTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 4);
        elementPanel.add(podrobnostiPanel, gridBagConstraints);

        // These labels read from the resources/JeningMsgs bundle directly rather than through
        // JBundle.getBMsg. A missing key throws MissingResourceException here.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
        elementiLabel.setText(bundle.getString("ELEMENT_VIEW_ELEMENTI"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(elementiLabel, gridBagConstraints);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // The arrow labels use a red bold 8-point font. switchPostavkaSestavView keeps them
        // hidden.
        toSestavButton.setFont(new java.awt.Font("Tahoma", 1, 8)); // NOI18N
        toSestavButton.setForeground(new java.awt.Color(255, 0, 51));
        toSestavButton.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        toSestavButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/FromVariantaToSestav.png"))); // NOI18N
        toSestavButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        toSestavButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toSestavButtonMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(toSestavButton, gridBagConstraints);

        toVariantaButton.setFont(new java.awt.Font("Tahoma", 1, 8)); // NOI18N
        toVariantaButton.setForeground(new java.awt.Color(255, 0, 51));
        toVariantaButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/FromSestavToVarianta.png"))); // NOI18N
        toVariantaButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        toVariantaButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                toVariantaButtonMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(toVariantaButton, gridBagConstraints);

        // jPanel2 takes the spare height in jPanel1 through its vertical weight.
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weighty = 1.0;
        elementPanel.add(jPanel1, gridBagConstraints);

        // The BorderLayout lets the single sestav panel added in the constructor fill this cell.
        sestavPanel.setBackground(new java.awt.Color(255, 255, 255));
        sestavPanel.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        elementPanel.add(sestavPanel, gridBagConstraints);

        jLabel4.setText(bundle.getString("izbrani_element_skupina"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(jLabel4, gridBagConstraints);

        jLabel5.setText(bundle.getString("izbrana_element_opis"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(jLabel5, gridBagConstraints);

        // The lower description field keeps this placeholder until setLabels sets it, and it is
        // never editable.
        opisSpodajTF.setText("jTextField1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(opisSpodajTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        elementPanel.add(skupinaSpodajMC, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(elementPanel, gridBagConstraints);

        // The spacer shares row 4 with the element panel. focusAct shows it only while the label
        // still reads "nobody has focus", so it fills the space before any level is shown.
        raztegPanel.setBackground(new java.awt.Color(255, 255, 255));
        raztegPanel.setToolTipText("");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(raztegPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField bNumTF;
    private javax.swing.JLabel cenaDLabel;
    private javax.swing.JTextField cenaDTF;
    private javax.swing.JLabel cenaEMLabel;
    private javax.swing.JLabel cenaEMProdajnaL;
    private javax.swing.JTextField cenaEMProdajnaTF;
    private javax.swing.JTextField cenaEMTF;
    private javax.swing.JLabel cenaMLabel;
    private javax.swing.JTextField cenaMTF;
    private javax.swing.JLabel cenaSLabel;
    private javax.swing.JTextField cenaSTF;
    private javax.swing.JPanel desniPanel;
    private javax.swing.JPanel elementPanel;
    private javax.swing.JLabel elementiLabel;
    private javax.swing.JLabel emLabel;
    private javax.swing.JTextField emTF;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel kategorijaLabel;
    private javax.swing.JPanel kategorijaPanel;
    /**
     * The level fields are editor panes so they can hold several lines. Alt+Enter in
     * variantaTFKeyPressed inserts the line breaks.
     */
    private javax.swing.JEditorPane kategorijaTF;
    private javax.swing.JTextField kolicinaTF;
    private javax.swing.JTextField lastna1TF;
    private javax.swing.JTextField lastna2TF;
    private javax.swing.JTextField lastna3TF;
    private javax.swing.JTextField n11TF;
    private javax.swing.JTextField n1TF;
    private javax.swing.JTextField n2TF;
    private javax.swing.JTextField n3TF;
    private javax.swing.JLabel opisLabel;
    private javax.swing.JPanel opisPanel;
    private javax.swing.JTextField opisSpodajTF;
    private javax.swing.JEditorPane opisTF;
    private javax.swing.JPanel panelZaSkriteKontrole;
    private javax.swing.JLabel podkategorijaLabel;
    private javax.swing.JPanel podkategorijaPanel;
    private javax.swing.JEditorPane podkategorijaTF;
    private javax.swing.JPanel podrobnostiPanel;
    private javax.swing.JTextField popustTF;
    private javax.swing.JPanel raztegPanel;
    private javax.swing.JPanel sestavPanel;
    private MultiLevelCombo skupinaSpodajMC;
    private javax.swing.JPanel splosniPanel;
    private si.norvarex.view.StandardToolBar standardToolBar1;
    private javax.swing.JLabel testLabel;
    private javax.swing.JLabel toSestavButton;
    private javax.swing.JLabel toVariantaButton;
    /**
     * The hours label and field are public, so code outside this class can reach them directly.
     */
    public javax.swing.JLabel ureLabel;
    public javax.swing.JTextField ureTF;
    private javax.swing.JLabel variantaLabel;
    private javax.swing.JEditorPane variantaTF;
    // End of variables declaration//GEN-END:variables

    /**
     * Ko polje dobi fokus, označim celotno vsebino
     */
    private void fieldDobilFokus(java.awt.event.FocusEvent evt) {
        // Selecting the whole text on focus means the first typed character replaces the old
        // value.
        if (evt.getSource() instanceof javax.swing.text.JTextComponent) {
            javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) evt.getSource();
            field.requestFocus();
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
        }
        // Every field that gains focus reports focus code 6 to mainApp.
        if (NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.dobilSemFokus(6);
        }
    }

    private void fieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * Ob kliku preklopim v način urejanja
     */
    private void bilSemMisnjen(MouseEvent evt) {
        // Only a change of mode calls setMode, so a click inside edit mode does not reset the
        // changed flag.
        if (currentEditMode != 2) {
            setMode(2);
        }
        // The sestav panel's listener passes a null event. The getSource call then throws, and the
        // empty catch leaves only the mode switch.
        try {
            if (evt.getSource() instanceof JComponent) {
                ((JComponent) evt.getSource()).requestFocus();
            }
        } catch (Exception ee) {
        }
    }

    private void spremembaVFieldu(KeyEvent evt) {
        // Any typed key counts as a change, whether or not the text actually changed.
        podatkiSpremenjeni = true;
    }

    /**
     * Obdela tipke Enter, Esc ter puščici gor in dol
     */
    private void variantaTFKeyPressed(KeyEvent evt) {
        // Esc cancels and Enter saves whatever the current mode is. Up and Down move focus
        // backwards and forwards through the focus order.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                prekliciPritisnjen(null); // takoj gre v preklic
                break;
            case KeyEvent.VK_ENTER:
                // za enterja me pa zanima, če je le alt pritisnen
                if (evt.isAltDown()) {
                    // Alt+Enter inserts a line break at the caret instead of saving. Example: with
                    // text "ab" and the caret at 1, the text becomes "a\nb" and the caret moves to
                    // 2. Any failure is ignored.
                    if (evt.getSource() instanceof JTextComponent) {
                        try {
                            JTextComponent tfc = (JTextComponent) evt.getSource();
                            int pos = tfc.getCaretPosition();
                            String text = tfc.getText();
                            tfc.setText(text.substring(0, pos) + "\n" + text.substring(pos, text.length()));
                            tfc.setCaretPosition(pos + 1);
                        } catch (Exception ee) {
                        }
                    }
                } else {
                    shraniPritisnjen(null); // takoj v shranjevanje
                }
                break;
            case KeyEvent.VK_UP:
                KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusPreviousComponent();
                break;
            case KeyEvent.VK_DOWN:

                manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusNextComponent();

                break;
            default:
                break;
        }
    }

    /**
     * Every click handler for the main fields ends up in bilSemMisnjen.
     */
    private void kategorijaTFMouseClicked(java.awt.event.MouseEvent evt) {
        bilSemMisnjen(evt);
    }

    /**
     * Reached only while the label is visible, and switchPostavkaSestavView hides it in every
     * view.
     */
    private void toSestavButtonMouseClicked(java.awt.event.MouseEvent evt) {
        switchToPostavkaOpombaSestav(1);
    }

    private void toVariantaButtonMouseClicked(java.awt.event.MouseEvent evt) {
        switchToPostavkaOpombaSestav(0);
    }

    /**
     * These podkategorija handlers only forward to the shared handlers used by the other fields.
     */
    private void podkategorijaTFfieldFocusLost(java.awt.event.FocusEvent evt) {
        fieldFocusLost(evt);
    }

    private void podkategorijaTFMouseClicked(java.awt.event.MouseEvent evt) {
        kategorijaTFMouseClicked(evt);
    }

    private void podkategorijaTFvariantaTFKeyPressed(java.awt.event.KeyEvent evt) {
        variantaTFKeyPressed(evt);
    }

    private void podkategorijaTFspremembaVFieldu(java.awt.event.KeyEvent evt) {
        spremembaVFieldu(evt);
    }

    private void podkategorijaTFFocusGained(java.awt.event.FocusEvent evt) {
        fieldDobilFokus(evt);
    }
}
