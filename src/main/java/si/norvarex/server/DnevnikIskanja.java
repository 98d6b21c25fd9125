package si.norvarex.server;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JenLog;

/**
 * Dnevnik iskanja na streznik zapise iskane nize in stevilo zadetkov.
 */
public class DnevnikIskanja {

	/**
	 * One search-log table per version year, as with the dnevnik table.
	 */
	private final static String imeTabele = "ISKANJE" + NorvarexGlobal.verzija.getLetnica();
	
	private final static String insertSQL = "INSERT INTO " + imeTabele +
			" (Datum, CDStevilka, Baza, Niz, Zadetki) VALUES  " +
			"(?,  ?,       ?, ?, ?);";
	
	/**
	 * 
	 * @param baza ime baze, v kateri se isce
	 * @param niz niz po katerem iskalo
	 * @param zadetki koliko zadetkov dobi
	 */
	public static void zapisiIskaniNiz(final String baza, final String niz, final int zadetki){
		Thread th = new Thread(){
			public void run(){
				// If the version number cannot be read, the row is written with an empty
				// CDStevilka.
				String CDStevilka = "";
				try {
					CDStevilka = VerDat.getVerDatNumber();
				} catch (Exception e) {

				}				
				String datum = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				try {
					// When there is no connection, getConnectionToServer returns null and the call
					// throws, which lands in the catch and only logs an error.
					PreparedStatement sDst = ServerConnection.getConnectionToServer().prepareStatement(insertSQL);
					sDst.setString(1, datum);
					sDst.setString(2, CDStevilka);
					sDst.setString(3, baza);
					sDst.setString(4, niz);
					sDst.setInt(5, zadetki);
					sDst.execute();
				} catch (Exception e) {
					JenLog.logErr("Napak pri iskanju (srv).");		}				
			}
		};
		th.start();
	}
	
	public static void main(String[] args) {
		zapisiIskaniNiz("Gradbene", "krneki", 6);
	}
}
