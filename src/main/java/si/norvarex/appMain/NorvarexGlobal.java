/*
 * Process-wide static settings and shared references for the application. They cover the main
 * windows and app objects, the option numbers checked against registration, and the file
 * extensions and upgrade-server paths. They also hold separators and SQL templates for exporting
 * and importing price tables, plus debug, backup, font and zoom values. The document path is read
 * from and written to the main app's settings object, and only when that object exists.
 */
package si.norvarex.appMain;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JLabel;

import si.norvarex.entity.VerzijaPrograma;
import si.norvarex.svetovalec.Svetovalec;

public class NorvarexGlobal {
	
	public static boolean semNorvarex 				= false;
	
	public static VerzijaPrograma verzija 		= new VerzijaPrograma();
	
	public static Norvarex glavniProgram 			= null;
	public static Frame osnovnoOkno 			= null;						// Glavno okno
	public static Window gradbenaKnjigaOkno		= null;
	public static Program mainApp				= null;
	public static Svetovalec svetovalec;
	
	public static Image ikonaPrograma	= null;

	public static int sekvojaVrstaAplikacije 		= 31;
	
	public static String norvarexPredracunExtension 	= "cng";
	public static String csvPredracunExtension 		= "csv";
	
	public static String norvarexServerForUpgrade		= "http://www.program-server.example";
	public static String norvarexFilenameWithUpgradeVersion = "/verzija/scl_verzija";
	public static String norvarexFilenameWithLink = "/verzija/scl_link";
	public static String norvarexFilenameZaObvestilo = "/verzija/scl_obvestilo";

	public static String eximLocilo				= "@";
	public static String eximNadomestilo		= "__!__";
	/**
	 * Each row lists the columns for one table level, N1, N2 and N3. The third level adds the EM,
	 * CenaD, CenaM and Ure columns.
	 */
	public static String[][] eximPoljaN = 	new String[][] {{"N1", "N2", "N3", "Opis","Lastna"} ,
		   																						{"N1", "N2", "N3", "Opis","Lastna"} , 
		   																						{"N1", "N2", "N3", "Opis" , "EM", "CenaD", "CenaM", "Ure", "Lastna"} };


	/**
	 * The first %s completes the table name, so "X" gives CenX N1. The remaining %s fill the
	 * values in column order, and the quoted ones are text columns.
	 */
	public static String[] eximInsertSql =  { "INSERT INTO Cen%sN1 (N1, N2, N3, Opis, Lastna) VALUES ('%s', %s, %s, '%s', %s) ",
				 		 					  "INSERT INTO Cen%sN2 (N1, N2, N3, Opis, Lastna) VALUES ('%s', %s, %s, '%s', %s) ", 
				 		 					  "INSERT INTO Cen%sN3 (N1, N2, N3, Opis, EM, CenaD, CenaM, Ure, Lastna) VALUES ('%s', %s, %s, '%s', '%s', %s, %s, %s, %s)" 
				 		 					};      

	/**
	 * Placeholders go in this order: the table-name part, then the SET values, then N1, N2 and N3
	 * for the WHERE clause.
	 */
	public static String[] eximUpdateSql =  { 	"UPDATE Cen%sN1 SET Opis='%s', Lastna=%s WHERE N1='%s' and N2=%s and N3=%s",
												"UPDATE Cen%sN2 SET Opis='%s', Lastna=%s WHERE N1='%s' and N2=%s and N3=%s", 
 		 					  					"UPDATE Cen%sN3 SET Opis='%s', Em='%s', CenaD=%s, CenaM=%s, Ure=%s, Lastna=%s WHERE N1='%s' and N2=%s and N3=%s" };
	
	public static String exportImportKljuc 		= "EXPORT_IMPORT_KEY_PLACEHOLDER"; 


	public static String zadnjaVpisanaEtaza = "0";
	/**
	 * Returns an empty string when the app or its settings object is not yet set, or when no path
	 * is stored.
	 */
	public static String getLastDocumentPath() {
		if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null) {
			String path = NorvarexGlobal.mainApp.NorvarexOTO.getString("GlavniProgram.DirektorijDokumentov", "");
			return path;
		}
		else  {
			return "";
		}
	}
	/**
	 * A null or empty path is skipped, so the previously stored directory is kept.
	 */
	public static void setLastDocumentPath(String lastDocumentPath) {
		if (NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null) {
			if (lastDocumentPath != null && !lastDocumentPath.isEmpty()) NorvarexGlobal.mainApp.NorvarexOTO.set("GlavniProgram.DirektorijDokumentov", lastDocumentPath);
		}
	}

	
	// Lista vseh dodatnih možnosti
	public static int dodatnaOpcija_UvozXLS			= 1;	
	public static int dodatnaOpcija_IzvozXLS		= 1;
	public static int dodatnaOpcija_Svetovalec		= 2;
	public static int dodatnaOpcija_Investor		= 3;
	public static int dodatnaOpcija_UvozIzvozBaz 	= 4;
	public static int dodatnaOpcija_Premium			= 5;	
	public static int dodatnaOpcija_SolskaVerzija	= 6;	
	public static int dodatnaOpcija_ObrPravila		= 7;	
	public static int dodatnaOpcija_DEMO			= 8;	
	
	public static final int obracunOpcija_Knjiga 	= 128;
	public static final int obracunOpcija_Nalogi 	= 129;
	public static final int obracunOpcija_Dnevnik 	= 130;
	public static final int obracunOpcija_Plan 		= 131;
	
	
	public static int dodatnaOpcija_Analiza		= 10;
	
	
	public static final String avi2klik 		= "2klik";
	public static String trenutniAVIPredvajalnik = avi2klik;
	
	
	public static String StrojneDelimiter = "|||";
	public static String LOCILO_OPIS_VARIANTA = " | ";
		
	
	public static JLabel debugL1 = null;
	public static JLabel debugL2 = null;
	public static JLabel debugL3 = null;
	
	
	public static boolean debugConsolePrint = false;
	/**
	 * Writes to standard output only when debugConsolePrint is true. Each line looks like "LOG -
	 * <timestamp> - msg".
	 */
	public static void debugLog (String msg) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd.MM.YY HH:mm:ss"); 
		LocalDateTime now = LocalDateTime.now(); 
		if (debugConsolePrint) System.out.println("LOG - " + dtf.format(now) + " - " + msg);
	}
	
	public static boolean abcStevilcenje = true;
	public static boolean  upostevamPalckoPriUvozuCSV = true;
	public static String nadomestekPalcke = " ";
	
	
	public static final int MAX_BACKUPS = 10;
	public static final int MIN_MINUT_ZA_BACKUP = 60;
	public static final String backupFolder = "NorvarexDocBackup"; 
	public static float defaultFontSize = 12;
	/**
	 * Starts at 12, taken from defaultFontSize when the class initialises.
	 */
	public static float currentFontSize = defaultFontSize;
	
	public static int trenutniZoom = 100;
}
