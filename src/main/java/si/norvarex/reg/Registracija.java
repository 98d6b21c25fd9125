/*
 * Decides whether this installation is registered, and for which databases and extra options, by
 * checking a stored registration string against a computer ID. That ID is built from two
 * per-machine characteristics. getIDReg and getIDPRO turn fixed hex slices of the string into
 * numbers. seUjemata compares the first number with a value derived from getIDIdent.
 * getPodatkiORegistraciji combines these checks into a PodatkiORegistraciji holding the status,
 * the database table and the demo expiry. The string itself is read from and written to the
 * REG_LEVEL preferences, so every check reflects whatever zapisiRegNiz last stored.
 */
package si.norvarex.reg;

import java.io.File;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Random;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.server.NorvarexDnevnik;
import si.norvarex.server.VerDat;
import si.norvarex.tools.ConfigMigration;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.PropsReaderWritter;

public class Registracija {
	// letnica verzije kot stevilo
	private int lk = Integer.parseInt(NorvarexGlobal.verzija.getLetnica());

	/**
	 * Returns a two digit String: "3" (norvarex) or "8" followed by the last digit
	 * of the version year.
	 */
	public static String getPrviDveCifri(boolean norvarex) {
		Random r = new Random();
		int minus = 1;
		int plus = 8;
		int prva = r.nextInt(plus) + minus;
		if (norvarex) {
			if (prva % 2 == 0)
				prva++;
		} else {
			if (prva % 2 == 1)
				prva++;
		}

		// The value is fixed here to 3, or 8 when norvarex is false, whatever was computed above.
		// With a year ending in "5" the result is "35" or "85".
		prva = 3;
		if (norvarex == false) {
			prva += 5;
		}

		String letnica = NorvarexGlobal.verzija.getLetnica();
		char druga = letnica.charAt(letnica.length() - 1);

		return (Integer.toString(prva) + druga);
	}

	/**
	 * 
	 * @return opisi registriranih baz
	 */
	public String[] getRegistriraneBazeOpisi() {
		PodatkiORegistraciji por = getPodatkiORegistraciji();
		String[] opisiBaz = new String[por.regBaze.length];
		for (int i = 0; i < por.regBaze.length; i++) {
			opisiBaz[i] = por.regBaze[i][0];
		}
		return opisiBaz;
	}

	private String getOpisiBazeIJ(int i, int j) {
		PodatkiORegistraciji por = getPodatkiORegistraciji();
		if (i > -1 && i < por.regBaze.length) {
			return por.regBaze[i][j];
		} else {
			return "";
		}
	}

	public String getOpisBaze(int i) {
		return getOpisiBazeIJ(i, 0);
	}

	public String getImeBaze(int i) {
		return getOpisiBazeIJ(i, 1);
	}

	public String getDatabaseName(int i) {
		String baza = getImeBaze(i);
		// An index that is out of range yields "" from getImeBaze, so it also maps to cBazeName.
		return (baza.equals("P")) ? Baze.uBazeName : Baze.cBazeName;
	}

	private static int[] dif = { 0x60, 0x1EB, 44, 0x109, 0x2CF, 0x124, 0x307, 0x3D5, 0x316, 0x76 };

	public RandomComputerCharacteristic randomChar = new RandomComputerCharacteristic();
	public SkritaStevilkaComputerCharacteristic skritaChar = new SkritaStevilkaComputerCharacteristic();
	public IDCompGenerator idCompGenerator;

	public Registracija() {
		idCompGenerator = new IDCompGenerator(randomChar, skritaChar);
	}

	/**
	 * Return the lower 24 bits of the computer id, xored with 0x01500000.
	 */
	public int getIDIdent() {
		// Keeping 24 bits and XORing in bits 20, 22 and 24 gives a value below 2^25, so it is
		// never negative; getLkdif relies on that for its array index.
		int IDIdent = idCompGenerator.getIDComp() & 0x00FFFFFF;
		IDIdent ^= 0x01500000;
		return IDIdent;
	}

	/**
	 * Return hex digits 0-3 and 10-13 of the registration string as an int, or -1.
	 */
	public static int getIDReg(String regNiz) {
		// For "1234-RV08-ABCD", characters 0–3 and 10–13 give "1234ABCD", which is 0x1234ABCD =
		// 305441741. Eight hex digits at or above 0x80000000 overflow parseInt and return -1.
		if (regNiz != null && regNiz.length() >= 14) {
			String stevilka = regNiz.substring(0, 4) + regNiz.substring(10, 14);
			try {
				int intStevilka = Integer.parseInt(stevilka, 16);
				if (regNiz.contains("XL")) {
					intStevilka ^= 0x42424242;
				}
				return intStevilka;
			} catch (Exception e) {
				JenLog.logErr("getIDReg: ni stevilka (%s)", e.getMessage());
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Vrne stevilko PRO iz znakov 15-18 registracijskega niza (hex), sicer -1.
	 * 
	 */
	public static int getIDPRO(String regNiz) {
		int intStevilka = 0;
		String stevilka;
		if (regNiz.length() < 19) {
			return -1;
		}
		try {
			stevilka = regNiz.substring(15, 19);
			intStevilka = Integer.parseInt(stevilka, 16);
		} catch (Exception e) {
			JenLog.logErr("getIDPro: ni prave stevilka (%s)", e.getMessage());
			return -1;
		}
		return intStevilka;
	}

	/**
	 * @return the regStevilka that is saved to preferences , field: "Registracijska
	 *         številka" , if not present return an empty string
	 */
	public String preberiRegNiz() {
		if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null)
			return NorvarexGlobal.mainApp.NorvarexOTO.getString(PropsReaderWritter.REG_LEVEL, "Registracijska številka",
					"");
		return "";
	}

	/**
	 * @param regNiz registracijski niz, ki se zapiše v OTO. Če vsebuje -S, se
	 *               predhodno zapiše verDat (letnica-ostanek), potem se niz
	 *               odreže od pozicije -S naprej.
	 */
	public void zapisiRegNiz(String regNiz) {
		if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null) {
			// For example, "...-S07" with version year 2024 stores verDat "2024-07" and keeps only
			// the text before "-S".
			if (regNiz.contains("-S")) {
				int kje = regNiz.indexOf("-S");
				String verDatNumber = NorvarexGlobal.verzija.getLetnica() + "-" + regNiz.substring(kje + 2);
				VerDat.setVerDatNumber(verDatNumber);
				regNiz = regNiz.substring(0, kje);
			}
			NorvarexGlobal.mainApp.NorvarexOTO.set(PropsReaderWritter.REG_LEVEL, "Registracijska številka", regNiz);
		}
	}

	public int getLkdif() {
		// Both terms are non-negative, so the index is always 0–9.
		return dif[(getIDIdent() + lk) % 10];
	}

	public boolean isDodatnaOpcijaQ(int opcija) {
		String regNiz = preberiRegNiz();
		return isDodatnaOpcijaQ(regNiz, opcija);
	}

	public boolean isDodatnaOpcijaQ(String regNiz, int opcija) {
		int regST = getIDReg(regNiz);
		int proST = getIDPRO(regNiz);
		if (proST == -1 || regST == -1) {
			return false;
		}
		// Layout of proST: bits 0–3 must equal bits 3–6 of regST, bits 4–11 are the option mask,
		// and bits 12–15 must equal the number of set mask bits. For example, with regST 0x58,
		// 0x58/8 = 11 = 0xB, and mask 0x06 (options 2 and 3) gives proST 0x206B.
		regST = (regST / 8) & 0x0F;
		if ((proST & 0x0F) != regST) {
			// mala zascita za ne dajanje PRO
			return false;
		}
		int steviloPrizganih = proST >> 12;
		int opcije = (proST >> 4) & 0xFF;
		int potOpcija = 0;
		int trOpcije = opcije;
		int steviloOpcij = 0;
		while (trOpcije != 0) {
			if ((trOpcije & 1) == 1) {
				steviloOpcij++;
			}
			trOpcije = trOpcije >> 1;
		}
		if (steviloPrizganih != steviloOpcij) {
			// mala zascita za ne dajanje PRO
			return false;
		}
		potOpcija = 1;
		// Option n is tested on mask bit n-1, so option 2 checks value 2.
		potOpcija = potOpcija << (opcija - 1);
		return (opcije & potOpcija) == potOpcija;
	}

	public boolean isObracunOpcijaQ(int opcija) {
		String regNiz = preberiRegNiz();
		return isObracunOpcijaQ(regNiz, opcija);
	}

	/**
	 * Vrne true, če je baza, ki ustreza opciji (128-131), registrirana.
	 */
	public boolean isObracunOpcijaQ(String regNiz, int opcija) {
		PodatkiORegistraciji por = getPodatkiORegistraciji(regNiz);
		switch (opcija) {
		case 128:
			// registrirane is filled only by a successful getPodatkiORegistraciji, so an invalid
			// string answers false for all four options.
			return por.registrirane.contains('S');
		case 129:
			return por.registrirane.contains('E');
		case 130:
			return por.registrirane.contains('Z');
		case 131:
			return por.registrirane.contains('G');
		default:
			return false;
		}
	}

	/**
	 * Preveri, ali se registracijska stevilka ujema z identifikacijo racunalnika.
	 * Vrne masko ujemanja ali 0, ce se ne ujemata.
	 */
	public int seUjemata(int IDReg, int IDIdent) {
		int ID1 = IDIdent;
		int ID2 = ID1;
		ID1 ^= 0x075BCD15;
		ID2 = ID1 + getLkdif();
		// The mask clears bits 0–2 and 10–13. Those bits of IDReg carry the database count and
		// flags that getPodatkiORegistraciji reads, so they never affect the match. IDReg matches
		// when it contains every bit set in curReg.
		int curReg = ID2 & 0x3FFFC3F8;

		if ((curReg & IDReg) == curReg) {
			return curReg;
		}
		return 0;
	}

	public boolean regStevilkaPrava() {
		int regSt = getIDReg(preberiRegNiz());
		if (regSt == -1) {
			return false;
		}
		int IDST = getIDIdent();
		return seUjemata(regSt, IDST) != 0;
	}

	public boolean soGradbenaDelaRegistrirana() {
		String regNiz = preberiRegNiz();
		int regID3 = getIDReg(regNiz);
		int IDIdent = getIDIdent();
		int curID3 = seUjemata(regID3, IDIdent);
		// Bits 10–13 are the S, E, Z and G flags; bit 13 (G) is tested here.
		int regBaze = (regID3 & 0x3C00) / 1024;
		return curID3 != 0 && (regBaze & 0x08) / 8 > 0;
	}

	public PodatkiORegistraciji getPodatkiORegistraciji() {
		String regNiz = preberiRegNiz();
		return getPodatkiORegistraciji(regNiz);
	}

	/**
	 * 
	 * Vrne podatke o registraciji
	 */
	public PodatkiORegistraciji getPodatkiORegistraciji(String regNiz) {
		PodatkiORegistraciji por = new PodatkiORegistraciji();
		por.regStatus = false;
		// Default table with only the "P" row, returned unchanged when the string is empty or does
		// not match.
		por.regBaze = new String[1][2];
		por.regBaze[0][0] = JBundle.getBMsg("LABEL_REGISTRACIJA_UPORABNIKOVA");
		por.regBaze[0][1] = "P";

		if (regNiz == null || regNiz.equals("")) {
			por.regMsg = JBundle.getBMsg("MSG_REGISTRACIJA_NI_STEVILKE");

		} else {
			if (isDodatnaOpcijaQ(regNiz, NorvarexGlobal.dodatnaOpcija_DEMO)) {
				por.isDEMO = true;
				// datum poteka
				/*
				 * bit 0 - 6 - leto (od 2000), 7 - 10 - mesec, 11 - 17 - leto, 18 - 21 -
				 * mesec, 22 - 26 - dan; leto in mesec se morata ujemati
				 */
				String[] parts = regNiz.split("-");
				// The fifth dash-separated field holds the expiry date. When it is missing or
				// inconsistent, the expiry is set to now, so preveriDemoInKoncaj treats the demo
				// as already expired.
				if (parts.length < 5) {
					por.demoExpires = new java.util.Date();// Takoj potece
				} else {
					int datum = Integer.parseInt(parts[4], 16);
					int leto1 = (datum & 0x7F);
					int mesec1 = (datum >> 7) & 0xF;
					int leto2 = (datum >> (7 + 4)) & 0x7F;
					int mesec2 = (datum >> (7 + 4 + 7)) & 0xF;
					int dan = (datum >> (7 + 4 + 7 + 4)) & 0x1F;
					if (leto1 == leto2 && mesec1 == mesec2) {
						Calendar cal = Calendar.getInstance();
						// Calendar months are zero-based, hence mesec1 - 1.
						cal.set(2000 + leto1, mesec1 - 1, dan);
						por.demoExpires = cal.getTime();
					} else {
						por.demoExpires = new java.util.Date();// Takoj potece
					}
				}
			}

			int regID3 = getIDReg(regNiz);
			int IDIdent = getIDIdent();
			int curID3 = seUjemata(regID3, IDIdent);
			por.regMsg = JBundle.getBMsg("MSG_REGISTRACIJA_STEVILKA_NI_PRAVA");

			if (curID3 != 0) {
				int stBaz = (regID3 & 0x0007); // spodnji trije biti so stevilo baz
				int regBaze = (regID3 & 0x3C00) / 1024;
				int rS = (regBaze & 0x01);
				int rE = (regBaze & 0x02) / 2;
				int rZ = (regBaze & 0x04) / 4;
				int rG = (regBaze & 0x08) / 8;

				// This reads the stored string, not regNiz. The Premium option supplies G when the
				// flags lack it and counts it toward stBaz.
				if (isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Premium)) {
					if (rG != 1) {
						rG++;
						stBaz++;
					}
				}
				// The set flags must add up to the count in bits 0–2. Otherwise the status stays
				// false with the "not valid" message.
				if (rS + rE + rZ + rG == stBaz) {
					por.regStatus = true;
					por.regMsg = JBundle.getBMsg("MSG_REGISTRACIJA_OK");

					int i = 0;
					// One row per registered database plus the final "P" row, filled in the order
					// G, Z, S, E. With lk 2024, S, E, Z and G get 8112, 8113, 8114 and 8115.
					String[][] regBazeTable = new String[stBaz + 1][2];
					if (rG > 0) {
						por.registrirane.add('G');
						regBazeTable[i][0] = PodatkiORegistraciji.getOpisBaze('G');
						int stevilkaBaze = 4 * lk + 19;
						regBazeTable[i][1] = String.valueOf(stevilkaBaze);
						i++;
					}
					if (rZ > 0) {
						por.registrirane.add('Z');
						regBazeTable[i][0] = PodatkiORegistraciji.getOpisBaze('Z');
						int stevilkaBaze = 4 * lk + 18;
						regBazeTable[i][1] = String.valueOf(stevilkaBaze);
						i++;
					}
					if (rS > 0) {
						por.registrirane.add('S');
						regBazeTable[i][0] = PodatkiORegistraciji.getOpisBaze('S');
						int stevilkaBaze = 4 * lk + 16;
						regBazeTable[i][1] = String.valueOf(stevilkaBaze);
						i++;
					}
					if (rE > 0) {
						por.registrirane.add('E');
						regBazeTable[i][0] = PodatkiORegistraciji.getOpisBaze('E');
						int stevilkaBaze = 4 * lk + 17;
						regBazeTable[i][1] = String.valueOf(stevilkaBaze);
						i++;
					}
					regBazeTable[i][0] = JBundle.getBMsg("LABEL_REGISTRACIJA_UPORABNIKOVA");
					regBazeTable[i][1] = "P";
					por.regBaze = regBazeTable;
				}
			}
		}
		return por;
	}

	/*
	 * vraca true če uspe, drugače false
	 */
	public boolean odjava() {

		int stevilkaOdjave;

		// A stored value of 1 (also the default) means no deregistration has been done yet. Any
		// other value is the earlier deregistration number, which is only shown to the user.
		stevilkaOdjave = NorvarexGlobal.mainApp.NorvarexOTO.getInt(PropsReaderWritter.REG_LEVEL, "Stevilka odjave", 1);
		if (stevilkaOdjave == 1) {
			int idIdent = getIDIdent();
			int idOdjava = idIdent ^ 0x00c7c49d;
			try {
				// The machine characteristic is removed first. If that fails, nothing is written
				// and the stored value stays 1.
				boolean odjavaUspesna = randomChar.removeCompChar();
				if (!odjavaUspesna) {
					return false;
				}
				PrintWriter pw = new PrintWriter(new File(JenConst.imeOdjavneDatoteke));
				pw.println("Registracijska stevilka: " + preberiRegNiz());
				pw.println("Številka odjave: " + idOdjava);
				pw.close();

				JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_ODJAVA"), idOdjava, JenConst.imeOdjavneDatoteke));
				// Storing idOdjava sends later calls to the else branch.
				NorvarexGlobal.mainApp.NorvarexOTO.setInt(PropsReaderWritter.REG_LEVEL, "Stevilka odjave", idOdjava);
				ConfigMigration.removeAProgram(
						NorvarexGlobal.mainApp.NorvarexOTO.getString(PropsReaderWritter.REG_LEVEL, "IDInstalacije", ""));
				NorvarexDnevnik.zapisiOdjavo(Integer.toString(idIdent));
				return true;
			} catch (Exception e) {
				JenLog.logErr(e.toString());
				return false;
			}
		} else {
			JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_BAZE_SO_ZE_ODJAVLJENE"), stevilkaOdjave));
			return false;
		}

	}

	public static void preveriDemoInKoncaj(String regNiz) {
		PodatkiORegistraciji por = new Registracija().getPodatkiORegistraciji(regNiz);
		preveriDemoInKoncaj(por);
	}

	public static void preveriDemoInKoncaj() {
		PodatkiORegistraciji por = new Registracija().getPodatkiORegistraciji();
		preveriDemoInKoncaj(por);
	}

	public static void preveriDemoInKoncaj(PodatkiORegistraciji por) {
		if (por.isDEMO) {
			// Non-demo registrations pass. An expired demo shows a message and ends the JVM.
			if (por.demoExpires.after(new java.util.Date())) {
			} else {
				JenDlg.Obvestilo(JBundle.getBMsg("DEMO_POTEKEL"));
				System.exit(0);
			}
		}
	}

	public static void main(String[] args) {
		System.out.println(Registracija.getIDReg("1234-RV08-ABCD"));
	}
}
