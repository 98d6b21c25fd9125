/*
 * Collects the choices for exporting the book's state to Excel: a month picked from a supplied
 * list, what to export, and the target file. The controls sit in a four-row grid, with labels in
 * column 0, controls in column 1 and the browse button in column 2 of the last row. Before showing
 * the panel, the caller fills the months with setMeseci, gives the file chooser an owner with
 * setParent, and can hide the export-kind choice. Afterwards it reads back the month index, the
 * export kind (0 or 1) and an absolute file name.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import si.norvarex.tools.JBundle;

/**
 * Izbira za izvoz stanja knjige v Excel: mesec (indeks v podanem seznamu), kaj izvozimo (0 =
 * količina in vrednost, 1 = izračun, količina in vrednost) in ime datoteke.
 */
public class IzvozPanel extends JPanel {

	/**
	 * Package-visible so a subclass can hide the month row, as IzvozVecManjPanel does, without
	 * rebuilding the layout.
	 */
	JComboBox<String> meseciCB = new JComboBox<>();
	JLabel mesecL = new JLabel("Mesec:");
	JLabel kajL = new JLabel("Izvozi:");
	JRadioButton kolicineRB = new JRadioButton("količine in vrednosti", true);
	JRadioButton izracuniRB = new JRadioButton("izračune, količine in vrednosti");
	JTextField datotekaTF = new JTextField(20);
	/**
	 * Owner window for the save dialog; it stays null until setParent is called.
	 */
	JDialog parent;

	public IzvozPanel() {
		super(new GridBagLayout());
		ButtonGroup bg = new ButtonGroup();
		bg.add(kolicineRB);
		bg.add(izracuniRB);
		JButton prebrskaj = new JButton(JBundle.getBMsg("BUTTON_PREBRSKAJ"));
		prebrskaj.addActionListener(e -> izberiDatoteko());
		vrstica(0, mesecL, meseciCB);
		vrstica(1, kajL, kolicineRB);
		vrstica(2, null, izracuniRB);
		vrstica(3, new JLabel("Datoteka:"), datotekaTF);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(prebrskaj, gbc);
	}

	/**
	 * Places one grid row: the label goes in column 0 when it is not null, and the control goes in
	 * column 1 with weightx 1 so it takes the spare width; row 2 passes null, so its radio button
	 * lines up under the first one.
	 */
	private void vrstica(int y, JLabel napis, java.awt.Component c) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = y;
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.LINE_START;
		if (napis != null) {
			add(napis, gbc);
		}
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		add(c, gbc);
	}

	private void izberiDatoteko() {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Excel (*.xlsx)", "xlsx"));
		// The extension check ignores case, so "izvoz" becomes "izvoz.xlsx" while "Izvoz.XLSX" is
		// kept as typed.
		if (fc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
			String ime = fc.getSelectedFile().getAbsolutePath();
			datotekaTF.setText(ime.toLowerCase().endsWith(".xlsx") ? ime : ime + ".xlsx");
		}
	}

	public void setMeseci(Vector<String> meseci) {
		// Replaces the whole model, so any earlier selection is lost; with an empty vector nothing
		// is selected and getMesec returns -1.
		meseciCB.setModel(new JComboBox<>(meseci).getModel());
	}

	public void setParent(JDialog parent) {
		this.parent = parent;
	}

	/**
	 * Only hides the controls; the radio state is kept, so getIzvoziKaj still reports 0 unless the
	 * second option was chosen earlier.
	 */
	public void hideIzvoziKaj() {
		kajL.setVisible(false);
		kolicineRB.setVisible(false);
		izracuniRB.setVisible(false);
	}

	/** ime datoteke; brez mape gre v trenutno mapo */
	public String getFileName() {
		String ime = datotekaTF.getText().trim();
		// An empty field stays "", so callers can tell no file was given; a bare name such as
		// "a.xlsx" resolves against the current working directory.
		return ime.isEmpty() ? ime : new File(ime).getAbsolutePath();
	}

	public int getMesec() {
		return meseciCB.getSelectedIndex();
	}

	public int getIzvoziKaj() {
		return izracuniRB.isSelected() ? 1 : 0;
	}
}
