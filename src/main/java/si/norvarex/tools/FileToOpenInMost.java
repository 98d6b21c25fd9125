/*
 * Tree node that pairs a Dokument with an element index, a display id and a label. Selecting the
 * node lets a caller open that element of that document.
 */
package si.norvarex.tools;

import javax.swing.tree.DefaultMutableTreeNode;

import si.norvarex.entity.Dokument;

public class FileToOpenInMost extends DefaultMutableTreeNode {
    
    private Dokument doc;
    private int element;
    private int id;
    private String niz;
    
    public FileToOpenInMost(Dokument doc, int element, int id, String niz){
        this.doc = doc;
        this.element = element;
        this.id = id;
        this.niz = niz;
    }
    
    public Dokument getDoc(){
        return doc;
    }
    
    public int getElement(){
        return element;
    }
    
    @Override
    public String toString(){
        // The id is shown exactly as given, unlike the element index, which is not displayed here.
        return "<html><b> "+id+". </b> "+niz+"</html>";
    }
    
}
