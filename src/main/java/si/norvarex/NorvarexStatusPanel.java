/*
 * Builds a panel with a preferred size of 500 by 160 pixels, whose BorderLayout centre holds a
 * tabbed pane with two tabs: a task-properties panel and a document-properties panel, titled from
 * GanttLanguage texts. Both panels are created once in the constructor, and the getters return
 * those same instances.
 */
package si.norvarex;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.view.PlanerLastnostiDokumenta;

public class NorvarexStatusPanel extends JPanel {
	private GanttLanguage language = GanttLanguage.getInstance();
	
	private NorvarexTaskPanel ctp;
	
	private PlanerLastnostiDokumenta pld;
	
	public NorvarexStatusPanel() {
		
		 setPreferredSize(new Dimension(500, 160));
		 JTabbedPane myPane = new JTabbedPane();
		 
		 setLayout(new BorderLayout());
		 add(myPane);
		 
		 ctp = new NorvarexTaskPanel ();
		 myPane.addTab(language.getText("norvarex.naloga.lastnosti"),ctp);
		 
		 pld = new PlanerLastnostiDokumenta();
		 myPane.addTab(language.getText("norvarex.dokument.lastnosti"),pld);  
		 		 
		
	}
	
	public NorvarexTaskPanel getTaskPanel() {
		return ctp;
	}
	
	public PlanerLastnostiDokumenta getLastnostiPanel() {
		return pld;
	}
	
}
