package si.norvarex.appDeveloper;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

/**
 * Glavna trida programa Norvarex Developer Translator. Ta program
 * se uporablja za vzdrzevanje prevodov besedila v jezikovnih datotekah programa
 * @see JenLog#initNorvarexOutErr(): preusmeritev izpisa System.err in System.out v NorvarexOutErr
 * 
 */
public class NorvarexDeveloper extends javax.swing.JFrame {

  public javax.swing.JMenu bazeNaVpogledMenu;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JMenuBar jMenuBar1;
  private javax.swing.JMenuItem jMenuItem1;
  private javax.swing.JMenuItem jMenuItem2;
  private DeveloperPanel developerPanel;

  public NorvarexDeveloper() {
    // The properties prefix is set before the message bundle is loaded and any text is read.
    NorvarexGlobal.verzija.setPrefixZaProps("CDEVEL2022");
    JBundle.naloziSporocila();
    naloziIkono();
    Orodja.setTheme(this, null, 1, 0);
    initComponents();
    developerPanel=new DeveloperPanel(this);
    add(developerPanel);
    initOtherComponents();
    setTitle(DeveloperVerzija.imePrograma);
    Orodja.setWindowCenterPosition(this, 1200, 600, false);
  }
  
  // ================== init ============================
  
  // dodatne inicializacije:
  void initOtherComponents() {
      // Closing is handled by the listener below, replacing the EXIT_ON_CLOSE set in
      // initComponents, so unsaved changes can be kept by cancelling.
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
        public void windowClosing(java.awt.event.WindowEvent e) {
          // Exits only when koncajProgram allows it; returning false keeps the window open.
          if (koncajProgram()) {
            System.exit(0);
          }
        }
      });
  }
  
  public void startApplication() {
    JenLog.logFileName="cdeveloper.log";
    // The log is cleared on each start, so it holds only the current session.
    JenLog.pobrisiDatoteko(); //zbrisemo vsebino dnevnika
    JenLog.initNorvarexOutErr();
    // After these two calls both System.err and System.out go to the same NorvarexOutErr stream.
    System.setErr(JenLog.norvarexOutErr);
    System.setOut(JenLog.norvarexOutErr);
  }
  
  // funkcija naloziIkono: preberemo logo in ga postavimo kot ikono okna
  void naloziIkono() {
    try {
      // A missing resource is caught below and logged; the window then keeps the default icon.
      ImageIcon frameIcon = new ImageIcon(Thread.currentThread().getContextClassLoader().
              getResource("logo/NorvarexICO.png"));
      NorvarexGlobal.ikonaPrograma=frameIcon.getImage();
      if (NorvarexGlobal.ikonaPrograma != null) {
        setIconImage(NorvarexGlobal.ikonaPrograma);
      }
    } catch (Exception e) {
      JenLog.logErr("Norvarex: Napaka pri nalaganju ikone (%s)", e.toString());
    }
  }

  // ================== /init ===========================
  
  private void initComponents() {

    jMenuBar1 = new javax.swing.JMenuBar();
    jMenu1 = new javax.swing.JMenu();
    jMenuItem1 = new javax.swing.JMenuItem();
    jMenuItem2 = new javax.swing.JMenuItem();
    bazeNaVpogledMenu = new javax.swing.JMenu();

    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

    jMenu1.setText(JBundle.getBMsg("MENU_1001")); // NOI18N

    jMenuItem1.setText(JBundle.getBMsg("DEVELOPER_MENU_REGISTRACIJA")); // NOI18N
    jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jMenu1.add(jMenuItem1);

    jMenuItem2.setText(JBundle.getBMsg("MENI_IZHOD")); // NOI18N
    jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItem2ActionPerformed(evt);
      }
    });
    jMenu1.add(jMenuItem2);

    jMenuBar1.add(jMenu1);

    bazeNaVpogledMenu.setText(JBundle.getBMsg("DEVELOPER_MENU_BAZE_NA_VPOGLED")); // NOI18N
    jMenuBar1.add(bazeNaVpogledMenu);

    setJMenuBar(jMenuBar1);

    pack();
  }

  private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
    registriraj();
  }

  private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
    if (koncajProgram()) {
      System.exit(0);
    }
  }
  
  void registriraj() {
    developerPanel.registriraj();
  }

  boolean koncajProgram() {
    if (developerPanel.katalog.jeSprememba) {
      // showConfirmDialog gives 0 for yes, 1 for no and 2 for cancel; closing the dialog gives -1,
      // which is treated like cancel and keeps the program open.
      int odg = JOptionPane.showConfirmDialog(this, JBundle.getBMsg("DEVELOPER_SHRANIM_SPREMEMBE"));
      switch (odg) {
        case 0: {
          // Saves all languages before exit; a failed save keeps the program open.
          developerPanel.katalog.shraniJezike();
          return !developerPanel.katalog.jeSprememba;
        }
        case 1:
          return true;
        case JOptionPane.CLOSED_OPTION:
        case 2:
          return false;
      }
    }
    return true;
  }
  
  // ================== /gui ===========================
  
  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // The version object must exist before the frame is built, because the constructor uses it
    // first.
    NorvarexGlobal.verzija=new si.norvarex.appMain.NorvarexVerzija();
    // The frame is built and shown on the Swing event thread.
    java.awt.EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        NorvarexDeveloper cd=new NorvarexDeveloper();
        cd.startApplication();
        cd.setVisible(true);
      }
    });
  }
  
}
