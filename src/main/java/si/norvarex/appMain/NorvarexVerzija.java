/*
 * Builds the program's displayed name and description from the registration state. The constructor
 * fills the inherited version fields. The static methods ask a new Registracija for its options
 * and registered databases, then fall back to the shared NorvarexGlobal.verzija for the stored
 * name, year and version.
 */
package si.norvarex.appMain;

import si.norvarex.entity.VerzijaPrograma;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.JBundle;

public class NorvarexVerzija extends VerzijaPrograma {

	public NorvarexVerzija () {
		imePrograma 				= "Norvarex 2022";
		kratkoIme				 	= "C22v10";
		verzija						= "1.01";
		letnica						= "22";
		prefixZaProps				= "CNG22_10";
	}

	
	private static String imeProgramaSolskaVerzija 	= "Norvarex";
	private static String imeProgramaMultiAnalitik 	= "Norvarex Investor 2022";
	private static String imeProgramaTender 		= "Norvarex Tender 2022";

	public static void setCurrentImePrograma (String imeP) {
		NorvarexGlobal.verzija.setImePrograma(imeP);
	}
	
	/**
	 * Checks run in a fixed order: the school option wins over the Investor option. Next, exactly
	 * one registered database gives the Tender name. Otherwise the name stored in the global
	 * version is returned.
	 */
	public static String getCurrentImePrograma () {
		Registracija r = new Registracija();
		if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_SolskaVerzija)) {
			return  NorvarexVerzija.imeProgramaSolskaVerzija;
		}
		else if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Investor)) 
			return NorvarexVerzija.imeProgramaMultiAnalitik;
		else if (r.getRegistriraneBazeOpisi().length == 1) 
			return NorvarexVerzija.imeProgramaTender;
		else return NorvarexGlobal.verzija.getImePrograma();
	}
	
	public static String getOpisPrograma () {
		String opis = "Norvarex ";
		Registracija r = new Registracija();
		// bitna maska: 1 = UvozXLS, 2 = Svetovalec, 4 = Investor
		int kajImamo = (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_UvozXLS) ? 1:0) +
						(r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Svetovalec) ? 1:0)*2 + 
						(r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Investor) ? 1:0)*4; 
		
		switch (kajImamo) {
		case 1: opis += "Manager "; break;
		case 3: opis += "Biznis "; break;
		case 7: opis += "Investor "; break;
		}		
		// A year field of "22" yields "2022".
		opis += "20" + NorvarexGlobal.verzija.getLetnica();		
		
		String baze = "";
		// Only the letters G, E, S and Z give a label. Any other letter leaves trBaza empty and is
		// skipped, and the kept labels are joined with ", ".
		for (char c : r.getPodatkiORegistraciji().registrirane) {
			String trBaza = "";
			switch (c) {
				case 'G' : trBaza = JBundle.getBMsg("LABEL_REGISTRACIJA_GRADBENA"); break;
				case 'E' : trBaza = JBundle.getBMsg("LABEL_REGISTRACIJA_ELEKTRO"); break;
				case 'S' : trBaza = JBundle.getBMsg("LABEL_REGISTRACIJA_STROJNE"); break;
				case 'Z' : trBaza = JBundle.getBMsg("LABEL_REGISTRACIJA_ZAKLJUCNA"); break;
			}
			if (!trBaza.isEmpty()) {
				if (!baze.isEmpty()) baze += ", ";
				baze += trBaza; 
			}
		}
		if (!baze.isEmpty()) opis += " (" + baze + ")";
		
		
		if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Premium)) 
			opis += " - Premium";
		
		
		
		return opis;
	}

	// *********************** FUNKCIJE ***********************************
	public static String getImeInVerzija (String stik) {
		return NorvarexGlobal.verzija.getImePrograma() + stik + NorvarexGlobal.verzija.getVerzija();
	}
	
	/**
	 * Uses ", ver. " as the separator, giving for example "Name, ver. 1.01".
	 */
	public static String getImeInVerzija () {
		return getImeInVerzija (", ver. ");
	}
	
	public static String getImeHelpDatoteke () {
		return "Norvarex.pdf";
	}
	
	

}
