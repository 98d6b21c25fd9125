/*
 * White panel that stacks eight text fields in one GridBagLayout column, rows 0 to 7, holding a
 * document's name, preparer, element count, total value and four comparison counts. Callers fill
 * and read the fields through the setters and getters. hideSomeComponents hides or shows the last
 * four fields together. The getters for the name and preparer return the fields themselves, while
 * the others return only the text.
 */
package si.norvarex.multiAnaliza;

import javax.swing.JTextField;

public class PoljaPanel extends javax.swing.JPanel {

    /** Creates new form PoljaPanel */
    public PoljaPanel() {
        initComponents();
    }

    /**
     * Hides or shows the four count fields. revalidate makes the GridBagLayout lay the panel out
     * again, so the space of hidden fields is given back.
     */
    public void hideSomeComponents(boolean hide) {
        steviloDodatnihTF.setVisible(!hide);
        steviloManjkajocihTF.setVisible(!hide);
        steviloDrazjihTF.setVisible(!hide);
        steviloCenejsihTF.setVisible(!hide);
        revalidate();
    }

    public void disableComponents(boolean disable) {
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        imeDokumentaTF = new javax.swing.JTextField();
        pripravilTF = new javax.swing.JTextField();
        steviloElementovTF = new javax.swing.JTextField();
        skupnaVrednostTF = new javax.swing.JTextField();
        steviloDodatnihTF = new javax.swing.JTextField();
        steviloManjkajocihTF = new javax.swing.JTextField();
        steviloDrazjihTF = new javax.swing.JTextField();
        steviloCenejsihTF = new javax.swing.JTextField();

        // The small minimum size lets the panel shrink well below the fields' preferred sizes.
        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(16, 4));
        setLayout(new java.awt.GridBagLayout());

        imeDokumentaTF.setPreferredSize(new java.awt.Dimension(100, 20));
        // The first field sets no gridx or gridy, so the defaults place it at the start of the
        // column as the first component added. Every field fills horizontally with weight 1 and
        // has 5-pixel insets on the top, left and right, which spaces the rows 5 pixels apart.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(imeDokumentaTF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        // pripravilTF gets no preferred size, unlike the other fields; it still stretches to the
        // column width because of the horizontal fill.
        add(pripravilTF, gridBagConstraints);

        steviloElementovTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(steviloElementovTF, gridBagConstraints);

        skupnaVrednostTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(skupnaVrednostTF, gridBagConstraints);

        steviloDodatnihTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(steviloDodatnihTF, gridBagConstraints);

        steviloManjkajocihTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(steviloManjkajocihTF, gridBagConstraints);

        steviloDrazjihTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(steviloDrazjihTF, gridBagConstraints);

        steviloCenejsihTF.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(steviloCenejsihTF, gridBagConstraints);

    }
    

    /**
     * Created in initComponents, which the constructor calls first, so each field is non-null
     * before any getter or setter runs.
     */
    private javax.swing.JTextField imeDokumentaTF;
    private javax.swing.JTextField pripravilTF;
    private javax.swing.JTextField skupnaVrednostTF;
    private javax.swing.JTextField steviloCenejsihTF;
    private javax.swing.JTextField steviloDodatnihTF;
    private javax.swing.JTextField steviloDrazjihTF;
    private javax.swing.JTextField steviloElementovTF;
    private javax.swing.JTextField steviloManjkajocihTF;

    /**
     * Returns the field itself, so callers can attach listeners or read its text directly.
     */
    public JTextField getImeDokumentaTF() {
        return imeDokumentaTF;
    }

    public void setImeDokumentaTF(String imeDokumentaTF) {
        this.imeDokumentaTF.setText(imeDokumentaTF);
    }

    public JTextField getPripravilTF() {
        return pripravilTF;
    }

    public void setPripravilTF(String pripravilTF) {
        this.pripravilTF.setText(pripravilTF);
    }

    /**
     * Returns the current text rather than the field, unlike the name and preparer getters.
     */
    public String getSkupnaVrednostTF() {
        return skupnaVrednostTF.getText();
    }

    public void setSkupnaVrednostTF(String skupnaVrednostTF) {
        this.skupnaVrednostTF.setText(skupnaVrednostTF);
    }

    public String getSteviloCenejsihTF() {
        return steviloCenejsihTF.getText();
    }

    public void setSteviloCenejsihTF(String steviloCenejsihTF) {
        this.steviloCenejsihTF.setText(steviloCenejsihTF);
    }

    public String getSteviloDodatnihTF() {
        return steviloDodatnihTF.getText();
    }

    public void setSteviloDodatnihTF(String steviloDodatnihTF) {
        this.steviloDodatnihTF.setText(steviloDodatnihTF);
    }

    public String getSteviloDrazjihTF() {
        return steviloDrazjihTF.getText();
    }

    public void setSteviloDrazjihTF(String steviloDrazjihTF) {
        this.steviloDrazjihTF.setText(steviloDrazjihTF);
    }

    public String getSteviloElementovTF() {
        return steviloElementovTF.getText();
    }

    public void setSteviloElementovTF(String steviloElementovTF) {
        this.steviloElementovTF.setText(steviloElementovTF);
    }

    public String getSteviloManjkajocihTF() {
        return steviloManjkajocihTF.getText();
    }

    public void setSteviloManjkajocihTF(String steviloManjkajocihTF) {
        this.steviloManjkajocihTF.setText(steviloManjkajocihTF);
    }

}
