/*
 * A read-only panel that displays three amounts. Each sits in a right-aligned, non-editable field
 * with two decimals, next to a large coloured sign, a two-line caption and a currency label, all
 * taken from the JeningMsgs bundle. setContent is the only method that changes the figures, and
 * the constructor starts them all at zero. The amounts live only in the field text; the panel
 * keeps no other state. Below the bordered block, a top-aligned caption spans the width.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import si.norvarex.tools.CDouble;

public class AZHitriPredogledPanel extends JPanel
{

	/**
	 * initComponents must run before setContent, which writes into the fields it creates.
	 */
	public AZHitriPredogledPanel()
	{
		initComponents();
		setContent(0, 0, 0);
	}

	/**
	 * Each amount is formatted with CDouble.toString(value, 2). For example, setContent(1500, 400,
	 * 75) shows the three values with two decimal places.
	 */
	public void setContent(double avans, double crpano, double zadrzano)
	{
		avansTF.setText(CDouble.toString(avans, 2));
		crpanoTF.setText(CDouble.toString(crpano, 2));
		zadrzanoTF.setText(CDouble.toString(zadrzano, 2));
	}


	/**
	 * Inside jPanel1 each amount occupies a pair of grid rows (0–1, 2–3, 4–5). The sign, value
	 * field and currency label span both rows with gridheight 2, the main caption sits in the
	 * first row, and a second caption line sits below it.
	 */
	private void initComponents()
	{

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		avansTF = new JTextField();
		crpanoTF = new JTextField();
		zadrzanoTF = new JTextField();
		jLabel8 = new JLabel();
		jLabel9 = new JLabel();
		jLabel10 = new JLabel();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		jLabel13 = new JLabel();
		jPanel2 = new JPanel();
		jLabel4 = new JLabel();

		setLayout(new GridBagLayout());

		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
		// Passing null as the border gives the default titled-border line; only the title text and
		// its colour (0, 51, 255) are set.
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("AZ_HITRI_PREDOGLED_PANELTITLE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(0, 51, 255)));
		jPanel1.setLayout(new GridBagLayout());

		// Font style 1 is Font.BOLD at size 16. The first sign is green (51, 255, 0), and the
		// other two use red shades.
		jLabel1.setFont(new Font("Tahoma", 1, 16));
		jLabel1.setForeground(new Color(51, 255, 0));
		jLabel1.setText(bundle.getString("ZNAK_SUMA"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Spanning two rows centres the sign beside its caption and the caption's second line.
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		jLabel2.setText(bundle.getString("ZA_prejeto"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel2, gridBagConstraints);

		jLabel3.setFont(new java.awt.Font("Tahoma", 1, 16));
		jLabel3.setForeground(new java.awt.Color(255, 51, 51));
		jLabel3.setText(bundle.getString("ZNAK_SUMA"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(8, 5, 0, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		jLabel5.setText(bundle.getString("AZ_pocrpano"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(8, 5, 0, 0);
		jPanel1.add(jLabel5, gridBagConstraints);

		jLabel6.setFont(new java.awt.Font("Tahoma", 1, 16));
		jLabel6.setForeground(new java.awt.Color(255, 0, 51));
		jLabel6.setText(bundle.getString("ZNAK_SUMZ"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(8, 5, 0, 0);
		jPanel1.add(jLabel6, gridBagConstraints);

		jLabel7.setText(bundle.getString("AZ_zadrzana"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(8, 5, 0, 0);
		jPanel1.add(jLabel7, gridBagConstraints);

		avansTF.setEditable(false);
		// The background is set to white because a non-editable field otherwise takes the look and
		// feel's inactive background.
		avansTF.setBackground(new java.awt.Color(255, 255, 255));
		avansTF.setHorizontalAlignment(SwingConstants.RIGHT);
		// Minimum and preferred sizes are both 100x20, so the grid does not shrink the field below
		// that width.
		avansTF.setMinimumSize(new Dimension(100, 20));
		avansTF.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(avansTF, gridBagConstraints);

		crpanoTF.setEditable(false);
		crpanoTF.setBackground(new java.awt.Color(255, 255, 255));
		crpanoTF.setHorizontalAlignment(SwingConstants.RIGHT);
		crpanoTF.setMinimumSize(new Dimension(100, 20));
		crpanoTF.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(crpanoTF, gridBagConstraints);

		zadrzanoTF.setEditable(false);
		zadrzanoTF.setBackground(new java.awt.Color(255, 255, 255));
		zadrzanoTF.setHorizontalAlignment(SwingConstants.RIGHT);
		zadrzanoTF.setMinimumSize(new Dimension(100, 20));
		zadrzanoTF.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(zadrzanoTF, gridBagConstraints);

		jLabel8.setText(bundle.getString("AZ_avansi"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		jPanel1.add(jLabel8, gridBagConstraints);

		// The currency labels for rows 2 and 4 are placed explicitly at column 3. jLabel11 uses
		// relative placement in the first row pair.
		jLabel9.setText(bundle.getString("ZNAK_EUR"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(8, 5, 0, 5);
		jPanel1.add(jLabel9, gridBagConstraints);

		jLabel10.setText(bundle.getString("ZNAK_EUR"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(8, 5, 0, 5);
		jPanel1.add(jLabel10, gridBagConstraints);

		jLabel11.setText(bundle.getString("ZNAK_EUR"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		jPanel1.add(jLabel11, gridBagConstraints);

		jLabel12.setText(bundle.getString("AZ_avansi"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		jPanel1.add(jLabel12, gridBagConstraints);

		jLabel13.setText(bundle.getString("AZ_sredstva"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		jPanel1.add(jLabel13, gridBagConstraints);

		// An empty panel at column 2, row 6, placed under the last row pair, with a minimum size
		// of 10x40.
		jPanel2.setMinimumSize(new Dimension(10, 40));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		jPanel1.add(jPanel2, gridBagConstraints);

		// The bordered block fills its cell in both directions and takes all extra space, with
		// both weights at 1.0.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jPanel1, gridBagConstraints);

		// Placed in the outer grid's row 1, below the block. It is top-aligned in an 80x36 area
		// and stretched horizontally.
		jLabel4.setText(bundle.getString("AZ_VsiZneski"));
		jLabel4.setVerticalAlignment(SwingConstants.TOP);
		jLabel4.setMinimumSize(new Dimension(80, 36));
		jLabel4.setPreferredSize(new Dimension(80, 36));
		jLabel4.setVerticalTextPosition(SwingConstants.TOP);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		add(jLabel4, gridBagConstraints);
	}

	private JTextField avansTF;
	private JTextField crpanoTF;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JTextField zadrzanoTF;

}
