/*
 * Holds session-wide static switches. The static initializer replaces the field defaults when the
 * class loads, so debug ends up false, version and notice checks run, logging, statistics and
 * search recording stay on, and verzija is "Produkcija".
 */
package si.norvarex.appMain;

/**
 * Konfiguracija tekoce seje 
 */
public class RunningConf {
	public static boolean debug = true;
	
	public static boolean preskocimPreverjanjeVerzijeInObvestil = true;
	
	public static boolean belezenjeDnevnika = true;
	
	public static boolean posiljanjeStatistike = true;

	public static boolean belezenjeIskanja = true;	

	/** hrani verzijo programa */
	private static String verzija = "";
	
	static {
		verzija = "Produkcija";
		
		debug = false;
		
		preskocimPreverjanjeVerzijeInObvestil = false;

		belezenjeDnevnika = true;
		
		posiljanjeStatistike = true;
		
		belezenjeIskanja = true;	


	}

	public static void main(String[] args) {
		System.err.println("Verzija: " + verzija);
	}
	
}
