/*
 * Keeps a list of ObracunskaPostavka items together with GKParams, intro-sheet values, an
 * insert-sheet list and ACZ items, converts all of them to and from one JSON string, and stores
 * that string in a file as encoded ints. Loading runs preberiGradbenoKnjigo, then
 * preberiKodiranoIzDatoteke, then the JSON constructor. Saving runs shrani, which makes a backup,
 * then getJSONOpis, then zapisiKodiranoVDatoteko. The hasChanges flag decides whether shrani
 * writes anything; it is set through setChanges, which also passes it to the attached dialog's
 * title. The other methods filter items by month, sum item values by group or document, and
 * reorder or renumber the list.
 */
package si.norvarex.gradbenaKnjiga;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.avans.AZPostavkeACZ;
import si.norvarex.obracun.GradbenaKnjigaDialog;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Kodiranje;
import si.norvarex.tools.Orodja;

public class GradbenaKnjiga {

	/**
	 * Keys shared by the JSON constructor and getJSONOpis. If a key is renamed, files saved
	 * earlier lose that section on reading, because the opt calls fall back to defaults. For
	 * Postavke, reading throws and is logged.
	 */
	private static final String JSONID_GKParams = "GKParams";
	private static final String JSONID_Tip = "Tip";
	private static final String JSONID_Postavke = "Postavke";
	private static final String JSONID_ZadnjaPostavka = "ZadnjaPostavka";
	private static final String JSONID_UvodniList = "UvodniListi";
	private static final String JSONID_VlozniListi = "SeznamVlozniListov";
	private static final String JSONID_ACZPostavke = "ACZPostavke";
	
	
	/**
	 * The same constant is passed to Kodiranje.kodiraj when writing and to Kodiranje.dekodiraj
	 * when reading, so the two sides stay paired.
	 */
	private static final String GKKljuc = "Minimundus v Postonjski jami";

	/**
	 * Appended to the name in prestevilciInShraniKot and passed to the backup call as the only
	 * extension in its set.
	 */
	public static final String gkFileNameExtension = "cgk";

	/**
	 * The no-argument constructor uses TIP_KNG0, and so does the JSON constructor when the Tip key
	 * is missing.
	 */
	public static int TIP_KNG0 = 0;
	public static int TIP_KNG1 = 1;

	private int tip;
	
	GKParams gkParams;
	private ArrayList<ObracunskaPostavka> postavke;
	public HashMap<String, String> uvodniListValues;
	public ArrayList<String> seznamVloznihListovValues;
	public AZPostavkeACZ azPostavke;
	
	/**
	 * Holds an item ID, not a list position; -1 means none. getZadnjaPrikazanaPostavka turns it
	 * into a position within a month-filtered list.
	 */
	private int zadnjaPrikazanaPostavka;

	private boolean hasChanges;
	private String imeDatoteke;
	private boolean uporabiDnevnik;
	
	/**
	 * Stays null until setMojDialog is called; while it is null, setChanges only updates the flag.
	 */
	GradbenaKnjigaDialog mojDialog = null;
	
	public void setMojDialog(GradbenaKnjigaDialog mojDialog) {
		this.mojDialog = mojDialog;
	}

	public boolean hasChanges() {
		return hasChanges;
	}

	public void setChanges(boolean hasChanges) {		
		this.hasChanges = hasChanges;
		
		if (mojDialog != null)
			mojDialog.setTitle(hasChanges);
	}

	public void setImeDatoteke(String imeDatoteke) {
		this.imeDatoteke = imeDatoteke;
	}

	public GradbenaKnjiga() {
		this(TIP_KNG0, "");
	}

	/**
	 * Creates every collection up front, so later adds and lookups need no null checks.
	 * setChanges(false) runs while mojDialog is still null, so no title is touched.
	 */
	public GradbenaKnjiga(int tip, String fileName) {
		
		this.tip = tip;
		
		postavke = new ArrayList<>();
		uvodniListValues = new HashMap<>();
		seznamVloznihListovValues = new ArrayList<>();
		zadnjaPrikazanaPostavka = -1;
		
		azPostavke = new AZPostavkeACZ();
		
		imeDatoteke = fileName;
		gkParams = new GKParams();
		
		setChanges(false);
	}

	/**
	 * Calling this() first means any key missing from the JSON, or a failure partway through,
	 * leaves default values. On an exception the object may be partly filled, for example with the
	 * items parsed so far, and the error is only logged.
	 */
	public GradbenaKnjiga(String jsonOpis) {

		this();

		try {
			JSONObject jGK = new JSONObject(jsonOpis);

			tip = jGK.optInt(JSONID_Tip, TIP_KNG0);
			zadnjaPrikazanaPostavka = jGK.optInt(JSONID_ZadnjaPostavka, -1);

			gkParams = new GKParams(jGK.optString(JSONID_GKParams, ""));

			// Unlike the opt calls, getJSONArray throws when the key is missing. That skips ACZ,
			// the intro sheet, the insert sheets and the label check, which all keep their
			// defaults.
			JSONArray tabelaPostavk = jGK.getJSONArray(JSONID_Postavke);
			for (int i = 0; i < tabelaPostavk.length(); i++) {
				postavke.add(new ObracunskaPostavka(tabelaPostavk.getString(i)));
			}
			
			JSONObject acz = jGK.optJSONObject(JSONID_ACZPostavke);
			if (acz != null)
				azPostavke = new AZPostavkeACZ(acz);

			String uvodniDel = jGK.optString(JSONID_UvodniList);
			uvodniListValues = GKUvodniListPanel.getValuesMapFromJSON(uvodniDel);

			String vlozniListi = jGK.optString(JSONID_VlozniListi);
			seznamVloznihListovValues = VlozniListiPanel.getValuesFromJSON(vlozniListi);

			// Runs last because it needs both the loaded params and the loaded items.
			preveriInPopraviOznacevanjeOznak();
			
		} catch (Exception e) {
			JenLog.logErr("Napak pri branju gradbene knjige: " + e.toString());
		}

	}

	/**
	 * Each item is stored as its own JSON string inside the array, which matches getString per
	 * element in the reading constructor. On any exception this returns an empty string.
	 */
	public String getJSONOpis() {

		JSONObject jGK = new JSONObject();
		try {

			ArrayList<String> opSTRArray = new ArrayList<String>();
			for (ObracunskaPostavka op : postavke) {
				opSTRArray.add(op.getJSONOpis());
			}
			JSONArray tabelaOP = new JSONArray(opSTRArray);

			jGK.putOpt(JSONID_Tip, tip);
			jGK.putOpt(JSONID_ZadnjaPostavka, zadnjaPrikazanaPostavka);

			jGK.putOpt(JSONID_GKParams, gkParams.getJSONOpis());
			jGK.putOpt(JSONID_Postavke, tabelaOP);
			jGK.putOpt(JSONID_ACZPostavke, azPostavke.toJSONObject());
			
			jGK.put(JSONID_UvodniList, GKUvodniListPanel.getJSONOpis(uvodniListValues));
			jGK.put(JSONID_VlozniListi, VlozniListiPanel.getJSONOpis(seznamVloznihListovValues));
						
			return jGK.toString();

		} catch (Exception e) {
			JenLog.logErr("Napak pri izdelavi JSON gradbene knjige: " + e.toString());
			return "";
		}
	}

	/**
	 * With m null or VSI_MESECI, returns all items in list order. Otherwise it returns items whose
	 * getMeseciPostavke(false) contains m. The result is a new list, but it holds the same item
	 * objects.
	 */
	public ArrayList<ObracunskaPostavka> getPostavkeZMesecem(Mesec m) {

		ArrayList<ObracunskaPostavka> postavkeZ = new ArrayList<>();
		for (ObracunskaPostavka obracunskaPostavka : postavke) {
			if (m == null || Mesec.VSI_MESECI.equals(m)) {
				postavkeZ.add(obracunskaPostavka);
				continue;
			}
			if (obracunskaPostavka.getMeseciPostavke(false).contains(m))
				postavkeZ.add(obracunskaPostavka);
		}

		return postavkeZ;
	}

	public int getSteviloPostavk(Mesec m) {
		if (postavke == null) {
			return 0;
		}
		return getPostavkeZMesecem(m).size();
	}

	/**
	 * Counts items for which getMeseciPostavke(false) returns no month.
	 */
	public int getSteviloPraznihPostavk() {
		if (postavke == null) {
			return 0;
		}
		int i = 0;
		for (ObracunskaPostavka obracunskaPostavka : postavke) {
			if (obracunskaPostavka.getMeseciPostavke(false).size() == 0) {
				i++;
			}
		}

		return i;
	}
	
	/**
	 * The index refers to the month-filtered list, which is rebuilt on every call. An index past
	 * its end returns null; a negative index throws from get.
	 */
	public ObracunskaPostavka getPostavka(Mesec m, int i) {
		
		ArrayList<ObracunskaPostavka> postavkeZ = getPostavkeZMesecem(m);
		if (i < postavkeZ.size())
			return postavkeZ.get(i);
		
		return null;
	}

	public int getSteviloPostavk() {
		if (postavke == null) {
			return 0;
		}
		return postavke.size();
	}

	/**
	 * Unlike the month overload, an index out of range throws instead of returning null.
	 */
	public ObracunskaPostavka getPostavka(int i) {
		return postavke.get(i);
	}

	public void addPostavka(ObracunskaPostavka postavka) {
		postavke.add(postavka);
	}

	public void removePostavka(ObracunskaPostavka postavka) {
		postavke.remove(postavka);
	}
	
	public boolean vsebujePostavko(ObracunskaPostavka postavka) {
		return postavke.contains(postavka);
	}

	/**
	 * Example: the filtered IDs are [4, 7, 9] and zadnjaPrikazanaPostavka is 9, so the result is
	 * 2. If the ID is not in that month's list, or is -1, the result is 0. Each loop step
	 * refilters the whole list.
	 */
	public int getZadnjaPrikazanaPostavka(Mesec m) {

		// najdem position te postavke glede na objekte ki so se prikazali v
		// trenutnem Mesecu
		int index = 0;
		for (int i = 0; i < getSteviloPostavk(m); i++) {
			if (getPostavka(m, i).ID == zadnjaPrikazanaPostavka) {
				index = i;
				break;
			}
		}

		return index;
	}

	public void setZadnjaPrikazanaPostavka(int zadnjaPrikazanaPostavka) {
		this.zadnjaPrikazanaPostavka = zadnjaPrikazanaPostavka;
	}


	public int getTip() {
		return tip;
	}

	public void setTip(int tip) {
		this.tip = tip;
	}
	
	

	public boolean isUporabiDnevnik() {
		return uporabiDnevnik;
	}

	public void setUporabiDnevnik(boolean uporabiDnevnik) {
		this.uporabiDnevnik = uporabiDnevnik;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// -------------------- Utility metode -------------------------
	////////////////////////////////////////////////////////////////////////////////////////////////

	private int getMaxPostavkaID() {

		// Starts at 0, so an empty book gives 0 and the first new item gets ID 1.
		int maxID = 0;

		for (ObracunskaPostavka obracunskaPostavka : postavke) {
			if (obracunskaPostavka.ID > maxID)
				maxID = obracunskaPostavka.ID;
		}

		return maxID;
	}
	
	// ustvari novo OP in jo doda na seznam OP-ov
	public void dodajPostavko(String IDParent, String opis, String EM,
			String kolicina, String cenaEM, 
			String popust, String ppOznaka, String baza, String kategorija,
			String etapa, String etaza, String izrKol, String imeDokumenta, String idOceta, String idElementa, String oznakaOceta) {
		
		// Example: existing IDs 3 and 8 give the new item ID 9. IDs below the maximum that were
		// freed by removal are not reused.
		int postavkaID = getMaxPostavkaID() + 1;

		ObracunskaPostavka op = new ObracunskaPostavka(postavkaID, IDParent, opis, EM, kolicina, cenaEM, popust,
				ppOznaka, baza, kategorija, etapa, etaza, izrKol, imeDokumenta, idOceta, idElementa, oznakaOceta);
		postavke.add(op);
	}

	/**
	 * @return - in kolikor frame ni bil modified boolean vrne "false"
	 */
	public boolean shrani(boolean ignoreBackupTime) {
		// neko osnovno preverjanje
		if ("".equals(imeDatoteke))
			{ }

		// An empty name means the book has no file yet. It returns false with no backup and no
		// write.
		if ("".equals(imeDatoteke)) {
			return false;
		}
		
		// The backup call receives the file name with a .cng extension and the cgk extension set;
		// both are passed to Orodja unchanged.
		String cngFile = Orodja.getNameWithoutExtension(imeDatoteke) + ".cng";
		TreeSet<String> koncnice = new TreeSet<>();
		koncnice.add(gkFileNameExtension);
		
		// With no changes, a backup is still made when ignoreBackupTime is true, but nothing is
		// written and the result is false.
		if (!hasChanges()) {
			if (ignoreBackupTime)
				Orodja.ustvariBackup("NorvarexDocBackup", cngFile, koncnice, 10, ignoreBackupTime);
			return false;
		}
		Orodja.ustvariBackup("NorvarexDocBackup", cngFile, koncnice, 10, ignoreBackupTime);
		
		// A null status means the write succeeded. Only then is the flag cleared, so a failed
		// write leaves hasChanges true for another try.
		String status = zapisiKodiranoVDatoteko(imeDatoteke, getJSONOpis());
		
		if (status == null) {
			setChanges(false);
			return true;
		}
		JenLog.logErr("Napak pri shranjevanju: " + status);
		return false;

	}
	
	/**
	 * In each item, any of the three IDs that appears as a key in novoStaro is replaced by that
	 * key's value; other IDs stay as they are. The book is marked changed only when it has items.
	 * An empty book then reaches shrani unchanged and returns false without writing.
	 */
	public boolean prestevilciInShraniKot(String newName, HashMap<String, String> novoStaro) {
		
		if (postavke.size() > 0) {
			for (int i = 0; i < postavke.size(); i++) {
				ObracunskaPostavka op = postavke.get(i);
								
				if (op.uniqueIDProjekta != null && novoStaro.containsKey(op.uniqueIDProjekta))
					op.uniqueIDProjekta = novoStaro.get(op.uniqueIDProjekta);
				
				if (op.uniquIDPostavke != null && novoStaro.containsKey(op.uniquIDPostavke))
					op.uniquIDPostavke = novoStaro.get(op.uniquIDPostavke);
				
				if (op.IDParent != null && novoStaro.containsKey(op.IDParent))
					op.IDParent = novoStaro.get(op.IDParent);
			}
			
			setChanges(true);
		}
				
		// Whatever extension newName had is replaced with cgk before saving.
		imeDatoteke = Orodja.getNameWithoutExtension(newName) + "." + gkFileNameExtension;
		return shrani(false);
	}

	/**
	 * Returns null when the file is missing or when reading returns an error text starting with
	 * "!".
	 */
	public static GradbenaKnjiga preberiGradbenoKnjigo(String imeDatoteke) {

		File gkFile = new File(imeDatoteke);
		if (!gkFile.exists()) {
			return null;
		}

		GradbenaKnjiga gk = new GradbenaKnjiga();

		// The file length is passed on as an upper bound for the stored int count.
		long fileSize = gkFile.length(); 
		
		String strFile = preberiKodiranoIzDatoteke(imeDatoteke, fileSize);
		
		// namesto vsebine je lahko vrnjena napaka (zacne se z "!")
		if (!strFile.startsWith("!")) {
			gk = new GradbenaKnjiga(strFile);
			// Set after parsing, because the JSON constructor leaves the name empty.
			gk.imeDatoteke = imeDatoteke;
			return gk;
		}
		
		JenLog.logErr("Napak pri branju: " + strFile);
		return null;
	}
	
	public GKParams getParams() {
		return gkParams;
	}
		
	/**
	 * "sest" clears sestavljalec and "vodd" clears vodjadel in every item; any other id changes
	 * nothing.
	 */
	private void vsemPostavkamBrisi(String id) {
		if (postavke != null) 
			for (ObracunskaPostavka obracunskaPostavka : postavke) {
				if (id.equals("sest"))		obracunskaPostavka.sestavljalec = "";
				if (id.equals("vodd"))		obracunskaPostavka.vodjadel = "";
			}
	}

	/**
	 * Reads the old Sestavljalec and VodjaDel before gkParams is replaced, so they can be compared
	 * afterwards. Five intro-sheet entries are overwritten from the new params. The item fields
	 * are cleared only when the old value was non-null and differs from the new one. The first
	 * insert-sheet entry, if there is one, becomes PodjetjeKratko.
	 */
	public void setParams(GKParams params) {
		// posebej obdelam Sestavljalca in VodjaDel

		// sestavljalec			
		String origSestavljalec = gkParams.getParam("Sestavljalec");
		String novSestavljalec = params.getParam("Sestavljalec");
		
		String origVodjaDel = gkParams.getParam("VodjaDel");
		String novVodjaDel = params.getParam("VodjaDel");
		
		gkParams = params;
		
		uvodniListValues.put(GKUvodniListPanel.OBJEKT_ID, gkParams.getParam("OznakaObjekta"));
		uvodniListValues.put(GKUvodniListPanel.INVESTITOR_ID, gkParams.getParam("Investitor"));
		uvodniListValues.put(GKUvodniListPanel.IZVAJALEC_ID, gkParams.getParam("PodjetjeKratko"));
		uvodniListValues.put(GKUvodniListPanel.VODJADEL_ID, gkParams.getParam("VodjaDel"));
		uvodniListValues.put(GKUvodniListPanel.NADZORNI_ID, gkParams.getParam("Nadzorni"));
		
		if (origSestavljalec != null && !origSestavljalec.equals(novSestavljalec)) {
			vsemPostavkamBrisi("sest");
		}
		
		if (origVodjaDel != null && !origVodjaDel.equals(novVodjaDel)) {
			vsemPostavkamBrisi("vodd");
		}
		
		// kratko ime predpisano
		if (seznamVloznihListovValues != null && seznamVloznihListovValues.size() != 0) {
			seznamVloznihListovValues.set(0, gkParams.getParam("PodjetjeKratko"));
		}
	}

	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// -------------------- BLOK ZA KODIRANJE --------------------------------------------------
	////////////////////////////////////////////////////////////////////////////////////////////////

	public String save() {
		// Returns null on success, or the error text. Unlike shrani it does not check the name,
		// makes no backup and leaves hasChanges as it is.
		return GradbenaKnjiga.zapisiKodiranoVDatoteko(imeDatoteke, getJSONOpis());
	}

	/**
	 * File layout: the ObjectOutputStream header, then the int count, then each encoded int.
	 * Returns null on success or the exception text; try-with-resources closes the inner stream
	 * before the outer one.
	 */
	public static String zapisiKodiranoVDatoteko(String fileName, String vsebina) {

	        try (FileOutputStream fos = new FileOutputStream(new File(fileName))) {
	        	
	            try (ObjectOutputStream oos=new ObjectOutputStream(fos)){
	            	
	            	int[] kodirano = Kodiranje.kodiraj(vsebina, GKKljuc);
	            	
	            	// najprej zapišem dolžino tabele
	            	oos.writeInt(kodirano.length);
	            	
	            	for (int i : kodirano) {
	            		oos.writeInt(i);
					}
	            }
	        } catch (Exception e) {
	            return e.toString();
	        }
	        return null;
	}
	
	/**
	 * Returns the decoded text, or a string starting with "!" on any error; callers test for that
	 * prefix. A stored count larger than the file size in bytes is rejected, for example a count
	 * of 5000 in a 100-byte file.
	 */
	public static String preberiKodiranoIzDatoteke(String fileName, long fileSize) {
		
        try (FileInputStream fis=new FileInputStream(new File(fileName))) {
        	
            try (ObjectInputStream ois=new ObjectInputStream(fis)){
            	
            	// najprej preberem dolžino tabele
            	int dolzina = ois.readInt();
            	
            	// tako dolg je vsaj lahko, ampak prava dolžina je zagotovo krajša (1 int zajame 4 znake)
            	if (dolzina > fileSize) 
            		return "! Napačen format vhodne datoteke";
            	
            	int[] kodirano = new int[dolzina];
            	
            	// da ne zalezem preko dejanskega konca datoteke
            	int i = 0;
            	// Stops when fewer than 4 bytes remain available, since readInt needs 4 bytes.
            	while (i < dolzina && ois.available() > 3) {
            		int k = ois.readInt();
            		kodirano[i++] = k;
				}
            	
            	return Kodiranje.dekodiraj(kodirano, GKKljuc);
            }
        } catch (Exception e) {
            return "! " + e.toString();
        }
	}
	
	   /**
	    * Replaces every ":" followed by the old value with ":" followed by the new one in the
	    * decoded text, then writes it back. Example: old "21", new "22" turns "a:21" into "a:22".
	    * The old value is used as a regular expression, and the write status is ignored.
	    */
	   static void zamenjajLetnicoGradbeneKnjige(String imeDatoteke, String staraLetnica, String novaLetnica) {

		      
		File gkFile = new File(imeDatoteke);
		if (gkFile.exists()) {
			    long fileSize = gkFile.length(); 
		        String vsebina = preberiKodiranoIzDatoteke(imeDatoteke, fileSize);
		        
		        // napake pri branju ne zapisem nazaj v datoteko
		        if (vsebina.startsWith("!"))
		        	return;
		        
		        vsebina = vsebina.replaceAll("[:]" + staraLetnica, ":" + novaLetnica);
		        zapisiKodiranoVDatoteko(imeDatoteke, vsebina);
		}

	    }

	   /**
	    * Keeps only the '/' characters of each ppOznaka and requires exactly two. "A/A1/1" gives
	    * "//" and passes; "A/1" gives "/" and fails. An empty list returns true.
	    */
	   boolean vseOznakeImajoA_A1_1() {
		   
		   for (ObracunskaPostavka obracunskaPostavka : postavke) {
			   String ozn = obracunskaPostavka.ppOznaka.replaceAll("[^/]", "");
			   if (!ozn.equals("//"))
				   return false;
		   }
		   
		   return true;
	   }
	   
	   //  ko odpiramo našo star format vidim ali in kako so oznake oznacene
	   public boolean preveriInPopraviOznacevanjeOznak() {

		   // When the display mode is "1" but some label lacks two slashes, the mode is switched
		   // to "0" and true is returned. hasChanges is not set.
		   if (getParams().getParam("PrikazOznake").equals("1") && !vseOznakeImajoA_A1_1()) {
				   getParams().setParam("PrikazOznake", "0");
				   return true;
		   }
		   
		   return false;
	   }

	   public void urediPostavke() {
		   // Uses the natural ordering of ObracunskaPostavka.
		   Collections.sort(postavke);

	   }
	   
	   public Vector<Mesec> getMeseciKnjige() {
		   return getMeseciKnjige(true);
	   }
	   
     	/**
     	 * Collects the union of months over all items, with no duplicates (contains relies on
     	 * equals), then sorts it. The no-argument overload includes empty months.
     	 */
     	public Vector<Mesec> getMeseciKnjige(boolean vkljuciPrazne) {   
		   
		   Vector<Mesec> meseci = new Vector<>();
		   
		   for (ObracunskaPostavka obrp : postavke) {

			   Vector<Mesec> meseciPo = obrp.getMeseciPostavke(vkljuciPrazne);
			   for (Mesec m : meseciPo) {
				   if (!meseci.contains(m)) {
					   meseci.add(m);
				   }
			   }
		   }
		   
		   Collections.sort(meseci);
		   return meseci;
	   }

	   /**
	    * Adds one Element per item, with category levels 1 to 4 taken from baza, kategorija, kat3
	    * and kat4. An exception is swallowed, and the elements added so far are returned.
	    */
	   public Dokument getDokumentFromGradbenaKnjiga() {

		   Dokument doc = new Dokument();
		   
		   try {

			   for (ObracunskaPostavka p : postavke) {
				   Element elt = new Element();

				   elt.put(Element.getKategorijaID(1), p.baza);
				   elt.put(Element.getKategorijaID(2), p.kategorija);
				   elt.put(Element.getKategorijaID(3), p.kat3);
				   elt.put(Element.getKategorijaID(4), p.kat4);
				   elt.put("Opisi", p.opis);
				   elt.put("EM", p.EM);
				   elt.put("ElementUniqueID", p.uniquIDPostavke);
				   elt.put("IDOceta", p.idOceta);
				  
				   doc.addElement(elt);
			   }

		   } catch (Exception e) {
		   }

		   return doc;
	   }

	   /** 
	    * Izračunam skupno vrednost vseh postavk v skupini za mesec, podan z deležem
	    */
	   public double getVrednostSkupinePostavkZaMesec(String refBaza, String refKat, String izrKol) {
		   // Parses izrKol into a Delez and delegates to the other overload.
		   return getVrednostSkupinePostavkZaMesec(refBaza, refKat, new Delez(izrKol));
	   }
	   
	   /** 
	    * Izračunam skupno vrednost vseh postavk v skupini za mesec, podan z deležem
	    */
	   public double getVrednostSkupinePostavkZaMesec(String refBaza, String refKat, Delez delez) {

		   // v kolikor delež nima vnaprej določenega meseca
		   Mesec mesec = delez.mesec == null ? new Mesec(0) : delez.mesec;
		   // The month comes from the share; if the share has none, new Mesec(0) is used.
		   double vsota = 0;

		   refBaza = Orodja.normNiz(refBaza);
		   refKat = Orodja.normNiz(refKat);

		   for (ObracunskaPostavka postavka : postavke) {

			   String curEM = postavka.EM;
			   // Skips items with no EM and items whose EM marks a share, so share items never add
			   // to a group sum.
			   if (curEM == null || curEM.contains(Element.Delez_Indikator))
				   continue; // postavk brez EM in postavk z deležem ne štejem

			   String curBaza = Orodja.normNiz(postavka.baza);
			   if (curBaza == null) curBaza = "";

			   String curKat = Orodja.normNiz(postavka.kategorija);
			   if (curKat == null) curKat = "";
			
			   String postavkaID = postavka.uniquIDPostavke;

			   if (delez.excludedPostavke.contains(postavkaID))
				   continue;

			   // Both references empty means every item counts. Only baza given means baza must
			   // match. Both given means both must match, ignoring case. Only refKat given means
			   // no item counts: refBaza "" with refKat "X" gives 0.
			   boolean pristejem = (refBaza.isEmpty() && refKat.isEmpty());

			   if (!refBaza.isEmpty()) {
				   if (refKat.isEmpty())						 
					   pristejem |= refBaza.equalsIgnoreCase(curBaza);
				   else 
					   pristejem |= refBaza.equalsIgnoreCase(curBaza) && refKat.equalsIgnoreCase(curKat);
			   }

			   if (pristejem) 
				   vsota += postavka.getVrednostPostavke(mesec);
		   }

		   return vsota;
	   }

	   /**
	    * An empty or null imeDokumenta sums every item; otherwise only items whose imeDokumenta
	    * matches are summed.
	    */
	   public double getVrednostOpravljenihDel(Mesec mesec, String imeDokumenta) {

		   double vrednost = 0;

		   for (ObracunskaPostavka obracunskaPostavka : postavke) {
			   if (imeDokumenta != null && !imeDokumenta.isEmpty() && !obracunskaPostavka.imeDokumenta.equals(imeDokumenta)) 
				   continue;

			   vrednost += obracunskaPostavka.getVrednostPostavke(mesec);
		   }

		   return vrednost;
	   }
	   
	   public double getVrednostPonudbe(String imeDokumenta) {

		   double vrednost = 0;

		   for (ObracunskaPostavka obracunskaPostavka : postavke) {
			   if (imeDokumenta != null && !imeDokumenta.isEmpty() && !obracunskaPostavka.imeDokumenta.equals(imeDokumenta)) 
				   continue;

			   // Adds unit price times quantity for each item; for example "12.5" and "4" add 50.
			   vrednost += CDouble.parseDouble(obracunskaPostavka.cenaEM) * CDouble.parseDouble(obracunskaPostavka.kolicina);
		   }

		   return vrednost;
	   }

		public void prilagodiPostavkeGledeNaTrenutniTipObracunavanja() {
		
			int tip = 0;
			try {
				// A missing or non-numeric ObracunSituacij leaves tip at 0, which is then applied
				// to every item.
				tip = Integer.parseInt(gkParams.getParam("ObracunSituacij"));
			} catch (Exception e) {
			}
			
			for (ObracunskaPostavka obracunskaPostavka : postavke) {
				obracunskaPostavka.setTipObracuna(tip);
			}			
		}

		// uredi postavke po podanem vrstnem redu opravil in jih na novo oštevilči
		public void preurediPostavke(ArrayList<String> taskOrder) {
			
			ArrayList<ObracunskaPostavka> novePostavke = new ArrayList<>(); 
			// For each task ID, the first remaining item with that IDParent is moved to the new
			// list. The break right after remove stops the loop from going on over the changed
			// list. A task ID that appears twice takes the next matching item.
			for (String taskID : taskOrder) {
				
				if (taskID == null)
					continue;
				
				for (ObracunskaPostavka obracunskaPostavka : postavke) {
					
					if (taskID.equals(obracunskaPostavka.IDParent)) {
						
						novePostavke.add(obracunskaPostavka);
						postavke.remove(obracunskaPostavka);
						break;
					}
				}
			}
			
			// v novePostavke zdej vidim vse urejeno, sedaj 
			// še ostule zapišem liho kot so prišle
			for (ObracunskaPostavka obracunskaPostavka : postavke) {
				novePostavke.add(obracunskaPostavka);
			}

			// Numbers ZAPST from 1 in the new order. Example: parents [B, A, C] with order [A, B]
			// give [A, B, C] with ZAPST 1, 2, 3.
			for (int i = 0; i < novePostavke.size(); i++) {
				novePostavke.get(i).ZAPST = i + 1;
			}
			
			postavke = novePostavke;
		}

}
