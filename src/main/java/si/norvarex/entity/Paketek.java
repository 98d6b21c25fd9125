package si.norvarex.entity;

import si.norvarex.gradbenaKnjiga.GKObracuniPanel;

/** Rezultat izrisa količin/odbitkov v gradbeni knjigi: panel, vsota in delna vsota. */
public class Paketek {

    /**
     * The fields are public and the panel reference is shared with the creator.
     */
    public GKObracuniPanel panel;
    public double vsota, delnaVsota;

    public Paketek(GKObracuniPanel panel, double vsota, double delnaVsota) {
        this.panel = panel;
        this.vsota = vsota;
        this.delnaVsota = delnaVsota;
    }
}
