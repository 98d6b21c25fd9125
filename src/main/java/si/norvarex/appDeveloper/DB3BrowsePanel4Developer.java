/*
 * Sets up a three-level browse panel for translation work and fills its description columns with
 * translated text. The constructor hides both toolbars, sets the third-level header and widths,
 * and relabels the second column of each level from the message bundle. zamenjajOpise walks the
 * three tables in turn and writes into column 1 what the given Jezik returns for that row's key.
 * The key is the selected base's first letter plus n1, n2 and n3, with "0" standing for any level
 * below the current one.
 */
package si.norvarex.appDeveloper;

import si.norvarex.tools.JBundle;
import si.norvarex.view.DB3BrowsePanel;

/**
 * razlicica DB3BrowsePanel za Norvarex Developer
 *
 */
public class DB3BrowsePanel4Developer extends DB3BrowsePanel {

  /**
   * Header pair handed to setN3Headers in the constructor; its second entry is then replaced by a
   * bundle message.
   */
  public String[] visHeader3 = {"N3", "Podopis"};
  public int[] sirineN3 = {35, -1};

  public DB3BrowsePanel4Developer() {
    super();
    jToolBar2.setVisible(false);
    setN3Headers(visHeader3, sirineN3);
    // Index 1 is the second column of each level, the same column zamenjajOpise overwrites with
    // translations.
    dB3Panel1.visHeaders1[1]=JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_KATEGORIJA");
    dB3Panel1.visHeaders2[1]=JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_OPIS");
    dB3Panel1.visHeader3[1]=JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_VARIANTA");
    standardToolBar1.setVisible(false);
  }

  public String getO1() { //zaradi predznakov pri vrsticah: kategorija
    return dB3Panel1.getKategorija();
  }

  public String getO2() { //zaradi predznakov pri vrsticah: opis
    return dB3Panel1.getOpis();
  }

  public String getO3() { //zaradi predznakov pri vrsticah: varianta
    return dB3Panel1.getVarianta();
  }

  /**
   * 
   * @return izbrano bazo - prva crka
   */
  public String getPrvaCrkaBaze() {
    // Stays "" when nothing is selected or the selected item is null or empty, so lookups then get
    // an empty base letter; an item starting with "B" yields "B".
    String rezultat = "";
    if (bazeCombo.getSelectedIndex() != -1) {
      String baze = (String) bazeCombo.getSelectedItem();
      if (baze != null && !"".equals(baze)) {
        rezultat=baze.substring(0, 1);
      }
    }
    return rezultat;
  }
  
  /**
   * zamenja opise besedil v vseh tabelah
   * @param j - trenutno nastavljeni jezik
   */
  public void zamenjajOpise(Jezik j) {
    // prvo zamenjamo v n1 - kategorije:
    for (int i=0; i<dB3Panel1.jCDBTable1.getRowCount(); i++) {
      // Recomputed on every row, but the selection does not change inside the loop, so each row
      // gets the same letter.
      String baza = getPrvaCrkaBaze();
      String n1 = (String) dB3Panel1.jCDBTable1.getValueAt(i, 0);
      String prevod = j.getPrevod(baza, n1, "0", "0");
      // A null or empty translation is shown as "?" so untranslated rows stand out.
      dB3Panel1.jCDBTable1.setValueAt(prevod==null || "".equals(prevod) ? "?" : prevod, i, 1);
    }
    // dalje zamenjamo v n2 - element Predračuna:
    for (int i=0; i<dB3Panel1.jCDBTable2.getRowCount(); i++) {
      String baza = getPrvaCrkaBaze();
      String n1 = dB3Panel1.getN1();
      String n2 = (String) dB3Panel1.jCDBTable2.getValueAt(i, 0);
      // Rows without a key are left untouched instead of being looked up.
      if (n2 != null) {
        String prevod = j.getPrevod(baza, n1, n2, "0");
        dB3Panel1.jCDBTable2.setValueAt(prevod==null || "".equals(prevod) ? "?" : prevod, i, 1);
      }
    }
    // na koncu še N3:
    dB3Panel1.jCDBTable3.setCalcFields(null);
    for (int i=0; i<dB3Panel1.jCDBTable3.getRowCount(); i++) {
      String baza = getPrvaCrkaBaze();
      String n1 = dB3Panel1.getN1();
      String n2 = dB3Panel1.getN2();
      String n3 = (String) dB3Panel1.jCDBTable3.getValueAt(i, 0);
      // Needs both the selected n2 and the row's n3; otherwise the row keeps its current text.
      if (n2 != null && n3 != null) {
        String prevod = j.getPrevod(baza, n1, n2, n3);
        dB3Panel1.jCDBTable3.setValueAt(prevod==null || "".equals(prevod) ? "?" : prevod, i, 1);
      }
    }
  }
  
}
