/*
 * Removes every "[*...*]" section from a string and repeats until one pass changes nothing.
 */
package si.norvarex.tools;

public class Komentar {
	private static final String zacetekKomentarja = "[*";
	private static final String konecKomentarja   = "*]";
	
	public static String brezKomentarja(String niz) {
		String sNiz;
		do {
			sNiz = niz;
			int zPos = niz.indexOf(zacetekKomentarja);
			int kPos = niz.indexOf(konecKomentarja);
			// A cut happens only when the first "*]" comes after the first "[*", so "a*]b[*c*]"
			// keeps all its text. For example, "4[*sdf*]4" becomes "44".
			if (kPos != -1 && zPos != -1 && zPos<kPos) {
				niz = niz.substring(0, zPos) + niz.substring(kPos + konecKomentarja.length(), niz.length());
			}
		} while (!sNiz.equals(niz));
		return sNiz;
	}
	
	public static void main(String[] args) {
		System.out.println(brezKomentarja("4[*sdf*]4"));
	}

}
