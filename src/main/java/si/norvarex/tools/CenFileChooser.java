/*
 * File chooser limited to a CNGFilter of the given format, with a PredracunImportPreview accessory
 * whose preferred size follows the chooser on every resize.
 */
package si.norvarex.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

/**
 * JFileChooser s filtrom CNGFilter in predogledom PredracunImportPreview, ki se ob spremembi velikosti prilagaja.
 */
public class CenFileChooser extends JFileChooser {

	public CenFileChooser(int fileFormat){
		setFileFilter(new CNGFilter(fileFormat));
		final PredracunImportPreview pip = new PredracunImportPreview(this, fileFormat);
		pip.showHideComponents(false);
		setAccessory(pip);
		//remove components for file type
		setAcceptAllFileFilterUsed(false);
		setPreferredSize(new Dimension(960, 420)); //else the chooser is too small for the preview table
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// The preview takes two thirds of the chooser's width and its full height;
				// revalidate makes the layout apply the new size.
				pip.setPreferredSize(
						new Dimension(2*e.getComponent().getWidth()/3, CenFileChooser.this.getHeight()));
				CenFileChooser.this.revalidate();
			}
		});
}
	
	/**
	 * Walks the component tree recursively and hides the parent panel of any combo box whose
	 * selected item's text contains AcceptAllFileFilter.
	 */
	void removeFileTypeComponents(Container con) {
        final Component listComps[] = con.getComponents();
        for (Component comp : listComps) {
            if (comp instanceof JComboBox) {
                	Object sel = (((JComboBox)comp).getSelectedItem());
                	if(sel.toString().contains("AcceptAllFileFilter"))
                		comp.getParent().setVisible(false);
            }
            if (comp instanceof Container) {
            	removeFileTypeComponents((Container) comp);
            }
        }
	}
	

}
