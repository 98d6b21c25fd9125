/*
 * Checks a remote server for a newer program version and for a broadcast notice, and shows the
 * results in JenDlg dialogs. Each of the three fetch methods builds a URL from the server base, a
 * per-purpose file name, and "." plus the value of getLetnica(). It returns only the first line of
 * the response, or "/" when anything fails. preveriVerzijo combines two of these fetches into a
 * version message. preveriObvestilo parses the notice and uses the settings store of mainApp to
 * limit how often the notice appears.
 */
package si.norvarex.tools;

import java.net.URL;
import java.util.Scanner;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.NorvarexVerzija;

public class Nadgradnja {
    public static String getZadnjaVerzija() {
        try {
            URL url = new URL(NorvarexGlobal.norvarexServerForUpgrade + NorvarexGlobal.norvarexFilenameWithUpgradeVersion + "." + NorvarexGlobal.verzija.getLetnica());
            Scanner sc = new Scanner(url.openStream());
            String verzija = sc.nextLine();
            return verzija;
        } catch(Exception e) {
            return "/";
        }
    }
    public static String getLinkForDownload() {
        try {
            URL url = new URL(NorvarexGlobal.norvarexServerForUpgrade + NorvarexGlobal.norvarexFilenameWithLink + "." + NorvarexGlobal.verzija.getLetnica());
            Scanner sc = new Scanner(url.openStream());
            String link = sc.nextLine();
            return link;
        } catch(Exception e) {
            return "/";
        }
    }
    public static String getObvestilo() {
        try {
            URL url = new URL(NorvarexGlobal.norvarexServerForUpgrade + NorvarexGlobal.norvarexFilenameZaObvestilo + "." + NorvarexGlobal.verzija.getLetnica());
            Scanner sc = new Scanner(url.openStream());
            String msg = sc.nextLine();
            // Turns each <br> marker into a space and a line break, so a one-line notice can span
            // several lines in the dialog.
            msg = msg.replace("<br>", " \n");
            return msg;
        } catch(Exception e) {
            return "/";
        }
    }
    public static void preveriVerzijo(boolean alwaysTell) {
        String trVerzija = getZadnjaVerzija();
        String link = getLinkForDownload();
        String taVerzija = NorvarexGlobal.verzija.getVerzija();
        // Either fetch returning "/" counts as no data, and the user hears about it only on an
        // explicit check with alwaysTell.
        if(trVerzija.equals("/") || link.equals("/")) {
            if(alwaysTell) JenDlg.Obvestilo(JBundle.getBMsg("MSG_UPGRADE_NO_DATA"));
        } else {
            // This is plain string inequality, not an ordering: any server value that differs from
            // the running version, including an older one, produces the upgrade message.
            if(!trVerzija.equals(taVerzija)) {
                JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_UPGRADE_OLDVERSION"), NorvarexVerzija.getCurrentImePrograma(), NorvarexGlobal.verzija.getVerzija(), getLinkForDownload(), getZadnjaVerzija()));
            } else if(alwaysTell) {
                JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_UPGRADE_UPTODATE"), NorvarexVerzija.getCurrentImePrograma()));
            }
        }
    }
    public static void preveriObvestilo(boolean alwaysTell) {
        String obvestilo = getObvestilo();
        // The notice must be exactly ID#N#text; a text that itself contains # splits into more
        // than three fields and falls into the no-data branch.
        String[] podatki = obvestilo.split("#");
        if(obvestilo.equals("/") || podatki.length != 3 || NorvarexGlobal.mainApp == null) {
            if(alwaysTell) JenDlg.Obvestilo(JBundle.getBMsg("MSG_OBVESTILO_NO_DATA"));
        } else {
            String ID = podatki[0];
            int N = Integer.parseInt(podatki[1]);
            String msg = podatki[2];
            if(alwaysTell) JenDlg.Obvestilo(msg);
            else {
                String lastID = NorvarexGlobal.mainApp.NorvarexOTO.getString("Obvestila.lastID", "");
                int zePrikazano;
                if(ID.equals(lastID)) zePrikazano = NorvarexGlobal.mainApp.NorvarexOTO.getInt("Obvestila.zePrikazano", 0);
                else zePrikazano = 0;
                // Example: the server sends "A7#2#..." while lastID is "A7" with a stored count of
                // 1, so the notice shows once more and the count becomes 2. After that it stays
                // hidden until the ID changes, which resets the count to 0. With N of 0 it never
                // shows automatically.
                if(zePrikazano < N) {
                    JenDlg.Obvestilo(msg);
                    zePrikazano++;
                    NorvarexGlobal.mainApp.NorvarexOTO.set("Obvestila.lastID", ID);
                    NorvarexGlobal.mainApp.NorvarexOTO.setInt("Obvestila.zePrikazano", zePrikazano);
                }
            }
        }
    }
    
}
