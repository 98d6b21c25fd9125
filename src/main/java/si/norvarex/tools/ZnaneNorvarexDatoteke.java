/*
 * Keeps an in-memory list of file names, newest first. The list is loaded once from fils.dat in
 * the working directory when the class is initialised, and the whole file is rewritten after each
 * new entry.
 */
package si.norvarex.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

public class ZnaneNorvarexDatoteke {

    private static final String ZNANE_DATOTEKE_FILENAME = "fils.dat";
    private static ArrayList<String> znaneDatoteke;
    
    static {
        // If fils.dat does not exist, the list stays empty.
        preberiZnaneDatotekeIzDatoteke();
    }

    private static void preberiZnaneDatotekeIzDatoteke() {
        znaneDatoteke = new ArrayList<>();
        try {
            Scanner sc = new Scanner(new File(ZNANE_DATOTEKE_FILENAME), "UTF-8");
            while (sc.hasNextLine()) { 
                znaneDatoteke.add(sc.nextLine());
            }
            sc.close();
        } catch (FileNotFoundException e) { 
                // Ignoriram in ne naredim nic
        } 
    }

    private static void zapisiZnaneDatotekeVDatoteko() {
        try {
            PrintWriter pw = new PrintWriter(new File(ZNANE_DATOTEKE_FILENAME), "UTF-8");
            for (String datoteka : znaneDatoteke) {
                pw.println(datoteka);
            }
            // Write failures are swallowed, and the new entry remains in memory anyway.
            pw.close();
        } catch (Exception e) {
            // Ignoriram in ne naredim nic
        }
    }

    public static void dodajDatoteko(String datoteka) {
        // An existing name is not moved. Example: with [a, b], adding c gives [c, a, b], while
        // adding a leaves the list unchanged.
        if ((znaneDatoteke != null) && (!znaneDatoteke.contains(datoteka))) {
            znaneDatoteke.add(0, datoteka);
            zapisiZnaneDatotekeVDatoteko();
        }
    }

    public static ArrayList<String> getZnaneDatoteke() {
        // Returns the live list; a caller's changes reach fils.dat only when dodajDatoteko next
        // rewrites it.
        return znaneDatoteke;
    }
}
