package si.norvarex.entity;

/**
 * Skupina v planerju: vrstica brez cene (opomba), ki je starš elementov nižjega nivoja.
 * SK = ID skupine, N = nivo, P = ID nadrejene skupine; naziv je v tretjem opisu.
 */
public class Skupina extends Element {

    public Skupina(String naziv, String idSK, String nivo, String parentSK) {
        super();
        put(getOpisID(3), naziv);
        // The note indicator in the unit column makes the row priceless, and that is what marks it
        // as a group rather than a priced element.
        put(ID_Em, Opomba_Indikator);
        put("SK", idSK);
        put("N", nivo);
        put("P", parentSK);
    }
}
