/*
 * Each test works on fresh embedded Derby databases in a temporary folder. novaBaza creates a
 * database and vpisi fills it. izvozi drives TXTIzvoziDialog on the Swing thread and writes the
 * file with IzvozBazeVTXT. uvozi drives TXTUvoziDialog, starts UvozBazeIzTXT on its own thread and
 * waits for a GaugeDialog. vrstice turns table rows into strings, so a round trip is checked by
 * comparing two lists. The static Baze.uBazeName is shared state: each test points it at the
 * database in use, and pocisti restores the value saved in pripravi.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.tools.IzvozBazeVTXT;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.UvozBazeIzTXT;

/**
 * User database exported to the coded TXT through TXTIzvoziDialog's choices and IzvozBazeVTXT,
 * then imported into an empty database through TXTUvoziDialog's choices and UvozBazeIzTXT driven
 * by GaugeDialog.
 */
public class TXTIzvozUvozTest {

    /**
     * Temporary folder holding every database and exported file of one test; pocisti deletes the
     * whole folder.
     */
    File tmp;
    /**
     * Value of Baze.uBazeName before the test, put back in pocisti so later tests see it
     * unchanged.
     */
    String staraUDB;
    /**
     * Whether derby.log and norvarex.log existed before the test; pocisti deletes only the ones
     * this run created.
     */
    boolean derbyLogObstajal, logObstajal;
    /**
     * Absolute paths of every database made by novaBaza; each is shut down in pocisti before the
     * folder is deleted.
     */
    final List<String> baze = new ArrayList<>();

    @BeforeEach
    void pripravi() throws Exception {
        derbyLogObstajal = new File("derby.log").exists();
        logObstajal = new File("norvarex.log").exists();
        tmp = Files.createTempDirectory("txt").toFile();
        // (re)registers the embedded driver, also after an earlier full Derby shutdown in this JVM
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
        JBundle.naloziSporocila();
        staraUDB = Baze.uBazeName;
    }

    @AfterEach
    void pocisti() throws Exception {
        Baze.uBazeName = staraUDB;
        // Shutting each database down releases its files so deleteDirectory can remove them; Derby
        // signals a successful shutdown by throwing an SQLException, hence the empty catch.
        for (String b : baze) {
            try { DriverManager.getConnection("jdbc:derby:" + b + ";shutdown=true"); } catch (Exception e) { }
        }
        FileUtils.deleteDirectory(tmp);
        if (!derbyLogObstajal) new File("derby.log").delete();
        if (!logObstajal) new File("norvarex.log").delete();
    }

    /** nova prazna uporabniska baza s tabelami iz SQL virov programa */
    String novaBaza(String ime) throws Exception {
        String pot = new File(tmp, ime).getAbsolutePath();
        // Recorded before connecting, so pocisti shuts the database down even if creating the
        // tables fails.
        baze.add(pot);
        Connection c = DriverManager.getConnection("jdbc:derby:" + pot + ";create=true");
        try (Statement s = c.createStatement()) {
            // Each of the three scripts is read through DBOrodja with "P" and executed as a single
            // statement, in the order n1, n2, n3.
            for (String n : new String[]{"n1", "n2", "n3"}) s.execute(DBOrodja.getFileContFromResource("SQL/dbc-" + n + ".sql", "P"));
        }
        c.close();
        return pot;
    }

    /**
     * Turns every row of CENPN1 and CENPN2, then CENPN3, into one pipe-separated string. Each
     * table is sorted by N1, N2, N3, so two databases with the same contents give equal lists
     * whatever the insert order. CENPN3 rows are tagged "N3" instead of the table name and also
     * carry EM, CENAD, CENAM and URE.
     */
    List<String> vrstice(String baza) throws Exception {
        List<String> r = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            for (String t : new String[]{"CENPN1", "CENPN2"}) {
                ResultSet rs = s.executeQuery("SELECT N1, N2, N3, OPIS, LASTNA FROM " + t + " ORDER BY N1, N2, N3");
                while (rs.next()) r.add(t + "|" + rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getInt(3) + "|" + rs.getString(4) + "|" + rs.getInt(5));
            }
            ResultSet rs = s.executeQuery("SELECT N1, N2, N3, OPIS, EM, CENAD, CENAM, URE, LASTNA FROM CENPN3 ORDER BY N1, N2, N3");
            // getBigDecimal keeps the scale it reads, so a value coming back with a different
            // scale after import gives a different string and fails the comparison.
            while (rs.next()) r.add("N3|" + rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getInt(3) + "|" + rs.getString(4) + "|" + rs.getString(5)
                    + "|" + rs.getBigDecimal(6) + "|" + rs.getBigDecimal(7) + "|" + rs.getBigDecimal(8) + "|" + rs.getInt(9));
        }
        return r;
    }

    /**
     * Writes two CENPN1 rows, one CENPN2 row and varianti CENPN3 rows; with varianti 3 that is 2 +
     * 1 + 3 = 6 rows. The texts hold '@' and a doubled quote, which SQL stores as one quote, so
     * the round trip must carry these characters through unchanged.
     */
    void vpisi(String baza, int varianti) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            s.execute("INSERT INTO CENPN1 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('1',0,0,'Zidarska dela','','',1)");
            s.execute("INSERT INTO CENPN1 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('1.1',0,0,'Zidovi @ stene','','',2)");
            s.execute("INSERT INTO CENPN2 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('1.1',1,0,'Opečni zid','','',1)");
            // For i = 1 the row has N3 1, OPIS "Zid debeline 1 cm, 'opeka'" and CENAD 11.50; CENAM
            // 30.25 and URE 0.8000 are the same on every row.
            for (int i = 1; i <= varianti; i++)
                s.execute("INSERT INTO CENPN3 (N1,N2,N3,OPIS,EM,CENAD,CENAM,URE,OPOMBA,ELINK,LASTNA) VALUES ('1.1',1," + i
                        + ",'Zid debeline " + i + " cm, ''opeka''','m2'," + (10 + i) + ".50,30.25,0.8000,'','',1)");
        }
    }

    /** izvoz, kot ga izvede Norvarex.TXTIzvoz po potrditvi dialoga */
    String izvozi(String baza) throws Exception {
        // The export is given only names of bases such as "P", not a path, so the database to
        // export is chosen through this static field.
        Baze.uBazeName = baza;
        String datoteka = new File(tmp, "baze.txt").getPath();
        TXTIzvoziDialog d = new TXTIzvoziDialog(null, false);
        // All widget work runs in one invokeAndWait on the Swing thread; the dialog's results are
        // read only after it returns, when the OK click has been handled.
        SwingUtilities.invokeAndWait(() -> {
            d.prikazi();
            // Ticks the checkbox at the position of "P" in ewp.baze; if "P" were missing, indexOf
            // would give -1, get would throw and the test would fail.
            d.ewp.bazeCB.get(d.ewp.baze.indexOf("P")).setSelected(true);
            d.ewp.datotekaTF.setText(datoteka);
            d.okButton.doClick();
        });
        // 0 is the value these tests take as confirmation; zaprtjeZXPoPotrditviJePreklic relies on
        // a close with X leaving another value.
        assertEquals(0, d.buttonPressed);
        assertEquals(List.of("P"), d.ewp.getIzbraneBaze());
        assertEquals(List.of(0), d.ewp.getTipIzvoza());
        // The exporter is called directly off the Swing thread, with the arguments read back from
        // the dialog.
        IzvozBazeVTXT.izvozi(d.ewp.getImeDatoteke(), d.ewp.getIzbraneBaze(), d.ewp.getTipIzvoza(), false);
        d.dispose();
        // Only a non-empty file is checked here; its contents are checked by importing it back.
        assertTrue(new File(datoteka).length() > 0);
        return datoteka;
    }

    /** uvoz, kot ga izvede Norvarex.TXTUvozi; vrne GaugeDialog, ko je uvoz pognan */
    GaugeDialog uvozi(String datoteka, Thread[] nit) throws Exception {
        TXTUvoziDialog d = new TXTUvoziDialog(null, false);
        SwingUtilities.invokeAndWait(() -> {
            d.setVisible(true);
            d.ewp.bazeCB.get(d.ewp.baze.indexOf("P")).setSelected(true);
            d.ewp.datotekaTF.setText(datoteka);
            d.okButton.doClick();
        });
        assertEquals(0, d.buttonPressed);
        // Nothing is called on UvozBazeIzTXT after it is built, so constructing it is what runs
        // the import; it runs on a separate thread, and nit[0] hands that thread back for joining.
        nit[0] = new Thread(() -> new UvozBazeIzTXT(d.ewp.getImeDatoteke(), d.ewp.getIzbraneBaze(), d.ewp.predUvozomPobrisem()));
        nit[0].start();
        // Polls all windows every 20 ms for up to 20 seconds; the first showing GaugeDialog is
        // returned, and the confirmed TXTUvoziDialog is disposed at that point.
        long konec = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < konec) {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof GaugeDialog && w.isShowing()) { d.dispose(); return (GaugeDialog) w; }
            Thread.sleep(20);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("GaugeDialog se ni pokazal");
        return null;
    }

    @Test
    void izvozInUvozVPraznoBazoVrneEnakeVrstice() throws Exception {
        String polna = novaBaza("jenUDB");
        vpisi(polna, 3);
        // The returned path is appended to below: writeInt(0) adds four zero bytes after the
        // exported data, which the import must get past.
        String datoteka = izvozi(polna);
        // prazna vrstica na koncu datoteke ne ustavi uvoza
        try (java.io.DataOutputStream o = new java.io.DataOutputStream(new java.io.FileOutputStream(datoteka, true))) { o.writeInt(0); }

        String prazna = novaBaza("jenUDB2");
        // Switched to the empty database before the import starts, so the rows land there and not
        // in the source.
        Baze.uBazeName = prazna;
        Thread[] nit = new Thread[1];
        GaugeDialog gd = uvozi(datoteka, nit);
        // Waits up to 30 seconds for koncano. The dialog's button is then clicked to close it, and
        // the import thread must end within 10 seconds. cancled must stay false, so a click after
        // completion does not count as cancelling.
        long konec = System.currentTimeMillis() + 30000;
        while (!gd.koncano && System.currentTimeMillis() < konec) Thread.sleep(20);
        assertTrue(gd.koncano);
        SwingUtilities.invokeAndWait(() -> gd.gumb.doClick());
        nit[0].join(10000);
        assertFalse(nit[0].isAlive());
        assertFalse(gd.cancled);

        // Compared as ordered string lists, so any lost, added or altered field fails.
        assertEquals(vrstice(polna), vrstice(prazna));
        // The count is also checked, since two empty lists would compare equal as well.
        assertEquals(6, vrstice(prazna).size());
    }

    @Test
    void prekinitevUstaviUvoz() throws Exception {
        String polna = novaBaza("jenUDB");
        // 1500 variants give 2 + 1 + 1500 = 1503 rows, enough that the button click below lands
        // while the import is still running.
        vpisi(polna, 1500);
        String datoteka = izvozi(polna);

        String prazna = novaBaza("jenUDB2");
        Baze.uBazeName = prazna;
        Thread[] nit = new Thread[1];
        GaugeDialog gd = uvozi(datoteka, nit);
        // Clicking gumb during the import cancels it: both gd.cancled and the worker's
        // taskWasCanceled must then be true.
        SwingUtilities.invokeAndWait(() -> gd.gumb.doClick());
        nit[0].join(10000);
        assertTrue(gd.cancled);
        assertTrue(((UvozBazeIzTXT) gd.worker).taskWasCanceled);
        // After cancelling, waits up to 30 seconds for the worker to finish and 500 ms more. Fewer
        // rows than the source's 1503 shows the import stopped early.
        long konec = System.currentTimeMillis() + 30000;
        while (!gd.worker.isDone() && System.currentTimeMillis() < konec) Thread.sleep(20);
        Thread.sleep(500);
        assertTrue(vrstice(prazna).size() < vrstice(polna).size());
    }

    /** drugic odprt dialog, zaprt z X, je preklic: Norvarex.TXTUvozi in TXTIzvoz ne uvozita in ne izvozita */
    @Test
    void zaprtjeZXPoPotrditviJePreklic() throws Exception {
        String polna = novaBaza("jenUDB");
        vpisi(polna, 1);
        String datoteka = izvozi(polna), nova = new File(tmp, "nova.txt").getPath();
        String prazna = novaBaza("jenUDB2");
        Baze.uBazeName = prazna;
        TXTIzvoziDialog izv = new TXTIzvoziDialog(null, false);
        TXTUvoziDialog uv = new TXTUvoziDialog(null, false);
        SwingUtilities.invokeAndWait(() -> {
            // The first OK click sets buttonPressed to 0. The WINDOW_CLOSING event on the second
            // showing must replace that value, which is what this test checks.
            for (OKCancelDialog d : new OKCancelDialog[]{izv, uv}) {
                d.setVisible(true);
                d.okButton.doClick();
                d.setVisible(true);
                d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            }
            // Valid choices are filled in after closing, including pobrisiCB, so only
            // buttonPressed stands between them and a real export or import.
            izv.ewp.bazeCB.get(izv.ewp.baze.indexOf("P")).setSelected(true);
            izv.ewp.datotekaTF.setText(nova);
            uv.ewp.bazeCB.get(uv.ewp.baze.indexOf("P")).setSelected(true);
            uv.ewp.datotekaTF.setText(datoteka);
            uv.ewp.pobrisiCB.setSelected(true);
        });
        if (izv.buttonPressed == 0) IzvozBazeVTXT.izvozi(izv.ewp.getImeDatoteke(), izv.ewp.getIzbraneBaze(), izv.ewp.getTipIzvoza(), false);
        // The import is guarded the same way and runs on its own thread as in uvozi; the thread
        // must end within 5 seconds.
        Thread nit = new Thread(() -> { if (uv.buttonPressed == 0) new UvozBazeIzTXT(uv.ewp.getImeDatoteke(), uv.ewp.getIzbraneBaze(), uv.ewp.predUvozomPobrisem()); });
        nit.start();
        nit.join(5000);
        assertFalse(nit.isAlive());
        // A missing nova.txt and an empty target database show that both steps were skipped.
        assertFalse(new File(nova).exists());
        assertEquals(List.of(), vrstice(prazna));
    }
}
