/*
 * A header strip for one compared document, with its label, a compare button and a delete button.
 * The label comes from the document's position i. That same position is stored in mojI and passed
 * back to DocumentsPanel for both comparison and removal. Positions 0 and 1 can become the base of
 * a one-to-all analysis; later positions run a one-to-one analysis.
 */
package si.norvarex.multiAnaliza;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * To je panel za izpis oznake v panel
 * 
 */
public class DocTitlePanel extends javax.swing.JPanel {

    ArrayList<MultiAnalizaDocRef> dokumenti;
    DocumentsPanel docPanel;
    int mojI;

    public DocTitlePanel(ArrayList<MultiAnalizaDocRef> dokumenti, DocumentsPanel docPanel, int i) {
        initComponents();
        // This runs after initComponents, so the 200 by 1 minimum replaces the 209 by 35 set
        // there.
        setMinimumSize(new Dimension(200, 1));
        String oznaka;
        switch (i) {
            case 0:
                oznaka = MultiAnalizaDocRef.oznakaPrefixOSN;
                break;
            case 1:
                oznaka = MultiAnalizaDocRef.oznakaPrefixIDO;
                break;
            default:
                // Later documents are numbered from 1; for example, position 3 gets the P prefix
                // followed by 2.
                oznaka = MultiAnalizaDocRef.oznakaPrefixP + (i - 1);
                break;
        }
        setOznaka(oznaka);
        this.dokumenti = dokumenti;
        this.docPanel = docPanel;
        mojI = i;
    }

    public void setOznaka(String text) {
        jLabel1.setText(text);
    }

    public void hideDelButton() {
        delButton.setVisible(false);
    }

    void doPrimerjava() {
        if (mojI <= 1) {
            // narediAnalizo records whether the base actually changes. It must be read before
            // setTrenutnaOsnova overwrites trenutnaOsnova, and it tells analizirajOne2All whether
            // to analyse anew.
            boolean narediAnalizo = docPanel.mojParent.trenutnaOsnova != mojI;
            docPanel.mojParent.setTrenutnaOsnova(mojI);
            docPanel.analizirajOne2All(narediAnalizo);
        } else {
            // Positions from 2 on pass their own index to a one-to-one analysis.
            docPanel.analizirajOne2One(mojI);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        delButton = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(209, 35));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("jLabel1");
        add(jLabel1);

        jToolBar1.setBackground(new java.awt.Color(255, 255, 255));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setBackground(new java.awt.Color(255, 255, 255));
        jButton1.setText("<--->");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setPreferredSize(new java.awt.Dimension(35, 18));
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        delButton.setBackground(new java.awt.Color(255, 255, 255));
        delButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/ana-minus.png")));
        delButton.setFocusable(false);
        delButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        delButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        delButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(delButton);

        add(jToolBar1);
    }

    private void delButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Removal hands over the shared document list and this panel's own position.
        docPanel.odstraniElement(dokumenti, mojI);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        doPrimerjava();
    }

    private javax.swing.JButton delButton;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar jToolBar1;
}
