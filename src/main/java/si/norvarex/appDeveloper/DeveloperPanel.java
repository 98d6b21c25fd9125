/*
 * Builds the translator's main panel: a browse tab on the left and a language tab on the right,
 * split by a divider. The per-language editors come from KatalogJezikov, and each language other
 * than SLO gets a view dialog shown or hidden by a checkbox item in the frame's bazeNaVpogledMenu.
 * Row selection in the three browse tables is rerouted through prikazi. prikazi first sets the
 * edit level on every view dialog and then asks the catalog to show the selected phrase in the
 * chosen languages. The constructor must run initComponents before initOtherComponents, because
 * the second one uses the components the first one creates.
 */
package si.norvarex.appDeveloper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;

import org.japura.gui.CheckComboBox;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.RowSelectedListener;
import si.norvarex.view.NorvarexTabbedPaneUI;

public class DeveloperPanel extends si.norvarex.appMain.Program {

  /**
   * Shared with the view dialogs; the frame reads its jeSprememba flag on exit to decide whether
   * to ask about saving.
   */
  KatalogJezikov katalog;
  /**
   * Sized one smaller than the language list because the SLO language gets no dialog.
   */
  public BazaNaVpogledDialog[] bazeNaVpogled;
  public NorvarexDeveloper glavniProgram;
  
  public DeveloperPanel(NorvarexDeveloper glavniProgram) {
    super();
    this.glavniProgram=glavniProgram;
    // Registers this panel as the application-wide main program before any component is built.
    NorvarexGlobal.mainApp=this;
    setProgramName(DeveloperVerzija.imePrograma);
    TABNO_PREDRACUN=0;
    STATUS_TABNO_ELEMENTPREDRACUNA=0;
    initComponents();
    initOtherComponents();
    // Runs last, once db3Panel exists, so the base list reflects the current registration.
    db3Panel.prikaziBazeGledeNaRegistracijo();
  }

  public void registriraj() {
    // Fills the bundle template with the first two digits from Registracija followed by this
    // installation's ID.
    String msg = String.format(JBundle.getBMsg("DEVELOPER_VPIS_REGISTRACIJE"),
            Registracija.getPrviDveCifri(true)+registracija.getIDIdent());
    String regID=JOptionPane.showInputDialog(msg);
    registracija.zapisiRegNiz(regID);
    PodatkiORegistraciji por=registracija.getPodatkiORegistraciji();
    JenDlg.Obvestilo(por.regMsg);
    if (por.regStatus) { //uredimo podatke samo ob uspesni registraciji:
      db3Panel.prikaziBazeGledeNaRegistracijo();
    }
  }
  
  
  /**
   * nastavi videz obeh tabbedPane-ov
   */
  public void setUISpecials() {
    //<editor-fold defaultstate="collapsed" desc="...TabbedPane">
    NorvarexTabbedPaneUI iskanjeTPUI = new NorvarexTabbedPaneUI(dokumentPane);
    dokumentPane.setUI(iskanjeTPUI);
    NorvarexTabbedPaneUI jezikTPUI = new NorvarexTabbedPaneUI(jezikiPane);
    jezikiPane.setUI(jezikTPUI);
    //</editor-fold>
  }
  
  private void initOtherComponents() {
    //tabbedpane:
    setUISpecials();
    // katalog ustvari prevajalski vmesnik vseh obstojecih jezikov
    CheckComboBox ccb = new CheckComboBox();
    // The catalog places its language panels into jezikiOdlagalisce and fills the check combo,
    // which is then put into the menu row.
    katalog = new KatalogJezikov(db3Panel, jezikiOdlagalisce, ccb);
    ccbPanel.add(ccb);
    bazeNaVpogled=new BazaNaVpogledDialog[katalog.jeziki.size()-1];
    int i=0;
    for (final Jezik j : katalog.jeziki) {
      // SLO is skipped and i only advances for added dialogs, so the array fills from index 0
      // without gaps.
      if (!j.kratica.equals("SLO")) {
        final BazaNaVpogledDialog dialog=new BazaNaVpogledDialog(katalog, j.kratica);
        final JCheckBoxMenuItem jcbmi=new JCheckBoxMenuItem(j.opis);
        jcbmi.addActionListener(new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent e) {
            // The menu item's checked state directly decides the dialog's visibility.
            dialog.setVisible(jcbmi.getState()); //prikaze oz skrije dialog
          }
        });
        glavniProgram.bazeNaVpogledMenu.add(jcbmi);
        dialog.mojCBMenu=jcbmi;
        bazeNaVpogled[i]=dialog;
        i++;
      }
    }
    // Puts the divider 650 pixels from the left, giving the browse tab most of the 1200-pixel-wide
    // frame.
    jSplitPane1.setDividerLocation(650);
    setListenersAtDB3();
    jButton1.setVisible(false); //gumb za dodajanje jezika je skrit
  }
  
  void setListenersAtDB3() {
    // The original listeners are read before they are replaced, so the wrappers can still call
    // them.
    final RowSelectedListener rl1=db3Panel.dB3Panel1.getRowListener(1);
    final RowSelectedListener rl2=db3Panel.dB3Panel1.getRowListener(2);
    db3Panel.dB3Panel1.getRowListener(3);
    RowSelectedListener newL1=new RowSelectedListener(){
      public void rowChanged(int selectedRow){
        rl1.rowChanged(selectedRow);
        prikazi(1);
      }
    };
    // Runs the original level-2 behaviour first, then refreshes the language view for level 2.
    RowSelectedListener newL2=new RowSelectedListener(){
      public void rowChanged(int selectedRow){
        rl2.rowChanged(selectedRow);
        prikazi(2);
      }
    };
    // Unlike the first two wrappers, it calls no earlier listener and only refreshes the language
    // view for level 3.
    RowSelectedListener newL3=new RowSelectedListener(){
      public void rowChanged(int selectedRow){
        prikazi(3);
      }
    };
    db3Panel.dB3Panel1.setRowListener(1, newL1);
    db3Panel.dB3Panel1.setRowListener(2, newL2);
    db3Panel.dB3Panel1.setRowListener(3, newL3);
  }
  
  /**
   * Values other than 1, 2 or 3 match no case and do nothing.
   */
  public void dobilSemFokus(int kdo) {
    switch (kdo) {
      case 1: {
        prikazi(1);
        break;
      }
      case 2: {
        prikazi(2);
        break;
      }
      case 3: {
        prikazi(3);
        break;
      }
    }
  }

  /**
   * prikazemo vrstico besedila v okviru vseh izbranih jezikov
   * @param nivo - koliko parametrov imamo: 1=n1-kategorija, 2=n2-element predračuna, 3=n3-posebnosti kategorije
   */
  void prikazi(int nivo) {
    // The edit level is set before the phrase is shown, so the dialogs already know which level
    // they are on when the content changes.
    setBazeNaVpogledEditLevel(nivo);
    switch (nivo) {
      case 1: {
        // Level 1 passes "0" for n2 and n3, the same filler zamenjajOpise uses for the first
        // table.
        katalog.prikaziFrazoVIzbranihJezikih(
                db3Panel.getPrvaCrkaBaze(),
                db3Panel.dB3Panel1.getN1(),
                "0",
                "0",
                1);
        break;
      }
      case 2: {
        katalog.prikaziFrazoVIzbranihJezikih(
                db3Panel.getPrvaCrkaBaze(),
                db3Panel.dB3Panel1.getN1(),
                db3Panel.dB3Panel1.getN2(),
                "0",
                2);
        break;
      }
      case 3: {
        katalog.prikaziFrazoVIzbranihJezikih(
                db3Panel.getPrvaCrkaBaze(),
                db3Panel.dB3Panel1.getN1(),
                db3Panel.dB3Panel1.getN2(),
                db3Panel.dB3Panel1.getN3(),
                3);
        break;
      }
    }
  }
  
  /**
   * na vseh dialogih baz na vpogled poklice metodo osvezi()
   */
  public void osveziBazeNaVpogled() {
    // With no dialogs in the array the loop does nothing.
    for (BazaNaVpogledDialog dlg : bazeNaVpogled) {
      dlg.osvezi();
    }
  }
  
  /**
   * vsem dialogom baz na vpogled nastavi nivo urejanja
   * @param level 
   */
  public void setBazeNaVpogledEditLevel(int level) {
    for (BazaNaVpogledDialog dlg : bazeNaVpogled) {
      dlg.setEditLevel(level);
    }
  }

  private void initComponents() {

    jSplitPane1 = new javax.swing.JSplitPane();
    dokumentPane = new javax.swing.JTabbedPane();
    db3Panel = new si.norvarex.appDeveloper.DB3BrowsePanel4Developer();
    jezikiPane = new javax.swing.JTabbedPane();
    jezikPanel = new javax.swing.JPanel();
    menuVrstica = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    ccbPanel = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jButton1 = new javax.swing.JButton();
    jButton2 = new javax.swing.JButton();
    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jezikiOdlagalisce = new javax.swing.JPanel();

    setLayout(new java.awt.BorderLayout());

    jSplitPane1.setMinimumSize(new java.awt.Dimension(200, 204));

    db3Panel.setPreferredSize(new java.awt.Dimension(200, 200));
    // Only ancestorAdded is forwarded, to an empty handler; move and remove events are ignored.
    db3Panel.addAncestorListener(new javax.swing.event.AncestorListener() {
      public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
      }
      public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
        db3PanelAncestorAdded(evt);
      }
      public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
      }
    });
    dokumentPane.addTab(JBundle.getBMsg("DEVELOPER_ISKALNI_TAB"), db3Panel);

    jSplitPane1.setLeftComponent(dokumentPane);

    jezikPanel.setLayout(new java.awt.BorderLayout());

    menuVrstica.setLayout(new java.awt.GridBagLayout());

    jLabel1.setText(JBundle.getBMsg("DEVELOPER_JEZIKI")); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
    menuVrstica.add(jLabel1, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
    menuVrstica.add(ccbPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
    menuVrstica.add(jPanel4, gridBagConstraints);

    jButton1.setText(JBundle.getBMsg("DEVELOPER_DODAJ_JEZIK_GUMB")); // NOI18N
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    menuVrstica.add(jButton1, gridBagConstraints);

    jButton2.setText(JBundle.getBMsg("DEVELOPER_SHRANI_GUMB")); // NOI18N
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    menuVrstica.add(jButton2, gridBagConstraints);

    jezikPanel.add(menuVrstica, java.awt.BorderLayout.PAGE_START);

    jPanel2.setLayout(new java.awt.BorderLayout());

    // Drop area for the language panels; the scroll pane lets many languages stack past the
    // visible height.
    jezikiOdlagalisce.setLayout(new java.awt.GridBagLayout());
    jScrollPane1.setViewportView(jezikiOdlagalisce);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    jezikPanel.add(jPanel2, java.awt.BorderLayout.CENTER);

    jezikiPane.addTab(JBundle.getBMsg("DEVELOPER_JEZIKOVNI_TAB"), jezikPanel); // NOI18N

    jSplitPane1.setRightComponent(jezikiPane);

    add(jSplitPane1, java.awt.BorderLayout.CENTER);
  }

  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    // Asks for the language code first and then its name, and hands both values on to the catalog;
    // the button that opens this is hidden in initOtherComponents.
    String kratica=JOptionPane.showInputDialog(JBundle.getBMsg("DEVELOPER_KRATICA_JEZIKA"));
    String opis=JOptionPane.showInputDialog(JBundle.getBMsg("DEVELOPER_IME_JEZIKA"));
    katalog.dodajJezik(kratica, opis);
  }

  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    // Saves every language. The frame's exit handler makes the same call when the user confirms
    // saving.
    katalog.shraniJezike();
  }

  private void db3PanelAncestorAdded(javax.swing.event.AncestorEvent evt) {
  }
  private javax.swing.JPanel ccbPanel;
  private si.norvarex.appDeveloper.DB3BrowsePanel4Developer db3Panel;
  private javax.swing.JTabbedPane dokumentPane;
  private javax.swing.JButton jButton1;
  private javax.swing.JButton jButton2;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JSplitPane jSplitPane1;
  private javax.swing.JPanel jezikPanel;
  private javax.swing.JPanel jezikiOdlagalisce;
  private javax.swing.JTabbedPane jezikiPane;
  private javax.swing.JPanel menuVrstica;
  
}
