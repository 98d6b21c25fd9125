/*
 * Edits the elements of a Sestav as a seven-column string table, with add, remove, up and down
 * buttons and three check boxes. setVsebina loads a Sestav into the widgets, and getVsebina builds
 * a fresh one from them; most other methods go through this pair. Once setComponents supplies
 * outside total fields, each table change or change to the hidden description field runs
 * onDataChange, which sums quantity times prices and hours into those fields. The izPrograma flag
 * is raised while the panel writes its own widgets, so the listeners ignore those changes. Clicks
 * and Enter/Escape go to the listeners given through setListeners.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import si.norvarex.entity.ElementSestava;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.RowSelectedListener;

public class ElementiSestavaPanel extends javax.swing.JPanel {
    /**
     * Callback for clicks on the table, its scroll pane or the description field; null until
     * setListeners, and while null the clicks are dropped.
     */
    private ActionListener onClick;
    /**
     * Receives Enter and Escape from the table's key bindings and every key pressed in the
     * description field; while null these are dropped.
     */
    private KeyListener onKeyPressed;
    /**
     * Outside components handed in by setComponents; the panel only writes into them, and while
     * all three total fields are null no totals are computed.
     */
    private JEditorPane opisTF;
    private JTextField deloTF;
    private JTextField materialTF;
    private JTextField ureTF;

    /**
     * Raised while setVsebina or vprasajSkrijElemente change widgets themselves, so onDataChange
     * and the hide question skip the events those changes fire.
     */
    boolean izPrograma = false;
    
    /** Creates new form ElementiSestavaPanel */
    public ElementiSestavaPanel() {
        // The generated widgets must exist before any listener or key binding below is attached to
        // them.
        initComponents();

        // Recomputes column widths on each resize; the seven entries match the seven model
        // columns, and -1 marks column 1 as the one that takes the leftover width.
        addComponentListener((new ComponentAdapter() {
          @Override
          public void componentResized(ComponentEvent e) {
            // prilagodi sirino stolpcev
            resizeColumnWidth(elementiTable,new int[] {80,-1,80,80,80,80,80},getWidth());
          }
        }));
        
         // dodaj še action ENTER
        elementiTable.setCellSelectionEnabled(true);
        // Commits a pending cell edit when focus leaves the table, so a value typed before
        // clicking elsewhere reaches the model and the totals.
        elementiTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); 
        
        ActionMap actionMap;
        InputMap im = elementiTable.getInputMap();
        // Bound in the table's focused input map, which is consulted before the table's default
        // Enter handling.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"Action.Save");
        actionMap = elementiTable.getActionMap();
        actionMap.put("Action.Save",new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (onKeyPressed!=null) {
                    // Stopping the editor first writes the typed value into the model, which fires
                    // tableChanged and refreshes the totals before the listener sees Enter.
                    if (elementiTable.getCellEditor()!=null) {
                        elementiTable.getCellEditor().stopCellEditing();
                    }
                    // Built with zero id, time and modifiers, so only its source and key code hold
                    // information.
                    onKeyPressed.keyPressed(new KeyEvent(elementiTable,0,0,0,KeyEvent.VK_ENTER));
                }
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"Action.Cancel");
        actionMap.put("Action.Cancel",new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (onKeyPressed!=null) {
                    // Unlike Enter, no open cell editor is stopped before Escape is forwarded.
                    onKeyPressed.keyPressed(new KeyEvent(elementiTable,0,0,0,KeyEvent.VK_ESCAPE));
                }
            }
        });

        // Every change to the hidden description field, typed or set by setVsebina, reaches
        // onDataChange; the izPrograma flag filters out the latter.
        opisSestavaTF.getDocument().addDocumentListener(new DocumentListener() {
           public void insertUpdate(DocumentEvent e) {
               onDataChange();
           }
           public void removeUpdate(DocumentEvent e) {
               onDataChange();
          }
           public void changedUpdate(DocumentEvent e) {
               onDataChange();
           }
         }
        );    
        
        // Both widgets stay hidden but are still written by setVsebina and read by getVsebina, so
        // their values pass through a load and rebuild unchanged.
        opisSestavaTF.setVisible(false);
        fiksnoCB.setVisible(false);
  
    }
    
    public void doFocus(){
        // Gives the table keyboard focus so its Enter and Escape bindings apply.
        elementiTable.requestFocus();
    }
    
    public void setSamoPrikazMode(){
        // Display-only mode: the column of buttons and check boxes is hidden and the table
        // switches from single-cell to whole-row selection.
        desniPanel.setVisible(false);
        elementiTable.setCellSelectionEnabled(false);
        elementiTable.setRowSelectionAllowed(true);
    }
    
    public void addRowSelectionListener(final RowSelectedListener rsl){
        elementiTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events fired while a selection is still being adjusted are skipped, so the
                // listener gets one call per finished change.
                if (e.getValueIsAdjusting()) {
                  return;
                }      
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // A cleared selection is not reported; with several rows selected, the lowest
                // index is passed on.
                if (!lsm.isSelectionEmpty()) {
                    int selectedRow = lsm.getMinSelectionIndex();
                    rsl.rowChanged(selectedRow);
                }
             }
         });
    }
    
    public int getSelectedIndex(){
        return elementiTable.getSelectedRow();
    }
    
    public void setSelectedIndex(int selected){
        // Any exception from the selection model is caught and ignored, so the caller gets no
        // signal.
        try {
            elementiTable.getSelectionModel().setSelectionInterval(selected, selected);
        } catch (Exception e) {
        }
    }
    
    public String getSelectedRowOpis(){
        // Returns null with no selection; column 1 holds the text filled from getOpis in
        // setVsebina, and the cast holds because every cell is a String.
        if(elementiTable.getSelectedRow() == -1) return null;
        return (String)elementiTable.getValueAt(elementiTable.getSelectedRow(),1);
    }

    public void setListeners(ActionListener onClick,KeyListener onKeyPressed){
        // Either argument may be null; each place that forwards an event checks for null first.
        this.onClick = onClick;
        this.onKeyPressed = onKeyPressed;
    }    

    private void onDataChange(){
        // Skips events from the panel's own writes; otherwise a load would rebuild the Sestav and
        // recompute totals once per added row.
        if(izPrograma) return;
     
        // preverjamo njeno ime ali je sestav
        try {
            // When Sestav.opisJeSestav accepts the outside description, it is replaced by the text
            // form of the Sestav rebuilt from the widgets. Any exception, including a null opisTF
            // before setComponents has run, is swallowed so the totals below are still computed.
            if(Sestav.opisJeSestav(opisTF.getText())){
                opisTF.setText(getVsebina().toString());
            }
        } catch (Exception e) {
        }
    
        // Runs on every change that passes the flag, after the description check.
        calculateAndPropagatePricesAndHours();
    }   
    
    // dobimo objekte, ki jih bomo nastavljali
    
    public void setComponents(JEditorPane opisTF,JTextField deloTF,JTextField materialTF,JTextField ureTF){
        // Each call registers one more model listener, so a second call would make every edit run
        // onDataChange twice.
        this.opisTF=opisTF;
        this.deloTF=deloTF;
        this.materialTF=materialTF;
        this.ureTF=ureTF;
        
        // The model listener is attached only here, so table edits made before setComponents
        // update no totals.
        elementiTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                onDataChange();
            }
        });
    
        // Fills the total fields at once from whatever the table already holds.
        calculateAndPropagatePricesAndHours();
    }
    
    // lahko vseeno kliče vnos v table - aktializiraj cene na glavnem panelu
    public void calculateAndPropagatePricesAndHours(){
        // ce se nima cen ne rabi racunat
        if((deloTF==null) && (materialTF==null) && (ureTF==null)) return;
        
        // Rows are re-read from the table through getVsebina, so totals always follow the current
        // cells. Example: rows with quantity 2 and labour price 10.5, and quantity 3 and labour
        // price 4, give cenaD = 21 + 12 = 33. Each null target field is skipped separately.
        Sestav s=getVsebina();
        
        double cenaD=0;
        double cenaM=0;
        double ure=0;
        for (ElementSestava eltSest:s.elementi){
            cenaD+=eltSest.getKolicina()*eltSest.getCenaD();
            cenaM+=eltSest.getKolicina()*eltSest.getCenaM();
            ure+=eltSest.getKolicina()*eltSest.getUre();
        }
        if(deloTF!=null) deloTF.setText(CDouble.toString(cenaD,2));
        if(materialTF!=null) materialTF.setText(CDouble.toString(cenaM,2));
        if(ureTF!=null) ureTF.setText(CDouble.toString(ure,2));
    }
    
    public void resizeColumnWidth(JTable table,int widths[],int totalWidth) {
      // Does nothing unless there is exactly one width entry per table column.
      if (table.getColumnCount() != widths.length) return;
      
      // Fixed widths are summed, and the -1 columns share the rest equally by integer division.
      // With the constructor's array and a panel 800 wide, sumFixed = 6 × 80 = 480 and column 1
      // gets (800 − 480) / 1 = 320.
      int numResizables=0;
      int sumFixed=0;
      for (int i=0;i<widths.length;i++){
        if (widths[i] != -1) sumFixed+=widths[i];
        else numResizables++;
      }
        
      int resizableWidth=(totalWidth-sumFixed)/numResizables;
      
      final TableColumnModel columnModel = table.getColumnModel();
      for (int column = 0; column < table.getColumnCount(); column++) {
          // Only preferred widths are set; the table's auto-resize mode decides the final layout.
          columnModel.getColumn(column).setPreferredWidth(widths[column]==-1?resizableWidth:widths[column]);
      }
      
    }
    
    
    public void setEditable(boolean editable, Color color){
        // Disables and recolours every editing control; the viewport is coloured too, so the area
        // under the last row matches the table.
        opisSestavaTF.setEnabled(editable);
        opisSestavaTF.setBackground(color);
        
        elementiTable.setEnabled(editable);
        elementiTable.setBackground(color);
        jScrollPane3.getViewport().setBackground(color);
        skrijElteCB.setEnabled(editable);
        razcleniCB.setEnabled(editable);
        fiksnoCB.setEnabled(editable);
        dodajButton.setEnabled(editable);
        odstraniButton.setEnabled(editable);
        gorButton.setEnabled(editable);
        dolButton.setEnabled(editable);
    }
    
    public void setVsebina(Sestav v) {
        // Raised for the whole load, because clearing and refilling the model and setting the text
        // field each fire events that reach onDataChange; as a result, this method does not
        // refresh the total fields.
        izPrograma = true;
       
        opisSestavaTF.setText(v.opisSestava);
        skrijElteCB.setSelected(v.skrijElemente);
        fiksnoCB.setSelected(v.fiksno);
        razcleniCB.setSelected(v.razclenjenVExcel);
        
        // Assumes the model is the DefaultTableModel installed by initComponents.
        DefaultTableModel dtm=(DefaultTableModel)elementiTable.getModel();
        
        // nastavi vrednosti vsebine v tabelo
        dtm.setRowCount(0);
        // Numbers are stored as strings because every column is declared String and getVsebina
        // casts each cell back to String.
        for (int i=0; i<v.elementi.size(); i++) {
            ElementSestava element = (ElementSestava)v.elementi.get(i);
            String data[]={element.getSifra(),element.getOpis(),element.getEm(),CDouble.toString(element.getKolicina(),2), CDouble.toString(element.getCenaD(),2), CDouble.toString(element.getCenaM(),2), CDouble.toString(element.getUre(),2)};
            dtm.addRow(data);
        }
        
        // nastavi izbran element
        if(v.elementi.size()>0){
            // Selects the first row after each load; moveElement then moves the selection to the
            // moved row.
            elementiTable.getSelectionModel().setSelectionInterval(0,0);
        }
        
        izPrograma = false;
    }    
    
    public Sestav getVsebina() {
        // Builds a new Sestav on every call, so changes to the returned object do not touch the
        // table.
        Sestav s=new Sestav();
        s.skrijElemente=skrijElteCB.isSelected();
        s.fiksno=fiksnoCB.isSelected();
        s.razclenjenVExcel=razcleniCB.isSelected();
        s.opisSestava=opisSestavaTF.getText();
        
        // The column order must match setVsebina, which fills columns from getSifra, getOpis,
        // getEm, getKolicina, getCenaD, getCenaM and getUre in that order; all seven are passed as
        // strings.
        for (int i=0; i<elementiTable.getRowCount(); i++) {
            s.addElement(new ElementSestava((String)elementiTable.getValueAt(i,0),(String)elementiTable.getValueAt(i,1),(String)elementiTable.getValueAt(i,2),
                                            (String)elementiTable.getValueAt(i,3),(String)elementiTable.getValueAt(i,4),(String)elementiTable.getValueAt(i,5),
                                            (String)elementiTable.getValueAt(i,6)));
        }
        return s;
    }    
    
    // direction: +1 za navzdol, -1 za navzgor
    void moveElement(int direction)
    {
        // direction is +1 to move down and -1 to move up; with no selected row nothing happens.
        int selected=elementiTable.getSelectedRow();
        if (selected==-1) return;        
        // A move happens only when the neighbouring row exists, and other direction values never
        // pass. Example with 4 rows: selected 3 with +1 fails, while selected 3 with −1 moves the
        // element to index 2.
        if (direction==+1 & selected<elementiTable.getRowCount()-1 || direction==-1 & selected>0) {
            // The list is reordered on a rebuilt Sestav and reloaded through setVsebina, which
            // selects row 0, so the moved row is selected again afterwards. Totals do not depend
            // on order, so the suppressed recalculation loses nothing.
            Sestav s=getVsebina();
            ElementSestava elt=s.elementi.remove(selected);
            s.elementi.add(selected+direction,elt);
            setVsebina(s);
            elementiTable.getSelectionModel().setSelectionInterval(selected+direction, selected+direction);
        }
    }
    
    // vprasaj pred skrij elemente	
    void vprasajSkrijElemente(){
        // Ignored while izPrograma is set; the question is asked only when the box has just become
        // checked.
        if(izPrograma) return;
        if(skrijElteCB.isSelected()){
            int odg=JenDlg.VprDaNe(ResourceBundle.getBundle("resources/HTMLcode").getString("SKRIJ_ELEMENTE_SESTAVA_MSG"));
            // A dialog result of 1 takes the check back; unchecking asks nothing.
            if(odg==1) {
                izPrograma = true;
                skrijElteCB.setSelected(false);
                izPrograma = false;
            }
        }
    }
     
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The table and the hidden description field fill the centre, and desniPanel on the east
        // holds the buttons and check boxes in a GridBagLayout.
        jPanel1 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        elementiTable = new javax.swing.JTable() {
            // Selects the editor's text when editing starts, so typing into a cell replaces its
            // old value instead of appending to it.
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextComponent) c).selectAll();
                }
                return c;
            }
        };
        opisSestavaTF = new javax.swing.JTextField();
        desniPanel = new javax.swing.JPanel();
        dodajButton = new javax.swing.JButton();
        skrijElteCB = new javax.swing.JCheckBox();
        fiksnoCB = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        odstraniButton = new javax.swing.JButton();
        gorButton = new javax.swing.JButton();
        dolButton = new javax.swing.JButton();
        razcleniCB = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        // Clicks on the scroll pane, including the empty area below the rows, are forwarded like
        // clicks on the table.
        jScrollPane3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                elementiTableMouseClicked(evt);
            }
        });

        elementiTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                
            },
            new String [] {
                JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN1"), JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN2"), JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN3"), JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN4"),JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN5"), JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN6"), JBundle.getBMsg("ELEMENT_PREDRACUNA_SESTAV_COLUMN7")
            }
        ) {
            // Every column reports String, matching the String cells written by setVsebina and
            // dodajButton and the casts in getVsebina.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,java.lang.String.class,java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        elementiTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                elementiTableMouseClicked(evt);
            }
        });

        jScrollPane3.setViewportView(elementiTable);

        jPanel1.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        opisSestavaTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                opisSestavaTFMouseClicked(evt);
            }
        });
        opisSestavaTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                opisSestavaTFKeyPressed(evt);
            }
        });

        jPanel1.add(opisSestavaTF, java.awt.BorderLayout.PAGE_START);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        desniPanel.setBackground(new java.awt.Color(255, 255, 255));
        desniPanel.setLayout(new java.awt.GridBagLayout());

        // Button and check-box captions come from the resources/JeningMsgs bundle, while the
        // column headers come from JBundle.getBMsg.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
        dodajButton.setText(bundle.getString("ELEMENT_PREDRACUNA_SESTAV_DODAJ"));
        dodajButton.setMinimumSize(new java.awt.Dimension(80, 23));
        dodajButton.setPreferredSize(new java.awt.Dimension(80, 23));
        dodajButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dodajButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        desniPanel.add(dodajButton, gridBagConstraints);

        skrijElteCB.setBackground(new java.awt.Color(255, 255, 255));
        skrijElteCB.setText(bundle.getString("ELEMENT_PREDRACUNA_SESTAV_VPOSTAVKI"));
        skrijElteCB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skrijElteCBActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        desniPanel.add(skrijElteCB, gridBagConstraints);

        fiksnoCB.setBackground(new java.awt.Color(255, 255, 255));
        fiksnoCB.setText(bundle.getString("ELEMENT_PREDRACUNA_SESTAV_FIKSNO"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        desniPanel.add(fiksnoCB, gridBagConstraints);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The empty jPanel3 in row 4 has weighty 1.0, so it takes the spare height and pushes the
        // check box in row 5 to the bottom.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        desniPanel.add(jPanel3, gridBagConstraints);

        odstraniButton.setText(bundle.getString("ELEMENT_PREDRACUNA_SESTAV_ODSTRANI"));
        odstraniButton.setMinimumSize(new java.awt.Dimension(80, 23));
        odstraniButton.setPreferredSize(new java.awt.Dimension(80, 23));
        odstraniButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odstraniButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        desniPanel.add(odstraniButton, gridBagConstraints);

        gorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Up16.gif"))); // NOI18N
        gorButton.setText("Gor");
        gorButton.setMinimumSize(new java.awt.Dimension(80, 23));
        gorButton.setPreferredSize(new java.awt.Dimension(80, 23));
        gorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gorButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        desniPanel.add(gorButton, gridBagConstraints);

        dolButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Down16.gif"))); // NOI18N
        dolButton.setText("Dol");
        dolButton.setMinimumSize(new java.awt.Dimension(80, 23));
        dolButton.setPreferredSize(new java.awt.Dimension(80, 23));
        dolButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dolButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        desniPanel.add(dolButton, gridBagConstraints);

        razcleniCB.setBackground(new java.awt.Color(255, 255, 255));
        razcleniCB.setText(bundle.getString("ELEMENT_PREDRACUNA_SESTAV_RAZCLENJEN_EXCEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        desniPanel.add(razcleniCB, gridBagConstraints);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        desniPanel.add(jPanel4, new java.awt.GridBagConstraints());

        add(desniPanel, java.awt.BorderLayout.EAST);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));
        add(jPanel2, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    private void dodajButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dodajButtonActionPerformed
        DefaultTableModel dtm=(DefaultTableModel)elementiTable.getModel();
        // A new row starts with quantity 1 and zero prices and hours; the addRow event reaches
        // onDataChange, so the totals refresh at once after setComponents has run.
        dtm.addRow(new Object[]{"","","","1","0","0","0"});
        
    }//GEN-LAST:event_dodajButtonActionPerformed

    private void odstraniButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odstraniButtonActionPerformed
        // Removes only the selected row; the model event then recomputes the totals.
        int selected=elementiTable.getSelectedRow();
        if(selected!=-1){
            ((DefaultTableModel)elementiTable.getModel()).removeRow(selected);
        }
    }//GEN-LAST:event_odstraniButtonActionPerformed

    private void elementiTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_elementiTableMouseClicked
        if(onClick!=null){
            // The source of the synthetic "click" event tells the listener whether the table or
            // the description field was clicked.
            onClick.actionPerformed(new ActionEvent(elementiTable,0,"click"));
        }        
    }//GEN-LAST:event_elementiTableMouseClicked

    private void opisSestavaTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_opisSestavaTFMouseClicked
        if(onClick!=null){
            onClick.actionPerformed(new ActionEvent(opisSestavaTF,0,"click"));
        }        
    }//GEN-LAST:event_opisSestavaTFMouseClicked

    private void opisSestavaTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_opisSestavaTFKeyPressed
        if(onKeyPressed!=null){
            // Unlike the table, the description field passes the real key event through, for every
            // key.
            onKeyPressed.keyPressed(evt);
        }        
    }//GEN-LAST:event_opisSestavaTFKeyPressed
    
    private void gorButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gorButtonActionPerformed
        moveElement(-1);
    }//GEN-LAST:event_gorButtonActionPerformed
    
    private void dolButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dolButtonActionPerformed
        moveElement(+1);
    }//GEN-LAST:event_dolButtonActionPerformed

    private void skrijElteCBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skrijElteCBActionPerformed
        // Runs on user toggles of the check box.
        vprasajSkrijElemente();        
    }//GEN-LAST:event_skrijElteCBActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel desniPanel;
    private javax.swing.JButton dodajButton;
    private javax.swing.JButton dolButton;
    /**
     * Public; outside code that replaces the model breaks the DefaultTableModel casts and the
     * seven String columns relied on here.
     */
    public javax.swing.JTable elementiTable;
    private javax.swing.JCheckBox fiksnoCB;
    private javax.swing.JButton gorButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton odstraniButton;
    /**
     * Hidden, but its text still goes into Sestav.opisSestava both ways.
     */
    private javax.swing.JTextField opisSestavaTF;
    private javax.swing.JCheckBox razcleniCB;
    private javax.swing.JCheckBox skrijElteCB;
    // End of variables declaration//GEN-END:variables
    
}
