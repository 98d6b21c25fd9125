package si.norvarex.obracun.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import si.norvarex.appMain.NorvarexGlobal;

/**
 * Hidden owner frame for the modal construction-book dialog: while the dialog is shown it gives
 * the program its own taskbar entry. It has no decorations and stays off screen, and activating
 * it (e.g. from the taskbar) brings the book dialog to the front.
 */
public class SkritoOknoNosilecDialoga extends JFrame {

	public SkritoOknoNosilecDialoga(String title) {
		super(title);
		setUndecorated(true);
		// Closing from the taskbar does nothing; only code hides this frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				if (NorvarexGlobal.gradbenaKnjigaOkno != null && NorvarexGlobal.gradbenaKnjigaOkno.isVisible()) {
					NorvarexGlobal.gradbenaKnjigaOkno.toFront();
				}
			}
		});
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// The icon is set on every show, so the taskbar entry carries the program icon.
			if (NorvarexGlobal.ikonaPrograma != null) {
				setIconImage(NorvarexGlobal.ikonaPrograma);
			}
			// Far outside any screen, so the undecorated frame is never seen but still has a
			// taskbar entry.
			setLocation(-20000, -20000);
		}
		super.setVisible(b);
	}
}
