package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.Test;

/**
 * A table with its sorter and filter field (setSortAndFilter): the selected row is read, changed and
 * selected by value where it stands in the sorted view, and showing the data again leaves one
 * filter listener and one resize listener of its own.
 */
class JCDBTableTest {

    @Test
    void urejenaTabelaDelaZIzbranoVrstico() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCDBTable t = new JCDBTable();
            JTextField filter = new JTextField();
            t.setTableParameters("", new String[] {"Opis"}, "");
            t.setSortAndFilter(true, null, null, filter);
            int poslusalcev = ((AbstractDocument) filter.getDocument()).getDocumentListeners().length;
            int velikost = t.getComponentListeners().length;
            assertTrue(t.showData(false));
            assertTrue(t.showData(false));
            assertEquals(poslusalcev + 1, ((AbstractDocument) filter.getDocument()).getDocumentListeners().length);
            assertEquals(velikost + 1, t.getComponentListeners().length);

            DefaultTableModel m = (DefaultTableModel) t.getModel();
            m.addRow(new Object[] {"opeka"});
            m.addRow(new Object[] {"beton"});
            t.getRowSorter().toggleSortOrder(0);
            t.setSelectedRowAndScrollToVisible(0, 0);
            assertEquals("beton", t.getValueOfColumnInSelectedRow(0));
            t.changeValueOfSelectedRow(0, "les");
            assertEquals("les", m.getValueAt(1, 0));
            assertEquals("opeka", m.getValueAt(0, 0));
            assertTrue(t.setSelected("Opis", "opeka"));
            assertEquals("opeka", t.getValueAt(t.getSelectedRow(), 0));
        });
    }
}
