/*
 * Tree node that carries an element index and a label.
 */
package si.norvarex.tools;

import javax.swing.tree.DefaultMutableTreeNode;

public class ElementToOpenInPredracun extends DefaultMutableTreeNode{
    
    private int element;
    private String niz;
    
    public ElementToOpenInPredracun(int element, String niz){
        this.element = element;
        this.niz = niz;
    }
    
    public int getElement() {
        return element;
    }
    
    @Override
    public String toString() {
        // Shows the zero-based index as a one-based number, so element 0 reads "1.", with the
        // label as HTML.
        return "<html><b> " + (element + 1) + ". </b> " + niz + "</html>";
    }
    
}
