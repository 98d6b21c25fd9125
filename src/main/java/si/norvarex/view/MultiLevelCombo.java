/*
 * Shows a chain of descriptions held in opisi as a row of MultiLevelComboOne editors separated by
 * " | " labels, followed by an add icon. Entry 0 of opisi is never shown, and each shown entry's
 * index is its level. postaviCombos throws away every child and rebuilds them all from opisi, and
 * it runs after setOpisi, a resize, a delete, an add and an accepted exit. Children report edits
 * and deletions through listener lists shared with them, using the level as the event id, and the
 * first listener in each list keeps opisi in step. setOpisi keeps a copy that an escaped edit
 * restores, and the start and end of editing are passed on to parentActions.
 */
package si.norvarex.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.SkupineProvider;

public class MultiLevelCombo extends javax.swing.JPanel {

    private ArrayListPlus opisi; //opisi, ki jih prikazujejo combo-ji
    /**
     * combos.get(i) edits opisi entry i+1, so a level maps to combos index level-1.
     */
    private ArrayList<MultiLevelComboOne> combos;
    boolean enabled;
    /**
     * Each child is handed these same list objects, and the fields are never reassigned, so
     * listeners added later also reach children already built. The internal listener added in the
     * constructor sits first and runs before any added one.
     */
    ArrayList<ActionListener> brisiListeners;
    ArrayList<ActionListener> dodajListeners;
    ArrayList<ActionListener> opisChangedListeners;
    JLabel dodajNovega;
    ActionListener parentActions;
    SkupineProvider skupineProvider;
    /**
     * Read by childExited(false) to undo the edits made since the last setOpisi.
     */
    private ArrayListPlus savedOpisi; //shrani ob setOpisi

    public MultiLevelCombo() {
        this(new ArrayListPlus(""));
    }

    /**
     * Creates new form MultiLevelCombo
     */
    public MultiLevelCombo(ArrayListPlus dOpisi) {
        initComponents();

        brisiListeners = new ArrayList<ActionListener>();
        dodajListeners = new ArrayList<ActionListener>();
        opisChangedListeners = new ArrayList<ActionListener>();
        enabled = true;
        dodajNovega = new JLabel("");
        dodajNovega.setIcon(new ImageIcon(getClass().getResource("/slike/add_new.png")));

        opisi = dOpisi;
        combos = new ArrayList<MultiLevelComboOne>();
        
        //nastavi akcije otrok - lahko imajo ta isti listener :-))
        ActionListener brisi = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The id carries the level of the clicked segment, and every entry from that index
                // to the end is dropped. With opisi of size 4, a delete at level 2 removes indices
                // 2 and 3 and leaves one combo.
                int level = e.getID(); //tega otroka je treba izbrisati
                while(opisi.size()>level)
                    opisi.remove(level);
                
                postaviCombos(false);
            }
        };
        brisiListeners.add(brisi);
        
        ActionListener opisChanged = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int level = e.getID();
                // Copies the child's current text back into opisi.
                opisi.set(level, combos.get(level-1).getOpis());
            }
        };
        opisChangedListeners.add(opisChanged);
        
        dodajNovega.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click on add enables a disabled panel first, then reports the start of
                // editing, appends a placeholder entry and rebuilds with focus on the new last
                // segment.
                if(!enabled)setEnabled(true);
                childEntered();
                opisi.add("-- podskupina --");
                postaviCombos(true);
                //obvesti vse dodajListeners
                for(ActionListener al : dodajListeners){
                    // These listeners receive a null event.
                    al.actionPerformed(null);
                }
            }
        });
        
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                postaviCombos(false);
            }
        });

        setOpisi(opisi);
    }
    
    /**
     * The provider reaches children only when postaviCombos next runs, so segments built before
     * registration keep the earlier value.
     */
    public void registerParentActionsAndSkupineProvider(ActionListener parentActions, SkupineProvider skupineProvider){
        this.parentActions = parentActions;
        this.skupineProvider = skupineProvider;
    }

    public void addBrisiListener(ActionListener brisiListener){
        this.brisiListeners.add(brisiListener);
    }
    
    public void addDodajListener(ActionListener dodajListener){
        this.dodajListeners.add(dodajListener);
    }    
    
    public void addOpisiChangedListener(ActionListener opisChangedListener){
        this.opisChangedListeners.add(opisChangedListener);
    }

    public void setOpisi(ArrayListPlus opisi) {
        // The caller's list itself becomes the live list, so child edits write into it.
        this.opisi = opisi;
        // savedOpisi is a separate copy, so later edits through the combos do not reach it.
        this.savedOpisi = new ArrayListPlus();
        for (int i = 0; i < opisi.size(); i++) {
            this.savedOpisi.set(i, opisi.get(i));
        }
        postaviCombos(false);
    }

    /**
     * Built from the segments' current texts rather than from opisi, with segment i placed at
     * index i+1.
     */
    public ArrayListPlus getOpisi() {
        ArrayListPlus opisi = new ArrayListPlus();
        for (int i = 0; i < this.combos.size(); i++) {
            opisi.set(i + 1, this.combos.get(i).getOpis()); //index 0 ignoriraj, saj vedno je 'root' oz skupina 00
        }
        return opisi;
    }

    public ArrayListPlus getOpisi(int level) {
        ArrayListPlus opisi = getOpisi();
        // Drops trailing entries until the size is at most level. For level 2, only indices 0 and
        // 1 remain, which is the path above that segment.
        while(opisi.size()>level)
            opisi.remove(opisi.size()-1);
        return opisi;
    }
	
    @Override
    public void setEnabled(boolean enabled) {
        // Returns early until the constructor has created combos.
        if(combos == null)return;
        this.enabled = enabled;
        setBackground(enabled ? JenConst.EDITFIELD_READWRITE : JenConst.EDITFIELD_READONLY);
        for (MultiLevelComboOne combo : combos) {
            combo.setEnabled(enabled);
        }
    }
    
    public void setNoneditable(){
        // Only the segments that exist now lose their mouse handlers; segments made by a later
        // rebuild get them again.
        dodajNovega.setVisible(false);
        if(combos == null)return;
        for (MultiLevelComboOne combo : combos) {
            combo.setNoneditable();
        }
    }

    public void childExited(boolean ok) {
        // Escape restores the saved list, which rebuilds, and reports id 0. Enter, or having no
        // saved copy, keeps opisi as it is, rebuilds and reports id 1.
        if (!ok && savedOpisi!=null){
            //vrni shranjene opise
            this.setOpisi(this.savedOpisi);
            if(parentActions!=null)parentActions.actionPerformed(new ActionEvent(this, 0, "exit"));
        } else {
            postaviCombos(false);
            if(parentActions!=null)parentActions.actionPerformed(new ActionEvent(this, 1, "exit"));
        }
    }

    public void childEntered() {
        //javi staršu, da se začenja urejanje
        if(parentActions!=null)parentActions.actionPerformed(new ActionEvent(this, 0, "enter"));
    }

    void postaviCombos(boolean focusLast) {
        //panel ima vedno še gumb dodaj
        this.removeAll();
        combos = new ArrayList<MultiLevelComboOne>();//vsi obstoječi so odstranjeni
        // Each segment's width cap is the panel width divided by opisi.size(), which counts the
        // hidden entry 0. For example, 282 px with size 3 gives 94 px for each of two segments.
        // With size 0 or 1 the loop body never runs, so nothing is divided.
        Dimension thisSize = this.getSize();
        for (int i = 1; i < opisi.size(); i++) { //i=1, ker ignoriras prvo vsebino
            MultiLevelComboOne mlco = new MultiLevelComboOne(this, i, opisi.get(i), thisSize.width/opisi.size(), opisChangedListeners, brisiListeners, skupineProvider);
            // New segments start enabled, so the panel's current state is applied to each one.
            mlco.setEnabled(enabled);
            combos.add(mlco);
            this.add(mlco);
            this.add(new JLabel(" | "));
        }
        this.add(dodajNovega);

        if(focusLast)
            if(combos.size()>0)
                combos.get(combos.size() - 1).doFocus();


        // Needed after removeAll and add so the FlowLayout places the new children and the panel
        // is redrawn.
        this.revalidate();
        this.repaint();

    }
    
    public void adoptToFontSize(){
        // Height is the font size plus 10 px.
        this.setPreferredSize(new Dimension(200, (int)NorvarexGlobal.currentFontSize + 2+8));
        this.setMinimumSize(new Dimension(200, (int)NorvarexGlobal.currentFontSize + 2+8));
        for(MultiLevelComboOne combo : combos){
            combo.adoptToFontSize();
        }
        postaviCombos(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 198, 255)));
        setPreferredSize(new java.awt.Dimension(282, 20));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    // End of variables declaration//GEN-END:variables
}
