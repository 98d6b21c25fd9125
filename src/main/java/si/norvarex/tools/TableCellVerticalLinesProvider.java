/*
 * Given a table row, returns the indices of cells that carry vertical lines.
 */
package si.norvarex.tools;

import java.util.ArrayList;

public interface TableCellVerticalLinesProvider {
	ArrayList<Integer> getCellsWithVerticalLines(int row);
}
