package si.norvarex.entityclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.norvarex.db.DBOrodja;
import si.norvarex.tools.JBundle;
import si.norvarex.view.NarocnikiPanel;

/**
 * A customer stored through the customers panel and found again through the persistence unit JeningPU
 * (user database jenUDB, here in a temp dir) and by a new panel.
 */
class NarocnikiJpaTest {

    static File dir;
    /** Files the program writes in the working directory (its log). */
    static Set<String> prej;

    /** Stops the embedded engine (if running) so it boots again under the current derby.system.home. */
    static void shutdownDerby() throws Exception {
        // An empty database name shuts down the whole engine. After that the driver has to be
        // loaded again, which is why newInstance follows.
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (Exception e) {
            // Derby reports a completed shutdown as an exception
        }
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
    }

    @BeforeAll
    static void database() throws Exception {
        // A snapshot of the working directory; cleanup deletes every name that was not in it.
        prej = new HashSet<>(Arrays.asList(new File(".").list()));
        JBundle.naloziSporocila();
        dir = Files.createTempDirectory("coreJpa").toFile();
        // Set before the engine starts again, which the shutdown below forces, so jenUDB is
        // created in the temporary folder.
        System.setProperty("derby.system.home", dir.getPath());
        shutdownDerby();
        try (Connection c = DriverManager.getConnection("jdbc:derby:jenUDB;create=true")) {
            // the customers table as the user database gets it (CreateUDB)
            c.createStatement().execute(DBOrodja.getFileContFromResource("SQL/dbc-narocniki.sql"));
        }
    }

    @AfterAll
    static void cleanup() throws Exception {
        // The property is cleared before the restart so the engine comes back with its default
        // home.
        System.clearProperty("derby.system.home");
        shutdownDerby(); // the engine starts again as it was, its driver registered for later tests
        FileUtils.deleteDirectory(dir);
        for (String f : new File(".").list())
            if (!prej.contains(f)) FileUtils.forceDelete(new File(f));
    }

    @Test
    void customerStoredAndFound() throws Exception {
        assertTrue(DBOrodja.checkDatabases()); // the start-up check (NorvarexPanel exits on false) opens the unit
        SwingUtilities.invokeAndWait(() -> {
            NarocnikiPanel p = new NarocnikiPanel();
            p.novPritisnjen(null); // new record (next ID from jenUDB), edit mode
            assertTrue(p.shraniNarocnika());
        });

        EntityManager em = Persistence.createEntityManagerFactory("JeningPU").createEntityManager();
        // The same parameter ?1 is matched against the lower-cased name, contact and notes.
        Query q = em.createQuery("SELECT n FROM Narocniki n where lower(n.naziv) LIKE ?1 OR lower(n.kontakt) LIKE ?1 OR lower(n.opombe) LIKE ?1");
        q.setParameter(1, "%" + NarocnikiPanel.NAROCNIK_LABEL.toLowerCase() + "%");
        List<?> najdeni = q.getResultList();
        assertEquals(1, najdeni.size());
        Narocniki n = (Narocniki) najdeni.get(0);
        // The first customer in the empty table gets ID 1, and its name is the label followed by
        // that ID.
        assertEquals(Integer.valueOf(1), n.getId());
        assertEquals(NarocnikiPanel.NAROCNIK_LABEL + 1, n.getNaziv());
        // The same query with another parameter must find nothing.
        q.setParameter(1, "%nihce%");
        assertTrue(q.getResultList().isEmpty());
        em.close();

        SwingUtilities.invokeAndWait(() -> {
            NarocnikiPanel p2 = new NarocnikiPanel();
            JList<?> seznam = seznam(p2);
            assertEquals(1, seznam.getModel().getSize());
            assertEquals(NarocnikiPanel.NAROCNIK_LABEL + 1, seznam.getModel().getElementAt(0));
        });
    }

    static JList<?> seznam(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JList) return (JList<?>) k;
            // Returns the first JList found depth-first, or null when there is none.
            if (k instanceof Container && seznam((Container) k) != null) return seznam((Container) k);
        }
        return null;
    }
}
