/*
 * Exercises small shared dialogs and panels by driving them as a user would, then checks what
 * their getters, fields or callbacks return. Modal dialogs block the test thread in prikazi or
 * setVisible, so obPrikazu first arms a Swing timer that clicks on the event thread once the
 * window shows, which lets the blocked call return. JenLog is pointed at a temporary log file and
 * the message texts are loaded once; the log name is restored and the file deleted afterwards.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

/** Small shared view parts: what their callers read back after the user's choices. */
class DeliPogledaTest {

    /**
     * The log file name in use before these tests, put back in konec.
     */
    static String log;

    @BeforeAll
    static void zacetek() throws Exception {
        log = JenLog.logFileName;
        // Sends whatever these tests log to a temporary file instead of the log file set before.
        JenLog.logFileName = File.createTempFile("deliPogleda", ".log").getPath();
        JBundle.naloziSporocila();
    }

    @AfterAll
    static void konec() throws Exception {
        Files.deleteIfExists(new File(JenLog.logFileName).toPath());
        JenLog.logFileName = log;
    }

    /** Runs akcija on the EDT once the modal window is showing; the caller then blocks in it. */
    static <T extends Window> void obPrikazu(T okno, Consumer<T> akcija) {
        // Polls every 50 ms; timer actions run on the event thread, which the modal loop keeps
        // serving while the caller is blocked.
        Timer t = new Timer(50, null);
        t.addActionListener(e -> {
            if (okno.isShowing()) {
                // Stopped before the action so it runs only once, even if the window stays up.
                t.stop();
                akcija.accept(okno);
            }
        });
        t.start();
    }

    @Test
    void nastaviPoObseguVrneGumbKomuInVrednost() {
        NastaviPoObseguDialog d = new NastaviPoObseguDialog(true);
        d.setNapise("Končni popust", "Nastavi končni popust v višini", "%", "Vsem elementom projekta brez popusta");
        obPrikazu(d, x -> {
            x.komuRB[1].doClick();
            x.vrednostTF.setText(" 5 ");
            x.okButton.doClick();
        });
        // OK returns 0; the second choice reads back as 1, and the typed " 5 " comes back trimmed.
        assertEquals(0, d.prikazi());
        assertEquals(1, d.getKomu());
        assertEquals("5", d.getVrednost());
        obPrikazu(d, x -> x.cancelButton.doClick());
        // Cancel returns 1.
        assertEquals(1, d.prikazi());
        d.dispose();
    }

    @Test
    void strukturaPoObseguVrneSkupinoVZapisuKategorij() {
        // The lambda returns an empty Vector for whatever group it is asked about.
        NastaviStrukturoPoObseguDialog d = new NastaviStrukturoPoObseguDialog(true, skupina -> new Vector<String>());
        obPrikazu(d, x -> {
            // The descriptions are set while the dialog shows, so OK reads back exactly this
            // group; vsemRB then gives 0 and izbranimRB gives 1.
            x.skupinaMCB.setOpisi(new ArrayListPlus("Zidarska dela | Zidovi"));
            x.vsemRB.doClick();
            x.okButton.doClick();
        });
        assertEquals(JOptionPane.OK_OPTION, d.prikazi());
        assertEquals(0, d.getKomu());
        assertEquals("Zidarska dela | Zidovi", d.getVrednostSkupina());
        obPrikazu(d, x -> {
            x.izbranimRB.doClick();
            x.okButton.doClick();
        });
        d.prikazi();
        assertEquals(1, d.getKomu());
        d.dispose();
    }

    @Test
    void drevoSkupinIzbereSkupinoDelezaInNajglobljegaObstojecegaPrednika() {
        JTree drevo = new JTree();
        UrejanjeBazaKatPanel.napolniDrevo(drevo, "12_o_B1#!#17_o_K11#!#23_o_P111#-#_o_K12#0#_o_K13#!#_o_P131#0#_o_P132#-##-#_o_B2", "Vse postavke");
        // The lower-case b1 still selects node B1, so matching that level ignores case.
        UrejanjeBazaKatPanel.izberiSkupino(drevo, new ArrayListPlus("b1 | K13"));
        assertEquals("[Vse postavke, B1, K13]", drevo.getSelectionPath().toString());
        // An unknown child stops the walk at the deepest existing ancestor.
        UrejanjeBazaKatPanel.izberiSkupino(drevo, new ArrayListPlus("B2 | ni"));
        assertEquals("[Vse postavke, B2]", drevo.getSelectionPath().toString());
        // An empty group leaves only the root selected.
        UrejanjeBazaKatPanel.izberiSkupino(drevo, new ArrayListPlus());
        assertEquals("[Vse postavke]", drevo.getSelectionPath().toString());
    }

    @Test
    void napakaCancelNeOpozarjajVecUgasnePrikazovanje() {
        NapakaCancelDialog ok = new NapakaCancelDialog("Enota mere je predolga.", "Enota mere je skrajšana.", "Beton");
        obPrikazu(ok, x -> x.okButton.doClick());
        ok.setVisible(true);
        assertTrue(ok.prikazuj);
        NapakaCancelDialog ne = new NapakaCancelDialog("a", "b", "c");
        // Cancel clears prikazuj, which callers read to stop showing this message; OK leaves it
        // true.
        obPrikazu(ne, x -> x.cancelButton.doClick());
        ne.setVisible(true);
        assertFalse(ne.prikazuj);
        ok.dispose();
        ne.dispose();
    }

    @Test
    void namigNiBesediloEnterInKlikNaIkonoSprozitaIskanje() throws Exception {
        AtomicInteger iskanj = new AtomicInteger();
        JTextFieldHint[] polje = new JTextFieldHint[1];
        SwingUtilities.invokeAndWait(() -> {
            // The callback counts searches; the hint is not field text, so getText stays empty.
            JTextFieldHint p = JTextFieldHint.getTextFieldHint(e -> iskanj.incrementAndGet(), "najdi..");
            p.setIcon(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
            p.setSize(120, 24);
            polje[0] = p;
            assertEquals("", p.getText());
            // Enter counts as one search.
            p.postActionEvent();
            // Enter plus these two clicks must add up to 2, so exactly one click at one end of the
            // 120-pixel field starts a search.
            for (int x : new int[]{110, 10}) {
                p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, x, 12, 1, false));
            }
        });
        assertEquals(2, iskanj.get());
    }

    @Test
    void triDatumVsakaSpremembaSporociDatume() throws Exception {
        String[] zapisano = new String[1];
        TriDatumDialog[] tdd = new TriDatumDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // The array lets the listener reach the dialog still being built; it joins all three
            // dates through the getters.
            tdd[0] = new TriDatumDialog(null, e -> zapisano[0] = tdd[0].getD1() + "/" + tdd[0].getD2() + "/" + tdd[0].getD3(),
                    "1.1.2024", "", "3.3.2024", 0, 0, 90, 60);
            // Editing only the empty middle field must fire the listener with the new text already
            // in place.
            tdd[0].polja[1].setText("2.2.2024");
            tdd[0].dispose();
        });
        assertEquals("1.1.2024/2.2.2024/3.3.2024", zapisano[0]);
    }

    @Test
    void pojmiIzpisaSeVpisejoNazajVSlovar() {
        HashMap<String, String> pojmi = new HashMap<>();
        pojmi.put("Predracun.imePodjetja", "Gradnje d.o.o.");
        pojmi.put("Predracun.pripravilText", "Pripravil:");
        PojmiIzpisaPanel p = new PojmiIzpisaPanel(pojmi);
        // nastaviPolja copies map values into text fields; shraniVrednosti writes the field texts
        // back into the same map, so unedited keys keep their values.
        p.nastaviPolja();
        assertEquals("Gradnje d.o.o.", p.polja.get("Predracun.imePodjetja").getText());
        p.polja.get("Predracun.pripravilText").setText("Sestavil:");
        p.shraniVrednosti();
        assertEquals("Sestavil:", pojmi.get("Predracun.pripravilText"));
        assertEquals("Gradnje d.o.o.", pojmi.get("Predracun.imePodjetja"));
    }

    @Test
    void logotipIzDatotekeDaSlikoZaShranjevanje() throws Exception {
        File f = File.createTempFile("logo", ".png");
        try {
            ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", f);
            ObogatenoBesediloLogoPanel p = new ObogatenoBesediloLogoPanel("<div>- vstavi besedilo -</div>");
            // setSliko keeps the path and loads the image, here 40 pixels wide.
            p.setSliko(f.getPath());
            assertEquals(f.getPath(), p.getSliko());
            assertEquals(40, p.getImage().getWidth());
            p.setSliko(new File(f.getParentFile(), "ni.png").getPath());
            // A path to a missing file leaves getImage null.
            assertEquals(null, p.getImage());
        } finally {
            Files.deleteIfExists(f.toPath());
        }
    }

    @Test
    void predvajalnikDvoklikAliPot() {
        IzbiraAVIPredvajalnikaDialog d = new IzbiraAVIPredvajalnikaDialog(null);
        // Mode 1 stores the marker 2klik instead of the path; mode 2 keeps the path.
        d.setPlayer("/usr/bin/vlc", 1);
        assertEquals("2klik", d.getPlayer());
        d.setPlayer("/usr/bin/vlc", 2);
        assertEquals("/usr/bin/vlc", d.getPlayer());
        d.dispose();
    }
}
