/*
 * Runs three developer tools end to end on files in a per-test @TempDir. uvozi writes a TXT price
 * list and has Create123Fromtxt import it into a fresh Derby database, and vrstice turns query
 * results into pipe-joined strings for comparison. par saves a billing document with its
 * construction book so that MergeObracunDocuments can combine two of them. pripravi points the
 * program log and the Derby error log into the temporary folder before each test. pocisti restores
 * the log name and shuts down every database that uvozi listed in baze.
 */
package si.norvarex.nodist;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.gradbenaKnjiga.GKDelovnaMapa;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

/**
 * The developer tools run on input a user makes: a TXT price list imported into a new database
 * (Create123Fromtxt), the rows of one database missing from another (PoisciRazlikoVBazi), and two
 * billing documents with their construction books merged into one (MergeObracunDocuments).
 */
@ExtendWith(GKDelovnaMapa.class)
class NodistOrodjaTest {

    static final String CENIK = "5.03.00.00@Zidovi\n5.03.01.00@Zid iz opeke\n"
            + "5.03.01.01@debeline 20 cm#iz starega cenika@m2@1.012,50@30,25@0,8\n";

    @TempDir
    Path tmp;
    /**
     * Holds the JenLog file name that was active before the test, because logFileName is static
     * and pocisti must put it back.
     */
    String log;
    /**
     * Lists every database path that uvozi created in the current test, so that pocisti can shut
     * each one down.
     */
    List<String> baze = new ArrayList<>();

    @BeforeEach
    void pripravi() {
        log = JenLog.logFileName;
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        System.setProperty("derby.stream.error.file", tmp.resolve("derby.log").toString());
    }

    @AfterEach
    void pocisti() {
        JenLog.logFileName = log;
        System.clearProperty("derby.stream.error.file");
        // A shutdown closes the embedded database's files before the temporary folder is removed.
        for (String db : baze) {
            try {
                DriverManager.getConnection("jdbc:derby:" + db + ";shutdown=true");
            } catch (Exception e) {
                // Derby reports a completed shutdown as an exception
            }
        }
    }

    /** a new database, as the tool's browse button creates it, filled from a TXT list */
    String uvozi(String ime, String stevilka, String txt) throws Exception {
        String db = tmp.resolve(ime).toString();
        // The path is recorded before the import runs, so that a database whose import throws, as
        // in opombaInNapacnaVrstica, is still shut down.
        baze.add(db);
        Path f = tmp.resolve(ime + ".txt");
        Files.write(f, txt.getBytes(StandardCharsets.UTF_8));
        Create123Fromtxt tool = new Create123Fromtxt();
        try {
            // Creates the empty Derby database that the tool expects to find; the tool itself
            // receives only the path.
            Baze.jcGetConnection(db + ";create=true"); // what checkForDB does once the user agrees
            // The tool reads the target database from this text field, so the test fills the field
            // through reflection instead of through the browse dialog.
            Field polje = Create123Fromtxt.class.getDeclaredField("imeBazeTF"); // set by the browse dialog
            polje.setAccessible(true);
            ((JTextField) polje.get(tool)).setText(db);
            // stevilka names the table set: for example, 107 yields the CEN107N1, CEN107N2 and
            // CEN107N3 tables that are queried below.
            tool.new123FromTxt(stevilka, f.toString());
        } finally {
            // The tool's window is disposed even when the import throws.
            tool.dispose();
        }
        return db;
    }

    /**
     * Joins each row's columns with |. Because getString returns null for SQL NULL and append
     * writes it as the text null, the expected empty fields show that the import stores empty
     * strings.
     */
    static List<String> vrstice(String db, String sql) throws Exception {
        List<String> r = new ArrayList<>();
        Statement s = Baze.jcGetStatement(db);
        ResultSet rs = s.executeQuery(sql);
        while (rs.next()) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) b.append(i > 1 ? "|" : "").append(rs.getString(i));
            r.add(b.toString());
        }
        s.close();
        return r;
    }

    @Test
    void txtCenikPrideVTabeleN1N2N3() throws Exception {
        String db = uvozi("jenCDB22", "107", CENIK);
        // N1 and N2 rows carry no unit or prices, only the code parts, the description and empty
        // OPOMBA and ELINK.
        assertEquals(List.of("5.03|0|0|Zidovi||", "5.03|1|0|Zid iz opeke||"),
                vrstice(db, "SELECT N1, N2, N3, OPIS, OPOMBA, ELINK FROM CEN107N1 UNION ALL SELECT N1, N2, N3, OPIS, OPOMBA, ELINK FROM CEN107N2"));
        // decimal comma, dot for thousands, hours to two places, the text after # dropped
        assertEquals(List.of("5.03|1|1|debeline 20 cm|m2|1012.50|30.25|0.8000|0"),
                vrstice(db, "SELECT N1, N2, N3, OPIS, EM, CENAD, CENAM, URE, LASTNA FROM CEN107N3"));
    }

    @Test
    void opombaInNapacnaVrstica() throws Exception {
        // a code ending in 99 is a note without prices; a priced line without its prices stops the import at that line
        Exception e = assertThrows(Exception.class, () -> uvozi("jenCDB22", "107",
                "5.03.01.99@Opomba k zidovom@m2@1,00@2,00@3\n5.03.01.02@debeline 30 cm@m2\n"));
        assertTrue(e.getMessage().startsWith("Napaka v vrstici 2 "), e.getMessage());
        // The note row stays in the table after the failure. It keeps N3 99, but its unit and
        // prices are not taken from the line: it shows 000 and zeros although the line carried
        // m2@1,00@2,00@3. The path is rebuilt here because uvozi threw before it could return.
        assertEquals(List.of("99|Opomba k zidovom|000|0.00|0.00|0.0000"),
                vrstice(tmp.resolve("jenCDB22").toString(), "SELECT N3, OPIS, EM, CENAD, CENAM, URE FROM CEN107N3"));
    }

    @Test
    void poisciRazlikoIzpiseVrsticoKiJeNiVOriginalu() throws Exception {
        String original = uvozi("original", "P", CENIK);
        // The user's database has the same list plus one extra priced line, 5.03.01.02.
        String uporabnik = uvozi("uporabnik", "P", CENIK + "5.03.01.02@debeline 30 cm@m2@15,00@40,00@1,2\n");
        PrintStream out = System.out;
        ByteArrayOutputStream izpis = new ByteArrayOutputStream();
        // PoisciRazlikoVBazi writes its result to System.out, so the stream is captured in UTF-8
        // and restored in finally.
        System.setOut(new PrintStream(izpis, true, "UTF-8"));
        try {
            PoisciRazlikoVBazi.main(new String[] {original, uporabnik, "CENP"});
        } finally {
            System.setOut(out);
        }
        // Only the extra row is printed. Prices are shown to two places and hours to four, so 1,2
        // becomes 1.2000; the three shared lines produce no output.
        assertEquals("5.03.00.01.02@debeline 30 cm@m2@15.00@40.00@1.2000@", izpis.toString("UTF-8").trim());
    }

    /** a billing document saved by the program and its book with one month's quantity per item */
    String par(String ime, String[][] postavke) {
        // pot has no extension; the .cng document and the .cgk book share it.
        String pot = tmp.resolve(ime).toString();
        Dokument doc = new Dokument();
        for (String[] p : postavke) {
            doc.addElement(new Element("Gradbena dela", "", p[0], "", "m2", "10", "5", p[1], "0", "0", "", "", "", "", "", "", "", ""));
        }
        // save returns null on success.
        assertNull(PredracunExportImportCNG21.getInstance().save(pot + ".cng", doc));
        doc = PredracunExportImport.preberiPredracun(new File(pot + ".cng")); // the items get their IDs
        // The document is saved again so that the file holds the IDs that the book items point to.
        assertNull(PredracunExportImportCNG21.getInstance().save(pot + ".cng", doc));
        GradbenaKnjiga gk = new GradbenaKnjiga(GradbenaKnjiga.TIP_KNG0, pot + ".cgk");
        for (int i = 0; i < doc.numberOfElements(); i++) {
            Element e = doc.getElement(i);
            // The item's IDElementa is passed both as the book item's own ID and in the parent
            // slot, which is what the merge test later compares with op.IDParent.
            gk.dodajPostavko(e.get("IDElementa"), e.getElementOpis(6), e.get("EM"), e.get("Kolicina"), "15", "0", "", "", "", "", "",
                    "0:0:0", "", e.get("IDOceta"), e.get("IDElementa"), "?");
            // One manual March 2024 entry is made per item. Its quantity expression comes from the
            // third array element, so 10+5 should yield 15 and 2*50 should yield 100.
            MesecniObracun mo = new MesecniObracun(new Mesec(Calendar.MARCH, 2024, 0, 0), "");
            mo.addKolicina(postavke[i][2]);
            mo.setRocno(true);
            gk.getPostavka(i).mesecniObracuni.add(mo);
        }
        gk.setImeDatoteke(pot + ".cgk");
        assertNull(gk.save());
        return pot;
    }

    @Test
    void mergeZdruziPostavkeDokumentovInKnjig() {
        JBundle.naloziSporocila();
        String a = par("temelji", new String[][] {{"Izkop gradbene jame", "120", "60"}, {"Betoniranje temeljev", "35", "10+5"}});
        String b = par("stene", new String[][] {{"Zidanje sten", "210", "2*50"}});
        String izhod = tmp.resolve("skupaj").toString();
        // The two inputs and the output are given without extensions; the merged .cng and .cgk are
        // read back below.
        MergeObracunDocuments.main(new String[] {a, b, izhod});

        Dokument doc = PredracunExportImport.preberiPredracun(new File(izhod + ".cng"));
        GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(izhod + ".cgk");
        // Two items from temelji and one from stene give three.
        assertEquals(3, doc.numberOfElements());
        assertEquals(3, gk.getSteviloPostavk());
        // The items are sorted first so that book item i lines up with document element i.
        gk.urediPostavke(); // as the book window orders the items when it opens the book
        String[] opisi = {"Izkop gradbene jame", "Betoniranje temeljev", "Zidanje sten"};
        double[] kolicine = {60, 15, 100};
        Mesec marec = new Mesec(Calendar.MARCH, 2024, 0, 0);
        for (int i = 0; i < 3; i++) {
            Element e = doc.getElement(i);
            ObracunskaPostavka op = gk.getPostavka(i);
            assertEquals(opisi[i], e.getOpis(1));
            assertEquals(e.get("IDElementa"), op.IDParent); // each book item still belongs to its document item
            assertEquals(kolicine[i], op.getKolicinaOpravljeno(marec), 1e-9);
        }
    }
}
