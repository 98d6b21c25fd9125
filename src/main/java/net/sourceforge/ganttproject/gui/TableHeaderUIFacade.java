/*
 * Describes an indexable set of table columns, each with ID, name, order, width and visibility;
 * the set can be cleared, extended by ID, order and width, or filled from another such set.
 */
package net.sourceforge.ganttproject.gui;

public interface TableHeaderUIFacade {
    interface Column {
        public String getID();

        public String getName();

        public int getOrder();

        public int getWidth();

        public boolean isVisible();
    }

    public int getSize();

    public Column getField(int index);

    public void clear();

    public void add(String id, int order, int width);

    public void importData(TableHeaderUIFacade source);
}
