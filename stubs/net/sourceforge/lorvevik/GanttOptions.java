/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Settings of the planner, kept while the host runs. */
public class GanttOptions {
    private final Map<String, Object> v_ = new HashMap<String, Object>();

    GanttOptions() {
        for (String k : new String[] {"GkBanka", "GkDDV", "GkDDVInv", "GkFontNapisi", "GkFontNapisiSize", "GkFontVsebina",
                "GkFontVsebinaSize", "GkHeaderOLFilename", "GkImeDokNaOL", "GkImeDokumenta", "GkLogoFilename", "GkLogoOLContent",
                "GkLogoOLFilename", "GkNaOL", "GkPodjetje1", "GkPodjetje2", "GkPodjetje3", "GkPodjetje4", "GkPodjetjeKratko",
                "GkRacun", "GkSestavljalec", "GkVodjaDel", "ObracunS"})
            v_.put(k, "");
        for (String k : new String[] {"GkPrikazOznake", "TipIzpisa"}) v_.put(k, 0);
        for (String k : new String[] {"GradbenaKnjigaPovezana", "GkKrajsajOpis", "GkOmogociKamero", "GkSimpleClipboard",
                "GkSkrijCene", "IzpisujOznakoPostavke", "RekapitulacijaDANE"}) v_.put(k, false);
        v_.put("GkOpozoriloPP", true);
        v_.put("SteviloDelavcevVEkipi", 2);
        v_.put("ZacetekDelovnegaCasa", 8);
        v_.put("KonecDelovnegaCasa", 17);
    }

    /** Working hours as times of day. */
    public Date getDelovniCasStart() { return new Date(70, 0, 1, getZacetekDelovnegaCasa(), 0); }
    public Date getDelovniCasEnd() { return new Date(70, 0, 1, getKonecDelovnegaCasa(), 0); }
    public String getGkBanka() { return (String) v_.get("GkBanka"); }
    public String getGkDDV() { return (String) v_.get("GkDDV"); }
    public String getGkDDVInv() { return (String) v_.get("GkDDVInv"); }
    public String getGkFontNapisi() { return (String) v_.get("GkFontNapisi"); }
    public String getGkFontNapisiSize() { return (String) v_.get("GkFontNapisiSize"); }
    public String getGkFontVsebina() { return (String) v_.get("GkFontVsebina"); }
    public String getGkFontVsebinaSize() { return (String) v_.get("GkFontVsebinaSize"); }
    public String getGkHeaderOLFilename() { return (String) v_.get("GkHeaderOLFilename"); }
    public String getGkImeDokNaOL() { return (String) v_.get("GkImeDokNaOL"); }
    public String getGkImeDokumenta() { return (String) v_.get("GkImeDokumenta"); }
    public String getGkLogoFilename() { return (String) v_.get("GkLogoFilename"); }
    public String getGkLogoOLContent() { return (String) v_.get("GkLogoOLContent"); }
    public String getGkLogoOLFilename() { return (String) v_.get("GkLogoOLFilename"); }
    public String getGkNaOL() { return (String) v_.get("GkNaOL"); }
    public String getGkPodjetje1() { return (String) v_.get("GkPodjetje1"); }
    public String getGkPodjetje2() { return (String) v_.get("GkPodjetje2"); }
    public String getGkPodjetje3() { return (String) v_.get("GkPodjetje3"); }
    public String getGkPodjetje4() { return (String) v_.get("GkPodjetje4"); }
    public String getGkPodjetjeKratko() { return (String) v_.get("GkPodjetjeKratko"); }
    public int getGkPrikazOznake() { return (Integer) v_.get("GkPrikazOznake"); }
    public String getGkRacun() { return (String) v_.get("GkRacun"); }
    public String getGkSestavljalec() { return (String) v_.get("GkSestavljalec"); }
    public String getGkVodjaDel() { return (String) v_.get("GkVodjaDel"); }
    public boolean getGradbenaKnjigaPovezana() { return (Boolean) v_.get("GradbenaKnjigaPovezana"); }
    public int getKonecDelovnegaCasa() { return (Integer) v_.get("KonecDelovnegaCasa"); }
    public String getObracunS() { return (String) v_.get("ObracunS"); }
    public int getSteviloDelavcevVEkipi() { return (Integer) v_.get("SteviloDelavcevVEkipi"); }
    public int getTipIzpisa() { return (Integer) v_.get("TipIzpisa"); }
    public int getZacetekDelovnegaCasa() { return (Integer) v_.get("ZacetekDelovnegaCasa"); }
    public boolean isGkKrajsajOpis() { return (Boolean) v_.get("GkKrajsajOpis"); }
    public boolean isGkOmogociKamero() { return (Boolean) v_.get("GkOmogociKamero"); }
    public boolean isGkOpozoriloPP() { return (Boolean) v_.get("GkOpozoriloPP"); }
    public boolean isGkSimpleClipboard() { return (Boolean) v_.get("GkSimpleClipboard"); }
    public boolean isGkSkrijCene() { return (Boolean) v_.get("GkSkrijCene"); }
    public boolean isIzpisujOznakoPostavke() { return (Boolean) v_.get("IzpisujOznakoPostavke"); }
    public boolean isRekapitulacijaDANE() { return (Boolean) v_.get("RekapitulacijaDANE"); }
    public void setGkBanka(String v) { v_.put("GkBanka", v); }
    public void setGkFontNapisi(String v) { v_.put("GkFontNapisi", v); }
    public void setGkFontNapisiSize(String v) { v_.put("GkFontNapisiSize", v); }
    public void setGkFontVsebina(String v) { v_.put("GkFontVsebina", v); }
    public void setGkFontVsebinaSize(String v) { v_.put("GkFontVsebinaSize", v); }
    public void setGkHeaderOLFilename(String v) { v_.put("GkHeaderOLFilename", v); }
    public void setGkImeDokumenta(String v) { v_.put("GkImeDokumenta", v); }
    public void setGkKrajsajOpis(boolean v) { v_.put("GkKrajsajOpis", v); }
    public void setGkLogoFilename(String v) { v_.put("GkLogoFilename", v); }
    public void setGkLogoOLFilename(String v) { v_.put("GkLogoOLFilename", v); }
    public void setGkNaOL(String v) { v_.put("GkNaOL", v); }
    public void setGkOmogociKamero(boolean v) { v_.put("GkOmogociKamero", v); }
    public void setGkOpozoriloPP(boolean v) { v_.put("GkOpozoriloPP", v); }
    public void setGkPodjetje1(String v) { v_.put("GkPodjetje1", v); }
    public void setGkPodjetje2(String v) { v_.put("GkPodjetje2", v); }
    public void setGkPodjetje3(String v) { v_.put("GkPodjetje3", v); }
    public void setGkPodjetje4(String v) { v_.put("GkPodjetje4", v); }
    public void setGkPodjetjeKratko(String v) { v_.put("GkPodjetjeKratko", v); }
    public void setGkPrikazOznake(int v) { v_.put("GkPrikazOznake", v); }
    public void setGkRacun(String v) { v_.put("GkRacun", v); }
    public void setGkSestavljalec(String v) { v_.put("GkSestavljalec", v); }
    public void setGkSimpleClipboard(boolean v) { v_.put("GkSimpleClipboard", v); }
    public void setGkSkrijCene(boolean v) { v_.put("GkSkrijCene", v); }
    public void setGkVodjaDel(String v) { v_.put("GkVodjaDel", v); }
    public void setGradbenaKnjigaPovezana(boolean v) { v_.put("GradbenaKnjigaPovezana", v); }
    public void setIzpisujOznakoPostavke(boolean v) { v_.put("IzpisujOznakoPostavke", v); }
    public void setKonecDelovnegaCasa(int v) { v_.put("KonecDelovnegaCasa", v); }
    public void setRekapitulacijaDANE(boolean v) { v_.put("RekapitulacijaDANE", v); }
    public void setSteviloDelavcevVEkipi(int v) { v_.put("SteviloDelavcevVEkipi", v); }
    public void setTipIzpisa(int v) { v_.put("TipIzpisa", v); }
    public void setZacetekDelovnegaCasa(int v) { v_.put("ZacetekDelovnegaCasa", v); }
}
