/*
 * Supplies one integer that IDCompGenerator adds into a computer ID.
 */
package si.norvarex.reg;

public interface ComputerCharacteristic {
	public int getCompChar();
}
