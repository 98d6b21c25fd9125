/*
 * Builds a tree of SONodes from element category paths and converts it to and from a flat string.
 * addElement walks an element's "Kategorije" entries, with the matching "Oznake" marks, down from
 * the root and reuses existing nodes, so paths with a shared prefix share branches. encode writes
 * each child as "id_o_label", opens a child list with #!#, closes it with #-#, and separates leaf
 * siblings with #0#. buildTree reads that format back, moving down on #!# and up on #-#.
 */
package si.norvarex.tools.sortorder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.ArrayListPlus;

/**
 * SOTree predstavlja drevo ceningov pri urejanju v Sort dialogu
 *
 *
 */
public class SOTree {

    private static final String THIS_LEVEL = "#0#",
            NEXT_LEVEL = "#!#",
            PREV_LEVEL = "#-#";

    /**
     * The root is never written by encode; encoding starts with its children.
     */
    private final SONode root = new SONode(null, "ROOT", "0");

    public SOTree() {
    }

    public SOTree(Dokument doc, boolean dodajOpise) {
        this();
        // Dodamo elemente enega za drugim
        for (Element elt : doc.elementsIterator()) {
            addElement(elt, dodajOpise);
        }
    }

    public SONode getRoot() {
        return root;
    }

    public final SONode addElement(Element elt) {
        return addElement(elt, false);
    }

    public final SONode addElement(Element elt, boolean dodajOpise) {
        // An element without "Kategorije" adds nothing and yields null.
        String skupine = elt.get("Kategorije");
        if (skupine == null) {
            return null;
        }
        String oznake = elt.get("Oznake");
        ArrayListPlus skupineALP = new ArrayListPlus(skupine);
        ArrayListPlus oznakeALP = new ArrayListPlus(oznake);

        if (dodajOpise) {
            ArrayListPlus opisL = elt.getOpisiList();
            String opis = "";
            for (String o : opisL) {
                // Joins descriptions with " / ", but adds no separator before a blank entry.
                // Example: ["a", "b"] gives "a / b" and ["a", " "] gives "a ".
                opis += ((opis.isEmpty()) ? "" : ((o.trim().isEmpty()) ? "" : " / ")) + o;
            }
            skupineALP.add(opis);
        }
        String elementID = elt.get("ElementUniqueID");
        return addElement(skupineALP, oznakeALP, elementID);
    }

    public final SONode addElement(ArrayListPlus skupineALP, ArrayListPlus oznakeALP, String elementID) {

        SONode currentNode = root;
        // The loop starts at index 1, so the entry at index 0 never becomes a node. It returns the
        // deepest node, or the root when there are fewer than two entries.
        for (int i = 1; i < skupineALP.size(); i++) {
            currentNode = currentNode.addChild(skupineALP.get(i), oznakeALP.get(i), true, elementID);
        }
        return currentNode;
    }

    public void numberNodes() {
        // Pre-order numbering from 0: root 0, B1 1, its child K11 2, then B2 3.
        numberNodes(root, -1);
    }

    private int numberNodes(SONode root, int prevNumber) {
        prevNumber++;
        root.tag = prevNumber;
        for (SONode child : root.getChildren()) {
            prevNumber = numberNodes(child, prevNumber);
        }
        // Returns the highest tag used in this subtree, so the next sibling continues from it.
        return prevNumber;
    }

    private String toString(SONode node, String indent) {
        String result = "";
        for (SONode child : node.getChildren()) {
            // Indents two spaces per level below the root, which itself is not printed.
            result += indent + child.toString() + "\n" + toString(child, indent + "  ");
        }
        return result;
    }

    @Override
    public String toString() {
        return toString(root, "");
    }

    public String encode(SONode node) {
        String result = "";
        ArrayList<SONode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            SONode cur = children.get(i);
            // Only the element ID and the label are written; marks are not part of the encoding.
            result += cur.getEID() + SONode.DELIMITER + cur.toString();
            if (children.get(i).getChildren().size() > 0) {
                // A node with children is followed by its nested list and no #0#, so the next
                // sibling starts right after #-#. Example: B1 with child K11, then B2, encodes as
                // "1_o_B1#!#2_o_K11#-#3_o_B2".
                result += NEXT_LEVEL + encode(children.get(i)) + PREV_LEVEL;
            } else if (i < children.size() - 1) {
                result += THIS_LEVEL;
            }
        }
        return result;
    }

    public String encode() {
        return encode(root);
    }

    public static SOTree buildTree(String encodedTree) {
        SOTree tree = new SOTree();

        // None of the three markers contains a regex metacharacter, so the alternation matches
        // them literally.
        Pattern iregex = Pattern.compile(THIS_LEVEL + "|"
                + NEXT_LEVEL + "|"
                + PREV_LEVEL);
        Matcher matcher = iregex.matcher(encodedTree);
        int thisLevelStart = 0;
        SONode currentNode = tree.root, currentChild = currentNode;
        while (matcher.find()) {
            int nextLevelStart = matcher.start();
            String nextLevelIndicator = matcher.group();
            // Izlusci, kar je pred matcher.start()
            String thisLevelText = encodedTree.substring(thisLevelStart, nextLevelStart);
            String eid = "?id?";
            if (thisLevelText.contains(SONode.DELIMITER)) {
                int pos = thisLevelText.indexOf(SONode.DELIMITER);
                eid = thisLevelText.substring(0, pos);
                // The rest goes to addChild, which splits it on DELIMITER again, so "5_o_A_o_B"
                // gives id 5, mark A and label B.
                thisLevelText = thisLevelText.substring(pos + SONode.DELIMITER.length());
            }
            if (!thisLevelText.isEmpty()) {
                // Empty text, such as between two consecutive #-#, adds nothing, so currentChild
                // still points at the last node added.
                currentChild = currentNode.addChild(thisLevelText, true, eid);
            }

            // Navigate to child or parent
            if (nextLevelIndicator.equals(NEXT_LEVEL)) {
                currentNode = currentChild;
            } else if (nextLevelIndicator.equals(PREV_LEVEL)) {
                // Climbs one level up through the parent link that addChild set.
                currentNode = currentNode.getParent();
            }

            thisLevelStart = nextLevelStart + nextLevelIndicator.length();
        }
        // Text after the last marker becomes the final child of the current node; an empty input
        // yields only the root.
        if (thisLevelStart < encodedTree.length()) {
            String lastText = encodedTree.substring(thisLevelStart);
            String eid = "?ID?";
            if (lastText.contains(SONode.DELIMITER)) {
                int pos = lastText.indexOf(SONode.DELIMITER);
                eid = lastText.substring(0, pos);
                lastText = lastText.substring(pos + SONode.DELIMITER.length());
            }
            currentNode.addChild(lastText, true, eid);
        }

        return tree;
    }

    public static void main(String[] args) {
        SOTree drevo = new SOTree();

        Element elt = new Element();

        elt.put("Kategorije", "B1 | K11 | P111");
        drevo.addElement(elt, false);

        elt = new Element();
        elt.put("Kategorije", "B1 | K12");
        drevo.addElement(elt, false);

        elt = new Element();
        elt.put("Kategorije", "B1 | K13 | P131");
        drevo.addElement(elt, false);

        elt = new Element();
        elt.put("Kategorije", "B1 | K13 | P132");
        elt.put("Oznake", "13 | 14 | 15");
        drevo.addElement(elt, false);

        elt = new Element();
        elt.put("Kategorije", "B2");
        elt.put("Oznake", "42");
        drevo.addElement(elt, false);

        System.out.println(drevo.toString());

        System.out.println(drevo.encode());

        SOTree novoDrevo = buildTree("12_o_B1#!#17_o_K11#!#23_o_P111#-#_o_K12#0#_o_K13#!#_o_P131#0#_o_P132#-##-#_o_B2");
        System.out.println(novoDrevo);

    }

}
