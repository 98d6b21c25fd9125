package si.norvarex.view;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import si.norvarex.tools.JenLog;

/**
 * Pozdravno okno ob zagonu programa: predvaja uvodni video (PlayVideoPanel) in po njegovem koncu
 * (ali takoj, ce videa ni) izvede akcijo po videu. Eno samo okno za celoten program.
 */
public class PozdravnoVideoOkno extends JWindow {

    private static PozdravnoVideoOkno pozdravnoOkno;

    private PlayVideoPanel videoPanel;
    private Runnable afterVideoAction;
    private boolean videoKoncan = false;
    private String msg1 = "", msg2 = "", msg3 = "";

    /**
     * Synchronized so callers on different threads share one window; the first call creates it.
     */
    public static synchronized PozdravnoVideoOkno getPozdravnoOkno() {
        if (pozdravnoOkno == null) pozdravnoOkno = new PozdravnoVideoOkno();
        return pozdravnoOkno;
    }

    private PozdravnoVideoOkno() {
        Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 564 x 400 window by subtracting half its size from the screen centre, e.g. on
        // 1920 x 1080 it lands at (678, 340).
        setBounds(ss.width / 2 - 282, ss.height / 2 - 200, 564, 400);
    }

    /**
     * Pokaze okno in zacne predvajati video iz podanega vira (npr. "/intro/Intro.mp4"). Ce videa ni
     * ali ga ni mogoce predvajati, se okno ne pokaze in akcija po videu se izvede takoj.
     */
    public void setVideo(String video) {
        videoKoncan = false;
        if (videoPanel != null) getContentPane().remove(videoPanel);
        videoPanel = new PlayVideoPanel(msg1, msg2, msg3, video);
        // The end may be reported from another thread, so it is always handled on the Swing
        // thread.
        videoPanel.setPoKoncu(() -> SwingUtilities.invokeLater(this::koncajVideo));
        getContentPane().add(videoPanel);
        boolean predvajam;
        try {
            predvajam = videoPanel.play();
        } catch (Throwable e) {
            JenLog.logErr("Uvodnega videa ni mogoce predvajati: " + e);
            predvajam = false;
        }
        if (predvajam) {
            setVisible(true);
        } else {
            // Queued rather than called, so an action set right after this call is still run.
            SwingUtilities.invokeLater(this::koncajVideo);
        }
    }

    /** napisi, ki se pokazejo cez zadnjo sliko videa */
    public void setMessages(String msg1, String msg2, String msg3) {
        // Stored so a panel created by a later setVideo gets the same captions.
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
        if (videoPanel != null) videoPanel.setMessages(msg1, msg2, msg3);
    }

    /** akcija, ki se izvede (na niti Swing) enkrat, ko se video konca ali ga ni */
    public void setAfterVideoAction(Runnable afterVideoAction) {
        this.afterVideoAction = afterVideoAction;
        // If the video already ended without an action, the new action runs now.
        if (videoKoncan) SwingUtilities.invokeLater(this::koncajVideo);
    }

    public void skrijOkno() {
        setVisible(false);
    }

    private void koncajVideo() {
        videoKoncan = true;
        // Taking and clearing the action makes it run once. The window is hidden only after an
        // action ran, so without one it stays open.
        Runnable akcija = afterVideoAction;
        afterVideoAction = null;
        if (akcija != null) {
            akcija.run();
            skrijOkno();
        }
    }
}
