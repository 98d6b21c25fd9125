/*
 * Bundles a MesecniObracun with a date held as text, an int stLista and a description, all reached
 * through plain getters and setters. The constructor takes the first three; the description starts
 * as an empty string rather than null, so getOpis returns "" until setOpis is called.
 */
package si.norvarex.entity;

import si.norvarex.gradbenaKnjiga.MesecniObracun;

public class DnevnikPaket {
    private MesecniObracun mo;
    private String datum;
    private int stLista;
    private String opis;
    
    public DnevnikPaket(MesecniObracun mo, String datum, int stLista){
        this.mo = mo;
        this.datum = datum;
        this.stLista = stLista;
        opis = "";
    }

    public MesecniObracun getMo() {
        return mo;
    }

    public void setMo(MesecniObracun mo) {
        this.mo = mo;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public int getStLista() {
        return stLista;
    }

    public void setStLista(int stLista) {
        this.stLista = stLista;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
    
}
