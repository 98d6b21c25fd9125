/*
 * Edits the header of an enriched first page: a left and a right HTML text, a logo for each side,
 * a radio value for each side and a max-width flag. The klicatelj argument picks the storage. With
 * 0, values come from the user preference object and are saved into the global OG.obracunOptions,
 * with logos kept as files under "config". With any other value, they come from and go to GKParams
 * key-value parameters, with logos stored as text. napolniDialog loads the values into bPanel, and
 * shraniDialog reads them back out after the user edits.
 */
package si.norvarex.obracun.view;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;
import si.norvarex.view.ObogatenaPrvaStranPanel;

public class GlavaOLDialog extends OKCancelDialog {

    /**
     * Holds every edited value between napolniDialog and shraniDialog; index 0 is always the left
     * side and 1 the right.
     */
    public ObogatenaPrvaStranPanel bPanel = new ObogatenaPrvaStranPanel();

    public GlavaOLDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        vsebinaPanel.add(bPanel);
        setTitle(JBundle.getBMsg("NASTAVITVE_OBOGATENA_PRVASTRAN"));
        Orodja.setWindowCenterPosition(this, 700, 350, false);
    }

    /**
     * With klicatelj 0, vsebina must be a UserPrefsPropsRederWritterForObracun; with any other
     * value it must be a GKParams. Otherwise the casts throw ClassCastException.
     */
    public void napolniDialog(Object vsebina, int klicatelj) {
        String b1;
        b1 = (klicatelj == 0
                ? ((UserPrefsPropsRederWritterForObracun) vsebina).getGlavaOLBesediloL()
                : ((GKParams) vsebina).getParam("BesediloL"));
        // odstrani prazne odstavke, vrstice in bloke
        if (b1 != null) {
            // Drops elements holding only spaces, newlines or tabs, e.g. "<p> \n</p>".
            // "<p>&nbsp;</p>" stays. Text that ends up empty is replaced by the default.
            b1 = b1.replaceAll("<p>[ \n\t]*</p>", "");
            b1 = b1.replaceAll("<br>[ \n\t]*</br>", "");
            b1 = b1.replaceAll("<div>[ \n\t]*</div>", "");
        }
        if (b1 == null || b1.isEmpty()) {
            b1 = defaultLeftBesedilo;
        }
        bPanel.setBesedilo(b1, 0);
        // The right text gets the same cleanup as the left one, but its fallback is
        // defaultRightBesedilo.
        String b2 = (klicatelj == 0
                ? ((UserPrefsPropsRederWritterForObracun) vsebina).getGlavaOLBesediloD()
                : ((GKParams) vsebina).getParam("BesediloD"));
        if (b2 != null) {
            b2 = b2.replaceAll("<p>[ \n\t]*</p>", "");
            b2 = b2.replaceAll("<br>[ \n\t]*</br>", "");
            b2 = b2.replaceAll("<div>[ \n\t]*</div>", "");
        }
        if (b2 == null || b2.isEmpty()) {
            b2 = defaultRightBesedilo;
        }
        bPanel.setBesedilo(b2, 1);
        if (klicatelj == 0) {
            UserPrefsPropsRederWritterForObracun options = (UserPrefsPropsRederWritterForObracun) vsebina;
            // The stored logo path is tried as given first; if no file exists there, it is
            // resolved under "config", where shraniDialog keeps its copies. For example,
            // "ologoL.png" becomes "config/ologoL.png". The path is passed on even if neither file
            // exists.
            File s1 = new File(options.getGlavaOLLogotipL());
            if (!s1.exists()) {
                s1 = new File("config", options.getGlavaOLLogotipL());
            }
            bPanel.setSliko(s1.getPath(), 0);
            File s2 = new File(options.getGlavaOLLogotipD());
            if (!s2.exists()) {
                s2 = new File("config", options.getGlavaOLLogotipD());
            }
            bPanel.setSliko(s2.getPath(), 1);
            bPanel.setMaxSirina(options.getGlavaOLMaxSirina());
            bPanel.setRBValue(options.getGlavaOLLevoRB(), 0);
            bPanel.setRBValue(options.getGlavaOLDesnoRB(), 1);
        } else {
            GKParams gkVsebina = (GKParams) vsebina;
            // GKParams carries the logo image itself as text rather than a path, so no file lookup
            // is needed here.
            bPanel.setImage(ImageTools.getImageFromTXT(gkVsebina.getParam("LogoLCont")), 0);
            bPanel.setImage(ImageTools.getImageFromTXT(gkVsebina.getParam("LogoDCont")), 1);
            // Only the exact string "1" sets the flag, which matches the "1"/"0" that shraniDialog
            // writes; a missing parameter gives false.
            bPanel.setMaxSirina("1".equals(gkVsebina.getParam("LogoMaxS")));
            // 2 is kept when the parameter is missing or not an integer, since parseInt also
            // throws on null. For example, "abc" yields 2 and "1" yields 1.
            int levaRB = 2;
            try {
                levaRB = Integer.parseInt(gkVsebina.getParam("LogoLevoRB"));
            } catch (Exception e) {
            }
            bPanel.setRBValue(levaRB, 0);
            int desnaRB = 2;
            try {
                desnaRB = Integer.parseInt(gkVsebina.getParam("LogoDesnoRB"));
            } catch (Exception e) {
            }
            bPanel.setRBValue(desnaRB, 1);
        }
    }

    /**
     * With klicatelj 0, everything goes to the global OG.obracunOptions and vsebina is not used.
     * Otherwise each value is written into vsebina under the same keys napolniDialog reads, so a
     * save followed by a load restores the dialog.
     */
    public void shraniDialog(GKParams vsebina, int klicatelj) {
        if (klicatelj == 0) {
            OG.obracunOptions.setGlavaOLLevoRB(bPanel.getRBValue(0));
            OG.obracunOptions.setGlavaOLDesnoRB(bPanel.getRBValue(1));
            OG.obracunOptions.setGlavaOLBesediloL(bPanel.getBesedilo(0));
            OG.obracunOptions.setGlavaOLBesediloD(bPanel.getBesedilo(1));
            try {
                String logoOrigNameL = bPanel.getSliko(0);
                // Copies the chosen logo into "config" under a fixed name, overwriting any earlier
                // copy. For example, "C:/x/logo.png" becomes "config/ologoL.png". If the copy
                // fails, e.g. when the chosen file already is that copy or no logo is chosen (the
                // name is then the folder "config", which commons-io rejects with an
                // IllegalArgumentException), only the file name is stored, and napolniDialog
                // resolves it under "config".
                String logoDestNameL = "ologoL." + FilenameUtils.getExtension(logoOrigNameL);
                FileUtils.copyFile(new File(logoOrigNameL), new File("config", logoDestNameL));
                OG.obracunOptions.setGlavaOLLogotipL(logoDestNameL);
            } catch (IOException | IllegalArgumentException ex) {
                OG.obracunOptions.setGlavaOLLogotipL(new File(bPanel.getSliko(0)).getName());
            }
            try {
                // Same copy-or-fallback handling as the left logo, with the fixed name "ologoD".
                String logoOrigNameD = bPanel.getSliko(1);
                String logoDestNameD = "ologoD." + FilenameUtils.getExtension(logoOrigNameD);
                FileUtils.copyFile(new File(logoOrigNameD), new File("config", logoDestNameD));
                OG.obracunOptions.setGlavaOLLogotipD(logoDestNameD);
            } catch (IOException | IllegalArgumentException ex) {
                OG.obracunOptions.setGlavaOLLogotipD(new File(bPanel.getSliko(1)).getName());
            }
            OG.obracunOptions.setGlavaOLMaxSirina(bPanel.getMaxSirina());
        } else {
            vsebina.setParam("LogoLevoRB", Integer.toString(bPanel.getRBValue(0)));
            vsebina.setParam("LogoDesnoRB", Integer.toString(bPanel.getRBValue(1)));
            vsebina.setParam("BesediloL", bPanel.getBesedilo(0));
            vsebina.setParam("BesediloD", bPanel.getBesedilo(1));
            vsebina.setParam("LogoMaxS", bPanel.getMaxSirina() ? "1" : "0");
            // The logo images are serialized to text so that GKParams holds the image content
            // itself; napolniDialog reverses this with getImageFromTXT.
            vsebina.setParam("LogoLCont", ImageTools.getImageAsTXT(bPanel.getImage(0)));
            vsebina.setParam("LogoDCont", ImageTools.getImageAsTXT(bPanel.getImage(1)));
        }
    }

    /**
     * Used when the stored left text is null or becomes empty after the cleanup. The field is
     * static and not final, so a change to it affects every dialog.
     */
    public static String defaultLeftBesedilo
            = "<div style=\"font-family:Arial font-size:8px\"> \n"
            + "  <table width=\"485\">                         \n"
            + "    <tr><td width=\"240\">                      \n"
            + "    - vstavi besedilo -                         \n"
            + "    </td>                                       \n"
            + "    </tr>                                       \n"
            + "  </table>                                      \n"
            + "</div>                                            ";

    /**
     * Fallback for the right text, under the same rule as defaultLeftBesedilo.
     */
    public static String defaultRightBesedilo
            = "<div style=\"font-family:Arial font-size:8px\">- vstavi besedilo -</div>";

}
