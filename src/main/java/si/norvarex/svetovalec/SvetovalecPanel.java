/*
 * Shows, inside a Swing panel, the list of elements that resemble the element currently selected
 * elsewhere in the application, and lets the user pick one of them. A selected element, or one
 * sub-element of a composite, is handed to poisciInPrikaziPodobneElemente, which starts a
 * SvetovalecIskanjePodobnihElementov search bound to this panel's progress widgets. Results arrive
 * through clearElementsInTabela, addElementToTabela and selectFirstElement. Row selections are
 * turned back into ElementSvetovalca objects and passed to NorvarexGlobal.mainApp. The shared
 * spremembaIzPrograma flag marks table and composite-list changes made by code rather than by the
 * user, so listeners can tell the two apart.
 */
package si.norvarex.svetovalec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.entity.Element;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.RowSelectedListener;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.view.ElementiSestavaPanel;
import si.norvarex.view.JCDBTable;

public class SvetovalecPanel extends JPanel
{
    /**
     * Header keys kept in static fields because they are used both in tabelaHeader and in lookups
     * through getCol, so each pair must stay identical.
     */
    static private String hdUjemanje = "Ujemanje";
    static private String hdSkupaj = "Skupaj";
    static private String hdVir = "Vir";
    /**
     * Internal column keys in model order; visibleHeader and columnsWidths are parallel arrays of
     * the same length, 16 entries, indexed the same way. Index 2, ZdruzenOpis, is the column that
     * setTabela gives the text-area renderer, so reordering this array moves that renderer onto
     * another column.
     */
    String[] tabelaHeader = new String[]{hdUjemanje, hdVir, "ZdruzenOpis", "EM", hdSkupaj, "CenaD", "CenaM", Element.getOpisID(1), Element.getOpisID(3), "Kolicina", "Popust", ElementSvetovalca.ID_TipVira, ElementSvetovalca.ID_OpisVira, Element.getKategorijaID(1), Element.getKategorijaID(2), "Ure"};
    /**
     * Display titles for the columns of tabelaHeader; an empty title pairs with a width of 0 in
     * columnsWidths for data kept in the row but not shown.
     */
    String[] visibleHeader = new String[]{"F", "V", "Opis", "EM", "Skupaj", "", "", "", "", "", "", "", "", "", "", "Ure"};
    /**
     * Widths in the same order as tabelaHeader; the description column uses -1 and every column
     * with an empty visible header uses 0.
     */
    int[] columnsWidths = new int[]{40, 20, -1, 30, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30};
    /**
     * Columns whose values are produced by the FieldCalculator in setTabelaParameters and not
     * copied from the element; addElementToTabela leaves them empty and then calls
     * recalculateFields.
     */
    String[] calcFields = new String[]
    {
        "ZdruzenOpis", hdSkupaj
    };
    boolean active = false;
    /**
     * Raised around table and composite-list changes made by this code, so that the row listeners
     * skip switching the status tab and skip starting a new search for selections the user did not
     * make.
     */
    public boolean spremembaIzPrograma = false;
    /**
     * Latest search worker; a new one is created for every search, and the previous one is marked
     * wasCanceled before it is replaced.
     */
    SvetovalecIskanjePodobnihElementov iskalec;
    JCDBTable tabela;
    /**
     * Element whose neighbours are listed; it is kept when poisciInPrikaziPodobneElemente is
     * called with null, so spremenjenSestavItem can still read its description and EM.
     */
    private Element trenutniElement;
    /**
     * Comparison type passed to the searcher: 0 after a composite was loaded, 1 for a plain
     * element.
     */
    private int trenutniTipIskanja = 1;
    private JPanel activePanel;
    private JCheckBox aktivenCB;
    private JPanel brezIzbirePanel;
    private JButton cancelButton;
    private JPanel controlPanel;
    private JPanel elementPanel;
    private ElementiSestavaPanel elementiSestavaPanel1;
    private JCheckBox emCB;
    private JPanel inactivePanel;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JComboBox metrikaCombo;
    private JLabel metrikaLabel;
    private JLabel noTopLabel;
    private JTextField noTopTF;
    private JLabel obvestiloLabel;
    private JLabel obvestiloPlusLabel;
    private JLabel opisElementaL;
    private JPanel opisElementaPanel;
    private JTextArea opisTA;
    private JPanel podatkiPanel;
    private JPanel prikazElementaPanel;
    private JProgressBar progressBar;
    private JLabel progressLabel;
    private JPanel progressPanel;
    private JPanel raztegPanel;
    private JPanel tabelaPanel;
    private JComboBox tipPrimerjaveCombo;
    private JLabel tipPrimerjaveL;
    
    /**
     * initComponents must run first because it creates every widget that initOtherComponents and
     * the listener below use. The progress panel and the filler raztegPanel start hidden, and the
     * composite list is put into display-only mode. Its row listener sends user picks of a
     * sub-element to spremenjenSestavItem.
     */
    public SvetovalecPanel()
    {
        initComponents();
        initOtherComponents();
        progressPanel.setVisible(false);
        raztegPanel.setVisible(false);
        elementiSestavaPanel1.setSamoPrikazMode();
        elementiSestavaPanel1.addRowSelectionListener(new RowSelectedListener()
        {
            
            public void rowChanged(int selectedRow)
            {
                spremenjenSestavItem();
            }
        });
    }
    
    /**
     * Starts inactive and selects "O + PO" and the second metric, though the comparison, metric
     * and EM controls and the automatic-mode checkbox are then hidden. Their values are still read
     * by setSvetovalecParams and svetovalecDelaSamodejno, so the checkbox keeps its preset checked
     * state. The table is built last.
     */
    void initOtherComponents()
    {
        setActiveMode(false);
        tipPrimerjaveCombo.setSelectedIndex(1);
        metrikaCombo.setSelectedIndex(1);
        aktivenCB.setVisible(false);
        tipPrimerjaveL.setVisible(false);
        tipPrimerjaveCombo.setVisible(false);
        metrikaCombo.setVisible(false);
        metrikaLabel.setVisible(false);
        emCB.setVisible(false);
        setTabela();
    }
    
    /**
     * Gives keyboard focus to the results table; it relies on setTabela having run in the
     * constructor.
     */
    public void focus()
    {
        tabela.requestFocus();
    }
    
    /**
     * Builds the results table inside a scroll pane that fills tabelaPanel, then configures its
     * columns before any data is loaded.
     */
    private void setTabela()
    {
        tabela = new JCDBTable();
        JScrollPane scPane = new JScrollPane(tabela);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(5, 5, 5, 5);
        tabelaPanel.add(scPane, gbc);
        // Column widths depend on the available width, so they are recomputed whenever the scroll
        // pane changes size.
        scPane.addComponentListener(new ComponentAdapter()
        {
            
            @Override
            public void componentResized(ComponentEvent e)
            {
                tabela.adjustColumnsWidths();
            }
        });
        setTabelaParameters();
        tabela.showData(false);
        // Column 2 holds the combined description, which can be long, so a wrapping text-area
        // renderer is used for it.
        tabela.getColumnModel().getColumn(2).setCellRenderer(TextAreaRenderer.TEXTAREA_RENDERER);
        tabela.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tabela.addRowSelectionListener(new RowSelectedListener()
        {
            
            // For each selected row, scrolls it into view and rebuilds it as an element for the
            // main application's detail view. The sub-element index is sent only when the
            // composite list is visible and is -1 otherwise. The status tab is switched only for
            // selections the user made, not for those made through selectFirstElement.
            public void rowChanged(int selectedRow)
            {
                tabela.scrollRectToVisible(tabela.getCellRect(selectedRow, 0, true));
                if (NorvarexGlobal.mainApp != null)
                {
                    int podElement = -1;
                    if (elementiSestavaPanel1.isVisible())
                    {
                        podElement = elementiSestavaPanel1.getSelectedIndex();
                    }
                    NorvarexGlobal.mainApp.prikaziTrenutnoIzbraniElementVDetailSvetovalecTab(getElementFromTabela(selectedRow), podElement);
                    if (!spremembaIzPrograma)
                    {
                        NorvarexGlobal.mainApp.setCurrentStatusTab(3);
                    }
                }
            }
        });
        tabela.prikazemToolTip = false;
    }
    
    /**
     * Linear search of tabelaHeader by exact, case-sensitive key; returns the first match or -1
     * when the key is not a column.
     */
    private int getCol(String colDesc)
    {
        for (int i = 0;
                i < tabelaHeader.length;
                i++)
        {
            if (tabelaHeader[i].equals(colDesc))
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns "" for an unknown column key; for a known one it casts the cell to String, so every
     * cell is expected to hold a String, as addElementToTabela stores.
     */
    private String getColValue(int row, String colDesc)
    {
        int col = getCol(colDesc);
        if (col == -1)
        {
            return "";
        }
        return (String)tabela.getValueAt(row, col);
    }
    
    /**
     * Registers the database name, the column keys and the calculated columns with the table, then
     * applies the visible titles and widths.
     */
    private void setTabelaParameters()
    {
        tabela.setTableParameters(Baze.uBazeName, tabelaHeader, "", calcFields, new FieldCalculator()
        {
            
            // Each call fills one calculated column from the other cells of the same row, found by
            // key through getCol.
            public String calculateField(String fieldName, Vector<Object> row)
            {
                // The combined description is built by Element.sestaviOpisVarianta from the
                // description and variant cells.
                if (fieldName.equals("ZdruzenOpis"))
                {
                    String opis = (String)row.elementAt(getCol(Element.getOpisID(1)));
                    String varianta = (String)row.elementAt(getCol(Element.getOpisID(3)));
                    return Element.sestaviOpisVarianta(opis, varianta, true);
                }
                // Each price cell that is missing or not parsable as a number counts as 0.
                // Kolicina and Popust fall back to 1 and 0 in the same way.
                if (fieldName.equals(hdSkupaj))
                {
                    double cenaD;
                    try
                    {
                        cenaD = CDouble.parseDouble((String)row.elementAt(getCol("CenaD")));
                    } catch (Exception e)
                    {
                        cenaD = 0;
                    }
                    double cenaM;
                    try
                    {
                        cenaM = CDouble.parseDouble((String)row.elementAt(getCol("CenaM")));
                    } catch (Exception e)
                    {
                        cenaM = 0;
                    }
                    double kolicina;
                    try
                    {
                        kolicina = CDouble.parseDouble((String)row.elementAt(getCol("Kolicina")));
                    } catch (Exception e)
                    {
                        kolicina = 1;
                    }
                    double popust;
                    try
                    {
                        popust = CDouble.parseDouble((String)row.elementAt(getCol("Popust")));
                    } catch (Exception e)
                    {
                        popust = 0;
                    }
                    // the total is shown for one unit without discount
                    kolicina = 1;
                    popust = 0;
                    // With the overrides above this reduces to cenaM + cenaD. For example, CenaD
                    // "12.5" and CenaM "7.5" give 20 even when Kolicina is 3 and Popust is 10. A
                    // negative sum is shown as 0.
                    double skupaj = (cenaM + cenaD) * kolicina * (100 - popust) / 100;
                    return CDouble.toString(Math.max(skupaj, 0));
                }
                return "";
            }
        });
        tabela.setVisHeader(visibleHeader);
        tabela.setColumnsWidth(columnsWidths);
    }
    
    /**
     * Empties the model one row at a time from the top. The flag stays raised so that selection
     * changes fired by the removals are treated as program changes.
     */
    public void clearElementsInTabela()
    {
        DefaultTableModel tm = (DefaultTableModel)tabela.getModel();
        spremembaIzPrograma = true;
        while (tm.getRowCount() > 0)
        {
            tm.removeRow(0);
        }
        spremembaIzPrograma = false;
    }
    
    /**
     * Appends one row built in tabelaHeader order. Each key is copied from the element under the
     * same name; Ujemanje gets the similarity as a float string and Vir gets a one-letter source
     * code. Any other column starts empty.
     */
    public void addElementToTabela(ElementSvetovalca elt)
    {
        DefaultTableModel tm = (DefaultTableModel)tabela.getModel();
        Vector<String> row = new Vector<String>();
        for (int i = 0;
                i < tabelaHeader.length;
                i++)
        {
            // Source type "0" maps to C, "1" to L and "2" to D; any other value, including null,
            // shows "?".
            String tipVira = "?";
            String tip = elt.get(ElementSvetovalca.ID_TipVira);
            if ("0".equals(tip))
            {
                tipVira = "C";
            } else if ("1".equals(tip))
            {
                tipVira = "L";
            }
            if ("2".equals(tip))
            {
                tipVira = "D";
            }
            if (tabelaHeader[i].equals(Element.getOpisID(1)))
            {
                row.add(elt.get(Element.getOpisID(1)));
            } else if (tabelaHeader[i].equals(Element.getOpisID(3)))
            {
                row.add(elt.get(Element.getOpisID(3)));
            } else if (tabelaHeader[i].equals("CenaD"))
            {
                row.add(elt.get("CenaD"));
            } else if (tabelaHeader[i].equals("CenaM"))
            {
                row.add(elt.get("CenaM"));
            } else if (tabelaHeader[i].equals("Ure"))
            {
                row.add(elt.get("Ure"));
            } else if (tabelaHeader[i].equals("EM"))
            {
                row.add(elt.get("EM"));
            } else if (tabelaHeader[i].equals("OrigID"))
            {
                row.add(elt.get("OrigID"));
            } else if (tabelaHeader[i].equals(Element.getKategorijaID(1)))
            {
                row.add(elt.get(Element.getKategorijaID(1)));
            } else if (tabelaHeader[i].equals(Element.getKategorijaID(2)))
            {
                row.add(elt.get(Element.getKategorijaID(2)));
            } else if (tabelaHeader[i].equals("Kolicina"))
            {
                row.add(elt.get("Kolicina"));
            } else if (tabelaHeader[i].equals("Popust"))
            {
                row.add(elt.get("Popust"));
            } else if (tabelaHeader[i].equals(ElementSvetovalca.ID_TipVira))
            {
                row.add(elt.get(ElementSvetovalca.ID_TipVira));
            } else if (tabelaHeader[i].equals(ElementSvetovalca.ID_OpisVira))
            {
                row.add(elt.get(ElementSvetovalca.ID_OpisVira));
            } else if (tabelaHeader[i].equals(hdUjemanje))
            {
                row.add(Float.toString(elt.getPodobnost()));
            } else if (tabelaHeader[i].equals(hdVir))
            {
                row.add(tipVira);
            } else
            {
                row.add("");
            }
        }
        // The row is added with the flag raised, then the calculated columns of the new last row
        // are filled; until recalculateFields runs, the total and the combined description are
        // empty.
        spremembaIzPrograma = true;
        tm.addRow(row);
        spremembaIzPrograma = false;
        tabela.recalculateFields(tm.getRowCount() - 1);
    }
    
    /**
     * Rebuilds an element from the strings in one table row, reversing addElementToTabela. The two
     * category cells are placed at positions 1 and 2 of an ArrayListPlus, and its string form is
     * passed as the group. The fourth constructor argument is always empty. Quantity and discount
     * are added afterwards with put, because the constructor call does not take them.
     */
    private ElementSvetovalca getElementFromTabela(int row)
    {
        ArrayListPlus skupina = new ArrayListPlus();
        skupina.set(1, getColValue(row, Element.getKategorijaID(1)));
        skupina.set(2, getColValue(row, Element.getKategorijaID(2)));
        ElementSvetovalca elt = new ElementSvetovalca(getColValue(row, ElementSvetovalca.ID_TipVira), getColValue(row, ElementSvetovalca.ID_OpisVira), skupina.toString(), "", getColValue(row, Element.getOpisID(1)), getColValue(row, Element.getOpisID(3)), getColValue(row, "EM"),
                getColValue(row, "CenaD"), getColValue(row, "CenaM"), getColValue(row, "Ure"));
        elt.put("Kolicina", getColValue(row, "Kolicina"));
        elt.put("Popust", getColValue(row, "Popust"));
        return elt;
    }
    
    /**
     * Shows either the inactive header or the active view, clears the advisor detail in the main
     * application when it exists, and hides the element display until a new search fills it.
     */
    public void setActiveMode(boolean active)
    {
        this.active = active;
        inactivePanel.setVisible(!active);
        activePanel.setVisible(active);
        if (NorvarexGlobal.mainApp != null)
        {
            NorvarexGlobal.mainApp.prikaziTrenutnoIzbraniElementVDetailSvetovalecTab(null, -1);
        }
        prikazElementaPanel.setVisible(false);
    }
    
    /**
     * A non-null element replaces the remembered one and starts a new search. A null element with
     * a remembered one cancels the running search and shows the no-selection message. A null
     * element with none remembered does nothing, since the method returns before touching any
     * search.
     */
    public void poisciInPrikaziPodobneElemente(Element elt, int podElement)
    {
        if (elt != null)
        {
            trenutniElement = elt;
        }
        if (trenutniElement == null)
        {
            return;
        }
        // The earlier worker is only flagged as canceled; its results are not removed from the
        // table here.
        if (iskalec != null)
        {
            iskalec.wasCanceled = true;
        }
        
        if (elt != null)
        {
            String opis = trenutniElement.get(Element.getOpisID(1));
            String varianta = trenutniElement.get(Element.getOpisID(3));
            String em = trenutniElement.get("EM");
            // For a composite, the header shows only the description, and the search uses the
            // variant of the sub-element at podElement. When the composite has no more than
            // podElement items, for example 2 items and podElement 2, the variant becomes "". The
            // composite list is filled and selected with the flag raised, so spremenjenSestavItem
            // does not start a second search.
            if (Sestav.opisJeSestav(varianta))
            {
                //sestav
                Sestav s = new Sestav(varianta);
                opisTA.setText(opis);
                if (s.elementi.size() > podElement)
                {
                    varianta = s.elementi.get(podElement).getOpis();
                } else
                {
                    varianta = "";
                }
                spremembaIzPrograma = true;
                elementiSestavaPanel1.setVsebina(s);
                elementiSestavaPanel1.setSelectedIndex(podElement);
                spremembaIzPrograma = false;
                elementiSestavaPanel1.setVisible(true);
                trenutniTipIskanja = 0;
            } else
            {
                // A plain element is shown as description, separator and variant in one text, and
                // the composite list is hidden, which also makes the table listener report
                // sub-element -1.
                opisTA.setText(opis + NorvarexGlobal.LOCILO_OPIS_VARIANTA + varianta);
                elementiSestavaPanel1.setVisible(false);
                trenutniTipIskanja = 1;
            }
            
            isciElemente(opis, varianta, em);
        } else
        {
            prikazElementaPanel.setVisible(false);
            brezIzbirePanel.setVisible(true);
            obvestiloPlusLabel.setVisible(!(aktivenCB.isSelected()));
        }
    }
    
    /**
     * Creates a fresh worker bound to this panel's progress panel, bar and cancel button, sets its
     * parameters before execute, then shows the element display and switches the main application
     * to the status tab. NorvarexGlobal.mainApp is used without a null check here.
     */
    void isciElemente(String opis, String varianta, String em)
    {
        iskalec = new SvetovalecIskanjePodobnihElementov(opis, varianta, em, progressPanel, progressBar, cancelButton);
        setSvetovalecParams(trenutniTipIskanja);
        iskalec.execute();
        prikazElementaPanel.setVisible(true);
        NorvarexGlobal.mainApp.setCurrentStatusTab(3);
        brezIzbirePanel.setVisible(false);
    }
    
    /**
     * Tells the main application whether the advisor should search automatically; the checkbox
     * starts checked and is hidden by initOtherComponents.
     */
    public boolean svetovalecDelaSamodejno()
    {
        return aktivenCB.isSelected();
    }
    
    /**
     * Uses the comparison type chosen in the combo box instead of trenutniTipIskanja.
     */
    void setSvetovalecParams()
    {
        setSvetovalecParams(tipPrimerjaveCombo.getSelectedIndex());
    }
    
    /**
     * Does nothing before the first search. The result count comes from the text field and stays
     * 10 when the text is not an integer; for example "abc" leaves 10. Negative or zero values are
     * passed on unchanged. The metric is the combo index, not the label shown in it.
     */
    void setSvetovalecParams(int tipPrimerjave)
    {
        if (iskalec != null)
        {
            int noTop = 10;
            try
            {
                noTop = Integer.parseInt(noTopTF.getText());
            } catch (Exception e)
            {
            };
            iskalec.setSearchParameters(noTop, tipPrimerjave, metrikaCombo.getSelectedIndex(), emCB.isSelected());
        }
    }
    
    /**
     * Selects row 0 when the table has rows, with the flag raised, so the main application shows
     * the first result without the status tab being switched.
     */
    public void selectFirstElement()
    {
        spremembaIzPrograma = true;
        if (tabela.getModel().getRowCount() > 0)
        {
            tabela.getSelectionModel().setSelectionInterval(0, 0);
        }
        spremembaIzPrograma = false;
    }
    
    /**
     * Runs when the user picks another sub-element of the displayed composite. It reuses the
     * remembered element's description and EM with the picked row's variant, cancels the previous
     * worker and starts a new search. trenutniTipIskanja is left at the value set when the
     * composite was loaded. The call is ignored when the change came from code, when no element is
     * remembered, or when no row description is available.
     */
    void spremenjenSestavItem()
    {
        if (!spremembaIzPrograma && trenutniElement != null)
        {
            String varianta = elementiSestavaPanel1.getSelectedRowOpis();
            if (varianta == null)
            {
                return;
            }
            String opis = trenutniElement.get(Element.getOpisID(1));
            String em = trenutniElement.get("EM");
            if (iskalec != null)
            {
                iskalec.wasCanceled = true;
            }
            isciElemente(opis, varianta, em);
        }
    }
    
    /**
     * Creates and lays out every widget. activePanel stacks, top to bottom, the control bar, the
     * data area, the hidden filler and the progress panel. Inside the data area, the no-selection
     * message and the element display share elementPanel and are shown one at a time.
     */
    private void initComponents()
    {

        jComboBox2 = new JComboBox<>();
        inactivePanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton3 = new JButton();
        activePanel = new JPanel();
        controlPanel = new JPanel();
        jButton1 = new JButton();
        aktivenCB = new JCheckBox();
        noTopTF = new JTextField();
        noTopLabel = new JLabel();
        tipPrimerjaveCombo = new JComboBox<>();
        metrikaCombo = new JComboBox<>();
        emCB = new JCheckBox();
        tipPrimerjaveL = new JLabel();
        metrikaLabel = new JLabel();
        jLabel3 = new JLabel();
        jButton2 = new JButton();
        podatkiPanel = new JPanel();
        elementPanel = new JPanel();
        brezIzbirePanel = new JPanel();
        obvestiloLabel = new JLabel();
        obvestiloPlusLabel = new JLabel();
        prikazElementaPanel = new JPanel();
        opisElementaPanel = new JPanel();
        opisElementaL = new JLabel();
        jScrollPane1 = new JScrollPane();
        opisTA = new JTextArea();
        jLabel4 = new JLabel();
        jPanel1 = new JPanel();
        elementiSestavaPanel1 = new ElementiSestavaPanel();
        tabelaPanel = new JPanel();
        raztegPanel = new JPanel();
        progressPanel = new JPanel();
        progressBar = new JProgressBar();
        progressLabel = new JLabel();
        cancelButton = new JButton();

        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        setLayout(new BorderLayout());

        inactivePanel.setLayout(new GridBagLayout());

        // Message shown while the advisor is inactive; it takes the only horizontal weight in this
        // row, which pushes the close button to the right edge.
        jLabel1.setText(JBundle.getBMsg("LABEL_SVETOVALEC_INACTIVE")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        inactivePanel.add(jLabel1, gridBagConstraints);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/slike/svetovalec.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        inactivePanel.add(jLabel2, gridBagConstraints);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/slike/cross_close16.png"))); // NOI18N
        jButton3.setPreferredSize(new Dimension(16, 16));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        inactivePanel.add(jButton3, gridBagConstraints);

        add(inactivePanel, BorderLayout.PAGE_START);

        activePanel.setLayout(new GridBagLayout());

        controlPanel.setLayout(new GridBagLayout());

        jButton1.setText(JBundle.getBMsg("SVETOVALEC_NASTAVITVE")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // In the control bar's grid, the settings button is the only cell with horizontal weight
        // and is anchored east, so it and the close button in column 11 stay at the right while
        // the other controls pack to the left.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        controlPanel.add(jButton1, gridBagConstraints);

        // Automatic mode starts checked; svetovalecDelaSamodejno reports this state even though
        // the checkbox is later hidden.
        aktivenCB.setSelected(true);
        aktivenCB.setText(JBundle.getBMsg("SVETOVALEC_DELUJE_SAMODEJNO")); // NOI18N
        aktivenCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aktivenCBActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(aktivenCB, gridBagConstraints);

        noTopTF.setColumns(3);
        // Default number of results, matching the fallback of 10 used in setSvetovalecParams.
        noTopTF.setText("10"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(noTopTF, gridBagConstraints);

        noTopLabel.setText("Prikaži predlogov"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(noTopLabel, gridBagConstraints);

        // Index 1, "O + PO", is selected in initOtherComponents, but a search started from
        // poisciInPrikaziPodobneElemente uses trenutniTipIskanja instead of this combo.
        tipPrimerjaveCombo.setModel(new DefaultComboBoxModel<>(new String[] { "PO", "O + PO" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(tipPrimerjaveCombo, gridBagConstraints);

        // The metric sent to the searcher is the selected index, so the entry labelled "2", index
        // 1, sent as 1, is the one preselected in initOtherComponents.
        metrikaCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(metrikaCombo, gridBagConstraints);

        emCB.setText("EM"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(emCB, gridBagConstraints);

        tipPrimerjaveL.setText("Tip"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(tipPrimerjaveL, gridBagConstraints);

        metrikaLabel.setText("M"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        controlPanel.add(metrikaLabel, gridBagConstraints);

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/slike/svetovalec.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        controlPanel.add(jLabel3, gridBagConstraints);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/slike/cross_close16.png"))); // NOI18N
        jButton2.setPreferredSize(new Dimension(16, 16));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        controlPanel.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        activePanel.add(controlPanel, gridBagConstraints);

        podatkiPanel.setLayout(new BorderLayout());

        elementPanel.setLayout(new GridBagLayout());

        brezIzbirePanel.setLayout(new GridBagLayout());

        // Font style 2 is Font.ITALIC.
        obvestiloLabel.setFont(new Font("Tahoma", 2, 11));
        obvestiloLabel.setText(JBundle.getBMsg("SVETOVALEC_NI_IZBRANEGA_ELEMENTA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        brezIzbirePanel.add(obvestiloLabel, gridBagConstraints);

        // Second line of the no-selection message; poisciInPrikaziPodobneElemente shows it only
        // while automatic mode is off.
        obvestiloPlusLabel.setFont(new Font("Tahoma", 2, 11));
        obvestiloPlusLabel.setText(JBundle.getBMsg("SVETOVALEC_NI_IZBRANEGA_ELEMENTA_PLUS")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        brezIzbirePanel.add(obvestiloPlusLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Row 0 of elementPanel holds the no-selection message; row 1 holds the element display.
        // The visibility of both is switched together in poisciInPrikaziPodobneElemente and
        // isciElemente.
        elementPanel.add(brezIzbirePanel, gridBagConstraints);

        prikazElementaPanel.setLayout(new GridBagLayout());

        opisElementaPanel.setLayout(new GridBagLayout());

        opisElementaL.setText(JBundle.getBMsg("SVETOVALEC_IZBRANA_POSTAVKA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        opisElementaPanel.add(opisElementaL, gridBagConstraints);

        // Fixed height of 75 keeps the selected element's description area from collapsing or
        // taking over the display.
        jScrollPane1.setMinimumSize(new Dimension(23, 75));
        jScrollPane1.setPreferredSize(new Dimension(166, 75));

        opisTA.setEditable(false);
        opisTA.setColumns(20);
        // Font style 0 is Font.PLAIN.
        opisTA.setFont(new Font("Tahoma", 0, 11));
        opisTA.setLineWrap(true);
        opisTA.setMinimumSize(new Dimension(4, 75));
        jScrollPane1.setViewportView(opisTA);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 15, 0, 5);
        opisElementaPanel.add(jScrollPane1, gridBagConstraints);

        // Placed in row 4 of opisElementaPanel, below the composite list in row 3.
        jLabel4.setText(JBundle.getBMsg("SVETOVALEC_PODOBNI_ELEMENTI")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        opisElementaPanel.add(jLabel4, gridBagConstraints);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());

        elementiSestavaPanel1.setMinimumSize(new Dimension(200, 100));
        jPanel1.add(elementiSestavaPanel1, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 5, 5);
        // Holds the composite's sub-elements; it is shown only when the selected element is a
        // composite.
        opisElementaPanel.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        prikazElementaPanel.add(opisElementaPanel, gridBagConstraints);

        tabelaPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // The results table area is the only part of the element display with vertical weight, so
        // it takes the extra height.
        prikazElementaPanel.add(tabelaPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        elementPanel.add(prikazElementaPanel, gridBagConstraints);

        podatkiPanel.add(elementPanel, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        activePanel.add(podatkiPanel, gridBagConstraints);

        // Empty filler at row 2 of activePanel with vertical weight, hidden by the constructor;
        // while hidden it takes no space.
        raztegPanel.setPreferredSize(new Dimension(20, 1));

        GroupLayout raztegPanelLayout = new GroupLayout(raztegPanel);
        raztegPanel.setLayout(raztegPanelLayout);
        raztegPanelLayout.setHorizontalGroup(
            raztegPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        raztegPanelLayout.setVerticalGroup(
            raztegPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        activePanel.add(raztegPanel, gridBagConstraints);

        progressPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // The bar, the label and the cancel button are handed to each search worker, which drives
        // them; the panel starts hidden.
        progressPanel.add(progressBar, gridBagConstraints);

        progressLabel.setText(JBundle.getBMsg("SVETOVALEC_ISKANJE_PODOBNIH")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        progressPanel.add(progressLabel, gridBagConstraints);

        cancelButton.setText(JBundle.getBMsg("BUTTON_CANCEL")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        progressPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        activePanel.add(progressPanel, gridBagConstraints);

        add(activePanel, BorderLayout.CENTER);
    }

    /**
     * Opens the advisor settings through the main application and, when that call returns true,
     * asks for the current element to be shown in the advisor again.
     */
    private void jButton1ActionPerformed(ActionEvent evt)
    {
        if (NorvarexGlobal.mainApp != null)
        {
            if (NorvarexGlobal.mainApp.prikaziNastavitveZaSvetovalca())
            {
                NorvarexGlobal.mainApp.prikaziTrenutnoIzbraniElementVSvetovalcu(true);
            }
        }
    }

    /**
     * Checking automatic mode immediately asks the main application to search for the current
     * element; unchecking starts nothing.
     */
    private void aktivenCBActionPerformed(ActionEvent evt)
    {
        if (aktivenCB.isSelected() && NorvarexGlobal.mainApp != null)
        {
            NorvarexGlobal.mainApp.prikaziTrenutnoIzbraniElementVSvetovalcu(true);
        }
    }

    /**
     * Close button in the inactive header; it hides the advisor through the main application
     * without a null check on NorvarexGlobal.mainApp.
     */
    private void jButton3ActionPerformed(ActionEvent evt)
    {
        NorvarexGlobal.mainApp.skrijSvetovalca();
    }

    /**
     * Close button in the active control bar; it behaves the same as the one in the inactive
     * header.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        NorvarexGlobal.mainApp.skrijSvetovalca();
    }
}
