package si.norvarex.tools;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList nizov, pri kateri konstruktorja s podatki na indeks 0 vstavita prazen nadomestni element "".
 * toString() element 0 izpusti, ostale pa zdruzi z delimiterjem; set() seznam po potrebi dopolni s praznimi nizi,
 * get() pa za indeks izven seznama vrne "".
 */
public class ArrayListPlus extends ArrayList<String> {

	public String delimiterRegex = " ?\\| ?";
    public String delimiter = " | ";

    /**
     * Adds no placeholder, yet toString still skips element 0.
     */
    public ArrayListPlus(){
    }

    public ArrayListPlus(String data){
        add(""); //nadomestni element 0, ki ga toString() ne upostevа
        if(data.isEmpty()) return;

        // Splits on a pipe with at most one space on each side, then trims each part, so "a | b|c"
        // gives "", "a", "b", "c".
        final String[] parts = data.split(delimiterRegex);
        for(String part : parts) {
            add(part.trim());
        }
    }

    public ArrayListPlus(Collection<String> c){
        add("");
        for(String elt : c) add(elt);
    }

    /**
     * Zdruzi elemente od indeksa 1 naprej, locene z delimiterjem.
     * Null elementi se zapisejo kot prazen niz.
     */
    @Override
    public String toString(){
        String data = "";
        for(int i=1; i<size(); i++) { //skip the first one (data[0])!
            data += (get(i)!=null ? get(i).trim() : "") + (i < size()-1 ? delimiter : "");
        }
        return data;
    }

    /**
     * Kot ArrayList.set, le da se seznam do podanega indeksa dopolni s praznimi nizi "".
     * Za negativen indeks vrne null in nicesar ne spremeni.
     */
    @Override
    public String set(final int index, final String element){
        if(index<0) return null;
        while(index >= size()) add("");
        return super.set(index, element);
    }

    @Override
    public String get(final int index){
    	// Only indexes past the end return ""; a negative index still throws.
    	if(index>=size()) return "";
        return super.get(index);
    }

}
