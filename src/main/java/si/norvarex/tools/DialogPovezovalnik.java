/*
 * Contract for a dialog wrapper: exposing its icon and Window, closing it, and odpriSituacije for
 * a GradbenaKnjiga.
 */
package si.norvarex.tools;

import java.awt.Window;

import javax.swing.ImageIcon;

import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;

public interface DialogPovezovalnik {

	//getter
	public ImageIcon getImageIcon();
	public Window getDialog();
	
	public void doClose();
	public void odpriSituacije(GradbenaKnjiga gk);
	
}
