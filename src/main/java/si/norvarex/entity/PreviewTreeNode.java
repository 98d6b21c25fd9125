package si.norvarex.entity;

import si.norvarex.tools.CDouble;

/**
 * Uporabniški objekt vozlišča v drevesu predogleda predračuna: besedilo in vrednost; toString()
 * je prikazan v drevesu.
 */
public class PreviewTreeNode {

    private String text;
    private double value;
    private Element element;

    /**
     * The text is fixed once the node is built. Only the value and the linked element can change
     * later, and toString always shows the current value.
     */
    public PreviewTreeNode(String text, double value) {
        this.text = text;
        this.value = value;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return text + " (" + CDouble.toString(value, 2, true) + ")";
    }
}
