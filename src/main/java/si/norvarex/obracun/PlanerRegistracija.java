/*
 * Lazily created single registration instance for the planner. It supplies the parent Registracija
 * with a per-installation random number kept in obracunOptions under "Build number", and with the
 * stored registration string.
 */
package si.norvarex.obracun;

import java.util.Random;

import si.norvarex.reg.IDCompGenerator;
import si.norvarex.reg.RandomComputerCharacteristic;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

public class PlanerRegistracija extends Registracija {

	private static PlanerRegistracija	registracija;

	public static PlanerRegistracija getRegistracija() {
		if (registracija == null)
			registracija = new PlanerRegistracija();

		return registracija;
	}

	private PlanerRegistracija() {
		randomChar = new RandomComputerCharacteristic() {
			@Override
			public int getCompChar() {
				int cc = OG.obracunOptions.getInt(UserPrefsPropsReaderWritter.REG_LEVEL, "Build number", 1);

				// The stored 1 is the default for "none yet". The first call draws a value from 0
				// to 9,999,999 and stores it, and later calls return it.
				if (cc == 1) {
					cc = new Random().nextInt(10_000_000);
					OG.obracunOptions.setInt(UserPrefsPropsReaderWritter.REG_LEVEL, "Build number", cc);
				}
				return cc;
			}

			@Override
			public boolean removeCompChar() {
				// Resetting to 1 makes the next getCompChar draw and store a new number.
				OG.obracunOptions.setInt(UserPrefsPropsReaderWritter.REG_LEVEL, "Build number", 1);
				return true;
			}
		};
		idCompGenerator = new IDCompGenerator(randomChar ,skritaChar);
	}

	@Override
	public String preberiRegNiz() {
		return OG.obracunOptions.getRegistracijskaStevilka();
	}
}
