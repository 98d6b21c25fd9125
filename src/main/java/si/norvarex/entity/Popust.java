package si.norvarex.entity;

import java.math.BigDecimal;

/**
 * Popust postavke v odstotkih. Besedilo "20" (ali "20%") pomeni 20 % na delo in material,
 * "10/20" pomeni 10 % na delo in 20 % na material. Decimalna vejica ali pika; neberljiv del je 0.
 */
public class Popust {

    private double popustD, popustM;

    public Popust(String popust) {
        // For example, "10,5/20%" becomes "10.5/20", giving 10.5 for work and 20 for material.
        String p = popust == null ? "" : popust.replace("%", "").replace(',', '.').trim();
        int i = p.indexOf('/');
        popustD = stevilo(i < 0 ? p : p.substring(0, i));
        // A single value with no slash applies to both work and material.
        popustM = i < 0 ? popustD : stevilo(p.substring(i + 1));
    }

    public double getPopustD() {
        return popustD;
    }

    public double getPopustM() {
        return popustM;
    }

    /** Normirano besedilo: eno število, če sta popusta enaka, sicer "delo/material". */
    @Override
    public String toString() {
        // For example, 10 and 10 give "10", while 10.5 and 20 give "10.5/20".
        return popustD == popustM ? niz(popustD) : niz(popustD) + "/" + niz(popustM);
    }

    /** Cena na enoto mere po popustu. */
    public static double getCenaEM(double cenaD, double cenaM, String popust) {
        Popust p = new Popust(popust);
        // For example, work 100, material 50 and discount "10/20" give 90 + 40 = 130.
        return cenaD * (100 - p.popustD) / 100 + cenaM * (100 - p.popustM) / 100;
    }

    /** Popust v odstotkih na celotno ceno (delo + material), utežen s cenama. */
    public static double getPovprecniPopust(double cenaD, double cenaM, String popust) {
        Popust p = new Popust(popust);
        // A zero total price would divide by zero, so the work discount is returned instead.
        if (cenaD + cenaM == 0) return p.popustD;
        // For example, 100, 50 and "10/20" give (1000 + 1000) / 150 = 13.33.
        return (cenaD * p.popustD + cenaM * p.popustM) / (cenaD + cenaM);
    }

    private static double stevilo(String s) {
        try {
            // Text that does not parse, such as "2/3" left after a second slash, gives 0.
            return s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String niz(double d) {
        // For example, 20.0 prints as "20". toPlainString keeps 10.0 from printing as "1E+1".
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
