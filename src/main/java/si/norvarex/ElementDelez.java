/*
 * Recalculates the prices of percentage-share items in the current plan. It wraps the task
 * manager's task array in an ElementServer adapter and passes it to
 * Orodja.popraviCenePostavkamDelez, which reads codes and prices and writes new prices back
 * through the adapter's callbacks. It returns early when there is no task manager or no task
 * array, and every callback casts the task at the given index to GanttTask.
 */
package si.norvarex;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.GanttTask;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;

import si.norvarex.entity.Element;
import si.norvarex.tools.ElementServer;
import si.norvarex.tools.Orodja;

public class ElementDelez {



    public static void popraviCenePostavkamDelez() {

        final TaskManager tm = GanttProject.projekt.getTaskManager();
        if (tm == null) return;

        final Task[] taski = tm.getTasks();

        if (taski == null) return;


        // The tasks are handed to Orodja.popraviCenePostavkamDelez through these callbacks.
        Orodja.popraviCenePostavkamDelez(new ElementServer() {
            public int size() {
                return tm.getTaskCount();
            }

            // Only the keys EM, Kategorije and IzracunKolicine map to task fields; any other key
            // yields an empty string.
            public String getString(int i, String id) {

                if (id.equals("EM")) return ((GanttTask) taski[i]).getMyCenEM();
                else if (id.equals("Kategorije")) return ((GanttTask) taski[i]).getKategorije();
                else if (id.equals("IzracunKolicine")) return ((GanttTask) taski[i]).getMyIzracunKolicine();
                else return "";
            }

            public Double getVrednost(int i) {
                return ((GanttTask) taski[i]).getMyCenCena();
            }

            public void setVrednost(int i, double vrednost) {
                ((GanttTask) taski[i]).setMyCenCena(vrednost);
            }

            // Only the element's ID is read, to skip items the share excludes.
            public Element getElement(int i) {
                Element elt = new Element();
                elt.put("IDElementa", ((GanttTask) taski[i]).getMyIDElementa());
                return elt;
            }
        });
    }


}
