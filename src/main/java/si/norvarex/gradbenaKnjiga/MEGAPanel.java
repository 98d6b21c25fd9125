/*
 * Shows a clickable header image above a titled options area that holds a NastavitveOIPanel. The
 * image reacts only inside one fixed rectangle. Moving the mouse there shows a hand cursor, and
 * clicking there runs the stored onNovaPostavka action. setGK and the preview action pass straight
 * through to the embedded options panel. Clicks in the rectangle do nothing until setActions has
 * supplied a non-null new-item action.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class MEGAPanel extends javax.swing.JPanel {

    NastavitveOIPanel nastavitveOIPanel;
    /**
     * onNovaPostavka is run by clicks inside the image rectangle and stays null until setActions
     * is called.
     */
    java.lang.Runnable onNovaPostavka, onPreglejPostavke;

    /**
     * Creates new form MEGA
     */
    public MEGAPanel(ImageIcon io, ZunanjiOdpiralecGK odpiralec) {
        initComponents();

        // Horizontal fill stretches the options panel across the width. With weighty 1.0 and a
        // NORTH anchor, the cell takes the spare height and the panel sits at its top.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTH;

        // This must come after initComponents, because moznostiPanel is created there.
        nastavitveOIPanel = new NastavitveOIPanel(io, odpiralec);
        moznostiPanel.add(nastavitveOIPanel, gbc);

    }

    public void setGK(GradbenaKnjiga gk, boolean showVecManj) {
        nastavitveOIPanel.setGK(gk, showVecManj);
    }

    public void setActions(java.lang.Runnable onNovaPostavka, java.lang.Runnable onPreglejPostavke) {
        this.onNovaPostavka = onNovaPostavka;
        // The preview action goes to the embedded panel, while the new-item action stays here for
        // the header click.
        nastavitveOIPanel.setActionOnPreglejPostavke(onPreglejPostavke);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        moznostiPanel = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(467, 813));
        setPreferredSize(new java.awt.Dimension(400, 813));
        setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/slike/olTemplate.png"))); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(467, 220));
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        jLabel1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jLabel1MouseMoved(evt);
            }
        });
        jPanel3.add(jLabel1, java.awt.BorderLayout.PAGE_START);

        ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/JeningMsgs");
        moznostiPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("MEGA_STRAN_MOŽNOSTI"))); // NOI18N
        moznostiPanel.setLayout(new java.awt.GridBagLayout());
        jPanel3.add(moznostiPanel, java.awt.BorderLayout.CENTER);

        add(jPanel3, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The label centres its icon, so left and top are the offsets of a 465x200 image inside the
     * label. The active area is 206x48 pixels from (88,82) of the image, with bounds excluded.
     * Example: a 467x220 label gives left 1 and top 10, so x must lie between 89 and 295 and y
     * between 92 and 130, both exclusive.
     */
    private boolean isMouseInSquare(int x, int y) {
        int left = (jLabel1.getWidth() - 465) / 2;
        int top = (jLabel1.getHeight() - 200) / 2;
        return (x > 88 + left && x < 88 + 206 + left && y > 82 + top && y < 82 + 48 + top);
    }

    private void jLabel1MouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseMoved
        if (isMouseInSquare(evt.getX(), evt.getY())) {
            // The cursor is set on the whole panel, so it also applies over the options area until
            // the mouse leaves the rectangle on the image.
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_jLabel1MouseMoved


    private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        // A click outside the rectangle, or before setActions, is ignored.
        if (isMouseInSquare(evt.getX(), evt.getY()) && onNovaPostavka != null) {
            onNovaPostavka.run();
        }
    }//GEN-LAST:event_jLabel1MouseClicked


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel moznostiPanel;
    // End of variables declaration//GEN-END:variables
}
