/*
 * Edits a list of quantity calculations in a modal dialog, one IzracunPanel per row, and hands
 * them back as strings in rezultat. prikaziDialog builds the rows from "expression_@_comment"
 * strings and lays them out in a scrolling grid with up/down toolbars. It then blocks in
 * setVisible until OK or cancel hides the dialog: OK fills rezultat from the rows in their current
 * order, and cancel sets it to null. Rows call back into the dialog when their value changes, when
 * they are removed and when a comment turns into a note. Each such change re-lays out the grid or
 * refreshes two totals: the sum of all row results, and a running total that combines this
 * dialog's sum with the amount outside it and is compared with the estimate predVsota.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import si.norvarex.obracun.view.GorDolToolbar;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;

/**
 * The caller passes the outside total and the estimate in the constructor, then calls
 * prikaziDialog and reads rezultat once it returns.
 */
public class IzracunDialog extends JDialog {

    /**
     * Grid panel inside the scroll pane that holds the rows; it is emptied and refilled on every
     * layout pass.
     */
    JPanel vsebina;
    JScrollPane jsp;
    
    /**
     * Rows in display order; this order is also the order of rezultat.
     */
    ArrayList<IzracunPanel> izracuni;
    /**
     * Serialized rows after OK, null after cancel; only sestaviRezultat and cancelPressed set it.
     */
    ArrayList<String> rezultat;
    String myEM;
    /**
     * curVsota enters as the total that already includes this dialog's starting rows;
     * prikaziDialog takes their sum back out so the check can add the live sum.
     */
    double curVsota, predVsota; // tekoča vsota, predračunska vsota
    /**
     * Picks the sign: 0 adds this dialog's sum to curVsota, any other value subtracts it.
     */
    int kaj;
    
    /**
     * Creates new form IzracunDialog
     */
    public IzracunDialog(Window parent, boolean modal, String em, double curVsota, double predVsota) {
        // The dialog always uses the default modality type, which is application-modal, so
        // setVisible(true) in prikaziDialog returns only after the dialog is hidden.
        super(parent, java.awt.Dialog.DEFAULT_MODALITY_TYPE);
        initComponents();
        myEM = em;
        this.curVsota = curVsota;
        this.predVsota = predVsota;
        
        // Sets the window icon only when the image resource is found on the classpath.
        java.net.URL imgURL = getClass().getResource("/logo/planer_32.png");
        if (imgURL != null) {
            ImageIcon icon = new ImageIcon(imgURL);
            if (icon != null) {
                setIconImage(icon.getImage());	
            }
        }
        
        // vsebina sits in the scroll pane, which goes into zgornjiPanel, the area of the content
        // pane that takes all extra height.
        vsebina = new JPanel();
        jsp =  new JScrollPane(vsebina);
        zgornjiPanel.add(jsp);
        vsebina.setLayout(new  GridBagLayout());
    }
    
    

    /**
     * Appends a row without laying it out. setParent comes after construction, so text set inside
     * the panel's constructor does not yet call back into this dialog.
     */
    private void dodajIzracun(String izrStr)  {
        IzracunPanel ip = new IzracunPanel(izrStr, myEM);
        ip.setParent(this);
        izracuni.add(ip);
    }
    
    /**
     * Called by a row's "-" button; re-lays out the grid, then refreshes the sum check because the
     * removed row's result no longer counts.
     */
    public void odstraniIzracun(IzracunPanel izracun) {
        izracuni.remove(izracun);
        prikaziVseIzracune(0);
        primerjajVsotoSPredracunskoVrednostjo();
    }
    
    /**
     * Replaces all rows with those in vrstice. An empty list gives one blank row, and a line that
     * is exactly "_@_" is skipped.
     */
    public void prikaziDialog(ArrayList<String> vrstice, String naslov, int kaj) {
        setTitle(naslov);
        this.kaj = kaj;
        izracuni = new ArrayList<>();
        if (vrstice.size() == 0)
            dodajIzracun("");
        else
            for(String vrstica:vrstice) {
                if(vrstica.equals("_@_"))
                    continue;
                String[] podatki = vrstica.split("_@_");
                dodajIzracun(vrstica);
            }
        prikaziVseIzracune(0);
        // Removes (kaj 0) or adds back (other kaj) the starting sum, so the check shows the passed
        // curVsota until a row is edited. Example with kaj 0: curVsota 17.5 with rows 2+3, 7-4 and
        // 2*5+3*2 summing to 24 becomes -6.5, and the check shows -6.5+24 = 17.5.
        if(kaj==0)
            curVsota -= getVsotoDialoga();
        else
            curVsota += getVsotoDialoga();
        primerjajVsotoSPredracunskoVrednostjo();
        // Blocks here while the dialog is open.
        setVisible(true);
    }
    
    /**
     * Moves row idx by kam (-1 up, +1 down) and focuses it at its new place. Only idx is
     * range-checked, so callers must keep idx+kam inside the list, as the toolbar does by
     * disabling up on the first row and down on the last.
     */
    void premakniIzracun(int idx, int kam)  {
        if(idx < 0 || idx >= izracuni.size())
            return;
        IzracunPanel ip = izracuni.remove(idx);
        izracuni.add(idx+kam, ip);
        prikaziVseIzracune(idx+kam);
    }
    
   /**
    * Rebuilds the grid from izracuni, focuses row n when 0 <= n < size, and refreshes the dialog
    * sum; passing -1 skips the focus.
    */
   void prikaziVseIzracune(int n) {
       // Old panels, toolbars and the plus button are all removed first; the panels are re-added
       // from the list, and the toolbars are built anew.
       for (Component c:vsebina.getComponents()) {
           vsebina.remove(c);
       }
       
       for (int i=0; i<izracuni.size(); i++)  {
           GridBagConstraints gbc = new GridBagConstraints();
           gbc.gridx=0; gbc.gridy=i;
           gbc.fill = GridBagConstraints.HORIZONTAL;
           gbc.weightx = 1;
           vsebina.add(izracuni.get(i), gbc);
           gbc = new GridBagConstraints();
           gbc.gridx=1; gbc.gridy=i;
           gbc.fill = GridBagConstraints.NONE;
           gbc.weightx = 0;
           JLabel tempL = new JLabel(i+"");
           // Copies i into an effectively final local for the lambdas, which capture the row index
           // at build time; every reorder rebuilds the toolbars, so the index stays current.
           int idx=i;
           JToolBar tb = GorDolToolbar.getToolBar(
                   () -> premakniIzracun(idx,-1), i!=0,
                   () -> premakniIzracun(idx,+1),i<(izracuni.size()-1));
           vsebina.add(tb, gbc);
       }
       GridBagConstraints gbc = new GridBagConstraints();
       // The plus button goes in a row far below the others and spans both columns; its weighty of
       // 1 takes the spare height so the rows stay at the top. Adding it here moves it out of
       // jPanel2, where initComponents put it, because a Swing component has only one parent.
       gbc.gridy=99; gbc.gridwidth=2;
       gbc.anchor = GridBagConstraints.NORTHWEST;
       gbc.weighty =1;
       gbc.insets=new Insets(5,5, 0, 0);
       vsebina.add(plusButton, gbc);
       jsp.revalidate();
       jsp.repaint();
       if (n>=0 && n<izracuni.size()) {
        IzracunPanel ip = izracuni.get(n);
        // Brings row n into view and gives it focus.
        jsp.scrollRectToVisible(ip.getBounds());
        ip.setFokus();
       }
       prikaziVsoto();
       // Resizing by one pixel and back makes the window lay out again with the new set of rows.
       Dimension d = getSize();
       setSize(d.width+1, d.height);
       setSize(d.width, d.height);
   }

    /** 
     * dodaj vrstice za opombe pod določen izracun
     */
    public void dodajVrsticeZaOpombo(IzracunPanel opombaVrstica, String izracun) {
        int i;
        for (i = 0; i < izracuni.size(); i++)
            if (izracuni.get(i).equals(opombaVrstica)) break;
        if (i>=izracuni.size()) return;
        IzracunPanel ip = new IzracunPanel(izracun, myEM);
        ip.setParent(this);
        izracuni.add(i+1, ip);
        prikaziVseIzracune(i);
    }

    /* vrne vsoto dialoga */
    public double getVsotoDialoga() {
        double vsota = 0;
        for (int i = 0; i < izracuni.size(); i++) {
            String izracun;
            double trRez;
            try {
                izracun = izracuni.get(i).getRezultat();
                izracun = izracun.replaceAll(",", "."); 
                trRez = CDouble.parseDouble(izracun);
            }
            catch (Exception e) {
                // A result whose parse throws adds nothing instead of aborting the whole sum.
                trRez = 0;
            }
            vsota += trRez;
        }
        return vsota;
    }
    
    /**
     * Shows the dialog sum in red when it is negative.
     */
    public void prikaziVsoto() {
        double vsota = getVsotoDialoga();
        vsotaTF.setText(CDouble.toString(vsota));
        vsotaTF.setForeground(vsota<0?Color.red:Color.BLACK);
    }
    
    /**
     * Builds rezultat from each row's text together with its comment, turning every dot into a
     * comma, including dots in the comment. A blank row serializes to "_@_" and is left out, while
     * note rows come out as "_@__@_text".
     */
    void sestaviRezultat() {
        rezultat = new ArrayList<String>();
        for (int i = 0; i < izracuni.size(); i++) {
           String izracun = izracuni.get(i).getIzracun(true);
           izracun = izracun.replaceAll("[.]", ",");
           if(!"".equals(izracun) && !"_@_".equals(izracun))
                rezultat.add(izracun);
        }
        
    }
    
    /**
     * Shows curVsota plus (kaj 0) or minus this dialog's live sum. It is green when the total
     * equals predVsota exactly, red when above it or below zero, and black otherwise. Example with
     * estimate 21: 17.5 is black, 21 is green and 22 is red.
     */
    void primerjajVsotoSPredracunskoVrednostjo() {
        double taDialog = getVsotoDialoga();
        double skupaj = curVsota + (kaj==0?+1:-1)*taDialog;
        sumCheckTF.setText(CDouble.toString(skupaj));
        Color barva = Color.black;
        if (skupaj == predVsota)
            barva = Color.GREEN;
        else
            barva = skupaj>predVsota || skupaj<0? Color.red : Color.black;
        sumCheckTF.setForeground(barva);
    }
    
    /**
     * Collects the rows before hiding, so prikaziDialog returns with rezultat set.
     */
    public void OKPressed()  {
        sestaviRezultat();
        setVisible(false);
    }
    
    public void cancelPressed()  {
        rezultat = null; // ignoriraj
        setVisible(false);
    }
    
    /**
     * Adds a blank row at the end and focuses it; Alt+Enter in a row also reaches this.
     */
    public void plusPressed() {
        dodajIzracun("");
        prikaziVseIzracune(izracuni.size()-1);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        zgornjiPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        plusButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        vsotaTF = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        sumCheckTF = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        jLabel2.setText("jLabel2");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // zgornjiPanel takes all extra space, and the bottom bar below it only stretches sideways.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        zgornjiPanel.setLayout(new java.awt.BorderLayout());
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(zgornjiPanel, gridBagConstraints);

        // Bottom bar: the sum check sits in column 1 and the dialog sum in column 2 on row 1, with
        // OK and Cancel spanning row 3. plusButton starts in row 2, but each layout pass moves it
        // into the grid.
        jPanel2.setLayout(new java.awt.GridBagLayout());

        plusButton.setText("+ Izračun");
        plusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plusButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel2.add(plusButton, gridBagConstraints);

        jLabel1.setText(JBundle.getBMsg("LABEL_SKUPNA_VSOTA"));
        jPanel1.add(jLabel1);

        // Read-only and skipped by focus traversal, so tabbing stays among the rows.
        vsotaTF.setEditable(false);
        vsotaTF.setColumns(7);
        vsotaTF.setFocusable(false);
        jPanel1.add(vsotaTF);

        // Empty label that reserves width after the sum.
        jLabel3.setPreferredSize(new java.awt.Dimension(45, 14));
        jPanel1.add(jLabel3);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs"); // NOI18N
        jLabel4.setText(bundle.getString("ZNAK_SUM")); // NOI18N
        jPanel3.add(jLabel4);

        sumCheckTF.setColumns(8);
        jPanel3.add(sumCheckTF);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jButton2.setText(JBundle.getBMsg("BUTTON_OK"));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);

        jButton3.setText(JBundle.getBMsg("BUTTON_CANCEL"));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton3);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        jPanel2.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel2, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The buttons forward to the public handlers, which rows also call from the keyboard.
     */
    private void plusButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_plusButtonActionPerformed
        
        plusPressed();
    }//GEN-LAST:event_plusButtonActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        
        cancelPressed();

    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        
        OKPressed();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame okno = new JFrame();
                // Demo with unit m, outside total 17.5 and estimate 21; kaj 0 adds the rows' sum,
                // so the check starts at 17.5.
                IzracunDialog dialog = new IzracunDialog(okno, true, "m", 17.5, 21);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the demo dialog ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setSize(500,250);
                ArrayList<String> izrs = new ArrayList<>();
                izrs.add("2+3"); izrs.add("7-4"); izrs.add("2*5+3*2");
                
                dialog.prikaziDialog(izrs, "Izračun kolicin", 0);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JButton plusButton;
    private javax.swing.JTextField sumCheckTF;
    private javax.swing.JTextField vsotaTF;
    private javax.swing.JPanel zgornjiPanel;
    // End of variables declaration//GEN-END:variables
}
