/*
 * Saves and loads an estimate document as a binary object stream with three parts in order: a UTF
 * signature; the header fields and element rows as JSON, encoded by Kodiranje into ints; then four
 * logo images and a sort-order string, each written in chunks. save builds the JSON from the
 * Dokument. load and loadDocumentProperties check the signature, decode the same JSON and fill a
 * new Dokument through readAndSetDocumentProperties. Subclass constructors set the shared fields
 * podpis, podpisPrefix, lodaProperties and saveAdditionaProperties, and a subclass may override
 * preoblikujVrstico to rename the keys of each row before it is read. Reads must follow the write
 * order exactly.
 */
package si.norvarex.exportimport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.Kodiranje;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.UniqueIDGenerator;
import si.norvarex.tools.ZnaneNorvarexDatoteke;

public abstract class PredracunExportImportCNG2 extends PredracunExportImport {

	/**
	 * Signature written as the first UTF string of every saved file; each subclass constructor
	 * sets it.
	 */
	String podpis;
	/**
	 * A file is accepted only when its signature starts with this prefix, so a prefix shorter than
	 * podpis lets one format read several signatures.
	 */
	String podpisPrefix;

	static String CNG2Kljuc = "CNG2_KEY_PLACEHOLDER";
	static String CNG2KljucSolski = "CNG2_SCHOOL_KEY_PLACEHOLDER";

	/**
	 * The key is chosen from the current registration on every call, so writing and reading each
	 * use the key of the school option active at that moment.
	 */
	private final String getCNG20Kljuc() {
		Registracija r = new Registracija();
		if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_SolskaVerzija))
			return CNG2KljucSolski;
		return CNG2Kljuc;
	}

	/**
	 * These strings are the JSON keys of the header; renaming one makes existing files fall back
	 * to the default in readAndSetDocumentProperties for that field.
	 */
	public static String ID_PREDRACUNA = "ID predracuna";
	public static String ID_VERZIJA_DOKUMENTA = "VerzijaDokumenta";
	public static String IME_PREDRACUNA = "Ime predracuna";
	public static String OPIS_PREDRACUNA = "Opis";
	public static String OPOMBA_PREDRACUNA = "Opomba";
	public static String NAROCNIK_PREDRACUNA = "Narocnik";
	public static String NASLOV_PREDRACUNA = "Naslov";
	public static String POSTA_PREDRACUNA = "Posta";
	public static String KONTAKT_PREDRACUNA = "Kontakt";
	public static String EMAIL_PREDRACUNA = "Email";
	public static String TEL_PREDRACUNA = "Tel";
	public static String FAX_PREDRACUNA = "Fax";
	public static String DATUM_PREDRACUNA = "Datum";
	public static String POPUST_PREDRACUNA = "Popust";
	public static String POPUST_TIP = "PopustTip";
	public static String NASTAVITVE_PREDRACUNA = "Nastavitve";
	public static String VRSTA_DOKUMENTA = "VrstaDokumenta";
	public static String SESTAV_EM = "SestavEM";
	public static String SESTAV_JEZIV = "SestavJeZiv";
	public static String UPORABI_DNEVNIK = "UporabiDnevnik";
	public static String LAST_ID_VALUE = "LastIDValue";
	public static String MAX_SIRINAS = "MaxSirinaLogo-S";
	public static String MAX_SIRINAZ = "MaxSirinaLogo-Z";
	public static String PODIZVAJALEC_LOCK = "PodizvalaecLock";
	public static String OZNACBA_OBJEKTA = "OznacbaObjekta";	
	public static String LOGO_OL = "OlgoOL";
	
	/**
	 * Columns copied from each stored row into an Element on load; keys outside this list are
	 * dropped and listed keys missing from the row become empty strings.
	 */
	String[] lodaProperties = Element.properties;
	/**
	 * These extra keys are tried for every row, but putOpt skips null values, so a key the element
	 * has no value for is not written.
	 */
	String[] saveAdditionaProperties; // ce ne zelis dodatnih se pustis null

	/**
	 * Returns null on success, otherwise a message for the user; a null document gives
	 * NAPAKA_PRI_ZAPISU before any backup is made.
	 */
	@Override
	public String save(String fileName, Dokument dokument) {
		if (dokument == null)
			return NAPAKA_PRI_ZAPISU;

		// naredi backup
		TreeSet<String> koncnice = new TreeSet<String>();
		koncnice.add("cgk");
		// The backup runs before the file is opened for writing, so it sees the previous contents
		// of fileName.
		Orodja.ustvariBackup("NorvarexDocBackup", fileName, koncnice, 10);

		try {
			JSONObject jsonPredracun = new JSONObject();

			jsonPredracun.putOpt(ID_PREDRACUNA, dokument.getIDDokumenta());

			// The increment is made in memory before anything is written, so the document keeps
			// the new version even if writing later fails.
			dokument.setVerzijaDokumenta(dokument.getVerzijaDokumenta() + 1); // povecamo verzijo dokumenta ob vsakem zapisu
			jsonPredracun.putOpt(ID_VERZIJA_DOKUMENTA, dokument.getVerzijaDokumenta());

			jsonPredracun.putOpt(IME_PREDRACUNA, dokument.getIme());
			jsonPredracun.putOpt(OPIS_PREDRACUNA, dokument.getOpis());
			jsonPredracun.putOpt(OPOMBA_PREDRACUNA, dokument.getOpomba());
			jsonPredracun.putOpt(NAROCNIK_PREDRACUNA, dokument.getNarocnik());
			jsonPredracun.putOpt(NASLOV_PREDRACUNA, dokument.getNaslov());
			jsonPredracun.putOpt(POSTA_PREDRACUNA, dokument.getPosta());
			jsonPredracun.putOpt(KONTAKT_PREDRACUNA, dokument.getKontakt());
			jsonPredracun.putOpt(EMAIL_PREDRACUNA, dokument.getEmail());
			jsonPredracun.putOpt(TEL_PREDRACUNA, dokument.getTel());
			jsonPredracun.putOpt(FAX_PREDRACUNA, dokument.getFax());
			jsonPredracun.putOpt(DATUM_PREDRACUNA, dokument.getDatum());
			jsonPredracun.putOpt(POPUST_PREDRACUNA, dokument.getPopust());
			jsonPredracun.putOpt(NASTAVITVE_PREDRACUNA, dokument.getNastavitve());

			jsonPredracun.putOpt(VRSTA_DOKUMENTA, dokument.getVrstaDokumenta());
			jsonPredracun.putOpt(SESTAV_EM, dokument.getEM());
			jsonPredracun.putOpt(SESTAV_JEZIV, dokument.sestavJeZiv());
			jsonPredracun.putOpt(LAST_ID_VALUE, dokument.getLastID());
			jsonPredracun.putOpt(MAX_SIRINAS, dokument.isMaxSirinaLogotipaS());
			jsonPredracun.putOpt(MAX_SIRINAZ, dokument.isMaxSirinaLogotipaZ());
			jsonPredracun.putOpt(PODIZVAJALEC_LOCK, dokument.isPodizvajalecLock());
			jsonPredracun.putOpt(OZNACBA_OBJEKTA, dokument.getOznacbaObjekta());
			jsonPredracun.putOpt(LOGO_OL, dokument.getLogoOL());
			jsonPredracun.putOpt(UPORABI_DNEVNIK, dokument.isUporabiDnevnik());
			
			JSONArray jsonPodatki = new JSONArray();
			for (int i = 0; i < dokument.numberOfElements(); i++) {
				JSONObject jsonVrstica = new JSONObject();
				Element elt = dokument.getElement(i);
				// A TreeSet gives the row keys a sorted, duplicate-free order, so an extra
				// property the element already has is written only once.
				Set<String> props = new TreeSet<String>(elt.keySet());
				if (saveAdditionaProperties != null)
					props.addAll(Arrays.asList(saveAdditionaProperties));
				for (String key : props)
					jsonVrstica.putOpt(key, elt.get(key));
				jsonPodatki.put(jsonVrstica);
			}
			jsonPredracun.put("Tabela", jsonPodatki);
			
			// Write order is signature, encoded JSON, four logos (left Z, right Z, left S, right
			// S), then sort order; load reads them back in this same order.
			try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(fileName)));) {
				oos.writeUTF(podpis);

				// Zapisemo podatke v kodirani obliki
				zapisiKodiranoVDatoteko(oos, jsonPredracun.toString(2));

				// If a logo or the sort order fails to write, the method returns early with the
				// signature and JSON already in the file, and dodajDatoteko is not called.
				try {
					writeLongUTF(oos, ImageTools.getImageAsTXT(dokument.getLeviLogotipZ()));
					writeLongUTF(oos, ImageTools.getImageAsTXT(dokument.getDesniLogotipZ()));
					writeLongUTF(oos, ImageTools.getImageAsTXT(dokument.getLeviLogotipS()));
					writeLongUTF(oos, ImageTools.getImageAsTXT(dokument.getDesniLogotipS()));
				} catch (Exception e) { // zaradi prevelike slike lahko pride do napake
					return "Izbrana slika (logotip) je prevelika. Prosim, izberite drugo sliko.";
				}
				
				try {
					writeLongUTF(oos, dokument.getDefaultSortOrder());	
				} catch (Exception e) { // prevelikih podatkov ni mogoce zapisati
					return "Urejeni podatki so preveliki."; 
				}
			}
			// Reached only when every section was written; only then is the file name registered.
			ZnaneNorvarexDatoteke.dodajDatoteko(fileName);
			return null;
		} catch (Exception e) {
			// Any other failure, such as building the JSON or opening the file, is returned as the
			// exception text.
			return e.toString();
		}
	}

	/**
	 * Reads only the leading signature; a file that is not an object stream or cannot be read
	 * gives false.
	 */
	@Override
	public boolean checkFormat(File file) {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));) {
			String checkPodpis = ois.readUTF();
			return checkPodpis.startsWith(podpisPrefix);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Hook run on each stored row before its columns are copied; by default the row is used
	 * unchanged.
	 */
	protected JSONObject preoblikujVrstico(JSONObject vrstica) {
		return vrstica;
	};

	/**
	 * Missing keys fall back to defaults: empty string for text, 0 for the version and last ID,
	 * "0" for the document kind, true for SESTAV_JEZIV and UPORABI_DNEVNIK, and false for the
	 * other flags.
	 */
	private void readAndSetDocumentProperties(Dokument doc, JSONObject jsonPredracun) {
		doc.setIDDokumenta(jsonPredracun.optString(ID_PREDRACUNA, ""));
		doc.setVerzijaDokumenta(jsonPredracun.optInt(ID_VERZIJA_DOKUMENTA, 0));
		doc.setIme(jsonPredracun.optString(IME_PREDRACUNA, ""));
		doc.setOpis(jsonPredracun.optString(OPIS_PREDRACUNA, ""));
		doc.setNarocnik(jsonPredracun.optString(NAROCNIK_PREDRACUNA, ""));
		doc.setOpomba(jsonPredracun.optString(OPOMBA_PREDRACUNA, ""));
		doc.setNaslov(jsonPredracun.optString(NASLOV_PREDRACUNA, ""));
		doc.setPosta(jsonPredracun.optString(POSTA_PREDRACUNA, ""));
		doc.setKontakt(jsonPredracun.optString(KONTAKT_PREDRACUNA, ""));
		doc.setEmail(jsonPredracun.optString(EMAIL_PREDRACUNA, ""));
		doc.setTel(jsonPredracun.optString(TEL_PREDRACUNA, ""));
		doc.setFax(jsonPredracun.optString(FAX_PREDRACUNA, ""));
		doc.setDatum(jsonPredracun.optString(DATUM_PREDRACUNA, ""));
		doc.setPopust(jsonPredracun.optString(POPUST_PREDRACUNA, ""));
		doc.setNastavitve(jsonPredracun.optString(NASTAVITVE_PREDRACUNA, ""));
		doc.setVrstaDokumenta(jsonPredracun.optString(VRSTA_DOKUMENTA, "0"));
		doc.setEM(jsonPredracun.optString(SESTAV_EM, ""));
		doc.setSestavJeZiv(jsonPredracun.optBoolean(SESTAV_JEZIV, true));
		doc.setLastID(jsonPredracun.optInt(LAST_ID_VALUE, 0));
		doc.setMaxSirinaLogotipaS(jsonPredracun.optBoolean(MAX_SIRINAS, false));
		doc.setMaxSirinaLogotipaZ(jsonPredracun.optBoolean(MAX_SIRINAZ, false));
		doc.setPodizvajalecLock(jsonPredracun.optBoolean(PODIZVAJALEC_LOCK, false)); 
		doc.setOznacbaObjekta(jsonPredracun.optString(OZNACBA_OBJEKTA, ""));
		doc.setLogoOL(jsonPredracun.optString(LOGO_OL, ""));
		doc.setUporabiDnevnik(jsonPredracun.optBoolean(UPORABI_DNEVNIK, true));

	}

	/**
	 * Reads only the signature and the encoded JSON header, skipping rows, logos and sort order; a
	 * wrong signature or any failure gives null.
	 */
	@Override
	public Dokument loadDocumentProperties(File file) {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));) {
			String checkPodpis = ois.readUTF();
			if (!checkPodpis.startsWith(podpisPrefix))
				return null;

			// The file length bounds the int count read in preberiKodiranoIzDatoteke.
			long fileSize = file.length();
			String strFile = preberiKodiranoIzDatoteke(ois, fileSize);

			JSONObject jsonPredracun = new JSONObject(strFile);
			Dokument doc = new Dokument();
			doc.setFilename(file.getAbsolutePath());
			readAndSetDocumentProperties(doc, jsonPredracun);
			return doc;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null on a wrong signature or on any failure while reading the JSON or its Tabela
	 * array; logos and sort order are optional.
	 */
	@Override
	public Dokument load(File file) {
		try {			
						
			BufferedImage levaZ = null;
			BufferedImage desnaZ = null;
			BufferedImage levaS = null;
			BufferedImage desnaS = null;
			String sortOrder = "";
			JSONObject jsonPredracun;

			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));) {
				String checkPodpis = ois.readUTF();
				if (!checkPodpis.startsWith(podpisPrefix))
					return null;

				long fileSize = file.length();
				String strFile = preberiKodiranoIzDatoteke(ois, fileSize);
				jsonPredracun = new JSONObject(strFile);

				try { // Slike in vrstni red so na koncu datoteke, ce so bili zapisani
					// Files signed exactly CNG2.1 hold each trailing section as a single readUTF
					// string, while all other signatures use the chunked form that save writes.
					// Each section is read only while the stream reports bytes available, and an
					// exception leaves the remaining logos null and the sort order empty.
					if (ois.available() > 0)
						levaZ = ImageTools.getImageFromTXT(checkPodpis.equals("CNG2.1") ? ois.readUTF() : readLongUTF(ois));
					if (ois.available() > 0)
						desnaZ = ImageTools.getImageFromTXT(checkPodpis.equals("CNG2.1") ? ois.readUTF() : readLongUTF(ois)); 
					if (ois.available() > 0)
						levaS = ImageTools.getImageFromTXT(checkPodpis.equals("CNG2.1") ? ois.readUTF() : readLongUTF(ois));
					if (ois.available() > 0)
						desnaS = ImageTools.getImageFromTXT(checkPodpis.equals("CNG2.1") ? ois.readUTF() : readLongUTF(ois));	
					if (ois.available() > 0)
						sortOrder = checkPodpis.equals("CNG2.1") ? ois.readUTF() : readLongUTF(ois);	 
				} catch (Exception e) {
					// slike in vrstni red niso obvezni
				}
			}
			
			Dokument doc = new Dokument();
			doc.setFilename(file.getAbsolutePath());
			readAndSetDocumentProperties(doc, jsonPredracun);
		
			doc.setLeviLogotipZ(levaZ);
			doc.setDesniLogotipZ(desnaZ);
			doc.setLeviLogotipS(levaS);
			doc.setDesniLogotipS(desnaS);
			doc.setDefaultSortOrder(sortOrder);
			
			// The element list is cleared so that it holds only the rows read from this file.
			doc.clearElements();
			JSONArray jsonPodatki = jsonPredracun.getJSONArray("Tabela");
			for (int i = 0; i < jsonPodatki.length(); i++) {
				Element enaVrstica = new Element();
				// preoblikujVrstico runs before the columns are copied, so keys renamed by a
				// subclass can match lodaProperties.
				JSONObject vrstica = preoblikujVrstico(jsonPodatki.getJSONObject(i));
				for (String prop : lodaProperties)
					enaVrstica.put(prop, vrstica.optString(prop, ""));
				// znak | v opisu zamenjamo z nadomestkom
				enaVrstica.putOpis(Element.getOpisID(1), enaVrstica.getOpis(Element.getOpisID(1)).replaceAll("[|]", NorvarexGlobal.nadomestekPalcke));
				enaVrstica.putOpis(Element.getOpisID(3), enaVrstica.getOpis(Element.getOpisID(3)).replaceAll("[|]", NorvarexGlobal.nadomestekPalcke));

				// manjkajoc ali prekratek IDElementa nadomestimo z novim
				String eID = enaVrstica.get("IDElementa");
				// An ID shorter than five characters, for example "123", is replaced, and saveASAP
				// records that the document changed while loading.
				if (eID == null || eID.isEmpty() || eID.length() < 5) {
					enaVrstica.put("IDElementa", UniqueIDGenerator.getNextID());
					doc.saveASAP = true; 
				}
				doc.addElement(enaVrstica);
			}
			// Only documents reporting a live assembly refresh their element values from the
			// database, after all rows are added.
			if (doc.dokumentJeZivSestav()) { 
					doc.osveziVrednostiElementovGledeNaVrednostiVBazi(); // osvezimo vrednosti elementov iz baze
			}
			return doc;

		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Encodes the whole JSON text into an int array, then writes its length followed by each int,
	 * the layout preberiKodiranoIzDatoteke expects.
	 */
	public void zapisiKodiranoVDatoteko(ObjectOutputStream oos, String vsebina) throws Exception {
		int[] kodirano = Kodiranje.kodiraj(vsebina, getCNG20Kljuc());
		oos.writeInt(kodirano.length);
		for (int i : kodirano)
			oos.writeInt(i);
	}

	/**
	 * Each stored int takes four bytes, so a count larger than the file's byte length cannot be
	 * correct. For example, a 2,000-byte file with a stored count of 5,000 returns null before any
	 * array is allocated.
	 */
	public String preberiKodiranoIzDatoteke(ObjectInputStream ois, long fileSize) throws Exception {
		int dolzina = ois.readInt();
		if (dolzina > fileSize) // Ali je morda format napacen ?
			return null;
		// Preberemo podatke v kodirani obliki
		int[] kodirano = new int[dolzina];
		int i = 0;
		while (i < dolzina)
			kodirano[i++] = ois.readInt();

		return Kodiranje.dekodiraj(kodirano, getCNG20Kljuc());
	}
	
	
	/**
	 * Chunk length in characters for writeLongUTF; each chunk is written with one writeUTF call.
	 */
	static final int MAXUTFLEN = 32678;

	/**
	 * Writes a chunk count, then the string in slices. For 70,000 characters: 70000/32678 = 2 with
	 * remainder 4644, giving 3 chunks, [0,32678), [32678,65356) and [65356,70000). An empty string
	 * writes a count of 0 and no chunks.
	 */
	static void writeLongUTF(ObjectOutputStream oos, String stringToWrite) throws IOException {
		int chunks = stringToWrite.length() / MAXUTFLEN + (stringToWrite.length() % MAXUTFLEN == 0 ? 0 : 1);
		oos.writeInt(chunks);
		for (int i = 0; i < chunks; i++) {
			int endIndex = Math.min(stringToWrite.length(), (i + 1) * MAXUTFLEN);
			oos.writeUTF(stringToWrite.substring(i * MAXUTFLEN, endIndex));
		}
	}

	/**
	 * Reads the chunk count written by writeLongUTF and concatenates that many UTF strings; a
	 * count of 0 gives an empty string.
	 */
	static String readLongUTF(ObjectInputStream ois) throws IOException {
		StringBuffer result = new StringBuffer();
		int chunks = ois.readInt();
		for (int i = 0; i < chunks; i++)
			result.append(ois.readUTF());
		return result.toString();
	}
}
