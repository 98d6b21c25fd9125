/*
 * Supplies the currently selected tasks as a raw, untyped List.
 */
package net.sourceforge.ganttproject.gui;

import java.util.List;

public interface TaskSelectionContext {
    List getSelectedTasks();
}
