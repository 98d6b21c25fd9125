/*
 * Edits one Dokument as a table of Element rows, with a split pane below that holds the item
 * editor (ObracunTaskPanel) and the document properties panel. Each table row keeps its Element
 * object in a hidden first column. The other cells are copied from that element by
 * setValuesInTableRow, and the computed cells come from a FieldCalculator, so a change made to an
 * element appears only after redisplaySelectedElement or redisplayTable runs. Group structure is
 * carried by the IDElementa and IDOceta values: selecting a group father also selects its
 * children, and moving rows up or down can jump over whole groups. Edits reach both the table and
 * currentDoc, and they report through markDocumentHasChanges, which needs currentDoc to be set.
 */
package si.norvarex.obracun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Sestav;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.obracun.view.LastnostiDokumentaPanel;
import si.norvarex.obracun.view.SkupinskoSpreminjanjeVrednosti;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.RowSelectedListener;
import si.norvarex.tools.TableCellVerticalLinesProvider;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.view.JCDBTable;
import si.norvarex.view.NastaviStrukturoPoObseguDialog;

/**
 * Keeps two views of the same elements: currentDoc.elementi and the rows of tabela. Adding an item
 * updates both, deleting and importing rebuild the table from the document, and moving rows
 * rebuilds the document list from the table.
 */
public class ObracunDocument extends JPanel {

    /**
     * Null only until setDokument runs. markDocumentHasChanges dereferences it without a check, so
     * code reached from table events depends on it being set.
     */
    public Dokument currentDoc;
    ObracunTaskPanel taskPanel;
    public LastnostiDokumentaPanel dokumentPanel;
    /**
     * Shown in the item tab in place of taskPanel whenever the selection is not exactly one row.
     */
    JPanel noRelevantData;
    
    /**
     * Shared by all instances and installed on the Opisi column again after every showData call.
     */
    private static final TextAreaRenderer MY_TEXTAREA_RENDERER = new TextAreaRenderer();

    /**
     * Internal name of the first column, which holds the Element object itself rather than text;
     * every lookup of a row's element goes through getCol(EID).
     */
    public static final String EID = "!Element!";
    public JCDBTable tabela;
    /**
     * Internal column names used by getCol and setValuesInTableRow. visibleHeader gives the
     * caption for the same index, so both name arrays and both width arrays must keep the same
     * length and order.
     */
    String[] tabelaHeader = {"!Element!", "OrigID", "OznakaVariante", "Kategorije", "Opisi", "EM", "Količina", "CenaEM", "Vrednost"
                    , "Popust", "Obr_ImeDok", "Obr_Sestav", "Ure", "Obr_Ekipa", "Obr_Cas", "Obr_Trajanje", "Etapa", "Etaza", "EID", "OID"};
    String[] visibleHeader = {"Element", "#", "Oznaka", "Skupina", "Opis", "EM", "Količina", "Cena/EM", "Vrednost", "Kon.pop.%",
            "Ime dok.", "Sestav", "Ure", "Ekipa", "Čas", "Trajanje", "Etapa", "Etaža", "EID", "OID"};
    /**
     * Widths for the short view, where a zero hides the column; only Oznaka, Skupina, Opis, EM,
     * Količina, Cena/EM and Vrednost have a width here.
     */
    int[] columnsWidths = {0, 0, 100, 250, -1, 60, 60, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Widths for the long view; getStolpceDolgPrikaz works on a copy of this array and may zero
     * some of the extra columns.
     */
    int[] columnsExtWid = {0, 0, 100, 250, -1, 60, 60, 90, 90, 60, 60, 60, 40, 50, 50, 50, 50, 50, 0, 0};
    /**
     * Columns whose text comes from the FieldCalculator in setTabelaParameters instead of being
     * copied from the element.
     */
    String[] calcFields = {"CenaEM", "Vrednost", "Količina", "EID", "OID"};
    
    /**
     * Counter for new items. addNewElementToDokument raises it before using it, so the first new
     * item gets number 1.
     */
    int idPostavke = 0;

    JPanel dvaGumba;
    JButton podizcajalecGumb;
    /**
     * True while the short column set is shown. The panel starts in the short view, which is why
     * dvaGumba is hidden when it is created.
     */
    boolean kratekPrikaz = true;   
    
    /**
     * Set while this class changes the selection itself, so the selection listener in the
     * constructor does not run selectChildren again on those changes.
     */
    boolean selectingFromProgram = false;
    boolean tabelaPrilagajaSirinoOpisa = true;

    private JTabbedPane EltDocPropPanel;
    private JPanel buttonPanel;
    private JPanel documentPropsPanel;
    private JButton dolGumb;
    private JPanel g2Panel;
    private JButton gorGumb;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JPanel jPanel2;
    private JSplitPane jSplitPane1;
    private JPanel postavkaPropsPanel;
    private JPanel spacePanel;
    private JPanel spacePanel1;
    private JPanel tabelaDokumentaPanel;
    private JPanel tabelaPanel;
    private JPanel tabsPanel;

    /** Creates new form ObracunDocument */
    public ObracunDocument(Dokument doc) {
        // Must run first, because it creates the panels that the table, the task panel and the
        // button row are added into.
        initComponents();
        tabela = new JCDBTable();
        tabela.setBackground(Color.white);
        tabela.setOpaque(true);
        JScrollPane scPane = new JScrollPane(tabela);
        scPane.getViewport().setBackground(Color.white);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0,5,5,5);
        tabelaDokumentaPanel.add(scPane, gbc);
        // With nothing selected yet, both move buttons start disabled.
        controlTabelaGorDolEnabled();

        scPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                tabela.adjustColumnsWidths();
            }
        });
        
        // JCDBTable's own row callback: passes the row's element to the item editor and updates
        // the move buttons.
        tabela.addRowSelectionListener(new RowSelectedListener() {
        
            public void rowChanged(int selectedRow) {
                // The element is read back from the hidden first column.
                Element elt = (Element) tabela.getValueAt(selectedRow, getCol(EID));
                taskPanel.dolociElement(elt);
                controlTabelaGorDolEnabled();
            }
        });
        
        // Standard list-selection listener. It runs on user selection changes;
        // selectingFromProgram silences it during this class's own changes.
        tabela.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Returning here for selections made by selectChildren or the move methods keeps
                // selectChildren from re-entering itself.
                if (selectingFromProgram) {
                    return;
                }
                
                int[] rows = tabela.getSelectedRows();
                // A selected group father widens the selection to its children before the item
                // editor checks whether exactly one row is selected.
                selectChildren(rows);
                showPostavkaData(rows != null && rows.length == 1);
                controlTabelaGorDolEnabled();
            }
        });
        
        // navpične črte v celicah opomb in očetov skupin
        tabela.tableCellVerticalLinesProvider = new TableCellVerticalLinesProvider() {
            @Override
            public ArrayList<Integer> getCellsWithVerticalLines(int row) {
                // Rows whose IDOceta is "0", or whose EM is the note marker, get lines in the
                // Oznaka, Skupina and Opis cells. If the element can't be read, value and em stay
                // null and the row gets no lines.
                if (row < tabela.getRowCount()) {
                    String value = null;
                    String em = null;
                    try {
                        value = ((Element)tabela.getValueAt(row, getCol(EID))).get("IDOceta");
                        em = ((Element)tabela.getValueAt(row, getCol(EID))).get("EM");
                    } catch (Exception e) {}
                    if ("0".equals(value) || Element.Opomba_Indikator.equals(em)) {
                        ArrayList<Integer> result = new ArrayList<Integer>();
                        result.add(getCol("OznakaVariante"));
                        result.add(getCol("Kategorije"));
                        result.add(getCol("Opisi"));
                        return result;
                    } else {
                        return null;
                    }
                }
                return null;
            }
        };
        
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Keeps the lower pane, with the item and document tabs, at 200 pixels whatever
                // the panel height; the divider position of 200 from initComponents holds only
                // until the first resize.
                jSplitPane1.setDividerLocation(ObracunDocument.this.getHeight() - 200);
            }
        });

        // Column names, the calculator and the widths are set before showData builds the empty
        // table; the Opisi renderer is installed after it, in the same order clearTable uses.
        setTabelaParameters();
        tabela.showData(false);
        tabela.getColumnModel().getColumn(getCol("Opisi")).setCellRenderer(MY_TEXTAREA_RENDERER);

        taskPanel = new ObracunTaskPanel(this);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        postavkaPropsPanel.add(taskPanel, gbc);

        noRelevantData = new JPanel(new FlowLayout(FlowLayout.LEFT));
        noRelevantData.setBackground(Color.white);
        JLabel noRelevantLabel = new JLabel(JBundle.getBMsg("obracun.postavka.norelevant"));
        noRelevantData.add(noRelevantLabel);
        
        // The placeholder sits in the next grid cell of the same panel as taskPanel, and
        // showPostavkaData keeps exactly one of the two visible.
        gbc.gridx = 1;
        postavkaPropsPanel.add(noRelevantData, gbc);
        
        // The document panel must exist before setDokument runs, because setDokument refreshes it
        // through refreshLastnostiDokumenta.
        dokumentPanel = new LastnostiDokumentaPanel(this);
        documentPropsPanel.add(dokumentPanel);

        // Starts with the placeholder, since nothing is selected yet.
        showPostavkaData(false);

        // createButtonPanel2 creates podizcajalecGumb, so it must run before the visibility line
        // below and before setDokument sets that button's icon.
        g2Panel.add(createButtonPanel2());
        
        // The subcontractor button is shown only when the registration reports the Svetovalec
        // extra option.
        boolean podizvajalecGumbVisible = PlanerRegistracija.getRegistracija().isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Svetovalec);
        podizcajalecGumb.setVisible(podizvajalecGumbVisible);
        
        // Multiple interval selection is what lets selectChildren add a group's child rows next to
        // the rows the user picked.
        tabela.setRowSelectionAllowed(true);
        tabela.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        addColumnDoubleClick();
        
        // The document is loaded last, after the task panel, the document panel and the buttons
        // exist, because filling the table refreshes all of them.
        setDokument(doc);

        // po spremembi v glavi tabele osvežimo širine stolpcev
        tabela.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Called with null after any mouse release on the header, such as after dragging
                // or resizing a column.
                tabela.setColumnsWidth(null);
            }
        });
    }

    /**
     * Double-click editing: only the Oznaka column reacts. The text from the input dialog goes
     * both into the cell and into the element's OznakaVariante; a cancelled or unchanged entry
     * leaves both as they were.
     */
    private void addColumnDoubleClick() {
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount()!=2) return;
                int row = tabela.rowAtPoint(e.getPoint());
                int col = tabela.columnAtPoint(e.getPoint());
                // rowAtPoint and columnAtPoint return -1 for clicks outside any cell.
                if (row < 0 || col < 0) {
                    return;
                }
                String stolpec = "";
                if (col == getCol("OznakaVariante")) {
                    stolpec = "Oznaka";
                }
                if (!stolpec.isEmpty()) {
                    Element elt = (Element) tabela.getValueAt(row, getCol(EID));
                    String value = (String) tabela.getValueAt(row, col);
                    
                    String newValue = JenDlg.Vpis("Nova vrednost", "Vpišite novo vrednost za polje '"+stolpec+"'", value, 300, 135);
                    if (newValue != null && !newValue.equals(value)) {
                        value = newValue;
                        if (stolpec.equals("Oznaka")) {
                            tabela.setValueAt(value, row, col);
                            elt.put("OznakaVariante", value);
                        }
                    }
                }
                markDocumentHasChanges(true);
            }
        });
    }

    /**
     * Ob izbiri očeta skupine označi še vse postavke te skupine.
     * @param selected izbrane vrstice
     */
    private void selectChildren(int[] selected) {
        // Turns off the listener for the selection changes below; the flag is cleared again at the
        // end.
        selectingFromProgram = true;
        ArrayList<String> ocetje = new ArrayList<String>();
        ArrayList<Integer> ocetjePos = new ArrayList<Integer>();
        for (int i = 0; i < selected.length; i++) {
            Element izbrani = (Element) tabela.getValueAt(selected[i], getCol(EID));
            // Only fathers that have an IDElementa are collected. Each one is taken out of the
            // selection for now so that it can be added back last.
            if (izbrani.isOceSkupine() && izbrani.get("IDElementa") != null) {
                ocetje.add(izbrani.get("IDElementa"));
                tabela.getSelectionModel().removeSelectionInterval(selected[i], selected[i]);
                ocetjePos.add(selected[i]);
            }
        }

        // Second pass over all rows: every row whose IDOceta matches a collected father ID is
        // added. For example, with a father whose IDElementa is "7" selected, all rows with
        // IDOceta "7" become selected.
        for (int i = 0; i < tabela.getRowCount(); i++) {
            Element element = (Element) tabela.getValueAt(i, getCol(EID));
            String idOceta = element.get("IDOceta");
            if ((idOceta != null) && ocetje.contains(idOceta)) {
                tabela.getSelectionModel().addSelectionInterval(i, i);
            }
        }
        // The user's rows and then the fathers are added back. addSelectionInterval moves the
        // anchor and lead to the interval just added, so when a father was selected, a father ends
        // up as the lead.
        for (int i = 0; i < selected.length; i++) {
            tabela.getSelectionModel().addSelectionInterval(selected[i], selected[i]);
        }
        for (Integer oPos : ocetjePos) {
            tabela.getSelectionModel().addSelectionInterval(oPos, oPos);
        }
        selectingFromProgram = false;
    }

    /**
     * Empty spacer panel placed between the button groups.
     */
    private JPanel getRazmik() {
        JPanel razmik = new JPanel();
        razmik.setMinimumSize(new Dimension(20, 5));
        return razmik;
    }
    
    /**
     * Builds a fixed 24×24 button with an icon from /slike on the classpath. It is not focusable,
     * so clicking it leaves keyboard focus where it was, for example in the table.
     */
    private JButton getGumb(String iconName) {
        JButton b = new JButton("");
        Dimension d = new Dimension(24, 24);
        b.setPreferredSize(d);
        b.setMinimumSize(d);
        b.setMaximumSize(d);
        b.setIcon(new ImageIcon(getClass().getResource("/slike/" + iconName)));
        b.setFocusable(false);
        return b;
    }        

    /**
     * Builds the second button group, which the constructor places into g2Panel. dvaGumba holds
     * the two bulk-edit buttons for the Kon.pop.% and Ime dok. columns, which are visible only in
     * the long view, so it is shown only there.
     */
    protected Component createButtonPanel2() {
        JButton skupineGumb = getGumb("struct_16.gif");
        skupineGumb.setToolTipText("Nastavi skupino");
        skupineGumb.addActionListener(e -> {
            nastaviSkupine();
        });
        
        JButton kratekDolgGumb = getGumb("kD.png");
        kratekDolgGumb.setToolTipText("Kratek/Dolg");
        kratekDolgGumb.setToolTipText("Kratek/Dolg");
        kratekDolgGumb.addActionListener(e -> {
            preklopiKratekDolg();
        });

        podizcajalecGumb = getGumb("podizvajalecNE.png");
        podizcajalecGumb.setToolTipText("Podizvajalec");
        podizcajalecGumb.setToolTipText("Pripravi za podizvajalca");
        podizcajalecGumb.addActionListener(e -> {
            setIsDokumentZaPodizvajalca();
        });


        JButton konpopGumb = getGumb("konpop_16.png");
        konpopGumb.setToolTipText("Končni popust");
        konpopGumb.setToolTipText("Končni popust");
        konpopGumb.addActionListener(e -> {
            // nastaviVrednosti returns true when it changed something. Only then does
            // redisplayTable copy every row again from its element, which makes the new values
            // show in the cells and the totals.
            if (SkupinskoSpreminjanjeVrednosti.nastaviVrednosti(this, 0)) {
                redisplayTable();
                refreshLastnostiDokumenta();
                markDocumentHasChanges(true);
            }
        });

        JButton imedokGumb = getGumb("imedok_16.png");
        imedokGumb.setToolTipText("Ime dokumenta");
        imedokGumb.setToolTipText("Ime dokumenta");
        imedokGumb.addActionListener(e -> {
            if (SkupinskoSpreminjanjeVrednosti.nastaviVrednosti(this, 1)) {
                redisplayTable();
                refreshLastnostiDokumenta();
                markDocumentHasChanges(true);
            }
        });

        dvaGumba = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        dvaGumba.add(konpopGumb);
        dvaGumba.add(imedokGumb);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        buttonPanel.add(skupineGumb);
        buttonPanel.add(getRazmik());
        buttonPanel.add(kratekDolgGumb);
        buttonPanel.add(getRazmik());
        buttonPanel.add(podizcajalecGumb);
        buttonPanel.add(getRazmik());
        buttonPanel.add(dvaGumba);
        dvaGumba.setVisible(false);
        
        return buttonPanel;
    }
    
    /**
     * Switches between the two column sets. The task panel receives true when the long view is
     * switched on, and dvaGumba follows the same state.
     */
    void preklopiKratekDolg() {
        kratekPrikaz = ! kratekPrikaz;
        int[] sirine;
        if (kratekPrikaz) {
            sirine = columnsWidths;
            taskPanel.setKratekDolgPrikaz(false);
            dvaGumba.setVisible(false);
        } else {
            sirine = getStolpceDolgPrikaz();
            taskPanel.setKratekDolgPrikaz(true);
            dvaGumba.setVisible(true);
        }
        tabela.setColumnsWidth(sirine);
        // The repaint happens shortly after the new widths are applied; see refreshPrikaz.
        refreshPrikaz();
    }

    /**
     * Clones columnsExtWid, so zeroing columns here never changes the stored long-view widths.
     * When registration option 131 reports false, the seven columns from Sestav to Etaža get width
     * 0.
     */
    int[] getStolpceDolgPrikaz() {
        int[] stolpci = columnsExtWid.clone();
        boolean prikaziExtraStolpce = PlanerRegistracija.getRegistracija().isObracunOpcijaQ(131);
        
        if (!prikaziExtraStolpce) {
            stolpci[getCol("Obr_Sestav")] = 0;
            stolpci[getCol("Ure")] = 0;
            stolpci[getCol("Obr_Ekipa")] = 0;
            stolpci[getCol("Obr_Cas")] = 0;
            stolpci[getCol("Obr_Trajanje")] = 0;
            stolpci[getCol("Etapa")] = 0;
            stolpci[getCol("Etaza")] = 0;
        }
        return stolpci;
    }

    /**
     * Opens the group dialog. When getKomu() returns 0, the chosen value goes into Kategorije for
     * every row; otherwise it goes only into the rows selected when the dialog closed. Each value
     * is written to the cell and to the element, and the document is marked changed only if at
     * least one row was written.
     */
    private void nastaviSkupine() {
        NastaviStrukturoPoObseguDialog nspod = new NastaviStrukturoPoObseguDialog(true, taskPanel.getSkupineProvider());
        int gumb = nspod.prikazi();
        if (gumb == JOptionPane.OK_OPTION) {
            int komu = nspod.getKomu();
            String skupina = nspod.getVrednostSkupina();
            
            boolean spr = false;
            ArrayList<Integer> izbrani = new ArrayList<Integer>();
            // The selected rows are copied into a list first, so membership can be tested while
            // the loop walks all rows.
            for (int i : tabela.getSelectedRows()) {
                izbrani.add(i);
            }
            
            for (int i=0;i<tabela.getRowCount();i++) {
                if (komu == 0 || izbrani.contains(i)) {
                    try {
                        int col = getCol("Kategorije");
                        Element elt = (Element) tabela.getValueAt(i, getCol(EID));
                        tabela.setValueAt(skupina, i, col);
                        elt.put("Kategorije", skupina);
                        spr = true;
                    } catch (Exception e) {
                    }
                }
            }
            
            if (spr) {
                markDocumentHasChanges(true);
            }
           
        }
    }
    
    /**
     * Picks the podizvajalecDA.png or podizvajalecNE.png icon from the document's lock flag;
     * without a document it does nothing.
     */
    private void setPodizvajalecGumbIcon() {
        if (currentDoc == null) {
            return;
        }

        boolean isLocked = currentDoc.isPodizvajalecLock();
        ImageIcon icon = new ImageIcon(getClass().getResource("/slike/podizvajalec" + (isLocked ? "DA" : "NE") + ".png"));
        podizcajalecGumb.setIcon(icon);
    }

    /**
     * Flips the document's lock flag and updates the icon. Switching the flag on also asks for the
     * project name, prefilled with the current one. It then stores a logo as text: the content
     * from the options when that is non-empty, otherwise the image file named in the options,
     * converted by ImageTools. If reading that file fails, an empty logo is stored.
     */
    public void setIsDokumentZaPodizvajalca() {
        if (currentDoc == null) {
            return;
        }

        boolean isLocked = ! currentDoc.isPodizvajalecLock();
        currentDoc.setPodizvajalecLock(isLocked);
        setPodizvajalecGumbIcon();
        markDocumentHasChanges(true);
        if (isLocked) {
            String oznObj = currentDoc.getOznacbaObjekta();
            oznObj = JenDlg.Vpis("Ime projekta", "Vpišite ime projekta", oznObj, 280, 140);
            currentDoc.setOznacbaObjekta(oznObj);

            String logoOL = "";
            String logoOLContent = OG.obracunOptions.getGkLogoOLContent();
            if (logoOLContent != null && !logoOLContent.isEmpty()) {
                logoOL = logoOLContent;
            } else {
                try {
                    String fname = OG.obracunOptions.getGkLogoOLFilename();
                    logoOL = ImageTools.getImageAsTXT(ImageIO.read(new File(fname)));
                } catch (Exception e) {}
            }
            currentDoc.setLogoOL(logoOL);
            return;
        }
    }

    /**
     * Linear search of tabelaHeader by internal name, not by visible caption. It returns -1 for an
     * unknown name, which breaks callers that use the result as an array or column index, so they
     * must pass names from tabelaHeader.
     */
    public int getCol(String colDesc) {
        for (int i=0;i<tabelaHeader.length;i++) {
            if (tabelaHeader[i].equals(colDesc)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Exactly one of the item editor and the placeholder is visible at any time.
     */
    public void showPostavkaData(boolean show) {
        taskPanel.setVisible(show);
        noRelevantData.setVisible(!show);
    }

    /**
     * Sets up the table with the internal column names and the columns computed by the calculator
     * below, then the captions and the short-view widths.
     */
    private void setTabelaParameters() {        
        tabela.setTableParameters(Baze.uBazeName, 
                tabelaHeader, 
                "", calcFields, new FieldCalculator() {
                    @Override
                    public String calculateField(String fieldName, Vector<Object> row) {
                        // The element is taken from the row vector at the EID index; a missing or
                        // unreadable element gives an empty cell.
                        Element elt = null;
                        try { elt = (Element) row.elementAt(getCol(EID)); } catch(Exception e) {}
                        if(elt == null) return "";

                        double cenaD = CDouble.parseDouble(elt.get("CenaD"));
                        double cenaM = CDouble.parseDouble(elt.get("CenaM"));
                        double kolicina = CDouble.parseDouble(elt.get("Kolicina"));
                        double popust = CDouble.parseDouble(elt.get("Popust"));
                        double cenaEM = CDouble.parseDouble(elt.getObracunCenaEM());
                        // For an ordinary item, value = cenaEM × quantity × (100 − discount) /
                        // 100; for example 10 × 3 × 80 / 100 = 24. For a share item (isDelez),
                        // quantity and discount are ignored, so the value equals cenaEM.
                        double skupaj = cenaEM * (elt.isDelez() ? 1 : kolicina) * (100 - (elt.isDelez() ? 0 : popust)) / 100;
                        
                        // Used as Cena/EM for share items: 100 × cenaEM / quantity, so cenaEM 50
                        // and quantity 25 give 200. A zero quantity divides by 1 instead.
                        double vrdSkupineZaDelez = 100 * cenaEM / ((kolicina != 0) ? kolicina : 1);
                        
                        // Any field name not matched above gets an empty string.
                        if (fieldName.equals("CenaEM")) {
                            return CDouble.toString(elt.isDelez() ? vrdSkupineZaDelez : cenaEM);
                        } else if (fieldName.equals("Vrednost")) {
                            return CDouble.toString(skupaj);
                        } else if (fieldName.equals("Količina")) {
                            return CDouble.toString(kolicina);
                        } else if (fieldName.equals("EID")) {
                            return elt.get("IDElementa");
                        } else if (fieldName.equals("OID")) {
                            return elt.get("IDOceta");
                        }
                        return "";
            }});
        tabela.setVisHeader(visibleHeader);
        tabela.setColumnsWidth(columnsWidths);
    }    
    
    /**
     * Appends an empty model row, fills it from the element and computes its calculated cells.
     * Every call also marks the document changed and refreshes the totals, so loading a document
     * does this once per element. Errors are only logged.
     */
    private void addElementToTabela(Element elt, boolean selectElement) {
        try {
            DefaultTableModel tm = (DefaultTableModel) tabela.getModel();
            tm.addRow(new Vector());
            setValuesInTableRow(elt, tm.getRowCount()-1);
            tabela.recalculateFields(tm.getRowCount()-1);
            markDocumentHasChanges(true);
            refreshLastnostiDokumenta();
            if (selectElement) {
                // Selecting the new row goes through the selection listener, so the new item opens
                // in the item editor.
                tabela.getSelectionModel().setSelectionInterval(tm.getRowCount()-1, tm.getRowCount()-1);
            } 
        } catch (Exception e) {
            JenLog.logErr(e.toString());
        }
    }

    /**
     * Copies the element's fields into the row by column name. Columns without a branch here,
     * which are exactly the calculated ones, are set to an empty string, so recalculateFields must
     * run afterwards to fill them.
     */
    private void setValuesInTableRow(Element elt, int rowNumber) {
        for(int i = 0; i < tabelaHeader.length; i++) {
            int colNumber = getCol(tabelaHeader[i]);
            if (tabelaHeader[i].equals(EID)) {
                tabela.setValueAt(elt, rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("OznakaVariante")) {
                tabela.setValueAt(elt.get("OznakaVariante"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Kategorije")) {
                tabela.setValueAt(elt.getKategorijeList().toString(), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Opisi")) {
                String ID = "";
                // The Opis text depends on the kind of element. A Sestav element has part 1 of its
                // description replaced by the text built from that Sestav variant; an element that
                // is not a group child uses getElementOpis(6); a group child uses getOpis(3).
                if (elt.isSestav()) {
                    ArrayListPlus alp = new ArrayListPlus(elt.getOpis(3));
                    String varianta = alp.get(1);
                    alp.set(1, new Sestav(varianta).opisZaPostavkoObracuna());
                    tabela.setValueAt(ID + alp.toString(), rowNumber, colNumber);
                } else if (! elt.isOtrokSkupine()) {
                    tabela.setValueAt(ID + elt.getElementOpis(6), rowNumber, colNumber);
                } else {
                    tabela.setValueAt(ID + elt.getOpis(3), rowNumber, colNumber);
                }
            } else if (tabelaHeader[i].equals("EM")) {
                tabela.setValueAt(elt.get("EM"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("OrigID")) {
                tabela.setValueAt(elt.get("OrigID"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Popust")) {
                tabela.setValueAt(elt.get("Popust"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Obr_ImeDok")) {
                tabela.setValueAt(elt.get("Obr_ImeDok"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Obr_Sestav")) {
                tabela.setValueAt(elt.get("Obr_Sestav"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Ure")) {
                tabela.setValueAt(elt.get("Ure"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Obr_Ekipa")) {
                tabela.setValueAt(elt.get("Obr_Ekipa"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Obr_Cas")) {
                tabela.setValueAt(elt.get("Obr_Cas"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Obr_Trajanje")) {
                tabela.setValueAt(elt.get("Obr_Trajanje"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Etapa")) {
                tabela.setValueAt(elt.get("Etapa"), rowNumber, colNumber);
            } else if (tabelaHeader[i].equals("Etaza")) {
                tabela.setValueAt(elt.get("Etaza"), rowNumber, colNumber);
            } else {
                tabela.setValueAt("", rowNumber, colNumber);
            }
        }
    }

    /**
     * Empties the table and puts the Opisi renderer back, in the same order as the constructor.
     */
    private void clearTable() {
        tabela.showData(false);
        tabela.getColumnModel().getColumn(getCol("Opisi")).setCellRenderer(MY_TEXTAREA_RENDERER);
    }

    /**
     * Rebuilds the table from doc.elementi in document order, without selecting anything.
     */
    private void fillTableWithDoc(Dokument doc) {
        clearTable();
        for (Element elt : doc.elementi) {
            addElementToTabela(elt, false);
        }
    }

    /**
     * currentDoc is assigned before the table is filled, because every added row calls
     * markDocumentHasChanges, which dereferences it.
     */
    private final void setDokument(Dokument doc) {
        currentDoc = doc;
        fillTableWithDoc(doc);
        
        // IDs are assigned after the rows exist, so redisplayTable copies every row again to show
        // the new IDs in the EID and OID columns.
        boolean documentHasIDs = doc.documentHasIDs();
        if (! documentHasIDs) {
            doc.setIDs();
        }
    
        redisplayTable(); 
        // Replaces the changed flag that filling the table set once per row: the document counts
        // as changed only when IDs had to be assigned.
        markDocumentHasChanges(! documentHasIDs);
        refreshLastnostiDokumenta();

        setPodizvajalecGumbIcon();
    }

    /**
     * For example, on the first call idPostavke is 0, so the text is "Nova postavka_1"; the
     * overload then raises the counter to 1 and uses "1." as the Oznaka.
     */
    void addNewElementToDokument() {
        String opis = "Nova postavka_" + (idPostavke + 1);
        addNewElementToDokument(opis);
    }
    
    /**
     * Doda nov element z danim opisom v dokument in ga izbere v tabeli.
     * @param opis opis nove postavke
     */
    void addNewElementToDokument(String opis) {
        idPostavke ++;
        if (currentDoc == null) {
            return;
        }
        
        Element elt = new Element();
        elt.put(Element.getOpisID(1), opis);
        elt.put("OznakaVariante", Integer.toString(idPostavke)+".");
        // The element goes into the document first and then into the table, keeping both in the
        // same order; addElementToTabela also selects the new row.
        currentDoc.addElement(elt);
        addElementToTabela(elt, true);
    }

    /**
     * Copies only the first selected row again from its element and recalculates it. Errors in
     * that step are ignored, so the totals below are refreshed in any case.
     */
    void redisplaySelectedElement() {
        try {
            int selectedRow = tabela.getSelectedRow();
            if (selectedRow != -1) {
                Element elt = (Element) tabela.getValueAt(selectedRow, getCol(EID));
                if (elt != null) {
                    setValuesInTableRow(elt, selectedRow);
                    tabela.recalculateFields(selectedRow);
                }
            }
        } catch (Exception e) {}
        refreshLastnostiDokumenta();
    }

    /**
     * Copies every row again from its element and recalculates it. It is used after changes made
     * directly to elements, such as the bulk edits.
     */
    public void redisplayTable() {
        for (int row=0;row<tabela.getRowCount();row++){
            Element elt = (Element) tabela.getValueAt(row, getCol(EID));
            if (elt != null) {
                setValuesInTableRow(elt, row);
                tabela.recalculateFields(row);
            }
        }
        refreshLastnostiDokumenta();
    }

    /**
     * Column 0 is the EID column, so this reads the element like the other methods; it acts only
     * when exactly one row is selected.
     */
    public void osveziIzbraniElementVTaskPanel() {
        if (tabela.getSelectedRowCount() == 1) {
            Element elt = (Element) tabela.getValueAt(tabela.getSelectedRow(), 0);
            taskPanel.dolociElement(elt);
        }        
    }

    /**
     * Collects the elements in the current table order. The move methods replace
     * currentDoc.elementi with this list, so after a move the table decides the document order.
     */
    private ArrayList<Element> getElementsFromTabela() {
        ArrayList<Element> elementi = new ArrayList<Element>();
        for (int i = 0; i < tabela.getRowCount(); i++) {
            elementi.add((Element) tabela.getValueAt(i, getCol(EID)));
        }
        return elementi;
    }
    
    /**
     * Reads another document file and appends its elements to currentDoc, after calling
     * naNovoOznaciDokumentInPostavke on the imported document. As in brisiIzbraneElemente,
     * razbijElementeSkupin and zdruziElementePoSkupinah run around the change, then the table is
     * rebuilt. Any error ends the import without a message.
     */
    private void addDocument() {
        try {
            String fName = OG.program.getFilenameToOpen(1025);
            if (fName != null) {
                Dokument doc = PredracunExportImport.preberiPredracun(new File(fName));
                if (doc != null) {
                    doc.naNovoOznaciDokumentInPostavke();
                    for (Element elt : doc.elementi) {
                        currentDoc.addElement(elt);
                    }
                    currentDoc.razbijElementeSkupin();
                    currentDoc.zdruziElementePoSkupinah();
                    fillTableWithDoc(currentDoc);
                }
            }
        } catch(Exception e) {
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        spacePanel = new JPanel();
        dolGumb = new JButton();
        g2Panel = new JPanel();
        jPanel2 = new JPanel();
        spacePanel1 = new JPanel();
        gorGumb = new JButton();
        tabelaPanel = new JPanel();
        jSplitPane1 = new JSplitPane();
        tabelaDokumentaPanel = new JPanel();
        tabsPanel = new JPanel();
        EltDocPropPanel = new JTabbedPane();
        postavkaPropsPanel = new JPanel();
        documentPropsPanel = new JPanel();

        setLayout(new BorderLayout());

        // Top button row, laid out by grid column: 0 new item, 1 import, 2 delete, 3 spacer, 4
        // down, 5 up, 6 spacer, 7 g2Panel for the second button group, and 8 a filler that takes
        // all spare width so the buttons stay on the left.
        buttonPanel.setPreferredSize(new Dimension(400, 25));
        buttonPanel.setLayout(new GridBagLayout());

        jButton1.setIcon(new ImageIcon(getClass().getResource("/slike/insert_16.gif"))); // NOI18N
        jButton1.setToolTipText("Nova postavka");
        jButton1.setFocusable(false);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 0);
        buttonPanel.add(jButton1, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/slike/insertTo_16.gif"))); // NOI18N
        jButton2.setToolTipText("Dodaj postavke predračuna");
        jButton2.setFocusable(false);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 0);
        buttonPanel.add(jButton2, gridBagConstraints);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/slike/delete_16.gif"))); // NOI18N
        jButton3.setToolTipText("Izbriši postavko");
        jButton3.setFocusable(false);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(3, 3, 3, 0);
        buttonPanel.add(jButton3, gridBagConstraints);

        spacePanel.setMaximumSize(new Dimension(20, 20));
        spacePanel.setMinimumSize(new Dimension(20, 20));
        spacePanel.setPreferredSize(new Dimension(20, 20));

        GroupLayout spacePanelLayout = new GroupLayout(spacePanel);
        spacePanel.setLayout(spacePanelLayout);
        spacePanelLayout.setHorizontalGroup(
            spacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        spacePanelLayout.setVerticalGroup(
            spacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        buttonPanel.add(spacePanel, gridBagConstraints);

        dolGumb.setIcon(new ImageIcon(getClass().getResource("/slike/down_16.gif"))); // NOI18N
        dolGumb.setToolTipText("Dol");
        dolGumb.setFocusable(false);
        dolGumb.setMargin(new Insets(2, 2, 2, 2));
        dolGumb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dolGumbActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 0);
        buttonPanel.add(dolGumb, gridBagConstraints);

        // Empty here; the constructor fills it with the buttons from createButtonPanel2.
        g2Panel.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        buttonPanel.add(g2Panel, gridBagConstraints);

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

        // Weight 1 on this empty panel takes all the spare width in the row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        buttonPanel.add(jPanel2, gridBagConstraints);

        spacePanel1.setMaximumSize(new Dimension(20, 20));
        spacePanel1.setMinimumSize(new Dimension(20, 20));

        GroupLayout spacePanel1Layout = new GroupLayout(spacePanel1);
        spacePanel1.setLayout(spacePanel1Layout);
        spacePanel1Layout.setHorizontalGroup(
            spacePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        spacePanel1Layout.setVerticalGroup(
            spacePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        buttonPanel.add(spacePanel1, gridBagConstraints);

        gorGumb.setIcon(new ImageIcon(getClass().getResource("/slike/up_16.gif"))); // NOI18N
        gorGumb.setToolTipText("Gor");
        gorGumb.setFocusable(false);
        gorGumb.setMargin(new Insets(2, 2, 2, 2));
        gorGumb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gorGumbActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 0);
        buttonPanel.add(gorGumb, gridBagConstraints);

        add(buttonPanel, BorderLayout.PAGE_START);

        tabelaPanel.setBackground(new Color(255, 255, 255));
        tabelaPanel.setLayout(new BorderLayout());

        // Vertical split with the table on top and the item and document tabs below; the
        // constructor's resize listener moves the divider later.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        tabelaDokumentaPanel.setLayout(new GridBagLayout());
        jSplitPane1.setTopComponent(tabelaDokumentaPanel);

        tabsPanel.setLayout(new BorderLayout());

        postavkaPropsPanel.setLayout(new GridBagLayout());
        EltDocPropPanel.addTab("Postavka", postavkaPropsPanel);

        documentPropsPanel.setLayout(new BorderLayout());
        EltDocPropPanel.addTab("Dokument", documentPropsPanel);

        tabsPanel.add(EltDocPropPanel, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(tabsPanel);

        tabelaPanel.add(jSplitPane1, BorderLayout.CENTER);

        add(tabelaPanel, BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        addNewElementToDokument();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        brisiIzbraneElemente();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        addDocument();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void dolGumbActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dolGumbActionPerformed
        premakniIzbraniElementVTabeliDol();
    }//GEN-LAST:event_dolGumbActionPerformed

    private void gorGumbActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gorGumbActionPerformed
        premakniIzbraneElementeVTabeliGor();
    }//GEN-LAST:event_gorGumbActionPerformed

    /**
     * Deletes by IDElementa. The IDs of the selected rows are collected first, then every document
     * element with a matching ID is removed between razbijElementeSkupin and
     * zdruziElementePoSkupinah, and the table is rebuilt. Elements without an IDElementa are never
     * removed. Because picking a father in the table also selects its children, deleting a father
     * removes its whole group.
     */
    private void brisiIzbraneElemente() {
        ArrayList<String> elements = new ArrayList<String>();
        int[] selected = tabela.getSelectedRows();
        if(selected.length == 0) return;
        for(int i = 0; i < selected.length; i++) {
            Element elt = (Element) tabela.getValueAt(selected[i], getCol(EID));
            elements.add(elt.get("IDElementa"));
        }
        currentDoc.razbijElementeSkupin();
        Iterator<Element> iElt = currentDoc.elementi.iterator();
        while(iElt.hasNext()) {
            Element cElt = iElt.next();
            String cID = cElt.get("IDElementa");
            if(cID != null) {
                if(elements.contains(cID)) iElt.remove();
            }
        }
        currentDoc.zdruziElementePoSkupinah();
        
        fillTableWithDoc(currentDoc);
    }

    /**
     * Shows the save dialog, starting in the last document folder, until the user cancels or a
     * name is accepted. A missing extension is appended. A new file name is returned at once; for
     * an existing file the overwrite question is asked, where answer 0 returns the name and any
     * other answer opens the dialog again. Cancelling returns an empty string.
     */
    private String getSaveFilename(String defaultName) {
        JFileChooser fc = new CenFileChooser(16);
        fc.setDialogTitle(JBundle.getBMsg("MSG_SAVEAS_DLGTITLE"));
        fc.setCurrentDirectory(new File(OG.obracunOptions.getLastDocumentPath()));
        boolean askAgain = false;

        while (fc.showDialog(this, JBundle.getBMsg("BUTTON_IZVOZI")) == JFileChooser.APPROVE_OPTION) {
            File saveFile = fc.getSelectedFile();
            defaultName = saveFile.getPath();

            // dodamo končnico, če manjka
            if (!defaultName.endsWith("." + NorvarexGlobal.norvarexPredracunExtension)) {
                defaultName = defaultName + "." + NorvarexGlobal.norvarexPredracunExtension;
                saveFile = new File(defaultName);
            }
            if (!saveFile.exists()) {
                return defaultName;
            }

            int answer = JenDlg.VprDaNe(String.format(JBundle.getBMsg("MSG_DATOTEKA_ZE_OBSTAJA"), defaultName));
            askAgain = answer != 0;
            if (!askAgain) {
                return defaultName;
            }
        }
        return "";
    }


    /**
     * Asks for a new name, stores it in the document, renumbers the document and its items, and
     * rebuilds the table to show the new IDs. It returns the map from
     * naNovoOznaciDokumentInPostavke when the save succeeds, and null when there is no document,
     * when the dialog is cancelled or when the save fails.
     */
    public HashMap<String,String> saveDocumentAs() {
        if (currentDoc == null) {
            return null;
        }

        String newName = getSaveFilename(currentDoc.getFilename());
        if (!newName.isEmpty()) {
            currentDoc.setFilename(newName);
            HashMap<String,String> staroNovo = currentDoc.naNovoOznaciDokumentInPostavke();
            fillTableWithDoc(currentDoc);
            if (shraniDocument()) {
                return staroNovo;
            }
            return null;
        }
        return null;
    }

    /**
     * Shrani dokument; če še nima imena datoteke, ga vpraša.
     * @return true, če je bilo shranjevanje uspešno
     */
    public boolean shraniDocument() {
        if (currentDoc == null) {
            return false;
        }
        
        // Without a file name, the save dialog is shown; if it is cancelled, the name stays empty
        // and the method returns false below.
        if (currentDoc.getFilename().isEmpty()) {
            String newName = getSaveFilename("");
            if (!newName.isEmpty()) {
                currentDoc.setFilename(newName);
            }
        }
        if (!currentDoc.getFilename().isEmpty()) {
            // The change flag is cleared before saving and set again if save reports an error.
            markDocumentHasChanges(false);
            // save returns null on success; only a successful save adds the file to the list of
            // recent documents.
            String saveOK = PredracunExportImportCNG21.getInstance().save(currentDoc.getFilename(), currentDoc);
            if (saveOK == null) {
                OG.obracunOptions.addRecentDocument(currentDoc.getFilename());
            } else {
                markDocumentHasChanges(true);
            }
            return saveOK == null;
        }
        return false;
    }
    
    /**
     * Sets the document's changed flag, then updates the menu states and this tab's title through
     * OG.program; currentDoc must not be null.
     */
    public void markDocumentHasChanges(boolean hasChanges) {
        currentDoc.setChanges(hasChanges);
        OG.program.enableDisableMenuItems();
        OG.program.setTabTitle(this);
    }

    /**
     * Returns the position in currentDoc.elementi, matched by equals, not the table row; returns
     * -1 when the element is not found or there is no document.
     */
    public int getElementPosition(Element elt) {
        if (currentDoc == null) {
            return -1;
        }
        for (int i = 0; i < currentDoc.elementi.size(); i++) {
            if (currentDoc.elementi.get(i).equals(elt)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Builds a LastnostiDokumenta summary from this panel and passes its fields to the setters of
     * the document tab.
     */
    public void refreshLastnostiDokumenta() {
        LastnostiDokumenta ld = LastnostiDokumenta.getLastnostiDokumenta(this);
        dokumentPanel.setImeDokumenta(ld.imeDokumenta);
        dokumentPanel.setSteviloElementov(ld.noPostavk);
        dokumentPanel.setSteviloKOCENic(ld.kolNic, ld.cenaEMNic);
        dokumentPanel.setVrednost(ld.skupaj);
        dokumentPanel.setDnevnik(ld.uporabiDnevnik);
        dokumentPanel.setSteviloKOCENic(ld.verzijaDokumenta, 0);
    }

    /**
     * Repaints once after a 100 ms pause, on a short-lived thread of its own; Swing allows repaint
     * to be called from any thread.
     */
    private void refreshPrikaz() {
        new Thread() {
            @Override
            public void run() {
                try { Thread.sleep(100); } catch (Exception e) {}
                ObracunDocument.this.repaint();
            }
        }.start();
    }

    /**
     * Returns the IDOceta of a row's element, or "-1" when the row can't be read, for example an
     * index past the end. elementJeOtrok treats "-1" like a top-level row.
     */
    private String getIdOceta(int row) {
        String id = "-1";
        try {
            id = ((Element) tabela.getValueAt(row, getCol(EID))).get("IDOceta");
        } catch (Exception e) {
            System.out.println(e);
        }
        return id;
    }

    /**
     * Returns the IDElementa of a row's element, or an empty string when the row can't be read;
     * getNivoElementaVSkupini relies on that empty string for row -1.
     */
    private String getIdElementa(int row) {
        String id = "";
        try {
            id = ((Element) tabela.getValueAt(row, getCol(EID))).get("IDElementa");
        } catch (Exception e) {}
        return id;
    }

    /**
     * Up needs the first selected row to be below row 0, and down needs the last selected row to
     * be above the final row; both also need the group rules in lahkoPremaknemVTabeliGor and
     * lahkoPremaknemVTabeliDol.
     */
    private void controlTabelaGorDolEnabled() {
        ListSelectionModel tsm = tabela.getSelectionModel();
        int minR = tsm.getMinSelectionIndex();
        int maxR = tsm.getMaxSelectionIndex();
        gorGumb.setEnabled(minR > -1 && minR > 0 && lahkoPremaknemVTabeliGor());
        dolGumb.setEnabled(maxR > -1 && maxR < tabela.getRowCount()-1 && lahkoPremaknemVTabeliDol());
    }

    /**
     * True for an empty selection. Otherwise every selected row must be a group child sharing the
     * IDOceta of the first selected row, so a selected father, whose IDOceta is "0", makes it
     * false.
     */
    boolean vsiOznaceniElementiSoIzIsteSkupine() {
        int[] izbrani = tabela.getSelectedRows();
        if (izbrani.length < 1) {
            return true;
        }
        Object idOceta = getIdOceta(izbrani[0]);
        for (int i = 0; i < izbrani.length; i++) {
            if (!elementJeOtrok(izbrani[i]) || !getIdOceta(izbrani[i]).equals(idOceta)) {
                return false;
            }
        }
        return true;
    }

    /**
     * IDOceta "0" marks a group father or a row outside any group, and "-1" an unreadable row; any
     * other value marks a child.
     */
    boolean elementJeOtrok(int row) {
        Object idOceta = getIdOceta(row);
        return ! (idOceta.equals("0") || idOceta.equals("-1"));
    }
    
    /**
     * True when any selected row is row 0, or is a child whose previous row has a different
     * IDOceta, which is the case for the first child directly under its father.
     */
    boolean medOznacenimiJePrvi() {
        int[] izbrani = tabela.getSelectedRows();
        if (izbrani.length < 1) {
            return false;
        }
        for (int i = 0; i < izbrani.length; i++) {
            if (izbrani[i] == 0) {
                return true;
            }
            Object idOceta = getIdOceta(izbrani[i]);
            if (elementJeOtrok(izbrani[i]) && !getIdOceta(izbrani[i] - 1).equals(idOceta)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of medOznacenimiJePrvi: true for the last table row, or for a child whose next row
     * has a different IDOceta, so the last child of a group counts. Reading past the end gives
     * "-1".
     */
    boolean medOznacenimiJeZadnji() {
        int[] izbrani = tabela.getSelectedRows();
        if (izbrani.length < 1) {
            return false;
        }
        for (int i = 0; i < izbrani.length; i++) {
            if (izbrani[i] == tabela.getRowCount()-1) {
                return true;
            }
            Object idOceta = getIdOceta(izbrani[i]);
            if (elementJeOtrok(izbrani[i]) && !getIdOceta(izbrani[i] + 1).equals(idOceta)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every row of the group is selected: the children, matched by IDOceta, and the
     * father itself, matched by IDElementa.
     */
    boolean jeOznacenaCelotnaSkupina(Object idOceta) {
        int[] izbrani = tabela.getSelectedRows();
        TreeSet izbraniM = new TreeSet();
        for (int i = 0; i < izbrani.length; i++) {
            izbraniM.add(izbrani[i]);
        }
        
        for (int i = 0; i < tabela.getRowCount(); i++) {
            Object idO = getIdOceta(i);
            Object idE = getIdElementa(i);
            if (idO.equals(idOceta) || idE.equals(idOceta)) {
                if (! izbraniM.contains(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Preveri, ali je med izbranimi elementi kakšna skupina le delno
     * izbrana, to je eden ali več otrok, vendar ne vsi.
     * @return true, če je kakšna skupina delno izbrana
     */
    boolean soPadalci() {
        int[] izbrani = tabela.getSelectedRows();
        if (izbrani.length < 1) {
            return false;
        }
        for (int i = 0; i < izbrani.length; i++) {
            // Only children are checked. jeOznacenaCelotnaSkupina also requires the father row
            // itself to be selected before a group counts as whole.
            if (elementJeOtrok(izbrani[i])) {
                Object idOceta = getIdOceta(izbrani[i]);
                if (! jeOznacenaCelotnaSkupina(idOceta)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moving up is allowed when the selection stays inside one group and is not already at its
     * top, or when no group is only partly selected; moving down uses the same rule with the
     * bottom of the group.
     */
    boolean lahkoPremaknemVTabeliGor() {
        return (vsiOznaceniElementiSoIzIsteSkupine() && !medOznacenimiJePrvi()) || (!soPadalci());
    }

    boolean lahkoPremaknemVTabeliDol() {
        return (vsiOznaceniElementiSoIzIsteSkupine() && !medOznacenimiJeZadnji()) || (!soPadalci());
    }

    /**
     * Za element v skupini vrne njegov odmik od očeta skupine (od 1 naprej).
     * Če element ni v skupini, vrne 0.
     * @param row vrstica elementa
     * @return odmik od očeta skupine ali 0
     */
    int getNivoElementaVSkupini(int row) {
        if (row < 0 || row >= tabela.getRowCount()) {
            return 0;
        }

        Object idOceta = getIdOceta(row);
        if (idOceta.equals("-1") || idOceta.equals("0")) {
            return 0;
        }

        // Walks upward, counting rows until it reaches the father's row. For example, with the
        // father at row 2 and children at rows 3 and 4, row 4 gives 2. If row -1 is reached first,
        // getIdElementa(-1) is empty and the check below returns 0.
        int idx = 1;
        while (--row >= 0 &&  ! getIdElementa(row).equals(idOceta))  {
            idx++;
        }

        if (!getIdElementa(row).equals(idOceta)) {
            idx = 0;
        }

        return idx;
    }

    /**
     * Counts only for a row whose IDOceta is "0": it counts the rows directly below whose IDOceta
     * equals this row's IDElementa, stopping at the first one that doesn't match. Any other row
     * gives 0.
     */
    int getSteviloOtrok(int row) {
        if (row < 0 || row >= tabela.getRowCount()) {
            return 0;
        }

        Object idOceta = getIdOceta(row);
        Object idElta = getIdElementa(row);
        if (!idOceta.equals("0")) {
            return 0;
        }

        int cnt = 0;
        while (++row < tabela.getRowCount() && getIdOceta(row).equals(idElta))  {
            cnt++;
        }
        return cnt;
    }

    /**
     * Moves each selected row up. Inside one group each row moves by one place. Otherwise a row
     * jumps over the whole group above it: when the row above is a level-2 child,
     * getNivoElementaVSkupini gives 2 and the row moves 3 places, landing above that group's
     * father.
     */
    void premakniIzbraneElementeVTabeliGor() {
        int[] selectedRows = tabela.getSelectedRows();
        if ((selectedRows.length == 0) || (selectedRows[0] == 0)) {
            return;
        }
        if (! lahkoPremaknemVTabeliGor()) {
            return;
        }
        boolean premikZnotrajSkupine = vsiOznaceniElementiSoIzIsteSkupine();
        tabela.getSelectionModel().clearSelection();

        // Rows are handled from top to bottom, so moving one row never shifts the index of a row
        // that is still to be moved.
        for (int i = 0; i < selectedRows.length; i++) {
            int premik;
            if (premikZnotrajSkupine) {
                premik = 1;
            } else {
                premik = getNivoElementaVSkupini(selectedRows[i]-1)+1;
            }
            ((DefaultTableModel) tabela.getModel()).moveRow(selectedRows[i], selectedRows[i], selectedRows[i]-premik);
            // Keeps the listener from widening this selection through selectChildren.
            selectingFromProgram = true;
            tabela.getSelectionModel().addSelectionInterval(selectedRows[i]-premik, selectedRows[i]-premik);
            Rectangle cellRect = tabela.getCellRect(selectedRows[i]-premik, 1, true);
            tabela.scrollRectToVisible(cellRect);
            selectingFromProgram = false;
        }
        // The table now holds the new order, so the document list is rebuilt from it.
        currentDoc.elementi = getElementsFromTabela();
        markDocumentHasChanges(true);
    }

    
    /**
     * Moves each selected row down, starting with the lowest so that earlier moves don't shift
     * rows still to be moved. Outside a single group a row jumps over the next row and, when that
     * row is a father, over all its children too: a father with two children below gives
     * getSteviloOtrok 2 and a move of 3 places.
     */
    void premakniIzbraniElementVTabeliDol() {
        int[] selectedRows = tabela.getSelectedRows();
        if ((selectedRows.length == 0) || (selectedRows[selectedRows.length-1] == tabela.getRowCount()-1)) {
            return;
        }

        if (! lahkoPremaknemVTabeliDol()) {
            return;
        }
        boolean premikZnotrajSkupine = vsiOznaceniElementiSoIzIsteSkupine();
        tabela.getSelectionModel().clearSelection();

        for (int i = selectedRows.length-1; i >= 0; i--) {
            int premik;
            if (premikZnotrajSkupine) {
                premik = 1;
            } else {
                premik = getSteviloOtrok(selectedRows[i]+1)+1;
            }
            ((DefaultTableModel) tabela.getModel()).moveRow(selectedRows[i], selectedRows[i], selectedRows[i]+premik);
            selectingFromProgram = true;
            tabela.getSelectionModel().addSelectionInterval(selectedRows[i]+premik, selectedRows[i]+premik);
            Rectangle cellRect = tabela.getCellRect(selectedRows[i]+premik, 1, true);
            tabela.scrollRectToVisible(cellRect);
            selectingFromProgram = false;
        }
        // As with moving up, the document order follows the table.
        currentDoc.elementi = getElementsFromTabela();
        markDocumentHasChanges(true);
    }

}
