/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task.dependency;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.dependency.constraint.FinishStartConstraintImpl;

/** Finish-start links between tasks: each entry is {dependant, dependee}. */
public class TaskDependencyCollection {
    private final List<Task[]> deps = new ArrayList<Task[]>();

    public List<Task[]> getDependencies() { return deps; }

    public void doClear() { deps.clear(); }

    /**
     * Refuses only self-links; GanttProject also refuses cycles.
     */
    public Object createDependency(Task dependant, Task dependee, FinishStartConstraintImpl c) throws TaskDependencyException {
        if (dependant == dependee) throw new TaskDependencyException("A task cannot depend on itself");
        Task[] d = {dependant, dependee};
        deps.add(d);
        return d;
    }
}
