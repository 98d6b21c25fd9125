/*
 * Builds a construction-book progress report (cumulative "situacija") or a single-month status
 * report and shows it in a modal dialog. izpisiSituacije calls doPredogled, which fills the FDeli
 * rows through elementeIzFDeliZapisiVBazo, feeds the written elements to the recapitulation
 * helper, and fills the Meseci rows through zapisiCeneSituacijVBazo. The values it gets back
 * become Jasper parameters, and getViewer fills the report from the same database. The month
 * combo, date and label controls in the viewer call doPredogled again, which rebuilds the tables
 * and replaces the viewer inside the reused dialog. curAction holds the step currently running, so
 * a failure can be logged with it.
 */
package si.norvarex.obracun;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.report.PredracunReport;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.RekapitulacijeTools;
import si.norvarex.view.TriDatumDialog;

public class GKSituacije {
    /**
     * Values passed as prikaziKAJ/doKaj: DO_SITUACIJE sums everything up to and including the
     * chosen month, and DO_STANJE takes only the chosen month.
     */
    static final int DO_SITUACIJE = 0;
    static final int DO_STANJE = 1;
    /**
     * Parent of the modal report dialog that getDialog creates.
     */
    JDialog oce;
    /**
     * Created on the first preview and reused by every refresh, which clears its content pane and
     * puts a new viewer in.
     */
    JDialog situacijeDialog;
    JRViewer situacijeViewer;
    /**
     * Taken from Baze.uBazeName once, in the constructor. Table creation and row writing use it,
     * while getViewer reads Baze.uBazeName directly.
     */
    String dbName;
    String curAction; // Klicna vrednost na trenutno akcijo, ki v primeru izjeme pove, kaj se je pokvarilo

    public GKSituacije(JDialog oce) {
        super();
        this.dbName = Baze.uBazeName;
        this.curAction = "";
        this.oce = oce;
    }

    public void ustvariBazoInTabelo() throws Exception {
        // 0. izdelamo bazo, ce je se ni
        // 1. najprej brisanje in ponovno narejanje tabel, v eni se lahko tudi na novo ustvari
        File f = new File(dbName);
        if (!f.exists()) {
            curAction = "ustvarjanje baze";
            // The connection is opened with ";create=true" appended only when no file exists at
            // dbName. Later calls can then get a statement on an existing database.
            Baze.jcGetConnection(dbName + ";create=true");
        }
        Statement s = Baze.jcGetStatement(dbName);

        curAction = "brisanje tabel";
        // Existing tables are dropped so the scripts below can create them from scratch. A failure
        // here is only logged, and the creation step still runs.
        try {
            s.execute("DROP TABLE FDeli");
            s.execute("DROP TABLE Meseci");
            s.execute("DROP TABLE Rekapit");
            s.execute("DROP TABLE MaterialU");
        } catch (Exception e) {
            JenLog.logErr("Brisanje tabel: ", e.toString());
        }

        curAction = "ustvarjanje tabel";
        try {
            //1.2 se ponovno ustvarjanje
            String cSql = DBOrodja.getFileContFromResource("SQL/dbc-fdeli.sql");
            s.execute(cSql);
            cSql = DBOrodja.getFileContFromResource("SQL/dbc-fdeli-index.sql");
            s.execute(cSql);
            cSql = DBOrodja.getFileContFromResource("SQL/dbc-meseci_gk.sql");
            s.execute(cSql);
            cSql = DBOrodja.getFileContFromResource("SQL/dbc-rekapitulacije.sql");
            s.execute(cSql);
            cSql = DBOrodja.getFileContFromResource("SQL/dbc-material.sql", "U");
            s.execute(cSql);
            // The statement is closed only when every script succeeds. Errors are logged under the
            // same label as the drop step and are not rethrown.
            s.close();
        } catch (Exception e) {
            JenLog.logErr("Brisanje tabel: ", e.toString());
        }
    }

    /**
     * Returns the smallest id at or above the given one that is not taken yet, and records it as
     * taken. For example, with {1,2,4} used and id 1, the loop tries 1, 2 and 3, returns 3, and
     * leaves {1,2,3,4}. Callers move their counter past the returned value.
     */
    private int getNextID(TreeSet<Integer> uporabljeniID, int id) {
        while (uporabljeniID.contains(id)) ++id;
        uporabljeniID.add(id);
        return id;
    }

    /**
     * Builds the grouping key from the six category levels, upper-cased and joined with " | ", so
     * items that differ only in letter case land in the same group.
     */
    private String getKategorijaPostavke(ObracunskaPostavka postavka) {
        return postavka.baza.toUpperCase() + " | " +
                postavka.kategorija.toUpperCase() + " | " +
                postavka.kat3.toUpperCase() + " | " +
                postavka.kat4.toUpperCase() + " | " +
                postavka.kat5.toUpperCase() + " | " +
                postavka.kat6.toUpperCase();
    }

    /**
     * Clears FDeli and writes one row per item to print for the month. It also writes a header row
     * for each parent group and one row per share part. It returns an Element for every row with a
     * value, carrying CenaD, for the recapitulation. Row IDs are unique through uporabljeniID and
     * set the printed order. Skupina ties every row to its group, so empty groups can be deleted
     * at the end. This method calls ustvariBazoInTabelo itself, so the tables are recreated on
     * every preview.
     */
    public Vector<Element> elementeIzFDeliZapisiVBazo(GradbenaKnjiga knjiga, Mesec mesec, int prikaziKAJ) throws Exception {
        Vector<Element> zapisaniElementi = new Vector<Element>();
        // Every row is written with IDf 1, the same value doPredogled passes to the report as
        // MY_IDF.
        final int idf = 1;
        ustvariBazoInTabelo();
        Statement s = Baze.jcGetStatement(dbName);
        curAction = "brisanje vsebine tabele fdeli";
        s.execute("DELETE FROM FDeli");
        int nextID = 1;
        TreeSet<Integer> uporabljeniID = new TreeSet<>();
        int idSkupine = 0;
        curAction = "vstavljanje v tabelo fdeli";
        int prevOceID = -1;
        // Per group, the running value and a string that gets a "1" for each item with a quantity
        // or deduction. At the end, a group with value 0.0 and an empty string is deleted.
        HashMap<Integer, Double> vsotaSkupinePostavk = new HashMap<>();
        HashMap<Integer, String> kolicineInOdbitkiSkupine = new HashMap<>();
        boolean izpisujOznakePostavk = true;
        try {
            // A missing or unreadable parameter keeps the default. Item codes are printed unless
            // the parameter is set to something other than "1".
            izpisujOznakePostavk = knjiga.getParams().getParam("IzpisOznakPostavke").equals("1");
        } catch (Exception e) {
        }
        boolean izpisujemPostavkeSKolicinoNic = false;
        try {
            izpisujemPostavkeSKolicinoNic = (knjiga.getParams().getParam("ID_IzpisPostavkeZNic").equals("1"));
        } catch (Exception e) {
        }
        int idPostavke = 0;
        String opisSkupine = "";

        // Preureditev postavk: Najprej postavnimo na konec, potem pa to potrebujemo premaknemo na spodnji del skupine
        ArrayList<ObracunskaPostavka> postavke = new ArrayList<ObracunskaPostavka>();
        // Reorders the items so each category is contiguous. Each item goes right after the last
        // item already placed with the same key, or at the end when there is none. For example,
        // A1, B1, A2 gives [A1], then [A1,B1], then A2 finds A1 at index 0 and goes to index 1,
        // giving [A1,A2,B1]. Order inside a category is kept, and categories follow their first
        // appearance.
        for (int i = 0; i < knjiga.getSteviloPostavk(); ++i) {
            ObracunskaPostavka postavka = knjiga.getPostavka(i);
            int j = postavke.size() - 1;
            while (j >= 0 && !getKategorijaPostavke(postavke.get(j)).equals(getKategorijaPostavke(postavka)))
                j--;
            if (j < 0) j = postavke.size() - 1;
            postavke.add(j + 1, postavka);
        }

        // The reordered list has exactly getSteviloPostavk entries, so indexing it with the same
        // bound covers every item once.
        for (int i = 0; i < knjiga.getSteviloPostavk(); ++i) {
            ObracunskaPostavka postavka = postavke.get(i);

            ArrayListPlus kategorijeList = new ArrayListPlus();
            // The empty first entry puts the six category levels at positions 1 to 6, in line with
            // the Kategorija1 to Kategorija6 columns.
            kategorijeList.add("");
            kategorijeList.add(postavka.baza);
            kategorijeList.add(postavka.kategorija);
            kategorijeList.add(postavka.kat3);
            kategorijeList.add(postavka.kat4);
            kategorijeList.add(postavka.kat5);
            kategorijeList.add(postavka.kat6);
            Element zapisanElement = new Element();
            zapisanElement.setKategorijeList(kategorijeList);
            zapisanElement.put("IDOceta", postavka.idOceta);
            int elementID = 0;
            // An id that does not parse leaves 0 for the element id and -1 for the parent, which
            // makes the item start its own group below.
            try {
                elementID = Integer.parseInt(postavka.idElementa);
            } catch (Exception e) {
            }
            int oceID = -1;
            try {
                oceID = Integer.parseInt(postavka.idOceta);
            } catch (Exception e) {
            }

            // A new group starts when the item has no valid parent or its parent differs from the
            // previous item's. Thanks to the reordering above, consecutive children of one parent
            // share a group. Items without a parent each form a one-item group with no header row.
            if (oceID < 1 || oceID != prevOceID) {
                idSkupine++;
                vsotaSkupinePostavk.put(idSkupine, 0.0);
                kolicineInOdbitkiSkupine.put(idSkupine, "");
                if (oceID > 0) {
                    // Vstavimo enu praznovrstico, ki predstavlja to kategorijo
                    nextID = getNextID(uporabljeniID, nextID);
                    String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
                    String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
                    String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
                    String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
                    String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
                    String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());
                    // The header row keeps only the text before the description/variant separator.
                    // It has quantity 1, zero prices, OceID 0, and the parent's mark as its
                    // variant label.
                    String podKat = postavka.opis;
                    int pos = podKat.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
                    if (pos != -1) {
                        podKat = podKat.substring(0, pos);
                    }
                    podKat = DBOrodja.doSQLEscape(podKat);
                    String oznakaVariante = postavka.oznakaOceta;

                    // nextID is post-incremented after the allocation, so the next search starts
                    // just past the header row's ID.
                    String sql = String.format("insert into Fdeli" +
                                    " (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,   Varianta, Em,   CenaD, CenaM, Kolicina, Popust, BNum, n1,    n2,  n3,  Ure, IzracunKolicine, OznakaVariante, ElementID, OceID, Skupina) VALUES " +
                                    " (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',   '%s',     '%s', %s,    %s,    %s,       '%s',   %s,   '%s',  %s,  %s,  %s,  '%s',            '%s',      %d,        %d,    %d)",
                            nextID++, idf, baza, kat, kat3, kat4, kat5, kat6, podKat, "", "", "0", "0", "1", "0", "0", "0", "0", "0", "0", "", oznakaVariante, elementID, 0, idSkupine);
                    curAction = "vstavljanje nosilca skupine: " + sql;
                    s.execute(sql);
                }
            }
            prevOceID = oceID;

            // A share item can yield several rows. Each month's quantity text holds ";"-separated
            // share parts, and empty parts are skipped.
            if (postavka.isDelez()) {
                try {
                    for (MesecniObracun mo : postavka.mesecniObracuni) {
                        // In status mode only the month equal to the chosen one counts. In
                        // situation mode every month up to and including it counts.
                        boolean uporabimMesec = (prikaziKAJ == 1 && mo.getMesec().equals(mesec)) || (prikaziKAJ == 0 && mo.getMesec().getMesecLeto() <= mesec.getMesecLeto());
                        if (!uporabimMesec) continue;
                        String izrKol = mo.getIzrKol();
                        String[] deleziParts = izrKol.split(";");
                        for (String delezStr : deleziParts) {
                            Delez delez = new Delez(delezStr);
                            if (delez.isPrazen()) continue;
                            double procent = delez.delez;
                            // A share without its own month is labelled with Mesec(0) in the row
                            // text.
                            Mesec curMesec = delez.mesec == null ? new Mesec(0) : delez.mesec;
                            double vsotaSkupine = knjiga.getVrednostSkupinePostavkZaMesec(postavka.baza, postavka.kategorija, delez);
                            double cenaEM = Orodja.getVrednostDelezaSkupine(delezStr, vsotaSkupine);
                            String em = "%";
                            // The share is stored as CenaD times Kolicina. If the helper's amount
                            // matches the percentage of the group value within 0.1, the row holds
                            // the whole group value with the fraction as quantity. Otherwise the
                            // amount is taken as a fixed sum with quantity 1. For example, with a
                            // group value of 1000 and 10%, a result of 100 gives CenaD 1000 and
                            // Kolicina 0.1. A result of 250 gives CenaD 250 and Kolicina 1.
                            if (Math.abs(cenaEM - vsotaSkupine * procent / 100.0) > 0.1) {
                                // cenaEM ni odstotek skupine, ampak ze sam znesek deleza
                                procent = 1.0;
                            } else {
                                procent = procent / 100.0;
                                cenaEM = vsotaSkupine;
                            }
                            // For share rows the description goes to the Varianta column, as the
                            // item text followed by the month in parentheses, and Opis stays
                            // empty.
                            String delezMsg = DBOrodja.doSQLEscape(String.format("%s (%s)", postavka.opis, curMesec.toString()));
                            // A zero share writes no row and adds nothing to the group, so it
                            // cannot keep an otherwise empty group alive.
                            if (cenaEM != 0.0) {
                                while (uporabljeniID.contains(nextID)) nextID++;
                                uporabljeniID.add(nextID);
                                String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
                                String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
                                String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
                                String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
                                String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
                                String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());
                                String sql = String.format("insert into Fdeli" +
                                                " (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,     Varianta, Em,   CenaD,  CenaM, Kolicina, Popust, BNum,   n1,  n2,  n3,  Ure, IzracunKolicine, OznakaVariante, ElementID, OceID, Skupina) "+
                                                " VALUES " +
                                                " (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',     '%s',     '%s', %s,     %s,    %s,       '%s',   %s,   '%s',  %s,  %s,  %s,  '%s',            '%s',           %d,        %d,    %d)",
                                        nextID++, idf, baza, kat, kat3, kat4, kat5, kat6, "", delezMsg, em, cenaEM, "0", procent, "0", "0", "0", "0", "0", "0", "", "", elementID, oceID, idSkupine);
                                curAction = "vstavljanje delez: " + sql;
                                s.execute(sql);
                                zapisanElement = new Element();
                                zapisanElement.setKategorijeList(kategorijeList);
                                zapisanElement.put("IDOceta", postavka.idOceta);
                                // The returned element carries the share value itself (cenaEM
                                // times procent, two decimals), not the group value stored in
                                // CenaD.
                                zapisanElement.put("CenaD", CDouble.toString(cenaEM * procent, 2));
                                zapisaniElementi.add(zapisanElement);
                                if (vsotaSkupinePostavk.containsKey(idSkupine)) {
                                    // The group total is only compared with zero later, so adding
                                    // cenaEM instead of the share product does not change which
                                    // groups are kept.
                                    vsotaSkupinePostavk.put(idSkupine, vsotaSkupinePostavk.get(idSkupine) + cenaEM);
                                }
                                if (kolicineInOdbitkiSkupine.containsKey(idSkupine) && postavka.imaKolicinoAliOdbitek(mesec)) {
                                    kolicineInOdbitkiSkupine.put(idSkupine, kolicineInOdbitkiSkupine.get(idSkupine) + "1");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while writing share rows is printed and stops the listing, so no
                    // report goes out without the item's rows.
                    System.out.println(e.toString());
                    // The exception goes back to doPredogled and on to izpisiSituacije, where it
                    // is logged with curAction.
                    throw e;
                }

            } else if (postavka.imaKolicinoAliOdbitek(mesec) || izpisujemPostavkeSKolicinoNic) {
                // Ce je to postavka
                double kolicinaD = prikaziKAJ == DO_SITUACIJE ? postavka.getKolicinaOpravljeno(mesec) :
                        postavka.getKolicinaOpravljenoSamoZaTaMesec(mesec);
                kolicinaD = CDouble.decimalke(kolicinaD, 2);
                String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
                String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
                String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
                String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
                String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
                String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());
                // When the category changes, the ordinal used in place of item codes restarts, so
                // numbering begins at 1 in each category.
                String trOpisSkupine = (baza + kat + kat3 + kat4 + kat5 + kat6).toUpperCase();
                if (!opisSkupine.equals(trOpisSkupine)) {
                    opisSkupine = trOpisSkupine;
                    idPostavke = 0;
                }
                String podKat = postavka.opis;
                String opis = "";
                // Text before the separator goes to Opis and text after it goes to Varianta.
                // Without a separator the whole text is Opis and Varianta is empty. Both are
                // escaped first and then cut to 9000 characters.
                int pos = podKat.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
                if (pos != -1) {
                    opis = podKat.substring(pos + NorvarexGlobal.LOCILO_OPIS_VARIANTA.length());
                    podKat = podKat.substring(0, pos);
                }
                podKat = Orodja.getAtMostNChars(DBOrodja.doSQLEscape(podKat), 9000);
                opis = Orodja.getAtMostNChars(DBOrodja.doSQLEscape(opis), 9000);
                String em = DBOrodja.doSQLEscape(postavka.EM);
                em = Orodja.getAtMostNChars(em, 40); // Ce je EM daljsi ... povzroci sql izjemo
                // The quantity is formatted with a comma decimal separator and converted by the
                // helpers into the numeric literal used in the insert.
                String kolicina = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(kolicinaD, ',')), ',');
                // The parsed price feeds the element value and group total, while the original
                // text, converted, goes into the SQL.
                double cenaEMD = CDouble.parseDouble(postavka.cenaEM);
                String cenaEM = CDouble.lociloVPiko(DBOrodja.doSQLNumber(postavka.cenaEM), ',');
                String ppOznaka;
                // Tukaj vstavimo "1." "2." ... ali pa celotno kodo
                if (izpisujOznakePostavk) {
                    ppOznaka = DBOrodja.doSQLEscape(postavka.ppOznaka);
                    int posO = ppOznaka.lastIndexOf('/');
                    if (posO != -1) {
                        ppOznaka = ppOznaka.substring(posO + 1);
                    }
                    if (ppOznaka.contains("…")) {
                        ppOznaka = Orodja.brezTrehPikicKjerkoli(ppOznaka);
                    }
                    ppOznaka = Orodja.getAtMostNChars(ppOznaka, 30);
                } else {
                    idPostavke++;
                    ppOznaka = Integer.toString(idPostavke);
                }

                // The item's planner position becomes its row ID unless it is -1 or taken. In that
                // case the search starts at nextID and skips taken IDs. For example, with {1,2,5}
                // used, position 5 and nextID 3, the row gets ID 3 and nextID becomes 4. With
                // ORDER BY ID in the report, this position decides where the item prints.
                int pozicija = postavka.pozicijaVPlanerju;
                if (pozicija == -1 || uporabljeniID.contains(pozicija)) pozicija = nextID;
                while (uporabljeniID.contains(pozicija)) ++pozicija;
                uporabljeniID.add(pozicija);
                nextID = pozicija + 1;
                String sql = String.format("insert into Fdeli" +
                
                " (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,   Varianta, Em,   CenaD,  CenaM, Kolicina, Popust, BNum, n1,    n2,  n3,  Ure, IzracunKolicine, OznakaVariante,  ElementID, OceID, Skupina) " +
                " VALUES " +
                " (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',   '%s',     '%s', %s,     %s,    %s,       '%s',   %s,   '%s',  %s,  %s,  %s,  '%s',            '%s',            %d,        %d,    %d)",
                        pozicija, idf, baza, kat, kat3, kat4, kat5, kat6, podKat, opis, em, cenaEM, "0", kolicina, "0", "0", "0", "0", "0", "0", "", ppOznaka, elementID, oceID, idSkupine);
                curAction = "vstavljanje: " + sql;
                s.execute(sql);
                

                // The element value is unit price times the rounded quantity, kept to two
                // decimals.
                zapisanElement.put("CenaD", CDouble.toString(cenaEMD * kolicinaD, 2));
                zapisaniElementi.add(zapisanElement);
                if (vsotaSkupinePostavk.containsKey(idSkupine)) {
                    vsotaSkupinePostavk.put(idSkupine, vsotaSkupinePostavk.get(idSkupine) + cenaEMD * kolicinaD);
                }
                if (kolicineInOdbitkiSkupine.containsKey(idSkupine) && postavka.imaKolicinoAliOdbitek(mesec)) {
                    kolicineInOdbitkiSkupine.put(idSkupine, kolicineInOdbitkiSkupine.get(idSkupine) + "1");
                }
            }
        }
        // When zero-quantity items are not printed, each group with no value and no item with a
        // quantity or deduction is removed entirely, including its header row, by deleting on
        // Skupina.
        if (!izpisujemPostavkeSKolicinoNic) {
            for (int skupina : vsotaSkupinePostavk.keySet()) {
                if (vsotaSkupinePostavk.get(skupina) == 0.0 && "".equals(kolicineInOdbitkiSkupine.get(skupina))) {
                    String sql = "delete from Fdeli Where skupina=" + skupina + "";
                    curAction = "brisanje nosilca skupine: " + sql;
                    s.execute(sql);
                }
            }
        }
        s.close();
        curAction = "";
        return zapisaniElementi;
    }

    // Vrne vrednost do izbranega meseca (situacija) ali samo za izbrani mesec (stanje), s popustom vred
    public VrednostPopust zapisiCeneSituacijVBazo(GradbenaKnjiga knjiga, Mesec mesec, int doKaj, double ddv) throws Exception {
    	// Clears Meseci and walks the book's months from the first one to the chosen one. For each
    	// month it recomputes the cumulative value and discount of all items. Months before the
    	// chosen one get a row holding their own increment, net of the discount increment. The
    	// chosen month gets no row, but its increment is kept for status mode.
    	Statement s = Baze.jcGetStatement(dbName);
        double vrednostZadnjegaMeseca = 0.0, popustZadnjegaMeseca = 0.0;
    	curAction = "brisanje vsebine tabele meseci";
        s.execute("DELETE FROM Meseci");
        curAction = "vstavljanje v tabelo meseci";
        
		Vector<Mesec> meseci = knjiga.getMeseciKnjige(false);
		double vrednostDOTRMeseca = 0.0, vrednostDOPrejsnjegaMeseca = 0.0;
		double zadrzanoSkupaj = 0.0, crpanoSkupaj = 0.0, enkratenPopustSkupaj = 0.0, vsotaMeseci = 0.0;
		double popustDOTRMeseca = 0.0, popustDOPrejsnjegaMeseca = 0.0;
		// 1. glede na meseca in sprejete/nesprejete postavke izracunaj koliko je posamezni mesec vreden (isto kot pri PP, samo que kolicina je ze vnesena)
		Mesec trMesec = meseci.remove(0);
		// The loop stops at the first month after the chosen one, or when the list is used up
		// through the break below.
		while (trMesec.getMesecLeto() <= mesec.getMesecLeto()) {
			for (int i = 0; i < knjiga.getSteviloPostavk(); ++i) {
				ObracunskaPostavka op = knjiga.getPostavka(i);
				double kolicina = 1.0;
				double cenaEM = 0.0;
				double popust = 0.0;
				try {
					// A discount given with a decimal comma is accepted, and a missing or
					// unreadable discount counts as 0%.
					popust = Double.parseDouble(op.popust.replaceAll(",", "."));
				} catch (Exception e) {
				}

				if (op.isDelez()) {
					kolicina = 1.0; // Kolicina je v deležu == 1.0 vedno
					cenaEM = op.getVrednostPostavkeDelez(trMesec, knjiga, true);
				} else {
					// Quantities here are cumulative up to trMesec, so each month's total is
					// rebuilt from scratch, and the increment comes from subtracting the previous
					// total.
					kolicina = op.getKolicinaOpravljeno(trMesec);
					kolicina = CDouble.parseDouble(CDouble.toString(kolicina, 2));
					try {
						cenaEM = Double.parseDouble(op.cenaEM.replaceAll(",", "."));
					} catch (Exception e) {
					}
				}
				// The price is rounded to two decimals, then each line value is rounded to two and
				// its discount to three. For example, 2.5 × 10.004 becomes 2.5 × 10.00 = 25.00,
				// and a 10% discount adds 2.500.
				cenaEM = CDouble.parseDouble(CDouble.toString(cenaEM, 2));
				vrednostDOTRMeseca += CDouble.parseDouble(CDouble.toString(kolicina * cenaEM, 2));
				popustDOTRMeseca += CDouble.parseDouble(CDouble.toString(kolicina * cenaEM * popust / 100.0, 3));
			}
			if (trMesec.getMesecLeto() < mesec.getMesecLeto()) {
				// Net increment of the month. With totals of 100 and discount 5 after January, and
				// 250 and 12 after February, February's row gets 150 − 7 = 143. At 22% VAT it adds
				// 174.46 to vsotaMeseci.
				double dKol = vrednostDOTRMeseca - vrednostDOPrejsnjegaMeseca - (popustDOTRMeseca - popustDOPrejsnjegaMeseca);
				String kolicina = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dKol, 2, ',')), ',');
				vsotaMeseci += (dKol * (1 + ddv / 100));  // Dodamo ddv
				
				// Drawdown, retention and one-off discount are 0 without a book or its
				// advance/discount data. Their sums cover only the months before the chosen one.
				double dCrpano = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getCrpanoZaMesec(trMesec) : 0.0;
				String crpano = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dCrpano, 2, ',')), ',');
				crpanoSkupaj += dCrpano;
				
				double dZadrzano = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getZadrzanoZaMesec(trMesec) : 0.0;
				String zadrzano = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dZadrzano, 2, ',')), ',');
				zadrzanoSkupaj += dZadrzano;
				
				double dEnkratenPopust = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getPopustiZaMesec(trMesec) : 0.0;
				String enkratenPopust = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dEnkratenPopust, 2, ',')), ',');
				enkratenPopustSkupaj += dEnkratenPopust;
				
				String sql = String.format("insert into Meseci" +
						" (Opis, Vrednost, Crpano, Zadrzano, EnkratenPopust) VALUES" +
						" ('%s',   %s,      %s,     %s,      %s)",
						trMesec.toString(), kolicina, crpano, zadrzano, enkratenPopust);
				curAction = "vstavljanje: " + sql;
				s.execute(sql);
			}
			// After the chosen month these hold its own increment. DO_STANJE returns them.
			vrednostZadnjegaMeseca = vrednostDOTRMeseca - vrednostDOPrejsnjegaMeseca;
			popustZadnjegaMeseca = popustDOTRMeseca - popustDOPrejsnjegaMeseca;
			
			// The cumulative totals move into the "previous" slots. After the loop, the previous
			// total is the total through the chosen month, which DO_SITUACIJE returns.
			vrednostDOPrejsnjegaMeseca = vrednostDOTRMeseca;
			popustDOPrejsnjegaMeseca = popustDOTRMeseca;
			if (meseci.size() <= 0)
				break;
			trMesec = meseci.remove(0);
			// The cumulative totals are reset because the next month recomputes them in full from
			// cumulative quantities.
			vrednostDOTRMeseca = 0.0;
			popustDOTRMeseca = 0.0;
		}
		// Pri situaciji vrnemo skupno vrednost do izbranega meseca, pri stanju pa samo vrednost izbranega meseca
        VrednostPopust vp = doKaj == DO_SITUACIJE ? new VrednostPopust(vrednostDOPrejsnjegaMeseca, popustDOPrejsnjegaMeseca, zadrzanoSkupaj, crpanoSkupaj, enkratenPopustSkupaj, vsotaMeseci) :
        	new VrednostPopust(vrednostZadnjegaMeseca, popustZadnjegaMeseca, zadrzanoSkupaj, crpanoSkupaj, enkratenPopustSkupaj, vsotaMeseci);
        return vp;
    }

    /**
     * Chooses the month, writes FDeli, the recapitulation and Meseci, builds the report
     * parameters, and then shows or refreshes the viewer in the dialog. The viewer's month, date
     * and label controls call this method again with the selected month.
     */
    void doPredogled(GradbenaKnjiga knjiga, Mesec mesec, int prikaziKAJ) throws Exception {
        Vector<Mesec> meseci = knjiga.getMeseciKnjige(false);
        if (meseci.size() == 0) return;
        // With no month given, the first month with at least one item having a quantity or
        // deduction is used. If there is none, a notice appears and nothing is shown.
        if (mesec == null) {
            int msc = 0;
            while (msc < meseci.size() && getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) == 0) ++msc;
            if (msc >= meseci.size()) {
                JenDlg.Obvestilo(JBundle.getBMsg("norvarex.sporocilo.msg"), 
                	JBundle.getBMsg("norvarex.gkprikaz.nikolicin"), 300, 125);                     
                return;
            }
            mesec = meseci.get(msc);
        }
        // The last month with activity is kept, falling back to the book's last month when no
        // month has any.
        Mesec zadnjiMesec = meseci.get(meseci.size() - 1);
        int msc = meseci.size() - 1;
        while (msc >= 0 && getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) == 0) --msc;
        if (msc >= 0) zadnjiMesec = meseci.get(msc);

        // KONCNI_MESEC is a marker compared by reference. It is swapped for the last active month,
        // and the flag still marks the report as final and keeps the marker selected in the combo.
        final boolean jeKoncna = mesec == Mesec.KONCNI_MESEC;
        if (jeKoncna) {
            mesec = zadnjiMesec;
        }
        // 2. naredi seznam v FDELI
        curAction = "Iz FDeli v Bazo";
        Vector<Element> zapisaniElementi = elementeIzFDeliZapisiVBazo(knjiga, mesec, prikaziKAJ);
        curAction = "Zapisi elemente rekapitulacije";
        RekapitulacijeTools.zberiInZapisiPodatkeZaRekapitulacijo(zapisaniElementi);

        // VAT defaults to 22 when the parameter is missing or unreadable. A decimal comma is
        // accepted.
        double ddv = 22.0;
        try {
            String ddvS = knjiga.getParams().getParam("ObracunanDDV");
            ddvS = ddvS.replaceAll(",", ".");
            ddv = Double.parseDouble(ddvS);
        } catch (Exception e) {
        }
        // 3. izdelaj ceno pred popustom in popust za predhodne mesec za potrebe situacij
        VrednostPopust vp = zapisiCeneSituacijVBazo(knjiga, mesec, prikaziKAJ, ddv);
        double vrednostSedanje = vp.vrednost;
        double popustSedanje = vp.popust;
        // 4. ZDruzi vse to v en predracun/situacijo
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Matches the IDf written with every FDeli row.
        parameters.put("MY_IDF", new Integer(1));
        parameters.put("MY_VSOTAMESECI", vp.vsotaMeseci);
        parameters.put("MY_KONCNA", jeKoncna);
        parameters.put("MY_STANJE", (prikaziKAJ != DO_SITUACIJE));
        parameters.put("MY_INV1", knjiga.getParams().getParam("Narocnik1"));
        parameters.put("MY_INV2", knjiga.getParams().getParam("Narocnik2"));
        parameters.put("MY_INV3", knjiga.getParams().getParam("Narocnik3"));
        parameters.put("MY_INV4", knjiga.getParams().getParam("Narocnik4"));
        parameters.put("MY_OBOGATENO_DANE", true);
        // Pridobi kako stoji logotip
        int kajL;
        // 0 prints the text parameter and 1 prints the decoded image. The fallback 2 passes
        // neither. A full-page logo needs the image option together with LogoMaxS set to "1".
        try {
            kajL = Integer.parseInt(knjiga.getParams().getParam("LogoLevoRB"));
        } catch (Exception e) {
            kajL = 2; // privzeto
        }
        boolean maxSirinaLogotipaZ = "1".equals(knjiga.getParams().getParam("LogoMaxS"));
        parameters.put("MY_CELOSTRANSKI_LOGO", (kajL == 1 && maxSirinaLogotipaZ));
        parameters.put("MY_OBOGATENO_L", kajL);
        BufferedImage leviLogoZ = ImageTools.getImageFromTXT(knjiga.getParams().getParam("LogoLCont"));
        if (kajL == 0) {
            parameters.put("MY_OBOGATENO_L1", knjiga.getParams().getParam("BesediloL"));
        } else if (kajL == 1) {
            parameters.put("MY_LLOGO", leviLogoZ);
        }
        int kajD;
        try {
            kajD = Integer.parseInt(knjiga.getParams().getParam("LogoDesnoRB"));
        } catch (Exception e) {
            kajD = 2; // privzeto
        }
        parameters.put("MY_OBOGATENO_R", kajD);
        BufferedImage desniLogoZ = ImageTools.getImageFromTXT(knjiga.getParams().getParam("LogoDCont"));
        if (kajD == 0) {
            parameters.put("MY_OBOGATENO_R1", knjiga.getParams().getParam("BesediloD"));
        } else if (kajD == 1) {
            parameters.put("MY_RLOGO", desniLogoZ);
        }

        parameters.put("MY_NAOBJ", knjiga.getParams().getParam("OznakaObjekta"));
        parameters.put("MY_KRAJDELA", knjiga.getParams().getParam("KrajIzvajanja"));
        parameters.put("MY_STPOG", knjiga.getParams().getParam("StevilkaPogodbe"));
        parameters.put("MY_RACIZV", knjiga.getParams().getParam("PodjetjeRacun"));
        parameters.put("MY_POSLBA", knjiga.getParams().getParam("PodjetjeBanka"));
        SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy");
        final java.util.Date cd = Calendar.getInstance().getTime();
        parameters.put("MY_IZVDO", mesec.toString()); // default je... Dokler ne vpise svojega datuma, pac mesec
        // The stored date value holds up to four fields separated by "@". The issue date is field
        // 0, and fields 1 to 3 come from the three-date popup.
        final String datum_key = GKParams.getDatumKey(mesec);
        String datums = knjiga.getParams().getParam(datum_key);
        parameters.put("MY_DATUM", getDatumField(datums, 0));
        parameters.put("MY_DATUM1", getDatumField(datums, 1));
        parameters.put("MY_DATUM2", getDatumField(datums, 2));
        parameters.put("MY_DATUM3", getDatumField(datums, 3));

        final String oznaka_key = GKParams.getOznakaKey(mesec);
        parameters.put("MY_OZNAKA", knjiga.getParams().getParam(oznaka_key));
        // The situation number is the 1-based position of the month in the book's month list. A
        // month not in the list gives 0.
        int id = meseci.indexOf(mesec);
        id++;
        parameters.put("MY_STSITUACIJE", Integer.toString(id));
        parameters.put("MY_VREDNOSTSEDANJE", vrednostSedanje);
        // crpanoSedanje in zadrzanoSedanje je ista logika
        double crpanoSedanje = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getCrpanoZaMesec(mesec) : 0.0;
        double zadrzanoSedanje = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getZadrzanoZaMesec(mesec) : 0.0;
        parameters.put("MY_CRPANOSEDANJE", crpanoSedanje);
        boolean imamCrpano = vp.crpano != 0.0 || crpanoSedanje != 0.0;
        parameters.put("MY_IMAM_CRPANO", imamCrpano);
        parameters.put("MY_ZADRZANOSEDANJE", zadrzanoSedanje);
        String avans = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getAvanse(110) : ""; 
        parameters.put("MY_AVANS", avans);
        
        parameters.put("MY_ZADRZANO_SKUPAJ", vp.zadrzano + zadrzanoSedanje);
        boolean imamZadrzano = vp.zadrzano != 0.0 || zadrzanoSedanje != 0.0;
        parameters.put("MY_IMAM_ZADRZANO", imamZadrzano);
        
        double ePopustTaMesec = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getPopustiZaMesec(mesec) : 0.0;
        parameters.put("MY_EPOPUST_TAMESEC", ePopustTaMesec);
        // The amount for this document is (value − one-off discount) × (1 + VAT/100). For example,
        // (1000 − 50) × 1.22 = 1159.
        parameters.put("MY_VTEJ", (vrednostSedanje - ePopustTaMesec) * (1 + ddv / 100));
        
        double ePopustSedanje = ePopustTaMesec;
        // Situations show the one-off discounts of all earlier months plus this month's. Status
        // shows only this month's.
        if (prikaziKAJ == DO_SITUACIJE) {
        	ePopustSedanje += vp.enkratenPopust;
        }
        
        
        parameters.put("MY_EPOPUSTSEDANJE", ePopustSedanje);
        boolean imamEPopust = vp.enkratenPopust != 0.0 || ePopustSedanje != 0.0;
        parameters.put("MY_IMAM_EPOPUST", imamEPopust);
        
    	// Falls back to the bundle text when the book has no discount text of its own.
    	String ePopustBesedilo = knjiga.azPostavke.popustBesedilo;
    	if (ePopustBesedilo == null || ePopustBesedilo.isEmpty()) {
    		ePopustBesedilo = JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT");
    	}
        parameters.put("MY_EPOPUST_BESEDILO", ePopustBesedilo);
        
        parameters.put("MY_KONPOPUST", popustSedanje != 0.0);
        parameters.put("MY_POPUSTSEDANJE", popustSedanje);
        parameters.put("MY_OPIS_DANE", knjiga.getParams().getParam("IzpisOznakPostavke").equals("1"));
        boolean prikaziTabelo = OG.obracunOptions.isPrikaziTabeloVSituacijah();
        parameters.put("MY_PRINTTAB", prikaziTabelo);
        parameters.put("MY_DDV", ddv);
        boolean obrnjenDDV = true;
        // Reverse-charge VAT stays on unless the parameter is exactly "0".
        if (knjiga.getParams().getParam("ObrnjenaDDV").equals("0")) obrnjenDDV = false;
        parameters.put("MY_DDVInv", obrnjenDDV);
        String sortOrder = "";
        // With urejanje fixed at 3, the report gets " ORDER BY ID", so the row IDs chosen while
        // writing FDeli set the printed order.
        int urejanje = 3; // Privzeta vrednost, da se ne pokvari
        if (urejanje == 1) sortOrder = " ORDER BY FDELI_BAZA, ID";
        else if (urejanje == 2) sortOrder = " ORDER BY FDELI_BAZA, FDELI_KATEGORIJA, ID";
        else if (urejanje == 3) sortOrder = " ORDER BY ID";
        parameters.put("MY_ORDERBY", sortOrder);
        parameters.put("SUBREPORT_DIR", "reports/");
        if (situacijeDialog == null) situacijeDialog = getDialog();
        // An empty label yields " [] ", which is shorter than 5 characters and gets replaced with
        // " - ".
        String dodatek = " [" + knjiga.getParams().getParam("KratkaOznaka") + "] ";
        if (dodatek.length() < 5) dodatek = " - ";

        final String naslov = prikaziKAJ == DO_SITUACIJE ? JBundle.getBMsg("MSG_SITUACIJE_TITLE") : JBundle.getBMsg("MSG_STANJE_TITLE");
        parameters.put("MY_SHOWHEADER", false);
        parameters.put("MY_SHOWNAROCNIKDATA", false);

        parameters.put("MY_SHOWPREDRACUNDATA", false);
        parameters.put("MY_PRIKAZI_POPUST", false);
        parameters.put("MY_ENKRATEN_POPUST_VREDNOST", 0.0);
        parameters.put("MY_SHOWCENE", true);
        parameters.put("MY_PRIKAZI_VREDNOST", true);
        parameters.put("MY_DAVEK_DANE", true);
        parameters.put("MY_DAVEK", ddv);
        parameters.put("MY_REKAPITULACIJA", knjiga.getParams().getParam("RekapitulacijeDANE").equals("1"));
        parameters.put("MY_RAZSIRJEN_IZPIS", knjiga.getParams().getParam("TipIzpisa").equals("1"));
        parameters.put("MY_IZPISI_BLOK_SKUPAJ", false);
        situacijeDialog.setTitle(naslov + dodatek + mesec);
        // The new viewer replaces every component in the dialog, so a refresh shows only the
        // latest report.
        situacijeViewer = getViewer(knjiga, mesec, parameters);
        while (situacijeDialog.getContentPane().getComponentCount() != 0)
            situacijeDialog.getContentPane().remove(0);
        situacijeDialog.add(situacijeViewer);
        final GradbenaKnjiga theKnjiga = knjiga;
        // The viewer's own save and print buttons are reached by reflection through their declared
        // field names. getDeclaredField throws NoSuchFieldException if JRViewer has no such field.
        // The original listeners are removed and called from a wrapper that first checks that an
        // issue date is stored for this month.
        Field f = situacijeViewer.getClass().getDeclaredField("btnSave");
        f.setAccessible(true);
        final JButton saveButton = (JButton) f.get(situacijeViewer);
        final ActionListener[] aListeners = saveButton.getActionListeners();
        try {
            for (ActionListener al : aListeners) saveButton.removeActionListener(al);
        } catch (Exception e) {
        }
        ActionListener saveListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The parameter is read at click time, so a date stored after the report is shown
                // unlocks saving and printing.
                String datum = theKnjiga.getParams().getParam(datum_key);
                if (datum != null && !datum.isEmpty()) {
                    for (ActionListener al : aListeners) al.actionPerformed(e);
                } else {
                    JenDlg.Obvestilo("Pred nadaljevanjem vpišite datum izdaje.");
                }
            }
        };
        saveButton.addActionListener(saveListener);

        Field f2 = situacijeViewer.getClass().getDeclaredField("btnPrint");
        f2.setAccessible(true);
        final JButton printButton = (JButton) f2.get(situacijeViewer);
        final ActionListener[] pListeners = printButton.getActionListeners();
        try {
            for (ActionListener al : pListeners) printButton.removeActionListener(al);
        } catch (Exception e) {
        }
        ActionListener printListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String datum = theKnjiga.getParams().getParam(datum_key);
                if (datum != null && !datum.isEmpty()) {
                    for (ActionListener al : pListeners) al.actionPerformed(e);
                } else {
                    JenDlg.Obvestilo("Pred nadaljevanjem vpišite datum izdaje.");
                }
            }
        };
        printButton.addActionListener(printListener);
        // The dialog is modal, so the first call blocks here until the dialog is closed.
        situacijeDialog.setVisible(true);
    }

    JDialog getDialog() {
        // Modal child of the parent dialog, centred on the screen.
        JDialog sitDlg = new JDialog(oce, true);
        if (NorvarexGlobal.ikonaPrograma != null) sitDlg.setIconImage(NorvarexGlobal.ikonaPrograma);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Orodja.setWindowCenterPosition(sitDlg, tk.getScreenSize().width, tk.getScreenSize().height, false);
        return sitDlg;
    }

    /**
     * Separator of the four date fields stored under one parameter key.
     */
    private String datumDelim = "@";

    /**
     * Returns the requested field, or an empty string when the value has fewer fields. For
     * example, "a@b" gives "b" for field 1 and "" for field 3. String.split drops trailing empty
     * fields, so "x@@@" yields only field 0.
     */
    private String getDatumField(String datum, int field) {
        String[] fields = datum.split(datumDelim);
        if (fields.length > field) return fields[field];
        return "";
    }

    /**
     * Joins four fields in the format getDatumField reads back.
     */
    private String getDatum(String f1, String f2, String f3, String f4) {
        return f1 + datumDelim + f2 + datumDelim + f3 + datumDelim + f4;
    }

    /**
     * The open three-date popup, or null when none is shown. The toggle button and the confirm
     * action read it.
     */
    TriDatumDialog tdd;

    /**
     * Fills the main estimate report and the header report from the database tables written just
     * before. It puts the header's first page in front of the main report and wraps the result in
     * a viewer that saves only to PDF or RTF. A row of month, date, label and close controls is
     * added above the viewer's toolbar.
     */
    JRViewer getViewer(final GradbenaKnjiga knjiga, final Mesec mesec, Map<String, Object> parameters) throws Exception {
        JRViewer sitViewer = null;
        String predracunReport = "reports/JenPredracun.jasper";
        parameters.put("MY_PRINT_SITUACIJA_POVZETEK", true);
        InputStream fis2 = Thread.currentThread().getContextClassLoader().getResourceAsStream(predracunReport);
        JasperPrint jasperMain = JasperFillManager.fillReport(fis2, parameters, Baze.jcGetConnection(Baze.uBazeName));
        int strani = jasperMain.getPages().size();
        // Empty pages left by the main report are removed only when it has any pages at all.
        if (strani > 0) PredracunReport.odstraniPrazneStrani(jasperMain);

        String glavaReport = "reports/GKSituacije_subreport1.jasper";

        InputStream fis1 = Thread.currentThread().getContextClassLoader().getResourceAsStream(glavaReport);
        JasperPrint jasperGlava = JasperFillManager.fillReport(fis1, parameters, Baze.jcGetConnection(Baze.uBazeName));

        jasperMain.addPage(0, jasperGlava.getPages().get(0));
        sitViewer = new JRViewer(jasperMain);
        JRSaveContributor[] defSaveContrs = sitViewer.getSaveContributors();
        for (int i = 0; i < defSaveContrs.length; ++i) {
            String opis = defSaveContrs[i].getDescription();
            if (!(opis.toUpperCase().contains("PDF") || opis.toUpperCase().contains("RTF")))
                sitViewer.removeSaveContributor(defSaveContrs[i]);
        }
        // Nastavimo, ksen mesec bomo prikazali
        Vector<Mesec> meseci = knjiga.getMeseciKnjige(false);
        Vector<Mesec> meseciPrecisceno = new Vector<Mesec>();
        for (int msc = 0; msc < meseci.size(); ++msc) if (getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) > 0) {
            meseciPrecisceno.add(meseci.get(msc));
        }
        // Samo pri situacijah damo tukaj možnost "Končni mesec", pri stanju pa ne
        if (parameters.get("MY_STANJE").equals(Boolean.FALSE)) meseciPrecisceno.add(Mesec.KONCNI_MESEC);
        // Recovers the mode from MY_STANJE, so refreshes from the controls keep situation or
        // status.
        final int doKaj = parameters.get("MY_STANJE").equals(Boolean.FALSE) ? 0 : 1;
        final JComboBox meseciCombo = new JComboBox<Mesec>(meseciPrecisceno);
        final GradbenaKnjiga theKnjiga = knjiga;
        // The selection is set before the listener is attached, so it does not trigger another
        // preview.
        if (mesec != null) meseciCombo.setSelectedItem(Boolean.TRUE.equals(parameters.get("MY_KONCNA")) ? Mesec.KONCNI_MESEC : mesec);
        meseciCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doPredogled(theKnjiga, (Mesec) meseciCombo.getSelectedItem(), doKaj);
                } catch (Exception ex) {
                    JenLog.logErr("getViewer: " + ex.toString());
                }
            }
        });
        // Dodajler okno a vnos datuma izdaje
        final String datum_key = GKParams.getDatumKey(mesec);
        JPanel datumPanel = new JPanel();
        final JLabel datumNapis = new JLabel("Datum izdaje: ");
        JPanel vpisGumbPanel = new JPanel(new GridBagLayout());
        String datums = knjiga.getParams().getParam(datum_key);
        // The field starts with the stored issue date, field 0.
        final JTextField datum = new JTextField(getDatumField(datums, 0), 8);
        JButton datumCB = new JButton("");
        datumCB.setPreferredSize(new Dimension(20, 20));
        datumCB.setMinimumSize(new Dimension(20, 20));
        datumCB.setIcon(new ImageIcon(getClass().getResource("/slike/okvir_gumb_dol.png")));
        vpisGumbPanel.add(datum);
        vpisGumbPanel.add(datumCB);
        
        tdd = null;
        // Stores the typed issue date together with the three extra dates. These come from the
        // popup when one exists, or otherwise stay as already stored. It does not refresh the
        // report by itself.
        final ActionListener akcija = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
            	// Proces potrjevanja!
            	String datums;
                if (tdd != null) 
                	datums = getDatum(datum.getText(), tdd.getD1(), tdd.getD2(), tdd.getD3());
                else {
                	String trD = theKnjiga.getParams().getParam(datum_key);
                	datums = getDatum(datum.getText(), getDatumField(trD, 1), getDatumField(trD, 2), getDatumField(trD, 3));
                }
                theKnjiga.getParams().setParam(datum_key, datums);
			}
        };
        datumCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// A second click while the popup is visible closes it and forgets it instead of
            	// opening another.
            	if (tdd != null && tdd.isVisible()) {
            		tdd.setVisible(false);
            		tdd = null;
            		return;
            	}
                Dimension datumD = datum.getSize();
                Point datumP = datum.getLocationOnScreen();
                
                // The popup opens right under the date field at its width. Its initial values come
                // from the parameter read when this viewer was built.
                tdd = new TriDatumDialog(situacijeDialog, akcija, getDatumField(datums, 1), getDatumField(datums, 2), getDatumField(datums, 3),
                		datumP.x, datumP.y + datumD.height, datumD.width, 60);
                tdd.setVisible(true);
            }
        });
        JButton datumGumb = new JButton("Datum");
        JPanel fill2 = new JPanel();
        fill2.setMinimumSize(new Dimension(30, 20));
        fill2.setPreferredSize(new Dimension(30, 20));
        JPanel fill1 = new JPanel();
        fill1.setMinimumSize(new Dimension(30, 20));
        fill1.setPreferredSize(new Dimension(30, 20));
        datumGumb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                	// Stores the dates first, so the rebuilt report and the save/print checks see
                	// the new issue date.
                	akcija.actionPerformed(null);
                    doPredogled(theKnjiga, (Mesec) meseciCombo.getSelectedItem(), doKaj);
                } catch (Exception ex) {
                    JenLog.logErr("getViewer - datum: " + ex.toString());
                }
            }
        });
        datumPanel.add(fill1);
        datumPanel.add(datumNapis);
        datumPanel.add(vpisGumbPanel);
        datumPanel.add(datumGumb);
        datumPanel.add(fill2);
        // Dodamo okno za vnos oznake
        final String oznaka_key = GKParams.getOznakaKey(mesec);
        JPanel oznakaPanel = new JPanel();
        final JLabel oznakaNapis = new JLabel("Dodaj oznako: ");
        final JTextField oznaka = new JTextField(knjiga.getParams().getParam(oznaka_key), 8);
        JButton oznakaGumb = new JButton("Oznaka");
        JPanel oFill2 = new JPanel();
        oFill2.setMinimumSize(new Dimension(30, 20));
        oFill2.setPreferredSize(new Dimension(30, 20));
        JPanel oFill1 = new JPanel();
        oFill1.setMinimumSize(new Dimension(30, 20));
        oFill1.setPreferredSize(new Dimension(30, 20));

        oznakaGumb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The label is stored under the month's key before the refresh, so the rebuilt
                    // report prints it.
                    theKnjiga.getParams().setParam(oznaka_key, oznaka.getText());
                    doPredogled(theKnjiga, (Mesec) meseciCombo.getSelectedItem(), doKaj);
                } catch (Exception ex) {
                    JenLog.logErr("getViewer - oznaka: " + ex.toString());
                }
            }
        });
        oznakaPanel.add(oFill1);
        oznakaPanel.add(oznakaNapis);
        oznakaPanel.add(oznaka);
        oznakaPanel.add(oznakaGumb);
        oznakaPanel.add(oFill2);
        // Only when the viewer uses BorderLayout with a north component are the extra controls
        // added. Otherwise the report shows without them.
        if (sitViewer.getLayout() instanceof BorderLayout) {
            BorderLayout bl = (BorderLayout) (sitViewer.getLayout());
            Component c = bl.getLayoutComponent("North");
            if (c != null) {
                JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
                JButton gumb = new JButton(JBundle.getBMsg("BUTTON_ZAPRIPREDRACUN"));
                gumb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        situacijeDialog.dispose();
                    }
                });
                p.add(meseciCombo);
                // Adding the toolbar to the new panel moves it out of the viewer, because a Swing
                // component has only one parent. The panel then takes the top slot.
                p.add(c);
                 p.add(datumPanel);
                p.add(oznakaPanel);
                p.add(gumb);
                sitViewer.add(p, BorderLayout.PAGE_START);
            }
        }
        return sitViewer;
    }

    /**
     * Counts items with a quantity or deduction in the month. Months with a count of 0 are skipped
     * as defaults and left out of the combo.
     */
    private int getSteviloPostavkZaMesec(GradbenaKnjiga knjiga, Mesec mesec) {
        int postavke = 0;
        for (int i = 0; i < knjiga.getSteviloPostavk(); ++i) {
            ObracunskaPostavka op = knjiga.getPostavka(i);
            if (op.imaKolicinoAliOdbitek(mesec)) postavke++;
        }
        return postavke;
    }

    /**
     * Entry point. Each call uses a new instance and starts from the first month with activity.
     * Any failure is logged together with the step recorded in curAction.
     */
    public static void izpisiSituacije(GradbenaKnjiga knjiga, JDialog oce, int doKaj) {
        GKSituacije situacije = new GKSituacije(oce);
        try {
            situacije.curAction = "doPredogled";
            situacije.doPredogled(knjiga, null, doKaj);
        } catch (Exception e) {
            JenLog.logErr("Napaka pri izpisu situacij/stanja (" + situacije.curAction + ") : " + e.toString());
            e.printStackTrace();
        }
    }
}
