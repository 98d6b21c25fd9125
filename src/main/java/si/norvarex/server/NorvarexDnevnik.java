/*
 * Keeps one row per IDStevilka in a year-suffixed log table on a remote server. It records
 * registration, program start and sign-off, and reads back a message and a disable flag. Each
 * public method starts its own thread. The usual pattern is that prestejVrstice checks whether the
 * row exists, vstaviVrstico creates it when the count is 0, and spremeniVrstico then writes the
 * columns. The helpers get their connection from ServerConnection. When that is null, they return
 * false, -1 or null; SQL errors are recorded in ServerConnection.lastErrorMsg.
 */
package si.norvarex.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;

public class NorvarexDnevnik {

	public static String logTable = "dnevnik"
			+ NorvarexGlobal.verzija.getLetnica();

	static String createLineByIDStevilkaSQL = "INSERT INTO "
			+ logTable + " (IDStevilka) VALUES (?);";

	/**
	 * The %s is replaced by a comma-separated list of column assignments, built in
	 * spremeniVrstico.
	 */
	static String changeLineByIDStevilkaSQL = "UPDATE "
			+ logTable + " SET %s WHERE IDStevilka = ?;";

	/**
	 * The column name is formatted into the backticks; only the compared value is a bound
	 * parameter.
	 */
	static String countLinesWithSQL = "SELECT * FROM "
			+ logTable
			+ " WHERE `%s` = ?;";
	
	static String getVrsticoSQL = "SELECT * FROM "
			+ logTable
			+ " WHERE `IDStevilka` = ?;";
	
	/**
	 * ustvari novo vrstico z dano IDStevilka
	 * 
	 * @param IDStevilka
	 * @return true, ce je vstavljanje uspelo
	 */
	private static boolean vstaviVrstico(String IDStevilka) {
		Connection myCon = ServerConnection.getConnectionToServer();
		// No connection returns false without setting lastErrorMsg.
		if (myCon == null)
			return false;
		try {
			PreparedStatement myS = myCon.prepareStatement(createLineByIDStevilkaSQL);
			myS.setString(1, IDStevilka);
			myS.execute();
			myS.close();
			return true;
		} catch (SQLException ex) {
			ServerConnection.lastErrorMsg = "Tezava pri ustvarjanju vrstice v tabeli "
					+ ex.toString();
			return false;
		}
	}

	private static boolean spremeniVrstico(String IDStevilka,
			HashMap<String, Object> polja) {
		// An empty or null map has nothing to update and counts as success.
		if (polja == null || polja.isEmpty())
			return true;
		String sprPolja = "";
		// Example: the keys Zagnano and Pozor give "`Zagnano` = ?, `Pozor` = ?". The binding loop
		// walks the same unchanged map, so values follow the same key order.
		for (String kljuc : polja.keySet()) {
			if (!sprPolja.equals(""))
				sprPolja += ", ";
			sprPolja += String.format("`%s` = ?", kljuc);
		}
		Connection myCon = ServerConnection.getConnectionToServer();
		if (myCon == null)
			return false;
		try {
			String trSql = String.format(changeLineByIDStevilkaSQL, sprPolja);
			PreparedStatement myS = myCon.prepareStatement(trSql);
			int idx = 1;
			for (String kljuc : polja.keySet()) {
				// Every value is bound as text through String.valueOf, so the Integer 1 becomes
				// "1" and null becomes "null".
				myS.setString(idx++, String.valueOf(polja.get(kljuc)));
			}
			// The last placeholder is the WHERE IDStevilka.
			myS.setString(idx, IDStevilka);
			myS.execute();
			myS.close();
			return true;
		} catch (SQLException ex) {
			ServerConnection.lastErrorMsg = "Tezava pri spreminjanju vrstice v tabeli "
					+ ex.toString();
			JenLog.logErr(ServerConnection.lastErrorMsg);
			return false;
		}
	}

	private static int prestejVrstice(String kljuc, String vrednost) {
		Connection myCon = ServerConnection.getConnectionToServer();
		if (myCon == null)
			return -1;
		try {
			String trSql = String.format(countLinesWithSQL, kljuc);
			PreparedStatement myS = myCon.prepareStatement(trSql);
			myS.setString(1, vrednost);
			myS.execute();
			ResultSet rs = myS.getResultSet();
			// After moving to the last row, getRow gives the row count; it is 0 when no row
			// matched.
			rs.last();
			int nOf = rs.getRow();
			myS.close();
			return nOf;
		} catch (SQLException ex) {
			ServerConnection.lastErrorMsg = "Tezava pri stetju vrstic: "
					+ ex.toString();
			JenLog.logErr(ServerConnection.lastErrorMsg);
			return -1;
		}
	}

	/**
	 * Returns an open ResultSet that the caller must close; the statement is left open here.
	 */
	private static ResultSet getMojoVrstico(String IDStevilka) {
		Connection myCon = ServerConnection.getConnectionToServer();
		if (myCon == null)
			return null;
		try {
			PreparedStatement myS = myCon.prepareStatement(getVrsticoSQL);
			myS.setString(1, IDStevilka);
			myS.execute();
			ResultSet rs = myS.getResultSet();
			return rs;
		} catch (SQLException ex) {
			ServerConnection.lastErrorMsg = "Tezava pri stetju vrstic: "
					+ ex.toString();
			return null;
		}
	}
	
	/**
	 * pozene novo nit in zapise v dnevnik registracijo
	 * 
	 * @param IDStevilka
	 * @param CDStevilka
	 * @param regStevilka
	 * @param datum
	 * @param baze
	 * @param imePodjetja
	 * @param kontakt
	 */
	public static void zapisiRegistracijo(final String IDStevilka,
			final String CDStevilka, final String regStevilka,
			final String datum, final int baze, final String imePodjetja,
			final String kontakt) {
		Thread th = new Thread() {

			public void run() {
				int stV = prestejVrstice("IDStevilka", IDStevilka);
				// A result of -1 (error or no connection) is not 0, so no insert is tried, but the
				// update below still runs.
				if (stV == 0) {
					vstaviVrstico(IDStevilka);
				}

				HashMap<String, Object> polja = new HashMap<String, Object>();
				polja.put("CDStevilka", CDStevilka);
				polja.put("RegStevilka", regStevilka);
				polja.put("Tip", NorvarexGlobal.verzija.getKratkoIme());
				polja.put("B", baze);
				polja.put("Namesceno", datum);
				polja.put("Podjetje", imePodjetja);
				polja.put("Kontakt", kontakt);

				spremeniVrstico(IDStevilka, polja);
			}
		};
		th.start();
	}

	public static void zapisiObZagonuPrograma(final String IDStevilka) {
		Thread th = new Thread() {
			@Override
			public void run() {
				int stV = prestejVrstice("IDStevilka", IDStevilka);
				if (stV == 0) {
					vstaviVrstico(IDStevilka);
				}

				// More than one row sharing this program's CD number sets Pozor to 1.
				int stCDS = prestejVrstice("CDStevilka",VerDat.getVerDatNumber());

				HashMap<String, Object> polja = new HashMap<String, Object>();
				polja.put("Zagnano", Orodja.trenutniDatum());
				if (stCDS > 1){
					polja.put("Pozor", 1);
				}
					
				spremeniVrstico(IDStevilka, polja);
			}
		};
		th.start();
	}
	
	public static void preveriObZagonuPrograma(final String IDStevilka, final PropsReaderWritter prefs) {
		Thread th = new Thread() {
			@Override
			public void run() {

				final String prefZaOnemogoci = "Trbovski";
				
				ResultSet rs =  getMojoVrstico(IDStevilka);
				if (rs != null){
					try {
						// On an empty result, reading columns throws SQLException. That is
						// swallowed, so neither the preference nor the program is touched.
						rs.first();
						String sporocilo = rs.getString("Sporocilo");
						if (sporocilo != null && !sporocilo.equals(""))
							JenDlg.Obvestilo(sporocilo);
						int onemogoci = rs.getInt("Onemogoci");
						// A value of 1 stores the disable flag and ends the JVM at once. Any other
						// value clears the flag.
						if (onemogoci == 1){
							if (prefs != null)
								prefs.setBoolean(prefZaOnemogoci, true);
							System.exit(0);
						} else {
							if (prefs != null)
								prefs.setBoolean(prefZaOnemogoci, false);
						}
						rs.close();
					} catch (SQLException e) {

					}
				} else {
					// Without a server answer, the flag stored earlier decides whether the program
					// exits.
					if (prefs != null)
						if (prefs.getBoolean(prefZaOnemogoci, false)) 
							System.exit(0);
				}	
				
			}
		};
		th.start();
	}
	
	public static void zapisiOdjavo(final String IDStevilka) {
		Thread th = new Thread() {
			public void run() {

				// Only updates the row; it is never created here.
				HashMap<String, Object> polja = new HashMap<String, Object>();
				polja.put("Odjavljeno", Orodja.trenutniDatum());
				spremeniVrstico(IDStevilka, polja);
			}
		};
		th.start();
	}

	public static void main(String[] args) {
		System.out.println(prestejVrstice("IDStevilka", "123t321"));
		if (!ServerConnection.lastErrorMsg.equals("")){
			System.out.println(ServerConnection.lastErrorMsg);
		}
	}
}
