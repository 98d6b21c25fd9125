/*
 * Opens and applies the initial settings of a GradbenaKnjiga, and exposes its display options as
 * getters and setters over the book's GKParams. Each option is stored as a string under a fixed
 * key. Boolean getters turn that string into true or false, and setters write "1" or "0". While
 * knjiga or its params are null, every getter returns a default and every setter does nothing. The
 * remaining methods run the more/less export, the month printout and the item-order prompt through
 * their own dialogs.
 */
package si.norvarex;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;

import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.IzvozVecManjPanel;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.ZunanjiOdpiralecGK;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

public class OdpiralecZacetnihNastavitevZaGK extends ZunanjiOdpiralecGK  {
	/**
	 * Window used as the parent of dialogs and as the source of localized texts.
	 */
	private GanttProject oce;
	/**
	 * Book whose params every getter and setter reads and writes; it can be swapped through
	 * setGradbenaKnjiga.
	 */
	private GradbenaKnjiga knjiga;

	public OdpiralecZacetnihNastavitevZaGK(GanttProject oce, GradbenaKnjiga knjiga) {
		this.oce = oce;
		this.knjiga = knjiga;
	}

	public void odpriZacetneNastavitveDialog() {
		NorvarexGradbenaKnjigaZacetneNastavitveDialog dzd = new NorvarexGradbenaKnjigaZacetneNastavitveDialog(oce);
		dzd.napolniDialog(knjiga.getParams());
		knjiga.getParams();

		// These four options are read before the dialog runs because knjiga.setParams below
		// installs the dialog's params object. Writing them back into the newly installed params
		// keeps their values from before the dialog, whatever the dialog returned for their keys.
		boolean skrijCeneDaNe = getSkrijCene();
		boolean odgovorniKDaNe = getOdgovorniKonservatorSelected();
		int prikazOznake = getPrikazOznake();
		String odgovorniK = getOdgovorniKonservator();

		// Only result 0 applies the dialog's contents; any other result leaves the book unchanged.
		int rezultat = dzd.prikaziDialog();
		if (rezultat == 0) {
			GKParams params = dzd.getVsebinoDialoga();

			//preveri, ali se je spremenil tip obracunavanja situacij
			boolean tipObracunaChanged = false;
			int oldType = 0;
			try {
				// A missing or non-numeric value leaves the type at 0, here and for the new value
				// below.
				oldType = Integer.parseInt(knjiga.getParams().getParam("ObracunSituacij"));
			}
			catch (Exception e) {
				// tu ne bi smelo priti
			}
			int newType = 0;
			try {
				newType = Integer.parseInt(params.getParam("ObracunSituacij"));
			}
			catch (Exception e) {
				// tu ne bi smelo priti
			}
			//ce se je spremenil tip obracunavanja situacij..
			if (newType != oldType) {
				tipObracunaChanged = true;
				// Raising the type is applied without asking, but lowering it needs a Yes. Going
				// from 2 to 1 asks the question; on No the new params get "2" back and
				// tipObracunaChanged stays false.
				if (newType < oldType) {
					//vprasaj
					tipObracunaChanged = JenDlg.VprDaNe(oce.getLanguage().getText("gksettings.ask.changeObrType"), 300, 125) == JOptionPane.YES_OPTION;
				}
				if (!tipObracunaChanged) {
					//vrni na oldType
					params.setParam("ObracunSituacij", Integer.toString(oldType));
				}
			}

			knjiga.setParams(params);

			setSkrijCene(skrijCeneDaNe);
			setOdgovorniKonservatorSelected(odgovorniKDaNe);
			setPrikazOznake(prikazOznake);
			setOdgovorniKonservator(odgovorniK);

			// Pushes the final params into the panel after the four options are restored, so the
			// panel shows the same values the book holds.
			gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());

			// Only an accepted type change reaches these two calls; a rejected or unchanged type
			// skips both.
			if (tipObracunaChanged) {
				gkPanel.oiPanel.knjiga.napolniVsiMeseciCB();
				knjiga.prilagodiPostavkeGledeNaTrenutniTipObracunavanja();
			}

		}

	}

	/**
	 * Replaces the book that all getters and setters below work on; the panel is not refreshed
	 * here.
	 */
	public void setGradbenaKnjiga(GradbenaKnjiga gk) {
		knjiga = gk;
	};

	public void izvoziStanjeMeseca() {
	}
	public void prikaziStanjeMeseca() {
		GKSituacije.izpisiSituacije(knjiga, null, 1);
	}

	public void izvoziVecManj() {
		IzvozVecManjPanel isp = new IzvozVecManjPanel();
		// The anonymous subclass adds the export panel in postInit and relabels the OK button with
		// the export text.
		OKCancelDialog ocd = new OKCancelDialog(oce, true) {
			@Override
			public void postInit() {
				vsebinaPanel.add(isp);
				okButton.setText(OdpiralecZacetnihNastavitevZaGK.this.oce.getLanguage().getText("norvarex.button.export"));
			}
		};
		isp.setParent(ocd);
		ocd.setTitle(JBundle.getBMsg("TXTIZVOZ_VEC_MANJ_CAPTION"));
		Orodja.setWindowCenterPosition(ocd, 300, 125);

		// The dialog reappears, after a notice, as long as button 0 is pressed with an empty file
		// name. Any other button ends the loop without exporting.
		do {
			ocd.setVisible(true);
			if (ocd.buttonPressed == 0) {
				if (isp.getFileName().isEmpty()) {
					JenDlg.Obvestilo(oce.getLanguage().getText("norvarex.stanje.export.wrongfilename"));
				}
			}
		} while (ocd.buttonPressed == 0 && isp.getFileName().isEmpty());

		if (ocd.buttonPressed == 0) {
			Vector<Mesec> meseci = knjiga.getMeseciKnjige();
			String fName = isp.getFileName();
			int kaj = isp.getIzvoziKaj();
			// izvoziPodatke gets all months of the book and mode 1. An empty returned string means
			// success; otherwise the string is the error text.
			String ok = IzvozStanja.izvoziPodatke(knjiga, meseci, fName, kaj, 1);
			String msg;
			if (ok.equals("")) {
				msg = oce.getLanguage().getText("norvarex.vecmanj.export.OK");
			}
			else {
				msg = oce.getLanguage().getText("norvarex.vecmanj.export.NOK");
			}
			// Both message templates are formatted with the file name and the returned string, so
			// the failure message can include the error; on success the second argument is empty.
			msg = String.format(msg, fName, ok);
			JenDlg.Obvestilo(msg);
		}
	}

	/**
	 * Any stored value other than "0" counts as true, and a missing book or params gives false.
	 * The konzervator flag and SkrijCene below follow the same rule.
	 */
	@Override
	public boolean getIzpisiOL() {
		if (knjiga != null && knjiga.getParams() != null) {
			return !knjiga.getParams().getParam("PrikazImeDokNaOL").equals("0");
		}
		else {
			return false;
		}
	}
	@Override
	public String getOdgovorniKonservator() {
		// Returns the stored konzervator name unchanged, or "" when there is no book or params.
		if (knjiga != null && knjiga.getParams() != null) {
			return (knjiga.getParams().getParam("Konzervator"));
		}
		else {
			return "";
		}
	}
	@Override
	public boolean getOdgovorniKonservatorSelected() {
		if (knjiga != null && knjiga.getParams() != null) {
			return !knjiga.getParams().getParam("PrikazKonzervatorja").equals("0");
		}
		else {
			return false;
		}
	}
	/**
	 * Falls back to 1 when there is no book or params and also when the stored value is not an
	 * integer, so "" or "a" both give 1.
	 */
	@Override
	public int getPrikazOznake() {
		try {
			int tip = 1;
			if (knjiga != null && knjiga.getParams() != null) {
				tip = Integer.parseInt(knjiga.getParams().getParam("PrikazOznake"));
				return tip;
			}
			else {
				return 1;
			}
		}
		catch (Exception e) {
			return 1;
		}
	}
	@Override
	public boolean getSkrijCene() {
		if (knjiga != null && knjiga.getParams() != null) {
			return !knjiga.getParams().getParam("SkrijCene").equals("0");
		}
		else {
			return false;
		}
	}
	/**
	 * Unlike the flags above, only exactly "1" counts as true here, and any exception while
	 * reading also gives false.
	 */
	@Override
	public boolean getRekapitulacijeDANE() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("RekapitulacijeDANE").equals("1");
			}
			else {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}
	}
	/**
	 * Maps the stored text to 0 or 1 only: "1" gives 1, while "0", "2" or any other text gives 0.
	 */
	@Override
	public int getTipIzpisa() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("TipIzpisa").equals("1")?1:0;
			}
			else {
				return 0;
			}
		}
		catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Setters write nothing when there is no book or params, so a value set before a book is
	 * attached is lost.
	 */
	@Override
	public void setIzpisiOL(boolean izpisOL) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("PrikazImeDokNaOL", izpisOL ? "1" : "0");
		}
	}
	/**
	 * This setter and the next one also push the updated params into the panel straight away.
	 */
	@Override
	public void setOdgovorniKonservator(String konzervator) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("Konzervator", konzervator);
			gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());
		}
	}
	@Override
	public void setOdgovorniKonservatorSelected(boolean prikazKOnzervatorja) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("PrikazKonzervatorja", prikazKOnzervatorja ? "1" : "0");
			gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());
		}
	}
	/**
	 * After storing the number, this setter calls GradbenaKnjigaOrodja.setPPOznake with the window
	 * and the book.
	 */
	@Override
	public void setPrikazOznake(int prikazOznake) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("PrikazOznake", Integer.toString(prikazOznake));
			GradbenaKnjigaOrodja.setPPOznake(oce, knjiga);
		}
	}
	@Override
	public void setSkrijCene(boolean skrijCene) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("SkrijCene", skrijCene ? "1" : "0");
		}
	}
	@Override
	public void setRekapitulacijeDANE(boolean rekapitulacijeDANE) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("RekapitulacijeDANE", rekapitulacijeDANE ? "1" : "0");
		}
	}
	/**
	 * Any non-zero argument is stored as "1", so setTipIzpisa(2) reads back as 1 through
	 * getTipIzpisa.
	 */
	@Override
	public void setTipIzpisa(int tipIzpisa) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("TipIzpisa", tipIzpisa == 0 ? "0" : "1");
		}
	}

	/**
	 * Same rule as getRekapitulacijeDANE: only "1" is true.
	 */
	@Override
	public boolean isIzpisujOznakoPostavke() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("IzpisOznakPostavke").equals("1");
			}
			else {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}
	}

	@Override
	public void setIzpisujOznakoPostavke(boolean izpisuj) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("IzpisOznakPostavke", izpisuj ? "1" : "0");
		}
	}

	@Override
	public void preurediPostavke() {
		String msg0 = oce.getLanguage().getText("norvarex.usnladi.vrstnired.title");
		String msg1 = oce.getLanguage().getText("norvarex.usnladi.vrstni.red.vprasanje");
		String msg2 = oce.getLanguage().getText("norvarex.usnladi.vrstni.red.odgovor");
		// Only a Yes answer goes on. The final message is then shown even if reading the tasks
		// threw, because that exception is swallowed.
		int odgovor = (JenDlg.VprDaNe(msg0, msg1, 300, 150));
		if (odgovor == JOptionPane.YES_OPTION) {
			//vrstni red nalog se zaenkrat le pobere
			ArrayList<Integer> taskOrder = new ArrayList<Integer>();
			try {
				TaskManager tm = oce.getTaskManager();
				Task[] naloge = tm.getTasks();
				// Task IDs are collected in the order in which the task manager returns the tasks.
				for (Task naloga : naloge) {
					taskOrder.add(naloga.getTaskID());
				}
			}
			catch (Exception e) {
			}
			JenDlg.Obvestilo(msg2);
		}
	}


	@Override
	public boolean getVsakMSvoj() {
		return false;
	}
	@Override
	public boolean isIzpisujPostavkeZNic() {
		return false;
	}

	@Override
	public void izvozi(int fileFormat) {
	}

	@Override
	public void setIzpisujPostavkeZNic(boolean arg0) {
	}

	@Override
	public void setVsakMSvoj(boolean arg0) {
	}

}
