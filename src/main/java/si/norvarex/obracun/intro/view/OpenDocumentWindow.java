/*
 * Builds one shared start window that lists guides filtered by the licensed options, and swaps
 * visibility with the main application window. The constructor centres a fixed 950x800 frame and
 * reads guide lines from the default intros file. It keeps each line whose four flags match the
 * registration and passes it to IntroPanel.addGuide. showWindow hides the main window whenever
 * this one is shown, and shows it again when this one is hidden. Closing the frame exits the
 * process when no documents are open; otherwise the main window's conditional close decides.
 */
package si.norvarex.obracun.intro.view;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunWindow;
import si.norvarex.obracun.PlanerRegistracija;

public class OpenDocumentWindow extends JFrame {
    /**
     * Created by the first getWindow call and returned by every later call.
     */
    private static OpenDocumentWindow openDocumentWindow = null;

    public IntroPanel iPanel;

    private OpenDocumentWindow() {
        setLayout(new BorderLayout());
        this.setTitle("Norvarex Obračun - Začetek");
        this.setIconImage(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("logo/planer_32.png")).getImage());

        Toolkit tk = Toolkit.getDefaultToolkit();
        int h = 800;
        int w = 950;
        this.setSize(w, h);
        // Centres the frame: on a 1920x1080 screen x = (1920-950)/2 = 485 and y = (1080-800)/2 =
        // 140; on a screen smaller than the frame the values go negative.
        this.setLocation((tk.getScreenSize().width - w) / 2, (tk.getScreenSize().height - h) / 2);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                // With documents open the process is not ended here; pogojnoZapriProgram lets the
                // main window decide and may leave the program running.
                if (OG.program.obracunDocuments.size() > 0) {
                    pogojnoZapriProgram();
                } else {
                    System.exit(0);
                }
            }
        });


        ArrayList<IntroG> intros = readIntros(OG.DEFAULT_INTROS_FILE);
        PlanerRegistracija r = PlanerRegistracija.getRegistracija();
        // Option codes are turned into "1"/"0" strings so they can be compared directly with the
        // flag fields of each guide line.
        String isKnjiga = (r.isObracunOpcijaQ(128)) ? "1" : "0";
        String isDnevnik = (r.isObracunOpcijaQ(130)) ? "1" : "0";
        String isNalogi = (r.isObracunOpcijaQ(129)) ? "1" : "0";
        String isPlan = (r.isObracunOpcijaQ(131)) ? "1" : "0";

        iPanel = new IntroPanel();
        for (int i = 0; i < intros.size(); i++) {
            IntroG itr = intros.get(i);
            // A guide is shown only if every flag is "?" or equals the matching option; e.g. flags
            // 1@?@?@0 show it only when option 128 is on and 131 is off. An empty flag matches
            // nothing, so that guide is hidden.
            boolean showItr =
                    ("?".equals(itr.kI) || isKnjiga.equals(itr.kI)) &&
                            ("?".equals(itr.dI) || isDnevnik.equals(itr.dI)) &&
                            ("?".equals(itr.nI) || isNalogi.equals(itr.nI)) &&
                            ("?".equals(itr.pI) || isPlan.equals(itr.pI));
            if (showItr) {
                iPanel.addGuide(itr.aktualno, itr.gNapis, itr.napis, itr.url, itr.isVideo);
            }
        }


        add(iPanel);


    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    //k = knjiga
    //d = dnevnik
    //n = nalogi
    //p = plan

    //k = 1 -> program je v knjigomeri
    //k = 0 -> program ni v knjigomeri
    //k = ? -> knjigomer je irrelevanten

    //d = 1 -> program je v dnevniku
    //d = 0 -> program ni v dnevniku
    //d = ? -> dnevnik je irrelevanten

    //n = 1 -> program je v nalogih
    //n = 0 -> program ni v nalogih
    //n = ? -> nalogi so irrelevantni

    //p = 1 -> je planer
    //p = 0 -> ni planer
    //p = ? -> planer je irrelevanten

    class IntroG {
        String kI;
        String dI;
        String nI;
        String pI;
        boolean aktualno;
        String gNapis;
        String napis;
        String url;
        boolean isVideo;

        /**
         * String.split drops trailing empty fields, so "1@0@@" gives two parts and the later
         * fields take their defaults: "?" for flags, false for the markers, "" for texts.
         */
        IntroG(String introLine) {
            String[] introParts = introLine.split("@");
            kI = (introParts.length > 0) ? introParts[0] : "?";
            dI = (introParts.length > 1) ? introParts[1] : "?";
            nI = (introParts.length > 2) ? introParts[2] : "?";
            pI = (introParts.length > 3) ? introParts[3] : "?";
            aktualno = (introParts.length > 4 && introParts[4].equals("1"));
            gNapis = (introParts.length > 5) ? introParts[5] : "";
            napis = (introParts.length > 6) ? introParts[6] : "";
            url = (introParts.length > 7) ? introParts[7] : "";
            isVideo = (introParts.length > 8 && introParts[8].equals("1"));
        }
    }

    private ArrayList<IntroG> readIntros(String filename) {
        ArrayList<IntroG> intros = new ArrayList<>();
        // Any failure, including a missing file, is swallowed; the list keeps whatever lines were
        // read before it, possibly none.
        try (Scanner sc = new Scanner(new File(filename))) {
            while (sc.hasNextLine()) {
                intros.add(new IntroG(sc.nextLine()));
            }
        } catch (Exception e) {
        }

        return intros;
    }

    public static OpenDocumentWindow getWindow() {
        if (openDocumentWindow == null) {
            openDocumentWindow = new OpenDocumentWindow();
        }
        return openDocumentWindow;
    }

    public static void showWindow(boolean visible) {
        NorvarexGlobal.osnovnoOkno.setVisible(!visible);
        if (visible) {
            // The panel is refreshed against the registration only when showing, before the frame
            // becomes visible.
            OpenDocumentWindow.getWindow().iPanel.adjustToRegistration();
        }
        OpenDocumentWindow.getWindow().setVisible(visible);
    }

    /**
     * Does nothing unless the main window is an ObracunWindow; when its own pogojnoZapriProgram
     * returns false, this window is hidden and the main window shown.
     */
    public static void pogojnoZapriProgram() {
        if (! (NorvarexGlobal.osnovnoOkno instanceof ObracunWindow)) {
            return;
        }

        if (!((ObracunWindow) NorvarexGlobal.osnovnoOkno).pogojnoZapriProgram()) {
            showWindow(false);
        }
    }
}
