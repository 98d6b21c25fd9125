/*
 * Lists the subgroups below a selected group using the current document's sort order. It builds a
 * sort-order tree, adds the selected path to it and collects each child node's subgroup name. The
 * result is empty when predracunPanel is null.
 */
package si.norvarex.tools;

import java.util.Vector;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.sortorder.SONode;
import si.norvarex.tools.sortorder.SOTree;

public class SkupineProviderImpl implements SkupineProvider {

	@Override
	public Vector<String> getPodskupineV(ArrayListPlus selectedSkupina) {
		Vector<String> skupineV = new Vector<>();
		if (NorvarexGlobal.mainApp.predracunPanel != null) {
			SOTree sortOrderTree = SOTree.buildTree(NorvarexGlobal.mainApp.predracunPanel.getCurrentDocumentSortOrder(false));
			// addElement returns the node for the selected path, whose children are the subgroups.
			SONode skupinaNode = sortOrderTree.addElement(selectedSkupina, new ArrayListPlus(), "");
			for (SONode child: skupinaNode.getChildren()) {
					skupineV.add(child.getPodskupina());
			}
		}
		return skupineV;
	}

}
