/*
 * Holds three number strings and two ints, and can strip trailing zero segments from the strings.
 */
package si.norvarex.tools;

public class ThreeNumbersNS {
	public String sn1, sn2, sn3;
	public int n2, n3;

	public String removeEndingZeros(String niz) {
		int lastNumber = 0;
		do {
			try {
				int li = niz.lastIndexOf(".");
				String podniz = niz.substring(li + 1);
				lastNumber = Integer.parseInt(podniz);
				if (lastNumber == 0) {
					niz = niz.substring(0, li);
				}
			} catch (Exception e) {
				lastNumber = 1;
			}
		} while (niz.length() > 0 && lastNumber == 0);
		return niz;
	}
	
	public void removeAllEndingZeros() {
		sn1 = removeEndingZeros(sn1);
		sn2 = removeEndingZeros(sn2);
		sn3 = removeEndingZeros(sn3);
	}
}
