package si.norvarex.view;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.sortorder.SONode;
import si.norvarex.tools.sortorder.SOTree;

/**
 * Drevo skupin (baza / kategorija / ...) dokumenta za izbiro področja: vozlišča nosijo SONode iz
 * zapisa urejanja (SOTree), koren je napis za vse postavke.
 */
public class UrejanjeBazaKatPanel {

    /** napolni drevo iz zapisa urejanja; koren dobi podan napis */
    public static void napolniDrevo(JTree drevo, String sortOrder, String korenNapis) {
        DefaultMutableTreeNode koren = new DefaultMutableTreeNode(korenNapis);
        // A null sort order is treated as empty, which gives a tree with only the root.
        dodajOtroke(koren, SOTree.buildTree(sortOrder == null ? "" : sortOrder).getRoot());
        drevo.setModel(new DefaultTreeModel(koren));
        drevo.setRootVisible(true);
    }

    static void dodajOtroke(DefaultMutableTreeNode tn, SONode node) {
        for (SONode otrok : node.getChildren()) {
            // The SONode itself is the user object, so the tree shows its toString and a selected
            // node carries the SONode.
            DefaultMutableTreeNode otn = new DefaultMutableTreeNode(otrok);
            tn.add(otn);
            dodajOtroke(otn, otrok);
        }
    }

    /**
     * Izbere vozlišče skupine (ravni od indeksa 1 naprej); ko ravni v drevesu ni, ostane izbran
     * najgloblji najdeni prednik (pri prazni skupini koren).
     */
    public static void izberiSkupino(JTree drevo, ArrayListPlus skupina) {
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) drevo.getModel().getRoot();
        // A model without a root selects nothing.
        if (tn == null) return;
        // Matching starts at index 1, so element 0 is never compared with the tree. A null or
        // one-element skupina leaves the root selected.
        for (int i = 1; skupina != null && i < skupina.size(); i++) {
            DefaultMutableTreeNode najden = null;
            for (int j = 0; najden == null && j < tn.getChildCount(); j++) {
                DefaultMutableTreeNode otrok = (DefaultMutableTreeNode) tn.getChildAt(j);
                // Names are compared ignoring spaces and case. The first matching child wins.
                if (Orodja.equalsIgnoringSpaceAndCase(otrok.toString(), skupina.get(i))) najden = otrok;
            }
            if (najden == null) break;
            tn = najden;
        }
        TreePath tp = new TreePath(tn.getPath());
        drevo.setSelectionPath(tp);
        drevo.scrollPathToVisible(tp);
    }
}
