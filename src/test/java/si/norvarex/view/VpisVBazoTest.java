/*
 * Sets up one embedded Derby database in a temporary folder with the program's tables and a single
 * CENPN1 row, then points Baze.uBazeName at it. It also installs a Program whose preferences file
 * lies in that folder as NorvarexGlobal.mainApp. Each test builds a DB3BrowsePanel on the Swing
 * thread and then either opens a VpisVBazoDialog through novVpis or toggles a checkbox through
 * DB3Panel. It checks the panel's table model and reads the database directly. pocisti restores
 * the shared static fields and removes only the files this run created.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.Program;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

/** A new user database entry made through VpisVBazoDialog lands in the database browser's table. */
public class VpisVBazoTest {

    File tmp;
    /**
     * baza is the absolute path of this test's database; staraUDB is the Baze.uBazeName value to
     * put back.
     */
    String baza, staraUDB;
    /**
     * Whether derby.log, norvarex.log, the preferences folder and kama.hifi existed before the
     * test; pocisti deletes only those it did not find.
     */
    boolean derbyLogObstajal, logObstajal, configObstajal, kamaObstajala;

    @BeforeEach
    void pripravi() throws Exception {
        derbyLogObstajal = new File("derby.log").exists();
        logObstajal = new File("norvarex.log").exists();
        configObstajal = new File(UserPrefsPropsReaderWritter.prefsFolder).exists();
        kamaObstajala = new File("kama.hifi").exists();
        tmp = Files.createTempDirectory("vpis").toFile();
        // (re)registers the embedded driver, also after an earlier full Derby shutdown in this JVM
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
        baza = new File(tmp, "jenUDB").getAbsolutePath();
        // Tables come from the dbc-n1..n3 resource scripts. One CENPN1 row with N1 '1' is
        // inserted, so the panel starts with one row and the next new entry is expected as "2".
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza + ";create=true"); Statement s = c.createStatement()) {
            for (String n : new String[]{"n1", "n2", "n3"}) s.execute(DBOrodja.getFileContFromResource("SQL/dbc-" + n + ".sql", "P"));
            s.execute("INSERT INTO CENPN1 (N1,N2,N3,OPIS,OPOMBA,ELINK,LASTNA) VALUES ('1',0,0,'Zidarska dela','','',1)");
        }
        staraUDB = Baze.uBazeName;
        Baze.uBazeName = baza;
        // The Program's NorvarexOTO works on cuserdata.ccg inside tmp, and the Program is placed
        // in NorvarexGlobal.mainApp, where the code under test can reach it.
        Program p = new Program();
        p.NorvarexOTO = new UserPrefsPropsReaderWritter(new File(tmp, "cuserdata.ccg").getPath());
        NorvarexGlobal.mainApp = p;
    }

    @AfterEach
    void pocisti() throws Exception {
        // Cleared so no later test sees this Program or the panel stored on it.
        NorvarexGlobal.mainApp = null;
        Baze.uBazeName = staraUDB;
        // Derby reports a successful shutdown by throwing, hence the empty catch; the shutdown
        // frees the files for deleteDirectory.
        try { DriverManager.getConnection("jdbc:derby:" + baza + ";shutdown=true"); } catch (Exception e) { }
        FileUtils.deleteDirectory(tmp);
        if (!derbyLogObstajal) new File("derby.log").delete();
        if (!logObstajal) new File("norvarex.log").delete();
        // File.delete removes a folder only when it is empty, so a folder that gained other files
        // stays.
        if (!configObstajal) new File(UserPrefsPropsReaderWritter.prefsFolder).delete();
        if (!kamaObstajala) new File("kama.hifi").delete();
    }

    /**
     * novVpis is queued with invokeLater, so the test thread is free to look for the dialog while
     * the Swing thread shows it. This polls every 20 ms for up to 15 seconds and returns the first
     * showing VpisVBazoDialog.
     */
    VpisVBazoDialog dialog() throws Exception {
        long konec = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < konec) {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof VpisVBazoDialog && w.isShowing()) return (VpisVBazoDialog) w;
            Thread.sleep(20);
        }
        // fail throws; the return only satisfies the compiler.
        fail("VpisVBazoDialog se ni pokazal");
        return null;
    }

    @Test
    void novaKategorijaVTabeliInBazi() throws Exception {
        // A one-element array lets the lambda on the Swing thread hand the panel back to the test
        // thread.
        DB3BrowsePanel[] bp = new DB3BrowsePanel[1];
        SwingUtilities.invokeAndWait(() -> {
            bp[0] = new DB3BrowsePanel();
            bp[0].currentBaza = 0; // uporabniska baza "P" (program brez registracije)
            bp[0].osveziPodatkeN123();
        });
        // The test keeps this model reference and polls it below, so it relies on the panel
        // updating this model rather than installing a new one.
        TableModel tm = bp[0].dB3Panel1.jCDBTable1.getModel();
        assertEquals(1, tm.getRowCount());
        SwingUtilities.invokeLater(() -> bp[0].novVpis(1));
        VpisVBazoDialog d = dialog();
        // After the single row '1', the next top-level number is expected as "2".
        assertEquals("2", d.getN());
        SwingUtilities.invokeAndWait(() -> d.opisTF.setText("Tesarska dela"));
        // The new row shows up later than the click, hence the polling loop of up to 15 seconds.
        SwingUtilities.invokeAndWait(() -> d.okButton.doClick());
        long konec = System.currentTimeMillis() + 15000;
        while (tm.getRowCount() < 2 && System.currentTimeMillis() < konec) Thread.sleep(20);
        assertEquals(2, tm.getRowCount());
        // Column 0 holds N1 and column 1 OPIS; String.valueOf allows for a non-String value in
        // column 0.
        assertEquals("2", String.valueOf(tm.getValueAt(1, 0)));
        assertEquals("Tesarska dela", tm.getValueAt(1, 1));
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT OPIS, LASTNA FROM CENPN1 WHERE N1='2'");
            assertTrue(rs.next());
            assertEquals("Tesarska dela", rs.getString(1));
            // A new entry made through the dialog must be stored with LASTNA 1.
            assertEquals(1, rs.getInt(2));
        }
    }

    @Test
    void preklicNeVpise() throws Exception {
        DB3BrowsePanel[] bp = new DB3BrowsePanel[1];
        SwingUtilities.invokeAndWait(() -> {
            bp[0] = new DB3BrowsePanel();
            bp[0].currentBaza = 0; // uporabniska baza "P" (program brez registracije)
            bp[0].osveziPodatkeN123();
        });
        SwingUtilities.invokeLater(() -> bp[0].novVpis(1));
        VpisVBazoDialog d = dialog();
        SwingUtilities.invokeAndWait(() -> d.opisTF.setText("Ne vpisi"));
        SwingUtilities.invokeAndWait(() -> d.cancelButton.doClick());
        // An empty invokeAndWait returns only after every event queued before it has run, so
        // anything the cancel click scheduled is finished before the count is checked.
        SwingUtilities.invokeAndWait(() -> { });
        // Still one row in the model, and one in CENPN1 below: cancelling writes nothing.
        assertEquals(1, bp[0].dB3Panel1.jCDBTable1.getModel().getRowCount());
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM CENPN1");
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    /** Kljukica Lastna ob vrstici podkategorije (N1 "1.01") se zapise v bazo. */
    @Test
    void lastnaPodkategorijeVBazi() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            // Both rows are inserted with LASTNA 0 before the panel loads, so the CENPN2 row
            // appears as row 0 of jCDBTable2.
            s.execute("INSERT INTO CENPN1 VALUES ('1.01',0,0,'Zidovi','','',0)");
            s.execute("INSERT INTO CENPN2 VALUES ('1.01',1,0,'Opečni zid','','',0)");
        }
        SwingUtilities.invokeAndWait(() -> {
            DB3BrowsePanel bp = new DB3BrowsePanel();
            bp.currentBaza = 0; // uporabniska baza "P"
            bp.osveziPodatkeN123();
            // Stored on NorvarexGlobal.mainApp before the toggle; pocisti clears mainApp, which
            // drops this reference as well.
            NorvarexGlobal.mainApp.db3BrowsePanel = bp;
            DB3Panel d = bp.dB3Panel1;
            // Rectangle of row 0, column 3 of jCDBTable2; the synthetic click is placed one pixel
            // inside it, so its point falls in that cell.
            java.awt.Rectangle r = d.jCDBTable2.getCellRect(0, 3, true);
            // MouseEvent arguments: source jCDBTable2, id 0, time 0, no modifiers, the point,
            // click count 1, no popup; the final 2 goes to swapValueOfKljukica as is.
            d.swapValueOfKljukica(new java.awt.event.MouseEvent(d.jCDBTable2, 0, 0, 0, r.x + 1, r.y + 1, 1, false), 2);
        });
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + baza); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT LASTNA FROM CENPN2 WHERE N1='1.01'");
            assertTrue(rs.next());
            // LASTNA starts at 0 as inserted above and must read 3 after one toggle.
            assertEquals(3, rs.getInt(1));
        }
    }
}
