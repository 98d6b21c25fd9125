/*
 * Holds application-wide state as static fields that other classes share: file names, the default
 * plan extension, the current panels, an icon, registration and flags. The static block sets two
 * flags in other classes to false when this class is initialised.
 */
package si.norvarex;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.ChartTabContentPanel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.CDouble;
import si.norvarex.view.PlanerLastnostiDokumenta;

public class GanCenGlobal {

	static {
		CDouble.vejiceVPike = false; 
		NorvarexGlobal.upostevamPalckoPriUvozuCSV = false;
	}

	public static String optFileName = "NorvarexObracun.sav";
	public static String OutErrFileName = "NorvarexObracun.log";

    public static String defaultGanExt = "cgd";

    public static NorvarexTaskPanel taskPanel = null;
    public static PlanerLastnostiDokumenta documentPropPanel = null;

	public static ImageIcon gannIcon = null;

	public static Registracija registracija;
	
	public static JPanel dvaGumba = null;
	
	public static boolean isDEMOexpired = false;
	
	public static boolean isGlavni = false;
	
	public static ChartTabContentPanel charTabContentPanel;
	
	
	
}
