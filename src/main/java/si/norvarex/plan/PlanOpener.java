package si.norvarex.plan;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JFrame;

import si.norvarex.tools.JenLog;

public class PlanOpener {
	/**
	 * @param showBackWindow - JFrame za prikazati po koncanem delu
	 * @param filename - String;
	 * @param inThread - boolean;
	 */
	public static void openPlan(final JFrame showBackWindow, final String planPath, final String filename, boolean inThread) {
		// With inThread true the cursor is never changed and the caller returns at once; only the
		// blocking path shows a wait cursor.
		if (inThread) {
			new Thread(() -> {
				doOpenPlan(showBackWindow, planPath, filename);
			}).start();
		} else {
			if (showBackWindow != null) {
				showBackWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}
			doOpenPlan(showBackWindow, planPath, filename);
			if (showBackWindow != null) {
				showBackWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	private static void doOpenPlan(final JFrame showBackWindow, String planPath, final String filename) {
			
		String separator = System.getProperty("file.separator");
		String path = System.getProperty("java.home") + separator + "bin" + separator + "java";

		// The planner host runs in another JVM on this program's own class path and opens the
		// document as a plan.
		final String[] cmd = new String[] {path, 
										   "-Xmx256m",
									   	   "-cp", System.getProperty("java.class.path"), 
									   	   "net.sourceforge.ganttproject.GanttProject",
									   	   filename};
		
		ProcessBuilder processBuilder = new ProcessBuilder(cmd);
		processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);

		// Turns URL-style "%20" into spaces, e.g. "C:/My%20Plans" becomes "C:/My Plans". An empty
		// path keeps the current working directory.
		planPath = planPath.replaceAll("%20", " ");
				
		if (!planPath.isEmpty()) {
			processBuilder.directory(new File(planPath));
		}

		try {
			Process process = processBuilder.start();
			// The error stream is read while the child runs, and each line is logged with a counter
			// starting at 1.
			BufferedReader reader =  new BufferedReader(new InputStreamReader(process.getErrorStream()));

			String readline;
			int i = 0;
			while ((readline = reader.readLine()) != null) {
				JenLog.logMsg(++i + " " + readline);
			}

			// Blocks until the child process exits, so on the non-threaded path the wait cursor
			// stays for the whole run.
			process.waitFor();
						
			if (showBackWindow != null) {
				// The back window is shown again only after the child has exited.
				showBackWindow.setVisible(true);							
			}
		} catch (Exception e) {
			JenLog.logErr(e.toString());
		}
	}
	
}
