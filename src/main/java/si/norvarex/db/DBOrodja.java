package si.norvarex.db;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Persistence;

import si.norvarex.entity.Element;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Komentar;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.sortorder.SOTree;

/**
 * Orodja za podatkovno bazo
 *
 */
public class DBOrodja {
    
    static public String escapeChar = "'";    
    static public String sqlEscape= "";
    
    public static String doSQLEscape(String niz) {
        // Doubles each single quote, so O'Brien becomes O''Brien. Only the quote character is
        // handled.
        niz = niz.replace(escapeChar, escapeChar + escapeChar);
        return niz;
    }
    
    public static String doSQLNumber(String niz) {
        // A null or empty input counts as zero. The number is formatted with a dot as the decimal
        // separator, as SQL expects.
        if (niz == null || niz.equals("")) {
            niz = "0";
        }
        return CDouble.toString(CDouble.parseDouble(niz), '.');
    }
    
    /**
     * Vrne vsebino tekstovne datoteke. Na mestih %s so parametri iz args.
     * @param inFile Scanner ki se ga uporabi za branje
     * @param args Elementi, ki jih vstavimo na mesto %s
     * @return Vsebina datoteke s vstavljenimi parametri ali prazen niz.
     */
    static public String getFileContFromScanner(Scanner inFile, Object... args) {
        try {
            StringBuffer vsebina = new StringBuffer();
            while (inFile.hasNextLine()) {
                // Lines are joined without line breaks, so the file text must not rely on newlines
                // between lines.
                vsebina.append(inFile.nextLine());
            }
            Formatter f = new Formatter();
            // The joined text is the format string, so a literal % in the file must be written as
            // %%.
            return f.format(vsebina.toString(), args).toString();
        } catch (Exception ex) {
            JenLog.logErr("getFileContFromScanner: Napaka pri branju vsebine datoteke (%s)", ex.getMessage());
            return "";
        }
    }
    
    /**
     * Vrne vsebino tekstovne datoteke. Na mestih %s so parametri iz args.
     * Datoteko mora biti znotraj Jar datoteke
     * @param resName Ime datoteke znotraj Jar-a
     * @param args Elementi, ki jih vstavimo na mesto %s
     * @return Vsebina datoteke s vstavljenimi parametri ali prazen niz.
     */
    static public String getFileContFromResource(String resName, Object... args) {
        try {
            InputStream fis = Thread.currentThread().getContextClassLoader().getResourceAsStream(resName);
            // Resources are read as Cp1250 text. A missing resource gives a null stream, the
            // Scanner throws, and the method returns an empty string.
            Scanner inFile = new Scanner(fis, "Cp1250");
            return getFileContFromScanner(inFile, args);
        } catch (Exception ex) {
            JenLog.logErr("getFileCont: Napaka pri branju vsebine datoteke (%s)", ex.getMessage());
            return "";
        }
    }
    /**
     * Vrne vsebino tekstovne datoteke. Na mestih %s so parametri iz args.
     * 
     * 
     * @param fileName Ime datoteke
     * @param args Elementi, ki jih vstavimo na mesto %s
     * @return Vsebina datoteke s vstavljenimi parametri ali prazen niz.
     */
    static public String getFileCont(String fileName, Object... args) {
        try {
            // The path is the application path joined directly to fileName, using the platform
            // default charset.
            Scanner inFile = new Scanner(new File(Orodja.getApplicationPath() + fileName));
            return getFileContFromScanner(inFile, args);
        } catch (FileNotFoundException ex) {
            JenLog.logErr("getFileCont: Napaka pri branju vsebine datoteke (%s)", ex.getMessage());
            return "";
        }
    }
    
    
    public static boolean checkDatabases() {
        try {
            // CDB is optional: without it the price bases are empty
            Baze.jcGetConnection(Baze.cBazeName);
            // UDB
            if (Baze.jcGetConnection(Baze.uBazeName) == null) {
                return false;
            }
            // Na koncu sprobamo vzpostaviti se JPA connection
            javax.persistence.EntityManagerFactory entityManagerFactory =
                    Persistence.createEntityManagerFactory("JeningPU");
            // Creating an EntityManager proves the JPA unit can really connect.
            entityManagerFactory.createEntityManager();
            
        } catch (Exception e) {
            JenLog.logErr("checkDatabese: Napaka pri preverjanu dostopa do baz baz (%s)", e.getMessage());
            return false;
        }
        return true;
    }
    
    
    /**
     * Popravi uporabnikovo bazo: če je prazna, vpiše prvi element.
     */
    public static void preveriInPoPotrebiPopraviUporabnikovoBazo() {
        String insertSql;
        // The user database is seeded only when CenPN1 is empty. The three inserts create one
        // linked row each at N1, N2 and N3 levels.
        java.sql.Statement s = Baze.jcGetStatement(Baze.uBazeName);
        
        try {
            ResultSet rs;
            String query = "select count(N1) from CenPN1";
            rs = s.executeQuery(query);
            rs.next();
            // Pomeni, da v uporabniski bazi sploh se ni noobenega elementa
            if (rs.getInt(1) == 0) {
                insertSql = "insert into CenPN1 (N1,N2,N3,OPIS,OPOMBA,ELINK) VALUES (1,0,0,'','','')";
                // If an insert fails, the ones before it stay in place, and the error is only
                // logged.
                s.execute(insertSql);
                insertSql = "insert into CenPN2 (N1,N2,N3,OPIS,OPOMBA,ELINK) VALUES (1,1,0,'','','')";
                s.execute(insertSql);
                insertSql = "insert into CenPN3 (N1,N2,N3,OPIS,EM,CENAD,CENAM,OPOMBA,ELINK) VALUES (1,1,1,'','',0,0,'','')";
                s.execute(insertSql);
            }
            
        } catch (Exception e) {
            JenLog.logErr("Tezave pri vpisu prvega elementa v Uporabnikovo bazo (%s)", e.toString());
        }
        
    }
    
    /**
     * koliko slogov je takšnih, ki ustrezajo where pogoju
     */
    public static int steviloPojavitev(String database, String baza, String ID, String where) {
        java.sql.Statement s = Baze.jcGetStatement(database);
        ResultSet rs;
        String query;
        try {
            // The where text is required here, because the keyword WHERE is added in front of it.
            query = String.format("select count(%s) from %s where %s", ID, baza, where);
            rs = s.executeQuery(query);
            rs.next();
            return rs.getInt(1);
        } catch (Exception e) {
            // Returns -1 on failure, the same as an error from getNextID.
            JenLog.logErr(JenLog.ERR_DB_CANT_GET_NEXT_ID, baza, e.getMessage());
            return -1;
        }
    }
    
    /**
     * Vsebino vseh cenovnih tabel v original sort order.
     */
    public static String getBazeInKategorijeOriginalSortOrder() {
        // The user database 'P' is always included. The other databases are included only if
        // registered.
        char[] baze = {'G', 'Z', 'S', 'E', 'P'};
        // A regex character class for |, because these characters are replaced in labels before
        // being stored in the tree.
        String rezerviraniZnaki = "[|]";
        Registracija reg = new Registracija();
        PodatkiORegistraciji por = reg.getPodatkiORegistraciji();
        SOTree soTree = new SOTree();
        for (char c : baze) {
            if (c == 'P' || por.registrirane.contains(c)) {
                Set<String> N1s = new TreeSet<String>();
                HashMap<String, String> opisi = new HashMap<String, String>();
                int stBaze = PodatkiORegistraciji.getStevilkaBaze(c);
                // Database number 0 maps to the user table prefix "P". Any other number maps to
                // its number, as in CEN5N1.
                String bazaS = (stBaze != 0) ? Integer.toString(stBaze) : "P";
                String bazaO = PodatkiORegistraciji.getOpisBaze(stBaze);
                bazaO = bazaO.replaceAll(rezerviraniZnaki, " ");
                ArrayListPlus skupine = new ArrayListPlus();
                // Index 1 holds the database level. Each add("") that follows grows the list by
                // one slot before index 2 is set.
                skupine.set(1, bazaO);
                skupine.add("");
                ArrayListPlus oznake = new ArrayListPlus();                
                oznake.set(1, bazaS);
                oznake.add("");
                String dbn = (c == 'P') ? Baze.uBazeName : Baze.cBazeName;
                try {
                    Statement stat = Baze.jcGetStatement(dbn);
                    String sql = String.format("select N1, Opis from CEN%sN1", bazaS);
                    ResultSet rst = stat.executeQuery(sql);
                    while (rst.next()) {
                        String kategorija = Komentar.brezKomentarja(rst.getString("Opis")).replaceAll(rezerviraniZnaki, " ");
                        skupine.set(2, kategorija);
                        String oznaka = rst.getString("N1");
                        oznake.set(2, oznaka);
                        N1s.add(oznaka);
                        opisi.put(oznaka, kategorija);
                        Element elt = new Element();
                        elt.put("Kategorije", skupine.toString());
                        elt.put("Oznake", oznake.toString());
                        soTree.addElement(elt);
                    }
                    // Only database 'S' goes down to the N2 level. Each N1 is queried again, in
                    // sorted order from the TreeSet.
                    if (c == 'S') {
                        sql = String.format("select N2, Opis from CEN%sN2 where N1=?", bazaS);
                        PreparedStatement pstat = Baze.jcGetConnection(dbn).prepareStatement(sql);
                        for (String oznaka : N1s) {
                            skupine.set(2, opisi.get(oznaka));
                            oznake.set(2, oznaka);
                            pstat.setString(1, oznaka);
                            ResultSet rst3 = pstat.executeQuery();
                            while (rst3.next()) {
                                String opis = Komentar.brezKomentarja(rst3.getString("Opis")).replaceAll(rezerviraniZnaki, " ");
                                // Index 3 is set for 'S' rows only. skupine and oznake are reused
                                // for each row, so each Element stores a snapshot through
                                // toString.
                                skupine.set(3, opis);
                                String podoznaka = rst3.getString("N2");
                                oznake.set(3, podoznaka);
                                Element elt = new Element();
                                elt.put("Kategorije", skupine.toString());
                                elt.put("Oznake", oznake.toString());
                                soTree.addElement(elt);
                                
                            }
                        }
                    }
                } catch (Exception e) {
                    // An error skips the rest of that database and is logged, but the other
                    // databases still go into the result.
                    JenLog.logErr("Tezava pri branju podatkov o bazi (urejanje): " + e.toString());
                }
            }
        }
        return soTree.encode();
    }
    
    /**
     * Vrni vrednost polja v tabeli v tabeli. Kot celotna tabela je dana z
     * (numternim) BNum, kot celotna vrstica pa je dana z n1, n2 in n3. Vrne
     * vrednost, ki je dana z podanin poljem.
     */
    public static Object getVrednostIzTabeleNx(int n, String BNum, String n1, String n2, String n3, String polje) {
        // The table name is built with format from BNum and level n. Only the key values are bound
        // as parameters.
        String sql = "SELECT * FROM CEN%sN%d WHERE N1=? and N2=? and N3=?";
        sql = String.format(sql, BNum, n);
        try {
            String baza = (BNum.equals("P")) ? Baze.uBazeName : Baze.cBazeName;
            PreparedStatement stm = Baze.jcGetConnection(baza).prepareStatement(sql);
            try {
                stm.setString(1, n1);
                stm.setString(2, n2);
                stm.setString(3, n3);
                ResultSet rset = stm.executeQuery();
                // Returns null when the row is missing and also on any error, so callers cannot tell
                // the two apart.
                if (!rset.next()) {
                    return null;
                }
                return rset.getObject(polje);
            } finally {
                stm.close();
            }
        } catch (Exception e) {
            JenLog.logErr("Tezava pri branju vrednosti iz baze: " + e.toString());
        }
        return null;
    }
    
    
    public static Object getVrednostIzTabeleN1(String BNum, String n1, String polje) {
        // Higher levels are addressed with "0" in the unused key parts, which matches how the seed
        // rows are stored.
        return getVrednostIzTabeleNx(1, BNum, n1, "0", "0", polje);
    }
    
    public static Object getVrednostIzTabeleN2(String BNum, String n1, String n2, String polje) {
        return getVrednostIzTabeleNx(2, BNum, n1, n2, "0", polje);
    }
    
    public static Object getVrednostIzTabeleN3(String BNum, String n1, String n2, String n3, String polje) {
        return getVrednostIzTabeleNx(3, BNum, n1, n2, n3, polje);
    }
}
