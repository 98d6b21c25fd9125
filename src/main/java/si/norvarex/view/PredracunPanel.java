/*
 * Edits one estimate in a table whose rows are Element values laid out by the column names in
 * headers1. Operations that reorganise items follow one path: getDokumentFromForm rebuilds a
 * Dokument from the rows, Dokument regroups or renumbers it, fillFormWithDokument writes it back,
 * and the selection is restored by OrigID. Document properties that have no field in the form live
 * in currentDoc and currDocProps and are copied into every rebuilt document. The
 * spremembaIzPrograma flag is raised around programmatic changes so that selection handling and
 * dirty tracking react to the user. Mode, totals and the selected item are pushed to the main
 * application when this panel is its predracunPanel.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.dragdrop.ElementDnD;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.ElementSestava;
import si.norvarex.entity.Sestav;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.exportimport.PredracunExportImportCSV;
import si.norvarex.report.PredracunReport;
import si.norvarex.server.StatistikaUporabe;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CNGFilter;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.tools.RekapitulacijeTools;
import si.norvarex.tools.StandardTBUser;
import si.norvarex.tools.StatusPrikazovalnik;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.tools.UniqueIDGenerator;

/**
 * Izdelava predracuna: en Dokument elementov v tabeli fdeliTable, ena vrstica je ena postavka.
 * Tabela je vir podatkov: getDokumentFromForm zgradi dokument iz vrstic, fillFormWithDokument ga
 * zapise nazaj. Mod 1 je pregled, mod 2 urejanje.
 */
public class PredracunPanel extends JPanel implements StandardTBUser {

    /**
     * Element keys for two category levels and two description parts, fetched once from Element;
     * O1 and O3 are combined into the visible ZdruzenOpis column.
     */
    static final String K1 = Element.getKategorijaID(1), K2 = Element.getKategorijaID(2), O1 = Element.getOpisID(1), O3 = Element.getOpisID(3);
    /** Stolpci tabele; imena so kljuci Elementa razen izracunanih (calcFields). */
    static final String[] HEADERS = {"OrigID", "OznakaVariante", "ZdruzenOpis", "EM", "Kolicina", "CenaEM", "Popust", "Skupaj", "CenaD", "CenaM", "Ure",
        "Etaza", "Etapa", "Kategorije", K1, K2, "Oznake", "Opisi", O1, O3, "BNum", "N1", "N2", "N3", "IzracunKolicine", "IDElementa", "IDOceta",
        "TipOznake", "ImeDokumenta", Element.OBR_Cas, Element.OBR_CenaEM, Element.OBR_Ekipa, Element.OBR_Trajanje, Element.OBR_ImeDok,
        Element.OBR_Sestav, "StatusElementa", "OpisStatusa"};
    /**
     * Captions exist only for the first 13 model columns, which match the first 13 entries of
     * HEADERS position by position; the constructor pads the rest with empty captions.
     */
    static final String[] VIS_HEADERS = {"#", "Oznaka", "Opis", "EM", "Koli\u010dina", "Cena/EM", "Popust %", "Skupaj", "Delo", "Material", "Ure",
        "Eta\u017ea", "Etapa"};
    /**
     * Column widths per table width, in the order of VIS_HEADERS; a 0 hides the column, and the
     * constructor pads these arrays with zeros to the full header length. Width values are passed
     * to JCDBTable.setColumnsWidth as they stand.
     */
    static final int[] LONG_W = {0, 45, -200, 40, 60, 70, 55, 80, 60, 60, 45, 45, 45};
    /**
     * Used for medium table widths; compared with LONG_W, it hides Popust, CenaD, CenaM and Ure.
     */
    static final int[] MID_W = {0, 40, -150, 35, 55, 65, 0, 75, 0, 0, 0, 40, 40};
    /**
     * Used for narrow tables; compared with MID_W, it additionally hides CenaEM.
     */
    static final int[] SHORT_W = {0, 35, -100, 30, 50, 0, 0, 70, 0, 0, 0, 35, 35};
    /** Glava, po kateri isce staticni getCol; planer jo zamenja v setParameters. */
    static String[] aktivniHeaders = HEADERS;

    /**
     * An empty value means the document has no file yet, so shraniPredracun opens a file chooser
     * instead of writing.
     */
    public String docFileName = "";
    /** 1 - pregled, 2 - urejanje */
    public int currentMode = 1;
    /**
     * Parsed from the document's vrsta in fillFormWithDokument; a missing or non-numeric value
     * gives 0.
     */
    public int trenutnaVrstaDokumenta = 0;
    /**
     * Document settings; getDokumentFromForm serialises them into the document's Nastavitve, and
     * urediDokument replaces them from each document it opens.
     */
    public PropsReaderWritter currDocProps = new PredracunPropsReaderWriter("");
    /**
     * While spremembaIzPrograma is true, the selection listener skips its refresh and sprememba
     * returns without changing the dirty flag; prikazujemDrevo follows the tree check box.
     */
    public boolean vEditSemPriselIzDodaj = false, prikazujemDrevo = false, spremembaIzPrograma = false;
    public JCDBTable fdeliTable;
    public JButton naslovnikButton;
    public JCheckBox etzetpCB1;
    public JPanel details1Panel, prikazPanel;
    public JToolBar jToolBar1;

    /**
     * Columns filled by izracunajPolje; they are written as empty placeholders and skipped when
     * rows are read back into elements, so they never enter the document.
     */
    protected String[] calcFields = {"ZdruzenOpis", "CenaEM", "Skupaj"};
    protected String[] visHeaders1 = VIS_HEADERS, headers1 = HEADERS;
    /**
     * Types for the first eight columns only, handed to setSortAndFilter.
     */
    protected Class[] columnClasses = {String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class, Double.class};
    protected int[] shortColumnsW = SHORT_W, midColumnsW = MID_W, longColumnsW = LONG_W;
    /** Stolpec opisa (planer ga nastavi po gradnji); lomljenje v vrstice dobi stolpec ZdruzenOpis. */
    protected int opisColumnID = 2;

    /**
     * Holds the properties of the open document; kopijaBrezPostavk copies them into every document
     * rebuilt from the form, so properties set on currentDoc survive the rebuild.
     */
    Dokument currentDoc = new Dokument();
    /**
     * spremembe is the unsaved-changes flag. While osvezujemTabelo is true, addElementToPredracun
     * skips regrouping and renumbering.
     */
    boolean spremembe = false, osvezujemTabelo = false;
    String defaultPath = "";
    /**
     * Bit flags for what the full-screen mode shows; they are tested with
     * FullScreenMode.prikazujem.
     */
    int fsMode = FullScreenMode.fullShowMode();
    StandardToolBar standardToolBar1 = new StandardToolBar("D");
    JTextField imeTF = new JTextField(25);
    JTextArea opisTA = new JTextArea(2, 25), narocnikTA = new JTextArea(3, 20);
    /**
     * Client fields in the fixed order name, street, post, contact, email, phone, fax;
     * getDokumentFromForm maps them by position.
     */
    String[] narocnik = {"", "", "", "", "", "", ""};
    JLabel skupajLabel = new JLabel(" ");
    JCheckBox drevoCB = new JCheckBox("Drevo skupin"), podrobnostiCB = new JCheckBox("Podrobnosti", true);
    JScrollPane drevoScroll = new JScrollPane(), tabelaScroll;
    JSplitPane razdelilec;

    /**
     * setParameters runs first so a subclass can swap headers, captions and widths before anything
     * uses them. Because it runs during this constructor, subclass field initialisers have not run
     * yet. aktivniHeaders is static, so the panel constructed last decides what getCol resolves.
     */
    public PredracunPanel() {
        setParameters();
        aktivniHeaders = headers1;
        // skriti stolpci (podatki postavke) imajo prazen napis in sirino 0
        visHeaders1 = java.util.Arrays.copyOf(visHeaders1, headers1.length);
        for (int i = 0; i < visHeaders1.length; i++) if (visHeaders1[i] == null) visHeaders1[i] = "";
        shortColumnsW = java.util.Arrays.copyOf(shortColumnsW, headers1.length);
        midColumnsW = java.util.Arrays.copyOf(midColumnsW, headers1.length);
        longColumnsW = java.util.Arrays.copyOf(longColumnsW, headers1.length);
        fdeliTable = new JCDBTable();
        // The table recomputes calcFields through izracunajPolje whenever recalculateFields is
        // called for a row.
        fdeliTable.setTableParameters(Baze.uBazeName, headers1, "", calcFields, new FieldCalculator() {
            @Override
            public String calculateField(String fieldName, Vector<Object> row) {
                return izracunajPolje(fieldName, row);
            }
        });
        fdeliTable.setVisHeader(visHeaders1);
        fdeliTable.setSortAndFilter(false, columnClasses, null, null);
        fdeliTable.showData(false);
        fdeliTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        fdeliTable.getColumnModel().getColumn(getCol("ZdruzenOpis")).setCellRenderer(new TextAreaRenderer());
        fdeliTable.setAppConnProp(4);
        // Only the final selection event triggers a refresh, and programmatic reselection during
        // rebuilds is ignored, so the main application gets one update per user selection.
        fdeliTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && !spremembaIzPrograma) refreshDataInElementVPredracunu();
        });
        fdeliTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click opens the item editor only in edit mode; in view mode it does
                // nothing.
                if (e.getClickCount() == 2 && currentMode == 2) urediPritisnjen(null);
            }
        });
        fdeliTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Delete goes through pobrisiPritisnjen, which asks for confirmation, and F2 edits
                // the selected item; both keys work only in edit mode.
                if (currentMode != 2) return;
                if (e.getKeyCode() == KeyEvent.VK_DELETE) pobrisiPritisnjen(null);
                if (e.getKeyCode() == KeyEvent.VK_F2) urediPritisnjen(null);
            }
        });
        // elementi, povleceni iz tabele baze (DB3Panel), gredo v predracun po poti iz baze
        fdeliTable.setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport ts) {
                // Drops are accepted only in edit mode and only for the element flavour.
                return currentMode == 2 && ts.isDataFlavorSupported(ElementDnD.ElementFlavor);
            }

            @Override
            public boolean importData(TransferSupport ts) {
                try {
                    Transferable t = ts.getTransferable();
                    // The dropped element is wrapped in a new Element and handed to the main
                    // application, which adds it along the same path as an element chosen from the
                    // database. Any failure, such as an unsupported flavour, rejects the drop by
                    // returning false.
                    Element elt = new Element((Element) t.getTransferData(ElementDnD.ElementFlavor), true);
                    if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.addElementToPredracun(elt, false, false);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // initComponents must run before setMode0, because setMode0 uses naslovnikButton and
        // jToolBar1, which are created there.
        initComponents();
        standardToolBar1.setParent(this);
        nastaviStolpce();
        setMode0(1);
        osveziSkupaj();
    }

    /* ---------------- postavitev tabele ---------------- */

    /**
     * Indeks stolpca v modelu tabele; pozna tudi stolpce planerja, ko ta zamenja glavo. Ime, ki ga
     * aktivna glava nima, dobi mesto za njo po osnovni glavi (vrstice dokumenta s 100 mesti, glej
     * Dokument.elementiVTabelo); -1, ce ga ne pozna nobena.
     */
    public static int getCol(String colDesc) {
        // An exact match in the active header wins.
        for (int i = 0; i < aktivniHeaders.length; i++) if (aktivniHeaders[i].equals(colDesc)) return i;
        // This fallback applies only when a subclass has replaced the header. For example, with a
        // 40-column active header that lacks "Etaza" (index 11 in HEADERS), the result is 40 + 11
        // = 51.
        for (int i = 0; i < HEADERS.length && aktivniHeaders != HEADERS; i++) if (HEADERS[i].equals(colDesc)) return aktivniHeaders.length + i;
        return -1;
    }

    /**
     * Empty hook for subclasses that replace headers1, captions, widths or calcFields before the
     * table is built.
     */
    protected void setParameters() {
    }

    /** Prilagodi sirine nastavitvam: etaza/etapa, oznake in delo/material. */
    protected void setSpecialWidths(int[] sirine) {
        // Without a main application, the floor/stage setting counts as off and both columns are
        // hidden. The array is changed in place; nastaviStolpce passes a clone.
        boolean etz = NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Program.ETZETP", false);
        if (!etz) sirine[getCol("Etaza")] = sirine[getCol("Etapa")] = 0;
        // The OznakaVariante column is hidden only when neither labels nor levels are shown.
        if (!FullScreenMode.prikazujem(fsMode, FullScreenMode.FSM_OZNAKE) && !FullScreenMode.prikazujem(fsMode, FullScreenMode.FSM_NIVOJI))
            sirine[getCol("OznakaVariante")] = 0;
        if (!FullScreenMode.prikazujem(fsMode, FullScreenMode.FSM_MATDELO))
            sirine[getCol("CenaD")] = sirine[getCol("CenaM")] = 0;
    }

    /**
     * Hook for a side tool bar; initComponents places it left of the table only when this returns
     * non-null.
     */
    protected JToolBar getProcBar() {
        return null;
    }

    void nastaviStolpce() {
        // Before layout, tabelaScroll may be null or have width 0; both give w = 0, which selects
        // the long widths.
        int w = tabelaScroll == null ? 0 : tabelaScroll.getWidth();
        // Below 600 pixels the short set is used, below 900 the medium set, otherwise the long
        // set; for example, a width of 750 gives MID_W. The clone keeps setSpecialWidths from
        // zeroing the panel's own arrays.
        int[] sirine = (w > 0 && w < 600 ? shortColumnsW : (w > 0 && w < 900 ? midColumnsW : longColumnsW)).clone();
        setSpecialWidths(sirine);
        fdeliTable.setColumnsWidth(sirine);
    }

    /**
     * ZdruzenOpis is built from the O1 and O3 cells of the row.
     */
    String izracunajPolje(String fieldName, Vector<Object> row) {
        if (fieldName.equals("ZdruzenOpis")) return Element.sestaviOpisVarianta(vrednost(row, O1), vrednost(row, O3));
        // A temporary element holds just the six values that price and value depend on, so
        // Element's own rules compute them; results are formatted to 2 decimals.
        Element elt = new Element();
        for (String k : new String[]{"EM", "CenaD", "CenaM", "Kolicina", "Popust", "IDOceta"}) elt.put(k, vrednost(row, k));
        if (fieldName.equals("CenaEM")) return CDouble.toString(elt.getCena(false), 2);
        // Notes and group parents show no row value.
        if (fieldName.equals("Skupaj")) return elt.isOpomba() || elt.isOceSkupine() ? "" : CDouble.toString(elt.getVrednost(false), 2);
        // a field this panel does not compute (the planner's ABC) is left to the subclass's calculator
        throw new IllegalArgumentException(fieldName);
    }

    /**
     * Uses the static getCol, so lookups follow the active header; a column outside the row or a
     * null cell gives "".
     */
    static String vrednost(Vector<Object> row, String col) {
        int c = getCol(col);
        Object o = c < 0 || c >= row.size() ? null : row.get(c);
        return o == null ? "" : o.toString();
    }

    boolean jeIzracunan(String col) {
        for (String c : calcFields) if (c.equals(col)) return true;
        return false;
    }

    /**
     * The row has one cell per entry of headers1 in the same order; computed cells stay empty
     * until recalculateFields fills them.
     */
    Vector<Object> elementVVrstico(Element elt) {
        Vector<Object> row = new Vector<>();
        for (String h : headers1) row.add(jeIzracunan(h) ? "" : elt.get(h));
        return row;
    }

    /**
     * Reads the model by column index. Missing cells become "" so that Element getters never see
     * null.
     */
    Element vrsticaVElement(int r) {
        Element elt = new Element();
        DefaultTableModel tm = (DefaultTableModel) fdeliTable.getModel();
        for (int c = 0; c < headers1.length; c++) {
            String h = headers1[c];
            if (jeIzracunan(h) || h.startsWith("_")) continue;  // _Kategorija/_OPIS so deli celih seznamov
            Object o = tm.getValueAt(r, c);
            elt.put(h, o == null ? "" : o.toString());
        }
        return elt;
    }

    /**
     * Only stored cells are overwritten; recalculating the row afterwards keeps CenaEM and Skupaj
     * in step with the new prices and quantity.
     */
    void zapisiVVrstico(Element elt, int r) {
        DefaultTableModel tm = (DefaultTableModel) fdeliTable.getModel();
        Vector<Object> row = elementVVrstico(elt);
        for (int c = 0; c < row.size(); c++) if (!jeIzracunan(headers1[c])) tm.setValueAt(row.get(c), r, c);
        fdeliTable.recalculateFields(r);
    }

    /* ---------------- dokument ---------------- */

    /** Nov dokument z vsemi lastnostmi danega (tudi tistimi brez javnega dostopa), brez postavk. */
    static Dokument kopijaBrezPostavk(Dokument d) {
        // Copies every non-static field declared by Dokument, including private ones, by plain
        // assignment, so objects referenced by fields are shared between original and copy.
        Dokument k = new Dokument();
        try {
            for (java.lang.reflect.Field f : Dokument.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(k, f.get(d));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The copied element list would be the original's own list; replacing it means later
        // clearElements and addElement calls on the copy leave currentDoc's items untouched.
        k.elementi = new ArrayList<>();
        return k;
    }

    /** Nov dokument iz obrazca: lastnosti odprtega dokumenta, polja obrazca in postavke iz vrstic tabele. */
    public Dokument getDokumentFromForm() {
        // Form fields override the copied properties. Items are rebuilt one per table row in row
        // order, so element index r always corresponds to row r, which refreshPredracunLevel1
        // relies on.
        Dokument doc = kopijaBrezPostavk(currentDoc);
        doc.setIme(imeTF.getText());
        doc.setOpis(opisTA.getText());
        doc.setNarocnik(narocnik[0]);
        doc.setNaslov(narocnik[1]);
        doc.setPosta(narocnik[2]);
        doc.setKontakt(narocnik[3]);
        doc.setEmail(narocnik[4]);
        doc.setTel(narocnik[5]);
        doc.setFax(narocnik[6]);
        doc.setNastavitve(currDocProps.toString());
        doc.setFilename(docFileName);
        doc.clearElements();
        for (int r = 0; r < fdeliTable.getModel().getRowCount(); r++) doc.addElement(vrsticaVElement(r));
        return doc;
    }

    public void fillFormWithDokument(Dokument doc) {
        // The flag makes the document listeners on the name and description fields, and the
        // selection listener, ignore the setText calls and row rebuild below.
        spremembaIzPrograma = true;
        currentDoc = doc;
        imeTF.setText(doc.getIme());
        opisTA.setText(doc.getOpis());
        narocnik = new String[]{doc.getNarocnik(), doc.getNaslov(), doc.getPosta(), doc.getKontakt(), doc.getEmail(), doc.getTel(), doc.getFax()};
        prikaziNarocnika();
        try {
            // A missing or non-numeric type falls back to 0.
            trenutnaVrstaDokumenta = Integer.parseInt(doc.getVrstaDokumenta());
        } catch (Exception e) {
            trenutnaVrstaDokumenta = 0;
        }
        DefaultTableModel tm = (DefaultTableModel) fdeliTable.getModel();
        // All rows are replaced, and computed cells are filled row by row as they are added.
        tm.setRowCount(0);
        for (Element e : doc.elementsIterator()) {
            // Selection restore works by OrigID, so every item gets one; the passed element itself
            // is changed.
            if (e.get("OrigID").isEmpty()) e.put("OrigID", UniqueIDGenerator.getNextID());
            tm.addRow(elementVVrstico(e));
            fdeliTable.recalculateFields(tm.getRowCount() - 1);
        }
        // The flag is cleared before the totals refresh, so later user edits are tracked again.
        spremembaIzPrograma = false;
        osveziSkupaj();
    }

    /** Odpre dokument za urejanje. */
    protected void urediDokument(Dokument doc) {
        // Settings are loaded before the form is filled because osveziSkupaj reads the one-time
        // discount caption from currDocProps.
        currDocProps = new PredracunPropsReaderWriter(doc.getNastavitve());
        fillFormWithDokument(doc);
        setMode(2);
        // A document flagged saveASAP opens as unsaved; any other document opens clean.
        sprememba(doc.saveASAP);
        // When the table is not empty, the first row is selected.
        if (fdeliTable.getRowCount() > 0) fdeliTable.setSelectedRowAndScrollToVisible(0, 0);
        prikaziDrevo(getTabelaSelectedOrigIDs());
    }

    public void novPritisnjen(ActionEvent evt) {
        // Leaving the current document may ask to save; cancelling keeps it open.
        if (!lahkoZapustimDokument()) return;
        docFileName = "";
        Dokument doc = new Dokument();
        // A new document starts with the program-wide settings when the main application exists;
        // otherwise it keeps Dokument's defaults.
        if (NorvarexGlobal.mainApp != null) doc.setNastavitve(new PredracunPropsReaderWriter(NorvarexGlobal.mainApp.NorvarexOTO).toString());
        urediDokument(doc);
    }

    /** true, ce trenutni dokument lahko zapustim (ni sprememb, shranjen ali zavrzen). */
    boolean lahkoZapustimDokument() {
        // The user is asked only in edit mode with unsaved changes.
        if (currentMode != 2 || !hasSpremembe()) return true;
        int odg = vprasajShraniDaNe();
        if (odg == JOptionPane.CANCEL_OPTION || odg == JOptionPane.CLOSED_OPTION) return false;
        // "Yes" requires a successful save (a cancelled or failed save keeps the document); "No"
        // leaves without saving.
        return odg != JOptionPane.OK_OPTION || shraniPredracun(docFileName) != null;
    }

    /** fmt: 1 - CNG, 1024 - CSV/XLS(X). */
    public boolean uvoziPredracun(int fmt) {
        // Returns false when the user keeps the current document, cancels the chooser or the file
        // cannot be read.
        if (!lahkoZapustimDokument()) return false;
        CenFileChooser cfc = new CenFileChooser(fmt);
        cfc.setCurrentDirectory(new File(defaultPath.isEmpty() ? NorvarexGlobal.getLastDocumentPath() : defaultPath));
        cfc.setDialogTitle(JBundle.getBMsg("MSG_UVOZI_DLGTITLE"));
        if (cfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION || cfc.getSelectedFile() == null) return false;
        File f = cfc.getSelectedFile();
        Dokument doc = PredracunExportImport.preberiPredracun(f);
        if (doc == null) {
            JenDlg.Obvestilo("Datoteke '" + f.getName() + "' ni mogo\u010de prebrati.");
            return false;
        }
        setDefaultPath(f.getParent());
        NorvarexGlobal.setLastDocumentPath(f.getParent());
        // uvoz iz CSV/XLS je nov dokument, ki ga je treba shraniti pod novim imenom
        docFileName = PredracunExportImport.detectPredracunFormat(f) != 1024 ? f.getAbsolutePath() : "";
        urediDokument(doc);
        // An imported spreadsheet is marked unsaved after urediDokument, which would otherwise
        // leave it clean.
        if (docFileName.isEmpty()) sprememba(true);
        return true;
    }

    /** Izvoz v CSV/XLSX (1024). */
    public void izvoziPredracun(int fmt) {
        // fmt only selects the file filter; the file is always written by the CSV/XLSX exporter.
        JFileChooser fc = new JFileChooser(defaultPath.isEmpty() ? NorvarexGlobal.getLastDocumentPath() : defaultPath);
        fc.setFileFilter(new CNGFilter(fmt));
        fc.setDialogTitle(JBundle.getBMsg("MSG_SAVEAS_DLGTITLE"));
        // Characters not allowed in Windows file names become "_"; for example, "Hiša A/B" is
        // suggested as "Hiša A_B.xlsx".
        String ime = getImePredracuna().replaceAll("[\\\\/:*?\"<>|]", "_");
        fc.setSelectedFile(new File(fc.getCurrentDirectory(), ime + ".xlsx"));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) return;
        String file = fc.getSelectedFile().getAbsolutePath();
        // A name without .xlsx or .xls gets .xlsx appended; a user-typed .xls is kept.
        if (!file.toLowerCase().endsWith(".xlsx") && !file.toLowerCase().endsWith(".xls")) file += ".xlsx";
        Dokument doc = getDokumentFromForm();
        // A null result means success; otherwise the returned text is shown. Export changes
        // neither docFileName nor the unsaved-changes flag.
        String napaka = ((PredracunExportImportCSV) PredracunExportImportCSV.getInstance()).save(file, doc, false, doc.getTipStevilcenjaPostavk());
        if (napaka != null) JenDlg.Obvestilo(napaka);
        else if (NorvarexGlobal.glavniProgram != null) NorvarexGlobal.glavniProgram.statusPrikazovalnik.setStatus(StatusPrikazovalnik.STATUS_DOKUMENT_SHRANJEN, 10);
    }

    /** Shrani v .cng; prazno ime odpre izbiro datoteke. Vrne ime datoteke ali null ob napaki/preklicu. */
    public String shraniPredracun(String file) {
        // With no name, the user picks a file; cancelling returns null and leaves the document
        // unsaved.
        if (file == null || file.isEmpty()) {
            JFileChooser fc = new JFileChooser(defaultPath.isEmpty() ? NorvarexGlobal.getLastDocumentPath() : defaultPath);
            fc.setFileFilter(new CNGFilter(1));
            fc.setDialogTitle(JBundle.getBMsg("MSG_SAVEAS_DLGTITLE"));
            fc.setSelectedFile(new File(fc.getCurrentDirectory(), getImePredracuna().replaceAll("[\\\\/:*?\"<>|]", "_") + "." + NorvarexGlobal.norvarexPredracunExtension));
            if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) return null;
            file = fc.getSelectedFile().getAbsolutePath();
            // The estimate extension is appended when the chosen file lacks it, compared without
            // regard to case.
            if (!Orodja.getExtension(fc.getSelectedFile()).equalsIgnoreCase(NorvarexGlobal.norvarexPredracunExtension))
                file += "." + NorvarexGlobal.norvarexPredracunExtension;
        }
        Dokument doc = getDokumentFromForm();
        // The document records the name it is saved under before the writer runs.
        doc.setFilename(file);
        // The writer returns null on success or an error text, which is shown and makes this
        // method return null.
        String napaka = PredracunExportImportCNG21.getInstance().save(file, doc);
        if (napaka != null) {
            JenDlg.Obvestilo(napaka);
            return null;
        }
        // Only after a successful write does the panel adopt the file name, clear the unsaved flag
        // and notify the main application and the bridge panel.
        docFileName = file;
        File f = new File(file);
        if (f.getParent() != null) NorvarexGlobal.setLastDocumentPath(f.getParent());
        sprememba(false);
        if (NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.setPredracunMode(currentMode);
            if (NorvarexGlobal.mainApp.mostPanel != null) NorvarexGlobal.mainApp.mostPanel.spremenilSeJePredracun(file);
        }
        if (NorvarexGlobal.glavniProgram != null) NorvarexGlobal.glavniProgram.statusPrikazovalnik.setStatus(StatusPrikazovalnik.STATUS_DOKUMENT_SHRANJEN, 10);
        return file;
    }

    public boolean hasSpremembe() {
        return spremembe;
    }

    /**
     * Changes made while spremembaIzPrograma is set do not touch the flag.
     */
    void sprememba(boolean spr) {
        if (spremembaIzPrograma) return;
        spremembe = spr;
        // The tab is marked only when this panel is the main application's estimate panel and the
        // tab exists; the mark shows only in edit mode with unsaved changes.
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.predracunPanel == this && NorvarexGlobal.mainApp.dokumentTabPane != null
                && NorvarexGlobal.mainApp.TABNO_PREDRACUN != -1)
            Orodja.setTabMode(NorvarexGlobal.mainApp.dokumentTabPane, NorvarexGlobal.mainApp.TABNO_PREDRACUN, spremembe && currentMode == 2);
    }

    public int vprasajShraniDaNe() {
        return JenDlg.VprDaNePreklici("Shranim spremembe predra\u010duna '" + getImePredracuna() + "'?");
    }

    public String getImePredracuna() {
        // The name is taken from the name field first, then from the file name without its
        // extension, then from the default caption.
        if (!imeTF.getText().isEmpty()) return imeTF.getText();
        if (!docFileName.isEmpty()) return Orodja.getNameWithoutExtension(new File(docFileName).getName());
        return JBundle.getBMsg("LABEL_IZDELAVA_PREDRACUNA_NONAME");
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setDefaultPath(String path) {
        defaultPath = path == null ? "" : path;
    }

    public void setNarocnik(String naziv, String ulica, String posta, String kontakt, String email, String telefon, String fax) {
        // All seven fields are replaced at once; nulls are allowed because prikaziNarocnika skips
        // them.
        narocnik = new String[]{naziv, ulica, posta, kontakt, email, telefon, fax};
        prikaziNarocnika();
        sprememba(true);
    }

    void prikaziNarocnika() {
        StringBuilder sb = new StringBuilder();
        // Empty and null fields are skipped so no blank lines appear; for example, {"A", "", "1000
        // X"} shows as two lines, "A" and "1000 X".
        for (String s : narocnik) if (s != null && !s.isEmpty()) sb.append(sb.length() > 0 ? "\n" : "").append(s);
        narocnikTA.setText(sb.toString());
    }

    /** Spremenjene nastavitve programa: stolpci, etaza/etapa in vrednosti. */
    public void upostevajSprememboNastavitev() {
        // Without a main application, only the columns and numbering are refreshed.
        if (NorvarexGlobal.mainApp != null) {
            etzetpCB1.setSelected(NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Program.ETZETP", false));
            NorvarexGlobal.mainApp.setElementPredracunaETPETZVIsibility();
        }
        nastaviStolpce();
        refreshPredracunLevel1();
    }

    public boolean trenutniDokumentJeZivSestav() {
        return currentDoc != null && currentDoc.dokumentJeZivSestav();
    }

    public String getCurrentDocumentSortOrder(boolean dodajOpise) {
        return getDokumentFromForm().getSortOrder(dodajOpise);
    }

    /* ---------------- postavke ---------------- */

    /**
     * Doda element na konec tabele. izBaze je true le na poti iz baze: tam se element po potrebi
     * vstavi v izbrani sestav oz. se pri sestavu vprasa kako, nato se postavke uredijo po skupinah.
     */
    public void addElementToPredracun(boolean selectElement, Element elt, boolean izBaze, boolean vSestav) {
        // A null element is ignored.
        if (elt == null) return;
        Element izbrani = getTrenutnoIzbraniElement();
        // Inserting into the selected assembly adds the element as one component instead of a new
        // row.
        if (vSestav && izbrani != null && izbrani.isSestav()) {
            Sestav s = new Sestav(izbrani.get(O3));
            // The code is "N1.N2.N3", for example N1 "3", N2 "12", N3 "4" give "3.12.4"; it is ""
            // when N1 is empty.
            String sifra = elt.get("N1").isEmpty() ? "" : elt.get("N1") + "." + elt.get("N2") + "." + elt.get("N3");
            // The component is added with quantity "1" and the element's combined description,
            // unit, prices and hours.
            s.addElement(new ElementSestava(sifra, Element.sestaviOpisVarianta(elt.get(O1), elt.get(O3)), elt.get("EM"), "1", elt.get("CenaD"), elt.get("CenaM"), elt.get("Ure")));
            // O3 holds the assembly in serialised form, so it is written back with the
            // recalculated work and material prices, using '.' as decimal separator.
            izbrani.put(O3, s.toString());
            izbrani.put("CenaD", CDouble.toString(s.getCenaD(), 2, '.'));
            izbrani.put("CenaM", CDouble.toString(s.getCenaM(), 2, '.'));
            // The selected row is rewritten in place; no row is added.
            zapisiVVrstico(izbrani, fdeliTable.getSelectedRow());
            vEditSemPriselIzDodaj = false;
            sprememba(true);
            refreshPredracunLevel1();
            refreshDataInElementVPredracunu();
            return;
        }
        ArrayList<Element> noviElementi = new ArrayList<>();
        noviElementi.add(elt);
        // Only assemblies coming from the database ask how to insert them. A choice of 0 or less
        // aborts without adding anything.
        if (izBaze && elt.isSestav()) {
            AskInsertSestavDialog.showDialog();
            int izbira = AskInsertSestavDialog.getSelected();
            if (izbira <= 0) {
                vEditSemPriselIzDodaj = false;
                return;
            }
            // Each component becomes a separate item built from the assembly's categories, O1,
            // BNum and Etaza and the component's description, unit, prices, quantity and hours.
            // Other choices keep the assembly as one row.
            if (izbira == 2) {  // elemente sestava vstavim kot posamezne postavke
                noviElementi.clear();
                for (ElementSestava es : new Sestav(elt.get(O3)).elementi) {
                    Element e = new Element(elt.get("Kategorije"), "", elt.get(O1), es.getOpis(), es.getEm(), CDouble.toString(es.getCenaD(), 2, '.'),
                            CDouble.toString(es.getCenaM(), 2, '.'), CDouble.toString(es.getKolicina(), 2, '.'), "0", CDouble.toString(es.getUre(), 2, '.'),
                            elt.get("BNum"), "", "", "", "", elt.get("Etaza"), "", "");
                    noviElementi.add(e);
                }
            }
        }
        DefaultTableModel tm = (DefaultTableModel) fdeliTable.getModel();
        String origID = "";
        for (Element e : noviElementi) {
            // New items get a fresh OrigID, and an empty parent reference becomes "-1", which
            // marks a top-level item. origID ends up holding the last item added.
            if (e.get("OrigID").isEmpty()) e.put("OrigID", UniqueIDGenerator.getNextID());
            if (e.get("IDOceta").isEmpty()) e.put("IDOceta", "-1");
            origID = e.get("OrigID");
            tm.addRow(elementVVrstico(e));
            fdeliTable.recalculateFields(tm.getRowCount() - 1);
            // Usage is recorded from the bridge, or for database items as used or as new depending
            // on NOV_IZ_BAZE. Other additions are not recorded.
            if (StatistikaUporabe.uporabaIzMosta) StatistikaUporabe.zabelezi(new Element(e, true), StatistikaUporabe.STAT_UPOM);
            else if (izBaze) StatistikaUporabe.zabelezi(new Element(e, true), e.get("NOV_IZ_BAZE").isEmpty() ? StatistikaUporabe.STAT_UPO : StatistikaUporabe.STAT_NOV);
        }
        sprememba(true);
        if (selectElement) fdeliTable.setSelectedRowAndScrollToVisible(tm.getRowCount() - 1, 0);
        // Regrouping reorders rows, so the last added item is selected again by OrigID instead of
        // by row index. During batch refreshes both steps are skipped.
        if (izBaze && !osvezujemTabelo) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(origID);
            zdruziRazbijElementePoSkupinah();
            if (selectElement) oznaciPoOrigID(ids);
        }
        if (!osvezujemTabelo) refreshPredracunLevel1();
    }

    public void popraviIzbraniElementVFDeli(String skupina, String oznake, String opis, String varianta, String em, String cenaD, String cenaM,
            String kolicina, String popust, String ure, String izracunKolicine, String etaza, String etapa) {
        // Without a selected row, nothing changes. Fields not passed in, such as OrigID, the IDs
        // and the N codes, keep their row values.
        int r = fdeliTable.getSelectedRow();
        if (r == -1) return;
        Element elt = vrsticaVElement(r);
        elt.put("Kategorije", skupina);
        elt.put("Oznake", oznake);
        elt.put(O1, opis);
        elt.put(O3, varianta);
        elt.put("EM", em);
        elt.put("CenaD", cenaD);
        elt.put("CenaM", cenaM);
        elt.put("Kolicina", kolicina);
        elt.put("Popust", popust);
        elt.put("Ure", ure);
        elt.put("IzracunKolicine", izracunKolicine);
        elt.put("Etaza", etaza);
        elt.put("Etapa", etapa);
        // Writing the row raises the flag so that the selection listener and dirty tracking ignore
        // the writes.
        spremembaIzPrograma = true;
        zapisiVVrstico(elt, r);
        spremembaIzPrograma = false;
        StatistikaUporabe.zabelezi(new Element(elt, true), StatistikaUporabe.STAT_SPRDOC);
        sprememba(true);
        // The category may have changed, so items are regrouped and renumbered.
        zdruziRazbijElementePoSkupinah();
    }

    public void pobrisiTrenutnoIzbraniElementVFDeli() {
        // JTable returns selected rows in ascending order.
        int[] izbrane = fdeliTable.getSelectedRows();
        if (izbrane.length == 0) return;
        DefaultTableModel tm = (DefaultTableModel) fdeliTable.getModel();
        spremembaIzPrograma = true;
        // Rows are removed from last to first so the remaining indices stay valid. For example,
        // with {2, 5}, removing 2 first would shift row 5 to 4.
        for (int i = izbrane.length - 1; i >= 0; i--) tm.removeRow(izbrane[i]);
        spremembaIzPrograma = false;
        sprememba(true);
        // The row now at the first deleted position is selected, limited to the last row; for
        // example, deleting rows 8 and 9 of 10 selects row 7. An empty table instead clears the
        // detail view.
        int r = Math.min(izbrane[0], tm.getRowCount() - 1);
        if (r >= 0) fdeliTable.setSelectedRowAndScrollToVisible(r, 0);
        else refreshDataInElementVPredracunu();
        refreshPredracunLevel1();
    }

    public Element getTrenutnoIzbraniElement() {
        // With several rows selected, getSelectedRow gives the first one.
        int r = fdeliTable.getSelectedRow();
        return r == -1 ? null : vrsticaVElement(r);
    }

    /** Svetovalec: nova cena in ure izbrane postavke ali, pri sestavu, njegovega elementa podElement. */
    public void spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(double cenaD, double cenaM, double ure, int podElement) {
        // The method works only in edit mode with a selected row.
        int r = fdeliTable.getSelectedRow();
        if (r == -1 || currentMode != 2) return;
        Element elt = vrsticaVElement(r);
        // An out-of-range component index changes nothing. For an item that is not an assembly,
        // the index is ignored and the values apply to the item.
        if (podElement >= 0 && elt.isSestav()) {
            Sestav s = new Sestav(elt.get(O3));
            if (podElement >= s.elementi.size()) return;
            s.elementi.get(podElement).setCenaD(cenaD);
            s.elementi.get(podElement).setCenaM(cenaM);
            s.elementi.get(podElement).setUre(ure);
            elt.put(O3, s.toString());
            // The row takes the assembly totals; hours are the sum of quantity times hours. For
            // example, components 2 × 1.5 h and 1 × 0.5 h give 3.5 h.
            cenaD = s.getCenaD();
            cenaM = s.getCenaM();
            ure = 0;
            for (ElementSestava es : s.elementi) ure += es.getKolicina() * es.getUre();
        }
        // Values are stored with 2 decimals and '.' as separator.
        elt.put("Ure", CDouble.toString(ure, 2, '.'));
        elt.put("CenaD", CDouble.toString(cenaD, 2, '.'));
        elt.put("CenaM", CDouble.toString(cenaM, 2, '.'));
        zapisiVVrstico(elt, r);
        sprememba(true);
        refreshPredracunLevel1();
        refreshDataInElementVPredracunu();
    }

    public void selectElementAndShowPredracunPanel(int element) {
        if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.switchToPredracun();
        // An out-of-range index still switches to the panel and focuses the table.
        if (element >= 0 && element < fdeliTable.getRowCount()) fdeliTable.setSelectedRowAndScrollToVisible(element, 0);
        setFocusOnFDeli();
    }

    /** Zivi sestav prevzame trenutne vrednosti iz baze. */
    public void osveziSestav() {
        // Only a document that is a live assembly is refreshed. The selection is kept by OrigID
        // across the rebuild.
        if (!trenutniDokumentJeZivSestav()) return;
        ArrayList<String> ids = getTabelaSelectedOrigIDs();
        Dokument doc = getDokumentFromForm();
        doc.osveziVrednostiElementovGledeNaVrednostiVBazi();
        fillFormWithDokument(doc);
        oznaciPoOrigID(ids);
        refreshPredracunLevel1();
    }

    /** Zdruzi variante v skupine (ali jih razbije) po nastavitvi dokumenta in uredi postavke. */
    public void zdruziRazbijElementePoSkupinah() {
        // The OrigIDs are captured before the rebuild because regrouping replaces and reorders all
        // rows.
        ArrayList<String> ids = getTabelaSelectedOrigIDs();
        Dokument doc = getDokumentFromForm();
        doc.zdruziRazbijElementePoSkupinah();
        doc.urediPostavkeDokumenta();
        fillFormWithDokument(doc);
        oznaciPoOrigID(ids);
        refreshPredracunLevel1();
        if (prikazujemDrevo) prikaziDrevo(ids);
    }

    /**
     * While set, each addElementToPredracun call skips regrouping and renumbering, so items added
     * in a batch stay unnumbered until a later refresh.
     */
    public void setOsvezujemTabelo(boolean osvezujem) {
        osvezujemTabelo = osvezujem;
    }

    /* ---------------- prikaz ---------------- */

    /** Prestevilci postavke in osvezi skupno vrednost. */
    public void refreshPredracunLevel1() {
        // Numbers are computed on a rebuilt document and written back row by row; only
        // OznakaVariante changes. The column check guards headers in which that column lies beyond
        // the table.
        Dokument doc = getDokumentFromForm();
        doc.prestevilciVse();
        int c = getCol("OznakaVariante");
        spremembaIzPrograma = true;
        for (int r = 0; r < doc.numberOfElements() && c >= 0 && c < headers1.length; r++) fdeliTable.getModel().setValueAt(doc.getElement(r).get("OznakaVariante"), r, c);
        spremembaIzPrograma = false;
        osveziSkupaj();
    }

    /**
     * Items that are group parents are not counted.
     */
    void osveziSkupaj() {
        Dokument doc = getDokumentFromForm();
        int postavk = 0;
        for (Element e : doc.elementsIterator()) if (!e.isOceSkupine()) postavk++;
        double cena = doc.getPredracunPrice();
        // An empty discount counts as 0.
        double ePopust = CDouble.parseDouble(doc.getPopust().isEmpty() ? "0" : doc.getPopust());
        String besedilo = "Skupaj: " + CDouble.toString(cena, 2);
        // The discount part appears only when a one-time discount exists. For example, a price of
        // 1000 with a discount of 50 shows the total 1000, the discount -50 and the net 950.
        if (ePopust != 0) besedilo += "   " + currDocProps.getString("Predracun.enkratenPopustBesedilo", "Enkraten popust") + ": -"
                + CDouble.toString(ePopust, 2) + "   = " + CDouble.toString(cena - ePopust, 2);
        skupajLabel.setText(besedilo);
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.predracunPanel == this) {
            // The main application gets the net value after the one-time discount.
            NorvarexGlobal.mainApp.refreshPredracunData(getImePredracuna(), Integer.toString(postavk), cena - ePopust);
        }
    }

    /** Skupna vrednost predracuna po enkratnem popustu. */
    public double getSkupnaVrednost() {
        Dokument doc = getDokumentFromForm();
        // The value is the price minus the one-time discount; an empty discount counts as 0.
        return doc.getPredracunPrice() - CDouble.parseDouble(doc.getPopust().isEmpty() ? "0" : doc.getPopust());
    }

    public void refreshDataInElementVPredracunu() {
        // Only the main application's estimate panel drives the detail view.
        if (NorvarexGlobal.mainApp == null || NorvarexGlobal.mainApp.predracunPanel != this) return;
        Element elt = getTrenutnoIzbraniElement();
        // With no selection, the detail view is cleared and the insert-into-assembly button is
        // hidden.
        if (elt == null) {
            NorvarexGlobal.mainApp.noRelevantElementVPredracunu();
            NorvarexGlobal.mainApp.prikaziGumbVstaviVSestav(false);
            NorvarexGlobal.mainApp.setVIsibleIzbraniPredracunTab();
            return;
        }
        String sifra = elt.get("N1").isEmpty() ? "" : elt.get("N1") + "." + elt.get("N2") + "." + elt.get("N3");
        NorvarexGlobal.mainApp.refreshElementVPredracunUData(elt.get("Kategorije"), elt.get("Oznake"), elt.get(O1), elt.get(O3), elt.get("EM"),
                elt.get("CenaD"), elt.get("CenaM"), elt.get("Kolicina"), elt.get("Popust"), elt.get("Ure"), elt.get("IzracunKolicine"),
                elt.get("Etaza"), elt.get("Etapa"), elt.get("IDOceta"), sifra);
        // The insert-into-assembly button appears only in edit mode with an assembly selected.
        NorvarexGlobal.mainApp.prikaziGumbVstaviVSestav(currentMode == 2 && elt.isSestav());
        NorvarexGlobal.mainApp.prikaziTrenutnoIzbraniElementVSvetovalcu(elt, false);
        setTipElementaCombo();
    }

    public ArrayList<String> getTabelaSelectedOrigIDs() {
        ArrayList<String> ids = new ArrayList<>();
        int c = getCol("OrigID");
        // When the header has no OrigID column, the list is empty.
        if (c < 0 || c >= fdeliTable.getModel().getColumnCount()) return ids;
        for (int r : fdeliTable.getSelectedRows()) ids.add(String.valueOf(fdeliTable.getModel().getValueAt(r, c)));
        return ids;
    }

    void oznaciPoOrigID(ArrayList<String> ids) {
        // Each match is added as its own interval, so a scattered selection survives. An empty
        // list just clears the selection.
        int c = getCol("OrigID");
        if (c < 0 || c >= fdeliTable.getModel().getColumnCount()) return;
        ListSelectionModel lsm = fdeliTable.getSelectionModel();
        // The flag keeps every addSelectionInterval from triggering a refresh; a single refresh
        // runs at the end.
        spremembaIzPrograma = true;
        lsm.clearSelection();
        int prva = -1;
        for (int r = 0; r < fdeliTable.getRowCount(); r++) {
            if (ids.contains(String.valueOf(fdeliTable.getModel().getValueAt(r, c)))) {
                lsm.addSelectionInterval(r, r);
                if (prva == -1) prva = r;
            }
        }
        spremembaIzPrograma = false;
        // The view scrolls to the first restored row.
        if (prva != -1) fdeliTable.scrollRectToVisible(fdeliTable.getCellRect(prva, 0, true));
        refreshDataInElementVPredracunu();
    }

    /** Drevo skupin ob tabeli; izbira se ohrani po OrigID. */
    public void prikaziDrevo(ArrayList<String> origIDs) {
        // The tree is rebuilt from the current rows every time it is shown.
        drevoScroll.setVisible(prikazujemDrevo);
        if (prikazujemDrevo) {
            JTree drevo = Orodja.getElementiPredracunaJTree(getDokumentFromForm(), getImePredracuna());
            // getRowCount grows as rows expand, so this loop also opens nested groups.
            for (int i = 0; i < drevo.getRowCount(); i++) drevo.expandRow(i);
            drevoScroll.setViewportView(drevo);
            razdelilec.setDividerLocation(0.3);
        }
        // The selection is restored even when the tree is hidden.
        oznaciPoOrigID(origIDs);
        revalidate();
    }

    public void switchPrikaziSkrijPodrobnosti(boolean prikazi) {
        podrobnostiCB.setSelected(prikazi);
        // Details show only when requested and the full-screen mode includes info.
        details1Panel.setVisible(prikazi && FullScreenMode.prikazujem(fsMode, FullScreenMode.FSM_INFO));
        revalidate();
    }

    public void setTipElementaCombo() {
        Element elt = getTrenutnoIzbraniElement();
        if (elt == null || NorvarexGlobal.glavniProgram == null) return;
        // Any sprememba call made while the combo is set is ignored; finally clears the flag even
        // if setting the item throws.
        spremembaIzPrograma = true;
        try {
            NorvarexGlobal.glavniProgram.tipElementaVDokumentuSetSelectedItem(elt.getTipElementa());
        } finally {
            spremembaIzPrograma = false;
        }
    }

    public void setFocus() {
        // In edit mode with an empty table, focus goes to the name field so a new document can be
        // named.
        if (fdeliTable.getRowCount() > 0 || currentMode != 2) setFocusOnFDeli();
        else imeTF.requestFocus();
    }

    public void setFocusOnFDeli() {
        fdeliTable.requestFocus();
        // Without a selection, the first row is selected when it exists.
        if (fdeliTable.getSelectedRow() == -1 && fdeliTable.getRowCount() > 0) fdeliTable.setSelectedRowAndScrollToVisible(0, 0);
    }

    public void setFullScreenMode(int fsMode) {
        this.fsMode = fsMode;
        // Labels are restored only when they are hidden.
        if (FullScreenMode.prikazujem(fsMode, FullScreenMode.FSM_GUMBI)) {
            if (standardToolBar1.napisiSkriti) standardToolBar1.prikaziNapise();
        } else standardToolBar1.skrijNapise();
        switchPrikaziSkrijPodrobnosti(podrobnostiCB.isSelected());
        nastaviStolpce();
    }

    public void adoptToFontSize() {
        // The row height follows the font size; for example, size 12 gives 20 pixels.
        fdeliTable.setRowHeight((int) NorvarexGlobal.currentFontSize + 8);
        nastaviStolpce();
    }

    public void zoomChanged() {
        adoptToFontSize();
        fdeliTable.adjustColumnsWidths();
    }

    /* ---------------- mod in orodna vrstica ---------------- */

    void setMode0(int mode) {
        // Button states depend on the mode in the middle three positions; the other positions are
        // the same in both modes.
        currentMode = mode;
        boolean ur = mode == 2;
        int g = ur ? 15 : 5;
        standardToolBar1.setButtonStates(15, 15, g, g, g, 15, 5);
        imeTF.setEditable(ur);
        opisTA.setEditable(ur);
        naslovnikButton.setEnabled(ur);
        // Every tool in the extra tool bar is enabled only in edit mode.
        for (java.awt.Component c : jToolBar1.getComponents()) c.setEnabled(ur);
        // Tab marking depends on currentMode, so it is reapplied with the unchanged flag.
        sprememba(spremembe);
    }

    /** Vsaka sprememba moda gre tudi v glavni program. */
    public void setMode(int mode) {
        setMode0(mode);
        // The main application is notified only when this panel is its estimate panel.
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.predracunPanel == this) {
            NorvarexGlobal.mainApp.setPredracunMode(mode);
            NorvarexGlobal.mainApp.setSvetovalecActiveMode(mode == 2);
            sprememba(spremembe);
        }
    }

    @Override
    public void urediPritisnjen(ActionEvent evt) {
        // The first press in view mode only switches to edit mode; later presses open the editor
        // for the selected item.
        if (currentMode != 2) {
            setMode(2);
            return;
        }
        if (fdeliTable.getSelectedRow() != -1 && NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.vstavljanjeVPredracun = false;
            vEditSemPriselIzDodaj = false;
            NorvarexGlobal.mainApp.editElementVPredracunu();
        }
    }

    @Override
    public void shraniPritisnjen(ActionEvent evt) {
        shraniPredracun(docFileName);
    }

    @Override
    public void pobrisiPritisnjen(ActionEvent evt) {
        if (currentMode != 2 || fdeliTable.getSelectedRow() == -1) return;
        if (JenDlg.VprDaNe("Pobri\u0161em izbrane postavke (" + fdeliTable.getSelectedRowCount() + ")?") == JOptionPane.OK_OPTION)
            pobrisiTrenutnoIzbraniElementVFDeli();
    }

    @Override
    public void predogledPritisnjen(ActionEvent evt) {
        natisniPredogled();
    }

    /** Zakljuci urejanje; spremembe se shranijo ali zavrzejo. */
    @Override
    public void prekliciPritisnjen(ActionEvent evt) {
        // In view mode there is nothing to end.
        if (currentMode != 2) return;
        if (hasSpremembe()) {
            int odg = vprasajShraniDaNe();
            // Cancelling, or closing the dialog, keeps editing.
            if (odg == JOptionPane.CANCEL_OPTION || odg == JOptionPane.CLOSED_OPTION) return;
            if (odg == JOptionPane.OK_OPTION) {
                // A failed or cancelled save keeps editing.
                if (shraniPredracun(docFileName) == null) return;
            } else {
                // Discarding reloads the saved file; without a file, or when it cannot be loaded,
                // an empty document replaces the form and the name is cleared.
                Dokument doc = docFileName.isEmpty() ? null : Dokument.newDokument(docFileName);
                if (doc == null) {
                    doc = new Dokument();
                    docFileName = "";
                }
                currDocProps = new PredracunPropsReaderWriter(doc.getNastavitve());
                fillFormWithDokument(doc);
                sprememba(false);
            }
        }
        setMode(1);
    }

    @Override
    public void vPredracunPritisnjen(ActionEvent evt) {
    }

    /* ---------------- dodatna orodja ---------------- */

    /** Enkraten popust na celoten predracun (vrednost v EUR in besedilo za izpis). */
    void enkratenPopust() {
        // The dialog opens with the current discount; an empty one counts as 0.
        Dokument doc = getDokumentFromForm();
        EnkratenPopustDialog epd = new EnkratenPopustDialog(NorvarexGlobal.glavniProgram, true);
        epd.setPopust(CDouble.parseDouble(doc.getPopust().isEmpty() ? "0" : doc.getPopust()));
        epd.setBesedilo(currDocProps.getString("Predracun.enkratenPopustBesedilo", JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT")));
        epd.setVisible(true);
        if (epd.buttonPressed != JOptionPane.OK_OPTION) return;
        // The discount is stored on currentDoc, because every getDokumentFromForm call copies its
        // fields; the caption goes to the document settings read by osveziSkupaj and the report.
        currentDoc.setPopust(CDouble.toString(epd.getPopust(), 2, '.'));
        currDocProps.set("Predracun.enkratenPopustBesedilo", epd.getBesedilo());
        sprememba(true);
        osveziSkupaj();
    }

    /** Izbrane postavke se kopirajo v naslednjo etazo. */
    void kopirajVNaslednjeNadstropje() {
        // The method does nothing when no rows are selected.
        int[] izbrane = fdeliTable.getSelectedRows();
        if (izbrane.length == 0) return;
        KopirajElementeNadstropjaDialog kd = new KopirajElementeNadstropjaDialog(NorvarexGlobal.glavniProgram, true);
        kd.setVisible(true);
        if (kd.buttonPressed != JOptionPane.OK_OPTION) return;
        ArrayList<String> ids = new ArrayList<>();
        for (int r : izbrane) {
            Element e = vrsticaVElement(r);
            // Group parents are not copied.
            if (e.isOceSkupine()) continue;
            Element kopija = new Element(e);
            try {
                // A numeric floor is increased by one, for example "2" becomes "3"; a non-numeric
                // floor such as "P" becomes "P+1".
                kopija.put("Etaza", Integer.toString(Integer.parseInt(e.get("Etaza").trim()) + 1));
            } catch (Exception ex) {
                kopija.put("Etaza", e.get("Etaza") + "+1");
            }
            // New IDs and the parent reference "-1" make each copy a separate top-level item.
            kopija.put("OrigID", UniqueIDGenerator.getNextID());
            kopija.put("IDElementa", UniqueIDGenerator.getNextID());
            kopija.put("IDOceta", "-1");
            ids.add(kopija.get("OrigID"));
            // Copies are added without database handling, so there is no regrouping per copy; one
            // regroup follows below, and then the copies are selected.
            addElementToPredracun(false, kopija, false, false);
        }
        zdruziRazbijElementePoSkupinah();
        oznaciPoOrigID(ids);
    }

    /** Pojmi izpisa (podjetje, pripravil) so nastavitve dokumenta. */
    void pojmiIzpisa() {
        // Both entries are seeded from the document settings with defaults.
        HashMap<String, String> pojmi = new HashMap<>();
        pojmi.put("Predracun.imePodjetja", Orodja.getImeFirme(currDocProps));
        pojmi.put("Predracun.pripravilText", currDocProps.getString("Predracun.pripravilText", JBundle.getBMsg("MSG_PREDRACUN_PRIPRAVILTXT")));
        PojmiIzpisaDialog pid = new PojmiIzpisaDialog(NorvarexGlobal.glavniProgram, pojmi);
        pid.setVisible(true);
        if (pid.buttonPressed != JOptionPane.OK_OPTION) return;
        // The map handed to the dialog is read back after shraniVrednosti; every entry it holds
        // then is stored in the document settings.
        pid.shraniVrednosti();
        for (Map.Entry<String, String> e : pojmi.entrySet()) currDocProps.set(e.getKey(), e.getValue());
        sprememba(true);
    }

    /** Nastavitve dokumenta (Predracun.*, Vrednosti.*) v dialogu nastavitev. */
    void nastavitveDokumenta() {
        NastavitveDialog nd = new NastavitveDialog(true);
        nd.napolniDialog(currDocProps, 0);
        nd.setVisible(true);
        if (!nd.nastavitvePanel1.okPressed) return;
        nd.shraniSpremembe(currDocProps);
        sprememba(true);
        // The settings can change grouping, so items are regrouped and renumbered.
        zdruziRazbijElementePoSkupinah();
    }

    /** Predogled tiskanja: postavke gredo v FDELI (IDF 1), rekapitulacija v REKAPIT, nato porocilo. */
    void natisniPredogled() {
        Dokument doc = getDokumentFromForm();
        try {
            // If the table cannot be written, the error is logged and shown and no report opens.
            zapisiVFDeli(doc);
        } catch (Exception e) {
            JenLog.logErr("Predogled predracuna: " + e);
            JenDlg.Obvestilo(e.toString());
            return;
        }
        RekapitulacijeTools.zberiInZapisiPodatkeZaRekapitulacijo(doc.elementsIterator());
        double ePopust = CDouble.parseDouble(doc.getPopust().isEmpty() ? "0" : doc.getPopust());
        HashMap<String, Object> p = new HashMap<>();
        // MY_IDF 1 matches the IDf value that zapisiVFDeli writes for every row.
        p.put("MY_IDF", 1);
        p.put("MY_ORDERBY", " ORDER BY ID");
        p.put("MY_PREDRACUN_ime", getImePredracuna());
        p.put("MY_PREDRACUN_opis", doc.getOpis());
        p.put("MY_INV1", doc.getNarocnik());
        p.put("MY_INV2", doc.getNaslov());
        p.put("MY_INV3", doc.getPosta());
        p.put("MY_INV4", doc.getKontakt());
        p.put("MY_DATUM", Orodja.trenutniDatum());
        p.put("MY_FIRMA", Orodja.getImeFirme(currDocProps));
        p.put("MY_PRIPRAVIL", currDocProps.getString("Predracun.pripravilText", JBundle.getBMsg("MSG_PREDRACUN_PRIPRAVILTXT")));
        p.put("MY_SHOWHEADER", true);
        // The client block is printed only when a client name exists.
        p.put("MY_SHOWNAROCNIKDATA", !doc.getNarocnik().isEmpty());
        p.put("MY_SHOWPREDRACUNDATA", true);
        p.put("MY_SHOWCENE", true);
        p.put("MY_PRIKAZI_VREDNOST", true);
        // Per-item discounts are printed only when Predracun.popustKako is not 0.
        p.put("MY_PRIKAZI_POPUST", currDocProps.getInt("Predracun.popustKako", 0) != 0);
        p.put("MY_KONPOPUST", false);
        p.put("MY_IMAM_EPOPUST", ePopust != 0);
        p.put("MY_ENKRATEN_POPUST_VREDNOST", ePopust);
        p.put("MY_EPOPUST_BESEDILO", currDocProps.getString("Predracun.enkratenPopustBesedilo", JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT")));
        p.put("MY_VREDNOSTSEDANJE", doc.getPredracunPrice());
        p.put("MY_DAVEK_DANE", false);
        p.put("MY_DAVEK", 22.0);
        p.put("MY_DDV", 22.0);
        p.put("MY_REKAPITULACIJA", true);
        p.put("MY_RAZSIRJEN_IZPIS", currDocProps.getBoolean("Predracun.razsirjenPrikaz", false));
        p.put("MY_OPIS_DANE", true);
        p.put("MY_IZPISI_BLOK_SKUPAJ", true);
        // glava prve strani iz nastavitev dokumenta, ki jih shrani BesediloInLogoZgorajSpodaj (-Z)
        p.put("MY_OBOGATENO_DANE", currDocProps.getBoolean("Vrednosti.ObogatenaPrvaDANE", false));
        p.put("MY_OBOGATENO_L", currDocProps.getInt("Predracun.Obogatena.LevoRB-Z", 2));
        p.put("MY_OBOGATENO_R", currDocProps.getInt("Predracun.Obogatena.DesnoRB-Z", 2));
        p.put("MY_OBOGATENO_L1", currDocProps.getString("Predracun.BesediloL-Z", ""));
        p.put("MY_OBOGATENO_R1", currDocProps.getString("Predracun.BesediloD-Z", ""));
        p.put("MY_LLOGO", logotip("Predracun.Logotip.Levo-Z", doc.getLeviLogotipZ()));
        p.put("MY_RLOGO", logotip("Predracun.Logotip.Desno-Z", doc.getDesniLogotipZ()));
        p.put("SUBREPORT_DIR", "reports/");
        PredracunReport.showReport(NorvarexGlobal.ikonaPrograma, "reports/JenPredracun.jasper", p);
    }

    /** logotip iz datoteke nastavitve (ime brez mape je v config/), sicer logotip dokumenta */
    BufferedImage logotip(String kljuc, BufferedImage izDokumenta) {
        String ime = currDocProps.getString(kljuc, "");
        try {
            // A bare file name is looked up in config/; a path with a folder is used as given.
            BufferedImage slika = javax.imageio.ImageIO.read(new File(ime).getParent() == null ? new File("config", ime) : new File(ime));
            // When the file cannot be read or yields no image, the document's own logo is used.
            return slika != null ? slika : izDokumenta;
        } catch (Exception e) {
            return izDokumenta;
        }
    }

    /** Postavke dokumenta v tabelo FDELI uporabniske baze (IDF 1), ki se vsakic na novo ustvari. */
    static void zapisiVFDeli(Dokument doc) throws Exception {
        // The table is dropped and recreated from the SQL resources on each call, so it holds only
        // this document's rows.
        try (Statement s = Baze.jcGetStatement(Baze.uBazeName)) {
            try {
                // A failed drop, for example when the table does not exist yet, is ignored.
                s.execute("DROP TABLE FDeli");
            } catch (Exception e) {
            }
            s.execute(DBOrodja.getFileContFromResource("SQL/dbc-fdeli.sql"));
            s.execute(DBOrodja.getFileContFromResource("SQL/dbc-fdeli-index.sql"));
            // Every row gets IDf 1 and Skupina 0.
            String sql = "insert into Fdeli (ID, IDf, Kategorija1, Kategorija2, Kategorija3, Kategorija4, Kategorija5, Kategorija6, Opis, Varianta, Em,"
                    + " CenaD, CenaM, Kolicina, Popust, BNum, n1, n2, n3, Ure, IzracunKolicine, OznakaVariante, ElementID, OceID, Skupina)"
                    + " VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0)";
            HashMap<String, Integer> indeksi = new HashMap<>();
            try (PreparedStatement ps = s.getConnection().prepareStatement(sql)) {
                for (int i = 0; i < doc.numberOfElements(); i++) {
                    Element e = doc.getElement(i);
                    // Maps each element's IDElementa to its 1-based row ID, so children can refer
                    // to parents already written.
                    indeksi.put(e.get("IDElementa"), i + 1);
                    ArrayListPlus kat = e.getKategorijeList();
                    ps.setInt(1, i + 1);
                    // Category levels 1 to 6 come from the element's category list.
                    for (int k = 1; k <= 6; k++) ps.setString(1 + k, kat.get(k));
                    // Children of a group get an empty Opis, and assemblies are written as their
                    // simplified description.
                    ps.setString(8, e.isOtrokSkupine() ? "" : e.get(O1));
                    ps.setString(9, e.isSestav() ? new Sestav(e.get(O3)).poenostavljenOpis(true) : e.get(O3));
                    ps.setString(10, e.get("EM"));
                    // Prices and hours follow the live-assembly flag of the document.
                    ps.setDouble(11, e.getCenaD(doc.dokumentJeZivSestav()));
                    ps.setDouble(12, e.getCenaM(doc.dokumentJeZivSestav()));
                    ps.setDouble(13, e.getKolicina());
                    ps.setString(14, e.getPopust());
                    ps.setInt(15, Orodja.parseInt(e.get("BNum")));
                    ps.setString(16, e.get("N1"));
                    ps.setInt(17, Orodja.parseInt(e.get("N2")));
                    ps.setInt(18, Orodja.parseInt(e.get("N3")));
                    ps.setDouble(19, e.getVrednostUre(doc.dokumentJeZivSestav()));
                    ps.setString(20, e.get("IzracunKolicine"));
                    ps.setString(21, e.get("OznakaVariante"));
                    ps.setInt(22, i + 1);
                    String oce = e.get("IDOceta");
                    // "-1" and "0" are written as given. Any other parent reference becomes the
                    // parent's row ID, or -1 when the parent has not been written yet. For
                    // example, a parent "A7" at index 0 gives OceID 1.
                    ps.setInt(23, oce.equals("-1") || oce.equals("0") ? Integer.parseInt(oce) : indeksi.getOrDefault(oce, -1));
                    ps.executeUpdate();
                }
            }
        }
    }

    /* ---------------- gradnja obrazca ---------------- */

    private void initComponents() {
        setLayout(new BorderLayout());
        naslovnikButton = new JButton("Naro\u010dnik");
        naslovnikButton.setToolTipText("Izbira naro\u010dnika iz baze naro\u010dnikov");
        naslovnikButton.addActionListener(e -> {
            if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.switchToNarocniki();
        });
        JButton odpriButton = new JButton(JBundle.getBMsg("MENUITEM_OPEN"), new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import24.gif")));
        odpriButton.setHorizontalTextPosition(JLabel.CENTER);
        odpriButton.setVerticalTextPosition(JLabel.BOTTOM);
        odpriButton.setFocusable(false);
        // Open imports a .cng file (format 1) and may first ask to save the current document.
        odpriButton.addActionListener(e -> uvoziPredracun(1));

        jToolBar1 = new JToolBar("D - orodja");
        jToolBar1.setFloatable(false);
        dodajGumb("Svetovalec", "Svetovalec: podobne postavke za izbrano postavko", e -> {
            if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.odpriSvetovalca();
        });
        dodajGumb("Enkraten popust", "Enkraten popust na celoten predra\u010dun", e -> enkratenPopust());
        dodajGumb("V naslednjo eta\u017eo", "Kopiraj izbrane postavke v naslednje nadstropje", e -> kopirajVNaslednjeNadstropje());
        dodajGumb("Pojmi izpisa", "Pojmi na izpisu predra\u010duna", e -> pojmiIzpisa());
        dodajGumb("Nastavitve", "Nastavitve predra\u010duna", e -> nastavitveDokumenta());
        dodajGumb("Uredi po skupinah", "Uredi in prestevil\u010di postavke po skupinah", e -> zdruziRazbijElementePoSkupinah());

        JPanel zgoraj = new JPanel();
        zgoraj.setLayout(new javax.swing.BoxLayout(zgoraj, javax.swing.BoxLayout.X_AXIS));
        zgoraj.add(odpriButton);
        zgoraj.add(standardToolBar1);
        zgoraj.add(naslovnikButton);
        zgoraj.add(javax.swing.Box.createHorizontalGlue());

        details1Panel = new JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints g = new java.awt.GridBagConstraints();
        g.insets = new java.awt.Insets(2, 5, 2, 5);
        g.anchor = java.awt.GridBagConstraints.NORTHWEST;
        g.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // First grid row: name label and field, then the client label and the read-only client
        // area spanning two rows.
        details1Panel.add(new JLabel(JBundle.getBMsg("LABEL_PREDRACUN_IME_PROJEKTA")), g);
        g.weightx = 1;
        details1Panel.add(imeTF, g);
        g.weightx = 0;
        details1Panel.add(new JLabel(JBundle.getBMsg("LABEL_PREDRACUN_NAROCNIK")), g);
        g.weightx = 1;
        g.gridheight = 2;
        g.fill = java.awt.GridBagConstraints.BOTH;
        narocnikTA.setEditable(false);
        narocnikTA.setBackground(getBackground());
        details1Panel.add(new JScrollPane(narocnikTA), g);
        g.gridheight = 1;
        g.weightx = 0;
        g.gridy = 1;
        g.gridx = 0;
        // Second grid row: the description label and area, placed under the name.
        details1Panel.add(new JLabel(JBundle.getBMsg("LABEL_PREDRACUN_OPIS_PROJEKTA")), g);
        g.gridx = 1;
        g.weightx = 1;
        opisTA.setLineWrap(true);
        opisTA.setWrapStyleWord(true);
        details1Panel.add(new JScrollPane(opisTA), g);
        // Typing or deleting marks the document unsaved; attribute changes are ignored.
        // Programmatic setText calls are filtered out by sprememba through the flag.
        DocumentListener dl = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { sprememba(true); }
            public void removeUpdate(DocumentEvent e) { sprememba(true); }
            public void changedUpdate(DocumentEvent e) { }
        };
        imeTF.getDocument().addDocumentListener(dl);
        opisTA.getDocument().addDocumentListener(dl);
        FocusAdapter fa = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.dobilSemFokus(5);
            }
        };
        imeTF.addFocusListener(fa);
        opisTA.addFocusListener(fa);

        prikazPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        // The floor/stage box writes the program-wide setting, not a document setting.
        etzetpCB1 = new JCheckBox("Eta\u017ea/etapa", NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Program.ETZETP", false));
        etzetpCB1.addActionListener(e -> {
            if (NorvarexGlobal.mainApp != null) {
                NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Program.ETZETP", etzetpCB1.isSelected());
                NorvarexGlobal.mainApp.setElementPredracunaETPETZVIsibility();
            }
            nastaviStolpce();
        });
        drevoCB.addActionListener(e -> {
            prikazujemDrevo = drevoCB.isSelected();
            prikaziDrevo(getTabelaSelectedOrigIDs());
        });
        podrobnostiCB.addActionListener(e -> switchPrikaziSkrijPodrobnosti(podrobnostiCB.isSelected()));
        // vnos cene postavke: loceno delo in material (1) ali ena cena na EM (2)
        JCheckBox cenaEMCB = new JCheckBox("Cena na EM");
        cenaEMCB.addActionListener(e -> {
            if (NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.preklopiElementPredracunaVMode(cenaEMCB.isSelected() ? 2 : 1);
        });
        prikazPanel.add(podrobnostiCB);
        prikazPanel.add(drevoCB);
        prikazPanel.add(etzetpCB1);
        prikazPanel.add(cenaEMCB);
        prikazPanel.add(skupajLabel);

        JPanel sever = new JPanel(new BorderLayout());
        JPanel orodja = new JPanel(new BorderLayout());
        orodja.add(zgoraj, BorderLayout.NORTH);
        orodja.add(jToolBar1, BorderLayout.SOUTH);
        sever.add(orodja, BorderLayout.NORTH);
        sever.add(details1Panel, BorderLayout.CENTER);
        add(sever, BorderLayout.NORTH);

        tabelaScroll = new JScrollPane(fdeliTable);
        // Resizing the table's scroll pane picks the width set again.
        tabelaScroll.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                nastaviStolpce();
            }
        });
        JPanel tabelaPanel = new JPanel(new BorderLayout());
        tabelaPanel.add(tabelaScroll, BorderLayout.CENTER);
        JToolBar procBar = getProcBar();
        if (procBar != null) tabelaPanel.add(procBar, BorderLayout.WEST);
        // The tree pane starts hidden and appears only through the tree check box.
        razdelilec = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, drevoScroll, tabelaPanel);
        razdelilec.setOneTouchExpandable(true);
        drevoScroll.setVisible(false);
        add(razdelilec, BorderLayout.CENTER);
        add(prikazPanel, BorderLayout.SOUTH);
    }

    private void dodajGumb(String napis, String namig, java.awt.event.ActionListener akcija) {
        JButton b = new JButton(napis);
        b.setToolTipText(namig);
        // Clicking these buttons does not take keyboard focus from the table or the form fields.
        b.setFocusable(false);
        b.addActionListener(akcija);
        jToolBar1.add(b);
    }
}
