/*
 * Declares a configurable component that also exposes its settings as one option group.
 */
package net.sourceforge.ganttproject.gui;

import net.sourceforge.ganttproject.gui.options.model.GPConfigurable;
import net.sourceforge.ganttproject.gui.options.model.GPOptionGroup;

public interface GPPropertySheet extends GPConfigurable {
    public GPOptionGroup getOptions();
}
