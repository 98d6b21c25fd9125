/*
 * Keeps predracun-related settings in an in-memory map and turns them into one string and back,
 * using one fixed delimiter between entries and another between key and value.
 */
package si.norvarex.tools;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class PredracunPropsReaderWriter extends PropsReaderWritter {
    static String propsDelim = "____NEXT_PR____";
    static String enacajDelim = "____EQUALS2____";
    private HashMap<String, String> props = new HashMap<>();
    public PredracunPropsReaderWriter(PropsReaderWritter oto) {
        Set<String> kljuci = oto.getKeys(USER_LEVEL);
        // Copies only the user-level keys that start with Predracun. or Vrednosti. from the given
        // store.
        for(String kljuc : kljuci) if(kljuc.startsWith("Predracun.")||kljuc.startsWith("Vrednosti.")) props.put(kljuc, oto.get(USER_LEVEL, kljuc));
            
    }
    public PredracunPropsReaderWriter(String pLast) {
        if(pLast == null) return;
        String[] lastnosti = pLast.split(propsDelim);
        for(String lastnost : lastnosti) {
            String[] l = lastnost.split(enacajDelim);
            // Pieces without exactly one key and one value are skipped, so a key with an empty
            // value splits into one part and is lost. Keys and values must not contain either
            // delimiter to survive the round trip.
            if(l.length == 2) props.put(l[0], l[1]);
        }
    }
    @Override
    public String toString() {
        StringBuffer rezultat = new StringBuffer("");
        // Entry order follows HashMap iteration, so the order is not fixed.
        for(String kljuc : props.keySet()) {
            if(rezultat.length()!=0) rezultat.append(propsDelim);
            rezultat.append(kljuc);
            rezultat.append(enacajDelim);
            rezultat.append(props.get(kljuc));
        }
        return rezultat.toString();
    }
    @Override
    public void set(String tip, String key, String value) {
        if(tip.equals(USER_LEVEL)) props.put(key, value);
    }
    @Override
    public String get(String tip, String key) {
        if(tip.equals(USER_LEVEL)) return props.get(key);
        return null;
    }

    @Override
    public Set<String> getKeys(String tip) {
        if(tip.equals(USER_LEVEL)) return props.keySet();
        return new TreeSet<String>();
    }
    @Override
    public void deleteAllProps(String tip) {props = new HashMap<>();}
    
}
