/*
 * One row of a report legend: three labels at fixed pixel positions, with their texts taken from
 * the constructor.
 */
package si.norvarex.multiAnaliza;

public class PorociloLegendaVrsticaPanel extends javax.swing.JPanel {

    /** Creates new form PorociloLegendaVrsticaPanel */
    public PorociloLegendaVrsticaPanel(String l1, String l2, String l3) {
        initComponents();
        // Runs after initComponents, replacing the placeholder texts it set.
        jLabel1.setText(l1);
        jLabel2.setText(l2);
        jLabel3.setText(l3);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        // With no layout manager, the setBounds calls alone decide where the labels sit and how
        // wide they are: at x 5, 70 and 200, with widths 50, 110 and 260.
        setLayout(null);

        jLabel1.setText("jLabel1");
        add(jLabel1);
        jLabel1.setBounds(5, 5, 50, 14);

        jLabel2.setText("jLabel2");
        add(jLabel2);
        jLabel2.setBounds(70, 5, 110, 14);

        jLabel3.setText("jLabel3");
        add(jLabel3);
        jLabel3.setBounds(200, 5, 260, 14);
    }


    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;

}
