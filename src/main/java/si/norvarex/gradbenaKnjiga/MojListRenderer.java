package si.norvarex.gradbenaKnjiga;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;

/**
 * Izris seznama mesecev, v katerem so ločilne črte (JSeparator) prikazane kot črte.
 */
public class MojListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The separator itself is returned as the cell, so it draws as a line and gets no
		// selection colors.
		if (value instanceof JSeparator) {
			return (JSeparator) value;
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
