/*
 * A dialog that edits four planning settings held in a PropsReaderWritter: SteviloUR, SteviloDNI,
 * SteviloZAPOSLENIH and the Izpisi flag. The fields are filled from the store when the dialog is
 * built. zapisiVrednosti writes them back only when a caller invokes it. The same defaults, 8, 5,
 * 1 and false, apply to missing keys and to text that does not parse.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;

/**
 *  tr: Trenutno navedene vrednosti
 */
public class PlaniranjeDialog extends OKCancelDialog {
    public PlaniranjePanel planiranjePanel;
    PropsReaderWritter curOto;

    public PlaniranjeDialog(Frame parent, PropsReaderWritter trOto) {
        super(parent,true);
        setTitle(JBundle.getBMsg("LABEL_PLANIRANJE_DIALOGTITLE"));
        planiranjePanel = new PlaniranjePanel();
        curOto = trOto;

        preberiVrednosti();
        
        // The panel goes in before the window is sized and packed, so the pack makes room for it.
        vsebinaPanel.add(planiranjePanel);

        Orodja.setWindowCenterPosition(this, 300,205);
    }
    
    void preberiVrednosti() {
        // Keys that are missing show 8, 5 and 1, and the checkbox starts unchecked.
        planiranjePanel.stURTF.setText(curOto.getString("Planiranje.SteviloUR", "8"));
        planiranjePanel.stDNITF.setText(curOto.getString("Planiranje.SteviloDNI", "5"));
        planiranjePanel.stZAPTF.setText(curOto.getString("Planiranje.SteviloZAPOSLENIH", "1"));
        planiranjePanel.izpisCB.setSelected(curOto.getBoolean("Planiranje.Izpisi", false));
    }
    
    public void zapisiVrednosti() {
        int stevilo;
        try {
            // Text that is not an integer, such as "8h" or an empty field, stores the default;
            // negative numbers are stored as typed.
            stevilo = Integer.parseInt(planiranjePanel.stURTF.getText());
        } catch (Exception e) {stevilo = 8;}
        curOto.setInt("Planiranje.SteviloUR", stevilo);
        
        try {
            stevilo = Integer.parseInt(planiranjePanel.stDNITF.getText());
        } catch (Exception e) {stevilo = 5;}
        curOto.setInt("Planiranje.SteviloDNI", stevilo);
        
        try {
            stevilo = Integer.parseInt(planiranjePanel.stZAPTF.getText());
        } catch (Exception e) {stevilo = 1;}
        curOto.setInt("Planiranje.SteviloZAPOSLENIH", stevilo);
        
        curOto.setBoolean("Planiranje.Izpisi", planiranjePanel.izpisCB.isSelected());
    }
}
