/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.document;

public interface Document {
    String getFilePath();
    String getPath();
}
