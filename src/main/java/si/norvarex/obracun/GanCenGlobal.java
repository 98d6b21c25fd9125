/*
 * Holds program-wide static settings: the option and log file names, the default document
 * extension, shared UI references and a demo-expiry flag. Loading the class first clears two
 * flags, one in CDouble and one in NorvarexGlobal.
 */
package si.norvarex.obracun;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.CDouble;
import si.norvarex.view.PlanerLastnostiDokumenta;

public class GanCenGlobal {
	static{
		CDouble.vejiceVPike=false;
		NorvarexGlobal.upostevamPalckoPriUvozuCSV=false;
	}
	public static String optFileName = "NorvarexObracun.sav";
	public static String OutErrFileName = "NorvarexObracun.log";
	public static String defaultGanExt = "cgd";
	public static PlanerLastnostiDokumenta documentPropPanel = null;
	public static ImageIcon gannIcon = null;
	public static JPanel dvaGumba = null;
	public static boolean isDEMOexpired = false;
}
