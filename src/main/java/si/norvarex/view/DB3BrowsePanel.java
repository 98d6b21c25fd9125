/*
 * Wraps a DB3Panel of four linked tables (levels 1, 11, 2 and 3) with a toolbar for choosing a
 * registered database, switching between the full and the reduced item set, searching, and adding
 * entries. Picking a database in bazeCombo fires a SELECTED item event. That event stores the
 * combo index in currentBaza and reloads all tables through osveziPodatkeN123. The database
 * methods below resolve their table prefix and database name from that index through the
 * registration object. New rows are inserted by novVpis and edits are written back by saveChanges;
 * both mark the parent levels' Lastna column through zapisiSPrememboVPoljuLastna. A double click
 * on a level-3 row, or either forward button, builds an Element from the current selection and
 * hands it to the main application.
 */
package si.norvarex.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.reg.Registracija;
import si.norvarex.server.StatistikaUporabe;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.StandardTBUser;

public class DB3BrowsePanel extends javax.swing.JPanel implements StandardTBUser {
  /**
   * Button captions are read once here so prikaziNapiseNaGumbih can restore them after it blanks
   * the button texts.
   */
  private static String isciLabel = JBundle.getBMsg("BUTTON_SEARCH");
  private static String vstaviLabel = JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_PREDRACUN");
  private static String vsestavLabel = JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_SESTAV");

  /**
   * Index into bazeCombo and into the registration's database list. It stays -1 until the first
   * SELECTED event, and the database methods pass it unchecked to the registration object.
   */
  int currentBaza = -1;
  /**
   * Passed to DB3Panel.showDB on every reload. Exactly one of the two toggle labels is visible,
   * matching this flag.
   */
  public boolean prikazujemVse = true;
  private javax.swing.JLabel bazaLabel;
  public javax.swing.JComboBox bazeCombo;
  public si.norvarex.view.DB3Panel dB3Panel1;
  private javax.swing.JLabel db3Icon;
  private javax.swing.JButton isciButton;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JToolBar jToolBar1;
  public javax.swing.JToolBar jToolBar2;
  private javax.swing.JLabel prikaziSAMOLB;
  private javax.swing.JLabel prikaziVSELB;
  private javax.swing.JPanel searchPanel;
  public si.norvarex.view.StandardToolBar standardToolBar1;
  private javax.swing.JPanel tb1;
  private javax.swing.JPanel tb2;
  private javax.swing.JPanel tb3;
  private javax.swing.JPanel tb4;
  private javax.swing.JButton vPredracunButton;
  private javax.swing.JButton vPredracunButton2;
  
  /**
   * Components must exist before initOtherComponents wires listeners and popups to them. The icon
   * strip tb1 is hidden from the start.
   */
  public DB3BrowsePanel() {
    initComponents();
    initOtherComponents();
    tb1.setVisible(false);
  }

  public void initOtherComponents() {
    // Only SELECTED events are forwarded. A selection change also fires DESELECTED for the old
    // item, and forwarding both would reload the tables twice.
    bazeCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        if(evt.getStateChange()== ItemEvent.SELECTED ) {
          jComboBox1ItemStateChanged(evt);
        }
      }
    });

    standardToolBar1.setParent(this);
    standardToolBar1.setButtonStates(7, 7, 5, 5, 5, 5, 1);
    standardToolBar1.setButtonText(0, JBundle.getBMsg("BUTTON_DODAJ"));
    standardToolBar1.setButtonIcon(0, new ImageIcon(getClass().getResource("/slike/baza_dodaj.png")));
    
    standardToolBar1.setButtonIcon(1, new ImageIcon(getClass().getResource("/slike/baza_uredi.png")));
    final ImageIcon ikona = new ImageIcon(getClass().getResource("/slike/isci.png"));
    JTextField sTF = new JTextField();
    // The hint field takes the place of the hidden search button. One listener serves both Enter
    // and the icon click.
    final JTextFieldHint jtfwh = new JTextFieldHint(sTF, "najdi...");
    jtfwh.setIcon(ikona);
    ActionListener al = new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e) {
        // Opens a new search tab with the typed text and starts the search at once. The field is
        // cleared whether or not a main application exists.
        if(NorvarexGlobal.mainApp != null) {
            String najdi = jtfwh.getText();
            SearchTabPanel spTab = NorvarexGlobal.mainApp.addNewSearchPanel(najdi);
            spTab.isci(false);
        }
        jtfwh.setText("");
      }
    };
    jtfwh.addActionListener(al);
    jtfwh.setOnMouseAction(al);
    searchPanel.add(jtfwh);

    isciButton.setVisible(false);
    bazaLabel.setVisible(false);

    // A double click on a level-3 row sends it to predracun the same way as the first forward
    // button.
    MouseAdapter maT3 = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if(e.getClickCount() == 2) prenesiVPredracun(false);
      }
    };

    dB3Panel1.jCDBTable3.addMouseListener(maT3);
    prikaziSAMOLB.setVisible(!prikazujemVse);
    prikaziVSELB.setVisible(prikazujemVse);
    // The assembly button stays hidden until a caller shows it through prikaziGumbVSestav.
    prikaziGumbVSestav(false);
    
    // All four tables share one popup. Each item passes its focus code to novVpis: N1 gives 1, N11
    // gives 8, N2 gives 2 and N3 gives 3. setDodajPopupItemsEnabled decides which items can be
    // chosen.
    dodajPopup = new javax.swing.JPopupMenu("Dodaj ...");
    dodajN1pm = new javax.swing.JMenuItem(JBundle.getBMsg("db3Browser_addpopup_N1"));
    dodajN1pm.addActionListener(e -> novVpis(1));

    dodajN11pm = new javax.swing.JMenuItem(JBundle.getBMsg("db3Browser_addpopup_N11"));
    dodajN11pm.addActionListener(e -> novVpis(8));

    dodajN2pm = new javax.swing.JMenuItem(JBundle.getBMsg("db3Browser_addpopup_N2"));
    dodajN2pm.addActionListener(e -> novVpis(2));

    dodajN3pm = new javax.swing.JMenuItem(JBundle.getBMsg("db3Browser_addpopup_N3"));
    dodajN3pm.addActionListener(e -> novVpis(3));
    dodajPopup.add(new JLabel("  Dodaj..."));
    dodajPopup.add(dodajN1pm);
    dodajPopup.add(dodajN11pm);
    dodajPopup.add(dodajN2pm);
    dodajPopup.add(dodajN3pm);
    dB3Panel1.jCDBTable1.setMyPopup(dodajPopup);
    ((JCDBTable) dB3Panel1.jCDBTable11).setMyPopup(dodajPopup);
    dB3Panel1.jCDBTable2.setMyPopup(dodajPopup);
    dB3Panel1.jCDBTable3.setMyPopup(dodajPopup);
  }

  /**
   * Flips prikazujemVse and reloads all tables. Ticking the checkbox turns the prompt off for
   * later switches even when the answer is no. A dialog result other than 0 leaves the view
   * unchanged.
   */
  public void switchPrikazujemVSE_SAMO() {
    boolean vprasam = (prikazujemVse && NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("VprasamZaPotrditevNaborPostavk", true)); // Samo za okno, ko preklapljamo IZ VSEGA V SAMO_KATALOG
    boolean preklopim = true;

    if(vprasam) {
      PanelZLabelInNePrikazuj spbp = new PanelZLabelInNePrikazuj(JBundle.getBMsg("Preklopim_Nabor_Postavk"),"");
      preklopim = JenDlg.VprDaNe(spbp) == 0;
      if(spbp.isNePrikazuj()) NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("VprasamZaPotrditevNaborPostavk", false);
    }

    if(preklopim) {
      this.prikazujemVse = !prikazujemVse;
      prikaziSAMOLB.setVisible(!prikazujemVse);
      prikaziVSELB.setVisible(prikazujemVse);
      osveziPodatkeN123();
    }
  }

  /**
   * Only stores the header names and widths on DB3Panel and reloads nothing. setFullScreenMode
   * later clones sirineN3 when it sets the level-3 column widths.
   */
  public void setN3Headers(String visH3[], int sirineN3[]) {
    dB3Panel1.visHeader3 = visH3;
    dB3Panel1.sirineN3 = sirineN3;
  }
  
  public void setFocusOnTable(int table) { dB3Panel1.setFocusOnTable(table); }

  /**
   * Shows the add popup near the lower right corner of the pressed button, 5 pixels inside it.
   * Presses from anything other than a JButton are ignored.
   */
  public void novPritisnjen(ActionEvent evt) {
    if(evt.getSource() instanceof javax.swing.JButton) {
      JButton b = (JButton) evt.getSource();
      dodajPopup.setLocation(b.getLocation());
      dodajPopup.show(this, b.getX()+b.getWidth()-5, b.getY()+b.getHeight()-5);
    }
  }

  public void urediPritisnjen(ActionEvent evt) {
    if(NorvarexGlobal.mainApp != null) NorvarexGlobal.mainApp.editElementVDB3();
  }

  public void shraniPritisnjen(ActionEvent evt) { }

  public void pobrisiPritisnjen(ActionEvent evt) { }

  public void predogledPritisnjen(ActionEvent evt) { }

  public void prekliciPritisnjen(ActionEvent evt) { }

  public void vPredracunPritisnjen(ActionEvent evt) { }

  public int getCurrentBaza() { return this.currentBaza; }

  /**
   * Needs a non-null mainApp and a valid currentBaza; neither is checked here.
   */
  public String getImeIzbraneBaze() {
    return NorvarexGlobal.mainApp.registracija.getOpisBaze(this.currentBaza);
  }

  /**
   * Fills the combo with the registered database descriptions and selects the first one. Nothing
   * happens without a main application and a registration.
   */
  public void prikaziBazeGledeNaRegistracijo() {
    if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null) {
      String[] opisi = NorvarexGlobal.mainApp.registracija.getRegistriraneBazeOpisi();

      String[] opisiX = new String[opisi.length - 1];
      for (int i = 0; i < opisi.length - 1; i++) {
        opisiX[i] = opisi[i];
      }
      bazeCombo.setModel(new DefaultComboBoxModel(opisi));
      // Clearing the selection first makes setting index 0 a real change. That change fires
      // SELECTED, which loads the database even when item 0 was already selected.
      bazeCombo.setSelectedItem(null);
      bazeCombo.setSelectedIndex(0);
      // The item listener runs during setSelectedIndex and puts focus on level 1; this line then
      // moves focus to the level-3 table.
      dB3Panel1.setFocusOnTable(3);
    }
  }
  
  /**
   * Selects the database by combo index, which reloads through the item listener when the index
   * differs from the current one. An index at or past the item count is refused with false, and
   * the current database stays in place.
   */
  public boolean setCurrentBaza(int currentBaza) {
      if(currentBaza >= bazeCombo.getItemCount()) return false;
      bazeCombo.setSelectedIndex(currentBaza);
      return true;
  }

  /**
   * Oznaci izbrano vrstico danega nivoja z Lastna = 3, ce oznaka se ni nastavljena.
   * @param nivo 1, 2, 3 ali 11
   * @return true, ce je oznaka ze nastavljena ali je bil zapis uspesen
   */
  private boolean zapisiSPrememboVPoljuLastna(int nivo) {
    // Because && binds tighter than ||, this accepts exactly 1, 2, 3 and 11. For example, 0 or 4
    // returns false before any database work.
    if(nivo < 1 || nivo > 3 && nivo != 11) return false;
    // baza:

    String imeBaze = "CEN" + NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza) + "N";
    // The table name is the prefix above plus the level digit. With getImeBaze returning 12, a
    // level-2 call updates CEN12N2.
    String database = NorvarexGlobal.mainApp.registracija.getDatabaseName(currentBaza);
    String trenutnaLastna = "0";
    // Each level reads the Lastna value of its own selected row from DB3Panel; level 11 is the
    // subcategory table.
    switch (nivo) {
      case 1:
        trenutnaLastna = dB3Panel1.getLastna1();
        break;

      case 2:
        trenutnaLastna = dB3Panel1.getLastna2();
        break;

      case 3:
        trenutnaLastna = dB3Panel1.getLastna3();
        break;

      case 11:
        trenutnaLastna = dB3Panel1.getLastna11();
        break;

      default:
        break;
    }
    // ni potrebno spreminjati, ce je ze nastavljeno:
    if(trenutnaLastna != null) {
      // Any non-empty value other than 0 means the row is already marked, so no UPDATE is issued.
      // Null, empty and 0 all fall through to the write.
      if(!trenutnaLastna.isEmpty() && !trenutnaLastna.equals("0")) return true;
    }

    String whereN1 = "";
    // Level 1 keys on the plain category id. Every other level keys on the combined
    // category.subcategory id from getN1_N11.
    if(nivo == 1) whereN1 = dB3Panel1.getN1();
    else whereN1 = dB3Panel1.getN1_N11();
    // Subcategory rows live in table 1 too, so level 11 writes to the N1 table, keyed by the
    // combined id.
    if(nivo == 11) nivo = 1;
    // N1 is text and is escaped; N2 and N3 are inserted as the panel returns them. For example,
    // level 3 with ids 4.7, 2 and 5 gives WHERE N1='4.7' and N2=2 and N3=5.
    String where = String.format(" WHERE N1='%s'", DBOrodja.doSQLEscape(whereN1));
    if(nivo > 1) where = where + " and N2=" + dB3Panel1.getN2();
    if(nivo > 2) where = where + " and N3=" + dB3Panel1.getN3();
    try {
      // Returns whatever executeSQL reports, and any exception is returned as false.
      return Baze.executeSQL("UPDATE "  + imeBaze + nivo + " SET Lastna = 3" + where, database);  
    } catch(Exception e) {
      return false;
    }
  }

  /**
   * Writes the edited fields of the selected row to its screen table and to the database, then
   * marks the rows above it through zapisiSPrememboVPoljuLastna. viewMode selects the level: 1
   * category, 8 subcategory, 2 description, 3 variant. Only the parameters that belong to that
   * level are written, and only a level-3 save is reported to the usage statistics.
   */
  public void saveChanges(int viewMode, String kategorija, String podkategorija, String opis, String varianta, String em, String cenaD, String cenaM, String ure) {
    String imeBaze = "CEN" + NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza) + "N";
    String database = NorvarexGlobal.mainApp.registracija.getDatabaseName(currentBaza);
    switch(viewMode) {
      case 1:
      case 8:
        String lastna;
        String n1n11;
        String opisX;
        // Levels 1 and 8 share the N1 table and differ only in the key, the text and the screen
        // table used.
        if(viewMode == 1) {
            lastna = dB3Panel1.getLastna1();
            n1n11 = dB3Panel1.getN1();
            opisX = kategorija;
            dB3Panel1.jCDBTable1.changeValueOfSelectedRow(1, kategorija);
            dB3Panel1.jCDBTable1.changeValueOfSelectedRow(2, lastna);
        } else {
            lastna = dB3Panel1.getLastna11();
            n1n11 = dB3Panel1.getN1_N11();
            opisX = podkategorija;
            ((JCDBTable) dB3Panel1.jCDBTable11).changeValueOfSelectedRow(1, podkategorija);
            ((JCDBTable) dB3Panel1.jCDBTable11).changeValueOfSelectedRow(2, lastna);
        }
        // Ce ni 1, potem 2:
        if (!lastna.equals("1")) lastna = "2";
        // The write is keyed only by N1, which for level 8 is the combined category.subcategory
        // id.
        Baze.executeSQL("UPDATE " + imeBaze + "1 SET Opis   = '" + DBOrodja.doSQLEscape(opisX) + "', Lastna = " + lastna + " WHERE N1='" + DBOrodja.doSQLEscape(n1n11) + "'", database);
        // Saving a subcategory also marks its parent category at level 1.
        if (viewMode == 8) zapisiSPrememboVPoljuLastna(1);
        break;
      case 2:
        lastna = dB3Panel1.getLastna2();
        // Ce ni 1, potem 2:
        if (! lastna.equals("1")) {
            lastna = "2";
        }
        dB3Panel1.jCDBTable2.changeValueOfSelectedRow(1, opis);
        dB3Panel1.jCDBTable2.changeValueOfSelectedRow(2, lastna);

        Baze.executeSQL("UPDATE " + imeBaze + "2 SET Opis = '" + DBOrodja.doSQLEscape(opis) + "', Lastna = " + lastna + " WHERE N1='" + DBOrodja.doSQLEscape(dB3Panel1.getN1_N11()) + "' and N2=" + dB3Panel1.getN2(), database);
        // A description edit marks both the category and the subcategory above it.
        this.zapisiSPrememboVPoljuLastna(1);
        this.zapisiSPrememboVPoljuLastna(11);
        break;
      case 3:
        lastna = dB3Panel1.getLastna3();
        // Unlike levels 1, 8 and 2, only 0 is promoted to 2 here; 1, 3 or any other value is kept.
        if(lastna.equals("0")) lastna = "2";
        // The screen columns get the values as entered, before the factor correction below, so the
        // table keeps showing screen values.
        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(9, varianta);
        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(2, em);

        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(3, CDouble.formatDouble(cenaD));
        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(4, CDouble.formatDouble(cenaM));
        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(5, CDouble.formatDouble(ure));
        dB3Panel1.jCDBTable3.changeValueOfSelectedRow(7, lastna);

        //Korekcija med zaslonsko in bazno vrednostjo ročice:
        if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.hasFaktor('D') &&
          NorvarexGlobal.mainApp.getFaktor('D') != 0) {
          // Stored values are the screen values divided by the active factor: with factor D at
          // 1.25, an entered 125 is saved as 100. A missing or zero factor leaves the value as
          // entered, which also avoids dividing by zero.
          double dCenaD = CDouble.parseDouble(cenaD);
          cenaD = CDouble.toString(dCenaD / NorvarexGlobal.mainApp.getFaktor('D'));
        }
        if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.hasFaktor('M') &&
          NorvarexGlobal.mainApp.getFaktor('M') != 0) {
          double dCenaM = CDouble.parseDouble(cenaM);
          cenaM = CDouble.toString(dCenaM / NorvarexGlobal.mainApp.getFaktor('M'));
        }
        if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.hasFaktor('C') &&
          NorvarexGlobal.mainApp.getFaktor('C') != 0) {
          double dUre = CDouble.parseDouble(ure);
          ure = CDouble.toString(dUre / NorvarexGlobal.mainApp.getFaktor('C'));
        }
        // The key is the combined N1 with the selected N2 and N3, so the edited row must still be
        // selected in all upper tables.
        Baze.executeSQL("UPDATE " + imeBaze + "3 SET Opis   = '" + DBOrodja.doSQLEscape(varianta) + "',"+
                " Em     = '" + DBOrodja.doSQLEscape(em) + "', CenaD  = " + DBOrodja.doSQLNumber(cenaD) + ", " +
                "CenaM  = " + DBOrodja.doSQLNumber(cenaM) + ", Ure    = " + DBOrodja.doSQLNumber(ure) + ", "+
                "Lastna = " + lastna + " WHERE N1='" + DBOrodja.doSQLEscape(dB3Panel1.getN1_N11()) + "' and N2=" +
                dB3Panel1.getN2() + " and N3=" + dB3Panel1.getN3(), database);
        // A variant edit marks all three levels above it.
        this.zapisiSPrememboVPoljuLastna(1);
        this.zapisiSPrememboVPoljuLastna(11);
        this.zapisiSPrememboVPoljuLastna(2);
        break;
      default: }


    // The statistics record carries the prices after the factor division, that is, the values as
    // stored.
    if(viewMode == 3) {
      // zabelezi spremembo v statistiko uporabe:
      Element elt = new Element();
      String stevilka = NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza);
      int i = 0;
      // A database name that is not a number falls back to 0 before the description lookup.
      try { i = Integer.parseInt(stevilka);
      } catch(Exception e) { i = 0; }
      String opisBaze = PodatkiORegistraciji.getOpisBaze(i);
      elt.put(Element.getKategorijaID(1), opisBaze);
      elt.put("N1", dB3Panel1.getN1());
      elt.put("N2", dB3Panel1.getN2());
      elt.put("N3", dB3Panel1.getN3());
      elt.put(Element.getKategorijaID(2), kategorija);
      elt.put(Element.getOpisID(1), opis);
      elt.put(Element.getOpisID(3), varianta);
      elt.put("CenaD", cenaD);
      elt.put("CenaM", cenaM);
      elt.put("Ure", ure);

      StatistikaUporabe.zabelezi(elt, 2);
    }
  }


  // kdoImaFokus: 1-kategorija, 8-podkategorija, 2-opis, 3-varianta
  void novVpis(int kdoImaFokus) {

    // Adds one row at the level given by kdoImaFokus. A dialog proposes the next free id and asks
    // for an id and a description. It reopens until the id is free and between 1 and 9990 and the
    // description is non-empty. The row is then inserted, appended to the screen table and
    // selected. Cancelling returns without change, and any exception is only logged.
    try {
      if (NorvarexGlobal.mainApp == null) return;
      String database = NorvarexGlobal.mainApp.registracija.getDatabaseName(currentBaza);
      String baza = "Cen" + NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza);
      int row1 = -1, row2 = -1;
      String n1 = "", n2 = "";
      String insertSql1 = "", insertSql2 = "", insertSql3 = "";
      String n1Prefix = "";
      JCDBTable curTabela = null;
      // Template for the new screen row. Its first two cells are overwritten with the id and
      // description before the row is added; the other cells are defaults for the table's
      // remaining columns.
      Vector vrstica = new Vector();

      String where, opis, ID, whereCount, insertSql;

      switch (kdoImaFokus) {
        case 1:
        case 8:
          where = "";
          if (kdoImaFokus == 1) {
            curTabela = dB3Panel1.jCDBTable1;
            opis = "Kategorija";
          } else {
            curTabela = (JCDBTable) (dB3Panel1.jCDBTable11);
            opis = "Podkategorija";

            // A subcategory id is stored as category.subcategory, for example 4.7 under category
            // 4. The prefix and the LIKE filter limit the id lookup to that category, and with no
            // category selected the exception leaves both empty.
            try {
              n1Prefix = (String) dB3Panel1.jCDBTable1.getValueAt(dB3Panel1.jCDBTable1.getSelectedRow(), 0) + ".";
              where = " where N1 like '" + DBOrodja.doSQLEscape(String.valueOf(dB3Panel1.jCDBTable1.getValueAt(dB3Panel1.jCDBTable1.getSelectedRow(), 0))) + ".%'";
            } catch (Exception e){
            }
          }

          // Levels 1 and 8 share the three-column row layout of the N1 table.
          vrstica.add("0");
          vrstica.add("");
          vrstica.add("1");

          ID = "N1";
          whereCount = "N1=";
          // Passing the literal %s back in keeps two placeholders, for the id and the description,
          // to be filled once the user has entered them.
          insertSql = String.format("insert into %sN1 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('%s', 0,0,'%s','','',1)", baza, "%s", "%s");
          
          insertSql1 = String.format("insert into %sN2 (N1,N2,N3,OPIS,OPOMBA,ELINK, LASTNA) VALUES ('%s',1,0,'','','', 1)", baza, "%s");
          insertSql2 = String.format("insert into %sN3 (N1,N2,N3,OPIS,EM,CENAD,CENAM,URE,OPOMBA,ELINK, LASTNA) VALUES ('%s',1,1,'','',0,0,-1,'','',1)", baza, "%s");
          break;

        case 2:
          curTabela = dB3Panel1.jCDBTable2;

          vrstica.add("0");
          vrstica.add("");
          vrstica.add("1");
          vrstica.add(true);

          ID = "N2";
          opis = "Opis";

          row1 = dB3Panel1.jCDBTable1.getSelectedRow();
          n1 = String.valueOf(dB3Panel1.jCDBTable1.getValueAt(row1, 0));
          // Descriptions belong to a subcategory, so their N1 is the combined category.subcategory
          // id.
          n1 = n1 + "." + String.valueOf(dB3Panel1.jCDBTable11.getValueAt(dB3Panel1.jCDBTable11.getSelectedRow(), 0));
          where = " where N1='" + DBOrodja.doSQLEscape(n1) + "'";
          whereCount = "N1='" + DBOrodja.doSQLEscape(n1) + "' AND N2=";
          insertSql = String.format("insert into %sN2 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('%s', %s,0,'%s','','',1)", baza, DBOrodja.doSQLEscape(n1), "%s", "%s");

          insertSql3 = String.format("insert into %sN3 (N1,N2,N3,OPIS,EM,CENAD,CENAM,URE,OPOMBA,ELINK,LASTNA) VALUES ('%s',%s,1,'','',0,0,-1,'','',1)", baza, "%s", "%s");
          break;

        case 3:
          curTabela = dB3Panel1.jCDBTable3;

          vrstica.add("0");
          vrstica.add("");
          vrstica.add("");
          vrstica.add("0");
          vrstica.add("0");
          vrstica.add("0");
          vrstica.add("");
          vrstica.add("1");
          vrstica.add(true);

          ID = "N3";
          opis = "Varianta";

          // Variants are keyed by the combined N1 plus the N2 of the selected description.
          row1 = dB3Panel1.jCDBTable1.getSelectedRow();
          n1 = String.valueOf(dB3Panel1.jCDBTable1.getValueAt(row1, 0));
          n1 = n1 + "." + String.valueOf(dB3Panel1.jCDBTable11.getValueAt(dB3Panel1.jCDBTable11.getSelectedRow(), 0));
          row2 = dB3Panel1.jCDBTable2.getSelectedRow();
          n2 = String.valueOf(dB3Panel1.jCDBTable2.getValueAt(row2, 0));

          where = " where N1='" + DBOrodja.doSQLEscape(n1) + "' AND N2=" + n2 + " AND N3<9999";
          // The lookup filter above excludes N3 9999, the note row that opomba creates, so that
          // row does not affect the proposed id. whereCount ends in N3= so the entered number can
          // be appended to it.
          whereCount = " N1='" + DBOrodja.doSQLEscape(n1) + "' AND N2=" + n2 + " AND N3=";

          insertSql = String.format("insert into %sN3 (N1,N2,N3,OPIS,EM,CENAD,CENAM,URE,OPOMBA,ELINK,LASTNA) VALUES ('%s',%s,%s,'%s','',0,0,-1,'','',1)", baza, DBOrodja.doSQLEscape(n1), n2, "%s", "%s");
          break;
          
        // Any other focus code adds nothing.
        default:
            return;
      }
      // ID names the key column and also completes the table name: Cen12 plus N3 gives Cen12N3.
      baza += ID;
      int nextID;
      // Levels 1 and 8 use getNextIDN11 and the others use getNextID, each with the level's WHERE
      // filter.
      if(kdoImaFokus == 1 || kdoImaFokus == 8 ) nextID = Baze.getNextIDN11(database, baza, ID, where);
      else nextID = Baze.getNextID(database, baza, ID, where);

      // Zacetek zanke
      VpisVBazoDialog vvbd = new VpisVBazoDialog(NorvarexGlobal.glavniProgram, true);
      // The loop ends only on cancel, a successful insert or an exception. Each rejected input
      // shows a message and reopens the dialog.
      do {
        vvbd.show(ID, opis, String.valueOf(nextID));
        if (vvbd.buttonPressed == 1) return;

        String uporID = vvbd.getN();
        int uporIDI =-1; 
          try {
              uporIDI=  Integer.valueOf(uporID);
          } catch(Exception e) {
              uporIDI = -1;
          }
        // Accepted ids run from 1 to 9990. Input that is not a number parses to -1 and gets the
        // wrong-number message.
        if (uporIDI > 0 && uporIDI <= 9990) {
          String parth = ID.equals("N1") ? "'" : ""; // N1 je niz, zato v narekovajih
          // The entered text is appended after the prefix. Prefix 4. with input 7 gives N1='4.7'
          // for a subcategory. Level 3 gives N1='4.7' AND N2=2 AND N3=7, without quotes around the
          // number.
          String mWhereCount = whereCount + parth + DBOrodja.doSQLEscape(n1Prefix) + uporID + parth;
          // Any existing row with that key rejects the number and reopens the dialog.
          int stPojavitev = DBOrodja.steviloPojavitev(database, baza, "N1", mWhereCount);
          if (stPojavitev != 0) {
            String obvestilo = String.format(JBundle.getBMsg("MSG_NOV_VPIS_STEVILKA_ZE_OBSTAJA"), uporID);
            JenDlg.Obvestilo(obvestilo);
            continue;
          }
          if ("".equals(vvbd.getO())) {
            String obvestilo = JBundle.getBMsg("MSG_NOV_VPIS_PRAZNO_POLJE");
            JenDlg.Obvestilo(obvestilo);
            continue;
          }
          opis = vvbd.getO();
          // From here on, ID holds the new full key instead of the column name.
          ID = n1Prefix + vvbd.getN();

          // Both values are escaped before they fill the two placeholders.
          String curInsertSql = String.format(insertSql, DBOrodja.doSQLEscape(ID), DBOrodja.doSQLEscape(opis));
          Statement s = Baze.jcGetStatement(database);
          s.execute(curInsertSql);
          s.close();
          DefaultTableModel tm = (DefaultTableModel) (curTabela.getModel());
          String idVis = ID;
          // The subcategory table shows only the part after the dot, so 4.7 is shown as 7; without
          // a dot the full id stays.
          if (kdoImaFokus == 8) try { idVis = (ID.split("[.]"))[1]; } catch (Exception e) {}
          vrstica.setElementAt(idVis, 0);
          vrstica.setElementAt(opis, 1);
          tm.addRow(vrstica);
          int last = tm.getRowCount() - 1;
          // The model is appended to, not reloaded; the new row is then selected and scrolled into
          // view.
          curTabela.getSelectionModel().setSelectionInterval(last,last);
          curTabela.scrollRectToVisible(curTabela.getCellRect(last, 0, true));

          // Only new variants go to the usage statistics. The upper-level texts come from the rows
          // that were selected when the dialog opened.
          if (kdoImaFokus == 3) {
            String stevilka = NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza);
            int i = 0;
            try {
              i = Integer.parseInt(stevilka);
            } catch (Exception e) {
            }
            String opisBaze = PodatkiORegistraciji.getOpisBaze(i);
            Element elt = new Element();
            if(row1 != -1) elt.put(Element.getKategorijaID(2), (String) dB3Panel1.jCDBTable1.getValueAt(row1, 1));
            if(row2 != -1) elt.put(Element.getOpisID(1), (String) dB3Panel1.jCDBTable2.getValueAt(row2, 1));
            elt.put(Element.getOpisID(3), opis);

            elt.put("N1", n1);
            elt.put("N2", n2);
            elt.put("N3", ID);
            elt.put(Element.getKategorijaID(1), opisBaze);
    
            StatistikaUporabe.zabelezi(elt, 0);
          }
          return;
        }
        else {
            String obvestilo = String.format(JBundle.getBMsg("MSG_NOV_VPIS_NAPACNA_STEVILKA"), uporID); 
            JenDlg.Obvestilo(obvestilo);
        }
      } while (true);

    }
    catch (Exception ex) {
      JenLog.logErr("Tezave pri dodajanju elementa v bazo N123: %s", ex.toString());
    }
  }


  /**
   * Makes sure the selected description has a note row, the level-3 row with id 9999, and selects
   * it. When the screen table has none, one is inserted in the database with
   * Element.Opomba_Indikator in its EM column, and a matching row is appended to the table.
   */
  private void opomba() {
    MyDefaultTableModel tm = (MyDefaultTableModel) dB3Panel1.jCDBTable3.getModel();
    int opombaID = -1;
    // The scan stops at the first row whose id is 9999.
    for(int i=0; i < tm.getRowCount() && opombaID < 0; i++) {
      if(tm.getValueAt(i,0).equals("9999")) opombaID = i;
    }
    if(opombaID < 0) {
      String baza = "Cen" + NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza);
      String database = NorvarexGlobal.mainApp.registracija.getDatabaseName(currentBaza);
      int row1 = dB3Panel1.jCDBTable1.getSelectedRow();
      String n1 = String.valueOf(dB3Panel1.jCDBTable1.getValueAt(row1,0));
      int row2 = dB3Panel1.jCDBTable2.getSelectedRow();
      String n2 = String.valueOf(dB3Panel1.jCDBTable2.getValueAt(row2,0));
      String n3 = "9999";
      String insertSql = String.format("insert into %sN3 (N1,N2,N3,OPIS,    EM   ,CENAD,CENAM,URE,OPOMBA,ELINK,LASTNA) VALUES ('%s',%s,%s,'%s',    '%s', 0    ,0    ,-1 ,''    ,''   ,1)", baza, DBOrodja.doSQLEscape(n1), n2, n3, "Opomba:", Element.Opomba_Indikator);
      Statement s = Baze.jcGetStatement(database);
      try{
        s.execute(insertSql);
        s.close();
      } catch(Exception e) {
        JenLog.logErr("Napaka pri vpisu opombe v bazo:" + e.toString());
      }
      Vector<String> vrstica = new Vector<>();
      vrstica.add("9999");
      vrstica.add("Opomba: ");
      vrstica.add(Element.Opomba_Indikator);
      vrstica.add("0");
      vrstica.add("0");
      vrstica.add("0");
      vrstica.add("0");
      vrstica.add("1");
      tm.addRow(vrstica);
      opombaID = tm.getRowCount()-1;
    }

    if(opombaID >= 0) {
      // SELECT OPOMBA ROW:
      dB3Panel1.setFocusOnTable(3);
      dB3Panel1.jCDBTable3.getSelectionModel().setSelectionInterval(opombaID, opombaID);
      dB3Panel1.jCDBTable3.scrollRectToVisible(dB3Panel1.jCDBTable3.getCellRect(opombaID, 0, true));
    }
  }

  /**
   * Marks the selected rows at levels 1, 11, 2 and 3 as used in the database. Each level is
   * skipped if it is already marked. It then ticks the check columns of the selected description
   * and variant rows on screen; errors from that screen update are ignored.
   */
  public void oznaciElementKotUporabljen() {
    this.zapisiSPrememboVPoljuLastna(1);
    this.zapisiSPrememboVPoljuLastna(11);
    this.zapisiSPrememboVPoljuLastna(2);
    this.zapisiSPrememboVPoljuLastna(3);


    int row2 = dB3Panel1.jCDBTable2.getSelectedRow();
    int row3 = dB3Panel1.jCDBTable3.getSelectedRow();
    try {
      dB3Panel1.jCDBTable2.setValueAt(true, row2, 3);
      dB3Panel1.jCDBTable3.setValueAt(true, row3, 8);
      dB3Panel1.jCDBTable11.setValueAt(true, row3, 8);
    }
    catch (Exception ex) {}
  }

  /**
   * Builds an Element from the selected variant and its parents and passes it to the main
   * application, with vSestav passed through unchanged. The group path holds the database name,
   * category and subcategory at positions 1 to 3, so a database must be selected in the combo.
   */
  public void prenesiVPredracun(boolean vSestav) {
    if (NorvarexGlobal.mainApp != null) {
      ArrayListPlus skupina = new ArrayListPlus();
      skupina.set(1, bazeCombo.getSelectedItem().toString());
      skupina.set(2, dB3Panel1.getKategorija());
      skupina.set(3, dB3Panel1.getPodkategorija());
      String opis = dB3Panel1.getPraviN3N4Opis();
      String varianta = dB3Panel1.getPravoN3N4Varianto();

      String em = dB3Panel1.getEM();
      String cenaM = dB3Panel1.getCenam();
      String cenaD = dB3Panel1.getCenad();
      String bNum = NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza);
      String n1 = dB3Panel1.getN1_N11();
      String n2 = dB3Panel1.getN2();
      String n3 = dB3Panel1.getN3();
      String ure = dB3Panel1.getUre();

      Element elt = new Element(skupina.toString(), "", opis, varianta, em, cenaD, cenaM, "1", "0", ure, bNum, n1, n2, n3, "", NorvarexGlobal.zadnjaVpisanaEtaza, "", "");
      // Flags the element as freshly taken from the database.
      elt.put("NOV_IZ_BAZE", "true");
      NorvarexGlobal.mainApp.addElementToPredracun(elt, true, vSestav);
    }
  }

  void osveziFaktorInfo() {
    if (NorvarexGlobal.mainApp != null) {
    }
  }

  /**
   * Reloads only the level-3 table.
   */
  public void osveziN3() {
    dB3Panel1.osveziNX(3);
    osveziFaktorInfo();
  }

  javax.swing.JPopupMenu dodajPopup;
  JMenuItem dodajN1pm, dodajN11pm, dodajN2pm, dodajN3pm;

  /**
   * Row 0 holds the toolbar strip: the hidden icon panel tb1, the standard toolbar, the database
   * chooser with its toggle labels and search field, and the forward buttons. Row 1 gives DB3Panel
   * all spare space.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    java.awt.GridBagConstraints gridBagConstraints;

    jPanel1 = new javax.swing.JPanel();
    tb1 = new javax.swing.JPanel();
    db3Icon = new javax.swing.JLabel();
    tb2 = new javax.swing.JPanel();
    standardToolBar1 = new si.norvarex.view.StandardToolBar("P");
    tb3 = new javax.swing.JPanel();
    jToolBar1 = new javax.swing.JToolBar("P - baza");
    jPanel3 = new javax.swing.JPanel();
    bazaLabel = new javax.swing.JLabel();
    bazeCombo = new javax.swing.JComboBox<>();
    prikaziVSELB = new javax.swing.JLabel();
    prikaziSAMOLB = new javax.swing.JLabel();
    searchPanel = new javax.swing.JPanel();
    tb4 = new javax.swing.JPanel();
    jToolBar2 = new javax.swing.JToolBar("P - ostalo");
    isciButton = new javax.swing.JButton();
    vPredracunButton = new javax.swing.JButton();
    vPredracunButton2 = new javax.swing.JButton();
    dB3Panel1 = new si.norvarex.view.DB3Panel();

    setLayout(new java.awt.GridBagLayout());

    jPanel1.setLayout(new java.awt.GridBagLayout());

    tb1.setRequestFocusEnabled(false);
    tb1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

    db3Icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History24.gif"))); // NOI18N
    db3Icon.setMaximumSize(null);
    db3Icon.setMinimumSize(null);
    db3Icon.setPreferredSize(null);
    tb1.add(db3Icon);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    jPanel1.add(tb1, gridBagConstraints);

    tb2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
    tb2.add(standardToolBar1);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
    jPanel1.add(tb2, gridBagConstraints);

    tb3.setLayout(new java.awt.BorderLayout());

    jToolBar1.setRollover(true);
    jToolBar1.setPreferredSize(new java.awt.Dimension(250, 50));

    jPanel3.setMinimumSize(new java.awt.Dimension(126, 25));
    jPanel3.setPreferredSize(new java.awt.Dimension(131, 25));
    jPanel3.setLayout(new java.awt.GridBagLayout());

    bazaLabel.setText(JBundle.getBMsg("LABEL_IZBERITE_BAZO"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
    jPanel3.add(bazaLabel, gridBagConstraints);

    bazeCombo.setMinimumSize(new java.awt.Dimension(23, 20));
    bazeCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bazeComboActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 0.6;
    gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);
    jPanel3.add(bazeCombo, gridBagConstraints);

    prikaziVSELB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/RowsDelete24.gif"))); // NOI18N
    prikaziVSELB.setToolTipText(java.util.ResourceBundle.getBundle("resources/JeningMsgs").getString("DB3BROWSE_GUMB_VSEPODROBNOSTI")); // NOI18N
    prikaziVSELB.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        prikaziVSELBMouseClicked(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    jPanel3.add(prikaziVSELB, gridBagConstraints);

    prikaziSAMOLB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/RowDelete24.gif"))); // NOI18N
    prikaziSAMOLB.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        prikaziSAMOLBMouseClicked(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    jPanel3.add(prikaziSAMOLB, gridBagConstraints);

    searchPanel.setLayout(new java.awt.BorderLayout());
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    gridBagConstraints.weightx = 0.4;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
    jPanel3.add(searchPanel, gridBagConstraints);

    jToolBar1.add(jPanel3);

    tb3.add(jToolBar1, java.awt.BorderLayout.CENTER);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0;
    jPanel1.add(tb3, gridBagConstraints);

    tb4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

    jToolBar2.setRollover(true);
    jToolBar2.setMinimumSize(new java.awt.Dimension(25, 32));

    isciButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find24.gif"))); // NOI18N
    isciButton.setText(JBundle.getBMsg("BUTTON_SEARCH"));
    isciButton.setFocusable(false);
    isciButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    isciButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    isciButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        isciButtonActionPerformed(evt);
      }
    });
    jToolBar2.add(isciButton);

    vPredracunButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward24.gif"))); // NOI18N
    vPredracunButton.setText(JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_PREDRACUN"));
    // Both forward buttons start disabled, and predracunChangedMode enables them only for mode 2.
    vPredracunButton.setEnabled(false);
    vPredracunButton.setFocusable(false);
    vPredracunButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    vPredracunButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    vPredracunButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        vPredracunButtonActionPerformed(evt);
      }
    });
    jToolBar2.add(vPredracunButton);

    vPredracunButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/vsestav.png"))); // NOI18N
    vPredracunButton2.setText(JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_SESTAV"));
    vPredracunButton2.setEnabled(false);
    vPredracunButton2.setFocusable(false);
    vPredracunButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    vPredracunButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    vPredracunButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        vPredracunButton2ActionPerformed(evt);
      }
    });
    jToolBar2.add(vPredracunButton2);

    tb4.add(jToolBar2);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    jPanel1.add(tb4, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(jPanel1, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(dB3Panel1, gridBagConstraints);
  }//GEN-END:initComponents

  private void vPredracunButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vPredracunButtonActionPerformed
    jToolBar1.repaint();
    prenesiVPredracun(false);
  }//GEN-LAST:event_vPredracunButtonActionPerformed

  /**
   * The button is hidden in initOtherComponents, and searches with text go through the hint field
   * instead.
   */
  private void isciButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isciButtonActionPerformed
    if (NorvarexGlobal.mainApp != null) {
      NorvarexGlobal.mainApp.addNewSearchPanel(null);
    }
  }//GEN-LAST:event_isciButtonActionPerformed

  /**
   * Both toggle labels run the same switch, so whichever label is visible flips the view.
   */
  private void prikaziVSELBMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_prikaziVSELBMouseClicked
    switchPrikazujemVSE_SAMO();
  }//GEN-LAST:event_prikaziVSELBMouseClicked

  private void prikaziSAMOLBMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_prikaziSAMOLBMouseClicked
    switchPrikazujemVSE_SAMO();
  }//GEN-LAST:event_prikaziSAMOLBMouseClicked

  private void vPredracunButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vPredracunButton2ActionPerformed
    jToolBar1.repaint();
    prenesiVPredracun(true);
  }//GEN-LAST:event_vPredracunButton2ActionPerformed

  private void bazeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bazeComboActionPerformed
  }//GEN-LAST:event_bazeComboActionPerformed

  /**
   * Reloads all levels from the selected database and passes the full/reduced flag. It needs
   * mainApp and a valid currentBaza.
   */
  public void osveziPodatkeN123() {
    dB3Panel1.showDB(NorvarexGlobal.mainApp.registracija.getDatabaseName(currentBaza), NorvarexGlobal.mainApp.registracija.getImeBaze(currentBaza), prikazujemVse);
  }

  private void jComboBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
    // The combo index is the registration index that the database calls use.
    currentBaza = bazeCombo.getSelectedIndex();
    osveziPodatkeN123();

    // The developer program builds this browser without the main window.
    if (NorvarexGlobal.glavniProgram != null) setFullScreenMode(NorvarexGlobal.glavniProgram.curFullScreenMode);

    Registracija r;
    if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null) { 
        r = NorvarexGlobal.mainApp.registracija; 
    } else { 
        r= new Registracija(); 
    }
    boolean strojne = r.getOpisBaze(currentBaza).contains("Strojne");
    // After each database change, focus goes to the category table and the add popup is reset so
    // only the category item can be chosen.
    dB3Panel1.setFocusOnTable(1);

    osveziFaktorInfo();
    setDodajPopupItemsEnabled(0);
  }//GEN-LAST:event_jComboBox1ItemStateChanged

  /**
   * Any mode other than 2 disables both forward buttons.
   */
  public void predracunChangedMode(int mode) {
    vPredracunButton.setEnabled(mode == 2);
    this.vPredracunButton2.setEnabled(mode == 2);
  }

  public void setUrediButtonEnabled(boolean enabled) {
    int en =  enabled ? 12 : 4;
    standardToolBar1.setButtonStates(en, en, 0, 0, en, 0, 0);
  }

  /**
   * For example, focus 8 enables N1, N11 and N2, and focus 2 or 3 enables all four. Focus 0, or
   * any other code, leaves only N1 enabled.
   */
  public void setDodajPopupItemsEnabled(int kdoImaFokus) {
    dodajN1pm.setEnabled(true);
    dodajN11pm.setEnabled(false);
    dodajN2pm.setEnabled(false);
    dodajN3pm.setEnabled(false);

    // namerni prehodi med primeri: nizji nivo omogoci tudi vse visje
    switch(kdoImaFokus) {
      case 2:
      case 3:
        dodajN3pm.setEnabled(true);
      case 8:
        dodajN2pm.setEnabled(true);
      case 1:
        dodajN11pm.setEnabled(true);
        break;
    }
  }

  public boolean setSelected(int tabela, String stoplec, String vrednost) {
    return dB3Panel1.setSelected(tabela, stoplec, vrednost);
  }

  /**
   * Changing header visibility also reloads all tables.
   */
  public void setHeadersVisible(boolean h1, boolean h2, boolean h3) {
    dB3Panel1.setHeadersVisible(h1, h2, h3);
    osveziPodatkeN123();
  }
  /**
   * Labels are restored from the cached static captions. The standard toolbar is asked to show its
   * own labels only when it reports them hidden.
   */
  public void prikaziNapiseNaGumbih(boolean prikazi) {
    if(prikazi) {
      if(standardToolBar1.napisiSkriti) standardToolBar1.prikaziNapise();
      isciButton.setText(DB3BrowsePanel.isciLabel);
      vPredracunButton.setText(DB3BrowsePanel.vstaviLabel);
      vPredracunButton2.setText(DB3BrowsePanel.vsestavLabel);
    } else {
      standardToolBar1.skrijNapise();
      isciButton.setText("");
      vPredracunButton.setText("");
      vPredracunButton2.setText("");
    }
  }

  public void prikaziGumbVSestav(boolean prikazi) {
    vPredracunButton2.setVisible(prikazi);
  }

  /**
   * Each aspect is a flag tested by FullScreenMode.prikazujem: 4 for button labels, 1 for table
   * headers, 2 to choose between the two level-3 width sets, and 32 for the check columns.
   */
  public void setFullScreenMode(int fsMode) {
    boolean valueMode = FullScreenMode.prikazujem(fsMode, 4);
    prikaziNapiseNaGumbih(valueMode);
    valueMode = FullScreenMode.prikazujem(fsMode, 1);
    // This also reloads all tables through setHeadersVisible.
    this.setHeadersVisible(valueMode, valueMode, valueMode);

    // The width arrays are cloned, so zeroing a column here never changes the stored defaults.
    int[] widths = FullScreenMode.prikazujem(fsMode, 2) ?  (int[]) dB3Panel1.sirineN3.clone() : (int[]) dB3Panel1.sirineN3BrezDM.clone();
    // Without flag 32 the check column is given zero width, hiding it: index 8 in the level-3
    // table and index 3 in the level-2 table.
    if(!FullScreenMode.prikazujem(fsMode, 32)) { widths[8] = 0; }
    dB3Panel1.jCDBTable3.setColumnsWidth(widths);
    widths = (int[]) dB3Panel1.sirineN2.clone();
    if(!FullScreenMode.prikazujem(fsMode, 32)) widths[3] = 0;
    dB3Panel1.jCDBTable2.setColumnsWidth(widths);
  }
}
