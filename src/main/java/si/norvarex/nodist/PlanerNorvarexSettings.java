/*
 * Builds a settings panel with a GridBagLayout. Two bold headings in rows 0 and 3 are each
 * followed by indented labels with text fields beside them in column 1: a working-time start and
 * end in rows 1 and 2, and a team count in row 4. A number spinner is added last.
 */
package si.norvarex.nodist;

@SuppressWarnings("serial")
public class PlanerNorvarexSettings extends javax.swing.JPanel {
    private javax.swing.JLabel delovniCasL;
    private javax.swing.JLabel delovniKonecL;
    /**
     * Fields ending in L are labels and those ending in TF are text fields. delovniKonecTFđ is
     * named exactly so in initComponents and in its listener, so a rename must change every use.
     */
    private javax.swing.JTextField delovniKonecTFđ;
    private javax.swing.JLabel delovniZacetekL;
    private javax.swing.JTextField delovniZacetekTF;
    private javax.swing.JLabel ekipaL;
    private javax.swing.JLabel ekipaSteviloL;
    private javax.swing.JTextField ekipaSteviloTF;
    private javax.swing.JSpinner jSpinner1;

    public PlanerNorvarexSettings() {
        initComponents();
    }

    /**
     * Called once from the constructor. It creates every component first, then adds each one with
     * its own fresh GridBagConstraints, so settings from one component never carry into the next.
     */
    private void initComponents() {

        delovniCasL = new javax.swing.JLabel();
        delovniZacetekL = new javax.swing.JLabel();
        delovniZacetekTF = new javax.swing.JTextField();
        ekipaL = new javax.swing.JLabel();
        delovniKonecL = new javax.swing.JLabel();
        delovniKonecTFđ = new javax.swing.JTextField();
        ekipaSteviloL = new javax.swing.JLabel();
        ekipaSteviloTF = new javax.swing.JTextField();
        jSpinner1 = new javax.swing.JSpinner();

        setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD, which marks the two headings; the indented labels keep the default
        // font.
        delovniCasL.setFont(new java.awt.Font("Segoe UI", 1, 12));
        delovniCasL.setText("delovniCasL");
        // No gridx or gridy is set, so the first component added takes the top-left cell by
        // default.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // Insets are top, left, bottom and right. Headings get a left inset of 5 and their
        // sub-labels 20, which indents them under the heading.
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(delovniCasL, gridBagConstraints);

        delovniZacetekL.setText("delovniZacetekL");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
        add(delovniZacetekL, gridBagConstraints);

        delovniZacetekTF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delovniZacetekTFActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // There is no anchor or fill, so the field is centred in its cell at its preferred size.
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(delovniZacetekTF, gridBagConstraints);

        ekipaL.setFont(new java.awt.Font("Segoe UI", 1, 12));
        ekipaL.setText("ekipaL");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 3 is added before row 2; GridBagLayout places components by gridy, not by the order
        // they are added.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(ekipaL, gridBagConstraints);

        delovniKonecL.setText("delovniKonecL");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
        add(delovniKonecL, gridBagConstraints);

        delovniKonecTFđ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delovniKonecTFđActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(delovniKonecTFđ, gridBagConstraints);

        ekipaSteviloL.setText("ekipaSteviloL");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
        add(ekipaSteviloL, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        add(ekipaSteviloTF, gridBagConstraints);

        // The spinner starts at 8 and steps by 1 within 0 to 24 inclusive, so the up arrow at 24
        // leaves it at 24.
        jSpinner1.setModel(new javax.swing.SpinnerNumberModel(8, 0, 24, 1));
        // Default constraints make its position relative to earlier components rather than a fixed
        // cell.
        add(jSpinner1, new java.awt.GridBagConstraints());
    }

    private void delovniKonecTFđActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void delovniZacetekTFActionPerformed(java.awt.event.ActionEvent evt) {
    }
}
