/*
 * Listener with no-op callbacks for a changed selected row and for an empty selection.
 */
package si.norvarex.tools;

public class RowSelectedListener {

    public RowSelectedListener() {

    }

    public void rowChanged(int selectedRow) {
    }
    
    public void emptySelection() {
        
    }

}
