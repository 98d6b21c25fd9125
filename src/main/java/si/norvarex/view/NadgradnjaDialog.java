/*
 * Wraps a NadgradnjaPanel in an OKCancelDialog. showDialog fills the panel from the given
 * properties, shows the dialog, and saves the panel only when buttonPressed is 0 afterwards.
 */
package si.norvarex.view;

import java.awt.Frame;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;

public class NadgradnjaDialog extends OKCancelDialog {
	
	public NadgradnjaPanel np = new NadgradnjaPanel();

	public NadgradnjaDialog(Frame parent, boolean modal) {
		super(parent, modal);
		
		vsebinaPanel.add(np);
		
		setTitle(JBundle.getBMsg("TITLE_DIALOG_NADGRADNJA"));
		
		Orodja.setWindowCenterPosition(this, 600, 370);
	}
	
	public void showDialog(PropsReaderWritter trOto){
		np.napolniDialog(trOto);
		setVisible(true);
		// Read after setVisible returns, which for a modal dialog is after it closes.
		if(buttonPressed==0)
			np.shraniDialog();
	}

}
