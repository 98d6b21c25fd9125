package net.sourceforge.ganttproject.gui.options;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.sourceforge.ganttproject.IGanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.NorvarexFirstPageResult;

/**
 * Asks whether a new project starts from a Norvarex file or a CSV file, and records the choice in
 * the result object passed in.
 */
public class NorvarexFirstPagePanel extends GeneralOptionPanel {
	private JRadioButton rb2;
	private JRadioButton rb3;
	private NorvarexFirstPageResult result;
	private IGanttProject appli;

	public NorvarexFirstPagePanel(Frame owner, IGanttProject parent, NorvarexFirstPageResult result) {
		super("", "",owner);
		appli = parent;
		this.result = result;
		
		JPanel csPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel izbire = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel odmik = new JPanel();
		// Spacer that indents the choices 50 pixels from the left.
		odmik.setPreferredSize(new Dimension(50,5));
	    rb2 = new JRadioButton(GanttLanguage.getInstance().getText(
	            "norvarex.newProject.norvarexFile"));
	    rb3 = new JRadioButton(GanttLanguage.getInstance().getText("norvarex.newProject.csvFile"));

	    rb2.setSelected(true);
	    
	    // The button group makes the choices exclusive, so exactly one of the two flags written in
	    // applyChanges ends up true.
	    ButtonGroup bg = new ButtonGroup();
	    bg.add(rb2);
	    bg.add(rb3);
	    csPanel.add(odmik);
	    izbire.add(rb2);
	    izbire.add(rb3);
	    csPanel.add(izbire);
		vb.add(csPanel);
		applyComponentOrientation(language.getComponentOrientation());
	}

	@Override
	public boolean applyChanges(boolean askForApply) {
		result.norvarexProjekt=rb2.isSelected();
		result.csvProjekt=rb3.isSelected();
		return bHasChange;
	}

	@Override
	public void initialize() {
		// Norvarex file is the default, both on construction and on every reset.
		rb2.setSelected(true);
	    bHasChange = false;
	}

}
