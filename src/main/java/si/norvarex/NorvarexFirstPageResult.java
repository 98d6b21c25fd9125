package si.norvarex;

/**
 * Izbira na prvi strani novega projekta: ali se projekt začne iz Norvarex ali iz CSV datoteke.
 */
public class NorvarexFirstPageResult {
	/**
	 * By default a Norvarex project is chosen and CSV is off.
	 */
	public boolean norvarexProjekt = true;
	public boolean csvProjekt = false;
}
