/*
 * Checks the start window's recent-documents list end to end. Three estimate files are saved
 * through ObracunTestOkolje, two are registered with the shared options object OG.obracunOptions,
 * and an IntroPanelCenter built on the event thread must list them newest first. Pinning from the
 * pop-up menu moves an entry to the top and keeps it selected. A fresh options reader over the
 * same settings file then acts as a restart: the pin must hold, later documents go under it, and
 * removing and clearing must work.
 */
package si.norvarex.obracun.intro.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunTestOkolje;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;

/** Job 4: the start window's list of recent documents. */
class ObracunZacetnoOknoTest {

    /**
     * Prepares the shared environment once for the class; the restart step later reads a settings
     * file from its tmp folder, so this must run first.
     */
    @BeforeAll
    static void pripravi() throws Exception {
        ObracunTestOkolje.pripravi();
    }

    @AfterAll
    static void pocisti() {
        ObracunTestOkolje.pocisti();
    }

    @Test
    void recentDocumentIsListedAndItsPinSurvivesARestartOfTheList() throws Exception {
        // One estimate line is reused for all three files, because the assertions only look at
        // file names and pin flags.
        String[][] postavke = {{"Izkop", "m3", "10", "5", "0"}};
        File a = ObracunTestOkolje.shraniPredracun("a.cng", postavke);
        File b = ObracunTestOkolje.shraniPredracun("b.cng", postavke);
        File c = ObracunTestOkolje.shraniPredracun("c.cng", postavke);
        // Only a and b are registered now; c is held back to check where a document opened after
        // the restart lands.
        OG.obracunOptions.addRecentDocument(a.getPath());
        OG.obracunOptions.addRecentDocument(b.getPath());
        // An assertion error inside comes back wrapped in InvocationTargetException, which the
        // test rethrows, so it still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            IntroPanelCenter ipc = new IntroPanelCenter();
            assertEquals(2, ipc.seznamModel.size());
            // the last opened comes first
            assertEquals(b.getPath(), ipc.seznamModel.get(0).getFilename());
            assertFalse(ipc.seznamModel.get(1).isPinned());

            // pin the older one from its pop-up menu: it moves to the top
            ipc.seznam.setSelectedIndex(1);
            // doClick fires the menu item's action on the current selection (index 1, document a)
            // without showing the pop-up.
            ipc.pripniMI.doClick();
            assertEquals(a.getPath(), ipc.seznamModel.get(0).getFilename());
            assertTrue(ipc.seznamModel.get(0).isPinned());
            assertEquals(a.getPath(), ipc.seznam.getSelectedValue().getFilename());
        });

        // restart: the settings are read again from their file and the list is built anew
        OG.obracunOptions = new UserPrefsPropsRederWritterForObracun(ObracunTestOkolje.tmp.resolve("ouserdata.ccg").toString());
        SwingUtilities.invokeAndWait(() -> {
            IntroPanelCenter ipc = new IntroPanelCenter();
            assertEquals(a.getPath(), ipc.seznamModel.get(0).getFilename());
            assertTrue(ipc.seznamModel.get(0).isPinned());
            // a document opened later still goes under the pinned one
            OG.obracunOptions.addRecentDocument(c.getPath());
            assertEquals(3, ipc.seznamModel.size());
            assertEquals(a.getPath(), ipc.seznamModel.get(0).getFilename());
            // c lands at index 1, below the pinned a and above the older b.
            assertEquals(c.getPath(), ipc.seznamModel.get(1).getFilename());
            // remove, then clear
            ipc.seznam.setSelectedIndex(1);
            // Removing c at index 1 moves b up into that slot; clearing then drops the pinned
            // entry too.
            ipc.odstraniMI.doClick();
            assertEquals(2, ipc.seznamModel.size());
            assertEquals(b.getPath(), ipc.seznamModel.get(1).getFilename());
            ipc.pocistiMI.doClick();
            assertEquals(0, ipc.seznamModel.size());
        });
    }
}
