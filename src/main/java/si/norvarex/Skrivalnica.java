/*
 * Keeps a static list of components and table columns whose visibility follows isDodatnaOpcijaQ1,
 * plus one button that follows isDodatnaOpcijaQ2. Changing the flags has no effect until skrij is
 * called, which applies them to everything registered at that moment.
 */
package si.norvarex;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Box;

import net.sourceforge.ganttproject.gui.TestGanttRolloverButton;

import org.jdesktop.swingx.table.TableColumnExt;

public class Skrivalnica {
	public static ArrayList<Object> skrite = new ArrayList<Object>();
	public static Box treeHeader = null;
	public static TestGanttRolloverButton podizvajalecGumb = null;
	public static boolean isDodatnaOpcijaQ1 = false;
	public static boolean isDodatnaOpcijaQ2 = false;

	public static void skrij() {
		// Entries that are neither a Component nor a TableColumnExt are skipped.
		for (Object c : skrite) {
			if (c instanceof Component) {
				((Component) c).setVisible(isDodatnaOpcijaQ1);
			}
			if (c instanceof TableColumnExt) {
				((TableColumnExt) c).setVisible(isDodatnaOpcijaQ1);
			}
		}
		if (podizvajalecGumb != null) {
			podizvajalecGumb.setVisible(isDodatnaOpcijaQ2);
		}
	}
}
