/*
 * Builds the caption line above the calculation rows: a date or month caption on the left and an
 * amount caption on the right, with texts from the JeningMsgs resource bundle. The holder places
 * it in column 0 of its header row.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.util.ResourceBundle;

public class AZLabelPanel extends javax.swing.JPanel {

	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;

	public AZLabelPanel(AZShowWhat showWhat) {
		initComponents();
		setPositions(showWhat);
	}

	/**
	 * The date and month captions share grid cell (0,0), so the one matching showWhat is shown and
	 * the other hidden; calling this again switches them.
	 */
	public void setPositions(AZShowWhat showWhat) {
		jLabel1.setVisible(showWhat.equals(AZShowWhat.SHOW_DATUM));
		jLabel2.setVisible(showWhat.equals(AZShowWhat.SHOW_MESEC));
	}

	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();

		setPreferredSize(new java.awt.Dimension(0, 20));
		setLayout(new java.awt.GridBagLayout());

		ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
		jLabel1.setText(bundle.getString("AZ_DATUM"));
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 27, 0, 0);
		add(jLabel1, gridBagConstraints);

		jLabel2.setText(bundle.getString("AZ_Mesec"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 27, 0, 0);
		add(jLabel2, gridBagConstraints);

		jLabel3.setText(bundle.getString("AZ_Znesek"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		// No gridx is set, so the amount caption takes the next column after cell 0 and is
		// anchored to its right edge.
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 5);
		add(jLabel3, gridBagConstraints);

	}
}
