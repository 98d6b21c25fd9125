/*
 * The constructor records which working-directory names do not exist yet, creates a temporary
 * folder, and points the log, the user database and the upgrade server away from their usual
 * places. It also captures the current values of several NorvarexGlobal fields. pocisti must be
 * called after each test to close windows, shut down the embedded Derby user database, restore
 * every captured value and delete the recorded files and the temporary folder. predracun writes a
 * two-item estimate into that folder, while zIzbirnikom and najdi let a test drive the UI.
 */
package si.norvarex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.VerzijaPrograma;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.tools.JenLog;

/**
 * Test surroundings for the viewer, planner and translation tool: a temporary folder for the log and
 * the user database, a saved estimate, a file chooser answered like a user, and the removal of what
 * the programs leave in the working directory.
 */
public class TestnoOkolje {

    static final String[] CWD = {"fils.dat", "kama.hifi", "NorvarexDocBackup", "norvarex.log", "derby.log", "config", "jeziki"};
    final List<File> novi = new ArrayList<>();
    public final Path tmp;
    /**
     * The values are captured at construction, before anything changes, so pocisti can restore
     * them after a test has overwritten them; the three file names and the version are never
     * changed here but are restored as well.
     */
    final String log = JenLog.logFileName, baza = Baze.uBazeName, streznik = NorvarexGlobal.norvarexServerForUpgrade;
    final String[] imena = {NorvarexGlobal.norvarexFilenameWithLink, NorvarexGlobal.norvarexFilenameWithUpgradeVersion, NorvarexGlobal.norvarexFilenameZaObvestilo};
    final VerzijaPrograma verzija = NorvarexGlobal.verzija;

    public TestnoOkolje() throws Exception {
        // Only names that are absent now are scheduled for deletion, so files that were already
        // there survive.
        for (String d : CWD) if (!new File(d).exists()) novi.add(new File(d));
        tmp = Files.createTempDirectory("programi");
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        Baze.uBazeName = tmp.resolve("jenUDB").toString();
        // preverjanje nadgradnje gre na zaprta vrata lokalnega racunalnika
        NorvarexGlobal.norvarexServerForUpgrade = "http://127.0.0.1:1";
    }

    public void pocisti() throws Exception {
        // All windows are disposed before the database is shut down.
        for (Window w : Window.getWindows()) w.dispose();
        try {
            // Only the database named by uBazeName is shut down, which releases its files before
            // the folder that holds them is deleted.
            java.sql.DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";shutdown=true");
        } catch (Exception e) {
            // Derby javi zaustavitev baze z izjemo
        }
        JenLog.logFileName = log;
        Baze.uBazeName = baza;
        NorvarexGlobal.norvarexServerForUpgrade = streznik;
        NorvarexGlobal.norvarexFilenameWithLink = imena[0];
        NorvarexGlobal.norvarexFilenameWithUpgradeVersion = imena[1];
        NorvarexGlobal.norvarexFilenameZaObvestilo = imena[2];
        NorvarexGlobal.verzija = verzija;
        // mainApp is cleared so a later test does not see this test's application.
        NorvarexGlobal.mainApp = null;
        for (File f : novi) izbrisi(f.toPath());
        izbrisi(tmp);
    }

    static void izbrisi(Path p) throws Exception {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            // Files.walk lists a directory before its contents, so reversing the order deletes
            // children first and each directory is empty when its turn comes; failed deletes are
            // ignored.
            w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    /** Shranjen predracun z dvema postavkama: 3 m2 po 10 + 20 in 2 m3 po 15 + 25, skupaj 170. */
    public File predracun() {
        Dokument doc = new Dokument();
        doc.setIme("Hisa");
        doc.addElement(new Element("Zidarska dela", "", "Ope\u010dni zid", "debeline 20 cm", "m2", "10", "20", "3", "0", "0.5", "", "5.01", "1", "1", "", "", "", ""));
        doc.addElement(new Element("Zidarska dela", "", "Betonski zid", "debeline 25 cm", "m3", "15", "25", "2", "0", "1", "", "5.01", "2", "1", "", "", "", ""));
        File f = tmp.resolve("hisa.cng").toFile();
        String napaka = PredracunExportImportCNG21.getInstance().save(f.getAbsolutePath(), doc);
        // save returns an error message, or null on success, so any message fails the test at
        // once.
        if (napaka != null) throw new AssertionError(napaka);
        return f;
    }

    /** Zazene dejanje, ki odpre modalni izbirnik datotek, v njem izbere datoteko kot uporabnik in pocaka na konec. */
    public static void zIzbirnikom(Runnable dejanje, File f) throws Exception {
        CountDownLatch konec = new CountDownLatch(1);
        // The action runs on the event thread, where the modal chooser blocks it until the chooser
        // closes, and the test thread stays free to find and answer the chooser; the latch reports
        // when the action returns.
        SwingUtilities.invokeLater(() -> {
            try {
                dejanje.run();
            } finally {
                konec.countDown();
            }
        });
        // Up to 400 polls at 50 ms, about 20 seconds, search the showing windows for a
        // JFileChooser, and the loop stops early if the action ends without one.
        for (int i = 0; i < 400 && konec.getCount() > 0; i++) {
            AtomicReference<JFileChooser> fc = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) if (w.isShowing() && fc.get() == null) fc.set(najdi((Container) w, JFileChooser.class));
            });
            if (fc.get() != null) {
                SwingUtilities.invokeAndWait(() -> {
                    // approveSelection closes the chooser as if the user had confirmed, so the
                    // action carries on with f.
                    fc.get().setSelectedFile(f);
                    fc.get().approveSelection();
                });
                break;
            }
            Thread.sleep(50);
        }
        // The test fails if the action has not returned within 30 seconds.
        if (!konec.await(30, TimeUnit.SECONDS)) throw new AssertionError("izbirnik datotek ni zaprt");
    }

    /** Prva komponenta danega razreda v drevesu komponent. */
    public static <T> T najdi(Container c, Class<T> razred) {
        // The search is depth-first: the container itself first, then its children in order, and
        // it returns null when nothing matches.
        if (razred.isInstance(c)) return razred.cast(c);
        for (Component k : c.getComponents()) {
            if (k instanceof Container) {
                T t = najdi((Container) k, razred);
                if (t != null) return t;
            }
        }
        return null;
    }
}
