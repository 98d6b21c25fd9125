/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.task.dependency;

public class TaskDependencyException extends Exception {
    public TaskDependencyException(String msg) { super(msg); }
}
