/*
 * Formats and parses decimal numbers as text using a configurable decimal separator held in the
 * static decimalnaPika. Every toString overload falls through to the four-argument version, which
 * rounds with decimalke before formatting. parseDouble turns the separator back into a dot, and
 * formatDouble chains the two to normalise a string to two decimals.
 */
package si.norvarex.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CDouble {

	/**
	 * Shared by the default toString overloads and by parseDouble, so changing it switches both
	 * directions at once.
	 */
	public static char decimalnaPika = ',';
	
	public static boolean vejiceVPike = false;
	
    public static String toString(double stevilo) {   
        if(stevilo==0) stevilo= 0;	//-0.0 -> 0.0
        return toString(stevilo, 2, decimalnaPika, false);
    }

    public static String toString(double stevilo, int dmest) {
        return toString(stevilo, dmest, decimalnaPika, false);
    }
    public static String toString(double stevilo, int dmest, boolean thousentSeparator) {
        return toString(stevilo, dmest, decimalnaPika, thousentSeparator);
    }
    public static String toString(double stevilo, char locilo) {
        return toString(stevilo, 2, locilo, false);
    }
    public static String toString(double stevilo, char locilo, boolean thousentSeparator) {
        return toString(stevilo, 2, locilo, thousentSeparator);
    }
    public static String toString(double stevilo, int dmest, char locilo) {
        return toString(stevilo, dmest, locilo, false);
    }

    /**
     * NaN becomes 0 and the value is rounded first. The grouping separator is always the opposite
     * of locilo, so the two never collide: 1234.567 with dmest 2, ',' and grouping gives 1234.57
     * and then "1.234,57". Any exception yields "0".
     */
    public static String toString(double stevilo, int dmest, char locilo, boolean thousentSeparator) {
        try {
            if(new Double(stevilo).isNaN()) stevilo=0;
            stevilo = CDouble.decimalke(stevilo, dmest);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
            dfs.setDecimalSeparator(locilo);
            dfs.setMinusSign('-');
            dfs.setGroupingSeparator(locilo=='.' ? ',' : '.' );
            String fmt = thousentSeparator? "###,###.##" : "###.##";
            DecimalFormat format = new DecimalFormat(fmt, dfs);
            format.setMinimumFractionDigits(dmest);
            format.setMaximumFractionDigits(dmest);
            return format.format(stevilo);
        } catch(Exception e) {
            return "0";
        }
    }

    
    
    /**
     * With ',' as separator, "3,5" gives 3.5, while "1.234,5" becomes "1.234.5", fails to parse
     * and returns 0 like any other failure.
     */
    public static double parseDouble(String stevilo) {
        try {
            return Double.parseDouble(stevilo.replaceAll("["+decimalnaPika+"]", "."));
        } catch(Exception e) {
            return 0;
        }
    }

    public static String formatDouble(String stevilo) {
        try {
            return CDouble.toString(parseDouble(stevilo));
        } catch(Exception e) {
             return stevilo;
        }
    }

    public static String pikoVLocilo(String stevilo, char locilo) {
        return stevilo.replace(".", "" + locilo);
    }

    public static String lociloVPiko(String znesek) {
        return CDouble.lociloVPiko(znesek, CDouble.decimalnaPika);
    }

    public static String lociloVPiko(String znesek, char locilo) {
        return znesek.replace("" + locilo, ".");
    }

    /**
     * Zaokrozi stevilo na podano stevilo decimalk.
     */
    public static double decimalke(double stevilo, int decimalke) {
        // Scales, rounds half up with Math.round and scales back: 1.236 with 2 decimals gives
        // 123.6, then 124, then 1.24.
        double desetice = Math.pow(10, decimalke);
        stevilo = stevilo * desetice;
        return  Math.round(stevilo) / desetice;
    }
    public static void main(String args[]) {
        System.out.println ( String.format ( "%.2f, %.2f, %c, %d", 13.0, 15.0,'%',17 ) );
    }
}
