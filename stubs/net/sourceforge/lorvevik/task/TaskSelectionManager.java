/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.task;

import java.util.HashSet;
import java.util.Set;

/** The tasks selected in the host window. */
public class TaskSelectionManager {
    final Set<Task> selected = new HashSet<Task>();

    public boolean isTaskSelected(Task task) { return selected.contains(task); }

    public void setSelected(java.util.Collection<Task> tasks) {
        selected.clear();
        selected.addAll(tasks);
    }
}
