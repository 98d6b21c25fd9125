/*
 * Holds one month's entry of a construction ledger: quantity and deduction expressions, a note,
 * two flags, an optional calculation spec and attached images. It is keyed by its month. The JSON
 * string constructor reads back exactly the keys that getJSONOpis writes, and clone relies on that
 * pair. Totals come from evaluating each stored expression with JEP, rounding it to two decimals
 * and taking quantities minus deductions. Images are stored as flat numbered JSON keys, and the
 * first image's keys have no suffix.
 */
package si.norvarex.gradbenaKnjiga;

import java.io.Serializable;
import java.util.ArrayList;

import org.cheffo.jeplite.JEP;
import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.entity.PodatkiSlike;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

public class MesecniObracun implements Comparable, Serializable {

    private static final String JSONID_MESEC = "Mesec";
    private static final String JSONID_ROCNO = "Rocno";
    private static final String JSONID_NL = "Prelom";
    private static final String JSONID_KOLICINE = "Kolicine";
    private static final String JSONID_ODBITKI = "Odbitki";
    private static final String JSONID_Opomba = "Opomba";
    private static final String JSONID_Slika = "Slika";
    private static final String JSONID_SlikaPodnapis = "SlikaPodnapis";
    private static final String JSONID_SlikaDim = "SlikaDim";
    private static final String JSONID_SlikaXXL = "SlikaXXL";
    private static final String JSONID_SteviloSlik = "SteviloSlik";
    private static final String JSONID_IzrKol = "IzrKol";

    /**
     * getSkupaj splits each entry on this separator and evaluates only the part before it. For
     * example, "2*3_@_opis" counts as 6, while an entry containing the separator twice gives three
     * parts and is skipped.
     */
    public static final String LOCILO_IZRACUN = "_@_";

    private Mesec mesec;
    private boolean rocno;
    private String izrKol;
    private ArrayList<String> kolicine, odbitki;
    private String opomba;
    private boolean NL;
    /**
     * Can be null: the no-argument constructor leaves it unset, and addSlika creates it lazily.
     * Serialization and jePrazen treat null as an empty list.
     */
    public ArrayList<PodatkiSlike> slike;

    public MesecniObracun() {
        // Defaults are an empty month Mesec(0, 0) and an empty calculation spec. Both flags are
        // false and slike stays null.
        this(new Mesec(0, 0), "");
    }

    public MesecniObracun(Mesec mesec, String izrKol) {
        this.mesec = mesec;
        kolicine = new ArrayList();
        odbitki = new ArrayList();
        opomba = "";
        this.izrKol = izrKol;
    }

    public MesecniObracun(String jsonOpis) {
        // Defaults are set first so the object stays usable if parsing fails partway. For example,
        // a missing "Kolicine" array throws from getJSONArray, so deductions and images are never
        // read and slike remains null; the error is only logged.
        this();

        try {
            JSONObject jObracun = new JSONObject(jsonOpis);
            int mesecLeto = jObracun.optInt(JSONID_MESEC, 0);
            // A missing or non-positive month keeps the default Mesec(0, 0).
            if (mesecLeto > 0) {
                mesec = new Mesec(mesecLeto);
            }
            rocno = jObracun.optBoolean(JSONID_ROCNO, false);
            NL = jObracun.optBoolean(JSONID_NL, false);
            opomba = jObracun.optString(JSONID_Opomba, "");
            izrKol = jObracun.optString(JSONID_IzrKol, "");

            JSONArray tabelaKolicin = jObracun.getJSONArray(JSONID_KOLICINE);
            for (int i = 0; i < tabelaKolicin.length(); i++) {
                kolicine.add(tabelaKolicin.getString(i));
            }

            JSONArray tabelaOdbitkov = jObracun.getJSONArray(JSONID_ODBITKI);
            for (int i = 0; i < tabelaOdbitkov.length(); i++) {
                odbitki.add(tabelaOdbitkov.getString(i));
            }

            // slike
            slike = new ArrayList();
            // The count is the number of key slots to probe: Slika, Slika1, Slika2 and so on.
            // Slots with empty image text are skipped, so the list can end up shorter than the
            // count.
            int steviloSlik = jObracun.optInt(JSONID_SteviloSlik, 0);
            for (int i = 0; i < steviloSlik; i++) {
                String dodatek = (i == 0) ? "" : Integer.toString(i);
                String slikaTXT = jObracun.optString(JSONID_Slika + dodatek, "");
                if (!slikaTXT.isEmpty()) {
                    PodatkiSlike s = new PodatkiSlike();
                    s.slika = ImageTools.getImageFromTXT(slikaTXT);
                    s.slikaPodnapis = jObracun.optString(JSONID_SlikaPodnapis + dodatek, "");
                    s.slikaDim = jObracun.optString(JSONID_SlikaDim + dodatek, "");
                    // Any stored value other than "0" counts as XXL, and a missing key reads as
                    // "0".
                    s.isXXL = !"0".equals(jObracun.optString(JSONID_SlikaXXL + dodatek, "0"));
                    slike.add(s);
                }
            }
        } catch (Exception e) {
            JenLog.logErr("Napaka (MesecniObracun): " + e.toString());
        }
    }

    public String getJSONOpis() {
        JSONObject jObracun = new JSONObject();
        try {
            JSONArray tabelaKolicin = new JSONArray(kolicine);
            JSONArray tabelaOdbitkov = new JSONArray(odbitki);

            jObracun.putOpt(JSONID_Opomba, opomba);
            jObracun.putOpt(JSONID_MESEC, mesec.getMesecLeto());
            jObracun.putOpt(JSONID_ROCNO, rocno);
            jObracun.putOpt(JSONID_NL, NL);
            jObracun.putOpt(JSONID_KOLICINE, tabelaKolicin);
            jObracun.putOpt(JSONID_ODBITKI, tabelaOdbitkov);
            jObracun.putOpt(JSONID_IzrKol, izrKol);

            // slike
            jObracun.putOpt(JSONID_SteviloSlik, (slike != null) ? slike.size() : 0);
            if (slike != null) {
                for (int i = 0; i < slike.size(); i++) {
                    String dodatek = (i == 0) ? "" : Integer.toString(i);
                    PodatkiSlike s = slike.get(i);
                    if (s.slika != null) {
                        jObracun.putOpt(JSONID_Slika + dodatek, ImageTools.getImageAsTXT(s.slika));
                        jObracun.putOpt(JSONID_SlikaPodnapis + dodatek, s.slikaPodnapis);
                        jObracun.putOpt(JSONID_SlikaDim + dodatek, s.slikaDim);
                        jObracun.putOpt(JSONID_SlikaXXL + dodatek, s.isXXL ? "1" : "0");
                    }
                }
            }
        } catch (Exception e) {
            JenLog.logErr("Napaka (MO: getJSONOpis): " + e.toString());
        }
        // If an exception occurred, the string holds only the keys put before it.
        return jObracun.toString();
    }

    /**
     * The new text goes in front of the existing note. For example, old "a" plus "b" gives "b\na".
     */
    public void addOpomba(String opomba) {
        String oldOpomba = this.opomba;
        this.opomba = opomba;
        if (!oldOpomba.isEmpty()) {
            this.opomba += "\n" + oldOpomba;
        }
    }

    public void setOpomba(String opomba) {
        this.opomba = opomba;
    }

    public String getOpomba() {
        return this.opomba;
    }

    public void setMesec(Mesec mesec) {
        this.mesec = mesec;
    }

    public Mesec getMesec() {
        return this.mesec;
    }

    public void addKolicine(ArrayList<String> kolicine) {
        for (String kolicina : kolicine) {
            addKolicina(kolicina);
        }
    }

    public void addKolicina(String kolicina) {
        kolicine.add(kolicina);
    }

    /**
     * Returns the live list, so changes made by the caller change this entry and its totals.
     */
    public ArrayList<String> getKolicine() {
        return kolicine;
    }

    public void setKolicine(ArrayList<String> kolicine) {
        this.kolicine = kolicine;
    }

    public void addOdbitke(ArrayList<String> odbitki) {
        for (String odbitek : odbitki) {
            addOdbitek(odbitek);
        }
    }

    public void addOdbitek(String odbitek) {
        odbitki.add(odbitek);
    }

    public ArrayList<String> getOdbitki() {
        return odbitki;
    }

    public void setOdbitki(ArrayList<String> odbitki) {
        this.odbitki = odbitki;
    }

    public void addSlika(PodatkiSlike slika) {
        if (slike == null) {
            slike = new ArrayList<>();
        }

        slike.add(slika);
    }

    public boolean isRocno() {
        return this.rocno;
    }

    public void setRocno(boolean rocno) {
        this.rocno = rocno;
    }

    public String getIzrKol() {
        return izrKol;
    }

    public void setIzrKol(String izrKol) {
        this.izrKol = izrKol;
    }

    @Override
    public int compareTo(Object o) {
        Mesec m1 = this.mesec;
        Mesec m2 = ((MesecniObracun) o).getMesec();
        return m1.compareTo(m2);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        Mesec m1 = this.mesec;
        Mesec m2 = ((MesecniObracun) obj).getMesec();
        return m1.equals(m2);
    }

    public double getVrednostObracuna() {
        return getSkupaj(kolicine) - getSkupaj(odbitki);
    }

    public double getVrednostKolicine() {
        return getSkupaj(kolicine);
    }

    public double getVrednostOdbitki() {
        return getSkupaj(odbitki);
    }

    /**
     * A fresh JEP parser is used for each call. Commas become dots so decimal commas parse, and
     * entries that fail to evaluate are silently skipped. For example, ["2*1,5", "4_@_opis"]
     * evaluates 3.0 and 4.0 for a total of 7.0. Each value is rounded to two decimals before it is
     * added, so the sum is built from rounded parts.
     */
    public static double getSkupaj(ArrayList<String> vrednosti) {
        JEP jep = new JEP();
        double skupaj = 0;

        for (int i = 0; i < vrednosti.size(); i++) {
            try {
                String[] polja = vrednosti.get(i).split(LOCILO_IZRACUN);
                // Zero parts occurs when the entry is only the separator, because Java's split
                // drops trailing empty strings.
                if ((polja.length == 0) || (polja.length > 2)) {
                    continue;
                }

                // rezultat izračuna
                jep.parseExpression(polja[0].replaceAll(",", "."));
                double vrednost = jep.getValue();

                skupaj += CDouble.parseDouble(CDouble.toString(vrednost, 2));

            } catch (Exception e) {
            }
        }

        return skupaj;
    }

    public boolean isNL() {
        return NL;
    }

    public void setNL(boolean NL) {
        this.NL = NL;
    }

    public boolean jePrazen() {
        // The month and the two flags are not considered when deciding emptiness.
        return opomba.isEmpty() && kolicine.size() == 0 && odbitki.size() == 0 && (slike == null || slike.size() == 0) && izrKol.isEmpty();
    }

    @Override
    public String toString() {
        // Prefixes each quantity with "$" and each deduction with "~". For example, quantities
        // ["2", "3"] and deductions ["1"] give "$2$3~1". The local variable hides the field of the
        // same name.
        String izrKol = "";
        for (String k : kolicine) {
            izrKol += "$" + k;
        }
        for (String o : odbitki) {
            izrKol += "~" + o;
        }
        return izrKol;
    }

    /**
     * The spec is split on ";". For each part, the book supplies the group's total for the given
     * base and category, and Orodja turns that total into the part's share. The shares are summed,
     * and an empty spec yields 0.
     */
    public double getSkupnoVrednostObracunaPostavkeDelez(GradbenaKnjiga knjiga, String baza, String kategorija) {
        if (getIzrKol().isEmpty()) {
            return 0;
        }

        double vrednost = 0;
        String[] deleziDeli = getIzrKol().split(";");
        for (int i = 0; i < deleziDeli.length; i++) {
            double vsotaSkupine = knjiga.getVrednostSkupinePostavkZaMesec(baza, kategorija, deleziDeli[i]);
            double delezSkupine = Orodja.getVrednostDelezaSkupine(deleziDeli[i], vsotaSkupine);
            vrednost += delezSkupine;
        }

        return vrednost;
    }

    @Override
    public MesecniObracun clone() {
        String opisJSON = this.getJSONOpis();
        MesecniObracun mo = new MesecniObracun(opisJSON);
        return mo;
    }

    public void setTipObracuna(int tip) {
        // Changes the Mesec object in place, so any other holder of the same Mesec instance sees
        // the new type.
        this.mesec.setTipMeseca(tip);
    }

    public void prilepiObracun(MesecniObracun dodatek) {
        // A newline is inserted only when the appended note is non-empty. For example, "a" plus
        // "b" gives "a\nb", and "a" plus "" stays "a".
        opomba += (dodatek.opomba.isEmpty() ? "" : "\n") + dodatek.opomba;

        if (dodatek.getKolicine() != null) {
            for (String kolicina : dodatek.getKolicine()) {
                this.addKolicina(kolicina);
            }
        }

        if (dodatek.getOdbitki() != null) {
            for (String odbitek : dodatek.getOdbitki()) {
                this.addOdbitek(odbitek);
            }
        }
        if (dodatek.slike != null) {
            // Images are added by reference, so both entries share the same PodatkiSlike objects
            // afterwards.
            for (PodatkiSlike s : dodatek.slike) {
                this.addSlika(s);
            }
        }
    }
}
