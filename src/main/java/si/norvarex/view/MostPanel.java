/*
 * Shows the elements of a saved document (Dokument) as rows of a JCDBTable and lets the user copy
 * selected rows, or one summary element, into the estimate panel (PredracunPanel) reached through
 * NorvarexGlobal.mainApp. A document is loaded by chooseDokument, openDocumentAndSelectElement or
 * spremenilSeJePredracun, all of which go through openDocument, then setCurrentDoc, then
 * addElementToTabela for each element. Each row holds hidden price, quantity and discount columns,
 * and two computed columns come from the FieldCalculator set up in setTabelaParameters. The field
 * currentDoc is shared state: transfers, select-all and button enabling all check it. Transfers
 * also require the estimate panel to report mode 2. Documents of type "4" also show the
 * SestavPodatkiPanel and its button, whose fields can be sent to the estimate as a single element.
 */
package si.norvarex.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Popust;
import si.norvarex.server.StatistikaUporabe;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.TextAreaRenderer;
import si.norvarex.tools.UniqueIDGenerator;

public class MostPanel extends javax.swing.JPanel {
    /**
     * Button captions are kept in fields so that prikaziNapiseNaGumbih can put them back after
     * blanking them.
     */
    private final String izberiLabel=JBundle.getBMsg("LABEL_MOST_IZBERI_DOKUMENT");
    private final String oznaciLabel=JBundle.getBMsg("LABEL_MOST_IZBERI_VSE");
    private final String vstaviLabel=JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_PREDRACUN");    
    private final String sestavButtonLabel=JBundle.getBMsg("LABEL_SESTAV_PRENOS_CELOTE");
    /**
     * Internal column IDs: the position of a name in this array is its model column index, which
     * getCol and addElementToTabela rely on. The arrays on the next two lines must keep the same
     * length and order, and the cell renderer set on column 3 in the constructor assumes
     * ZdruzenOpis stays at index 3.
     */
    String[] tabelaHeader=    {"OrigID", Element.getKategorijaID(1),Element.getKategorijaID(2),"ZdruzenOpis","EM","Kolicina","Skupaj","CenaD","CenaM","Popust",Element.getOpisID(1),Element.getOpisID(3)};
    /**
     * Captions shown to the user, in the same order as tabelaHeader. The columns with blank
     * captions hold data used only for calculation.
     */
    String[] visibleHeader=   {"#","Baza","Kategorija",                       "Opis",       "EM","Kolicina","Skupaj","",     "",     "",""     ,""                };
    /**
     * Pixel widths in the same column order. Each column with a blank caption gets 0 here.
     */
    int[] columnsWidths=      {0,   60,   70,           -1,                   30,   40,       60,      0,      0,      0,      0               ,0                 };
    /**
     * Columns whose values come from the FieldCalculator rather than from the element.
     * addElementToTabela leaves them blank and recalculateFields fills them.
     */
    String[] calcFields=      {"ZdruzenOpis",
                               "Skupaj"};
    /**
     * Stays null until a document is opened. Transfers, select-all and button enabling all check
     * it first.
     */
    Dokument currentDoc=null;

    JCDBTable tabela;
    /** Creates new form MostPanel */
    public MostPanel() {
        // Must run first, because it creates tabelaPanel, sPanel, tb1 and the buttons used below.
        initComponents();

        tabela=new JCDBTable();        
        JScrollPane scPane=new JScrollPane(tabela);
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.fill=GridBagConstraints.BOTH;
        gbc.gridx=0;   gbc.gridy=0;
        gbc.weightx=1.0;  gbc.weighty=1.0;
        gbc.insets=new Insets(0,5,5,5);
        tabelaPanel.add(scPane,gbc);

        // Reapplies the column widths whenever the scroll pane is resized, so the width settings
        // hold at any panel size.
        scPane.addComponentListener(new ComponentAdapter(){
            @Override
            public void componentResized(ComponentEvent e) {
                tabela.adjustColumnsWidths();                
            }
        });
        setTabelaParameters();
        tabela.showData(false);        
        // Index 3 is ZdruzenOpis in tabelaHeader, so this renderer displays the combined
        // description.
        tabela.getColumnModel().getColumn(3).setCellRenderer(new TextAreaRenderer());
        tabela.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);        
        // The assembly panel and its button stay hidden until openDocument meets a document of
        // type "4". The fixed-assembly checkbox is disabled, so it only displays the value set in
        // nastaviVrednostiSPanel.
        sestavPanel.setVisible(false);
        sestavVPredracunButton.setVisible(false);
        sPanel.sestavJeFiksenCB.setEnabled(false);
        tb1.setVisible(false);
    }
    
    /**
     * Opens doc if it is not already the current object (an identity comparison), switches the
     * main window to tab 1 and selects exactly one row. The element number is 1-based, so element
     * 3 selects table row 2.
     */
    public void openDocumentAndSelectElement(Dokument doc,int element){
        try{
            if (currentDoc != doc)  this.openDocument(doc);
            NorvarexGlobal.mainApp.prikaziPanelVIskanjeTabbedPane(1);
            tabela.getSelectionModel().clearSelection();
            tabela.getSelectionModel().setSelectionInterval(element-1, element-1);
            // The button state depends on the new currentDoc, so it is refreshed after opening.
            if (NorvarexGlobal.mainApp != null) this.setVPredracunButtonEnabled(NorvarexGlobal.mainApp.getPredracunCurrentMode());
        }catch(Exception exc){}
    }
    /**
     * Returns the model column index of colDesc by linear search over tabelaHeader, or -1 if there
     * is no match. For example, getCol("Kolicina") returns 5.
     */
    private int getCol(String colDesc){
      for (int i=0;i<tabelaHeader.length;i++) if (tabelaHeader[i].equals(colDesc)) return i;      
      return -1;
    }
    private void setTabelaParameters(){
        // The calculator receives each row as a Vector in tabelaHeader order and reads the other
        // columns by name through getCol.
        tabela.setTableParameters(Baze.uBazeName,tabelaHeader,"",calcFields,new FieldCalculator(){
            @Override
            public String calculateField(String fieldName, Vector<Object> row) {
                // Joins the two description columns through Element.sestaviOpisVarianta to give
                // the text shown in the visible Opis column.
                if (fieldName.equals("ZdruzenOpis")){
                    return Element.sestaviOpisVarianta((String)row.elementAt(getCol(Element.getOpisID(1))),(String)row.elementAt(getCol(Element.getOpisID(3))));
                }
                if (fieldName.equals("Skupaj")){
                    double cenaD,cenaM,kolicina,skupaj;
                    // A price that fails to parse counts as 0, and a quantity that fails to parse
                    // counts as 1. For example, blank CenaD, CenaM "20" and blank Kolicina total
                    // one unit of the discounted material price.
                    try { cenaD=CDouble.parseDouble((String)row.elementAt(getCol("CenaD"))); }catch(Exception exc){ cenaD=0.0;}
                    try { cenaM=CDouble.parseDouble((String)row.elementAt(getCol("CenaM"))); }catch(Exception exc){ cenaM=0.0;}
                    try { kolicina=CDouble.parseDouble((String)row.elementAt(getCol("Kolicina"))); }catch(Exception exc){ kolicina=1.0;}
                    // The labour and material prices, each reduced by its discount ("10/20" is
                    // labour/material), are multiplied by the quantity. For example, CenaD 10,
                    // CenaM 20, Kolicina 2 and Popust 25 give (20+10)*2*75/100 = 45.
                    skupaj=Popust.getCenaEM(cenaD, cenaM, (String)row.elementAt(getCol("Popust")))*kolicina;
                    return CDouble.toString(skupaj);
                }
                // Any other calculated name gets an empty string.
                return "";
            }
        });
        // Captions and widths are applied after the table parameters, in the same column order as
        // tabelaHeader.
        tabela.setVisHeader(visibleHeader);
        tabela.setColumnsWidth(columnsWidths);
    }

    /**
     * Called from outside when the estimate panel changes mode, so both transfer buttons follow
     * it.
     */
    public void predracunChangedMode(int mode){
        this.setVPredracunButtonEnabled(mode);
    }
    /**
     * Both buttons are enabled only in mode 2 with a document loaded. The assembly button can be
     * enabled but still hidden when the document is not of type "4".
     */
    private void setVPredracunButtonEnabled(int mode){
        vPredracunButton.setEnabled(mode==2 && currentDoc != null);
        sestavVPredracunButton.setEnabled(mode==2 && currentDoc != null);
    }

    /**
     * Opens a file dialog in the last used document folder. On approval it builds a Dokument from
     * the chooser and opens it.
     */
    private void chooseDokument(){
        CenFileChooser cfc=new CenFileChooser(1);

        cfc.setCurrentDirectory(new File(NorvarexGlobal.getLastDocumentPath()));
        cfc.setDialogTitle(JBundle.getBMsg("TITLE_MOST_OPEN_DIALOG"));
        if (cfc.showDialog(NorvarexGlobal.mainApp, JBundle.getBMsg("LABEL_MOST_OPEN_DIALOG_BUTTON")) == JFileChooser.APPROVE_OPTION ) {
            Dokument doc=Orodja.getDokumentFromFileChooser(cfc);
            openDocument(doc);
        }
        // Runs whether or not the dialog was approved, so the buttons always match the current
        // mode and document.
        if (NorvarexGlobal.mainApp != null) this.setVPredracunButtonEnabled(NorvarexGlobal.mainApp.getPredracunCurrentMode());
    }

    /**
     * doc.razbijElementeSkupin() runs before setCurrentDoc, so the table is built from the element
     * list as that call leaves it. The row indices later passed to getElement refer to the same
     * list.
     */
    private void openDocument( Dokument doc){
        doc.razbijElementeSkupin();
        this.setCurrentDoc(doc);
        // The type "4" check controls the assembly panel, its button and the panel values
        // together.
        sestavPanel.setVisible(doc.getVrstaDokumenta().equals("4"));
        sestavVPredracunButton.setVisible(doc.getVrstaDokumenta().equals("4"));        
        if (doc.getVrstaDokumenta().equals("4")) this.nastaviVrednostiSPanel();
    }
    /**
     * Copies the document's description, prices, hours and total into sPanel. If the document has
     * no EM, it falls back to the first element's EM, or to "" when there are no elements.
     */
    private void nastaviVrednostiSPanel(){
        sPanel.opisEP.setText(currentDoc.getOpis());
        String EM=currentDoc.getEM();
        if (EM == null || EM.equals("")){
            if (currentDoc.numberOfElements()>0) EM = currentDoc.getElement(0).get("EM");
            else EM="";
        }
        sPanel.sestavEMTF.setText(EM);
        sPanel.sestavCDTF.setText(CDouble.toString(currentDoc.getPredracunDeloPrice()));
        sPanel.sestavCMTF.setText(CDouble.toString(currentDoc.getPredracunMaterialPrice()));
        sPanel.sestavUTF.setText(CDouble.toString(currentDoc.getPredracunUre()));
        sPanel.sestavSkupajTF.setText(CDouble.toString(currentDoc.getPredracunPrice()));
        // The fixed box is ticked exactly when sestavJeZiv() is false.
        sPanel.sestavJeFiksenCB.setSelected(!currentDoc.sestavJeZiv());
    }
    /**
     * Replaces all rows with one row per element, in the order of elementsIterator, and shows the
     * file name. A null document leaves the table empty and the name blank.
     */
    private void setCurrentDoc(Dokument doc){
        currentDoc=doc;
        this.clearElementsInTabela();
        if (doc == null) docFileNameTF.setText("");
        else {
            docFileNameTF.setText(doc.getFilename());            
            for (Element e:doc.elementsIterator()) this.addElementToTabela(e);
        }
    }
    /**
     * Removes row 0 until the model is empty.
     */
    private void clearElementsInTabela(){
        DefaultTableModel tm = (DefaultTableModel) tabela.getModel();
        while (tm.getRowCount()>0) tm.removeRow(0);
    }
    /**
     * Builds the row in tabelaHeader order, copying each known column from the element under the
     * same key. ZdruzenOpis and Skupaj get "" and are then computed for the new last row by
     * recalculateFields.
     */
    private void addElementToTabela(Element elt){
        DefaultTableModel tm = (DefaultTableModel) tabela.getModel();
        Vector<String> row=new Vector<String>();
        for(int i=0;i<tabelaHeader.length;i++){
            if (tabelaHeader[i].equals(Element.getOpisID(1))) row.add(elt.get(Element.getOpisID(1)));
            else if (tabelaHeader[i].equals(Element.getOpisID(3))) row.add(elt.get(Element.getOpisID(3)));
            else if (tabelaHeader[i].equals("CenaD")) row.add(elt.get("CenaD"));
            else if (tabelaHeader[i].equals("CenaM")) row.add(elt.get("CenaM"));
            else if (tabelaHeader[i].equals("EM")) row.add(elt.get("EM"));
            else if (tabelaHeader[i].equals("OrigID")) row.add(elt.get("OrigID"));
            else if (tabelaHeader[i].equals(Element.getKategorijaID(1))) row.add(elt.get(Element.getKategorijaID(1)));
            else if (tabelaHeader[i].equals(Element.getKategorijaID(2))) row.add(elt.get(Element.getKategorijaID(2)));
            else if (tabelaHeader[i].equals("Kolicina")) row.add(elt.get("Kolicina"));
            else if (tabelaHeader[i].equals("Popust")) row.add(elt.get("Popust"));
            else row.add("");
        }
        tm.addRow(row);
        tabela.recalculateFields(tm.getRowCount()-1);
    }

    /**
     * Selects rows 0 to rowCount-1 when a document is open, and moves focus to the table.
     */
    private void oznaciVse(){
        if (this.currentDoc == null) return;
        ListSelectionModel lsm = tabela.getSelectionModel();
        lsm.setSelectionInterval(0, tabela.getRowCount()-1);
        tabela.requestFocus();
    }
    /**
     * Copies each selected row's element into the estimate panel. It needs a document, the main
     * window and an estimate panel in mode 2. Row i is taken as currentDoc.getElement(i), which
     * relies on the rows staying in document element order.
     */
    private void prenesiOznaceneElementeVDokument(){
        if (currentDoc == null) return;
        if (NorvarexGlobal.mainApp == null) return;
        PredracunPanel pp=NorvarexGlobal.mainApp.predracunPanel;
        if (pp==null || pp.getCurrentMode()!=2) return;

        // Switches the tools tab pane to its first tab before adding.
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.orodjaTabPane != null) NorvarexGlobal.mainApp.orodjaTabPane.setSelectedIndex(0);
        // The flag is set around the whole loop, so the grouping and the tree are redone once
        // after it ends, not once per element.
        pp.setOsvezujemTabelo(true);
        ListSelectionModel lsm = tabela.getSelectionModel();
        for (int i=0;i<tabela.getRowCount();i++) {
          if (lsm.isSelectedIndex(i)){
              Element elt=currentDoc.getElement(i);
              // Before adding, the element's links and IDs are reset: OrigID and OznakaVariante
              // are cleared, TipOznake is set to "0", IDElementa gets a new value from
              // UniqueIDGenerator and IDOceta is set to "-1".
              elt.put("OrigID", "");
              elt.put("OznakaVariante", "");
              elt.put("TipOznake", "0");
              elt.put("IDElementa",UniqueIDGenerator.getNextID());
              elt.put("IDOceta","-1");

              // The static usage flag is true only while this one addElementToPredracun call runs,
              // and is reset right after it.
              StatistikaUporabe.uporabaIzMosta=true;
              pp.addElementToPredracun(true,elt,false,false);
              StatistikaUporabe.uporabaIzMosta=false;
          }
        }
        pp.setOsvezujemTabelo(false);
        // After the loop the estimate panel regroups its elements and redraws its tree with the
        // OrigIDs selected in its table.
        pp.zdruziRazbijElementePoSkupinah();
        pp.prikaziDrevo(pp.getTabelaSelectedOrigIDs());
    }

    /**
     * Shows or blanks the captions of the four toolbar buttons; their icons stay in both cases.
     */
    public void prikaziNapiseNaGumbih(boolean prikazi){
        if (prikazi){
            odpriButton.setText(this.izberiLabel);
            izberiVse.setText(this.oznaciLabel);
            vPredracunButton.setText(this.vstaviLabel);
            sestavVPredracunButton.setText(this.sestavButtonLabel);
        } else {
            odpriButton.setText("");
            izberiVse.setText("");
            vPredracunButton.setText("");
            sestavVPredracunButton.setText("");
        }
    }
    /**
     * FullScreenMode.prikazujem(fsMode, 4) decides whether captions are shown for the given
     * full-screen mode.
     */
    public void setFullScreenMode(int fsMode){
        prikaziNapiseNaGumbih(FullScreenMode.prikazujem(fsMode,4));
    }
    /**
     * Sends one new element built from the sPanel fields (description, EM, labour and material
     * prices, hours) to the estimate. It uses the same guards as the row transfer.
     */
    void prenesiSestavVPredracun(){
        if (currentDoc == null) return;
        if (NorvarexGlobal.mainApp==null) return;
        PredracunPanel pp=NorvarexGlobal.mainApp.predracunPanel;
        if (pp==null || pp.getCurrentMode()!=2) return;
        Element eltX=null;
        if (currentDoc != null && currentDoc.numberOfElements()>0) eltX=currentDoc.getElement(0);
        String EM=sPanel.sestavEMTF.getText();
        // An empty EM field falls back to the first element's EM. Kategorije and Oznake also come
        // from the first element, and stay "" when the document has no elements.
        if ((EM == null || EM.equals("")) && eltX != null) EM=eltX.get("EM");

        String skupina="";
        if (eltX!=null) skupina=eltX.get("Kategorije");
        String oznake="";
        if (eltX!=null) oznake=eltX.get("Oznake");
        Element elt=new Element(skupina,
                                oznake,
                                sPanel.opisEP.getText(),"",EM,
                                sPanel.sestavCDTF.getText(),sPanel.sestavCMTF.getText(),"1","0",
                                sPanel.sestavUTF.getText(),"","","","","","","","");
        // The usage flag is set around this call in the same way as in the row transfer.
        StatistikaUporabe.uporabaIzMosta=true;
        pp.addElementToPredracun(false,elt,false,false);
        StatistikaUporabe.uporabaIzMosta=false;
    }

    /**
     * Called with the name of a changed file. If it is the open document's file, the document is
     * read again through Dokument.newDokument and reopened, so the rows and sPanel show the new
     * contents. Other names are ignored.
     */
    public void spremenilSeJePredracun(String fileName){
        if (currentDoc != null && currentDoc.getFilename().equals(fileName)){
            Dokument doc=Dokument.newDokument(fileName);
            this.openDocument(doc);
        }
    }

    /**
     * Acts only for a document where dokumentJeZivSestav() is true. It refreshes element values
     * from the database, rebuilds the rows from the same object and refills sPanel.
     */
    public void osveziSestav(){
        if (currentDoc == null) return;
        if (currentDoc.dokumentJeZivSestav()) {
            currentDoc.osveziVrednostiElementovGledeNaVrednostiVBazi();
            this.setCurrentDoc(currentDoc);
            nastaviVrednostiSPanel();
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        tabelaPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        tb1 = new javax.swing.JPanel();
        db3Icon = new javax.swing.JLabel();
        tb2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        docFileNameTF = new javax.swing.JTextField();
        // The toolbar name passed here is the title a floating toolbar shows when it is dragged
        // out of the panel.
        jToolBar1 = new javax.swing.JToolBar("M - dokument");
        odpriButton = new javax.swing.JButton();
        tb3 = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar("M - vstavi");
        izberiVse = new javax.swing.JButton();
        vPredracunButton = new javax.swing.JButton();
        sestavVPredracunButton = new javax.swing.JButton();
        sestavPanel = new javax.swing.JPanel();
        sPanel = new si.norvarex.view.SestavPodatkiPanel();

        setLayout(new java.awt.GridBagLayout());

        tabelaPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The table panel sits in grid row 2, below sestavPanel in row 1, and takes all spare
        // height through weighty 1.0.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(tabelaPanel, gridBagConstraints);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        tb1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        db3Icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/most.png")));
        tb1.add(db3Icon);

        jPanel1.add(tb1, new java.awt.GridBagConstraints());

        tb2.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(JBundle.getBMsg("LABEL_MOST_DOKUMENT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        // Read-only: only setCurrentDoc writes the file name into this field.
        docFileNameTF.setEditable(false);
        docFileNameTF.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);
        jPanel3.add(docFileNameTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tb2.add(jPanel3, gridBagConstraints);

        jToolBar1.setRollover(true);
        odpriButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import24.gif")));
        odpriButton.setText(JBundle.getBMsg("LABEL_MOST_IZBERI_DOKUMENT"));
        odpriButton.setFocusable(false);
        odpriButton.setHorizontalTextPosition(SwingConstants.CENTER);
        odpriButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        odpriButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                odpriButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(odpriButton);

        tb2.add(jToolBar1, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(tb2, gridBagConstraints);

        tb3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        jToolBar2.setRollover(true);
        jToolBar2.setToolTipText("asdasd");
        izberiVse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/table/ColumnDelete24.gif")));
        izberiVse.setText(JBundle.getBMsg("LABEL_MOST_IZBERI_VSE"));
        izberiVse.setFocusable(false);
        izberiVse.setHorizontalTextPosition(SwingConstants.CENTER);
        izberiVse.setVerticalTextPosition(SwingConstants.BOTTOM);
        izberiVse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izberiVseActionPerformed(evt);
            }
        });

        jToolBar2.add(izberiVse);

        vPredracunButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward24.gif")));
        vPredracunButton.setText(JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_PREDRACUN"));
        // Starts disabled; setVPredracunButtonEnabled turns it on in estimate mode 2 once a
        // document is loaded.
        vPredracunButton.setEnabled(false);
        vPredracunButton.setFocusable(false);
        vPredracunButton.setHorizontalTextPosition(SwingConstants.CENTER);
        vPredracunButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        vPredracunButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vPredracunButtonActionPerformed(evt);
            }
        });

        jToolBar2.add(vPredracunButton);

        sestavVPredracunButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/FastForward24.gif")));
        sestavVPredracunButton.setText(JBundle.getBMsg("LABEL_SESTAV_PRENOS_CELOTE"));
        // Also starts disabled, and additionally stays hidden until a document of type "4" is
        // opened.
        sestavVPredracunButton.setEnabled(false);
        sestavVPredracunButton.setFocusable(false);
        sestavVPredracunButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sestavVPredracunButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sestavVPredracunButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sestavVPredracunButtonActionPerformed(evt);
            }
        });

        jToolBar2.add(sestavVPredracunButton);

        tb3.add(jToolBar2);

        jPanel1.add(tb3, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);

        sestavPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // sPanel fills sestavPanel, so showing or hiding sestavPanel shows or hides the assembly
        // fields.
        sestavPanel.add(sPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(sestavPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * The button handlers below only forward to the private methods above, so the logic can also
     * be called from code.
     */
    private void izberiVseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izberiVseActionPerformed
        oznaciVse();
    }//GEN-LAST:event_izberiVseActionPerformed

    private void vPredracunButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vPredracunButtonActionPerformed
        this.prenesiOznaceneElementeVDokument();
    }//GEN-LAST:event_vPredracunButtonActionPerformed

    private void sestavVPredracunButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sestavVPredracunButtonActionPerformed
        prenesiSestavVPredracun();
    }//GEN-LAST:event_sestavVPredracunButtonActionPerformed

    private void odpriButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_odpriButtonActionPerformed
        chooseDokument();
    }//GEN-LAST:event_odpriButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel db3Icon;
    private javax.swing.JTextField docFileNameTF;
    private javax.swing.JButton izberiVse;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JButton odpriButton;
    private si.norvarex.view.SestavPodatkiPanel sPanel;
    private javax.swing.JPanel sestavPanel;
    private javax.swing.JButton sestavVPredracunButton;
    private javax.swing.JPanel tabelaPanel;
    private javax.swing.JPanel tb1;
    private javax.swing.JPanel tb2;
    private javax.swing.JPanel tb3;
    /**
     * The only component declared public here, so other classes can reach this button directly.
     */
    public javax.swing.JButton vPredracunButton;
    // End of variables declaration//GEN-END:variables

}
