/*
 * Previews a delimited text file as two tables, accepted lines and rejected lines, and imports the
 * accepted ones through UvozBazeIzTXT. importTXTvLastnoBazo reads the file line by line and splits
 * each line on the delimiter chosen in the combo box. It puts each line either into tTabela with a
 * level from 1 to 3 or into fTabela with a reason, then updates the two counters and enables the
 * import button when any line was accepted. Changing the delimiter re-reads the remembered
 * currentFile. The import button hides the parent dialog and calls uvozi, which rewrites the
 * accepted rows, grouped by level, into a temporary '@'-separated file for UvozBazeIzTXT.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import si.norvarex.db.Baze;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.PrintCoder;
import si.norvarex.tools.UvozBazeIzTXT;

public class TXTImportVLastnoPanel extends javax.swing.JPanel {
	/**
	 * Dialog hosting this panel; both buttons hide it, and when it is left null they skip only
	 * that step.
	 */
	public JDialog parent;

	/**
	 * Rejected-line table: source line number, reason text, and the line as it stood after its
	 * leading non-digit characters were stripped.
	 */
	String fTabelaHeader[] = { "#", "Status", "Vrstica" };
	String fVisibleHeader[] = { "#", "Status", "Vrstica" };
	int fColumnsWidths[] = { 30, 170, -1 };
	String fCalcFields[] = {};

	/**
	 * Accepted-line table. uvozi reads its columns by index, so column 1 must stay the level ("1",
	 * "2" or "3") and columns 2 to 9 the fields written to the temporary file, in this order.
	 */
	String tTabelaHeader[] = { "#", "Nivo", "N1", "N2", "N3", "Opis", "EM", "Delo", "Mat",
			"Ure" };
	String tVisibleHeader[] = { "#", "N", "N1", "N2", "N3", "Opis", "EM", "Delo", "Mat", "Ure" };
	int tColumnsWidths[] = { 30, 20, 40, 30, 30, -1, 30, 50, 50, 50 };
	String tCalcFields[] = {};

	JCDBTable tTabela;
	JCDBTable fTabela;
	/**
	 * File last passed to importTXTvLastnoBazo, kept so that a delimiter change can re-read it;
	 * while it is null that re-read returns at once.
	 */
	File currentFile = null;

	/** Creates new form TXTImportVLastnoPanel */
	public TXTImportVLastnoPanel() {
		// Must run before the tables are wrapped, because it creates trueTP and falseTP, which
		// receive the scroll panes.
		initComponents();
		tTabela = new JCDBTable();
		fTabela = new JCDBTable();
		setTabeleParameters();
		tTabela.showData(false);
		fTabela.showData(false);
		final JScrollPane scp = new JScrollPane(tTabela);
		// Column widths are recomputed whenever the scroll pane is resized.
		scp.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				tTabela.adjustColumnsWidths();
			}
		});
		trueTP.add(scp);
		final JScrollPane scp1 = new JScrollPane(fTabela);
		scp1.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				fTabela.adjustColumnsWidths();
			}
		});
		falseTP.add(scp1);
	}

	private void setTabeleParameters() {
		tTabela.setTableParameters(Baze.uBazeName, tTabelaHeader, "", tCalcFields, null);
		tTabela.setVisHeader(tVisibleHeader);
		tTabela.setColumnsWidth(tColumnsWidths);
		fTabela.setTableParameters(Baze.uBazeName, fTabelaHeader, "", fCalcFields, null);
		fTabela.setVisHeader(fVisibleHeader);
		fTabela.setColumnsWidth(fColumnsWidths);
	}

	private void addElementToTabela(Vector<String> element, JTable tabela) {
		// dodam nov element v tabelo
		DefaultTableModel tm = (DefaultTableModel) tabela.getModel();
		tm.addRow(element);
	}

	private void addElementVFTabelo(String ID, String status, String vrstica) {
		Vector<String> vr = new Vector<String>();
		vr.add(ID);
		vr.add(status);
		vr.add(vrstica);
		addElementToTabela(vr, fTabela);
	}

	private void addElementVTTabelo(String ID, String nivo, String N1, String N2, String N3,
			String opis, String em, String delo, String mat, String ure) {
		Vector<String> vr = new Vector<String>();
		vr.add(ID);
		vr.add(nivo);
		vr.add(N1);
		vr.add(N2);
		vr.add(N3);
		vr.add(opis);
		vr.add(em);
		vr.add(delo);
		vr.add(mat);
		vr.add(ure);
		addElementToTabela(vr, tTabela);
	}

	/**
	 * Builds the N1 column from the first two raw fields. Both are left-padded with zeros to at
	 * least two characters, and the second is appended after a dot only when it is not "00".
	 * Examples: "3","2" gives "03.02"; "3","0" gives "03"; "12","15" gives "12.15".
	 */
	static String joinN1N11(String n1, String n11) {
		while (n1.length() < 2)
			n1 = "0" + n1;
		while (n11.length() < 2)
			n11 = "0" + n11;
		if (n11.equals("00"))
			return n1;
		else
			return n1 + "." + n11;
	}

	public void importTXTvLastnoBazo(File f) {
		if (f == null)
			return;
		// Both tables receive rows for every line on each call, so a delimiter change parses the
		// whole file again.
		currentFile = f;
		String status = "";
		int pravilno = 0;
		int napacno = 0;
		int stVrstice = 0;
		tTabela.showData(false);
		fTabela.showData(false);
		try {
			Scanner sc = new Scanner(new FileInputStream(f));
			while (sc.hasNextLine()) {
				String vrsticaS = sc.nextLine();
				stVrstice++;
				// Drops every leading character that is not a digit, such as spaces; a line
				// without any digit shrinks to an empty string.
				while ((vrsticaS.length() > 0) && (!Character.isDigit(vrsticaS.charAt(0))))
					vrsticaS = vrsticaS.substring(1);
				// String.split treats the selected item as a regular expression, and both offered
				// delimiters are literal there. Trailing empty fields are removed, so
				// "1;2;3;4;Walls;;" yields five fields.
				String[] polja = vrsticaS.split((String) jComboBox1.getSelectedItem());
				// A single field means the delimiter was not found, which includes an empty line,
				// because splitting "" returns one empty field.
				if (polja.length == 1) {
					napacno++;
					addElementVFTabelo(Integer.toString(stVrstice), "Neuporabna vrstica", vrsticaS);
					continue;
				}
				if (polja.length < 2) {
					napacno++;
					addElementVFTabelo(Integer.toString(stVrstice),
																	"Napačen format vrstice",
																	vrsticaS);
					continue;
				}
				int n1 = 0, n2 = 0, n3 = 0, n4 = 0;
				boolean stevilkeOK = false;
				// With only two or three fields, polja[2] or polja[3] throws
				// ArrayIndexOutOfBoundsException, which is caught like a number error. Such lines
				// are therefore reported as bad N1 to N4 numbers.
				try {
					n1 = Integer.parseInt(polja[0]);
					n2 = Integer.parseInt(polja[1]);
					n3 = Integer.parseInt(polja[2]);
					n4 = Integer.parseInt(polja[3]);
					stevilkeOK = true;
				}
				catch (Exception e) {

				}
				if (!stevilkeOK) {
					napacno++;
					addElementVFTabelo(Integer.toString(stVrstice),
																	"Napačen številke N1,N2,N3,N4",
																	vrsticaS);
					continue;
				}
				// Level 1 or 2 row: exactly five fields with at least one of N2, N3 or N4 equal to
				// zero. The level is 2 when N3 is non-zero, otherwise 1. For example
				// "3;2;1;0;Walls" gives level 2 and "3;2;0;0;Walls" gives level 1. EM, Delo, Mat
				// and Ure stay empty.
				if ((polja.length == 5) && ((n2 == 0) || (n3 == 0) || (n4 == 0))) {
					pravilno++;
					int nivo = 1;
					if (n3 != 0)
						nivo++;
					addElementVTTabelo(Integer.toString(stVrstice), nivo + "", joinN1N11(polja[0],
																															polja[1]),
																	polja[2],
																	polja[3],
																	polja[4],
																	"",
																	"",
																	"",
																	"");
				} 
				else {
					// Level 3 row: six or more fields with N2, N3 and N4 all non-zero. A missing
					// Delo or Mat defaults to "0" and a missing Ure to "-1"; fields past the ninth
					// are ignored. Any other mix, such as five fields with no zeros, goes to the
					// format-error branch.
					if ((polja.length > 5) && (n2 != 0) && (n3 != 0) && (n4 != 0)) {
						String delo = (polja.length > 6 ? CDouble.lociloVPiko(polja[6]) : "0");
						String mat = (polja.length > 7 ? CDouble.lociloVPiko(polja[7]) : "0");
						String ure = (polja.length > 8 ? CDouble.lociloVPiko(polja[8]) : "-1");

						double d = 0, m = 0, u = 0;
						String msg = "";
						// msg is set before each parse, so the catch reports the first field that
						// failed. The table stores the strings returned by lociloVPiko, not the
						// parsed numbers.
						try {
							msg = "Napačna vrednost v polju delo";
							d = CDouble.parseDouble(delo);
							msg = "Napačna vrednost v polju material";
							m = CDouble.parseDouble(mat);
							msg = "Napačna vrednost v polju ure";
							u = CDouble.parseDouble(ure);
							pravilno++;
							addElementVTTabelo(Integer.toString(stVrstice),
																			"3",
																			joinN1N11(polja[0],
																																polja[1]),
																			polja[2],
																			polja[3],
																			polja[4],
																			polja[5],
																			delo,
																			mat,
																			ure);
						}
						catch (Exception e) {
							napacno++;
							addElementVFTabelo(Integer.toString(stVrstice), msg, vrsticaS);
						}
					} 
					else {
						napacno++;
						addElementVFTabelo(Integer.toString(stVrstice),
																		"Napačen format vrstice",
																		vrsticaS);
					}
				}
			}
			// Reached only when the whole file was read. Any exception, such as a missing file,
			// skips the counter and button update, while rows added before the failure stay in the
			// tables.
			stPravihL.setText(Integer.toString(pravilno));
			stNapacnihL.setText(Integer.toString(napacno));
			uvozButton.setEnabled(pravilno != 0);
		}
		catch (Exception ee) {
		}
	}

	private void uvozi() {
		PrintCoder pw = null;
		try {
			String tmpName = "cnngmp.tmp";
			pw = new PrintCoder(new File(tmpName));
			// All rows are scanned once per level, so the output is grouped by level whatever the
			// line order in the source file.
			for (int i = 1; i <= 3; i++) {
				pw.println("!@P@N" + Integer.toString(i) + "@0");
				for (int j = 0; j < tTabela.getRowCount(); j++) {
					if (tTabela.getValueAt(j, 1).equals(Integer.toString(i))) {
						if (i < 3)
							pw.println(String.format("P@%s@%s@%s@%s@0",
																			tTabela.getValueAt(j, 2),
																			tTabela.getValueAt(j, 3),
																			tTabela.getValueAt(j, 4),
																			tTabela.getValueAt(j, 5)));
						else
							pw.println(String.format("P@%s@%s@%s@%s@%s@%s@%s@%s@0",
																			tTabela.getValueAt(j, 2),
																			tTabela.getValueAt(j, 3),
																			tTabela.getValueAt(j, 4),
																			tTabela.getValueAt(j, 5),
																			tTabela.getValueAt(j, 6),
																			tTabela.getValueAt(j, 7),
																			tTabela.getValueAt(j, 8),
																			tTabela.getValueAt(j, 9)));
					}
				}
			}
			// Closed before UvozBazeIzTXT opens the file by name. The file is deleted only after
			// that constructor returns, which receives a set holding just "P" and the delete
			// checkbox state.
			pw.close();
			TreeSet<String> izbrane = new TreeSet<String>();
			izbrane.add("P");
			new UvozBazeIzTXT(tmpName, izbrane, brisanjeCB.isSelected());
			new File(tmpName).delete();
		}
		catch (Exception ee) {
			JenDlg.Obvestilo("Tezave pri zapisu tmp datoteke pred uvozom " + ee.toString());
		}
	}

	/**
	 * Lays out three rows: accepted lines with the delimiter selector at the top, rejected lines
	 * in the middle, and the counters, delete checkbox, import and cancel buttons at the bottom.
	 * The two table rows both have weighty 1.0, so they split extra height equally.
	 */
	private void initComponents() {

		pravilniPanel = new JPanel();
		jLabel2 = new JLabel();
		trueTP = new JPanel();
		jPanel4 = new JPanel();
		jLabel5 = new JLabel();
		jComboBox1 = new JComboBox<String>();
		napacniPanel = new JPanel();
		jLabel4 = new JLabel();
		falseTP = new JPanel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		stPravihL = new JLabel();
		jLabel3 = new JLabel();
		stNapacnihL = new JLabel();
		jPanel3 = new JPanel();
		brisanjeCB = new JCheckBox();
		uvozButton = new JButton();
		jButton2 = new JButton();

		setLayout(new GridBagLayout());

		pravilniPanel.setLayout(new GridBagLayout());

		jLabel2.setText(JBundle.getBMsg("LABEL_TXTUVOZ_PRAVE"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		pravilniPanel.add(jLabel2, gridBagConstraints);

		trueTP.setLayout(new BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		pravilniPanel.add(trueTP, gridBagConstraints);

		jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jLabel5.setText("Ločilo");
		jPanel4.add(jLabel5);

		jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { ";", "@" }));
		// Each selection change re-parses currentFile with the newly chosen delimiter.
		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBox1ActionPerformed(evt);
			}
		});
		jPanel4.add(jComboBox1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		pravilniPanel.add(jPanel4, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(pravilniPanel, gridBagConstraints);

		napacniPanel.setLayout(new GridBagLayout());

		jLabel4.setText(JBundle.getBMsg("LABEL_TXTUVOZ_NAPACNE"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		napacniPanel.add(jLabel4, gridBagConstraints);

		falseTP.setLayout(new BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		napacniPanel.add(falseTP, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(napacniPanel, gridBagConstraints);

		jPanel1.setLayout(new GridBagLayout());

		jPanel2.setLayout(new GridBagLayout());

		jLabel1.setText(JBundle.getBMsg("LABEL_TXTUVOZ_STEVILO_PRAVIH"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel2.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 30);
		jPanel2.add(stPravihL, gridBagConstraints);

		jLabel3.setText(JBundle.getBMsg("LABEL_TXTUVOZ_STEVILO_NAPACNIH"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel2.add(jLabel3, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel2.add(stNapacnihL, gridBagConstraints);

		jPanel3.setLayout(new GridBagLayout());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel2.add(jPanel3, gridBagConstraints);

		brisanjeCB.setText(JBundle.getBMsg("LABEL_TXTUVOZ_POBRISI"));
		jPanel2.add(brisanjeCB, new GridBagConstraints());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel1.add(jPanel2, gridBagConstraints);

		uvozButton.setText(JBundle.getBMsg("BUTTON_UVOZITXT"));
		uvozButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				uvozButtonActionPerformed(evt);
			}
		});
		jPanel1.add(uvozButton, new GridBagConstraints());

		jButton2.setText(JBundle.getBMsg("BUTTON_CANCEL"));
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(jButton2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		add(jPanel1, gridBagConstraints);

	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		if (parent != null)
			parent.setVisible(false);
	}

	private void uvozButtonActionPerformed(ActionEvent evt) {
		// The dialog is hidden before uvozi runs, so an error message from the import is shown
		// without the preview on screen.
		if (parent != null)
			parent.setVisible(false);
		uvozi();
	}

	private void jComboBox1ActionPerformed(ActionEvent evt) {
		// Passes the remembered file, which is null before any file was loaded, so a change before
		// that does nothing.
		importTXTvLastnoBazo(currentFile);
	}

	private JCheckBox brisanjeCB;
	private JPanel falseTP;
	private JButton jButton2;
	private JComboBox<String> jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel napacniPanel;
	private JPanel pravilniPanel;
	private JLabel stNapacnihL;
	private JLabel stPravihL;
	private JPanel trueTP;
	private JButton uvozButton;

}
