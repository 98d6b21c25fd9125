/*
 * Holds a string with a marked span and renders it as HTML for table cells, using the default
 * table renderer's font so it matches the other cells.
 */
package si.norvarex.multiAnaliza;

import javax.swing.table.DefaultTableCellRenderer;

public class OznacenString {
    static String fontSetBegin = "<span style=\"font: %dpt %s\">";
    static String fontSetEnd = "</span>";
    
    static String htmlHighlightStart = "<FONT style=\"BACKGROUND-COLOR: yellow\">";
    static String htmlHighlightEnd = "</FONT>";
    static String htmlHighlightMissing = "<FONT style=\"BACKGROUND-COLOR: red\">-?-</FONT>";
    
    String niz;
    public int zacetek;
    public int konec;

    public OznacenString(String niz, int zacetek, int konec) {
        this.niz = niz;
        this.zacetek = zacetek;
        this.konec = konec;
    }
    
    public static String addHTMLAndFontHeader(String niz) {
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
        String rezultat = "<html>"+String.format(fontSetBegin, dtcr.getFont().getSize(), dtcr.getFont().getFamily())+niz+fontSetEnd+"</html>";
        System.out.println(rezultat);

        return rezultat;
    }
    
    @Override
    public String toString() {
        // Both bounds at 0 mean nothing is marked. Equal bounds insert a red marker for missing
        // text at that position. Otherwise the end tag goes in first so the start index stays
        // valid: marking 2 to 5 in "abcdefg" wraps "cde". An index past the end throws, and the
        // string is then returned unmarked.
        if (zacetek==0 && konec==0) return addHTMLAndFontHeader(niz);
        
        try {
            StringBuffer rT = new StringBuffer(niz);
            if (zacetek==konec) {
                rT.insert(konec, htmlHighlightMissing);
            } else {
                rT.insert(konec, htmlHighlightEnd);
                rT.insert(zacetek, htmlHighlightStart);
            }

            return addHTMLAndFontHeader(rT.toString());
            
        } catch (Exception e){ return addHTMLAndFontHeader(niz); }
    }
    
}
