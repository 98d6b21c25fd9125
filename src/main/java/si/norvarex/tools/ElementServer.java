/*
 * Indexed access to elements, their string columns and a numeric value that can also be set.
 */
package si.norvarex.tools;

import si.norvarex.entity.Element;

public interface ElementServer {
    
    public int size();
    public abstract String getString(int i, String column);
    public Element getElement(int i);
    public Double getVrednost(int i);
    public void setVrednost(int i, double vrednost);
    
}
