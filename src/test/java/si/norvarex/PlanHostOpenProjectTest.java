/*
 * Tests that an estimate saved as a .cng file and opened through NorvarexOpenProject into a
 * GanttProject gives one task per item, with unit, unit price, quantity and total. They also check
 * that reopening after an edit appends only the new item, that an item added in the billing window
 * arrives with its values, that a percentage item is priced from the other items, and that
 * PlanOpener starts a separate process that writes the .cgd plan. Each test works in a JUnit
 * temporary folder, and setUp with tearDown redirect the log, restore the ImportProjectDir
 * preference and delete working-directory files the run created.
 */
package si.norvarex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.task.Task;
import si.norvarex.appMain.Norvarex;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.obracun.FocusTextField;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.obracun.ObracunTaskPanel;
import si.norvarex.obracun.ObracunWindow;
import si.norvarex.obracun.PorocilaSituacijeTest;
import si.norvarex.plan.PlanOpener;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

/** An estimate opened as a plan in the planner host stand-in (NorvarexOpenProject, ElementDelez, PlanOpener). */
class PlanHostOpenProjectTest {
    @TempDir
    Path dir;
    private File cng;
    private String logFile, importDir;
    private GanttProject plan;
    /** Files the program leaves in the working directory (backups, registration, known documents). */
    private final List<File> novi = new ArrayList<File>();

    @BeforeEach
    void setUp() {
        // Only names that did not exist before the test are recorded, so tearDown never deletes
        // files that were already there.
        for (String ime : new String[] {"NorvarexDocBackup", "kama.hifi", "fils.dat", "derby.log", "norvarex.log", "config"})
            if (!new File(ime).exists()) novi.add(new File(ime));
        JBundle.naloziSporocila();
        logFile = JenLog.logFileName;
        JenLog.logFileName = dir.resolve("norvarex.log").toString();
        // The value is kept so tearDown can put the user's preference back exactly, or remove it
        // if it was absent.
        importDir = Preferences.userNodeForPackage(Norvarex.class).get("ImportProjectDir", null);
        cng = dir.resolve("objekt.cng").toFile();
    }

    @AfterEach
    void tearDown() {
        JenLog.logFileName = logFile;
        Preferences prefs = Preferences.userNodeForPackage(Norvarex.class);
        if (importDir == null) prefs.remove("ImportProjectDir");
        else prefs.put("ImportProjectDir", importDir);
        if (plan != null) plan.dispose();
        for (File f : novi) {
            // Directories such as the backup folder are emptied one level deep first, because
            // File.delete cannot remove a directory that is not empty.
            File[] vsebina = f.listFiles();
            if (vsebina != null) for (File v : vsebina) v.delete();
            f.delete();
        }
    }

    /**
     * Only the description, unit, the two price parts cenaD and cenaM, and the quantity vary; the
     * plan adds the two parts to get the unit price.
     */
    private static Element postavka(String opis, String em, String cenaD, String cenaM, String kolicina) {
        return new Element("", "", opis, "", em, cenaD, cenaM, kolicina, "0", "0", "", "", "", "", "", "", "", "");
    }

    private void shrani(Dokument doc) {
        // The document is given the same path as the file written for it.
        doc.setFilename(cng.getPath());
        PredracunExportImportCNG21.getInstance().save(cng.getPath(), doc);
    }

    private Task[] odpri() {
        // Each open starts from a fresh GanttProject, so no tasks carry over in memory, and
        // whatever a reopen keeps must come from the files beside the estimate.
        if (plan != null) plan.dispose();
        plan = new GanttProject();
        plan.getOptions().setGkOpozoriloPP(false);
        NorvarexOpenProject.odpriProjekt(plan, cng.getPath());
        return plan.getTaskManager().getTasks();
    }

    private static String[] imena(Task[] naloge) {
        String[] r = new String[naloge.length];
        for (int i = 0; i < naloge.length; i++) r[i] = naloge[i].getName();
        return r;
    }

    @Test
    void estimateBecomesPlanWithOneTaskPerItem() {
        Dokument doc = new Dokument();
        doc.setIme("Objekt");
        doc.addElement(postavka("Izkop", "m3", "10", "2", "3"));
        doc.addElement(postavka("Zasip", "m3", "4", "1", "2"));
        doc.addElement(postavka("Beton", "m3", "50", "70", "1.5"));
        shrani(doc);

        Task[] naloge = odpri();

        assertArrayEquals(new String[] {"Izkop", "Zasip", "Beton"}, imena(naloge));
        assertEquals("m3", naloge[0].getMyCenEM());
        // Unit price is 10 + 2 = 12 and the total is 12 × 3 = 36; for Beton the unit price is 50 +
        // 70 = 120.
        assertEquals(12.0, naloge[0].getMyCenCenaEM());
        assertEquals(3.0, naloge[0].getMyCenKolicina());
        assertEquals(36.0, naloge[0].getMyCenCena());
        assertEquals(120.0, naloge[2].getMyCenCenaEM());
        assertEquals(1.5, naloge[2].getMyCenKolicina());
        // Opening also writes the plan beside the estimate, with the same base name and the .cgd
        // extension.
        assertTrue(dir.resolve("objekt.cgd").toFile().isFile());
    }

    @Test
    void reopeningAppendsOnlyTheAddedItem() {
        Dokument doc = new Dokument();
        doc.addElement(postavka("Izkop", "m3", "10", "2", "3"));
        doc.addElement(postavka("Zasip", "m3", "4", "1", "2"));
        doc.addElement(postavka("Beton", "m3", "50", "70", "1.5"));
        shrani(doc);
        odpri();

        // The estimate is read back from disk and one item is added, so the open has to merge the
        // changed estimate with the plan that already exists.
        Dokument dopolnjen = PredracunExportImport.preberiPredracun(cng);
        dopolnjen.addElement(postavka("Opaž", "m2", "8", "6", "10"));
        shrani(dopolnjen);
        Task[] naloge = odpri();

        assertArrayEquals(new String[] {"Izkop", "Zasip", "Beton", "Opaž"}, imena(naloge));
        // Unit price for Opaž is 8 + 6 = 14.
        assertEquals(14.0, naloge[3].getMyCenCenaEM());
        assertEquals(10.0, naloge[3].getMyCenKolicina());
        // A third open with the estimate unchanged must not duplicate any task.
        assertEquals(4, odpri().length);
    }

    @Test
    void itemAddedInBillingIsAppendedWithItsPriceAndQuantity() throws Exception {
        Dokument doc = new Dokument();
        doc.addElement(postavka("Izkop", "m3", "10", "2", "3"));
        shrani(doc);
        odpri();

        // in the billing program: Nova postavka, 12,5 m2 at 18,40 in the item panel, Enter, save
        SwingUtilities.invokeAndWait(() -> {
            OG.program = new ObracunWindow();
            ObracunDocument od = new ObracunDocument(PredracunExportImport.preberiPredracun(cng));
            // The add-item button is found by its tooltip text.
            PorocilaSituacijeTest.najdi(od, JButton.class, b -> "Nova postavka".equals(b.getToolTipText())).doClick();
            ObracunTaskPanel panel = TestnoOkolje.najdi(od, ObracunTaskPanel.class);
            List<FocusTextField> polja = new ArrayList<FocusTextField>(); // EM, količina, cena/EM, cena
            // ArrayList.add always returns true, so the predicate always answers false, and every
            // field the search visits is collected in order.
            PorocilaSituacijeTest.najdi(panel, FocusTextField.class, f -> !polja.add(f));
            polja.get(0).setText("m2");
            // Numbers are typed with decimal commas, as a user would enter them.
            polja.get(1).setText("12,5");
            polja.get(2).setText("18,40");
            for (KeyListener l : polja.get(2).getKeyListeners()) // Enter (the window is not shown, so no focus to dispatch through)
                l.keyPressed(new KeyEvent(polja.get(2), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertTrue(od.shraniDocument());
            OG.program.dispose();
        });
        Task[] naloge = odpri();

        assertEquals(2, naloge.length);
        assertEquals("m2", naloge[1].getMyCenEM());
        // Total 18.40 × 12.5 = 230.0; tolerances are used because the typed decimals pass through
        // double arithmetic.
        assertEquals(18.4, naloge[1].getMyCenCenaEM(), 1e-9);
        assertEquals(12.5, naloge[1].getMyCenKolicina(), 1e-9);
        assertEquals(230.0, naloge[1].getMyCenCena(), 1e-9);
    }

    @Test
    void shareItemIsPricedFromTheOtherItems() {
        Dokument doc = new Dokument();
        doc.addElement(postavka("Izkop", "m3", "10", "0", "10"));
        doc.addElement(postavka("Beton", "m3", "100", "0", "2"));
        doc.addElement(postavka("Zavarovanje", "%", "0", "0", "5"));
        shrani(doc);

        Task[] naloge = odpri();

        // The % item with quantity 5 takes 5 percent of the other items: 10 × 10 + 100 × 2 = 300,
        // and 5 % of 300 is 15.
        assertEquals(15.0, naloge[2].getMyCenCena(), 1e-9);
    }

    @Test
    void planButtonStartsHostProcessThatWritesThePlan() throws Exception {
        Dokument doc = new Dokument();
        doc.addElement(postavka("Izkop", "m3", "10", "2", "3"));
        shrani(doc);
        File cgd = dir.resolve("objekt.cgd").toFile();

        PlanOpener.openPlan(null, dir.toString(), cng.getPath(), true);
        try {
            // Polls up to 600 times at 100 ms, about a minute, for the child process to write the
            // plan file.
            for (int i = 0; i < 600 && !cgd.isFile(); i++) Thread.sleep(100);
            assertTrue(cgd.isFile());
        } finally {
            // Child processes are destroyed in finally, so a started host process does not outlive
            // the test whether or not the file appeared.
            ProcessHandle.current().children().forEach(ProcessHandle::destroy);
        }
    }
}
