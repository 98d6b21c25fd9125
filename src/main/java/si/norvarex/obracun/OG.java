/*
 * Holds application-wide static state: paths under the working directory for guide files, the plan
 * file extension, and shared references to the main objects. The options store and the hidden
 * dialog owner are created when the class loads, while obracun, program and
 * refreshRecentDocumentsList start as null.
 */
package si.norvarex.obracun;

import java.io.File;

import si.norvarex.obracun.view.SkritoOknoNosilecDialoga;

public class OG {
  public static final String curAppPath = System.getProperty("user.dir");
  public static final String DEFAULT_INTROS_FILE = curAppPath + File.separator + "vodici"
      + File.separator + "vodici.txt";
  public static final String DEFAULT_LOCAL_HTML_FOLDER = curAppPath + File.separator + "vodici"
      + File.separator + "html" + File.separator;
  public static final String DEFAULT_LOCAL_VIDEO_FOLDER = curAppPath + File.separator + "vodici"
      + File.separator + "video" + File.separator;
  public static final String planFileNameExtension = "cgd";

  public static Obracun obracun;
  public static ObracunWindow program;
  public static Runnable refreshRecentDocumentsList;

  public static String showIntroOption = "Obracun.showIntro";
  public static UserPrefsPropsRederWritterForObracun obracunOptions =
      new UserPrefsPropsRederWritterForObracun();
  public static SkritoOknoNosilecDialoga sond = new SkritoOknoNosilecDialoga("Primer Obračun");
}
