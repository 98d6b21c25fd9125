/*
 * A non-modal Swing dialog that shows billing-rule pages in two browser panes, stacked one above
 * the other in a vertical split pane. Callers pass two rule values to setValue. getAddress turns
 * each value into a URL, which is stored in a hidden label. showPages then reads both labels and
 * hands them to setPage. setPage posts the actual load to the JavaFX application thread and skips
 * a pane whose address has not changed. A single dialog instance is created lazily, and every
 * static method goes through it.
 */
package si.norvarex.view;

import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Scanner;

import javafx.application.Platform;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JenLog;

/**
 * Komponenta za prikaz obračunskih pravil.
 *
 */
public class ObracunskaPravilaDialog extends javax.swing.JDialog {

    /**
     * Sentinel that means a pane has no page; getAddress returns it unchanged, and setValue uses
     * it to hide the top pane.
     */
    final static String emptyURL = "/not relevant/";

    /**
     * Lazily created singleton, built on the first call to getObracunskaPravilaDialog with the
     * main program frame as its parent.
     */
    private static ObracunskaPravilaDialog obracunskaPravilaDialog = null;

    BrowserOnPanel uBrowser;
    BrowserOnPanel bBrowser;

    /**
     * Last address loaded into each pane; they start empty, so the first non-empty address always
     * loads. They are read and written only inside the runnable posted by setPage.
     */
    String prevU = "";
    String prevB = "";

    /**
     * Kreiraj nov ObracunskaPravilaDialog
     */
    private ObracunskaPravilaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initMyComponents();
        setTitle("Norvarex - Obra\u010dunska pravila");
        // The dialog is 900 pixels wide and 200 pixels shorter than the screen, and sits against
        // the right edge of the screen, 100 pixels from the top.
        setSize(900, (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 200);
        setLocation((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - getWidth(), 100);
        trust();
        // ob resize okvira razdeli sorazmerno brskalnike
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Every resize puts the divider back at two thirds of the height, including after
                // setValue has set it to 0.0.
                jSplitPane1.setDividerLocation(0.66);
            }
        });
    }

    private void initMyComponents() {
        uBrowser = new BrowserOnPanel(topBrowserPanel);
        topBrowserPanel.add(uBrowser);
        bBrowser = new BrowserOnPanel(bottomBrowserPanel);
        bottomBrowserPanel.add(bBrowser);
        // The URL labels stay hidden; they only carry the addresses from setValue to showPages.
        topURL.setVisible(false);
        bottomURL.setVisible(false);
    }

    public static ObracunskaPravilaDialog getObracunskaPravilaDialog() {
        if (obracunskaPravilaDialog == null) {
            obracunskaPravilaDialog = new ObracunskaPravilaDialog(NorvarexGlobal.glavniProgram, false);
        }
        return obracunskaPravilaDialog;
    }

    private static String getAddress(String vrd) {
        String bNum = "";
        try {
            // Any failure reaching the current database number leaves it empty, and the path
            // becomes ".../op//data/...".
            bNum = NorvarexGlobal.mainApp.db3BrowsePanel.dB3Panel1.currentBazaNum;
        } catch (Exception e) {
        }
        String currentDir = System.getProperty("user.dir");
        if (!vrd.equals(emptyURL) && !vrd.toUpperCase().startsWith("HTTP://") && !vrd.toUpperCase().startsWith("HTTPS://")) {
            vrd = currentDir + "/op/" + bNum + "/data/" + vrd;
            if (new File(vrd + ".html").exists()) {
                vrd = "file:///" + vrd + ".html";
            } else {
                // naslov je zapisan v prvi vrstici datoteke .url
                try (Scanner sc = new Scanner(new File(vrd + ".url"));) {
                    vrd = sc.nextLine();
                } catch (Exception ex2) {
                }
            }
        }
        return vrd;
    }

    /**
     * This may be called while the dialog is hidden; the addresses are then only stored, and
     * nothing loads in this method.
     */
    public static void setValue(String upVrd, String bottomVrd) {
        String uAddress = getAddress(upVrd);
        String bAddress = getAddress(bottomVrd);
        ObracunskaPravilaDialog dialog = getObracunskaPravilaDialog();
        dialog.topURL.setText(uAddress);
        dialog.bottomURL.setText(bAddress);
        // Only the top address is compared with the sentinel; the bottom pane is always shown.
        dialog.uScrollPane.setVisible(!uAddress.equals(emptyURL));
        dialog.jSplitPane1.setDividerLocation(uAddress.equals(emptyURL) ? 0.0 : 0.66);
        // ko se dialog ponovno prikaze
        if (dialog.isVisible()) {
            // Nothing loads here while the dialog is hidden.
            showPages();
        }
    }

    /**
     * pokaze strani na open v dB3dialogu (to se zgodi, ob prikazu obrPravilaMCB.menuItem (menu Okno) na urejanju. Na
     * browsanju pa se nastavijo ob vsakem selectChanged v dB3Panel-u
     */
    private static void showPages() {
        ObracunskaPravilaDialog dialog = getObracunskaPravilaDialog();

        setPage(1, dialog.topURL.getText());
        setPage(2, dialog.bottomURL.getText());
    }

    /**
     * Nalozi stran v zgornji (1) ali spodnji brskalnik, ce se razlikuje od prej nalozene.
     *
     * @param level 1 za zgornji, sicer spodnji brskalnik
     * @param url naslov strani
     */
    public static void setPage(final int level, final String url) {
        JenLog.logMsg("Loading urls: %d, %s", level, url);
        ObracunskaPravilaDialog dialog = getObracunskaPravilaDialog();
        // Any level other than 1 selects the bottom browser.
        final BrowserOnPanel browser = (level == 1) ? dialog.uBrowser : dialog.bBrowser;

        // Loading and the previous-address bookkeeping run on the JavaFX application thread, so
        // the comparison and the update happen in posting order.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                String prevU = (level == 1) ? dialog.prevU : dialog.prevB;

                // An address equal to the last one loaded is skipped, so repeated selections do
                // not reload the page.
                if (!prevU.equals(url)) {
                    browser.load(url);
                    if (level == 1) {
                        dialog.prevU = url;
                    } else {
                        dialog.prevB = url;
                    }
                }
            }
        });

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        uScrollPane = new javax.swing.JScrollPane();
        topBrowserPanel = new javax.swing.JPanel();
        topURL = new javax.swing.JLabel();
        bScrollPane = new javax.swing.JScrollPane();
        bottomBrowserPanel = new javax.swing.JPanel();
        bottomURL = new javax.swing.JLabel();

        // The dialog stays above other windows even though it is not modal.
        setAlwaysOnTop(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(51, 255, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        topBrowserPanel.setLayout(new java.awt.BorderLayout());

        topURL.setText("/");
        topBrowserPanel.add(topURL, java.awt.BorderLayout.PAGE_START);

        uScrollPane.setViewportView(topBrowserPanel);

        jSplitPane1.setLeftComponent(uScrollPane);

        bottomBrowserPanel.setLayout(new java.awt.BorderLayout());

        bottomURL.setText("/");
        bottomBrowserPanel.add(bottomURL, java.awt.BorderLayout.PAGE_START);

        bScrollPane.setViewportView(bottomBrowserPanel);

        jSplitPane1.setRightComponent(bScrollPane);

        jPanel1.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing the menu checkbox keeps it in step with the dialog being hidden.
     */
    private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
        NorvarexGlobal.glavniProgram.obrPravilaMCB.setSelected(false);
    }//GEN-LAST:event_formComponentHidden

    private void trust() {
        // privzeti SSL kontekst s standardnim preverjanjem certifikatov
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Passing null key and trust managers makes the context use the JSSE default managers.
            sc.init(null, null, new java.security.SecureRandom());
            // This replaces the process-wide default factory for every HttpsURLConnection, not
            // just this dialog's. If context creation throws, the previous default remains.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (GeneralSecurityException e) {
        }
    }

    /**
     *
     * @param args command line arguments
     */
    public static void main(String args[]) {
        /*
         * Create and display the dialog
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ObracunskaPravilaDialog dialog = getObracunskaPravilaDialog();
                dialog.setVisible(true);
                // A standalone run loads a fixed local file into the top pane only.
                setPage(1, "file:///D:\\uporabnik\\Norvarex2017\\trunk\\op\\87\\data\\b.html");
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane bScrollPane;
    private javax.swing.JPanel bottomBrowserPanel;
    private javax.swing.JLabel bottomURL;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel topBrowserPanel;
    private javax.swing.JLabel topURL;
    private javax.swing.JScrollPane uScrollPane;
    // End of variables declaration//GEN-END:variables
}
