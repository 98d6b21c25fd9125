/*
 * Holds one cost-estimate document: header text fields, logos, a settings string read through
 * PredracunPropsReaderWriter, and an ordered list of Element rows whose position is the document
 * order. Totals are summed from the elements, with dokumentJeZivSestav passed to each element's
 * value methods. Reordering goes through a table form: elementiVTabelo turns elements into
 * 100-slot rows with the Element in slot 99, the static helpers reorder the rows, and
 * elementiIzTabele reads slot 99 back. Rows form groups through IDOceta: "-1" is a standalone row,
 * "0" a group parent, and any other value is the parent's IDElementa. zdruziElementePoSkupinah and
 * razbijElementeSkupin rebuild those groups and then call prestevilciVse to relabel
 * OznakaVariante.
 */
package si.norvarex.entity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.DBOrodja;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ElementServer;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.tools.UniqueIDGenerator;
import si.norvarex.tools.ZnaneNorvarexDatoteke;
import si.norvarex.tools.sortorder.SONode;
import si.norvarex.tools.sortorder.SOTools;
import si.norvarex.tools.sortorder.SOTree;
import si.norvarex.view.PredracunPanel;

public class Dokument {

	public boolean saveASAP = false;
	/**
	 * Changed only through setChanges; none of the editing methods below touch it, so callers must
	 * mark the document as changed themselves.
	 */
	private boolean changes = false;
	/**
	 * Public and also reachable through its getter and setter; the constructor fills it from
	 * UniqueIDGenerator and naNovoOznaciDokumentInPostavke replaces it.
	 */
	public String IDDokumenta;
	private int verzijaDokumenta;
	public int tip;
	private String ime;
	private String opis;
	private String opomba;
	private String narocnik;
	private String naslov;
	private String posta;
	private String kontakt;
	private String email;
	private String tel;
	private String fax;
	private String datum;
	private String popust;
	private String nastavitve;
	/**
	 * The value "4" together with sestavJeZiv makes dokumentJeZivSestav true; the constructor sets
	 * "0".
	 */
	private String vrstaDokumenta;
	private String EM;

	private boolean sestavJeZiv;
	private BufferedImage leviLogotipZ;
	private BufferedImage desniLogotipZ;
	private BufferedImage leviLogotipS;
	private BufferedImage desniLogotipS;
	/**
	 * When null or empty, getDefaultSortOrder falls back to the order DBOrodja returns.
	 */
	private String defaultSortOrder;
	private boolean maxSirinaLogotipaS;
	private boolean maxSirinaLogotipaZ;

	private String filename;
	/**
	 * Counter behind getNextID, which pre-increments it, so a fresh document hands out "1" first.
	 */
	private int lastID;

	public boolean hasChanges() {
		return changes;
	}

	public void setChanges(boolean changes) {
		this.changes = changes;
	}

	/**
	 * Counts down from Short.MAX_VALUE: the first merge that creates a group writes 32767 into
	 * OrigID, the next one 32766.
	 */
	private int lastOceSkupineID = Short.MAX_VALUE;
	private boolean podizvajalecLock = false;
	private String oznacbaObjekta = "";
	private String logoOL = "";
	
	private boolean uporabiDnevnik;
	/**
	 * Public and shared by reference through assignElements and elementsIterator, so outside code
	 * can change it without going through addElement.
	 */
	public ArrayList<Element> elementi;

	/**
	 * Returns null only when the list itself is null; an index out of range throws from
	 * ArrayList.get.
	 */
	public Element getElement(int i) {
		if (elementi != null) {
			return elementi.get(i);
		}
		return null;
	}

	/**
	 * Linear scan; the first element in document order whose IDElementa equals id wins, and null
	 * means no match.
	 */
	public Element getElementByID(String id) {
		for (Element e: elementi) {
			if (e.get("IDElementa").equals(id)) {
				return e;
			}
		}
		return null;
	}

	public void addElement(Element elt) {
		// Appends at the end; elementi.size() is called here, before the null guard in the
		// two-argument overload can run, so the list must already exist.
		addElement(elt, elementi.size());
	}

	/**
	 * A null element is ignored. A missing, empty or "0" IDElementa is replaced from getNextID;
	 * with lastID at 5 the element gets "6". A missing IDOceta becomes "-1", which marks a
	 * standalone row. pos must lie between 0 and size.
	 */
	public void addElement(Element elt, int pos) {
		if (elt==null) {
			return;
		}
		if (elementi == null) {
			elementi = new ArrayList<>();
		}

		// Check ID and OceID
		String id = elt.get("IDElementa");
		if (id == null || id.isEmpty() || id.equals("0")) {
			elt.put("IDElementa", Integer.toString(getNextID()));
		}

		String idOceta = elt.get("IDOceta");
		if (idOceta == null || idOceta.isEmpty()) {
			elt.put("IDOceta", "-1");
		}

		elementi.add(pos, elt);
	}

	/**
	 * An index at or past the end is ignored, but a negative index still throws.
	 */
	public void removeElement(int index) {
		if (index<elementi.size()) {
			elementi.remove(index);
		}
	}

	public int numberOfElements() {
		if (elementi == null) {
			return 0;
		}
		return elementi.size();
	}

	public Iterable<Element> elementsIterator() {
		// Returns the live list rather than a copy, so adding or removing elements while iterating
		// over it affects the loop.
		return elementi;
	}

	public void assignElements(Dokument sourceDoc) {
		// Both documents share one list afterwards, so a change made through either one shows in
		// both.
		elementi = sourceDoc.elementi;
	}

	public void clearElements() {
		elementi = new ArrayList<>();
	}

	/**
	 * Returns null when detectPredracunFormat gives -1. Otherwise the path is recorded with
	 * ZnaneNorvarexDatoteke before the file is read, and whatever preberiPredracun returns is
	 * passed on.
	 */
	public static Dokument newDokument(String fileName) {
		File predracunFile = new File(fileName);
		if (PredracunExportImport.detectPredracunFormat(predracunFile) != -1) {
			ZnaneNorvarexDatoteke.dodajDatoteko(fileName);
			return PredracunExportImport.preberiPredracun(predracunFile);
		}
		return null;
	}

	public Dokument() {
		// Each new document gets a fresh unique ID. Text fields start empty, popust and
		// vrstaDokumenta start at "0", and EM, logos and defaultSortOrder stay null.
		IDDokumenta = UniqueIDGenerator.getNextID();
		tip = 0;
		ime = "";
		opis = "";
		opomba = "";
		narocnik = "";
		naslov = "";
		posta = "";
		kontakt = "";
		email = "";
		tel = "";
		fax = "";
		datum = "";
		popust = "0";
		nastavitve = "";
		vrstaDokumenta = "0";
		filename = "";
		lastID = 0;

		sestavJeZiv = true;

		elementi = new ArrayList<>();
	}

	public Vector<Vector<String>> getVectorVector() {
		return getVectorVector(Element.properties);
	}

	/**
	 * One row per element, in list order, holding the values of props as returned by
	 * Element.getVector.
	 */
	public Vector<Vector<String>> getVectorVector(String[] props) {
		Vector<Vector<String>> podatki = new Vector<>();
		for (Element e : elementi) {
			podatki.add(e.getVector(props));
		}
		return podatki;
	}

	/**
	 * Adds only positive element values, so values 100, -20, 0 and 50 give 150. The three methods
	 * below apply the same rule to getVrednostD, getVrednostM and getElementUre.
	 */
	public double getPredracunPrice() {

		double vsota = 0;
		for (int i = 0; i < elementi.size(); i++) {
			double tr = elementi.get(i).getVrednost(dokumentJeZivSestav());
			if (tr > 0) {
				vsota += tr;
			}
		}
		return vsota;
	}

	public double getPredracunDeloPrice() {
		double vsota = 0;
		for (int i = 0; i < elementi.size(); i++) {
			double tr = elementi.get(i).getVrednostD(dokumentJeZivSestav());
			if (tr > 0) {
				vsota += tr;
			}
		}
		return vsota;
	}

	public double getPredracunMaterialPrice() {
		double vsota = 0;
		for (int i = 0; i < elementi.size(); i++) {
			double tr = elementi.get(i).getVrednostM(dokumentJeZivSestav());
			if (tr > 0) {
				vsota += tr;
			}
		}
		return vsota;
	}

	public double getPredracunUre() {
		double vsota = 0;
		for (int i = 0; i < elementi.size(); i++) {
			double tr = elementi.get(i).getElementUre(dokumentJeZivSestav());
			if (tr > 0) {
				vsota += tr;
			}
		}
		return vsota;
	}

	/**
	 * False as soon as the document ID or any element's getIDElementa is empty; an empty list with
	 * a document ID gives true.
	 */
	public boolean documentHasIDs() {
		if (getIDDokumenta().isEmpty()) {
			return false;
		}
		for (Element element:elementi) {
			if (element.getIDElementa().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fills the document ID if empty. For each element whose getIDElementa is empty it writes a
	 * new value under the key "ElementUniqueID".
	 */
	public void setIDs() {
		if (getIDDokumenta().isEmpty()) {
			setIDDokumenta(UniqueIDGenerator.getNextID());
		}
		for (Element element:elementi) {
			if (element.getIDElementa().isEmpty()) {
				element.put("ElementUniqueID", UniqueIDGenerator.getNextID());
			}
		}
	}

	public String getIDDokumenta() {
		return IDDokumenta;
	}

	public void setIDDokumenta(String IDDokumenta) {
		this.IDDokumenta = IDDokumenta;
	}

	public int getVerzijaDokumenta() {
		return verzijaDokumenta;
	}

	public void setVerzijaDokumenta(int verzijaDokumenta) {
		this.verzijaDokumenta = verzijaDokumenta;
	}

	public boolean isUporabiDnevnik() {
		return uporabiDnevnik;
	}

	public void setUporabiDnevnik(boolean uporabiDnevnik) {
		this.uporabiDnevnik = uporabiDnevnik;
	}

	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getKontakt() {
		return kontakt;
	}

	public void setKontakt(String kontakt) {
		this.kontakt = kontakt;
	}

	public String getNarocnik() {
		return narocnik;
	}

	public void setNarocnik(String narocnik) {
		this.narocnik = narocnik;
	}

	public String getNaslov() {
		return naslov;
	}

	public void setNaslov(String naslov) {
		this.naslov = naslov;
	}

	public String getNastavitve() {
		return nastavitve;
	}

	public void setNastavitve(String nastavitve) {
		this.nastavitve = nastavitve;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public String getOpomba() {
		return opomba;
	}

	public void setOpomba(String opomba) {
		this.opomba = opomba;
	}

	public String getPopust() {
		return popust;
	}

	public void setPopust(String popust) {
		this.popust = popust;
	}

	public String getPosta() {
		return posta;
	}

	public void setPosta(String posta) {
		this.posta = posta;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getVrstaDokumenta() {
		return vrstaDokumenta;
	}

	public void setVrstaDokumenta(String vrstaDokumenta) {
		this.vrstaDokumenta = vrstaDokumenta;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getEM() {
		return EM;
	}

	public void setEM(String EM) {
		this.EM = EM;
	}

	public boolean sestavJeZiv() {
		return sestavJeZiv;
	}

	public void setSestavJeZiv(boolean sestavJeZiv) {
		this.sestavJeZiv = sestavJeZiv;
	}

	public boolean dokumentJeZivSestav() {
		// Both conditions must hold; the result selects the pricing mode that every total and
		// summary method passes to the elements.
		return (vrstaDokumenta.equals("4") && sestavJeZiv());
	}

	public boolean isMaxSirinaLogotipaS() {
		return maxSirinaLogotipaS;
	}

	public boolean isMaxSirinaLogotipaZ() {
		return maxSirinaLogotipaZ;
	}

	public void setMaxSirinaLogotipaS(boolean maxSirinaLogotipaS) {
		this.maxSirinaLogotipaS = maxSirinaLogotipaS;
	}

	public void setMaxSirinaLogotipaZ(boolean maxSirinaLogotipaZ) {
		this.maxSirinaLogotipaZ = maxSirinaLogotipaZ;
	}


	public BufferedImage getLeviLogotipZ() {
		return leviLogotipZ;
	}

	public void setLeviLogotipZ(BufferedImage leviLogotip) {
		this.leviLogotipZ = leviLogotip;
	}

	public BufferedImage getDesniLogotipZ() {
		return desniLogotipZ;
	}

	public void setDesniLogotipZ(BufferedImage desniLogotip) {
		this.desniLogotipZ = desniLogotip;
	}

	public BufferedImage getLeviLogotipS() {
		return leviLogotipS;
	}

	public void setLeviLogotipS(BufferedImage leviLogotip) {
		this.leviLogotipS = leviLogotip;
	}

	public BufferedImage getDesniLogotipS() {
		return desniLogotipS;
	}

	public void setDesniLogotipS(BufferedImage desniLogotip) {
		this.desniLogotipS = desniLogotip;
	}

	public String getDefaultSortOrder() {
		// A null or empty stored order falls back to the order DBOrodja returns, so this getter
		// never hands back the empty value.
		if (defaultSortOrder == null || defaultSortOrder.isEmpty()) {
			return DBOrodja.getBazeInKategorijeOriginalSortOrder();
		}
		return defaultSortOrder;
	}

	public void setDefaultSortOrder(String sortOrder) {
		defaultSortOrder = sortOrder;
	}
	
	public int getLastID() {
		return lastID;
	}

	public void setLastID(int lastID) {
		this.lastID = lastID;
	}

	/**
	 * Pre-increment: with lastID 0 the call returns 1 and leaves lastID at 1. If setLastID is
	 * given a value below an existing numeric IDElementa, later IDs can repeat it.
	 */
	public int getNextID() {
		return ++lastID;
	}

	public boolean isPodizvajalecLock() {
		return podizvajalecLock;
	}

	public void setPodizvajalecLock(boolean podizvajalecLock) {
		this.podizvajalecLock = podizvajalecLock;
	}

	public String getOznacbaObjekta() {
		return oznacbaObjekta;
	}

	public void setOznacbaObjekta(String oznacbaObjekta) {
		this.oznacbaObjekta = oznacbaObjekta;
	}

	public String getLogoOL() {
		return logoOL;
	}

	public void setLogoOL(String logoOL) {
		this.logoOL = logoOL;
	}

	public int getTipStevilcenjaPostavk() {
		// Read from the nastavitve properties string on every call, defaulting to 2; getMaxOznaka
		// interprets the values 0, 1 and 2.
		PredracunPropsReaderWriter docProps = new PredracunPropsReaderWriter(getNastavitve());
		int stevilcenje = docProps.getInt("Predracun.StevilcenjeZapisov", 2);
		// Tip številčenja:
		//0 - vsi isti nivo
		//1 - isti glavna kategoija (podskupina)
		//2 - isti podskupina
		return stevilcenje;
	}

	//Metode za sortiranje in urejanje

	public static Vector<Vector<Object>> izlociOpombe(Vector<Vector<Object>> postavke) {
		// Walks backward so that removing row i does not shift rows not yet visited. Inserting at
		// 0 keeps the removed rows in their original relative order; they are returned and are no
		// longer in postavke.
		Vector<Vector<Object>> opombe = new Vector<>();
		for (int i=postavke.size()-1; i>=0; i--) {
			// A row counts as an opomba when its EM column equals Element.Opomba_Indikator.
			if (Element.Opomba_Indikator.equals(postavke.get(i).get(PredracunPanel.getCol("EM")))) {
				opombe.add(0, postavke.get(i));
				postavke.remove(i);
			}
		}
		return opombe;
	}

	public static void vstaviOpombeInUrediPodrejene(Vector<Vector<Object>> postavke, Vector<Vector<Object>> opombe) {
		// Rows in the Kategorija_Uvodnih_Dolocil category go to the top in their own order: the
		// first at 0, the next at 1, and so on.
		int steviloUvodnih = 0;
		for (int i=0; i<opombe.size(); i++) {
			Vector<Object> opomba = opombe.get(i);
			Object oSkupina = opomba.get(PredracunPanel.getCol("Kategorije"));
			if (Element.Kategorija_Uvodnih_Dolocil.equals(oSkupina)) {
				postavke.add(steviloUvodnih++, opomba);
			} else {
				boolean naselMesto = false;
				int j=0;
				// Looks for the first row that is not an opomba and has the same Kategorije; the
				// opomba goes in front of that row.
				while (!naselMesto && j<postavke.size()) {
					boolean jeOpomba = false;
					// A row whose slot 99 is missing or not an Element counts as not an opomba
					// here.
					try {
						Vector v = postavke.get(j);
						Element e = (Element) v.get(99);
						jeOpomba = e.isOpomba();
					} catch (Exception ex) {
						// do nothing
					}


					if (!jeOpomba && oSkupina.equals(postavke.get(j).get(PredracunPanel.getCol("Kategorije")))) {
						naselMesto = true;
					} else {
						j++;
					}
				}
				// With no matching category the opomba goes to index 0, ahead of the introductory
				// rows placed earlier.
				if (!naselMesto) {
					j = 0;
				}
				postavke.add(j, opomba);
			}
		}

		// Second pass: trenutniOce holds the row index of the latest group parent ("0"), and "-1"
		// clears it. Each child row gets its parent's Kategorije, so children stay in the parent's
		// category when sorted. A null IDOceta would throw.
		int trenutniOce = -1;
		for (int i=0; i<postavke.size(); i++) {
			Object trOceID = postavke.get(i).get(PredracunPanel.getCol("IDOceta"));
			if (trOceID.equals("0")) {
				trenutniOce = i;
			} else if (trOceID.equals("-1")) {
				trenutniOce = -1;
			} else {
				if (trenutniOce != -1) {
					postavke.get(i).set(PredracunPanel.getCol("Kategorije"), postavke.get(trenutniOce).get(PredracunPanel.getCol("Kategorije")));
				}
			}
		}
	}

	public static void urediPostavke(Vector<Vector<Object>> postavke, String sortOrder) {

		// Child rows (numeric IDOceta above 0) are pulled out, the remaining rows are sorted, and
		// each child is then put back right after its parent.
		Vector<Vector<Object>> variante = new Vector<>();

		//Izloči variante:
		int i = 0;
		while (i<postavke.size()) {
			int oceID = -1;
			try {
				// Non-numeric IDOceta leaves oceID at -1, so that row stays and is sorted like
				// parents ("0") and standalone rows ("-1").
				oceID = Integer.parseInt((String)postavke.get(i).get(PredracunPanel.getCol("IDOceta")));
			} catch (Exception e) {
				// ni število - ignore
			}

			if (oceID > 0) {
				// Prepending reverses the children, and reinsertion undoes it: children A and B of
				// parent P become [B, A]; B goes after P, then A goes after P, giving P, A, B.
				variante.add(0, postavke.get(i));
				postavke.remove(i);
			} else {
				i++;
			}
		}

		// The tree is built once from the sort order string and then grows inside the comparator
		// as elements are added.
		final SOTree sortOrderTree = SOTree.buildTree(sortOrder);

		Collections.sort(postavke, new Comparator<Vector<Object>>() {
			@Override
			public int compare(Vector<Object> o1, Vector<Object> o2) {
				// addElement returns the node for each row's Element; both are added before the
				// tags are compared.
				SONode n1 = sortOrderTree.addElement((Element)o1.get(99));
				SONode n2 = sortOrderTree.addElement((Element)o2.get(99));

				int lUD1 = (Element.Kategorija_Uvodnih_Dolocil.equals(((Element)o1.get(99)).getKategorijo(1)) ? 0 : 1);
				int lUD2 = (Element.Kategorija_Uvodnih_Dolocil.equals(((Element)o2.get(99)).getKategorijo(1)) ? 0 : 1);

				// The product is zero when either row is introductory. 0 - 1 = -1 puts the
				// introductory row first, and two introductory rows compare equal, so
				// Collections.sort, being stable, keeps their order.
				if (lUD1 * lUD2 == 0) {
					return lUD1 - lUD2;
				}

				// Tags are read only after numberNodes, so both nodes carry numbers from the tree
				// as it stands after the two addElement calls.
				sortOrderTree.numberNodes();
				return n1.tag - n2.tag;
			}
		});

		int oce_id_col = PredracunPanel.getCol("IDOceta");
		int elt_id_col = PredracunPanel.getCol("IDElementa");
		//Razporeditev variant
		for (int j=0; j<variante.size(); j++) {

			Object oceID = variante.get(j).get(oce_id_col);
			int oId = 0;
			// Finds the parent row by IDElementa and steps past it. If no parent is found, oId
			// equals the size and the child is appended at the end.
			while (oId<postavke.size() && !postavke.get(oId).get(elt_id_col).equals(oceID)) {
				oId++;
			}
			if (oId<postavke.size()) {
				oId++;
			}
			postavke.add(oId, variante.get(j));
		}
	}

	public static Vector<Vector<Object>> elementiVTabelo(ArrayList<Element> elementi) {
		// Only the twelve named columns are filled and the rest stay null. PredracunPanel.getCol
		// must map these names below 99, or they would overwrite the Element in slot 99.
		Vector<Vector<Object>> postavke = new Vector<>();
		for (int i=0; i<elementi.size(); i++) {
			Object[] tabela = new Object[100];

			tabela[PredracunPanel.getCol("BNum")]=elementi.get(i).get("BNum");
			tabela[PredracunPanel.getCol("N1")]=elementi.get(i).get("N1");
			tabela[PredracunPanel.getCol("N2")]=elementi.get(i).get("N2");
			tabela[PredracunPanel.getCol("N3")]=elementi.get(i).get("N3");
			tabela[PredracunPanel.getCol("Kategorije")]=elementi.get(i).get("Kategorije");
			tabela[PredracunPanel.getCol("Opisi")]=elementi.get(i).get("Opisi");
			tabela[PredracunPanel.getCol("Kolicina")]=elementi.get(i).get("Kolicina");
			tabela[PredracunPanel.getCol("CenaD")]=elementi.get(i).get("CenaD");
			tabela[PredracunPanel.getCol("CenaM")]=elementi.get(i).get("CenaM");
			tabela[PredracunPanel.getCol("EM")]=elementi.get(i).get("EM");
			tabela[PredracunPanel.getCol("IDOceta")]=elementi.get(i).get("IDOceta");
			tabela[PredracunPanel.getCol("IDElementa")]=elementi.get(i).get("IDElementa");
			// Slot 99 carries the Element itself, which is all elementiIzTabele reads back; the
			// other cells are copies taken when the table is built.
			tabela[99]=elementi.get(i);

			Vector vrstica = new Vector();
			for (int j=0; j<100; j++) {
				vrstica.add(tabela[j]);
			}

			postavke.add(vrstica);
		}
		return postavke;
	}

	public static ArrayList<Element> elementiIzTabele(Vector<Vector<Object>> postavke) {
		// Only slot 99 is read, so the row order becomes the element order and edits to other
		// cells are not carried back.
		ArrayList<Element> elti = new ArrayList<>();

		for (int i=0; i<postavke.size(); i++) {
			Object element = postavke.get(i).get(99);
			elti.add((Element)element);
		}
		return elti;
	}

	public String getSortOrder() {
		return getSortOrder(false);
	}

	public String getSortOrder(boolean dodajOpise) {
		return getSortOrder(getDefaultSortOrder(), dodajOpise);
	}

	public String getSortOrder(String sortOrder, boolean dodajOpise) {

		// Introductory elements are always left out; when dodajOpise is set, delez elements and
		// group parents are left out too. The encoded tree is then merged into sortOrder by
		// SOTools.zdruziSortOrders.
		SOTree drevo = new SOTree();

		for (Element e : elementi) {
			if (e.isUvodnoDolocilo() || (dodajOpise && (e.isDelez() || e.isOceSkupine()))) {
				continue;
			}
			drevo.addElement(e, dodajOpise);
		}

		return SOTools.zdruziSortOrders(sortOrder, drevo.encode());
	}

	public void urediPostavkeDokumenta() {
		PredracunPropsReaderWriter docProps = new PredracunPropsReaderWriter(getNastavitve());
		// Reads the "Predracun.urajanjeZapisov" setting, defaulting to 2.
		int urejanje = docProps.getInt("Predracun.urajanjeZapisov", 2);
		urediPostavkeDokumenta(urejanje);
	}

	public void urediPostavkeDokumenta(int urejanje) {

		// Only mode 2 reorders anything; any other value leaves elementi as it is. The steps run
		// in this order: build the table, pull out opombe, reinsert them and copy parent
		// categories, sort, then convert back.
		if (urejanje == 2) {
			Vector<Vector<Object>> postavke = Dokument.elementiVTabelo(elementi);
			Vector<Vector<Object>> opombe = Dokument.izlociOpombe(postavke);
			Dokument.vstaviOpombeInUrediPodrejene(postavke, opombe);
			Dokument.urediPostavke(postavke, getSortOrder());
			ArrayList<Element> elti = Dokument.elementiIzTabele(postavke);
			elementi = elti;
		}
	}

	public void urediPostavkeDokumentaGledeNaVrednost() {
		// Sorts by Kolicina × (CenaD + CenaM), highest first; IDOceta is not consulted, so
		// children are ordered like any other row.
		Vector<Vector<Object>> postavke = Dokument.elementiVTabelo(elementi);

		Collections.sort(postavke, new Comparator<Vector<Object>>() {

			@Override
			public int compare(Vector<Object> o1, Vector<Object> o2) {

				double k1 = 1;
				double cd1 = 0;
				double cm1 = 0;
				String sK1 = (String)o1.get(PredracunPanel.getCol("Kolicina"));
				String sCD1 = (String)o1.get(PredracunPanel.getCol("CenaD"));
				String sCM1 = (String)o1.get(PredracunPanel.getCol("CenaM"));
				// Parsing stops at the first failure and keeps the values read so far. Kolicina
				// "2", CenaD "x" gives 2 × (0 + 0) = 0; a fully unparsable row gives 1 × 0 = 0.
				try {
					k1 = CDouble.parseDouble(sK1);
					cd1 = CDouble.parseDouble(sCD1);
					cm1 = CDouble.parseDouble(sCM1);
				} catch (Exception e) {
					// do nothing
				}

				double k2 = 1;
				double cd2 = 0;
				double cm2 = 0;
				String sK2 = (String)o2.get(PredracunPanel.getCol("Kolicina"));
				String sCD2 = (String)o2.get(PredracunPanel.getCol("CenaD"));
				String sCM2 = (String)o2.get(PredracunPanel.getCol("CenaM"));
				try {
					k2 = CDouble.parseDouble(sK2);
					cd2 = CDouble.parseDouble(sCD2);
					cm2 = CDouble.parseDouble(sCM2);
				} catch (Exception e) {
					// do nothing
				}

				// The arguments are swapped to get descending order: 40 against 30 returns a
				// positive value, so the 40 row comes first.
				return Double.compare(k2*(cd2+cm2), k1*(cd1+cm1));
			}
		});

		ArrayList<Element> elti = Dokument.elementiIzTabele(postavke);
		elementi = elti;

	}

	public Dokument getSummarizedDocument() {

		// Reorders this document first, as a side effect, then builds a new document. It has one
		// row per run of equal first category, each followed by one row per run of equal second
		// category within it. Each summary row has Kolicina 1 and CenaD/CenaM set to the sum of
		// price × quantity.
		if (elementi.size() == 0) {
			return new Dokument();
		}

		urediPostavkeDokumenta();

		Dokument novDoc = new Dokument();

		// Example: (A,x) CenaD 10 × 2 and (A,y) CenaD 5 × 1 give a base row A with CenaD 25, then
		// x with 20 and y with 5.
		Element trBaza = null;
		Element trKat = null;

		double bazaCD = 0;
		double bazaCM = 0;
		double katCD = 0;
		double katCM = 0;

		boolean zacetek = true;

		// Runs one step past the end with a blank Element so that the last base and category
		// totals get written.
		for (int i=0; i<=elementi.size(); i++) {
			Element trElt;
			if (i<elementi.size()) {
				trElt = elementi.get(i);
			} else {
				trElt = new Element();
			}

			boolean konec = i==elementi.size();

			boolean menjavaBaze = false;
			// zacetek and konec short-circuit the comparison, so the null trBaza on the first pass
			// and the blank element at the end are never read.
			if (zacetek || konec || !trElt.get(Element.getKategorijaID(1)).equals(trBaza.get(Element.getKategorijaID(1)))) {
				// Writes the finished base's totals before a new base row replaces it.
				if (!zacetek) {
					trBaza.put("CenaD", CDouble.toString(bazaCD));
					trBaza.put("CenaM", CDouble.toString(bazaCM));
				}

				menjavaBaze = true;

				if (!konec) {
					trBaza = new Element();
					trBaza.put(Element.getKategorijaID(1), trElt.get(Element.getKategorijaID(1)));
					trBaza.put("BNum", trElt.get("BNum"));
					trBaza.put("Kolicina", "1");
					// Summary rows go straight into the list, bypassing addElement, so they get no
					// IDElementa or IDOceta.
					novDoc.elementi.add(trBaza);
				}
				bazaCD = 0;
				bazaCM = 0;
			}

			// A base change always starts a new category row, even when the second category value
			// repeats.
			if (zacetek || konec || menjavaBaze || !trElt.get(Element.getKategorijaID(2)).equals(trKat.get(Element.getKategorijaID(2)))) {
				if (!zacetek) {
					trKat.put("CenaD", CDouble.toString(katCD));
					trKat.put("CenaM", CDouble.toString(katCM));
				}

				if (!konec) {
					trKat = new Element();
					trKat.put(Element.getKategorijaID(1), trElt.get(Element.getKategorijaID(1)));
					trKat.put(Element.getKategorijaID(2), trElt.get(Element.getKategorijaID(2)));
					trKat.put("BNum", trElt.get("BNum"));
					trKat.put("N1", trElt.get("N1"));
					trKat.put("Kolicina", "1");
					novDoc.elementi.add(trKat);
				}
				katCD = 0;
				katCM = 0;
			}

			zacetek = false;

			// Added after any new rows are opened, so the current element counts toward the group
			// it starts.
			bazaCD += trElt.getCenaD(dokumentJeZivSestav()) * trElt.getKolicina();
			bazaCM += trElt.getCenaM(dokumentJeZivSestav()) * trElt.getKolicina();

			katCD  += trElt.getCenaD(dokumentJeZivSestav()) * trElt.getKolicina();
			katCM  += trElt.getCenaM(dokumentJeZivSestav()) * trElt.getKolicina();
		}

		return novDoc;
	}

	public void osveziVrednostiElementovGledeNaVrednostiVBazi() {

		// For each element, looks up CenaD, CenaM and Ure by BNum, N1, N2 and N3 and scales them
		// by the application's 'D', 'M' and 'C' factors; a stored CenaD of 12.5 with factor 1.2
		// becomes 15.
		for (Element e : elementi) {

			String BNum = e.get("BNum");
			String N1 = e.get("N1");
			String N2 = e.get("N2");
			String N3 = e.get("N3");

			try {
				Object cD = DBOrodja.getVrednostIzTabeleN3(BNum, N1, N2, N3, "CenaD");
				Object cM = DBOrodja.getVrednostIzTabeleN3(BNum, N1, N2, N3, "CenaM");
				Object cU = DBOrodja.getVrednostIzTabeleN3(BNum, N1, N2, N3, "Ure");

				double dF = NorvarexGlobal.mainApp.getFaktor('D');
				double mF = NorvarexGlobal.mainApp.getFaktor('M');
				double uF = NorvarexGlobal.mainApp.getFaktor('C');

				// A null lookup leaves that field as it was.
				if (cD != null) {
					e.put("CenaD", CDouble.toString(((BigDecimal)cD).doubleValue() * dF));
				}
				if (cM != null) {
					e.put("CenaM", CDouble.toString(((BigDecimal)cM).doubleValue() * mF));
				}
				if (cU != null) {
					e.put("Ure", CDouble.toString(((BigDecimal)cU).doubleValue() * uF));
				}
			} catch (Exception ex) {
				// do nothing
			}
		}
	}
	
	public void popraviCenePostavkamDelez() {
		// Adapts this document's elements to ElementServer so that
		// Orodja.popraviCenePostavkamDelez can read and rewrite them.
		ElementServer server = new ElementServer() {

			@Override
			public int size() {
				return Dokument.this.elementi.size();
			}

			@Override
			public String getString(int i, String id) {
				return Dokument.this.elementi.get(i).get(id);
			}

			@Override
			public Element getElement(int i) {
				return Dokument.this.elementi.get(i);
			}

			@Override
			public Double getVrednost(int i) {
				// Always uses mode false, whatever dokumentJeZivSestav would say.
				return Dokument.this.elementi.get(i).getVrednost(false);
			}

			@Override
			public void setVrednost(int i, double value) {
				// The whole value goes into CenaD, formatted through CDouble.toString with 2 as
				// the second argument, and CenaM is zeroed.
				Dokument.this.elementi.get(i).put("CenaM", "0");
				Dokument.this.elementi.get(i).put("CenaD", CDouble.toString(value, 2));
			}

		};

		Orodja.popraviCenePostavkamDelez(server);
	}

	/**
	 * Used on the document being built during merging. It returns the first index whose first and
	 * second category and first opis match elt ignoring case and whose third opis differs exactly;
	 * delez elements never match.
	 */
	private int getUjemajociElement(Element elt) {

		if (elt.isDelez()) {
			return -1;
		}

		for (int i=0; i<numberOfElements(); i++) {

			String t1 = elt.get("TipOznake");
			String o1 = Orodja.oznakaTriPikePrviDel(getElement(i).get("OznakaVariante"));
			String t2 = getElement(i).get("TipOznake");
			String o2 = Orodja.oznakaTriPikePrviDel(elt.get("OznakaVariante"));

			// If neither element has TipOznake "1", labels allow merging. Otherwise the parts of
			// both OznakaVariante before the ellipsis must be non-empty and equal.
			boolean oznakaDovoliZdruzevanje = (!"1".equals(t1) && !"1".equals(t2)) ||
					( (!o1.isEmpty()) && (!o2.isEmpty()) && (o1.equals(o2)) );

			if (oznakaDovoliZdruzevanje && getElement(i).get(Element.getKategorijaID(1)).equalsIgnoreCase(elt.get(Element.getKategorijaID(1)))
					&& getElement(i).get(Element.getKategorijaID(2)).equalsIgnoreCase(elt.get(Element.getKategorijaID(2)))
					&& getElement(i).get(Element.getOpisID(1)).equalsIgnoreCase(elt.get(Element.getOpisID(1)))
					&& (! getElement(i).get(Element.getOpisID(3)).equals(elt.get(Element.getOpisID(3)))) ) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index just past the parent's consecutive children: a parent at 3 with children
	 * at 4 and 5 gives 6.
	 */
	private int getIndexPrvegaIzNaslednjeSkupine(int indexOceta) {
		int trenutniIndex = indexOceta + 1;
		while (trenutniIndex<numberOfElements() && getElement(trenutniIndex).get("IDOceta").equals(getElement(indexOceta).get("IDElementa"))) {
			trenutniIndex++;
		}
		return trenutniIndex;
	}

	/**
	 * Finds the highest leading integer of OznakaVariante among elements before
	 * indexOfFirstExcludedElement that match elt under tipStevilcenja. Opombe and group children
	 * are skipped, and 0 is returned when nothing counts.
	 */
	private static int getMaxOznaka(ArrayList<Element> elements, Element elt, int indexOfFirstExcludedElement, int tipStevilcenja) {

		if (elt==null) {
			return 0;
		}
		
		String refKat1 = elt.get(Element.getKategorijaID(1)).toUpperCase().trim();
		String refKat2 = elt.get(Element.getKategorijaID(2)).toUpperCase().trim();

		if ((tipStevilcenja > 0 && refKat1 == null) || (tipStevilcenja==2 && refKat2==null)) {
			return 0;
		}

		int maxOznaka = 0;
		for (int i=0; i<Math.min(indexOfFirstExcludedElement, elements.size()); i++) {

			Element curElt = elements.get(i);
			if (curElt.isOpomba() || curElt.isOtrokSkupine()) {
				continue; // opombe in otroci skupin ne štejejo
			}

			String curKat1 = curElt.get(Element.getKategorijaID(1)).toUpperCase().trim();
			String curKat2 = curElt.get(Element.getKategorijaID(2)).toUpperCase().trim();
			String curKat = curElt.get("Kategorije");
			curKat = curKat == null ? "" : curKat;
			String eltKat = elt.get("Kategorije");
			eltKat = eltKat == null ? "" : eltKat;

			// Mode 0 matches everything. Mode 1 needs the same first category, trimmed and
			// compared in upper case. Mode 2 also needs an identical Kategorije string.
			boolean jeUjemanje = tipStevilcenja == 0;
			jeUjemanje |= tipStevilcenja == 1 && refKat1.equals(curKat1);
			jeUjemanje |= tipStevilcenja == 2 && refKat1.equals(curKat1) && curKat.equals(eltKat);

			if (jeUjemanje) {
				try {
					String oznakaTrElementa = curElt.get("OznakaVariante").trim();
					// Takes the digits before the first non-digit: "12." gives 12, while "…3" or
					// "a." give an empty string, which fails to parse and is skipped.
					String prviDel = (oznakaTrElementa.split("\\D")[0]);
					int tr = Integer.parseInt(prviDel);

					if (tr > maxOznaka) {
						maxOznaka = tr;
					}
				} catch (Exception e) {
					// oznaka ni število - ignore
				}
			}
		}
		return maxOznaka;
	}
	
	static String getMinimalMissingLabelForChild(ArrayList<Element> elementi, String parentID, Element curEntry) {
		
		// Collects the labels of the parent's consecutive children: all those above curEntry, plus
		// curEntry and later ones only when their TipOznake is "1". It then returns the smallest
		// free label.
		TreeSet<String> labels = new TreeSet<>();
		boolean inAGroup = false;
		boolean aboveCurrent = true;
		for (Element element:elementi) {
			if (element.get("IDElementa").equals(parentID)) {
				inAGroup = true;
				continue;
			} else if (inAGroup && !element.get("IDOceta").equals(parentID)) {
				// The first element after the parent that is not its child ends the group.
				break;
			} else if (element.get("IDElementa").equals(curEntry.get("IDElementa"))) {
				aboveCurrent = false;
			}
			if (inAGroup) {
				String label = element.get("OznakaVariante");
				if (!aboveCurrent && !element.get("TipOznake").equals("1")) {
					continue;
				}
				// Stripping dots, spaces and ellipses lets "…1" and "1." both count as "1".
				label = label.replaceAll("\\.", "");
				label = label.replaceAll(" ", "");
				label = label.replaceAll("…", "");
				label = label.toLowerCase();
				labels.add(label);
			}
		}
		// Letter mode tries a to z, then aa to zz, and gives "?" when all are taken. Number mode
		// tries 1 to 99 and gives "0" when all are taken; existing "…1" and "…3" yield "2".
		if (NorvarexGlobal.abcStevilcenje) {
			for (char j='a'; j<='z'; j++) {
				if (!labels.contains(j+"")) {
					return j+"";
				}
			}
			for (char j='a'; j<='z'; j++) {
				for (char k='a'; k<='z'; k++) {
					if (!labels.contains(j+""+k+"")) {
						return j+""+k+"";
					}
				}
			}
			return "?";
		} else {
			for (int i=1; i<100; i++) {
				if (!labels.contains(Integer.toString(i))) {
					return i+"";
				}
			}
			return "0";
		}
	}
	
	public static void prestevilciElemente(int tipStevilcenja, ArrayList<Element> elementi) {

		// First pass: every label that is not manual and not on a group child is reset to "0", so
		// elements not yet renumbered count as 0 in getMaxOznaka.
		for (Element element:elementi) {
			if (element.isOtrokSkupine() || element.isLabelManual()) {
				continue;
			}
			element.put("OznakaVariante", "0");
		}

		// Second pass in list order: each automatic label is one above the highest matching label
		// found so far. Manual labels count wherever they are, so a manual "5." later in the list
		// makes the first automatic label "6.".
		for (Element element:elementi) {

			if (element.isOtrokSkupine()) {
				continue;
			} else if (element.isLabelManual()) {
				String oznaka = element.get("OznakaVariante");
				oznaka = oznaka==null ? "" : oznaka;
				// A manual group parent keeps the part before the ellipsis and ends with "…".
				// Another manual label gets "." unless it already has an ellipsis or a trailing
				// dot.
				if (element.isOceSkupine()) {
					oznaka = Orodja.oznakaTriPikePrviDel(oznaka);
					if (!oznaka.contains("\u2026") && !oznaka.contains("\u2026")) {
						oznaka += "\u2026";
					}
				} else if (!element.isOtrokSkupine()) {
					if (!oznaka.contains("\u2026") && !oznaka.contains("\u2026") && !oznaka.endsWith(".")) {
						oznaka += ".";
					}
				}

				element.put("OznakaVariante", oznaka);
				continue;
			}

			String oznaka;

			if (element.isOpomba()) {
				oznaka = "0";
			} else {

				// With mode 0 and three automatic top-level elements this gives "1.", "2.", "3.";
				// a group parent next would get "4…".
				oznaka = Integer.toString(Dokument.getMaxOznaka(elementi, element, elementi.size(), tipStevilcenja)+1);
			}

			if (element.isOceSkupine()) {
				oznaka += "…";
			} else {
				oznaka += ".";
			}
			element.put("OznakaVariante", oznaka);
			
		}

	}

	public static void prestevilciElementeSkupin(ArrayList<Element> elementi) {
		
		// Holds the IDElementa of the latest group parent; only children pointing at it are
		// relabelled.
		String prevOce = null;

		for (Element element:elementi) {
			
			String pID = element.get("IDOceta");

			if ("-1".equals(pID)) {
				continue;
			} else if ("0".equals(pID)) {
				prevOce = element.get("IDElementa");
				continue;
			} else if (element.isLabelManual()) {
				String oznaka = element.get("OznakaVariante");
				oznaka = oznaka==null ? "" : oznaka;
				oznaka = Orodja.oznakaTriPikeDrugiDel(oznaka);
				if (!oznaka.isEmpty() && !oznaka.contains("...") && !oznaka.contains("\u2026")) {
					oznaka = "\u2026" + oznaka;
				}
				element.put("OznakaVariante", oznaka);
				continue;
			}

			if (element.get("IDOceta").equals(prevOce)) {
				// Children are handled in list order, so each one sees its earlier siblings' new
				// labels. With no TipOznake "1" among them, three children get "…1", "…2", "…3",
				// and an opomba child gets "…0".
				String oznaka = getMinimalMissingLabelForChild(elementi, prevOce, element);
				
				String oznakaOtroka = "\u2026" + (element.isOpomba() ? "0" : oznaka);

				element.put("OznakaVariante", oznakaOtroka);
			}

		}

	}

	public void prestevilciVse() {
		
		PredracunPropsReaderWriter docProps = new PredracunPropsReaderWriter(getNastavitve());
		int urejanje = docProps.getInt("Predracun.urajanjeZapisov", 2);
		
		int tipStevilcenja = getTipStevilcenjaPostavk();
		
		// In mode 2 the renumbering runs on a sorted copy of the list. The Element objects are
		// shared, so labels follow the sorted order while elementi keeps its own order.
		ArrayList<Element> elti = elementi;
		if (urejanje == 2) {
			Vector<Vector<Object>> postavke = Dokument.elementiVTabelo(elti);
			Dokument.urediPostavke(postavke, this.getSortOrder());
			elti = Dokument.elementiIzTabele(postavke);
		}
		Dokument.prestevilciElemente(tipStevilcenja ,elti);
		Dokument.prestevilciElementeSkupin(elti);
	}

	public void zdruziRazbijElementePoSkupinah() {
		
		boolean opravimZdruzevanje = true;
		PredracunPropsReaderWriter docProps = new PredracunPropsReaderWriter(getNastavitve());
		// The "Predracun.zdruzevanjeSkupin" setting decides between merging and splitting,
		// defaulting to merging.
		opravimZdruzevanje = docProps.getBoolean("Predracun.zdruzevanjeSkupin", true);
		
		if (opravimZdruzevanje) {
			zdruziElementePoSkupinah();
		} else {
			razbijElementeSkupin();
		}
	}

	public void razbijElementeSkupin() {

		// Group parents are dropped. Children of the current parent take its BNum and Kategorije
		// and become standalone. Any other element resets the tracked parent and is copied
		// unchanged.
		Dokument novDoc = new Dokument();
		Element oceElt = null;
		String oznakaOceta = "";

		for (int i=0; i<numberOfElements(); i++) {
			Element elt = getElement(i);
			if (elt.get("IDOceta").equals("0")) {
				oceElt = elt;
				oznakaOceta = Orodja.oznakaTriPikePrviDel(oceElt.get("OznakaVariante"));
			} else {
				if (oceElt != null && oceElt.get("IDElementa").equals(elt.get("IDOceta"))) {
					elt.put("BNum", oceElt.get("BNum"));
					elt.put("Kategorije", oceElt.get("Kategorije"));
					elt.put("IDOceta", "-1");
					String oznakaSina = Orodja.oznakaTriPikeDrugiDel(elt.get("OznakaVariante"));
					if (elt.isLabelManual()) { 
						// A manual child label is rebuilt as parent part + "…" + child part, but
						// only when the parent's part is not empty.
						if (!oznakaOceta.isEmpty()) {
							elt.put("OznakaVariante", oznakaOceta + "\u2026" + oznakaSina);
						}
					}
				} else {
					oceElt = null;
					oznakaOceta = "";
				}
				// addElement on novDoc fills missing IDs from novDoc's own counter, which starts
				// at 0, not from this document's lastID.
				novDoc.addElement(elt);
			}
		}

		this.assignElements(novDoc);
		this.prestevilciVse();
	}

	public void zdruziElementePoSkupinah() {

			// Builds the merged list step by step. Each element is matched against what novDoc
			// already holds and is either appended or put under a group. A matching element that
			// is itself a group parent is not copied.
			Dokument novDoc = new Dokument();
			for (int i=0; i<numberOfElements(); i++) {
				Element elt = getElement(i);
				if (elt.isDelez()) {
					elt.put("IDOceta", "-1");
				}
				int ujemajoci = novDoc.getUjemajociElement(elt);
				int indexNovega;
				if (ujemajoci == -1) {
					novDoc.addElement(elt);
				} else if (!elt.isOceSkupine()) {
					Element oceElt = novDoc.getElement(ujemajoci);
					String idOceta = oceElt.get("IDElementa");

					if (!oceElt.get("IDOceta").equals("0")) {

						// The matched standalone element is replaced at its position by a new
						// parent. The parent copies its labels, Kategorije and first opis and gets
						// a fresh unique ID; a copy of the element follows as the first child.
						oceElt.put("OrigID", Integer.toString(lastOceSkupineID--));

						novDoc.removeElement(ujemajoci);
						Element oceSkupine = new Element();
						oceSkupine.put("Oznake", oceElt.get("Oznake"));
						oceSkupine.put("TipOznake", oceElt.get("TipOznake"));
						oceSkupine.put("OznakaVariante", oceElt.get("OznakaVariante"));
						oceSkupine.put("IDOceta", "0");
						idOceta = UniqueIDGenerator.getNextID();
						oceSkupine.put("IDElementa", idOceta);
						oceSkupine.put("Kategorije", oceElt.get("Kategorije"));
						oceSkupine.put(Element.getOpisID(1), oceElt.getOpis(1));

						novDoc.addElement(oceSkupine, ujemajoci);

						Element prvaVarianta = new Element(oceElt);
						prvaVarianta.put("IDOceta", oceSkupine.get("IDElementa"));
						prvaVarianta.put("Kategorije", oceElt.get("Kategorije"));
						prvaVarianta.put(Element.getOpisID(1), oceElt.get(Element.getOpisID(1)));
						prvaVarianta.put("TipOznake", oceElt.get("TipOznake"));
						prvaVarianta.put("IDElementa", oceElt.get("IDElementa"));
						novDoc.addElement(prvaVarianta, ujemajoci+1);
						indexNovega = ujemajoci+2;
					} else {
						// The matched element is already a parent, so the new child goes after its
						// last existing child.
						indexNovega = novDoc.getIndexPrvegaIzNaslednjeSkupine(ujemajoci);
					}
					// The new child takes the categories and first opis of the matched element and
					// points at the group's ID.
					Element novE = new Element(elt, true);
					novE.put("IDOceta", idOceta);
					novE.put(Element.getKategorijaID(1), oceElt.get(Element.getKategorijaID(1)));
					novE.put(Element.getKategorijaID(2), oceElt.get(Element.getKategorijaID(2)));
					novE.put(Element.getOpisID(1), oceElt.get(Element.getOpisID(1)));
					novDoc.addElement(novE, indexNovega);
				}
			}

			// Second pass: a group with exactly one child collapses into that child, which takes
			// the parent's place and fields. A parent with no children stays; a parent with two or
			// more is skipped along with its children: parent at 2 with children at 3 and 4 moves
			// i to 5.
			int i = 0;
			while (i<novDoc.elementi.size()) {
				Element element = novDoc.elementi.get(i);
				if (element.get("IDOceta").equals("0")) {
					int j = i+1;
					while (j<novDoc.elementi.size() && novDoc.elementi.get(j).get("IDOceta").equals(element.get("IDElementa"))) {
						j++;
					}
					int numberOfChildren = j-i-1;
					if (numberOfChildren == 1) {
						Element novElt = novDoc.getElement(i+1);
						novDoc.removeElement(i+1);
						novDoc.removeElement(i);
						novDoc.addElement(novElt, i);
						novElt.put("BNum", element.get("BNum"));
						novElt.put(Element.getKategorijaID(1), element.get(Element.getKategorijaID(1)));
						novElt.put(Element.getKategorijaID(2), element.get(Element.getKategorijaID(2)));
						novElt.put(Element.getOpisID(1), element.get(Element.getOpisID(1)));
						novElt.put("IDOceta", "-1");
						novElt.put(Element.getOpisID(1), element.get(Element.getOpisID(1)));
						novElt.put("TipOznake", element.get("TipOznake"));
						// The collapsed label joins the parent's part before the ellipsis and the
						// child's part after it.
						String novaOznaka = Orodja.oznakaTriPikePrviDel(element.get("OznakaVariante")) + "\u2026" + Orodja.oznakaTriPikeDrugiDel(novElt.get("OznakaVariante"));
						novElt.put("OznakaVariante", novaOznaka);
					} else {
						i = j;
						continue;
					}
				}
				i++;
			}

			assignElements(novDoc);
			prestevilciVse();
	}
	
	public HashMap<String, String> naNovoOznaciDokumentInPostavke() {
		// Gives the document and every element a new unique ID and returns the old-to-new map,
		// which includes the document's own ID.
		HashMap<String, String> staroNovo = new HashMap<>();
		String novIdDokumenta = UniqueIDGenerator.getNextID();
		staroNovo.put(IDDokumenta, novIdDokumenta);
		IDDokumenta = novIdDokumenta;
		
		for (Element elt:elementi) {
			String novaOznaka = UniqueIDGenerator.getNextID();
			String staraOznaka = elt.get("ElementUniqueID");
			// If two elements share an old ElementUniqueID, the later one's new ID is what the map
			// keeps.
			staroNovo.put(staraOznaka, novaOznaka);
			elt.put("ElementUniqueID", novaOznaka);
		}
		
		// Runs after all new IDs exist, so an IDOceta can be remapped no matter where its target
		// sits in the list. Values that are not keys, such as "0" and "-1", stay as they are.
		for (Element elt:elementi) {
			String oznakaOceta = elt.get("IDOceta");
			if (staroNovo.containsKey(oznakaOceta)) {
				elt.put("IDOceta", staroNovo.get(oznakaOceta));
			}
		}
		
		return staroNovo;
	}

}
