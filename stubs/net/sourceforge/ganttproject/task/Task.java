/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task;

import net.sourceforge.ganttproject.GanttCalendar;

/** A plan task carrying the values of one estimate item. */
public interface Task {
    int getTaskID();
    String getName();
    void setName(String name);
    GanttCalendar getStart();
    void setStart(GanttCalendar start);
    void setDuration(TaskLength length);
    String getKategorije();
    void setKategorije(String v);
    void setOznake(String v);
    void setOpisi(String v);
    void setOznakaVariante(String v);
    String getMyCenEM();
    void setMyCenEM(String v);
    Double getMyCenCena();
    void setMyCenCena(double v);
    Double getMyCenCenaEM();
    void setMyCenCenaEM(double v);
    Double getMyCenKolicina();
    void setMyCenKolicina(double v);
    void setMyCenUre(double v);
    void setMyCenEkipa(String v);
    void setMyCenEtaza(String v);
    void setMyCenEtapa(String v);
    String getMyKonPopust();
    void setMyKonPopust(String v);
    void setMyImeDokumenta(String v);
    String getMyIzracunKolicine();
    void setMyIzracunKolicine(String v);
    String getMyIDElementa();
    void setMyIDElementa(String v);
    void setMyIDOceta(String v);
}
