/*
 * Two program types; toString gives each constant's own name.
 */
package si.norvarex.tools;

public enum TipPrograma {
	Norvarex,
	Obracun;
	
	public String toString() {
		switch(this) {
			case Obracun:
				return "Obracun";
			default:
				return "Norvarex";
		}
	}
}
