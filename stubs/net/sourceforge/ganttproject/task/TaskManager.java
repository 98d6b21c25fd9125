/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.task;

import net.sourceforge.ganttproject.calendar.GPCalendar;
import net.sourceforge.ganttproject.task.dependency.TaskDependencyCollection;

public interface TaskManager {
    /** Order of the tasks in the plan. */
    interface TaskHierarchy {
        /** Puts the task right after target, or at the end when target is null. */
        void move(Task task, Task target);
    }

    Task createTask();
    Task[] getTasks();
    int getTaskCount();
    /** The task with this id, or null. */
    Task getTask(int id);
    void registerTask(Task task);
    TaskLength createLength(long days);
    TaskHierarchy getTaskHierarchy();
    TaskDependencyCollection getDependencyCollection();
    GPCalendar getCalendar();
}
