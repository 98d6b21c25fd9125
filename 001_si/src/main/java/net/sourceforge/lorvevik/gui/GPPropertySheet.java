package net.sourceforge.lorvevik.gui;

import net.sourceforge.lorvevik.gui.options.model.GPConfigurable;
import net.sourceforge.lorvevik.gui.options.model.GPOptionGroup;

/**
 * A configurable whose settings are exposed as a single option group.
 */
public interface GPPropertySheet extends GPConfigurable {
    public GPOptionGroup getOptions();
}
