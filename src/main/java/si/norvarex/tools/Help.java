/*
 * Opens a help page in the desktop browser: first from the help folder under the working
 * directory, then from the program's resources at the classpath root. A resource that is not a
 * plain file, such as one inside a jar, is copied to a temporary .html file that is removed when
 * the JVM exits. A missing page shows a notice; any other failure is only logged.
 */
package si.norvarex.tools;

import java.awt.Desktop;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Pomoč v brskalniku: stran iz mape "help" v delovni mapi, sicer iz virov programa (iz arhiva se
 * prepiše v začasno datoteko).
 */
public class Help {

    public static void showHelpInBrowser(String stran) {
        try {
            File f = new File(System.getProperty("user.dir"), "help" + File.separator + stran);
            if (!f.exists()) {
                URL url = Help.class.getResource("/" + stran);
                if (url == null) {
                    JenDlg.Obvestilo("Pomoč ni na voljo (" + stran + ").");
                    return;
                }
                if ("file".equals(url.getProtocol())) f = new File(url.toURI());
                else {
                    f = File.createTempFile("pomoc", ".html");
                    f.deleteOnExit();
                    try (InputStream is = url.openStream()) {
                        Files.copy(is, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            Desktop.getDesktop().browse(f.toURI());
        } catch (Exception e) {
            JenLog.logErr("Pomoč: " + e);
        }
    }
}
