/*
 * Turns a construction book (GradbenaKnjiga) into a spreadsheet export. izvoziPodatke writes a
 * document header and a title. zapisiPodatkeCSV then fills a semicolon-separated text with one row
 * per item, and that text is converted to an XLS file. Parameter kako picks the layout (0 bill per
 * month, 1 more/less work against the estimate, 2 current and previous situation), and kaj picks
 * whether the calculation column is filled. Items are sorted by planner position and grouped under
 * base and category heading rows, with parent rows printed before their children.
 */
package si.norvarex.obracun;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import si.norvarex.entity.Dokument;
import si.norvarex.exportimport.PredracunExportImportCSV;
import si.norvarex.exportimport.StringPrinter;
import si.norvarex.exportimport.XLSTools;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.tools.PropsReaderWritter;

public class IzvozStanja {
  /**
   * Returns what XLSTools.createSimpleXLSFromCSV returns for the finished text, or the exception
   * message if any step throws, so the caller gets a string either way. A kako outside 0–2 gets no
   * title line and an empty sheet name.
   */
  public static String izvoziPodatke(GradbenaKnjiga knjiga, Vector<Mesec> meseci,
      String fName, int kaj, int kako, Dokument dokument) {
    // The header is written from a fresh document whose description is "Opis"; the passed dokument
    // only supplies its settings string to the props reader.
    Dokument doc = new Dokument();
    doc.setOpis("Opis");
    try {
      StringPrinter pw = new StringPrinter();
      PredracunExportImportCSV peicsv = new PredracunExportImportCSV();
      PropsReaderWritter oto = new PredracunPropsReaderWriter(
          dokument != null ? dokument.getNastavitve() : "");
      StringPrinter ps = new StringPrinter();
      peicsv.zapisiGlavo(ps, doc, oto);
      pw.println(ps.toString());
      String sheetName = "";
      if (kako == 0) {
        pw.println("RACUN\n");
        sheetName = "Račun";
      } else if (kako == 1) {
        pw.println("VEC DELA MANJ DELA\n");
        sheetName = "VečManj";
      } else if (kako == 2) {
        pw.println("SITUACIJA TRENUTNA IN PREJŠNJA\n");
        sheetName = "Situacija";
      }
      zapisiPodatkeCSV(pw, knjiga, meseci, kaj, kako);
      pw.close();
      return XLSTools.createSimpleXLSFromCSV(fName, sheetName, pw.toString());
    } catch (Exception e) {
      return e.getMessage();
    }

  }

  /**
   * Cuts at the last dot found within the first eight characters and trims the rest. For example,
   * "1.2.3 Izkop" is searched as "1.2.3 Iz", the dot at index 3 is found, and "3 Izkop" is
   * returned; text with no dot there comes back unchanged.
   */
  private static String odstraniLabelo(String opis) {
    int i = opis.substring(0, Math.min(opis.length(), 8)).lastIndexOf('.');
    if (i != -1) {
      return opis.substring(i + 1).trim();
    }
    return opis;
  }

  /**
   * @param kaj
   *          kaže kaj izvažamo
   *          <ul>
   *          <li>0 ---količina in vrednost</li>
   *          <li>1 ---izračun, količina in vrednost</li>
   *          </ul>
   * @param kako
   *          <ul>
   *          <li>0 ---račun</li>
   *          <li>1 ---več manj</li>
   *          <li>2 ---situacija</li>
   *          </ul>
   */
  public static void zapisiPodatkeCSV(StringPrinter pw, GradbenaKnjiga knjiga, Vector<Mesec> meseci,
      int kaj, int kako) {
    String vejicaLocilo = ";";
    String pikaLocilo = ".";
    String narekovaj = "\"";
    String defImeDokumenta = knjiga.getParams().getParam("ImeDokumenta");
    if (defImeDokumenta == null) {
      defImeDokumenta = "";
    }

    // pri situaciji z enim samim mesecem doda še zadnji prejšnji mesec knjige
    if (kako == 2 && meseci.size() == 1) {
      Mesec m = meseci.get(0);
      Mesec prejsnjiMesec = null;
      Vector<Mesec> meseciKnjige = knjiga.getMeseciKnjige();
      for (int i = 0; i < meseciKnjige.size(); i++) {
        if (meseciKnjige.get(i).getMesecLeto() < m.getMesecLeto()) {
          prejsnjiMesec = meseciKnjige.get(i);
        }
      }
      if (prejsnjiMesec != null) {
        meseci.insertElementAt(prejsnjiMesec, 1);
      }
    }

    // glave v tabeli
    if (kako == 0 || kako == 2) {
      String glavaZ = //
          vejicaLocilo + // oznaka
              vejicaLocilo + // opis
              vejicaLocilo + // EM
              vejicaLocilo + // pred kol
              vejicaLocilo; // cena/em
      int k = 1;
      for (Mesec m : meseci) {
        // A bill numbers its months 1, 2, 3 upward. A situation counts down: with two months, k=1
        // gives 3-0-1=2 for the current month and k=2 gives 3-0-2=1 for the previous one. A lone
        // month gets 3-1-1=1.
        int zapSt = kako == 0 ? k : (3 - (meseci.size() == 1 ? 1 : 0) - k);
        k++;
        glavaZ += vejicaLocilo + Integer.toString(zapSt) + vejicaLocilo + m.toString() + vejicaLocilo;
      }
      if (kako == 2) {
        glavaZ = glavaZ + vejicaLocilo + "Za plačilo";
      }
      pw.println(glavaZ);
      // druga glava
      String glavaS = "oznaka;opis;em;pred kol;cena/em";
      // Each month takes four columns in both variants, so the data cells line up whether or not
      // the calculation is filled in.
      String dodatek = ((kaj == 0) ? ";;kol;vrednost" : ";izracun;kol;vrednost");

      for (int i = 0; i < meseci.size(); i++) {
        glavaS += dodatek;
      }
      if (kako == 2) {
        glavaS += vejicaLocilo + vejicaLocilo + "kol;vrednost";
      }

      pw.println(glavaS);
    } else if (kako == 1) {
      // Six empty cells skip the Dokument, Oznaka, Opis, EM, pred kol and cena/em columns, so the
      // upper heading starts over the executed columns.
      String glavaZ = vejicaLocilo + vejicaLocilo + vejicaLocilo + vejicaLocilo + vejicaLocilo
          + vejicaLocilo;
      glavaZ += "Izvrseno;do sedaj;;;Vec dela;Vec dela;Manj dela;Manj dela;Dodatna;Dodatna";
      pw.println(glavaZ);
      String glavaS = "Dokument;Oznaka;Opis;EM;pred kol;cena/em;";
      glavaS += "kol;vrednost;%;;kol;vrednost;kol;vrednost;kol;vrednost";
      pw.println(glavaS);
    }

    String p1 = "";// baza
    String prevP1 = "";

    String p2 = "";// kategorija
    String prevP2 = "";

    String prevOznakaOceta = "";

    int iP1 = 0;
    int iP2 = 0;
    int iP3 = 0;
    // postavke uredi po poziciji v planerju
    ObracunskaPostavka postavke[] = new ObracunskaPostavka[knjiga.getSteviloPostavk()];
    for (int i = 0; i < knjiga.getSteviloPostavk(); i++) {
      postavke[i] = knjiga.getPostavka(i);
    }
    Arrays.sort(postavke, new Comparator<ObracunskaPostavka>() {
      @Override
      public int compare(ObracunskaPostavka o1, ObracunskaPostavka o2) {
        return new Integer(o1.pozicijaVPlanerju).compareTo(o2.pozicijaVPlanerju);
      }

    });
    // opcija, ali se izpisujejo oznake posameznih postavk
    boolean izpisujOznakePostavk = true;
    // If reading the parameter throws, for example when getParam gives null, the default true
    // stays; any present value other than "1" turns the labels off.
    try {
      izpisujOznakePostavk = knjiga.getParams().getParam("IzpisOznakPostavke")
          .equals("1");
    } catch (Exception e) {

    }
    for (ObracunskaPostavka postavka : postavke) {
      double izvrsenaKolicina = 0;
      String imeDokumenta = postavka.imeDokumenta;
      p1 = postavka.baza.toUpperCase();
      p2 = postavka.kategorija.toUpperCase();

      // A new base resets the category counter and prevP2, so the category heading is printed
      // again even when it has the same name as the previous base's last category.
      if (!p1.equals(prevP1)) {
        iP1++;
        iP2 = 0;
        prevP2 = "";
        iP3 = 0;
        if (kako == 1) {
          pw.print(imeDokumenta + vejicaLocilo);
        }
        pw.println(p1);
      }

      if (!p2.equals(prevP2)) {
        iP3 = 0;
        iP2++;
        if (kako == 1) {
          pw.print(imeDokumenta + vejicaLocilo);
        }
        pw.println(p2);
      }

      prevP1 = p1;
      prevP2 = p2;

      // Without a usable ppOznaka, an item is labelled by its running number within the current
      // category, which restarts at 1 after each heading.
      iP3++;
      String ozn = Integer.toString(iP3);
      if (izpisujOznakePostavk && postavka.ppOznaka != null && !postavka.ppOznaka.equals("")) {
        ozn = postavka.ppOznaka;
      }

      String prviDelOznake = Orodja.oznakaTriPikePrviDel(ozn);
      String drugiDelOznake = Orodja.oznakaTriPikeDrugiDel(ozn);
      String prviDelOpisa = Orodja.zdruzenOpisPrviDel(postavka.opis);
      String drugiDelOpisa = Orodja.zdruzenOpisDrugiDel(postavka.opis);

      // A child item (idOceta not "-1") gets a parent row only when the first part of its label
      // differs from the previous item's, so consecutive children of one parent share one parent
      // row.
      if (!postavka.idOceta.equals("-1") && !prevOznakaOceta.equals(prviDelOznake)) {
        if (kako == 1) {
          pw.print(imeDokumenta + vejicaLocilo);
        }

        pw.print(prviDelOznake + "\u2026");
        pw.print(vejicaLocilo);
        pw.print(narekovaj + PredracunExportImportCSV.odstraniLocila(prviDelOpisa) + narekovaj);
        pw.println();
      }

      prevOznakaOceta = prviDelOznake;
      String opis = postavka.opis;
      if (!postavka.idOceta.equals("-1")) {
        drugiDelOznake = "\u2026" + drugiDelOznake;
        opis = drugiDelOpisa;
      }

      if (kako == 1) {
        pw.print(imeDokumenta + vejicaLocilo);
      }
      pw.print(drugiDelOznake);
      pw.print(vejicaLocilo);

      pw.print(narekovaj + PredracunExportImportCSV.odstraniLocila(opis) + narekovaj);
      pw.print(vejicaLocilo);
      pw.print(postavka.EM);
      pw.print(vejicaLocilo);

      double predracunskaKolicina = CDouble.parseDouble(postavka.kolicina);
      // A share item keeps its estimate as a percentage and is shown as a fraction, so 25 becomes
      // 0,25; other quantities only get the dot changed to a comma.
      if (postavka.isDelez()) {
        pw.print(CDouble.toString(predracunskaKolicina / 100, ','));
      } else {
        pw.print(CDouble.pikoVLocilo(postavka.kolicina, ','));
      }

      pw.print(vejicaLocilo);
      double cenaPostavke = CDouble.parseDouble(postavka.cenaEM);
      pw.print(CDouble.pikoVLocilo(postavka.cenaEM, ','));
      pw.print(vejicaLocilo);

      String kolicina = "1";
      String cena = "0";

      // The value -1 marks that no month has been seen yet: the first month's amount is stored,
      // and each later amount is subtracted. In a situation with cumulative amounts of 10
      // (current) and 6 (previous), this leaves 10-6=4 to pay.
      double kolicinaSkupaj = -1;
      double vrednostSkupaj = -1;

      for (Mesec m : meseci) {
        // A share item's monthly value is the sum, over the groups listed in that month's
        // calculation text, of each share of the group's value in the book; its quantity cell
        // keeps "1".
        if (postavka.isDelez()) {
          double skupaj = 0;
          for (MesecniObracun mo : postavka.mesecniObracuni) {
            if (mo.getMesec().equals(m) && !mo.getIzrKol().isEmpty()) {
              // deleži v izračunu količin so ločeni s ';'
              String[] deleziDeli = mo.getIzrKol().split(";");
              for (int i = 0; i < deleziDeli.length; i++) {
                double vsotaSkupine = knjiga.getVrednostSkupinePostavkZaMesec(postavka.baza,
                    postavka.kategorija, deleziDeli[i]);
                skupaj += Orodja.getVrednostDelezaSkupine(deleziDeli[i], vsotaSkupine);
              }
            }
            cena = CDouble.toString(skupaj, ',');
          }
        } else {
          // A situation uses the quantity done up to that month, while the other layouts use only
          // that month's quantity. izvrsenaKolicina sums these, giving the total done in the
          // more/less layout.
          double kolicinaD = (kako == 2) ? postavka.getKolicinaOpravljeno(m)
              : postavka.getKolicinaOpravljenoSamoZaTaMesec(m);
          izvrsenaKolicina += kolicinaD;
          double cenaD = 0;
          if (kolicinaD == 0) {
            kolicina = "0";
            cena = "0";
          } else {
            cenaD = postavka.getCenaEM() * kolicinaD;
            kolicina = CDouble.toString(kolicinaD, ',');
            cena = CDouble.toString(cenaD, ',');
          }
          if (kolicinaSkupaj == -1) {
            kolicinaSkupaj = kolicinaD;
          } else {
            kolicinaSkupaj -= kolicinaD;
          }
          if (vrednostSkupaj == -1) {
            vrednostSkupaj = cenaD;
          } else {
            vrednostSkupaj -= cenaD;
          }
        }

        if (kako == 0 || kako == 2) {
          if (kako == 0 && kaj == 1) {
            pw.print(postavka.getIzracunKolicine(m, true));
          }
          pw.print(vejicaLocilo);
          pw.print(kolicina);
          pw.print(vejicaLocilo);
          pw.print(cena);
          pw.print(vejicaLocilo);
        }
      }

      if (kako == 1) {
        pw.print(CDouble.toString(izvrsenaKolicina, ',') + vejicaLocilo);
        pw.print(CDouble.toString(izvrsenaKolicina * cenaPostavke, ',') + vejicaLocilo);
        pw.print(CDouble.toString((100 * izvrsenaKolicina / predracunskaKolicina), ',') + vejicaLocilo
            + vejicaLocilo);
        // The absolute difference goes into either the more columns or the less columns, so the
        // column carries the sign, not the number.
        double razlika = Math.abs(izvrsenaKolicina - predracunskaKolicina);
        double razlikaVrd = razlika * cenaPostavke;

        // Only items of the book's default document (parameter ImeDokumenta) are compared with the
        // estimate. Items of any other document are reported entirely as additional work.
        if (defImeDokumenta.equals(imeDokumenta)) {
          double vec = 0, manj = 0;
          double vecVrd = 0, manjVrd = 0;
          if (izvrsenaKolicina > predracunskaKolicina) {
            vec = razlika;
            vecVrd = razlikaVrd;

          } else { // enaka količina se bo izpisala kot manj dela
            manj = razlika;
            manjVrd = razlikaVrd;
          }

          pw.print(CDouble.toString(vec, ',') + vejicaLocilo);
          pw.print(CDouble.toString(vecVrd, ',') + vejicaLocilo);
          pw.print(CDouble.toString(manj, ',') + vejicaLocilo);
          pw.print(CDouble.toString(manjVrd, ',') + vejicaLocilo);
          pw.print("0" + vejicaLocilo);
          pw.print("0" + vejicaLocilo);
        } else { // dodatna dela so v drugem dokumentu
          pw.print("0" + vejicaLocilo);
          pw.print("0" + vejicaLocilo);
          pw.print("0" + vejicaLocilo);
          pw.print("0" + vejicaLocilo);
          pw.print(CDouble.toString(izvrsenaKolicina, ',') + vejicaLocilo);
          pw.print(CDouble.toString(izvrsenaKolicina * cenaPostavke, ',') + vejicaLocilo);
        }
      }

      // The payment columns are written only when the remaining quantity or value is positive;
      // otherwise they stay empty.
      if (kako == 2 && (kolicinaSkupaj > 0 || vrednostSkupaj > 0)) {
        pw.print(vejicaLocilo + kolicinaSkupaj);
        pw.print(vejicaLocilo + vrednostSkupaj);
      }

      pw.println();
    }

  } // end zapisi podatke CSV

  public static void main(String[] args) {
    System.out.printf("'%s'\n",odstraniLabelo(""));
  }
}
