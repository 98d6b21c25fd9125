/*
 * Edits two HTML texts, two logos and their layout options for one of two variants, chosen by kaj,
 * and keeps them in a shared property map under keys that end in -Z or -S. napolniDialog loads the
 * map into an ObogatenaPrvaStranPanel and shraniDialog writes the panel's values back. A klicatelj
 * of 0 handles logos as file names kept under the config directory. Any other klicatelj keeps
 * BufferedImage objects directly in the map.
 */
package si.norvarex.view;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

public class BesediloInLogoZgorajSpodaj extends OKCancelDialog{
    public ObogatenaPrvaStranPanel bPanel;
    private String contSufix;
    /**
     * The left text used when the stored value is missing or is empty once blank tag pairs are
     * removed.
     */
    public static String defaultLeftBesedilo = "<div style=\"font-family:Arial font-size:8px\"> \n"+
"  <table width=\"485\">                         \n"+
"    <tr><td width=\"240\">                      \n"+
"    - vstavi besedilo -                         \n"+
"    </td>                                       \n"+
"    </tr>                                       \n"+
"  </table>                                      \n"+
"</div>                                            ";
    public static String defaultRightBesedilo = "<div style=\"font-family:Arial font-size:8px\">- vstavi besedilo -</div>";
    
    public BesediloInLogoZgorajSpodaj(Frame parent, boolean modal, int kaj) {
        super(parent, modal);
        // kaj 0 gives the suffix -Z and any other value gives -S. Every key this dialog reads or
        // writes ends with it, so the two variants keep separate settings in the same map.
        contSufix = (kaj == 0) ? "-Z" : "-S";
        bPanel = new ObogatenaPrvaStranPanel();
        vsebinaPanel.add(bPanel);
        if(kaj == 0)setTitle(JBundle.getBMsg("NASTAVITVE_OBOGATENA_PRVASTRAN"));
        else setTitle(JBundle.getBMsg("NASTAVITVE_ZAKLJUCNA_OPOMBA"));
        Orodja.setWindowCenterPosition(this, 700, 350, false);
    }
    
    public void napolniDialog(HashMap<String, Object> props, int klicatelj){
        // A missing key becomes an empty string. p, br and div pairs that hold only whitespace are
        // removed, so a p element holding just a space and a newline, followed by x, becomes x. A
        // text made only of such pairs falls back to the default.
        String b1 = props.getOrDefault("Predracun.BesediloL"+contSufix,"")
                .toString().replaceAll("<p>[ \n\t]*</p>", "")
                .replaceAll("<br>[ \n\t]*</br>", "")
                .replaceAll("<div>[ \n\t]*</div>", "");
        if(b1 == null || b1.isEmpty())
            b1 = defaultLeftBesedilo;
        bPanel.setBesedilo(b1, 0);
        String b2 = props.getOrDefault("Predracun.BesediloD"+contSufix,"")
                .toString()
                .replaceAll("<p>[ \n\t]*</p>", "")
                .replaceAll("<br>[ \n\t]*</br>", "")
                .replaceAll("<div>[ \n\t]*</div>", "");
        if(b2 == null || b2.isEmpty())
            b2 = defaultRightBesedilo;
        bPanel.setBesedilo(b2, 1);
        // With klicatelj 0 the stored logo values are path strings, and with any other value they
        // are images.
        if(klicatelj == 0){
            String s1Fullname = props.getOrDefault("Predracun.Logotip.Levo"+contSufix,"")
                    .toString();
            // A bare file name has no parent and is looked up in config, which is where
            // shraniDialog copies logos. A name with a directory part is used as given.
            String s1Parent = new File(s1Fullname).getParent();  
            File s1 = (s1Parent == null) ? new File("config", s1Fullname) : new File(s1Fullname);
            bPanel.setSliko(s1.getPath(), 0);
            String s2Fullname = props.getOrDefault("Predracun.Logotip.Desno"+contSufix,"")
                    .toString();
            String s2Parent = new File(s2Fullname).getParent();
            File s2 = (s2Parent == null) ? new File("config", s2Fullname) : new File(s2Fullname);
            
            bPanel.setSliko(s2.getPath(), 1);
            // The stored value must be a Boolean, or the cast throws ClassCastException. The
            // Integer casts below work the same way and default to 2.
            bPanel.setMaxSirina((Boolean)props.getOrDefault("Predracun.Logotip.MaxSirina"+contSufix,false));
        }else{
            bPanel.setMaxSirina((Boolean)props.getOrDefault("Predracun.Logotip.MaxSirina"+contSufix,false));
            // When no image is stored, a new 1x1 RGB image is passed so the panel still receives
            // an image.
            bPanel.setImage((BufferedImage)props.getOrDefault("Predracun.Logotip.Levo"+contSufix, new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB)),0);
            bPanel.setImage((BufferedImage)props.getOrDefault("Predracun.Logotip.Desno"+contSufix, new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB)),1);
        }
        bPanel.setRBValue((Integer)props.getOrDefault("Predracun.Obogatena.LevoRB"+contSufix,2), 0);
        bPanel.setRBValue((Integer)props.getOrDefault("Predracun.Obogatena.DesnoRB"+contSufix,2), 1);
        
    }
    
    /**
     * Overwrites all the suffixed keys with the panel's current values. For klicatelj 0 each logo
     * file is also copied into config under a fixed name.
     */
    public void shraniDialog(HashMap<String, Object> props, int klicatelj){
        props.put("Predracun.Obogatena.LevoRB"+contSufix,bPanel.getRBValue(0));
        props.put("Predracun.Obogatena.DesnoRB"+contSufix, bPanel.getRBValue(1));
        props.put("Predracun.BesediloL"+contSufix,bPanel.getBesedilo(0));
        props.put("Predracun.BesediloD"+contSufix, bPanel.getBesedilo(1));
        props.put("Predracun.Logotip.MaxSirina"+contSufix, bPanel.getMaxSirina());
        if(klicatelj == 0){
            try {
                String logoOrigNameL = bPanel.getSliko(0);
                // Example: with suffix -Z and a chosen file logo.png, the copy is
                // config/clogoL-Z.png and the key stores only clogoL-Z.png, which napolniDialog
                // later resolves under config.
                String logoDestNameL = "clogoL"+contSufix+"."+FilenameUtils.getExtension(logoOrigNameL);
                FileUtils.copyFile(new File(logoOrigNameL), new File("config",logoDestNameL));
                props.put("Predracun.Logotip.Levo"+contSufix,logoDestNameL);
            } catch (IOException | IllegalArgumentException ex) { // commons-io 2.2x: a missing source is an IllegalArgumentException
                // If the copy fails, only the file-name part of the chosen path is stored, so the
                // next load looks for that name in config.
                props.put("Predracun.Logotip.Levo"+contSufix,new File(bPanel.getSliko(0)).getName());
            }
            try {
                String logoOrigNameD = bPanel.getSliko(1);
                String logoDestNameD = "clogoD"+contSufix+"."+FilenameUtils.getExtension(logoOrigNameD);
                FileUtils.copyFile(new File(logoOrigNameD), new File("config",logoDestNameD));
                props.put("Predracun.Logotip.Desno"+contSufix,logoDestNameD);
            } catch (IOException | IllegalArgumentException ex) { // commons-io 2.2x: a missing source is an IllegalArgumentException
                props.put("Predracun.Logotip.Desno"+contSufix,new File(bPanel.getSliko(1)).getName());
            }
        }else{
            // Here no file is written: the panel's BufferedImage values go into the map under the
            // logo keys.
            props.put("Predracun.Logotip.Levo"+contSufix, bPanel.getImage(0));
            props.put("Predracun.Logotip.Desno"+contSufix, bPanel.getImage(1));
            
        }              
    }
}
