/*
 * Shows a search field with buttons above a result tree, and turns a choice in that tree into
 * navigation in the main application. Pressing Enter or the new-search button calls isci, which
 * passes the typed text to Iskalnik.doSearch with this panel and then expands the first tree row.
 * Selecting a tree node dispatches on its type: FileToOpenInMost nodes open a document in
 * mostPanel, ElementToOpenInPredracun nodes go to predracunPanel, and any other node is parsed for
 * a dotted code and a base index and handed to focusOnElement. Every navigation step goes through
 * NorvarexGlobal.mainApp and is skipped when it is null.
 */
package si.norvarex.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.ElementToOpenInPredracun;
import si.norvarex.tools.FileToOpenInMost;
import si.norvarex.tools.Iskalnik;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.ToolTipTreeNode;

public class SearchTabPanel extends JPanel {

    /**
     * Set only through setBaza; focusOnElement has a parameter of the same name that shadows this
     * field, so the field is not read there.
     */
    int currentBaza;

    void focusOnElement(String n1n2n3, int currentBaza) {
        if (NorvarexGlobal.mainApp == null) {
            return;
        }
        boolean uspeh = false;
        if (NorvarexGlobal.mainApp.getCurrentBaza() != currentBaza) {
            // element je v drugi bazi, zato najprej preklopimo nanjo
            uspeh = NorvarexGlobal.mainApp.setCurrentBaza(currentBaza);
            if (!uspeh) {
                return;
            }
            // setCurrentBaza can report success while the active base is still different, so the
            // base is read again; this avoids selecting elements in the wrong base.
            if (NorvarexGlobal.mainApp.getCurrentBaza() != currentBaza) {
                return;
            }
        }
        // The dot is escaped because split takes a regular expression. An input of only dots
        // yields no parts, so no level is selected.
        String ns[] = n1n2n3.split("\\.");
        if (ns.length > 0) {
            uspeh = NorvarexGlobal.mainApp.setSelectedIn123(1, "N1", ns[0]);
        }
        if (uspeh && (ns.length > 1)) {
            uspeh = NorvarexGlobal.mainApp.setSelectedIn123(11, "N1", ns[0] + "." + ns[1]);
        }
        if (uspeh && (ns.length > 2)) {
            uspeh = NorvarexGlobal.mainApp.setSelectedIn123(2, "N2", ns[2]);
        }
        if (uspeh && (ns.length > 3)) {
            uspeh = NorvarexGlobal.mainApp.setSelectedIn123(3, "N3", ns[3]);
        }
    }

    /**
     * Creates new form SearchTabPanel
     */
    public SearchTabPanel(String iskaniNiz) {
        initComponents();
        iskaniNizTF.setText(iskaniNiz);
        // Reacts to every selection change in the result tree, including changes made by code.
        resTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath tp = resTree.getSelectionModel().getSelectionPath();
                // The selection path is null when the selection is cleared.
                if (tp == null) {
                    return;
                }
                Object o = tp.getLastPathComponent();
                if (o == null) {
                    return;
                }
                if (o instanceof FileToOpenInMost) {
                    FileToOpenInMost ftoim = (FileToOpenInMost) o;
                    if (NorvarexGlobal.mainApp != null) {
                        if (NorvarexGlobal.mainApp.mostPanel != null) {
                            NorvarexGlobal.mainApp.mostPanel.openDocumentAndSelectElement(ftoim.getDoc(), ftoim.getElement());
                        }
                    }
                } else if (o instanceof ElementToOpenInPredracun) {
                    ElementToOpenInPredracun etoi = (ElementToOpenInPredracun) o;
                    if (NorvarexGlobal.mainApp != null) {
                        if (NorvarexGlobal.mainApp.predracunPanel != null) {
                            NorvarexGlobal.mainApp.predracunPanel.selectElementAndShowPredracunPanel(etoi.getElement());
                        }
                    }
                } else { // je elementTree
                    // Fallback for plain tree nodes: the code is taken from the node text and the
                    // base from the node's position in the tree.
                    String n1n2n3 = "";
                    // Used as the base when the node is not a DefaultMutableTreeNode; 0 when there
                    // is no main application.
                    int baza = NorvarexGlobal.mainApp != null ? NorvarexGlobal.mainApp.getCurrentBaza() : 0;
                    if (o instanceof DefaultMutableTreeNode) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
                        // The node text is expected to carry the code as its second
                        // space-separated token, e.g. "Element 12.3.4 desc" gives "12.3.4"; with a
                        // single token the code stays "".
                        String opisi[] = node.toString().split(" ");
                        if (opisi.length > 1) {
                            n1n2n3 = opisi[1];
                        }
                        // poiscemo vozlisce baze (nivo 2), njegov indeks je stevilka baze
                        while (node.getLevel() > 2) {
                            node = (DefaultMutableTreeNode) node.getParent();
                        }

                        // Only the root has no parent; selecting it does nothing.
                        if (node.getParent() == null) {
                            return;
                        }
                        baza = node.getParent().getIndex(node);
                    }
                    if (NorvarexGlobal.mainApp != null) {
                        // Brings tab 0 to the front before focusing, so the selection is made
                        // where it will be seen.
                        NorvarexGlobal.mainApp.prikaziPanelVIskanjeTabbedPane(0);
                    }
                    focusOnElement(n1n2n3, baza);
                }
            }
        });

    }

    public void setBaza(int currentBaza) {
        this.currentBaza = currentBaza;
    }

    /**
     * Reads the current field text on each call, so an edited field starts a new search; allBaze
     * is passed on unchanged.
     */
    public void isci(boolean allBaze) {
        String niz = iskaniNizTF.getText();
        Iskalnik.doSearch(this, niz, allBaze);
        // Opens the first row so the top level of the results is visible right after a search.
        resTree.expandPath(resTree.getPathForRow(0));

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        infoPanel = new JPanel();
        iskaniNizTF = new JTextField();
        jLabel1 = new JLabel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        jButton3 = new JButton();
        hintLabel = new JLabel();
        resultPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Gives each row its own tooltip: the text of a ToolTipTreeNode under the pointer,
        // otherwise "".
        resTree = new JTree(){
            @Override
            public String getToolTipText(MouseEvent evt) {
                 // -1 means the pointer is not over any row; checking it first ensures
                 // getPathForLocation below returns a non-null path.
                 if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
                            return "";
                        }

                  TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
                  if (curPath.getLastPathComponent() instanceof ToolTipTreeNode) {
                      ToolTipTreeNode ttNode = (ToolTipTreeNode) curPath.getLastPathComponent();
                      return ttNode.getToolTipText();
                  }
                  return "";
            }
        };

        setLayout(new GridBagLayout());

        infoPanel.setLayout(new GridBagLayout());

        // Only a typed newline starts a search; other keys just edit the text.
        iskaniNizTF.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                iskaniNizTFKeyTyped(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        infoPanel.add(iskaniNizTF, gridBagConstraints);

        jLabel1.setText(JBundle.getBMsg("LABEL_SEARCHED_TEXT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        infoPanel.add(jLabel1, gridBagConstraints);

        jButton2.setText(JBundle.getBMsg("BUTTON_NOV_ISKALNI_NIZ"));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        infoPanel.add(jButton2, gridBagConstraints);

        jButton1.setText(JBundle.getBMsg("BUTTON_ZAPRI_ISKANJE"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(jButton1, gridBagConstraints);

        // Help button; it only toggles the visibility of hintLabel.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Help16.gif"))); 
        jButton3.setPreferredSize(new Dimension(18, 18));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(jButton3, gridBagConstraints);

        hintLabel.setText(JBundle.getBMsg("MSG_SEARCH_PATTERNS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        infoPanel.add(hintLabel, gridBagConstraints);
        // The search pattern hint starts hidden and is shown or hidden by jButton3.
        hintLabel.setVisible(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(infoPanel, gridBagConstraints);

        resultPanel.setLayout(new GridBagLayout());

        // The tree has no model until a search supplies one.
        resTree.setModel(null);
        // A non-null tooltip registers the tree with Swing's ToolTipManager, which is what makes
        // the overridden getToolTipText(MouseEvent) get called.
        resTree.setToolTipText("");
        jScrollPane1.setViewportView(resTree);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        resultPanel.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(resultPanel, gridBagConstraints);
    }// </editor-fold>                        

    /**
     * Close button: asks the main application to remove this panel; nothing happens without one.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        if (NorvarexGlobal.mainApp != null) {
            NorvarexGlobal.mainApp.removeSearchPanel(this);
        }
    }                                        

    /**
     * New-search button; it always searches all bases.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        isci(true);
    }                                        

    private void iskaniNizTFKeyTyped(KeyEvent evt) {                                     
        char c = evt.getKeyChar();
        if (c == '\n') {
            // Enter reuses the new-search handler; the null event is never read there.
            jButton2ActionPerformed(null);
        }
    }                                    

    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        hintLabel.setVisible(!hintLabel.isVisible());
    }                                        

    // Variables declaration                     
    private JLabel hintLabel;
    private JPanel infoPanel;
    /**
     * Public, like resTree, so code outside this class can reach the field directly.
     */
    public JTextField iskaniNizTF;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    public JTree resTree;
    private JPanel resultPanel;
    // End of variables declaration                   
}
