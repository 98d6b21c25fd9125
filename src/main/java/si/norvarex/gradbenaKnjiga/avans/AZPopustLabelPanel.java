/*
 * Builds the caption line for the discount columns beside each calculation row: a caption from the
 * ENKRATNI_POPUST_SUM_IZV key, a percent sign and a caption from the AZ_Znesek_brezddv key. The
 * holder adds it to column 1 of its header row only when discounts are shown.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.util.ResourceBundle;

public class AZPopustLabelPanel extends javax.swing.JPanel {

	public AZPopustLabelPanel() {
		initComponents();
	}

	private void initComponents() {

		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();

		setLayout(new java.awt.GridBagLayout());

		ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
		jLabel5.setText(bundle.getString("ENKRATNI_POPUST_SUM_IZV"));
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		// None of the constraints set gridx, so the three labels fall into consecutive columns in
		// the order they are added, each with an equal share of extra width.
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 25, 0, 0);
		add(jLabel5, gridBagConstraints);

		jLabel6.setText("%");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		add(jLabel6, gridBagConstraints);

		jLabel7.setText(bundle.getString("AZ_Znesek_brezddv"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 25);
		add(jLabel7, gridBagConstraints);

	}
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
}
