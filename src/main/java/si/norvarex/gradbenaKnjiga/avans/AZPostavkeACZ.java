package si.norvarex.gradbenaKnjiga.avans;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Hrani podatke o avansih, razlicnih zadrzkih in popustih ACZ je.
 */
public class AZPostavkeACZ {
	
	/** kjer je se hranijo avansi */
	public static String ACZ_avans = "ACZ_Avans";
	
	/** kjer se hrani crpano */
	public static String ACZ_crpano = "ACZ_Crpano";
	
	/** kjer se hrani zadrzano */
	public static String ACZ_zadrzano = "ACZ_Zadrzano";
	
	/** tu se hranijo posaemezni popusti */
	public static String ACZ_popusti = "ACZ_Popusti";

	/** vrednost enkratnega popusta */
	public static String ACZ_popusti_vrednost = "ACZ_Popusti_Vrednost";
	
	/** ali je popust podan v procentih */
	public static String ACZ_popusti_procentDANE = "ACZ_Popusti_procentDANE";
	
	/** vrednost popusta v procentih */
	public static String ACZ_popusti_procent = "ACZ_Popusti_procent";
	
	/** ali je popust podan v EUR */
	public static String ACZ_popusti_eurDANE = "ACZ_Popusti_eurDANE";
	
	/** vrednost popusta kot cista vrednost */
	public static String ACZ_popusti_eurIzracun = "ACZ_Popusti_eurIzracun";	
	
	/** besedilo, ki spremlja popust. */
	public static String ACZ_popusti_popustBesedilo = "ACZ_Popusti_besedilo";
	
	
	public ArrayList<AZPostavka> avans = new ArrayList<AZPostavka>();
	
	public ArrayList<AZPostavka> crpano = new ArrayList<AZPostavka>();
	
	public ArrayList<AZPostavka> zadrzano = new ArrayList<AZPostavka>();
	
	public ArrayList<AZPostavka> popusti = new ArrayList<AZPostavka>();
	
	public boolean procentDANE = false;
	
	public double vrednost;

	public double procent = 0;
	
	
	public boolean eurDANE = false;
	
	public String vEUR = "0";
	
	public String popustBesedilo = JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT");
	
	public AZPostavkeACZ(){
		
	}
	
	public AZPostavkeACZ(JSONObject json){
		this();
		try {
			// One try covers all four arrays, so a missing or malformed key stops reading there;
			// lists already filled stay, and the scalar fields keep their defaults.
			JSONArray array = json.getJSONArray(ACZ_avans);
			for (int i = 0 ; i < array.length() ; i++) {
				// na tem mestu naredimo avans in ga vstavimo
				avans.add(new AZPostavka((JSONObject)array.get(i)));
			}
			
			array = json.getJSONArray(ACZ_crpano);
			for (int i = 0 ; i < array.length() ; i++) {
				// na tem mestu naredimo postavko in jo vstavimo
				crpano.add(new AZPostavka((JSONObject)array.get(i)));
			}
			
			array = json.getJSONArray(ACZ_zadrzano);
			for (int i = 0 ; i < array.length() ; i++) {
				// na tem mestu naredimo postavko in jo vstavimo
				zadrzano.add(new AZPostavka((JSONObject)array.get(i)));
			}
			
			array = json.getJSONArray(ACZ_popusti);
			for (int i = 0 ; i < array.length() ; i++) {
				// na tem mestu naredimo postavko in jo vstavimo
				popusti.add(new AZPostavka((JSONObject)array.get(i)));
			}
			
			// optDouble yields NaN, not 0, when the key is absent, so vrednost and procent become
			// NaN for objects saved without them.
			vrednost = json.optDouble(ACZ_popusti_vrednost);
			procentDANE = json.optBoolean(ACZ_popusti_procentDANE);
			procent = json.optDouble(ACZ_popusti_procent);
			eurDANE = json.optBoolean(ACZ_popusti_eurDANE);
			// optString returns an empty string when absent, replacing both the "0" default of
			// vEUR and the bundled popust text.
			vEUR = json.optString(ACZ_popusti_eurIzracun);
			popustBesedilo = json.optString(ACZ_popusti_popustBesedilo);		
			
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Writes the same keys the JSON constructor reads, so a saved object can be loaded back; on
	 * any exception the partially filled object is still returned.
	 */
	public JSONObject toJSONObject(){
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (AZPostavka p:avans) {
				
				array.put(p.toJSONObject());
			}
			// The array is always put, even when empty, so the reader finds all four keys.
			json.putOpt(ACZ_avans, array);			
			
			array = new JSONArray();
			for (AZPostavka p:crpano) {
				array.put(p.toJSONObject());
			}
			json.putOpt(ACZ_crpano, array);
			
			array = new JSONArray();
			for (AZPostavka p:zadrzano) {
				array.put(p.toJSONObject());
			}
			json.putOpt(ACZ_zadrzano, array);
			
			array = new JSONArray();
			for (AZPostavka p:popusti) {
				array.put(p.toJSONObject());
			}
			json.putOpt(ACZ_popusti, array);			
			
			
			// na tem mestu hranimo ostale podatke
			if (!Double.isNaN(vrednost)) json.putOpt(ACZ_popusti_vrednost, vrednost);			
			json.putOpt(ACZ_popusti_procentDANE, procentDANE);			
			if (!Double.isNaN(procent)) json.putOpt(ACZ_popusti_procent, procent);			
			json.putOpt(ACZ_popusti_eurDANE, eurDANE);			
			json.putOpt(ACZ_popusti_eurIzracun, vEUR);			
			json.putOpt(ACZ_popusti_popustBesedilo, popustBesedilo);			
		} catch (Exception e) {
			
		}
		
		return json;
	}
	
	/** iz vektora vrne vsoto vseh postavk za posamezni mesec (za vse mesece, ce je mesec null) */
	private double getVrednostZaMesec(Mesec mesec, ArrayList<AZPostavka> postavke) {
		double result = 0;
		if (postavke == null) return result;
		for (int i = 0 ; i < postavke.size() ; i++) {
			// A null mesec selects every entry; otherwise each entry's getMesec() must be
			// non-null, or the call throws outside the try.
			if (mesec == null || postavke.get(i).getMesec().equals(mesec)) {
				try{
					result += CDouble.parseDouble(postavke.get(i).getZnesek());
				} catch (Exception e) {
					
				};
			}
		}
		return result;
	}

	/** vrne avanse kot besedilo, skrajsano glede na podano dolzino */
	public String getAvanse(int len) {
		String predolog = JBundle.getBMsg("AVANS_PREDOLGO");
		String rezultat = "";
		// Builds from the newest entry (last in the list) backwards, each shown as "datum
		// [amount]" followed by three spaces.
		for (int i = avans.size() - 1 ; i >= 0 ; i--) {
			String nov = String.format("%s [%s]   ",avans.get(i).getDatum(), Orodja.getCenoZEUR(avans.get(i).getZnesek()));
			// Once the text plus the overflow marker exceeds len, the marker is appended and the
			// rest is dropped; the first entry (i == 0) is always appended, so the result may
			// exceed len.
			if (i != 0 && rezultat.length() + predolog.length() > len){
				rezultat += predolog;
				break;
			} else {
				rezultat += nov;			
			}
		}
		return rezultat;
	}

	/** iz vektora vrne crpano za posamezni mesec */
	public double getCrpanoZaMesec(Mesec mesec){
		return getVrednostZaMesec(mesec, crpano);
	}
	
	/** iz vektora vrne zadrzano za posamezni mesec */
	public double getZadrzanoZaMesec(Mesec mesec){
		return getVrednostZaMesec(mesec, zadrzano);
	}
	
	/** iz vektora vrne enkratni popust za posamezni mesec */
	public double getPopustiZaMesec(Mesec mesec){
		return getVrednostZaMesec(mesec, popusti);
	}
	

}
