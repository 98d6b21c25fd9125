/*
 * Table model over the given rows and column names that makes every cell read-only and reports
 * Boolean for columns marked Boolean in columnClass.
 */
package si.norvarex.view;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class MyDefaultTableModel extends DefaultTableModel {

    Class[] myColumnClass;

    MyDefaultTableModel(Vector dataVector, Vector columnIdentifiers, Class[] columnClass) {
        super(dataVector, columnIdentifiers);
        myColumnClass = columnClass;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Any other entry, a null array or an index past its end falls back to DefaultTableModel's
        // answer.
        if (myColumnClass != null && myColumnClass.length > columnIndex && myColumnClass[columnIndex].equals(Boolean.class)) { //stolpec se prikaže kot checkbox
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
