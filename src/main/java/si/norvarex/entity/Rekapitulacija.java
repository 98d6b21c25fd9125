package si.norvarex.entity;

/** Ena vrstica rekapitulacije: skupina, opis in seštevek vrednosti. */
public class Rekapitulacija {

    /**
     * The fields are public and mutable, so a row's sum can be updated in place after the row is
     * built.
     */
    public String skupina, opis;
    public double vrednost;

    public Rekapitulacija(String skupina, String opis, double vrednost) {
        this.skupina = skupina;
        this.opis = opis;
        this.vrednost = vrednost;
    }
}
