/*
 * Puts one calculator button in a non-floating toolbar. Pressing it opens a modal KalkulatorDialog
 * on the component given by setMyComp, seeded from the second field. Afterwards the target either
 * gets its earlier text back or the second field receives the dialog's result. setMyComp must be
 * called first, or a press does nothing.
 */
package si.norvarex.view;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Predstavlja gumbek ki prikaže kalkulator; vsebina izbranega teksta preide v kalkulator, celuto izrazov se pošlje v
 * ciljno komponento
 */
public class KalkulatorButton extends JPanel {

    JTextComponent myComp = null;
    /**
     * Optional field that seeds the calculator and receives its result; when it is null the
     * calculator starts empty and nothing is written back.
     */
    JTextField myIzracunanaComp = null;

    /** Creates new form KalkulatorButton */
    public KalkulatorButton() {
        initComponents();
    }

    public void setMyComp(JTextComponent myComp, JTextField myIzracunanaComp) {
        this.myComp = myComp;
        this.myIzracunanaComp = myIzracunanaComp;
    }

    public void doGumbekPritisnjen() {
        if (myComp == null) {
            return;
        }

        // naredim si klono vsebine komponente:
        String oldValue = myComp.getText();

        // The target's text was captured before this point because the dialog is handed myComp
        // itself and works on it while open.
        KalkulatorDialog kd = new KalkulatorDialog(null, true);
        kd.setMyComp(myComp);
        kd.setVsebina(myIzracunanaComp != null ? myIzracunanaComp.getText() : "");
        // The result is read right after this call, which relies on the dialog being created modal
        // (true).
        kd.setVisible(true);
        // Only a buttonPressed of 1 rolls myComp back; any other value copies the dialog's result
        // into myIzracunanaComp when it exists.
        if (kd.buttonPressed == 1) { // ob preklicu se povrne prejšnja vrednost
            myComp.setText(oldValue);
        } else if (myIzracunanaComp != null) {
            myIzracunanaComp.setText(kd.getVsebina());
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents

        jToolBar1 = new javax.swing.JToolBar();
        gumbek = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        gumbek.setBackground(new java.awt.Color(255, 255, 255));
        gumbek.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/kcalc16x16.png")));
        gumbek.setToolTipText("Kalkulator");
        // Not focusable, so clicking the button leaves keyboard focus on the field being edited.
        gumbek.setFocusable(false);
        gumbek.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gumbek.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        gumbek.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gumbekPritisnjen(evt);
            }
        });

        jToolBar1.add(gumbek);

        add(jToolBar1, new java.awt.GridBagConstraints());

    }//GEN-END:initComponents

    private void gumbekPritisnjen(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gumbekPritisnjen
        doGumbekPritisnjen();
    }//GEN-LAST:event_gumbekPritisnjen


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton gumbek;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
