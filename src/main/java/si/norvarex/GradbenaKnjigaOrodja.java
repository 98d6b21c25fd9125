/*
 * Keeps a construction book of billing items in step with the tasks of a GanttProject plan, and
 * can copy item descriptions back to the tasks. uskladiGKSPlanerjem runs the forward sync. It
 * first drops items whose task is gone and adds items for tasks that lack one. It then refreshes
 * each item's fields and labels from its task. Last, it spreads the task quantity over the
 * calendar months the task spans. Items link to tasks by the decimal task ID in IDParent. Child
 * items take the variant label of their root task, the one whose IDOceta is "0".
 */
package si.norvarex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;
import net.sourceforge.ganttproject.time.gregorian.GregorianCalendar;

import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;

public class GradbenaKnjigaOrodja 
{
	/**
	 * 86,400,000 fits in an int, and the division that uses it is done in long.
	 */
	private static final int MILLSECS_PER_DAY = 24 * 60 * 60 * 1000;
	
	/**
	 * Linear scan comparing each task ID, as a decimal string, with ID; returns null when no task
	 * matches.
	 */
	static Task poisciNalogo(GanttProject projekt, String ID)
	{
		TaskManager tm = projekt.getTaskManager();
		Task[] naloge = tm.getTasks();
		for (Task naloga: naloge)
		{
			if (Integer.toString(naloga.getTaskID()).equals(ID)) return naloga;
		}
		return null;
	}
	
	/**
	 * Counts calendar months touched, both ends included. For example, a start in month 10 of year
	 * Y and an end in month 1 of Y+1 gives (12-10)+1+1 = 4 months. A start in month 10 of Y and an
	 * end in month 1 of Y+2 gives 2+12+2 = 16.
	 */
	static int getSkupnoSteviloMesecevZaNalogo(Task naloga)
	{
		int startMonth = naloga.getStart().getMonth();
		int startYear = naloga.getStart().getYear();
		int endMonth = naloga.getEnd().getMonth();
		int endYear = naloga.getEnd().getYear();
		if (startYear == endYear)
		{
			return (endMonth - startMonth) + 1;
		}
		else if (endYear - startYear == 1)
		{
			return (12 - startMonth) + endMonth + 1;
		}
		else
		{
			return (12 - startMonth) + 12 * (endYear - startYear - 1) + (endMonth + 1);
		}
	}
		
	/**
	 * Whole days between start and end, found by integer division of the millisecond difference,
	 * so partial days are dropped.
	 */
	static int getSkupnoSteviloDniZaNalogo(Task naloga)
	{
		long start = naloga.getStart().getTime().getTime();
		long end = naloga.getEnd().getTime().getTime();
		long rezultat  = (end - start) / MILLSECS_PER_DAY;
		return (int)rezultat;
	}
	
	/**
	 * The start-month case is checked first, so a task that starts and ends in the same month gets
	 * the count from its start day to the month's end. For example, a start on the 20th of a
	 * 31-day month gives 31-20+1 = 12 days.
	 */
	static int getSteviloDniVMesecuZaNalogo(Task naloga, int mesec, int leto)
	{
		int rezultat;
		int startMonth = naloga.getStart().getMonth();
		int startYear = naloga.getStart().getYear();
		int startDay = naloga.getStart().getDay();		
		int endMonth = naloga.getEnd().getMonth();		
		int endYear = naloga.getEnd().getYear();		
		int endDay = naloga.getEnd().getDay();
		Calendar cal = new GregorianCalendar(leto, mesec, 1);
		if ((startMonth == mesec) && (startYear == leto))
		{
			rezultat = cal.getActualMaximum(Calendar.DATE) - startDay + 1;
		}
		else if ((endMonth == mesec) && (endYear == leto))
		{
			rezultat = endDay;
		}
		else
		{
			rezultat = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		return rezultat;
	}
	
	/**
	 * Fraction of the task's total days that fall in the given month; a task of zero whole days
	 * yields 0 instead of dividing by zero.
	 */
	static double getDelezNalogeVMesecu(Task naloga, int mesec, int leto)
	{
		if (getSkupnoSteviloDniZaNalogo(naloga) == 0) return 0;
		return (1.0 * getSteviloDniVMesecuZaNalogo(naloga, mesec, leto)) / getSkupnoSteviloDniZaNalogo(naloga);
	}
	
	/**
	 * Builds one Mesec per month the task touches, from the start month onward. It wraps to month
	 * 0 of the next year after month 11, so the array length matches
	 * getSkupnoSteviloMesecevZaNalogo.
	 */
	static Mesec[] getMesecePostavke(Task naloga, ObracunskaPostavka postavka)
	{
		int stMesecev = getSkupnoSteviloMesecevZaNalogo(naloga);		
		Mesec[] meseci = new Mesec[stMesecev];
		int trMesec = naloga.getStart().getMonth();
		int trLeto = naloga.getStart().getYear();
		for (int i = 0; i < stMesecev; i++)
		{	
			/// Meseci so oštevilčeni od 0 do 11.
			Mesec mesec = new Mesec(trMesec, trLeto, 0, 0);
			meseci[i] = mesec;
			trMesec++;
			if (trMesec == 12) { trMesec = 0; trLeto ++; }
		}		
		return meseci;
	}
	
	/**
	 * Removes every item whose IDParent no longer names a task. The index only advances when an
	 * item is kept, because a removal shifts the later items down. A non-numeric IDParent throws
	 * NumberFormatException.
	 */
	static void pobrisiOdvecnePostavke(GanttProject projekt, GradbenaKnjiga gradbenaKnjiga)
	{
		TaskManager tm = projekt.getTaskManager();
		int i = 0;
		while (i < gradbenaKnjiga.getSteviloPostavk())
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);
			int id = Integer.parseInt(postavka.IDParent);
			Task naloga = tm.getTask(id);
			if (naloga != null)
			{
				i++;
			}
			else
			{
				gradbenaKnjiga.removePostavka(postavka);
			}
		}		
	}
	
	/**
	 * Drops one trailing dot, then all spaces; "1. 2." becomes "1.2".
	 */
	private static String cist(String niz)
	{
		/// Odstranimo končno piko
		if (niz.endsWith("."))
			niz = niz.substring(0, niz.length() - 1);
		return niz.replaceAll(" ", "");
	}
	
	/**
	 * Builds a short label from category levels 1 and up; index 0 is skipped. Each level is split
	 * at the last dot within its first 8 characters into a number part (lji) and a text part,
	 * which is cut to 3 characters (oji). ppOznaka supplies the last part. For example, categories
	 * [_, "02. Beton", "05. Stene"] with ppOznaka "A1." give "Bet/Ste/A1" for type 0, "02/05/A1"
	 * for type 1 and "A1" for type 2. Any other type gives "".
	 */
	static String getZdruzenKratekOpis(ArrayListPlus kategorije, String ppOznaka, int tipOznake)
	{
		/// oji = oznake posameznih nivojev kategorij
		ArrayList<String> oji = new ArrayList<String>(); 
		/// lji = skrajšani opisi posameznih nivojev kategorij
		ArrayList<String> lji = new ArrayList<String>(); 
		
		for (int x = 1; x < (kategorije == null ? 0 : kategorije.size()); x++)
		{
			String l1 = kategorije.get(x);
			if (l1 == null) l1 = "";
			String o1 = l1;
			int i = Math.min(8, o1.length());
			i = o1.substring(0, i).lastIndexOf('.');
			if (i != -1)
			{
				l1 = o1.substring(0, i + 1);
				if (o1.length() > i) o1 = o1.substring(i + 1);
			}
			else
			{
				l1 = "";
			}
			/// obrezane postavke kopiramo v seznama oji in lji
			o1 = o1.trim();
			o1 = o1.substring(0, Math.min(o1.length(), 3));
			oji.add(o1);
			lji.add(l1);
		}
		
		if (ppOznaka == null) ppOznaka = "";
		// split always returns at least one element, and the else branch adds one, so lji is never
		// empty where get(lji.size() - 1) is used below.
		String[] deliPPOznaka = ppOznaka.split("/");
		/// ta pogoj deluje samo za prikaz v treh nivojih
		/// skrajšane postavke je potrebno vpisati v seznam lji
		if (deliPPOznaka.length >= 3)
		{
			lji = new ArrayList<String>();
			for (String l: deliPPOznaka)
			{
				lji.add(l);
			}
		}
		else
		{
			lji.add(ppOznaka);
		}
		
		String rezultat = "";
		switch (tipOznake)
		{
		case 0: /// cel opis
			for (String o: oji)
			{
				if (!o.isEmpty())
					rezultat += (rezultat.length() > 0 ? "/" : "") + cist(o);				
			}
			rezultat += (rezultat.length() > 0 ? "/" : "") + cist(lji.get(lji.size() - 1));
			break;
		case 1: ///tri nivoji
			for (String l: lji)
			{
				if (!l.isEmpty())
					rezultat += (rezultat.length() > 0 ? "/" : "") + cist(l);				
			}
			break;
		case 2: /// zadnji nivo
			rezultat = cist(lji.get(lji.size() - 1));
			break;
		}
		return rezultat;
	}
	
	/**
	 * Tasks are visited in getTasks order. Each root task (IDOceta "0") sets the variant label
	 * used for the non-root tasks that follow it, so a child takes the label of the nearest
	 * preceding root.
	 */
	static void dodajManjkajocePostavke(GanttProject projekt, GradbenaKnjiga gradbenaKnjiga)
	{
		int i = 0;
		TaskManager tm = projekt.getTaskManager();
		Task[] naloge = tm.getTasks(); 
		String oznakaOceta = "0";
		for (Task naloga: naloge)
		{
			i++;
			if (naloga.getMyIDOceta().equals("0"))
			{
				oznakaOceta = naloga.getOznakaVariante();
			}
			else
			{			
				String parentID = Integer.toString(naloga.getTaskID());
				// Probe item carrying only the task ID and empty strings, used to test whether the
				// book already has an item for this task.
				ObracunskaPostavka op = new ObracunskaPostavka(parentID, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");			
				
				if (!gradbenaKnjiga.vsebujePostavko(op))
				{
					String opis = naloga.getName();
					String EM = naloga.getMyCenEM();
					String kolicina = CDouble.toString(naloga.getMyCenKolicina() != null ? naloga.getMyCenKolicina().doubleValue() : 0);
					String cenaEM = CDouble.toString(naloga.getMyCenCenaEM() != null ? naloga.getMyCenCenaEM().doubleValue() : 0);
					String popust = naloga.getMyKonPopust() != null ? naloga.getMyKonPopust() : "0";
					String baza = naloga.getKategorijo(Element.getKategorijaID(1));
					String kategorija = naloga.getKategorijo(Element.getKategorijaID(2));				
					String etapa = naloga.getMyCenEtapa();
					String etaza = naloga.getMyCenEtaza();
					String oznakaVariante = naloga.getOznakaVariante();
					String izrKol = naloga.getMyIzracunKolicine();
					String imeDok = naloga.getMyImeDokumenta();
					int prikazOznake = 1;
					try
					{
						// Falls back to 1 when the parameter is missing or not an integer.
						prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
					} catch (Exception e) {}
					String ppOznaka = getZdruzenKratekOpis(naloga.getKategorijeList(), oznakaVariante, prikazOznake);
					String idOceta = naloga.getMyIDOceta();
					String idElementa = naloga.getMyIDElementa();
					// A task whose parent ID is "-1" gets "?" instead of the current root label.
					String myOznakaOceta = naloga.getMyIDOceta().equals("-1") ? "?" : oznakaOceta;
					gradbenaKnjiga.dodajPostavko(parentID, opis, EM, kolicina, cenaEM, popust, ppOznaka, baza, kategorija, etapa, etaza, izrKol, imeDok, idOceta, idElementa, myOznakaOceta);
				}
			}			
		}
	}
	
	/**
	 * Splits the task quantity by each month's share of the task's days, rounded to 2 decimals.
	 * The last month takes the remainder, so the months always add up to the total. For example, a
	 * total of 100 over 30 days with 12 days in the first of two months gives 40.00, and then 60.
	 */
	static void postavkiDodajPrivzeteKolicine(GanttProject projekt, ObracunskaPostavka postavka)
	{
		Task naloga = poisciNalogo(projekt, postavka.IDParent);
		if (naloga != null)
		{
			double skupnaKolicina;
			try
			{
				// A null quantity fails on unboxing and falls to 0.0.
				skupnaKolicina = naloga.getMyCenKolicina(); 
			} catch (Exception e)
			{
				skupnaKolicina = 0.0;
			}
			double dodanaKolicina = 0.0; 
			Mesec[] meseci = getMesecePostavke(naloga, postavka);
			for (int i = 0; i < meseci.length; i++)
			{
				Mesec mesec = meseci[i];
				double delezKolicine = getDelezNalogeVMesecu(naloga, mesec.getMesec(), mesec.getLeto());
				double kolicina = 0.0;
				if (i == meseci.length - 1)
				{
					kolicina = skupnaKolicina - dodanaKolicina;
				}
				else
				{
					kolicina = (1.0 * Math.round(delezKolicine * skupnaKolicina * 100)) / 100;
					dodanaKolicina += kolicina;					
				}
				MesecniObracun mo = new MesecniObracun(mesec, postavka.izrKol);
				mo.addKolicina(CDouble.toString(kolicina, 2));
				mo.setRocno(false);
				// Matching uses MesecniObracun.equals, so an entry for the same month is replaced
				// rather than duplicated.
				int elementIdx = postavka.mesecniObracuni.indexOf(mo) ;
				if (elementIdx == -1)
				{
					postavka.mesecniObracuni.add(mo);
				}
				else
				{
					/// prepiše se samo zapis, ki ni ročno zbran/vpisan
					if (!((MesecniObracun) postavka.mesecniObracuni.get(elementIdx)).isRocno())
					{
						postavka.mesecniObracuni.set(elementIdx, mo);
					}
				}
			}			
		}		
	}
	
	/**
	 * For a child item, any ellipsis or "..." is removed from both the parent's label and the
	 * task's variant label. The two are then joined with a single ellipsis character before the
	 * label is built. Any exception leaves ppOznaka as it was.
	 */
	static void setPPOznaka(Task naloga, ObracunskaPostavka postavka, int prikazOznake)
	{
		try {
			String trOznakaVariante = naloga.getOznakaVariante();
			if (!postavka.idOceta.equals("0") && !postavka.idOceta.equals("-1"))
			{
				String oznakaOceta = postavka.oznakaOceta.replaceAll("\u2026", "").replaceAll("\\.\\.\\.", ""); 
				trOznakaVariante = trOznakaVariante.replaceAll("\u2026", "").replaceAll("\\.\\.\\.", "");  
				trOznakaVariante = oznakaOceta + "\u2026" + trOznakaVariante;
			}
			postavka.ppOznaka = getZdruzenKratekOpis(naloga.getKategorijeList(), trOznakaVariante, prikazOznake);			
		}catch (Exception e)
		{
			
		}		
	}
	
	static void setPPOznake(GanttProject projekt, GradbenaKnjiga gradbenaKnjiga)
	{
		if (gradbenaKnjiga == null || projekt == null) return;
		int prikazOznake = 1;
		try
		{
			prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
		} catch (Exception e) {}
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);
			if (postavka != null)
			{
				Task naloga = poisciNalogo(projekt, postavka.IDParent);
				if (naloga != null)
				{
					setPPOznaka(naloga, postavka, prikazOznake);
				}
			}
		}
	}
	
	/**
	 * Refreshes the item's name, categories 1–6, price, unit, quantity, discount, label, quantity
	 * formula, document name and plan position from its task. A task with a null name leaves the
	 * item untouched.
	 */
	static void postavkiPopraviOpise(GanttProject projekt, ObracunskaPostavka postavka, GradbenaKnjiga gradbenaKnjiga)
	{
		Task naloga = poisciNalogo(projekt, postavka.IDParent);
		if (naloga != null && naloga.getName() != null) 
		{
			postavka.opis = naloga.getName();
			postavka.baza = naloga.getKategorijo(Element.getKategorijaID(1));
			postavka.kategorija = naloga.getKategorijo(Element.getKategorijaID(2));
			postavka.kat3 = naloga.getKategorijo(Element.getKategorijaID(3));
			postavka.kat4 = naloga.getKategorijo(Element.getKategorijaID(4));
			postavka.kat5 = naloga.getKategorijo(Element.getKategorijaID(5));
			postavka.kat6 = naloga.getKategorijo(Element.getKategorijaID(6));
			// A task with no unit price or quantity set gets 0 for that value.
			postavka.cenaEM = CDouble.toString(naloga.getMyCenCenaEM() != null ? naloga.getMyCenCenaEM().doubleValue() : 0, 2);
			postavka.EM = naloga.getMyCenEM();
			postavka.kolicina = CDouble.toString(naloga.getMyCenKolicina() != null ? naloga.getMyCenKolicina().doubleValue() : 0, 2);
			postavka.popust = naloga.getMyKonPopust() == null ? "0" : naloga.getMyKonPopust();
			int prikazOznake = 1;
			try
			{
				prikazOznake = Integer.parseInt(gradbenaKnjiga.getParams().getParam("PrikazOznake"));
			} catch (Exception e) {}
			setPPOznaka(naloga, postavka, prikazOznake);
			postavka.izrKol = naloga.getMyIzracunKolicine();
			postavka.pozicijaVPlanerju = projekt.getTaskManager().getTaskPosition(naloga);
			if (naloga.getMyKonPopust() != null)
			{
				postavka.popust = naloga.getMyKonPopust(); 
			}
			else
			{
				postavka.popust = "0";
			}
			postavka.imeDokumenta = naloga.getMyImeDokumenta();
		}
	}
	
	/**
	 * Reverse direction: writes the item's name and six category values into its task.
	 */
	static void nalogiPopraviOpise(GanttProject projekt, ObracunskaPostavka postavka)
	{
		Task naloga = poisciNalogo(projekt, postavka.IDParent);
		if (naloga != null && postavka.opis != null)
		{
			naloga.setName(postavka.opis);
			naloga.putKategorijo(Element.getKategorijaID(1), postavka.baza);
			naloga.putKategorijo(Element.getKategorijaID(2), postavka.kategorija);
			naloga.putKategorijo(Element.getKategorijaID(3), postavka.kat3);
			naloga.putKategorijo(Element.getKategorijaID(4), postavka.kat4);
			naloga.putKategorijo(Element.getKategorijaID(5), postavka.kat5);
			naloga.putKategorijo(Element.getKategorijaID(6), postavka.kat6);
		}
		
	}
	
	static void uskladiGKSPlanerjem(GanttProject projekt, GradbenaKnjiga gradbenaKnjiga)
	{		
		// Maps each root task's element ID to its variant label; items look up their parent's
		// label by idOceta in this map.
		HashMap<String, String> oznakeOcetov = new HashMap<String, String>();
		/// Zberemo oznake variant osnovnih nalog
		for (Task naloga: projekt.getTaskManager().getTasks())
		{
			if (naloga.getMyIDOceta().equals("0"))
			{
				oznakeOcetov.put(naloga.getMyIDElementa(), naloga.getOznakaVariante());
			}
		}		
		// Orphans are removed before missing items are added, so the per-item loop below works
		// only on items that have a task.
		pobrisiOdvecnePostavke(projekt, gradbenaKnjiga);				
		dodajManjkajocePostavke(projekt, gradbenaKnjiga);
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);
			if (oznakeOcetov.containsKey(postavka.idOceta))
			{
				// oznakaOceta must be set before postavkiPopraviOpise, because setPPOznaka reads
				// it when building the label.
				postavka.oznakaOceta = oznakeOcetov.get(postavka.idOceta);
			}
			postavkiPopraviOpise(projekt, postavka, gradbenaKnjiga);			
			postavkiDodajPrivzeteKolicine(projekt, gradbenaKnjiga.getPostavka(i));
		}
		// Labels are rebuilt for every item when this check reports a change.
		if (gradbenaKnjiga.preveriInPopraviOznacevanjeOznak())
		{
			setPPOznake(projekt, gradbenaKnjiga);
		}
	}
	
	static void uskladiPlanerjemZGK(GanttProject projekt, GradbenaKnjiga gradbenaKnjiga)
	{
		for (int i = 0; i < gradbenaKnjiga.getSteviloPostavk(); i++)
		{
			nalogiPopraviOpise(projekt, gradbenaKnjiga.getPostavka(i));
		}		
	}

	/**
	 * Runs the category-splitting step from getZdruzenKratekOpis on "1." and prints l1='1.',
	 * o1='', since nothing follows the dot.
	 */
	public static void main(String[] args) {
		String l1 = "1.";
		String o1 = l1;
		int i = Math.min(8, o1.length());
		i = o1.substring(0, i).lastIndexOf('.');
		if (i != -1)
		{
			l1 = o1.substring(0, i + 1);
			if (o1.length() > i) o1 = o1.substring(i + 1);
		}
		else
		{
			l1 = "";
		}
		o1 = o1.trim();
		o1 = o1.substring(0, Math.min(o1.length(), 3));
		System.out.printf("l1='%s', o1='%s'\n", l1, o1);
	}
}
