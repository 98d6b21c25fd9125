/*
 * Loads the JavaHelp set "obracun.hs" once when the class loads, and opens its window on request.
 */
package si.norvarex.obracun;

import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import si.norvarex.tools.JenLog;

public class ObracunPomoc {
	private static HelpBroker helpBroker;
	
	static{
		naloziPomoc();
	}
	
	/**
	 * A missing resource or a bad help set is logged and leaves helpBroker null.
	 */
	static void naloziPomoc(){
		String helpHS = "obracun.hs";
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try{
			URL hsURL = cl.getResource(helpHS);
			HelpSet hs = new HelpSet(cl, hsURL);
			helpBroker = hs.createHelpBroker();
			helpBroker.setSize(new Dimension(920, 640));
			helpBroker.setLocation(new Point(100, 100));
		}catch(Exception ee){
			helpBroker = null;
			JenLog.logErr ("Nalaganje pomoci: " + ee.getMessage() );
		}
		
	}
	
	/**
	 * Does nothing when loading failed.
	 */
	public static void showHelp(){
		if (helpBroker != null){
			helpBroker.setDisplayed(true);
		}
	}
	
	
}
