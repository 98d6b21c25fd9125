/*
 * Shows a DodajanjeSlikePanel in a modal OK/Cancel dialog. setSlike passes one BufferedImage in,
 * and getSliko reads it back after the blocking setVisible call returns.
 */
package si.norvarex.view;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.Orodja;

public class DodajanjeSlikeDialog extends OKCancelDialog {
    public DodajanjeSlikePanel dsp;

    public DodajanjeSlikeDialog(Frame parent, String title) {
        super(parent, true);
        if (NorvarexGlobal.ikonaPrograma != null)setIconImage(NorvarexGlobal.ikonaPrograma);
        dsp = new DodajanjeSlikePanel();
        vsebinaPanel.add(dsp);
        setTitle(title);
        Orodja.setWindowCenterPosition(this, 400, 350);
    }
    
    public void setDialogTitle(String title){
        setTitle(title);
    }
    
    public void setSlike(BufferedImage image){
        dsp.setImage(image);
    }
    
    public BufferedImage getSliko(){
        return dsp.getImage();
    }
        
    /**
     * Opens the dialog with no parent frame so its layout can be viewed on its own.
     */
    public static void main(String[] args){
        new DodajanjeSlikeDialog(null, "Naslov").setVisible(true);
    }
    
}
