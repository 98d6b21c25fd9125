/*
 * Shows one editable row of an advance calculation: a remove button, either a date field or a
 * month combo box, and an amount field. The row is filled from an AZPostavka, and getPostavka
 * builds a fresh one from the widgets' current contents. After construction, the owning
 * AZIzracuniPanelHolder must be attached with setParent. Until then, edits and the remove button
 * do nothing; afterwards, amount and month edits reach the holder through chlidrenValueChanged.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.norvarex.gradbenaKnjiga.Mesec;

public class AZIzracunPanel extends javax.swing.JPanel {

	AZIzracuniPanelHolder parent;

	private AZShowWhat showWhat;
	private javax.swing.JTextField datumTF;
	private javax.swing.JLabel emCheckL;
	private javax.swing.JButton jButton1;
	public javax.swing.JComboBox meseciCB;
	public javax.swing.JTextField znesekTF;

	public AZIzracunPanel(AZPostavka vpis, Vector<Mesec> meseci) {
		initComponents();
		showWhat = vpis.getShowWhat();
		// Both widgets are always laid out, in grid columns 1 and 2, and only the one matching the
		// entry's type is visible.
		meseciCB.setVisible(showWhat.equals(AZShowWhat.SHOW_MESEC));
		datumTF.setVisible(showWhat.equals(AZShowWhat.SHOW_DATUM));
		znesekTF.setText(vpis.getZnesek());
		if (meseci != null) {
			// A throwaway combo box wraps the vector in a model that meseciCB then shares, so
			// selecting on cb also selects in meseciCB. When meseci is null the combo keeps its
			// empty model and getPostavka later reads a null month.
			JComboBox<Mesec> cb = new JComboBox<>(meseci);
			meseciCB.setModel(cb.getModel());
			// A null month or the VSI_MESECI sentinel leaves the model's default selection in
			// place.
			if (vpis.getMesec() != null && vpis.getMesec() != Mesec.VSI_MESECI) {
				cb.setSelectedItem(vpis.getMesec());
			}
		}
		datumTF.setText(vpis.getDatum());
		// Listeners are attached after the initial text and selection are set, so filling the row
		// does not report a change.
		znesekTF.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				fieldValueChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fieldValueChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				fieldValueChanged();
			}
		});

		// JComboBox reports both the deselection and the selection of one change, so the holder is
		// notified twice per pick.
		meseciCB.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				fieldValueChanged();
			}
		});
		emCheckL.setVisible(false);
	}

	public void setParent(AZIzracuniPanelHolder dialog) {
		parent = dialog;
	}

	private void fieldValueChanged() {
		if (parent != null) {
			parent.chlidrenValueChanged();
		}
	}

	public void setFokus() {
		znesekTF.requestFocus();
	}

	public AZPostavka getPostavka() {
		// The cast assumes the combo holds Mesec items; the new AZPostavka turns a VSI_MESECI
		// selection into the current month.
		return new AZPostavka(showWhat, znesekTF.getText(), (Mesec) meseciCB.getSelectedItem(), datumTF.getText());
	}

	private void initComponents() {

		datumTF = new javax.swing.JTextField();
		jButton1 = new javax.swing.JButton();
		znesekTF = new javax.swing.JTextField();
		emCheckL = new javax.swing.JLabel();
		meseciCB = new javax.swing.JComboBox<>();

		setLayout(new java.awt.GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
		add(datumTF, gridBagConstraints);

		jButton1.setText("-");
		jButton1.setMargin(new java.awt.Insets(0, 3, 0, 3));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(2,5, 2, 5);
		add(jButton1, gridBagConstraints);

		znesekTF.setColumns(9);
		znesekTF.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
		add(znesekTF, gridBagConstraints);

		ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
		// The euro sign label gets its text here but is hidden at the end of the constructor.
		emCheckL.setText(bundle.getString("ZNAK_EUR"));
		emCheckL.setMinimumSize(new java.awt.Dimension(30, 14));
		emCheckL.setPreferredSize(new java.awt.Dimension(15, 14));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 0);
		add(emCheckL, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
		add(meseciCB, gridBagConstraints);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (parent != null) {
			// The holder drops this row from its list and rebuilds the layout; the row does not
			// remove itself.
			parent.odstraniIzracun(this);
		}
	}
}
