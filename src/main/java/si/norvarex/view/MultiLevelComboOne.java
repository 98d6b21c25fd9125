/*
 * Edits one level of a MultiLevelCombo: a borderless text field followed by spacer labels, a
 * remove icon and a drop-down icon. The spacers and icons show only while the mouse is over the
 * segment or the field has focus. Each text change notifies opisChangedActions and each remove
 * click notifies brisiActions, with the level as the event id, so the parent can update or trim
 * its list. Enter and Escape end editing through parent.childExited. The drop-down asks
 * skupineProvider for choices under the levels above this one and puts the chosen text into the
 * field, which in turn fires the change listeners.
 */
package si.norvarex.view;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.SkupineProvider;

public class MultiLevelComboOne extends javax.swing.JPanel {

    /**
     * Taken once, from the field's font in the constructor, and used by setPanelSize to measure
     * the text.
     */
    FontMetrics fontMetrics;
    /**
     * True while the controls are shown; setPanelSize adds 32 px for them.
     */
    boolean controlsAreVisible;
    MultiLevelCombo parent;
    /**
     * Index of this segment's text in the parent's opisi, starting at 1; it is sent as the event
     * id.
     */
    int level;
    ArrayList<ActionListener> brisiActions;
    ArrayList<ActionListener> opisChangedActions;
    SkupineProvider skupineProvider;
    /**
     * A local flag read by the mouse handlers; setEnabled never passes it on to JPanel.
     */
    boolean enabled;
    /**
     * Upper bound on the preferred and minimum width, computed by the parent from its own width.
     */
    int maxWidth;
    /**
     * Kept in a field so setNoneditable can remove this same instance from every component.
     */
    MouseAdapter ma;

    /**
     * Creates new form MultiLevelComboOne
     */
    public MultiLevelComboOne(MultiLevelCombo parent, int dLevel, String opis, int maxWidth, ArrayList<ActionListener> opisChangedActions, ArrayList<ActionListener> brisiActions, SkupineProvider skupineProvider) {
        initComponents();
        
        this.parent = parent;
        this.maxWidth = maxWidth;
        this.enabled = true; //ce pridem notri, sem enabled!
        this.level = dLevel;
        this.brisiActions = brisiActions;
        this.opisChangedActions = opisChangedActions;
        this.skupineProvider = skupineProvider;
        
        // The text is set before the document listener is attached, so filling the field does not
        // notify the parent.
        opisTF.setText(opis);
        fontMetrics = opisTF.getFontMetrics(opisTF.getFont());
        removeI.requestFocus();
        controlsAreVisible = false;
        // With controlsAreVisible false, this hides the controls and sets the first size.
        toggleControls();
        
        ma = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if(!enabled)return; //obiti dogodek
                controlsAreVisible = true;
                toggleControls();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if(!enabled)return; //obiti dogodek
                controlsAreVisible = false;
                toggleControls();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                //je notri! sporoci 
                if(!enabled){
                    // A click on a disabled segment tells the parent that editing begins. It then
                    // enables the parent, which enables every segment, before focusing.
                    parent.childEntered();
                    parent.setEnabled(true);
                }
                doFocus();
            }
        };
        // The adapter goes on the panel and on each child because the child under the pointer
        // receives mouse events instead of the panel.
        this.addMouseListener(ma);
        opisTF.addMouseListener(ma);
        fillL1.addMouseListener(ma);
        fillL2.addMouseListener(ma);
        removeI.addMouseListener(ma);
        comboDownI.addMouseListener(ma);
        
        removeI.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                //javi staršu, naj mi zbriše ves opis od mene naprej
                if (brisiActions!=null)
                for(ActionListener brisiAction : brisiActions){
                    // The source is the adapter, not this panel. The parent's first listener
                    // removes this level and all later ones, then rebuilds, so this segment is
                    // discarded.
                    brisiAction.actionPerformed(new ActionEvent(this, level, "brisi")); //ids je level, ki se zbriše !
                }
            }
        });
        
        opisTF.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // Every insertion or removal, including each typed character, writes the text back
                // to the parent at once.
                opisiChangedListenersCall();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                opisiChangedListenersCall();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                opisiChangedListenersCall();
            }
        });
        
        opisTF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Making the field unfocusable before toggleControls lets setPanelSize reset the
                // caret to 0 so the start of the text shows. It also makes the next doFocus select
                // the whole text again.
                opisTF.setFocusable(false);
                controlsAreVisible = false;
                toggleControls();
            }

            @Override
            public void focusGained(FocusEvent e) {
                controlsAreVisible = true;
                toggleControls();
            }
        });
    }
    
    public void adoptToFontSize(){
        setPanelSize();
    }
    
    public String getOpis() {
        return this.opisTF.getText();
    }
    
    private void opisiChangedListenersCall(){
        if(opisChangedActions!=null)
        for (ActionListener opisChanged : opisChangedActions) {
            opisChanged.actionPerformed(new ActionEvent(this, level, "sprememba")); //id je level spremenjenega opisa
        }

    }

    void setPanelSize() {
        // Example: text 60 px wide with controls shown gives 60 + 32 + 8 = 100 px, or maxWidth if
        // that is smaller. Height is the font size plus 4 px.
        int x = fontMetrics.stringWidth(opisTF.getText());
        //če slučajno presega mejo, ne prekoračuj!
        int plus = controlsAreVisible ? 32 : 0;
        this.setPreferredSize(new Dimension(Math.min(x + plus + 8, maxWidth), (int) NorvarexGlobal.currentFontSize+2+2));
        this.setMinimumSize(new Dimension(Math.min(x + plus + 8, maxWidth), (int) NorvarexGlobal.currentFontSize+2+2));
        if (!opisTF.isFocusable()) {
            opisTF.setCaretPosition(0);
        }
    }

    public void toggleControls() {
        removeI.setVisible(controlsAreVisible);
        comboDownI.setVisible(controlsAreVisible);
        fillL1.setVisible(controlsAreVisible);
        fillL2.setVisible(controlsAreVisible);
        setPanelSize();
    }

    public void doFocus() {
        // Only the first focus after the field was unfocusable selects all text, so typing
        // replaces it; later calls just request focus.
        if (!opisTF.isFocusable()) {
            opisTF.setFocusable(true);
            opisTF.setSelectionStart(0);
            opisTF.setSelectionEnd(opisTF.getText().length());
        }
        opisTF.requestFocus();
    }
    
    @Override
    public void setEnabled(boolean enabled){
        // Only the flag, editability and colors change here.
        this.enabled = enabled;
        setBackground(enabled ? JenConst.EDITFIELD_READWRITE : JenConst.EDITFIELD_READONLY);
        opisTF.setEditable(enabled);
        opisTF.setBackground(enabled ? JenConst.EDITFIELD_READWRITE : JenConst.EDITFIELD_READONLY);        
    }
    
    public void openOpisSelector(){
        ListPlusDrugoSelection lpds = new ListPlusDrugoSelection();
        Vector<String> bazeV = new Vector<String>();
        // Without a provider or parent the list stays empty. getOpisi(level) keeps indices below
        // level, i.e. the root slot and levels 1 to level-1.
        if(skupineProvider != null && parent!=null){
            bazeV = skupineProvider.getPodskupineV(parent.getOpisi(level));
        }
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Point opisP = opisTF.getLocationOnScreen();
        int w = 300;
        int h = 95;
        int x = opisP.x;
        // The 300 x 95 popup opens one pixel below the field and is moved left to fit the screen.
        // For example, a field at x 1800 on a 1920 px screen gives x 1620.
        if(x+w>screen.width)
            x=screen.width-w;
        int y = opisP.y + opisTF.getHeight()+ 1;
        lpds.setParameters(x, y, w, h, NorvarexGlobal.glavniProgram, bazeV);
        lpds.prikazi(0);
        // The answer is read right after prikazi returns. The setText call then fires the change
        // listeners, which update the parent's opisi.
        if(lpds.okPritisnjen){ //sprememba v text opisa!
            opisTF.setText(lpds.odgovor);
        }
        opisTF.requestFocus();
    }
    
    public void setNoneditable(){
        // Only the shared adapter is removed, so hovering no longer shows controls and clicks no
        // longer focus. The delete listener on removeI and the generated listener on comboDownI
        // stay.
        opisTF.setEditable(false);
        this.removeMouseListener(ma);
        opisTF.removeMouseListener(ma);
        fillL1.removeMouseListener(ma);
        fillL2.removeMouseListener(ma);
        removeI.removeMouseListener(ma);
        comboDownI.removeMouseListener(ma);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fillL1 = new javax.swing.JLabel();
        removeI = new javax.swing.JLabel();
        comboDownI = new javax.swing.JLabel();
        fillL2 = new javax.swing.JLabel();
        opisTF = new javax.swing.JTextField();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.GridBagLayout());

        fillL1.setMinimumSize(new java.awt.Dimension(10, 0));
        fillL1.setPreferredSize(new java.awt.Dimension(10, 0));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(fillL1, gridBagConstraints);

        removeI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/krizec.png"))); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        add(removeI, gridBagConstraints);

        comboDownI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/down_seznam.png"))); // NOI18N
        comboDownI.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                comboDownIMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        add(comboDownI, gridBagConstraints);

        fillL2.setMinimumSize(new java.awt.Dimension(10, 0));
        fillL2.setPreferredSize(new java.awt.Dimension(10, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        add(fillL2, gridBagConstraints);

        opisTF.setText("jTextField1");
        opisTF.setBorder(null);
        // Starting unfocusable lets doFocus select all text on the first focus.
        opisTF.setFocusable(false);
        opisTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                opisTFKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The field in column 0 takes all extra width; the spacers and icons follow in columns 1,
        // 2, 3 and 5.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(opisTF, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void opisTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_opisTFKeyPressed
        switch(evt.getKeyCode()){
            // Enter accepts the edit, and Escape makes the parent restore the list saved by
            // setOpisi. Other keys are ignored.
            case KeyEvent.VK_ENTER: parent.childExited(true); break;
            case KeyEvent.VK_ESCAPE: parent.childExited(false); break;
        }
    }//GEN-LAST:event_opisTFKeyPressed

    private void comboDownIMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_comboDownIMouseClicked
        openOpisSelector();
    }//GEN-LAST:event_comboDownIMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel comboDownI;
    private javax.swing.JLabel fillL1;
    private javax.swing.JLabel fillL2;
    private javax.swing.JTextField opisTF;
    private javax.swing.JLabel removeI;
    // End of variables declaration//GEN-END:variables

}
