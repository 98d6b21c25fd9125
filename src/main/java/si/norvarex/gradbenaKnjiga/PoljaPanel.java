/*
 * Draws a fixed 140 by 100 white panel with absolute positions: a bold centered title over five
 * borderless text fields, v1 to v5, each overlapped by a dotted label. Callers fill the fields
 * directly and set the title through setNaslov.
 */
package si.norvarex.gradbenaKnjiga;

public class PoljaPanel extends javax.swing.JPanel {

    public String naslov;
    
    public String getNaslov() {
        return naslov;
    }

    /**
     * Keeps the public naslov field and the title label in step; assigning naslov directly leaves
     * the label unchanged.
     */
    public void setNaslov(String naslov) {
        this.naslov = naslov;
        jLabel1.setText(naslov);
    }

    /** Creates new form Polja */
    public PoljaPanel() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        v1 = new javax.swing.JTextField();
        v2 = new javax.swing.JTextField();
        v3 = new javax.swing.JTextField();
        v4 = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        v5 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();

        // With a null layout, every child sits at the bounds given by its setBounds call, so
        // moving a field means shifting its dotted label by the same amount.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(140, 100));
        setLayout(null);

        // Style 1 is bold for the title; the fields and dotted labels below use style 0, plain, at
        // size 10.
        jLabel1.setFont(new java.awt.Font("Arial", 1, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("jLabel1");
        add(jLabel1);
        jLabel1.setBounds(5, 0, 130, 12);

        v1.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        v1.setBorder(null);
        add(v1);
        // The fields are 15 px tall and start 17 px apart, at y 15, 32, 49, 66 and 83.
        v1.setBounds(0, 15, 140, 15);

        v2.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        v2.setBorder(null);
        add(v2);
        v2.setBounds(0, 32, 140, 15);

        v3.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        v3.setBorder(null);
        add(v3);
        v3.setBounds(0, 49, 140, 15);

        v4.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        v4.setBorder(null);
        add(v4);
        v4.setBounds(0, 66, 140, 15);

        jLabel22.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jLabel22.setText("...............................................");
        add(jLabel22);
        // Each dotted label starts 6 px below its field's top and overlaps it; its 180 px width
        // runs past the 140 px panel, so it is clipped at the right edge.
        jLabel22.setBounds(0, 21, 180, 13);

        jLabel23.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jLabel23.setText("...............................................");
        add(jLabel23);
        jLabel23.setBounds(0, 38, 180, 13);

        jLabel24.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jLabel24.setText("...............................................");
        add(jLabel24);
        jLabel24.setBounds(0, 55, 180, 13);

        jLabel25.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jLabel25.setText("...............................................");
        add(jLabel25);
        jLabel25.setBounds(0, 72, 180, 13);

        v5.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        v5.setBorder(null);
        add(v5);
        v5.setBounds(0, 83, 140, 15);

        jLabel26.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jLabel26.setText("...............................................");
        add(jLabel26);
        jLabel26.setBounds(0, 89, 180, 13);
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    /**
     * The fields are public so callers can read and set the five values directly; the panel has no
     * accessors for them.
     */
    public javax.swing.JTextField v1;
    public javax.swing.JTextField v2;
    public javax.swing.JTextField v3;
    public javax.swing.JTextField v4;
    public javax.swing.JTextField v5;
}
