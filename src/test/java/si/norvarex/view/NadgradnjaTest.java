/*
 * Tests the update and notice checks in Nadgradnja against an HttpServer on a free loopback port
 * that serves only the paths placed in datoteke and answers 404 to all others. The global upgrade
 * address points to it, and a Program whose settings file sits in a temp folder becomes the main
 * app. Both are undone afterwards, along with files the run created in the working folder. Each
 * check runs on its own thread through sporocilo, which finds a shown option pane, records and
 * hides its message, and reports null if the thread ends without one.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.NorvarexVerzija;
import si.norvarex.appMain.Program;
import si.norvarex.tools.Nadgradnja;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

/** Update and notice check (tools/Nadgradnja) against a loopback update server. */
public class NadgradnjaTest {

    static HttpServer server;
    static final Map<String, String> datoteke = new HashMap<>();
    static File tmp;
    /**
     * Whether each file existed before, so teardown deletes only what the tests created.
     */
    static boolean configObstajal, kamaObstajala, logObstajal;
    static String staraAdresa;

    @BeforeAll
    static void zazeni() throws Exception {
        configObstajal = new File(UserPrefsPropsReaderWritter.prefsFolder).exists();
        kamaObstajala = new File("kama.hifi").exists();
        logObstajal = new File("norvarex.log").exists();
        tmp = Files.createTempDirectory("nadgradnja").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verzija/", ex -> {
            String vsebina = datoteke.get(ex.getRequestURI().getPath());
            // Known paths get their text plus a newline; unknown ones get an empty 404.
            byte[] b = vsebina == null ? new byte[0] : (vsebina + "\n").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no response body.
            ex.sendResponseHeaders(vsebina == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            if (b.length > 0) ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Supplies the year suffix and the current version used in the request paths.
        NorvarexGlobal.verzija = new NorvarexVerzija();
        staraAdresa = NorvarexGlobal.norvarexServerForUpgrade;
        NorvarexGlobal.norvarexServerForUpgrade = "http://127.0.0.1:" + server.getAddress().getPort();
        Program p = new Program();
        p.NorvarexOTO = new UserPrefsPropsReaderWritter(new File(tmp, "cuserdata.ccg").getPath());
        NorvarexGlobal.mainApp = p;
    }

    @AfterAll
    static void ustavi() {
        server.stop(0);
        NorvarexGlobal.mainApp = null;
        NorvarexGlobal.norvarexServerForUpgrade = staraAdresa;
        new File(tmp, "cuserdata.ccg").delete();
        tmp.delete();
        File config = new File(UserPrefsPropsReaderWritter.prefsFolder);
        if (!configObstajal) config.delete();
        if (!kamaObstajala) new File("kama.hifi").delete();
        if (!logObstajal) new File("norvarex.log").delete();
    }

    /** Runs the check on its own thread; returns the text of the notice it shows (closing it), or null. */
    static String sporocilo(Runnable preverjanje) throws Exception {
        Thread t = new Thread(preverjanje);
        t.start();
        long konec = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < konec) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // A dialog counts as a notice only if its first content component is a
                // JOptionPane.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    String msg = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                    // Hiding the modal dialog on the event thread lets the check thread return
                    // from its call.
                    SwingUtilities.invokeAndWait(() -> w.setVisible(false));
                    t.join(5000);
                    return msg;
                }
            }
            // The thread ended without showing anything, so there was no notice.
            if (!t.isAlive()) return null;
            Thread.sleep(50);
        }
        // Fails if no notice appears and the thread is still running after 15 seconds.
        fail("preverjanje se ni koncalo");
        return null;
    }

    @Test
    void novejsaVerzijaJeSporocenaEnakaNi() throws Exception {
        // Paths end with a dot and the program's year, as the checks request them.
        String letnica = "." + NorvarexGlobal.verzija.getLetnica();
        datoteke.put("/verzija/scl_link" + letnica, "http://127.0.0.1/prenos");
        datoteke.put("/verzija/scl_verzija" + letnica, "9.99");
        String msg = sporocilo(() -> Nadgradnja.preveriVerzijo(false));
        assertNotNull(msg);
        assertTrue(msg.contains("9.99") && msg.contains("http://127.0.0.1/prenos"), msg);

        // With the served version equal to the current one, nothing is shown.
        datoteke.put("/verzija/scl_verzija" + letnica, NorvarexGlobal.verzija.getVerzija());
        assertNull(sporocilo(() -> Nadgradnja.preveriVerzijo(false)));
    }

    @Test
    void obvestiloSePokazeLeEnkrat() throws Exception {
        // The assertion expects the shown message to start with the text after the second #.
        datoteke.put("/verzija/scl_obvestilo." + NorvarexGlobal.verzija.getLetnica(), "77#1#Novo obvestilo<br>druga vrstica");
        String msg = sporocilo(() -> Nadgradnja.preveriObvestilo(false));
        assertNotNull(msg);
        assertTrue(msg.startsWith("Novo obvestilo"), msg);
        // A second check of the same notice shows nothing, so the shown notice is remembered.
        assertNull(sporocilo(() -> Nadgradnja.preveriObvestilo(false)));
    }

    @Test
    void brezStreznikaTihoObVprasanjuObvestilo() throws Exception {
        // With nothing served, every request is a 404: the silent check shows nothing, and the
        // check called with true shows a message.
        datoteke.clear();
        assertNull(sporocilo(() -> Nadgradnja.preveriVerzijo(false)));
        assertNotNull(sporocilo(() -> Nadgradnja.preveriVerzijo(true)));
    }

    @Test
    void nastavitveSamodejnegaPreverjanjaSeShranijo() {
        NadgradnjaDialog d = new NadgradnjaDialog(null, false);
        d.np.napolniDialog(NorvarexGlobal.mainApp.NorvarexOTO);
        // The fresh settings file has automatic update checks on.
        assertTrue(d.np.nadgradnjeCB.isSelected());
        d.np.nadgradnjeCB.setSelected(false);
        d.np.shraniDialog();
        // Turning off update checks leaves notice checks on, since they use separate keys.
        assertFalse(NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Updates.AutomaticChech", true));
        assertTrue(NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Obvestila.AutomaticChech", false));
        d.dispose();
    }
}
