/*
 * Encodes a string by XOR-ing each character with the key character at the same position,
 * repeating the key as needed. dekodiraj applies the same XOR to get the text back, because XOR
 * with the same value undoes itself.
 */
package si.norvarex.tools;

public class Kodiranje {

	public static int[] kodiraj(String niz, String kljuc) {
		int [] kodiranNiz = new int[niz.length()];
		for (int i = 0; i<niz.length(); i++) {
			// With a key of length 3, position 5 uses key character 5 % 3 = 2.
			kodiranNiz[i] = niz.charAt(i) ^ kljuc.charAt(i % kljuc.length());
		}
		return kodiranNiz;
	}

	public static String dekodiraj(int[] niz, String kljuc) {
		StringBuffer dekodiranNiz = new StringBuffer();
		for (int i = 0; i<niz.length; i++) {
			char znak = (char) (niz[i] ^ kljuc.charAt(i % kljuc.length()));
			dekodiranNiz.append(znak);
		}
		return dekodiranNiz.toString();
	}
}
