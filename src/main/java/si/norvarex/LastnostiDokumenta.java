/*
 * Gathers summary figures for a planner project and shows them in the shared properties panel. The
 * figures are its name, task count, item count, total price, and how many items have zero quantity
 * or unit price. getLastnostiDokumenta computes them from the task manager.
 * refreshLastnostiDokumenta remembers the last project it showed, so a later call with null
 * refreshes that one.
 */
package si.norvarex;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.GanttTask;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;

import si.norvarex.view.PlanerLastnostiDokumenta;

public class LastnostiDokumenta {

	public double skupaj=0.0;
	public int noTasks=0;
	public int kolNic=0;
	public int cenaEMNic=0;
	public int noPostavk=0;
	public String imeDokumenta="";

    static GanttProject lastKnownProject;

	public static LastnostiDokumenta getLastnostiDokumenta(GanttProject project){
		LastnostiDokumenta ld = new LastnostiDokumenta();
		ld.imeDokumenta = project.getProjectName();
        TaskManager tm=project.getTaskManager();
        Task[] taski=null;
		 // If fetching the tasks throws, every count stays zero and only the name is filled.
		 try{
             taski=tm.getTasks();
         }catch(Exception e){
             taski=null;
         }
         if(taski!=null){
        	 ld.noTasks=tm.getTaskCount();
             for(int i=0;i<taski.length;i++){
                 GanttTask task=(GanttTask)taski[i];
                 if(task!=null){
                     // Tasks whose parent id is "0" are neither counted as items nor checked for
                     // zero values, though their price still adds to the total.
                     if(!"0".equals(task.getMyIDOceta()))
                    	 ld.noPostavk++;
                     // dodaj vrednost
                     Double cena = task.getMyCenCena();
                     // A task with no price adds nothing to the total.
                     if(cena!=null) ld.skupaj += cena;
                     // dodaj kolicino 0
                     if(task.getMyCenKolicina()!=null && task.getMyCenKolicina()==0.0 && !task.getMyIDOceta().equals("0")) ld.kolNic++;
                     // dodaj cenaEM 0
                     if((task.getMyCenCenaEM()==null || task.getMyCenCenaEM()==0.0) && !task.getMyIDOceta().equals("0")) ld.cenaEMNic++;
                 }
             }
         }
         return ld;
	}

	public static void refreshLastnostiDokumenta(GanttProject project){

		PlanerLastnostiDokumenta lastnostiPanel = GanCenGlobal.documentPropPanel;
        
            GanttProject curProject =
                    project!=null ? project : lastKnownProject;

            // Nothing is shown until the panel exists and some project has been given.
            if(lastnostiPanel==null || curProject==null) return;

            LastnostiDokumenta ld = getLastnostiDokumenta(curProject);

            lastnostiPanel.setImeDokumenta(ld.imeDokumenta);
			lastnostiPanel.setSteviloElementov(ld.noPostavk);
			lastnostiPanel.setSteviloKOCENic(ld.kolNic,ld.cenaEMNic);
			lastnostiPanel.setVrednost(ld.skupaj);
			lastKnownProject = curProject;
        
	}
}
