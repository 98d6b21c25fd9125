/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.gui.options.model;

public class BooleanOption {
    private boolean value;

    public void toggle() { value = !value; }
}
