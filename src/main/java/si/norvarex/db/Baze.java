/*
 * Opens Derby embedded JDBC connections, caches them by database name and builds statement,
 * SQL-execution, row-count and next-ID helpers on them. Each helper goes through jcGetStatement,
 * which calls jcGetConnection. The first call for a name loads the driver and opens the
 * connection, and later calls reuse it from the shared static map. Names containing "CDB" get the
 * suffix from Orodja.getNizNaprejNazaj appended before the lookup. Failures are logged through
 * JenLog and reported as null, false, 0 or -1 instead of being thrown.
 */
package si.norvarex.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

/**
 *
 * metode za dostop do podatkovnih baz
 */
public class Baze {
    
    private static int noConn = 0;
    /**
     * Ime poatkovne baze s cenovnimi podatki
     */
    public static String cBazeName = "jenCDB"+NorvarexGlobal.verzija.getLetnica();
    /**
     * Ime podatkovne baze z uporabniškimi podatki
     */
    public static String uBazeName = "jenUDB";
    /**
     * Keyed by the final database name, including any appended suffix; the shown code only adds
     * entries and never closes or removes them.
     */
    private static HashMap<String, Connection> jcConnection = new HashMap<String, Connection>();
    
    public static Connection jcGetConnection() {
        return jcGetConnection(cBazeName);
    }
    
    public static Connection jcGetConnection(String dbName) {
        // The suffix is added before the cache lookup, so the price database with and without the
        // suffix would be cached as separate entries.
        if (dbName.contains("CDB")) dbName += Orodja.getNizNaprejNazaj();
        // A failed open stores nothing in the map, so the next call for the same name tries to
        // connect again.
        if (jcConnection.get(dbName) == null) {
            String driver = "org.apache.derby.jdbc.EmbeddedDriver";
            String protocol = "jdbc:derby:" + dbName;
            try {
                Class.forName(driver).newInstance();
            } catch (Exception e) {
                JenLog.logErr(JenLog.ERR_DB_DRIVER_NOT_FOUND, e.getMessage());
                return null;
            }
            try {
                jcConnection.put(dbName, DriverManager.getConnection(protocol));
            } catch (SQLException e) {
                // Logs the exception chained behind the SQLException rather than its own message.
                JenLog.logErr(JenLog.ERR_DB_CONNECTION, e.getNextException());
                return null;
            }
        }
        return jcConnection.get(dbName);
    }
    
    public static java.sql.Statement jcGetStatement() {
        return jcGetStatement(cBazeName, false);
    }
    
    public static java.sql.Statement jcGetStatement(String database) {
        return jcGetStatement(database, false);
    }
    
    public static java.sql.Statement jcGetStatement(String database, boolean updatable) {
        // If the connection is null, createStatement throws a NullPointerException, which is
        // caught below and turned into a null return.
        Connection conn = Baze.jcGetConnection(database);
        try {
            if (updatable) return conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            else return conn.createStatement();
        } catch (Exception e) {
            JenLog.logErr(JenLog.ERR_DB_CANT_CREATE_STATEMENT, e.getMessage());
            return null;
        }
    }
    
    public static boolean executeSQL(String sql) {
        return executeSQL(sql, Baze.cBazeName);
    }
    
    public static boolean executeSQL(String sql, String database) {
        java.sql.Statement s = jcGetStatement(database);
        try {
            JenLog.logMsg("Izvršujem: %s", sql);
            // Appends DBOrodja.sqlEscape to every command; following JDBC execute, the result is
            // true only when the first result is a ResultSet, so a successful UPDATE also returns
            // false.
            return s.execute(sql + DBOrodja.sqlEscape);
        } catch (Exception e) {
            JenLog.logErr("executeSQL: Tezave pri izvrsevanje SQL ukaza (%s, sql=%s)", e.getMessage(), sql);
            return false;
        }
    }
    
    public static int countRecords(String tableName, String condition) {
        return countRecords(tableName, condition, Baze.cBazeName);
    }
    
    public static int countRecords(String tableName, String condition, String database) {
        try {
            Statement s =  jcGetStatement(database);
            // The condition is placed after a space, so callers pass a whole clause such as "WHERE
            // N1=3", or an empty string.
            ResultSet r = s.executeQuery("SELECT COUNT(*) AS vrstice FROM " + tableName + " " + condition);
            r.next();
            int count = r.getInt("vrstice");
            r.close();
            return count;
        } catch (Exception e) {
            // Every failure, including a null statement, returns 0 and so cannot be told apart
            // from an empty table.
            return 0;
        }
    }
    
    /**
     * vrne naslednji ID v porjeni tabeli
     */
    public static int getNextID(String database, String baza, String ID, String where) {
        java.sql.Statement s = Baze.jcGetStatement(database);
        ResultSet rs;
        String query;
        try {
            // The where text follows the table name directly, so it must start with a space, e.g.
            // " where N1=2". If the maximum is 7 the result is 8; on an empty table MAX is NULL,
            // getInt gives 0, and the result is 1.
            query = String.format("select max(%s) from %s%s", ID, baza, where);
            rs = s.executeQuery(query);
            rs.next();
            return rs.getInt(1) + 1;
        } catch (Exception e) {
            JenLog.logErr(JenLog.ERR_DB_CANT_GET_NEXT_ID, baza, e.getMessage());
            return -1;
        }
    }
    
    /**
     * Vrne naslednjo številko N1: največjo številčno vrednost ustreznega dela
     * oznake N1 (prvega brez pogoja, sicer drugega) povečano za ena.
     */
    public static int getNextIDN11(String database, String baza, String ID, String where) {
        java.sql.Statement s = Baze.jcGetStatement(database);
        ResultSet rs;
        String query;
        int maxNN1 = 0, int10;
        try {
            query = String.format("select %s from %s%s", ID, baza, where);
            rs = s.executeQuery(query);
            String nn1;
            while (rs.next()) {
                // Reads column N1 whatever ID names, so the selected column must be N1.
                nn1 = rs.getString("N1");
                // For the value "12.5", an empty where uses part 0 (12) and a non-empty where uses
                // part 1 (5).
                int10 = where.isEmpty() ? 0: 1;
                try {
                    // Rows whose value is null or has no such numeric part are skipped silently.
                    maxNN1 = Math.max(maxNN1, Integer.parseInt(nn1.split("[.]")[int10]));
                } catch (Exception ex) {
                    
                }
            }
        } catch (Exception e) {
            JenLog.logErr(JenLog.ERR_DB_CANT_GET_NEXT_ID, baza, e.getMessage());
            return -1;
        }
        // With no usable rows, maxNN1 stays 0 and the result is 1.
        return maxNN1 + 1;
    }    
    
    public static int getNextID(String database, String baza, String ID) {
        return getNextID(database, baza, ID, "");
    }
    
    public static void main(String[] args) {
        executeSQL("RENAME TABLE CEN75N1 TO CEN79N1", Baze.cBazeName);
        executeSQL("RENAME TABLE CEN75N2 TO CEN79N2", Baze.cBazeName);
        executeSQL("RENAME TABLE CEN75N3 TO CEN79N3", Baze.cBazeName);
        
    }
}
