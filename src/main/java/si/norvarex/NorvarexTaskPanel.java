/*
 * Edits one project task in a Swing form: category path, name, unit, quantity, unit price, price,
 * hours, team, total time, duration, floor and a percentage-share panel. associateTask stores the
 * task and displayTask copies its values into the fields. Document listeners on the numeric fields
 * recompute dependent fields as the user types, and the innerChange flag stops those
 * recomputations from triggering each other in a loop. Key presses and combo events mark the form
 * as changed and switch on OK and Cancel; OK writes every field back to the task and refreshes the
 * project, while Cancel reloads the fields from the task. Category suggestions come from a
 * provider that rebuilds a Dokument from all project tasks on every request.
 */
package si.norvarex;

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

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;
import net.sourceforge.ganttproject.task.TaskManagerImpl;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.ElementPredracunaCommon;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.SkupineProvider;
import si.norvarex.tools.sortorder.SONode;
import si.norvarex.tools.sortorder.SOTree;
import si.norvarex.view.MultiLevelCombo;
import si.norvarex.view.PostavkaProcentNastavitvePanel;

/**
 * Implements the ElementPredracunaCommon callbacks so that delezPanel, which receives this panel
 * in initComponents, can read and write the form and report edits through sprememba, klikNaCB and
 * tipkaPritisnjena.
 */
public class NorvarexTaskPanel extends JPanel implements
        ElementPredracunaCommon
{

    /**
     * Supplies every label text by key, so labels follow the current GanttLanguage.
     */
    private GanttLanguage language = GanttLanguage.getInstance();

    /**
     * Task being edited; while it is null the fields are empty and disabled, and
     * okButtonActionPerformed does nothing.
     */
    private Task myTask;

    /**
     * Re-entrancy guard for the izracunaj methods: each sets it while writing a derived field, so
     * the listener on that field returns at once instead of recomputing the field the user just
     * typed in. For example, izracunajCeno writes cenaTF, whose listener calls izracunajCenoEM,
     * which sees the flag and returns.
     */
    private boolean innerChange = false;
    /**
     * Unsaved-edit marker, kept in step with the enabled state of OK and Cancel by setChanges.
     */
    private boolean hasChanges;

    /**
     * Shared key listener for the single-line fields and the combo; tipkaPritisnjena also forwards
     * to it.
     */
    KeyAdapter ka;

    private JButton cancelButton;

    private JTextField cenaEMTF;
    private JLabel casL;
    private JLabel trajanjeL;
    private JTextField casTF;
    private JTextField trajanjeTF;
    private JLabel cenaEML;
    private JLabel cenaL;
    private JTextField cenaTF;
    private JLabel ekipaL;
    private JTextField ekipaTF;
    private JLabel emL;
    private JTextField emTF;
    private JLabel etazaL;
    private JTextField etazaTF;
    private JTextField izrkolTF;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JLabel kolicinaL;
    private JTextField kolicinaTF;
    private JLabel nameL;
    private JTextArea nameTA;
    private JButton okButton;
    private JButton propButton;
    private JPanel osrednjiPanel;
    private JLabel ureL;
    private JTextField ureTF;
    private JLabel kategorijaL;

    /**
     * Holds the task's category path as an ArrayListPlus; getBaza reads its element 1 and
     * getKategorija its element 2.
     */
    private MultiLevelCombo kategorijaMCB;
    private JPanel nictaVrsticaPanel;

    /**
     * Shown in place of the quantities row when the unit is "%", and linked to izrkolTF in
     * initComponents.
     */
    private PostavkaProcentNastavitvePanel delezPanel;

    private JPanel kolicinePanel;

    /**
     * Order matters: initComponents creates the fields that every later call uses.
     * enableComponents(false) disables and hides the form because no task is set yet. With no task
     * and an empty unit, prikaziKolicineAliOpise shows the quantities row.
     * setKratekDolgPrikaz(false) starts in the short layout.
     */
    public NorvarexTaskPanel() {
        setMinimumSize(new Dimension(500, 55));

        setBackground(new Color(255, 255, 255));

        initComponents();
        enableComponents(false);

        prikaziKolicineAliOpise();
        setKratekDolgPrikaz(false);

        // Stays hidden but remains laid out, filled from the task and linked to delezPanel, which
        // reads it through prepisiIzPovezovalneVFormo.
        izrkolTF.setVisible(false);
    }

    /**
     * The constructor does not call this, so team, total time and duration stay visible until a
     * caller applies the Skrivalnica.isDodatnaOpcijaQ1 flag.
     */
    public void setVisibleGledeNaDodatnoOpcijo() {

        ekipaL.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        ekipaTF.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        casL.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        casTF.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        trajanjeTF.setVisible(Skrivalnica.isDodatnaOpcijaQ1);
        trajanjeL.setVisible(Skrivalnica.isDodatnaOpcijaQ1);

    }

    /**
     * true shows the hours and floor fields and false hides them; their values are still loaded
     * and saved while hidden.
     */
    public void setKratekDolgPrikaz(boolean dolg) {
        ureTF.setVisible(dolg);
        ureL.setVisible(dolg);
        etazaL.setVisible(dolg);
        etazaTF.setVisible(dolg);

    }

    /**
     * The single place that ties the unsaved flag to the OK and Cancel buttons, so both always
     * switch together.
     */
    private void setChanges(boolean changed)
    // Vklopi moznost shranjevanja ...
    {
        hasChanges = changed;
        enableButtons(changed);
    }

    /**
     * Builds and lays out every component, then calls registerListeners last, because the
     * listeners attach to the documents of fields created here.
     */
    private void initComponents() {

        osrednjiPanel = new JPanel();
        kolicinePanel = new JPanel();

        nameL = new JLabel();
        jScrollPane1 = new JScrollPane();
        nameTA = new JTextArea();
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
        emTF = new JTextField();
        cenaEMTF = new JTextField();
        kolicinaTF = new JTextField();
        cenaTF = new JTextField();
        ureTF = new JTextField();
        ekipaTF = new JTextField();
        casTF = new JTextField();
        etazaTF = new JTextField();
        izrkolTF = new JTextField();
        trajanjeL = new JLabel();
        trajanjeTF = new JTextField();
        kategorijaL = new JLabel();
        kategorijaMCB = new MultiLevelCombo();
        // Passes no parent actions; the combo gets its sub-group lists from getSkupineProvider.
        kategorijaMCB.registerParentActionsAndSkupineProvider(null, getSkupineProvider());
        delezPanel = new PostavkaProcentNastavitvePanel();
        // Links the share panel to the hidden izrkolTF and to this panel, which it uses through
        // the ElementPredracunaCommon callbacks.
        delezPanel.setPovezava(izrkolTF, this);

        // Tipkovnica output router
        ka = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in any field that uses this listener saves at once; every other key,
                // including arrows, marks the form as changed. okButtonActionPerformed ignores its
                // event, so passing null is enough.
                if (e != null && e.getKeyCode() == KeyEvent.VK_ENTER)
                    okButtonActionPerformed(null);
                else
                    setChanges(true);
            }

        };
        kategorijaMCB.addKeyListener(ka);
        emTF.addKeyListener(ka);
        cenaEMTF.addKeyListener(ka);
        cenaTF.addKeyListener(ka);
        kolicinaTF.addKeyListener(ka);
        etazaTF.addKeyListener(ka);
        izrkolTF.addKeyListener(ka);
        ureTF.addKeyListener(ka);
        ekipaTF.addKeyListener(ka);
        casTF.addKeyListener(ka);
        trajanjeTF.addKeyListener(ka);

        // Each edit of the unit re-evaluates the layout, so typing or deleting "%" switches
        // between the quantities row and the share panel while the user types.
        emTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                prikaziKolicineAliOpise();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                prikaziKolicineAliOpise();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                prikaziKolicineAliOpise();
            }

        });

        // Row that holds the category combo. kategorijaL is added here and again into
        // osrednjiPanel below; since a Swing component has only one parent, the second add moves
        // it, so this row ends up with the combo alone.
        nictaVrsticaPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        kategorijaL.setText(language.getText("norvarex.stolpec.kategorija"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 25, 0, 0);
        nictaVrsticaPanel.add(kategorijaL, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        nictaVrsticaPanel.add(kategorijaMCB, gridBagConstraints);

        nictaVrsticaPanel.setBackground(new Color(255, 255, 255));

        setLayout(new GridBagLayout());

        // Style 0 is Font.PLAIN.
        nameTA.setFont(new Font("Arial", 0, 14));

        // The width of 1 is only a floor; the GridBag fill stretches the area, while the height
        // request keeps the name to a short strip.
        nameTA.setMinimumSize(new Dimension(1, 30));
        nameTA.setPreferredSize(new Dimension(1, 30));
        nameTA.addKeyListener(new KeyAdapter() {

            // Marks a change first, then handles Enter. Plain Enter saves, and its key code is set
            // to 0 so the key no longer matches the text area's Enter binding and adds no line
            // break. Alt+Enter has its modifiers cleared so it acts as plain Enter inside the text
            // area, and Ctrl+Enter is rewritten to Alt. Other combinations pass through unchanged.
            public void keyPressed(java.awt.event.KeyEvent evt) {
                setChanges(true);

                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    int mod = evt.getModifiers();
                    if (mod == 0) {
                        okButtonActionPerformed(null);
                        evt.setKeyCode(0);
                    } else if ((mod & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK)
                        evt.setModifiers(0);
                    else if ((mod & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK)
                        evt.setModifiers(KeyEvent.ALT_MASK);
                }
            }

        });
        jScrollPane1.setViewportView(nameTA);
        jScrollPane1.setMinimumSize(new Dimension(1, 30));
        jScrollPane1.setPreferredSize(new Dimension(1, 30));
        // Vertical, fixed toolbar in the right-hand column that holds the OK and Cancel icons.
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new Dimension(30, 150));
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // Background Color
        jToolBar1.setBackground(new Color(255, 255, 255));
        cancelButton.setBackground(new Color(255, 255, 255));
        okButton.setBackground(new Color(255, 255, 255));
        propButton.setBackground(new Color(255, 255, 255));

        // The leading slash resolves the icon from the classpath root rather than from this
        // class's package.
        String cncFileName = "/icons/norvarex/preklici_24.png";
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(cncFileName)));
        cancelButton.setText("");
        // A non-focusable button leaves focus in the field being edited when it is clicked.
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }

        });
        String okFileName = "/icons/norvarex/shrani_24.png";
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(okFileName)));

        okButton.setText("");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }

        });

        // Only OK and Cancel go on the toolbar; propButton is configured and enabled but never
        // added to any container here.
        jToolBar1.add(okButton);
        jToolBar1.add(cancelButton);

        String propFileName = "/icons/properties_16.gif";
        propButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(propFileName)));

        propButton.setText("");
        propButton.setFocusable(false);
        propButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        propButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        propButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                propButtonActionPerformed(evt);
            }

        });
        // One-row grid in which even columns hold labels and the next odd column holds the
        // matching field: unit 0/1, quantity 2/3, unit price 4/5, price 6/7, floor 8/9, hours
        // 10/11, team 12/13, time 14/15, duration 16/17, with the hidden izrkolTF in column 18.
        // The weightx values share extra width, giving prices twice the share of quantity and time
        // fields half of it.
        kolicinePanel.setLayout(new GridBagLayout());

        kolicinePanel.setBackground(new Color(255, 255, 255));

        emL.setText(language.getText("norvarex.stolpec.em"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        // emL is moved to osrednjiPanel later, so column 0 of this row stays empty. That is why
        // prikaziKolicineAliOpise hides emL separately from kolicinePanel.
        kolicinePanel.add(emL, gridBagConstraints);

        kolicinaL.setText(language.getText("norvarex.stolpec.kolicina"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        kolicinePanel.add(kolicinaL, gridBagConstraints);

        cenaEML.setText(language.getText("norvarex.stolpec.cenaEM"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        kolicinePanel.add(cenaEML, gridBagConstraints);

        cenaL.setText(language.getText("norvarex.stolpec.cena"));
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

        etazaL.setText(language.getText("norvarex.stolpec.etaza"));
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

        ureL.setText(language.getText("norvarex.stolpec.ure"));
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

        ekipaL.setText(language.getText("norvarex.stolpec.ekipa"));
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

        casL.setText(language.getText("norvarex.stolpec.cas"));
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

        trajanjeL.setText(language.getText("norvarex.stolpec.trajanje"));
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

        // Main grid: column 0 holds labels, column 1 holds content, and column 2 holds the toolbar
        // across rows 0 to 2. Rows are category (0), name (1), quantities (2) and share panel (3).
        osrednjiPanel.setLayout(new GridBagLayout());

        osrednjiPanel.setBackground(new Color(255, 255, 255));

        kategorijaL.setText(language.getText("norvarex.stolpec.kategorija"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        // Re-adding kategorijaL takes it out of nictaVrsticaPanel, leaving this label as the only
        // visible category caption.
        osrednjiPanel.add(kategorijaL, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        osrednjiPanel.add(nictaVrsticaPanel, gridBagConstraints);

        nameL.setText(language.getText("colName"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        osrednjiPanel.add(nameL, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Only the name row gets weighty, so extra height goes to the text area.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        osrednjiPanel.add(jScrollPane1, gridBagConstraints);

        // Toolbar v desnem stolpcu cez tri vrstice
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
        // The second add of emL moves it here, beside the quantities row.
        osrednjiPanel.add(emL, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        osrednjiPanel.add(kolicinePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        osrednjiPanel.add(delezPanel, gridBagConstraints);

        // osrednjiPanel is the panel's only child, so its grid position and gridwidth have no
        // effect beyond letting it fill the whole panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 17;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(osrednjiPanel, gridBagConstraints);

        registerListeners();
    }

    /**
     * Builds a document with one Element per project task, each holding only that task's
     * "Kategorije" value. Any exception, for example when no project is open, ends the loop and
     * returns what was collected so far, possibly empty. It returns a new object every time and
     * never null.
     */
    private Dokument getDokumentFromProject() {
        Dokument doc = new Dokument();
        try {
            TaskManager tm = GanttProject.projekt.getTaskManager();
            Task[] naloge = tm.getTasks();
            for (Task naloga : naloge) {
                Element elt = new Element();
                elt.put("Kategorije", naloga.getKategorije());
                doc.addElement(elt);
            }
        } catch (Exception e) {
            // ne naredi nic.
        }
        return doc;
    }

    /**
     * The combo calls getPodskupineV with a group path. The method rebuilds the document from the
     * current tasks and computes the sort order from the project's sortOrder. It then builds an
     * SOTree, takes the node that addElement returns for that path, and lists the podskupina of
     * each child in tree order.
     */
    private SkupineProvider getSkupineProvider() {
        return new SkupineProvider() {

            public Vector<String> getPodskupineV(ArrayListPlus skupina) {
                Vector<String> skupineV = new Vector<String>();
                Dokument doc = getDokumentFromProject();
                String curDocSOrder = GanttProject.projekt.prjInfos.sortOrder;
                String sOrder = doc.getSortOrder(curDocSOrder, true);
                SOTree sortOrderTree = SOTree.buildTree(sOrder);
                SONode skupinaNode = sortOrderTree.addElement(skupina, new ArrayListPlus(), "");
                for (SONode child : skupinaNode.getChildren()) {
                    skupineV.add(child.getPodskupina());
                }
                return skupineV;
            }

        }; // SkupineProvider
    }

    /**
     * delez is true only when the unit is exactly "%". The quantities row and its unit label show
     * when the unit is not "%" and either no task is set or the task's parent ID is not "0". For
     * example, unit "%" shows only the share panel, while a task whose parent ID is "0" with unit
     * "m2" shows neither.
     */
    private void prikaziKolicineAliOpise() {
        boolean delez = "%".equals(emTF.getText());
        boolean kolicine = !delez && (myTask == null || !myTask.getMyIDOceta().equals("0"));

        emL.setVisible(kolicine);
        kolicinePanel.setVisible(kolicine);
        delezPanel.setVisible(delez);
    }

    /**
     * Removes duplicates in place and returns the same vector. For each position i it scans from
     * the end down to i+1 and removes every entry equal to entry i after Orodja.normNiz, space
     * removal and a case-insensitive compare, so the first occurrence is kept. Scanning j
     * backwards means a removal never shifts an index that is still to be visited.
     */
    private Vector<String> izlociDuplikate(Vector<String> podatki) {
        // postopek izloci duplikate baz
        for (int i = 0; i < podatki.size() && i < podatki.size(); i++) {
            for (int j = podatki.size() - 1; j > i; j--) {
                String n1 = Orodja.normNiz(podatki.get(i)).replaceAll(" ", "");
                String n2 = Orodja.normNiz(podatki.get(j)).replaceAll(" ", "");
                if (n1.equalsIgnoreCase(n2))
                    podatki.remove(j);
            }
        }
        return podatki;
    }

    /**
     * Collects base names from the document's sort-order string. Entries are split on ';', the
     * part before ':' is split on '#', and its second piece is taken. For example, "x#A:p#K1;y#B"
     * yields A and B, and entries without a second '#' piece are skipped. The result is passed
     * through izlociDuplikate.
     */
    private Vector<String> getBazeV() {
        Vector<String> bazeV = new Vector<String>();

        Dokument doc = getDokumentFromProject();
        if (doc != null) {
            String curDocSOrder = GanttProject.projekt.prjInfos.sortOrder;
            String sOrder = doc.getSortOrder();
            if (sOrder == null || sOrder.isEmpty())
                return bazeV;
            String[] p1 = sOrder.split(";");
            for (String p1V : p1) {
                String[] p2 = p1V.split(":");
                if (p2.length == 0)
                    continue; // drugi del je lahko prazen ...
                String[] p3 = p2[0].split("#");
                if (p3.length < 2)
                    continue;
                bazeV.add(p3[1]);
            }
        }
        return izlociDuplikate(bazeV);
    }

    /**
     *
     * @param baza
     * @return spisek skupin
     */
    private Vector<String> getKatV(String baza) {
        // Collects category names for one base. An entry counts only if it has a part after ':'
        // and the piece after '#' in front of the colon equals baza, ignoring case. Its
        // comma-separated items then give the pieces after '#'. For example, baza "a" and entry
        // "x#A:p#K1,q#K2" yield K1 and K2, and items without '#' are skipped.
        Vector<String> katV = new Vector<String>();

        Dokument doc = getDokumentFromProject();
        if (doc != null) {
            String curDocSOrder = GanttProject.projekt.prjInfos.sortOrder;
            String sOrder = doc.getSortOrder(curDocSOrder, true);
            if (sOrder == null || sOrder.isEmpty())
                return katV;
            String[] p1 = sOrder.split(";");
            for (String p1V : p1) {
                String[] p2 = p1V.split(":");
                if (p2.length < 2)
                    continue; // drugi del je lahko prazen ...
                String[] p3 = p2[0].split("#");
                if (p3.length < 2 || !p3[1].toUpperCase().equals(baza.toUpperCase()))
                    continue;
                String[] p4 = p2[1].split(",");
                for (String p4V : p4) {
                    String[] p5 = p4V.split("#");
                    if (p5.length <= 1)
                        continue; // drugi del je lahko prazen ...
                    katV.add(p5[1]);
                }
            }
        }
        return izlociDuplikate(katV);
    }

    /**
     * Computes price as quantity × unit price, or divides the product by 100 when the unit is "%".
     * For example, 3 × 12.5 gives 37.5, and with "%" 200 × 10 gives 2000 and then 20. A failed
     * parse keeps the defaults of quantity 1 and unit price 0, so an unreadable quantity leaves
     * the price at 0 because the unit-price parse never runs.
     */
    void izracunajCeno() {
        if (innerChange)
            return;
        innerChange = true;
        double kolicina = 1, cenaEM = 0;
        try {
            kolicina = Double.valueOf(CDouble.lociloVPiko(kolicinaTF.getText(), ','));
            cenaEM = Double.valueOf(CDouble.lociloVPiko(cenaEMTF.getText(), ','));
        } catch (Exception e) {
            // nobene spremembe
        }
        // Writing cenaTF below fires its listener, which returns because innerChange is still set.
        double myCenCena = kolicina * cenaEM;
        boolean isDelez = "%".equals(emTF.getText());
        if (isDelez)
            myCenCena = myCenCena / 100;
        cenaTF.setText(CDouble.toString(myCenCena));
        innerChange = false;

    }

    /**
     * Inverse of izracunajCeno: unit price = price / quantity, multiplied by 100 for "%". A
     * quantity of 0 divides by 1 to avoid Infinity, so price 10 with quantity 0 gives unit price
     * 10, and price 37.5 with quantity 3 gives 12.5.
     */
    void izracunajCenoEM() {
        if (innerChange)
            return;
        innerChange = true;
        double kolicina = 1, cena = 0;
        try {
            kolicina = CDouble.parseDouble(kolicinaTF.getText());
            cena = CDouble.parseDouble(cenaTF.getText());
        } catch (Exception e) {
            // ni potrebe po procesiranju
        }
        double myCenCena = cena / (kolicina != 0 ? kolicina : 1);
        boolean isDelez = "%".equals(emTF.getText());
        if (isDelez)
            myCenCena = myCenCena * 100;
        cenaEMTF.setText(CDouble.toString(myCenCena));
        innerChange = false;
    }

    /**
     * Total time = hours × quantity rounded to a whole number, raised to at least 1 when hours are
     * positive. For example, 0.1 × 2 = 0.2 rounds to 0 and becomes 1, while 2.5 × 3 = 7.5 rounds
     * to 8. Each input is parsed on its own, so a bad quantity falls back to 1 without losing the
     * hours.
     */
    void izracunajCas() {
        if (innerChange)
            return;
        innerChange = true;
        double cenUre = 0;
        try {
            cenUre = CDouble.parseDouble(ureTF.getText());
        } catch (Exception e) {
            // ni potrebe po procesiranju
        }
        double kolicina = 1;
        try {
            kolicina = CDouble.parseDouble(kolicinaTF.getText());
        } catch (Exception e) {
            // ni potrebe po procesiranju
        }
        int ureSkupaj = (int) Math.round(cenUre * kolicina);

        if (cenUre > 0 && ureSkupaj < 1)
            ureSkupaj = 1;
        casTF.setText(String.valueOf(ureSkupaj));
        innerChange = false;
        // The flag is released before this call because casTF's own listener was suppressed while
        // casTF was written, so the duration must be refreshed explicitly.
        izracunajTrajanje();
    }

    /**
     * Duration = total time / team, rounded half up, and at least 1 when time is positive. For
     * example, 10 / 4 = 2.5 gives 3. A team that fails Integer.valueOf, such as "2.5", counts as
     * 1. A team of 0 with time 10 gives Infinity, which rounds and casts to -1 and is then raised
     * to 1, while time 0 with team 0 gives NaN and a result of 0.
     */
    void izracunajTrajanje() {
        if (innerChange)
            return;
        innerChange = true;
        int ekipa = 1;
        try {
            ekipa = Integer.valueOf(ekipaTF.getText());
        } catch (Exception e) {
            // ni potrebe po procesiranju
        }
        int casSkupaj = 0;
        try {
            casSkupaj = Integer.valueOf(casTF.getText());
        } catch (Exception e) {
            // ni potrebe po procesiranju
        }
        int trajanje = (int) Math.round(1. * casSkupaj / ekipa);
        if (casSkupaj > 0 && trajanje < 1)
            trajanje = 1;
        trajanjeTF.setText(String.valueOf(trajanje));
        innerChange = false;
    }

    /**
     * Wiring: unit price and price recompute each other, quantity recomputes price and total time,
     * hours and team recompute total time and through it the duration, and total time recomputes
     * the duration. Each document event fires once per remove or insert, so a setText usually runs
     * the handler twice.
     */
    void registerListeners() {
        cenaEMTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajCeno();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajCeno();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajCeno();
            }

        });

        cenaTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajCenoEM();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajCenoEM();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajCenoEM();
            }

        });

        kolicinaTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajCeno();
                izracunajCas();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajCeno();
                izracunajCas();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajCeno();
                izracunajCas();
            }

        });

        ureTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajCas();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajCas();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajCas();
            }

        });

        casTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajTrajanje();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajTrajanje();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajTrajanje();
            }

        });

        ekipaTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                izracunajCas();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                izracunajCas();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                izracunajCas();
            }

        });

        // Deleting from the combo or changing its descriptions counts as an edit, just like
        // typing.
        ActionListener brisiInChanged = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setChanges(true);
            }

        };
        kategorijaMCB.addBrisiListener(brisiInChanged);
        kategorijaMCB.addOpisiChangedListener(brisiInChanged);

    }

    /**
     * Copies the form into the task. Text fields go over as strings, and the categories go over as
     * the combo list's toString, which displayTask reads back through the ArrayListPlus(String)
     * constructor. Numbers that fail to parse are replaced by defaults and written back into their
     * fields. Those writes fire listeners before the next field is read: a bad quantity reset to
     * "1" recomputes cenaTF from the unit price before the price is parsed.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if (myTask == null)
            return;
        // Prepisi vrednosti iz obrazca na nalogo
        myTask.setName(nameTA.getText());
        myTask.setMyCenEM(emTF.getText());
        myTask.setMyCenEkipa(ekipaTF.getText());
        myTask.setMyCenEtaza(etazaTF.getText());
        myTask.setKategorije(kategorijaMCB.getOpisi().toString());
        myTask.setMyIzracunKolicine(izrkolTF.getText());
        double cenaEM;
        try {
            cenaEM = Double.parseDouble(CDouble.lociloVPiko(cenaEMTF.getText(), ','));
        } catch (Exception e) {
            cenaEM = 0;
            cenaEMTF.setText("0");
        }
        myTask.setMyCenCenaEM(cenaEM);
        double kol;

        try {
            kol = Double.parseDouble(CDouble.lociloVPiko(kolicinaTF.getText(), ','));
        } catch (Exception e) {
            kol = 1;
            kolicinaTF.setText("1");
        }
        myTask.setMyCenKolicina(kol);
        double cena;

        try {
            cena = Double.parseDouble(CDouble.lociloVPiko(cenaTF.getText(), ','));
        } catch (Exception e) {
            cena = 0;
            cenaTF.setText("0");
        }
        myTask.setMyCenCena(cena);
        double ure;
        try {
            ure = Double.parseDouble(CDouble.lociloVPiko(ureTF.getText(), ','));
        } catch (Exception e) {
            ure = 1;
            ureTF.setText("1");
        }
        myTask.setMyCenUre(ure);
        int cas;
        try {
            cas = Integer.parseInt(casTF.getText());
        } catch (Exception e) {
            cas = 1;
            casTF.setText("1");
        }
        myTask.setMyCenCas(cas);
        int trajanje;
        try {
            trajanje = Integer.parseInt(trajanjeTF.getText());
        } catch (Exception e) {
            trajanje = 1;
            trajanjeTF.setText("1");
        }
        myTask.setMyCenTrajanje(trajanje);

        // Buttons are switched off before the refresh, so the form counts as saved even if a
        // refresh step throws.
        setChanges(false);

        // osvezi dokument in naloge
        if (GanttProject.projekt != null) {
            TaskManagerImpl myManager = (TaskManagerImpl) GanttProject.projekt.getTaskManager();

            GanttProject.projekt.refresh();

            // After the project refresh, prices of share items are recalculated through
            // ElementDelez, which can depend on the price just saved.
            ElementDelez.popraviCenePostavkamDelez();

            // osvezi meta podatke
            LastnostiDokumenta.refreshLastnostiDokumenta(GanttProject.projekt);
        }

    }

    /**
     * Drops edits by reloading every field from the task; displayTask ends by switching OK and
     * Cancel off again.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        displayTask();
    }

    /**
     * Runs GanttProject's properties action for the task, then reloads the form so values changed
     * there appear here.
     */
    private void propButtonActionPerformed(ActionEvent evt) {
        if (GanttProject.projekt != null)
            GanttProject.projekt.propertiesTask();
        displayTask();
    }

    /**
     * Switching tasks replaces the form contents without asking, so any unsaved edits of the
     * previous task are lost.
     */
    public void associateTask(Task task) {
        myTask = task;
        hasChanges = false;
        displayTask();
    }

    /**
     * Missing task values get defaults: unit price and price "0", quantity, hours and time "1".
     * Because setText fires the listeners, derived fields are recomputed while the form fills.
     * Filling ekipaTF after casTF and trajanjeTF runs izracunajCas, so the shown time and duration
     * can be replaced by values recomputed from hours, quantity and team.
     */
    public void displayTask() {
        if (myTask != null) {
            // Put values on panel
            nameTA.setText(myTask.getName());
            emTF.setText(myTask.getMyCenEM());
            kategorijaMCB.setOpisi(new ArrayListPlus(myTask.getKategorije()));
            String cenaEMS = myTask.getMyCenCenaEM() == null ? "0" : CDouble.toString(myTask.getMyCenCenaEM());
            cenaEMTF.setText(cenaEMS);
            String kolS = myTask.getMyCenKolicina() == null ? "1" : CDouble.toString(myTask.getMyCenKolicina());
            kolicinaTF.setText(kolS);
            String cenaS = myTask.getMyCenCena() == null ? "0" : CDouble.toString(myTask.getMyCenCena());
            cenaTF.setText(cenaS);
            String ureS = myTask.getMyCenUre() == null ? "1" : CDouble.toString(myTask.getMyCenUre());
            ureTF.setText(ureS);
            String casS = myTask.getMyCenCas() == null ? "1" : String.valueOf(myTask.getMyCenCas());
            casTF.setText(casS);
            String trajanjeS = String.valueOf(myTask.getMyCenTrajanje());
            trajanjeTF.setText(trajanjeS);
            ekipaTF.setText(myTask.getMyCenEkipa());
            etazaTF.setText(myTask.getMyCenEtaza());
            izrkolTF.setText(myTask.getMyIzracunKolicine());

            // Runs after izrkolTF is filled so the share panel reads this task's value rather than
            // the previous one.
            delezPanel.prepisiIzPovezovalneVFormo();

            // enableComponents(true) also switches OK and Cancel on, which is why
            // setChanges(false) follows it.
            enableComponents(true);

            prikaziKolicineAliOpise();

            // pravkar prikazana naloga nima sprememb
            setChanges(false);

        } else {
            // Clearing fields still fires their listeners; with empty inputs the handlers fall
            // back to their parse defaults before enableComponents(false) locks the form.
            nameTA.setText("");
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
     * The name area is hidden as well as disabled, so an empty form shows no name box; the other
     * fields stay visible but greyed out.
     */
    void enableComponents(boolean enable) {
        nameTA.setEnabled(enable);
        nameTA.setVisible(enable);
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

        // nacin prikaza panela za delez: 2 urejanje, 3 pregled
        delezPanel.setMode(enable ? 2 : 3);

    }

    /**
     * Only OK and Cancel follow the unsaved state; propButton follows enableComponents.
     */
    void enableButtons(boolean enable) {
        okButton.setEnabled(enable);
        cancelButton.setEnabled(enable);
    }

    /**
     * Callback of ElementPredracunaCommon that this form does not need, so it is left empty.
     */
    @Override
    public void bilSemMisnjen(AWTEvent event) {
    }

    @Override
    public void fokusOff() {
    }

    @Override
    public void fokusOn(FocusEvent evt) {
        // Only JTextField and JEditorPane sources are handled, so the JTextArea for the name is
        // left as is. The whole text is selected so that typing replaces it.
        if (evt.getSource() instanceof javax.swing.JTextField
                || evt.getSource() instanceof javax.swing.JEditorPane) {
            JTextComponent field = (JTextComponent) evt.getSource();
            field.requestFocus();
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
        }
    }

    @Override
    public String getBaza() {
        ArrayListPlus opisi = kategorijaMCB.getOpisi();
        // Reads element 1 of the combo's path, or "" when the combo returns no list.
        return (opisi != null) ? opisi.get(1) : "";
    }

    @Override
    public void setBaza(String baza) {
        ArrayListPlus opisi = kategorijaMCB.getOpisi();
        // Edits the list the combo returned and passes it back through setOpisi so the combo takes
        // the new value.
        opisi.set(1, baza);
        kategorijaMCB.setOpisi(opisi);
    }

    @Override
    public String getKategorija() {
        ArrayListPlus opisi = kategorijaMCB.getOpisi();
        // Same as getBaza but for element 2 of the path.
        return (opisi != null) ? opisi.get(2) : "";
    }

    @Override
    public void setKategorija(String kategorija) {
        ArrayListPlus opisi = kategorijaMCB.getOpisi();
        opisi.set(2, kategorija);
        kategorijaMCB.setOpisi(opisi);
    }

    /**
     * Replaces the whole category path at once, unlike setBaza and setKategorija, which change one
     * element.
     */
    public void setSkupino(ArrayListPlus skupina) {
        kategorijaMCB.setOpisi(skupina);
    }

    public ArrayListPlus getSkupino() {
        // Null only if called before initComponents has created the combo.
        return (kategorijaMCB == null) ? null : kategorijaMCB.getOpisi();
    }

    @Override
    public void setVarianta(String varianta) {
        // The variant maps onto the task name area, so it is saved as the task name on OK.
        nameTA.setText(varianta);
    }

    @Override
    public String getVarianta() {
        return nameTA.getText();
    }

    @Override
    public void setKolicina(String kolicina) {
        // Goes through kolicinaTF, so its listener recomputes price and total time.
        kolicinaTF.setText(kolicina);
    }

    @Override
    public String getOpis() {
        // Tasks have no description in this form, so "" is returned and setOpis ignores its input.
        return "";
    }

    @Override
    public void setOpis(String opis) {
        // nic ...
    }

    @Override
    public void tipkaPritisnjena(KeyEvent evn) {
        // Routed through the shared listener, so Enter saves and any other key marks the form as
        // changed.
        ka.keyPressed(evn);
    }

    @Override
    public void tipkaTipnena() {
    }

    @Override
    public void klikNaCB() {
        // vklopi gumb za shrani
        setChanges(true);
    }

    @Override
    public Dokument getDocument() {
        // Builds a new document from the project's tasks on each call; changes to it do not reach
        // the tasks.
        return getDokumentFromProject();
    }

    @Override
    public void sprememba() {
        // Lets a linked component such as delezPanel mark the form as changed.
        setChanges(true);
    }

    @Override
    public String getPopust() {
        // naloga nima popusta
        return "";
    }

    @Override
    public void setPopust(String popust) {
        // naloga nima popusta
    }

}
