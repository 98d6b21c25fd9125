/*
 * Keeps the items (ObracunskaPostavka) of a GradbenaKnjiga in step with the elements of the open
 * ObracunDocument, in both directions. uskladiGKSPlanerjem removes items whose element is missing
 * or is a note, adds items for elements that have none, copies element data into every item, can
 * spread quantities over months, and then rebuilds labels. uskladiPlanerjemZGK writes edited item
 * fields back into the elements and refreshes the view. Items and elements are matched by the
 * item's IDParent against the element ID, and labels come from category texts plus the variant
 * label, with the father's label in front for child items.
 */
package si.norvarex.obracun;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import si.norvarex.db.Baze;
import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ElementServer;
import si.norvarex.tools.Orodja;

public class GradbenaKnjigaOrodja {
	/**
	 * 86,400,000 still fits in an int; callers divide long millisecond differences by it, so the
	 * arithmetic is done in long.
	 */
	private final static int MILLSECS_PER_DAY = 24 * 60 * 60 * 1000; // Milliseconds per day
	
	/**
	 * Counts calendar months from start to end inclusive, spanning years; for example, a start in
	 * March (3) and an end in February (2) of the next year gives 11 - 2 + 2 + 1 = 12.
	 */
	static int getSkupnoSteviloMesecevZaNalogo (Element element)
	{
		int
		mesecZ = 1,
		letoZ = 2019,
		mesecK = 1,
		letoK = 2019;
		if (letoZ == letoK)
		{
			return mesecK - mesecZ + 1;
		}
		else if (letoK - letoZ == 1)
		{
			return 11 - (mesecZ - 1) + mesecK + 1;
		}
		else
		{
			// Adds 12 for each whole year between the start year and the end year; for example,
			// from month 3 of one year to month 2 three years later gives 11 - 2 + 24 + 2 + 1 =
			// 36.
			return 11 - (mesecZ - 1) + (12)*(letoK - letoZ - 1) + mesecK + 1;
		}
	}
	static int getSkupnoSteviloDniZaNalogo (Element element)
	{	
		long
		zacetek = 0,
		konec = 0,
		rezultat;		
		// Whole days between the two instants in milliseconds; integer division drops any partial
		// day.
		rezultat = (konec - zacetek) / MILLSECS_PER_DAY;
		return (int)rezultat;
	}

	/**
	 * Gives the task's day count in one month: from the start day to month end in the start month,
	 * days 1 to danK in the end month, and the whole month otherwise. The mesec argument goes
	 * straight into GregorianCalendar, so it is zero-based.
	 */
	static int getSteviloDniVMesecuZaNalogo (Element element, int mesec, int leto)
	{
		int
		mesecZ = 1, letoZ = 2019, danZ = 1,
		mesecK = 1, letoK = 2019, danK = 1,
		rezultat;
		Calendar cal = new GregorianCalendar(leto, mesec, 1);
	
		if (mesecZ == mesec && letoZ == leto)
		{				
			// Counts the start day itself; in a 31-day month with start day 10 this gives 31 - 10
			// + 1 = 22.
			rezultat = cal.getActualMaximum(cal.DAY_OF_MONTH) - danZ + 1; 
		}
		else if (mesecK == mesec && letoK == leto)
		{				
			rezultat = danK; 
		}
		else
		{
			rezultat = cal.getActualMaximum(cal.DAY_OF_MONTH);
		}
		return rezultat;
	}
	
	/**
	 * Share of the task's total days that falls in the given month, used to split quantities. A
	 * zero total returns 0 instead of dividing by zero.
	 */
	static double getDelezNalogeVMesecu (Element element, int mesec, int leto)
	{
		if (getSkupnoSteviloDniZaNalogo(element) == 0)
		{
			return 0.;
		}
		return (double)(1.*getSteviloDniVMesecuZaNalogo(element, mesec, leto)) / getSkupnoSteviloDniZaNalogo(element);
	}
	
	// Vrne zaporedne mesece postavke
	static Mesec[] getMesecePostavke (Element element, ObracunskaPostavka postavka)
	{
		// The array gets one Mesec for each month the task spans, filled in order.
		int stMesecev = getSkupnoSteviloMesecevZaNalogo(element);
		Mesec[] meseci = new Mesec[stMesecev];
		int 
		trMesec = 1,
		trLeto = 2019;
		
		for (int i = 0; i < stMesecev; i++)	
		{
			Mesec mesec = new Mesec(trMesec, trLeto, 0, 0);
			meseci[i] = mesec;
			trMesec++;
			// The counter wraps from 11 to 0 and the year advances, matching Calendar's zero-based
			// months; a run of 10, 11 continues as 0 of the next year.
			if (trMesec == 12)
			{
				trMesec = 0;
				trLeto++;
			}
		}
		return meseci;
	}
	static void pobrisiOdvecnePostavke (ObracunDocument oDocument, GradbenaKnjiga gradbenaKnjiga)
	{
		// The index advances only when the item is kept. After a removal the same index is read
		// again, because the next item has moved into it and the count has shrunk.
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk();)
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);
			String id = postavka.IDParent;
			Element element = oDocument.currentDoc.getElementByID(id);
			// Items stay only when their element still exists and its EM is not the note marker.
			if (element != null && !Element.Opomba_Indikator.equals(element.get("EM"))) {
				i++;
			} else {
				gradbenaKnjiga.removePostavka(postavka);
			}
		}
	}
	
	/**
	 * Drops one trailing dot and every space; for example, "A. B." becomes "A.B".
	 */
	private static String cist (String niz)
	{
		if (niz.endsWith("."))
		{
			niz = niz.substring (0, niz.length()-1);
		}
		return niz.replaceAll(" ", "");
	}
	
	// Sestavi oznako postavke iz kategorij in oznake variante
	// tipOznake: 0 - kratke oznake kategorij in zadnja oznaka, 1 - vse oznake, 2 - zadnja oznaka, 3 - polni opisi kategorij in zadnja oznaka
	
	static String getZdruzenKratekOpis(ArrayListPlus kategorije, String ppOznaka, int tipOznake) {
		// oji collects the short category names and lji the category codes; both skip index 0 of
		// kategorije.
		ArrayList<String> oji = new ArrayList<>();
		ArrayList<String> lji = new ArrayList<>();
		for (int x = 1; x < (kategorije == null ? 0 : kategorije.size()); x++) {
			String l1 = kategorije.get(x); // polni opis
			if (l1 == null) {
				l1 = "";
			}
			String o1 = l1; // kratek opis
			// A code counts only if a dot appears in the first 8 characters. For "01.2. Zemeljska
			// dela" the last such dot is at index 4, so the code is "01.2." and the short name is
			// "Zem" (trimmed, cut to 3).
			int i = Math.min(8, o1.length());
			i = o1.substring(0, i).lastIndexOf('.');
			if (i != -1) { // pika je med prvimi 8 znaki
				l1 = o1.substring(0, i + 1);
				if (o1.length() > i) {
					o1 = o1.substring(i + 1);
				}
			} else {
				l1 = "";
			}
			o1 = o1.trim();
			o1 = o1.substring(0, Math.min(o1.length(), 3));

			oji.add(o1);
			lji.add(l1);
		}

		if (ppOznaka == null) {
			ppOznaka = "";
		}

		// When the variant label has at least three "/" parts, those parts replace the category
		// codes; otherwise the label is appended. Either way lji ends non-empty, so the later
		// lji.get(lji.size() - 1) is valid.
		String[] deliPPOznaka = ppOznaka.split("/");
		if (deliPPOznaka.length >= 3) {
			lji = new ArrayList<>();
			for (String l : deliPPOznaka) {
				lji.add(l);
			}
		} else {
			lji.add(ppOznaka);
		}

		String rezultat = "";

		// With category "01.2. Zemeljska dela" and label "A1.": type 0 gives "Zem/A1", type 1
		// gives "01.2/A1", type 2 gives "A1", type 3 gives "01.2. Zemeljska dela / A1.". Any other
		// type gives "".
		switch (tipOznake) {
		case 0:
			for (String o : oji) {
				// Empty names are skipped, so no doubled "/" appears.
				rezultat = rezultat + ((!o.isEmpty()) ? ((rezultat.length() > 0 ? "/" : "") + cist(o)) : "");
			}
			rezultat = rezultat + (rezultat.length() > 0 ? "/" : "") + cist(lji.get(lji.size() - 1)); 
			break;
		case 1:
			for (String l : lji) {
				rezultat = rezultat + ((!l.isEmpty()) ? ((rezultat.length() > 0 ? "/" : "") + cist(l)) : "");
			}
			break;
		case 2:		
			rezultat = cist(lji.get(lji.size() - 1)); 	
			break;
		case 3:
			rezultat = "";
			for (int i = 1; i < (kategorije == null ? 0 : kategorije.size()); i++) {
				rezultat = rezultat + (rezultat.isEmpty() ? "" : " / ") + kategorije.get(i);
			}
			rezultat = rezultat + (rezultat.isEmpty() ? "" : " / ") + lji.get(lji.size() - 1);
			break;
		}

		return rezultat;
	}

	/**
	 * Walks the elements in document order. A father (IDOceta "0") sets oznakaOceta for the
	 * elements that follow it, so a child takes the label of the nearest father before it.
	 */
	static void dodajManjkajocePostavke (ObracunDocument oDocument, GradbenaKnjiga gradbenaKnjiga)
	{		
		int i = 0;		
		String oznakaOceta = "0";
		for (Element element: oDocument.currentDoc.elementsIterator())
		{
			i++;
			if (element.get("IDOceta").equals("0"))
			{
				oznakaOceta = element.get("OznakaVariante");
			}
			else if (!Element.Opomba_Indikator.equals(element.get("EM")))
			{
				//gledam, ce imam ze postavko z istim id
				String
				parentID = element.get("IDElementa"),
				EM = element.get("EM");
								
				// A probe that carries only the element ID, used to ask whether an item for this
				// element already exists.
				ObracunskaPostavka op = new ObracunskaPostavka(parentID,"","","","","","","","","","","","","","","");
				if (!gradbenaKnjiga.vsebujePostavko(op))
				{	
					String
					opis = element.getElementOpis(6),
					kolicina = element.get("Kolicina") != null ? element.get("Kolicina") : "0",
					popust = element.get("Popust") != null ? element.get("Popust") : "0",
					baza = element.getKategorijo(Element.getKategorijaID(1)),
					kategorija = element.getKategorijo(Element.getKategorijaID(2)),
					etapa = element.get("Etapa"),
					etaza = element.get("Etaza"),
					oznakaVariante = element.get("OznakaVariante");
					
					String
					izrKol = element.get("IzracunKolicine"),
					imeDok = element.get("ImeDokumenta"),
					cenaEM = element.getObracunCenaEM();
									
					int prikazOznake = 1;
					// If PrikazOznake is missing or not a number, the label type stays 1 (all
					// codes).
					try {
					prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
					} catch (Exception e) {};

					String ppOznaka = getZdruzenKratekOpis(element.getKategorijeList(), oznakaVariante, prikazOznake);
			
					String idOceta = element.get("IDOceta"), idElementa = element.get("IDElementa"),
					myOznakaOceta = element.get("IDOceta").equals("-1") ? "?" : oznakaOceta;
					
					// Dodajanje postavki 
					gradbenaKnjiga.dodajPostavko(
							parentID, opis, EM, kolicina, cenaEM, popust, ppOznaka, baza, kategorija, etapa, etaza,
							izrKol, imeDok, idOceta, idElementa, myOznakaOceta);
				}
			}
		}
	}
	
	//Potegne privzete kolicine za postavko
	static void postavkiDodajPrivzeteKolicine(ObracunDocument oDocument, ObracunskaPostavka postavka)
	{
		// Does nothing when the item's element is no longer in the document.
		Element element = oDocument.currentDoc.getElementByID(postavka.IDParent);
		
		if (element != null)
		{
			double
			skupnaKolicina, dodanaKolicina = 0;
			try {
				// A quantity that is missing or fails to parse is treated as 0.
				skupnaKolicina = CDouble.parseDouble(element.get("Kolicina"));
			} catch (Exception e) {
				skupnaKolicina = 0;
			}
			
			
			Mesec[] meseci = getMesecePostavke(element, postavka);
			
			for (int i = 0; i < meseci.length; i++)
			{
				Mesec mesec = meseci[i];
				
				double delezKolicine = getDelezNalogeVMesecu(element, mesec.getMesec(), mesec.getLeto()); 
				double kolicina = 0;
				
				// The last month takes whatever is left, so the months add up exactly to the total
				// despite rounding. A total of 10 over three equal shares gives 3.33, 3.33 and 10
				// - 6.66 = 3.34.
				if (i == meseci.length - 1)
				{
					kolicina = skupnaKolicina - dodanaKolicina;
				}
				else
				{
					kolicina = 1.*Math.round(delezKolicine*skupnaKolicina * 100) / 100;
					dodanaKolicina += kolicina;
				}
				MesecniObracun mo = new MesecniObracun(mesec, postavka.izrKol);
				mo.addKolicina(CDouble.toString(kolicina, 2));
				mo.setRocno(false);			
				// A month that is already present is replaced only when it was not entered by hand
				// (isRocno), so manual quantities survive the sync.
				int elementIdx = postavka.mesecniObracuni.indexOf(mo);
				if (elementIdx == -1) {
					postavka.mesecniObracuni.add(mo);
				} else {
					if (!postavka.mesecniObracuni.get(elementIdx).isRocno()) {
						postavka.mesecniObracuni.set(elementIdx, mo);
					}
				}
			}
		}
		
	}
	
	static void setPPOznaka (Element element, ObracunskaPostavka postavka, int prikazOznake) {
		try {
			String trOznakaVariante = element.get("OznakaVariante");
			// Only child items (father ID neither "0" nor "-1") get the father's label in front,
			// joined by "…".
			if (!postavka.idOceta.equals("0") && !postavka.idOceta.equals("-1")) {
				// Removes existing "…" and "..." from both parts before joining, so that repeated
				// syncs do not stack separators. Father "A" and variant "3" give "A…3".
				String oznakaOceta = postavka.oznakaOceta.replaceAll("…", "").replaceAll("\\.\\.\\.", "");
				trOznakaVariante = trOznakaVariante.replaceAll("…", "").replaceAll("\\.\\.\\.", "");

				trOznakaVariante = oznakaOceta + "…" + trOznakaVariante;
			}
			postavka.ppOznaka = getZdruzenKratekOpis(element.getKategorijeList(), trOznakaVariante, prikazOznake);
		} catch (Exception ex) {}
	}
	
	static void setPPOznake (ObracunDocument oDocument, GradbenaKnjiga gradbenaKnjiga) {
		if (gradbenaKnjiga == null || oDocument == null) return;
		int prikazOznake = 1;
		try {
			prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
		} catch (Exception e) {};
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);
			if (postavka == null) continue;
			Element element = oDocument.currentDoc.getElementByID(postavka.IDParent);
			if (element != null)
			{
				setPPOznaka(element, postavka, prikazOznake);
			}
		}
	}
	
	static void postavkiPopraviOpise (ObracunDocument oDocument, ObracunskaPostavka postavka, GradbenaKnjiga gradbenaKnjiga)
	{	
		Element element = oDocument.currentDoc.getElementByID(postavka.IDParent);
		if (element != null)
		{
			// Copies the element's current data over the item fields, so changes made in the
			// planner win over the item.
			postavka.uniquIDPostavke = element.getIDElementa();
			postavka.uniqueIDProjekta = oDocument.currentDoc.getIDDokumenta();
			postavka.opis = element.getElementOpis(6);
			postavka.baza = element.getKategorijo(Element.getKategorijaID(1));
			postavka.kategorija = element.getKategorijo(Element.getKategorijaID(2));
			postavka.kat3 = element.getKategorijo(Element.getKategorijaID(3));
			postavka.kat4 = element.getKategorijo(Element.getKategorijaID(4));
			postavka.kat5 = element.getKategorijo(Element.getKategorijaID(5));
			postavka.kat6 = element.getKategorijo(Element.getKategorijaID(6));
			postavka.cenaEM = element.getObracunCenaEM();
			postavka.EM = element.get("EM");
			postavka.kolicina = CDouble.formatDouble(element.get("Kolicina"));
			postavka.popust = element.get("Popust") == null ? "0" : element.get("Popust");
			int prikazOznake = 1;
			try {
			prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
			} catch (Exception e) {};
			setPPOznaka(element, postavka, prikazOznake);
			postavka.izrKol = element.get("IzracunKolicine");
			postavka.pozicijaVPlanerju = oDocument.getElementPosition(element);
			if (element.get("Popust") != null)
			{
				postavka.popust = element.get("Popust");
			}
			else
			{
				postavka.popust = "0";
			}
			postavka.imeDokumenta = element.get("Obr_ImeDok");
		}
	}
	
	/**
	 * Treats "." and "," as equal, so "1.5" against "1,5" does not write. Returns true only when
	 * the value was written, which includes the case where the old value is null.
	 */
	static boolean setIfChanged (Element element, String id, String newValue) {
		String oldValue = element.get(id);
		if (oldValue != null &&  oldValue.replace(".", ",").equals(newValue.replace(".", ","))) {
			return false;
		}
		element.put(id, newValue);
		return true;
	}
		
	static void nalogiPopraviOpise (ObracunDocument oDocument, ObracunskaPostavka postavka)
	{
		Element element = oDocument.currentDoc.getElementByID(postavka.IDParent);
		boolean changes = false;
		
		if (element != null)
		{
			if (!postavka.opis.equals(element.getElementOpis(6)))
			{
				changes = true;
				String
				deli[] = postavka.opis.split("[|]");
				// Group children store only a variant: the part after "|", or the whole
				// description when there is no "|".
				if (element.isOtrokSkupine ()) {
					String varianta = postavka.opis.trim();
					if (deli.length > 1) {
						varianta = deli[1].trim();						
					}					
					element.put(Element.getOpisID(3), varianta);
					
				} else {
					element.put(Element.getOpisID(1), deli[0].trim());
					if (deli.length > 1)
					{
						element.put(Element.getOpisID(3), deli[1].trim());
					}	
				}	
			}
			String cenaEM = element.getObracunCenaEM();
			
			if (!cenaEM.equals(postavka.cenaEM))
			{
				changes = true;
				element.setObracunCenaEM(postavka.cenaEM);
			}
			// setIfChanged is called before "|| changes" so it always runs; with the operands
			// reversed, short-circuiting would skip the write once changes was true.
			changes = setIfChanged(element, Element.getKategorijaID(1), postavka.baza) || changes;
			changes = setIfChanged(element, Element.getKategorijaID(2), postavka.kategorija) || changes;
			changes = setIfChanged(element, Element.getKategorijaID(3), postavka.kat3) || changes;
			changes = setIfChanged(element, Element.getKategorijaID(4), postavka.kat4) || changes;
			changes = setIfChanged(element, Element.getKategorijaID(5), postavka.kat5) || changes;
			changes = setIfChanged(element, Element.getKategorijaID(6), postavka.kat6) || changes;
			changes = setIfChanged(element, "Kolicina", postavka.kolicina) || changes;
			changes = setIfChanged(element, "EM", postavka.EM) || changes;
		}
		// The document is marked changed only when some field was actually written.
		if (changes) {
			oDocument.markDocumentHasChanges(changes);
		}
	}
	
	static void uskladiGKSPlanerjem (ObracunDocument oDocument, GradbenaKnjiga gradbenaKnjiga)
	{
		// Maps each father's element ID to its variant label, so that items whose father was
		// relabelled can take the new label.
		HashMap<String, String> oznakeOcetov = new HashMap<String, String>();
		
		for (Element element: oDocument.currentDoc.elementsIterator())
		{
			if (element.get("IDOceta").equals("0"))
			{
				oznakeOcetov.put(element.get("IDElementa"), element.get("OznakaVariante"));
			}
		}
		
		// Removal runs before addition, and both run before the per-item loop, so the loop sees
		// exactly one item set for the current elements.
		pobrisiOdvecnePostavke(oDocument, gradbenaKnjiga);
		dodajManjkajocePostavke(oDocument, gradbenaKnjiga);
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++) //Primerjanje
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);	
			if (oznakeOcetov.containsKey(postavka.idOceta))
			{
				postavka.oznakaOceta = oznakeOcetov.get(postavka.idOceta);
			}	
			postavkiPopraviOpise(oDocument, postavka, gradbenaKnjiga); //Poenoti oznake, opise, popust
			// Only books of type TIP_KNG1 get quantities spread over months.
			if (gradbenaKnjiga.getTip() == GradbenaKnjiga.TIP_KNG1)
			{
				postavkiDodajPrivzeteKolicine(oDocument, gradbenaKnjiga.getPostavka(i)); //kolicinsko porazdeli postavko na privzeta mesecna obdobja
			}
		}
		// Labels are rebuilt for all items only when the check reports that it changed the
		// labelling setting.
		if (gradbenaKnjiga.preveriInPopraviOznacevanjeOznak()) {
			setPPOznake(oDocument, gradbenaKnjiga);
		}
	}
	
	static void uskladiPlanerjemZGK (ObracunDocument oDocument, GradbenaKnjiga gradbenaKnjiga)
	{
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++) //Primerjanje
		{
			nalogiPopraviOpise(oDocument, gradbenaKnjiga.getPostavka(i)); //Poenoti oznake, opise
		}
		// Refreshes the table and task panel after the element writes, so that they show the new
		// values.
		oDocument.redisplayTable();
		oDocument.osveziIzbraniElementVTaskPanel ();
	}
	
	static void popraviCenePostavkamDelez (final ObracunDocument oDocument) {
		// If the element list cannot be read, the method returns without changing any price.
		ArrayList<Element> els = null;
		try {
			els = oDocument.currentDoc.elementi;
		} catch (Exception ex) {
			
		}
		if (els == null) {
			return;
		}
		final ArrayList<Element> elements = els;
		// Adapts the element list to ElementServer, so that Orodja.popraviCenePostavkamDelez reads
		// each value through getObracunCena and writes the adjusted value back as a unit price
		// through setObracunCenaEM.
		ElementServer server = new ElementServer() {
			
			@Override
			public int size() {
				return elements.size();
			}
			
			@Override
			public String getString(int i, String id) {
				return elements.get(i).get(id);
			}
			
			@Override
			public Element getElement(int i) {
				return elements.get(i);				
			}
			
			@Override
			public Double getVrednost(int i) {
				return CDouble.parseDouble(elements.get(i).getObracunCena());
			}
			
			@Override
			public void setVrednost(int i, double vrednost) {
				String cenaEMStr = CDouble.toString(vrednost);
				elements.get(i).setObracunCenaEM(cenaEMStr);			
			}
		};
		
		Orodja.popraviCenePostavkamDelez(server);
	}

	private static String imeFakeBaze = "fBase";
	public static Connection fakePovezava;
	
	/**
	 * Opens the connection named by imeFakeBaze and stores it in fakePovezava. When no file of
	 * that name exists, ";create=true" is appended to the name. Returns whether a connection was
	 * obtained.
	 */
	public static boolean poveziSeNaBazo() {
		String imeBaze = imeFakeBaze;
		File fBaseName = new File(imeFakeBaze);
		if (!fBaseName.exists()) {
			imeBaze += ";create=true";
		}
		
		fakePovezava = Baze.jcGetConnection(imeBaze);
		
		return fakePovezava != null;
	}
	
	/**
	 * Prints whether the connection opened.
	 */
	public static void main(String[] args) {
		System.out.println (poveziSeNaBazo());
	}
}
