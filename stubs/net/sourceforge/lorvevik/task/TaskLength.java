/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.task;

/** A task duration in working days. */
public class TaskLength {
    public final long days;

    TaskLength(long days) { this.days = days; }
}
