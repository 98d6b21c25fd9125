/*
 * Edits one Element of an ObracunDocument through text fields, a MultiLevelCombo for its group
 * path, and a delezPanel for EM "%" items. dolociElement stores the element and displayTask copies
 * its values into the fields; until an element is set, everything stays disabled. Document
 * listeners keep derived fields in step (cenaTF from kolicinaTF and cenaEMTF, casTF from ureTF and
 * kolicinaTF, trajanjeTF from casTF and ekipaTF), and the shared innerChange flag stops one write
 * from echoing back through another listener. Key presses and combo events mark the panel changed,
 * which enables OK and cancel. OK writes the fields back to the element and asks myDocument to
 * recompute share prices and redisplay; cancel reloads the element.
 */
package si.norvarex.obracun;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ElementPredracunaCommon;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.SkupineProvider;
import si.norvarex.tools.sortorder.SONode;
import si.norvarex.tools.sortorder.SOTree;
import si.norvarex.view.MultiLevelCombo;
import si.norvarex.view.PostavkaProcentNastavitvePanel;

/**
 * Implements ElementPredracunaCommon, and initComponents passes this panel to delezPanel through
 * setPovezava together with the hidden izrkolTF, so the interface methods at the end are the
 * callbacks that panel and the combo can reach.
 */
public class ObracunTaskPanel extends JPanel implements ElementPredracunaCommon
{
	/**
	 * Re-entrancy guard held while an izracunaj method writes a derived field; for example
	 * izracunajCeno writes cenaTF, whose listener calls izracunajCenoEM, which returns at once
	 * instead of rewriting cenaEMTF and starting a loop.
	 */
	private boolean innerChange = false;
	/**
	 * Set through setChanges by key presses and combo events, and cleared after a save, a reload
	 * or dolociElement.
	 */
	private boolean hasChanges;
	KeyAdapter keyAdapter;
	Element myElement;
	/**
	 * True when the displayed element already had EM "%" or the share prompt has been shown once,
	 * so prikaziKolicineAliOpise asks about replacing the description at most once per
	 * displayTask.
	 */
	boolean myElementIsDelez = false;
	ObracunDocument myDocument;
	private JButton cancelButton;
	private JTextField cenaEMTF;
	private JLabel casL;
	private JLabel trajanjeL;
	private JTextField casTF;
	private JTextField trajanjeTF;
	private JLabel cenaEML;
	private JLabel cenaL;
	private FocusTextField cenaTF;
	private JLabel ekipaL;
	private JTextField ekipaTF;
	private JLabel emL;
	private FocusTextField emTF;
	private JLabel etazaL;
	private JTextField etazaTF;
	private JTextField izrkolTF;
	private JScrollPane jScrollPane1;
	private JToolBar jToolBar1;
	private JLabel kolicinaL;
	private JTextField kolicinaTF;
	private JLabel nameL;
	private JTextArea opisVariantaTA;
	private JButton okButton;
	private JButton propButton;
	private JPanel osrednjiPanel;
	private JLabel ureL;
	private JTextField ureTF;
	private JLabel kategorijaL;
	private MultiLevelCombo kategorijaMCB;
	private JPanel nictaVrsticaPanel;
	private PostavkaProcentNastavitvePanel delezPanel;
	private JPanel kolicinePanel;

	/**
	 * initComponents must run first because every later call touches its fields;
	 * enableComponents(false) keeps the form inert until dolociElement supplies an element, and
	 * izrkolTF is hidden yet still filled, linked to delezPanel and saved as IzracunKolicine.
	 */
	public ObracunTaskPanel(ObracunDocument doc)
	{
		myDocument = doc;
		setMinimumSize(new Dimension(500,55));
		setBackground(new Color(255, 255, 255));
		initComponents();
		enableComponents(false);
		prikaziKolicineAliOpise();
		setKratekDolgPrikaz(false);
		izrkolTF.setVisible(false);
		setVisibleGledeNaDodatnoOpcijo();
	}
	/**
	 * Read once from the constructor, so the ekipa, cas and trajanje fields stay shown or hidden
	 * for the life of the panel according to PlanerRegistracija's isDodatnaOpcijaQ(1); hidden
	 * fields still take part in the calculations and in saving.
	 */
	private void setVisibleGledeNaDodatnoOpcijo()
	{
		boolean prikazi = PlanerRegistracija.getRegistracija().isDodatnaOpcijaQ(1);
		ekipaL.setVisible(prikazi);
		ekipaTF.setVisible(prikazi);
		casL.setVisible(prikazi);
		casTF.setVisible(prikazi);
		trajanjeTF.setVisible(prikazi);
		trajanjeL.setVisible(prikazi);
	}
	/**
	 * Passing true shows the ure and etaza fields, false hides them; the constructor starts with
	 * false, and hidden values are still saved by OK.
	 */
	public void setKratekDolgPrikaz( boolean dolg )
	{
		ureTF.setVisible(dolg);
		ureL.setVisible(dolg);
		etazaL.setVisible(dolg);
		etazaTF.setVisible(dolg);
	}
	/**
	 * OK and cancel are enabled exactly while there are unsaved edits, so each change path goes
	 * through here rather than setting hasChanges alone.
	 */
	private void setChanges(boolean changed)
	{
		hasChanges = changed;
		enableButtons(changed);
	}
	/**
	 * Builds the widgets, wires key and document listeners, and lays out three nested grid panels;
	 * registerListeners runs at the very end because its listeners reference fields created here.
	 */
	private void initComponents()
	{
		osrednjiPanel = new JPanel();
		kolicinePanel = new JPanel();
		nameL = new JLabel();
		jScrollPane1 = new JScrollPane();
		opisVariantaTA = new JTextArea();
		jToolBar1 = new JToolBar();
		okButton = new JButton();
		cancelButton = new JButton();
		propButton = new JButton();
		emL = new JLabel();
		cenaEML = new JLabel();
		kolicinaL = new JLabel();
		cenaL = new JLabel();
		ureL = new JLabel();
		ekipaL = new JLabel();
		casL = new JLabel();
		etazaL = new JLabel();
		emTF = new FocusTextField();
		cenaEMTF = new FocusTextField();
		kolicinaTF = new FocusTextField();
		cenaTF = new FocusTextField();
		ureTF = new JTextField();
		ekipaTF = new JTextField();
		casTF = new JTextField();
		etazaTF = new JTextField();
		izrkolTF = new JTextField();
		trajanjeL = new JLabel();
		trajanjeTF = new JTextField();
		kategorijaL = new JLabel();
		kategorijaMCB = new MultiLevelCombo();
		// The combo asks the provider from getSkupineProvider for the subgroups of a level; no
		// parent actions are passed.
		kategorijaMCB.registerParentActionsAndSkupineProvider(null, getSkupineProvider());
		delezPanel = new PostavkaProcentNastavitvePanel();
		delezPanel.setPovezava(izrkolTF,  this);

		// One adapter for all single-line fields and the combo: Enter saves at once through
		// okButtonActionPerformed, any other key marks the form changed, and a null event counts
		// as a change; tipkaPritisnjena routes outside key events here too.
		keyAdapter = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e != null && e.getKeyCode() == KeyEvent.VK_ENTER)
					okButtonActionPerformed(null);
				else
					setChanges(true);
			}
		};
		kategorijaMCB.addKeyListener(keyAdapter);
		emTF.addKeyListener(keyAdapter);
		cenaEMTF.addKeyListener(keyAdapter);
		cenaTF.addKeyListener(keyAdapter);
		kolicinaTF.addKeyListener(keyAdapter);
		etazaTF.addKeyListener(keyAdapter);
		izrkolTF.addKeyListener(keyAdapter);
		ureTF.addKeyListener(keyAdapter);
		ekipaTF.addKeyListener(keyAdapter);
		casTF.addKeyListener(keyAdapter);
		trajanjeTF.addKeyListener(keyAdapter);
		// cenaTF is read-only, so its text changes only from izracunajCeno or displayTask; its
		// listener still derives cenaEMTF when that happens outside the innerChange guard.
		cenaTF.setEditable(false);
		// Every edit of emTF re-decides which sub-panels are visible, so typing "%" immediately
		// swaps kolicinePanel for delezPanel and may raise the description prompt.
		emTF.getDocument().addDocumentListener(new DocumentListener()
		{
			public void removeUpdate(DocumentEvent e) { prikaziKolicineAliOpise(); }
			public void insertUpdate(DocumentEvent e) { prikaziKolicineAliOpise(); }
			public void changedUpdate(DocumentEvent e){ prikaziKolicineAliOpise(); }
		});

		//--- nicta vrstica panel -----------------------------
		nictaVrsticaPanel = new JPanel(new GridBagLayout());
		// Each component gets a fresh GridBagConstraints so settings such as fill or weightx from
		// one add do not carry over to the next.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		kategorijaL.setText(JBundle.getBMsg("obracun.postavka.skupina")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 25, 0, 0);
		nictaVrsticaPanel.add(kategorijaL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		nictaVrsticaPanel.add(kategorijaMCB, gridBagConstraints);
		//----------------------------------------

		nictaVrsticaPanel.setBackground(new Color(255, 255, 255));
		setLayout(new GridBagLayout());
		opisVariantaTA.setFont(new Font("Arial", 0, 12));
		opisVariantaTA.setMinimumSize(new Dimension(1, 30));
		opisVariantaTA.setPreferredSize(new Dimension(1, 30));
		// Description area keys: every key marks a change; a plain Enter saves and is consumed so
		// no newline is inserted, while Alt+Enter and Ctrl+Enter are passed on with their
		// modifiers rewritten rather than consumed.
		opisVariantaTA.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				setChanges(true);
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// getModifiers holds the old-style masks, so a plain Enter gives 0 and the
					// ALT_MASK and CTRL_MASK bit tests pick the combined cases.
					int mod = e.getModifiers();
					if (mod == 0)
					{
						okButtonActionPerformed(null);
						e.consume();
					}
					else if ((mod & KeyEvent.ALT_MASK)==KeyEvent.ALT_MASK)
					{
						e.setModifiers(0);
					}
					else if ((mod & KeyEvent.CTRL_MASK)==KeyEvent.CTRL_MASK)
					{
						e.setModifiers(KeyEvent.ALT_MASK);
					}
				}
			}
		});
		jScrollPane1.setViewportView(opisVariantaTA);
		jScrollPane1.setMinimumSize(new Dimension(1, 30));
		jScrollPane1.setPreferredSize(new Dimension(1, 30));

		jToolBar1.setRollover(true);
		jToolBar1.setPreferredSize(new Dimension(30, 150));
		jToolBar1.setFloatable(false);
		// Orientation 1 is SwingConstants.VERTICAL, so OK sits above cancel in one column at the
		// right of osrednjiPanel.
		jToolBar1.setOrientation(1);
		jToolBar1.setBackground(new Color(255, 255, 255));

		cancelButton.setBackground(new Color(255, 255, 255));
		okButton.setBackground(new Color(255, 255, 255));
		propButton.setBackground(new Color(255, 255, 255));

		String cncFileName = "/slike/preklici_24.png";
		cancelButton.setIcon(new ImageIcon(getClass().getResource(cncFileName)));
		cancelButton.setText("");
		// Not focusable, so clicking OK or cancel leaves keyboard focus in the field being edited.
		cancelButton.setFocusable(false);
		cancelButton.setHorizontalTextPosition(0);
		cancelButton.setVerticalTextPosition(3);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		String okFileName = "/slike/shrani_24.png";
		okButton.setIcon(new ImageIcon(getClass().getResource(okFileName)));
		okButton.setText("");
		okButton.setFocusable(false);
		okButton.setHorizontalTextPosition(0);
		okButton.setVerticalTextPosition(3);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(okButton);
		jToolBar1.add(cancelButton);

		// One row: labels sit at even gridx and their fields at the next odd column (emL 0/1,
		// kolicina 2/3, cenaEM 4/5, cena 6/7, etaza 8/9, ure 10/11, ekipa 12/13, cas 14/15,
		// trajanje 16/17), with izrkolTF at 18; cenaEMTF and cenaTF take weightx 0.2, twice the
		// 0.1 of kolicinaTF, so they get twice its share of spare width.
		kolicinePanel.setLayout(new GridBagLayout());

		kolicinePanel.setBackground(new Color(255, 255, 255));
		emL.setText(JBundle.getBMsg("obracun.postavka.em")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		// emL is added to osrednjiPanel again further down; a Swing component has one parent, so
		// that later add moves it to row 2, column 0 of osrednjiPanel.
		kolicinePanel.add(emL, gridBagConstraints);

		kolicinaL.setText(JBundle.getBMsg("obracun.postavka.kolicina")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(kolicinaL, gridBagConstraints);

		cenaEML.setText(JBundle.getBMsg("obracun.postavka.cenaem")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(cenaEML, gridBagConstraints);

		cenaL.setText(JBundle.getBMsg("obracun.postavka.cena")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(cenaL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		kolicinePanel.add(emTF, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(kolicinaTF, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(cenaEMTF, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(cenaTF, gridBagConstraints);

		etazaL.setText(JBundle.getBMsg("obracun.postavka.etaza")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(etazaL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 9;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		kolicinePanel.add(etazaTF, gridBagConstraints);

		ureL.setText(JBundle.getBMsg("obracun.postavka.ure")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 10;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(ureL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 11;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		kolicinePanel.add(ureTF, gridBagConstraints);

		ekipaL.setText(JBundle.getBMsg("obracun.postavka.ekipa")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 12;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(ekipaL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 13;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(ekipaTF, gridBagConstraints);

		casL.setText(JBundle.getBMsg("obracun.postavka.cas")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 14;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(casL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 15;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.05;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(casTF, gridBagConstraints);

		trajanjeL.setText(JBundle.getBMsg("obracun.postavka.trajanje")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 16;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		kolicinePanel.add(trajanjeL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 17;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.05;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		kolicinePanel.add(trajanjeTF, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 18;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.05;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		kolicinePanel.add(izrkolTF, gridBagConstraints);


		//---------------------------------------

		osrednjiPanel.setLayout(new GridBagLayout());

		// Rows of osrednjiPanel: 0 the group combo row, 1 the description (weighty 1.0, so it
		// takes the spare height), 2 kolicinePanel, 3 delezPanel; the toolbar is in column 2,
		// spans rows 0 to 2 and is anchored to the top.
		osrednjiPanel.setBackground(new Color(255, 255, 255));
		// Same label as in nictaVrsticaPanel; this add moves it into osrednjiPanel at column 0 of
		// row 0.
		kategorijaL.setText(JBundle.getBMsg("obracun.postavka.skupina")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		osrednjiPanel.add(kategorijaL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		osrednjiPanel.add(nictaVrsticaPanel, gridBagConstraints);

		nameL.setText(JBundle.getBMsg("obracun.postavka.opis")); // NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		osrednjiPanel.add(nameL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		osrednjiPanel.add(jScrollPane1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 3;
		osrednjiPanel.add(jToolBar1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		osrednjiPanel.add(emL, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		osrednjiPanel.add(kolicinePanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		osrednjiPanel.add(delezPanel, gridBagConstraints);

		//-------------------------------------

		gridBagConstraints = new GridBagConstraints();
		// osrednjiPanel is the only child of this panel and fills it in both directions.
		gridBagConstraints.gridwidth = 17;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		add(osrednjiPanel, gridBagConstraints);
		// Runs after all fields exist and before any element is displayed, so the first
		// displayTask already triggers the derived-field calculations.
		registerListeners();
	}
	/**
	 * Builds a new Dokument holding, for each element of myDocument.currentDoc, a new Element with
	 * only ElementUniqueID, Kategorije, Opisi, EM and IDOceta; with no current document it returns
	 * an empty Dokument, not null.
	 */
	private Dokument getDokumentFromProject()
	{
		Dokument doc = new Dokument();
		Dokument origDoc = myDocument.currentDoc;

		if( origDoc != null )
		{
			for( Element naloga : origDoc.elementsIterator() )
			{
				Element elt = new Element();
				elt.put("ElementUniqueID",	naloga.get("ElementUniqueID"));
				elt.put("Kategorije", naloga.get("Kategorije"));
				elt.put("Opisi", naloga.get("Opisi"));
				elt.put("EM", naloga.get("EM"));
				elt.put("IDOceta", naloga.get("IDOceta"));
				doc.addElement(elt);
			}
		}
		return doc;
	}
	// v dokumentu, s katerim se zgradi seznam podskupin, se nahajajo le potrebni podatki
	public SkupineProvider getSkupineProvider()
	{
		// Called by the combo each time it needs the choices below a level: it rebuilds the
		// reduced document so current data is used, resolves the sort order against
		// OG.obracunOptions, builds an SOTree, and returns the getPodskupina value of each child
		// of the node addElement returns for skupina, in child order.
		SkupineProvider skupineProvider = new SkupineProvider()
		{
			public Vector<String> getPodskupineV(ArrayListPlus skupina)
			{
				Vector<String> skupineV = new Vector<String>();

				Dokument doc = getDokumentFromProject();
				String curDocSOrder = OG.obracunOptions.getSortOrder();
				String sOrder = doc.getSortOrder(curDocSOrder, true);
				SOTree sortOrderTree = SOTree.buildTree(sOrder);
				SONode skupinaNode = sortOrderTree.addElement(skupina, new ArrayListPlus(), "");
				for(SONode child : skupinaNode.getChildren())
				{
					skupineV.add(child.getPodskupina());
				}
				return skupineV;
			}
		};
		return skupineProvider;
	}

	/**
	 * Decides the layout from emTF: "%" shows delezPanel and hides the quantity row; text equal to
	 * Element.Opomba_Indikator hides both; an element whose IDOceta is "0" also hides the quantity
	 * row; anything else shows kolicinePanel with emL.
	 */
	private void prikaziKolicineAliOpise()
	{
		boolean delez  = "%".equals(emTF.getText());
		boolean opomba = Element.Opomba_Indikator.equals(emTF.getText());
		boolean kolicine = !opomba && !delez && !( myElement != null && myElement.get("IDOceta").equals("0"));
		emL.setVisible(kolicine);
		kolicinePanel.setVisible(kolicine);
		delezPanel.setVisible(delez);
		// Only on the first switch to "%" for this element: proposes "Delež: " plus the combo's
		// opisi text with each | turned into /, so opisi text "Zidarska|Ometi" becomes "Delež:
		// Zidarska/Ometi".
		if( delez && !myElementIsDelez )
		{
			String oldOpis = getVarianta();
			String novOpis = "Delež: " + kategorijaMCB.getOpisi().toString().replaceAll("[|]", "/");
			String msg = JBundle.getBMsg("sprememba_opis_postavke");
			String vprMsg = String.format(msg, oldOpis, novOpis);
			int odg = JenDlg.VprDaNe("Opozorilo", vprMsg, 500, 300);
			if( odg == 0 )
			{
				setVarianta(novOpis);
			}
			// Set whatever the answer, so further edits of emTF do not repeat the question;
			// displayTask resets it from the element's EM.
			myElementIsDelez = true;
		}
	}
	/**
	 * Removes later entries that match an earlier one after Orodja.normNiz, removal of all spaces
	 * and a case-insensitive compare, keeping the first; given ["Les", "L ES", "Beton"], if
	 * normNiz leaves them unchanged, "L ES" becomes "LES" and is dropped. The same vector is
	 * changed and returned.
	 */
	private Vector<String> izlociDuplikate(Vector<String> podatki)
	{
		for(int i=0; i<podatki.size() && i<podatki.size(); i++)
		{
			// Walking j down from the end means removing index j never shifts an index still to be
			// compared in this pass.
			for(int j=podatki.size()-1; j>i; j--)
			{
				String n1=Orodja.normNiz(podatki.get(i)).replaceAll(" ","");
				String n2=Orodja.normNiz(podatki.get(j)).replaceAll(" ","");
				if( n1.equalsIgnoreCase(n2) )
				{
					podatki.remove(j);
				}
			}
		}
		return podatki;
	}
	/**
	 * Reads the resolved sort order as ";"-separated entries and collects, from each entry's part
	 * before ":", the piece after the first "#"; for "1#Zid:2#A,3#B;4#Les" the result is ["Zid",
	 * "Les"]. A null or empty sort order gives an empty list, and entries without "#" are skipped.
	 */
	private Vector<String> getBazeV()
	{
		Vector<String> bazeV = new Vector<String>();

		Dokument doc = getDokumentFromProject();
		if( doc != null )
		{
			String curDocSOrder = OG.obracunOptions.getSortOrder();
			String sOrder = doc.getSortOrder(curDocSOrder, true);
			if(sOrder == null || sOrder.isEmpty())
				return bazeV;

			String p1[] = sOrder.split(";");
			for(String p1V : p1)
			{
				String p2[] = p1V.split(":");
				if( p2.length == 0) continue;
				String p3[] = p2[0].split("#");
				if( p3.length < 2) continue;

				bazeV.add(p3[1]);
			}
		}
		return izlociDuplikate(bazeV);
	}
	/**
	 * Same entry format as getBazeV, but only entries whose first piece matches baza ignoring case
	 * are used, and their ","-separated part after ":" yields the piece after "#" of each item;
	 * for "1#Zid:2#A,3#B" and baza "zid" the result is ["A", "B"].
	 */
	private Vector<String> getKatV(String baza)
	{
		Vector<String> katV = new Vector<String>();

		Dokument doc = getDokumentFromProject();
		if( doc != null )
		{
			String curDocSOrder = OG.obracunOptions.getSortOrder();
			String sOrder = doc.getSortOrder(curDocSOrder, true);
			if(sOrder == null || sOrder.isEmpty())
				return katV;

			String p1[] = sOrder.split(";");
			for(String p1V : p1)
			{
				String p2[] = p1V.split(":");
				if( p2.length < 2) continue;
				String p3[] = p2[0].split("#");
				if( p3.length < 2) continue;
				// Upper-casing both sides makes the match case-insensitive, so "ZID" and "Zid"
				// select the same entry.
				if( !p3[1].toUpperCase().equals(baza.toUpperCase()) )
					continue;

				String p4[] = p2[1].split(",");
				for(String p4V : p4)
				{
					String p5[] = p4V.split("#");
					if(p5.length > 1)
						katV.add(p5[1]);
				}
			}
		}
		return izlociDuplikate(katV);
	}
	/**
	 * cenaTF = kolicinaTF times cenaEMTF, divided by 100 when EM is "%"; kolicina 12 and cenaEM 5
	 * give 60, or 0.6 for a share. Decimal commas are turned into dots before parsing.
	 */
	void izracunajCeno()
	{
		if( innerChange ) return;

		innerChange = true;
		double kolicina = 1.0;
		double cenaEM = 0.0;
		try
		{
			// If kolicina fails to parse, cenaEM is never read and stays 0, so the result is 0; if
			// only cenaEM fails, it is 0 as well.
			kolicina = Double.valueOf(CDouble.lociloVPiko(kolicinaTF.getText(), ','));
			cenaEM   = Double.valueOf(CDouble.lociloVPiko(cenaEMTF.getText(), ','));
		}
		catch(Exception e) { ; }

		double myCenCena = kolicina * cenaEM;
		boolean isDelez = "%".equals(emTF.getText());
		if( isDelez ) { myCenCena /= 100; }

		cenaTF.setText(CDouble.toString(myCenCena));
		innerChange = false;
	}
	/**
	 * Inverse of izracunajCeno: cenaEMTF = cenaTF divided by kolicinaTF, with a zero kolicina
	 * treated as 1 and the result multiplied by 100 for "%"; cena 0.6 with kolicina 12 gives 5 for
	 * a share.
	 */
	void izracunajCenoEM()
	{
		if( innerChange ) return;

		innerChange = true;
		double kolicina = 1.0;
		double cena = 0.0;
		try
		{
			kolicina = CDouble.parseDouble(kolicinaTF.getText());
			cena  = CDouble.parseDouble(cenaTF.getText());
		}
		catch(Exception e) { ; }

		double myCenCena = cena / ( kolicina != 0.0 ? kolicina : 1.0 );
		boolean isDelez = "%".equals(emTF.getText());
		if( isDelez ) { myCenCena *= 100; }

		cenaEMTF.setText(CDouble.toString(myCenCena));
		innerChange = false;
	}
	/**
	 * casTF = ureTF times kolicinaTF, rounded to a whole number, never below 1 when ure is
	 * positive; ure 0.2 and kolicina 2 give 0.4, which rounds to 0 and is raised to 1. Unparsable
	 * ure counts as 0 and kolicina as 1.
	 */
	void izracunajCas()
	{
		if( innerChange ) return;

		innerChange = true;
		double cenUre = 0.0;
		try { cenUre = CDouble.parseDouble(ureTF.getText()); }
		catch(Exception e) { ; }

		double kolicina = 1.0;
		try { kolicina = CDouble.parseDouble(kolicinaTF.getText()); }
		catch(Exception e) { ; }

		int ureSkupaj = (int)Math.round(cenUre*kolicina);
		if( cenUre > 0.0 && ureSkupaj < 1 )
			ureSkupaj = 1;
		casTF.setText(String.valueOf(ureSkupaj));
		innerChange = false;
		// Called directly after clearing innerChange, because casTF's own listener ran while the
		// flag was set and so skipped izracunajTrajanje.
		izracunajTrajanje();
	}
	/**
	 * trajanjeTF = casTF divided by ekipaTF, rounded, never below 1 when cas is positive; cas 7
	 * and ekipa 2 give 3.5, rounded to 4, and cas 1 with ekipa 3 gives 0 raised to 1. Unparsable
	 * ekipa counts as 1 and cas as 0.
	 */
	void izracunajTrajanje()
	{
		if( innerChange ) return;

		innerChange = true;
		int ekipa = 1;
		try { ekipa = Integer.valueOf(ekipaTF.getText()); }
		catch(Exception e) { ; }

		int casSkupaj = 0;
		try { casSkupaj = Integer.valueOf(casTF.getText()); }
		catch(Exception e) { ; }

		int trajanje = (int)Math.round((1.0*casSkupaj)/ekipa);
		if( casSkupaj > 0 && trajanje < 1)
			trajanje = 1;
		trajanjeTF.setText(String.valueOf(trajanje));
		innerChange = false;
	}
	/**
	 * Dependency wiring: cenaEM and kolicina drive cena, cena drives cenaEM back, kolicina and ure
	 * drive cas, and cas drives trajanje. ekipaTF goes through izracunajCas, so an ekipa edit also
	 * recomputes cas from ure and kolicina before trajanje.
	 */
	void registerListeners()
	{
		cenaEMTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajCeno(); }
			public void insertUpdate(DocumentEvent e) { izracunajCeno(); }
			public void changedUpdate(DocumentEvent e){ izracunajCeno(); }
		});

		cenaTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajCenoEM(); }
			public void insertUpdate(DocumentEvent e) { izracunajCenoEM(); }
			public void changedUpdate(DocumentEvent e){ izracunajCenoEM(); }
		});

		kolicinaTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajCeno(); izracunajCas(); }
			public void insertUpdate(DocumentEvent e) { izracunajCeno(); izracunajCas(); }
			public void changedUpdate(DocumentEvent e){ izracunajCeno(); izracunajCas(); }
		});

		ureTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajCas(); }
			public void insertUpdate(DocumentEvent e) { izracunajCas(); }
			public void changedUpdate(DocumentEvent e){ izracunajCas(); }
		});

		casTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajTrajanje(); }
			public void insertUpdate(DocumentEvent e) { izracunajTrajanje(); }
			public void changedUpdate(DocumentEvent e){ izracunajTrajanje(); }
		});

		ekipaTF.getDocument().addDocumentListener(new DocumentListener(){
			public void removeUpdate(DocumentEvent e) { izracunajCas(); }
			public void insertUpdate(DocumentEvent e) { izracunajCas(); }
			public void changedUpdate(DocumentEvent e){ izracunajCas(); }
		});

		// Adding, removing or changing a group level in the combo marks the form changed, just as
		// typing does.
		ActionListener brisiInChanged = new ActionListener(){
			public void actionPerformed(ActionEvent e) { setChanges(true); }
		};
		kategorijaMCB.addBrisiListener(brisiInChanged);
		kategorijaMCB.addDodajListener(brisiInChanged);
		kategorijaMCB.addOpisiChangedListener(brisiInChanged);
	}
	/**
	 * Saves the form into myElement; with no element it does nothing.
	 */
	private void okButtonActionPerformed(ActionEvent evt)
	{
		if( myElement == null ) return;

		// A group child keeps the whole text as opis 3; otherwise the text is split at "|", so
		// "Zid | ometan" stores opis 1 "Zid" and opis 3 "ometan", a text without "|" clears opis
		// 3, and any part after a second "|" is dropped.
		if( myElement.isOtrokSkupine() )
		{
			myElement.put(Element.getOpisID(3), opisVariantaTA.getText());
		}
		else
		{
			String deli[] = opisVariantaTA.getText().split("[|]");
			myElement.put(Element.getOpisID(1), deli[0].trim());
			myElement.put(Element.getOpisID(3), "");
			if( deli.length > 1 )
				myElement.put(Element.getOpisID(3), deli[1].trim());
		}

		myElement.put("EM",  emTF.getText());
		myElement.put("Etaza", etazaTF.getText());
		myElement.put("Obr_Ekipa", ekipaTF.getText());

		myElement.put("Kategorije", kategorijaMCB.getOpisi().toString());
		myElement.put("IzracunKolicine", izrkolTF.getText());

		double cenaEM;
		// Each numeric field falls back when unparsable and the field is reset to match: cenaEM to
		// 0, kolicina, ure, cas and trajanje to 1. Resetting kolicinaTF fires its listeners, so
		// cenaTF and casTF are recomputed before saving goes on.
		try { cenaEM = Double.parseDouble(CDouble.lociloVPiko(cenaEMTF.getText(), ',')); }
		catch(Exception e)
		{
			cenaEM = 0.0;
			cenaEMTF.setText("0");
		}
		myElement.setObracunCenaEM(CDouble.toString(cenaEM));

		double kol;
		try { kol = Double.parseDouble(CDouble.lociloVPiko(kolicinaTF.getText(), ',')); }
		catch(Exception e) {
			kol = 1.0;
			kolicinaTF.setText("1");
		}

		myElement.put("Kolicina", CDouble.toString(kol, 2));

		double ure;
		try { ure = Double.parseDouble(CDouble.lociloVPiko(ureTF.getText(), ',')); }
		catch(Exception e) {
			ure = 1.0;
			ureTF.setText("1");
		}
		myElement.put("Ure", CDouble.toString(ure, 2));

		int cas;
		// cas and trajanje are parsed as int, so text such as "2.5" fails and is stored as 1,
		// while kolicina and ure accept decimals.
		try { cas = Integer.parseInt(casTF.getText()); }
		catch(Exception e) {
			cas = 1;
			casTF.setText("1");
		}
		myElement.put("Obr_Cas", CDouble.toString(cas, 2));

		int trajanje;
		try { trajanje = Integer.parseInt(trajanjeTF.getText()); }
		catch(Exception e) {
			trajanje = 1;
			trajanjeTF.setText("1");
		}
		myElement.put("Obr_Trajanje", CDouble.toString(trajanje, 2));

		// Runs after the element is updated so share items across myDocument are repriced from the
		// new values; then the buttons are disabled, the table redrawn, and the document marked
		// changed and its properties refreshed.
		GradbenaKnjigaOrodja.popraviCenePostavkamDelez(myDocument);
		setChanges(false);
		myDocument.redisplayTable();
		myDocument.markDocumentHasChanges(true);
		myDocument.refreshLastnostiDokumenta();
	}
	/**
	 * Discards edits by reloading every field from myElement; displayTask ends with
	 * setChanges(false).
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		displayTask();
	}
	/**
	 * Entry point for selecting the element to edit; null clears and disables the form.
	 */
	public void dolociElement( Element elt )
	{
		myElement = elt;
		hasChanges = false;
		displayTask();
	}
	/**
	 * Copies myElement into the form, or clears and disables everything when it is null.
	 */
	public void displayTask()
	{
		if( myElement != null )
		{
			// Set before emTF is filled, so the emTF listener does not prompt about the
			// description for an element that already has EM "%".
			myElementIsDelez = "%".equals(myElement.get("EM"));
			opisVariantaTA.setEditable(true);
			// A Sestav element's description is read-only: entry 1 of its opis 3 list is replaced
			// by Sestav.opisZaPostavkoObracuna before display; other elements show
			// getElementOpis(6), and group children only opis 3.
			if( myElement.isSestav() )
			{
				opisVariantaTA.setEditable(false);
				ArrayListPlus alp = new ArrayListPlus(myElement.getOpis(3));
				String varianta = alp.get(1);
				alp.set(1, new Sestav(varianta).opisZaPostavkoObracuna());
				opisVariantaTA.setText(alp.toString());
			}
			else if( !myElement.isOtrokSkupine() )
			{
				opisVariantaTA.setText(myElement.getElementOpis(6));
			}
			else
			{
				opisVariantaTA.setText(myElement.get(Element.getOpisID(3)));
			}
			emTF.setText(myElement.get("EM"));
			kategorijaMCB.setOpisi(new ArrayListPlus(myElement.get("Kategorije")));

			String cenaEMS = myElement.getObracunCenaEM();
			cenaEMTF.setText(CDouble.formatDouble(cenaEMS));

			// Missing values default to "1" for Kolicina, Ure and Obr_Cas and to "0" for
			// Obr_Trajanje. Filling cenaEMTF and kolicinaTF recomputes cenaTF, and filling ureTF
			// recomputes casTF, which the stored Obr_Cas then overwrites.
			String kolS= myElement.get("Kolicina")==null ? "1" : myElement.get("Kolicina");
			kolicinaTF.setText(CDouble.formatDouble(kolS));

			String ureS = myElement.get("Ure")==null ? "1" : myElement.get("Ure");
			ureTF.setText(ureS);

			String casS = myElement.get("Obr_Cas")==null ? "1" : myElement.get("Obr_Cas");
			casTF.setText(casS);

			String trajanjeS = myElement.get("Obr_Trajanje")==null ? "0" : myElement.get("Obr_Trajanje");
			trajanjeTF.setText(trajanjeS);


			// ekipaTF is filled after casTF and trajanjeTF, and its listener runs izracunajCas, so
			// whenever this edit fires a document event the shown cas and trajanje are recomputed
			// from ure, kolicina and ekipa.
			ekipaTF.setText(myElement.get("Obr_Ekipa"));
			etazaTF.setText(myElement.get("Etaza"));

			izrkolTF.setText(myElement.get("IzracunKolicine"));
			// Runs after izrkolTF holds IzracunKolicine, so the delezPanel linked to that field in
			// initComponents is refreshed from the loaded value.
			delezPanel.prepisiIzPovezovalneVFormo();

			enableComponents(true);
			prikaziKolicineAliOpise();
			// enableComponents(true) just turned the buttons on; this turns them off again so a
			// freshly loaded element counts as unchanged.
			setChanges(false);
		}
		else
		{
			opisVariantaTA.setText("");
			kategorijaMCB.setOpisi(new ArrayListPlus());
			emTF.setText("");
			cenaEMTF.setText("");
			kolicinaTF.setText("");
			cenaTF.setText("");
			ureTF.setText("");
			casTF.setText("");
			trajanjeTF.setText("");
			ekipaTF.setText("");
			etazaTF.setText("");
			izrkolTF.setText("");
			enableComponents(false);
		}
	}
	/**
	 * Enables or disables every input together; the description area is also hidden when disabled.
	 */
	void enableComponents(boolean enable)
	{
		opisVariantaTA.setEnabled(enable);
		opisVariantaTA.setVisible(enable);
		kategorijaMCB.setEnabled(enable);
		emTF.setEnabled(enable);
		cenaEMTF.setEnabled(enable);
		kolicinaTF.setEnabled(enable);
		cenaTF.setEnabled(enable);
		ureTF.setEnabled(enable);
		casTF.setEnabled(enable);
		trajanjeTF.setEnabled(enable);
		ekipaTF.setEnabled(enable);
		etazaTF.setEnabled(enable);
		izrkolTF.setEnabled(enable);
		propButton.setEnabled(enable);
		enableButtons(enable);
		// delezPanel gets mode 2 when enabling and mode 3 when disabling.
		delezPanel.setMode( enable ? 2 : 3 );
	}
	void enableButtons(boolean enable)
	{
		okButton.setEnabled(enable);
		cancelButton.setEnabled(enable);
	}
	/**
	 * bilSemMisnjen and fokusOff are empty implementations of the interface.
	 */
	public void bilSemMisnjen(AWTEvent evt) { return; }
	public void fokusOff() { return; }
	/**
	 * When a JTextField or JEditorPane gains focus, its whole text is selected so typing replaces
	 * it; a JTextArea such as opisVariantaTA is left as is.
	 */
	public void fokusOn(FocusEvent evt)
	{
		if( evt.getSource() instanceof JTextField ||
				evt.getSource() instanceof JEditorPane )
		{
			JTextComponent field = (JTextComponent)evt.getSource();
			field.requestFocus();
			// valid start
			field.setSelectionStart(0);
			// valid end
			field.setSelectionEnd(field.getText().length());
		}
	}
	/**
	 * The combo's opisi list holds baza at index 1 and kategorija at index 2; a null list gives
	 * "".
	 */
	public String getBaza()
	{
		ArrayListPlus opisi = kategorijaMCB.getOpisi();
		return opisi != null ? opisi.get(1) : "";
	}
	/**
	 * Changes the list returned by the combo and hands it back with setOpisi, so the combo shows
	 * the new entry; setKategorija does the same at index 2.
	 */
	public void   setBaza(String baza)
	{
		ArrayListPlus opisi = kategorijaMCB.getOpisi();
		opisi.set(1, baza);
		kategorijaMCB.setOpisi(opisi);
	}
	public String getKategorija()
	{
		ArrayListPlus opisi = kategorijaMCB.getOpisi();
		return opisi != null ? opisi.get(2) : "";
	}
	public void   setKategorija(String kategorija)
	{
		ArrayListPlus opisi = kategorijaMCB.getOpisi();
		opisi.set(2, kategorija);
		kategorijaMCB.setOpisi(opisi);
	}
	public void   setSkupino(ArrayListPlus skupina)
	{
		kategorijaMCB.setOpisi(skupina);
	}
	/**
	 * Returns null when the combo has not been created yet.
	 */
	public ArrayListPlus getSkupino() { return kategorijaMCB == null ? null : kategorijaMCB.getOpisi(); }

	/**
	 * setVarianta and getVarianta act on the description area, which prikaziKolicineAliOpise uses
	 * for its replacement prompt.
	 */
	@Override
	public void setVarianta(String varianta) { opisVariantaTA.setText(varianta); }
	public String getVarianta()              { return opisVariantaTA.getText(); }

	@Override
	public void   setKolicina(String kolicina) { kolicinaTF.setText(kolicina); }
	/**
	 * Description text is handled through the description area and saved in
	 * okButtonActionPerformed, so getOpis returns "" and setOpis does nothing.
	 */
	@Override
	public String getOpis() { return ""; }
	@Override
	public void   setOpis(String opis) { return; }
	/**
	 * Forwards outside key events to keyAdapter, so Enter saves and other keys mark a change, as
	 * in this panel's own fields.
	 */
	@Override
	public void tipkaPritisnjena(KeyEvent evn) {
		keyAdapter.keyPressed(evn);
	}
	@Override
	public void tipkaTipnena() { }
	/**
	 * klikNaCB and sprememba let outside components mark the form changed and enable OK and
	 * cancel.
	 */
	@Override
	public void klikNaCB() {
		setChanges(true);
	}
	/**
	 * Returns a fresh reduced copy from getDokumentFromProject on each call, not myDocument
	 * itself.
	 */
	@Override
	public Dokument getDocument() {
		return getDokumentFromProject();
	}
	@Override
	public void sprememba() {
		setChanges(true);
	}
	/**
	 * getPopust always returns "" and setPopust ignores its argument.
	 */
	@Override
	public String getPopust() {
		return "";
	}
	@Override
	public void setPopust(String popust) {
	}
}
