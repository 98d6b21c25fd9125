/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.gui.options.model;

import java.awt.Component;

import net.sourceforge.ganttproject.IGanttProject;
import net.sourceforge.ganttproject.gui.UIFacade;

public interface OptionPageProvider {
    GPOptionGroup[] getOptionGroups(IGanttProject project, UIFacade uiFacade);
    String getPageID();
    boolean hasCustomComponent();
    Component buildPageComponent(IGanttProject project, UIFacade uiFacade);
}
