/*
 * One-shot program that creates the log table named by NorvarexDnevnik.logTable on the connection
 * from ServerConnection.getConnectionToServer. It runs a single CREATE TABLE statement and prints
 * any SQL error.
 */
package si.norvarex.nodist;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import si.norvarex.server.NorvarexDnevnik;
import si.norvarex.server.ServerConnection;

public class CreateDnevnik
{
   /**
    * Columns B, Pozor and Onemogoci default to 0; IDStevilka is the column declared KEY.
    */
   final static String createS = "CREATE TABLE "+NorvarexDnevnik.logTable+" ("+
                                      "  CDStevilka VARCHAR(25),"+
                                      "  Tip VARCHAR(50),"+
                                      "  B int default 0,"+
                                      "  Podjetje VARCHAR(250),"+
                                      "  Kontakt VARCHAR(250),"+
                                      "  IDStevilka  VARCHAR(30) KEY,"+
                                      "  RegStevilka VARCHAR(30),"+
                                      "  Namesceno VARCHAR(30),"+
                                      "  Zagnano VARCHAR(30),"+
                                      "  Odjavljeno VARCHAR(30),"+
                                      "  Pozor int default 0,"+
                                      "  Sporocilo VARCHAR(250),"+
                                      "  Onemogoci int default 0,"+
                                      "  Opombe VARCHAR(250))";

   public CreateDnevnik()
      {}

   public static void main(String args[])
      {
      Connection c = ServerConnection.getConnectionToServer();
      // When no connection is returned, the program ends without output.
      if (c != null)
         {
         try
            {
            Statement s = c.createStatement();
            s.execute(CreateDnevnik.createS);
            s.close();
            }   
         catch (SQLException ex)
            {
            // SQL errors, such as the table already existing, are printed to the console, and the
            // program then ends normally.
            System.out.println(ex.toString());
            }
         }   
      }
}
