package si.norvarex.tools.sortorder;

/**
 * Orodja, ki operirajo na SO -ju
 *
 */
public class SOTools {

    /**
     * Source children not found in destNode are moved by reference, and their parent still points
     * into the source tree. Children with matching podskupina keep the destination's oznaka and
     * elementID.
     */
    private static void addNodes(SONode destNode, SONode srcNode) {
        for (SONode srcChild : srcNode.getChildren()) {
            SONode destChild = destNode.getChildWithPodskupina(srcChild.getPodskupina());
            if (destChild == null) {
                // preprosto vsrkamo podskupino ali element v destNode
                destNode.addChild(srcChild);
            } else {
                // rekurzivno zdruzimo podskupine
                if (srcChild.getChildren().size() > 0) {
                    // A matching source leaf adds nothing, so the destination entry wins.
                    addNodes(destChild, srcChild);
                }
            }
        }
    }

    /**
     *
     * @param curSortOrder osnovni rezultat, ki je lahko tudi prazen
     * @param addSortOrder to bo dodano
     * @return vrne zdruzen rezultat
     */
    public static String zdruziSortOrders(String curSortOrder, String addSortOrder) {
        // Tudi prazen SO je pravilen SO
        SOTree curDrevo = SOTree.buildTree((curSortOrder == null) ? "" : curSortOrder);
        SONode curRoot = curDrevo.getRoot();

        // Iz null zgradimo prazno drevo
        SOTree addDrevo = SOTree.buildTree((addSortOrder == null) ? "" : addSortOrder);
        SONode addRoot = addDrevo.getRoot();

        // Dodaj manjkajoca vozlisca iz addRoot v curRoot
        addNodes(curRoot, addRoot);

        // drevo že vsebuje root
        return curDrevo.encode();
    }

}
