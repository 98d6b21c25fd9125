/*
 * Edits one VrstaDelData as a grid of twelve text fields plus a free-text note. setVrednosti
 * copies the data's faktorji strings and opomba into the fields, and getVrednosti writes them back
 * into the caller's object in place. A shared focus listener selects a factor's whole text on
 * entry and rewrites it as a normalized number on exit, so the strings getVrednosti reads are the
 * reformatted ones. setEnabled greys out the fields, while setEditable only locks them and keeps a
 * white background.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.entity.VrstaDelData;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;

public class VsakaVrstaDelPanel extends JPanel {

    /**
     * The twelve factor fields map onto vdd.faktorji[row][col]: the prefix g, z, s or e picks row
     * 0 to 3, and the suffix cd, cm or pc picks column 0 to 2; for example scmTF is
     * faktorji[2][1].
     */
    public JTextField ecdTF;
    public JTextField ecmTF;
    public JTextField epcTF;
    private JTextField gcdTF;
    public JTextField gcmTF;
    public JTextField gpcTF;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    /**
     * Free-text note mapped to vdd.opomba; it has no focus listener, so its text is never
     * reformatted.
     */
    private JTextField opombaTF;
    /**
     * Row label for the pc fields on grid row 4.
     */
    private JLabel pcasL;
    public JTextField scdTF;
    public JTextField scmTF;
    public JTextField spcTF;
    public JTextField zcdTF;
    public JTextField zcmTF;
    public JTextField zpcTF;



    /**
     * initComponents must run first, because the listener is attached to field objects that it
     * creates.
     */
    public VsakaVrstaDelPanel() {
        initComponents();
        FocusAdapter fa = new FocusAdapter() {

            // Runs when focus leaves a field and replaces what was typed with CDouble's formatted
            // value, so for example typing 0 and tabbing away leaves the text 1 as formatted by
            // CDouble.toString with argument 2.
            public void focusLost(FocusEvent e) {

                if (e.getSource() instanceof JTextField) {
                    // a zero (or unparsable) factor falls back to 1
                    double d = CDouble.parseDouble(((JTextField) e.getSource()).getText());
                    if (d == 0.0)
                        d = 1.0;
                    ((JTextField) e.getSource()).setText(CDouble.toString(d, 2));
                }
            }

            // Selecting the whole text on entry means the first keystroke replaces the old factor
            // instead of appending to it.
            public void focusGained(FocusEvent e) {

                if (e.getSource() instanceof JTextField) {
                    JTextField jtf = (JTextField) e.getSource();
                    jtf.setSelectionStart(0);
                    jtf.setSelectionEnd(jtf.getText().length());
                }

            }
        };
        // The order here has no effect; opombaTF is left out so the note is never parsed as a
        // number.
        JTextField[] jtfs = {gcdTF, gcmTF, zcdTF, zcmTF, scdTF, scmTF, ecdTF, ecmTF, gpcTF, zpcTF, spcTF, epcTF};
        for (JTextField jtf : jtfs) {
            jtf.addFocusListener(fa);
        }
    }

    /**
     * Only the text fields change; the labels keep their look, and disabled fields get a light
     * grey (240, 240, 240) background while enabled ones return to white.
     */
    @Override
    public void setEnabled(boolean vr) {
        Color c = vr ? Color.white : new Color(240, 240, 240);
        ecdTF.setEnabled(vr);
        ecdTF.setBackground(c);
        ecmTF.setEnabled(vr);
        ecmTF.setBackground(c);
        epcTF.setEnabled(vr);
        epcTF.setBackground(c);
        gcdTF.setEnabled(vr);
        gcdTF.setBackground(c);
        gcmTF.setEnabled(vr);
        gcmTF.setBackground(c);
        gpcTF.setEnabled(vr);
        gpcTF.setBackground(c);
        scdTF.setEnabled(vr);
        scdTF.setBackground(c);
        scmTF.setEnabled(vr);
        scmTF.setBackground(c);
        spcTF.setEnabled(vr);
        spcTF.setBackground(c);
        zcdTF.setEnabled(vr);
        zcdTF.setBackground(c);
        zcmTF.setEnabled(vr);
        zcmTF.setBackground(c);
        zpcTF.setEnabled(vr);
        zpcTF.setBackground(c);
        opombaTF.setEnabled(vr);
        opombaTF.setBackground(c);
    }

    /**
     * Locks or unlocks typing but sets a white background in both states, which also clears the
     * grey left by an earlier setEnabled(false).
     */
    public void setEditable(boolean vr) {
        ecdTF.setEditable(vr);
        ecdTF.setBackground(Color.white);
        ecmTF.setEditable(vr);
        ecmTF.setBackground(Color.white);
        epcTF.setEditable(vr);
        epcTF.setBackground(Color.white);
        gcdTF.setEditable(vr);
        gcdTF.setBackground(Color.white);
        gcmTF.setEditable(vr);
        gcmTF.setBackground(Color.white);
        gpcTF.setEditable(vr);
        gpcTF.setBackground(Color.white);
        scdTF.setEditable(vr);
        scdTF.setBackground(Color.white);
        scmTF.setEditable(vr);
        scmTF.setBackground(Color.white);
        spcTF.setEditable(vr);
        spcTF.setBackground(Color.white);
        zcdTF.setEditable(vr);
        zcdTF.setBackground(Color.white);
        zcmTF.setEditable(vr);
        zcmTF.setBackground(Color.white);
        zpcTF.setEditable(vr);
        zpcTF.setBackground(Color.white);
        opombaTF.setEditable(vr);
        opombaTF.setBackground(Color.white);
    }

    /**
     * faktorji must be at least 4 by 3; the strings are shown exactly as stored, and they are
     * normalized only later, when a field loses focus.
     */
    public void setVrednosti(VrstaDelData vdd) {

        gcdTF.setText(vdd.faktorji[0][0]);
        gcmTF.setText(vdd.faktorji[0][1]);
        gpcTF.setText(vdd.faktorji[0][2]);
        zcdTF.setText(vdd.faktorji[1][0]);
        zcmTF.setText(vdd.faktorji[1][1]);
        zpcTF.setText(vdd.faktorji[1][2]);
        scdTF.setText(vdd.faktorji[2][0]);
        scmTF.setText(vdd.faktorji[2][1]);
        spcTF.setText(vdd.faktorji[2][2]);
        ecdTF.setText(vdd.faktorji[3][0]);
        ecmTF.setText(vdd.faktorji[3][1]);
        epcTF.setText(vdd.faktorji[3][2]);
        opombaTF.setText(vdd.opomba);
    }

    /**
     * Mirrors setVrednosti index for index, so calling it straight after setVrednosti writes back
     * the same strings unchanged.
     */
    public void getVrednosti(VrstaDelData vdd) {

        vdd.faktorji[0][0] = gcdTF.getText();
        vdd.faktorji[0][1] = gcmTF.getText();
        vdd.faktorji[0][2] = gpcTF.getText();
        vdd.faktorji[1][0] = zcdTF.getText();
        vdd.faktorji[1][1] = zcmTF.getText();
        vdd.faktorji[1][2] = zpcTF.getText();
        vdd.faktorji[2][0] = scdTF.getText();
        vdd.faktorji[2][1] = scmTF.getText();
        vdd.faktorji[2][2] = spcTF.getText();
        vdd.faktorji[3][0] = ecdTF.getText();
        vdd.faktorji[3][1] = ecmTF.getText();
        vdd.faktorji[3][2] = epcTF.getText();
        vdd.opomba = opombaTF.getText();
    }

    /**
     * Column 0 holds the row labels, and columns 1 to 4 hold the g, z, s and e fields under header
     * labels on row 1. Rows 2, 3 and 4 hold faktorji columns 0, 1 and 2, and row 5 holds the note.
     */
    private void initComponents() {
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        gcdTF = new JTextField();
        gcmTF = new JTextField();
        zcdTF = new JTextField();
        zcmTF = new JTextField();
        ecdTF = new JTextField();
        ecmTF = new JTextField();
        scdTF = new JTextField();
        scmTF = new JTextField();
        pcasL = new JLabel();
        gpcTF = new JTextField();
        zpcTF = new JTextField();
        spcTF = new JTextField();
        epcTF = new JTextField();
        jLabel1 = new JLabel();
        opombaTF = new JTextField();

        setLayout(new GridBagLayout());

        // Labels row 3, the cm fields, which are faktorji column 1.
        jLabel10.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CENAM"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 25, 0, 0);
        add(jLabel10, gridBagConstraints);

        // Labels row 2, the cd fields, which are faktorji column 0.
        jLabel11.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CENAD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 25, 5, 0);
        add(jLabel11, gridBagConstraints);

        // Header labels go in columns 1 to 4 in the order G, Z, S, E, so each field's grid column
        // equals its faktorji row plus one.
        jLabel12.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_GDELA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(jLabel12, gridBagConstraints);

        jLabel13.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_EDELA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(jLabel13, gridBagConstraints);

        jLabel14.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_ZDELA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(jLabel14, gridBagConstraints);

        jLabel15.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_SDELA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(jLabel15, gridBagConstraints);

        // Giving both the minimum and preferred size as 40 by 20 keeps every factor cell the same
        // width whatever text it holds, and keeps it from shrinking when space is tight.
        gcdTF.setMinimumSize(new Dimension(40, 20));
        gcdTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(gcdTF, gridBagConstraints);

        gcmTF.setMinimumSize(new Dimension(40, 20));
        gcmTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(gcmTF, gridBagConstraints);

        zcdTF.setMinimumSize(new Dimension(40, 20));
        zcdTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(zcdTF, gridBagConstraints);

        zcmTF.setMinimumSize(new Dimension(40, 20));
        zcmTF.setPreferredSize(new Dimension(40, 20));
        zcmTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zcmTFActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(zcmTF, gridBagConstraints);

        ecdTF.setMinimumSize(new Dimension(40, 20));
        ecdTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(ecdTF, gridBagConstraints);

        ecmTF.setMinimumSize(new Dimension(40, 20));
        ecmTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(ecmTF, gridBagConstraints);

        scdTF.setMinimumSize(new Dimension(40, 20));
        scdTF.setPreferredSize(new Dimension(40, 20));
        scdTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scdTFActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(scdTF, gridBagConstraints);

        scmTF.setMinimumSize(new Dimension(40, 20));
        scmTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(scmTF, gridBagConstraints);

        // The 5-pixel bottom inset on row 4 separates the last factor row from the note row below.
        pcasL.setText(JBundle.getBMsg("LABEL_NASTAVITVE_PRILAGODI_CAS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 25, 5, 0);
        add(pcasL, gridBagConstraints);

        gpcTF.setMinimumSize(new Dimension(40, 20));
        gpcTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(gpcTF, gridBagConstraints);

        zpcTF.setMinimumSize(new Dimension(40, 20));
        zpcTF.setPreferredSize(new Dimension(40, 20));
        zpcTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zpcTFActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(zpcTF, gridBagConstraints);

        spcTF.setMinimumSize(new Dimension(40, 20));
        spcTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(spcTF, gridBagConstraints);

        epcTF.setMinimumSize(new Dimension(40, 20));
        epcTF.setPreferredSize(new Dimension(40, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(epcTF, gridBagConstraints);

        // This label text is read straight from the JeningMsgs bundle rather than through JBundle
        // like the other labels.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        jLabel1.setText(bundle.getString("LABEL_NASTAVITVE_PRILAGODI_INTERNAOPOMBA"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(5, 25, 5, 0);
        add(jLabel1, gridBagConstraints);

        // The note spans the four factor columns and fills horizontally, so it stretches across
        // the full width of the grid.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(opombaTF, gridBagConstraints);
    }

    private void zcmTFActionPerformed(ActionEvent e) {

    }

    private void scdTFActionPerformed(ActionEvent e) {

    }

    private void zpcTFActionPerformed(ActionEvent e) {

    }
}
