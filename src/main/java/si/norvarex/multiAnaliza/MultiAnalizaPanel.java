/*
 * Runs a comparison of several documents. Documents chosen with a file chooser are collected in
 * dokumenti: index 0 is the first loaded document, index 1 is an idealised base entry rebuilt by
 * MultiDocComp.ustvariIDO whenever a further document arrives, and each later index is a
 * comparison document. Once three entries exist, analizirajOne2All compares the base entry at
 * trenutnaOsnova with every other entry through DocCompResult, writes the counts into each entry's
 * PoljaPanel, keeps the results from index 2 onwards in DCRs and fills osn2AllTable. Selecting a
 * row there calls prikaziPodrobnostiElementa, which reads DCRs to fill the two detail tables under
 * the split pane. The report and price-diagram actions also read DCRs, so the analysis must have
 * run before they do anything.
 */
package si.norvarex.multiAnaliza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CTablePlus;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.DocCompResult;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.tools.TextPaneRenderer;
import si.norvarex.view.GaugeDialog;

public class MultiAnalizaPanel extends JPanel {
    Color barvaIzbrani = new Color(255, 255, 180);
    MultiAnalizaTabs mojParent;
    /**
     * Holds entries in a fixed order: 0 is the first loaded document (renumbered and sorted), 1 is
     * the idealised base entry added right after it, and every later index is a further loaded
     * document. Code below indexes 0 and 1 directly, so an entry must never be inserted in front
     * of them.
     */
    ArrayList<MultiAnalizaDocRef> dokumenti;
    DocumentsPanel docPanels;
    JScrollPane jsp;
    boolean prikazujemIDO = false;
    /**
     * Stays -1 until the first document is added, then indexes the base entry in dokumenti. The
     * comparison code uses 1 - trenutnaOsnova for the other of the first two entries, so it
     * expects 0 or 1.
     */
    int trenutnaOsnova = -1;
    /**
     * Null until the first analysis. It holds one result per entry from index 2 onwards, null
     * results included, so position k matches dokumenti index k + 2. With five entries, for
     * example, it holds three results.
     */
    Vector<DocCompResult> DCRs = null;
    /**
     * Lowered while osn2AllTable gets a new model and raised afterwards. While it is false, the
     * selection listener clears the detail tables before it does anything else.
     */
    boolean tabelaOne2AllPoslusa;
    AnalizaImePanel aip; // panel za ime analize
    JCheckBox urediCB; // uredi postavke po vrednosti
    /**
     * Its index decides how group summaries enter each loaded document: 0 leaves the document as
     * read, 1 and 2 are handled in dodajDokument and refreshIDO. It is disabled after the first
     * addition, so every entry and the idealised base are built with the same choice.
     */
    JComboBox prikazCB;

    /**
     * Creates new form MultiAnalizaPanel
     */
    public MultiAnalizaPanel(MultiAnalizaTabs parent) {

        // Kept as a reference only; nothing in this class calls it.
        mojParent = parent;

        dokumenti = new ArrayList<MultiAnalizaDocRef>();

        // Must run before initOtherComponents, which attaches listeners to tables that only exist
        // once this has created them.
        initComponents();

        initOtherComponents();

        // Starts empty; postaviDokumente fills it every time the document list changes.
        docPanels = new DocumentsPanel(this);
        // Top strip: the name panel takes all spare width (weightx 1), while the label, combo box
        // and check box keep their natural size to its right.
        JPanel zgoraj = new JPanel(new GridBagLayout());
        zgoraj.setBackground(Color.white);
        aip = new AnalizaImePanel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        zgoraj.add(aip, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 5, 0, 5);
        JLabel prikazL = new JLabel(JBundle.getBMsg("LABEL_ANALIZA_PRIKAZ"));
        zgoraj.add(prikazL, gbc);
        Vector<String> cbModel = new Vector();
        // Reads the keys LABEL_ANALIZA_PRIKAZ1 to LABEL_ANALIZA_PRIKAZ3, which become combo
        // indices 0 to 2.
        for (int i = 1; i <= 3; i++) {
            cbModel.add(JBundle.getBMsg("LABEL_ANALIZA_PRIKAZ" + i));
        }
        gbc.gridx = 2;
        prikazCB = new JComboBox(cbModel);
        // Index 2 is the default, so summary rows are appended unless the user picks another mode
        // before the first document.
        prikazCB.setSelectedIndex(2);
        zgoraj.add(prikazCB, gbc);
        gbc.gridx = 3;
        // The 25-pixel left inset sets the check box apart from the combo box.
        gbc.insets = new Insets(0, 25, 0, 5);
        urediCB = new JCheckBox(JBundle.getBMsg("LABEL_ANALIZA_UREDIPOSTAVKE"));
        urediCB.setBackground(Color.white);
        zgoraj.add(urediCB, gbc);

        // Stacks the top strip above the document panels. Row 1 of docPanel puts the stack under
        // docTitlePanel, which sits in row 0.
        JPanel jp = new JPanel(new BorderLayout());
        jp.add(zgoraj, BorderLayout.PAGE_START);
        jp.add(docPanels);

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        docPanel.add(jp, gridBagConstraints);


        // Everything in the analysis area starts hidden. The prikazi... methods and
        // analizirajOne2All later switch each panel and its collapsed title bar in pairs.
        jToolBar3.setVisible(false);
        jToolBar5.setVisible(false);
        docTitlePanel.setVisible(false);
        osn2AllPanel.setVisible(false);     // te zacnem pa vse skrito
        osn2AllTitlePanel1.setVisible(false);
        osn2OnePanel.setVisible(false);
        osn2OneTitlePanel1.setVisible(false);

        // The base detail table shows a single reference row, so focus and cell selection are
        // turned off to keep it display-only.
        osnEltTable.setFocusable(false);
        osnEltTable.setCellSelectionEnabled(false);

        // Toggling the check box re-sorts the first document and reruns the whole comparison
        // through spremeniVrstniRed.
        urediCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                spremeniVrstniRed();
            }
        });
    }

    private void initOtherComponents() {
        ostaliTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // DCRs stays null until analizirajOne2All has run, so selections made before any
                // analysis are ignored.
                if (DCRs == null) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    int selected = lsm.getMinSelectionIndex();
                }
            }
        });

        tabelaOne2AllPoslusa = false;
        // Follows row selection in the table of matching elements and mirrors it in the detail
        // tables.
        osn2AllTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // This branch does not return. After the details are cleared, a non-empty
                // selection still fills them again below.
                if (e.getValueIsAdjusting() || tabelaOne2AllPoslusa == false) {
                    prikaziPodrobnostiElementa(-1); // da vse pocisti
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    int selected = lsm.getMinSelectionIndex();
                    prikaziPodrobnostiElementa(selected);
                } else {
                    // An empty selection also resets the marker drawn by zgorajPanel, using -1 as
                    // the no-row value.
                    prikaziPodrobnostiElementa(-1);
                    ((PanelSTrikotnikom) zgorajPanel).setPika(-1);
                }
            }
        });
        ((CTableOne2All) osnEltTable).izbranaVrsticaBold = false;

        jScrollPane4.getViewport().setBackground(Color.WHITE); // da nima gray background
        jScrollPane1.getViewport().setBackground(Color.WHITE); // da nima gray background
        eltsScrollPane.getViewport().setBackground(Color.WHITE); // da nima gray background
    }

    /**
     * Moves the black outline from the previous base entry's tPanel to the new one. kdo must be a
     * valid index, and the old index must still be valid when it is not -1. Only the outline
     * changes here: DCRs and the tables keep showing the old base until analizirajOne2All runs.
     */
    public void setTrenutnaOsnova(int kdo) {
        if (trenutnaOsnova != -1) {
            dokumenti.get(trenutnaOsnova).tPanel.setBorder(null);
        }
        trenutnaOsnova = kdo;
        dokumenti.get(trenutnaOsnova).tPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    }

    /**
     * With show true, jsp becomes visible and the collapsed title bar with its plus button is
     * hidden. With false, the reverse happens.
     */
    public void prikaziDocPodrobnosti(boolean show) {
        jsp.setVisible(show);
        docTitlePanel.setVisible(!show);

    }

    /**
     * Shows the matching-elements panel and hides its collapsed title bar, or the reverse.
     */
    public void prikaziUjemajociPanel(boolean show) {
        osn2AllPanel.setVisible(show);
        osn2AllTitlePanel1.setVisible(!show);

        // raztezniPanel sits in row 5 with weighty 1. It only takes the spare height when both
        // large panels are hidden, which keeps the collapsed title bars at the top.
        raztezniPanel.setVisible(!osn2OnePanel.isVisible() && !osn2AllPanel.isVisible());
    }

    /**
     * Does for the one-to-one panel what prikaziUjemajociPanel does for the matching panel, and
     * applies the same stretcher rule.
     */
    public void prikaziOstaliPanel(boolean show) {
        osn2OnePanel.setVisible(show);
        osn2OneTitlePanel1.setVisible(!show);

        raztezniPanel.setVisible(!osn2OnePanel.isVisible() && !osn2AllPanel.isVisible());
    }

    /**
     * Odpre izbirnik datotek in nalozi izbrani dokument.
     *
     * @return nalozeni dokument ali null
     */
    private Dokument odpriNovDokument(int kateri) {
        // kateri 0 selects the reference-document title; any other value selects the
        // comparison-document title.
        String title;
        if (kateri == 0) {
            title = JBundle.getBMsg("LABEL_ANALIZA_REFERENCNIDOKUMENT");
        } else {
            title = JBundle.getBMsg("LABEL_ANALIZA_PRIMERJALNIDOKUMENT");
        }

        String okbutton = JBundle.getBMsg("LABEL_OPEN_REFCURDOC_BUTTON");

        Dokument doc = null;
        JFileChooser jfc = new CenFileChooser(1);

        jfc.setDialogTitle(title);
        // The last document path comes from NorvarexGlobal, so every chooser opens in the same
        // place.
        jfc.setCurrentDirectory(new File(NorvarexGlobal.getLastDocumentPath())); // zacne na last path

        // The dialog is parented to the main application window and uses its own approve-button
        // text. Cancelling or closing leaves doc null.
        int rezultat = jfc.showDialog(NorvarexGlobal.mainApp, okbutton);
        if (rezultat == JFileChooser.APPROVE_OPTION) {
            doc = Orodja.getDokumentFromFileChooser(jfc);
        }
        return doc;
    }

    public void dodajDokument() {
        // The first document loaded into an empty list gets 0; each later one gets 1. That value
        // picks the chooser title and the first-document steps below.
        int kateri = dokumenti.isEmpty() ? 0 : 1;
        Dokument doc = odpriNovDokument(kateri);
        // Cancelling the chooser adds nothing and leaves every panel as it was.
        if (doc == null) {
            return;
        }
        // Only the first document is renumbered; comparison documents keep the numbering they were
        // read with.
        if (kateri == 0) {
            doc.prestevilciVse();
        }

        // The summary mode is frozen from here on, so documents added later are treated the same
        // way as this one.
        prikazCB.setEnabled(false);

        // Option 1 assigns the summarized elements to the document and option 2 appends them;
        // option 0 leaves the document as it was read. The fields show the items' count and total.
        String steviloPostavk = String.valueOf(doc.numberOfElements()), skupnaVrednost = CDouble.toString(doc.getPredracunPrice());
        // The summary is built for every mode, including 0, where it is then ignored.
        Dokument novDoc = doc.getSummarizedDocument();
        if (prikazCB.getSelectedIndex() == 1) {
            doc.assignElements(novDoc);
        } else if (prikazCB.getSelectedIndex() == 2) {
            dodajPovzetek(doc, novDoc);
        }

        // Only the first document is sorted, by value when the check box is ticked and by the
        // plain ordering otherwise. spremeniVrstniRed repeats this choice when the check box
        // changes.
        if (kateri == 0) {  // prvi dokument
            if (urediCB.isSelected()) {
                doc.urediPostavkeDokumentaGledeNaVrednost();
            } else {
                doc.urediPostavkeDokumenta();
            }
        }

        if (doc != null) {
            // Each entry pairs the document with its own PoljaPanel. The comparison fields stay
            // hidden until analizirajOne2All fills them, and the preparer field is blank for
            // loaded files.
            MultiAnalizaDocRef dr = new MultiAnalizaDocRef();
            dr.pPanel = new PoljaPanel();
            dr.doc = doc;
            dr.pPanel.hideSomeComponents(true);
            dr.pPanel.setImeDokumentaTF(Orodja.extractFileName(doc.getFilename()));
            dr.pPanel.setPripravilTF("");
            dr.pPanel.setSteviloElementovTF(steviloPostavk);
            dr.pPanel.setSkupnaVrednostTF(skupnaVrednost);

            dokumenti.add(dr);
            // Right after the first document, an empty Dokument is added at index 1 as the
            // idealised base placeholder, with zero count and total. It is filled once a second
            // document arrives.
            if (kateri == 0) {// first doc
                // then idealizirano
                dr = new MultiAnalizaDocRef();
                dr.pPanel = new PoljaPanel();
                dr.doc = new Dokument(); // empty
                dr.pPanel.setImeDokumentaTF("Idealizirana osnova");
                dr.pPanel.setPripravilTF("Norvarex Investor");
                dr.pPanel.setSteviloElementovTF("0");
                dr.pPanel.setSkupnaVrednostTF("0");
                dokumenti.add(dr);
            } else {
                // Every later document rebuilds the idealised base from the whole list, so the
                // base reflects all comparison documents loaded so far.
                refreshIDO(); // osvezi idealizirano osnovo
            }

            // The document panels are rebuilt from the full list on every addition.
            docPanels.postaviDokumente(dokumenti);

            // Each addition makes the first document the base again, even if the base had been
            // switched before.
            setTrenutnaOsnova(0);

            // The first addition leaves two entries, so no analysis runs. The second brings the
            // list to three, and from then on every addition refreshes the comparison.
            if (dokumenti.size() > 2) {
                analizirajOne2All(true); // tuki refresha primerjavo
                prikaziUjemajociPanel(true);
            }

        }
    }

    /**
     * Re-sorts only the document at index 0. The idealised base and the comparison documents keep
     * their order.
     */
    void spremeniVrstniRed() {
        if (!dokumenti.isEmpty()) {
            if (urediCB.isSelected()) {
                dokumenti.get(0).doc.urediPostavkeDokumentaGledeNaVrednost();
            } else {
                dokumenti.get(0).doc.urediPostavkeDokumenta();
            }
            // The comparison is recomputed rather than reused, because the base rows have been
            // reordered.
            analizirajOne2All(true); // tuki refresha primerjavo
            prikaziUjemajociPanel(true);
        }
    }

    /**
     * Runs MultiDocComp.ustvariIDO over the whole list and then refreshes the count and total
     * fields of the entry at index 1 from its document.
     */
    void refreshIDO() {
        MultiDocComp.ustvariIDO(dokumenti);
        Dokument doc = dokumenti.get(1).doc;
        PoljaPanel pp = dokumenti.get(1).pPanel;
        // As in dodajDokument, the count and total are read before summary rows are appended, so
        // they exclude those rows.
        pp.setSteviloElementovTF(String.valueOf(doc.numberOfElements()));
        pp.setSkupnaVrednostTF(CDouble.toString(doc.getPredracunPrice()));
        if (prikazCB.getSelectedIndex() == 2) { // its own group rows, sorted in among its items
            dodajPovzetek(doc, doc.getSummarizedDocument());
            // Re-sorting after the append places the group rows among the items they summarise.
            doc.urediPostavkeDokumenta();
        }
    }

    /** Appends the group rows, flagged so that the counts and the idealised base pass them by. */
    static void dodajPovzetek(Dokument doc, Dokument povzetek) {
        for (Element e : povzetek.elementsIterator()) {
            // The flag is set before the element is added, so every appended row carries it when
            // it is counted later.
            e.put(DocCompResult.ID_POVZETEK, "TRUE");
            doc.addElement(e);
        }
    }

    public void setPrikazujemIDO(boolean prikazujemIDO) {
        // Turning the display on needs the first document, the base and at least one comparison
        // document. Otherwise a notice is shown and the menu check is cleared, so it does not show
        // a state that was never applied.
        if (prikazujemIDO && dokumenti.size() < 3) {
            JenDlg.Obvestilo(JBundle.getBMsg("MSG_IZBERITE_DVA"));
            // The main program reference can be null, and then only the notice is shown.
            if (NorvarexGlobal.glavniProgram != null) {
                NorvarexGlobal.glavniProgram.idoMenu.setSelected(false);
            }

            return;
        }

        // The progress dialog runs only when the display is being turned on. Cancelling it clears
        // the menu check and leaves the field unchanged.
        if (prikazujemIDO && !zafejkajGauge()) {  // a je cancled
            if (NorvarexGlobal.glavniProgram != null) {
                NorvarexGlobal.glavniProgram.idoMenu.setSelected(false);
            }
            return;
        }
        // Turning the display off skips both checks and applies at once.
        this.prikazujemIDO = prikazujemIDO;
        docPanels.postaviDokumente(dokumenti); // da spremeni ko se vkljuci
    }

    public void analizirajOne2All(boolean ponoviAnalizo) {
        // The one-to-one panel is always hidden first, so only the panel for the current analysis
        // is visible.
        osn2OnePanel.setVisible(false);     // se ekstra skrije
        if (dokumenti.size() < 3) {
            osn2AllPanel.setVisible(false);
            return; // nimamo s cim primerjat
        }

        // Passing false with earlier results available reuses DCRs and only rebuilds the table
        // below.
        if (ponoviAnalizo || DCRs == null) {
            DCRs = new Vector();
            // At i == 1 the base is compared with the other of the first two entries: base 0 with
            // the idealised entry 1, and base 1 with the first document 0. At i >= 2 the base is
            // compared with that document.
            for (int i = 1; i < dokumenti.size(); i++) { // naredi ze izracun za vsako vrstico
                DocCompResult dcr = (i == 1)
                        ? DocCompResult.doPrimerjajPrimerjavaPredracunov(dokumenti.get(trenutnaOsnova).doc, dokumenti.get(1 - trenutnaOsnova).doc)
                        : DocCompResult.doPrimerjajPrimerjavaPredracunov(dokumenti.get(trenutnaOsnova).doc, dokumenti.get(i).doc);
                // primerjava osnove z idealizirano osnovo ne gre v DCRs
                if (i != 1) {
                    // The comparison with the other first entry only feeds that entry's fields.
                    // Adding here, before the null check, keeps DCRs aligned with dokumenti from
                    // index 2.
                    DCRs.add(dcr);
                }

                if (dcr != null) {
                    MultiAnalizaDocRef dref;
                    if (i == 1) {
                        dref = dokumenti.get(1 - trenutnaOsnova);      // ref na drug dokument izmed osnove in IDO
                    } else {
                        dref = dokumenti.get(i);
                    }
                    // Added and missing items are shown as a formatted value, then EUR, then the
                    // count in brackets; a count of 3 ends the text in "EUR (3)". Dearer and
                    // cheaper items are shown as counts only.
                    dref.pPanel.setSteviloDodatnihTF(String.format("%s EUR (%d)", CDouble.toString(dcr.curDodatniVrednost), dcr.curDodatni));
                    dref.pPanel.setSteviloManjkajocihTF(String.format("%s EUR (%d)", CDouble.toString(dcr.curManjkajociVrednost), dcr.curManjkajoci));
                    dref.pPanel.setSteviloDrazjihTF(String.format("%d", dcr.curSlabsi));
                    dref.pPanel.setSteviloCenejsihTF(String.format("%d", dcr.curBoljsi));
                    
                    // The entry compared against the base reveals its comparison fields, while the
                    // base entry hides its own, since it has nothing to be compared with.
                    if (i == 1) {
                        dref.pPanel.hideSomeComponents(false);
                        dokumenti.get(trenutnaOsnova).pPanel.hideSomeComponents(true);
                    } else {
                        dref.pPanel.hideSomeComponents(false);
                    }
                }
            }
            // The heading uses the OSN key when the first document is the base, and the IDO key
            // otherwise.
            String osnidokaj = (trenutnaOsnova == 0)
                    ? JBundle.getBMsg("LABEL_ANALIZA_UJEMAJOCIELEMENTI_OSN")
                    : JBundle.getBMsg("LABEL_ANALIZA_UJEMAJOCIELEMENTI_IDO");
            OSNIDOkaj.setText(osnidokaj);
        }

        // Replacing the model clears the selection. With the flag down, those selection events
        // clear the details instead of reading rows from the old model.
        tabelaOne2AllPoslusa = false;  // da ignorira za set rows!

        // The row data and headers are rebuilt on every call, even when DCRs is reused.
        Vector<Vector> osn2All = MultiDocComp.primerjajOsn2All(dokumenti, trenutnaOsnova);
        // The column setup has to follow setModel. A new model makes JTable create fresh default
        // columns, which drops widths and renderers set earlier.
        osn2AllTable.setModel(new DefaultTableModel(osn2All, MultiDocComp.getGlavaOsn2All(dokumenti)));
        ((CTableMultiOsn) osn2AllTable).setColumnWidthsAndRenderer();

        // The old selection no longer exists, so the detail area goes back to its placeholder.
        prikaziPodrobnostiElementa(-1); // pocisti podrobnosti

        tabelaOne2AllPoslusa = true;  // slusa naprej

        osn2AllPanel.setVisible(true);
    }

    /**
     * element is a row index in osn2AllTable, or -1 to clear. Any other value reads DCRs, which
     * must then be non-null.
     */
    void prikaziPodrobnostiElementa(int element) {
        if (element == -1) {
            // The placeholder is a single-column, one-row model with an empty header, matching the
            // model created in initComponents.
            Vector<Vector> podatki = new Vector<Vector>();
            Vector<String> vrstica = new Vector<String>();
            vrstica.add("... izberite element za primerjavo");

            podatki.add(vrstica);

            Vector<String> glava = new Vector<String>();
            glava.add("");

            osnEltTable.setModel(new DefaultTableModel(podatki, glava));
            // Hiding the element list and showing raztegPanel lets the stretcher take the space,
            // so the placeholder row stays at the top.
            eltsScrollPane.setVisible(false);
            raztegPanel.setVisible(true);
        } else {
            // Both detail tables take their rows from MultiDocComp.getPodatkiOElementih with the
            // same DCRs and row and the same headers, and differ only in the third argument. The
            // upper table uses true and the lower one false.
            osnEltTable.setModel(new DefaultTableModel(
                    MultiDocComp.getPodatkiOElementih(DCRs, element, true, false), MultiDocComp.getGlavaPodatkiElementi()));

            ((CTableOne2All) osnEltTable).setOne2AllColumnWidths();
            // The renderer is set after setModel because the new model brings new columns, and a
            // renderer set before it would be lost.
            osnEltTable.getColumnModel().getColumn(1).setCellRenderer(TextAreaRenderer.TEXTAREA_RENDERER); // MUST DOLOCAM TUD RENDERER!!!

            eltsScrollPane.setVisible(true);
            raztegPanel.setVisible(false);
            // The lower table lists the matching elements of the other documents. It has a scroll
            // bar, while the upper one-row table does not.
            eltsTable.setModel(new DefaultTableModel(
                    MultiDocComp.getPodatkiOElementih(DCRs, element, false, false), MultiDocComp.getGlavaPodatkiElementi()));

            ((CTableOne2All) eltsTable).setOne2AllColumnWidths();
            ((CTableOne2All) eltsTable).setRenderers();
            eltsTable.getColumnModel().getColumn(1).setCellRenderer(TextPaneRenderer.TEXTPANE_RENDERER); // MUST DOLOCAM TUD RENDERER!!!
            
            // The headers shown by the upper table also serve this table, so its own header is
            // hidden and given zero height.
            eltsTable.getTableHeader().setVisible(false);
            eltsTable.getTableHeader().setPreferredSize(new Dimension(-1, 0)); // ti dve tudi, da skrije glavo

            // Runs after the new models are in place, so the scroll bar width it reads belongs to
            // the current layout.
            refreshTabeloElementov(); // nalepi desni panel
        }
    }

    /**
     * i indexes a comparison entry in dokumenti. The comparison is computed fresh here and is not
     * taken from DCRs.
     */
    public void analizirajOne2One(int i) {
        osn2OnePanel.setVisible(true);
        osn2AllPanel.setVisible(false);

        String prefix = (trenutnaOsnova == 0)
                ? JBundle.getBMsg("LABEL_ANALIZA_RAZLIKA_OSN")
                : JBundle.getBMsg("LABEL_ANALIZA_RAZLIKA_IDO");

        // The suffix is i - 1: for i = 2 the label ends in 1, so the first comparison document is
        // numbered 1.
        osn2OneLabel.setText(prefix + (i - 1));

        DocCompResult dcr = DocCompResult.doPrimerjajPrimerjavaPredracunov(dokumenti.get(trenutnaOsnova).doc, dokumenti.get(i).doc);

        // The table shows the result's ostaliElementi under the fixed DocCompResult.glavaOstali
        // headers. The renderer and first-column width are set after the model for the same reason
        // as elsewhere.
        ostaliTable.setModel(new DefaultTableModel(dcr.ostaliElementi, DocCompResult.glavaOstali));
        ((CTablePlus) ostaliTable).setRendererAndFIrstColumnWidth();
        
    }

 

    /**
     * Gives desniOdmikPanel, which sits in column 1 beside the upper detail table, the width of
     * the lower list's vertical scroll bar. The upper table's columns then line up with the lower
     * table's columns, which lose that width to the always-visible scroll bar.
     */
    private void refreshTabeloElementov() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The 100 ms wait lets the new layout settle so the scroll bar has a real
                    // width. An interrupted sleep is ignored and the width is read straight away.
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                // desni odmik mora biti sirok kot navpicni drsnik
                int sirinaOdmika = eltsScrollPane.getVerticalScrollBar().getWidth();
                // Only the width matters; the height of 5 just keeps the panel non-zero.
                desniOdmikPanel.setMinimumSize(new Dimension(sirinaOdmika, 5));

                // Revalidating spodajPanel makes the layout pick up the new minimum width.
                spodajPanel.revalidate();
            }
        }.start();
    }

    public void doPorociloAnalize() {
        // There must be at least one comparison result, which exists only after an analysis of
        // three or more entries.
        if ((DCRs == null) || (DCRs.size() < 1)) {
            JenDlg.Obvestilo(JBundle.getBMsg("ANALIZA_IZBERITE_DOKUMENTE"));
            return;
        }

        PorociloOAnaliziDialog poad = new PorociloOAnaliziDialog(DCRs, this);
        // The report dialog is centred with a size of 1024 by 800.
        Orodja.setWindowCenterPosition(poad, 1024, 800);
        poad.showDialog();
    }

    public void doCenovniDiagram() {
        // Uses the same guard as the report.
        if ((DCRs == null) || (DCRs.size() < 1)) {
            JenDlg.Obvestilo(JBundle.getBMsg("ANALIZA_IZBERITE_DOKUMENTE"));
            return;
        }
        CenovniDiagramDialog cd = new CenovniDiagramDialog(NorvarexGlobal.glavniProgram, false);
        // The chart data is built from every comparison result in DCRs, and the chart is titled
        // with the analysis name.
        Vector<Vector> podatki = MultiDocComp.getPodatkiPorociloAnalize(DCRs, true);
        cd.dodajPodatke(podatki, getImeAnalize());
        cd.setVisible(true);
    }

    /**
     * Shows a modal progress dialog whose worker steps the progress from 1 to 100 with a 50 ms
     * pause each, about five seconds in all, and then hides it. The method returns false only when
     * the dialog's cancled flag is set.
     */
    boolean zafejkajGauge() {
        final GaugeDialog gd = new GaugeDialog(NorvarexGlobal.glavniProgram, true, null);
        SwingWorker sw = new SwingWorker() {
            protected Object doInBackground() throws Exception {
                for (int i = 1; i <= 100; i++) {
                    gd.setNapredek(i);
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                    // On cancellation the dialog is hidden, but the loop keeps counting until it
                    // reaches 100.
                    if (isCancelled()) {
                        gd.setVisible(false);
                    }
                }
                gd.setVisible(false);
                return null;
            }
        };
        // The worker has to be attached before prikazi is called, because prikazi opens the
        // dialog.
        gd.setWorker(sw);
        gd.prikazi(JBundle.getBMsg("IDO_PRIPRAVA"), JBundle.getBMsg("IDO_NALAGANJE"), JBundle.getBMsg("IDO_PREKINITEV")); // show mora tukaj biti!        
        return !gd.cancled;
    }

    /**
     * The name typed into the name panel; the price diagram uses it as its title.
     */
    String getImeAnalize() {
     return aip.get();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds every component and its place in the layout. This panel stacks topLinePanel,
        // docPanel and analizaPanel in rows 0 to 2, and only analizaPanel takes spare height.
        // Inside jPanel2, rows 1 to 5 hold the matching panel's collapsed title bar, the matching
        // panel, the one-to-one panel's collapsed title bar, the one-to-one panel and the
        // stretcher.
        topLinePanel = new JPanel();
        docPanel = new JPanel();
        docTitlePanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        analizaPanel = new JPanel();
        jPanel2 = new JPanel();
        osn2AllPanel = new JPanel();
        osn2AllTitlePanel = new JPanel();
        OSNIDOkaj = new JLabel();
        jToolBar3 = new JToolBar();
        hideUjemajociSpodajButton2 = new JButton();
        osn2AllSpodajPanel = new JPanel();
        // The caption is drawn after the normal paint at x 34 and 17 pixels below the divider's
        // top edge, so it sits on the 20-pixel divider and moves with it.
        jSplitPane2 = new JSplitPane() {
            public void paint(Graphics g) {
                super.paint(g);
                g.drawString("Primerjava elementov", 34, getDividerLocation()+17);
        }
        };
        spodajPanel = new JPanel();
        jScrollPane4 = new JScrollPane(){
            // Tying the minimum size to the table's preferred size keeps the scroll pane from
            // shrinking below the header plus one row.
            public Dimension getMinimumSize() { // mora biti tak, da ne sme nikoli biti manjsi!!!
                return osnEltTable.getPreferredSize();
        }
        };
        osnEltTable = new CTableOne2All(){
            public Dimension getPreferredSize() { // mora biti tak, da ne sme nikoli biti manjsi!!!
                // The height is the header height plus the first row's height, or 25 when the
                // table is empty; a 20-pixel header and a 16-pixel row give 36. A width of 1
                // leaves the width to the horizontal fill.
                int h = getTableHeader().getHeight()+(getRowCount() > 0 ? getRowHeight(0):25);
                return new Dimension(1,h);
                }            
        };
        eltsScrollPane = new JScrollPane();
        eltsTable = new CTableOne2All();
        desniOdmikPanel = new JPanel();
        raztegPanel = new JPanel();
        zgorajPanel = new PanelSTrikotnikom();
        jScrollPane1 = new JScrollPane();
        osn2AllTable = new CTableMultiOsn();
        osn2OnePanel = new JPanel();
        ostaliTitlePanel = new JPanel();
        osn2OneLabel = new JLabel();
        jToolBar5 = new JToolBar();
        hideUjemajociSpodajButton4 = new JButton();
        ostaliSpodajPanel = new JPanel();
        jScrollPane3 = new JScrollPane();
        ostaliDetailTA = new JTextPane();
        jScrollPane2 = new JScrollPane();
        ostaliTable = new CTablePlus();
        osn2AllTitlePanel1 = new JPanel();
        jLabel12 = new JLabel();
        jToolBar2 = new JToolBar();
        hideUjemajociSpodajButton1 = new JButton();
        osn2OneTitlePanel1 = new JPanel();
        jLabel13 = new JLabel();
        jToolBar4 = new JToolBar();
        hideUjemajociSpodajButton3 = new JButton();
        raztezniPanel = new JPanel();

        setLayout(new GridBagLayout());

        topLinePanel.setLayout(new BorderLayout());

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(topLinePanel, gridBagConstraints);

        docPanel.setLayout(new GridBagLayout());

        docTitlePanel.setBackground(new Color(255, 255, 255));
        docTitlePanel.setBorder(BorderFactory.createBevelBorder(0));
        docTitlePanel.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        docTitlePanel.add(jPanel1, gridBagConstraints);

        jLabel1.setText(JBundle.getBMsg("MANALIZA_DOCDETAILS"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        docTitlePanel.add(jLabel1, gridBagConstraints);

        jToolBar1.setBackground(new Color(255, 255, 255));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/slike/plus.png"))); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        docTitlePanel.add(jToolBar1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        docPanel.add(docTitlePanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(docPanel, gridBagConstraints);

        // A preferred height of 1 leaves the panel's height to its weighty share of this panel's
        // spare space rather than to its contents.
        analizaPanel.setPreferredSize(new java.awt.Dimension(106, 1));
        analizaPanel.setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setLayout(new GridBagLayout());

        osn2AllPanel.setBackground(new Color(255, 255, 255));
        osn2AllPanel.setBorder(BorderFactory.createBevelBorder(0));
        // Every resize moves the split divider back to half the panel's height; see
        // osn2AllPanelComponentResized.
        osn2AllPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                osn2AllPanelComponentResized(evt);
            }
        });
        osn2AllPanel.setLayout(new GridBagLayout());

        osn2AllTitlePanel.setBackground(new Color(255, 255, 255));
        osn2AllTitlePanel.setLayout(new GridBagLayout());

        OSNIDOkaj.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        OSNIDOkaj.setText(JBundle.getBMsg("LABEL_ANALIZA_UJEMAJOCIELEMENTI_OSN"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        osn2AllTitlePanel.add(OSNIDOkaj, gridBagConstraints);

        jToolBar3.setBackground(new Color(255, 255, 255));
        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        hideUjemajociSpodajButton2.setBackground(new Color(255, 255, 255));
        hideUjemajociSpodajButton2.setIcon(new ImageIcon(getClass().getResource("/slike/minus.png"))); // NOI18N
        hideUjemajociSpodajButton2.setFocusable(false);
        hideUjemajociSpodajButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        hideUjemajociSpodajButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        hideUjemajociSpodajButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hideUjemajociSpodajButton2ActionPerformed(evt);
            }
        });
        jToolBar3.add(hideUjemajociSpodajButton2);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        osn2AllTitlePanel.add(jToolBar3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        osn2AllPanel.add(osn2AllTitlePanel, gridBagConstraints);

        osn2AllSpodajPanel.setBackground(new Color(255, 255, 255));
        osn2AllSpodajPanel.setLayout(new GridBagLayout());

        jSplitPane2.setBackground(new Color(255, 255, 255));
        jSplitPane2.setBorder(null);
        jSplitPane2.setDividerSize(20);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setOneTouchExpandable(true);

        spodajPanel.setBackground(new Color(255, 255, 255));
        // As with analizaPanel, the small preferred height lets the split pane decide the lower
        // half's size.
        spodajPanel.setPreferredSize(new java.awt.Dimension(477, 10));

        spodajPanel.setLayout(new GridBagLayout());

        // The upper detail table never shows a vertical scroll bar. The lower list always shows
        // one, which gives desniOdmikPanel a stable width to copy.
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane4.setMinimumSize(new java.awt.Dimension(23, 60));

        // This one-row, one-column placeholder is what prikaziPodrobnostiElementa(-1) rebuilds at
        // runtime.
        osnEltTable.setModel(new DefaultTableModel(
            new Object [][] {
                {"... izberite element za primerjavo"}
            },
            new String [] {
                ""
            }
        ) {
            Class[] types = new Class [] {
                String.class
            };
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        osnEltTable.setFocusable(false);
        osnEltTable.setRowSelectionAllowed(false);
        jScrollPane4.setViewportView(osnEltTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The 25-pixel left inset matches the lower list's inset, so the two tables start at the
        // same x position.
        gridBagConstraints.insets = new java.awt.Insets(5, 25, 0, 0);
        spodajPanel.add(jScrollPane4, gridBagConstraints);

        eltsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        eltsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        eltsScrollPane.setViewportView(eltsTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Spanning both columns lets the list run under desniOdmikPanel, so its scroll bar sits
        // below the spacer that matches its width.
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 5, 5);
        spodajPanel.add(eltsScrollPane, gridBagConstraints);

        desniOdmikPanel.setBackground(new Color(255, 255, 255));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        // Column 1, row 0 beside the upper table; refreshTabeloElementov sets its width at
        // runtime.
        spodajPanel.add(desniOdmikPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        // Row 2 takes the spare height only while the lower list is hidden, which keeps the
        // placeholder row at the top.
        spodajPanel.add(raztegPanel, gridBagConstraints);

        jSplitPane2.setRightComponent(spodajPanel);

        zgorajPanel.setBackground(new Color(255, 255, 255));
        zgorajPanel.setPreferredSize(new java.awt.Dimension(457, 50));
        zgorajPanel.setLayout(new GridBagLayout());

        // A four-by-four placeholder that analizirajOne2All replaces with the real comparison rows
        // and headers.
        osn2AllTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(osn2AllTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 10, 5);
        zgorajPanel.add(jScrollPane1, gridBagConstraints);

        jSplitPane2.setLeftComponent(zgorajPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        osn2AllSpodajPanel.add(jSplitPane2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The 0.8 share keeps a little of the spare height for the title panel's row.
        gridBagConstraints.weighty = 0.8;
        gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
        osn2AllPanel.add(osn2AllSpodajPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(osn2AllPanel, gridBagConstraints);

        osn2OnePanel.setBackground(new Color(255, 255, 255));
        osn2OnePanel.setBorder(BorderFactory.createBevelBorder(0));
        osn2OnePanel.setLayout(new GridBagLayout());

        ostaliTitlePanel.setBackground(new Color(255, 255, 255));
        ostaliTitlePanel.setLayout(new GridBagLayout());

        osn2OneLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        osn2OneLabel.setText(JBundle.getBMsg("LABEL_ANALIZA_RAZLIKA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        ostaliTitlePanel.add(osn2OneLabel, gridBagConstraints);

        jToolBar5.setBackground(new Color(255, 255, 255));
        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

        hideUjemajociSpodajButton4.setBackground(new Color(255, 255, 255));
        hideUjemajociSpodajButton4.setIcon(new ImageIcon(getClass().getResource("/slike/minus.png"))); // NOI18N
        hideUjemajociSpodajButton4.setFocusable(false);
        hideUjemajociSpodajButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        hideUjemajociSpodajButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        hideUjemajociSpodajButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hideUjemajociSpodajButton4ActionPerformed(evt);
            }
        });
        jToolBar5.add(hideUjemajociSpodajButton4);

        // Default constraints place the toolbar in the next free column after the label.
        ostaliTitlePanel.add(jToolBar5, new GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        osn2OnePanel.add(ostaliTitlePanel, gridBagConstraints);

        ostaliSpodajPanel.setBackground(new Color(255, 255, 255));
        ostaliSpodajPanel.setLayout(new GridBagLayout());


        // An 80-pixel minimum height keeps the detail text visible when space is short.
        jScrollPane3.setMinimumSize(new Dimension(23, 80));
        jScrollPane3.setViewportView(ostaliDetailTA);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 25, 5, 5);
        ostaliSpodajPanel.add(jScrollPane3, gridBagConstraints);

        ostaliTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                ""
            }
        ));
        jScrollPane2.setViewportView(ostaliTable);


        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        ostaliSpodajPanel.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
        osn2OnePanel.add(ostaliSpodajPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(osn2OnePanel, gridBagConstraints);

        osn2AllTitlePanel1.setBackground(new Color(255, 255, 255));
        osn2AllTitlePanel1.setBorder(BorderFactory.createBevelBorder(0));
        osn2AllTitlePanel1.setLayout(new GridBagLayout());

        jLabel12.setText(JBundle.getBMsg("LABEL_ANALIZA_UJEMAJOCIELEMENTI_OSN"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        osn2AllTitlePanel1.add(jLabel12, gridBagConstraints);

        jToolBar2.setBackground(new Color(255, 255, 255));
        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        hideUjemajociSpodajButton1.setBackground(new Color(255, 255, 255));
        hideUjemajociSpodajButton1.setIcon(new ImageIcon(getClass().getResource("/slike/plus.png"))); // NOI18N
        hideUjemajociSpodajButton1.setFocusable(false);
        hideUjemajociSpodajButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        hideUjemajociSpodajButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        hideUjemajociSpodajButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hideUjemajociSpodajButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(hideUjemajociSpodajButton1);

        osn2AllTitlePanel1.add(jToolBar2, new GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(osn2AllTitlePanel1, gridBagConstraints);

        osn2OneTitlePanel1.setBackground(new Color(255, 255, 255));
        osn2OneTitlePanel1.setBorder(BorderFactory.createBevelBorder(0));
        osn2OneTitlePanel1.setLayout(new GridBagLayout());

        jLabel13.setText(JBundle.getBMsg("LABEL_ANALIZA_RAZLIKA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        osn2OneTitlePanel1.add(jLabel13, gridBagConstraints);

        jToolBar4.setBackground(new Color(255, 255, 255));
        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        hideUjemajociSpodajButton3.setBackground(new Color(255, 255, 255));
        hideUjemajociSpodajButton3.setIcon(new ImageIcon(getClass().getResource("/slike/plus.png"))); // NOI18N
        hideUjemajociSpodajButton3.setFocusable(false);
        hideUjemajociSpodajButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        hideUjemajociSpodajButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        hideUjemajociSpodajButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hideUjemajociSpodajButton3ActionPerformed(evt);
            }
        });
        jToolBar4.add(hideUjemajociSpodajButton3);

        osn2OneTitlePanel1.add(jToolBar4, new GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(osn2OneTitlePanel1, gridBagConstraints);

        // raztezniPanel is only visible while both large panels are collapsed; see
        // prikaziUjemajociPanel.
        raztezniPanel.setBackground(new Color(255, 255, 255));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(raztezniPanel, gridBagConstraints);

        analizaPanel.add(jPanel2, BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(analizaPanel, gridBagConstraints);

    }

    // </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The plus button in the collapsed document title bar opens the details again.
        prikaziDocPodrobnosti(true);
    }

    /**
     * The plus button in the collapsed matching title bar expands the matching panel.
     */
    private void hideUjemajociSpodajButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        prikaziUjemajociPanel(true);
    }

    /**
     * The minus button in the matching panel's own header collapses it back to its title bar.
     */
    private void hideUjemajociSpodajButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        prikaziUjemajociPanel(false);
    }

    /**
     * Expands the one-to-one panel from its collapsed title bar.
     */
    private void hideUjemajociSpodajButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        prikaziOstaliPanel(true);
    }

    /**
     * Collapses the one-to-one panel to its title bar.
     */
    private void hideUjemajociSpodajButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        prikaziOstaliPanel(false);
    }

    private void osn2AllPanelComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_osn2AllPanelComponentResized
        // The divider is reset to half height on every resize, so a position dragged by the user
        // lasts only until the next resize.
        jSplitPane2.setDividerLocation(osn2AllPanel.getHeight()/2);
    }//GEN-LAST:event_osn2AllPanelComponentResized
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel OSNIDOkaj;
    private JPanel analizaPanel;
    private JPanel desniOdmikPanel;
    private JPanel docPanel;
    private JPanel docTitlePanel;
    private JScrollPane eltsScrollPane;
    /**
     * Lower detail table; its header is hidden and its columns line up with osnEltTable.
     */
    private JTable eltsTable;
    private JButton hideUjemajociSpodajButton1;
    private JButton hideUjemajociSpodajButton2;
    private JButton hideUjemajociSpodajButton3;
    private JButton hideUjemajociSpodajButton4;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSplitPane jSplitPane2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    private JPanel osn2AllPanel;
    private JPanel osn2AllSpodajPanel;
    /**
     * Table of matching elements. Its row index is what prikaziPodrobnostiElementa receives.
     */
    private JTable osn2AllTable;
    private JPanel osn2AllTitlePanel;
    private JPanel osn2AllTitlePanel1;
    private JLabel osn2OneLabel;
    private JPanel osn2OnePanel;
    private JPanel osn2OneTitlePanel1;
    /**
     * Upper detail table with a fixed one-row height and the shared column headers.
     */
    private JTable osnEltTable;
    private JTextPane ostaliDetailTA;
    private JPanel ostaliSpodajPanel;
    private JTable ostaliTable;
    private JPanel ostaliTitlePanel;
    private JPanel raztegPanel;
    /**
     * Vertical stretcher in row 5 of jPanel2.
     */
    private JPanel raztezniPanel;
    private JPanel spodajPanel;
    private JPanel topLinePanel;
    /**
     * Created as a PanelSTrikotnikom, so the selection listener can cast it and reset its marker.
     */
    private JPanel zgorajPanel;
    // End of variables declaration//GEN-END:variables
}
