/*
 * Exposes move-up and move-down actions, the Swing component and the visible column set of a
 * resource tree.
 */
package net.sourceforge.ganttproject.gui;

import java.awt.Component;

import javax.swing.Action;

public interface ResourceTreeUIFacade {
    Action getMoveUpAction();

    Action getMoveDownAction();

    Component getUIComponent();

    TableHeaderUIFacade getVisibleFields();
}
