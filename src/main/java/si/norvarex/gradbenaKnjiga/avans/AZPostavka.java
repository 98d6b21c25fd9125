/*
 * Holds one calculation entry: its type, the amount and date as typed text, and a month. It
 * converts the entry to and from an org.json object under the AZ_* keys, without validating the
 * amount or date.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.util.Date;

import org.json.JSONObject;

import si.norvarex.gradbenaKnjiga.Mesec;

public class AZPostavka {

	public static String AZ_TIP = "AZTip";
	public static String AZ_DATUM = "AZDatum";
	public static String AZ_MESEC = "AZMesec";
	public static String AZ_ZNESEK = "AZZnesek";

	private AZShowWhat showWhat;
	private String znesek;
	private Mesec mesec;
	private String datum;

	public AZPostavka(AZShowWhat showWhat, String znesek, Mesec mesec, String datum) {
		this.showWhat = showWhat;
		this.znesek = znesek;
		this.datum = datum;
		this.mesec = mesec;
		// The VSI_MESECI sentinel is replaced by the current month; Date.getMonth is 0-based and
		// getYear counts from 1900, hence the added 1900.
		if (mesec == Mesec.VSI_MESECI) {
			this.mesec = new Mesec(new Date().getMonth(), 1900 + new Date().getYear());
		}
	}
	
	public AZPostavka(JSONObject json) {
		// optInt yields 0 for a missing AZTip, so absent type data reads as SHOW_DATUM, and
		// missing strings read as empty strings.
		this(json.optInt(AZ_TIP)==0 ? AZShowWhat.SHOW_DATUM : AZShowWhat.SHOW_MESEC, json.optString(AZ_ZNESEK), new Mesec(json.optInt(AZ_MESEC)), json.optString(AZ_DATUM));
	}
	
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			// putOpt skips null values, and an exception such as a null month leaves the object
			// with only the keys written before it.
			json.putOpt(AZ_TIP,  (showWhat.equals(AZShowWhat.SHOW_DATUM)) ? 0 : 1);
			json.putOpt(AZ_MESEC, mesec.getMesecLeto());
			json.putOpt(AZ_DATUM, datum);
			json.putOpt(AZ_ZNESEK, znesek);
		} catch (Exception e) {
		}
		return json;
	}

	public AZShowWhat getShowWhat() {
		return showWhat;
	}

	public void setShowWhat(AZShowWhat showWhat) {
		this.showWhat = showWhat;
	}

	public String getZnesek() {
		return znesek;
	}

	public void setZnesek(String znesek) {
		this.znesek = znesek;
	}

	public Mesec getMesec() {
		return mesec;
	}

	public void setMesec(Mesec mesec) {
		this.mesec = mesec;
	}

	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}
	
	public static String azPostavkaToJSON( AZPostavka postavka) {
		String rezultat = "";
		
		return rezultat;
	}
}
