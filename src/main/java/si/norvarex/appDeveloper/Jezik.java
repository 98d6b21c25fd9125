package si.norvarex.appDeveloper;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.japura.gui.TitlePanel;

import si.norvarex.tools.Orodja;

/**
 * razred skrbi za vse funkcionalnosti sprememb programske kode v določenem jeziku programa Norvarex
 */
public abstract class Jezik extends JPanel {
  /**
   * Back reference used for actions and for flagging unsaved changes.
   */
  protected KatalogJezikov katalog;
  protected String kratica;
  protected String opis;
  /**
   * Both flags are stored as ints, as given to the constructor.
   */
  public int trenutnoAktiven=0;
  public int jeGlavni=0;
  // opombe po kljucu "baza-n1.n2.n3":
  HashMap<String,String> opombe=new HashMap<String,String>();
  protected JezikiPanel jezikPanel;
  TitlePanel titlePanel;
  String lastBaza;
  String lastN1;
  String lastN2;
  String lastN3;
  
  /**
   * konstruktor pobere kratico in opis jezika ter kot parameter referenco na katalog
   * @param kratica kratica jezika
   * @param opis Celoten naziv jezika (primer: Slovenscina)
   * 
   */
  Jezik(String kratica, String opis, KatalogJezikov katalog, int aktiven, int glaven) {
    this.kratica=kratica;
    this.opis=opis;
    this.katalog=katalog;
    this.trenutnoAktiven=aktiven;
    this.jeGlavni=glaven;
    // kratica must be set before initComponents, which uses it as the panel title.
    initComponents();
  }
  
  /**
   * tip 0, 1 and 2 come from the up, down and close icons in the title bar.
   */
  void akcija(int tip) {
    katalog.izvediAkcijo(kratica, tip);
  }
  
  void initComponents() {
    setLayout(new BorderLayout());
    // A missing image resource makes getResource return null and the ImageIcon constructor throws.
    Icon img1=new ImageIcon(this.getClass().getResource("/slike/okvir_gumb_gor.png"));
    JLabel l1=new JLabel(img1);
    l1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        akcija(0);
      }
    });
    Icon img2=new ImageIcon(this.getClass().getResource("/slike/okvir_gumb_dol.png"));
    JLabel l2=new JLabel(img2);
    l2.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        akcija(1);
      }
    });
    Icon img3=new ImageIcon(this.getClass().getResource("/slike/okvir_gumb_zapri.png"));
    JLabel l3=new JLabel(img3);
    l3.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        akcija(2);
      }
    });
    JComponent[] comps={l1, l2, l3};
    titlePanel=new TitlePanel(null, kratica, comps);
    // polje za same prevode:
    jezikPanel = new JezikiPanel(this);
    titlePanel.add(jezikPanel);
    add(titlePanel);
  }
  
  protected void prikazi(int nivo, String opis1, String opis2, String opis3, String opomba) {
    jezikPanel.showLabels(opis1, opis2, opis3, opomba);
    jezikPanel.setNivo(nivo);
  }
  
  /**
   * zapomni si izbrano mesto v bazi in prikaze opombo zanj
   * @param baza
   * @param nivo
   * @param n1
   * @param n2
   * @param n3 
   */
  void prikaziFrazo(String baza, int nivo, String n1, String n2, String n3) {
    // vse vrednosti si zapomnemo, da jih ne rabimo pobirati nazaj s tabele
    lastBaza=baza;
    lastN1=n1;
    lastN2=n2;
    lastN3=n3;
    // med nastavljanjem besedila oznacimo, da gre za notranjo spremembo:
    jezikPanel.notranjeSpremembe=true;
    jezikPanel.opombaTF.setText(getOpomba(baza, n1, n2, n3));
    jezikPanel.notranjeSpremembe=false;
  }
  
  boolean naloziJezik() {
    // Replaces all notes held in memory with the file content.
    opombe=Orodja.preberiKodiranoJSONHashMap(Opombe.getOpombeFileName(kratica), "OPOMBE_KEY_PLACEHOLDER");
    return true;
  }
  
  boolean shraniJezik() {
    Orodja.shraniKodiranoJSONHashMap(opombe, Opombe.getOpombeFileName(kratica), "OPOMBE_KEY_PLACEHOLDER");
    return true;
  }
  
  /**
   * spremenimo opombo v trenutno izbranem jeziku
   */
  void spremeniOpombo(String baza, String n1, String n2, String n3, String novaOpomba) {
    // The key must match the format in getOpomba, or the stored note is never found again.
    String kljuc=baza+"-"+n1+"."+n2+"."+n3;
    opombe.put(kljuc, novaOpomba);
    // Marks the whole catalogue as changed so closing asks to save.
    katalog.jeSprememba=true;
  }
  
  String getOpomba(String baza, String n1, String n2, String n3) {
    String kljuc=baza+"-"+n1+"."+n2+"."+n3;
    String opomba=opombe.get(kljuc);
    // A missing note gives an empty string, never null.
    return opomba==null ? "" : opomba;
  }
  
  /**
   * spremeni frazo na danem mestu v bazi na novo vrednost
   */
  abstract void spremeniFrazo(String baza, int nivo, String n1, String n2, String n3, String novaVrednost);
  
  /**
   * Callers treat a null or empty result as no translation.
   */
  abstract String getPrevod(String baza, String n1, String n2, String n3);
  
}
