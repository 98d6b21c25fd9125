/*
 * Edits a percentage share with optional lower and upper bounds, a discount and a list of excluded
 * item IDs, keeping the form in step with a linked text field and the owning element mojOce.
 * setPovezava binds both, then prepisiIzPovezovalneVFormo parses the linked text through Delez
 * into the fields while izPrograma suppresses write-back. Each keystroke or checkbox change then
 * runs prepisiIzFormeVPovezovalno, which serializes the form through getVrednost into the linked
 * field and copies quantity and discount into mojOce. The choose button opens a modal tree dialog
 * that sets base, category and group on mojOce and toggles excluded items by double-click. Key,
 * mouse and focus events from the inputs are forwarded to mojOce.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.Delez;
import si.norvarex.tools.ElementPredracunaCommon;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.sortorder.SONode;

/**
 * Panel za urejanje deleza postavk na osnovi izbrane kategorije.
 */
public class PostavkaProcentNastavitvePanel extends javax.swing.JPanel {

    /**
     * Komponenta, na katero naj se povezem (ki jo lahko v formi tudi ne vidimo)
     */
    private JTextField povezovalnaKomponenta;
    /**
     * Owning element that receives the quantity, discount, group and description, and to which
     * input events are forwarded. Most handlers check it for null, but setPovezava,
     * getOpisSkupineDeleza and setOpisDeleza dereference it directly, so it must be set before
     * they run.
     */
    private ElementPredracunaCommon mojOce;

    // zastavica, ki pove, ce sem sam spreminjal stvari ali pa so me le klicali od drugje
    private boolean izPrograma = false;

    /**
     * EIDs of items marked as excluded. setVrednost replaces it with the list from the parsed
     * Delez, double-clicks in the tree dialog edit it in place, and getVrednost writes it back
     * into the serialized value.
     */
    ArrayList<String> excludedPostavke;

    /**
     * Creates new form PostavkaProcentNastavitvePanel
     */
    public PostavkaProcentNastavitvePanel() {

        // Must run first, because the listeners added below attach to text fields that it creates.
        initComponents();

        // Starts empty so that getVrednost and the tree dialog work even before any value has been
        // loaded.
        this.excludedPostavke = new ArrayList<>();

        // takoj so na razpolago ob tipkanju
        DocumentListener dl = new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // JTextField.setText fires a remove and then an insert. Without this guard,
                // loading a value field by field would write a half-loaded combination back into
                // mojOce, for example a new percentage paired with old bounds.
                if (!izPrograma) {
                    prepisiIzFormeVPovezovalno();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (!izPrograma) {
                    prepisiIzFormeVPovezovalno();
                }
            }

            // For plain text fields this event carries only attribute changes, so there is nothing
            // to copy.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

        };

        // All four editable fields share one listener. skupinaTF is not registered because it is
        // read-only and filled only by code.
        procentTF.getDocument().addDocumentListener(dl);
        neManjTF.getDocument().addDocumentListener(dl);
        neVecTF.getDocument().addDocumentListener(dl);
        popustTF.getDocument().addDocumentListener(dl);

        // Both checkboxes start unchecked, so this disables both bound fields until a checkbox is
        // ticked.
        controlComponents();

        // By default the group text and the discount are hidden, and callers switch them on as
        // needed.
        setSkupinaTFVIsible(false);
        setPopustVisible(false);

    }

    /**
     * Both fields are stored before loading, because loading reads the linked text and the
     * discount from mojOce.
     */
    public void setPovezava(JTextField povezovalnaKomponenta, ElementPredracunaCommon mojOce) {
        this.povezovalnaKomponenta = povezovalnaKomponenta;
        this.mojOce = mojOce;

        // Runs under the izPrograma guard, so filling the form does not echo back into the link.
        prepisiIzPovezovalneVFormo();
        // The group description is resolved from mojOce's base and category. A null mojOce throws
        // here.
        skupinaTF.setText(Element.getOpisSkupine(mojOce.getBaza(), mojOce.getKategorija()));
    }

    public void setPopustVisible(boolean visible) {
        popustL.setVisible(visible);
        popustTF.setVisible(visible);
    }

    /**
     * Sets the width to 450 when the group text is shown and 210 when hidden, replacing the 400
     * set in initComponents. Both minimum and preferred size are set, because FlowLayout sizes
     * children by their preferred size.
     */
    public void setSkupinaTFVIsible(boolean visible) {
        skupinaTF.setVisible(visible);
        Dimension d = new Dimension(visible ? 450 : 210, 30);
        skupinaPanel.setMinimumSize(d);
        skupinaPanel.setPreferredSize(d);
    }

    /**
     * Only mode 2 makes the inputs editable and the choose button enabled, and only mode 3 paints
     * the read-only background. Any other value, such as 1, leaves fields non-editable but with
     * the read-write colour. popustTF changes editability but keeps its background.
     */
    public void setMode(int mode) {

        Color bgColor = mode == 3 ? JenConst.EDITFIELD_READONLY : JenConst.EDITFIELD_READWRITE;
        boolean editable = mode == 2;

        procentTF.setBackground(bgColor);
        procentTF.setEditable(editable);

        neManjCB.setEnabled(editable);
        neManjTF.setBackground(bgColor);
        neManjTF.setEditable(editable);

        neVecCB.setEnabled(editable);
        neVecTF.setBackground(bgColor);
        neVecTF.setEditable(editable);

        popustTF.setEditable(editable);

        izberiButton.setEnabled(editable);
    }

    /**
     * Selects the whole percentage text so the next keystroke replaces it. For example, with
     * "12.5" the selection runs from 0 to 4.
     */
    public void setFocus() {
        procentTF.requestFocus();
        procentTF.setSelectionStart(0);
        String text = procentTF.getText();
        int len = text == null || text.isEmpty() ? 0 : text.length();
        procentTF.setSelectionEnd(len);
    }

    /**
     * Returns false on null without touching the form, and true otherwise. A bound of 0 means off:
     * its checkbox is cleared and its field emptied, so an active bound of exactly 0 cannot be
     * shown. popustTF is not touched here.
     */
    private boolean setVrednost(String delezStr) {
        if (delezStr == null) {
            return false;
        }

        Delez delez = new Delez(delezStr);

        // Adopts the parsed list, so any toggles made earlier in this panel are discarded.
        this.excludedPostavke = delez.excludedPostavke;

        procentTF.setText(delez.getDelezS());

        if (delez.neManj == 0) {
            neManjTF.setText("");
            neManjCB.setSelected(false);
        } else {
            neManjTF.setText(delez.getNeManjS());
            neManjCB.setSelected(true);
        }

        if (delez.neVec == 0) {
            neVecTF.setText("");
            neVecCB.setSelected(false);
        } else {
            neVecTF.setText(delez.getNeVecS());
            neVecCB.setSelected(true);
        }

        // setSelected with an unchanged state fires no item event, so this explicit call keeps the
        // enabled state right even when the checkboxes did not change.
        controlComponents();

        return true;
    }

    /**
     * An unchecked bound, or a checked one with empty text, becomes "0", which matches
     * setVrednost's zero-means-off rule. For example, percent "10", min checked with "50" and max
     * unchecked with "200" give Delez("10", "50", "0"). The percentage text is passed unchecked,
     * and the discount is not part of this value.
     */
    public String getVrednost() {
        String neManj = neManjCB.isSelected() ? neManjTF.getText() : "0";
        if (neManj.isEmpty()) {
            neManj = "0";
        }

        String neVec = neVecCB.isSelected() ? neVecTF.getText() : "0";
        if (neVec.isEmpty()) {
            neVec = "0";
        }

        Delez delez = new Delez(procentTF.getText(), neManj, neVec);
        delez.setExcludedPostavke(excludedPostavke);
        return delez.toString();
    }

    /**
     * Disabled fields keep their text, and getVrednost ignores them through the checkbox state
     * rather than through the enabled flag.
     */
    private void controlComponents() {
        neVecTF.setEnabled(neVecCB.isSelected());
        neManjTF.setEnabled(neManjCB.isSelected());
    }

    /**
     * The regex uses a character class because "|" alone is alternation, so every literal '|' in
     * the group string becomes '/', for example "A|B" becomes "A/B". An empty group falls back to
     * the all-items message.
     */
    public String getOpisSkupineDeleza() {
        String opisSkupine = mojOce.getSkupino().toString().replaceAll("[|]", "/");
        if (opisSkupine.isEmpty()) {
            opisSkupine = JBundle.getBMsg("DELEZ_VSE_Postavke");
        }
        return opisSkupine;
    }

    /**
     * A description that already starts with the prefix is treated as generated and replaced
     * silently. Otherwise the user is asked. Only a NO_OPTION answer keeps the old text, and any
     * other return value counts as consent.
     */
    public void setOpisDeleza() {

        boolean spremenimOpis = true;
        String delezPrefix = JBundle.getBMsg("DELEZ_DELEZPOSTAVK") + ": ";
        String novOpis = delezPrefix + getOpisSkupineDeleza();
        String starOpis = mojOce.getOpis();
        if (!starOpis.startsWith(delezPrefix)) {
            // rocno vnesen opis, uporabnika vprasam, ali ga zamenjam
            String msg = JBundle.getBMsg("sprememba_opis_postavke");
            // The bundle pattern receives the old description first and the proposed one second.
            String msgV = String.format(msg, starOpis, novOpis);
            if (JenDlg.VprDaNe(msgV) == JOptionPane.NO_OPTION) {
                spremenimOpis = false;
            }
        }

        if (spremenimOpis) {
            // Where semNorvarex is set the new text goes into the description and the variant is
            // cleared; otherwise only the variant gets the text and the description is kept.
            if (NorvarexGlobal.semNorvarex) {
                mojOce.setOpis(novOpis);
                mojOce.setVarianta("");
            } else {
                mojOce.setVarianta(novOpis);
            }
            // Called in both branches, so the display refreshes whichever field received the text.
            mojOce.showOpisHideVarianta();
        }
    }

    /**
     * Returns silently when there is no owner or document. Otherwise it builds a tree from the
     * document's sort order, preselects the current group, shows it in a dialog and applies the
     * chosen node on confirmation.
     */
    private void dolociBazoInKategorijo() {

        if (mojOce == null) {
            return;
        }

        Dokument doc = mojOce.getDocument();

        if (doc == null) {
            return;
        }
        // This sort-order string is the input from which napolniDrevo builds the tree.
        String sortOrder = doc.getSortOrder("", true);

        // Declared final so the anonymous listeners and renderer below can capture it.
        final JTree drevo = new JTree();
        UrejanjeBazaKatPanel.napolniDrevo(drevo, sortOrder, JBundle.getBMsg("DELEZ_VSE_Postavke"));
        UrejanjeBazaKatPanel.izberiSkupino(drevo, mojOce.getSkupino());

        JScrollPane jsp = new JScrollPane(drevo);

        // dvoklik na postavko jo izkljuci ali ponovno vkljuci
        drevo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                // Single clicks only select a node, so toggling needs at least two clicks.
                if (e.getClickCount() < 2) {
                    return;
                }
                SONode node = null;
                try {
                    // A click on empty space gives a null path, and a non-SONode user object fails
                    // the cast. Either exception is swallowed and leaves node null, so nothing is
                    // toggled.
                    node = (SONode) ((DefaultMutableTreeNode) drevo.getPathForLocation(e.getX(), e.getY()).getLastPathComponent()).getUserObject();
                } catch (Exception ex) {
                }
                if (node != null) {
                    String eID = node.getEID();

                    // Toggles by EID. An EID is added only when absent, so this handler never adds
                    // a duplicate. Any node with an SONode is toggled, including non-leaves, but
                    // only leaves show the state as an icon.
                    if (excludedPostavke.contains(eID)) {
                        excludedPostavke.remove(eID);

                    } else {
                        excludedPostavke.add(eID);
                    }
                    // The renderer reads excludedPostavke on each paint, so a repaint is what
                    // makes the toggle visible.
                    drevo.repaint();
                    drevo.revalidate();
                }
            }
        });
        // Leaves under the selected node get an icon according to whether their EID is excluded.
        // Every other node keeps the default look.
        drevo.setCellRenderer(new DefaultTreeCellRenderer() {

            @Override
            public Component getTreeCellRendererComponent(JTree tree,
                    Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

                try {
                    DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) value;

                    SONode node = (SONode) tnode.getUserObject();

                    // With no selection this is null, equals never matches, and no icons are
                    // drawn.
                    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

                    // preverim, ce je sin izbranega
                    Object[] path = tree.getPathForRow(row).getPath();
                    boolean semSinIzbranega = false;
                    // The loop stops at the first match, because one selected ancestor is enough.
                    for (int i = 0; !semSinIzbranega && i < path.length; i++) {

                        if (path[i].equals(selectedNode)) {
                            semSinIzbranega = true;
                        }
                    }

                    if (leaf && semSinIzbranega) {
                        ImageIcon icon = null;
                        if (excludedPostavke.contains(node.getEID())) {
                            // Icons are loaded from the classpath on every render call.
                            icon = new ImageIcon(getClass().getResource("/slike/rpika.png"));
                        } else {
                            icon = new ImageIcon(getClass().getResource("/slike/zpika.png"));
                        }
                        ((JLabel) c).setIcon(icon);
                    }
                } catch (Exception ex) {
                }

                // Any failure above is swallowed, so the default-rendered component is still
                // returned.
                return c;

            }

        });
        // Leaves cannot stay selected, because only a base or category node may define the group,
        // and icons depend on the selection, so the tree is repainted on every change.
        drevo.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node;
                node = (DefaultMutableTreeNode) drevo.getLastSelectedPathComponent();

                if (node == null) {
                    return;
                }

                // listov ni mogoce izbrati, ostane prejsnja izbira
                if (node.isLeaf()) {

                    // Restoring the previous lead path fires this listener again with a non-leaf
                    // node, which ends the cycle.
                    TreePath treePath = e.getOldLeadSelectionPath();
                    drevo.setSelectionPath(treePath);

                }
                drevo.repaint();
                drevo.revalidate();
            }
        });
        // postInit sets the icon and title, puts the tree's scroll pane into vsebinaPanel and
        // centres the window at 450 by 600.
        OKCancelDialog ocd = new OKCancelDialog(null, true) {
            @Override
            public void postInit() {
                if (NorvarexGlobal.ikonaPrograma != null) {
                    setIconImage(NorvarexGlobal.ikonaPrograma);
                }

                setTitle("Izberite podro\u010dje/kategorijo");
                vsebinaPanel.add(jsp);
                Orodja.setWindowCenterPosition(this, 450, 600, false);
            }
        };

        // buttonPressed is read right after this call, so the code relies on setVisible returning
        // only after the dialog has closed.
        ocd.setVisible(true);

        // Only YES applies the selection. Exclusion toggles were made on excludedPostavke
        // directly, so they remain even after cancel.
        if (ocd.buttonPressed == JOptionPane.YES_OPTION) {
            // nastavim bazo in kategorijo
            if (mojOce != null) {
                // Index 0 is the root labelled with the all-items text, index 1 is the base and
                // index 2 is the category. For example, [root, X, Y, Z] gives base X, category Y
                // and a group of X, Y, Z at positions 1 to 3.
                TreePath tp = drevo.getSelectionPath();
                Object[] path = tp.getPath();

                // Both are cleared first so that a shallower selection, such as the root alone,
                // does not keep stale values.
                mojOce.setBaza("");
                mojOce.setKategorija("");
                if (path.length > 1) {
                    mojOce.setBaza(path[1].toString());
                }
                if (path.length > 2) {
                    mojOce.setKategorija(path[2].toString());
                }

                // Indices start at 1 to mirror the tree path positions, skipping the root.
                ArrayListPlus skupina = new ArrayListPlus();
                for (int i = 1; i < path.length; i++) {
                    skupina.set(i, path[i].toString());
                }
                mojOce.setSkupino(skupina);

                String skOpis = getOpisSkupineDeleza();
                // Overwrites the description without asking, unlike setOpisDeleza.
                mojOce.setOpis(JBundle.getBMsg("DELEZ_DELEZPOSTAVK") + ": " + skOpis);

                skupinaTF.setText(skOpis);

                // Tells the owner that its data changed after base, category, group and
                // description were all set.
                mojOce.sprememba();
            }
        }

        // fokus nastavim kasneje, ko se dialog zapre
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                setFocus();
            }
        });

    }

    /**
     * Prepisem komponenti, ki sem ji najavljen.
     */
    public void prepisiIzPovezovalneVFormo() {

        // Without a link nothing is loaded, not even the discount.
        if (povezovalnaKomponenta != null) {

            // Suppresses the document and checkbox write-back while several fields change one
            // after another.
            izPrograma = true;

            setVrednost(povezovalnaKomponenta.getText());
            
            // posebej popust obdelam
            if( mojOce != null){
                // The discount comes from the owner rather than the linked string, because
                // getVrednost never puts it into the Delez.
                popustTF.setText(mojOce.getPopust()); 
            }

            izPrograma = false;
        }
    }

    /**
     * Writes the serialized value to the link, and the raw percentage and discount text to mojOce
     * as quantity and discount. Nothing is validated here. Callers decide through izPrograma
     * whether to call it.
     */
    public void prepisiIzFormeVPovezovalno() {

        if (povezovalnaKomponenta != null) {
            String vrednost = getVrednost();
            povezovalnaKomponenta.setText(vrednost);
        }

        if (mojOce != null) {
            mojOce.setKolicina(procentTF.getText());
            mojOce.setPopust(popustTF.getText());
        }
    }

    /**
     * Shows or hides the base/category label together with its button.
     */
    public void prikaziGumbBazaKategorija(boolean prikazi) {
        jLabel2.setVisible(prikazi);
        izberiButton.setVisible(prikazi);
    }

    /**
     * Returns the raw, unparsed percentage text.
     */
    public String getDelez() {
        return procentTF.getText();
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        procentTF = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        skupinaPanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        izberiButton = new javax.swing.JButton();
        skupinaTF = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        neManjCB = new javax.swing.JCheckBox();
        neManjTF = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        neVecCB = new javax.swing.JCheckBox();
        neVecTF = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        popustL = new javax.swing.JLabel();
        popustTF = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        // Left-aligned flow with zero gaps places the three blocks in a row and wraps them when
        // the panel is narrow.
        setLayout(new java.awt.FlowLayout(FlowLayout.LEFT,0,0));

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        // Labels are read directly from this bundle at build time, while the other methods use
        // JBundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs"); // NOI18N
        jLabel1.setText(bundle.getString("DELEZ_DELEZ")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel4.add(jLabel1, gridBagConstraints);

        procentTF.setColumns(3);
        procentTF.setMinimumSize(new java.awt.Dimension(30, 20));
        // Clicks, focus changes and keys on this field go to the shared handlers, which forward
        // them to mojOce.
        procentTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                procentTFMouseClicked(evt);
            }
        });
        procentTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        procentTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                procentTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                procentTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel4.add(procentTF, gridBagConstraints);

        jLabel3.setText("%");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel4.add(jLabel3, gridBagConstraints);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(30, 0));
        jPanel1.setPreferredSize(new java.awt.Dimension(30, 10));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        // A fixed 30 by 10 empty panel used as a spacer after the percent sign.
        jPanel4.add(jPanel1, new java.awt.GridBagConstraints());

        add(jPanel4);

        skupinaPanel.setBackground(new java.awt.Color(255, 255, 255));
        skupinaPanel.setMinimumSize(new java.awt.Dimension(400, 30));
        skupinaPanel.setPreferredSize(new java.awt.Dimension(400, 30));
        skupinaPanel.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText(bundle.getString("DELEZ_BAZAKAT")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        skupinaPanel.add(jLabel2, gridBagConstraints);

        izberiButton.setText(bundle.getString("DELEZ_IZBERI_BAZO")); // NOI18N
        izberiButton.setMinimumSize(new java.awt.Dimension(80, 20));
        izberiButton.setPreferredSize(new java.awt.Dimension(80, 20));
        // The button reuses the percentage field's focus handlers, so the owner sees focus changes
        // on any control in the panel.
        izberiButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        izberiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                izberiButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        skupinaPanel.add(izberiButton, gridBagConstraints);

        // Read-only, and it takes the spare width of skupinaPanel through fill and weightx 1.
        skupinaTF.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        skupinaPanel.add(skupinaTF, gridBagConstraints);

        add(skupinaPanel);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setMinimumSize(new java.awt.Dimension(420, 28));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        neManjCB.setBackground(new java.awt.Color(255, 255, 255));
        neManjCB.setText(bundle.getString("DELEZ_NEMANJ")); // NOI18N
        neManjCB.setMaximumSize(new java.awt.Dimension(100, 23));
        neManjCB.setMinimumSize(new java.awt.Dimension(90, 23));
        neManjCB.setPreferredSize(new java.awt.Dimension(100, 23));
        // Ticking or unticking the checkbox enables its field and writes the value back.
        neManjCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                neManjCBItemStateChanged(evt);
            }
        });
        neManjCB.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // GridBagLayout keeps only the relative order of gridx values, so the gaps between 0 and 8
        // to 17 collapse. Spacer panels sit at 0, 11 and 15.
        gridBagConstraints.gridx = 8;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(neManjCB, gridBagConstraints);

        neManjTF.setColumns(5);
        neManjTF.setMinimumSize(new java.awt.Dimension(46, 20));
        neManjTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                procentTFMouseClicked(evt);
            }
        });
        neManjTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        neManjTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                procentTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                procentTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(neManjTF, gridBagConstraints);

        jLabel5.setText(bundle.getString("DELEZ_VALUTA")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(jLabel5, gridBagConstraints);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMinimumSize(new java.awt.Dimension(30, 0));
        jPanel3.setPreferredSize(new java.awt.Dimension(30, 10));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        jPanel5.add(jPanel3, gridBagConstraints);

        neVecCB.setBackground(new java.awt.Color(255, 255, 255));
        neVecCB.setText(bundle.getString("DELEZ_NEVEC")); // NOI18N
        neVecCB.setMaximumSize(new java.awt.Dimension(100, 23));
        neVecCB.setMinimumSize(new java.awt.Dimension(85, 23));
        neVecCB.setPreferredSize(new java.awt.Dimension(85, 20));
        neVecCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                neVecCBItemStateChanged(evt);
            }
        });
        neVecCB.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(neVecCB, gridBagConstraints);

        neVecTF.setColumns(5);
        neVecTF.setMinimumSize(new java.awt.Dimension(46, 20));
        neVecTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                procentTFMouseClicked(evt);
            }
        });
        neVecTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        neVecTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                procentTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                procentTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(neVecTF, gridBagConstraints);

        jLabel6.setText(bundle.getString("DELEZ_VALUTA")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(jLabel6, gridBagConstraints);

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setMinimumSize(new java.awt.Dimension(30, 0));
        jPanel6.setPreferredSize(new java.awt.Dimension(30, 10));

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel5.add(jPanel6, gridBagConstraints);

        // The label and field hidden by setPopustVisible.
        popustL.setText(bundle.getString("ELEMENT_VIEW_POPUST")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(popustL, gridBagConstraints);

        popustTF.setColumns(5);
        popustTF.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                procentTFMouseClicked(evt);
            }
        });
        popustTF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                procentTFFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                procentTFFocusLost(evt);
            }
        });
        popustTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                procentTFKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                procentTFKeyTyped(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        jPanel5.add(popustTF, gridBagConstraints);

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setMinimumSize(new java.awt.Dimension(30, 0));
        jPanel7.setPreferredSize(new java.awt.Dimension(30, 10));

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 0;
        jPanel5.add(jPanel7, gridBagConstraints);

        add(jPanel5);
    }// </editor-fold>//GEN-END:initComponents

    private void neManjCBItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_neManjCBItemStateChanged
        // The owner is notified even during a programmatic load, while write-back is skipped in
        // that case.
        controlComponents();
        if (mojOce != null) {
            mojOce.klikNaCB();
        }

        // During setVrednost this handler fires and is kept from overwriting the link.
        if (!izPrograma) {
            prepisiIzFormeVPovezovalno();
        }
    }//GEN-LAST:event_neManjCBItemStateChanged

    private void neVecCBItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_neVecCBItemStateChanged
        // Same sequence as for the minimum checkbox, applied to the maximum bound.
        controlComponents();
        if (mojOce != null) {
            mojOce.klikNaCB();
        }
        if (!izPrograma) {
            prepisiIzFormeVPovezovalno();
        }
    }//GEN-LAST:event_neVecCBItemStateChanged

    private void izberiButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_izberiButtonActionPerformed
        // Blocks while the dialog is open, then updates the form state below.
        dolociBazoInKategorijo();

        if (!izPrograma) {
            prepisiIzFormeVPovezovalno();
            // A null event is passed on purpose, because the handler ignores its argument and only
            // tells the owner that input changed.
            procentTFKeyTyped(null);
        }
    }//GEN-LAST:event_izberiButtonActionPerformed

    private void procentTFMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_procentTFMouseClicked
        if (mojOce != null) {
            // The raw mouse event is passed on, so the owner can react to the click itself.
            mojOce.bilSemMisnjen(evt);
        }
    }//GEN-LAST:event_procentTFMouseClicked

    private void procentTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_procentTFKeyPressed
        if (mojOce != null) {
            // Shared by all four text fields, so the owner cannot tell which field got the key.
            mojOce.tipkaPritisnjena(evt);
        }
    }//GEN-LAST:event_procentTFKeyPressed

    private void procentTFKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_procentTFKeyTyped
        if (mojOce != null) {
            mojOce.tipkaTipnena();
        }
    }//GEN-LAST:event_procentTFKeyTyped

    /**
     * Shared by every input and the button, so moving focus between them reports focus off and
     * then on again.
     */
    private void procentTFFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_procentTFFocusGained
        if (mojOce != null) {
            mojOce.fokusOn(evt);
        }
    }//GEN-LAST:event_procentTFFocusGained

    private void procentTFFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_procentTFFocusLost
        if (mojOce != null) {
            mojOce.fokusOff();
        }
    }//GEN-LAST:event_procentTFFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton izberiButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    /**
     * Its state, not the enabled state of neManjTF, decides whether the lower bound is stored.
     */
    private javax.swing.JCheckBox neManjCB;
    private javax.swing.JTextField neManjTF;
    private javax.swing.JCheckBox neVecCB;
    private javax.swing.JTextField neVecTF;
    private javax.swing.JLabel popustL;
    private javax.swing.JTextField popustTF;
    private javax.swing.JTextField procentTF;
    private javax.swing.JPanel skupinaPanel;
    private javax.swing.JTextField skupinaTF;
    // End of variables declaration//GEN-END:variables

}
