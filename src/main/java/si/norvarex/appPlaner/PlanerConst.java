package si.norvarex.appPlaner;

import si.norvarex.entity.Element;

/**
 * Columns of the planner's estimate table: the estimate's columns plus the plan columns ZacetniDatum,
 * Kdo, Povezava, SK (group ID, "0" for an ordinary item), N (level), P (parent group) and the
 * computed ABC. The description stays at column 7 (PlanerPredracunPanel.opisColumnID).
 */
public class PlanerConst {

    public static String[] calcFields = {"ZdruzenOpis", "CenaEM", "Skupaj", "ABC"};
    public static String[] headers1 = {"OrigID", "ABC", "OznakaVariante", "ZacetniDatum", "Kdo", "Povezava", "N", "ZdruzenOpis", "EM",
        "Kolicina", "CenaEM", "Popust", "Skupaj", "CenaD", "CenaM", "Ure", "Etaza", "Etapa", "SK", "P", "Kategorije",
        Element.getKategorijaID(1), Element.getKategorijaID(2), "Oznake", "Opisi", Element.getOpisID(1), Element.getOpisID(3), "BNum", "N1",
        "N2", "N3", "IzracunKolicine", "IDElementa", "IDOceta", "TipOznake", "ImeDokumenta", Element.OBR_Cas, Element.OBR_CenaEM,
        Element.OBR_Ekipa, Element.OBR_Trajanje, Element.OBR_ImeDok, Element.OBR_Sestav, "StatusElementa", "OpisStatusa"};
    /**
     * The 18 visible labels match the first 18 entries of headers1 in the same order, from OrigID
     * shown as "#" to Etapa.
     */
    public static String[] visHeaders1 = {"#", "ABC", "Oznaka", "Za\u010detek", "Kdo", "Povezava", "Nivo", "Opis", "EM", "Koli\u010dina",
        "Cena/EM", "Popust %", "Skupaj", "Delo", "Material", "Ure", "Eta\u017ea", "Etapa"};
    /**
     * Holds 13 classes: String for indexes 0 to 8, and Double for Kolicina, CenaEM, Popust and
     * Skupaj at 9 to 12.
     */
    public static Class[] columnClasses = {String.class, String.class, String.class, String.class, String.class, String.class, String.class,
        String.class, String.class, Double.class, Double.class, Double.class, Double.class};
    /**
     * Each width array has 18 entries, one per visible label. Index 0 is 0 in all three arrays,
     * and index 7, the description, is the only negative entry.
     */
    public static int[] longColumnsW = {0, 40, 45, 75, 60, 55, 35, -200, 40, 60, 70, 55, 80, 60, 60, 45, 45, 45};
    public static int[] midColumnsW = {0, 35, 40, 70, 50, 0, 30, -150, 35, 55, 65, 0, 75, 0, 0, 0, 40, 40};
    public static int[] shortColumnsW = {0, 30, 35, 65, 0, 0, 0, -100, 30, 50, 0, 0, 70, 0, 0, 0, 35, 35};
}
