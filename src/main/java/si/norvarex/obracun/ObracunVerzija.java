/*
 * Fills the inherited VerzijaPrograma fields with this program's name, short name, version, year
 * and property prefix.
 */
package si.norvarex.obracun;

import si.norvarex.entity.VerzijaPrograma;

public class ObracunVerzija extends VerzijaPrograma {
	public  ObracunVerzija(){
		imePrograma = "Norvarex Obračun";
		kratkoIme = "P20v1";
		verzija = "22.3";
		letnica = "22";
		prefixZaProps = "OBR22";
	}

}
