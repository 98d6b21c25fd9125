package si.norvarex;

import java.util.prefs.Preferences;

import si.norvarex.appMain.Norvarex;

/**
 * Stores string settings in the user Preferences node for the Norvarex class package.
 */
public class NorvarexPrefs {
	
	public static void zapisiString(String key, String value ) {
		Preferences userPrefs = Preferences.userNodeForPackage(Norvarex.class);  
	    userPrefs.put(key,value);  
	}

	public static String preberiString(String key, String defalut ) {
		Preferences userPrefs = Preferences.userNodeForPackage(Norvarex.class);  
	    return userPrefs.get(key,defalut);  
	}
}
