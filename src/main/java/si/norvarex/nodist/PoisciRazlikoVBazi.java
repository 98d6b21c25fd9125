/*
 * Prints the rows a user database has beyond a reference one. Both are read from the same three
 * level tables of one named table. Every user row whose padded N1/N2/N3 code has no match in the
 * reference is kept, sorted by that code and printed one per line.
 */
package si.norvarex.nodist;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import si.norvarex.db.Baze;

public class PoisciRazlikoVBazi {
	
	static ArrayList<ElementVBaziH> preberiVseIzBaze(String imeBaze, String imeTabele, int nivo) throws Exception{
		ArrayList<ElementVBaziH> seznam = new ArrayList<ElementVBaziH>();
		Statement s=Baze.jcGetConnection(imeBaze).createStatement();
		// The table name is built as APP.<table>N<level>, so CEN66 at level 2 reads APP.CEN66N2.
		ResultSet rs=s.executeQuery("SELECT * FROM APP." + imeTabele+"N"+nivo);
		while(rs.next()){		
			if(nivo<3)
				seznam.add(new ElementVBaziH(nivo, rs.getString("N1"), rs.getString("N2"), rs.getString("N3"), rs.getString("Opis"), rs.getString("ELINK")));
			else seznam.add(new ElementVBaziH(nivo, rs.getString("N1"), rs.getString("N2"), rs.getString("N3"), rs.getString("Opis"), rs.getString("ELINK"),
					rs.getString("em"), rs.getString("cenad"), rs.getString("cenam"), rs.getString("ure")));
		}
		return seznam;
	}
	
	public static void izpisiRazliko(String originalBaza, String uporabnikovaBaze, String tabela) throws Exception{
		ArrayList<ElementVBaziH> original2012 = new ArrayList<ElementVBaziH>();
		ArrayList<ElementVBaziH> uporabnik=new ArrayList<ElementVBaziH>();
		
		//vse elemente iz originalne baze preberi v original2012
		original2012.addAll(preberiVseIzBaze(originalBaza, tabela, 1));
		original2012.addAll(preberiVseIzBaze(originalBaza, tabela, 2));
		original2012.addAll(preberiVseIzBaze(originalBaza, tabela, 3));	
		
		//vse elemente iz uporabnikove baze preberi v uporabnik
		uporabnik.addAll(preberiVseIzBaze(uporabnikovaBaze, tabela, 1));
		uporabnik.addAll(preberiVseIzBaze(uporabnikovaBaze, tabela, 2));
		uporabnik.addAll(preberiVseIzBaze(uporabnikovaBaze, tabela, 3));
		
		ArrayList<ElementVBaziH> razlika = new ArrayList<ElementVBaziH>();
		for(ElementVBaziH element : uporabnik){
			// contains relies on ElementVBaziH.equals, so rows with the same code but a changed
			// description or price are not reported. Each user row is checked by a linear scan.
			if(!original2012.contains(element))
				razlika.add(element);
		}
		
		Collections.sort(razlika);
		
		for(ElementVBaziH element : razlika){
			System.out.println(element);
		}
	}
	
	public static void main(String[] args) throws Exception{
		// With exactly three arguments they are used as the reference database, the user database
		// and the table; otherwise the built-in paths are used.
		if(args.length==3) izpisiRazliko(args[0], args[1], args[2]); else
		izpisiRazliko("D:\\Arhiv\\Norvarex-baze\\Baze2012\\jenCDB12", "D:\\tmp\\C\\jenCDB12", "CEN66");
	}

}
