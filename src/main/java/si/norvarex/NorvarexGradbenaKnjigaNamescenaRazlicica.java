/*
 * A titled settings panel with one left-aligned camera checkbox. Callers never touch the checkbox
 * directly: they read and change its state only through the two accessors, which pass straight
 * through to it.
 */
package si.norvarex;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel nastavitev nameščene različice: vklop kamere v gradbeni knjigi.
 */
public class NorvarexGradbenaKnjigaNamescenaRazlicica extends JPanel {
	private JCheckBox omogociKameroCB = new JCheckBox("Omogoči kamero");

	public NorvarexGradbenaKnjigaNamescenaRazlicica() {
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createTitledBorder("Nameščena različica"));
		add(omogociKameroCB);
	}

	public boolean isOmogociKamero() {
		return omogociKameroCB.isSelected();
	}

	public void setOmogociKamero(boolean omogoci) {
		omogociKameroCB.setSelected(omogoci);
	}
}
