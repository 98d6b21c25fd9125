/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task;

/** A task duration in working days. */
public class TaskLength {
    public final long days;

    TaskLength(long days) { this.days = days; }
}
