/*
 * Writes a construction book's items to a semicolon-separated file, either as amounts per month or
 * as executed against budgeted quantity split into more, less and additional work. izvoziPodatke
 * opens the file, writes a title and hands over to zapisiPodatkeCSV. That method prints two header
 * rows, then walks the items in planner order. It adds a heading row whenever the uppercased base
 * or category changes, and a parent row for each combined position.
 */
package si.norvarex;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import si.norvarex.entity.Dokument;
import si.norvarex.exportimport.PredracunExportImportCSV;
import si.norvarex.exportimport.StringPrinter;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Orodja;

public class IzvozStanja {

	/**
	 *
	 *
	 * @param knjiga
	 * @param meseci
	 * @param fName
	 * @param kaj: 0: brez izracuna; 1: z izracunom kolicine
	 * @param kako: 0: po mesecih; 1: vec/manj dela
	 * @return prazen niz ali sporocilo napake
	 */
	public static String izvoziPodatke(GradbenaKnjiga knjiga,
			Vector<Mesec> meseci,
			String fName,int kaj,int kako) {
		Dokument doc = new Dokument();
		doc.setOpis("Opis");

		try{

			// Opening by name creates or truncates the file; any failure is returned as the
			// exception's message, and an empty string means success.
			PrintWriter pw=new PrintWriter(fName);

			new PredracunExportImportCSV();
			StringPrinter ps=new StringPrinter();
			pw.println(ps.toString());

			if(kako==0) pw.println("RACUN\n");
			else {
				pw.println("VEC DELA MANJ DELA\n");
			}

			zapisiPodatkeCSV(pw,knjiga,meseci,kaj,kako);

			pw.close();
			return "";
		}catch(Exception e){
			return e.getMessage();
		}
	}

	private static String odstraniLabelo(String opis){
		// Only the first eight characters are searched for a dot; for "12.05. Izkop" the last dot
		// in "12.05. I" is at index 5, giving "Izkop".
		int i=opis.substring(0,Math.min(opis.length(),8)).lastIndexOf('.');
		if(i!=-1) return opis.substring(i+1).trim();
		return opis;
	}


    
	/**
	 * 
	 * @param pw
	 * @param knjiga
	 * @param meseci
	 * @param kaj brez izracuna:0 z izracunom kolicine:1
	 * @param kako po mesecih:0 vec/manj dela:1
	 */
	public static void zapisiPodatkeCSV(PrintWriter pw,
			GradbenaKnjiga knjiga,Vector<Mesec> meseci,int kaj,int kako){

		//prvo zapisi glavico
		String vejicaLocilo = ";";
		String pikaLocilo = ".";

		String defImeDokumenta = knjiga.getParams().getParam("ImeDokumenta");
		if(defImeDokumenta==null) defImeDokumenta = "";

		// Monthly layout: the first row numbers and names each month, and the second row names the
		// five item columns plus, per month, calculation, quantity and value columns.
		if(kako==0){

			String glavaZ = vejicaLocilo+vejicaLocilo+vejicaLocilo+vejicaLocilo+vejicaLocilo;
			int k=0;
			for(Mesec m : meseci){
				glavaZ+= vejicaLocilo + new Integer(++k).toString() + vejicaLocilo + m.toString() + vejicaLocilo;
			}
			pw.println(glavaZ);

			String glavaS = "oznaka"+vejicaLocilo+"opis"+vejicaLocilo+"em"+vejicaLocilo+"pred kol"+vejicaLocilo+"cena/em";
			String dodatek = kaj==0 ? vejicaLocilo+vejicaLocilo+"kol"+vejicaLocilo+"vrednost" : vejicaLocilo+"izracun"+vejicaLocilo+"kol"+vejicaLocilo+"vrednost";

			for(int i=0;i<meseci.size();i++) glavaS+= dodatek;
			pw.println(glavaS);


		}
		else {
			// Comparison layout adds a leading document column, then executed quantity, value and
			// percent, an empty column, and pairs for more, less and additional work.
			String glavaZ = vejicaLocilo+vejicaLocilo+vejicaLocilo+vejicaLocilo+vejicaLocilo+vejicaLocilo;
			glavaZ+="Izvrseno;do sedaj;;;Vec dela;Vec dela;Manj dela;Manj dela;Dodatna;Dodatna";

			pw.println(glavaZ);

			String glavaS = "Dokument"+vejicaLocilo+"Oznaka"+vejicaLocilo+"Opis"+vejicaLocilo+"EM"+vejicaLocilo+"pred kol"+vejicaLocilo+"cena/em"+vejicaLocilo;
			glavaS += "kol"+vejicaLocilo+"vrednost"+vejicaLocilo+"%"+vejicaLocilo+vejicaLocilo+"kol"+vejicaLocilo+"vrednost"+vejicaLocilo+"kol"+vejicaLocilo+"vrednost"+vejicaLocilo+"kol"+vejicaLocilo+"vrednost";
			pw.println(glavaS);
		}

		String p1="";
		String prevP1="";
		String p2="";
		String prevP2="";
		String prevOznakaOceta="";
		int iP1=0,iP2=0,iP3=0;
		ObracunskaPostavka[] postavke =
				new ObracunskaPostavka[knjiga.getSteviloPostavk()];

		for(int i=0;i< knjiga.getSteviloPostavk();i++){
			postavke[i]=knjiga.getPostavka(i);
		}

		// The change detection for headings and parent rows below relies on related items being
		// adjacent in this ascending planner-position order.
		Arrays.sort(postavke,new Comparator<ObracunskaPostavka>(){
			public int compare(ObracunskaPostavka o1,ObracunskaPostavka o2){
				return new Integer(o1.pozicijaVPlanerju).compareTo
						(o2.pozicijaVPlanerju);
			}
		});
		boolean izpisujOznakePostavk=true;

		// Any exception while reading the setting keeps the default of printing item labels; any
		// value other than "1" turns them off.
		try{
			izpisujOznakePostavk = knjiga.getParams().getParam("IzpisOznakPostavke").equals("1");
		}catch(Exception e){}

		for(ObracunskaPostavka o : postavke){
			double izvrsenaKolicina=0.0;
			String imeDokumenta = o.imeDokumenta;
			p1 = o.baza.toUpperCase();
			p2 = o.kategorija.toUpperCase();

			// A new base also clears prevP2, so its first category heading always prints.
			if(!p1.equals(prevP1)){
				iP1++;
				iP2=0;
				prevP2="";
				iP3=0;
				if(kako==1) pw.print(imeDokumenta+vejicaLocilo);
				pw.println(p1);
			}
			if(!p2.equals(prevP2)){
				iP3=0;
				iP2++;
				if(kako==1) pw.print(imeDokumenta+vejicaLocilo);
				pw.println(p2);
			}
			prevP1=p1;
			prevP2=p2;
			iP3++;

			String ozn=Integer.toString(iP3);
			// With labels on, a label of exactly three slash-separated parts is cut to the last
			// one, so "A/B/12" becomes "12"; otherwise iP3, the item's number within its category,
			// is used.
			if(izpisujOznakePostavk && o.ppOznaka!=null && !o.ppOznaka.equals("")){
				String[] polja = o.ppOznaka.split("/");
				if(polja.length==3) ozn=polja[2];
				else ozn=o.ppOznaka;
			}

			// Labels and descriptions are split into a main part and a sequential part, used only
			// for items that belong to a combined position.
			String prviDelOznake = Orodja.oznakaTriPikePrviDel(ozn);
			String drugiDelOznake = Orodja.oznakaTriPikeDrugiDel(ozn);
			String prviDelOpisa = Orodja.zdruzenOpisPrviDel(o.opis);
			String drugiDelOpisa = Orodja.zdruzenOpisDrugiDel(o.opis);

			//da izpisem oznako zdruzene pozicije - glavni del oznake
			if(!o.idOceta.equals("-1") && !prevOznakaOceta.equals(prviDelOznake)){
				// An item whose parent id is not "-1" gets a parent row first, with the
				// ellipsis-ended main label and the main description part, once per run of items
				// sharing that main label.
				if(kako==1)
					pw.print(imeDokumenta+vejicaLocilo);
				pw.print( prviDelOznake + "\u2026" );
				pw.print( vejicaLocilo );
				pw.print( '"'+PredracunExportImportCSV.odstraniLocila(prviDelOpisa)+'"' );
				pw.println();
			}
			prevOznakaOceta = prviDelOznake;
			String opis = o.opis;
			if( !o.idOceta.equals("-1") ){
				drugiDelOznake = "\u2026" + drugiDelOznake;
				opis = drugiDelOpisa;
			}

			//za pozicijo ki je del zdruzene - torej drugi zaporedni del ozneke
			if(kako==1)
				pw.print(imeDokumenta+vejicaLocilo);
			pw.print(drugiDelOznake);
			pw.print(vejicaLocilo);
			pw.print( '"'+PredracunExportImportCSV.odstraniLocila(opis)+'"' );
			pw.print(vejicaLocilo);
			pw.print(o.EM);
			pw.print(vejicaLocilo);
			double predracunskaKolicina = CDouble.parseDouble(o.kolicina);
			// Share items hold a percentage, printed as a fraction: 25 becomes 0,25.
			if(o.isDelez()) {
				pw.print( CDouble.toString( predracunskaKolicina/100,',') );
			}
			else {
				pw.print( CDouble.pikoVLocilo(o.kolicina,',') );
			}
			pw.print(vejicaLocilo);
			double cenaPostavke = CDouble.parseDouble(o.cenaEM);
			pw.print(CDouble.pikoVLocilo(o.cenaEM,','));
			pw.print(vejicaLocilo);

			String kolicina="1";
			String cena="0";
			for(Mesec m : meseci){
				// A share item's value sums, over its records for month m, each
				// semicolon-separated part of the expression applied to that group's value in the
				// same base and category; its quantity stays "1".
				if(o.isDelez()){
					double skupaj = 0.0;
					for( MesecniObracun mo : o.mesecniObracuni){
						if(mo.getMesec().equals(m)){
							//najprej razdelimo izraz
							if(!mo.getIzrKol().isEmpty()){
								String[] deleziDeli = mo.getIzrKol().split(";");
								for( int i=0; i<deleziDeli.length; i++){
									double vsotaSkupine = knjiga.getVrednostSkupinePostavkZaMesec(o.baza, o.kategorija, deleziDeli[i]);
									skupaj += Orodja.getVrednostDelezaSkupine(deleziDeli[i],vsotaSkupine);
								}
							}
						}
						cena=CDouble.toString(skupaj,',');
					}
				}
				else {
					// Other items print this month's quantity and quantity times unit price, and
					// add it to the executed total used by the comparison layout.
					double kolicinaD = o.getKolicinaOpravljenoSamoZaTaMesec(m);
					izvrsenaKolicina+=kolicinaD;
					if(kolicinaD==0){
						kolicina="0";
						cena="0";
					}else{
						double cenaD = o.getCenaEM()*kolicinaD;
						kolicina=CDouble.toString(kolicinaD,',');
						cena=CDouble.toString(cenaD,',');
					}
				}

				//san ne izpisujem ce me zanima kumulativno
				if(kako==0){
					// The calculation text is written only when kaj is 1, leaving that column
					// empty otherwise.
					if(kaj==1){
						pw.print( o.getIzracunKolicine(m,true) );
					}
					pw.print(vejicaLocilo);
					pw.print(kolicina);
					pw.print(vejicaLocilo);
					pw.print(cena);
					pw.print(vejicaLocilo);
				}
			}
			// Totals cover all given months; a zero budget quantity turns the percent into a
			// double division by zero.
			if(kako==1){
				pw.print(CDouble.toString(izvrsenaKolicina,',')+vejicaLocilo);
				pw.print(CDouble.toString(izvrsenaKolicina*cenaPostavke,',')+vejicaLocilo);
				pw.print(CDouble.toString(100*izvrsenaKolicina/predracunskaKolicina,',')+vejicaLocilo);
				pw.print(vejicaLocilo);
				double razlika = Math.abs(izvrsenaKolicina - predracunskaKolicina);
				double razlikaVrd = razlika * cenaPostavke;

				// For the document named by ImeDokumenta: budget 10, executed 12 and unit price 5
				// put 2 and 10 under more work, and equal quantities land under less work as
				// zeros. Other documents' items report all executed work as additional.
				if(defImeDokumenta.equals(imeDokumenta)){
					double vec=0.0,manj=0.0,vecVrd=0.0,manjVrd=0.0;
					if(izvrsenaKolicina > predracunskaKolicina) {
						vec = razlika;
						vecVrd = razlikaVrd;
					} else {
						manj = razlika;
						manjVrd = razlikaVrd;
					}
					pw.print(CDouble.toString(vec,',')+vejicaLocilo);
					pw.print(CDouble.toString(vecVrd,',')+vejicaLocilo);
					pw.print(CDouble.toString(manj,',')+vejicaLocilo);
					pw.print(CDouble.toString(manjVrd,',')+vejicaLocilo);
					pw.print("0"+vejicaLocilo);
					pw.print("0"+vejicaLocilo);
				} else {
					pw.print("0"+vejicaLocilo);
					pw.print("0"+vejicaLocilo);
					pw.print("0"+vejicaLocilo);
					pw.print("0"+vejicaLocilo);
					pw.print(CDouble.toString(izvrsenaKolicina,',')+vejicaLocilo);
					pw.print(CDouble.toString(izvrsenaKolicina*cenaPostavke,',')+vejicaLocilo);
				}
			}


			pw.println();


			
		}
	}

	public static void main(String[] args){
		System.out.printf("'%s'\n",
				IzvozStanja.odstraniLabelo("")
						);
	}
}
