/*
 * Wraps AZpanel, built from the book's months, the work done in each month and the document name,
 * in a modal OK/Cancel dialog. The caller passes the items in with setAZPostavke, shows the
 * dialog, then reads them back from the panel with getAZPostavke.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Vector;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Dialog za urejanje avansov, črpanj, zadržanih sredstev in enkratnega popusta knjige (AZpanel).
 */
public class AZDialog extends OKCancelDialog {

	AZpanel azPanel;

	public AZDialog(Frame parent, Vector<Mesec> meseci, HashMap<Mesec, Double> opravljenoDelo, String imeDokumenta) {
		// Always modal, whatever the caller does, so showing the dialog blocks until it closes.
		super(parent, true);
		azPanel = new AZpanel(meseci, opravljenoDelo, imeDokumenta);
		vsebinaPanel.add(azPanel);
		if (NorvarexGlobal.ikonaPrograma != null) {
			setIconImage(NorvarexGlobal.ikonaPrograma);
		}
		setTitle("Avansi, črpanja, zadržana sredstva in enkratni popust");
		Orodja.setWindowCenterPosition(this, 850, 650);
	}

	public void setAZPostavke(AZPostavkeACZ postavke) {
		azPanel.setAZPostavke(postavke);
	}

	public AZPostavkeACZ getAZPostavke() {
		return azPanel.getAZPostavke();
	}
}
