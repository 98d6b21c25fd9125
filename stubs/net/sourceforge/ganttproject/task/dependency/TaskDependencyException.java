/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task.dependency;

public class TaskDependencyException extends Exception {
    public TaskDependencyException(String msg) { super(msg); }
}
