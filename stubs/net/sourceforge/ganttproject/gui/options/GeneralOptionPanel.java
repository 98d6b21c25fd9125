/* Stand-in of the planner host (GanttProject), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.ganttproject.gui.options;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.language.GanttLanguage;

/** An option page: a title, a comment, and the page content in vb. */
public abstract class GeneralOptionPanel extends JPanel {
    protected boolean bHasChange = false;
    protected Box vb = new Box(BoxLayout.Y_AXIS);
    protected GanttLanguage language = GanttLanguage.getInstance();

    public GeneralOptionPanel(String title, String comment, Frame owner) {
        super(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        top.add(new JLabel("<html><b>" + title + "</b></html>"), BorderLayout.NORTH);
        top.add(new JLabel(comment), BorderLayout.CENTER);
        top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(top, BorderLayout.NORTH);
        add(vb, BorderLayout.CENTER);
    }

    /** Writes the page into the options; true when something changed. */
    public abstract boolean applyChanges(boolean askForApply);

    /** Fills the page from the options. */
    public abstract void initialize();
}
