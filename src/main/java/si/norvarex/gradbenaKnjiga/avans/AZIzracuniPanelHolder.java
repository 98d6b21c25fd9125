/*
 * Manages a scrollable, growable list of AZIzracunPanel rows under an optional titled border, with
 * a plus button that appends an empty row. Rows live in the izracuni list and reach the screen
 * only through prikaziVseIzracune, which rebuilds the inner panel from scratch. setPostavke and
 * getPostavke convert between that list and AZPostavka entries. Changes end in
 * chlidrenValueChanged, which tells the owning AZpanel to refresh and, when discount columns are
 * enabled, recomputes them from the AZEnkratniPopustPanel given to setShowPopusti.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.CDouble;

public class AZIzracuniPanelHolder extends JPanel {

	JPanel vsebina;
	JScrollPane jsp;
	ArrayList<AZIzracunPanel> izracuni;
	Vector<Mesec> meseci;
	AZShowWhat showWhat;
	AZpanel parent;
	private boolean izPrograma = false;
	private javax.swing.JPanel napisP;
	private boolean showPopuste = false;
	private javax.swing.JPanel napisP2;
	/**
	 * Stays null until the first prikaziVseIzracune, so osveziPopuste does nothing before rows are
	 * laid out; afterwards it holds one discount panel per row, index-aligned with izracuni.
	 */
	private ArrayList<AZPopustIzracunuPanel> popusti = null;
	private AZEnkratniPopustPanel parentPPanel = null;
	private javax.swing.JButton gumb;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel labelPanel;
	private javax.swing.JPanel zgornjiPanel;

	public AZIzracuniPanelHolder(AZpanel parent, String title, String buttonText, Vector<Mesec> meseci, AZShowWhat showWhat) {
		initComponents();
		izracuni = new ArrayList<>();
		this.meseci = meseci;
		this.showWhat = showWhat;
		this.parent = parent;

		if (title != null) {
			TitledBorder okvir = new TitledBorder(title);
			okvir.setTitleColor(new Color(0, 51, 255));
			zgornjiPanel.setBorder(okvir);
		}
		gumb.setText("+ " + buttonText);
		vsebina = new JPanel();
		jsp = new JScrollPane(vsebina);
		jsp.setBorder(null);
		zgornjiPanel.add(jsp);
		vsebina.setLayout(new GridBagLayout());
		labelPanel.setVisible(false);
		napisP = new AZLabelPanel(showWhat);
		napisP2 = new AZPopustLabelPanel();
		setMinimumSize(new Dimension(250, 250));
		setPreferredSize(new Dimension(250, 250));
	}

	/**
	 * Only rows created afterwards see the new months; existing rows keep their combo models.
	 */
	public void setMeseci(Vector<Mesec> meseci) {
		this.meseci = meseci;
	}

	/**
	 * The discount columns appear only after the next prikaziVseIzracune rebuild.
	 */
	public void setShowPopusti(boolean showPopusti, AZEnkratniPopustPanel parentPPanel) {
		showPopuste = showPopusti;
		this.parentPPanel = parentPPanel;
	}

	public void spremembaVOcetu() {
		if (showPopuste) {
			osveziPopuste();
		}
	}

	public void setPostavke(ArrayList<AZPostavka> postavke) {
		// Old rows are dropped while izPrograma mutes notifications; the single rebuild after the
		// loop then reports the change once, because the flag is false again by then.
		izracuni = new ArrayList<>();
		izPrograma = true;
		for (int i = 0; i < postavke.size(); i++) {
			dodajIzracun(postavke.get(i));
		}
		izPrograma = false;
		prikaziVseIzracune(0);
	}

	public ArrayList<AZPostavka> getPostavke() {
		ArrayList<AZPostavka> result = new ArrayList<>();
		for (int i = 0; i < izracuni.size(); i++) {
			result.add(izracuni.get(i).getPostavka());
		}
		return result;
	}

	private void dodajIzracun(AZPostavka vnos) {
		// The row is only added to the list here; the caller must run prikaziVseIzracune to put it
		// on screen.
		AZIzracunPanel ip = new AZIzracunPanel(vnos, meseci);
		ip.setParent(this);
		izracuni.add(ip);
		chlidrenValueChanged();
	}

	public void odstraniIzracun(AZIzracunPanel izracun) {
		izracuni.remove(izracun);
		prikaziVseIzracune(0);
		chlidrenValueChanged();
	}

	public void chlidrenValueChanged() {
		if (!izPrograma) {
			if (parent != null) {
				parent.notifyHitriPogled();
				if (showPopuste) {
					osveziPopuste();
				}
			}
		}
	}

	/**
	 * n is the index of the row to focus and scroll to; an index outside the list, or an empty
	 * list, focuses nothing.
	 */
	void prikaziVseIzracune(int n) {
		popusti = new ArrayList<>();
		for (Component c : vsebina.getComponents()) {
			vsebina.remove(c);
		}
		if (izracuni.size() != 0) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			vsebina.add(napisP, gbc);
			if (showPopuste) {
				gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 0;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1;
				vsebina.add(napisP2, gbc);
			}
			for (int i = 0; i < izracuni.size(); i++) {
				gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = i + 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1;
				vsebina.add(izracuni.get(i), gbc);
				if (showPopuste) {
					// GridBagLayout copies constraints when a component is added, so reusing gbc
					// for the discount cell in column 1 does not move the row already placed in
					// column 0.
					gbc.gridx = 1;
					AZPopustIzracunuPanel vrstica = new AZPopustIzracunuPanel();
					popusti.add(vrstica);
					vsebina.add(vrstica, gbc);
				}
			}
			// filler that pushes the rows to the top
			gbc = new GridBagConstraints();
			// Rows occupy gridy 1 up to the row count, so 100 places the filler under them while
			// there are fewer than 100 rows.
			gbc.gridy = 100;
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.weighty = 1;
			vsebina.add(new JPanel(), gbc);
			if (n >= 0 && n < izracuni.size()) {
				AZIzracunPanel ip = izracuni.get(n);
				ip.setFokus();
				vsebina.scrollRectToVisible(ip.getBounds());
			}
		}
		vsebina.validate();
		if (parent != null) {
			parent.repaint();
			parent.validate();
		}
		chlidrenValueChanged();
	}

	private void osveziPopuste() {
		if (popusti == null) {
			return;
		}
		double vrednostPonudbe = 0.0, procent = 0.0, znesek = 0.0;
		if (parentPPanel != null) {
			vrednostPonudbe = parentPPanel.getVrednostPonudbe();
			procent = parentPPanel.getProcent();
			znesek = parentPPanel.getZnesek();
		}
		for (int i = 0; i < izracuni.size(); i++) {
			// Rows without a discount panel from the last rebuild are skipped, for example a row
			// added by dodajIzracun before prikaziVseIzracune runs.
			if (popusti.size() > i) {
				CDouble.parseDouble(izracuni.get(i).znesekTF.getText());
				Mesec mesec = new Mesec(0);
				// A null selection yields a null month; only a failing cast keeps the Mesec(0)
				// default.
				try {
					mesec = (Mesec) izracuni.get(i).meseciCB.getSelectedItem();
				} catch (Exception e) {
				}

				double izvPonudba = parentPPanel.getOpravljenoDelo(mesec);
				// For example, 2000 of work done at 5 percent gives 100, and a one-off amount of
				// 500 on an offer worth 10000 gives 500 * 2000 / 10000 = 100; a zero offer value
				// yields 0 instead of dividing by zero.
				double procInfo = izvPonudba * procent / 100;
				double vredInfo = (vrednostPonudbe == 0) ? 0 : znesek * (izvPonudba / vrednostPonudbe);
				popusti.get(i).izvedbaTF.setText(CDouble.toString(izvPonudba));
				popusti.get(i).procentTF.setText(CDouble.toString(procInfo));
				popusti.get(i).znesekTF.setText(CDouble.toString(vredInfo));
			}
		}
	}

	/**
	 * Adds up the rows' amount strings, accepting a comma as decimal separator, so "12,5" and
	 * "7.5" sum to 20.0; a row whose amount fails to parse, including a null amount, counts as 0.
	 */
	public double getVsotoDialoga() {
		double vsota = 0.0;
		for (int i = 0; i < izracuni.size(); i++) {
			double trRez;
			try {
				String izracun = izracuni.get(i).getPostavka().getZnesek();
				izracun = izracun.replaceAll(",", ".");
				trRez = CDouble.parseDouble(izracun);
			} catch (Exception e) {
				trRez = 0.0;
			}
			vsota = vsota + trRez;
		}
		return vsota;
	}

	public void plusPressed() {
		// VSI_MESECI makes the new entry default to the current month, and focusing the last index
		// scrolls the new row into view.
		dodajIzracun(new AZPostavka(showWhat, "", Mesec.VSI_MESECI, ""));
		prikaziVseIzracune(izracuni.size() - 1);
	}

	private void initComponents() {

		jLabel2 = new javax.swing.JLabel();
		zgornjiPanel = new javax.swing.JPanel();
		labelPanel = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		gumb = new javax.swing.JButton();

		jLabel2.setText("jLabel2");

		setLayout(new java.awt.GridBagLayout());

		zgornjiPanel.setLayout(new java.awt.BorderLayout());

		labelPanel.setMinimumSize(new java.awt.Dimension(0, 20));
		labelPanel.setPreferredSize(new java.awt.Dimension(0, 20));
		labelPanel.setLayout(new java.awt.BorderLayout());
		zgornjiPanel.add(labelPanel, java.awt.BorderLayout.PAGE_START);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(zgornjiPanel, gridBagConstraints);

		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		gumb.setText("+ Izračun");
		gumb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				gumbActionPerformed(evt);
			}
		});
		jPanel2.add(gumb);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		add(jPanel2, gridBagConstraints);
	}

	private void gumbActionPerformed(java.awt.event.ActionEvent evt) {
		plusPressed();
	}

	/**
	 * Standalone preview on the event thread with three sample months and no parent AZpanel, so
	 * edits notify nobody.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				Vector<Mesec> msc = new Vector<>();
				msc.add(new Mesec(201405));
				msc.add(new Mesec(201406));
				msc.add(new Mesec(201101));
				javax.swing.JFrame okno = new javax.swing.JFrame();
				okno.getContentPane().add(new AZIzracuniPanelHolder(null, "Črpanje že plačanih", "Črpanje", msc, AZShowWhat.SHOW_MESEC));
				okno.setSize(300, 300);
				okno.setVisible(true);
			}
		});
	}
}
