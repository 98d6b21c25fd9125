/*
 * Holds what is needed to show one item on one sheet and builds the GKPostavkaPanel for it on
 * demand, reusing the last panel when the same page is requested again.
 */
package si.norvarex.gradbenaKnjiga;

public class PodatkiLista {
    private ObracunskaPostavka postavka;
    private GKPanel gkPanel;
    private GKParams gkParams;
    private Mesec mesec;
    private int stran;

    private int list;
    private int prevPage=-1;
    GKPostavkaPanel prevGKPP=null;

    public PodatkiLista(ObracunskaPostavka postavka, GKPanel gkPanel, GKParams gkParams, Mesec mesec, int stran, int list) {
        this.postavka = postavka;
        this.gkPanel = gkPanel;
        this.gkParams = gkParams;
        this.mesec = mesec;
        this.stran = stran;
        this.list = list;
    }

    /**
     * Only one panel is cached, so each change of page rebuilds it. page only keys the cache: the
     * content comes from mesec, stran+1 and list, all fixed at construction.
     */
    public GKPostavkaPanel getGKPP(int page) {
        if (page==prevPage) 
            return prevGKPP;
        GKPostavkaPanel oiPanel = new GKPostavkaPanel();
        oiPanel.setKnjiga(gkPanel);
        oiPanel.setZacetneNastavitve(gkParams);
        oiPanel.setObracunskaPostavka(postavka);
        oiPanel.prikaziPostavko(mesec, true, stran+1, false);

        oiPanel.prikaziPodstran(list);

        prevPage=page;
        prevGKPP=oiPanel;

        return oiPanel;
    }

}
