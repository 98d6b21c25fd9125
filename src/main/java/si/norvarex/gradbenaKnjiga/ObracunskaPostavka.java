/*
 * Represents a priced item whose quantities are kept as a list of MesecniObracun entries, each
 * tied to a Mesec, next to many plain string attributes. The JSON-string constructor and
 * getJSONOpis convert the item to and from a JSONObject using the ID_ key constants, with each
 * monthly entry nested as its own JSON string. The quantity and value methods filter entries by
 * isRocno, compare months through getMesecLeto, sum getVrednostObracuna and multiply by the parsed
 * cenaEM. compareTo orders items by ZAPST with unnumbered items last, and the cleanup methods drop
 * empty entries or merge equal ones after sorting.
 */
package si.norvarex.gradbenaKnjiga;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenLog;

/**
 * Natural order goes by ZAPST and ID, while equals looks only at IDParent, so two items can be
 * equal yet sort apart.
 */
public class ObracunskaPostavka implements Comparable<ObracunskaPostavka> {
    /**
     * Keys shared by the JSON constructor and getJSONOpis; changing a value stops stored JSON
     * written under the old key from being read back.
     */
    public static final String ID_IDPostavke = "IDPOstavke";
    public static final String ID_IDParent = "IDParent";
    public static final String ID_ZAPST = "ZAPST";
    public static final String ID_Opis = "Opis";
    public static final String ID_EM = "EM";
    public static final String ID_Kolicina = "Kolicina";
    public static final String ID_cenaEM = "CenaEM";
    public static final String ID_PPOznaka = "PPOpis";
    public static final String ID_MObracuni = "MObracuni";
    public static final String ID_Baza="OP-Baza";
    public static final String ID_Kategorija="OP-Kategorije";
    public static final String ID_Kategorija3="OP-Kategorija3";
    public static final String ID_Kategorija4="OP-Kategorija4";
    public static final String ID_Kategorija5="OP-Kategorija5";
    public static final String ID_Kategorija6="OP-Kategorija6";
    public static final String ID_Etapa = "OP-Etapa";
    public static final String ID_Etaza = "OP-Etaza";

    public static final String ID_popust = "Popust";
    public static final String ID_IzrKol = "ID_IzrKol";
    public static final String ID_ImeDokumenta = "ID_ImeDokumenta";
    public static final String ID_IDElementa = "ID_IDElementa";
    public static final String ID_IDOceta = "ID_IDOceta";
    public static final String ID_OznakaOceta = "ID_OznakaOceta";
    public static final String ID_Sestavljalec = "ID_sestavljalec";
    public static final String ID_VodjaDel = "ID_vodjadel";
    public static final String ID_Priloga = "ID_Priloga";
    public static final String ID_obrNacrt = "ID_obrNacrt";
    public static final String ID_strMesto = "ID_strMesto";
    public static final String ID_obrKol = "ID_obrKol";
    public static final String ID_UniqueProj = "ID_UniqueProj";
    public static final String ID_UniqueElt = "ID_UniqueElt";
    
    
    /**
     * Tie order for items with ZAPST 0 in compareTo; it stays 0 unless a constructor taking it or
     * the JSON key sets it.
     */
    public int ID;
    public String IDParent;
    /**
     * ZAPST 0 marks an item without an order number, and compareTo places such items after all
     * numbered ones.
     */
    public int ZAPST;
    public String opis;
    public String EM;
    public String kolicina;
    public String izrKol;
    public String cenaEM;
    public String ppOznaka;
    public String popust;


    public String imeDokumenta;

    public String idOceta;

    public String idElementa;

    public String oznakaOceta;

	public String baza;
	public String kategorija;
	public String etapa;
	public String etaza;


	public String kat3;
	public String kat4;
	public String kat5;
	public String kat6;

	public String sestavljalec;
	public String vodjadel;
	public String priloga;
	public String obrNacrt;
	public String strMesto;
	public String obrKol;


	public String uniquIDPostavke;
	public String uniqueIDProjekta;

    // pozicija v planerju
    public int pozicijaVPlanerju;

    long curDnevnikCRC = 0L;
    JSONObject dnevnik;

    /**
     * Monthly entries in no guaranteed order; zdruziMesecneObracune sorts them and swaps in a new
     * list, while precistiMesecneObracune removes from this list in place.
     */
    public ArrayList<MesecniObracun> mesecniObracuni;

    /**
     * Delegates with IDParent "0", etaza "0", izrKol "0:0:0" and empty strings elsewhere; ID stays
     * 0, and kat3 to kat6 and both unique ids stay null.
     */
    public ObracunskaPostavka() {
        this("0", "", "", "", "", "", "", "", "", "", "0","0:0:0", "", "", "", "");
    }

    public ObracunskaPostavka(int ID, String IDParent, String opis,
                              String EM, String kolicina, String cenaEM,
                              String popust, String ppOznaka,String baza, String kategorija, String etapa, String etaza,
                              String izrKol, String imeDokumenta, String idOceta,
                              String idElementa,
                              String oznakaOceta) {
        // ID is set after delegation because the delegated constructor leaves it at 0.
        this(IDParent, opis, EM, kolicina, cenaEM, popust, ppOznaka,baza,kategorija,etapa,etaza, izrKol, imeDokumenta, idOceta, idElementa, oznakaOceta);
        this.ID = ID;
    }


    public ObracunskaPostavka(String IDParent, String opis,
                            String EM, String kolicina, String cenaEM,
                            String popust, String ppOznaka,String baza, String kategorija, String etapa, String etaza,
                            String izrKol, String imeDokumenta, String idOceta,
                            String idElementa,
                            String oznakaOceta) {
        this.ZAPST=0;
        this.IDParent = IDParent;
        this.opis = opis;
        this.EM = EM;
        this.cenaEM = cenaEM;
        this.popust = popust;
        this.kolicina = kolicina;
        this.ppOznaka = ppOznaka;
      this.baza=baza;
    this.kategorija=kategorija;
    this.etapa=etapa;
    this.etaza=etaza;

        this.izrKol = izrKol;
        this.imeDokumenta = imeDokumenta;
        this.idOceta = idOceta;
        this.idElementa=idElementa;
        this.oznakaOceta=oznakaOceta;


        // These six fields are not parameters, so they start as empty strings rather than null.
        this.sestavljalec="";
        this.vodjadel="";
        this.priloga="";
        this.obrNacrt="";
        this.strMesto="";
        this.obrKol="";

        // Default of -1; the JSON form neither writes nor reads this position.
        pozicijaVPlanerju = -1;
        mesecniObracuni = new ArrayList<MesecniObracun>();
    }

    /**
     * Unlike the other constructors, this one leaves baza, kategorija, etapa, etaza, izrKol, kat3
     * to kat6 and the six fields from sestavljalec to obrKol null. It stores the caller's list
     * object itself instead of creating one.
     */
    public ObracunskaPostavka(int ID, String IDParent,int ZAPST, String opis,String EM, String kolicina, String cenaEM,
                              String popust, String ppOznaka,
                              String imeDokumenta, ArrayList<MesecniObracun> mesecniObracuni, String idOceta,
                              String idElementa,
                              String oznakaOceta) {
        this.ID = ID;
        this.IDParent = IDParent;
        this.ZAPST=ZAPST;
        this.opis = opis;
        this.EM = EM;
        this.kolicina = kolicina;
        this.cenaEM = cenaEM;
        this.popust = popust;
        this.ppOznaka = ppOznaka;
        this.mesecniObracuni = mesecniObracuni;
        pozicijaVPlanerju = -1;
        this.imeDokumenta = imeDokumenta;
        this.idOceta=idOceta;
        this.idElementa=idElementa;
        this.oznakaOceta=oznakaOceta;
    }

    public ObracunskaPostavka(String jsonOpis) {
        // The no-argument constructor runs first so every field has a default and the list exists
        // before parsing; malformed input then leaves those defaults, or the values read so far,
        // in place.
        this();
        try {
            JSONObject jOP = new JSONObject(jsonOpis);

            // optInt and optString return the given default when a key is absent, so JSON lacking
            // any of these keys still loads.
            ID = jOP.optInt(ID_IDPostavke, 0);
            IDParent = jOP.optString(ID_IDParent, "");
            ZAPST = jOP.optInt(ID_ZAPST, 0);
            opis = jOP.optString(ID_Opis, "");
            EM = jOP.optString(ID_EM, "");
            kolicina = jOP.optString(ID_Kolicina, "");
            cenaEM = jOP.optString(ID_cenaEM, "");
            popust = jOP.optString(ID_popust, "");

            ppOznaka = jOP.optString(ID_PPOznaka, "");

            baza = jOP.optString(ID_Baza, "");
 
            kategorija = jOP.optString(ID_Kategorija, "");

            kat3=jOP.optString(ID_Kategorija3, "");
            kat4=jOP.optString(ID_Kategorija4, "");
            kat5=jOP.optString(ID_Kategorija5, "");
            kat6=jOP.optString(ID_Kategorija6, "");


            etapa = jOP.optString(ID_Etapa, "");
            etaza = jOP.optString(ID_Etaza, "");

            izrKol = jOP.optString(ID_IzrKol, "");
            imeDokumenta = jOP.optString(ID_ImeDokumenta, "");
   
            idElementa = jOP.optString(ID_IDElementa, "");
          
            idOceta = jOP.optString(ID_IDOceta, "");
            oznakaOceta = jOP.optString(ID_OznakaOceta, "");


            sestavljalec=jOP.optString(ID_Sestavljalec,"");
            vodjadel=jOP.optString(ID_VodjaDel,"");

            priloga=jOP.optString(ID_Priloga,"");
            obrNacrt=jOP.optString(ID_obrNacrt,"");
            strMesto=jOP.optString(ID_strMesto,"");
            obrKol=jOP.optString(ID_obrKol,"");
            uniqueIDProjekta=jOP.optString(ID_UniqueProj,"");
            uniquIDPostavke=jOP.optString(ID_UniqueElt,"");

            // Unlike the opt calls, getJSONArray throws when the key is missing or is not an
            // array; the catch logs it and the item keeps an empty list. Each element is a string
            // parsed by MesecniObracun, matching how getJSONOpis writes them.
            JSONArray tabelaMesecnihObracunov = jOP.getJSONArray(ID_MObracuni);
            for (int i = 0; i < tabelaMesecnihObracunov.length(); i++) {
                MesecniObracun mo = new MesecniObracun(tabelaMesecnihObracunov.getString(i));
                mesecniObracuni.add(mo);
            }
        } catch (JSONException ex) {
            JenLog.logErr("Napaka (ObracunskaPostavka): " + ex.toString());
        }
    }
    
    /**
     * Writes the fields under the same keys the JSON constructor reads. putOpt skips null values,
     * so fields left null, such as kat3 to kat6 after the default constructor, are omitted and are
     * read back as empty strings. Any exception is logged and yields an empty string.
     */
    public String getJSONOpis(){
    	JSONObject jOP = new JSONObject();
    	try{
            ArrayList<String> mObrStrArray = new ArrayList<String> ();
          for(MesecniObracun mo:mesecniObracuni){
        	  // Because of this filter, a non-delez item read back from this JSON has only its
        	  // manual entries; delez items keep all of them.
        	  if(!this.isDelez()&& !mo.isRocno()) continue; //izpusti obracune brez rocnega vnosa pri postavkah, ki niso delez
        	  mObrStrArray.add(mo.getJSONOpis());
        	  
          }
          JSONArray mObrJArray=new JSONArray(mObrStrArray);

          jOP.putOpt(ID_IDPostavke, this.ID);
          jOP.putOpt(ID_IDParent, this.IDParent);
          jOP.putOpt(ID_ZAPST, this.ZAPST);
          jOP.putOpt(ID_Opis, this.opis);
          jOP.putOpt(ID_EM, this.EM);
          jOP.putOpt(ID_Kolicina, this.kolicina);
          jOP.putOpt(ID_cenaEM, this.cenaEM);
          jOP.putOpt(ID_popust, this.popust);
          jOP.putOpt(ID_PPOznaka, this.ppOznaka);

          jOP.putOpt(ID_Baza, this.baza);
          jOP.putOpt(ID_Kategorija, this.kategorija);
          jOP.putOpt(ID_Kategorija3, this.kat3);
          jOP.putOpt(ID_Kategorija4, this.kat4);
          jOP.putOpt(ID_Kategorija5, this.kat5);
          jOP.putOpt(ID_Kategorija6, this.kat6);

          jOP.putOpt(ID_Etapa, this.etapa);
          jOP.putOpt(ID_Etaza, this.etaza);

          jOP.putOpt(ID_IzrKol, this.izrKol);
          jOP.putOpt(ID_ImeDokumenta, this.imeDokumenta);
          jOP.putOpt(ID_IDElementa, this.idElementa);
          jOP.putOpt(ID_IDOceta, this.idOceta);
          jOP.putOpt(ID_OznakaOceta, this.oznakaOceta);

          jOP.putOpt(ID_Sestavljalec, this.sestavljalec);
          jOP.putOpt(ID_VodjaDel, this.vodjadel);
          jOP.putOpt(ID_Priloga, this.priloga);
          jOP.putOpt(ID_obrNacrt, this.obrNacrt);
          jOP.putOpt(ID_strMesto, this.strMesto);
          jOP.putOpt(ID_obrKol, this.obrKol);

          jOP.putOpt(ID_MObracuni, mObrJArray);

          jOP.putOpt(ID_UniqueProj, this.uniqueIDProjekta);
          jOP.putOpt(ID_UniqueElt, this.uniquIDPostavke);


          return jOP.toString();
        } catch (Exception e) {
            JenLog.logErr("Napaka (OP: getJSONOpis): " + e.toString());
            return "";
        }
    }
    
    /**
     * Linear search returning the first entry whose Mesec equals m; it returns null when m or the
     * list is null or nothing matches.
     */
    MesecniObracun getMesecniObracun(Mesec m) {
        if ((m == null) || (mesecniObracuni == null)) {
            return null;
        }

        for (MesecniObracun mesecniObracun : mesecniObracuni) {
            if (m.equals(mesecniObracun.getMesec())) {
                return mesecniObracun;
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object obj){
    	// Identity is IDParent alone, so items with different ID, ZAPST or opis but the same
    	// IDParent are equal.
    	if(obj instanceof ObracunskaPostavka)
    		return ((ObracunskaPostavka)obj).IDParent.equals(IDParent);
    	return false;
    }

    /**
     * Sorts a copy of the entries by their natural order, leaving mesecniObracuni untouched, and
     * returns their months; entries whose jePrazen is true are skipped unless vkljuciPrazne is
     * set.
     */
    public Vector<Mesec> getMeseciPostavke(boolean vkljuciPrazne) {
        Vector<Mesec> meseci = new Vector<Mesec>();

        Object[] mos = mesecniObracuni.toArray();
        Arrays.sort(mos);

        for (Object mo : mos) {
            MesecniObracun moo = (MesecniObracun) mo;
            if (vkljuciPrazne || !moo.jePrazen()) {
                meseci.add(moo.getMesec());
            }
        }

        return meseci;
    }


    /**
     * Vrne opravljeno kolicino vseh rocnih obracunov do vkljucno danega meseca
     */
    public double getKolicinaOpravljeno(Mesec mesec) {
        // For example, manual entries worth 2.5 and 4.0 at or before mesec plus one worth 1.0
        // after it give 6.5; non-manual entries never count.
        double skupaj = 0.0d;

        for (MesecniObracun mo : mesecniObracuni) {
            if (!mo.isRocno()) {
                continue;
            }
            if (mo.getMesec().getMesecLeto() <= mesec.getMesecLeto()) {
                skupaj += mo.getVrednostObracuna();
            }
        }

        return skupaj;
    }

    /**
     * Uses the same filter as getKolicinaOpravljeno, but with equal getMesecLeto, so only entries
     * of exactly that month count.
     */
    public double getKolicinaOpravljenoSamoZaTaMesec(Mesec mesec) {
        double skupaj = 0.0d;

        for (MesecniObracun mo : mesecniObracuni) {
            if (!mo.isRocno()) {
                continue;
            }
            if (mo.getMesec().getMesecLeto() == mesec.getMesecLeto()) {
                skupaj += mo.getVrednostObracuna();
            }
        }

        return skupaj;
    }

    /**
     * Returns true at the first manual entry up to mesec with a positive quantity or deduction;
     * zero or negative values and later months do not count.
     */
    public boolean imaKolicinoAliOdbitek(Mesec mesec) {
        for (MesecniObracun mo : mesecniObracuni) {
            if (mo.isRocno() && (mo.getMesec().getMesecLeto() <= mesec.getMesecLeto())) {
                if (mo.getVrednostKolicine() > 0.0 || mo.getVrednostOdbitki() > 0.0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Concatenates toString of matching manual entries in list order, with no separator. samoTa
     * selects mesec alone, otherwise every month up to mesec; nothing matching gives an empty
     * string.
     */
    public String getIzracunKolicine(Mesec mesec, boolean samoTa) {
        String rezultat = "";

        for (MesecniObracun mo : mesecniObracuni) {
            if (mo.isRocno()) {
                if ((samoTa && (mo.getMesec().getMesecLeto() == mesec.getMesecLeto())) || (!samoTa && (mo.getMesec().getMesecLeto() <= mesec.getMesecLeto()))) {
                    rezultat += mo.toString();
                }
            }
        }

        return rezultat;
    }

    /*
     * Vrne vrednost postavke ali na skupno ali samo na trenutni mesec
     */
    public double getVrednostPostavke(Mesec m) {
        double kolicina = 0.0d;

        // A null month, or one whose getMesecLeto is 0, selects the total over all manual entries;
        // otherwise only that month counts. For example, quantity 12.5 with cenaEM "4" gives 50.0;
        // popust does not enter the product.
        if ((m == null) || (m.getMesecLeto() == 0)) {
            for (MesecniObracun mo : mesecniObracuni) {
                if (mo.isRocno()) {
                    kolicina += mo.getVrednostObracuna();
                }
            }
        } else {
            kolicina = getKolicinaOpravljenoSamoZaTaMesec(m);
        }

        double cena = (double) CDouble.parseDouble(cenaEM);

        return kolicina * cena;
    }


    /*
     * Vrne vrednost deleznih obracunov postavke za dani mesec ali za vse mesece do vkljucno danega
     */
    public double getVrednostPostavkeDelez(Mesec m, GradbenaKnjiga knjiga, boolean vkljucimVseDoSedaj) {
    	double vsota=0;
    	for(MesecniObracun mesecniObracun : mesecniObracuni ){
    		// && binds tighter than ||: without vkljucimVseDoSedaj an entry counts when its Mesec
    		// equals m, and with it when its getMesecLeto is at or below m's. m must be non-null
    		// in the cumulative mode.
    		boolean uporabim=!vkljucimVseDoSedaj&&mesecniObracun.getMesec().equals(m)||vkljucimVseDoSedaj&&mesecniObracun.getMesec().getMesecLeto()<=m.getMesecLeto();
    		if(uporabim){
    			// Manual and non-manual entries both count here; each entry computes its share
    			// value from knjiga and this item's baza and kategorija.
    			vsota+=mesecniObracun.getSkupnoVrednostObracunaPostavkeDelez(knjiga,this.baza, this.kategorija);
    		}
    	}
    	
    	
    	return vsota;
    }
    

    /**
     * Numbered items sort by ZAPST ahead of unnumbered ones, which sort by ID; for example (ZAPST
     * 0, ID 5), (ZAPST 2, ID 9) and (ZAPST 1, ID 3) order as ZAPST 1, ZAPST 2, then ID 5. The
     * mixed cases compare a MAX_VALUE or MIN_VALUE sentinel with o2.ID, giving a positive or
     * negative result unless o2.ID equals that sentinel.
     */
    @Override
    public int compareTo(ObracunskaPostavka o2) {
        ObracunskaPostavka o1 = this;

        if (o1.ZAPST == 0) {
            if (o2.ZAPST == 0) { //nobena ni razvrscena: primerjamo po ID
                return new Integer(o1.ID).compareTo(o2.ID);
            } else { //o1 ni razvrscena: gre proti koncu
                return new Integer(Integer.MAX_VALUE).compareTo(o2.ID);
            }
        } else {
            if (o2.ZAPST == 0) { //o2 ni razvrscena: o1 gre pred njo
                return new Integer(Integer.MIN_VALUE).compareTo(o2.ID);
            }
        }

        return new Integer(o1.ZAPST).compareTo(o2.ZAPST);
    }

    /**
     * True when EM contains Element.Delez_Indikator; EM must be non-null.
     */
    public boolean isDelez(){
    	return EM.contains(Element.Delez_Indikator);
    }
    
    public double getCenaEM() {
        return CDouble.parseDouble(cenaEM);
    }
    
    /**
     * Removes empty entries from the existing list object, so other holders of that list see the
     * change, unlike zdruziMesecneObracune, which replaces the list.
     */
    public void precistiMesecneObracune(){
    	//Iterator zato, da lahko med iteracijo odstranimo prazne obracune
    	Iterator<MesecniObracun> iterator=mesecniObracuni.iterator();
    	while (iterator.hasNext()){
    	  MesecniObracun mo=iterator.next();
    		if(mo.jePrazen()){
    			iterator.remove();
    		}
    	}
    }
    
    /**
     * Folds each run of equal entries into its first member through prilepiObracun and collects
     * one entry per run in a new list that replaces the field. For example, sorted [A, A2, B] with
     * A equal to A2 gives [A, B], with A2 merged into A.
     */
    public void zdruziMesecneObracune(){
    	ArrayList<MesecniObracun> precisceniMesecniObracuni = new ArrayList<MesecniObracun>();
    	Collections.sort(mesecniObracuni); //po sortiranju so enaki obracuni zaporedni
    	for(int i=0;i<mesecniObracuni.size();i++){
    		// i moves past the taken entry here and past each merged entry in the inner loop; the
    		// later i-- cancels the for loop's own increment, so the next pass starts at the first
    		// unequal entry.
    		MesecniObracun mObr=mesecniObracuni.get(i++);//vzame trenutnega in skoci na naslednjega
    		while(i<mesecniObracuni.size()&&mesecniObracuni.get(i).equals(mObr)){//vse enake zlepi v enega
    					mObr.prilepiObracun(mesecniObracuni.get(i++));
    		}
    		i--;//for zanka bo i spet povecala
    		precisceniMesecniObracuni.add(mObr);
    	}
    	mesecniObracuni=precisceniMesecniObracuni;
    	
    }
    
    /**
     * After retyping every entry, the merge step sorts the list, joins entries that now compare
     * equal and replaces the list.
     */
    public void setTipObracuna(int tip){
    	for(MesecniObracun mesecniObracun:mesecniObracuni){
    		mesecniObracun.setTipObracuna(tip);
    	}
    	
    	zdruziMesecneObracune();
    }
    /**
     * Prints whether the list contains a new entry built for the same Mesec as an existing one,
     * which goes through MesecniObracun.equals. It then prints getMesecLeto for a sorted copy.
     */
    public static void main(String[] args) {
        ObracunskaPostavka op = new ObracunskaPostavka();
        MesecniObracun mo = new MesecniObracun(new Mesec(7, 2010, 0, 0), "");
        op.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(2, 2010, 0, 0), "");
        op.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(2, 2009, 0, 0), "");
        op.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(9, 2010, 0, 0), "");
        op.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(9, 2010, 0, 0), "");
        System.out.println(op.mesecniObracuni.contains(mo));
        Object[] mobs = op.mesecniObracuni.toArray();
        Arrays.sort(mobs);
        for (Object m : mobs) {
            System.out.println(((MesecniObracun)m).getMesec().getMesecLeto());
        }
        

    }
       
    }
