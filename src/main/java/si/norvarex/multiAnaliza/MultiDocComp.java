/*
 * Builds the table rows for a comparison of several documents of elements that carry quantities
 * and prices. A reference document is compared element by element with each comparison document,
 * which starts at list index 2. Each comparison finds the matching element first by BNum and N1 to
 * N3 and then by description, through DocCompResult. getPodatkiPorociloAnalize calls
 * getPodatkiOElementih twice per element and reshapes its six-cell rows into nine-cell report rows
 * laid out as glavaPorocilo. ustvariIDO fills list slot 1 with a document of averaged prices, and
 * the other methods skip that slot when they walk the comparison documents.
 */
package si.norvarex.multiAnaliza;

import java.util.ArrayList;
import java.util.Vector;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.DocCompResult;
import si.norvarex.tools.Orodja;

public class MultiDocComp {

    /**
     * Header for the rows of getPodatkiOElementih, which have the same six cells in the same
     * order.
     */
    static String[] glavaElementi = {"Kje", "Postavka", "EM", "Količina", "Cena/EM", "Vrednost"};
    /**
     * Header for the nine-cell rows of getPodatkiPorociloAnalize; vrednostInd and skupinaInd point
     * into this array (7 is Vrednost, 8 is Skupina).
     */
    static String[] glavaPorocilo = {"Kje", "Ozn", "Področje", "Postavka", "EM", "Količina", "Cena/EM", "Vrednost", "Skupina"};
    
    
    static int vrednostInd = 7;
    /**
     * The padding loop in getPodatkiPorociloAnalize fills rows up to this index, so the appended
     * element index always lands in the Skupina column.
     */
    static int skupinaInd = 8;
    
    
    
    /**
     * Returns one row per element of dokumenti[sKom], holding a status cell, the level-3
     * description, the variant, and then one PrimerjalniOpisPostavke for each document from index
     * 2. An empty result comes back for a null list, fewer than two documents, or a null or empty
     * reference document.
     */
    public static Vector<Vector> primerjajOsn2All(ArrayList<MultiAnalizaDocRef> dokumenti, int sKom) {
        // dokumenti so 1.OSN; 2.(IDO); 3+. P1, P2, ...
        Vector rezultat = new Vector();
        
        // dokument OSN mora obstajati!
        if (dokumenti==null || dokumenti.size()<2) return rezultat;
        Dokument osnDoc = dokumenti.get(sKom).doc;
        if (osnDoc==null || osnDoc.numberOfElements()<1) return rezultat;

        
        // gremo skozi postavke v dokumentu OSN (IDO?)
        for (int i=0; i<osnDoc.numberOfElements(); i++) {
            Vector vrstica = new Vector();                   // vrstica v končni tabeli
            
            Element osnElt = osnDoc.getElement(i);
            vrstica.add(osnElt.getElementOpis(3));           // opis v stolpcu 1
            vrstica.add(osnElt.get(Element.getOpisID(3)));   // varianta v stolpcu 2
            
            // The reference value is compared with each comparison element's value by exact double
            // equality, so any rounding difference counts as "+" or "-".
            double osnCena = osnElt.getVrednost(osnDoc.dokumentJeZivSestav());
            
            boolean elementJeVVsehDokumentih = true;  // elementi STANDARDA ali IDO so pravilno povezani v dokumente P1, P2, ...
            boolean vsiOpisiSeUjemajo = true;
            
            // gremo skozi dokumente P1, P2, ...
            for (int j=2; j<dokumenti.size(); j++) {
                
                Dokument primDoc = dokumenti.get(j).doc;
                // A fresh object is added even when no match is found, so every row has one cell
                // per comparison document and lines up with the P1, P2, ... columns of
                // getGlavaOsn2All; in that case its fields keep their defaults.
                PrimerjalniOpisPostavke pop = new PrimerjalniOpisPostavke();
                
                // najprej poskusim poiskati elment v primDoc glede na podatke
                int k = DocCompResult.poisciElement(osnElt.get("BNum"), osnElt.get("N1"), osnElt.get("N2"), osnElt.get("N3"), primDoc, false);
                // če ne najdem, potem ga poiščem glede na opis
                if (k==-1) k = DocCompResult.poisciElementGledeNaOpis(osnElt, primDoc);
                if (k!=-1) {
                    // primerjalni element je bil najden
                    Element primElt = primDoc.getElement(k);
                    pop.opis = primElt.getElementOpis(3);
                    pop.varianta = primElt.get(Element.getOpisID(3));

                    double primCena = primElt.getVrednost(primDoc.dokumentJeZivSestav());

                    // Status per document: "o" for an equal value, "+" when the comparison element
                    // is worth more, "-" when it is worth less.
                    if (primCena == osnCena) pop.status = "o";
                    else if (primCena > osnCena) pop.status = "+";
                    else if (primCena < osnCena) pop.status = "-";

                    // poisciRazlikoVOpisih fills the four slots: a 1 in slot 0 flags differing
                    // level-4 descriptions, and slots 1 to 3 are copied over as they are.
                    int[] razlika = new int[4];
                    DocCompResult.poisciRazlikoVOpisih(razlika, osnElt.getElementOpis(4), primElt.getElementOpis(4));
                    pop.deltaOpis = razlika[0]==1;
                    pop.zDif = razlika[1];
                    pop.kDif1 = razlika[2];
                    pop.kDif2 = razlika[3];
                    
                    // A single differing description in any document clears the flag for the whole
                    // row.
                    vsiOpisiSeUjemajo &= !pop.deltaOpis;
                } else {
                    // elementa, ki je v OSN ali IDO ni v P1, P2, ...
                    elementJeVVsehDokumentih = false;
                }
                
                vrstica.add(pop);
            }
            // The status goes to the front only after the loop, because it depends on every
            // document: "+" when the element was found everywhere with matching descriptions, "o"
            // when it was found everywhere but some description differs, and "-" when it is
            // missing in at least one document. Example: found in P1 and P2, with P2's description
            // differing, gives "o".
            if (elementJeVVsehDokumentih) vrstica.add(0, vsiOpisiSeUjemajo ? "+" : "o");
            else vrstica.add(0, "-");
            
            rezultat.add(vrstica);
        }

        return rezultat;
    }
    
    /**
     * Header for primerjajOsn2All: S, Opis, Varianta, then one label per document from index 2, so
     * a list of four documents gives P1 and P2. An empty or null list gives an empty header.
     */
    public static Vector<String> getGlavaOsn2All(ArrayList<MultiAnalizaDocRef> dokumenti) {
        Vector<String> glava = new Vector<String>();
        
        if (dokumenti==null || dokumenti.size()==0) return glava;
        
        glava.add("S");
        glava.add("Opis");
        glava.add("Varianta");
        
        for (int i=2; i<dokumenti.size(); i++) glava.add(MultiAnalizaDocRef.oznakaPrefixP+(i-1));
        
        return glava;
    }
    
    /**
     * Prefixes the CDouble text of (trVrednost - vrednost) with the direction of the difference.
     * For example, 12 against 10 gives '+' followed by the text of 2, and equal values give 'o'
     * followed by the text of 0.
     */
    static StringPlus znakInRazlika(double trVrednost, double vrednost) {
        char znak = 'o';
        if (trVrednost < vrednost) znak = '-';
        else if (trVrednost > vrednost) znak = '+';
        return new StringPlus(znak+CDouble.toString(trVrednost - vrednost));
    }
    
    
    /**
     * element indexes DCRs[0].refDoc. With onlyFirst the result is only the reference row;
     * otherwise it holds one row per DCR, labelled P1, P2, ..., comparing that DCR's curDoc, and
     * the reference row is built but left out. zaGraf puts the plain value in the last cell
     * instead of a signed difference.
     */
    public static Vector<Vector> getPodatkiOElementih(Vector<DocCompResult> DCRs, int element, boolean onlyFirst, boolean zaGraf) {
        Vector rezultat = new Vector();    // vsaka vrstica vsebuje podatke o elementih iz DCR.curDoc
        Vector vrstica = new Vector();
        
        if (DCRs==null || DCRs.size()<=0) return rezultat;
        
        Dokument osnDoc = DCRs.get(0).refDoc;
        Element osnElt = osnDoc.getElement(element);
        
        String BNum = osnElt.get("BNum");
        String n1 = osnElt.get("N1");
        String n2 = osnElt.get("N2");
        String n3 = osnElt.get("N3");
        
        double kolicina = 0;
        double cenaD = 0;
        double cenaM = 0;
        
        // A parse failure leaves the values parsed before it in place and the rest at 0. Negative
        // prices are clamped to 0.
        try {
            kolicina = CDouble.parseDouble(osnElt.get("Kolicina"));
            cenaD = CDouble.parseDouble(osnElt.get("CenaD"));
            if (cenaD<0) cenaD=0;
            cenaM = CDouble.parseDouble(osnElt.get("CenaM"));
            if (cenaM<0) cenaM=0;
        } catch (Exception e) {}
        
        // Example: Kolicina 3, CenaD 2 and CenaM 5 give cenaEM 7 and vrednost 21.
        double cenaEM = cenaD + cenaM;
        double vrednost = kolicina * cenaEM;
        
        // The label depends on whether the reference document reports a non-empty filename.
        if (!"".equals(osnDoc.getFilename())) vrstica.add(MultiAnalizaDocRef.oznakaPrefixOSN); else vrstica.add(MultiAnalizaDocRef.oznakaPrefixIDO);
        vrstica.add(osnElt.getElementOpis(4));
        vrstica.add(osnElt.get("EM"));
        vrstica.add(osnElt.get("Kolicina"));
        vrstica.add(CDouble.toString(cenaEM));
        vrstica.add(CDouble.toString(vrednost));
        
        if (onlyFirst) rezultat.add(vrstica);
        else {
        
            for (int i=0; i<DCRs.size(); i++) {
                vrstica = new Vector();
                vrstica.add(MultiAnalizaDocRef.oznakaPrefixP+(i+1));

                // The same two-step lookup as in primerjajOsn2All: key fields first, then
                // description.
                int curIdx = DocCompResult.poisciElement(BNum, n1, n2, n3, DCRs.get(i).curDoc, false);            
                // poišči v opisih
                if (curIdx==-1) curIdx = DocCompResult.poisciElementGledeNaOpis(osnElt, DCRs.get(i).curDoc);                
                
                if (curIdx!=-1) {
                    Element curElt = DCRs.get(i).curDoc.getElement(curIdx);
                    // The description cell is an OznacenString whose toString renders the
                    // differing span as highlighted HTML.
                    OznacenString opis = DocCompResult.poisciInOznačiRazlikoVNizih(osnElt.getElementOpis(4), curElt.getElementOpis(4));

                    double trKolicina = 0;
                    double trCenaD = 0;
                    double trCenaM = 0;

                    try {
                        trKolicina = CDouble.parseDouble(curElt.get("Kolicina"));
                        trCenaD = CDouble.parseDouble(curElt.get("CenaD"));
                        if (trCenaD<0) trCenaD=0;
                        trCenaM = CDouble.parseDouble(curElt.get("CenaM"));
                        if (trCenaM<0) trCenaM=0;
                    } catch (Exception e) {}

                    double trCenaEM = trCenaD + trCenaM;
                    double trVrednost = trKolicina * trCenaEM;

                    String emDif;
                    // Units are compared case-insensitively: "+" when they match, "-" when they
                    // don't.
                    if (curElt.get("EM").toUpperCase().equals(osnElt.get("EM").toUpperCase())) emDif = "+";
                    else emDif = "-";
                
                    vrstica.add(opis);                                      // opis
                    vrstica.add(emDif);   
                    vrstica.add(znakInRazlika(trKolicina, kolicina));
                    vrstica.add(znakInRazlika(trCenaEM, cenaEM));
                    if (zaGraf) vrstica.add(CDouble.toString(trVrednost));
                    else vrstica.add(znakInRazlika(trVrednost, vrednost));
                } else {
                    // element v tem dokumentu ne obstaja
                    vrstica.add(OznacenString.addHTMLAndFontHeader("... element v tem dokumentu ne obstaja"));
                }
                // A row for a missing element has only two cells, and getPodatkiPorociloAnalize
                // detects missing rows by that size.
                rezultat.add(vrstica);
            }
        }
        
        return rezultat;    
    }
    
    
    public static Vector<String> getGlavaPodatkiElementi() {
        Vector<String> glava = new Vector<String>();
        for (String kolona : glavaElementi) glava.add(kolona);
        return glava;
    }
    
    /**
     * Both header getters return a new Vector on each call, so callers can change it without
     * touching the static arrays.
     */
    public static Vector<String> getGlavaPorociloAnalize() {
        Vector<String> glava = new Vector<String>();
        for (String kolona : glavaPorocilo) glava.add(kolona);
        return glava;
    }
    
    /**
     * For each reference element, adds one reference row and then one row per DCR. Every row has
     * nine cells, and the last one is the element's index, which ties the comparison rows to their
     * reference row.
     */
    public static Vector<Vector> getPodatkiPorociloAnalize(Vector<DocCompResult> DCRs, boolean zaGraf) {
        Vector rezultat = new Vector();
        Vector vrstica = new Vector();
        
        if ((DCRs==null) || (DCRs.size()<=0)) return rezultat;
        
        Dokument osnDoc = DCRs.get(0).refDoc;
        if (osnDoc==null) return rezultat;
        
        for (int trElement = 0; trElement<osnDoc.numberOfElements(); trElement++) {
            Element osnElt = osnDoc.getElement(trElement);
            
            String osnEltOzn = osnElt.getTrinivojskiOzn();
            String osnOpis1 = osnElt.getElementOpis(2);
            String osnOpis2 = osnElt.getElementOpis(6);
        
            // getPodatkiOElementih is called twice per element, once for the reference row only
            // and once for the comparison rows, because onlyFirst=false leaves the reference row
            // out.
            Vector<Vector> opisElementaOSN = getPodatkiOElementih(DCRs, trElement, true, zaGraf);
            vrstica = opisElementaOSN.elementAt(0);
            // Trace of the six-cell row [Kje, opis4, EM, Kolicina, Cena, Vrednost]: inserting at 1
            // and 2 gives [Kje, Ozn, opis2, opis4, ...]; cell 3 is then overwritten with opis6,
            // and the appended index becomes cell 8.
            vrstica.insertElementAt(osnEltOzn, 1);
            vrstica.insertElementAt(osnOpis1, 2);
            vrstica.setElementAt(osnOpis2, 3);
            vrstica.add(trElement);
            rezultat.add(vrstica);
            
            Vector<Vector> podatkiOEltih = getPodatkiOElementih(DCRs, trElement, false, zaGraf);
        
            for (int eltVr=0; eltVr<podatkiOEltih.size(); eltVr++) {            
                String curOpis1 = "";
                String curOpis2 = "";

                // This lookup uses BNum and N1 to N3 first, then the description, the same way
                // getPodatkiOElementih matches the element.
                int curIdx = DocCompResult.poisciElement(osnElt.get("BNum"), osnElt.get("N1"), osnElt.get("N2"), osnElt.get("N3"), DCRs.get(eltVr).curDoc, false);            
                if (curIdx==-1) curIdx = DocCompResult.poisciElementGledeNaOpis(osnElt, DCRs.get(eltVr).curDoc);
                if (curIdx!=-1) {
                    Element curElt = DCRs.get(eltVr).curDoc.getElement(curIdx);
                    curOpis1 = curElt.getElementOpis(2);
                    curOpis2 = curElt.getElementOpis(6);
                }

                // Row eltVr was built from DCRs[eltVr], so both lookups refer to the same
                // document. The "missing element" row has two cells and grows to four with the
                // inserts; its cell 3 keeps the message and empty cells fill it up to Skupina.
                vrstica = podatkiOEltih.elementAt(eltVr);
                boolean manjka = vrstica.size() == 2;
                vrstica.insertElementAt(osnEltOzn, 1);
                // When no match was found, curOpis1 stays empty, so the difference is marked
                // against an empty string.
                vrstica.insertElementAt(DocCompResult.poisciInOznačiRazlikoVNizih(osnOpis1, curOpis1), 2);
                if (!manjka) vrstica.setElementAt(DocCompResult.poisciInOznačiRazlikoVNizih(osnOpis2, curOpis2), 3);
                while (vrstica.size() < skupinaInd) vrstica.add("");
                vrstica.add(trElement);
            
                rezultat.add(vrstica);
            }
        }
        
        return rezultat;
    }
    
    // IDO dobi povprečne cene ujemajočih se postavk iz dokumentov P1, P2, ...
    public static void ustvariIDO(ArrayList<MultiAnalizaDocRef> dokumenti) {
        // Fewer than two documents leaves the list unchanged, because slot 1 must exist to receive
        // the result.
        if (dokumenti.size()<2) return;
        Dokument osnDoc = dokumenti.get(0).doc;
        // A new document is built each time, and any earlier one in slot 1 is replaced at the end.
        Dokument idoDoc = new Dokument();

        // za vsako postavko v osnovnem doumentu ...
        for (Element osnElt : osnDoc.elementsIterator()) {
            if (!DocCompResult.jePostavka(osnElt)) continue; // refreshIDO sums its group rows from its own items
            String opisOSN = osnElt.getElementOpis(4);
            double kolicinaOSN = osnElt.getKolicina();

            int steviloUjemajocih = 0;
            double skupnaCenaM = 0;
            double skupnaCenaD = 0;
        
            // od dokumenta P1 do zadnjega ...
            for (int i=2; i<dokumenti.size(); i++) {
                Dokument primDoc = dokumenti.get(i).doc;
                
                int k = DocCompResult.poisciElement(osnElt.get("BNum"), osnElt.get("N1"), osnElt.get("N2"), osnElt.get("N3"), primDoc, false);
                if (k==-1) k = DocCompResult.poisciElementGledeNaOpis(osnElt, primDoc);
                
                if (k!=-1) {
                    Element primElt = primDoc.getElement(k);
                    String primOpis = primElt.getElementOpis(4);
                    double primKolicina = primElt.getKolicina();
                    
                    // Only matches with an equal description by Orodja.equalsOpis and exactly the
                    // same quantity count toward the average.
                    if (Orodja.equalsOpis(primOpis, opisOSN) && (primKolicina==kolicinaOSN)) {
                        steviloUjemajocih++;
                        skupnaCenaM += primElt.getCenaM(primDoc.dokumentJeZivSestav());
                        skupnaCenaD += primElt.getCenaD(primDoc.dokumentJeZivSestav());
                    }
                }
            }
            // Example: P1 has CenaM 10, P2 has 14, and P3 differs in quantity, so the count is 2
            // and the averaged CenaM is 12. Elements with no counted match are left out of the new
            // document.
            if (steviloUjemajocih > 0) {
                // The copy keeps every other field of the reference element; only the two prices
                // are replaced with the averages.
                Element idoElt = new Element(osnElt);
                idoElt.put("CenaD", CDouble.toString(skupnaCenaD/steviloUjemajocih));
                idoElt.put("CenaM", CDouble.toString(skupnaCenaM/steviloUjemajocih));
                idoDoc.addElement(idoElt);
            }
        }
        dokumenti.get(1).doc = idoDoc;
    }
    
}
