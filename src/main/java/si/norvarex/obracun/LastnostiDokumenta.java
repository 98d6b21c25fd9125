/*
 * Gathers summary figures for an ObracunDocument's current document in one pass over its elements:
 * counts, the total value after discount, and how many items have zero quantity or zero unit
 * price. Elements with IDOceta "0" count as tasks but not as items.
 */
package si.norvarex.obracun;

import java.util.ArrayList;

import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;

public class LastnostiDokumenta {
  public int verzijaDokumenta;
  public double skupaj = 0.0;
  public int noTasks = 0;
  public int kolNic = 0;
  public int cenaEMNic = 0;
  public int noPostavk = 0;
  public String imeDokumenta = "";
  public boolean uporabiDnevnik;

  public static LastnostiDokumenta getLastnostiDokumenta(ObracunDocument oDokument) {
    LastnostiDokumenta ld = new LastnostiDokumenta();
    ld.imeDokumenta = oDokument.currentDoc.getIme();
    ld.uporabiDnevnik = oDokument.currentDoc.isUporabiDnevnik();
    ld.verzijaDokumenta = oDokument.currentDoc.getVerzijaDokumenta();
    ArrayList<Element> elementi = oDokument.currentDoc.elementi;
    if (elementi != null) {
      ld.noTasks = elementi.size();
      for (int i = 0; i < elementi.size(); i++) {
        Element elt = elementi.get(i);
        if (elt != null) {
          String idOceta = elt.get("IDOceta");
          // A missing or empty parent id is treated as "-1", so the element counts as an item.
          if (idOceta == null || idOceta.isEmpty()) {
            idOceta = "-1";
          }
          if (!idOceta.equals("0")) {
            ld.noPostavk++;
          }
          double kolicina = elt.getKolicina();
          double cenaEM = CDouble.parseDouble(elt.getObracunCenaEM());
          double popust = CDouble.parseDouble(elt.get("Popust"));
          if (elt.isDelez()) {
            kolicina = 1;
            popust = 0;
          }
          // This is the value after a percentage discount: 10 × 5 with Popust 20 gives 50 × 80 /
          // 100 = 40. A share element counts once at full unit price.
          double cena = kolicina * cenaEM * (100 - popust) / 100;
          ld.skupaj += cena;
          if (kolicina == 0 && idOceta.equals("0") == false) {
            ld.kolNic++;
          }
          if (cenaEM == 0 && idOceta.equals("0") == false) {
            ld.cenaEMNic++;
          }
        } // end if elt ni null
      }
    }
    return ld;
  }
}
