/*
 * Keeps a shared table of synonym groups, loaded on a background thread from a server table named
 * after the version year and cached in a local file. The static initializer reads that file into a
 * separate list, which serves as the fallback when the server returns nothing. getSinonime
 * searches the shared table for the group that contains a term and returns the whole group string.
 */
package si.norvarex.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Scanner;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.DBOrodja;
import si.norvarex.server.ServerConnection;

public class SinonimiIskanja {

    private static final String SINONIMI_FILENAME = "sin.dat";

    private static final String sql = "select * from SINONIMI" + NorvarexGlobal.verzija.getLetnica();
    
    /**
     * Read by callers while the loader thread replaces it with a whole new list.
     */
    public static volatile ArrayList<Sinonimi> tabelaSinonimov = null;
    private static ArrayList<Sinonimi> tabelaSinonimovIzDatoteke = null;

    static {
        readSinonimsFromFile();
    }

    public static void osveziTabeloSinonimov() {
        new Thread() {

            public void run() {
                // Rows are collected in a separate list and published only when loading ends.
                ArrayList<Sinonimi> nova = new ArrayList<Sinonimi>();
                // A null table becomes an empty list before the query, so readers see a non-null
                // table while loading runs.
                if (SinonimiIskanja.tabelaSinonimov == null) {
                    SinonimiIskanja.tabelaSinonimov = new ArrayList<Sinonimi>();
                }
                try (Statement sDst = ServerConnection.getConnectionToServer().createStatement()) {
                    ResultSet rs = sDst.executeQuery(sql);
                    while (rs.next()) {
                        String baza = DBOrodja.doSQLEscape(rs.getString("Baza"));
                        String sinonimi = DBOrodja.doSQLEscape(rs.getString("Sinonimi"));
                        nova.add(new Sinonimi(baza, sinonimi));
                    }
                    // The table is published and the file rewritten only when the server returned
                    // rows.
                    if (nova.size() > 0) {
                        SinonimiIskanja.tabelaSinonimov = nova;
                        writeSinonimsToFile();
                    }
                } catch (Exception e) {
                    JenLog.logErr("Napak pri branju sinonimov.");
                }

                // fall back to the locally cached synonyms
                if (nova.size() == 0) {
                    tabelaSinonimov = tabelaSinonimovIzDatoteke;
                } else {
                    tabelaSinonimov = nova;
                }
            }
            

        }.start();
    }

    public static String getSinonime(String baza, String niz) {
        if (niz == null || niz.isEmpty()) return "";
        niz = niz.toLowerCase();

        // Loading runs on another thread, so this call may still see null or an empty table and
        // return "".
        if (tabelaSinonimov == null) {
            osveziTabeloSinonimov();
        }
        if (tabelaSinonimov == null) return "";

        String rezultat = "";
        for (Sinonimi sinonimi : tabelaSinonimov) {
            // Entries with an empty base apply to every base; other entries apply only to a
            // matching base.
            if (!(sinonimi.baza.isEmpty() || sinonimi.baza.equals(baza))) {
                continue;
            }

            // The lowercased list is stored back into the entry, so the term and list compare in
            // lowercase from then on.
            sinonimi.sinonimi = sinonimi.sinonimi.toLowerCase();
            boolean nasel = false;
            // The term must equal one whole synonym. For example, list "Beton;Cement" and term
            // "cement" give back "beton;cement"; the first matching entry wins.
            String[] sinonimiList = sinonimi.sinonimi.split(";");
            for (String sinonim : sinonimiList) {
                if (niz.equals(sinonim)) {
                    nasel = true;
                }
            }
            if (nasel) {
                rezultat = sinonimi.sinonimi;
                break;
            }
        }

        return rezultat;
    }

    /**
     * Each line holds "baza:sinonimi". Lines that do not split into exactly two fields are
     * skipped, and a missing file leaves the list empty.
     */
    static void readSinonimsFromFile() {
        tabelaSinonimovIzDatoteke = new ArrayList<Sinonimi>();
        try {
            Scanner sc = new Scanner(new File(SINONIMI_FILENAME), "UTF-8");
            while (sc.hasNextLine()) {
                String vrstica = sc.nextLine();
                String[] polja = vrstica.split(":");
                if (polja.length == 2) {
                    tabelaSinonimovIzDatoteke.add(new Sinonimi(polja[0], polja[1]));
                }
            }
            sc.close();
        } catch (FileNotFoundException e) {
        }

    }

    /**
     * Writes one line per entry in the same "baza:sinonimi" form that readSinonimsFromFile parses;
     * write failures are ignored.
     */
    static void writeSinonimsToFile() {
        if (tabelaSinonimov == null) return;

        try {
            PrintWriter pw = new PrintWriter(new File(SINONIMI_FILENAME), "UTF-8");
            for (Sinonimi s : tabelaSinonimov) {
                pw.printf("%s:%s\n", s.baza, s.sinonimi);
            }
            pw.close();
        } catch (Exception e) {
        }
        
    }
}
