/*
 * Asks what to do with a month that has entries, offering three buttons. Each button stores its
 * code in the public field rezultat and hides the dialog. For a modal dialog, the caller reads
 * rezultat after setVisible returns.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Vprašanje ob brisanju meseca, ki ima vnose: rezultat 0 = odstrani mesec, 1 = preimenuj mesec,
 * -1 = prekliči.
 */
public class OdstraniMesecDialog extends javax.swing.JDialog {

	/**
	 * Starts at -1, so closing the window without pressing a button reads as cancel.
	 */
	public int rezultat = -1;

	public OdstraniMesecDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(JBundle.getBMsg("ODSTRANI_MESEC_PREIMENUJ_TITLE"));
		if (NorvarexGlobal.ikonaPrograma != null) {
			setIconImage(NorvarexGlobal.ikonaPrograma);
		}
		JPanel vsebina = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(10, 10, 5, 10);
		gbc.gridy = 0;
		vsebina.add(new JLabel("Mesec vsebuje vnose. Ga želite odstraniti ali preimenovati?"), gbc);

		JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.CENTER));
		gumbi.add(gumb("Odstrani mesec", 0));
		gumbi.add(gumb("Preimenuj mesec", 1));
		gumbi.add(gumb(JBundle.getBMsg("BUTTON_CANCEL"), -1));
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 10, 10, 10);
		vsebina.add(gumbi, gbc);
		getContentPane().add(vsebina);
		// pack runs first, so the real width and height are known when the window is centred.
		pack();
		Orodja.setWindowCenterPosition(this, getWidth(), getHeight());
	}

	private JButton gumb(String napis, final int vrednost) {
		JButton b = new JButton(napis);
		b.addActionListener(e -> {
			rezultat = vrednost;
			// The dialog is hidden rather than disposed, which returns control to a modal caller.
			setVisible(false);
		});
		return b;
	}
}
