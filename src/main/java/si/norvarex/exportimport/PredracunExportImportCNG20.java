/*
 * Reads and writes the 2.0 variant of the format, signed CNG2.0 and accepted only under that exact
 * prefix. On load it copies a fixed list of row columns, and it first renames older row keys to
 * the newer category and description keys. Saving writes no extra keys. One shared instance is
 * returned by getInstance.
 */
package si.norvarex.exportimport;

import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.entity.Element;

public class PredracunExportImportCNG20 extends PredracunExportImportCNG2 {
	
	static final String ID_Baza = "Baza";
	static final String ID_Kategorija = "Kategorija";
	static final String ID_Podkategorija = "Podkategorija";
	static final String ID_Opis = "Opis";
	static final String ID_OznakaN1 = "OznakaN1";
	static final String ID_OznakaN2 = "OznakaN2";
	static final String ID_OznakaN3 = "OznakaPrr";
	
	/**
	 * Columns copied from each row on load; the constructor uses this list in place of
	 * Element.properties.
	 */
	final static String[] properties20 = {ID_Baza, ID_Kategorija, ID_Podkategorija, ID_Opis, "EM", "CenaD",
			"CenaM", "Kolicina", "Popust", "Skupaj", 
			"Ure", "BNum", "N1", "N2", "N3",
			"IzracunKolicine", "Etaza", "OrigID", "Etapa", ID_OznakaN3, 
			"ImeDokumenta", "IDElementa", "IDOceta", ID_OznakaN1, ID_OznakaN2, "TipOznake",
			Element.getKategorijaID(1), Element.getKategorijaID(2),
			Element.getOpisID(1), Element.getOpisID(3)
			};
	private static final PredracunExportImport instance = new PredracunExportImportCNG20();
	
	public static PredracunExportImport getInstance() {
		return instance;
	}

	public PredracunExportImportCNG20() {
		exportFormat = 8;
		opisFormata = "Norvarex ver 2.0";
		podpis = "CNG2.0";
		podpisPrefix = "CNG2.0";
		lodaProperties = properties20;
		saveAdditionaProperties = null; 
	}
	
	@Override
	protected JSONObject preoblikujVrstico(JSONObject vrstica) { // preslikamo v nov format
		JSONObject nov = new JSONObject();
		JSONArray imena = vrstica.names();
		try {
			for (int i = 0; i < imena.length(); i++) {
				String ime = imena.getString(i);
				if (ime.equals("Baza")) nov.put(Element.getKategorijaID(1), vrstica.get(ime));
				else if (ime.equals("Kategorija")) nov.put(Element.getKategorijaID(2), vrstica.get(ime));
				else if (ime.equals("Opis")) nov.put(Element.getOpisID(3), vrstica.get(ime));
				else if (ime.equals("Podkategorija")) nov.put(Element.getOpisID(1), vrstica.get(ime));
				else nov.put(ime, vrstica.get(ime));
			}
		} catch(Exception e) {
			return vrstica;
		}
		return nov;
	}

}
