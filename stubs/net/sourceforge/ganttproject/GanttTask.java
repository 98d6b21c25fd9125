/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskLength;

/** A plan task; its item values are kept by name, as the plan file stores them. */
public class GanttTask implements Task {
    private final int id;
    final Map<String, String> values = new LinkedHashMap<String, String>();
    GanttCalendar start = new GanttCalendar();
    long days = 1;

    public GanttTask(int id) { this.id = id; }

    private String s(String key) { return values.get(key); }
    private void s(String key, Object v) { values.put(key, v == null ? null : v.toString()); }
    private Double d(String key) { return s(key) == null ? null : Double.valueOf(s(key)); }

    public int getTaskID() { return id; }
    public String getName() { return s("Name"); }
    public void setName(String v) { s("Name", v); }
    public GanttCalendar getStart() { return start; }
    public void setStart(GanttCalendar v) { start = v; }

    public void setDuration(TaskLength length) { days = length.days; }
    public String getKategorije() { return s("Kategorije"); }
    public void setKategorije(String v) { s("Kategorije", v); }
    public void setOznake(String v) { s("Oznake", v); }
    public void setOpisi(String v) { s("Opisi", v); }
    public void setOznakaVariante(String v) { s("OznakaVariante", v); }
    public String getMyCenEM() { return s("EM"); }
    public void setMyCenEM(String v) { s("EM", v); }
    public Double getMyCenCena() { return d("Cena"); }
    public void setMyCenCena(double v) { s("Cena", v); }
    public Double getMyCenCenaEM() { return d("CenaEM"); }
    public void setMyCenCenaEM(double v) { s("CenaEM", v); }
    public Double getMyCenKolicina() { return d("Kolicina"); }
    public void setMyCenKolicina(double v) { s("Kolicina", v); }
    public void setMyCenUre(double v) { s("Ure", v); }
    public void setMyCenEkipa(String v) { s("Ekipa", v); }
    public void setMyCenEtaza(String v) { s("Etaza", v); }
    public void setMyCenEtapa(String v) { s("Etapa", v); }
    public String getMyKonPopust() { return s("KonPopust"); }
    public void setMyKonPopust(String v) { s("KonPopust", v); }
    public void setMyImeDokumenta(String v) { s("ImeDokumenta", v); }
    public String getMyIzracunKolicine() { return s("IzracunKolicine"); }
    public void setMyIzracunKolicine(String v) { s("IzracunKolicine", v); }
    public String getMyIDElementa() { return s("IDElementa"); }
    public void setMyIDElementa(String v) { s("IDElementa", v); }
    public void setMyIDOceta(String v) { s("IDOceta", v); }
}
