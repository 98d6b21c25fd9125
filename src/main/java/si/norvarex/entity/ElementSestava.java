/*
 * One component of an assembly: code, text, unit, and per-unit quantity, labour price, material
 * price and hours. Sestav sums quantity times labour or material price over its components to get
 * the assembly's prices. It also writes every field into its encoded text.
 */
package si.norvarex.entity;

import si.norvarex.tools.CDouble;

/**
 * En element (sestavni del) sestava: šifra, opis, enota mere, količina, cena dela in materiala na
 * enoto ter ure na enoto.
 */
public class ElementSestava {

    private String sifra, opis, em;
    private double kolicina, cenaD, cenaM, ure;

    public ElementSestava(String sifra, String opis, String em, String kol, String cenaD, String cenaM, String ure) {
        // Text values are parsed with CDouble.parseDouble before delegating, so blank or malformed
        // numbers follow that method's rules.
        this(sifra, opis, em, CDouble.parseDouble(kol), CDouble.parseDouble(cenaD), CDouble.parseDouble(cenaM), CDouble.parseDouble(ure));
    }

    public ElementSestava(String sifra, String opis, String em, double kol, double cenaD, double cenaM, double ure) {
        // Null text becomes an empty string, so Sestav can append code, text and unit without null
        // checks.
        this.sifra = sifra == null ? "" : sifra;
        this.opis = opis == null ? "" : opis;
        this.em = em == null ? "" : em;
        this.kolicina = kol;
        this.cenaD = cenaD;
        this.cenaM = cenaM;
        this.ure = ure;
    }

    public String getSifra() { return sifra; }
    public String getOpis() { return opis; }
    public String getEm() { return em; }
    public double getKolicina() { return kolicina; }
    public double getCenaD() { return cenaD; }
    public double getCenaM() { return cenaM; }
    public double getUre() { return ure; }
    /**
     * Only the numeric fields can change after construction; code, text and unit are fixed.
     */
    public void setKolicina(double kolicina) { this.kolicina = kolicina; }
    public void setCenaD(double cenaD) { this.cenaD = cenaD; }
    public void setCenaM(double cenaM) { this.cenaM = cenaM; }
    public void setUre(double ure) { this.ure = ure; }
}
