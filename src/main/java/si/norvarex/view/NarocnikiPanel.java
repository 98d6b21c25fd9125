/*
 * Shows customer entities (Narocniki), loaded through a JPA query, as a searchable list with an
 * HTML detail view and an edit form, all bound with Beans Binding to the list's selected element.
 * Each keystroke in the search field re-runs the query with a lowercase LIKE pattern and refills
 * the observable list that the JList is bound to. The StandardTBUser callbacks switch between two
 * modes. Edit begins a transaction on the shared entity manager and shows the form; save commits
 * it, cancel rolls it back, and both return to view mode and re-query. Edits in the form set a
 * dirty flag that is mirrored on the main application's tab.
 */
package si.norvarex.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.entityclasses.Narocniki;
import si.norvarex.tools.FullScreenMode;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.StandardTBUser;

public class NarocnikiPanel extends javax.swing.JPanel implements StandardTBUser {

    /**
     * Prefix for the name of a new customer when the search field is empty; newRecord appends the
     * new ID to it, e.g. the label followed by 57.
     */
    public static String NAROCNIK_LABEL = JBundle.getBMsg("NEW_NAROCNIK_LABEL");
    /**
     * HTML shown in the detail pane when no customer is selected, read from the resources/HTMLcode
     * bundle.
     */
    public static String EMPTY_NAROCNIK_TEXT = ResourceBundle.getBundle
	    ("resources/HTMLcode").getString("EMPTY_NAROCNIK");

    /**
     * Caption put back on vPredracunButton when prikaziNapiseNaGumbih shows button captions again.
     */
    private static String vstaviLabel = JBundle.getBMsg
	    ("LABEL_DODAJ_ELEMENT_V_PREDRACUN");

    // mod stranskega panela 1-pregled 2-urejanje
    public int currentMode;
    /**
     * Dirty flag. It is set by any document change in the eight form fields and cleared only by a
     * successful shraniNarocnika; the tab shows it only while currentMode is 2.
     */
    private boolean spremembe;

    // w.Vars declaration start
    private JPanel buttonPanel, detailPanel;
    private JPanel editPanel;
    private JTextField emailTF;
    /**
     * The one entity manager behind the search query, new records, deletes and the edit
     * transaction; it is null at design time.
     */
    private EntityManager entityManager1;
    private JTextField faxTF;
    private JTextField imeinpriimekTF;
    public JTextField iskalnoPolje;
    private JEditorPane jEditorPane1;
    private JLabel jLabel1, jLabel2, jLabel3, jLabel4, jLabel5;
    private JLabel jLabel6, jLabel7, jLabel8;
    private JList jList1;
    private JScrollPane jScrollPane1, jScrollPane2, jScrollPane4;
    private JToolBar jToolBar1;
    private JTextField kontaktTF;
    /**
     * Observable wrapper around the query results, and the list instance jList1 is bound to.
     * clear, addAll, add and remove on it update the JList, and the selected index points into it.
     */
    private List<Narocniki> list1;
    private JLabel narocnikIkona;
    private JEditorPane opombeEP;
    private JTextField postaTF;
    /**
     * JPQL search with positional parameter 1, compared against lowercased naziv, kontakt and
     * opombe joined by OR.
     */
    private Query query1;
    private JLabel searchIcon;
    private JPanel searchPanel;
    private StandardToolBar standardToolBar1;
    private JPanel tb1, tb2, tb3;
    private JTextField telefonTF;
    private JTextField ulicaTF;
    private javax.swing.JButton vPredracunButton;
    private BindingGroup bindingGroup;
    // w.Vars declaration end

    public NarocnikiPanel() {
	// Must run first, because the rest of the constructor attaches listeners to the components it
	// creates.
	initComponents();
	standardToolBar1.setParent(this);
	standardToolBar1.setButtonStates(12, 4, 12, 12, 4, 5, 1);

	// Starts in view mode: edit form hidden, list and details visible, list re-queried.
	switchEditDisplayMode(1);

	// Insertions, removals and attribute changes all re-run the search, so the list follows every
	// keystroke.
	iskalnoPolje.getDocument().addDocumentListener
		(new DocumentListener() {
		    public void insertUpdate(DocumentEvent e) {
			searchStringChanged();
		    }

		    public void removeUpdate(DocumentEvent e) {
			searchStringChanged();
		    }

		    public void changedUpdate(DocumentEvent e) {
			searchStringChanged();
		    }
		});

	// fokus na panelu narocnikov
	jList1.setSelectionBackground(JenConst.SELECTED_ITEM_NOFOCUS);
	// Swaps the selection colour between the focus and no-focus constants so the user can see
	// whether the list holds keyboard focus.
	jList1.addFocusListener(new FocusListener() {

	    public void focusGained(FocusEvent e) {
		JenLog.logMsg("Naro\u010dnik dobil fokus");
		jList1.setSelectionBackground
			(JenConst.SELECTED_ITEM_FOCUS);
	    }

	    public void focusLost(FocusEvent e) {
		JenLog.logMsg("Naro\u010dnik izgubil fokus");
		jList1.setSelectionBackground
			(JenConst.SELECTED_ITEM_NOFOCUS);
	    }

	});

	// One listener shared by all eight form fields. Bound fields also get new text when the
	// selection changes, which fires these events as well.
	DocumentListener sprListener = new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) {
		sprememba(true);
	    }

	    public void removeUpdate(DocumentEvent e) {
		sprememba(true);
	    }

	    public void changedUpdate(DocumentEvent e) {
		sprememba(true);
	    }
	};
	imeinpriimekTF.getDocument().addDocumentListener(sprListener);
	kontaktTF.getDocument().addDocumentListener(sprListener);
	ulicaTF.getDocument().addDocumentListener(sprListener);
	postaTF.getDocument().addDocumentListener(sprListener);
	emailTF.getDocument().addDocumentListener(sprListener);
	telefonTF.getDocument().addDocumentListener(sprListener);
	faxTF.getDocument().addDocumentListener(sprListener);
	opombeEP.getDocument().addDocumentListener(sprListener);

	// na zacetku nobenega narocnika
	jList1.clearSelection();

	// tb1 holds only the customer icon and stays hidden from the start.
	tb1.setVisible(false);
    }

    /**
     * Stores the flag and at once reflects it on the tab.
     */
    private void sprememba(boolean spr) {
	spremembe = spr;
	setSpremembeTag();
    }

    private void setSpremembeTag() {
	// Does nothing when no main application is set or its customer tab index is -1.
	if (NorvarexGlobal.mainApp == null
		|| NorvarexGlobal.mainApp.TABNO_NAROCNIKI == -1)
	    return;

	// The tab is marked only when the flag is set and the panel is in edit mode; in every other
	// case the mark is cleared.
	if (spremembe && currentMode == 2)
	    Orodja.setTabMode(NorvarexGlobal.mainApp.orodjaTabPane,
		    NorvarexGlobal.mainApp.TABNO_NAROCNIKI, true);
	else
	    Orodja.setTabMode(NorvarexGlobal.mainApp.orodjaTabPane,
		    NorvarexGlobal.mainApp.TABNO_NAROCNIKI, false);
    }

    /**
     * Returns the raw flag whatever the current mode.
     */
    public boolean hasSpremembe() {
	return spremembe;
    }

    private void searchStringChanged() {
	// Wraps the lowercased text in %, so "Kov" becomes "%kov%" and matches any of the three
	// lowercased columns containing it. Empty text gives "%", the same pattern used at startup.
	query1.setParameter(1, "%" + iskalnoPolje.getText().toLowerCase()
		+ "%");
	refreshList();
    }

    // mod stranskega panela 1-pregled 2-urejanje
    public void switchEditDisplayMode(int mode) {
	currentMode = mode;

	boolean toEditMode = mode == 2;
	// The two values swap between modes (edit: a=1, b=3; view: a=3, b=1), so the third and fourth
	// buttons always get the opposite state of the first, second and fifth.
	int a = toEditMode ? 1 : 3;
	int b = toEditMode ? 3 : 1;
	standardToolBar1.setButtonStates(a, a, b, b, a, 0, 0);
	editPanel.setVisible(toEditMode);
	detailPanel.setVisible(!toEditMode);
	searchPanel.setVisible(!toEditMode);

	// Tells the main application about the mode; skipped when there is none.
	if (NorvarexGlobal.mainApp != null)
	    NorvarexGlobal.mainApp.setNarocnikiMode(mode);

	// Leaving edit mode re-queries so committed or rolled-back data shows. Entering it skips the
	// refresh so the selection stays on the record being edited.
	if (!toEditMode)
	    refreshList();
    }

    public void setFocus() {
	try {
	    // Edit mode focuses the name field, view mode the search field; any exception from
	    // requestFocus is ignored.
	    if (currentMode == 2) imeinpriimekTF.requestFocus();
	    else iskalnoPolje.requestFocus();
	} catch (Exception e) {}
    }

    private void refreshList() {
	// Reselects by position, not by entity. Index 2 with 5 results stays 2; index 5 with 3 results
	// falls back to 0. On an empty list JList ignores index 0.
	int i = jList1.getSelectedIndex();
	// The list is refilled in place rather than replaced, because the JList binding holds this
	// very instance.
	list1.clear();
	list1.addAll(query1.getResultList());

	if (i >= 0 && i < list1.size()) jList1.setSelectedIndex(i);
	else jList1.setSelectedIndex(0);
    }

    public void newRecord() {
	// The next ID comes from the Baze helper for table Narocniki, column ID.
	int nextID = Baze.getNextID(Baze.uBazeName, "Narocniki", "ID");
	Narocniki n = new Narocniki();
	// The new entity goes to entityManager1. novPritisnjen then opens the edit transaction, which
	// shraniNarocnika commits or prekliciPritisnjen rolls back.
	entityManager1.persist(n);
	n.setId(nextID);
	// The current search text becomes the name, so a name searched for without results can be
	// created directly.
	String imeNarocnika = iskalnoPolje.getText();
	if (imeNarocnika == null || imeNarocnika.equals(""))
	    imeNarocnika = NAROCNIK_LABEL + nextID;
	n.setNaziv(imeNarocnika);

	// Appended at the end and selected, so the bound form fields show the new record.
	list1.add(list1.size(), n);
	jList1.setSelectedIndex(list1.size() - 1);
    }

    public void deleteRecord() {
	// Acts only on a selection and uses the first selected index.
	if (jList1.getSelectedIndices().length > 0) {
	    int selected = jList1.getSelectedIndex();
	    Narocniki n = list1.get(selected);
	    // A result of 0 from VprDaNe counts as confirmation; any other answer leaves the record
	    // untouched.
	    if (JenDlg.VprDaNe(JBundle.getBMsg
		    ("MSG_CONFIRM_DELETE_NAROCNIKI_RECORD", n.getNaziv())) == 0) {
		// The delete runs in its own transaction and is committed at once.
		entityManager1.getTransaction().begin();
		entityManager1.remove(n);
		entityManager1.getTransaction().commit();
		list1.remove(n);
		// Keeps the selection close. Deleting index 3 of 4 leaves 3 items and selects 2; deleting
		// the only record gives -1.
		if (selected >= list1.size()) selected--;
		jList1.setSelectedIndex(selected);
	    }
	}
    }

    public boolean shraniNarocnika() {
	// A null or empty name shows a notice and returns false, leaving edit mode and its transaction
	// open.
	if (imeinpriimekTF.getText() == null
		|| imeinpriimekTF.getText().equals("")) {
	    JenDlg.Obvestilo(JBundle.getBMsg
		    ("MSG_PRAZNO_IME_NAROCNIKA_NI_VELJAVNO"));
	    return false;
	}

	// Commits the transaction begun in urediPritisnjen. The flag is cleared only after the switch
	// back to view mode, so text events fired by the refresh's rebinding don't leave it set.
	entityManager1.getTransaction().commit();
	switchEditDisplayMode(1);
	sprememba(false);
	return true;
    }

    @Override
    public void novPritisnjen(ActionEvent evt) {
	newRecord();
	urediPritisnjen(evt);
	sprememba(true);
    }

    @Override
    public void urediPritisnjen(ActionEvent evt) {
	// The transaction begins before the form shows, so every write the bindings make into the
	// entity falls inside it until save or cancel.
	entityManager1.getTransaction().begin();
	switchEditDisplayMode(2);
    }

    @Override
    public void shraniPritisnjen(ActionEvent evt) {
	shraniNarocnika();
    }

    @Override
    public void pobrisiPritisnjen(ActionEvent evt) {
	deleteRecord();
    }

    @Override
    public void predogledPritisnjen(ActionEvent evt) {

    }

    @Override
    public void prekliciPritisnjen(ActionEvent evt) {
	// Rolls back the edit transaction; the return to view mode re-queries the list.
	entityManager1.getTransaction().rollback();
	switchEditDisplayMode(1);
    }

    @Override
    public void vPredracunPritisnjen(ActionEvent evt) {
	// Needs a selection, otherwise a notice is shown. Without a main application nothing happens.
	if (jList1.getSelectedIndex() != -1) {
	    if (NorvarexGlobal.mainApp != null) {
		Narocniki n = list1.get(jList1.getSelectedIndex());
		// Copies seven fields of the selected customer into the main application's predracun.
		NorvarexGlobal.mainApp.setNarocnikToPredracun(n.getNaziv(),
			n.getUlica(), n.getPosta(), n.getKontakt(),
			n.getEmail(), n.getTelefon(), n.getFax());
	    }
	}
	else JenDlg.Obvestilo(JBundle.getBMsg("NAROCNIK_NI_IZBRAN"));
    }

    public void predracunChangedMode(int mode) {
	// The insert button is enabled only while the mode passed in is 2.
	vPredracunButton.setEnabled(mode == 2);
    }

    public String getImeNarocnika() {
	return imeinpriimekTF.getText();
    }

    public void prikaziNapiseNaGumbih(boolean prikazi) {
	// Shows the toolbar captions only if they are hidden. Hiding clears the insert button's text
	// so only its icon remains.
	if (prikazi) {
	    if (standardToolBar1.napisiSkriti)
		standardToolBar1.prikaziNapise();
	    vPredracunButton.setText(vstaviLabel);
	}
	else {
	    standardToolBar1.skrijNapise();
	    vPredracunButton.setText("");
	}
    }

    public void setFullScreenMode(int fsMode) {
	// FullScreenMode.prikazujem decides from fsMode and 4 whether captions are shown.
	prikaziNapiseNaGumbih(FullScreenMode.prikazujem(fsMode, 4));
    }

    private void initComponents() {
	// w.Init components start
	bindingGroup = new BindingGroup();

	// At design time the manager and query are null and the list is empty; otherwise the manager
	// comes from persistence unit "JeningPU".
	entityManager1 = java.beans.Beans.isDesignTime()
		? null : javax.persistence.Persistence.createEntityManagerFactory("JeningPU")
		.createEntityManager();
	query1 = java.beans.Beans.isDesignTime()
		? null : entityManager1.createQuery("SELECT n FROM Narocniki n where lower(n.naziv) LIKE ?1 OR lower(n.kontakt) LIKE ?1 OR lower(n.opombe) LIKE ?1");

	// Pattern "%" loads the starting list before any search text exists.
	query1.setParameter(1, "%");
	// The observable wrapper lets the JList binding see later changes to list1.
	list1 = java.beans.Beans.isDesignTime() ? Collections
		.emptyList()
		: (java.util.List)ObservableCollections.observableList
		(query1.getResultList());

	searchPanel = new JPanel();
	jScrollPane1 = new JScrollPane();
	jList1 = new JList<Object>();
	iskalnoPolje = new JTextField();
	searchIcon = new JLabel();
	detailPanel = new JPanel();
	jScrollPane2 = new JScrollPane();
	jEditorPane1 = new JEditorPane();
	editPanel = new JPanel();
	jLabel1 = new JLabel();
	jLabel2 = new JLabel();
	jLabel3 = new JLabel();
	jLabel4 = new JLabel();
	imeinpriimekTF = new JTextField();
	kontaktTF = new JTextField();
	ulicaTF = new JTextField();
	postaTF = new JTextField();
	jLabel5 = new JLabel();
	jLabel6 = new JLabel();
	jLabel7 = new JLabel();
	jLabel8 = new JLabel();
	emailTF = new JTextField();
	telefonTF = new JTextField();
	faxTF = new JTextField();
	jScrollPane4 = new JScrollPane();
	opombeEP = new JEditorPane();
	buttonPanel = new JPanel();
	tb1 = new JPanel();
	narocnikIkona = new JLabel();
	tb2 = new JPanel();
	standardToolBar1 = new StandardToolBar("N");
	tb3 = new JPanel();
	jToolBar1 = new JToolBar("N - vstavi");
	vPredracunButton = new javax.swing.JButton();

	setLayout(new GridBagLayout());

	searchPanel
		.setBackground(new java.awt.Color(255, 255, 255));
	searchPanel.setMinimumSize(new java.awt.Dimension(150, 50));
	searchPanel
		.setPreferredSize(new java.awt.Dimension(150, 50));
	searchPanel.setLayout(new GridBagLayout());

	jList1.setMinimumSize(null);
	jList1.setPreferredSize(new java.awt.Dimension(200, 10000));

	// Each list row shows the element's naziv.
	JListBinding jListBinding = SwingBindings.createJListBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, list1, jList1);
	jListBinding.setDetailBinding(ELProperty.create("${naziv}"));
	bindingGroup.addBinding(jListBinding);

	// A double-click enters edit mode through jList1MouseClicked.
	jList1.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked
		    (java.awt.event.MouseEvent evt) {
		jList1MouseClicked(evt);
	    }
	});
	// Selection changes update the toolbar buttons and the empty-details text.
	jList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
	    public void valueChanged
		    (javax.swing.event.ListSelectionEvent evt) {
		jList1ValueChanged(evt);
	    }
	});
	jScrollPane1.setViewportView(jList1);

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	searchPanel.add(jScrollPane1, gridBagConstraints);

	iskalnoPolje.setBorder(null);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 3, 3);
	searchPanel.add(iskalnoPolje, gridBagConstraints);

	searchIcon.setIcon(new javax.swing.ImageIcon
		(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif")));
	// NOI18N
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 3, 3, 0);
	searchPanel.add(searchIcon, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.VERTICAL;
	gridBagConstraints.weighty = 1.0;
	add(searchPanel, gridBagConstraints);

	detailPanel.setLayout(new GridBagLayout());

	jEditorPane1.setContentType("text/html");
	// Builds the detail HTML from the selected element's fields; with no selection
	// jList1ValueChanged writes EMPTY_NAROCNIK_TEXT instead.
	Binding binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("<html><b>${selectedElement.naziv}</b><br>${selectedElement.kontakt}<hr>${selectedElement.ulica}<br>${selectedElement.posta}<br>${selectedElement.email}<br>${selectedElement.telefon}<br>${selectedElement.fax}<br><hr><pre>${selectedElement.opombe}</pre>"),
		jEditorPane1, BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	// Text shown before any selection exists.
	jEditorPane1.setText(EMPTY_NAROCNIK_TEXT);
	jScrollPane2.setViewportView(jEditorPane1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	detailPanel.add(jScrollPane2, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	add(detailPanel, gridBagConstraints);

	editPanel.setBackground(new java.awt.Color(219, 236,
		230));
	editPanel.setLayout(new GridBagLayout());

	jLabel1.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_NAZIV"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel1, gridBagConstraints);

	jLabel2.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_KONTAKT"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel2, gridBagConstraints);

	jLabel3.setText("Ulica in hi\u0161na \u0161tevilka");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel3, gridBagConstraints);

	jLabel4.setText("Po\u0161tna \u0161tevilka in po\u0161ta");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel4, gridBagConstraints);

	// Each form field is READ_WRITE bound to one property of the selected element, so typing
	// writes straight into the managed entity inside the open transaction.
	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.naziv}"), imeinpriimekTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(imeinpriimekTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.kontakt}"), kontaktTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(kontaktTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.ulica}"), ulicaTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(ulicaTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.posta}"), postaTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(postaTF, gridBagConstraints);

	jLabel5.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_EMAIL"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel5, gridBagConstraints);

	jLabel6.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_TELEFON"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 5;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel6, gridBagConstraints);

	jLabel7.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_FAX"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 6;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel7, gridBagConstraints);

	jLabel8.setText
		(JBundle.getBMsg("LABEL_BAZA_NAROCNIKI_OPOMBE"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 7;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new Insets(3, 2, 0, 0);
	editPanel.add(jLabel8, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.email}"), emailTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(emailTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.telefon}"), telefonTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 5;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(telefonTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.fax}"), faxTF,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 6;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(faxTF, gridBagConstraints);

	binding1 = Bindings.createAutoBinding
		(AutoBinding.UpdateStrategy.READ_WRITE, jList1, ELProperty
				.create("${selectedElement.opombe}"), opombeEP,
		BeanProperty.create("text"));
	bindingGroup.addBinding(binding1);

	jScrollPane4.setViewportView(opombeEP);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 7;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new Insets(3, 3, 0, 3);
	editPanel.add(jScrollPane4, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	// Search, detail and edit panels sit in row 1, columns 0 to 2; detail and edit are never
	// visible together, since switchEditDisplayMode toggles them.
	add(editPanel, gridBagConstraints);

	buttonPanel.setLayout(new GridBagLayout());

	tb1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

	narocnikIkona.setIcon(new ImageIcon
		(getClass().getResource("/toolbarButtonGraphics/development/Bean24.gif")));
	// NOI18N
	tb1.add(narocnikIkona);

	buttonPanel.add(tb1, new GridBagConstraints());

	tb2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
	tb2.add(standardToolBar1);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.LINE_START;
	gridBagConstraints.weightx = 1.0;
	buttonPanel.add(tb2, gridBagConstraints);

	tb3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

	vPredracunButton.setIcon(new ImageIcon
		(getClass().getResource("/toolbarButtonGraphics/navigation/Forward24.gif")));
	// NOI18N
	vPredracunButton.setText
		(JBundle.getBMsg("LABEL_DODAJ_NAROCNIKA_V_PREDRACUN"));
	// Stays disabled until predracunChangedMode is called with mode 2.
	vPredracunButton.setEnabled(false);
	vPredracunButton.setFocusable(false);
	vPredracunButton.setHorizontalTextPosition(SwingConstants.CENTER);
	vPredracunButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	vPredracunButton
		.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed
			    (java.awt.event.ActionEvent evt) {
			vPredracunButtonActionPerformed(evt);
		    }
		});
	jToolBar1.add(vPredracunButton);

	tb3.add(jToolBar1);

	buttonPanel.add(tb3, new GridBagConstraints());

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 4;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	// The toolbar row spans four columns above the content row.
	add(buttonPanel, gridBagConstraints);

	// Activates every binding added above, so it must stay after the last addBinding.
	bindingGroup.bind();
	// w.Init components end
    }

    private void jList1ValueChanged(ListSelectionEvent evt) {
	// Passes 12 when something is selected and 4 when nothing is, in the second and fifth slots;
	// the other slots get 0.
	int enabled = jList1.getSelectedIndices().length > 0 ? 12 : 4;
	standardToolBar1.setButtonStates(0, enabled, 0, 0, enabled, 0, 0);
	// With no selection the detail pane falls back to the empty-customer HTML.
	if (enabled == 4) jEditorPane1.setText(EMPTY_NAROCNIK_TEXT);
    }

    private void vPredracunButtonActionPerformed(java.awt.event.ActionEvent evt) {
	vPredracunPritisnjen(evt);
    }

    private void jList1MouseClicked(MouseEvent evt) {
	// Only double-clicks start editing; single clicks just select.
	if (evt.getClickCount() == 2) urediPritisnjen(null);
    }

    /**
     * Runs in its own transaction and rolls back after printing any exception. In every case it
     * closes entityManager1, the manager shared by the query and the edit transactions.
     */
    public void persist(Object object) {
	entityManager1.getTransaction().begin();
	try {
	    entityManager1.persist(object);
	    entityManager1.getTransaction().commit();
	} catch (Exception e) {
	    e.printStackTrace();
	    entityManager1.getTransaction().rollback();
	} finally {
	    entityManager1.close();
	}
    }
}
