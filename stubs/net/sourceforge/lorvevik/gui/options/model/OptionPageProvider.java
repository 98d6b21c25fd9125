/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.gui.options.model;

import java.awt.Component;

import net.sourceforge.lorvevik.ILorveVik;
import net.sourceforge.lorvevik.gui.UIFacade;

public interface OptionPageProvider {
    GPOptionGroup[] getOptionGroups(ILorveVik project, UIFacade uiFacade);
    String getPageID();
    boolean hasCustomComponent();
    Component buildPageComponent(ILorveVik project, UIFacade uiFacade);
}
