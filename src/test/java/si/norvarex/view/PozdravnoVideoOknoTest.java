package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The billing program starts from the intro window's after-video action (Obracun's order of calls). */
public class PozdravnoVideoOknoTest {

    /** uvodni video je med viri; akcija se izvede enkrat po njegovem koncu (ali takoj, ce ga JavaFX ne more predvajati) */
    @Test
    void poVideuSeAkcijaIzvedeEnkrat() throws Exception {
        // The video must be on the classpath.
        assertNotNull(PozdravnoVideoOkno.class.getResource("/intro/Intro.mp4"));
        boolean logObstajal = new java.io.File("norvarex.log").exists();
        CountDownLatch zagon = new CountDownLatch(1);
        // An array lets the lambda count the calls.
        int[] klicev = {0};
        PozdravnoVideoOkno okno = PozdravnoVideoOkno.getPozdravnoOkno();
        okno.setAfterVideoAction(() -> { klicev[0]++; zagon.countDown(); });
        okno.setVideo("/intro/Intro.mp4");
        okno.setMessages("Obracun", "", "verzija: 1.0");
        // Twenty seconds covers both playback and the immediate run when JavaFX cannot play.
        assertTrue(zagon.await(20, TimeUnit.SECONDS));
        // Draining the event queue lets pending work finish before the count and visibility are
        // checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, klicev[0]);
        assertFalse(okno.isShowing());
        // The window is a singleton, reused after the video.
        assertSame(okno, PozdravnoVideoOkno.getPozdravnoOkno());

        // akcija, podana po koncu videa, se izvede takoj
        CountDownLatch pozneje = new CountDownLatch(1);
        okno.setAfterVideoAction(pozneje::countDown);
        assertTrue(pozneje.await(10, TimeUnit.SECONDS));
        if (!logObstajal) new java.io.File("norvarex.log").delete();
    }
}
