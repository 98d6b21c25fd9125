/*
 * Manages finish-start links between plan tasks and the calendar's working hours. poveziVse clears
 * every dependency and then chains the tasks in getTasks order, passing each task with the one
 * before it to dodajOdvisnost, so the first task gets no link. spremeniPogojeProjekta relinks the
 * plan only after changing the business hours.
 */
package si.norvarex;

import java.util.Date;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.calendar.GPCalendar;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;
import net.sourceforge.ganttproject.task.dependency.TaskDependencyException;
import net.sourceforge.ganttproject.task.dependency.constraint.FinishStartConstraintImpl;

import si.norvarex.tools.JenLog;

public class NorvarexTools {
	
	
	
	
	public static void pobrisiVsePovezaveMedNalogami(GanttProject projekt) {
		TaskManager tm = projekt.getTaskManager();
		tm.getDependencyCollection().doClear();
	}
	
	public static void dodajOdvisnost(TaskManager tm, Task prviElement, Task drugiElement) {
		
		
		try {
			
		tm.getDependencyCollection().
		   createDependency(prviElement, drugiElement, new FinishStartConstraintImpl());
		
		} catch (TaskDependencyException e) {
			// A dependency the collection rejects is logged and skipped, so chaining continues
			// with the next pair.
			JenLog.logErr("Napaka (dodaj odvisnost): " + e.toString() );
		}
		
		
	}
	
	public static void poveziVse(GanttProject projekt) {
		
		pobrisiVsePovezaveMedNalogami(projekt);
			
		TaskManager tm = projekt.getProject().getTaskManager();
		
	    Task pNaloga = null;
	    for(Task naloga : tm.getTasks()) {
	        if(pNaloga != null) {
	        	dodajOdvisnost(tm, naloga, pNaloga);
	        }
	        pNaloga = naloga;
	    }
	}
	
	public static void spremeniPogojeProjekta(GanttProject project) {
		
		GPCalendar koledar = project.getTaskManager().getCalendar();
		Date cStart = koledar.getBusinessDayStart();
		Date cEnd = koledar.getBusinessDayEnd();
		Date nStart = project.getOptions().getDelovniCasStart();
		Date nEnd = project.getOptions().getDelovniCasEnd();
		
		// Only the hour parts are compared, so a change in minutes alone leaves the calendar and
		// the links untouched.
		if(cStart.getHours() != nStart.getHours() || cEnd.getHours() != nEnd.getHours() ) {
			koledar.setBusinessHours(nStart,nEnd);
			poveziVse(project);
		}
		
	}
	
}
