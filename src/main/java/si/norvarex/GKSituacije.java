/*
 * Builds a JasperReports view of a GradbenaKnjiga for one Mesec, in either the DO_SITUACIJE or the
 * DO_STANJE mode, and shows it in a modal dialog. doPredogled drives a fixed order of steps. First
 * elementeIzFDeliZapisiVBazo recreates the working tables and writes FDeli rows for group headers,
 * share items and items with a quantity. Next the returned elements go to RekapitulacijeTools, and
 * zapisiCeneSituacijVBazo writes per-month totals to Meseci. Only after that does getViewer fill
 * the reports from those tables. The month selector and the date and label buttons in the viewer
 * call doPredogled again, which reuses the same dialog and replaces its content. curAction is set
 * before each database step so that izpisiSituacije can name the failing step in its log.
 */
package si.norvarex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.report.PredracunReport;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.RekapitulacijeTools;
import si.norvarex.view.TriDatumDialog;

public class GKSituacije
{
	/**
	 * Mode values passed as prikaziKAJ or doKaj. DO_SITUACIJE works with amounts up to the chosen
	 * month, and DO_STANJE works with the chosen month alone. elementeIzFDeliZapisiVBazo compares
	 * against the literals 0 and 1, so these values must keep their numbers.
	 */
	static final int DO_SITUACIJE = 0;
	static final int DO_STANJE = 1;
	
	/**
	 * Owner window of the modal report dialog built by getDialog.
	 */
	JDialog oce;
	/**
	 * Created once, on the first doPredogled call, and reused by every re-render triggered from
	 * the viewer's own controls.
	 */
	JDialog situacijeDialog;
	JRViewer situacijeViewer;
	/**
	 * Used both as a file path for the existence check and as the connection name for Baze.
	 */
	String dbName = Baze.uBazeName;
	/**
	 * Short description of the database step in progress. izpisiSituacije puts it in the error
	 * log, and the insert steps include the full SQL text.
	 */
	String curAction = "";
	
	public GKSituacije(JDialog oce)
	{
		super();
		this.oce = oce;
	}
	
	public void ustvariBazoInTabelo() throws Exception
	{
		// A missing file means the database does not exist yet, so the first connection adds
		// create=true to the name to make it.
		File f = new File(dbName);
		if(!f.exists())
		{
			curAction = "ustvarjanje baze";
			Baze.jcGetConnection(dbName + ";create=true");
		}
		
		Statement s = Baze.jcGetStatement(dbName);
		
		//brisi tabele
		curAction = "brisanje tabel";
		// All four DROPs share one try block. An exception from any of them, such as a table that
		// does not exist yet, is ignored and skips the DROPs after it.
		try
		{
			s.execute("DROP TABLE FDeli");
			s.execute("DROP TABLE Meseci");
			s.execute("DROP TABLE Rekapit");
			s.execute("DROP TABLE MaterialU");
		}
		catch (Exception e) {}
		
		//ustvari tabele
		curAction = "ustvarjanje tabel";
		// Table definitions are read as SQL text from classpath resources, and each is executed as
		// one statement. The material script is loaded with an extra "U" argument.
		String cSql = DBOrodja.getFileContFromResource("SQL/dbc-fdeli.sql");
		s.execute(cSql);
		cSql = DBOrodja.getFileContFromResource("SQL/dbc-fdeli-index.sql");
		s.execute(cSql);
		cSql = DBOrodja.getFileContFromResource("SQL/dbc-meseci_gk.sql");
		s.execute(cSql);
		cSql = DBOrodja.getFileContFromResource("SQL/dbc-rekapitulacije.sql");
		s.execute(cSql);
		cSql = DBOrodja.getFileContFromResource("SQL/dbc-material.sql", "U");
		s.execute(cSql);

		s.close();
	}

	/**
	 * Returns the smallest ID that is not smaller than id and not yet in uporabljeniID, and adds
	 * it to the set. For example, with {1,2,4} and id 1 the loop skips 1 and 2, returns 3, and
	 * leaves the set as {1,2,3,4}.
	 */
	private int getNextID(TreeSet<Integer> uporabljeniID, int id)
	{
		//poisci prvo nezaseden ID
		while(uporabljeniID.contains(id)) id++;
		
		//zapisi ID v seznam uporabljenih
		uporabljeniID.add(id);
		
		return id;
	}
	
	/**
	 * Grouping key for an item: its six category levels, upper-cased and joined with " | ". Items
	 * whose levels differ only in letter case therefore fall into the same group.
	 */
	private String getKategorijaPostavke(ObracunskaPostavka postavka)
	{
		return postavka.baza.toUpperCase() + " | " + postavka.kategorija.toUpperCase() + " | " + postavka.kat3.toUpperCase()
			+ " | " + postavka.kat4.toUpperCase() + " | " + postavka.kat5.toUpperCase() + " | " + postavka.kat6.toUpperCase();
	}
	
	//vrni SAMO zapisane 
	public Vector<Element> elementeIzFDeliZapisiVBazo(GradbenaKnjiga knjiga, Mesec mesec, int prikaziKAJ) throws Exception
	{
		// Collects one Element for each money-bearing row written to FDeli: each share row and
		// each item with a nonzero quantity. Header rows are left out. ustvariBazoInTabelo is
		// called first, so every call starts from freshly created tables, including Meseci and
		// Rekapit.
		Vector<Element> zapisaniElementi = new Vector<Element>();

		// Value of the IDf column for every row. doPredogled passes the same value 1 to the report
		// as MY_IDF.
		int idf = 1;
		ustvariBazoInTabelo();
		
		//zapisi podatke v bazo
		Statement s = Baze.jcGetStatement(dbName);
		
		//izbrisi obstojecega nosilca
		curAction = "brisanje vsebine tabele fdeli";
		s.execute("DELETE FROM FDeli");
		
		// Next candidate row ID. It moves forward as rows are written and can jump ahead when an
		// item takes its planner position as its ID.
		int nextID = 1;

		// IDs already written to FDeli. Header, share and item rows all draw from this set, so no
		// two rows get the same ID.
		TreeSet<Integer> uporabljeniID = new TreeSet<Integer>();
		
		// Every row written to FDeli carries this group number in its Skupina column. The cleanup
		// at the end can then delete a header together with its group when the group holds no
		// money.
		int idSkupine = 0;	//id trenutne skupine v nosilcu - za lazje brisanje prazne 
		
		curAction = "vstavljanje v tabelo fdeli";
		// Parent ID of the previous item. A change in this value starts a new group.
		int prevOceID = -1;
		HashMap<Integer, Double> vsotaSkupinePostavk = new HashMap<Integer, Double>();	//v kljucu zacasna  skupina, ki jo potrebujemo za lazje brisanje, vrednost pa vsota njene vsebine
		
		// The parameter is written "1" when item labels should be printed. A missing parameter or
		// any other exception leaves the default true.
		boolean izpisujOznakePostavk = true;	//default je true
		try
		{
			izpisujOznakePostavk = knjiga.getParams().getParam("IzpisOznakPostavke").equals("1");
		}
		catch (Exception e) {}
		
		// Running item number, used as the printed label only when labels are switched off. It
		// restarts at 1 in each category group.
		int idPostavke = 0;
		String opisSkupine = "";
		
		//razvrsti knjigo po skupinah, kjer so postavke v istem vrstnem redu kot izpis pri situacijah
		ArrayList<ObracunskaPostavka> postavke = new ArrayList<ObracunskaPostavka>();
		// Reorders items so that items with the same grouping key sit together, while keeping
		// their first-seen order. Each item is inserted right after the last item already placed
		// with the same key, or appended at the end. Example: keys A, B, A give [A], then [A, B],
		// then [A, A, B]. Each step rescans the new list from the end, so the cost grows with the
		// square of the item count.
		for(int i=0; i<knjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka postavka = knjiga.getPostavka(i);

			//poisci zadnjo postavko iste skupine v novem seznamu
			int j;
			for(j=postavke.size()-1; j>=0; j--)
			{
				if(getKategorijaPostavke(postavke.get(j)).equals(getKategorijaPostavke(postavka)))
					break;
			}
			if(j<0) j = postavke.size()-1;
			postavke.add(j+1, postavka);
		}
		
		// Walks the reordered list. Its size always equals knjiga.getSteviloPostavk(), since every
		// item was inserted exactly once.
		for(int i=0; i<knjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka postavka = postavke.get(i);
			
			//ustvari kategorije vrstice
			ArrayListPlus kategorijeList = new ArrayListPlus();
			
			// The first entry is left empty, and the six category levels follow it in order. The
			// recap step later reads these elements.
			kategorijeList.add("");
			kategorijeList.add(postavka.baza);
			kategorijeList.add(postavka.kategorija);
			kategorijeList.add(postavka.kat3);
			kategorijeList.add(postavka.kat4);
			kategorijeList.add(postavka.kat5);
			kategorijeList.add(postavka.kat6);
			
			// This element is completed and collected only in the plain-item branch. Share items
			// replace it with a new element for each share row.
			Element zapisanElement = new Element();
			zapisanElement.setKategorijeList(kategorijeList);
			zapisanElement.put("IDOceta", postavka.idOceta);
			
			//kazalo ID elementa
			int elementID = 0;
			// A non-numeric element ID is written as 0.
			try {elementID = Integer.parseInt(postavka.idElementa);} catch(Exception e) {}
			
			//kazalo ID oceta elementa
			int oceID = -1;
			// A missing or non-numeric parent ID becomes -1. That forces a new group without a
			// header row.
			try {oceID = Integer.parseInt(postavka.idOceta);} catch(Exception e) {}

			//ustvari skupino, ce treba
			if(oceID < 1 || oceID != prevOceID)
			{
				idSkupine += 1;
				vsotaSkupinePostavk.put(idSkupine, 0.0);
				// Only a real parent gets a header row. The header has price 0, quantity 1, OceID
				// 0, and the item's description cut at LOCILO_OPIS_VARIANTA. Its value adds
				// nothing to the group sum.
				if(oceID > 0)
				{
					nextID = getNextID(uporabljeniID, nextID);
					
					String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
					String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
					String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
					String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
					String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
					String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());

					String podKat = postavka.opis;
					int pos = podKat.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
					if(pos != (-1)) podKat = podKat.substring(0, pos);
					podKat = DBOrodja.doSQLEscape(podKat);

					String oznakaVariante = DBOrodja.doSQLEscape(postavka.oznakaOceta);

					// nextID++ writes the ID just reserved by getNextID and moves the counter past
					// it.
					String sql = String.format("insert into Fdeli (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,   Varianta, Em,   CenaD, CenaM, Kolicina, Popust, BNum, n1,  n2,  n3,  Ure, IzracunKolicine, OznakaVariante, ElementID, OceID, Skupina) VALUES (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',   '%s',     '%s', %s,    %s,    %s,       '%s',   %s,   %s,  %s,  %s,  %s,  '%s',            '%s',      %d,        %d,    %d)",
						nextID++, idf, baza, kat, kat3, kat4, kat5, kat6, podKat, "", "", "0", "0", "1", "0", "0", "0", "0", "0", "0", "", oznakaVariante, elementID, 0, idSkupine);
					curAction = "vstavljanje nosilca skupine: "  + sql;
					s.execute(sql);
				}				
			}
			prevOceID = oceID;
			
			if(postavka.isDelez())	//rekapitulacije
			{
				// Any exception here is printed and stops the listing, so no report goes out
				// without this item's rows.
				try	//pri napaki na arraylistu meseci!!
				{
					for(MesecniObracun mo : postavka.mesecniObracuni)
					{
						//preveri, al je trenutni mesec
						boolean uporabimMesec = false;
						// In mode 1 only the exact month counts. In mode 0 every month up to and
						// including the chosen one counts, compared through getMesecLeto.
						if(prikaziKAJ == 1 && mo.getMesec().equals(mesec)) uporabimMesec = true;
						else if(prikaziKAJ == 0 && mo.getMesec().getMesecLeto() <= mesec.getMesecLeto()) uporabimMesec = true;
						if(!uporabimMesec) continue;
						
						//izracun kolicine lahko vsebuje vec delezev, locenih s ;
						String izrKol = mo.getIzrKol();
						// One quantity text can hold several shares separated by ';', and each
						// share is split on ':' into fields.
						String[] delezi = izrKol.split(";");
						
						//preberi posamezen procent - vrednost in mesec
						for(String delez : delezi)
						{
							String[] fields = delez.split(":");
							// Field 0 holds the percentage and field 3 the month number. With
							// exactly three fields the month parse fails inside the try. curMesec
							// then stays Mesec(0), while procent keeps the value already parsed.
							if(fields.length < 3) continue;
							
							double procent = 0.0;
							Mesec curMesec = new Mesec(0);
							try
							{
								procent = CDouble.parseDouble(fields[0]);
								curMesec = new Mesec(Integer.parseInt(fields[3]));
							}
							catch (Exception e) {}

							// This is always 0.0 when passed to getVrednostDelezaSkupine.
							double vsotaSkupine = 0.0;
							
							//na podlagi besedila postavke in nastavitve delez (da je v oklepajih (%) preberi vrednost dela postavke
							double cenaEM = Orodja.getVrednostDelezaSkupine(delez, vsotaSkupine);
							
							double procentTemp = procent;
							double cenaEMTemp = 0.0;
							String em = "%";
							//ce vrednost deleza ni blizu 0, se zapise kar vrednost s kolicino 1
							if(Math.abs(cenaEM-cenaEMTemp*procentTemp/100.0) > 0.1)
							{
								procent = 1;
							}
							else
							{
								procent /= 100.0;
								cenaEM = cenaEMTemp;
							}
							
							//zapisi delez v Fdeli
							String delezMsg = DBOrodja.doSQLEscape(String.format("%s (%s)", postavka.opis, curMesec.toString()));
							if(cenaEM != 0)
							{
								//izposci ID
								while(uporabljeniID.contains(nextID)) nextID++;
								uporabljeniID.add(nextID);
						
								String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
								String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
								String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
								String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
								String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
								String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());

								//vstavi delez
								String sql = String.format("insert into Fdeli (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,     Varianta, Em,   CenaD,  CenaM, Kolicina, Popust, BNum, n1,  n2,  n3,  Ure, IzracunKolicine, OznakaVariante, ElementID, OceID, Skupina) VALUES (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',     '%s',     '%s', %s,     %s,    %s,       '%s',   %s,   %s,  %s,  %s,  %s,  '%s',            '%s',           %d,        %d,    %d)",
									nextID++, idf, baza, kat, kat3, kat4, kat5, kat6, "", delezMsg, em, cenaEM, "0", procent, "0", "0", "0", "0", "0", "0", "", "", elementID, oceID, idSkupine);
								curAction = "vstavljanje delez: "  + sql;
								s.execute(sql);

								//ustvari zapisan element
								zapisanElement = new Element();
								zapisanElement.setKategorijeList(kategorijeList);
								zapisanElement.put("IDOceta", postavka.idOceta);
								// The element's value is cenaEM times procent, rounded to 2
								// decimals. Because procent is 1 whenever a row is written, this
								// equals the row price.
								zapisanElement.put("CenaD", CDouble.toString(cenaEM*procent, 2));
								zapisaniElementi.add(zapisanElement);

								//vrednost dodaj v slovar vseh skupin
								if(vsotaSkupinePostavk.containsKey(idSkupine)) vsotaSkupinePostavk.put(idSkupine, vsotaSkupinePostavk.get(idSkupine)+cenaEM);
							}
						}
					}
				}
				catch (Exception e)
				{
					System.out.println(e.toString());
					throw e;
				}
			}
			else
			{
				//postavka je dejanska postavka
				double kolicinaD = 0.0;
				// DO_SITUACIJE takes the quantity from getKolicinaOpravljeno. Any other mode takes
				// only the chosen month's quantity. An item with zero quantity writes no row and
				// adds no element.
				kolicinaD = prikaziKAJ == DO_SITUACIJE ? postavka.getKolicinaOpravljeno(mesec) : postavka.getKolicinaOpravljenoSamoZaTaMesec(mesec);
				if(kolicinaD != 0)	//postavki z 0 kolicino ne potrebujemo
				{
					// The quantity is rounded to 2 decimals before it is written and before it is
					// multiplied into the element value.
					kolicinaD = CDouble.decimalke(kolicinaD, 2);
					String baza = DBOrodja.doSQLEscape(postavka.baza.toUpperCase());
					String kat = DBOrodja.doSQLEscape(postavka.kategorija.toUpperCase());
					String kat3 = DBOrodja.doSQLEscape(postavka.kat3.toUpperCase());
					String kat4 = DBOrodja.doSQLEscape(postavka.kat4.toUpperCase());
					String kat5 = DBOrodja.doSQLEscape(postavka.kat5.toUpperCase());
					String kat6 = DBOrodja.doSQLEscape(postavka.kat6.toUpperCase());
					
					//kateriaj podbaza je ta postavka?
					String trOpisSkupine = (baza + kat + kat3 + kat4 + kat5 + kat6).toUpperCase();	//ce ima vsaj eno drugacno kat, je to nova skupina
					// Any change in any of the six category levels counts as a new category group,
					// and the running item number restarts.
					if(!opisSkupine.equals(trOpisSkupine)) 
					{
						opisSkupine = trOpisSkupine;
						
						idPostavke = 0;
					}
					
					String podKat = postavka.opis;
					String opis = "";
					//razdeli besedilo na podKat1 in podKat2
					int pos = podKat.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
					// Text before LOCILO_OPIS_VARIANTA goes to the Opis column and text after it
					// to Varianta. Without the separator, the whole text stays in Opis and
					// Varianta is empty.
					if(pos != (-1))
					{
						opis = podKat.substring(pos + NorvarexGlobal.LOCILO_OPIS_VARIANTA.length());
						podKat = podKat.substring(0, pos);
					}
					// Values are escaped for SQL and then cut to the column limits: 9000
					// characters for both text parts and 40 for the unit.
					podKat = Orodja.getAtMostNChars(DBOrodja.doSQLEscape(podKat), 9000);
					opis = Orodja.getAtMostNChars(DBOrodja.doSQLEscape(opis), 9000);

					String em = DBOrodja.doSQLEscape(postavka.EM);
					em = Orodja.getAtMostNChars(em, 40);
					String kolicina = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(kolicinaD,',')), ',');
					// Numeric price used for the element value and the group sum. The string form
					// on the next line goes unquoted into the SQL.
					double cenaEMD =CDouble.parseDouble(postavka.cenaEM);
					String cenaEM = CDouble.lociloVPiko(DBOrodja.doSQLNumber(postavka.cenaEM), ',');
					String ppOznaka = "";
					
					//ce je oznaka POS/NBA, zapisi to v polje OznakaVariante
					if(izpisujOznakePostavk)
					{
						// Only the part after the last '/' is kept, so "12/3.4" becomes "3.4".
						// Labels containing "…" are rebuilt by Orodja, and the result is capped at
						// 30 characters.
						ppOznaka = DBOrodja.doSQLEscape(postavka.ppOznaka);
						int posO = ppOznaka.lastIndexOf('/');
						if(posO != (-1)) ppOznaka = ppOznaka.substring(posO + 1);
						if(ppOznaka.contains("…")) ppOznaka = "…" + Orodja.oznakaTriPikeDrugiDel(ppOznaka);
						ppOznaka = Orodja.getAtMostNChars(ppOznaka, 30);
					}
					else
					{
						idPostavke++;
						ppOznaka = Integer.toString(idPostavke);
					}
					
					//za id vzemi pozicijo v planerju (ce je na voljo in prosta), drugace naslednji prosti id
					int pozicija = postavka.pozicijaVPlanerju;
					if(pozicija == -1 || uporabljeniID.contains(pozicija)) pozicija = nextID;

					while(uporabljeniID.contains(pozicija)) pozicija++;
					uporabljeniID.add(pozicija);
					nextID = pozicija + 1;
					
					String sql = String.format("insert into Fdeli (ID,       IDf, Kategorija1,  Kategorija2,  Kategorija3,  Kategorija4,  Kategorija5,  Kategorija6,  Opis,   Varianta, Em,   CenaD,  CenaM, Kolicina, Popust, BNum, n1,  n2,  n3,  Ure, IzracunKolicine, OznakaVariante,  ElementID, OceID, Skupina) VALUES (%d,       %d,  '%s',         '%s',         '%s',         '%s',         '%s',         '%s',         '%s',   '%s',     '%s', %s,     %s,    %s,       '%s',   %s,   %s,  %s,  %s,  %s,  '%s',            '%s',            %d,        %d,    %d)",
							pozicija, idf, baza, kat, kat3, kat4, kat5, kat6, podKat, opis, em, cenaEM, "0", kolicina, "0", "0", "0", "0", "0", "0", "", ppOznaka, elementID, oceID, idSkupine);
					curAction = "vstavljanje: " + sql;
					s.execute(sql);
					
					//dodaj zapis vcenaD (vsota cen)
					zapisanElement.put("CenaD", CDouble.toString(cenaEMD*kolicinaD, 2));
					zapisaniElementi.add(zapisanElement);

					//vrednost dodaj v slovar vseh skupin
					if(vsotaSkupinePostavk.containsKey(idSkupine)) 
						vsotaSkupinePostavk.put(idSkupine, vsotaSkupinePostavk.get(idSkupine)+cenaEMD*kolicinaD);
				}
			}
		}
		
		//izbrisi prazne skupine
		for(int skupina : vsotaSkupinePostavk.keySet())
		{
			if(vsotaSkupinePostavk.get(skupina) == 0.0)
			{
				//izbrisi skupino, za katero ni denarnih postavk
				String sql = "delete from Fdeli Where skupina=" + skupina;
				curAction = "brisanje nosilca skupine: " + sql;
				s.execute(sql);
			}
		}
		
		s.close();
		
		curAction = "";

		return zapisaniElementi;
	}

	/**
	 * Writes one Meseci row for each book month before the chosen one. The chosen month is
	 * computed but not written, and its figures come back in the returned VrednostPopust instead.
	 * The month vector must not be empty, since its first element is removed before the loop.
	 * doPredogled returns early in that case.
	 */
	public VrednostPopust zapisiCeneSituacijVBazo(GradbenaKnjiga knjiga, Mesec mesec, int doKaj, double ddv) throws Exception
	{
		//zapisi podatke v bazo
		Statement s = Baze.jcGetStatement(dbName);
		
		double vrednostZadnjegaMeseca = 0.0;
		double popustZadnjegaMeseca = 0.0;
		
		//izbrisi obstojecega nosilca
		curAction = "brisanje vsebine tabele meseci";
		s.execute("DELETE FROM Meseci");

		curAction = "vstavljanje v tabelo meseci";
		
		Vector<Mesec> meseci = knjiga.getMeseciKnjige();
		Mesec trMesec;
		
		// Totals of value and discount across all items for the month being processed. The
		// ...Prejsnjega... pair keeps the previous month's totals, so each month's amount is the
		// difference between consecutive totals.
		double vrednostDOTRMeseca = 0.0;
		double vrednostDOPrejsnjegaMeseca = 0.0;
		double zadrzanoSkupaj = 0.0;
		double crpanoSkupaj = 0.0;
		double enkratenPopustSkupaj = 0.0;
		// Running sum of the written month amounts, with VAT added (ddv is a percentage).
		double vsotaMeseci = 0.0;	// s popustom
		
		double popustDOTRMeseca = 0;
		double popustDOPrejsnjegaMeseca = 0;
		
		trMesec= meseci.remove(0);
		while(trMesec.getMesecLeto() <= mesec.getMesecLeto())
		{
			for(int i=0; i<knjiga.getSteviloPostavk(); i++)
			{
				ObracunskaPostavka op = knjiga.getPostavka(i);

				double kolicina = 1.0;
				double cenaEM = 0.0;
				
				double popust = 0.0;
				try
				{
					// Decimal commas are accepted. A missing or unparsable discount counts as 0.
					popust = Double.parseDouble(op.popust.replaceAll(",", "."));
				} catch (Exception e) {}
				
				if(op.isDelez())
				{
					//uporabimo ceno individualnega delezaj
					kolicina = 1;
					// Share items always count with quantity 1 and their value for that month.
					cenaEM = op.getVrednostPostavkeDelez(trMesec, knjiga, true);
				}
				else
				{
					//kolicina iz obracuna postavk, ne pa iz postavk
					kolicina = op.getKolicinaOpravljeno(trMesec);

					// Quantity and price are each rounded to 2 decimals, and so is each line
					// value. The discount is rounded to 3.
					kolicina = CDouble.parseDouble(CDouble.toString(kolicina, 2));

					try 
					{
						cenaEM = Double.parseDouble(op.cenaEM.replaceAll(",", "."));
					} catch (Exception e) {}
				}
				
				cenaEM = CDouble.parseDouble(CDouble.toString(cenaEM, 2));
				

				vrednostDOTRMeseca += CDouble.parseDouble(CDouble.toString(kolicina*cenaEM, 2));

				popustDOTRMeseca += CDouble.parseDouble(CDouble.toString(kolicina*cenaEM*popust/100.0, 3));
			}
			
			//zapisi SAMO mesece pred trenutnim
			if(trMesec.getMesecLeto() < mesec.getMesecLeto())
			{
				// Month amount = value difference minus discount difference. Example: totals 1000
				// then 1600 with no discount give 600 for the second month, and vsotaMeseci grows
				// by 600 × 1.22 = 732 at the default 22 % VAT.
				double dKol = (vrednostDOTRMeseca-vrednostDOPrejsnjegaMeseca) - (popustDOTRMeseca-popustDOPrejsnjegaMeseca);
				String kolicina = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dKol, 2, ',')), ',');
				vsotaMeseci += (dKol * (1.0+ddv/100.0));
				
				// Amounts drawn, retained and one-off discounts come from azPostavke for each
				// written month and are summed for the return value. When knjiga or azPostavke is
				// null they are 0.
				double dCrpano = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getCrpanoZaMesec(trMesec) : 0.0;
				String crpano = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dCrpano, 2, ',')), ',');
				crpanoSkupaj += dCrpano;
				
				double dZadrzano = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getZadrzanoZaMesec(trMesec) : 0.0;
				String zadrzano = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dZadrzano, 2, ',')), ',');
				zadrzanoSkupaj += dZadrzano;

				double dEnkratenPopust = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getPopustiZaMesec(trMesec) : 0.0;
				String enkratenPopust = CDouble.lociloVPiko(DBOrodja.doSQLNumber(CDouble.toString(dEnkratenPopust, 2, ',')), ',');
				enkratenPopustSkupaj += dEnkratenPopust;

				String sql = String.format("insert into Meseci (Opis, Vrednost, Crpano, Zadrzano, EnkratenPopust) VALUES ('%s', %s, %s, %s, %s)",
						trMesec.toString(), kolicina, crpano, zadrzano, enkratenPopust);
				curAction = "vstavljanje: " + sql;
				s.execute(sql);
			}
			
			// After this shift, vrednostDOPrejsnjegaMeseca holds the totals of the last processed
			// month. When the loop ends, that is the chosen month, or the last book month if the
			// book ends earlier.
			vrednostZadnjegaMeseca = (vrednostDOTRMeseca-vrednostDOPrejsnjegaMeseca);
			popustZadnjegaMeseca = (popustDOTRMeseca-popustDOPrejsnjegaMeseca);
			vrednostDOPrejsnjegaMeseca = vrednostDOTRMeseca;
			popustDOPrejsnjegaMeseca = popustDOTRMeseca;
			vrednostDOTRMeseca = 0.0;
			popustDOTRMeseca = 0.0;
			
			// The loop stops either when the list runs out or when the next month is after the
			// chosen one. That later month has already been removed but is never processed.
			if(meseci.size() > 0)
				trMesec = meseci.remove(0);
			else
				break;
		}
		
		// DO_SITUACIJE returns the totals for the chosen month. DO_STANJE returns only that
		// month's difference. Both return the sums of earlier months' drawn, retained and one-off
		// discount amounts.
		VrednostPopust vp = doKaj == DO_SITUACIJE 
				? new VrednostPopust(vrednostDOPrejsnjegaMeseca, popustDOPrejsnjegaMeseca, zadrzanoSkupaj, crpanoSkupaj, enkratenPopustSkupaj, vsotaMeseci)
		        : new VrednostPopust(vrednostZadnjegaMeseca, popustZadnjegaMeseca, zadrzanoSkupaj, crpanoSkupaj, enkratenPopustSkupaj, vsotaMeseci); 
		        
		return vp;
	}
	
	/**
	 * Renders the report for one month. A null month means the first month in which any item has a
	 * quantity or deduction. Mesec.KONCNI_MESEC means the last such month, rendered with MY_KONCNA
	 * set. The steps must run in this order, because getViewer fills the report from the FDeli,
	 * Rekapit and Meseci rows written here.
	 */
	void doPredogled(GradbenaKnjiga knjiga, Mesec mesec, int prikaziKAJ) throws Exception
	{
		Vector<Mesec> meseci = knjiga.getMeseciKnjige();
		if(meseci.size() == 0) return;
		
		if(mesec == null)
		{
			//poisci prvi mesec, ki ima kolicino v kaki postavki
			int msc ;
			for(msc=0; msc<meseci.size(); msc++)
			{
				if(getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) == 0) continue; 
				break;
			}
			// No month has any quantity, so the user gets a notice and nothing is rendered.
			if(msc >= meseci.size())
			{
				JenDlg.Obvestilo(GanttLanguage.getInstance().getText("norvarex.sporocilo.msg"), GanttLanguage.getInstance().getText("norvarex.gkprikaz.nikolicin"), 300, 125);
				return;
			}
			mesec = meseci.get(msc);
		}
		
		//poisci zadnji mesec, ki ima kolicino v kaki postavki
		Mesec zadnjiMesec = meseci.get(meseci.size()-1);
		int msc;
		for(msc=meseci.size()-1; msc>=0; msc--)
		{
			if(getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) == 0) continue; 
			break;
		}
		if(msc >= 0) zadnjiMesec = meseci.get(msc);
		
		// KONCNI_MESEC is detected by reference, not by equals, and is then replaced by the real
		// last month with quantities.
		boolean jeKoncna = mesec == Mesec.KONCNI_MESEC; 
		if(jeKoncna) mesec = zadnjiMesec;
		
		//v bazo ustvari tabelo fdeli, ce se ne obstaja ter jo napolni s podatki
		curAction = "Iz FDeli v Bazo";
		Vector<Element> zapisaniElementi = elementeIzFDeliZapisiVBazo(knjiga, mesec, prikaziKAJ);
		
		//v tabelo Rekapit na podlagi postavk, ki so procenti
		curAction = "Zapisi elemente rekapitulacije";
		RekapitulacijeTools.zberiInZapisiPodatkeZaRekapitulacijo(zapisaniElementi);
		
		//zapisi cene situacije v tabelo Meseci, ki jih bodo vzele situacije 
		double ddv = 22.0;
		try
		{
			String ddvS = knjiga.getParams().getParam("ObracunanDDV");
			ddvS = ddvS.replaceAll(",", ".");
			ddv = Double.parseDouble(ddvS);
		}
		catch (Exception e1) {}
		VrednostPopust vp = zapisiCeneSituacijVBazo(knjiga, mesec, prikaziKAJ, ddv);
		double vrednostSedanje = vp.vrednost;
		double popustSedanje = vp.popust;

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("MY_IDF", new Integer(1));
		//vsote
		parameters.put("MY_VSOTAMESECI", vp.vsotaMeseci);
		//koncna situacija ali stanje
		parameters.put("MY_KONCNA", jeKoncna);
		parameters.put("MY_STANJE", prikaziKAJ != DO_SITUACIJE);
		//narocnik
		parameters.put("MY_INV1", knjiga.getParams().getParam("Narocnik1"));
		parameters.put("MY_INV2", knjiga.getParams().getParam("Narocnik2"));
		parameters.put("MY_INV3", knjiga.getParams().getParam("Narocnik3"));
		parameters.put("MY_INV4", knjiga.getParams().getParam("Narocnik4"));
		//objekt
		parameters.put("MY_NAOBJ", knjiga.getParams().getParam("OznakaObjekta"));
		parameters.put("MY_KRAJDELA", knjiga.getParams().getParam("KrajIzvajanja"));
		//stevilka pogodbe
		parameters.put("MY_STPOG", knjiga.getParams().getParam("StevilkaPogodbe"));
		//racun podjetja
		parameters.put("MY_RACIZV", knjiga.getParams().getParam("PodjetjeRacun"));
		parameters.put("MY_POSLBA", knjiga.getParams().getParam("PodjetjeBanka"));
		new SimpleDateFormat("dd. MM. yyyy");
		Calendar.getInstance().getTime();
		parameters.put("MY_IZVDO", mesec.toString());
		// The date and label are stored per month, under keys built by GKParams from the month.
		String datum_key = GKParams.getDatumKey(mesec);
		String datums = knjiga.getParams().getParam(datum_key);//"dan@mesec@leto@stevilka situacije" 
		parameters.put("MY_DATUM", getDatumField(datums, 0));
		parameters.put("MY_DATUM1", getDatumField(datums, 1));
		parameters.put("MY_DATUM2", getDatumField(datums, 2));
		parameters.put("MY_DATUM3", getDatumField(datums, 3));
		
		String oznaka_key = GKParams.getOznakaKey(mesec);  
		parameters.put("MY_OZNAKA", knjiga.getParams().getParam(oznaka_key));
		//stevilka situacije
		int id = meseci.indexOf(mesec);
		id++;
		parameters.put("MY_STSITUACIJE", Integer.toString(id));
		//vrednost do trenutnega meseca
		parameters.put("MY_VREDNOSTSEDANJE", vrednostSedanje);
		//crpano do trenutnega meseca
		double crpanoSedanje = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getCrpanoZaMesec(mesec) : 0.0; 
		double zadrzanoSedanje = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getZadrzanoZaMesec(mesec) : 0.0;
		parameters.put("MY_CRPANOSEDANJE", crpanoSedanje);
		boolean imamCrpano = (vp.crpano != 0) || (crpanoSedanje != 0.0);
		parameters.put("MY_IMAM_CRPANO", imamCrpano);
		String avans = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getAvanse(110) : "";
		parameters.put("MY_AVANS", avans);
		//zadrzano do trenutnega meseca
		parameters.put("MY_ZADRZANO_SKUPAJ", vp.zadrzano + zadrzanoSedanje);
		boolean imamZadrzano = (vp.zadrzano != 0) || (zadrzanoSedanje != 0.0);
		parameters.put("MY_IMAM_ZADRZANO", imamZadrzano);
		
		// ENKRATNI POPUST
		double ePopustTaMesec = knjiga != null && knjiga.azPostavke != null ? knjiga.azPostavke.getPopustiZaMesec(mesec) : 0.0;
		parameters.put("MY_EPOPUST_TAMESEC", ePopustTaMesec);
		// Amount for this month with VAT. Example: value 600, one-off discount 100 and 22 % VAT
		// give 500 × 1.22 = 610.
		parameters.put("MY_VTEJ", (vrednostSedanje-ePopustTaMesec) * (1.0+ddv/100) );
		// DO_SITUACIJE adds earlier months' one-off discounts to this month's. DO_STANJE uses this
		// month's alone.
		double ePopustSedanje = ePopustTaMesec + (prikaziKAJ == DO_SITUACIJE ? vp.enkratenPopust : 0);
		parameters.put("MY_EPOPUSTSEDANJE", ePopustSedanje);
		boolean ePopustImam = (vp.enkratenPopust != 0) || (ePopustSedanje != 0.0);
		parameters.put("MY_IMAM_EPOPUST", ePopustImam);
		//enkratni popust besedilo
		String ePopustBesedilo = knjiga.azPostavke != null ? knjiga.azPostavke.popustBesedilo : null;
		// With no text on azPostavke, the bundle's default label is used.
		if(ePopustBesedilo == null || ePopustBesedilo.isEmpty())
		{
			ePopustBesedilo = JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT");
		}
		parameters.put("MY_EPOPUST_BESEDILO", ePopustBesedilo);
		
		//skupni popust
		parameters.put("MY_KONPOPUST", popustSedanje != 0);
		parameters.put("MY_POPUSTSEDANJE", popustSedanje);
		
		parameters.put("MY_OPIS_DANE", knjiga.getParams().getParam("IzpisOznakPostavke").equals("1"));
		
		//prikaz tabele doloca nastavitev projekta
		boolean prikaziTabelo = true;
		// Without an open project the table is shown.
		if(GanttProject.projekt != null)
		{
			prikaziTabelo = GanttProject.projekt.getOptions().isPrikaziTabeloVSituacijah();
		}
		parameters.put("MY_PRINTTAB", prikaziTabelo);
		
		//ddv
		parameters.put("MY_DDV", ddv);
		
		boolean obrnjenDDV = true;
		// Only "0" turns the reversed-VAT flag off. Any other value keeps it on.
		if(knjiga.getParams().getParam("ObrnjenaDDV").equals("0"))
			obrnjenDDV = false;
		parameters.put("MY_DDVInv", obrnjenDDV);

		String sortOrder = "";
		// Fixed at 3, so the report sorts FDeli rows by ID. That is why elementeIzFDeliZapisiVBazo
		// assigns IDs in the intended print order.
		int urejanje = 3; //1-po POS, 2 -po skupinah pod katalogi, 3-kot v oknu postavk
		if(urejanje == 1) sortOrder = " ORDER BY FDELI_BAZA, ID";
		else if(urejanje == 2) sortOrder = " ORDER BY FDELI_BAZA, FDELI_KATEGORIJA, ID";
		else if(urejanje == 3) sortOrder = " ORDER BY ID";
		parameters.put("MY_ORDERBY", sortOrder);
		
		//string slike logoslike iz jaspperreporta
		String slikaTXT = "";
		if(slikaTXT != null && !slikaTXT.isEmpty())
		{
			BufferedImage slika = ImageTools.getImageFromTXT(slikaTXT);
			parameters.put("MY_LLOGO", slika);
		}
		
		//relativna pot do podporocil
		parameters.put("SUBREPORT_DIR", "reports/");
		// The dialog is created only once. Later calls from the viewer controls reuse it.
		if(situacijeDialog == null) situacijeDialog = getDialog();
		String dodatek = " [" + knjiga.getParams().getParam("KratkaOznaka") + "] ";
		// An empty KratkaOznaka gives " [] ", which is 4 characters long, so the title uses " - "
		// instead.
		if(dodatek.length() < 5) dodatek = " - ";
		String naslov = prikaziKAJ == DO_SITUACIJE ? JBundle.getBMsg("MSG_SITUACIJE_TITLE") : JBundle.getBMsg("MSG_STANJE_TITLE");
		
		//parameterje za predracun;
		parameters.put("MY_SHOWHEADER", false);
		parameters.put("MY_SHOWNAROCNIKDATA", false);
		parameters.put("MY_SHOWPREDRACUNDATA", false);
		parameters.put("MY_PRIKAZI_POPUST", false);
		parameters.put("MY_ENKRATEN_POPUST_VREDNOST", 0.0);
		//prik. cene v tabeli (cf), vrednost in DDV
		parameters.put("MY_SHOWCENE", true);
		parameters.put("MY_PRIKAZI_VREDNOST", true);
		parameters.put("MY_DAVEK_DANE", true);
		parameters.put("MY_DAVEK", ddv);
		parameters.put("MY_REKAPITULACIJA", knjiga.getParams().getParam("RekapitulacijeDANE").equals("1"));

		//cf format
		parameters.put("MY_RAZSIRJEN_IZPIS", knjiga.getParams().getParam("TipIzpisa").equals("1"));
		//rekap. blok - skupaj 
		parameters.put("MY_IZPISI_BLOK_SKUPAJ", false);

		//naslov
		String title = naslov + dodatek + mesec;
		situacijeDialog.setTitle(title);
		
		// getViewer reads MY_STANJE from these parameters to choose the mode for its own
		// re-renders, so MY_STANJE must be set before this call.
		situacijeViewer = getViewer(knjiga, mesec, parameters);

		//izbrisi vsebinnovega jdialoga 
		while(situacijeDialog.getContentPane().getComponentCount() != 0)
			situacijeDialog.getContentPane().remove(0);

		//dodaj pregledovalnik v dialog
		situacijeDialog.add(situacijeViewer);
		
		//najdi gumb shrani in na njem nastavi dejanje za zahtevo datuma
		final GradbenaKnjiga theKnjiga = knjiga; 
		// Reads JRViewer's private btnSave field by reflection and captures its listeners. They
		// are replaced with one listener that forwards the click to all of them only when a date
		// is stored for this month. A missing field raises an exception out of doPredogled.
		Field f = situacijeViewer.getClass().getDeclaredField("btnSave");
		f.setAccessible(true);
		final JButton saveButton = (JButton) f.get(situacijeViewer);
		final ActionListener[] aListeners = saveButton.getActionListeners(); 
		try
		{
			for(ActionListener al : aListeners) saveButton.removeActionListener(al);
		}
		catch (Exception e) {}
		saveButton.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				String datum = theKnjiga.getParams().getParam(datum_key);
				if(datum != null && !datum.isEmpty()) for(ActionListener al : aListeners) al.actionPerformed(e);
				else JenDlg.Obvestilo("Pred nadaljevanjem vpišite datum izdaje.");
			}
		});
		
		//najdi gumb natisni in na njem nastavi dejanje za zahtevo datuma
		Field f_ = situacijeViewer.getClass().getDeclaredField("btnPrint");
		f_.setAccessible(true);
		final JButton printButton = (JButton) f_.get(situacijeViewer);
		final ActionListener[] pListeners = printButton.getActionListeners(); 
		try
		{
			for(ActionListener al : pListeners) printButton.removeActionListener(al);
		}
		catch (Exception e) {}
		printButton.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				String datum = theKnjiga.getParams().getParam(datum_key);
				if(datum != null && !datum.isEmpty()) for(ActionListener al : pListeners) al.actionPerformed(e);
				else JenDlg.Obvestilo("Pred nadaljevanjem vpišite datum izdaje.");
			}
		});
		
		// The dialog is modal, so the first call blocks here until the dialog is closed.
		situacijeDialog.setVisible(true);
	}
	
	JDialog getDialog()
	{
		// Modal dialog owned by oce. It gets the application icon when one is loaded, and is
		// centred on the screen.
		JDialog sitDlg = new JDialog(oce, true);
		if (GanCenGlobal.gannIcon != null) sitDlg.setIconImage(GanCenGlobal.gannIcon.getImage());
		Toolkit tk = Toolkit.getDefaultToolkit();
		Orodja.setWindowCenterPosition(sitDlg, tk.getScreenSize().width, tk.getScreenSize().height, false);
		return sitDlg;
	}

	/**
	 * Separator of the four fields stored under a month's date key.
	 */
	private String datumDelim = "@";
	/**
	 * Popup for date fields 1 to 3. It is null whenever the popup is closed, and the date
	 * listeners use that to decide where the fields come from.
	 */
	TriDatumDialog tdd;	
	/**
	 * Returns field number field of an '@'-separated string, or "" when there are fewer fields.
	 * String.split drops trailing empty parts, so "x@@@" has only one field and fields 1 to 3 come
	 * back as "".
	 */
	private String getDatumField(String datum, int field)
	{
		String fields[] = datum.split(datumDelim);
		if(fields.length > field) return fields[field];
		
		return "";
	}
	
	/**
	 * Joins four values with '@' into the form that getDatumField splits.
	 */
	private String getDatum(String f1, String f2, String f3, String f4)
	{
		return f1 + datumDelim + f2 + datumDelim + f3 + datumDelim + f4;
	}
	
	/**
	 * Fills JenPredracun.jasper from the database rows just written, trims empty trailing pages,
	 * and puts the first page of GKSituacije_subreport1.jasper in front. It then wraps the result
	 * in a JRViewer whose toolbar also holds the month selector, the date and label fields, and a
	 * close button. Each of these controls stores its value in the book parameters and calls
	 * doPredogled again.
	 */
	JRViewer getViewer(GradbenaKnjiga knjiga, Mesec mesec, Map<String, Object> parameters) throws Exception
	{
		JRViewer sitViewer = null;
		
		String predracunReport = "reports/JenPredracun.jasper"; 
		
		// Set before filling, so the main report gets the flag too.
		parameters.put("MY_PRINT_SITUACIJA_POVZETEK", true);
		InputStream fis2 = Thread.currentThread().getContextClassLoader().getResourceAsStream(predracunReport);
		JasperPrint jasperMain = JasperFillManager.fillReport(fis2, parameters, Baze.jcGetConnection(Baze.uBazeName));

		//odstrani morebitne prazne na koncu
		int strani = jasperMain.getPages().size();
		if (strani > 0)
		{
			PredracunReport.odstraniPrazneStrani(jasperMain);
		}
		
		//dodaj na zacetek vizual del iz predloge tabelo
		String glavaReport = "reports/GKSituacije_subreport1.jasper"; 
		InputStream fis1 = Thread.currentThread().getContextClassLoader().getResourceAsStream(glavaReport);
		JasperPrint jasperGlava = JasperFillManager.fillReport(fis1, parameters, Baze.jcGetConnection(Baze.uBazeName));
		// Page 0 of the header report becomes the first page of the main print.
		jasperMain.addPage(0, jasperGlava.getPages().get(0));

		sitViewer = new JRViewer(jasperMain);
		
		//obdrzi samo shranjevanje v PDF in RTF
		JRSaveContributor[] defSaveContrs = sitViewer.getSaveContributors();
		// Only save formats whose description contains "PDF" or "RTF", in any case, are kept.
		for(int i=0; i<defSaveContrs.length; i++)
		{
			String opis = defSaveContrs[i].getDescription();
			if(opis.toUpperCase().contains("PDF") || opis.toUpperCase().contains("RTF")) continue;
			
			sitViewer.removeSaveContributor(defSaveContrs[i]);
		}
			
		Vector<Mesec> meseci = knjiga.getMeseciKnjige();
		//zberi mesece, ki imajo kolicino v kaki postavki
		Vector<Mesec> meseciPrecisceno = new Vector<Mesec>();
		int msc;
		// The selector lists only months in which some item has a quantity or deduction. In
		// DO_SITUACIJE mode it also lists the KONCNI_MESEC entry.
		for(msc=0; msc<meseci.size(); msc++)
		{
			if(getSteviloPostavkZaMesec(knjiga, meseci.get(msc)) == 0) continue; 
			
			meseciPrecisceno.add(meseci.get(msc));
		}
		if(Boolean.FALSE.equals(parameters.get("MY_STANJE")))
			meseciPrecisceno.add(Mesec.KONCNI_MESEC); 

		// The mode is taken back from MY_STANJE, so re-renders from these controls keep the mode
		// of the current view.
		final int doKaj = Boolean.FALSE.equals(parameters.get("MY_STANJE")) ? DO_SITUACIJE : DO_STANJE;
		
		final JComboBox meseciCombo = new JComboBox(meseciPrecisceno);
		final GradbenaKnjiga theKnjiga = knjiga; 
		// The month is selected before the listener is attached, so this initial selection does
		// not trigger a re-render.
		if(mesec != null) meseciCombo.setSelectedItem(mesec);
		meseciCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				try
				{
					//ponovno izpisi situacije
					doPredogled(theKnjiga, (Mesec)meseciCombo.getSelectedItem(), doKaj);
				}
				catch (Exception ex)
				{
					JenLog.logErr("getViewer: " + ex.toString());
				}
			}
		});
		
		//datum
		String datum_key = GKParams.getDatumKey(mesec);
		JPanel datumPanel = new JPanel();
		JLabel datumNapis = new JLabel("Datum izdaje: ");
		
		JPanel vpisGumbPanel = new JPanel(new GridBagLayout());
		final String datums = knjiga.getParams().getParam(datum_key);
		// The text field shows field 0 of the stored date string.
		final JTextField datum = new JTextField(getDatumField(datums, 0), 8);
		JButton datumCB = new JButton("");
		datumCB.setPreferredSize(new Dimension(20,20));
		datumCB.setMinimumSize(new Dimension(20,20));
		datumCB.setIcon( new ImageIcon(getClass().getResource("/slike/okvir_gumb_dol.png")));
		
		vpisGumbPanel.add(datum);
		vpisGumbPanel.add(datumCB);

		tdd = null;
		// Builds the four-field date string and stores it under this month's key. Field 0 always
		// comes from the text field. Fields 1 to 3 come from the open popup, or else from the
		// stored value.
		final ActionListener akcija = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String datums;
				if(tdd != null)	//gre za vpis dne v datum
				{
					datums = getDatum(datum.getText(), 
							tdd.getD1(), tdd.getD2(), tdd.getD3());
				}
				else
				{
					String trD = theKnjiga.getParams().getParam(datum_key);
					datums = getDatum(datum.getText(), 
							getDatumField(trD, 1), getDatumField(trD, 2), getDatumField(trD, 3));
				}
				theKnjiga.getParams().setParam(datum_key, datums);
			}
		};			
		
		datumCB.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// A second press while the popup is visible closes it. Setting tdd back to null
				// makes akcija use the stored fields again.
				if(tdd != null && tdd.isVisible()) 
				{
					tdd.setVisible(false);
					tdd = null;
					return;
				}
				//prikazi tridatumdialog
				Dimension datumD = datum.getSize();
				Point datumP = datum.getLocationOnScreen();
				// The popup opens right under the text field, as wide as the field and 60 high. It
				// starts from fields 1 to 3 as read when this viewer was built, and receives
				// akcija as its callback.
				tdd = new TriDatumDialog(situacijeDialog, akcija, getDatumField(datums, 1), getDatumField(datums, 2), getDatumField(datums, 3),
						datumP.x, datumP.y+datumD.height, datumD.width, 60);
				tdd.setVisible(true);
			}
		});
		
		final JButton datumGumb = new JButton("Datum");
		
		JPanel fill2 = new JPanel();
		fill2.setMinimumSize(new Dimension(30,20));
		fill2.setPreferredSize(new Dimension(30,20));
		
		JPanel fill1 = new JPanel();
		fill1.setMinimumSize(new Dimension(30,20));
		fill1.setPreferredSize(new Dimension(30,20));
		
		datumGumb.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				try
				{
					//vpisi datum v parameters
					akcija.actionPerformed(null);
					
					//ponovno izpisi situacije
					doPredogled(theKnjiga, (Mesec)meseciCombo.getSelectedItem(), doKaj);
				}
				catch (Exception ex)
				{
					JenLog.logErr("getViewer - datum: " + ex.toString());
				}
			}
		});		

		datumPanel.add(fill1);
		datumPanel.add(datumNapis);
		datumPanel.add(vpisGumbPanel);
		datumPanel.add(datumGumb);
		datumPanel.add(fill2);
		
		//oznaka
		String oznaka_key = GKParams.getOznakaKey(mesec);
		
		JPanel oznakaPanel = new JPanel();
		JLabel oznakaNapis = new JLabel("Dodaj oznako: ");
		final JTextField oznaka = new JTextField(knjiga.getParams().getParam(oznaka_key), 8);
		JButton oznakaGumb = new JButton("Oznaka");
		
		JPanel oFill2 = new JPanel();
		oFill2.setMinimumSize(new Dimension(30,20));
		oFill2.setPreferredSize(new Dimension(30,20));
		
		JPanel oFill1 = new JPanel();
		oFill1.setMinimumSize(new Dimension(30,20));
		oFill1.setPreferredSize(new Dimension(30,20));
		
		oznakaGumb.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				try
				{
					//vpisi oznako v parameters
					theKnjiga.getParams().setParam(oznaka_key, oznaka.getText());
					
					//ponovno izpisi situacije
					doPredogled(theKnjiga, (Mesec)meseciCombo.getSelectedItem(), doKaj);
				}
				catch (Exception ex)
				{
					JenLog.logErr("getViewer - oznaka: " + ex.toString());
				}
			}
		});		
		oznakaPanel.add(oFill1);
		oznakaPanel.add(oznakaNapis);
		oznakaPanel.add(oznaka);
		oznakaPanel.add(oznakaGumb);
		oznakaPanel.add(oFill2);
		
		// JRViewer's own toolbar, the NORTH component, is moved into a new left-aligned panel next
		// to the added controls, and that panel is placed at PAGE_START. When the layout is not a
		// BorderLayout, or has no NORTH component, none of the added controls are shown.
		if(sitViewer.getLayout() instanceof BorderLayout)
		{
			BorderLayout bl = (BorderLayout)sitViewer.getLayout();
			Component c = bl.getLayoutComponent(BorderLayout.NORTH);
			if(c != null)
			{
				JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JButton gumb = new JButton(JBundle.getBMsg("BUTTON_ZAPRIPREDRACUN"));
				gumb.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e) 
					{
						situacijeDialog.dispose();
					}
				});
				p.add(meseciCombo);
				p.add(c);
				p.add(datumPanel);
				p.add(oznakaPanel);
				p.add(gumb);
				sitViewer.add(p, BorderLayout.PAGE_START);
			}
		}
		
		return sitViewer;
	}
	
	/**
	 * Counts items that have a quantity or a deduction in the month. Callers only test whether the
	 * count is 0.
	 */
	private int getSteviloPostavkZaMesec(GradbenaKnjiga knjiga, Mesec mesec)
	{
		int postavke = 0;
		for(int i=0; i<knjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka op = knjiga.getPostavka(i);
			if(op.imaKolicinoAliOdbitek(mesec)) postavke++;
		}
		
		return postavke;
	}
		
	//doKaj=0- prikaz situacij, ce je 1 - stanje
	public static void izpisiSituacije(GradbenaKnjiga knjiga, JDialog oce, int doKaj)
	{
		// A new instance each call, so each call gets its own dialog. Exceptions raised during the
		// first render are logged with the step held in curAction. Exceptions from later
		// re-renders are logged by the viewer's control listeners.
		GKSituacije situacije = new GKSituacije(oce);
		try
		{
			situacije.curAction = "doPredogled";
			situacije.doPredogled(knjiga, null, doKaj);
		}
		catch (Exception e)
		{
			JenLog.logErr("Napaka pri izpisu situacij/stanja (" + situacije.curAction + ") : " + e.toString());
			
			e.printStackTrace();
		}
	}
}
