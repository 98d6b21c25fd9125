package si.norvarex.view;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * V tem dialogu se izvaja samo registriranje izdelka. 
 * Ko se KLIKNE na gumb 'Registriraj' se sprozi mainApp.registriraj(...)
 * z vsebino polja za registracijsko kodo.
 */
public class RegDialog
    extends OKCancelDialog
{
    /**
     * Created eagerly, so setIDLabel, setRegLabel and prikaziDialog always find a panel here;
     * their null checks never fail.
     */
    public RegPanel regPanel = new RegPanel();

    /** Creates new form RegDialog */
    public RegDialog(Frame parent, boolean modal)
    {
        super(parent, modal);

        vsebinaPanel.add(regPanel);
        okButton.setText(JBundle.getBMsg("BUTTON_REGISTRIRAJ"));
        
        
    	// Handles both the OK button and Enter. It starts registration with the raw field text,
    	// and the -ALPHA suffix is not stripped. When mainApp is null, nothing happens and
    	// buttonPressed is left unchanged.
    	ActionListener mojaAkcija = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	if(NorvarexGlobal.mainApp != null){
            		buttonPressed = 0;
            		NorvarexGlobal.mainApp.registriraj(regPanel.regTF.getText());
            	}
            }
        };
        
        // Removes every listener the superclass attached to okButton, so the only thing OK does is
        // call mojaAkcija.
        ActionListener[] listeners = okButton.getActionListeners();
        for (ActionListener al : listeners)
        {
            okButton.removeActionListener(al);
        }
        okButton.addActionListener(mojaAkcija);
        // Enter triggers the same action from any focused field inside vsebinaPanel, not only when
        // OK has focus.
        vsebinaPanel.registerKeyboardAction(mojaAkcija, "enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        setIkona();

        setTitle(JBundle.getBMsg("LABEL_REGISTRACIJADLG_TITLE"));
        // This sets the position from a 660x550 size, and pack() then resizes the dialog to the
        // panel's preferred size.
        Orodja.setWindowCenterPosition(this, 660, 550);
        pack();
    }

    public void setIkona()
    {
        if (NorvarexGlobal.ikonaPrograma != null)
        {
            this.setIconImage(NorvarexGlobal.ikonaPrograma);
        }
    }

    public void setIDLabel(String ID)
    {
        if (regPanel != null)
        {
            regPanel.setIDLabel(ID);
        }
    }

    public void setRegLabel(String reg)
    {
        if (regPanel != null)
        {
            regPanel.setRegLabel(reg);
        }
    }

    public void prikaziDialog()
    {
    	if (regPanel != null)
        {
    		// Prefills both fields from NorvarexOTO, using the bundle text as the default when a key
    		// is missing. This requires NorvarexGlobal.mainApp to be non-null, although the button
    		// action checks for null.
    		regPanel.imeTF.setText(NorvarexGlobal.mainApp.NorvarexOTO.getString("Predracun.pripravilText", JBundle.getBMsg("MSG_PREDRACUN_PRIPRAVILTXT")));
    		regPanel.podjetjeTF.setText(NorvarexGlobal.mainApp.NorvarexOTO.getString("Predracun.imePodjetja", JBundle.getBMsg("MSG_PREDRACUN_FIRMA")));
    		setVisible(true);
    		// The edited values are saved back only when the registration action set buttonPressed
    		// to 0 while the dialog was open.
    		if(buttonPressed == 0){
	            NorvarexGlobal.mainApp.NorvarexOTO.set("Predracun.pripravilText", regPanel.imeTF.getText());
	            NorvarexGlobal.mainApp.NorvarexOTO.set("Predracun.imePodjetja", regPanel.podjetjeTF.getText());
    		}
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        new RegDialog(null, true).setVisible(true);
    }
}
