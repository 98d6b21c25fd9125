/*
 * Holds the program's name, short name and version as constants; setVersionInfo passes only the
 * name on to NorvarexVerzija.
 */
package si.norvarex;

import si.norvarex.appMain.NorvarexVerzija;

public class Verzija {
	public static final String imePrograma = "Norvarex Plan";
	public static final String kratkoIme = "P22v10";
	public static final String verzijaPrograma = "1.0";

	public static void setVersionInfo(){
		//settaj verzijo
		NorvarexVerzija.setCurrentImePrograma(imePrograma);
	}
}
