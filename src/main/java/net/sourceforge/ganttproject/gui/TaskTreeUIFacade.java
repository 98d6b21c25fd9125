/*
 * Exposes a task tree's expand, collapse, indent, unindent and reorder actions plus its Swing
 * component and visible columns, and lets callers inject the actions used to link and unlink
 * tasks.
 */
package net.sourceforge.ganttproject.gui;

import java.awt.Component;

import javax.swing.Action;

public interface TaskTreeUIFacade {
    public Action getExpandAllAction();

    public Action getCollapseAllAction();

    public Action getIndentAction();

    public Action getUnindentAction();

    public Action getMoveUpAction();

    public Action getMoveDownAction();

    public Component getTreeComponent();

    public void setLinkTasksAction(Action linkTasksAction);

    public void setUnlinkTasksAction(Action unlinkTasksAction);

    public TableHeaderUIFacade getVisibleFields();
}
