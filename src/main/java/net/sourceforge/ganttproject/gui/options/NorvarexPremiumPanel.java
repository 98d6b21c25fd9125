/*
 * Options page holding a single NorvarexGradbenaKnjigaNamescenaRazlicica sub-panel whose
 * OmogociKamero flag is synced with GanttOptions. initialize copies the stored isGkOmogociKamero
 * value into the sub-panel, and applyChanges writes the sub-panel's value back.
 */
package net.sourceforge.ganttproject.gui.options;

import net.sourceforge.ganttproject.GanttOptions;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.NorvarexGradbenaKnjigaNamescenaRazlicica;

public class NorvarexPremiumPanel extends GeneralOptionPanel {

	private NorvarexGradbenaKnjigaNamescenaRazlicica namescenaRazlicicaPanel;

	private GanttProject appli;

	public NorvarexPremiumPanel(GanttProject parent) {
		super(GanttLanguage.getInstance().getText("norvarex.gksettings.premiumText"), GanttLanguage
				.getInstance().getText("norvarex.settings.PremiumDesc"), parent);

		appli = parent;

		namescenaRazlicicaPanel = new NorvarexGradbenaKnjigaNamescenaRazlicica();

		vb.add(namescenaRazlicicaPanel);

		applyComponentOrientation(language.getComponentOrientation());
	}

	public boolean applyChanges(boolean askForApply) {
		GanttOptions options = appli.getOptions();
		boolean omogociKamero = namescenaRazlicicaPanel.isOmogociKamero();
		// Compared before the setter runs, so the result is true only when the flag was changed;
		// the value is written either way.
		bHasChange = appli.getOptions().isGkOmogociKamero() != omogociKamero;
		options.setGkOmogociKamero(omogociKamero);

		return bHasChange;
	}

	public void initialize() {
		namescenaRazlicicaPanel.setOmogociKamero(appli.getOptions().isGkOmogociKamero());

		bHasChange = false;
	}
}
