/*
 * Provides an editing panel where the items of one building book are listed in a table and their
 * sequence numbers are fixed. setGK loads the items, and each table row holds the item's ID,
 * ZAPST, descriptive fields and the first and last month of its monthly accounts. A ZAPST of "0"
 * marks an unlocked row, shown as "?" and painted white; any other value marks a locked row,
 * painted blue. The up, down and lock buttons reorder unlocked rows and lock a gap-free selection
 * that starts at the first unlocked row, numbering it from the row positions. Changes stay in the
 * table until okPritisnjen copies each row's ZAPST back to the item with the same ID and has the
 * book rearrange its items.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import si.norvarex.db.Baze;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.RowSelectedListener;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.view.JCDBTable;

public class UrejanjeOIPanel extends javax.swing.JPanel {
    public static final String ID_ID = "ID";
    public static final String ID_VIS_ZAPST = "VISZapst";
    public static final String ID_ZACETEK = "Zacetek";
    public static final String ID_KONEC = "Konec";
    /**
     * Shown in the calculated VISZapst column in place of a ZAPST of "0", so unlocked rows carry
     * no visible number.
     */
    public static final String nullZapSt = "?";
    
    /**
     * Backgrounds of locked rows (ZAPST other than "0"), selected and unselected; unlocked rows
     * use the two colours below.
     */
    private static final Color SELECTED_LOCKED_COLOR = new Color(51, 102, 153);
    private static final Color UNSELECTED_LOCKED_COLOR = new Color(214, 224, 245);
    private static final Color SELECTED_UNLOCKED_COLOR = JenConst.SELECTED_ITEM_FOCUS;
    private static final Color UNSELECTED_UNLOCKED_COLOR = Color.white;

    /**
     * Internal column names that getCol looks up; addElementToTabela fills each row in this same
     * order, so a new column needs a matching branch there and entries at the same index in
     * visibleHeader and columnsWidths.
     */
    String tabelaHeader[] = { "ID", ID_VIS_ZAPST, "ZAPST", "OP-Baza", "OP-Kategorije", "Opis", "OP-Etaza", "OP-Etapa", ID_ZACETEK, ID_KONEC};
    /**
     * Headers shown to the user, matched by index to tabelaHeader; the ID and ZAPST columns get
     * empty headers.
     */
    String visibleHeader[] = { "", "#", "", "Baza", "Kategorija", "Opis", "Etaža", "Etapa", "Začetek", "Konec"};
    /**
     * Widths matched by index to tabelaHeader; the ID and ZAPST columns, which have empty headers,
     * get 0.
     */
    int columnsWidths[] = {0, 20, 0, 60, 60, -1, 40, 40, 80, 80};
    /**
     * Columns filled by the FieldCalculator given in setTabelaParameters rather than from the
     * item; VISZapst is derived from ZAPST.
     */
    String calcFields[] = {ID_VIS_ZAPST};

    JCDBTable tabela;

    GradbenaKnjiga knjiga; // ref na trenutno gradbeno knjigo zadnjega setGK
    private ImageIcon mojaIkona;
    ZunanjiOdpiralecGK zunanjiOdpiralec;
    NastavitveOIPanel nastavitveOIPanel;
    
    /** Creates new form UrejanjeOIPanel */
    public UrejanjeOIPanel(ImageIcon io, ZunanjiOdpiralecGK odpiralec) {
        // initComponents must run first because it creates tabelaPanel, nastavitvePanel and the
        // buttons that the rest of the constructor uses.
        initComponents();

        mojaIkona = io;
        zunanjiOdpiralec = odpiralec;
        knjiga = null;

        tabela = new JCDBTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // The colour is taken from the row's ZAPST string in the model on every render, so
                // a moved or newly locked row is recoloured on the next repaint without extra
                // bookkeeping.
                String zapst = (String)((DefaultTableModel)getModel()).getValueAt(rowIndex, getCol("ZAPST"));
                // Four cases: selected and unlocked uses the normal selection colour, selected and
                // locked a dark blue, unselected and unlocked white, unselected and locked a light
                // blue.
                if (getSelectionModel().isSelectedIndex(rowIndex)) {
                    if (zapst.equals("0")) {
                        c.setBackground(SELECTED_UNLOCKED_COLOR);
                    }
                    else {
                        c.setBackground(SELECTED_LOCKED_COLOR);
                    }
                }
                else {
                    // not selected
                    if (zapst.equals("0")) {
                        c.setBackground(UNSELECTED_UNLOCKED_COLOR);
                    }
                    else  {
                        c.setBackground(UNSELECTED_LOCKED_COLOR);
                    }
                }

                return c;
            }
        };
        JScrollPane scPane = new JScrollPane(tabela);
        // dej v  tabelaPanel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 5, 5, 5);
        tabelaPanel.add(scPane, gbc);

        // Column widths are recomputed whenever the scroll pane is resized, so the table keeps
        // filling the panel.
        scPane.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent e) {
                tabela.adjustColumnsWidths();
            }
        });

        // Parameters are set before showData so the table already knows its columns, calculated
        // fields, headers and widths.
        setTabelaParameters();
        tabela.showData(false);

        tabela.getColumnModel().getColumn(4).setCellRenderer(TextAreaRenderer.TEXTAREA_RENDERER);

        // Multiple-interval selection lets a user pick rows with gaps; up and down still move such
        // selections, but canItemsBeLocked rejects them.
        tabela.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tabela.addRowSelectionListener(new RowSelectedListener() {
            // On a reported selection change, each button's enabled state is set from the same
            // check that its action uses.
            public void rowChanged(int selectedRow) {
                // nastavi tudi gumb lockButton...
                lockButton.setEnabled(canItemsBeLocked());

                upButton.setEnabled(lahkoPremaknemGor());
                downButton.setEnabled(lahkoPremaknemDol());
            }
        }); 

        nastavitveOIPanel = new NastavitveOIPanel(io, odpiralec);
        nastavitvePanel.add(nastavitveOIPanel);
        // "Pregled postavk" zapre urejanje in naredi isto kot na strani z možnostmi
        nastavitveOIPanel.setActionOnPreglejPostavke(() -> {
            // The action is looked up through the opener's gkPanel.megaPanel settings panel when
            // the button is pressed, not when the constructor runs; if it is null, nothing happens
            // and the window stays open.
            Runnable pregled = odpiralec.gkPanel.megaPanel.nastavitveOIPanel.onPreglejPostavke;
            if (pregled != null) {
                SwingUtilities.getWindowAncestor(this).dispose();
                pregled.run();
            }
        });
    }

    /**
     * Remembers the book, rebuilds the table from its items and passes the book and showVecManj on
     * to the nested settings panel.
     */
    public void setGK(GradbenaKnjiga gk, boolean skrijCene, boolean showVecManj) {
        knjiga = gk;
        addElementsToTabela();

        nastavitveOIPanel.setGK(gk, showVecManj);
    }

    /**
     * Linear search over tabelaHeader that returns the index, or -1 for an unknown name; every
     * caller in this class passes a name present in tabelaHeader.
     */
    private int getCol(String colDesc) {
        for (int i=0; i<tabelaHeader.length; i++) {
            if (tabelaHeader[i].equals(colDesc)) return i;
        }
        return -1;
    }

    private void setTabelaParameters() {
        tabela.setTableParameters(
                    Baze.uBazeName,
                    tabelaHeader,
                    "", //ostalo
                    calcFields,
                    new FieldCalculator() {
                        // Called for a calculated column with that row's values; for VISZapst, a
                        // ZAPST of "0" becomes "?" and any other value is copied, e.g. "0" gives
                        // "?" and "7" gives "7"; any other field name gets an empty string.
                        public String calculateField(String fieldName, Vector<Object> row) {
                            if (fieldName.equals(ID_VIS_ZAPST)) {
                                return row.elementAt(getCol("ZAPST")).equals("0") ? nullZapSt 
                                       : (String)row.elementAt(getCol("ZAPST"));
                            }
                            return "";
                        }
                    });

        tabela.setVisHeader(visibleHeader);
        tabela.setColumnsWidth(columnsWidths);
    }
                /////////////////////////

    private void clearElementsInTabela() {
        DefaultTableModel tm;
        tm = (DefaultTableModel)tabela.getModel();
        // Removes rows from the front until the model is empty; it runs before each reload so rows
        // are never duplicated.
        while (tm.getRowCount() > 0){
            tm.removeRow(0);
        }
    }

    private void addElementToTabela(ObracunskaPostavka postavka) {
        DefaultTableModel tm;
        tm = (DefaultTableModel)tabela.getModel();

        // The monthly accounts are sorted by their natural order so that the first and last
        // elements give the earliest and latest month; Arrays.sort needs them to be mutually
        // comparable.
        Object[] mos = postavka.mesecniObracuni.toArray();
        Arrays.sort(mos);
        // An item with no monthly accounts shows "/" in both the Začetek and Konec columns.
        String prvaPojavitev = ((mos.length == 0) ? "/" : ((MesecniObracun)mos[0]).getMesec().toString());
        String zadnjaPojavitev = ((mos.length == 0) ? "/" : ((MesecniObracun)mos[mos.length -1]).getMesec().toString());

        Vector<String> row = new Vector<String>();
        // Values are appended in tabelaHeader order so each lands in its own column; the
        // calculated VISZapst column gets the empty placeholder here.
        for (int i=0; i<tabelaHeader.length; i++) {
             if (tabelaHeader[i].equals("ID")) {
                 row.add(Integer.toString(postavka.ID));
             }
             else if (tabelaHeader[i].equals("ZAPST")) {
                 row.add(Integer.toString(postavka.ZAPST));
             }
             else if (tabelaHeader[i].equals("OP-Baza")) {
                 row.add(postavka.baza);
             }
             else if (tabelaHeader[i].equals("OP-Kategorije")) {
                 row.add(postavka.kategorija);
             }
             else if (tabelaHeader[i].equals("Opis")) {
                 row.add(postavka.opis);
             }

             else if (tabelaHeader[i].equals("OP-Etaza")) {
                 row.add(postavka.etaza);
             }
             else if (tabelaHeader[i].equals("OP-Etapa")) {
                 row.add(postavka.etapa);
             }
             else if (tabelaHeader[i].equals("Zacetek")) {
                 row.add(prvaPojavitev);
             }
             else if (tabelaHeader[i].equals("Konec")) {
                 row.add(zadnjaPojavitev);
             }
             else {
                 row.add(""); // sploh ni to polje..
             }
        }

        tm.addRow(row);
        // Recalculating the row just added, which is the last one, fills its VISZapst from its
        // ZAPST value.
        tabela.recalculateFields(tm.getRowCount()-1);
    }

    /**
     * Rebuilds the table from scratch in the book's item order; with no book set, the table is
     * left empty.
     */
    public void addElementsToTabela() {
        clearElementsInTabela();
        if (knjiga == null) return;
        int len = knjiga.getSteviloPostavk();
        for (int i=0; i<len; i++){
            addElementToTabela(knjiga.getPostavka(i));
        }
    }
    
    
    /**
     * Writes the table state back into the book: each row's ID and ZAPST strings are parsed, and
     * the item with that ID gets that ZAPST. Only ZAPST values are written, so a row's position
     * counts only through the number it received when locked. A row that fails to parse is logged
     * and skipped, and the loop goes on. Needs a book from setGK.
     */
    public void okPritisnjen () {
        int id, zapst;
        for (int i=0; i<tabela.getRowCount(); i++) {
            try {
                id = Integer.parseInt((String)tabela.getValueAt(i, getCol("ID")));
                zapst = Integer.parseInt((String)tabela.getValueAt(i, getCol("ZAPST")));
                // Items are matched by ID with a linear scan that stops at the first match; a row
                // whose ID matches no item changes nothing.
                for (int j=0; j<knjiga.getSteviloPostavk(); j++) {
                    ObracunskaPostavka p = knjiga.getPostavka(j);
                    if (p.ID == id) {
                        p.ZAPST = zapst;
                        break; // for
                    }
                }
            }
            catch (Exception e) {
                JenLog.logErr("Napaka (UrejanjeOIPanel - okPritisnjen): "+e.toString());
            }
        }
        
        // vse nastavljeno - uredi postavke v knjigi
        knjiga.urediPostavke();
    }

    /**
     * Returns the index of the first row whose ZAPST is "0", -1 for an empty table, and
     * Integer.MAX_VALUE when every row is locked. In that last case every selected index is at or
     * before it, so lahkoPremaknemGor and canItemsBeLocked both refuse.
     */
    private int getPrviNeZaklenjeniIndex() {
        if (tabela.getModel().getRowCount() == 0) return -1;
        for (int i=0; i<tabela.getModel().getRowCount(); i++) {
            if (tabela.getModel().getValueAt(i, getCol("ZAPST")).equals("0")) return i;
        }
        return Integer.MAX_VALUE;  // vse so zaklenjene
    }
    
    /**
     * Allowed when something is selected and the topmost selected row lies below the first
     * unlocked row, so the block never rises past it. Example: with the first unlocked row at 2, a
     * selection of 3..4 is allowed and a selection of 2..3 is refused.
     */
    private boolean lahkoPremaknemGor () {
        // če je kaj selektirano in prvi v sortiranem seznamu > kot prvi nezaklenjen (torej ni na pomembnejšem indexu kot prvi nezaklenjeni)
        int selectedRows[] = tabela.getSelectedRows();
        if (selectedRows.length == 0) return false;
        if (selectedRows[0] <= getPrviNeZaklenjeniIndex()) return false;
        return true;
    }
    /**
     * Rows are moved in ascending order, one slot up each, so a block shifts as a whole. With rows
     * 3 and 4 selected, row 3 swaps with row 2, then row 4 swaps with what is now row 3, leaving
     * the former row 2 below the block. The selection is cleared first and each moved row is
     * reselected at its new index.
     */
    void moveSelectedItemsUp() {
        // pomakni vse ki so selectirani
        if (lahkoPremaknemGor()) {
            int selectedRows[] = tabela.getSelectedRows();
            tabela.getSelectionModel().clearSelection();
            for (int i=0; i<selectedRows.length; i++) {
                ((DefaultTableModel)tabela.getModel()).moveRow(selectedRows[i],selectedRows[i], selectedRows[i]-1);
                tabela.getSelectionModel().addSelectionInterval(selectedRows[i]-1, selectedRows[i]-1);
            }
        }
    }

    /**
     * Needs a selection whose bottom row is not the last table row and whose rows all have ZAPST
     * "0"; a single locked row in the selection refuses the move.
     */
    private boolean lahkoPremaknemDol() {
        // če je kaj selectirano in zadnji v sortiranem seznamu < zadnji element
        int selectedRows[] = tabela.getSelectedRows();
        if (selectedRows.length == 0) return false;
        if (selectedRows[selectedRows.length-1] == tabela.getRowCount()-1) return false;
        
        // in ce je vse selectirano nezaklenjeno
        boolean lahko = true;
        for (int i=0; i<selectedRows.length; i++) {
            if (!((String)tabela.getValueAt(selectedRows[i], getCol("ZAPST"))).equals("0")) {
                lahko = false;
                break;
            }
        }
        return lahko;
    }
    /**
     * Rows move from the bottom up so each lower row is out of the way before the row above
     * follows. Example: with rows 5 and 6 selected, 6 moves to 7, then 5 moves to 6.
     */
    void moveSelectedItemsDown() {
        // pomakni vse ki so selectirani
        if (lahkoPremaknemDol()) {
            int selectedRows[] = tabela.getSelectedRows();
            tabela.getSelectionModel().clearSelection();
            for (int i=selectedRows.length-1; i>=0; i--) {
                ((DefaultTableModel)tabela.getModel()).moveRow(selectedRows[i],selectedRows[i], selectedRows[i]+1);
                tabela.getSelectionModel().addSelectionInterval(selectedRows[i]+1, selectedRows[i]+1);
            }
        }
    }
    
    /**
     * A selection has a gap when the number of selected rows minus one differs from the span
     * between the first and last. Example: rows 2, 3 and 5 give 3-1 = 2 against 5-2 = 3, so there
     * is a gap; rows 2..4 give 2 against 2.
     */
    private boolean selectionHasLuknje() {
        // first check if we have a selection interval
        if (tabela.getSelectedRow() == -1) {
            return false;
        }
        int izbrani[] = tabela.getSelectedRows();
        
        // če število izbranih ni enako razponu med prvim in zadnjim, potem ima luknjo
        if ((izbrani.length - 1) != (izbrani[izbrani.length-1] - izbrani[0]))
            return true;
        
        // drgač nima
        return false;
    }
    
    /**
     * Locking needs a gap-free selection that begins exactly at the first unlocked row, so the
     * locked numbers continue without holes from the rows already locked above.
     */
    private boolean canItemsBeLocked() {
        // enabled je, če so izbrani itemi brez lukenj med njimi
        if (tabela.getSelectedRow() == -1) {
            return false;
        }
        if (selectionHasLuknje()) return false;

        // prva izbrana še ne zaklenjena, ostale se navežejo nanjo
        int selectedRows[] = tabela.getSelectedRows();
        if (selectedRows[0] != getPrviNeZaklenjeniIndex()) return false;
        
        return true;
    }

    /**
     * Each selected row gets its 1-based position as ZAPST and has VISZapst recalculated, which
     * also switches it to the locked colours. Example: selected rows 2..4 become "3", "4" and "5".
     */
    private void zakleniIzbranePostavke() {
        String zapSt;
        int selectedRows[] = tabela.getSelectedRows();
        for (int i=0; i<selectedRows.length; i++) {
            zapSt = Integer.toString(selectedRows[i]+1); // +1 zato ker zapSt se št od 1 naprej, pa sm jaz ndardo od nič
            tabela.getModel().setValueAt(zapSt, selectedRows[i], getCol("ZAPST"));
            tabela.recalculateFields(selectedRows[i]);
        }
    }
    
    /**
     * Shows an OK/Cancel question with the STANJE_IZPIS_DANE message and returns true only when OK
     * is chosen.
     */
    private boolean prikaziStanje() {
        String opozorilo = JBundle.getBMsg("STANJE_IZPIS_DANE");
        return (JenDlg.VprOkCancel(opozorilo) == JOptionPane.OK_OPTION);
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Layout: the settings panel spans the top row and the label sits in row 1. In row 2, the
        // button column jPanel1 is at column 0 beside the table panel at column 1, and gumbiPanel
        // spans row 3.
        jPanel3 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        nastavitvePanel = new javax.swing.JPanel();
        tabelaPanel = new javax.swing.JPanel();
        gumbiPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        upButton = new javax.swing.JButton();
        downButton = new javax.swing.JButton();
        lockButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();

        setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        setLayout(new java.awt.GridBagLayout());

        jLabel4.setForeground(new java.awt.Color(0, 0, 255));
        // The label text comes from the resources/JeningMsgs bundle; ResourceBundle throws if the
        // bundle or the key is missing, which would stop construction.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
        jLabel4.setText(bundle.getString("GK_KOI_Vec_Spreminjanje_order"));
        jPanel3.add(jLabel4);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(jPanel3, gridBagConstraints1);

        nastavitvePanel.setLayout(new java.awt.BorderLayout());

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        add(nastavitvePanel, gridBagConstraints2);

        tabelaPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        add(tabelaPanel, gridBagConstraints3);

        gumbiPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        add(gumbiPanel, gridBagConstraints4);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        upButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/up.png")));
        upButton.setMinimumSize(new java.awt.Dimension(25, 25));
        upButton.setPreferredSize(new java.awt.Dimension(28, 25));
        upButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 0, 5);
        jPanel1.add(upButton, gridBagConstraints6);

        downButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/down.png")));
        downButton.setMinimumSize(new java.awt.Dimension(25, 25));
        downButton.setPreferredSize(new java.awt.Dimension(28, 25));
        downButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 0, 5);
        jPanel1.add(downButton, gridBagConstraints7);

        lockButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/locked.png")));
        lockButton.setMinimumSize(new java.awt.Dimension(25, 25));
        lockButton.setPreferredSize(new java.awt.Dimension(25, 25));
        lockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lockButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        // The lock button sits at row 3, below the empty filler in row 2.
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(lockButton, gridBagConstraints8);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
        // The filler takes all spare vertical space in the button column, which keeps up and down
        // at the top and the lock button at the bottom.
        gridBagConstraints6.weighty = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints6);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints2.weighty = 1.0;
        // weighty 1 lets the button column stretch to the height of the table beside it.
        add(jPanel1, gridBagConstraints2);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each move handler delegates to a method that checks its own guard again, so a click does
     * nothing when the move is not allowed.
     */
    private void upButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
        moveSelectedItemsUp();
    }//GEN-LAST:event_upButtonActionPerformed

    private void downButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downButtonActionPerformed
        moveSelectedItemsDown();
    }//GEN-LAST:event_downButtonActionPerformed

    private void lockButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lockButtonActionPerformed
        // The guard is checked here as well, rather than relying only on the button's enabled
        // state, which the selection listener sets.
        if (canItemsBeLocked()) {
            zakleniIzbranePostavke();
        }
    }//GEN-LAST:event_lockButtonActionPerformed

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
    private javax.swing.JButton downButton;
    private javax.swing.JPanel gumbiPanel;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton lockButton;
    private javax.swing.JPanel nastavitvePanel;
    private javax.swing.JPanel tabelaPanel;
    private javax.swing.JButton upButton;
    // End of variables declaration//GEN-END:variables

}
