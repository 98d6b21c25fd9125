package si.norvarex.sekvoja;

import org.cheffo.jeplite.JEP;

/**
 * Računsko polje (besedilo in izračun) iz mesečnega obračuna, ki ga lahko zapišemo na sliko.
 */
public class RacunskoPolje {

	String besedilo;
	String izracun;

	public RacunskoPolje(String besedilo, String izracun) {
		this.besedilo = besedilo == null ? "" : besedilo;
		this.izracun = izracun == null ? "" : izracun;
	}

	/** npr. "zid S: 2*3,5 = 7" */
	@Override
	public String toString() {
		String vrednost;
		try {
			JEP jep = new JEP();
			// Commas become decimal points, so "2*3,5" is read as 2*3.5 = 7.
			jep.parseExpression(izracun.replaceAll(",", "."));
			// The decimal mark of the result follows the default locale.
			vrednost = String.format("%.2f", jep.getValue());
		} catch (Exception e) {
			vrednost = "?";
		}
		return (besedilo.isEmpty() ? "" : besedilo + ": ") + izracun + " = " + vrednost;
	}
}
