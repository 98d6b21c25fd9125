/*
 * Groups six double values that are set together by the constructor and kept in package-private
 * fields, which have no accessors and no checks.
 */
package si.norvarex.obracun;

class VrednostPopust {

    double vrednost;
    double popust;
    double zadrzano;
    double crpano;
    double enkratenPopust;
    double vsotaMeseci;


    public VrednostPopust(double vrednost
    , double popust
    , double zadrzano
    , double crpano
    , double enkratenPopust
    , double vsotaMeseci) {
        this.vrednost = vrednost;
        this.popust = popust;
        this.zadrzano = zadrzano;
        this.crpano = crpano;
        this.enkratenPopust = enkratenPopust;
        this.vsotaMeseci = vsotaMeseci;
    }
}
