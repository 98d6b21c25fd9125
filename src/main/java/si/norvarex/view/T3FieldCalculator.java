/*
 * Supplies computed column values for a table row by field name, reading fixed positions of the
 * row vector and scaling three of them by global factors from NorvarexGlobal.mainApp when those
 * factors exist.
 */
package si.norvarex.view;

import java.util.Vector;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Element;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.FieldCalculator;

/**
 * Calculate the field value for a particular record.
 */
class T3FieldCalculator implements FieldCalculator {
    
    /**
     * Position 9 holds the description, 3 and 4 the two prices, 5 the hours and 7 a flag. An
     * unknown field name throws.
     */
    @Override
    public Object calculateField(String fieldName, Vector<Object> row) {
        if (fieldName.equals("OpisVariante")) {
            String opis = (String) row.elementAt(9);
            String prefix = Sestav.opisJeSestav(opis) ? "Sestav: " : "";
            String opisVarianta = Element.sestaviOpisVarianta("", opis, true);
            // The first newline is dropped and each later newline becomes a semicolon, so "\nA\nB"
            // becomes "A;B".
            opisVarianta = opisVarianta.replaceFirst("\n", ""). replaceAll("\n", ";");
            return prefix + opisVarianta;            
        }
        if (fieldName.equals("Skupaj")) {
            double cenaD = CDouble.parseDouble((String) row.elementAt(3));
            double cenaM = CDouble.parseDouble((String) row.elementAt(4));
            // Sums the raw cells without applying any factor: with "10" and "5" it gives 15, even
            // when CenaD shows a different value.
            double skupaj = cenaM + cenaD;
            return CDouble.toString(skupaj);
        }
        if (fieldName.equals("CenaD")) {
            if (NorvarexGlobal.mainApp.hasFaktor('D')) {
                double cenaD = CDouble.parseDouble((String) row.elementAt(3));
                return CDouble.toString(cenaD * NorvarexGlobal.mainApp.getFaktor('D'));
            }
            else {
                // With no factor, the cell object is returned as stored, without being parsed or
                // reformatted.
                return row.elementAt(3);
            }
        }
        if (fieldName.equals("CenaM")) {
            if (NorvarexGlobal.mainApp.hasFaktor('M')) {
                double cenaD = CDouble.parseDouble((String) row.elementAt(4));
                return CDouble.toString(cenaD * NorvarexGlobal.mainApp.getFaktor('M'));
            }
            else {
                return row.elementAt(4);
            }
        }
        if (fieldName.equals("Ure")) {
            if (NorvarexGlobal.mainApp.hasFaktor('C')) {
                double ure = CDouble.parseDouble((String) row.elementAt(5));
                return CDouble.toString(ure * NorvarexGlobal.mainApp.getFaktor('C'));
            }
            else {
                return row.elementAt(5);
            }
        }
        if (fieldName.equals("C")) {
            // True for any text other than "0".
            return new Boolean(!((String) row.elementAt(7)).equals("0"));
        }
        throw new UnsupportedOperationException("Not supported yet - calc. of field " + fieldName);
    }
}
