/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task.dependency.constraint;

/** The dependant task starts when the dependee finishes. */
public class FinishStartConstraintImpl {
}
