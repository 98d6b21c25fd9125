/*
 * Shows a dialog, built on OKCancelDialog, for text that goes with the one-time discount. The text
 * sits in an EnkratniPopustInfoPanel placed in the centre of the inherited content panel.
 * setBesedilo and getBesedilo pass straight through to that panel.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.BorderLayout;
import java.awt.Frame;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Ta dialog je namenjen informiranju glede dodatnega popata v racunih slo.
 */

@SuppressWarnings("serial")
public class EnkratniPopustInfoDialog extends OKCancelDialog {

	public EnkratniPopustInfoDialog(Frame parent) {
		super(parent, true);
		
		epPanel = new EnkratniPopustInfoPanel();
		vsebinaPanel.add(epPanel, BorderLayout.CENTER);
		
		if (NorvarexGlobal.ikonaPrograma != null) this.setIconImage(NorvarexGlobal.ikonaPrograma);
		
		setTitle(JBundle.getBMsg("ENKRATNI_POPUST_INFO_DIALOG_TITLE"));
		Orodja.setWindowCenterPosition(this, 300, 250);
	}

	/** nastavi prikazano besedilo v dialogu */
	public void setBesedilo(String besedilo) {
		epPanel.setBesedilo(besedilo);
	}

	/** vrne vrednost editorja */
	public String getBesedilo() {
		return epPanel.getBesedilo();
	}

	
	/**
	 * Created in the constructor, so both text methods need a constructed dialog.
	 */
	EnkratniPopustInfoPanel epPanel;
}
