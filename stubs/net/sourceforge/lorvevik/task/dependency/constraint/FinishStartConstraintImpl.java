/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.task.dependency.constraint;

/** The dependant task starts when the dependee finishes. */
public class FinishStartConstraintImpl {
}
