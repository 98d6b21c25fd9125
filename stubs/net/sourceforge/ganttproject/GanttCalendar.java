/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject;

/** A date of the plan; the month is 0-based as in java.util.Calendar. */
public class GanttCalendar extends java.util.GregorianCalendar {
    public int getYear() { return get(YEAR); }
    public int getMonth() { return get(MONTH); }
    public int getDay() { return get(DATE); }
}
