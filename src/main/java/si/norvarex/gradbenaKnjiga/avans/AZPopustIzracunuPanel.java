package si.norvarex.gradbenaKnjiga.avans;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextField;

import si.norvarex.tools.JenConst;

/**
 * Vrstica z informacijo o enkratnem popustu ob izračunu: izvedeno, popust v % in znesek (samo
 * za branje; stolpci kot v AZPopustLabelPanel).
 */
public class AZPopustIzracunuPanel extends javax.swing.JPanel {

	/**
	 * Field initializers run before the constructor body, so all three fields exist when the loop
	 * lays them out.
	 */
	public JTextField izvedbaTF = polje(), procentTF = polje(), znesekTF = polje();

	public AZPopustIzracunuPanel() {
		setLayout(new GridBagLayout());
		JTextField[] polja = { izvedbaTF, procentTF, znesekTF };
		for (int i = 0; i < polja.length; i++) {
			GridBagConstraints gbc = new GridBagConstraints();
			// gridx i puts the fields in one row, in array order. Equal weightx shares extra width
			// equally among them.
			gbc.gridx = i;
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(2, 5, 2, 5);
			add(polja[i], gbc);
		}
	}

	private static JTextField polje() {
		JTextField tf = new JTextField(7);
		tf.setEditable(false);
		tf.setBackground(JenConst.EDITFIELD_READONLY);
		tf.setHorizontalAlignment(JTextField.RIGHT);
		return tf;
	}
}
