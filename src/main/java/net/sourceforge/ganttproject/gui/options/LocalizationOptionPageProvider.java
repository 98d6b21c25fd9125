/*
 * Supplies the localization page to the options dialog: its option groups come straight from the
 * shared GanttLanguage instance, its tab title is looked up under a translation key, and it
 * reports no custom component.
 */
package net.sourceforge.ganttproject.gui.options;

import java.awt.Component;

import net.sourceforge.ganttproject.IGanttProject;
import net.sourceforge.ganttproject.gui.UIFacade;
import net.sourceforge.ganttproject.gui.options.model.GPOptionGroup;
import net.sourceforge.ganttproject.gui.options.model.OptionPageProvider;
import net.sourceforge.ganttproject.language.GanttLanguage;

/**
 * The Localization option page provider.
 */
public class LocalizationOptionPageProvider implements OptionPageProvider{

	@Override
	public GPOptionGroup[] getOptionGroups(IGanttProject project, UIFacade uiFacade) {
		return GanttLanguage.getInstance().getL10NOptions();
	}

	@Override
	public String getPageID() {
		return "localization";
	}

	@Override
	public String toString() {
		return GanttLanguage.getInstance().getText("optionPage.localization.tag");
	}

	@Override
	public boolean hasCustomComponent() {
		return false;
	}

	@Override
	public Component buildPageComponent(IGanttProject project, UIFacade uiFacade) {
		// Pairs with hasCustomComponent returning false: this page has no component of its own, so
		// any call throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
}
