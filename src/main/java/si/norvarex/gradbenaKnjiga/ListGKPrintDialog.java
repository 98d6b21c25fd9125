/*
 * Asks how to print an item's sheets: either every sheet or one sheet chosen by number. The choice
 * goes into the content panel of the OK/Cancel dialog. The caller shows the dialog and then reads
 * getIzbira, and reads getStran only when the answer is 2.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Izbira tiska listov postavke: vsi listi (izbira 1) ali en sam list (izbira 2) s številko strani.
 */
public class ListGKPrintDialog extends si.norvarex.view.OKCancelDialog {

	private JRadioButton vsiRB, enRB;
	private JSpinner stranS;

	public ListGKPrintDialog(Frame parent, boolean modal) {
		super(parent, modal);
		vsiRB = new JRadioButton("Natisni vse liste postavke", true);
		enRB = new JRadioButton("Natisni samo list številka:");
		ButtonGroup bg = new ButtonGroup();
		bg.add(vsiRB);
		bg.add(enRB);
		// Sheet numbers run from 1 to 9999 in steps of 1, starting at 1; the spinner stays
		// disabled while "all sheets" is selected.
		stranS = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
		stranS.setEnabled(false);
		// The item listener also fires when enRB is deselected, so picking vsiRB disables the
		// spinner again.
		enRB.addItemListener(e -> stranS.setEnabled(enRB.isSelected()));

		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(5, 10, 0, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		p.add(vsiRB, gbc);
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		p.add(enRB, gbc);
		gbc.gridx = 1;
		p.add(stranS, gbc);
		vsebinaPanel.add(p);

		if (NorvarexGlobal.ikonaPrograma != null) {
			setIconImage(NorvarexGlobal.ikonaPrograma);
		}
		setTitle(JBundle.getBMsg("Button_NATISNI"));
		Orodja.setWindowCenterPosition(this, 320, 140);
	}

	public int getIzbira() {
		return enRB.isSelected() ? 2 : 1;
	}

	public int getStran() {
		// The cast holds because the model was built with int values; the number is returned even
		// when the spinner is disabled.
		return (Integer) stranS.getValue();
	}
}
