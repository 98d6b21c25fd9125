package si.norvarex.nodist;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entityclasses.Narocniki;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

/**
 * The user database built by CreateUDB's own code (SQL/dbc-*.sql found through program.info) holds
 * the tables the program queries: an element and a customer are stored and read back.
 */
class CreateUDBTest {

    @TempDir
    Path tmp;

    @Test
    void createUDBBuildsTheUserDatabase() throws Exception {
        // Static state changed by the test, restored in finally.
        String log = JenLog.logFileName, staro = Baze.uBazeName;
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        // Derby's error log goes to the temporary directory.
        System.setProperty("derby.stream.error.file", tmp.resolve("derby.log").toString());
        String db = tmp.resolve("jenUDB").toString();
        CreateUDB tool = new CreateUDB();
        EntityManagerFactory emf = null;
        try {
            assertTrue(Orodja.getApplicationPath().startsWith("/"), "path of program.info must stay absolute");
            // The second call returns false on the same path, so the first leaves the path
            // existing.
            assertTrue(tool.checkForDB(db));
            assertFalse(tool.checkForDB(db)); // an existing directory is refused
            // The field is private, so it is set through reflection.
            Field f = CreateUDB.class.getDeclaredField("imeBazeTF"); // filled by the tool's browse dialog
            f.setAccessible(true);
            ((JTextField) f.get(tool)).setText(db);
            // Fails if any script failed, before any table is used.
            tool.createUDBTables(); // throws with the messages of every script that failed

            // an element as the TXT import of the user base writes it, read back as the program does
            Baze.uBazeName = db;
            // uBazeName is set first: getVrednostIzTabeleN3 below is given no database name.
            Statement s = Baze.jcGetStatement(db);
            String[] ins = NorvarexGlobal.eximInsertSql;
            // Templates 0 to 2 write the two category rows, the item row and its variant row.
            s.execute(String.format(ins[0], "P", "5", 0, 0, "Zidarska dela", 1));
            s.execute(String.format(ins[0], "P", "5.03", 0, 0, "Zidovi", 1));
            s.execute(String.format(ins[1], "P", "5.03", 1, 0, "Zid iz opeke", 1));
            s.execute(String.format(ins[2], "P", "5.03", 1, 1, "debeline 20 cm", "m2", "12.5", "30.25", "0.8", 1));
            assertEquals("debeline 20 cm", DBOrodja.getVrednostIzTabeleN3("P", "5.03", "1", "1", "OPIS"));
            // After one row with N3 = 1 under 5.03 and 1, the next ID is 2.
            assertEquals(2, Baze.getNextID(db, "CenPN3", "N3", " where N1='5.03' and N2=1"));
            // the advisor's query over the same tables
            ResultSet rs = s.executeQuery(DBOrodja.getFileContFromResource("SQL/selectAll.sql").replaceAll("xxx", "P"));
            assertTrue(rs.next());
            assertEquals("Zidovi", rs.getString("Kategorija"));
            assertEquals("Zid iz opeke", rs.getString("Opis"));
            assertEquals(12.5, rs.getDouble("CenaD"), 1e-9);
            // Exactly one row is expected.
            assertFalse(rs.next());

            // a customer through the JPA unit of the customer panel
            emf = Persistence.createEntityManagerFactory("JeningPU",
                    Collections.singletonMap("javax.persistence.jdbc.url", "jdbc:derby:" + db));
            EntityManager em = emf.createEntityManager();
            Narocniki n = new Narocniki();
            n.setId(1);
            n.setNaziv("Gradnje Novak d.o.o.");
            em.getTransaction().begin();
            em.persist(n);
            em.getTransaction().commit();
            em.close();
            // A new manager, so find reads the row from the database and not from the first
            // manager's context.
            em = emf.createEntityManager();
            assertEquals("Gradnje Novak d.o.o.", em.find(Narocniki.class, 1).getNaziv());
            em.close();
        } finally {
            tool.dispose();
            if (emf != null) emf.close();
            Baze.uBazeName = staro;
            JenLog.logFileName = log;
            System.clearProperty("derby.stream.error.file");
            try {
                // Shutting the database down releases its files before the temporary directory is
                // removed.
                DriverManager.getConnection("jdbc:derby:" + db + ";shutdown=true");
            } catch (Exception e) {
                // Derby reports a completed shutdown as an exception
            }
        }
    }
}
