/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.ganttproject.GanttTask;
import net.sourceforge.ganttproject.calendar.GPCalendar;
import net.sourceforge.ganttproject.task.dependency.TaskDependencyCollection;

/** Keeps the tasks of one plan in order and by id. */
public class TaskManagerImpl implements TaskManager {
    private final List<Task> order = new ArrayList<Task>();
    private final Map<Integer, Task> byId = new HashMap<Integer, Task>();
    private final TaskDependencyCollection dependencies = new TaskDependencyCollection();
    private final GPCalendar calendar = new GPCalendar();
    private int nextId;

    public Task createTask() { return createTask(nextId); }

    /** A task with a given id, as read back from a plan file. */
    public Task createTask(int id) {
        nextId = Math.max(nextId, id + 1);
        return new GanttTask(id);
    }

    public Task[] getTasks() { return order.toArray(new Task[0]); }
    public int getTaskCount() { return order.size(); }
    public Task getTask(int id) { return byId.get(id); }

    public void registerTask(Task task) {
        byId.put(task.getTaskID(), task);
        if (!order.contains(task)) order.add(task);
    }

    public TaskLength createLength(long days) { return new TaskLength(days); }

    public TaskHierarchy getTaskHierarchy() {
        return (task, target) -> {
            order.remove(task);
            order.add(target == null ? order.size() : order.indexOf(target) + 1, task);
        };
    }

    public TaskDependencyCollection getDependencyCollection() { return dependencies; }
    public GPCalendar getCalendar() { return calendar; }
}
