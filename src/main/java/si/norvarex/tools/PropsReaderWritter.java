/*
 * Defines a key-value settings store split into named levels, with USER_LEVEL and REG_LEVEL as the
 * two level names. Subclasses supply the raw string set, get, key listing and clearing for each
 * level. Every typed helper here stores values as strings through set, reads them back through get
 * and parses them. Each overload without a level uses USER_LEVEL.
 */
package si.norvarex.tools;

import java.util.Set;

public abstract class PropsReaderWritter {
    public static String USER_LEVEL = "User";
    public static String REG_LEVEL = "Register";
    public abstract void set(String tip, String key, String value);
    public void set(String key, String value) { set(USER_LEVEL, key, value);}
    public abstract String get(String tip, String key);
    public String get(String key) { return get(USER_LEVEL, key);}
    
    public String getString(String tip, String key, String defValue) {
        String value = get(tip, key);
        // An empty stored string counts as missing and also returns the default.
        if (value == null || value.equals("")) return defValue;
        else return value;
    }
    public String getString(String key, String defValue) { return getString(USER_LEVEL, key, defValue);}
    
    public abstract Set<String> getKeys(String tip);
    
    public abstract void deleteAllProps(String tip);
    
    public void setInt(String tip, String key, int value) { set(tip, key, String.valueOf(value));}
    public void setInt(String key, int value) { setInt(USER_LEVEL, key, value);}
    public int getInt(String tip, String key, int defValue) {
        String vrd = null;
            try {
                vrd = get(tip, key);
                // A missing key makes parseInt throw, as does a non-numeric value, so both cases
                // return the default.
                return Integer.parseInt(vrd);
            } catch (Exception e) {
                return defValue;
            }
    }
    public int getInt(String key, int defValue) {
        return getInt(USER_LEVEL, key, defValue);
    }
    
    public void setDouble(String tip, String key, double value) { set(tip, key, String.valueOf(value));}
    public void setDouble(String key, double value) { setDouble(USER_LEVEL, key, value);}
    public double getDouble(String tip, String key, double defValue) {
        String vrd = null;
        try {
            vrd = get(tip, key);
            // Null is checked before parsing, so a missing key returns the default without
            // reaching CDouble.
            if(vrd == null) return defValue;
            return CDouble.parseDouble(vrd);
        } catch (Exception e) {
            return defValue;
        }
    }
    public double getDouble(String key, double defValue) {
        return getDouble(USER_LEVEL, key, defValue);
    }
    
    public void setBoolean(String tip, String key, boolean value) { set(tip, key, String.valueOf(value));}
    public void setBoolean(String key, boolean value) { setBoolean(USER_LEVEL, key, value);}
    public boolean getBoolean(String tip, String key, boolean defValue) {
        String vrd = null;
        try {
            vrd = get(tip, key);
            // Only a missing key gives the default; a stored value other than true in any letter
            // case, such as yes or 1, reads as false.
            return vrd==null?defValue:Boolean.parseBoolean(vrd);
        } catch (Exception e) {
            return defValue;
        }
    }
    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(USER_LEVEL, key, defValue);
    }
}
