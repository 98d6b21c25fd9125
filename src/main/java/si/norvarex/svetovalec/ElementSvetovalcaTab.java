/*
 * A Swing panel that shows one suggested element: its group, description, variant and unit are
 * read-only, while the labour price, material price and hours can be edited, and a total is kept
 * beside them. setLabels fills every field from an ElementSvetovalca, or swaps the element area
 * for an empty stretch panel when given null. It also builds an HTML source line that is shown in
 * the panel and copied to the main program's status bar. A shared document listener recomputes the
 * total whenever either price changes. The toolbar's add-to-estimate action validates the three
 * editable values and hands them to the global main application, then re-runs the similar-element
 * search.
 */
package si.norvarex.svetovalec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.StandardTBUser;
import si.norvarex.view.MultiLevelCombo;
import si.norvarex.view.StandardToolBar;

/**
 * Acts as the StandardTBUser of its own toolbar (set through setParent in the constructor), so
 * toolbar button presses arrive at the *Pritisnjen methods below.
 */
public class ElementSvetovalcaTab extends javax.swing.JPanel implements StandardTBUser {

    private JLabel bazaLabel;
    private JLabel cenaDLabel;
    /**
     * Editable labour price; its document listener keeps cenaEMTF in step, and
     * vPredracunPritisnjen reads it back as a number.
     */
    private JTextField cenaDTF;
    private JLabel cenaEMLabel;
    private JTextField cenaEMTF;
    private JLabel cenaMLabel;
    private JTextField cenaMTF;
    private JPanel desniPanel;
    private JPanel elementPanel;
    private JLabel emLabel;
    private JTextField emTF;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JScrollPane jScrollPane2;
    private JLabel opisLabel;
    private JTextField opisTF;
    /**
     * Hidden field that carries the podElement index from setLabels to vPredracunPritisnjen, so
     * the index survives between showing an element and pressing the toolbar button.
     */
    private JTextField podElementTF;
    private JPanel podrobnostiPanel;
    /**
     * Filler panel that takes the free space in its place whenever elementPanel is hidden; exactly
     * one of the two is made visible by setLabels and niRelevantnegaElementa.
     */
    private JPanel raztegPanel;
    private MultiLevelCombo skupinaMLC;
    private JPanel splosniPanel;
    private StandardToolBar standardToolBar1;
    private JPanel umestitevPanel;
    private JLabel ureL;
    private JTextField ureTF;
    private JLabel variantaLabel;
    private JEditorPane variantaTF;
    private JLabel virLabel;

    /** Konstruktor ki nastavi vse kar ni vezano na podatke elementa.
     *
     */
    public ElementSvetovalcaTab() {
        super();
        initComponents();
        // One listener instance is shared by both price fields. Inserts, removals and attribute
        // changes all recompute the total, so cenaEMTF follows each keystroke and also each
        // programmatic setText.
        DocumentListener docList = new javax.swing.event.DocumentListener() {

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                izracunajCenoSkupaj();
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                izracunajCenoSkupaj();
            }

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                izracunajCenoSkupaj();
            }
        };
        cenaDTF.getDocument().addDocumentListener(docList);
        cenaMTF.getDocument().addDocumentListener(docList);
        standardToolBar1.setSmall();
        // Button states and the save/cancel swap are applied to the toolbar here, after
        // initComponents has created it.
        standardToolBar1.setButtonStates(1, 1, 1, 1, 1, 1, 15);
        standardToolBar1.swapButtonsSaveCancel();

        // The read-only look is applied only to the fields the user cannot change; the price and
        // hours fields keep the default background because vPredracunPritisnjen takes their edited
        // values.
        Color bgColor = JenConst.EDITFIELD_READONLY;
        this.skupinaMLC.setBackground(bgColor);
        this.opisTF.setBackground(bgColor);
        this.variantaTF.setBackground(bgColor);
        this.emTF.setBackground(bgColor);
        this.cenaEMTF.setBackground(bgColor);
        standardToolBar1.setOrientation(1);
        standardToolBar1.vpredracunButton.setBackground(Color.white);
        standardToolBar1.setParent(this);
        standardToolBar1.jToolBar1.setBackground(Color.white);
        // The index field exists only to hold data, so it is hidden once the layout is built.
        podElementTF.setVisible(false);
    }

    /** Metoda, ki nastavi nov element v tab.
     *
     */
    public void setLabels(ElementSvetovalca elt, int podElement) {
        // A null element means there is nothing to show. The fields keep their previous text, and
        // only the panel visibility and the source label change.
        if (elt == null) {
            niRelevantnegaElementa();
        } else {

            // Store the index first so that a later vPredracunPritisnjen sends it back with the
            // edited values.
            podElementTF.setText(Integer.toString(podElement));
            skupinaMLC.setOpisi(elt.getKategorijeList());
            skupinaMLC.setNoneditable();
            opisTF.setText(elt.get(si.norvarex.entity.Element.getOpisID(1)));
            // The variant text is not copied directly; it is composed by
            // Element.sestaviOpisVarianta from the element's description field with ID index 3.
            variantaTF.setText(si.norvarex.entity.Element.sestaviOpisVarianta("", elt.get(si.norvarex.entity.Element.getOpisID(3)), true));
            emTF.setText(elt.get("EM"));
            try {
                // Prices and hours follow the same rule: a value that fails to parse, or parses
                // below zero, is shown as "0". Otherwise the original string is formatted again
                // through CDouble.formatDouble, so "-3" becomes "0", while a valid non-negative
                // value keeps its own digits.
                double cena = CDouble.parseDouble(elt.get("CenaD"));
                if (cena < 0) {
                    cenaDTF.setText("0");
                } else {
                    cenaDTF.setText(CDouble.formatDouble(elt.get("CenaD")));
                }
            } catch (Exception e) {
                cenaDTF.setText("0");
            }
            try {
                double cena = CDouble.parseDouble(elt.get("CenaM"));
                if (cena < 0) {
                    cenaMTF.setText("0");
                } else {
                    cenaMTF.setText(CDouble.formatDouble(elt.get("CenaM")));
                }
            } catch (Exception e) {
                cenaMTF.setText("0");
            }
            // Refreshes the total once both prices have been written, so cenaEMTF matches the pair
            // that was just set.
            izracunajCenoSkupaj();
            try {
                double ure = CDouble.parseDouble(elt.get("Ure"));
                if (ure < 0) {
                    ureTF.setText("0");
                } else {
                    ureTF.setText(CDouble.formatDouble(elt.get("Ure")));
                }
            } catch (Exception e) {
                ureTF.setText("0");
            }
            elementPanel.setVisible(true);
            raztegPanel.setVisible(false);
            // The source line is HTML so the heading can be bold. The resource key is built from
            // the source type, for example type "1" reads SVETOVALEC_VIR_1, and that text is used
            // as a String.format pattern that receives the source description.
            String vir1 = "<html><b>" + JBundle.getBMsg("SVETOVALEC_VIR") + "</b>";
            String resLab = "SVETOVALEC_VIR_" + elt.get(ElementSvetovalca.ID_TipVira);
            String vir2 = String.format(JBundle.getBMsg(resLab), elt.get(ElementSvetovalca.ID_OpisVira));
            String napis = vir1 + " " + vir2;
            // Only for source type "2" is the source description treated as a document key. When
            // Dokument.newDokument finds the document, its estimate total and client are added to
            // the line; when it returns null, the line stays as built.
            if (elt.get(ElementSvetovalca.ID_TipVira).equals("2")) {
                Dokument doc = si.norvarex.entity.Dokument.newDokument(elt.get(ElementSvetovalca.ID_OpisVira));
                if (doc != null) {
                    double scena = doc.getPredracunPrice();
                    String narocnik = doc.getNarocnik();
                    // An empty client name is shown as "/" so the N: entry is never blank.
                    if (narocnik.isEmpty())
                        narocnik = "/";

                    // HTML collapses runs of ordinary spaces, so non-breaking spaces are used to
                    // keep a visible gap between the parts of the line.
                    String someSpaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                    napis += " " + someSpaces + "<b>\u2211:</b> " + CDouble.toString(scena) + someSpaces + "  <b>N:</b> " + narocnik;
                }
            }
            virLabel.setText(napis);
            // Must follow virLabel.setText, because the status bar receives the label's current
            // text.
            prikaziStatus();
        }
    }

    /**
     * Mirrors the panel's icon and source line into the main program's permanent status and hides
     * the document element-type indicator there. It does nothing when no main program is
     * registered.
     */
    public void prikaziStatus() {
        if (NorvarexGlobal.glavniProgram != null) {
            NorvarexGlobal.glavniProgram.statusPrikazovalnik.setPermanentStatus(jLabel2.getIcon(), virLabel.getText());
            NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetVisible(false);
        }
    }

    /**
     * Used for setLabels(null). It hides the element fields rather than clearing them and does not
     * update the status bar.
     */
    public void niRelevantnegaElementa() {
        virLabel.setText(JBundle.getBMsg("SVETOVALEC_NI_RELEVANTNEGA"));
        elementPanel.setVisible(false);
        raztegPanel.setVisible(true);
    }

    /** Metoda sešteje ceni dela in materiala in prikaže rezultat. */
    private void izracunajCenoSkupaj() {
        double cenaD = 0, cenaM = 0;
        try {
            cenaD = CDouble.parseDouble(cenaDTF.getText());
            cenaM = CDouble.parseDouble(cenaMTF.getText());
        } catch (Exception e) {
        }
        double cena = cenaD + cenaM;
        // Shown through CDouble.toString, while the input fields use formatDouble; the total field
        // is not editable.
        cenaEMTF.setText(CDouble.toString(cena));
    }

    /**
     * Builds the layout. elementPanel sits at cell (0,0) and takes most of the space, the toolbar
     * column sits at x=1 across three rows, umestitevPanel sits in row 1, and raztegPanel fills
     * row 3 across both columns. Row 3 is where the stretch panel takes over when the element is
     * hidden.
     */
    private void initComponents() {
        splosniPanel = new JPanel();
        jLabel2 = new JLabel();
        virLabel = new JLabel();
        desniPanel = new JPanel();
        standardToolBar1 = new StandardToolBar();
        umestitevPanel = new JPanel();
        elementPanel = new JPanel();
        variantaLabel = new JLabel();
        bazaLabel = new JLabel();
        opisTF = new JTextField();
        opisLabel = new JLabel();
        podrobnostiPanel = new JPanel();
        emTF = new JTextField();
        cenaDLabel = new JLabel();
        cenaMLabel = new JLabel();
        cenaDTF = new JTextField();
        cenaMTF = new JTextField();
        cenaEMLabel = new JLabel();
        cenaEMTF = new JTextField();
        emLabel = new JLabel();
        ureL = new JLabel();
        ureTF = new JTextField();
        podElementTF = new JTextField();
        jScrollPane2 = new JScrollPane();
        variantaTF = new JEditorPane();
        skupinaMLC = new MultiLevelCombo();
        raztegPanel = new JPanel();
        jPanel2 = new JPanel();

        splosniPanel.setLayout(new GridBagLayout());

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/slike/svetovalec16.png"))); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        splosniPanel.add(jLabel2, gridBagConstraints);

        // Initial source text shown before setLabels is first called.
        virLabel.setText(JBundle.getBMsg("MSG_FOKUS_IMA_NIHCE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        splosniPanel.add(virLabel, gridBagConstraints);

        setBackground(new Color(255, 255, 255));
        setLayout(new GridBagLayout());

        desniPanel.setBackground(new Color(255, 255, 255));

        standardToolBar1.setFlotable(false);
        // A narrow fixed preferred size suits the vertical orientation set in the constructor.
        standardToolBar1.setPreferredSize(new Dimension(24, 90));
        desniPanel.add(standardToolBar1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(desniPanel, gridBagConstraints);

        umestitevPanel.setBackground(new Color(255, 255, 255));
        umestitevPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(umestitevPanel, gridBagConstraints);

        elementPanel.setBackground(new Color(255, 255, 255));
        elementPanel.setLayout(new GridBagLayout());

        variantaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_VARIANTA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        elementPanel.add(variantaLabel, gridBagConstraints);

        bazaLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_SKUPINA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        elementPanel.add(bazaLabel, gridBagConstraints);

        opisTF.setEditable(false);
        opisTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        elementPanel.add(opisTF, gridBagConstraints);

        opisLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_OPIS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        elementPanel.add(opisLabel, gridBagConstraints);

        podrobnostiPanel.setBackground(new Color(255, 255, 255));
        podrobnostiPanel.setLayout(new GridBagLayout());

        emTF.setEditable(false);
        emTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.04;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        podrobnostiPanel.add(emTF, gridBagConstraints);

        cenaDLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        podrobnostiPanel.add(cenaDLabel, gridBagConstraints);

        cenaMLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAM"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaMLabel, gridBagConstraints);

        // The "/" placeholders in the price and hours fields are replaced by setLabels; until then
        // the total listener's parse of "/" falls into its catch.
        cenaDTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaDTF, gridBagConstraints);

        cenaMTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaMTF, gridBagConstraints);

        cenaEMLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_CENAEM"));
        gridBagConstraints = new GridBagConstraints();
        // The details row runs left to right: unit at x 0-1, labour price at 2-3, material price
        // at 4-5, hours at 6-7 and the total at 8-9, with the hidden index at x 12.
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(cenaEMLabel, gridBagConstraints);

        cenaEMTF.setEditable(false);
        cenaEMTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.12;
        gridBagConstraints.insets = new Insets(0, 10, 5, 5);
        podrobnostiPanel.add(cenaEMTF, gridBagConstraints);

        emLabel.setText(JBundle.getBMsg("ELEMENT_VIEW_EM"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        podrobnostiPanel.add(emLabel, gridBagConstraints);

        // The hours label is read straight from the "resources/JeningMsgs" bundle rather than
        // through JBundle. ResourceBundle.getBundle throws MissingResourceException when the
        // bundle cannot be found, which would stop the panel from being built.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs"); // NOI18N
        ureL.setText(bundle.getString("ELEMENT_VIEW_URE")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(ureL, gridBagConstraints);

        ureTF.setText("/"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        podrobnostiPanel.add(ureTF, gridBagConstraints);

        // Placeholder only; setLabels overwrites it with the index, and the field is made
        // invisible in the constructor.
        podElementTF.setText("jTextField1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        podrobnostiPanel.add(podElementTF, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        elementPanel.add(podrobnostiPanel, gridBagConstraints);

        variantaTF.setEditable(false);
        // The variant is shown in a scrolling editor pane because it can be longer than a single
        // text field line. It is the only child of elementPanel with vertical weight, so it takes
        // the extra height.
        jScrollPane2.setViewportView(variantaTF);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        elementPanel.add(jScrollPane2, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        elementPanel.add(skupinaMLC, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // elementPanel and raztegPanel both have vertical weight, and the constructor does not set
        // their visibility; the first setLabels or niRelevantnegaElementa call decides which one
        // is shown.
        add(elementPanel, gridBagConstraints);

        raztegPanel.setBackground(new Color(255, 255, 255));
        raztegPanel.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        raztegPanel.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(raztegPanel, gridBagConstraints);
    }

    @Override
    public void novPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void urediPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void shraniPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void pobrisiPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void predogledPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void prekliciPritisnjen(ActionEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /** Doda element v predračun.
     * Spremeni ceno in ure trenutno izbranega elementa in ponovno poišče ter prikaže podobne elemente.
     * @param evt
     */
    @Override
    public void vPredracunPritisnjen(ActionEvent evt) {
        // Each editable value is parsed in turn. The first that fails takes the focus, beeps and
        // ends the method with nothing sent, so the user corrects one field at a time. Negative
        // numbers are accepted but clamped to zero, so "-4" becomes 0.
        int podElement;
        double cenaD = 0, cenaM = 0, ure = 0;
        // Without a registered main application the method does nothing, not even validation.
        if (NorvarexGlobal.mainApp != null) {
            //preden podamo element, mu najprej spremenimo ceno
            try {
                cenaD = Math.max(CDouble.parseDouble(cenaDTF.getText()), 0);
            } catch (Exception e) {
                cenaDTF.requestFocus();
                Toolkit.getDefaultToolkit().beep();
                return;
            }

            try {
                cenaM = Math.max(CDouble.parseDouble(cenaMTF.getText()), 0);
            } catch (Exception e) {
                cenaMTF.requestFocus();
                Toolkit.getDefaultToolkit().beep();
                return;
            }

            //ure
            try {
                ure = Math.max(CDouble.parseDouble(ureTF.getText()), 0);
                podElement = -1;
            } catch (Exception e) {
                ureTF.requestFocus();
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            try {
                // The hidden index is optional in this step: if it does not parse, -1 is sent
                // instead of blocking the action.
                podElement = Integer.parseInt(podElementTF.getText());
            } catch (Exception e) {
                podElement = -1;

            }
            // The edited prices and hours are first written to the element currently selected in
            // the document. The similar-element search then runs for that same selected element,
            // taken from predracunPanel, with the same index, so the advisor reflects the values
            // just applied.
            NorvarexGlobal.mainApp.spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(cenaD, cenaM, ure, podElement);
            NorvarexGlobal.mainApp.svetovalecPanel.poisciInPrikaziPodobneElemente(NorvarexGlobal.mainApp.predracunPanel.getTrenutnoIzbraniElement(), podElement);
        }
    }
}
