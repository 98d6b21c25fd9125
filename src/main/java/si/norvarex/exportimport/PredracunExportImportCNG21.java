/*
 * Handles the 2.1 variant: it writes the signature CNG2.2, accepts any signature starting with
 * CNG2. when loading, and adds three extra keys to every saved row.
 */
package si.norvarex.exportimport;

public class PredracunExportImportCNG21 extends PredracunExportImportCNG2 {
	
	private static final PredracunExportImport instance = new PredracunExportImportCNG21();
	
	public static PredracunExportImport getInstance() {
		return instance;
	}

	public PredracunExportImportCNG21() {
		exportFormat = 16;
		opisFormata = "Norvarex ver 2.1";
		podpisPrefix = "CNG2.";
		podpis = "CNG2.2";
		saveAdditionaProperties = new String[] {"Kategorije", "Oznake", "Opisi"};
	}
}
