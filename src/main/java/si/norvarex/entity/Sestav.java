package si.norvarex.entity;

import java.math.BigDecimal;
import java.util.ArrayList;

import si.norvarex.tools.CDouble;

/**
 * Sestav: postavka, sestavljena iz več elementov (ElementSestava). Sestav se hrani kot kodirano
 * besedilo v tretjem opisu elementa (varianta). Ker se opisi elementa združujejo z "|", kodirano
 * besedilo ne vsebuje znaka "|" niti presledkov na začetku ali koncu (deli opisov se obrežejo).
 * <p>
 * Oblika: {@code SESTAV~<skrij><fiksno><razclenjen>~<opis sestava>} in za vsak element
 * {@code ~<sifra>~<opis>~<em>~<kol>~<cenaD>~<cenaM>~<ure>}. Polja so ubežana (\\ \I \T \n \r),
 * zato "~" in "|" v njih ne nastopata.
 */
public class Sestav {

    /** Oznaka vrstice sestava v izvozu CSV/Excel (prvi stolpec). */
    public static final String CVS_LABEL_INDIKATOR = "#";
    private static final String ZNACKA = "SESTAV";
    private static final String LOC = "~";

    public ArrayList<ElementSestava> elementi = new ArrayList<ElementSestava>();
    public String opisSestava = "";
    /** Elementi sestava se v opisu in izpisu ne prikazujejo. */
    public boolean skrijElemente = false;
    /** Cena sestava je fiksna (se ne osvežuje iz baze). */
    public boolean fiksno = false;
    /** V Excel se sestav izvozi razčlenjen po elementih (vsak element v svoji vrstici). */
    public boolean razclenjenVExcel = false;

    public Sestav() {
    }

    public Sestav(String kodiran) {
        if (!opisJeSestav(kodiran)) return;
        // The trim matches the check in opisJeSestav. The limit -1 keeps trailing empty fields, so
        // an element whose last text fields are empty still has all seven parts.
        String[] p = kodiran.trim().split(LOC, -1);
        // This index always exists, because opisJeSestav guarantees the "SESTAV~" prefix and the
        // split therefore yields at least two parts.
        String z = p[1];
        // Flags are read by position, and a missing character reads as false. A flag field shorter
        // than three characters therefore turns the missing flags off.
        skrijElemente = z.length() > 0 && z.charAt(0) == '1';
        fiksno = z.length() > 1 && z.charAt(1) == '1';
        razclenjenVExcel = z.length() > 2 && z.charAt(2) == '1';
        if (p.length > 2) opisSestava = odkodiraj(p[2]);
        // Elements start at part 3 and take seven parts each. An incomplete trailing group is
        // ignored; for example, 12 parts give one element and drop the last two.
        for (int i = 3; i + 6 < p.length; i += 7) {
            elementi.add(new ElementSestava(odkodiraj(p[i]), odkodiraj(p[i + 1]), odkodiraj(p[i + 2]),
                    stevilo(p[i + 3]), stevilo(p[i + 4]), stevilo(p[i + 5]), stevilo(p[i + 6])));
        }
    }

    public static boolean opisJeSestav(String opis) {
        return opis != null && opis.trim().startsWith(ZNACKA + LOC);
    }

    /** Sestav pretvori v navadno besedilo variante; navadno besedilo vrne nespremenjeno. */
    public static String pretvoriIzSestavaVObicajno(String opis, boolean prikaziElemente) {
        // Plain text, null included, comes back unchanged, so this is safe to call on any variant.
        if (!opisJeSestav(opis)) return opis;
        return new Sestav(opis).poenostavljenOpis(prikaziElemente);
    }

    /**
     * Navadno postavko pretvori v sestav z enim elementom, ki prevzame šifro, opis (z varianto),
     * enoto, cene in ure postavke. Že kodiran sestav vrne nespremenjen.
     */
    public static String pretvoriIzObicajnoVSestav(String sifra, String opis, String varianta, String em, String cenaD, String cenaM, String ure) {
        // An already encoded assembly is returned as it is, so it is never wrapped inside a new
        // one.
        if (opisJeSestav(varianta)) return varianta;
        Sestav s = new Sestav();
        // A blank variant falls back to the plain description for the single element.
        String opisElementa = (varianta == null || varianta.trim().isEmpty()) ? opis : varianta;
        // The quantity is 1, so the assembly totals equal the item's own prices.
        s.addElement(new ElementSestava(sifra, opisElementa, em, "1", cenaD, cenaM, ure));
        return s.toString();
    }

    public void addElement(ElementSestava e) {
        elementi.add(e);
    }

    /** Cena dela sestava: vsota količina × cena dela po elementih. */
    public double getCenaD() {
        // For example, elements 2 × 10 and 1 × 5 give 25. An empty assembly gives 0.
        double c = 0;
        for (ElementSestava e : elementi) c += e.getKolicina() * e.getCenaD();
        return c;
    }

    public double getCenaM() {
        double c = 0;
        for (ElementSestava e : elementi) c += e.getKolicina() * e.getCenaM();
        return c;
    }

    /**
     * Berljiv opis sestava: opis sestava, nato po vrstica za vsak element ("- opis količina em").
     * Elementi se izpustijo, če so skriti in prikaz ni vsiljen.
     */
    public String poenostavljenOpis(boolean vsiliElemente) {
        StringBuilder sb = new StringBuilder(opisSestava);
        if (vsiliElemente || !skrijElemente) {
            for (ElementSestava e : elementi) {
                // The newline goes only between lines, so an empty assembly description does not
                // start the text with a blank line.
                if (sb.length() > 0) sb.append('\n');
                sb.append("- ").append(e.getOpis()).append(' ').append(CDouble.toString(e.getKolicina())).append(' ').append(e.getEm());
            }
        }
        return sb.toString().trim();
    }

    /** Opis sestava za postavko obračuna (kot je viden v predračunu). */
    public String opisZaPostavkoObracuna() {
        return poenostavljenOpis(false);
    }

    @Override
    public String toString() {
        // This is the stored encoded form. The field order must match what the constructor parses:
        // flags, description, then seven fields per element.
        StringBuilder sb = new StringBuilder(ZNACKA).append(LOC);
        // The three flag characters are written in a fixed order (skrij, fiksno, razclenjen), and
        // the constructor reads them back by position.
        sb.append(skrijElemente ? '1' : '0').append(fiksno ? '1' : '0').append(razclenjenVExcel ? '1' : '0');
        sb.append(LOC).append(kodiraj(opisSestava));
        for (ElementSestava e : elementi) {
            sb.append(LOC).append(kodiraj(e.getSifra())).append(LOC).append(kodiraj(e.getOpis()))
                    .append(LOC).append(kodiraj(e.getEm())).append(LOC).append(niz(e.getKolicina()))
                    .append(LOC).append(niz(e.getCenaD())).append(LOC).append(niz(e.getCenaM()))
                    .append(LOC).append(niz(e.getUre()));
        }
        return sb.toString();
    }

    private static String kodiraj(String s) {
        if (s == null) return "";
        // The backslash must be escaped first. Otherwise the backslashes added by the later
        // replacements would be doubled again.
        return s.replace("\\", "\\\\").replace("|", "\\I").replace("~", "\\T").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static String odkodiraj(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the end is kept as it is. An unknown escape gives the next
            // character itself, which is how "\\\\" decodes back to "\\".
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'I' ? '|' : n == 'T' ? '~' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else sb.append(c);
        }
        return sb.toString();
    }

    private static String niz(double d) {
        // This writes the shortest decimal form without an exponent. For example, 2.50 becomes
        // "2.5" and 100.0 becomes "100".
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static double stevilo(String s) {
        try {
            // An empty or unparseable number field reads as 0, so one bad field does not stop the
            // whole assembly from loading.
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
