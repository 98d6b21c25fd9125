/*
 * Represents one item as a HashMap of text values under the ID_ constants, with defaults and
 * numeric helpers on top. The Kategorije, Oznake and Opisi keys are also parsed into lists, and
 * keys made of a prefix plus a number, such as _Kategorija2 or _OPIS3, are routed by put and get
 * to that list slot instead of the map. Prices, hours and quantity are parsed from the stored text
 * on demand; with izBaze the price or hours come from a database row scaled by an application
 * factor. Description, label and group text are assembled from the category and description slots.
 */
package si.norvarex.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.DBOrodja;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.UniqueIDGenerator;

/**
 * Class Element is an HashMap with predefined keys  <ID, value>.<br>Contains predefined constants and methods for managing objects of this type.
 *
 * @see HashMap
 */
public class Element extends HashMap<String, String> {


    /*--- Definiranje uporabljenih ID-jev v poljih --*/
    public static final String ID_ElementUniqueID = "ElementUniqueID";
    public static final String ID_Kategorije = "Kategorije";
    public static final String ID_Oznake = "Oznake";
    public static final String ID_Opisi = "Opisi";
    public static final String ID_OznakaVariante = "OznakaVariante";
    public static final String ID_Em = "EM";
    public static final String ID_CenaD = "CenaD";
    public static final String ID_CenaM = "CenaM";
    public static final String ID_Kolicina = "Kolicina";
    public static final String ID_Popust = "Popust";
    public static final String ID_Skupaj = "Skupaj";
    public static final String ID_Ure = "Ure";
    public static final String ID_BNum = "BNum";
    public static final String ID_N1 = "N1";
    public static final String ID_N2 = "N2";
    public static final String ID_N3 = "N3";
    public static final String ID_IzracunKol = "IzracunKolicine";
    public static final String ID_Etaza = "Etaza";
    public static final String ID_OrigID = "OrigID";
    public static final String ID_Zacetek = "ZacetniDatum";
    public static final String ID_Kdo = "Kdo";
    public static final String ID_Povezava = "Povezava";
    public static final String ID_IDSK = "SK";
    public static final String ID_Nivo = "N";
    public static final String ID_ParentSK = "P";
    public static final String ID_Etapa = "Etapa";
    public static final String ID_TipOznake = "TipOznake";
    public static final String ID_ImeDokumenta = "ImeDokumenta";
    /**
     * An alias: put stores its value under ID_ElementUniqueID and get answers with getIDElementa,
     * so no entry is ever kept under this name.
     */
    public static final String ID_ID_ELEMENTA = "IDElementa";
    public static final String ID_ID_OCETA = "IDOceta";
    public static final String ID_NOV_ELEMENT_IZ_BAZE = "NOV_IZ_BAZE";
    public static final String ID_StatusElementa = "StatusElementa";
    public static final String ID_OpisStatusa = "OpisStatusa";

    /*-- Ostale konstante, med njimi tudi ključi za obračun (OBR_) */
    public static final String DEFAULT_ID_OCETA = "-1";
    /**
     * Each of these three prefixes is followed by a slot number; getSuffixNumber strips the
     * prefix, and put and get then address that slot of the category, label or description list.
     * Slot 0 can't be reached through such a key.
     */
    public static final String KATEGORIJA_ID_PREFIX = "_Kategorija";
    public static final String OZNAKA_ID_PREFIX = "_Oznaka";
    public static final String OPIS_ID_PREFIX = "_OPIS";
    public static final String OBR_Ekipa = "Obr_Ekipa";
    public static final String OBR_CenaEM = "Obr_CenaEM";
    public static final String OBR_Cas = "Obr_Cas";
    public static final String OBR_Trajanje = "Obr_Trajanje";
    public static final String OBR_ImeDok = "Obr_ImeDok";
    public static final String OBR_Sestav = "Obr_Sestav";
    /**
     * Šifra enote mere, ki pomeni, da je postavka delež.
     */
    public static String Delez_Indikator = "%";
    /**
     * Šifra enote mere, ki pomeni, da je postavka opomba
     */
    public static String Opomba_Indikator = "000";
    /**
     * Indikator uvodnega določila.
     */
    public static String UvodnoDolocilo_Indikator = "uvod";
    /**
     * oznaka kategorije, v katero se postavljajo uvodna določila.
     */
    public static String Kategorija_Uvodnih_Dolocil = "UVOD";
    /**
     * Če v polju TipOznake stoji ta vrednost, pomeni da je ročno vnesena oznaka, drugače je avtomatsko generirana
     */
    public static final String Manual_Label_Indikator = "1";
    public static final String TRIPIKE = "...";
    public static final String TRIPIKE_ENZNAK = "\u2026";

    /*-- Seznami propertyjev --*/

    public static String[] properties = {
        ID_Kategorije,
        ID_Opisi,
        ID_Oznake,
        ID_Em,
        ID_CenaD,
        ID_CenaM,
        ID_Kolicina,
        ID_Popust,
        ID_Skupaj,
        ID_Ure,
        ID_BNum,
        ID_N1,
        ID_N2,
        ID_N3,
        ID_IzracunKol,
        ID_Etaza,
        ID_OrigID,
        ID_Etapa,
        ID_ImeDokumenta,
        ID_ID_ELEMENTA,
        ID_ID_OCETA,
        ID_OznakaVariante,
        ID_TipOznake,
        OBR_Cas,
        OBR_CenaEM,
        OBR_Ekipa,
        OBR_Trajanje,
        OBR_ImeDok,
        OBR_Sestav,
        ID_ElementUniqueID,
        ID_StatusElementa,
        ID_OpisStatusa
    };
    /**
     * Parsed forms of the Kategorije, Oznake and Opisi entries. Slot keys read and write these
     * lists directly without touching the map's text for those keys, which is why get builds the
     * text for the three keys from the lists.
     */
    private ArrayListPlus kategorijeList, oznakeList, opisiList;

    /* ========================================================================
     * Konstruktorji
     * ======================================================================== */

    public Element() {
        super();
        // Each construction draws a new ID from UniqueIDGenerator; the copy constructor later
        // overwrites it with the source's ID or a second new one.
        put(ID_ElementUniqueID, UniqueIDGenerator.getNextID());
        kategorijeList = new ArrayListPlus();
        oznakeList = new ArrayListPlus();
        opisiList = new ArrayListPlus();
        put(ID_CenaD, "0");
        put(ID_CenaM, "0");
        // Quantity defaults to 1 and the parent ID to "-1", which isOtrokSkupine and isOceSkupine
        // both treat as neither a child nor a group head.
        put(ID_Kolicina, "1");
        put(ID_Popust, "0");
        put(ID_Ure, "0");
        put(ID_ID_OCETA, DEFAULT_ID_OCETA);
    }

    /**
     * Fills the map through the overridden put, so skupina and oznake are parsed into their lists,
     * opis goes to description slot 1 and varianta to slot 3, the slots getElementOpis,
     * getTrinivojskiOzn and isSestav read.
     */
    public Element(String skupina, String oznake, String opis, String varianta, String em, String cenaD, String cenaM, String kolicina, String popust, String ure, String BNum, String n1, String n2, String n3, String izracunKolicine, String etaza, String origID, String etapa) {
        this();
        put(ID_Kategorije, skupina);
        put(ID_Oznake, oznake);
        put(getOpisID(1), opis);
        put(getOpisID(3), varianta);
        put(ID_Em, em);
        put(ID_CenaD, cenaD);
        put(ID_CenaM, cenaM);
        put(ID_Kolicina, kolicina);
        put(ID_Popust, popust);
        put(ID_Ure, ure);
        put(ID_BNum, BNum);
        put(ID_N1, n1);
        put(ID_N2, n2);
        put(ID_N3, n3);
        put(ID_IzracunKol, izracunKolicine);
        put(ID_Etaza, etaza);
        put(ID_OrigID, origID);
        put(ID_Etapa, etapa);
        put(ID_ID_OCETA, DEFAULT_ID_OCETA);
    }

    /**
     * Copy constructor. Kopira vse podatke že obstoječega elementa, ID elementa pa je nov.
     *
     * @param elt
     */
    public Element(Element elt) {
        this(elt, false);
    }

    /**
     * Starts from a fresh element, then copies every key through get and put, so the three list
     * keys are rebuilt from the source's list text; the lists are then replaced by clones of the
     * source's lists. The copied ElementUniqueID survives only when retainID is true; otherwise a
     * new ID is drawn.
     */
    public Element(Element elt, boolean retainID) {
        this();
        for (String kljuc : elt.keySet()) {
            put(kljuc, elt.get(kljuc));
        }
        kategorijeList = (ArrayListPlus) elt.getKategorijeList().clone();
        oznakeList = (ArrayListPlus) elt.getOznakeList().clone();
        opisiList = (ArrayListPlus) elt.getOpisiList().clone();

        if (!retainID) {
            put(ID_ElementUniqueID, UniqueIDGenerator.getNextID());
        }
    }

    /**
     * getIDElementa
     *
     * @return String
     */
    public String getIDElementa() {
        String id = get(ID_ElementUniqueID);
        if (id == null) {
            return "";
        }
        return id;
    }

    /**
     * @return the kategorijeList
     */
    public ArrayListPlus getKategorijeList() {
        return kategorijeList;
    }

    /**
     * @param kategorijeList the kategorijeList to set
     */
    public void setKategorijeList(ArrayListPlus kategorijeList) {
        this.kategorijeList = kategorijeList;
    }

    public ArrayListPlus getOznakeList() {
        return oznakeList;
    }

    public ArrayListPlus getOpisiList() {
        return opisiList;
    }

    /**
     * getKategorijaID.
     *
     * @param i nivo kategorije.
     * @return ID kategorije na nivoju i.
     */
    public static String getKategorijaID(int i) {
        // For example getKategorijaID(2) gives "_Kategorija2", which put and get map to slot 2 of
        // kategorijeList; getOznakaID and getOpisID build keys the same way.
        return KATEGORIJA_ID_PREFIX + i;
    }

    public static String getOznakaID(int i) {
        return OZNAKA_ID_PREFIX + i;
    }

    public static String getOpisID(int i) {
        return OPIS_ID_PREFIX + i;
    }

    /**
     * Drops prefix.length() characters without checking that value starts with the prefix, then
     * parses the rest: "_OPIS3" with "_OPIS" gives 3, while "_OPISx", a null value or a value
     * shorter than the prefix gives 0, and "_OPIS-1" gives -1; callers reject anything below 1 as
     * a slot.
     */
    public static int getSuffixNumber(String value, String prefix) {
        try {
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (Exception e) {
        }
        return 0;
    }

    public String getKategorijo(int i) {
        // The int form accepts slot 0 and returns "" for a null list or an index out of range; the
        // String form below only accepts slots from 1.
        if (kategorijeList != null && i >= 0 && kategorijeList.size() > i) {
            return (String) kategorijeList.get(i);
        } else {
            return "";
        }
    }

    public String getKategorijo(String key) {
        int index = getSuffixNumber(key, KATEGORIJA_ID_PREFIX);
        if (index > 0 && kategorijeList.size() > index) {
            return (String) kategorijeList.get(index);
        } else {
            return "";
        }
    }

    public String putKategorijo(String key, String value) {
        int id = getSuffixNumber(key, KATEGORIJA_ID_PREFIX);
        if (id > 0) {
            // Returns the value the slot held before; a key without a positive suffix stores
            // nothing and returns null.
            return (String) kategorijeList.set(id, value);
        }
        return null;
    }

    public String getOznako(int i) {
        if (oznakeList != null && i >= 0 && oznakeList.size() > i) {
            return (String) oznakeList.get(i);
        } else {
            return "";
        }
    }

    public String getOznako(String key) {
        int index = getSuffixNumber(key, OZNAKA_ID_PREFIX);
        if (index > 0 && oznakeList.size() > index) {
            return (String) oznakeList.get(index);
        } else {
            return "";
        }
    }

    public String putOznako(String key, String value) {
        int id = getSuffixNumber(key, OZNAKA_ID_PREFIX);
        if (id > 0) {
            return (String) oznakeList.set(id, value);
        }
        return null;
    }

    public String getOpis(int i) {
        if (opisiList != null && i >= 0 && opisiList.size() > i) {
            return opisiList.get(i);
        }

        return "";
    }

    public String getOpis(String key) {
        int index = getSuffixNumber(key, OPIS_ID_PREFIX);
        if (index > 0 && opisiList.size() > index) {
            return (String) opisiList.get(index);
        } else {
            return "";
        }
    }

    /**
     * Unlike putOpis, this takes any index, including 0, and does nothing when the list is null.
     */
    public void setOpis(int i, String opis) {
        if (opisiList != null) {
            opisiList.set(i, opis);
        }
    }

    public String putOpis(String key, String value) {
        int id = getSuffixNumber(key, OPIS_ID_PREFIX);
        if (id > 0) {
            return (String) opisiList.set(id, value);
        }
        return null;
    }

    @Override
    public String put(String key, String value) {
        // Order matters: the alias is resolved first, then the prefixed slot keys, whose values go
        // only to the lists and never into the map, then the three list keys, which rebuild their
        // list from the text and also keep that text in the map.
        if (key.equals(ID_ID_ELEMENTA)) {
            return super.put(ID_ElementUniqueID, value);
        }
        if (key.startsWith(KATEGORIJA_ID_PREFIX)) {
            return putKategorijo(key, value);
        }
        if (key.startsWith(OPIS_ID_PREFIX)) {
            return putOpis(key, value);
        }
        if (key.startsWith(OZNAKA_ID_PREFIX)) {
            return putOznako(key, value);
        }
        if (key.equals(ID_Kategorije)) {
            kategorijeList = new ArrayListPlus(value);
            return super.put(key, value);
        }
        if (key.equals(ID_Oznake)) {
            oznakeList = new ArrayListPlus(value);
            return super.put(key, value);
        }
        if (key.equals(ID_Opisi)) {
            opisiList = new ArrayListPlus(value);
            return super.put(key, value);
        } else {
            return super.put(key, value);
        }
    }

    /**
     * Overloads HashMap.get(Object) rather than overriding it, so this routing applies only where
     * the key's static type is String; calls through a Map reference see the raw entries and null
     * for missing keys.
     */
    public String get(String key) {
        if (key.equals(ID_ID_ELEMENTA)) {
            return getIDElementa();
        }
        if (key.startsWith(KATEGORIJA_ID_PREFIX)) {
            return getKategorijo(key);
        }
        if (key.startsWith(OPIS_ID_PREFIX)) {
            return getOpis(key);
        }
        if (key.startsWith(OZNAKA_ID_PREFIX)) {
            return getOznako(key);
        }

        if (key.equals(ID_Kategorije)) {
            // The three list keys are answered from the lists, so changes made through slot keys
            // show up here.
            return kategorijeList.toString();
        }
        if (key.equals(ID_Oznake)) {
            return oznakeList.toString();
        }
        if (key.equals(ID_Opisi)) {
            return opisiList.toString();
        }

        // A missing key gives "" rather than null, so callers can call string methods on the
        // result directly.
        return super.get(key) == null ? "" : super.get(key);
    }

    /**
     * Linear search over properties; an unknown name gives -1.
     */
    public static int getIndexOfProperty(String property) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].equals(property)) {
                return i;
            }
        }
        return -1;
    }

    public Vector<String> getVector(String[] props) {
        Vector<String> vrstica = new Vector<String>();
        for (String prop : props) {
            // Each value goes through get, so absent properties appear as "" and slot keys resolve
            // to list entries.
            vrstica.add(get(prop));
        }
        return vrstica;
    }

    public boolean isOpomba() {
        String em = get(ID_Em);
        return em != null && em.equals(Opomba_Indikator);
    }

    public boolean isDelez() {
        String em = get(ID_Em);
        return em != null && em.contains(Delez_Indikator);
    }

    public boolean isOtrokSkupine() {
        String idOceta = get(ID_ID_OCETA);
        // Parent "0" marks a group head and "-1" a standalone item; any other value, including ""
        // for a missing entry, counts as a child, so "17" gives true.
        return !(idOceta.equals("0") || idOceta.equals("-1"));
    }

    public boolean isOceSkupine() {
        String idOceta = get(ID_ID_OCETA);
        return idOceta.equals("0");
    }

    public boolean isSestav() {
        // The variant text in description slot 3 decides the result, tested by
        // Sestav.opisJeSestav.
        String opis = getOpis(3);
        return Sestav.opisJeSestav(opis);
    }

    public boolean isUvodnoDolocilo() {
        // Checks only category slot 1 against "UVOD"; getTipElementa also requires EM "000" before
        // reporting type 4.
        return Kategorija_Uvodnih_Dolocil.equals(getKategorijo(1));
    }

    /**
     * Vrne količino elementa
     *
     * @return količino
     */
    public double getKolicina() {
        try {
            // Any exception from CDouble.parseDouble yields quantity 0.
            double k = CDouble.parseDouble(get(ID_Kolicina));
            return k;
        } catch (Exception e) {
            return 0;
        }
    }

    public double getCenaD(boolean izBaze) {
        double cD;
        try {
            cD = CDouble.parseDouble(get(ID_CenaD));
        } catch (Exception e) {
            cD = 0;
        }
        if (izBaze) {
            try {
                // With izBaze the stored price is replaced by the database value for the
                // BNum/N1/N2/N3 row in the CenaD column times the application's 'D' factor, e.g.
                // 40 × 1.1 = 44. If anything in that lookup fails, including a missing application
                // object, a null result or a result that isn't a BigDecimal, the exception is
                // swallowed and the stored price stays.
                cD = NorvarexGlobal.mainApp.getFaktor('D') * ((BigDecimal) DBOrodja.getVrednostIzTabeleN3(get(ID_BNum), get(ID_N1), get(ID_N2), get(ID_N3), ID_CenaD)).doubleValue();
            } catch (Exception e) {
            }
        }
        return cD;
    }

    public double getCenaM(boolean izBaze) {
        double cM;
        try {
            cM = CDouble.parseDouble(get(ID_CenaM));
        } catch (Exception e) {
            cM = 0;
        }
        if (izBaze) {
            try {
                // Same override as getCenaD, using the CenaM column and the 'M' factor.
                cM = NorvarexGlobal.mainApp.getFaktor('M') * ((BigDecimal) DBOrodja.getVrednostIzTabeleN3(get(ID_BNum), get(ID_N1), get(ID_N2), get(ID_N3), ID_CenaM)).doubleValue();
            } catch (Exception e) {
            }
        }
        return cM;
    }

    /**
     * Vrne ceno EM elementa
     *
     * @param izBaze
     * @return cena EM
     */
    public double getCena(boolean izBaze) {
        // Sums the D and M unit prices, both taken from the database when izBaze is set; no
        // quantity or discount is applied.
        double vrednost = getCenaD(izBaze) + getCenaM(izBaze);
        return vrednost;
    }

    /**
     * Vrne vrednost elementa (cena * količina) z upoštevanjem popust
     *
     * @return vrednost
     */
    public double getVrednost(boolean izBaze) {
        double cD = getCenaD(izBaze);
        double cM = getCenaM(izBaze);
        double ko = 1;
        String po = "0";
        try {
            // Quantity is parsed before the discount is read, so a bad quantity leaves both
            // defaults: quantity 1 and discount "0".
            ko = CDouble.parseDouble(get(ID_Kolicina));
            po = get(ID_Popust);
        } catch (Exception e) {
        }
        // Popust.getCenaEM applies the discount text to the two unit prices; when EM contains "%"
        // the result is replaced by the D price alone, ignoring quantity and discount, so CenaD 5
        // with quantity 3 gives 5.
        double vrednost = Popust.getCenaEM(cD, cM, po) * ko;
        if (get(ID_Em).contains("%")) {
            vrednost = cD;
        }
        return vrednost;
    }

    /**
     * Vrne vrednost materiala elementa (cena_m * količina) z upoštevanjem popusta
     *
     * @return vrednost
     */
    public double getVrednostM(boolean izBaze) {
        double cM = getCenaM(izBaze);
        double ko = 1;
        double po = 0;
        try {
            ko = CDouble.parseDouble(get(ID_Kolicina));
            // Takes the material rate of the parsed discount; getVrednostD takes the D rate from
            // the same text.
            po = new Popust(get(ID_Popust)).getPopustM();
        } catch (Exception e) {
        }

        // The material discount is a percentage: price 10, quantity 3, discount 20 gives 10*3*80/100 = 24. An
        // unparsable discount leaves 0, or leaves quantity at 1 if quantity itself fails.
        double vrednost = cM * ko * (100 - po) / 100;
        return vrednost;
    }

    /**
     * Vrne vrednost dela elementa (cena_d * količina) z upoštevanjem popusta.
     *
     * @return vrednost
     */
    public double getVrednostD(boolean izBaze) {
        double cD = getCenaD(izBaze);
        double ko = 1;
        double po = 0;
        try {
            ko = CDouble.parseDouble(get(ID_Kolicina));
            po = new Popust(get(ID_Popust)).getPopustD();
        } catch (Exception e) {
        }
        // For example D price 20, quantity 2 and D discount 10 give 20*2*90/100 = 36.
        double vrednost = cD * ko * (100 - po) / 100;
        return vrednost;
    }

    /**
     * Vrne višino popusta pri elementu
     *
     * @return popust
     */
    public String getPopust() {
        try {
            // Returns the discount text unparsed; the no-arg constructor starts it at "0".
            return get(ID_Popust);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Vrne število ur na enoto elementa
     *
     * @return ure
     */
    public double getVrednostUre(boolean izBaze) {
        double ura;
        try {
            ura = CDouble.parseDouble(get(ID_Ure));
        } catch (Exception e) {
            ura = 0;
        }
        if (izBaze) {
            try {
                // Hours follow the same database override as the prices, using the Ure column and
                // the 'C' factor.
                ura = NorvarexGlobal.mainApp.getFaktor('C') * ((BigDecimal) DBOrodja.getVrednostIzTabeleN3(get(ID_BNum), get(ID_N1), get(ID_N2), get(ID_N3), ID_Ure)).doubleValue();
            } catch (Exception e) {
            }
        }
        return ura;
    }

    /**
     * Vrne skupne ure elementa - ure na enoto * količina
     *
     * @return skupne ure
     */
    public double getElementUre(boolean izBaze) {
        try {
            double ure = getVrednostUre(izBaze);
            // Unlike getVrednost, a quantity that fails to parse gives 0 hours rather than falling
            // back to quantity 1.
            double ko = CDouble.parseDouble(get(ID_Kolicina));
            return ure * ko;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Vrne ceno EM elementa za obračun
     *
     * @return cena EM
     */
    public String getObracunCenaEM() {
        String cenaEM = get(OBR_CenaEM);
        // A non-empty stored OBR_CenaEM wins; otherwise the price is the sum of the stored D and M
        // prices, never the database ones.
        if (cenaEM != null && !cenaEM.isEmpty()) {
            return cenaEM;
        }
        // No catch here, so whatever CDouble.parseDouble throws on bad price text reaches the
        // caller.
        double cenaD = CDouble.parseDouble(get(ID_CenaD));
        double cenaM = CDouble.parseDouble(get(ID_CenaM));
        return CDouble.toString(cenaD + cenaM);
    }

    /**
     * Nastavi ceno EM za obračun
     *
     * @param cenaEM
     */
    public void setObracunCenaEM(String cenaEM) {
        // Storing "" makes getObracunCenaEM fall back to the computed D + M sum.
        put(OBR_CenaEM, cenaEM);
    }

    /**
     * Vrni skupno ceno elementa za obračun
     */
    public String getObracunCena() {
        double cenaEM = CDouble.parseDouble(getObracunCenaEM());
        // For example quantity 4 and EM price "12.5" give 50, formatted by CDouble.toString; an
        // unparsable quantity gives 0 through getKolicina.
        return CDouble.toString(getKolicina() * cenaEM);
    }

    private String dodaj(String opis, String dodatek) {
        // The separator is added whenever opis is non-empty, even if dodatek is empty, so joined
        // text can end in a bare separator.
        if ("".equals(opis)) {
            return dodatek;
        } else {
            return opis + NorvarexGlobal.LOCILO_OPIS_VARIANTA + dodatek;
        }
    }

    /**
     * Sestavi opis elementa iz kategorij, opisa in variante.
     *
     * @param level določa, kateri deli (1. in 2. nivo kategorije, opis, varianta) se vključijo v opis.
     * @return opis elementa
     */
    public String getElementOpis(int level) {
        String result = "";

        // level picks a sliding window of up to four parts: 1 gives category 1; 2 categories 1 and
        // 2; 3 adds description 1; 4 adds the variant; 5 drops category 1; 6 is description 1 and
        // variant; 7 the variant alone; any other level returns "".
        if (level >= 1 && level <= 4) {
            result = dodaj(result, get(getKategorijaID(1)));
        }
        if (level >= 2 && level <= 5) {
            result = dodaj(result, get(getKategorijaID(2)));
        }
        if (level >= 3 && level <= 6) {
            result = dodaj(result, get(getOpisID(1)));
        }
        if (level >= 4 && level <= 7) {
            result = dodaj(result, get(getOpisID(3)));
        }

        String oldResult;
        // Repeatedly trims whitespace and, when the text ends in '|', cuts the last two
        // characters, until nothing changes; for instance "Zidovi | " becomes "Zidovi |" and then
        // "Zidovi".
        do {
            oldResult = result;
            result = result.trim();
            if (result.length() != 0 && result.charAt(result.length() - 1) == '|') {
                result = result.substring(0, result.length() - 2);
            }
        } while (!oldResult.equals(result));


        return result;
    }
    
    public String getTrinivojskiOzn(){
        // Builds up to three '|'-joined parts, each its stored label when non-empty, else the
        // first three characters of the matching text. With no labels, categories "Zemeljska dela"
        // and "Izkopi" and description "Strojni izkop" it gives "Zem|Izk|Str".
        String baza = get(getOznakaID(1));
        if(baza==null || baza.isEmpty()){
            baza = get(getKategorijaID(1));
            if(baza.length()>3) baza=baza.substring(0, 3);
        }
        
        String kat = get(getOznakaID(2));
        if(kat==null || kat.isEmpty()){
            kat = get(getKategorijaID(2));
            if(kat.length()>3) kat=kat.substring(0, 3);
        }
        
        String ozn = get(ID_OznakaVariante);
        if(ozn==null || ozn.isEmpty()){
            // The fallback joins description slots 1 and 3 with a space before cutting to three
            // characters.
            ozn = get(getOpisID(1)) + " " + get(getOpisID(3));
            if(ozn.length()>3) ozn=ozn.substring(0, 3);
        }
        
        
        if(kat.isEmpty() && ozn.isEmpty()) return baza;
        else{
            if(ozn.isEmpty()) return baza + "|" + kat;
            else return baza + "|" + kat + "|" + ozn;
        }
    }
    
    
    /**
     * Vrne opis enega nivoja v hierarhiji skupin
     * @param baza
     * @param kat
     * @return 
     */
    public static String getOpisSkupine(String baza, String kat){
        String bazaKat;
            // An empty baza yields the bundle message DELEZ_VSE_Postavke; otherwise the result is
            // "baza/kat", or baza alone when kat is empty, e.g. "Gradbena/Zidarska".
            if(baza.equals("")) bazaKat=JBundle.getBMsg("DELEZ_VSE_Postavke");
            else{
                bazaKat=baza; 
                if (!kat.isEmpty())bazaKat=bazaKat+"/"+kat;   
            }
        return bazaKat;
    }
    
    public String getOpisSkupine(){
        return getOpisSkupine(get(Element.getKategorijaID(1)), get(Element.getKategorijaID(2)));
    }
    
    /**
     * Iz vseh vrednosti elementa odstrani kontrolne znake.
     */
    public void removeControlChars() {
        // Each key in keySet already has an entry, so each put replaces a value rather than adding
        // one; the three list keys also go through put, so their lists are rebuilt from the
        // cleaned text.
        for (String key : keySet()) {
            put(key, Orodja.removeControlCharacters(get(key)));
        }
    }

    public boolean isLabelManual() {
        // Only the exact value "1" counts as manual; setManualLabel(false) stores "" rather than
        // removing the entry.
        return Manual_Label_Indikator.equals(get(ID_TipOznake));
    }

    public void setManualLabel(boolean manual) {
        put(ID_TipOznake, manual ? Manual_Label_Indikator : "");
    }
    
    // 0 -> navadna postavka
    // 1 -> postavka opomba
    // 2 -> odstotek
    // 3 -> sestav
    // 4 -> uvodno določilo
    public int getTipElementa(){
        int tip = 0;
        // A Sestav variant in description slot 3 takes precedence over EM. Otherwise EM "000"
        // gives 1, or 4 when category slot 1 is "UVOD", and an EM containing "%" gives 2; anything
        // else stays 0.
        if(Sestav.opisJeSestav(get(getOpisID(3)))){
           tip = 3; 
        } else{
            String em = get(ID_Em);
            if(em != null){
                if(em.equals(Opomba_Indikator)){
                    if(Kategorija_Uvodnih_Dolocil.equals(getKategorijo(1))){
                        tip=4;
                    }else tip = 1;
                }
                if(em.contains(Delez_Indikator)){
                    tip = 2;
                }
            }    
        }
        return tip;   
    }
    
    public static String sestaviOpisVarianta(String opis, String varianta){
        return sestaviOpisVarianta(opis, varianta, false);
    }
    
    public static String sestaviOpisVarianta(String opis, String varianta, boolean overrideVPostavki){
        // A Sestav variant is first reduced to its simplified description, with overrideVPostavki
        // passed through.
        if(Sestav.opisJeSestav(varianta)){
            Sestav s = new Sestav(varianta);
            varianta = s.poenostavljenOpis(overrideVPostavki);
        }
        // The separator goes in only when both parts are non-empty, so an empty opis or variant
        // yields the other part unchanged.
        if(!"".equals(varianta) && !"".equals(opis)) varianta = NorvarexGlobal.LOCILO_OPIS_VARIANTA + varianta; // dodamo ločilo, če ni prazna
        String rezultat = opis + varianta;
        // Leading newlines are then stripped one at a time, e.g. opis "" and variant "\nX" give
        // "X".
        while (rezultat.startsWith("\n")) {rezultat=rezultat.replaceFirst("\n", "");}
                
        return rezultat;
    }
}
