/*
 * A summary panel for a planner document with a name, an element count, a total value and two
 * counters labelled from the kolicina0 and EM0 bundle keys. The setters only replace label text
 * and colours. The layout is built once in initComponents, which has to run before any setter,
 * because the labels are null until then.
 */
package si.norvarex.view;

import java.awt.Color;

import javax.swing.JPanel;

import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;

public class PlanerLastnostiDokumenta extends JPanel {
    private javax.swing.JLabel ceNicLabel;
    private javax.swing.JLabel ceNicVrd;
    private javax.swing.JLabel imeLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    /**
     * The caption and value for the first counter; setSteviloKOCENic colours both together.
     */
    private javax.swing.JLabel koNicLabel;
    private javax.swing.JLabel koNicVrd;
    private javax.swing.JLabel skupnaCenaLabel;
    private javax.swing.JLabel stElemelabel;

    public PlanerLastnostiDokumenta() {
        initComponents();
    }
    
    public void setImeDokumenta(String ime) {
        imeLabel.setText(ime);
    }
    public void setSteviloElementov(int steviloElementov) {
        stElemelabel.setText(Integer.toString(steviloElementov));
    }

    public void setVrednost(double vrednost) {
        // The value is formatted by CDouble.toString before it is shown.
        skupnaCenaLabel.setText(CDouble.toString(vrednost));
    }
    
    /**
     * Each count recolours its caption and value: 0 gives black, and any other value, negative
     * ones included, gives red. For example, (0, 3) leaves the first pair black and turns the
     * second red.
     */
    public void setSteviloKOCENic(int steviloKONic, int steviloCENic) {
        koNicVrd.setText(Integer.toString(steviloKONic));
        koNicLabel.setForeground((steviloKONic==0 ? Color.black : Color.red));
        koNicVrd.setForeground((steviloKONic==0 ? Color.black : Color.red));
        ceNicVrd.setText(Integer.toString(steviloCENic));
        ceNicLabel.setForeground((steviloCENic==0 ? Color.black : Color.red));
        ceNicVrd.setForeground((steviloCENic==0 ? Color.black : Color.red));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Everything sits in a GridBagLayout on jPanel2. Rows 0 to 2 hold a caption in column 0
        // and a value spanning 5 columns from column 1. Row 3 holds a filler, the first counter, a
        // spacer and the second counter.
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        imeLabel = new javax.swing.JLabel();
        stElemelabel = new javax.swing.JLabel();
        skupnaCenaLabel = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        koNicLabel = new javax.swing.JLabel();
        ceNicLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        koNicVrd = new javax.swing.JLabel();
        ceNicVrd = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        // White background behind the whole summary.
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_IME_PREDRACUNA")); // NOI18N
        // With gridx and gridy left at RELATIVE, this first caption lands at column 0, row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Captions are anchored WEST with 5 px top and left insets, so they line up on the left
        // edge.
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        jLabel2.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_STEVILO_ELEMENTOV")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel3.setText(JBundle.getBMsg("LABEL_IZBRANIPREDRACUN_SKUPNA_CENA")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        imeLabel.setBackground(new java.awt.Color(255, 255, 255)); // NOI18N
        // The dots are shown until the matching setter runs.
        imeLabel.setText(".......");
        imeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 255)));
        // Also placed RELATIVE, so it follows jLabel1 in row 0; gridwidth 5 makes it span columns
        // 1 to 5 like the other values.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // weightx 1.0 lets the value cells take the extra width when the panel grows.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        jPanel2.add(imeLabel, gridBagConstraints);

        stElemelabel.setBackground(new java.awt.Color(255, 255, 255)); // NOI18N
        stElemelabel.setText(".......");
        stElemelabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 255)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        jPanel2.add(stElemelabel, gridBagConstraints);

        skupnaCenaLabel.setBackground(new java.awt.Color(255, 255, 255)); // NOI18N
        skupnaCenaLabel.setText(".......");
        skupnaCenaLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 255)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
        jPanel2.add(skupnaCenaLabel, gridBagConstraints);

        // The filler in column 0 of row 3 is the only component with weighty, so all extra height
        // goes to it and the rows above stay at their natural height.
        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        // These two captions come from the resources/JeningMsgs bundle directly, not through
        // JBundle.getBMsg; a missing bundle or key throws MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs"); // NOI18N
        koNicLabel.setText(bundle.getString("Planer.LastnostiDokumenta.kolicina0")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        // gridheight 2 makes this caption span rows 3 and 4, though nothing else sits in row 4.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        jPanel2.add(koNicLabel, gridBagConstraints);

        // The second counter's caption is in column 4, after the spacer in column 3.
        ceNicLabel.setText(bundle.getString("Planer.LastnostiDokumenta.EM0")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        jPanel2.add(ceNicLabel, gridBagConstraints);

        // A blank spacer whose preferred size is 50x10; it separates the two counters in row 3.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(50, 10));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The gaps allow the spacer to shrink to 0 or grow without limit, with 50 wide and 10 high
        // as preferred sizes.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanel2.add(jPanel1, gridBagConstraints);

        koNicVrd.setBackground(new java.awt.Color(255, 255, 255)); // NOI18N
        koNicVrd.setText(".......");
        koNicVrd.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 255)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The first counter's value is in column 2, between its caption and the spacer.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Both counter values have weightx 1.0, so columns 2 and 5 share the extra width with the
        // value fields above.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(koNicVrd, gridBagConstraints);

        ceNicVrd.setBackground(new java.awt.Color(255, 255, 255)); // NOI18N
        ceNicVrd.setText(".......");
        ceNicVrd.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 255)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(ceNicVrd, gridBagConstraints);

        // In CENTER, jPanel2 fills the whole panel.
        add(jPanel2, java.awt.BorderLayout.CENTER);
    }



}
