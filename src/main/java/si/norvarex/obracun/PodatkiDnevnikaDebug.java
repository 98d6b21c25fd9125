/*
 * Loads test diary entries once, at class load, from podatkiDnevnika/opis.txt. Each line has the
 * form "number!!!data", and the fixed entry 3 is added afterwards and overrides any line numbered
 * 3. getPodatkiDnevnika turns every entry into a DnevnikPaket. The package holds quantities,
 * deductions, a note and an optional image read from the same folder.
 */
package si.norvarex.obracun;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import javax.imageio.ImageIO;

import si.norvarex.entity.DnevnikPaket;
import si.norvarex.entity.PodatkiSlike;
import si.norvarex.gradbenaKnjiga.MesecniObracun;

/**
 * Testni podatki dnevnika, prebrani iz mape "podatkiDnevnika" (datoteka opis.txt in slike).
 */
public class PodatkiDnevnikaDebug {

	static HashMap<Integer, String> podatkiDnevnika = new HashMap<Integer, String>();
	static {
		// preberem vnose iz opis.txt
		try {
			// A missing file, a line without "!!!" or a non-numeric number ends reading silently.
			// Entries read before that point are kept.
			try (Scanner sc = new Scanner(new File("podatkiDnevnika","opis.txt"), "UTF-8")) {
				while (sc.hasNextLine()) {
					String vrstica = sc.nextLine(); // oblika: stevilka!!!podatki
					String podatki[] = vrstica.split("!!!");
					int stevilka = Integer.parseInt(podatki[0]);
					podatkiDnevnika.put(stevilka, podatki[1]);
				}
			}
		} catch (Exception e) {
		}

		// primer vnosa: datum#stevilka lista#kolicine_@!_odbitki#opomba#slika#opis slike
		podatkiDnevnika.put(3, "3.11.2018#3#2_@_dva_!!_3_@_tri_@!_4_@_\u0161tiri_!!_5_@_pet#Na zahtevo ...#sl_temelj2.jpg#poglobitev izkopa");
	}

	/**
	 * Returns one package per stored entry, in HashMap key order.
	 */
	public static ArrayList<DnevnikPaket> getPodatkiDnevnika(int stevilkaStrani) {
		ArrayList<DnevnikPaket> result = new ArrayList<DnevnikPaket>();
		for (int keys : podatkiDnevnika.keySet()) {
			String podatki = podatkiDnevnika.get(keys);
			if (podatki == null)
				podatki = "";
			MesecniObracun mo = new MesecniObracun();

			BufferedImage slika = null;

			String podatkiParts[] = podatki.split("#");
			
			ArrayList<String> existingKolicina = new ArrayList<String>();
			// Example from entry 3: splitting on "_@!_" gives quantities "2_@_dva" and "3_@_tri",
			// split on "_!!_", and then the two deduction parts.
			String kolicineInOdbitki = podatkiParts.length > 2 ? podatkiParts[2] : "";
			String kolicineInOdbitkiParts[] = kolicineInOdbitki.split("_@!_");
			String kolicine = kolicineInOdbitkiParts.length > 0 ? kolicineInOdbitkiParts[0] : "";
			if (!kolicine.isEmpty()) {
				// posamezne kolicine so locene z "_!!_"
				String kolicineParts[] = kolicine.split("_!!_");
				for (String kolicina : kolicineParts)
					mo.addKolicina(kolicina);
			}

			String odbitki = kolicineInOdbitkiParts.length > 1 ? kolicineInOdbitkiParts[1] : "";
			if (!odbitki.isEmpty()) {
				// posamezni odbitki so loceni z "_!!_"
				String odbitkiParts[] = odbitki.split("_!!_");
				for (String odbitek : odbitkiParts)
					mo.addOdbitek(odbitek);
			}
			mo.setOpomba(podatkiParts.length > 3 ? podatkiParts[3] : "");
			String datum = podatkiParts.length > 0 ? podatkiParts[0] : "";
			// A missing list number becomes 0. A non-numeric one throws NumberFormatException out
			// of the method.
			int stevilkaLista = Integer.parseInt(podatkiParts.length > 1 ? podatkiParts[1] : "0");

			String slikaName = podatkiParts.length > 4 ? podatkiParts[4] : "";
			String slikaOpis = podatkiParts.length > 5 ? podatkiParts[5] : "";
			
			slika = null; 
			
			// With no image name or an unreadable file, slika stays null and no image is attached.
			try {
				File f = new File("podatkiDnevnika", slikaName);
				slika = ImageIO.read(f);
			} catch (Exception ex) {
				slika = null;
			}
			if (slika != null) {
				PodatkiSlike ps = new PodatkiSlike();
				ps.slika = slika;
				ps.slikaPodnapis = slikaOpis;
				ps.slikaDim = "150";
				ps.isXXL = false;  
				// A fresh list replaces any earlier one before the single image is added.
				mo.slike = new ArrayList<PodatkiSlike>();
				mo.addSlika(ps);
			}
			
			result.add(new DnevnikPaket(mo, datum, stevilkaLista));
		}
		return result;
	}
}
