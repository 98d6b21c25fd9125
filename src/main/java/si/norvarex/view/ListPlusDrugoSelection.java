/*
 * Shows a borderless modal popup in which the user either picks a string from a list or types a
 * new one. The caller sets position, size, owner and list values with setParameters, then calls
 * prikazi with a key code. That call preselects a matching list entry or prefills the text field,
 * and blocks until the popup closes. Save, Enter and a double click store the selected list value,
 * or the typed text when nothing is selected, into odgovor; cancel and Esc clear it. Focus
 * handlers keep only one side active.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import si.norvarex.tools.StandardTBUser;

/**
 * Dialog, ki vsebuje seznam elementov in komponento text, da se vpiše bodisi vpis preko elementa liste ali pa novega
 */
@SuppressWarnings("serial")
public class ListPlusDrugoSelection extends JPanel implements StandardTBUser {
    /**
     * Background of whichever side, list or text field, is not active; drugoFokus and seznamFokus
     * swap it with aktiven.
     */
    private Color neaktiven = new Color(240, 240, 240);

    private Color aktiven = Color.white;

    /**
     * Created anew by each prikazi call; shraniPritisnjen and prekliciPritisnjen hide it, so they
     * must not run before prikazi.
     */
    private JDialog mojDialog;

    /**
     * Default screen position and size (100, 100, 200 by 110), used when setParameters is never
     * called.
     */
    private int x = 100;

    private int y = 100;

    private int w = 200;

    private int h = 110;

    /**
     * Owner passed to the JDialog; it stays null unless setParameters sets it.
     */
    private Frame parent;

    /**
     * True only after save, Enter or a double click; cancel sets it back to false.
     */
    public boolean okPritisnjen;

    /**
     * Read by the caller after prikazi returns: the chosen list value or typed text after save, an
     * empty string after cancel, and null if neither has run.
     */
    public String odgovor;

    /**
     * Chosen in prikazi and given focus once the popup is shown.
     */
    JComponent aktivnaKomponenta;

    /**
     * Wrapper around drugoTF that shows the hint; the code reads, sets and selects text through
     * this wrapper rather than drugoTF.
     */
    JTextFieldHint textHint;

    JTextField drugoTF;

    public ListPlusDrugoSelection() {
        initComponents();

        drugoTF = new JTextField();
        textHint = new JTextFieldHint(drugoTF, "nov vpis...");
        // The listener sits on the wrapper, so entering the typing field clears any list
        // selection, and shraniPritisnjen then takes the typed text.
        textHint.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                drugoFokus();
            }
        });

        vpisPanel.add(textHint);

        // Both form labels are hidden, leaving only the list, the text field and the toolbar
        // visible.
        jLabel1.setVisible(false);
        jLabel2.setVisible(false);

        standardToolBar1.setVisible(true);
        standardToolBar1.setParent(this);
        standardToolBar1.skrijNapise();
        standardToolBar1.setButtonStates(1, 1, 15, 15, 1, 1, 1);
        standardToolBar1.setSmall();
        standardToolBar1.prekliciButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/preklici_24.png")));
        standardToolBar1.shraniButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/shrani_24.png")));
        standardToolBar1.setOrientation(1);
        standardToolBar1.prekliciButton.setBackground(Color.white);
        standardToolBar1.shraniButton.setBackground(Color.white);
        standardToolBar1.vpredracunButton.setBackground(Color.white);
        standardToolBar1.jToolBar1.setBackground(Color.white);

        standardToolBar1.swapButtonsSaveCancel();

        nastaviShortcuts();
    }

    /**
     * Nastavi parametre prikaza: položaj in velikost okna na zaslonu ter vrednosti seznama
     */
    public void setParameters(int x, int y, int w, int h, Frame parent, Vector<String> vrednosti) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.parent = parent;

        // A null vector keeps the current list model, so values from an earlier call stay;
        // otherwise the model that JList builds from the vector replaces it.
        if (vrednosti != null) {
            seznam.setModel(new JList<String>(vrednosti).getModel());
        }
    }

    /**
     * Binds Enter to save and Esc to cancel through one listener that branches on the action
     * command string.
     */
    void nastaviShortcuts() {
        // za enter, ESC ... shrani, prekliči
        ActionListener akcija = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String ukaz = e.getActionCommand();

                if ("enter".equals(ukaz)) {
                    shraniPritisnjen(e);
                }
                if ("esc".equals(ukaz)) {
                    prekliciPritisnjen(e);
                }
            }
        };

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes both keys work while focus is on any child,
        // whether the list or the text field.
        registerKeyboardAction(akcija, "enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(akcija, "esc", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Builds a fresh modal, undecorated dialog around this panel, chooses the starting component
     * from key, then blocks in setVisible until the dialog is hidden.
     */
    public void prikazi(int key) {
        mojDialog = new JDialog(parent, true);
        // Focus is requested in componentShown, once the dialog is on screen, because a component
        // that is not yet showing cannot take focus.
        mojDialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);

                if (aktivnaKomponenta != null) {
                    aktivnaKomponenta.requestFocus();
                }
            }
        });

        mojDialog.setUndecorated(true);
        mojDialog.add(this);
        mojDialog.setLocation(x, y);
        mojDialog.setSize(w, h);

        // iz key-a v string, tako je najlažje, preskok iz char v string
        if (seznam.getModel() != null && seznam.getModel().getSize() > 0) {
            int pos = -1;

            // začni z tem črkami z oznako (keykode), ki ti jo je lo predal
            String c = new String(((char) key) + "").toUpperCase();

            // Every entry is checked and pos is overwritten on each match, so the last entry
            // starting with the letter wins. For values Apno, Beton, Bloki and key 'b', c is "B",
            // indices 1 and 2 match, and Bloki (2) is selected.
            for (int i = 0; i < seznam.getModel().getSize(); i++) {
                if (seznam.getModel().getElementAt(i).toUpperCase().startsWith(c)) {
                    pos = i;
                }
            }

            // No match falls back to index 0, so a non-empty list always opens with some entry
            // selected, and saving at once returns that entry.
            if (pos == -1) {
                pos = 0;
            }

            seznam.setSelectedIndex(pos);

            aktivnaKomponenta = seznam; // komponenta na kateri naj bo fokus ko se prikaze dialogbox
        } else {
            // 13 = ENTER   27  = ESC    -> zato so vsi manjši od 32
            if (key > 31 && key < 128) {
                textHint.setText(new String(((char) key) + ""));
            }

            aktivnaKomponenta = textHint; // komponenta na kateri naj bo fokus ko se prikaze dialogbox
        }

        // Returns only after the dialog is hidden, as shraniPritisnjen and prekliciPritisnjen do,
        // so okPritisnjen and odgovor are read after that.
        mojDialog.setVisible(true);
    }

    // vse o drugem vpisu
    private void drugoFokus() {
        // deselectam vse v seznamu
        seznam.clearSelection();

        // selectam to kar je v tem textu
        if (textHint.getText().length() > 1) {
            // Only text longer than one character is selected; a single letter put there by
            // prikazi stays unselected, so the next keystroke does not replace it.
            textHint.setSelectionStart(0);
            textHint.setSelectionEnd(textHint.getText().length());
        }

        // text field je aktiven, seznam je neaktiven
        textHint.setBackground(aktiven);
        seznam.setBackground(neaktiven);
    }

    /**
     * Runs when the list gains focus. With an empty or missing model, focus passes straight to the
     * text field; otherwise only the colours are swapped. No entry is reselected, so after
     * drugoFokus the answer stays the typed text until an entry is clicked.
     */
    private void seznamFokus() {
        if (seznam.getModel() == null || seznam.getModel().getSize() == 0) {
            // seznama ni
            textHint.requestFocus();
        } else {
            textHint.setBackground(neaktiven);
            seznam.setBackground(aktiven);
        }
    }

    /**
     * Saves directly; the null event does no harm because shraniPritisnjen never reads its
     * argument.
     */
    void dvoklikNaSeznam() {
        shraniPritisnjen(null);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content
     * of this method is always regenerated by the Form Editor.
     */
    private void initComponents() {// GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        standardToolBar1 = new StandardToolBar();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        seznam = new javax.swing.JList<String>();
        jLabel2 = new javax.swing.JLabel();
        desniPanel = new javax.swing.JPanel();
        toolBarPanel = new javax.swing.JPanel();
        vpisPanel = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 153, 255), 1, true));
        setLayout(new java.awt.GridBagLayout());

        standardToolBar1.setBackground(new java.awt.Color(255, 255, 255));
        standardToolBar1.setFlotable(false);
        // Preferred size 24 by 90 keeps the toolbar a narrow column to the right of the list
        // (gridx 2).
        standardToolBar1.setPreferredSize(new java.awt.Dimension(24, 90));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 5);
        add(standardToolBar1, gridBagConstraints);

        // Label texts come from this bundle even though the constructor hides both labels.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
        jLabel1.setText(bundle.getString("LIST_DRUGO_SELECTION_IZBERITE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(jLabel1, gridBagConstraints);

        jScrollPane1.setBorder(null);

        // Single selection, so getSelectedValue in shraniPritisnjen returns exactly one entry.
        seznam.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        seznam.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                seznamMouseClicked(evt);
            }
        });
        seznam.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                seznamFocusGained(evt);
            }
        });

        jScrollPane1.setViewportView(seznam);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Column 1 (list and text field) gets all extra width and row 0 (the list) all extra
        // height, since no other cell has weight.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        add(jScrollPane1, gridBagConstraints);

        jLabel2.setText(bundle.getString("LIST_DRUGO_SELECTION_DRUGO"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(jLabel2, gridBagConstraints);

        javax.swing.GroupLayout toolBarPanelLayout = new javax.swing.GroupLayout(toolBarPanel);
        toolBarPanel.setLayout(toolBarPanelLayout);
        toolBarPanelLayout
        .setHorizontalGroup(toolBarPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0,
                        Short.MAX_VALUE));
        toolBarPanelLayout
        .setVerticalGroup(toolBarPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0,
                        Short.MAX_VALUE));

        javax.swing.GroupLayout desniPanelLayout = new javax.swing.GroupLayout(desniPanel);
        desniPanel.setLayout(desniPanelLayout);
        desniPanelLayout
        .setHorizontalGroup(desniPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(
                        desniPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        desniPanelLayout
                                        .createSequentialGroup()
                                        .addGap(0, 0,
                                                Short.MAX_VALUE)
                                                .addComponent(
                                                        toolBarPanel,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(
                                                                0,
                                                                0,
                                                                Short.MAX_VALUE))));
        desniPanelLayout
        .setVerticalGroup(desniPanelLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(
                        desniPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        desniPanelLayout
                                        .createSequentialGroup()
                                        .addGap(0, 0,
                                                Short.MAX_VALUE)
                                                .addComponent(
                                                        toolBarPanel,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(
                                                                0,
                                                                0,
                                                                Short.MAX_VALUE))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        add(desniPanel, gridBagConstraints);

        vpisPanel.setLayout(new java.awt.BorderLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Fills horizontally only, so the text field keeps its preferred height in row 1.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        add(vpisPanel, gridBagConstraints);

    }// GEN-END:initComponents

    private void seznamFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_seznamFocusGained
        seznamFokus();
    }// GEN-LAST:event_seznamFocusGained

    private void seznamMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_seznamMouseClicked
        // Single clicks only select; a click count of exactly 2 saves.
        if (evt.getClickCount() == 2) {
            dvoklikNaSeznam();
        }
    }// GEN-LAST:event_seznamMouseClicked

    public void shraniPritisnjen(ActionEvent evt) {
        mojDialog.setVisible(false);

        // sem grem samo ob pritisku na shrani ali Enter, oziroma, ko nastopi dvoklik na seznam
        okPritisnjen = true;

        // A selected list entry wins over typed text; with no selection (index -1), for instance
        // after drugoFokus cleared it, the field's content is returned, which may be empty.
        odgovor = seznam.getSelectedIndex() != -1 ? seznam.getSelectedValue() : textHint.getText();
    }

    public void prekliciPritisnjen(ActionEvent evt) {
        // Cancel clears okPritisnjen and returns an empty answer.
        mojDialog.setVisible(false);

        okPritisnjen = false;

        // odgovora ni
        odgovor = "";
    }

    @Override
    public void novPritisnjen(ActionEvent evt) {
        // ne uporabljam
    }

    @Override
    public void urediPritisnjen(ActionEvent evt) {
        // ne uporabljam
    }

    @Override
    public void pobrisiPritisnjen(ActionEvent evt) {
        // ne uporabljam
    }

    @Override
    public void predogledPritisnjen(ActionEvent evt) {
        // ne uporabljam
    }

    @Override
    public void vPredracunPritisnjen(ActionEvent evt) {
        // ne uporabljam
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel desniPanel;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JList<String> seznam;

    private StandardToolBar standardToolBar1;

    private javax.swing.JPanel toolBarPanel;

    private javax.swing.JPanel vpisPanel;
    // End of variables declaration//GEN-END:variables
}
