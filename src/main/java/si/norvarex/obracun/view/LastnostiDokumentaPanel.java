/*
 * Shows the current document's name, element count, total value and two counts in a white grid,
 * and writes the user's edits to the name and the journal checkbox back into oDocument.currentDoc,
 * marking the document as changed. The program pushes values in through the public setters, while
 * the listeners on imeTF and uporabiDnevnikCB carry user edits out. The innerChange flag keeps the
 * two directions apart: setters raise it around their own updates, so the listeners return before
 * touching the document. The constructor must build the components before adjustToRegistration and
 * before the listeners are attached.
 */
package si.norvarex.obracun.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;

/**
 * Panel, ki prikaže osnovne informacije o dokumentu
 */
public class LastnostiDokumentaPanel extends JPanel {
    /**
     * Raised only around updates made in code; while it is true, imeDocumentaChanged and
     * dnevnikHasChanged return without writing to the document.
     */
    boolean innerChange = false;
    /**
     * Target of all edits; both handlers also return early while this is null.
     */
    ObracunDocument oDocument;
    private JLabel ceNicLabel;
    private JTextField ceNicVrd;
    private JTextField imeTF;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel presledek;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JLabel koNicLabel;
    private JTextField koNicVrd;
    private JLabel skupnaCenaLabel;
    private JLabel stElemelabel;
    private JCheckBox uporabiDnevnikCB;

    /** Creates new form LastnostiDokumentaPanel */
    public LastnostiDokumentaPanel(ObracunDocument oDocument) {
        // Must run first, because adjustToRegistration and the listener setup below use fields
        // that initComponents creates.
        initComponents();
        adjustToRegistration();
        this.oDocument = oDocument;
        // Every insert or removal in the text fires a handler, so each typed or deleted character
        // writes the whole current text to the document.
        imeTF.getDocument().addDocumentListener(new DocumentListener(){
            @Override
            public void insertUpdate(DocumentEvent e) {
                imeDocumentaChanged();
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                imeDocumentaChanged();
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                imeDocumentaChanged();
            }
        });
        // The action listener reacts to user clicks on the box; setSelected calls in code are
        // additionally covered by innerChange.
        uporabiDnevnikCB.addActionListener((ActionEvent e) -> {
             dnevnikHasChanged();
        });
    }

    /**
     * Copies the full field text into currentDoc and flags unsaved changes; skipped while
     * setImeDokumenta is filling the field.
     */
    void imeDocumentaChanged() {
        if(innerChange || oDocument == null) return;
        oDocument.currentDoc.setIme(imeTF.getText());
        oDocument.markDocumentHasChanges(true);
    }
    
    /**
     * Applies the checkbox state to currentDoc, marks the document changed and lets the program
     * refresh the journal menu. Checking the box goes straight through, while unchecking first
     * asks the user to confirm.
     */
    void dnevnikHasChanged() {
        if(innerChange || oDocument == null) return;
        
        if( !uporabiDnevnikCB.isSelected() ) {
            String msg = JBundle.getBMsg("dnevnik.izklopprenosa.opozorilo");
            int odg = JenDlg.VprDaNe(msg);
            // An answer of 1 puts the box back to checked and leaves currentDoc untouched, so the
            // document keeps the journal on and is not marked changed.
            if( odg == 1 ) {
                // The re-check is wrapped in innerChange like the other updates made in code, so
                // this handler returns at once if it is reached again.
                innerChange = true;
                uporabiDnevnikCB.setSelected(true);
                innerChange = false;
                return; // ne bom nič metu naprej
            }
        }
        oDocument.currentDoc.setUporabiDnevnik(uporabiDnevnikCB.isSelected());
        oDocument.markDocumentHasChanges(true);
        // OG.program may be null, and the menu refresh is then skipped while the document change
        // still stands.
        if( OG.program != null ) OG.program.showHideDnevnikMenu();
    }

    /**
     * Fills the name field without it counting as a user edit, so loading a document does not mark
     * it as changed.
     */
    public void setImeDokumenta(String ime) {
        innerChange = true;
        imeTF.setText(ime);
        innerChange = false;
    }
    
    public void setSteviloElementov(int steviloElementov) {
        stElemelabel.setText(Integer.toString(steviloElementov));
    }
    
    public void setVrednost(double vrednost) {
        // Formatting of the number is left entirely to CDouble.toString.
        skupnaCenaLabel.setText(CDouble.toString(vrednost));
    }
    
    /**
     * Shows both counts and colours each label and its field red when the count is non-zero and
     * black when it is zero; for example, (3, 0) paints the first pair red and the second black.
     */
    public void setSteviloKOCENic(int steviloKONic, int steviloCENic) {
        koNicVrd.setText(Integer.toString(steviloKONic));
        koNicLabel.setForeground(steviloKONic==0 ? Color.black : Color.red);
        koNicVrd.setForeground(steviloKONic==0 ? Color.black : Color.red);
        ceNicVrd.setText(Integer.toString(steviloCENic));
        ceNicLabel.setForeground(steviloCENic==0 ? Color.black : Color.red);
        ceNicVrd.setForeground(steviloCENic==0 ? Color.black : Color.red);
    }
        
    /**
     * Sets the checkbox without running dnevnikHasChanged, so no confirmation dialog appears and
     * nothing is written back to the document.
     */
    public void setDnevnik(boolean uporabiDnevnik) {
        innerChange = true;
        uporabiDnevnikCB.setSelected(uporabiDnevnik);
        innerChange = false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Grid layout of jPanel2: row 0 holds the name label, the name field over columns 1 to 5
        // and the checkbox in column 6. Rows 1 and 2 hold the element count and the total over
        // columns 1 to 6, and row 3 holds the panel with the two counts. Row 4 is an empty filler.
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        imeTF = new JTextField();
        stElemelabel = new JLabel();
        skupnaCenaLabel = new JLabel();
        jPanel4 = new JPanel();
        koNicLabel = new JLabel();
        ceNicLabel = new JLabel();
        presledek = new JPanel();
        koNicVrd = new JTextField("");
        ceNicVrd = new JTextField("");

        uporabiDnevnikCB = new JCheckBox( JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_DNEVNIK") );

        setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_IME_PREDRACUNA"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        uporabiDnevnikCB.setBackground(Color.white);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel2.add(uporabiDnevnikCB, gridBagConstraints);

        jLabel2.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_STEVILO_ELEMENTOV"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel3.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_SKUPNA_CENA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        imeTF.setBackground(new Color(255, 255, 255));
        // The dotted text is a placeholder shown until the matching setter supplies the real
        // value.
        imeTF.setText(".......");
        imeTF.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans five columns rather than six so that column 6 of row 0 stays free for
        // uporabiDnevnikCB.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 5);
        jPanel2.add(imeTF, gridBagConstraints);

        stElemelabel.setBackground(new Color(255, 255, 255));
        stElemelabel.setText(".......");
        stElemelabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 5);
        jPanel2.add(stElemelabel, gridBagConstraints);

        skupnaCenaLabel.setBackground(new Color(255, 255, 255));
        skupnaCenaLabel.setText(".......");
        skupnaCenaLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 5);
        jPanel2.add(skupnaCenaLabel, gridBagConstraints);

        jPanel4.setBackground(new Color(255, 255, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // With weighty 1 this empty panel takes all spare height, which keeps rows 0 to 3 packed
        // at the top.
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        koNicLabel.setText( JBundle.getBMsg("Planer.LastnostiDokumenta.kolicina0") );

        koNicVrd.setColumns(5);

        ceNicLabel.setText( JBundle.getBMsg("Planer.LastnostiDokumenta.EM0") );
        
        ceNicVrd.setColumns(5);

        presledek.setBackground(new Color(255, 255, 255));
        // Fixed 50 by 10 gap that separates the first count pair from the second in the flow row.
        presledek.setPreferredSize(new Dimension(50,10));


        JPanel podatki = new JPanel( new FlowLayout(FlowLayout.LEFT) );
        podatki.setBackground(Color.white);

        podatki.add(koNicLabel);

        podatki.add(koNicVrd);

        podatki.add(presledek);

        podatki.add(ceNicLabel);

        podatki.add(ceNicVrd);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.weightx = 1.0;
        // The top inset of 25 sets the count row apart from the three rows above it.
        gridBagConstraints.insets = new Insets(25, 5, 5, 5);
        jPanel2.add(podatki, gridBagConstraints);

        add(jPanel2, BorderLayout.CENTER);

    }

    /**
     * Shows the journal checkbox only when the registration reports option 130 as enabled; the
     * checkbox stays in the layout even while it is hidden.
     */
    public void adjustToRegistration() {
        uporabiDnevnikCB.setVisible( PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130) );
    }

}
