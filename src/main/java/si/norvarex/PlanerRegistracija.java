/*
 * Handles registration for the planner. The registration string comes from the project options,
 * and the computer identity is generated from two characteristics: a random number kept in user
 * preferences, and skritaChar.
 */
package si.norvarex;

import java.util.Random;
import java.util.prefs.Preferences;

import net.sourceforge.ganttproject.GanttProject;

import si.norvarex.reg.ComputerCharacteristic;
import si.norvarex.reg.IDCompGenerator;
import si.norvarex.reg.RandomComputerCharacteristic;
import si.norvarex.reg.Registracija;

public class PlanerRegistracija extends Registracija {
	GanttProject project;

	public PlanerRegistracija(GanttProject project) {
		this.project = project;
		// Preferences of the GanttProject package keep the random number across runs under the
		// "Build number" key.
		final Preferences userPrefs = Preferences.userNodeForPackage(GanttProject.class);

		randomChar = new RandomComputerCharacteristic() {
			public int getCompChar() {
				int cc = 1;
				cc = userPrefs.getInt("Build number", 1);
				// A stored 1 is treated as no number yet, so a value in 0..9999999 is drawn and
				// saved. If the draw itself is 1, the next call draws again.
				if (cc==1) {
					cc = new Random().nextInt(10000000);
					userPrefs.putInt("Build number", cc);
				}
				return cc;
			}
			public boolean removeCompChar() {
				// Resetting the value to 1 makes the next getCompChar call draw a new number.
				userPrefs.putInt("Build number", 1);
				return true;
			}
		};

		idCompGenerator = new IDCompGenerator(new ComputerCharacteristic[] {randomChar, skritaChar});
	}

	@Override
	public String preberiRegNiz() {
		return project.getOptions().getRegistracijskaStevilka();
	}

}
