package si.norvarex.obracun;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.tools.JBundle;

/**
 * What the billing program sets up before its windows (behind the licence gate), in a temporary
 * folder: the bundle, the version, settings in a temporary ouserdata.ccg and the Java preferences
 * under the folder. Also saves estimates the way the estimate program does (.cng, CNG 2.1).
 */
public class ObracunTestOkolje {
    public static Path tmp;
    /** Files the program keeps in the working folder; the ones the tests make are removed. */
    static final String[] DELOVNE = {"config", "kama.hifi", "fils.dat", "norvarex.log", "NorvarexDocBackup"};
    static boolean[] bile = new boolean[DELOVNE.length];

    public static void pripravi() throws Exception {
        tmp = Files.createTempDirectory("h9obracun");
        // Records which working files already existed, so pocisti deletes only the ones the tests
        // created.
        for (int i = 0; i < DELOVNE.length; i++) bile[i] = new File(DELOVNE[i]).exists();
        // Derby databases are created under tmp.
        System.setProperty("derby.system.home", tmp.toString());
        // The Java preferences root points into tmp, so the user's own preferences are never
        // written.
        System.setProperty("java.util.prefs.userRoot", tmp.resolve("prefs").toString());
        JBundle.naloziSporocila();
        NorvarexGlobal.verzija = new ObracunVerzija();
        OG.obracunOptions = new UserPrefsPropsRederWritterForObracun(tmp.resolve("ouserdata.ccg").toString());
    }

    public static void pocisti() {
        // Reset so this static field does not carry over into the next test class.
        OG.refreshRecentDocumentsList = null;
        FileUtils.deleteQuietly(tmp.toFile());
        for (int i = 0; i < DELOVNE.length; i++) {
            if (!bile[i]) FileUtils.deleteQuietly(new File(DELOVNE[i]));
        }
    }

    /** Estimate with items {description, unit, quantity, labour price, material price}. */
    public static File shraniPredracun(String ime, String[][] postavke) {
        Dokument doc = new Dokument();
        doc.setIme(ime);
        int i = 1;
        for (String[] p : postavke) {
            Element elt = new Element();
            elt.put(Element.getOpisID(1), p[0]);
            // Variant marks are numbered from 1 in the order of the rows: "1.", "2.", ...
            elt.put(Element.ID_OznakaVariante, (i++) + ".");
            elt.put(Element.ID_Em, p[1]);
            elt.put(Element.ID_Kolicina, p[2]);
            elt.put(Element.ID_CenaD, p[3]);
            elt.put(Element.ID_CenaM, p[4]);
            doc.addElement(elt);
        }
        File f = tmp.resolve(ime).toFile();
        String napaka = PredracunExportImportCNG21.getInstance().save(f.getPath(), doc);
        // save returns null on success and the error text otherwise.
        if (napaka != null) throw new IllegalStateException(napaka);
        return f;
    }
}
