/*
 * Produces a random value that is stored under REG_LEVEL "Build number" in the NorvarexOTO
 * settings. A new value is made only when the stored value is 1, which is also the default.
 * removeCompChar writes 1 back, so the next call makes a new value. When mainApp is null or saving
 * fails, the method returns 1.
 */
package si.norvarex.reg;

import java.util.Random;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.PropsReaderWritter;

public class RandomComputerCharacteristic implements ComputerCharacteristic {
	public int getCompChar() {
		if (NorvarexGlobal.mainApp == null) {
			return 1;
		}
		int cc = NorvarexGlobal.mainApp.NorvarexOTO.getInt(PropsReaderWritter.REG_LEVEL, "Build number", 1);
		if (cc == 1) {
			cc = new Random().nextInt(10000000);
			try {
				NorvarexGlobal.mainApp.NorvarexOTO.setInt(PropsReaderWritter.REG_LEVEL, "Build number", cc);
			} catch (Exception e) {
				return 1;
			}
		}
		return cc;
	}
	public boolean removeCompChar() {
		if (NorvarexGlobal.mainApp == null) {
			return false;
		}
		try {
			NorvarexGlobal.mainApp.NorvarexOTO.setInt(PropsReaderWritter.REG_LEVEL, "Build number", 1);
		} catch (Exception e) {
			return false;
		}
		return true;
	}	
}
