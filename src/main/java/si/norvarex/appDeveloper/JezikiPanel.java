/*
 * Edits one language's text for the phrase currently selected elsewhere, in up to three levels
 * plus a free note. Each field's document listener writes the new text back through the Jezik's
 * spremeniFrazo or spremeniOpombo, keyed by the Jezik's lastBaza and lastN1..lastN3, so those keys
 * must already point at the shown phrase. showLabels fills the fields under the notranjeSpremembe
 * flag so that loaded text is not written back as an edit. setNivo decides which rows are visible
 * and which field can be typed in, and the note combo appends chosen stock notes to the note
 * field.
 */
package si.norvarex.appDeveloper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.view.MojComboBox;

public class JezikiPanel extends JPanel
{
    /**
     * Language whose phrases are shown and edited; its lastBaza and lastN1..lastN3 fields select
     * the phrase that every write goes to.
     */
    Jezik jezik;
    /**
     * True only while showLabels is filling the fields, so the listeners skip writing the loaded
     * text back as a user edit.
     */
    boolean notranjeSpremembe = false;

    /**
     * Stock notes read once from the notes file; this must be set before initComponents because
     * the combo is built from it.
     */
    Object[] opombeList;

    public JezikiPanel(Jezik jezik)
    {
        this.jezik = jezik;
        opombeList = new Opombe().getOpombe();
        initComponents();
        // The combo is shrunk to a square of its own height, leaving room for the note field,
        // while the popup keeps the original width so the note texts stay readable.
        Dimension d = opombaCombo.getPreferredSize();
        opombaCombo.setPreferredSize(new Dimension(d.height,d.height));
        ((MojComboBox)opombaCombo).setPopupWidth(d.width);
        // Listeners are attached after initComponents has created the fields and before setNivo,
        // so they are in place before any text can change.
        nastaviPoslusalce();
        // Level 0 hides the three phrase rows and leaves only the note row visible.
        setNivo(0);
    }

    /**
     * Registers one document listener per text field; each routes insert, remove and attribute
     * changes to the same doSpremeni.
     */
    void nastaviPoslusalce()
    {
        o1TF.getDocument().addDocumentListener(new DocumentListener()
        {
            void doSpremeni()
            {
                // Level 1 carries only the first key, so "0" is passed for the second and third.
                if (!notranjeSpremembe)
                    jezik.spremeniFrazo(jezik.lastBaza,1,jezik.lastN1,"0","0",o1TF.getText());
                // The view of bases is refreshed on every change, also while showLabels is filling
                // the field.
                osveziBazeNaVpogled();
            }
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                doSpremeni();
            }
        });
        o2TA.getDocument().addDocumentListener(new DocumentListener()
        {
            void doSpremeni()
            {
                // Level 2 uses the first two keys and passes "0" for the third.
                if (!notranjeSpremembe)

                    jezik.spremeniFrazo(jezik.lastBaza,2,jezik.lastN1,jezik.lastN2,"0",o2TA.getText());
                osveziBazeNaVpogled();
            }
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                doSpremeni();
            }
        });
        o3TA.getDocument().addDocumentListener(new DocumentListener()
        {
            void doSpremeni()
            {
                // Level 3 is the only write that passes all three keys.
                if (!notranjeSpremembe)
                    jezik.spremeniFrazo(jezik.lastBaza,3,jezik.lastN1,jezik.lastN2,jezik.lastN3,o3TA.getText());
                osveziBazeNaVpogled();
            }
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                doSpremeni();
            }
        });
        opombaTF.getDocument().addDocumentListener(new DocumentListener()
        {
            // Note edits are stored separately with all three keys and, unlike phrase edits, do
            // not refresh the base view.
            void doSpremeni()
            {
                if (!notranjeSpremembe)
                    jezik.spremeniOpombo(jezik.lastBaza,jezik.lastN1,jezik.lastN2,jezik.lastN3, opombaTF.getText());
            }
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                doSpremeni();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                doSpremeni();
            }
        });
    }

    /**
     * Loads the three phrase texts without treating them as edits; the flag is set around the
     * setText calls because setText fires the document listeners on the same thread before it
     * returns.
     */
    public void showLabels(String o1, String o2, String o3, String opomba)
    {
        notranjeSpremembe=  true;
        o1TF.setText(o1);
        o2TA.setText(o2);
        o3TA.setText(o3);
        notranjeSpremembe = false;
    }
    /**
     * Level n shows rows 1 to n, so level 1 shows the first row and level 3 all three. Only the
     * row matching the level is editable, and none is for a MaterinJezik. The note row is hidden
     * only at level 1.
     */
    public void setNivo(int nivo)
    {
        o1TF.setEditable(nivo == 1 && !(jezik instanceof MaterinJezik));
        o2TA.setEditable(nivo == 2 && !(jezik instanceof MaterinJezik));
        o3TA.setEditable(nivo == 3 && !(jezik instanceof MaterinJezik));
        // The level-2 area looks like an input (white) only when it is editable; otherwise it
        // takes the single-line field's background.
        o2TA.setBackground(nivo == 2 && !(jezik instanceof MaterinJezik) ? Color.white : o1TF.getBackground());
        // Unlike the level-2 area, the level-3 area is white for every non-MaterinJezik language
        // at any level; only a MaterinJezik gives it the field background.
        o3TA.setBackground(jezik instanceof MaterinJezik ? o1TF.getBackground() : Color.white);
        o1TF.setVisible(nivo > 0);
        l1.setVisible(nivo > 0);
        // jScrollPane2 wraps o2TA and jScrollPane1 wraps o3TA, so the level-2 row is shown through
        // pane 2 and the level-3 row through pane 1.
        jScrollPane2.setVisible(nivo > 1);
        l2.setVisible(nivo > 1);
        jScrollPane1.setVisible(nivo > 2);
        l3.setVisible(nivo > 2);
        opombaTF.setVisible(nivo != 1);
        opombaLabel.setVisible(nivo != 1);
        opombaCombo.setVisible(nivo != 1);
    }
    /**
     * Appends the combo's selected note to the note field, comma-separated: with "a" in the field
     * and "b" chosen the field becomes "a, b", and with an empty field just "b". The setText fires
     * the note listener, which stores the result.
     */
    void dodajOpombo()
    {
        String stariText = opombaTF.getText();
        if (!"".equals(stariText)) stariText = stariText + ", ";
        opombaTF.setText(stariText + (String)opombaCombo.getSelectedItem());
    }
    /**
     * Asks the main application to refresh its view of the bases, but only when the main app is a
     * DeveloperPanel; otherwise nothing happens.
     */
    void osveziBazeNaVpogled()
    {
        if (NorvarexGlobal.mainApp != null	&& NorvarexGlobal.mainApp instanceof DeveloperPanel)
            ((DeveloperPanel)NorvarexGlobal.mainApp).osveziBazeNaVpogled();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        l1 = new JLabel();
        l2 = new JLabel();
        l3 = new JLabel();
        o1TF = new JTextField();
        jScrollPane1 = new JScrollPane();
        o3TA = new JTextArea();
        jScrollPane2 = new JScrollPane();
        o2TA = new JTextArea();
        opombaLabel = new JLabel();
        opombaTF = new JTextField();
        opombaCombo = new MojComboBox(opombeList);

        // Four rows: a label in column 0 and the phrase field across columns 1 and 2, except the
        // note row, where column 2 holds the combo.
        setLayout(new GridBagLayout());

        l1.setText(JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_KATEGORIJA")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 3, 0);
        add(l1, gridBagConstraints);

        l2.setText(JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_OPIS")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 5, 3, 0);
        add(l2, gridBagConstraints);

        l3.setText(JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_VARIANTA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 5, 0, 0);
        add(l3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 3, 5);
        add(o1TF, gridBagConstraints);

        o3TA.setColumns(20);
        o3TA.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        o3TA.setLineWrap(true);
        o3TA.setRows(2);
        jScrollPane1.setViewportView(o3TA);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        // Only the level-3 area fills both ways with vertical weight, so it takes any extra height
        // of the panel.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 5, 5);
        add(jScrollPane1, gridBagConstraints);

        o2TA.setColumns(20);
        o2TA.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        o2TA.setLineWrap(true);
        o2TA.setRows(2);
        jScrollPane2.setViewportView(o2TA);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        add(jScrollPane2, gridBagConstraints);

        opombaLabel.setText(JBundle.getBMsg("DEVELOPER_ELEMENT_VIEW_OPOMBA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        add(opombaLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        add(opombaTF, gridBagConstraints);

        // Every selection in the combo appends that note through dodajOpombo.
        opombaCombo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                opombaComboActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        add(opombaCombo, gridBagConstraints);
    }//GEN-END:initComponents

    private void opombaComboActionPerformed(ActionEvent evt)//GEN-FIRST:event_opombaComboActionPerformed
    {
        dodajOpombo();
    }//GEN-LAST:event_opombaComboActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JLabel l1;
    private JLabel l2;
    private JLabel l3;
    private JTextField o1TF;
    private JTextArea o2TA;
    private JTextArea o3TA;
    private JComboBox opombaCombo;
    private JLabel opombaLabel;
    /**
     * Public field; any setText on it goes through the note listener and is stored unless
     * notranjeSpremembe is true.
     */
    public JTextField opombaTF;
    // End of variables declaration//GEN-END:variables

}
