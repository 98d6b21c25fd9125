/*
 * Holds one language's translated phrases in a map whose keys join a base name with one to three
 * dotted level names. It loads and saves that map as an encoded JSON file,
 * jeziki/<abbreviation>.frz, using a fixed key. Display, load and save each run the superclass
 * step first and then work on the map. Edits set the catalog's change flag.
 */
package si.norvarex.appDeveloper;

import java.io.File;
import java.util.HashMap;

import si.norvarex.tools.Orodja;

public class PrevedeniJezik extends Jezik {
	
	private static final String frzKljuc = "FRZ_KEY_PLACEHOLDER";
	
	private HashMap<String, String> fraze;
	String jezikFileName;

	public PrevedeniJezik(String kratica, String opis, KatalogJezikov katalog, int aktiven, int glaven) {
		super(kratica, opis, katalog, aktiven, glaven);
		fraze = new HashMap<String, String>();
		jezikFileName = "jeziki" + File.separator + kratica + ".frz";
	}
	
	/**
	 * Keys take the form base-level1.level2.level3, so base "A" with levels "x" and "y" gives
	 * "A-x.y".
	 */
	private String getKljuc1(String baza, String ime1) {
		return baza + "-" + ime1;
	}
	
	private String getKljuc2(String baza, String ime1, String ime2) {
		return baza + "-" + ime1 + '.' + ime2;
	}
	
	private String getKljuc3(String baza, String ime1, String ime2, String ime3) {
		return baza + "-" + ime1 + '.' + ime2 + '.' + ime3;
	}
	
	
	void prikaziFrazo(String baza, int nivo, String n1, String n2, String n3) {
		super.prikaziFrazo(baza, nivo, n1, n2, n3);
		// prikažem prevedeno frazo:
		jezikPanel.showLabels(fraze.get(getKljuc1(baza, n1)), fraze.get(getKljuc2(baza, n1, n2)), 
				fraze.get(getKljuc3(baza, n1, n2, n3)), getOpomba(baza, n1, n2, n3));
		jezikPanel.setNivo(nivo);
	}
	
	/**
	 * The value "0" marks an unused level. n3 "0" with n2 "0" reads the one-level key. n3 "0"
	 * alone reads the two-level key. Any other n3 reads the three-level key, even when n2 is "0".
	 * n2 and n3 must not be null.
	 */
	String getPrevod(String baza, String n1, String n2, String n3){
		if (n3.equals("0")) {
			if (n2.equals("0")) {
				return fraze.get(getKljuc1(baza, n1));
			}
			else 
			return fraze.get(getKljuc2(baza, n1, n2));
		}
		else  
			return fraze.get(getKljuc3(baza, n1, n2, n3));
	}

	
	/**
	 * Any nivo other than 2 or 3 stores under the one-level key. Putting a value under an existing
	 * key replaces the old phrase.
	 */
	void spremeniFrazo(String baza, int nivo, String n1, String n2, String n3, String novaFraza){
		katalog.jeSprememba = true;
		String kljuc = getKljuc1(baza, n1);
		if (nivo == 2) {
			kljuc = getKljuc2(baza, n1, n2);
		}
		else {
			if (nivo == 3) {
				kljuc = getKljuc3(baza, n1, n2, n3);
			}
		}
		fraze.put(kljuc, novaFraza);
	}
	
	boolean naloziJezik() {
		super.naloziJezik();
		boolean vse_ok = false;
		// The map is replaced by whatever is read, and the result is true only when the read
		// returns a map.
		fraze = Orodja.preberiKodiranoJSONHashMap(jezikFileName, frzKljuc);
	
		if (fraze != null) { 
			vse_ok =true;
		}
		return vse_ok;
	}

	boolean shraniJezik() {
		super.shraniJezik();
		return Orodja.shraniKodiranoJSONHashMap(fraze, jezikFileName, frzKljuc);
	}


}
