/*
 * Drives the settings dialog on the event thread: it is filled, then the server, user and password
 * are edited and stored with shrani. A new options reader over the same settings file must read
 * the values back, and the static GradkomSocket.username must already hold the user.
 */
package si.norvarex.obracun.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.draletor.GradkomSocket;
import si.norvarex.obracun.ObracunTestOkolje;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;

/** Job 30: the diary server and login set in the settings dialog. */
class ObracunNastavitveTest {

    @BeforeAll
    static void pripravi() throws Exception {
        ObracunTestOkolje.pripravi();
    }

    @AfterAll
    static void pocisti() {
        ObracunTestOkolje.pocisti();
    }

    @Test
    void diaryLoginFromTheSettingsIsStoredAndTakenByTheConnection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ObracunNastavitveDialog d = new ObracunNastavitveDialog(null, false);
            d.napolni();
            // Before any edit, the server combo shows the default entry.
            assertEquals("privzeto", d.streznikCB.getSelectedItem());
            // Text typed into the combo's editor with spaces around it must be stored trimmed, as
            // the assertion on the stored server shows.
            d.streznikCB.getEditor().setItem(" 127.0.0.1:10199 ");
            d.uporabnikTF.setText("ana@gradnje.si");
            d.gesloTF.setText("geslo1");
            d.shrani();
            d.dispose();
        });
        // stored for the next start ...
        UserPrefsPropsRederWritterForObracun shranjene = new UserPrefsPropsRederWritterForObracun(
                ObracunTestOkolje.tmp.resolve("ouserdata.ccg").toString());
        // A separate reader over ouserdata.ccg proves that the values reached the file and not
        // only memory.
        assertEquals("127.0.0.1:10199", shranjene.getDnevnikServerData());
        assertEquals("ana@gradnje.si", shranjene.getDnevnikUsername());
        assertEquals("geslo1", shranjene.getDnevnikPassword());
        // ... and the connection uses them at once
        assertEquals("ana@gradnje.si", GradkomSocket.username);

    }
}
