/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.document;

/** A plan document kept in a local file. */
public abstract class AbstractDocument implements Document {
    protected String path;

    public String getFilePath() { return path; }
    public String getPath() { return path; }
}
