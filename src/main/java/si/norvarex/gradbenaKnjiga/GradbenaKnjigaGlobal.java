package si.norvarex.gradbenaKnjiga;

import java.awt.Font;

import si.norvarex.obracun.OG;
import si.norvarex.tools.DialogPovezovalnik;

/**
 * Skupne vrednosti gradbene knjige: krajšanje opisov, trenutno odprto okno knjige in pisavi
 * običajnega prikaza (iz nastavitev programa).
 */
public class GradbenaKnjigaGlobal {

	public static boolean krajsajOpis = false;

	public static DialogPovezovalnik trenutniDialog;

	/**
	 * Read once when the class loads, so later changes to the program options do not reach these
	 * fields.
	 */
	public static Font fontVsebinaNormal = OG.obracunOptions.getVsebinaFont();

	public static Font fontNapisiNormal = OG.obracunOptions.getNapisiFont();

	public static GKPPMetrics getCurrentGKPPMetrics() {
		return GKPPMetrics.getDefaultMetrics();
	}
}
