/*
 * Callback that computes a value for a named field from a list of values.
 */
package si.norvarex.tools;

import java.util.Vector;

public interface FieldCalculator {
    
    public abstract Object calculateField(String fieldName, Vector<Object> values);

}
