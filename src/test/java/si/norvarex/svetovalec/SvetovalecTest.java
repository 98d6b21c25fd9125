/*
 * Builds a minimal program around the advisor without the main window: a Derby database under a
 * JUnit temp dir, a Program subclass wiring two callbacks, and an estimate with one tile item that
 * has no prices. The settings dialog loads the elements, which may appear after OK returns, so the
 * test polls for them. The search is awaited through svetovalecPanel.iskalec, and the tab's
 * transfer then writes price and hours into the item. The log file, database name, mainApp and
 * svetovalec globals are overwritten and restored in finally. Of the working-directory files the
 * program may create, only those absent at the start are deleted.
 */
package si.norvarex.svetovalec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.Program;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.view.PredracunPanel;

/**
 * The advisor behind the registration gate: an estimate item without prices, a user database holding
 * the same element, a similar one listed before it and an unrelated one; the advisor, loaded through
 * its settings dialog, ranks the same element first (a word repeated in its text included) and its
 * element tab applies that price and hours to the item.
 */
@Timeout(120)
class SvetovalecTest {

    /**
     * Holds the log file and the Derby database, so neither lands in the working directory.
     */
    @TempDir
    Path tmp;

    /** The two calls NorvarexPanel hands on to its advisor tab and its estimate panel. */
    static class Prog extends Program {
        /**
         * Assigned during setup on the event thread; it stays null until then.
         */
        ElementSvetovalcaTab tab;

        @Override
        public void prikaziTrenutnoIzbraniElementVDetailSvetovalecTab(ElementSvetovalca elt, int podElement) {
            // Calls that arrive before the tab exists are ignored.
            if (tab != null) tab.setLabels(elt, podElement);
        }

        @Override
        public void spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(double cenaD, double cenaM, double ure, int podElement) {
            // Forwarded to the estimate panel, so applying a suggestion changes the selected item.
            predracunPanel.spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(cenaD, cenaM, ure, podElement);
        }
    }

    @Test
    void svetovalecPredlagaPodobenElementInPreneseCenoInUre() throws Exception {
        List<File> noveVCwd = new ArrayList<>();
        // Only files missing now go into noveVCwd, so files that already existed are kept at the
        // end.
        for (String d : new String[] {"fils.dat", "kama.hifi", "norvarex.log", "derby.log"}) if (!new File(d).exists()) noveVCwd.add(new File(d));
        String starLog = JenLog.logFileName, staraBaza = Baze.uBazeName;
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        // Redirected before the first connection, so the database is created in the temp dir.
        Baze.uBazeName = tmp.resolve("jenUDB").toString();
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
            try (Connection c = DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";create=true"); Statement s = c.createStatement()) {
                for (int n = 1; n <= 3; n++) s.execute(DBOrodja.getFileContFromResource("SQL/dbc-n" + n + ".sql", "P"));
                s.execute("INSERT INTO CENPN1 VALUES ('6.01',0,0,'Opaži','','',0), ('5.01',0,0,'Keramika','','',0)");
                s.execute("INSERT INTO CENPN2 VALUES ('6.01',1,0,'Opaž temeljev','','',0), ('5.01',1,0,'Keramične ploščice','','',0)");
                // The 30 x 60 cm row comes before the matching 30 x 30 cm row, whose 10, 20 and
                // 0.5 are expected on the item after the transfer.
                s.execute("INSERT INTO CENPN3 VALUES ('6.01',1,1,'enostranski','m2',7,3,0.3,'','',0), ('5.01',1,1,'30 x 60 cm','m2',12,22,0.6,'','',0), ('5.01',1,2,'30 x 30 cm','m2',10,20,0.5,'','',0)");
            }
            AtomicReference<Prog> ap = new AtomicReference<>();
            AtomicBoolean izvenEDT = new AtomicBoolean();
            SwingUtilities.invokeAndWait(() -> {
                Prog p = new Prog();
                NorvarexGlobal.mainApp = p;
                p.NorvarexOTO = new PredracunPropsReaderWriter("");
                p.predracunPanel = new PredracunPanel();
                NorvarexGlobal.svetovalec = new Svetovalec();
                p.svetovalecPanel = new SvetovalecPanel();
                p.tab = new ElementSvetovalcaTab();
                // Records whether any model change happens off the event thread.
                // compareAndSet(false, ...) stops updating once true is stored, so a single
                // off-thread change fails the later assert.
                p.svetovalecPanel.tabela.getModel().addTableModelListener(e -> izvenEDT.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
                // an estimate with a tile item that has no prices yet
                p.predracunPanel.novPritisnjen(null);
                Dokument d = new Dokument();
                // Quantity "5" with zero prices; after the transfer, 5 × (10 + 20) gives the 150
                // asserted at the end.
                d.addElement(new Element("Keramika", "", "Keramične ploščice", "30 x 30 cm", "m2", "0", "0", "5", "0", "0", "", "", "", "", "", "0", "", ""));
                p.predracunPanel.fillFormWithDokument(d);
                // Selecting row 0 makes getTrenutnoIzbraniElement return this item.
                p.predracunPanel.fdeliTable.setRowSelectionInterval(0, 0);
                ap.set(p);
            });
            Prog p = ap.get();

            // settings dialog (shown modal by the program): the user database, OK loads its elements
            NastavitveSvetovalcaDialog nsd = new NastavitveSvetovalcaDialog(null, false);
            NastavitveSvetovalca n = new NastavitveSvetovalca();
            n.lBazaQ = true;
            SwingUtilities.invokeAndWait(() -> {
                nsd.setVsebina(n);
                nsd.okButton.doClick();
            });
            // Polls up to 400 × 50 ms = 20 s for the loaded elements.
            for (int i = 0; i < 400 && nsd.getElementiSvatovalca() == null; i++) Thread.sleep(50);
            assertNotNull(nsd.getElementiSvatovalca(), "elements loaded");
            NorvarexGlobal.svetovalec.elementi = nsd.getElementiSvatovalca();
            // All three CENPN3 rows.
            assertEquals(3, NorvarexGlobal.svetovalec.elementi.size());
            nsd.dispose();

            SwingUtilities.invokeAndWait(() -> p.svetovalecPanel.poisciInPrikaziPodobneElemente(p.predracunPanel.getTrenutnoIzbraniElement(), 0));
            // Waits on the search that the previous call started.
            p.svetovalecPanel.iskalec.get();
            assertFalse(izvenEDT.get(), "the search fills the table on the event thread");
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(3, p.svetovalecPanel.tabela.getRowCount());
                // Column 8 holds the variant text, column 7 the description and column 0 the score
                // as a string. The exact match scores 1 and the unrelated row scores under 0.5.
                assertEquals("30 x 30 cm", p.svetovalecPanel.tabela.getValueAt(0, 8), "same element first");
                assertEquals("30 x 60 cm", p.svetovalecPanel.tabela.getValueAt(1, 8));
                assertEquals("Opaž temeljev", p.svetovalecPanel.tabela.getValueAt(2, 7));
                assertEquals(1f, Float.parseFloat((String) p.svetovalecPanel.tabela.getValueAt(0, 0)), 1e-6);
                assertTrue(Float.parseFloat((String) p.svetovalecPanel.tabela.getValueAt(2, 0)) < 0.5f);
                // the first suggestion is selected and shown in the advisor's element tab; apply it
                assertEquals(0, p.svetovalecPanel.tabela.getSelectedRow());
                // Transfers the selected first suggestion into the estimate.
                p.tab.vPredracunPritisnjen(null);
            });
            p.svetovalecPanel.iskalec.get(); // the search the transfer starts again
            SwingUtilities.invokeAndWait(() -> {
                Element e = p.predracunPanel.getTrenutnoIzbraniElement();
                assertEquals(10.0, CDouble.parseDouble(e.get("CenaD")), 1e-9);
                assertEquals(20.0, CDouble.parseDouble(e.get("CenaM")), 1e-9);
                assertEquals(0.5, CDouble.parseDouble(e.get("Ure")), 1e-9);
                // The transfer leaves the quantity unchanged.
                assertEquals(5.0, CDouble.parseDouble(e.get("Kolicina")), 1e-9);
                assertEquals(150.0, p.predracunPanel.getSkupnaVrednost(), 1e-9);
            });
        } finally {
            try {
                // Shuts this database down so its files in the temp dir are released before the
                // directory is removed.
                DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";shutdown=true");
            } catch (Exception e) {
                // Derby javi zaustavitev baze z izjemo
            }
            // Globals are restored even when an assertion failed, so later tests see the original
            // values.
            Baze.uBazeName = staraBaza;
            JenLog.logFileName = starLog;
            NorvarexGlobal.mainApp = null;
            NorvarexGlobal.svetovalec = null;
            // Deletes only the files this test created in the working directory.
            noveVCwd.forEach(File::delete);
        }
    }
}
