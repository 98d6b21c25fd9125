package si.norvarex.obracun.view;

import java.util.ArrayList;

import si.norvarex.entity.Element;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Orodja;
import si.norvarex.view.NastaviPoObseguDialog;

/**
 * Bulk edit of the final discount or the document name on the document's items, with the target
 * set chosen in a dialog; returns true if any item was changed.
 */
public class SkupinskoSpreminjanjeVrednosti {

	public static boolean nastaviVrednosti(ObracunDocument oDoc, int nastaviKaj) {
		//nastaviKaj: 0 konPopust 1 imeDokumenta

		//pojdimo na dialog
		NastaviPoObseguDialog dialog = new NastaviPoObseguDialog(true);
		if (nastaviKaj == 0) {
			dialog.setNapise("Končni popust", "Nastavi končni popust v višini", "%", "Vsem elementom projekta brez popusta");
		}
		else {
			dialog.setNapise("Ime dokumenta", "Nastavi ime dokumenta", "", "Vsem elementom projekta brez imena");
		}
		Orodja.setWindowCenterPosition(dialog, 300, 200);
		int izbira = dialog.prikazi();
		boolean spremenjeno = false;
		if (izbira == 0) {
			int opcija = dialog.getKomu();
			ArrayList<Element> tm = oDoc.currentDoc != null ? oDoc.currentDoc.elementi : null;
			if (tm == null) return false;
			// Options: 0 gives the value to all items, 1 only to items where the field is empty or
			// zero, 2 only to selected rows; any other option changes nothing.
			switch (opcija) {
			case 0:
				//vsem
				for (Element task : tm) {
					if (nastaviKaj == 0) {
						task.put("Popust", dialog.getVrednost());
						spremenjeno = true;
					} else if (nastaviKaj == 1) {
						task.put("Obr_ImeDok", dialog.getVrednost());
						spremenjeno = true;
					}
				}
				break;
			case 1:
				//tistim, ki nimajo
				for (Element task : tm) {
					if (nastaviKaj == 0) {
						String popust = task.get("Popust");
						// A discount string that parses to 0 counts as "no discount", so such
						// items are overwritten as well.
						if (popust == null || CDouble.parseDouble(popust.toString()) == 0) {
							task.put("Popust", dialog.getVrednost());
							spremenjeno = true;
						}
					} else if (nastaviKaj == 1) {
						String imeDok = task.get("Obr_ImeDok");
						if (imeDok == null || imeDok.isEmpty()) {
							task.put("Obr_ImeDok", dialog.getVrednost());
							spremenjeno = true;
						}
					}
				}
				break;
			case 2:
				//selektiranim
				for (int row : oDoc.tabela.getSelectedRows()) {
					Element task = (Element) oDoc.tabela.getValueAt(row, oDoc.getCol(ObracunDocument.EID));
					if (nastaviKaj == 0) {
						task.put("Popust", dialog.getVrednost());
						spremenjeno = true;
					} else if (nastaviKaj == 1) {
						task.put("Obr_ImeDok", dialog.getVrednost());
						spremenjeno = true;
					}
				}
				break;
			}
		}
		return spremenjeno;
	}

}
