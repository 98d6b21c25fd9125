/*
 * Edits one calculation row: an arithmetic expression evaluated live with JEP, its result, a unit
 * check and a free-text comment. Each edit of the expression re-evaluates it and tells the owning
 * IzracunDialog to refresh its totals. It also colours the unit label by comparing the power the
 * expression implies with the trailing digit of the unit. When the comment grows past MAX_OPIS
 * characters, the row turns into a note that shows only the comment, and the dialog inserts a new
 * row below it carrying the expression. Rows load from and save to the same "_@_" format:
 * "expression_@_comment" for ordinary rows and "_@__@_text" for notes.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.cheffo.jeplite.JEP;

import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenConst;
import si.norvarex.view.JTextFieldHint;

public class IzracunPanel extends javax.swing.JPanel {

    /**
     * True when the row is a note, so that only the comment shows and getIzracun writes the note
     * form.
     */
    private boolean semOpomba;
    /**
     * Comment length above which the row becomes a note; the 11th character triggers it.
     */
    private final static int MAX_OPIS = 10;
    
    /**
     * Null until setParent, so callbacks fired from inside the constructor skip the dialog.
     */
    IzracunDialog parent;
    JEP jep;
    String emBase; // enota mere brez potence
    /**
     * Trailing digit of the unit, or 1 when there is none; compared with the power of the
     * expression.
     */
    int emPotenca;
    String emOriginal;
    
    /** Creates new form IzracunPanel */
    public IzracunPanel(String vsebina, String em) {
        initComponents();
        setEMData(em); // enota mere
        jep = new JEP();
        // The comment field is created here rather than in initComponents and sits in
        // besediloHolder; its keys share the expression field's Enter and Escape handling.
        opisTF = JTextFieldHint.getTextFieldHint(null, "komentar...");
        opisTF.setColumns(10);
        opisTF.setPreferredSize(new java.awt.Dimension(6, 20));
        opisTF.setMinimumSize(new java.awt.Dimension(6, 20));
        besediloHolder.add(opisTF);
        opisTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                izracunTFKeyPressed(evt);
            }
        });
        // Every insert, removal or attribute change re-evaluates the expression.
        izracunTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) { fieldValueChanged(); }
            @Override
            public void removeUpdate(DocumentEvent e) { fieldValueChanged(); }
            @Override
            public void changedUpdate(DocumentEvent de) {fieldValueChanged(); }
        });
        
        // Refreshes the dialog's sum check whenever the expression field gains focus.
        izracunTF.addFocusListener(new java.awt.event.FocusAdapter(){
            public void focusGained(java.awt.event.FocusEvent e)  {
                if (parent != null)
                    parent.primerjajVsotoSPredracunskoVrednostjo();
            }
        });
        // Up to two parts make an ordinary row (expression, then an optional comment); three or
        // more make a note whose text is the third part. "2+3_@_wall" gives expression 2+3 and
        // comment wall, and "_@__@_text" splits to "", "", "text" and becomes a note. "_@__@_"
        // loses its trailing empty parts and gives an empty ordinary row. The comment listener is
        // added only after loading, so a long stored comment does not convert the row.
        String [] podatki = vsebina.split("_@_");
        izracunTF.setText("");
        if (podatki.length<=2) {
            toOpomba(false);
            if(podatki.length>0)
               izracunTF.setText(podatki[0]);
            if(podatki.length > 1)
               opisTF.setText(podatki[1]);
        }
        else {
            opisTF.setText(podatki[2]);
            toOpomba(true);
        }
        
        // listener za opombe
        opisTF.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) { checkOpombaSwitch(e, this); }
            @Override
            public void removeUpdate(DocumentEvent e) { checkOpombaSwitch(e, this); }
            @Override
            public void changedUpdate(DocumentEvent de) { checkOpombaSwitch(de, this); }
        });
    }
    
    /**
     * Splits the unit into a base and a power taken from one trailing digit. "m2" gives m and 2,
     * "m" gives m and 1, and null or empty gives "?" and 1. Only the last character is read, so
     * "m10" gives m1 and 0.
     */
    private void setEMData(String em) {
        emOriginal = em;
        if (em == null || em.isEmpty()) {
            emBase = "?";
            emPotenca = 1;
            return;
        }
        char zadnji = em.charAt(em.length() - 1);
        if (Character.isDigit(zadnji)) {
            emBase = em.substring(0, em.length() - 1);
            emPotenca = zadnji - '0';
        } else {
            emBase = em; emPotenca=1;
        }
    }
    
        /* vrne potenco sumanda na podlagi števila decimalnih ločil v sumandu;
        sumand brez množenja ima potenco 1
    */
    private int getPotencaSumanda(String sumand)  {
        // A product's power is the count of '.' and ',' in it, one per decimal measurement, so
        // "2,50*3,00" gives 2 and "2*5" gives 0. A term with no '*' counts as 1 whatever its
        // decimals.
        if(! sumand.contains("*")) return 1;
        int pot=0;
        for (int i=0; i<sumand.length(); i++)
            if (sumand.charAt(i)=='.' || sumand.charAt(i)==',') pot++;
        return pot;
    }
    
    /**
     * Splits on every + and - and returns the power shared by all terms, or -1 when they differ.
     * "2,5*3,0+1,2*4,0" gives 2, and "2,5*3,0+4,0" gives -1 (2 against 1). A string of signs only
     * splits to no parts and gives 0.
     */
    private int getPotencaIzracuna(String izracun)  {
        String[] deli = izracun.split("[+-]");
        if (deli.length > 0) {
            int potenca = getPotencaSumanda(deli[0]);
            for (int i = 1; i < deli.length; i++) {
                if (getPotencaSumanda(deli[i])!=potenca) 
                    return -1;
            }
            return potenca;
        }
        return 0;
    }

    /**
     * Shows the unit the expression implies and colours it red on a mismatch. Sums and differences
     * without '*' can only be in the base unit, so they pass only for a power-1 unit. Otherwise
     * any operator derives a power, shown bare for 0 or 1 and as ? for mixed terms, which must
     * equal emPotenca. With unit m2, "2,5*4,0" shows m2 in black and "2*5+3*2" shows m in red;
     * with no operator the original unit stays black.
     */
    private void checkEM() {
        boolean ok = true;
        emCheckL.setText(emOriginal); // pobarvaj enoto mere glede na pravilnost
        String izracun = izracunTF.getText();
        // plus/minus -> mora biti na enaki stopnji
        if ((izracun.contains("+") || izracun.contains("-")) && !izracun.contains("*")) {
            emCheckL.setText(emBase); // +,- ne moreš delat
            ok = (emPotenca == 1);
        } else if (izracun.contains("+") || izracun.contains("-") || izracun.contains("*") || izracun.contains("/"))  {
           int curPotenca = getPotencaIzracuna(izracun);
           String potStr = Integer.toString(curPotenca);
           if (curPotenca <= 1) potStr = "";
           if (curPotenca < 0) potStr = "?";
           emCheckL.setText(emBase + potStr);
           ok = (curPotenca == emPotenca);
        }
        emCheckL.setForeground(ok?Color.black:Color.red);
    }
    
    public void setParent(IzracunDialog dialog) {
        parent = dialog;
    }

    public boolean isSemOpomba() {
        return semOpomba;
    }

    public void setSemOpomba(boolean semOpomba) {
        this.semOpomba = semOpomba;
    }
    
    /**
     * Comma decimals become dots for JEP. A value shows with two decimals and turns red when
     * negative; if evaluation throws, the result shows ? on the error background.
     */
    private void fieldValueChanged() {
       String izracun = izracunTF.getText().replaceAll(",", ".");
       jep.parseExpression(izracun);
       double vrednost;
       String strVrednost;
       try {
            vrednost = jep.getValue();
            strVrednost = CDouble.toString(vrednost,2);
            rezultatTF.setText(strVrednost);
            rezultatTF.setBackground(JenConst.EDITFIELD_READWRITE);
            rezultatTF.setForeground(vrednost<0?Color.red:Color.black);
       }
       catch (Exception e) {
            rezultatTF.setText("?");
            rezultatTF.setBackground(JenConst.EDITFIELD_READONLY_ERROR);
       }
       // Skipped while parent is null, as during construction; the dialog refresh runs before
       // checkEM on every change.
       if (parent != null) {
           parent.prikaziVsoto();
           parent.primerjajVsotoSPredracunskoVrednostjo();
       }
       checkEM();
    }
    
    /**
     * Hides or shows the expression, result and unit label; the comment field always stays
     * visible.
     */
    private void toOpomba(boolean semOpomba)  {
        this.semOpomba = semOpomba;
        izracunTF.setVisible(!semOpomba);
        rezultatTF.setVisible(!semOpomba);
        emCheckL.setVisible(!semOpomba);
    }

    /**
     * Acts only on ordinary rows, so a note never converts back.
     */
    private void checkOpombaSwitch(DocumentEvent e, DocumentListener dl) {
        if (semOpomba) return;
        if (opisTF.getText().length()>MAX_OPIS) {
                // pretvori opis v opombo
                //vprasaj če res... 
                int odg = 0;
                final int pos = opisTF.getCaretPosition();
                if (odg == 0) { // yes...
                    // The row becomes a note before the dialog inserts the row carrying its
                    // expression. The re-layout then calls setFokus on this row, finds the
                    // expression hidden and focuses the comment.
                    toOpomba(true);
                    parent.dodajVrsticeZaOpombo(this, izracunTF.getText());
                    // Focus and the caret are set again at the position saved before the
                    // re-layout, so typing continues where it left off.
                    opisTF.requestFocus();
                    opisTF.setCaretPosition(pos);
                }
                else {
                    final StringBuffer sb = new StringBuffer(opisTF.getText());
                    sb.deleteCharAt(pos);
                    Thread privacerajPodatke = new Thread(new Runnable() {
                        public void run() {
                            opisTF.getDocument().removeDocumentListener(dl);
                            opisTF.setText(sb.toString());
                            opisTF.setCaretPosition(pos);
                            opisTF.getDocument().addDocumentListener(dl);
                        }
                    });
                    privacerajPodatke.start();
                }
        }
    }
        

    /**
     * Focuses the expression field, or the comment on a note row where the expression is hidden.
     */
    public void setFokus() {
        if (izracunTF.isVisible())
            izracunTF.requestFocus();
        else opisTF.requestFocus();
    }
    
    /**
     * With prikaziBesedilo the row is written with its comment, as "2+3_@_wall" or, for a note,
     * "_@__@_text". Without it only the expression is returned, and a note gives an empty string.
     */
    public String getIzracun(boolean prikaziBesedilo) {
        String rezultat;
        if (prikaziBesedilo) {
            if (semOpomba) 
                rezultat = "_@__@_" + opisTF.getText();
            else
                rezultat = izracunTF.getText() + "_@_" + opisTF.getText();
        }
        else {
            if (semOpomba)
                rezultat = "";
            else rezultat = izracunTF.getText();
        }
        return rezultat;
    }

    /**
     * The displayed result text: a two-decimal value, ? after an error, or empty before any
     * evaluation.
     */
    public String getRezultat() {
        return rezultatTF.getText();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Columns: 0 holds the remove button, 1 the comment holder with a small width weight, 2
        // the expression field taking most of the spare width, and 3 the result. The unit label's
        // default constraints place it right after the result.
        jButton1 = new javax.swing.JButton();
        izracunTF = new javax.swing.JTextField();
        rezultatTF = new javax.swing.JTextField();
        emCheckL = new javax.swing.JLabel();
        besediloHolder = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        jButton1.setText("-");
        jButton1.setMargin(new java.awt.Insets(0, 3, 0, 3));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jButton1, gridBagConstraints);

        izracunTF.setColumns(10);
        izracunTF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                izracunTFKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(izracunTF, gridBagConstraints);

        rezultatTF.setEditable(false);
        rezultatTF.setColumns(7);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(rezultatTF, gridBagConstraints);

        emCheckL.setMinimumSize(new java.awt.Dimension(30, 14));
        emCheckL.setPreferredSize(new Dimension (45,14));
        add(emCheckL, new java.awt.GridBagConstraints());

        besediloHolder.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        add(besediloHolder, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks the dialog to drop this row; without a parent the button does nothing.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (parent != null) 
            parent.odstraniIzracun(this);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Shared by the expression and comment fields: Enter accepts the dialog, Alt+Enter adds a new
     * row, and Escape cancels.
     */
    private void izracunTFKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_izracunTFKeyPressed
        switch(evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                if ((evt.getModifiers() & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK)
                    parent.plusPressed();
                else parent.OKPressed();
                break;
            case KeyEvent.VK_ESCAPE: parent.cancelPressed(); break;
            default:
                break;
        }
    }//GEN-LAST:event_izracunTFKeyPressed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel besediloHolder;
    private javax.swing.JLabel emCheckL;
    private javax.swing.JTextField izracunTF;
    private javax.swing.JButton jButton1;
    private javax.swing.JTextField rezultatTF;
    private javax.swing.JTextField opisTF;
    // End of variables declaration//GEN-END:variables
}
