package si.norvarex.entity;

/**
 * Prednastavitev (preset) faktorjev za vrste del: faktorji[vrsta baze G,Z,S,E][cena D,M,C], opomba,
 * ikona (0..3) in ime. Kodirana oblika (en vnos nastavitve Vrednosti.VrsteDelPresets, ki se
 * združujejo z "_#_"): ime_!_ikona_!_opomba_!_ in 12 faktorjev po vrsticah, ločenih z "_!_".
 * Prazno ali nepopolno besedilo da faktorje 1.
 */
public class VrstaDelData {

    public static final String LOCILO = "_!_";

    public String[][] faktorji = new String[4][3];
    public String opomba = "";
    public int ikona = 0;
    public String imePreseta = "";

    public VrstaDelData(String kodiran) {
        // A null input gives no parts, so every default applies. The limit -1 keeps trailing empty
        // fields in their positions.
        String[] p = kodiran == null ? new String[0] : kodiran.split(LOCILO, -1);
        if (p.length > 0) imePreseta = p[0];
        if (p.length > 1) {
            try { ikona = Integer.parseInt(p[1].trim()); } catch (Exception e) { ikona = 0; }
        }
        if (p.length > 2) opomba = p[2];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 3; j++) {
                // Factors are stored row by row after the three header fields. For example,
                // faktorji[1][2] (base Z, price C) is part 3 + 3 + 2 = 8.
                int k = 3 + i * 3 + j;
                faktorji[i][j] = (k < p.length && !p[k].trim().isEmpty()) ? p[k].trim() : "1";
            }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Both separators are replaced by spaces in the name and note, so they cannot split this
        // entry or the joined preset list. Factors are written unchanged.
        sb.append(imePreseta.replace(LOCILO, " ").replace("_#_", " ")).append(LOCILO).append(ikona).append(LOCILO)
                .append(opomba.replace(LOCILO, " ").replace("_#_", " "));
        for (String[] vrsta : faktorji)
            for (String f : vrsta) sb.append(LOCILO).append(f);
        return sb.toString();
    }
}
