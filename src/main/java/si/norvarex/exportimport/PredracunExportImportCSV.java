/*
 * Exports a Dokument (a priced estimate) as semicolon-separated text and loads one back. save
 * builds the text in a StringPrinter and hands it to XLSTools.createXLSFromCSV. load reads that
 * layout from a Cp1250 text file, or from an .xls/.xlsx file that XLSTools first turns into the
 * same CSV form. The layout has header "label;value" lines up to a dashed line, then lettered
 * category and subcategory headings, item rows, and SKUPAJ total rows that close each level. load
 * tracks nesting with per-level lists of headings and labels, raising the level on each heading
 * and lowering it on each SKUPAJ row, and it assembles composite (Sestav) blocks that span several
 * rows.
 */
package si.norvarex.exportimport;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.ElementSestava;
import si.norvarex.entity.Popust;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.view.NapakaCancelDialog;

public class PredracunExportImportCSV extends PredracunExportImport {
	/**
	 * Shared instance returned by getInstance; the constructor stays public, so other instances
	 * can still be created.
	 */
	private static final PredracunExportImport instance = new PredracunExportImportCSV();
	final static String readCP = "Cp1250";
	final static String writeCP = "Cp1250";
	/**
	 * Column separator for writing and for String.split on load; ';' has no special meaning in a
	 * regex, so splitting on it is literal.
	 */
	public static final String vejicaLocilo=";";
	public static final String pikaLocilo=".";
	
	public static PredracunExportImport getInstance(){
		return instance;
	}
	
	/**
	 * On save, opisLocilo joins description and variant into one cell; on load, opisLociloRegex
	 * splits them again, matching a pipe with at most one space on each side.
	 */
	static String opisLocilo=NorvarexGlobal.LOCILO_OPIS_VARIANTA;
	static String opisLociloRegex=" ?[|] ?";
	static String lociloVrsticnaCrta="------------------";
	/**
	 * A heading label longer than this is not treated as a heading by vrsticaJeOpis.
	 */
	final static int MAX_DOLZINA_OZNAKE=32;
	/**
	 * On load, a row whose description starts with this word (any case) closes the current nesting
	 * level.
	 */
	static String SKUPAJ_OPIS = "SKUPAJ"; 
	static String kompletOpis = "Kompletno";
	/**
	 * Written in place of a total when the introductory category ends, because that category
	 * carries no price sum.
	 */
	static String KONEC_UVODA="KONEC UVODA"; 
	static char znakZaBazo='*'; 
	static char znakZaKat='+';
	/**
	 * Marker written in front of unit prices and on extra lines when the document is of type "1";
	 * it travels inside the CSV text to XLSTools.
	 */
	static String yellowCell="__yelow__";
	
	
	/**
	 * Sets the inherited format id and display description used by the PredracunExportImport base.
	 */
	public PredracunExportImportCSV(){
		exportFormat = 1024;
		opisFormata = "Norvarex export v eXcel (CSV)";
		
	}
	
	@Override
	public boolean checkFormat(File file) {
		// Accepts a text file only when its first three lines start, in this order, with the
		// localized labels for project name, project description and client, which is the order
		// zapisiGlavo writes them. A file with fewer than three lines makes nextLine throw, and
		// that is caught and reported as false.
		try(Scanner sc = new Scanner(file, readCP)){
			String vrstica1 = sc.nextLine();
			String vrstica2 = sc.nextLine();
			String vrstica3 = sc.nextLine();
			return vrstica1.startsWith(JBundle.getBMsg("LABEL_PREDRACUN_IME_PROJEKTA")) && 
					vrstica2.startsWith(JBundle.getBMsg("LABEL_PREDRACUN_OPIS_PROJEKTA")) && 
					vrstica3.startsWith(JBundle.getBMsg("LABEL_PREDRACUN_NAROCNIK")); 
		} catch (Exception e) {
			
			return false;	
		}
	}

	/**
	 * Writes nothing while opis is null, which is the case before the first heading, so the first
	 * change of category prints no empty total. Otherwise it prints noNL blank lines and then a
	 * closing row.
	 */
	private void izpisiSkupaj(StringPrinter pw, String opis, int noNL, double cena, boolean jeUvodno){
		if (opis != null){
			for(int i=0; i < noNL; i++)
				pw.println();
			if (jeUvodno)
				pw.println(";" + KONEC_UVODA);
			else {
				// Builds ";SKUPAJ <label name>;;;;<price>", which puts the sum in column index 5,
				// the same column as the item totals, so the sheet lines them up.
				pw.print(";" + SKUPAJ_OPIS + " " + opis);
				pw.print(vejicaLocilo);
				pw.print(vejicaLocilo);
				pw.print(vejicaLocilo);
				String cenaS = CDouble.toString(cena);
				// The sum is passed through CDouble.lociloVPiko and then pikoVLocilo with ',' so
				// it is rendered with the same ',' as the item amounts.
				cenaS = CDouble.pikoVLocilo(CDouble.lociloVPiko(cenaS), ',');
				pw.println(";" + cenaS);
			}
		}
	}
	
	/**
	 * Writes the header block that load reads up to the dashed line. Only the description goes
	 * through Orodja.brezEntrov. A ';' inside any other value adds a column, and load skips any
	 * header line without exactly two columns.
	 */
	public void zapisiGlavo(StringPrinter pw, Dokument dokument, PropsReaderWritter oto){
		
		// With this setting on, three extra lines come before the labelled lines; the loader
		// ignores them because they match no label.
		if (oto.getBoolean("Vrednosti.ObogatenaPrvaDANE", false)){
			pw.println("__prvaStran__;true");
			pw.println("levo_besedilo;" 	+ oto.get("Predracun.BesediloL-Z"));
			pw.println("desno_besedilo;" 	+ oto.get("Predracun.BesediloD-Z"));
		}
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_IME_PROJEKTA")); 				pw.println(vejicaLocilo + dokument.getIme());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_OPIS_PROJEKTA")); 				pw.println(vejicaLocilo + Orodja.brezEntrov(dokument.getOpis()));
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_NAROCNIK")); 					pw.println(vejicaLocilo + dokument.getNarocnik());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_NASLOV")); 						pw.println(vejicaLocilo + dokument.getNaslov());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_POSTA")); 						pw.println(vejicaLocilo + dokument.getPosta());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_KONTAKTNA_OSEBA")); 	pw.println(vejicaLocilo + dokument.getKontakt());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_EMAIL")); 							pw.println(vejicaLocilo + dokument.getEmail());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_TELEFON")); 					pw.println(vejicaLocilo + dokument.getTel());
		pw.print(	JBundle.getBMsg("LABEL_PREDRACUN_FAX")); 								pw.println(vejicaLocilo + dokument.getFax());
		pw.println(lociloVrsticnaCrta);

	}
	
	/**
	 * Returns null on success and an error text otherwise: NAPAKA_PRI_ZAPISU for a null document,
	 * or the exception's text. skrijCene drops every price column and every total row. stevilcenje
	 * 1 or 2 resets the item counter per category or per subcategory.
	 */
	public String save(String fileName, Dokument dokument, boolean skrijCene, int stevilcenje){
		if (dokument == null)
			return NAPAKA_PRI_ZAPISU;

		// Type "1" adds the yellow markers and the "za ... nudimo" lines below items.
		boolean isPopis = "1".equals(dokument.getVrstaDokumenta());	
		try(StringPrinter pw = new StringPrinter()) {
			PropsReaderWritter oto = new PredracunPropsReaderWriter(dokument.getNastavitve());
			// popustKako 0, which is also the default, means the discount applies to the final
			// amount and not to the unit price.
			final boolean popustVKoncnemZnesku = oto.getInt("Predracun.popustKako",0) == 0;
			final boolean razsirjenIzpis =oto.getBoolean("Predracun.razsirjenPrikaz", false);
			zapisiGlavo(pw, dokument, oto);
			// The loop starts a new heading whenever an element's category differs from the
			// previous element's. Elements of one category must therefore be adjacent after this
			// call, or the category is printed again under a new letter.
			dokument.urediPostavkeDokumenta();
			String prevP1 = null;
			String prevP2 = null;
			String oznakaP2 = "";
			int stevecKategorij =0;
			int stevecPodkategorij = 0;
			int stevecPostavk = 0;
			double cenaKategorije = 0;
			double cenaPodkategorije = 0;
			boolean jeUvodno=false;

			for (int i=0; i< dokument.numberOfElements(); i++){
				Element curElement = dokument.getElement(i);
				ArrayList<String> naprimer = new ArrayList<String>();
				
				// An element without a subcategory takes its category as the subcategory, so every
				// element gets a level-2 heading. The element in the document itself is changed.
				String podKategorija = curElement.get(Element.getKategorijaID(2));
				if (podKategorija == null || podKategorija.isEmpty())
					curElement.put(Element.getKategorijaID(2), curElement.get(Element.getKategorijaID(1)));
				// A category change first closes the open subcategory total (not for the
				// introductory category) and then the category total, and only after that resets
				// the counters and sums.
				if (prevP1 == null || ! prevP1.equalsIgnoreCase(odstraniLocila(curElement.get(Element.getKategorijaID(1))))){
					if (! skrijCene) {
						if (jeUvodno == false) 
							izpisiSkupaj(pw, prevP2 == null ? null : oznakaP2 + prevP2.toUpperCase(), 1, cenaPodkategorije, jeUvodno);
						izpisiSkupaj(pw, prevP1 == null ? null : prevP1.toUpperCase(), 2, cenaKategorije, jeUvodno);
					}
					stevecKategorij ++;
					stevecPodkategorij = 0;
					if (stevilcenje == 1)
						stevecPostavk =0;
					cenaKategorije = cenaPodkategorije = 0;
					prevP1 = odstraniLocila(curElement.get(Element.getKategorijaID(1))); prevP2 = null; oznakaP2 = "";
					// The introductory category is not counted, so the first real category still
					// gets the letter A.
					jeUvodno = Element.Kategorija_Uvodnih_Dolocil.equals(prevP1);
					if (jeUvodno) stevecKategorij --;
					
					pw.println(); pw.println(); pw.println();
					if ( ! vsebujeOznako(prevP1)) {
						// The letter comes from the counter plus 64, so counter 1 gives 'A' and 2
						// gives 'B'; the introductory category gets '0'. No letter is added when
						// the name already has a label, as decided by vsebujeOznako.
						char ozn = jeUvodno ? '0' : (char) (stevecKategorij+64);
						pw.print(ozn + pikaLocilo + " ");
					}
					pw.println( prevP1.toUpperCase());
				}
				
				
				// This also fires right after every category change, because prevP2 was reset to
				// null there. For the same reason, the izpisiSkupaj call just below prints nothing
				// at that moment.
				if (prevP2 == null || ! prevP2.equalsIgnoreCase(odstraniLocila(curElement.get(Element.getKategorijaID(2))))){
					if (! skrijCene)
						izpisiSkupaj(pw, prevP2 == null ? null : oznakaP2+prevP2.toUpperCase(), 1, cenaPodkategorije, jeUvodno);
					stevecPodkategorij ++;
					if (stevilcenje == 2)
						stevecPostavk = 0;
					cenaPodkategorije=0;
					pw.println();pw.println();
					
					prevP2=odstraniLocila(curElement.get(Element.getKategorijaID(2))); oznakaP2 = "";
					if (! jeUvodno) {
						if ( ! vsebujeOznako(prevP2)){
							// Subcategory letter is the counter plus 96, so counter 1 gives "a. ".
							// This prefix is kept in oznakaP2 so the later total row repeats it.
							oznakaP2 = "" + ((char) (stevecPodkategorij+96))+pikaLocilo+" ";
							pw.print(oznakaP2);
						} 
						pw.println( prevP2.toUpperCase());
					}
				
				}
				pw.println();
				// Notes and group parents (IDOceta "0") get only a label and a description, with
				// no EM, quantity or price columns.
				boolean toJeOpomba = curElement.isOpomba();
				boolean toJeOceSkupine = "0".equals(curElement.get("IDOceta"));
				boolean jeSestav = curElement.isSestav();

				String oznakaVariante = curElement.get("OznakaVariante");
				pw.print (oznakaVariante);pw.print(vejicaLocilo);
				String opis = odstraniLocila(curElement.get(Element.getOpisID(1)));
				String varianta = curElement.get(Element.getOpisID(3));
				// For a composite, the variant field holds the Sestav text. It is parsed here and
				// then blanked so that it does not appear in the description.
				Sestav sestav = jeSestav ? new Sestav(varianta) : null;
				if (jeSestav)
					varianta = "";
				varianta = odstraniLocila(varianta);
				String opisS;
				// A child of a group is described by its variant alone, because its parent row
				// already shows the shared description.
				if (curElement.isOtrokSkupine())
					opisS = varianta;
				else {
					opisS = opis + (opis.isEmpty() || varianta.isEmpty() ? "" : opisLocilo) + varianta;
				}

				// Collects into naprimer the entries that Orodja.poisciNpr finds in the
				// description. They are used only for type "1" documents, after the row.
				Orodja.poisciNpr(opisS , naprimer);
				// A composite that is neither hidden nor itemised gets its simplified element list
				// appended after " | " in the same cell.
				if (jeSestav && ! sestav.skrijElemente && ! sestav.razclenjenVExcel) {
					opisS += " | " + sestav.poenostavljenOpis(true);
					Orodja.poisciNpr(opisS , naprimer);
				}
				// The appended composite text can still contain newlines, because only opis and
				// varianta went through odstraniLocila. load turns "!!n!!" back into newlines.
				opisS = opisS.replaceAll("\n", "!!n!!");
				
		
				// The quoted cell holds no ';' and no '"', since odstraniLocila removed the first
				// and replaced the second with 'c'.
				pw.print('\"'+opisS+'\"');
				if (toJeOpomba){
					pw.println();
				} else if (toJeOceSkupine) {
					pw.println();
				} else {
					pw.print(vejicaLocilo);

					// An itemised composite produces an opening row that ends in the indicator,
					// one indicator row per component, and a closing "indicator;Kompletno" row.
					// The EM, quantity and prices written next complete that closing row, which is
					// the row load recognises with vrsticaJeZadnjaVrsticaSestava.
					if (jeSestav && ! sestav.skrijElemente && sestav.razclenjenVExcel) {
					// prvi vnos v novo vrstico je indikator sestava,
					// potem en vpis/vrstica za vsak element sestava
					//	|Indikator|opis|EM|kolicina
						pw.println(Sestav.CVS_LABEL_INDIKATOR); //najprej izpisemo indikator sestava
						for (int j=0; j < sestav.elementi.size(); j++){
							ElementSestava eltSes = sestav.elementi.get(j);
							pw.print(Sestav.CVS_LABEL_INDIKATOR+vejicaLocilo);
							String opisEltaSestava = eltSes.getOpis();
							pw.print(opisEltaSestava);pw.print(vejicaLocilo);
							Orodja.poisciNpr(opisEltaSestava, naprimer);
							pw.print(eltSes.getEm());
							pw.print(vejicaLocilo);
							pw.print(CDouble.toString(eltSes.getKolicina(), 2, ','));
							pw.println();
						}
						pw.print(Sestav.CVS_LABEL_INDIKATOR+vejicaLocilo);
						pw.print(kompletOpis+vejicaLocilo);
					} 
					
					String em = curElement.get("EM");
					pw.print(curElement.get("EM"));pw.print(vejicaLocilo);
					String kolicina = CDouble.pikoVLocilo(curElement.get("Kolicina"),',');
					double kolicinaD=1;
					// For share rows, Kolicina holds a percentage and is written divided by 100,
					// so 25 becomes 0.25.
					if (em.contains(Element.Delez_Indikator)){
						kolicinaD = CDouble.parseDouble(kolicina)/100;
						kolicina = CDouble.toString(kolicinaD);
					}
					pw.print(CDouble.pikoVLocilo(kolicina, ','));
					pw.print(vejicaLocilo);

					if (! skrijCene){
						double kol = 0, cd=0,cm = 0;
						// The discount is read as Popust does ("10/20" is labour/material).
						String popust = new Popust(curElement.get("Popust")).toString();
						// A value that cannot be parsed leaves itself and every later value at 0,
						// and negative values are clamped to 0, so a bad row adds nothing to the
						// sums.
						try {
							cd = Double.valueOf(curElement.get("CenaD"));
							if (cd < 0) cd = 0;
							cm = Double.valueOf(curElement.get("CenaM"));
							if (cm < 0) cm = 0;
							kol = Double.valueOf(curElement.get("Kolicina"));
							if (kol < 0) kol = 0;
						} catch (Exception e) {}
						// When the discount is applied to the final amount, the unit price is
						// written without it; the discount and the material price follow the
						// amount, so the sheet's amount and the import apply it.
						boolean popustZaZneskom = popustVKoncnemZnesku && ! "0".equals(popust) && ! jeSestav && ! em.contains(Element.Delez_Indikator);
						
						// A composite's unit price is its D plus M price. Any other row uses
						// Popust.getCenaEM rounded to cents, so 12.3456 becomes 1234.56, rounds to
						// 1235, and gives 12.35. The discount passed is "0" whenever it belongs to
						// the final amount.
						double skupajNaEnoto; 
						if (jeSestav) 
							skupajNaEnoto = sestav.getCenaD() + sestav.getCenaM();
						else {
							skupajNaEnoto = Math.round(100 * Popust.getCenaEM(cd, cm, popustVKoncnemZnesku ? "0" : popust))/100.0;
							if (skupajNaEnoto < 0) skupajNaEnoto = 0;
						}
						
						// A share row's total is CenaD itself. Any other row multiplies quantity
						// by a unit price, which is the discounted one when the discount follows
						// the amount. For example, 2 × 9.50 gives 19.00, even though the printed
						// unit price stays undiscounted.
						double skupaj = em.contains(Element.Delez_Indikator) ? cd : kol*(popustZaZneskom ? Math.round(100 * Popust.getCenaEM(cd, cm, popust))/100.0 : skupajNaEnoto);
						
						cenaKategorije += skupaj;
						cenaPodkategorije += skupaj;
						if(em.contains(Element.Delez_Indikator)){
							// The unit column is CenaD divided by the fraction, so CenaD 50 with
							// quantity 0.25 prints 200, and the total column prints 50.
							pw.print(CDouble.pikoVLocilo(String.valueOf(cd/kolicinaD), ','));
							pw.print(vejicaLocilo);
							pw.print(CDouble.pikoVLocilo(String.valueOf(cd), ','));
							pw.print(vejicaLocilo);
						} else {
							pw.print((isPopis ? yellowCell : "") + CDouble.toString(skupajNaEnoto, 2, ','));pw.print(vejicaLocilo);
							pw.print(CDouble.toString(skupaj, 2, ','));pw.print(vejicaLocilo);
							// These two extra columns (indices 6 and 7) are how load recognises a
							// discount that follows the amount: it checks for more than 7 columns.
							if (popustZaZneskom) pw.print(popust + vejicaLocilo + CDouble.toString(cm, 2, ',') + vejicaLocilo);
						}
					}
					pw.println();
					
					// Each collected entry adds a ";za X nudimo:" line and a yellow-marked line
					// under the item.
					if (isPopis) {
						for(String npr : naprimer){
							String nprOpis = String.format("za %s nudimo:", npr);
							pw.println(vejicaLocilo+nprOpis+"\n"+vejicaLocilo+yellowCell+"\n");
						}
					}
				}
			}
			// Closes the last subcategory and category, which the loop only closes when a
			// following element changes them.
			if (! skrijCene){
				izpisiSkupaj(pw, prevP2 == null ? null : oznakaP2 + prevP2.toUpperCase(), 1, cenaPodkategorije, jeUvodno);
				izpisiSkupaj(pw, prevP1 == null ? null : prevP1.toUpperCase(), 2, cenaKategorije, jeUvodno);
			}
			pw.close();
			// The text is read after close, and the spreadsheet is written from it under fileName.
			XLSTools.createXLSFromCSV(fileName, pw.toString(),razsirjenIzpis);

			return null;
		} catch (Exception e) {
			return e.toString();

		}

	}
	
	@Override
	public String save(String fileName, Dokument dokument){
		return save(fileName, dokument,false, 0);
	}

	
	@Override
	public Dokument load(File file){
		boolean jePopis = true;
		boolean prikazujemEMNapaka = true;
		int trVrstica = 0;
		Scanner sc = null;
		try { 
			boolean xlsFile = false;
			// Spreadsheet files are recognised only by extension and skip checkFormat; plain text
			// files must pass it.
			String fileNameX =  file.getName().toLowerCase();
			if ( fileNameX != null && ( fileNameX.endsWith(".xls") || fileNameX.endsWith(".xlsx")))
				xlsFile = true;
			if ( ! (xlsFile || checkFormat(file)))
				return null;
			if (xlsFile){
        		String fileContent = XLSTools.getExcelFileContentInCSVFormat(file);
            	sc = new Scanner(fileContent);
			} else 
        		sc = new Scanner(file, readCP);
			
				
			Dokument doc = new Dokument();
			
    		doc.setFilename("");
			doc.setVrstaDokumenta("1");
			
			int sestavljamSestav = 0;
			Sestav sestav = null;
			Element sestavElement = null;
			
			// preberi uvodne nastavitve (do vrstice ------------------
		    while (sc.hasNextLine()){
		    	String vrstica = Orodja.removeControlCharacters(sc.nextLine());
		    	trVrstica++;
		    	if (vrstica != null && vrstica.startsWith(lociloVrsticnaCrta)) break;

		    	String[] stolpec = vrstica.split(vejicaLocilo);
		    	if (stolpec.length != 2) continue;
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_IME_PROJEKTA"))) doc.setIme(stolpec[1]);
	    	   	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_OPIS_PROJEKTA"))) doc.setOpis(stolpec[1]);
	    	   	// These setters run on every header line, so these fields always end empty.
	    	   	doc.setOpomba("");
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_NAROCNIK"))) doc.setNarocnik(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_NASLOV"))) doc.setNaslov(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_POSTA"))) doc.setPosta(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_KONTAKTNA_OSEBA"))) doc.setKontakt(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_EMAIL"))) doc.setEmail(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_TELEFON"))) doc.setTel(stolpec[1]);
		    	if (stolpec[0].equals(JBundle.getBMsg("LABEL_PREDRACUN_FAX"))) doc.setFax(stolpec[1]);
		    	doc.setDatum("");
		    	doc.setPopust("");
		    	doc.setNastavitve("");
		    }
			
			doc.clearElements();

			// kategorije and oznake are indexed by nesting level. trenutniNivo rises on each
			// heading and falls on each SKUPAJ row, so every element gets the headings that are
			// open at its row.
			ArrayListPlus kategorije = new ArrayListPlus();
			ArrayListPlus oznake = new ArrayListPlus();
			int trenutniNivo = 0;

			boolean napaka = false;
			// Filled with the file name, the current line count and the reason when the load stops
			// on a layout error.
			String napakaStr = "Napaka pri branju datoteke %s v vrstici %d: %s";
			String napakaSubStr="";

			String nadrejenOpis = "";
			String nadrejenaOznaka = "";
			// semVTriPikice is set while inside a group that a label ending in three dots opened.
			// Rows whose label starts with three dots then become variants of that group's
			// description.
			boolean semVTriPikice = false;
			boolean semVUvodu = false;

		    while (  ! napaka && sc.hasNextLine()){
		    	String vrstica = Orodja.removeControlCharacters(sc.nextLine());
		    	trVrstica++;

			    // An odd number of quotes means a quoted cell continues on the next line, so lines
			    // are joined with "\n" until the count is even. For example, `1.;"first` and
			    // `second";m;2` join into one row with 2 quotes.
			    while (Orodja.postej(vrstica, "\"")% 2 != 0 && sc.hasNextLine()) { // liho stevilo narekovajev
			    	// torej je en vpis razdeljen v vec vrstic
			    	vrstica += ("\n"+Orodja.removeControlCharacters(sc.nextLine()));
			    	trVrstica++;
			    }
			    // odstrani cudne narekovaje (v excelu se uporabijo ce je v celici vec vrstic!
				vrstica = vrstica.replaceAll(";\"", ";").replaceAll("\";", ";").replaceAll("\n;", ";");
				if (vrstica.endsWith("\"")) { // samo en sam je ostal na koncu ...
					vrstica = vrstica.substring(0, vrstica.length()-1);
				}
	
				// A note line "0.;text" becomes "0.;text;000". It then has three columns with a
				// '0' in the third, so it enters the data branch, where its EM turns into
				// Opomba_Indikator.
				if (vrsticaJeOpomba(vrstica)) {
					String[] parts = vrstica.split(";");
					vrstica = parts[0] + ";" + parts[1];
					vrstica += ";000";
				}
			    if (vrstica.endsWith("\""))
			    	vrstica+=";";
				vrstica = vrstica.trim();
		    	// A line made only of separators, such as ";;;", splits into no non-empty columns
		    	// and is skipped.
		    	if (vrsticaJePrazna(vrstica)) {
		    		continue;
		    	}
	    	
		    	String[] stolpci = vrstica.split(vejicaLocilo);

		    	if (vrsticaJeOpis(vrstica) || vrsticaJeTripikice(vrstica)) {
		    		String oznakaVariante = "";
		    		String oznakaBrezPikic="";
		    		// With several columns, a heading needs a label that is more than dots or an
		    		// ellipsis; "..." alone is an error.
		    		if (stolpci.length > 1){
		    			oznakaVariante = Orodja.odstraniPikoNaKoncu(stolpci[0]); 
		    			oznakaBrezPikic = oznakaVariante.replaceAll("\u2026","").replaceAll("[.]","");
		    			if (oznakaBrezPikic.isEmpty()) {
		        			napakaSubStr = "manjka oznaka kategorije";
		        			napaka = true;
		        			break;
		    			}
		    		}
		    		// A heading labelled "0" in its own column is skipped without opening a level.
		    		if (oznakaVariante.equals("0") || oznakaBrezPikic.equals("0"))
		    			continue;
		    		if (Orodja.vsebujeTriPikice(oznakaVariante,  Orodja.KJE.ZACETEK)){
		    			napakaSubStr = "oznaka kategorije oziroma skupine vsebuje tri pike (...)";
	        			napaka = true;
	        			break;
		    		} else if (stolpci.length > 1 && Orodja.vsebujeTriPikice(oznakaVariante,  Orodja.KJE.KONEC)){
		    			semVTriPikice = true;
		    			nadrejenaOznaka = Orodja.brezTrehPikic(oznakaVariante,  Orodja.KJE.KONEC);
		    			nadrejenOpis = odstraniLocila(stolpci[1]);
		    			nadrejenOpis = nadrejenOpis.replaceAll("[|]", NorvarexGlobal.nadomestekPalcke);
		    			continue;
		    		} else if (Orodja.vsebujeTriPikice(oznakaVariante,  Orodja.KJE.ZACETEK)){
		    			napakaSubStr = "znotraj skupine so lahko le vrstice s podatki";
	        			napaka = true;
	        			break;
		    		} else {
		    			// An ordinary heading closes any group and opens a new level, which stores
		    			// "label description" and the label separately.
		    			nadrejenaOznaka = ""; nadrejenOpis="";
		    			semVTriPikice = false;
		    		
		    			trenutniNivo ++;
		    			String opisK = getOpisAliOznako(vrstica, 0);
		    			String oznakaK = getOpisAliOznako(vrstica, 1);

			    		// The introductory heading is matched with spaces removed, for example "0.
			    		// X" compared as "0.X". save writes no SKUPAJ row for it, so the next
			    		// ordinary heading resets the level to 1 instead of nesting under it.
			    		if (("0."+Element.Kategorija_Uvodnih_Dolocil).equals(opisK.replaceAll(" ", ""))){
			    			semVUvodu = true;
			    			opisK = Element.Kategorija_Uvodnih_Dolocil;
			    		} else if (semVUvodu) {
			    			trenutniNivo=1;
			    			semVUvodu = false;
			    		}
			    		kategorije.set(trenutniNivo, opisK);
			    		oznake.set(trenutniNivo, oznakaK);

		    			continue;
		    		} 
		    	} else 
		    		if (vrsticaJeSkupaj(vrstica)){
		    			// A SKUPAJ row drops the current level's heading and label, so later rows
		    			// no longer carry them.
		    			kategorije.remove(trenutniNivo);
		    			oznake.remove(trenutniNivo);
		    			trenutniNivo--;
		    			continue;
    		} else if (stolpci.length > 3 
    				|| (stolpci.length == 3 && stolpci[2].contains("0"))
    				|| (stolpci.length > 2 && stolpci[2].startsWith(Sestav.CVS_LABEL_INDIKATOR)) 
    				) {
	    		
		    	String sub = NorvarexGlobal.upostevamPalckoPriUvozuCSV ? opisLocilo : NorvarexGlobal.nadomestekPalcke;
		    	String stolpci1 = stolpci[1]==null ? "" : stolpci[1];
		    	
		    	// The first pipe becomes sub and every later one becomes nadomestekPalcke, with a
		    	// placeholder protecting the first. For example, "A | B | C" turns into A, sub, B,
		    	// nadomestekPalcke, C.
		    	stolpci1 = stolpci1.replaceFirst(opisLociloRegex, "@@##@@");
		    	stolpci1 = stolpci1.replaceAll(opisLociloRegex, NorvarexGlobal.nadomestekPalcke);
		    	stolpci[1] = stolpci1.replaceFirst("@@##@@", sub);

		    	String oznakaVariante = Orodja.odstraniPikoNaKoncu(stolpci[0]);
    			// A label that is only dots or an ellipsis is marked with "_!_", which is stored
    			// later as " .".
    			if ((oznakaVariante.replaceAll("\u2026","").replaceAll("[.]","")).isEmpty())
    				oznakaVariante+="_!_";  // torej je samo opis
	    			
    			String opis;
    			String varianta;
    			if (Orodja.vsebujeTriPikice(oznakaVariante,  Orodja.KJE.KONEC)){
        			napakaSubStr = "kategorija s tremi pikicami ne sme vsebovati podatkov (cena, em, ...)";
        			napaka = true;
        			break;
	    		}else if ( semVTriPikice && ! Orodja.vsebujeTriPikice(oznakaVariante, Orodja.KJE.ZACETEK)){
	    			semVTriPikice = false;
	    			// A trailing "." is added unless the label already ends in "." or "…".
	    			if (oznakaVariante.endsWith(".")) {
	    			} else if (oznakaVariante.endsWith("…")) {// da bo zavedel, da bo upostevanih vse od tu naprej ...
	    			} else {
	    				 oznakaVariante = oznakaVariante + ".";
	    			}
        			opis = stolpci[1];
		    		varianta = "";
		    		
			    	// Only the first two parts of the split are used, as description and variant.
			    	String[] opisDeli = stolpci[1].split(opisLociloRegex);
		    		if (opisDeli.length > 1){
		    			opis = opisDeli[0];
		    			varianta = opisDeli[1];
		    		}
	    		} else if (semVTriPikice && Orodja.vsebujeTriPikice(oznakaVariante, Orodja.KJE.ZACETEK)){
		    		// A variant row takes the group's description, uses its own text as the
		    		// variant, and has the group label put in front of its label.
		    		opis = nadrejenOpis;
		    		varianta = stolpci[1];
		    		oznakaVariante = nadrejenaOznaka+oznakaVariante;
		    	} else if (Orodja.vsebujeTriPikice(oznakaVariante, Orodja.KJE.ZACETEK)){
		    		napakaSubStr = "oznaka postavke, ki ni del skupine, ne sme vsebovati treh pik (...)";
		    		napaka = true;
		    		break;
		    	} else{
	    			if (oznakaVariante.endsWith(".")) {
	    			} else if (oznakaVariante.endsWith("…")) {// da bo zavedel, da bo upostevanih vse od tu naprej ...
	    			} else {
	    				 oznakaVariante = oznakaVariante + ".";
	    			}
        			opis = stolpci[1];
		    		varianta = "";
		    		
			    	String[] opisDeli = stolpci[1].split(opisLociloRegex);
		    		if (opisDeli.length > 1){
		    			opis = opisDeli[0];
		    			varianta = opisDeli[1];
		    		}
		    	}
		    		
		    	String em = stolpci.length > 2 ? mTrim(stolpci[2]) : "";
		    	// An empty EM or one longer than 10 characters shows a warning. The dialog's
		    	// prikazuj value decides whether later rows warn again.
		    	if (prikazujemEMNapaka && (em.isEmpty() || em.length() > 10)) {
		      		String predolgEM1 = JBundle.getBMsg("opozorilo.predolgEM1");
					String predolgEM2 = JBundle.getBMsg("opozorilo.predolgEM2");
		      		NapakaCancelDialog ncd = new NapakaCancelDialog(predolgEM1,predolgEM2,opis);
		      		ncd.setVisible(true);
		      		prikazujemEMNapaka = ncd.prikazuj;
		    	}
		    	// Any '0' in EM marks the row as a note, which also covers the "000" added to note
		    	// lines.
		    	if (em.contains("0"))
		    		em = Element.Opomba_Indikator;
		    	
		    	// An indicator in the EM column while no composite is open starts one. The row
		    	// itself becomes the composite's heading element.
		    	if (sestavljamSestav <= 0 && em.equals(Sestav.CVS_LABEL_INDIKATOR)){
    				// ce je prvi vnos indikator sestava, ga samo preskocimo in nastavimo indikator sestava
		    		sestavljamSestav = 1;
		    		sestav = new Sestav();

    			}
	    			
    			Element vrsticaTab = new Element();

		    	// Copies every open level's heading and label into the element by level index.
		    	for (int i=0; i< kategorije.size(); i++)
		    		vrsticaTab.put(Element.getKategorijaID(i), kategorije.get(i));
		    	for (int i=0; i< oznake.size(); i++)
		    		vrsticaTab.put(Element.getOznakaID(i), oznake.get(i));

		    	vrsticaTab.put(Element.getOpisID(1), opis.replaceAll("!!n!!", "\n"));
		    	vrsticaTab.put(Element.getOpisID(3), varianta.replaceAll("!!n!!", "\n"));
		    	vrsticaTab.put("OznakaVariante", oznakaVariante.replaceAll("_!_", " ."));		    	
		    	vrsticaTab.put("TipOznake", "1");

		    	// The opening row only supplies the composite's categories, labels, descriptions
		    	// and label, and it is not added to the document.
		    	if (sestavljamSestav == 1) {
		    		// v prvi vrstici je potem 
		    		// |intentifikator sestava v prvem polju|ime sestava v drugem polju|
		    		// druge vrstice so opisi elementov sestava 
		    		
    				sestavElement = vrsticaTab;
		    		sestavljamSestav = 2;
		    		continue;
		    	}
		    	
		    	vrsticaTab.put("EM",em);
		    	// Dots are removed from the number columns before parsing, so "1.234,50" becomes
		    	// "1234,50". "EUR" and "€" are stripped from the price columns.
		    	if (stolpci.length > 3) stolpci[3] = stolpci[3].replaceAll("[.]", "");
		    	if (stolpci.length > 4) stolpci[4] = stolpci[4].replaceAll("[.]", "").toUpperCase().replaceAll("EUR","").replaceAll("€","");
		    	if (stolpci.length > 5) stolpci[5] = stolpci[5].replaceAll("[.]", "").toUpperCase().replaceAll("EUR","").replaceAll("€","");
		    	if (em.contains(Element.Delez_Indikator)){
					double delez=0, cenaEM=0, skupaj = 0;
					try {
						// Missing columns default to "1". A parse failure leaves that value and
						// the later ones at 0.
						delez = CDouble.parseDouble(stolpci.length > 3 ? mTrim(CDouble.lociloVPiko(stolpci[3],','))  : "1");  		//% delez
						cenaEM = CDouble.parseDouble(stolpci.length > 4 ? mTrim(CDouble.lociloVPiko(stolpci[4],','))  : "1");	//cena elementa
						skupaj = CDouble.parseDouble(stolpci.length > 5 ? mTrim(CDouble.lociloVPiko(stolpci[5],','))  : "1");	//skupaj
					} catch (Exception e) {
					}
			    	// delez je lahko vpisan kot odstotek ali kot razmerje; izberemo tistega, ki se bolje ujema s skupno ceno
					if (skupaj != 0 && ((Math.abs(delez*cenaEM/100.0 - skupaj)/skupaj) > (Math.abs(delez*cenaEM - skupaj)/skupaj))){
						delez = 100*delez;
					}

					// Share rows store the percentage as Kolicina and the column-4 price as CenaD,
					// with CenaM set to 0.
					Delez delezObj = new Delez(); delezObj.delez=delez;
					vrsticaTab.put("IzracunKolicine", delezObj.toString());
		    		vrsticaTab.put("CenaD", CDouble.toString(cenaEM));
		    		vrsticaTab.put("Kolicina", CDouble.toString(delez));
		    		vrsticaTab.put("CenaM", "0");

		    	} else {
		    		double cena=0, kolicina=0;
					try {
						kolicina = CDouble.parseDouble(stolpci.length > 3 ? mTrim(CDouble.lociloVPiko(stolpci[3],',')) : "0");	// kolicina 
						cena = CDouble.parseDouble(stolpci.length > 4 ? mTrim(CDouble.lociloVPiko(stolpci[4],',')) : "0"); //cena elementa
					} catch (Exception e) {
					}
		    		vrsticaTab.put("Kolicina", stolpci.length > 3 ? mTrim(CDouble.lociloVPiko(stolpci[3],',')) : "0" );	// kolicina
		    		vrsticaTab.put("CenaD", stolpci.length > 4 ? mTrim(CDouble.lociloVPiko(stolpci[4],',')).trim() :  "0");  // cena elementa
		    		// With columns 6 and 7 present, CenaD is the column-4 price minus the material
		    		// price. For example, 30,00 and 12,00 give 18.00.
		    		if (stolpci.length > 7) { // popust in cena materiala za zneskom: cena je brez popusta
		    			vrsticaTab.put("Popust", stolpci[6].trim());
		    			vrsticaTab.put("CenaM", mTrim(CDouble.lociloVPiko(stolpci[7].replaceAll("[.]", ""), ',')));
		    			vrsticaTab.put("CenaD", CDouble.toString(cena - CDouble.parseDouble(vrsticaTab.get("CenaM")), 2, '.'));
		    		}
		    	}
		    	

		    	// A field with more than one non-empty line marks an error. The row is still added
		    	// below, but the whole load then returns null.
		    	if (steviloNenicelnihVrstic(vrsticaTab.get("EM")) > 1){
	    			napakaSubStr = "vec kot en vpis v polju \'em\'";
	    			napaka = true;
		    	} else if (steviloNenicelnihVrstic(vrsticaTab.get("Kolicina")) > 1){
	    			napakaSubStr = "vec kot en vpis v polju \'kolicina\'";
	    			napaka = true;
		    	} else if (steviloNenicelnihVrstic(vrsticaTab.get("CenaM")) > 1){
	    			napakaSubStr = "vec kot en vpis v polju \'cena/em\'";
	    			napaka = true;
		    	}
		    	
		    	
		    	if (sestavljamSestav == 0){
    				doc.addElement(vrsticaTab);
		    	} else if (vrsticaJeZadnjaVrsticaSestava(vrstica)){ // zadnja vrstica sestava se zacne s "Kompletno"
		    		vrsticaTab.put("Kategorije", sestavElement.get("Kategorije"));
		    		vrsticaTab.put("Oznake", sestavElement.get("Oznake"));
		    		vrsticaTab.put("Opisi", sestavElement.get("Opisi"));
		    		vrsticaTab.put("OznakaVariante", sestavElement.get("OznakaVariante"));
		    		
	    			ElementSestava eltSes = sestav.elementi.get(0);
	    			if ( eltSes != null){
	    				// nicelno kolicino prve komponente v sestavu nastavimo na ena
	    				double kolicinaPrvega = eltSes.getKolicina();
	    				// A first component with quantity 0 is set to 1. Its D price is then the
	    				// composite's column-4 price divided by that quantity, so 120 with
	    				// quantity 3 gives 40.
	    				if (kolicinaPrvega == 0)
	    					eltSes.setKolicina(kolicinaPrvega = 1);
	    				double skupnaCenaD = stolpci.length > 4 ? CDouble.parseDouble(stolpci[4]) :0 ;
	    				// cenoD nastavimo na kvocient, da je skupna cena sestava enaka
	    				eltSes.setCenaD(skupnaCenaD/kolicinaPrvega);
	    			}
		    		vrsticaTab.put(Element.getOpisID(3), sestav.toString());

		    		if (vrsticaTab.getCena(false) != 0)
		    			jePopis = false;
		    		doc.addElement(vrsticaTab);
		    		sestavljamSestav=0;
		    	} else {
		    		// Any row between the opening and closing rows becomes one component, keeping
		    		// its description, EM and quantity, with zero prices.
		    		ElementSestava eltSes = new ElementSestava("",vrsticaTab.getOpis(1),vrsticaTab.get("EM"),CDouble.parseDouble(vrsticaTab.get("Kolicina")),0,0, 0);
		    		sestav.elementi.add(eltSes);
		    	}
		    	
		    	} else {
	    			// A row that is neither heading, total nor data row stops the load.
	    			napakaSubStr = "pricakujem opis elementa (N3) ali vrstico \"skupaj\"";
	    			napaka = true;
		    	}
		    }
		    // Levels above 1 that are still open at the end mean missing SKUPAJ rows. Level 3, for
		    // example, reports 2 missing rows.
		    if (!napaka && trenutniNivo > 1){
    			napakaSubStr = String.format("Manjkajo vrstice tipa 'SKUPAJ' (%d)", trenutniNivo - 1);
    			napaka = true;
    		
		    }
			if (napaka) {		
				String msg = String.format(napakaStr, file.getName(), trVrstica, napakaSubStr); 
				JenDlg.Obvestilo(msg);
				return null;
			}
			
			// Share-row prices are adjusted only after every element is present. The type then
			// depends on jePopis.
			doc.popraviCenePostavkamDelez();
			doc.setVrstaDokumenta(jePopis ? "1":"2");		    
		    return doc;
		} catch (Exception e) {
			JenLog.logErr("Napaka pri branju predracuna: "+ e.toString());
			return null;
		} finally {
			if (sc != null) sc.close();
		}
		
	}


	/**
	 * Pocisti odvecne znake iz stevila, da ga lahko parsiramo kot double
	 * @param niz
	 * @return
	 */
	private static String mTrim(String niz){
		// Removes every lowercase 'c', which is the character odstraniLocila puts in place of
		// quotes, along with "EUR" and spaces, so the value can be parsed.
		String rezultat = niz.replaceAll("c", "");
		rezultat = rezultat.replaceAll("EUR","");
		rezultat = rezultat.replaceAll(" ","");
		return rezultat;
	}
	
	/**
	 * vrne stevilo nepraznih vrstic
	 * @param vrednost
	 * @return
	 */
	private static int steviloNenicelnihVrstic(String vrednost){
		// Counts lines that are not blank, so null gives 0 and "5\n\n" gives 1.
		if (vrednost == null) return 0;
		String[] polja = vrednost.split("\n");
		int koliko = 0;
		for(String polje : polja){
			if (polje != null && ! polje.trim().isEmpty())
				koliko++;
		}
		return koliko;
	}
	
	private static boolean vrsticaJePrazna(String vrstica){
		// Trailing empty strings are dropped by split, so ";;;" yields no columns and counts as
		// empty.
		if (vrstica == null || vrstica.equals("")) return true;

    	String[] stolpci = vrstica.split(vejicaLocilo);
    	boolean vsiPrazni = true;
    	for (String stolpec : stolpci){
    		vsiPrazni &= stolpec.equals("");
    	}
		return vsiPrazni;
	}

	/**
	 * Opomba ima oznako "0." in neprazen opis
	 * @param vrstica
	 * @return
	 */
	public static boolean vrsticaJeOpomba(String vrstica){
		// Called before trimming. It needs exactly two columns, "0." in the first and a non-empty
		// second.
		if (vrstica == null || vrstica.equals("")) return false;

    	String[] stolpci = vrstica.split(vejicaLocilo);
		return stolpci.length == 2  && "0.".equals(stolpci[0]) && ! stolpci[1].isEmpty();
	}	
	
	public static boolean vrsticaJeTripikice(String vrstica){
		// Spaces before separators are removed first. It needs exactly two columns, a first one
		// containing "..." or "…", and a non-empty second that is not a SKUPAJ text.
		vrstica = vrstica.replaceAll(" +;", ";");
		String[] polja = vrstica.split(";");
		return polja.length == 2 && (polja[0].contains("...") || polja[0].contains("…")) && ! polja[1].isEmpty() && ! jeSkupajOpis(polja[1]);
	}

	public static boolean vrsticaJeOpis(String vrstica){
		// A single column is split at the first ". ", so "A. ZIDARSKA DELA" gives label "A" and
		// text "ZIDARSKA DELA". Without ". " the text is empty and the check fails. Three or more
		// columns are never a heading.
		vrstica = vrstica.replaceAll(" +;", ";");
		String[] polja = vrstica.split(";");
		String stevilka, opis;
		switch(polja.length){
			case 1:
				String lociloMed = ". ";
				int pos = polja[0].indexOf(lociloMed);
				if (pos == -1){
					stevilka = polja[0];
					opis = "";
				} else {
					stevilka = polja[0].substring(0, pos).trim();
					opis = polja[0].substring(pos+lociloMed.length()).trim();
				} break;
			case 2: 
				stevilka  = polja[0].trim();
				opis = polja[1].trim();
				break;
			default: return false;
		}

		return 
				stevilka.length() >= 1 && stevilka.length() <= MAX_DOLZINA_OZNAKE && 
				!(stevilka.contains("...") || stevilka.contains("…")) && !opis.isEmpty() && ! jeSkupajOpis(opis);
	}
		
	/**
	 * vrne opis pozicije ali pa njeno oznako
	 * @param vrstica vrstica na podlagi katere rekonstrujemo pozicijo
	 * @return
	 */
	private static String getOpisAliOznako(String vrstica, int kaj){
		// kaj 0 returns "label description" and any other value returns only the label, which
		// always ends in a dot. "A. ZIDARSKA DELA" gives "A." and "A. ZIDARSKA DELA"; "B;Tesarska"
		// gives "B." and "B. Tesarska".
		String[] polja = vrstica.split(";");

		
		if (polja.length < 1) 
			return "";
		String opis = polja.length==1 ? polja[0] : polja[1];
		String oznaka = polja.length==2 ? polja[0] : "";
		if (polja.length==1) {
			String lociloMed = ". ";
			int pos = opis.indexOf(lociloMed);
			if (pos != -1){
				oznaka = opis.substring(0, pos+lociloMed.length());
				opis = opis.substring(pos+lociloMed.length()).trim();
			}
		}
		if (polja.length==2 && ! polja[0].trim().isEmpty())
			oznaka = polja[0].trim();
		oznaka = oznaka.trim();
		if ( ! oznaka.endsWith(pikaLocilo))
			oznaka+= pikaLocilo;
		if (kaj == 0){
			return (oznaka + " " + opis).trim();
		} else {
			return oznaka;
		}
	}
	private static boolean jeSkupajOpis(String opis){
		return opis.trim().toUpperCase().startsWith(SKUPAJ_OPIS); 
	}
	public static boolean vrsticaJeSkupaj(String vrstica){
		// Leading separators are stripped, so a saved total row ";SKUPAJ A. X;;;;12,00" is
		// recognised.
		while (vrstica.length() > 0 && vrstica.startsWith(";"))
			vrstica = vrstica.substring(1);
		return jeSkupajOpis(vrstica);
	}

	private static boolean jeKompletOpis(String opis){
		return opis.trim().toUpperCase().startsWith(kompletOpis.toUpperCase()); 
	}
	/**
	 * vrstica mora biti cista od samih oznak "..."
	 * @param vrstica
	 * @return
	 */
	private static boolean vrsticaJeZadnjaVrsticaSestava(String vrstica){
		// Strips leading ';' and leading characters of the composite indicator, one character at a
		// time, before checking for "Kompletno".
		while (vrstica.length() > 0 &&  (vrstica.startsWith(";") || vrstica.startsWith(Sestav.CVS_LABEL_INDIKATOR) ))
			vrstica = vrstica.substring(1);
		return jeKompletOpis(vrstica);
	}

	public static String odstraniLocila(String niz){
		// Removes ';', turns '"' into 'c' and newlines into "!!n!!". This keeps a value inside one
		// quoted cell, and mTrim and load reverse parts of it.
		return niz.replaceAll(vejicaLocilo, "").replaceAll("\"","c").replaceAll("\n", "!!n!!");
	}
	
	/**
	 * ali opis ze vsebuje oznako (pika na enem od prvih stirih mest)
	 */
	private static boolean vsebujeOznako(String opis){
		// A dot at index 1 to 4 counts as a label, so "A. X" and "12. X" are true, while ".X" and
		// a dot near the end of a long name are false.
		int kjePika = opis.indexOf("."); 
		return kjePika > 0 && kjePika < 5;
	}
	
}
