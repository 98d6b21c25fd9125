/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.calendar;

import java.util.Date;

/** Working hours of the plan calendar. */
public class GPCalendar {
    private Date start = new Date(70, 0, 1, 8, 0), end = new Date(70, 0, 1, 17, 0);

    public Date getBusinessDayStart() { return start; }
    public Date getBusinessDayEnd() { return end; }

    public void setBusinessHours(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
}
