/*
 * Prints the name of each table in schema APP, read from column 3 (TABLE_NAME) of
 * DatabaseMetaData.getTables on the connection from Baze.jcGetConnection. It then waits for Enter,
 * commits, closes the connection, requests garbage collection and waits for a second Enter.
 */
package si.norvarex.tests;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Scanner;

import si.norvarex.db.Baze;

public class ListDatabase {

    public static void main(String[] args) throws Exception {
        Connection con = Baze.jcGetConnection();
        DatabaseMetaData dmd = con.getMetaData();
        String stm = "APP";
        String[] typeTable = {"TABLE"};
        ResultSet schemaTables = dmd.getTables(null, "APP", null, typeTable);
        while(schemaTables.next()) {
            String tableName = schemaTables.getString(3);
            System.out.println(tableName);
        }
        Scanner sc = new Scanner(System.in);
        sc.nextLine();
        con.commit();
        con.close();
        System.gc();
        sc.nextLine();
    }
}
