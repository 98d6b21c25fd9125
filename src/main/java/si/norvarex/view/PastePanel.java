/*
 * Shows the copied MesecniObracun entries as stacked previews in a scroll pane, each with remove
 * and paste buttons, and keeps the list in MesecniObracunClipboardTools in step with what is
 * shown. setContent is the one rebuild path: it stores the list, writes it to the clipboard tools
 * and replaces the whole scroll pane, and both removing and clearing go through it. Pasting reads
 * the entry from the clipboard tools, not from the local field. It hands a clone to the
 * GKPostavkaPanel given in setGKPostavkaPanel and marks the book as changed.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.entity.Paketek;
import si.norvarex.entity.PodatkiSlike;
import si.norvarex.gradbenaKnjiga.GKObracuniPanel;
import si.norvarex.gradbenaKnjiga.GKPPMetrics;
import si.norvarex.gradbenaKnjiga.GKPostavkaPanel;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.MesecniObracunClipboardTools;
import si.norvarex.tools.ImageTools;

public class PastePanel extends JPanel {
    /**
     * Preview width in pixels; PasteDialog also uses it for its window size and position, so a
     * change moves all three.
     */
    public static int sirina = 300;
    GKPostavkaPanel pPanel=null;
    private ArrayList<MesecniObracun> content;
    JScrollPane pasteSP=null;
    
    public PastePanel() {
        initComponents();
    }
    
    public void setGKPostavkaPanel(GKPostavkaPanel gkpp) {
        pPanel = gkpp;
    }
    
    public void setContent(ArrayList<MesecniObracun> content) {
        this.content = content;
        // The clipboard is written first, so the indices given to each entry's buttons match
        // clipboard positions.
        MesecniObracunClipboardTools.setClipboard(content);
        // The old pane is removed first, so only the newest list is shown.
        if (pasteSP != null)
            remove(pasteSP);
        JPanel odlagalisce = new JPanel();
        odlagalisce.setLayout(new BoxLayout(odlagalisce, BoxLayout.Y_AXIS));
        pasteSP = new JScrollPane(odlagalisce);
        add(pasteSP);
        // A null list leaves an empty pane; an entry whose preview is null is skipped and gets no
        // gap.
        if (content != null)
        for (int i=0; i<content.size(); i++) {
            JPanel panel = getVsebino(content.get(i),i);
            if (panel != null) {
                odlagalisce.add(panel);
                odlagalisce.add(Box.createRigidArea(new Dimension(0,5)));
            }
        }
        revalidate();
    }
    
    public ArrayList<MesecniObracun> getContent() {
        return content;
    }
    
    /**
     * Lays out each image of mo under the current position of pPanel, with its caption below it,
     * both at the left offset odmikZaKO. Height comes from slikaDim; width follows the aspect
     * ratio and both are capped at 250. Example: a 1000x500 image with slikaDim "200" gives W =
     * 200*1000/500 = 400, above 250, so W = 250 and H = 250*500/1000 = 125.
     */
    public static void dodajSlikice(GKPostavkaPanel pPanel, GKObracuniPanel panel, MesecniObracun mo) {
        int MAX_DIM = 250;
        if (mo.slike != null) {
            pPanel.curPos.x = pPanel.gkppm.odmikZaKO;
            for (int i=0;i<mo.slike.size(); i++) {
                PodatkiSlike s = mo.slike.get(i);
                if (s != null) {
                    JLabel napis = new JLabel("");
                    int w = s.slika.getWidth();
                    int h = s.slika.getHeight();
                    int H=0;
                    try {
                        // A value below 0 or above 250, such as "300", becomes 250, and so does
                        // text that does not parse.
                        H = (int)Integer.parseInt(s.slikaDim);
                        if ((H<0) || (H>MAX_DIM))
                            H = MAX_DIM;
                    } catch (Exception e) {
                        H = MAX_DIM;
                    }
                    int W = H*w/h;
                    if (W > MAX_DIM) {
                        W = MAX_DIM;
                        H = W*h/w;
                    }
                    Image slikaZaPrikaz = ImageTools.getScaledImage(s.slika, W, H);
                    napis.setSize(W, H);
                    napis.setIcon(new ImageIcon(slikaZaPrikaz));
                    pPanel.addComp(pPanel.curPos, panel.p1, napis);
                    // Moves down past the image plus a 5 px gap before the caption is placed.
                    pPanel.curPos.y += H+5;
                    pPanel.curPos.x = pPanel.gkppm.odmikZaKO;
                    napis = pPanel.getNapis(s.slikaPodnapis);
                    pPanel.addComp(pPanel.curPos, panel.p1, napis);// podnapis
                    // Starts the next row, keeping the left inset at odmikZaKO.
                    pPanel.newLine(pPanel.curPos, new Insets(0, pPanel.gkppm.odmikZaKO, 0, 0));
                }
            }
        }
    }
    
    /**
     * Calls setRocno(true) on the entry itself, so the object in the list is changed. It then
     * draws quantities, deductions, the note and the images into a fresh 400x1000 panel, each step
     * moving pPanel.curPos down.
     */
    private JPanel getVsebino(MesecniObracun mo, int i) {
        mo.setRocno(true);
        GKPostavkaPanel pPanel = new GKPostavkaPanel();
        GKObracuniPanel panel = new GKObracuniPanel(400, 1000, GKPPMetrics.getDefaultMetrics());
        
        Paketek p = pPanel.prikaziKolicine(panel, mo, 0, 0, 0);
        // The Paketek from prikaziOdbitke replaces the first one; its panel.p1 gets the buttons
        // and is returned.
        p = pPanel.prikaziOdbitke(panel, mo, 0, 0, 0);
        pPanel.prikaziOpombo(panel, mo, 0, 0);
        dodajSlikice(pPanel, panel, mo);
        
        // The preferred height is the final y plus 5, so the scroll pane fits each preview to its
        // content.
        panel.p1.setPreferredSize(new Dimension(sirina, pPanel.curPos.y+5));
        JButton g1 = new JButton("");
        g1.setSize(16, 16);
        // The buttons sit at the top right: remove at sirina-16-xRazmik, and paste one button and
        // one gap further left.
        g1.setLocation(sirina-16-pPanel.gkppm.xRazmik, 2);
        g1.setIcon(new ImageIcon(getClass().getResource("/slike/cross_close16.png")));
        g1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // i is fixed when the preview is built; each change rebuilds every preview, so the
                // indices stay in line with the list.
                odstraniVnos(i);
            }
        });
        JButton g2 = new JButton("");
        g2.setSize(16, 16);
        g2.setLocation(sirina-32-2*pPanel.gkppm.xRazmik, 2);
        g2.setIcon(new ImageIcon(getClass().getResource("/slike/paste16.png")));
        g2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                prenesiVnos(i);
            }
        });
        p.panel.p1.add(g1);
        p.panel.p1.add(g2);
        return p.panel.p1;
    }

    void odstraniVnos(int i) {
        // Removes entry i from the clipboard and redraws from what the clipboard now holds.
        MesecniObracunClipboardTools.removeMesecniObracunFromClipboard(i);
        ArrayList<MesecniObracun> obracuni = MesecniObracunClipboardTools.getClipboardCOntents();
        setContent(obracuni);
        if (obracuni.size() <= 2)
            PasteDialog.getPasteDialog().okPritisnjen();
    }
    
    public void izprazniOdlozisce() {
        setContent(new ArrayList<MesecniObracun>());
    }
    
    void prenesiVnos(int i) {
        ArrayList<MesecniObracun> obracuni = MesecniObracunClipboardTools.getClipboardCOntents();
        // i is checked against the clipboard's current size; an index outside it does nothing.
        if ((i>=0) && (obracuni.size() > i)) {
            // A clone is pasted, not the clipboard's own object.
            pPanel.addMesecniObracun((MesecniObracun)obracuni.get(i).clone());
            pPanel.knjiga.gradbenaKnjiga.setChanges(true);
        }
    }
    
    private void initComponents() {
        // With BorderLayout, the scroll pane added without a constraint goes to CENTER and fills
        // the panel.
        setLayout(new BorderLayout());
    }
}
