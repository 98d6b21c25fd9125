/*
 * Compares a reference document with a current one, element by element, and collects counts and
 * table rows. doPrimerjajPrimerjavaPredracunov first sets a PREGLEDAN flag to FALSE on every
 * current element. For each reference element it then looks for a match, first by the
 * BNum/N1/N2/N3 key and then by categories and description. A match sets the flag to TRUE and adds
 * a row to ujemajociElementi. A reference element with no match becomes a "-" row in
 * ostaliElementi, and any current element still FALSE at the end becomes a "+" row. The flags stay
 * written into curDoc's elements after the call returns.
 */
package si.norvarex.tools;

import java.util.Arrays;
import java.util.Vector;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.multiAnaliza.OznacenString;

public class DocCompResult {
    
    /**
     * Key of the per-element flag used during a comparison; it holds "FALSE" or "TRUE".
     */
    private static String ID_PREGLEDAN = "PREGLEDAN";
    /** Flag of the group rows the multi-document analysis appends to a document; counts pass them by. */
    public static String ID_POVZETEK = "POVZETEK";
    
    /**
     * Visible columns of a matched row: status, then description and sub-description for both
     * sides, then both values and their difference.
     */
    public static String [] glavaTabelUjemajoci = {
        "S", "ROpis", "Opis", "RPodopis", "Podopis", "RCena", "Cena", "Razlika"
    };
    public static Vector glavaUjemajoci = new Vector(Arrays.asList(glavaTabelUjemajoci));
    /**
     * Indices 8 to 11 of a matched row, just past the visible header, where razlika[0] to
     * razlika[3] from poisciRazlikoVOpisih are stored.
     */
    public static int r_YesNo = glavaTabelUjemajoci.length;
    public static int r_Z = glavaTabelUjemajoci.length+1;
    public static int r_K1 = glavaTabelUjemajoci.length+2;
    public static int r_K2 = glavaTabelUjemajoci.length+3;
    
    /**
     * Columns of a missing ("-") or additional ("+") row: sign, description, sub-description,
     * value.
     */
    public static String [] glavaTabelOstali = {
        "S", "Opis", "Podopis", "Cena"
    };    
    public static Vector glavaOstali = new Vector(Arrays.asList(glavaTabelOstali));     
    
    public Dokument refDoc;
    public Dokument curDoc;    
    
    public String refIme;
    public String curIme;    
    /**
     * Whole-document totals from getPredracunPrice, as opposed to the per-element values used in
     * the rows.
     */
    public double refCena;
    public double curCena;
    public int refStE;
    public int curStE;
    /**
     * Counts of matched item rows whose current value is lower (boljsi) or higher (slabsi) than
     * the reference.
     */
    public int curBoljsi;
    public int curSlabsi;
    /**
     * Count and summed value of current-only item rows; the pair below does the same for
     * reference-only rows.
     */
    public int curDodatni;
    public double curDodatniVrednost;
    public int curManjkajoci;
    public double curManjkajociVrednost;
    
    /**
     * Each matched row follows glavaUjemajoci and then holds four Integers at r_YesNo..r_K2.
     */
    public Vector <Vector> ujemajociElementi;
    public Vector <Vector> ostaliElementi;
    
    /**
     * Linear scan that returns the index of the first element whose BNum, N1, N2 and N3 equal the
     * given values, or -1. With upostevajPregledan set, elements already flagged TRUE are passed
     * over, so each current element is matched by key at most once.
     */
    public static int poisciElement(Object BNum, Object n1, Object n2, Object n3, Dokument doc, boolean upostevajPregledan) {
        boolean nasel = false;
        Element e;
        
        int i = 0;
        while (!nasel && i < doc.numberOfElements()) {
            e = doc.getElement(i);
            boolean niPregledan = !upostevajPregledan || !e.get(ID_PREGLEDAN).equals("TRUE");
            if (niPregledan && e.get("BNum").equals(BNum) && e.get("N1").equals(n1) && e.get("N2").equals(n2) && e.get("N3").equals(n3)) nasel = true;
            else i++;         
        }
        
        return nasel ? i : -1;
    }
    
    /**
     * Fallback match: returns the index of the first element whose category list and uppercased
     * level-6 description both pass the Orodja comparisons, or -1. It does not consult the
     * PREGLEDAN flag.
     */
    public static int poisciElementGledeNaOpis(Element osnElt, Dokument doc) {
        ArrayListPlus osnKat = osnElt.getKategorijeList();
        String osnOpis = osnElt.getElementOpis(6).toUpperCase();
        boolean nasel = false;
        Element e_;
        ArrayListPlus curKat;
        String curOpis;
        
        int i = 0;
        while (!nasel && i < doc.numberOfElements()) {
            e_ = doc.getElement(i);
            curKat = e_.getKategorijeList();
            curOpis = e_.getElementOpis(6).toUpperCase();
            if (Orodja.equalsKategorije(curKat, osnKat) && Orodja.equalsOpis(osnOpis, curOpis)) {
                nasel = true;
            } else i++;              
        }
        
        return nasel ? i : -1;    
    }
    
    /**
     * Fills razlika so that [0] is 1 when the strings differ, [1] is the length of their common
     * prefix, and [2] and [3] are the exclusive ends of the differing part in n1 and n2 once the
     * common suffix is removed. Example: "abcXdef" vs "abcYYdef" gives 1, 3, 4, 5, which marks "X"
     * and "YY". Equal strings leave all four at 0.
     */
    public static void poisciRazlikoVOpisih(int [] razlika, String n1, String n2) {
        razlika[3] = 0;
        razlika[2] = 0;
        razlika[1] = 0;
        razlika[0] = 0;
        if (n1.equals(n2)) return;
        int i, j;
        for (i = 0; i<n1.length() && i<n2.length() && n1.charAt(i) == n2.charAt(i); i++);
        razlika[1] = i;
        if (i<n1.length() || i<n2.length()) razlika[0] = 1;
        // The suffix scan runs independently of the prefix scan and stops before index 0. For
        // example, "aa" vs "aaa" gives a prefix of 2 but ends of 1 and 2.
        for (i = n1.length()-1, j=n2.length()-1; i>0 && j>0 && n1.charAt(i) == n2.charAt(j); i--, j--);
        razlika[2] = i+1;
        razlika[3] = j+1;   
    }
    
    /**
     * Returns n2 together with its prefix length razlika[1] and the end of its differing part
     * razlika[3].
     */
    public static OznacenString poisciInOznačiRazlikoVNizih(String n1, String n2) {
        int[] razlika = new int[4];
        poisciRazlikoVOpisih(razlika, n1, n2);
        return new OznacenString(n2,razlika[1],razlika[3]);
    }    
    
    public static DocCompResult doPrimerjajPrimerjavaPredracunov(Dokument refDoc, Dokument curDoc) {
        
        DocCompResult result = new DocCompResult();
        // Each side's flag is passed to getVrednost for that side's own elements only.
        boolean refDocIsZivSestav = refDoc.dokumentJeZivSestav();
        boolean curDocIsZivSestav = curDoc.dokumentJeZivSestav();
        
        //Init
        result.curDoc = curDoc;        
        result.refDoc = refDoc;        
        result.refIme = refDoc.getIme();
        result.curIme = curDoc.getIme();        
        result.refCena = refDoc.getPredracunPrice();
        result.curCena = curDoc.getPredracunPrice();
        result.curStE = curDoc.numberOfElements();
        result.refStE = refDoc.numberOfElements();
        result.curBoljsi = 0;
        result.curSlabsi = 0;
        result.curDodatni = 0;
        result.curManjkajoci = 0;
        result.curDodatniVrednost = 0.0;
        result.curManjkajociVrednost = 0.0;        
        result.ujemajociElementi = new Vector <Vector>();
        result.ostaliElementi = new Vector <Vector>();
        
        //Detekcija zgoraj-dol
        
        //Flagiraj vse elemente kot nepregledane
        for (int i=0; i<curDoc.numberOfElements(); i++) {
            // Resetting the flags is required before any lookup, because the key search and the
            // final "+" pass both read them.
            curDoc.getElement(i).put(ID_PREGLEDAN, "FALSE");
        }
        
        for (int i=0; i<refDoc.numberOfElements(); i++) {
            // Key search that skips current elements already matched in this run.
            int j = poisciElement(refDoc.getElement(i).get("BNum"), refDoc.getElement(i).get("N1"), refDoc.getElement(i).get("N2"), refDoc.getElement(i).get("N3"), curDoc, true);
            
            // The key search found nothing, so the element is retried by categories and
            // description.
            if (j==-1) {
                //Poskusi naprej po kategorijah in opisu
                j = poisciElementGledeNaOpis(refDoc.getElement(i), curDoc);
            }
            
            // On a match, the current element is flagged TRUE so that later key searches and the
            // "+" pass leave it out.
            if (j!=-1) {
                
                //Najdeno ujemanje                
                curDoc.getElement(j).put(ID_PREGLEDAN, "TRUE");
                double refCena = refDoc.getElement(i).getVrednost(refDocIsZivSestav);
                double curCena = curDoc.getElement(j).getVrednost(curDocIsZivSestav);
                double cenaRazlika = curCena-refCena;
                // The status string is built in three parts: > < or = for value, then R or E for a
                // level-4 description difference, then o or x for quantity. Example: current 120
                // vs reference 100, equal descriptions and quantities 2 and 3 give ">Ex".
                String status = (curCena > refCena) ? ">" : (curCena < refCena) ? "<" : "=";
                
                // Boljsi counts items where the current value is lower, meaning cheaper. Equal
                // values and group rows go into neither counter.
                if (jePostavka(refDoc.getElement(i))) {
                    if (refCena > curCena) result.curBoljsi++;
                    if (curCena > refCena) result.curSlabsi++;
                }
                
                //Analiza znotraj podopisa
                int [] razlika = new int [4];
                poisciRazlikoVOpisih(razlika, refDoc.getElement(i).getElementOpis(4), curDoc.getElement(j).getElementOpis(4));
                if (razlika[0] == 1) status += "R"; else status += "E";
                
                //Analiza količine
                double k1, k2;
                // If either quantity fails to parse, both are set to 1, so the status gets "o".
                try {
                    k1 = CDouble.parseDouble( curDoc.getElement(j).get("Kolicina") );
                    k2 = CDouble.parseDouble( refDoc.getElement(i).get("Kolicina") );
                } catch (Exception e) {
                    k1 = k2 = 1;
                }
                status += (k1==k2) ? "o" : "x";
                
                // Row order must follow glavaUjemajoci, followed by the four razlika values. The
                // difference is formatted without the 2-digit argument used for the two values.
                Vector element = new Vector();
                element.add(status);
                element.add(refDoc.getElement(i).getElementOpis(3));
                element.add(curDoc.getElement(j).getElementOpis(3));
                element.add(refDoc.getElement(i).get(Element.getOpisID(3)));
                element.add(curDoc.getElement(j).get(Element.getOpisID(3)));                
                element.add(CDouble.toString(refDoc.getElement(i).getVrednost(refDocIsZivSestav), 2));
                element.add(CDouble.toString(curDoc.getElement(j).getVrednost(curDocIsZivSestav), 2));
                element.add(CDouble.toString(cenaRazlika));
                element.add(new Integer(razlika[0]));
                element.add(new Integer(razlika[1]));
                element.add(new Integer(razlika[2]));
                element.add(new Integer(razlika[3]));
                result.ujemajociElementi.add(element);
                
            } else {
                // Every unmatched reference row is listed, but only item rows are counted and
                // summed.
                if (jePostavka(refDoc.getElement(i))) {
                    result.curManjkajoci++;
                    result.curManjkajociVrednost += refDoc.getElement(i).getVrednost(refDocIsZivSestav);
                }
                
                Vector element = new Vector();
                element.add("-");
                element.add(refDoc.getElement(i).getElementOpis(3));
                element.add(refDoc.getElement(i).get(Element.getOpisID(3)));
                element.add(CDouble.toString(refDoc.getElement(i).getVrednost(refDocIsZivSestav), 2));
                result.ostaliElementi.add(element);
            }
        }
        
        //Dodatni elementi
        for (int i=0; i<curDoc.numberOfElements(); i++) {
            // Current elements still FALSE matched no reference element. Each is listed as "+",
            // and only item rows are added to the counters.
            if (curDoc.getElement(i).get(ID_PREGLEDAN).equals("FALSE")) {
                if (jePostavka(curDoc.getElement(i))) {
                    result.curDodatni++;
                    result.curDodatniVrednost += curDoc.getElement(i).getVrednost(curDocIsZivSestav);
                }
                Vector element = new Vector();
                element.add("+");
                element.add(curDoc.getElement(i).getElementOpis(3));
                element.add(curDoc.getElement(i).get(Element.getOpisID(3)));
                element.add(CDouble.toString(curDoc.getElement(i).getVrednost(curDocIsZivSestav), 2));
                result.ostaliElementi.add(element);
            }
        }
        
        return result;
    }
    
    /**
     * Returns true unless the POVZETEK value is exactly "TRUE". Calling equals on the literal
     * means an element without that key counts as an item.
     */
    public static boolean jePostavka(Element e) {
        return !"TRUE".equals(e.get(ID_POVZETEK));
    }

}
