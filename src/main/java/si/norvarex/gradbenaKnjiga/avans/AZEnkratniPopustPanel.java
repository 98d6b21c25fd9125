/*
 * A Swing panel for a one-off discount. It shows a document name, an offer value, an optional
 * percentage and an optional amount typed as an arithmetic expression, which JEP evaluates into a
 * read-only total field. Edits to the value, percentage or expression fields refresh the total and
 * notify an embedded AZIzracuniPanelHolder through spremembaVOcetu. Toggling either check box
 * enables or disables its field and also notifies the holder. setPostavke loads an AZPostavkeACZ
 * with izPrograma set, so the listeners ignore those programmatic edits, and then refreshes once
 * at the end; getPostavke copies the current state back.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.cheffo.jeplite.JEP;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;

public class AZEnkratniPopustPanel extends javax.swing.JPanel
{

	/**
	 * Sits inside izracuniPanel and is built with AZShowWhat.SHOW_MESEC. It receives
	 * spremembaVOcetu whenever this panel's inputs change.
	 */
	AZIzracuniPanelHolder popustiHolder;
	JPanel podrejenaVsebina;
	AZPopustLabelPanel napisP;
	JEP jep;
	/**
	 * Work done per month, keyed by Mesec. The entry for new Mesec(0) is the fallback offer value
	 * in setPostavke, and getOpravljenoDelo reads any month missing from the map as 0.
	 */
	HashMap<Mesec, Double> opravljenoDelo;
	public String imeDokumenta;

	/**
	 * True only while setPostavke fills the fields. Each setText there fires the document or item
	 * listeners, and this flag makes osveziPodatke and the notifications return early instead of
	 * running once per field.
	 */
	boolean izPrograma = false;
	/**
	 * Starts as a bundle message. It is replaced by the stored text in setPostavke and by the
	 * edited text when the info dialog returns 0.
	 */
	String popustBesedilo;

	/**
	 * Creates new form AZEnkratniPopustPanel
	 */
	public AZEnkratniPopustPanel(AZpanel azPanel,
		Vector<Mesec> meseci,
		HashMap<Mesec, Double> opravljenoDelo,
		String imeDokumenta)
	{
		// Must run first, because every later line uses the components it creates.
		initComponents();

		jep = new JEP();
		this.opravljenoDelo = opravljenoDelo;
		this.imeDokumenta = imeDokumenta;
		popustBesedilo = JBundle.getBMsg("ENKRATNI_POPUST_BESEDILO_TEXT");

		popustiHolder = new AZIzracuniPanelHolder(azPanel, "", JBundle.getBMsg("AZ_POPUST_BUTTON"), meseci, AZShowWhat.SHOW_MESEC);
		popustiHolder.setShowPopusti(true, this);

		// Replaces the border set in initComponents with one that has the same title key but a
		// coloured title.
		TitledBorder okvir = new TitledBorder(JBundle.getBMsg("ENKRATEN_POPUST_PANEL_TITLE"));
		okvir.setTitleColor(new Color(00, 0x33, 0xFF));
		jPanel1.setBorder(okvir);

		// One listener serves all three text fields. Any insert, removal or attribute change
		// re-evaluates the expression and notifies the holder.
		DocumentListener docListener = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				osveziPodatke();
			}

			public void removeUpdate(DocumentEvent e)
			{
				osveziPodatke();
			}

			public void changedUpdate(DocumentEvent e)
			{
				osveziPodatke();
			}
		};
		vEURIzracun.getDocument().addDocumentListener(docListener);
		vrednostTF.getDocument().addDocumentListener(docListener);
		procentTF.getDocument().addDocumentListener(docListener);

		izracuniPanel.add(popustiHolder);

		// Syncs the enabled state of the fields with the check boxes and shows the first
		// evaluation result before the panel is used.
		controlFields();
		osveziPodatke();
	}

	public void setPostavke(AZPostavkeACZ postavke)
	{
		izPrograma = true;

		imeDokumentaTF.setText(imeDokumenta);
		popustiHolder.setPostavke(postavke.popusti);
		// Only a stored value of exactly 0 is replaced. The replacement is the work recorded under
		// new Mesec(0), found through Mesec's equals and hashCode as the HashMap key.
		if(postavke.vrednost == 0)
			postavke.vrednost = opravljenoDelo.get(new Mesec(0));
		vrednostTF.setText(CDouble.toString(postavke.vrednost));
		procentCB.setSelected(postavke.procentDANE);
		procentTF.setText(CDouble.toString(postavke.procent));
		vEURCB.setSelected(postavke.eurDANE);
		vEURIzracun.setText(postavke.vEUR);
		popustBesedilo = postavke.popustBesedilo;

		// The flag is cleared before the final controlFields and osveziPodatke, so the total is
		// computed and the holder notified once for the whole load.
		izPrograma = false;
		controlFields();
		osveziPodatke();
	}

	/**
	 * Stores vEUR as the raw expression text, not the evaluated total, so setPostavke re-evaluates
	 * it on load. Number fields are parsed with CDouble.
	 */
	public void getPostavke(AZPostavkeACZ postavke)
	{
		postavke.popusti = popustiHolder.getPostavke();
		postavke.vrednost = CDouble.parseDouble(vrednostTF.getText());
		postavke.procentDANE = procentCB.isSelected();
		postavke.procent = CDouble.parseDouble(procentTF.getText());
		postavke.eurDANE = vEURCB.isSelected();
		postavke.vEUR = vEURIzracun.getText();
		postavke.popustBesedilo = popustBesedilo;
	}

	/**
	 * Each text field is editable only while its check box is ticked. Text in a disabled field is
	 * kept, and the getters ignore it.
	 */
	void controlFields()
	{
		procentTF.setEnabled(procentCB.isSelected());
		vEURIzracun.setEnabled(vEURCB.isSelected());
	}

	/**
	 * Does nothing while izPrograma is set or before the holder exists.
	 */
	void obvestiPopustiHolderOSpremembi()
	{
		if(izPrograma)
			return;

		if(popustiHolder != null)
			popustiHolder.spremembaVOcetu();
	}


	void osveziPodatke()
	{
		if(izPrograma)
			return;

		// The expression text passes through CDouble.lociloVPiko before JEP parses it. Only
		// getValue is inside the try below.
		jep.parseExpression(CDouble.lociloVPiko(vEURIzracun.getText()));
		try
		{

			// Worked example: the expression 200/4 evaluates to 50, which is shown through
			// CDouble.toString. On any exception the field shows "0" with the error background
			// instead.
			double vrednost = jep.getValue();
			String strVrednost = CDouble.toString(vrednost);
			znesekTF.setText(strVrednost);
			znesekTF.setBackground(JenConst.EDITFIELD_READONLY);
		} catch(Exception e)
		{
			znesekTF.setText("0");
			znesekTF.setBackground(JenConst.EDITFIELD_READONLY_ERROR);
		}

		// The holder is notified whether evaluation succeeded or failed.
		obvestiPopustiHolderOSpremembi();
	}

	/**
	 * Parses the raw field text regardless of either check box.
	 */
	public double getVrednostPonudbe()
	{
		return CDouble.parseDouble(vrednostTF.getText());
	}

	/**
	 * Returns 0 when the box is unticked, even if the field holds a number.
	 */
	public double getProcent()
	{
		if(procentCB.isSelected())
			return CDouble.parseDouble(procentTF.getText());
		else
			return 0;
	}

	/**
	 * Reads the evaluated total, not the expression. After a failed evaluation this returns the
	 * "0" written by osveziPodatke.
	 */
	public double getZnesek()
	{
		if(vEURCB.isSelected())
			return CDouble.parseDouble(znesekTF.getText());
		else
			return 0;
	}

	public double getOpravljenoDelo(Mesec mesec)
	{
		Double delo = opravljenoDelo.get(mesec);
		return delo == null ? 0 : delo.doubleValue();
	}


	/**
	 * Lays out jPanel1 in a grid with three rows: labels, the document name and the info button in
	 * row 0; value, check boxes, fields, "=" and the expression in row 1; izracuniPanel in row 2.
	 * ResourceBundle.getString throws MissingResourceException if a key is absent.
	 */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		imeDokumentaTF = new JTextField();
		vrednostTF = new JTextField();
		jLabel3 = new JLabel();
		procentCB = new javax.swing.JCheckBox();
		vEURCB = new javax.swing.JCheckBox();
		procentTF = new JTextField();
		znesekTF = new JTextField();
		jLabel4 = new JLabel();
		vEURIzracun = new JTextField();
		jButton1 = new JButton();
		izracuniPanel = new JPanel();

		setLayout(new BorderLayout());

		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("ENKRATEN_POPUST_PANEL_TITLE")));
		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setText(bundle.getString("ENKRATEN_POPUST_ponudba"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		jLabel2.setText(bundle.getString("ENKRATEN_POPUST_Vrednost"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel2, gridBagConstraints);

		imeDokumentaTF.setEditable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(imeDokumentaTF, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(vrednostTF, gridBagConstraints);

		jLabel3.setText(bundle.getString("ENKRATEN_POPUST_PREDVIDEN_POPUST"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 25, 0, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		procentCB.setText(bundle.getString("ENKRATEN_POPUST_PROC"));
		procentCB.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				procentCBItemStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(procentCB, gridBagConstraints);

		vEURCB.setText(bundle.getString("ENKRATEN_POPUST_EUR"));
		// Shares procentCB's handler. That handler refreshes the enabled state of both fields, so
		// one method covers both boxes.
		vEURCB.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				procentCBItemStateChanged(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(vEURCB, gridBagConstraints);

		procentTF.setColumns(7);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 0.4;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(procentTF, gridBagConstraints);

		znesekTF.setEditable(false);
		znesekTF.setColumns(7);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 0.4;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(znesekTF, gridBagConstraints);

		jLabel4.setText("=");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel4, gridBagConstraints);

		// The expression field is wider and gets a larger weight (0.6) than the two number fields
		// (0.4 each), so it takes more of the spare width.
		vEURIzracun.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 0.6;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		jPanel1.add(vEURIzracun, gridBagConstraints);

		jButton1.setText(bundle.getString("ENKRATEN_POPUST_INFO"));
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		jPanel1.add(jButton1, gridBagConstraints);

		izracuniPanel.setLayout(new BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 7;
		// Spans all seven columns and has both weights at 1.0, so the holder area takes the
		// panel's extra space.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 5, 5, 5);
		jPanel1.add(izracuniPanel, gridBagConstraints);

		add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * Seeds the dialog with the current text. Any button value other than 0 leaves popustBesedilo
	 * unchanged.
	 */
	private void jButton1ActionPerformed(ActionEvent evt)
	{
		EnkratniPopustInfoDialog epid = new EnkratniPopustInfoDialog(NorvarexGlobal.glavniProgram);
		epid.setBesedilo(popustBesedilo);
		epid.setVisible(true);

		// 0 = dialog confirmed
		if(epid.buttonPressed == 0)
			popustBesedilo = epid.getBesedilo();
	}

	/**
	 * Returns early during setPostavke. It does not re-evaluate the total, only the enabled state
	 * and the holder notification.
	 */
	private void procentCBItemStateChanged(ItemEvent evt)
	{
		if(izPrograma)
			return;

		controlFields();
		obvestiPopustiHolderOSpremembi();
	}

	private JTextField imeDokumentaTF;
	private JPanel izracuniPanel;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private javax.swing.JCheckBox procentCB;
	private JTextField procentTF;
	private javax.swing.JCheckBox vEURCB;
	private JTextField vEURIzracun;
	private JTextField vrednostTF;
	private JTextField znesekTF;

}
