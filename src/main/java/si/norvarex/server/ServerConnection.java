/*
 * Holds the server settings and one shared, lazily opened MySQL connection used by the logging
 * classes. The static block adds fixed prefixes and suffixes to the name settings before first
 * use.
 */
package si.norvarex.server;

import java.sql.Connection;
import java.sql.DriverManager;

public class ServerConnection {

	public static String logChar = "_";
	public static String serverName = "db.server.example";
	public static String database = "DATABASE_NAME";
	public static String userName = "USER_NAME";
	public static String password = "PASSWORD";
	static Connection  serverConnection = null;

	public static String lastErrorMsg = "";

	private static boolean poskusamSePovezatiNaServer = false;

	static{
		database = "owner" + logChar + database;
		userName = "owner" + logChar + userName;
		password = "PW_PREFIX" + password + "PW_SUFFIX";
		
	}
	
	
	public static Connection getConnectionToServer() {
		// Connects only while no connection exists and the flag is set. A failure records the
		// message, clears the flag and returns null, so later calls return null without retrying.
		if (serverConnection == null && poskusamSePovezatiNaServer) {
			String driver = "com.mysql.jdbc.Driver";
			String protocol = "jdbc:mysql://" + serverName + "/" + database;
			try {
				Class.forName(driver).newInstance();
				serverConnection = DriverManager.getConnection(protocol,
						userName, password);
			} catch (Exception e) {
				lastErrorMsg = "Tezava s povezovanjem (dnevnik)";
				poskusamSePovezatiNaServer = false;
				return null;
			}
		}
		return serverConnection;
	}
}
