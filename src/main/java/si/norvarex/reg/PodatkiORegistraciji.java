/*
 * Holds registration state (status, message, registered base letters, demo flag and expiry) and
 * static helpers that map base letters to numbers. P maps to 0, and S, E, Z and G map to 4*lk+16
 * through 4*lk+19, where lk is parsed from the version's letnica. getCrkaBaze gets the letter back
 * from the remainder mod 4, which does not depend on lk. This lets getLetosnjoStevilko convert a
 * number built with any lk into the current one.
 */
package si.norvarex.reg;

import java.util.Date;
import java.util.TreeSet;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;

public class PodatkiORegistraciji {
	public boolean regStatus = false;
	public String regMsg = "Ni podatkov.";
	public String[][] regBaze;

	public TreeSet<Character> registrirane = new TreeSet<Character>();
	public boolean isDEMO = false;
	public Date demoExpires;
	
	public static int getStevilkaBaze(char baza) {
		int stevilka = -1;
		// Throws NumberFormatException if getLetnica is not an integer.
		int lk = Integer.parseInt(NorvarexGlobal.verzija.getLetnica());
		
		switch (baza) {
		case 'P':
			return 0;
			
		case 'S':
			return 4 * lk + 16;
		case 'E':
			return 4 * lk + 17;
		case 'Z':
			return 4 * lk + 18;
		case 'G':
			return 4 * lk + 19;
		}
		// Reached for any letter other than P, S, E, Z and G.
		return stevilka;
	}
	
	public static char getOznakaBaze(int baza) {
		int lk = Integer.parseInt(NorvarexGlobal.verzija.getLetnica());
	
		if (baza ==  4 * lk + 16) { // Strojna baza
			return 'S';
		}
		if (baza ==  4 * lk + 17) { // Elektro baza
			return 'E';
		}
		if (baza ==  4 * lk + 18) { // Zaljucna baza
			return 'Z';
		}
		if (baza ==  4 * lk + 19) { // Gradbena baza
			return 'G';
		}
		if (baza == 0) {// Uporabnikov katalog
			return 'P';
		}
		return 'X'; // Neznana
	}
	
	public static char getCrkaBaze(int baza) {
		if (baza == 0) {
			return 'P';
		}
		
		// Works because 4*lk+16 is divisible by 4. A negative input gives a negative remainder and
		// falls through to 'X'.
		switch (baza % 4) {
		case 0:
			return 'S';
		case 1:
			return 'E';
		case 2:
			return 'Z';
		case 3:
			return 'G';
		}
		
		return 'X';
	}
	
	/**
	 * With lk=5, the input "21" gives 21%4=1, so the letter is E and the result is "37".
	 * Unparsable or null input gives "X". A negative number gives "-1".
	 */
	public static String getLetosnjoStevilko(String stevilka) {
		try {
			if (stevilka.equals("P")) {
				return stevilka;
			}
			
			int s = Integer.parseInt(stevilka);
			char sC = getCrkaBaze(s);
			int nS = getStevilkaBaze(sC);
			
			return Integer.toString(nS);
			
		} catch (Exception e) {
			return "X";			
		}
	}
	
	/**
	 * Returns 0 unless registration succeeded.
	 */
	public int getSteviloRegistriranih() {
		return (regStatus) ? registrirane.size() : 0;
	}
	
	/**
	 * An unknown letter, including 'X', returns an empty string.
	 */
	public static String getOpisBaze(char baza) {
		String opisBaze = "";
		
		switch (baza) {
		case 'E':
			opisBaze = JBundle.getBMsg("LABEL_REGISTRACIJA_ELEKTRO");
			break;
		case 'G':
			opisBaze = JBundle.getBMsg("LABEL_REGISTRACIJA_GRADBENA");
			break;
		case 'P':
			opisBaze = JBundle.getBMsg("LABEL_REGISTRACIJA_UPORABNIKOVA");
			break;
		case 'S':
			opisBaze = JBundle.getBMsg("LABEL_REGISTRACIJA_STROJNE");
			break;
		case 'Z':
			opisBaze = JBundle.getBMsg("LABEL_REGISTRACIJA_ZAKLJUCNA");
			break;		
		}
		
		return opisBaze;
	}
	
	public static String getOpisBaze(int baza) {
		return getOpisBaze(PodatkiORegistraciji.getCrkaBaze(baza));
	}
	
}
