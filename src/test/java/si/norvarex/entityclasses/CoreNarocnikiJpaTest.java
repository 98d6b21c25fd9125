package si.norvarex.entityclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A customer stored and found again through the persistence unit JeningPU (user database jenUDB,
 * here in a temp dir), with the customer panel's own steps and search query.
 */
class CoreNarocnikiJpaTest {

    static File dir;

    /** Stops the embedded engine (if running) so it boots again under the current derby.system.home. */
    static void shutdownDerby() throws Exception {
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (Exception e) {
            // Derby reports a completed shutdown as an exception
        }
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
    }

    @BeforeAll
    static void database() throws Exception {
        dir = Files.createTempDirectory("coreJpa").toFile();
        System.setProperty("derby.system.home", dir.getPath());
        shutdownDerby();
        try (Connection c = DriverManager.getConnection("jdbc:derby:jenUDB;create=true")) {
            c.createStatement().execute("CREATE TABLE NAROCNIKI (ID INT NOT NULL PRIMARY KEY, NAZIV VARCHAR(200), KONTAKT VARCHAR(200),"
                    + " ULICA VARCHAR(200), POSTA VARCHAR(200), EMAIL VARCHAR(200), TELEFON VARCHAR(50), FAX VARCHAR(50), OPOMBE VARCHAR(2000))");
        }
    }

    @AfterAll
    static void cleanup() throws Exception {
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (Exception e) {
        }
        System.clearProperty("derby.system.home");
        FileUtils.deleteDirectory(dir);
    }

    @Test
    void customerStoredAndFound() {
        EntityManager em = Persistence.createEntityManagerFactory("JeningPU").createEntityManager();
        // as NarocnikiPanel.newRecord / urediPritisnjen / shraniNarocnika: persist, set, commit
        Narocniki n = new Narocniki();
        em.persist(n);
        n.setId(1);
        n.setNaziv("Gradnje Novak d.o.o.");
        em.getTransaction().begin();
        n.setUlica("Cesta 1");
        n.setKontakt("Janez Novak");
        em.getTransaction().commit();
        em.close();

        EntityManager em2 = Persistence.createEntityManagerFactory("JeningPU").createEntityManager();
        Query q = em2.createQuery("SELECT n FROM Narocniki n where lower(n.naziv) LIKE ?1 OR lower(n.kontakt) LIKE ?1 OR lower(n.opombe) LIKE ?1");
        q.setParameter(1, "%janez%");
        List<?> najdeni = q.getResultList();
        assertEquals(1, najdeni.size());
        Narocniki r = (Narocniki) najdeni.get(0);
        assertEquals(Integer.valueOf(1), r.getId());
        assertEquals("Gradnje Novak d.o.o.", r.getNaziv());
        assertEquals("Cesta 1", r.getUlica());
        q.setParameter(1, "%nihce%");
        assertTrue(q.getResultList().isEmpty());
        em2.close();
    }
}
