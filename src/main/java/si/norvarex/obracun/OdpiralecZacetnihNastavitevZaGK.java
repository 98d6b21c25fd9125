/*
 * Connects a construction book (GradbenaKnjiga) to the billing document's settings dialog, export
 * dialogs and print options. Most getters and setters read and write string flags in the book's
 * GKParams, and each first checks that the book and its params exist, falling back to a default if
 * not. The settings dialog replaces the params with the dialog's values. It keeps a few print
 * options as they were, and when the billing type changes it rebuilds the month choices and items.
 * The export methods show a modal dialog until a file name is given or it is cancelled, then call
 * IzvozStanja and report the result.
 */
package si.norvarex.obracun;

import java.util.ArrayList;
import java.util.Vector;

import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.IzvozPanel;
import si.norvarex.gradbenaKnjiga.IzvozVecManjPanel;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.ZunanjiOdpiralecGK;
import si.norvarex.obracun.view.GradbenaKnjigaZacetneNastavitveDialog;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

public class OdpiralecZacetnihNastavitevZaGK extends ZunanjiOdpiralecGK {

	/**
	 * Billing document. Exports pass its current document, or null when this is null.
	 */
	private ObracunDocument				oDocument;

	/**
	 * The book whose params every accessor reads and writes. setGradbenaKnjiga can replace it.
	 */
	private GradbenaKnjiga	knjiga;

	public OdpiralecZacetnihNastavitevZaGK(ObracunDocument oDocument, GradbenaKnjiga knjiga) {
		this.oDocument = oDocument;
		this.knjiga = knjiga;
	}

	@Override
	public void odpriZacetneNastavitveDialog() {
		GradbenaKnjigaZacetneNastavitveDialog dzd = new GradbenaKnjigaZacetneNastavitveDialog(oDocument);
		dzd.napolniDialog(knjiga.getParams());

		// Captured before the dialog opens. After OK it is replaced by a copy in which only the
		// dialog's fields are substituted.
		GKParams params = knjiga.getParams();

		// Shranim si obstoječe nastavitve, ki jih po zaprtju dialoga nastavim nazaj
		boolean skrijCeneDaNe = getSkrijCene();
		boolean odgovorniKDaNe = getOdgovorniKonservatorSelected();
		int prikazOznake = getPrikazOznake();
		String odgovorniK = getOdgovorniKonservator();

		// 0 means OK. Any other result leaves the book untouched.
		int rezultat = dzd.prikaziDialog();

		if (rezultat == 0) {
			params = params.zNadomestnimi(dzd.getVsebinoDialoga()); // le polja dialoga se spremenijo

			// ********************** HANDLE TIP OBRAČUNA CHANGE (ZAČETNE ZAHTEVE/NASTAVITVE GK) ***********************************
			boolean tipObracunaChanged = false;
			// A missing or non-numeric ObracunSituacij counts as 0 on both sides of the
			// comparison.
			int oldType = 0;
			try {
				// Still reads the old params, because knjiga.setParams has not run yet.
				oldType = Integer.parseInt(knjiga.getParams().getParam("ObracunSituacij"));
			} catch (Exception oo) { /* do nothing */
			}
			int newType = 0;
			try {
				newType = Integer.parseInt(params.getParam("ObracunSituacij"));
			} catch (Exception oo) { /* do nothing */
			}
			if (newType != oldType) {
				tipObracunaChanged = true;
			}
			// Example: old "2", new "1" asks the user, and on No writes "2" back and clears the
			// flag. Old "2", new "3" is accepted without asking.
			if (newType < oldType) { // zmanjšanje tipa obračuna mora uporabnik potrditi
				tipObracunaChanged = JenDlg.VprDaNe(JBundle.getBMsg("gksettings.ask.changeObrType"), 300, 125) == 0;
				if (!tipObracunaChanged) {
					// tip obračuna je ostal nespremenjen - ker uporabnik ni odobril spremembe
					params.setParam("ObracunSituacij", Integer.toString(oldType));
				}
			}

			// Must follow the type check so that a rolled-back ObracunSituacij is what gets
			// stored.
			knjiga.setParams(params); // shranimo nove nastavitve knjige

			// vrnemo/shranimo originalne vrednosti nekaterih nastavitev
			setSkrijCene(skrijCeneDaNe);
			// The konservator setters only write and refresh the panel when the value differs from
			// the new params. setPrikazOznake always writes and marks the book changed.
			setOdgovorniKonservatorSelected(odgovorniKDaNe);
			setPrikazOznake(prikazOznake);
			setOdgovorniKonservator(odgovorniK);

			// nastavitve prenesem tudi na panel z začetnimi nastavitvami
			gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());

			// spremenila se je nastavitev tipa obračunavanja - zato moram spremeniti tudi mozne opcije/vrednosti za posamezen mesec v
			// obracunu/postavkah
			if (tipObracunaChanged) {
				// Runs only after a confirmed change. The month combo boxes are refilled before
				// the items are adjusted to the new type.
				gkPanel.oiPanel.knjiga.napolniVsiMeseciCB();

				knjiga.prilagodiPostavkeGledeNaTrenutniTipObracunavanja();
			}
		}
	}

	/**
	 * Later calls, including the param accessors, work on the new book.
	 */
	public void setGradbenaKnjiga(GradbenaKnjiga gk) {
		knjiga = gk;
	}

	/**
	 * izvoziKaj 0 exports situations: no "all months" entry, the export choice is hidden and mode
	 * 2 is used. 1 exports the statement with the extra entry and mode 0. Any other value gets the
	 * extra entry, no title and plain "OK"/"NOK" messages.
	 */
	@Override
	public void izvozi(int izvoziKaj) {
		final IzvozPanel isp = new IzvozPanel();
		Vector<Mesec> meseciKnjige = knjiga.getMeseciKnjige();
		Vector<String> meseciStr = new Vector<String>();
		for (Mesec m : meseciKnjige) {
			meseciStr.add(m.toString());
		}
		// sem dodam še opcijo "vsi meseci skupaj"
		if (izvoziKaj != 0)
			meseciStr.add(JBundle.getBMsg("norvarex.stanje.vsimeseci"));

		// For izvoziKaj other than 0 the list holds one entry per month plus the "all months"
		// entry at index meseciKnjige.size().
		isp.setMeseci(meseciStr);

		OKCancelDialog ocd = new OKCancelDialog(OG.program, true) {
			@Override
			public void postInit() {
				vsebinaPanel.add(isp);
				okButton.setText(JBundle.getBMsg("norvarex.button.export"));
			}
		};

		isp.setParent(ocd);
		if (izvoziKaj == 0) {
			ocd.setTitle(JBundle.getBMsg("norvarex.gkizvoz.situacije"));
			isp.hideIzvoziKaj();
		} else if (izvoziKaj == 1) {
			ocd.setTitle(JBundle.getBMsg("norvarex.gkizvoz.racuna"));
		}
		Orodja.setWindowCenterPosition(ocd, 300, 220);
		// Repeats while OK is pressed with an empty file name. Cancel or a non-empty name ends the
		// loop.
		do {
			ocd.setVisible(true);
			// will enter loop (show export GK dialog) if unsuccessfully entered file name - jump out when user clicks cancel button or enters valid filename
			if (ocd.buttonPressed == 0 && isp.getFileName().isEmpty()) {
				JenDlg.Obvestilo(JBundle.getBMsg("norvarex.stanje.export.wrongfilename"));
				continue;
			}
			break;
		} while (true);

		if (ocd.buttonPressed == 0) {
			Vector<Mesec> meseci;
			// With 3 months, indices 0–2 pick one month and index 3 picks the added "all months"
			// entry.
			if (isp.getMesec() == meseciKnjige.size()) // "vsi meseci skupaj" opcija
			{
				meseci = meseciKnjige;
			} else // samo izbran posamezen mesec
			{
				meseci = new Vector<Mesec>();
				meseci.add(meseciKnjige.get(isp.getMesec()));
			}
			String fName = isp.getFileName();
			int kaj = isp.getIzvoziKaj();

			// An empty result string means success. Otherwise the result is shown as the second
			// format argument of the error message.
			String ok = IzvozStanja.izvoziPodatke(knjiga, meseci, fName, kaj, izvoziKaj==0? 2: 0, oDocument != null ? oDocument.currentDoc : null);
			String msg;
			if (ok.equals("")) {
				if (izvoziKaj == 0)
					msg = JBundle.getBMsg("norvarex.situacija.export.OK");
				else if (izvoziKaj == 1)
					msg = JBundle.getBMsg("norvarex.stanje.export.OK");
				else
					msg = "OK";
			} else {
				if (izvoziKaj == 0)
					msg = JBundle.getBMsg("norvarex.situacija.export.NOK");
				else if (izvoziKaj == 1)
					msg = JBundle.getBMsg("norvarex.stanje.export.NOK");
				else
					msg = "NOK";
			}
			// The message templates receive the file name first and the export result second.
			msg = String.format(msg, fName, ok);
			JenDlg.Obvestilo(msg);
		}
	}

	@Override
	public void prikaziStanjeMeseca() {
		GKSituacije.izpisiSituacije(knjiga, null, 1);
	}

	/**
	 * Same dialog loop as izvozi, but it always exports every month of the book in mode 1.
	 */
	@Override
	public void izvoziVecManj() {
		final IzvozVecManjPanel isp = new IzvozVecManjPanel();

		OKCancelDialog ocd = new OKCancelDialog(OG.program, true) {
			@Override
			public void postInit() {
				vsebinaPanel.add(isp);
				okButton.setText(JBundle.getBMsg("norvarex.button.export"));
			}
		};
		isp.setParent(ocd);
		ocd.setTitle(JBundle.getBMsg("TXTIZVOZ_VEC_MANJ_CAPTION"));
		Orodja.setWindowCenterPosition(ocd, 300, 125);
		do {
			ocd.setVisible(true);

			// will enter loop (show export GK dialog) if unsuccessfully entered file name - jump out when user clicks cancel button or enters valid filename
			if (ocd.buttonPressed == 0 && isp.getFileName().isEmpty()) {
				JenDlg.Obvestilo(JBundle.getBMsg("norvarex.stanje.export.wrongfilename"));
				continue;
			}
			break;
		} while (true);

		if (ocd.buttonPressed == 0) {
			Vector<Mesec> meseci = knjiga.getMeseciKnjige();
			String fName = isp.getFileName();
			int kaj = isp.getIzvoziKaj();

			// Passes all months directly, since this dialog offers no month choice.
			String ok = IzvozStanja.izvoziPodatke(knjiga, meseci, fName, kaj, 1, oDocument != null ? oDocument.currentDoc : null);
			String msg;
			if (ok.equals("")) {
				msg = JBundle.getBMsg("norvarex.vecmanj.export.OK");
			} else {
				msg = JBundle.getBMsg("norvarex.vecmanj.export.NOK");
			}
			msg = String.format(msg, fName, ok);
			JenDlg.Obvestilo(msg);
		}
	}

	@Override
	public boolean getIzpisiOL() {
		if (knjiga != null && knjiga.getParams() != null) {
			// Any value other than "0" counts as on.
			return !knjiga.getParams().getParam("PrikazImeDokNaOL").equals("0"); 
		}
		return false;
	}

	@Override
	public String getOdgovorniKonservator() {
		if (knjiga != null && knjiga.getParams() != null) {
			return knjiga.getParams().getParam("Konzervator");
		}
		return "";
	}

	@Override
	public boolean getOdgovorniKonservatorSelected() {
		if (knjiga != null && knjiga.getParams() != null) {
			return !knjiga.getParams().getParam("PrikazKonzervatorja").equals("0");
		}
		return false;
	}

	/**
	 * Returns 1 when there is no book or params, or when the stored value is not a number.
	 */
	@Override
	public int getPrikazOznake() {
		try {
		int tip = 1;
		if (knjiga != null && knjiga.getParams() != null) {
			tip = Integer.parseInt(knjiga.getParams().getParam("PrikazOznake"));
		} else {
			return 1;
		}
		return tip;
		} catch (Exception ex) {
			return 1;
		}
	}

	@Override
	public boolean getSkrijCene() {
		if (knjiga != null && knjiga.getParams() != null) {
			return !knjiga.getParams().getParam("SkrijCene").equals("0");
		}
		return false;
	}

	/**
	 * Only "1" counts as on. Any exception while reading gives false.
	 */
	@Override
	public boolean getRekapitulacijeDANE() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("RekapitulacijeDANE").equals("1");
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int getTipIzpisa() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				// Maps "1" to 1 and every other value to 0.
				return knjiga.getParams().getParam("TipIzpisa").equals("1") ? 1 : 0;
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public boolean getVsakMSvoj() {
		if (knjiga != null && knjiga.getParams() != null)
			return !knjiga.getParams().getParam("VsakMesecSvoj").equals("0");
		return false;
	}

	@Override
	public void setIzpisiOL(boolean izpisOL) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("PrikazImeDokNaOL", izpisOL ? "1" : "0");
		}
	}

	@Override
	public void setOdgovorniKonservator(String konzervator) {
		if (knjiga != null && knjiga.getParams() != null) {
			String old = knjiga.getParams().getParam("Konzervator");
			// Writes and refreshes the start-settings panel only on a real change, so restoring an
			// unchanged name does nothing.
			if (old == null || !old.equals(konzervator)) {
				knjiga.getParams().setParam("Konzervator", konzervator);
				// nastavitve prenesem tudi na panel z začetnimi nastavitvami
				gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());
			}
		}
	}

	@Override
	public void setOdgovorniKonservatorSelected(boolean prikazKOnzervatorja) {
		if (knjiga != null && knjiga.getParams() != null) {
			// Compares against the current interpreted flag, so any non-"0" value already counts
			// as selected.
			boolean old = getOdgovorniKonservatorSelected();
			if (old != prikazKOnzervatorja) {
				knjiga.getParams().setParam("PrikazKonzervatorja", prikazKOnzervatorja ? "1" : "0");

				// nastavitve prenesem tudi na panel z začetnimi nastavitvami
				gkPanel.oiPanel.setZacetneNastavitve(knjiga.getParams());
			}
		}
	}

	@Override
	public void setPrikazOznake(int prikazOznake) {
		if (knjiga != null && knjiga.getParams() != null) {
			// Unlike the other setters, this one always writes, updates the item labels through
			// GradbenaKnjigaOrodja.setPPOznake and marks the book changed.
			knjiga.getParams().setParam("PrikazOznake", Integer.toString(prikazOznake));
			GradbenaKnjigaOrodja.setPPOznake(oDocument, knjiga);
			knjiga.setChanges(true);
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

	@Override
	public void setTipIzpisa(int tipIzpisa) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("TipIzpisa", tipIzpisa == 0 ? "0" : "1");
		}
	}

	@Override
	public boolean isIzpisujOznakoPostavke() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("IzpisOznakPostavke").equals("1");
			} else {
				return false;
			}
		} catch (Exception e) {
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
	public boolean isIzpisujPostavkeZNic() {
		try {
			if (knjiga != null && knjiga.getParams() != null) {
				return knjiga.getParams().getParam("ID_IzpisPostavkeZNic").equals("1");
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void setIzpisujPostavkeZNic(boolean izpisuj) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("ID_IzpisPostavkeZNic", izpisuj ? "1" : "0");
		}
	}

	@Override
	public void setVsakMSvoj(boolean vsakSvoj) {
		if (knjiga != null && knjiga.getParams() != null) {
			knjiga.getParams().setParam("VsakMesecSvoj", vsakSvoj ? "1" : "0");
		}
	}

	/**
	 * On confirmation, passes the book the document's element IDs in document order, then shows
	 * the completion message.
	 */
	@Override
	public void preurediPostavke() {
		String msg0 = JBundle.getBMsg("norvarex.usnladi.vrstnired.title");
		String msg1 = JBundle.getBMsg("norvarex.usnladi.vrstni.red.vprasanje");
		String msg2 = JBundle.getBMsg("norvarex.usnladi.vrstni.red.odgovor");
		int odgovor = JenDlg.VprDaNe(msg0, msg1, 300, 150);

		if (odgovor == 0) { // uporabnik želi uskladiti
			// ustvari seznam id-jev v pravilnem redosledu in nato ga pošlji knjigi
			ArrayList<String> taskOrder = new ArrayList<String>();
			try {
				// Counts elements so that an element whose ID cannot be read gets its position.
				// Example: a failing third element becomes "2".
				int id = 0;
				// Each element gives exactly one entry: its unique ID, or its position number if
				// the ID cannot be read.
				for (Element element : oDocument.currentDoc.elementsIterator()) {
					String uid;
					try {
						uid = element.get("ElementUniqueID");
					} catch (Exception ex) {
						uid = Integer.toString(id);
					}
					taskOrder.add(uid);
					id++;
				}
			} catch (Exception e) {
			}

			// If iterating the document throws, the outer catch keeps the IDs collected so far,
			// and that partial list is still passed on.
			knjiga.preurediPostavke(taskOrder);

			JenDlg.Obvestilo(msg2);
		}
	}
}
