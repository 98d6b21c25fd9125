package si.norvarex.exportimport;

import java.io.File;

import si.norvarex.entity.Dokument;

/**
 * Vmesnik, ki definira metode, ki jih mora imeti vsak
 * objekt (razred), ki zna vcitavati ali zapisovati predracune
 */
public abstract class PredracunExportImport {
    protected String NAPAKA_PRI_ZAPISU = "Zapis neobstojecega dokumenta!";
    /* kratek opis formata */
    protected String opisFormata;
    // Vrednost formata
    protected int exportFormat;
    
    /**
     * Metoda preveri ali je samo z nekim algoritmom
     * zmore izluscil podatke iz vhodnega vira tipa 'File'
     * @param source datoteka
     * @return 'true' ce je datoteka v tem formatu
     */
    public abstract boolean checkFormat(File source);
    
    /**
     * Zapise objekt tipa Predracun v datoteko (fileName)
     * @param fileName datoteka, kjer se bo objekt shranil
     * @param doc objekt tipa dokument, ki predstavlja izdelan predracun
     * @return null ce je bil objekt uspesno shranjen, sicer opis napake
     */
    public abstract String save(String fileName, Dokument doc);
    
    /**
     * Vcita objekt tipa Dokument iz vhodne datoteke source
     * @param source datoteka, ki je izbrana na pogovornem oknu.
     * @return NULL ce 'ni uspesno' vcital datoteke, ali pa konstruiran objekt tipa dokument 
     */
    public abstract Dokument load(File source);
    
    /**
     * Default returns null; only subclasses that override it give document properties without
     * loading all rows.
     */
    public Dokument loadDocumentProperties(File source) {
    	return null;
    }
    
    /* STATIC METHODS */
    
	/**
	 * static metoda, ki ugotovi ali je dokument
	 * v formatu, ki je prepoznan v Norvarex-u (tj. CNG1.1 ali CNG2.x)
	 * @param file datoteka
	 * @return da ali ne (true/false)
	 */
	public static final boolean isCNGFormat(File file) {
		// The file is opened once per checker; CNG1.1 is tried first and the CNG2 family (prefix
		// "CNG2.") only if that fails.
		return PredracunExportImportCNG11.getInstance().checkFormat(file) ||
			   PredracunExportImportCNG21.getInstance().checkFormat(file);
	}
    
    /**
     * metoda reverse engineering-a za ugotavljanje formata najdene
     * datoteke, tj. formata s katerim je shranjen
     * @param source datoteka
     * @return tip formata datoteke ali -1, ce format ni prepoznan
     */
    public static final int detectPredracunFormat(File source) {
    	// Order matters: CNG2.0 (exact signature) is tested before the CNG2 family prefix of
    	// CNG2.1, and the first format whose check passes decides the returned code.
    	if (PredracunExportImportCNG20.getInstance().checkFormat(source))
    		return 8;
    	if (PredracunExportImportCNG21.getInstance().checkFormat(source))
    		return 16;
    	if (PredracunExportImportCNG11.getInstance().checkFormat(source))
    		return 4;
    	if (PredracunExportImportCSV.getInstance().checkFormat(source))
    		return 1024;
    	// Spreadsheet files get the same code as CSV, so preberiPredracun hands them to the CSV
    	// loader.
    	if (XLSTools.isXLSFile(source))
    		return 1024;
        return -1;
    }

	/**
	 * vcita izbrani predracun v formatu, ki ga zazna {@link #detectPredracunFormat(File)}
	 * @param source datoteka s predracunom
	 * @return null ali pa prebran {@link Dokument}
	 */
	public static final Dokument preberiPredracun(File source) {					
		// A result of -1 falls to the default branch and returns null.
		int vrstaPredracuna = detectPredracunFormat(source);

		Dokument predracun;
		switch(vrstaPredracuna) {
		// Code 1 is never returned by detectPredracunFormat, so this label only matters if a
		// caller passes codes some other way.
		case 1:
		case 8:
			predracun = PredracunExportImportCNG20.getInstance().load(source);;
			break;
		// Code 2 is also never produced by detectPredracunFormat, so this branch is reached only
		// through that path.
		case 2:
			predracun = PredracunExportImportCNGv1.getInstance().load(source);
			break;
		case 4:
			predracun = PredracunExportImportCNG11.getInstance().load(source);
			break;
		case 16:
			predracun = PredracunExportImportCNG21.getInstance().load(source);
			break;
		case 1024:
			predracun = PredracunExportImportCSV.getInstance().load(source);
			break;
		default:
			predracun = null;
			break;
		}
		return predracun;
	}
	
	public static final Dokument preberiPredracunProperties(File source) {					
		int vrstaPredracuna = detectPredracunFormat(source);

		Dokument predracun;
		// Only CNG2.0 and CNG2.1 give properties here; every other detected format, and -1, yields
		// null.
		switch(vrstaPredracuna) {
		case 1:
		case 8:
			predracun = PredracunExportImportCNG20.getInstance().loadDocumentProperties(source);;
			break;
		case 16:
			predracun = PredracunExportImportCNG21.getInstance().loadDocumentProperties(source);
			break;
		default:
			predracun = null;
			break;
		}
		return predracun;
	}
}
