/*
 * One row in a list of recently used documents. It shows the file's name and folder, a pin marker,
 * and icons for the knjiga, plan and dnevnik parts that both exist and are licensed, plus an "[
 * odprt ]" tag while the document is open. setValues parses the stored entry, which may carry a
 * pin suffix after recDocPinDelim. adjustToRegistration recomputes the icons and the has* flags
 * that doClick later reads. doClick maps a point onto the 2x2 icon grid and asks the start
 * window's IntroPanel to open the matching program. The rest is form-designer layout.
 */
package si.norvarex.obracun.intro.view;

import java.awt.Point;
import java.io.File;

import org.apache.commons.io.FilenameUtils;

import si.norvarex.entity.Dokument;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.Orodja;

public class RecentDocPanel extends javax.swing.JPanel {
    public String fileName;
    private Dokument docProps;
    private boolean pinned;

    /**
     * Set by adjustToRegistration, which the constructor already runs through setValues; doClick
     * opens a program only when the matching flag is true.
     */
    boolean hasKnjiga = false;
    boolean hasDnevnik = false;
    boolean hasPlan = false;


    public RecentDocPanel(String fileName) {
        initComponents();
        setValues(fileName);
    }

    public final void setValues(String fileName) {
        // The stored entry is the path optionally followed by the delimiter and a pin value; only
        // the part before the first delimiter is kept as the path. split treats the delimiter as a
        // regular expression.
        this.fileName = fileName.split(UserPrefsPropsRederWritterForObracun.recDocPinDelim)[0];
        line1L.setText(FilenameUtils.getName(this.fileName));
        line2L.setText(FilenameUtils.getFullPathNoEndSeparator(this.fileName));
        // Tested on the raw entry, not the stripped path: an entry ending in delimiter + "1" is
        // pinned, and an entry with no suffix or any other value is not. The local variable
        // shadows the field that setPinned writes.
        boolean pinned = fileName.endsWith(UserPrefsPropsRederWritterForObracun.recDocPinDelim + "1");
        setPinned(pinned);
        adjustToRegistration();
    }

    public String getFilename() {
        return fileName;
    }


    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        pinL.setVisible(pinned);
    }

    public void adjustToRegistration() {
        // With no registration object every option counts as unlicensed, so no icons are shown.
        boolean knjigaReg = PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(128);
        boolean dnevnikReg = PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130);
        boolean planReg = PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(131);
        // When the properties cannot be read (null), all three "exists" flags stay false and every
        // icon is hidden, whatever the licence.
        docProps = PredracunExportImport.preberiPredracunProperties(new File(fileName));
        boolean knjigaObstaja = false;
        boolean dnevnikObstaja = false;
        boolean planObstaja = false;
        if (docProps != null) {
            try {
                // Companion files share the document's base path: knjiga uses extension cgk and
                // plan uses cgd. Any error while building the name counts as the file not
                // existing.
                knjigaObstaja = new File(Orodja.replaceExtension(fileName, "cgk")).exists();
            } catch (Exception e) {
            }
            try {
                planObstaja = new File(Orodja.replaceExtension(fileName, "cgd")).exists();
            } catch (Exception e) {
            }
            // Dnevnik is not a separate file; it comes from a flag stored in the document's own
            // properties.
            dnevnikObstaja = docProps.isUporabiDnevnik();
        }


        // The assignment inside the call both stores the flag for doClick and sets the icon's
        // visibility in one step.
        kL.setVisible(hasKnjiga = knjigaReg && knjigaObstaja);
        dL.setVisible(hasDnevnik = dnevnikReg && dnevnikObstaja);
        pL.setVisible(hasPlan = planReg && planObstaja);

        // Hidden first so the tag stays hidden when no program is loaded.
        odprtLabel.setVisible(false);
        if (OG.program != null) {
            odprtLabel.setVisible(OG.program.isDokumentOdprt(fileName));
        }
    }


    /**
     * Reduces y modulo 54 so that a y measured over stacked 54-pixel bands maps into one band.
     * This changes the caller's Point. Clicks right of or below gPanel are ignored.
     */
    public void doClick(Point p) {
        int y = 54;
        p.y = p.y % y;
        if (p.x > gPanel.getWidth() || p.y > gPanel.getHeight()) return;

        // Picks the grid cell as column then row digits. E.g. with a 48x48 gPanel, the point (30,
        // 70) becomes y = 16, giving px = 1 and py = 0, so "10" opens program 0 when hasKnjiga is
        // set.
        int px = (p.x < gPanel.getWidth() / 2) ? 0 : 1;
        int py = (p.y < gPanel.getHeight() / 2) ? 0 : 1;
        String location = px + "" + py;

        switch (location) {
            // The top-left cell holds the pin marker, so a click there does nothing.
            case "00":
                break;
            case "10":
                if (hasKnjiga) {
                    OpenDocumentWindow.getWindow().iPanel.odpriProgram(0);
                }
                break;
            case "01":
                if (hasPlan)
                    OpenDocumentWindow.getWindow().iPanel.odpriProgram(2);
                break;
            case "11":
                if (hasDnevnik)
                    OpenDocumentWindow.getWindow().iPanel.odpriProgram(1);
                break;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gPanel = new javax.swing.JPanel();
        pinL = new javax.swing.JLabel();
        kL = new javax.swing.JLabel();
        pL = new javax.swing.JLabel();
        dL = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        line1L = new javax.swing.JLabel();
        line2L = new javax.swing.JLabel();
        odprtPanel = new javax.swing.JPanel();
        odprtLabel = new javax.swing.JLabel();
        crtaP = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 0, 51));
        setLayout(new java.awt.GridBagLayout());

        // GridLayout fills row by row, so the cells are pin, knjiga (top) then plan, dnevnik
        // (bottom); the cases in doClick rely on this order.
        gPanel.setLayout(new java.awt.GridLayout(2, 2));

        pinL.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pinL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/pinm.png"))); // NOI18N
        pinL.setMaximumSize(new java.awt.Dimension(24, 24));
        pinL.setMinimumSize(new java.awt.Dimension(24, 24));
        pinL.setName(""); // NOI18N
        pinL.setPreferredSize(new java.awt.Dimension(24, 24));
        gPanel.add(pinL);

        kL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/Km.png"))); // NOI18N
        kL.setMaximumSize(new java.awt.Dimension(24, 24));
        kL.setMinimumSize(new java.awt.Dimension(24, 24));
        kL.setName(""); // NOI18N
        kL.setPreferredSize(new java.awt.Dimension(24, 24));
        gPanel.add(kL);

        pL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/Pm.png"))); // NOI18N
        pL.setMaximumSize(new java.awt.Dimension(24, 24));
        pL.setMinimumSize(new java.awt.Dimension(24, 24));
        pL.setName(""); // NOI18N
        pL.setPreferredSize(new java.awt.Dimension(24, 24));
        gPanel.add(pL);

        dL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/Dm.png"))); // NOI18N
        dL.setMaximumSize(new java.awt.Dimension(24, 24));
        dL.setMinimumSize(new java.awt.Dimension(24, 24));
        dL.setName(""); // NOI18N
        dL.setPreferredSize(new java.awt.Dimension(24, 24));
        gPanel.add(dL);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 0);
        add(gPanel, gridBagConstraints);

        jPanel2.setPreferredSize(new java.awt.Dimension(1, 48));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        line1L.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Placeholder text; setValues overwrites both lines right after initComponents in the
        // constructor.
        line1L.setText("asdfsdf");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
        jPanel2.add(line1L, gridBagConstraints);

        line2L.setText("asdasd");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
        jPanel2.add(line2L, gridBagConstraints);

        odprtLabel.setText("[ odprt ]");
        // Disabled so the tag is drawn greyed out; its visibility is controlled by
        // adjustToRegistration.
        odprtLabel.setEnabled(false);
        odprtPanel.add(odprtLabel);

        jPanel2.add(odprtPanel, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 2);
        add(jPanel2, gridBagConstraints);

        // A thin bordered strip in the second grid row, spanning both columns, that separates this
        // row from the next one.
        crtaP.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        crtaP.setPreferredSize(new java.awt.Dimension(1, 2));

        javax.swing.GroupLayout crtaPLayout = new javax.swing.GroupLayout(crtaP);
        crtaP.setLayout(crtaPLayout);
        crtaPLayout.setHorizontalGroup(
                crtaPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        crtaPLayout.setVerticalGroup(
                crtaPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(crtaP, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel dL;
    /**
     * doClick measures clicks against this panel's current width and height.
     */
    public javax.swing.JPanel gPanel;
    private javax.swing.JPanel crtaP;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel kL;
    private javax.swing.JLabel line1L;
    private javax.swing.JLabel line2L;
    private javax.swing.JLabel odprtLabel;
    private javax.swing.JPanel odprtPanel;
    private javax.swing.JLabel pL;
    private javax.swing.JLabel pinL;
    // End of variables declaration//GEN-END:variables
}
