/*
 * Stores settings at two levels. USER_LEVEL values live in a JSON file of string pairs, which the
 * constructor loads into memory; the whole file is rewritten after each change. REG_LEVEL values
 * live in the java.util.prefs user node for the Norvarex class's package. For REG_LEVEL, set and
 * get add the version's props prefix to keys that lack it, while the BrezDodajanjaPrefixa variants
 * use keys as given. disconnectPrefsFromFile stops later file writes but keeps the values in
 * memory.
 */
package si.norvarex.tools;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.json.JSONObject;

import si.norvarex.appMain.Norvarex;
import si.norvarex.appMain.NorvarexGlobal;

public class UserPrefsPropsReaderWritter extends PropsReaderWritter {
    public static final String prefsFolder = "config";
    public static final String norvarexCCG = "cuserdata.ccg";

    /**
     * Null stops writeUserPrefs, so changes then stay in memory only.
     */
    public File prefsFile;
    ExtHashMap userPrefs;
    protected Preferences regPrefs;

    /**
     * A HashMap with a get that takes a default and a keys array, matching the shape of the
     * Preferences calls used for REG_LEVEL.
     */
    static class ExtHashMap extends HashMap<String, String> {
        public String get(String key, String defValue) {
            return this.getOrDefault(key, defValue);
        }

        String[] keys() {
            return this.keySet().toArray(new String[0]);
        }
    }

    public static String getDefaultCCGFilename(TipPrograma tip) {
        // Both files sit in the config folder; only Norvarex uses norvarexCCG.
        return prefsFolder + File.separator + (tip == TipPrograma.Norvarex ? norvarexCCG : "ouserdata.ccg");
    }

    public UserPrefsPropsReaderWritter() {
        this(getDefaultCCGFilename(TipPrograma.Norvarex));
    }

    public UserPrefsPropsReaderWritter(String prefsFilename) {
        this.prefsFile = new File(prefsFilename);
        userPrefs = readUserPrefs();
        regPrefs = Preferences.userNodeForPackage(Norvarex.class);
    }

    public void disconnectPrefsFromFile() {
        prefsFile = null;
    }

    /**
     * Reads the whole file as one token using the \Z delimiter. An empty or missing file, bad JSON
     * or any other exception is logged, and the entries read so far are returned.
     */
    private ExtHashMap readUserPrefs() {
        ExtHashMap prefs = new ExtHashMap();
        try {
            Scanner sc = new Scanner(prefsFile, "UTF-8");
            sc.useDelimiter("\\Z");
            String prefsStr = sc.next();
            sc.close();
            JSONObject jsonPrefs = new JSONObject(prefsStr);
            Iterator<String> keys = jsonPrefs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                prefs.put(key, jsonPrefs.getString(key));
            }
        } catch (Exception ex) {
            JenLog.logErr("Can't read user preferences: " + ex.toString());
        }
        return prefs;
    }

    /**
     * Only the single config folder is created. Entries are copied to a plain HashMap and written
     * as JSON indented by 2.
     */
    private void writeUserPrefs() {
        if (prefsFile == null) return;

        HashMap<String, String> uPrefs = new HashMap<String, String>();
        File folder = new File(prefsFolder);
        if (!folder.exists()) {
            folder.mkdir();
        }

        try {
            for (String key : userPrefs.keys()) {
                uPrefs.put(key, userPrefs.get(key, ""));
            }
            JSONObject jPrefs = new JSONObject(uPrefs);
            PrintWriter pw = new PrintWriter(prefsFile, "UTF-8");
            pw.println(jPrefs.toString(2));
            pw.close();
        } catch (Exception ex) {
            JenLog.logErr("Can't write user preferences: " + ex.toString());
        }
    }

    @Override
    public void set(String tip, String key, String value) {
        // With a prefix P, key k is stored as Pk, and a key already starting with P is left
        // unchanged.
        if (tip.equals(REG_LEVEL) && !key.startsWith(NorvarexGlobal.verzija.getPrefixZaProps())) {
            key = NorvarexGlobal.verzija.getPrefixZaProps() + key;
        }
        setBrezDodajanjaPrefixa(tip, key, value);
    }

    public void setBrezDodajanjaPrefixa(String tip, String key, String value) {
        // The two checks are independent; any other tip value changes nothing.
        if (tip.equals(USER_LEVEL)) {
            userPrefs.put(key, value);
            writeUserPrefs();
        }

        if (tip.equals(REG_LEVEL)) {
            regPrefs.put(key, value);
        }
    }

    @Override
    public String get(String tip, String key) {
        if (tip.equals(REG_LEVEL) && !key.startsWith(NorvarexGlobal.verzija.getPrefixZaProps()))
            key = NorvarexGlobal.verzija.getPrefixZaProps() + key;

        // Missing keys give null here but "" in getBrezDodajanjaPrefixa; an unknown tip gives ""
        // in both.
        if (tip.equals(USER_LEVEL)) {
            return userPrefs.get(key, null);
        } else if (tip.equals(REG_LEVEL))
            return regPrefs.get(key, null);
        else
            return "";
    }

    public String getBrezDodajanjaPrefixa(String tip, String key) {
        if (tip.equals(USER_LEVEL)) {
            return userPrefs.get(key, "");
        } else if (tip.equals(REG_LEVEL))
            return regPrefs.get(key, "");
        else
            return "";
    }

    @Override
    public Set<String> getKeys(String tip) {
        Set<String> keySet = new TreeSet<String>();
        String[] keys;
        try {
            if (tip.equals(USER_LEVEL)) {
                keys = userPrefs.keys();
            } else
                keys = regPrefs.keys();
            for (String kljuc : keys)
                keySet.add(kljuc);
        } catch (BackingStoreException ex) {
            JenLog.logErr("Tezave z branjem lastnosti (BackingStoreException): " + ex.toString());
        }
        return keySet;
    }

    @Override
    public void deleteAllProps(String tip) {
        try {
            if (tip.equals(USER_LEVEL)) {
                userPrefs.clear();
                writeUserPrefs();
            } else if (tip.equals(REG_LEVEL))
                regPrefs.clear();
        } catch (BackingStoreException ex) {
            JenLog.logErr("Tezave z brisanjem lastnosti (BackingStoreException): " + ex.toString());
        }
    }
}
