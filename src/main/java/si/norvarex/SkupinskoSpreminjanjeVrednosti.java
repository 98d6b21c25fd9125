/*
 * Sets either the final discount or the document name on many tasks at once. A dialog supplies the
 * value and the target group. The tasks of the project's task manager are then walked, and each
 * chosen task gets the same dialog string.
 */
package si.norvarex;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.Mediator;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;
import net.sourceforge.ganttproject.task.TaskSelectionManager;

import si.norvarex.tools.CDouble;
import si.norvarex.tools.Orodja;
import si.norvarex.view.NastaviPoObseguDialog;

public class SkupinskoSpreminjanjeVrednosti {

	public static void nastaviVrednosti(GanttProject projekt, int nastaviKaj) {
		//nastaviKaj: 0 konPopust 1 imeDokumenta

		//pojdimo na dialog
		NastaviPoObseguDialog dialog = new NastaviPoObseguDialog(true);
		// Any nastaviKaj other than 0 shows the document-name texts, but only 1 writes names. For
		// 2, the dialog runs and no task is changed.
		if (nastaviKaj == 0) {
			dialog.setNapise("Končni popust", "Nastavi končni popust v višini", "%", "Vsem elementom projekta brez popusta");
		}
		else {
			dialog.setNapise("Ime dokumenta", "Nastavi ime dokumenta", "", "Vsem elementom projekta brez imena");
		}
		Orodja.setWindowCenterPosition(dialog, 300, 200);
		int izbira = dialog.prikazi();
		// Only choice 0 from the dialog applies the value.
		if (izbira == 0) {
			int opcija = dialog.getKomu();
			TaskManager tm = projekt.getTaskManager();
			// Without a task manager, or later without a selection manager, the method returns
			// without changing anything.
			if (tm == null) return;
			switch (opcija) {
			case 0:
				//vsem
				for (Task task : tm.getTasks()) {
					if (nastaviKaj == 0) {
						task.setMyKonPopust(dialog.getVrednost());
					} else if (nastaviKaj == 1) {
						task.setMyImeDokumenta(dialog.getVrednost());
					}
				}
				break;
			case 1:
				//tistim, ki nimajo
				for (Task task : tm.getTasks()) {
					if (nastaviKaj == 0) {
						String popust = task.getMyKonPopust();
						// A discount counts as missing when it is null or parses to zero, so "0"
						// is overwritten and "5" is kept.
						if (popust == null || CDouble.parseDouble(popust.toString()) == 0) {
							task.setMyKonPopust(dialog.getVrednost());
						}
					} else if (nastaviKaj == 1) {
						String imeDok = task.getMyImeDokumenta();
						// A document name counts as missing when it is null or empty.
						if (imeDok == null || imeDok.isEmpty()) {
							task.setMyImeDokumenta(dialog.getVrednost());
						}
					}
				}
				break;
			case 2:
				//selektiranim
				TaskSelectionManager tsm = Mediator.getTaskSelectionManager();
				if (tsm == null) return;
				// Every task is checked against the global selection, so the writes follow the
				// task list order, not the selection order.
				for (Task task : tm.getTasks()) {
					if (tsm.isTaskSelected(task)) {
						if (nastaviKaj == 0) {
							task.setMyKonPopust(dialog.getVrednost());
						} else if (nastaviKaj == 1) {
							task.setMyImeDokumenta(dialog.getVrednost());
						}
					}
				}
				break;
			}
		}
	}

}
