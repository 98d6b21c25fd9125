/*
 * Represents one node of a tree of labelled groups. Each node holds a label (podskupina), an
 * optional mark (oznaka), an element ID, a parent link and an ordered list of children. Text of
 * the form "mark_o_label" is split on DELIMITER into mark and label. addChild reuses a child with
 * a matching label instead of adding a second one, so repeated paths share nodes. tag is a free
 * integer that SOTree.numberNodes fills in.
 */
package si.norvarex.tools.sortorder;

import java.util.ArrayList;

import si.norvarex.tools.Orodja;

/**
 * SONode predstavlja eno vozlisce pri urejanju v Sort dialogu
 *
 *
 */
public class SONode {

    public static final String DELIMITER = "_o_";

    private String elementID = null;
    private String podskupina = null;
    private String oznaka = null;
    private SONode parent;
    /**
     * Holds whatever number the caller assigns; SOTree.numberNodes writes pre-order positions
     * here.
     */
    public int tag;

    private ArrayList<SONode> children;

    public SONode(SONode parent) {
        this.parent = parent;
        children = new ArrayList<SONode>();
    }

    public SONode(SONode parent, String podskupina, String oznaka, String elementID) {
        this(parent);
        this.elementID = elementID;
        this.podskupina = podskupina;
        this.oznaka = oznaka;
    }

    public SONode(SONode parent, String opis, String elementID) {
        this(parent);
        this.elementID = elementID;
        if ((opis != null) && (!opis.isEmpty())) {
            // Example: "A1_o_Walls" gives mark "A1" and label "Walls"; text without the delimiter
            // becomes the label alone; parts after the second are dropped; a null or empty opis
            // leaves both fields null.
            String[] parts = opis.split(DELIMITER);
            if (parts.length > 1) {
                this.oznaka = parts[0];
                this.podskupina = parts[1];
            } else {
                this.podskupina = opis;
            }
        }
    }

    public String getPodskupina() {
        return podskupina;
    }

    public String getOznaka() {
        return oznaka;
    }

    public SONode getParent() {
        return parent;
    }

    public void setParent(SONode parent) {
        this.parent = parent;
    }

    public ArrayList<SONode> getChildren() {
        return children;
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list obtained earlier from
     * getChildren keeps its nodes.
     */
    public void clearChildren() {
        children = new ArrayList<SONode>();
    }

    public String getEID() {
        return elementID;
    }

    /**
     * Returns the first child whose label matches, compared either with
     * Orodja.equalsIgnoringSpaceAndCase or with exact equals, or null when no child matches.
     */
    public SONode getPodskupina(String podskupina, boolean ignoreCaseAndSpace) {
        for (SONode child : children) {
            if (ignoreCaseAndSpace) {
                if (Orodja.equalsIgnoringSpaceAndCase(child.getPodskupina(), podskupina)) {
                    return child;
                }
            } else if (child.getPodskupina().equals(podskupina)) {
                return child;
            }
        }
        return null;
    }

    public SONode addChild(String opis, boolean ignoreCaseAndSpace, String elementID) {
        // Unlike the three-argument constructor, missing parts default to empty strings, not null.
        String tPodskupina = "";
        String tOznaka = "";
        if ((opis != null) && (!opis.isEmpty())) {
            String[] parts = opis.split(DELIMITER);
            if (parts.length > 1) {
                tOznaka = parts[0];
                tPodskupina = parts[1];
            } else {
                tPodskupina = opis;
            }
        }
        return addChild(tPodskupina, tOznaka, ignoreCaseAndSpace, elementID);
    }

    /**
     * A matching child keeps its own element ID; only a null or empty mark is filled in. Example:
     * adding B1 with mark "13" to an unmarked B1 sets "13", and a later call with "14" leaves
     * "13".
     */
    public SONode addChild(String podSkupina, String oznaka, boolean ignoreCaseAndSpace, String elementID) {
        SONode child = getPodskupina(podSkupina, ignoreCaseAndSpace);
        if (child == null) {
            child = new SONode(this, podSkupina, oznaka, elementID);
            children.add(child);
        } else if (child.oznaka == null || child.oznaka.isEmpty()) {
            // ce podskupina ze obstaja, jo popravim
            child.oznaka = oznaka;
        }
        // vrni podskupino bodisi ze obstojeco ali pravkar dodano
        return child;
    }

    /**
     * Appends without a duplicate check and without changing the child's parent link.
     */
    public void addChild(SONode child) {
        children.add(child);
    }

    public SONode getChildWithPodskupina(String podskupina) {
        for (SONode child : children) {
            if (Orodja.equalsIgnoringSpaceAndCase(child.getPodskupina(), podskupina)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the label, which is null for nodes built by the one-argument constructor.
        return getPodskupina();
    }
}
