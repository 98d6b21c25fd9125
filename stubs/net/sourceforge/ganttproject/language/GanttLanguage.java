/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.language;

import java.awt.ComponentOrientation;
import java.util.Locale;

import net.sourceforge.ganttproject.gui.options.model.GPOptionGroup;
import si.norvarex.tools.JBundle;

/** Texts of the host by key; the stand-in looks them up in the program message bundle. */
public class GanttLanguage {
    private static final GanttLanguage instance = new GanttLanguage();

    public static GanttLanguage getInstance() { return instance; }

    public String getText(String key) { return JBundle.getBMsg(key); }

    public ComponentOrientation getComponentOrientation() { return ComponentOrientation.getOrientation(Locale.getDefault()); }

    /** The stand-in has a single language, so there are no language options. */
    public GPOptionGroup[] getL10NOptions() { return new GPOptionGroup[0]; }
}
