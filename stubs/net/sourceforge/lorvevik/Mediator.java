/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik;

import net.sourceforge.lorvevik.task.TaskSelectionManager;

public class Mediator {
    private static final TaskSelectionManager selection = new TaskSelectionManager();

    public static TaskSelectionManager getTaskSelectionManager() {
        return selection;
    }
}
