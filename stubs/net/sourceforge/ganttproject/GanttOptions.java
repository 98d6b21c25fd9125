/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Settings of the planner, kept while the host runs. */
public class GanttOptions {
    private final Map<String, Object> v = new HashMap<String, Object>();

    GanttOptions() {
        v.put("GkImeDokumenta", "");
        v.put("GkOmogociKamero", false);
        v.put("GkOpozoriloPP", true);
        v.put("IzpisujOznakoPostavke", false);
        v.put("RekapitulacijaDANE", false);
        v.put("TipIzpisa", 0);
        v.put("SteviloDelavcevVEkipi", 2);
        v.put("ZacetekDelovnegaCasa", 8);
        v.put("KonecDelovnegaCasa", 17);
    }

    /** Working hours as times of day. */
    public Date getDelovniCasStart() { return new Date(70, 0, 1, getZacetekDelovnegaCasa(), 0); }
    public Date getDelovniCasEnd() { return new Date(70, 0, 1, getKonecDelovnegaCasa(), 0); }
    public String getGkImeDokumenta() { return (String) v.get("GkImeDokumenta"); }
    public void setGkImeDokumenta(String s) { v.put("GkImeDokumenta", s); }
    public boolean isGkOmogociKamero() { return (Boolean) v.get("GkOmogociKamero"); }
    public void setGkOmogociKamero(boolean b) { v.put("GkOmogociKamero", b); }
    public boolean isGkOpozoriloPP() { return (Boolean) v.get("GkOpozoriloPP"); }
    public void setGkOpozoriloPP(boolean b) { v.put("GkOpozoriloPP", b); }
    public boolean isIzpisujOznakoPostavke() { return (Boolean) v.get("IzpisujOznakoPostavke"); }
    public void setIzpisujOznakoPostavke(boolean b) { v.put("IzpisujOznakoPostavke", b); }
    public boolean isRekapitulacijaDANE() { return (Boolean) v.get("RekapitulacijaDANE"); }
    public void setRekapitulacijaDANE(boolean b) { v.put("RekapitulacijaDANE", b); }
    public int getTipIzpisa() { return (Integer) v.get("TipIzpisa"); }
    public void setTipIzpisa(int i) { v.put("TipIzpisa", i); }
    public int getSteviloDelavcevVEkipi() { return (Integer) v.get("SteviloDelavcevVEkipi"); }
    public void setSteviloDelavcevVEkipi(int i) { v.put("SteviloDelavcevVEkipi", i); }
    public int getZacetekDelovnegaCasa() { return (Integer) v.get("ZacetekDelovnegaCasa"); }
    public void setZacetekDelovnegaCasa(int i) { v.put("ZacetekDelovnegaCasa", i); }
    public int getKonecDelovnegaCasa() { return (Integer) v.get("KonecDelovnegaCasa"); }
    public void setKonecDelovnegaCasa(int i) { v.put("KonecDelovnegaCasa", i); }
}
