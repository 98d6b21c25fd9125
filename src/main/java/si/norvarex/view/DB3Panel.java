/*
 * Shows one price-list database as four linked tables: categories (jCDBTable1), subcategories
 * (jCDBTable11), descriptions (jCDBTable2) and variants (jCDBTable3). showDB builds the SQL for
 * each level and attaches row-selection listeners. From then on, selecting a row in one table
 * reloads the next table down, and selecting or focusing a variant pushes its cell values to the
 * main application through refreshElementData. Clicking the C checkbox in tables 2 or 3 flips the
 * Lastna flag, writes it through setValueOfLastna and carries the change up and down the levels.
 * The many getters read cells of the currently selected rows and are the common source for
 * drag-and-drop, element refresh and database writes.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.dragdrop.ElementDnD;
import si.norvarex.entity.Element;
import si.norvarex.entity.Sestav;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.RowSelectedListener;

/**
 * Panel that browses one database at a time; the constructor wires the fixed parts, and showDB
 * must run before the tables hold data or react to selection.
 */
public class DB3Panel extends javax.swing.JPanel {

    /**
     * Class tokens reused to build the positional column-type arrays; Boolean marks the C checkbox
     * columns whose cells swapValueOfKljukica casts to boolean.
     */
    private Class dClass = Double.class;
    private Class sClass = String.class;
    private Class bClass = Boolean.class;
    /**
     * Set by showDB from its dbNum argument and passed along with every dragged or refreshed
     * element.
     */
    public String currentBazaNum;
    /**
     * The four listeners form the selection cascade; createListeners builds them, showDB attaches
     * them, and setRowListener can swap them.
     */
    private RowSelectedListener listeneForTable1;
    private RowSelectedListener listeneForTable11;
    private RowSelectedListener listeneForTable2;
    private RowSelectedListener listeneForTable3;
    /**
     * headersX are field names in column order, visHeadersX the captions shown, and calcFieldsX
     * the columns filled by a FieldCalculator. Positions matter elsewhere: column 0 is always the
     * level key, column 3 of headers11 is the full N1 that level 2 needs, C sits at index 3 in
     * headers2 and index 8 in headers3, and OPIS at index 9 holds the stored variant text.
     */
    public String[] headers1 = {"N1", "OPIS", "Lastna"},
            visHeaders1 = {"N1", "Kategorija", "Lastna"},
            headers11 = {"N11", "OPIS", "Lastna", "N1"},
            visHeaders11 = {"N11", "Podkategorija", "Lastna", "N1"},
            calcFields11 = {"N11"},

            headers2 = {"N2", "OPIS", "Lastna", "C"},
            visHeaders2 = {"N2", "Opis", "Lastna", "C"},
            calcFields2 = {"C"},

            headers3 = {"N3", "OpisVariante", "Em", "CenaD", "CenaM", "Ure", "Skupaj", "Lastna", "C", "OPIS"},
            visHeader3 = {"N3", "Varianta", "Em", "Delo", "Material", "Ure", "Cena/EM", "Lastna", "C", "OPIS"},
            calcFields3 = {"OpisVariante", "Skupaj", "C"},
            adaptiveFields = {"CenaD", "CenaM", "Ure"},

            headers2A = {"OpisPrefix", "OPIS"},
            visHeader2A = {"Opis", "OPIS"},
            calcFields2A = {"OpisPrefix"},

            headers3A = {"N3", "Podopis", "Em", "CenaD", "CenaM", "Ure", "Skupaj", "Lastna", "C", "Opis"},
            visHeader3A = {"N3", "Varianta", "Em", "Delo", "Material", "Ure", "Cena/EM", "Lastna", "C", "Opis"},
            calcFields3A = {"Skupaj", "C", "Podopis"};
    /**
     * One class per header, in header order: table 2 has four entries ending in Boolean for C,
     * table 3 ten entries with Double for the price, hour and total columns and Boolean at index
     * 8.
     */
    private Class[] columnClasses2 = {sClass, sClass, sClass, bClass};
    private Class[] columnClasses3 = {sClass, sClass, sClass, dClass, dClass, dClass, dClass, sClass, bClass, sClass};
    private Class[] columnClasses3A = {sClass, sClass, sClass, dClass, dClass, dClass, dClass, sClass, bClass, sClass};
    /**
     * One width per column in header order, so each array must have as many entries as its header
     * set, e.g. ten for sirineN3 to match headers3; every set gives the Lastna column width 0.
     */
    public int[] sirineN11 = {35, -1, 0, 0},
            sirineN2 = {35, -1, 0, 20},
            sirineN3 = {28, -1, 30, 70, 70, 70, 70, 0, 20, 0}, // zadnji je skrit opis
            sirineN3BrezDM = {28, -1, 30, 0, 0, 0, 70, 0, 20, 0}, // brez stolpcev Delo, Material in Ure
            sirineN2A = {-1, 0},
            sirineN3A = {28, -1, 30, 70, 70, 70, 70, 0, 20, 0},
            sirineN3ABrezDM = {28, -1, 30, 0, 0, 0, 70, 0, 20, 0};
    /**
     * jCDBTable11 is declared as JTable but initComponents creates it as a JCDBTable, which is why
     * its JCDBTable calls are cast.
     */
    public JCDBTable jCDBTable1;
    public JTable jCDBTable11;
    public JCDBTable jCDBTable2;
    public JCDBTable jCDBTable3;
    private JPanel jPanel1;
    private JPanel jPanel1A;
    private JPanel jPanel1A2;
    private JPanel jPanel23;
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane3;
    private JPanel n23Panel;

    
    
    
    /**
     * initComponents must come first, because createListeners and everything below use the tables
     * it creates.
     */
    public DB3Panel() {
        initComponents();
        createListeners();

        // Every resize puts both upper dividers back at 120 px, so the category and subcategory
        // panes return to a fixed height even after the user drags a divider.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                jSplitPane2.setDividerLocation(120);
                jSplitPane1.setDividerLocation(120);
            }
        });

        // Each table gets its own setAppConnProp value; the subcategory table uses 8.
        jCDBTable1.setAppConnProp(1);
        ((JCDBTable)jCDBTable11).setAppConnProp(8);
        jCDBTable2.setAppConnProp(2);
        jCDBTable3.setAppConnProp(3);

        // Only tables 2 and 3 have a checkbox column; the level number tells swapValueOfKljukica
        // which table and column to check.
        MouseAdapter maT2 = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                swapValueOfKljukica(e, 2);
            }
        };
        jCDBTable2.addMouseListener(maT2);

        MouseAdapter maT3 = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                swapValueOfKljukica(e, 3);
            }
        };
        jCDBTable3.addMouseListener(maT3);

        // DragNDrop za tretjo tabelo
        final TransferHandler t3TransferHandler = new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return COPY;
            }

            protected Transferable createTransferable(JComponent c) {

                // Positions 1 and 2 carry the selected database name and category; the list's
                // toString becomes the group argument of the payload.
                ArrayListPlus skupina = new ArrayListPlus();
                skupina.set(1, NorvarexGlobal.mainApp.getImeIzbraneBaze());
                skupina.set(2, getKategorija());

                return new ElementDnD(skupina.toString(), "", getPraviN3N4Opis(), getPravoN3N4Varianto(), getEM(), getCenad(), getCenam(), "1",
                        "0", getUre(), currentBazaNum,
                        getN1(), getN2(), getN3(), "", NorvarexGlobal.zadnjaVpisanaEtaza, "", "");
            }
        };
        jCDBTable3.setDragEnabled(true);
        jCDBTable3.setTransferHandler(t3TransferHandler);
        
        
        
        // Rows arrive as Vectors and column 2 is EM. A row whose EM equals Opomba_Indikator
        // compares as lowest against any other row and so sorts first; all other pairs compare as
        // equal and keep their order.
        Comparator caT3 = new Comparator() {
            public int compare(Object o1, Object o2) {
                // Polje 2 je EM
                String enota1 = (String) ((Vector) o1).get(2);
                String enota2 = (String) ((Vector) o2).get(2);
                if (enota1.equals(Element.Opomba_Indikator)) {
                    return Integer.MIN_VALUE;
                } else {
                    if (enota2.equals(Element.Opomba_Indikator)) {
                        return Integer.MAX_VALUE;
                    }
                }
                return 0;
            }
        };
        // The comparator is handed to table 3 through setUrejanjePredPrvimIzpisomComparator.
        jCDBTable3.setUrejanjePredPrvimIzpisomComparator(caT3);
        
        
        // White viewports make the empty area below the last row match the table background.
        setHeadersVisible(true, true, true);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane11.getViewport().setBackground(Color.white);
        jScrollPane2.getViewport().setBackground(Color.white);
        jScrollPane3.getViewport().setBackground(Color.white);
    }
    
    /**
     * Nastavi visino vrstic vseh tabel glede na trenutno velikost pisave
     */
    public void adoptToFontSize() {
        try {
            jCDBTable1.setRowHeight((int) NorvarexGlobal.currentFontSize + 4);
            jCDBTable11.setRowHeight((int) NorvarexGlobal.currentFontSize + 4);
            jCDBTable2.setRowHeight((int) NorvarexGlobal.currentFontSize + 4);
            jCDBTable3.setRowHeight((int) NorvarexGlobal.currentFontSize + 4);
        } catch (Exception exc) {
        }
    }

    /**
     * Popravi vrednost iz False v True ali obratno polja Lastna
     *
     * @param e - kliknes z misko
     * @param nivo
     */
    void swapValueOfKljukica(MouseEvent e, int nivo) {
        // setValueOfLastna reads the current database from db3BrowsePanel, so nothing can be
        // written without it.
        if (NorvarexGlobal.mainApp == null) {
            return;
        }
        if (NorvarexGlobal.mainApp.db3BrowsePanel == null) {
            return;
        }
        JTable tabela;
        switch (nivo) {
            case 2: {
                tabela = jCDBTable2;
                break;
            }
            case 3: {
                tabela = jCDBTable3;
                break;
            }
            default:
                return;
        }
        int col = tabela.columnAtPoint(e.getPoint());
        int row = tabela.rowAtPoint(e.getPoint());
        // && binds before ||, so this reads as (level 2 and not column 3) or (level 3 and not
        // column 8): any click outside the C column is ignored.
        if (nivo == 2 && col != 3 || nivo == 3 && col != 8) {
            return; // klik ni bil na kljukico
        }
        try {
            // The cast relies on the C column holding a Boolean; any failure here or below lands
            // in the outer catch and is logged.
            boolean value = !(boolean) tabela.getValueAt(row, col);
            tabela.setValueAt(value, row, col);
            setValueOfLastna(nivo, value, getN1_N11(), getN2(), getN3()); // tu se to zapise v bazo
            // Turning a variant on also writes level 2 and ticks C (column 3) in the selected
            // description row.
            if (nivo == 3) {
                if (value) { // vklopim true: Lastna nivoja 2 ravno tako
                    setValueOfLastna(nivo - 1, value, getN1_N11(), getN2(), getN3());
                    int selRow2 = jCDBTable2.getSelectedRow();
                    jCDBTable2.setValueAt(value, selRow2, 3);
                } else { // nivo 2 izklopim le, ce na nivoju 3 ni nobene prizgane vec
                    // Counts the variant rows still ticked after the flip. Example: three rows
                    // with one ticked; unticking it leaves 0, so the description is unticked as
                    // well.
                    int prizgane = 0;
                    for (int i = 0; i < jCDBTable3.getRowCount(); i++) {
                        if ((boolean) jCDBTable3.getValueAt(i, 8)) {
                            prizgane++;
                        }
                    }
                    if (prizgane == 0) {
                        setValueOfLastna(nivo - 1, value, getN1_N11(), getN2(), getN3());
                        int selRow2 = jCDBTable2.getSelectedRow();
                        jCDBTable2.setValueAt(value, selRow2, 3);
                    }
                }
            }
            // Each variant row is written with its own key from column 0. A failure on one row is
            // printed and the loop moves on to the next row.
            if (nivo == 2) {  // enako nastavi se vse na nivoju 3
                for (int i = 0; i < jCDBTable3.getRowCount(); i++) {
                    try {
                        setValueOfLastna(3, value, getN1_N11(), getN2(), (String) jCDBTable3.getValueAt(i, 0)); // v bazi
                        jCDBTable3.setValueAt(value, i, 8);   // v tabeli na ekranu
                    } catch (Exception excpt) {
                        System.out.println(excpt);
                    }
                }
            }
            // The category flag is recomputed after every click: it is on while at least one
            // description row is ticked.
            int prizganeN2 = 0;  // nivo 1 je lasten, ce je prizgana vsaj ena vrstica nivoja 2
            for (int i = 0; i < jCDBTable2.getRowCount(); i++) {
                if ((boolean) jCDBTable2.getValueAt(i, 3)) {
                    prizganeN2++;
                }
            }
            // Level 1 is matched by N1 alone, so it uses getN1 rather than the combined N1.N11
            // key.
            setValueOfLastna(1, prizganeN2 != 0, getN1(), getN2(), getN3());

        } catch (Exception ec) {
            JenLog.logErr("Tezave pri spremembi polja Lastna: " + ec);
        }
    }

    /**
     * Zapise polje Lastna v posamezni bazi: 3 ali 0
     *
     * @param nivo
     * @param value
     * @param n1
     * @param n2
     * @param n3
     */
    public void setValueOfLastna(int nivo, boolean value, String n1, String n2, String n3) {
        final String trueValue = "3";
        final String falseValue = "0";
        String lastna = value ? trueValue : falseValue;
        try {
            String imeBaze = "CEN" + NorvarexGlobal.mainApp.registracija.getImeBaze(NorvarexGlobal.mainApp.db3BrowsePanel.currentBaza) + "N" + nivo;
            String database = NorvarexGlobal.mainApp.registracija.getDatabaseName(NorvarexGlobal.mainApp.db3BrowsePanel.currentBaza);
            String where = String.format(" WHERE N1='%s'", n1);
            if (nivo > 1) {
                where += " AND N2=" + n2;
            }
            if (nivo == 3) {
                where += " AND N3=" + n3;
            }
            Baze.executeSQL("UPDATE " + imeBaze + " SET Lastna = " + lastna + where, database);
        } catch (Exception e) {
            JenLog.logErr("Tezave pri zapisu Lastna v bazo: " + e);
        }
    }

    /**
     * Builds the cascade: table 1 selection loads table 11, table 11 loads table 2, table 2 loads
     * table 3, and table 3 refreshes the element data. Only the table-3 focus listener is attached
     * here; showDB attaches the row listeners.
     */
    public void createListeners() {

        listeneForTable1 = new RowSelectedListener() {

            public void rowChanged(int selectedRow) {
                try {

                    // With no category rows, "0" is passed as the key instead of reading a row.
                    if (jCDBTable1.getRowCount() == 0) {
                        ((JCDBTable)jCDBTable11).showData(true, "0");
                    } else {
                        // The category key from column 0 lines up with the %s in table 11's query,
                        // "N1 LIKE '%s.!!'".
                        String n1 = jCDBTable1.getValueAt(selectedRow, 0).toString();
                        ((JCDBTable)jCDBTable11).showData(true, n1);
                    }
                } catch (Exception e) {
                    JenLog.logErr("createListeners (1): %s", e.getMessage());
                }

            }
        };

        listeneForTable11  = new RowSelectedListener() {

            public void rowChanged(int selectedRow) {
                try {
                    if (jCDBTable11.getRowCount() == 0) {
                        jCDBTable2.showData(true, "0");

                    } else {
                        // Column 3 of table 11 is the full N1 value, which is what table 2's
                        // "N1='%s'" query is matched against; column 0 holds only the computed N11
                        // part.
                        String n1 = jCDBTable11.getValueAt(selectedRow, 3).toString();
                        jCDBTable2.showData(true, n1);
                    }
                } catch (Exception e) {
                    JenLog.logErr("createListeners (11): %s", e.getMessage());
                }
            }
        };
        
        listeneForTable2 = new RowSelectedListener() {

            public void rowChanged(int selectedRow) {
                try {
                    // If either upper table is empty, table 3 is loaded with "0" for both keys.
                    if (jCDBTable11.getRowCount() == 0 || jCDBTable2.getRowCount() == 0) {
                        jCDBTable3.showData(true, "0", "0");
                    } else {
                        // Table 3 needs two keys: the full N1 from the selected subcategory and
                        // the N2 from column 0 of the newly selected description.
                        int selectedRow1 = jCDBTable11.getSelectedRow();
                        jCDBTable3.showData(true, jCDBTable11.getValueAt(selectedRow1, 3).toString(), jCDBTable2.getValueAt(selectedRow, 0).toString());
                    }
                } catch (Exception e) {
                    JenLog.logErr("createListeners (2): %s", e.getMessage());
                }
            }
        };

        listeneForTable3 = new RowSelectedListener() {

            public void rowChanged(int selectedRow) {
                try {
                    refreshElementData();
                } catch (Exception e) {
                    JenLog.logErr("createListeners (3): %s", e.toString());
                }
            }
        };

        // Focus gain also refreshes the element data, so moving into table 3 updates the main
        // application even when the selection did not change.
        FocusListener fl = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                refreshElementData();
            }
        };
        jCDBTable3.addFocusListener(fl);
    }

    /**
     * Does nothing here; refreshElementData calls it just before handing data to the main
     * application, so an override can run at that point.
     */
    public void refreshMode4ElementData() {
    	// Namenjeno nadomestitvi v podrazredih
    }

    /**
     * Does nothing until mainApp exists. It sends every selected-row value to
     * mainApp.refreshElementData, then sets the element-type combo in glavniProgram.
     */
    public void refreshElementData() {
        
        if (NorvarexGlobal.mainApp != null) {
            String varianta = getVarianta();
            String em = getEM();

            refreshMode4ElementData();

            NorvarexGlobal.mainApp.refreshElementData("", getKategorija(), getPodkategorija(), getOpis(), varianta, getEM(), getCenad(), getCenam(), "", currentBazaNum,
                    getN1(), getN11(), getN2(), getN3(), getUre(), getLastna1(), getLastna2(), getLastna3(), getSkupina(), getPraviN3N4Opis());


            // Type 2 wins when the variant's stored description is a set according to
            // Sestav.opisJeSestav. Otherwise type 1 applies when EM starts with Opomba_Indikator,
            // and type 0 applies in all other cases.
            int idx = 0; // privzeti tip elementa
            if (Sestav.opisJeSestav(varianta)) {
                idx = 2;
            } else {
                if (em.startsWith(Element.Opomba_Indikator)) {
                    idx = 1;
                }
            }
            if (NorvarexGlobal.glavniProgram != null) {
                // comboChangedIzPrograma is true only for the duration of this call and is reset
                // right after it.
                IzbraniElement.comboChangedIzPrograma = true;
                NorvarexGlobal.glavniProgram.tipElementaVBaziSetSelectedIndex(idx);
                IzbraniElement.comboChangedIzPrograma = false;
                // The type combo is visible only while the variant table holds focus.
                NorvarexGlobal.glavniProgram.tipElementaVBaziSetVisible(jCDBTable3.hasFocus());
            }
        }
    }

    /**
     * requestFocus does not change the selection, so the table's listener is called directly with
     * its current row. Table 3 therefore refreshes twice: once through its listener and once
     * directly. Unknown numbers do nothing.
     */
    public void setFocusOnTable(int tableNo) {
        switch (tableNo) {
            case 1: {
                jCDBTable1.requestFocus();
                listeneForTable1.rowChanged(jCDBTable1.getSelectedRow());
                break;
            }
            case 2: {
                jCDBTable2.requestFocus();
                listeneForTable2.rowChanged(jCDBTable2.getSelectedRow());
                break;
            }
            case 3: {
                jCDBTable3.requestFocus();
                listeneForTable3.rowChanged(jCDBTable3.getSelectedRow());
                refreshElementData(); // tudi tu se izvede dvakrat
                break;
            }
            case 11: {
                jCDBTable11.requestFocus();
                listeneForTable11.rowChanged(jCDBTable11.getSelectedRow());
                break;
            }
        }
    }

    /**
     * Delegates to the chosen table; any table number other than 1, 2, 3 or 11 returns false.
     */
    public boolean setSelected(int tabela, String stoplec, String vrednost) {
        switch (tabela) {
            case 1: {
                return jCDBTable1.setSelected(stoplec, vrednost);
            }
            case 2: {
                return jCDBTable2.setSelected(stoplec, vrednost);
            }
            case 3: {
                return jCDBTable3.setSelected(stoplec, vrednost);
            }
            case 11: {
                return ((JCDBTable)jCDBTable11).setSelected(stoplec, vrednost);
            }
        }
        return false;
    }

    /**
     * The subcategory table follows the category table's setting, h1.
     */
    public void setHeadersVisible(boolean h1, boolean h2, boolean h3) {

        jCDBTable1.setShowHeader(h1);
        jCDBTable2.setShowHeader(h2);
        jCDBTable3.setShowHeader(h3);
        ((JCDBTable)jCDBTable11).setShowHeader(h1);
    }

    /**
     * Nesting: jSplitPane1 has table 1 on top and jSplitPane2 below. jSplitPane2 has table 11 on
     * top and jSplitPane3 below. jSplitPane3 has table 2 on top and table 3 below, because left
     * means top in a vertical split. Each table starts with a four-by-four empty placeholder
     * model.
     */
    private void initComponents() {

        jPanel3 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jCDBTable1 = new JCDBTable();
        jPanel1A2 = new JPanel();
        jSplitPane2 = new JSplitPane();

        jPanel1A = new JPanel();
        jScrollPane11 = new JScrollPane();
        jCDBTable11 = new JCDBTable();

        
        jPanel23 = new JPanel();
        n23Panel = new JPanel();
        jSplitPane3 = new JSplitPane();
        jScrollPane2 = new JScrollPane();
        jCDBTable2 = new JCDBTable();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jCDBTable3 = new JCDBTable();

        setLayout(new GridBagLayout());

        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(100);
        jSplitPane1.setDividerSize(6);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jPanel1.setLayout(new GridBagLayout());

        // Each scroll pane re-adjusts its table's column widths whenever it is resized.
        jScrollPane1.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jScrollPane1ComponentResized(evt);
            }
        });

        jCDBTable1.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(jCDBTable1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jSplitPane1.setTopComponent(jPanel1);

        jPanel1A2.setLayout(new GridBagLayout());

        
        jSplitPane2.setBorder(null);
        jSplitPane2.setDividerLocation(100);
        jSplitPane2.setDividerSize(6);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setMinimumSize(new Dimension(121, 87));

        jPanel1A.setRequestFocusEnabled(false);
        jPanel1A.setLayout(new GridBagLayout());

        

        jScrollPane11.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jScrollPane11ComponentResized(evt);
            }
        });

        jCDBTable11.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane11.setViewportView(jCDBTable11);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1A.add(jScrollPane11, gridBagConstraints);

        jSplitPane2.setTopComponent(jPanel1A);

        jPanel23.setLayout(new GridBagLayout());

        n23Panel.setLayout(new GridBagLayout());

        jSplitPane3.setBorder(null);
        jSplitPane3.setDividerLocation(100);
        jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jScrollPane2.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jCDBTable2.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane2.setViewportView(jCDBTable2);

        jSplitPane3.setLeftComponent(jScrollPane2);

        jPanel6.setLayout(new GridBagLayout());

        jScrollPane3.setBackground(new Color(255, 255, 255));
        jScrollPane3.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jScrollPane3ComponentResized(evt);
            }
        });

        jCDBTable3.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane3.setViewportView(jCDBTable3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 12;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The 10 px left insets added at each nesting step indent each lower level a little more
        // than the one above it.
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel6.add(jScrollPane3, gridBagConstraints);

        jSplitPane3.setRightComponent(jPanel6);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        n23Panel.add(jSplitPane3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel23.add(n23Panel, gridBagConstraints);

        // These constraints are used for jPanel1A2; the 10 px inset is added before the add call,
        // so it still applies.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        jSplitPane2.setRightComponent(jPanel23);

        
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);

        jPanel1A2.add(jSplitPane2, gridBagConstraints);

        jSplitPane1.setRightComponent(jPanel1A2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jSplitPane1, gridBagConstraints);
    }

    private void jScrollPane3ComponentResized(ComponentEvent evt) {

        jCDBTable3.adjustColumnsWidths();

    }

    private void jScrollPane2ComponentResized(ComponentEvent evt) {
        jCDBTable2.adjustColumnsWidths();
    }

    private void jScrollPane1ComponentResized(ComponentEvent evt) {
        jCDBTable1.adjustColumnsWidths();
    }

    private void jScrollPane11ComponentResized(ComponentEvent evt) {
        ((JCDBTable)jCDBTable11).adjustColumnsWidths();
    }
    
    /**
     * Sets up all four tables for database number dbNum, then starts the selection cascade. Each
     * level reads table "Cen" + dbNum + "N" + level digit. Unless prikaziVse is true, only rows
     * with Lastna<>0 are shown.
     */
    public void showDB(String database, String dbNum, boolean prikaziVse) {

        currentBazaNum = dbNum;

        String select = "select * from Cen" + dbNum + "N";
        String lastna1 = " where Lastna<>0";
        String lastna2 = " and   Lastna<>0";
        if (prikaziVse) {
            lastna2 = "";
            lastna1 = "";
        }

        // Omejim na N1 19, ce gradbena dela niso registrirana
        String sqlLimit = "";
        {
            // A non-numeric dbNum stays 0, so no registration limit is applied.
            int dbNumInt = 0;
            try {
                dbNumInt = Integer.parseInt(dbNum);
            } catch (Exception e) {
            }

            // Example: dbNum "7" gives 7 % 4 = 3, so without registration the category query keeps
            // only N1 '19'. The limit is added to the level-1 query only.
            if (dbNumInt % 4 == 3) { // 3, 7, 11 in tako naprej so gradbena dela
                if (!new Registracija().soGradbenaDelaRegistrirana()) {
                    sqlLimit += " and N1 like '19'"; // omejujem le prvi nivo
                }
            }
        }

        // For dbNum "5" with prikaziVse false, this query becomes: select * from Cen5N1 where N1
        // NOT LIKE '!!.!!' and   Lastna<>0. lastna2 starts with "and", so it always follows an
        // existing where clause.
        jCDBTable1.setTableParameters(database, headers1, select + "1" + " where N1 NOT LIKE '!!.!!'" + lastna2 + sqlLimit);
        jCDBTable1.setVisHeader(visHeaders1);
        jCDBTable1.setColumnsWidth(new int[] { 35, -1, 0 });

        // Ze pri nastavitvi stolpcev doloci, kateri od njih so kalkulirani
        ((JCDBTable)jCDBTable11).setTableParameters(database, headers11, select + "1" +  
        		" where N1 LIKE '%s.!!'" + lastna2, calcFields11, null, new FieldCalculator() {
        	
            // N11 is the part of column 3 after the first dot, e.g. "12.03" → "03". A value
            // without a dot makes index 1 fail, so column 0 is used instead.
            public Object calculateField(String fieldName, Vector<Object> row) {
                if (fieldName.equals("N11") ) {
                	String n1s;
                	try {
                		String polje = (String)row.elementAt(3);
                		n1s = polje.split("[.]")[1];
                	} catch(Exception e) {
                		n1s = (String)row.elementAt(0);
                	}
                    return n1s;
                } else {
                    throw new UnsupportedOperationException("Not supported yet - calc. of field " + fieldName);
                }
            }
        
        });

        ((JCDBTable)jCDBTable11).setVisHeader(visHeaders11);
        ((JCDBTable)jCDBTable11).setColumnsWidth(sirineN11);
        
        jCDBTable2.setTableParameters(database, headers2, select + "2" + " where N1='%s'" + lastna2, calcFields2, null,
                new FieldCalculator() {

                    // C is true unless column 2 (Lastna) is "0", e.g. "3" → true.
                    public Object calculateField(String fieldName, Vector<Object> row) {
                        if (fieldName.equals("C")) {
                            return Boolean.valueOf(!((String) row.elementAt(2)).equals("0"));
                        } else {
                            throw new UnsupportedOperationException("Not supported yet - calc. of field " + fieldName);
                        }
                    }
                });
        jCDBTable2.setVisHeader(visHeaders2);
        jCDBTable2.setColumnsWidth(sirineN2);
        jCDBTable2.setColumnClasses(columnClasses2);

        // Variants are read with both keys and computed with T3FieldCalculator; adaptiveFields
        // names the CenaD, CenaM and Ure columns for this table.
        jCDBTable3.setTableParameters(database, headers3, select + "3" + " where N1='%s' and N2=%s" + lastna2, calcFields3, adaptiveFields, new T3FieldCalculator());
        jCDBTable3.setVisHeader(visHeader3);
        jCDBTable3.setColumnClasses(columnClasses3);
        jCDBTable3.setColumnsWidth(sirineN3);

        // Removing before adding keeps repeated showDB calls from stacking duplicate listeners.
        // The listeners are attached again only if table 1 loads successfully, and then the first
        // category row is selected.
        jCDBTable1.removeRowSelectionListener(listeneForTable1);
        ((JCDBTable)jCDBTable11).removeRowSelectionListener(listeneForTable11);
        jCDBTable2.removeRowSelectionListener(listeneForTable2);
        jCDBTable3.removeRowSelectionListener(listeneForTable3);
        if (jCDBTable1.showData(false)) {
            jCDBTable1.addRowSelectionListener(listeneForTable1);
            ((JCDBTable)jCDBTable11).addRowSelectionListener(listeneForTable11);
            jCDBTable2.addRowSelectionListener(listeneForTable2);
            jCDBTable3.addRowSelectionListener(listeneForTable3);
            ListSelectionModel rowSM = jCDBTable1.getSelectionModel();
            rowSM.setSelectionInterval(0, 0);
        }
    }

    /**
     * Ponovno nalozi podatke izbrane tabele
     * @param x: 1 - nivo1, 11 - podnivo1, 2 - nivo2, 3 - nivo3
     */
    public void osveziNX(int x) {
        // Reloads one table with the keys of the current selection. Levels 2 and 3 use the
        // combined key, e.g. "12.03". Unknown numbers do nothing.
        switch (x) {
            case 1: {
                jCDBTable1.showData(true);
                break;
            }
            case 2: {
            	jCDBTable2.showData(true, getN1_N11());
                break;
            }
            case 3: {
                jCDBTable3.showData(true, getN1_N11(), getN2());
                break;
            }
            case 11: {
                ((JCDBTable)jCDBTable11).showData(true);
                break;
            }
        }
    }

    /**
     * Returns "" both when no row is selected and when reading the cell fails.
     */
    public String getN1() {
        // Vrednost se bere iz modela tabele za trenutno izbrano vrstico
        if (jCDBTable1.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable1.getSelectedRow();
            TableModel m = jCDBTable1.getModel();
            return m.getValueAt(selectedRow, 0).toString();
        } catch (Exception e) {
            return "";
        }
    }
    
    public String getN11() {
        if (jCDBTable11.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable11.getSelectedRow();
            TableModel m = jCDBTable11.getModel();
            return m.getValueAt(selectedRow, 0).toString();
        } catch (Exception e) {
            return "";
        }
    }

    
    /**
     * Joins category and subcategory keys with a dot, e.g. "12" and "03" → "12.03". With no
     * subcategory selected, only "12" is returned.
     */
    public String getN1_N11() {
    	String n1 = getN1();
        String n11 = getN11();
        
        if(!n11.isEmpty()) {
        	n1 += "." + n11;
        }
    	
        return n1;
    }
    
    public String getN2() {
        if (jCDBTable2.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable2.getSelectedRow();
            TableModel m = jCDBTable2.getModel();
            return m.getValueAt(selectedRow, 0).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getN3() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 0).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Skupina izbranega elementa: prazno, opis baze, kategorija, podkategorija
     *
     * @return
     */
    public ArrayListPlus getSkupina() {
        ArrayListPlus result = new ArrayListPlus();
        try {
            result.add("");
            result.add(NorvarexGlobal.mainApp.registracija.getOpisBaze(NorvarexGlobal.mainApp.db3BrowsePanel.currentBaza));
            result.add(getKategorija());
            result.add(getPodkategorija());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Column 1 of the category table is its description.
     */
    public String getKategorija() {
        try {
            if (jCDBTable1.getSelectedRow() == -1) return "";
            int selectedRow = jCDBTable1.getSelectedRow();
            if(selectedRow == -1) selectedRow = 0;
            TableModel m = jCDBTable1.getModel();
            String sr = m.getValueAt(selectedRow, 1).toString();
            return sr;
        } catch (Exception e) {
            return "";
        }
    }
    
    public String getPodkategorija() {
        try {
            if (jCDBTable11.getSelectedRow() == -1) return "";
            int selectedRow = jCDBTable11.getSelectedRow();
            TableModel m = jCDBTable11.getModel();
            return m.getValueAt(selectedRow, 1).toString();
        } catch (Exception e) {
            return "";
        }
    }
    
    public String getOpis() {
        if (jCDBTable2.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable2.getSelectedRow();
            TableModel m = jCDBTable2.getModel();
            return m.getValueAt(selectedRow, 1).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getVarianta() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            // stolpec 9 je shranjen opis (sestav kot SESTAV~...), stolpec 1 le njegov prikaz
            return m.getValueAt(selectedRow, 9).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like the other variant getters, this reads the selected row of table 3 by position: 2 is EM,
     * 3 labour, 4 material, 5 hours.
     */
    public String getEM() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 2).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getCenad() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 3).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getCenam() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 4).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getUre() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 5).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" when nothing is selected but "0" when reading the cell fails.
     */
    public String getLastna1() {
        if (jCDBTable1.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable1.getSelectedRow();
            TableModel m = jCDBTable1.getModel();
            return m.getValueAt(selectedRow, 2).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getLastna11() {
        if (jCDBTable11.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable11.getSelectedRow();
            TableModel m = jCDBTable11.getModel();
            return m.getValueAt(selectedRow, 2).toString();
        } catch (Exception e) {
            return "0";
        }
    }
    
    
    public String getLastna2() {
        if (jCDBTable2.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable2.getSelectedRow();
            TableModel m = jCDBTable2.getModel();
            return m.getValueAt(selectedRow, 2).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Lastna is column 7 in the variant table, not column 2 as in the upper tables.
     */
    public String getLastna3() {
        if (jCDBTable3.getSelectedRow() == -1) return "";
        try {
            int selectedRow = jCDBTable3.getSelectedRow();
            TableModel m = jCDBTable3.getModel();
            return m.getValueAt(selectedRow, 7).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Any number other than 1, 11, 2 or 3 returns null.
     */
    public RowSelectedListener getRowListener(int i) {
        if (i == 1) return listeneForTable1;
        if (i == 11) return listeneForTable11;
        if (i == 2) return listeneForTable2;
        if (i == 3) return listeneForTable3;
        return null;
    }

    /**
     * The stored listener is the one showDB attaches next and the one setFocusOnTable calls.
     */
    public void setRowListener(int i, RowSelectedListener listener) {
        if (i == 1) listeneForTable1 = listener;
        if (i == 11) listeneForTable11 = listener;
        if (i == 2) listeneForTable2 = listener;
        if (i == 3) listeneForTable3 = listener;
    }
    
    /**
     * Delegates to getOpis, so both the drag payload and refreshElementData receive the selected
     * description's text.
     */
    public String getPraviN3N4Opis() {
        return this.getOpis();
    }

    /**
     * Delegates to getVarianta, which reads the stored OPIS column 9 of the selected variant.
     */
    public String getPravoN3N4Varianto() {
        return this.getVarianta();
    }
}
