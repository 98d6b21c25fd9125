/*
 * Adds up the values of a fixed set of ComputerCharacteristic sources into one integer ID.
 */
package si.norvarex.reg;

public class IDCompGenerator {
	ComputerCharacteristic[] myCompChars;
	public IDCompGenerator(ComputerCharacteristic ... compChars) {
		myCompChars = new ComputerCharacteristic[compChars.length];
		for (int i = 0; i < compChars.length; i++) {
			myCompChars[i] = compChars[i];
		}
	}
	public int getIDComp() {
		int IDComp = 0;
		for (int i = 0; i < myCompChars.length; i++) {
			// Int addition wraps on overflow; with no sources the result is 0.
			IDComp += myCompChars[i].getCompChar();
		}
		return IDComp;
	}
}
