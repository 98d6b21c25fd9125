/*
 * Holds a single image in slika, which is assigned in setImage by the paste, file and remove
 * buttons and read back with getImage. The preview label paints the image itself, scaled down and
 * centred, and shows placeholder text when there is none. Paste and file loading report failures
 * in a message dialog and leave the current image unchanged. setDodatniPanelContent replaces
 * whatever sits in the area below the preview.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Izbira slike: prilepi iz odložišča, naloži iz datoteke ali odstrani; v sredini je predogled,
 * spodaj prostor za dodatni panel s podatki o sliki.
 */
public class DodajanjeSlikePanel extends JPanel {

    /**
     * The current image, or null when there is none.
     */
    BufferedImage slika;
    JPanel dodatniPanel = new JPanel(new BorderLayout());
    /**
     * An anonymous label subclass, so the image is painted at a fitted size instead of being set
     * as the label's icon.
     */
    JLabel predogled = new JLabel("", SwingConstants.CENTER) {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // With no image, only the label's own placeholder text is drawn.
            if (slika == null) return;
            // pomanjšano v okvir z ohranjenim razmerjem
            double f = Math.min(1.0, Math.min((getWidth() - 4) / (double) slika.getWidth(), (getHeight() - 4) / (double) slika.getHeight()));
            // For an 800x400 image in a 360x200 label, f = min(1, 356/800, 196/400) = 0.445,
            // giving 356x178 drawn at (2, 11). The 4 px margin keeps the image inside the gray
            // border, and the cap at 1.0 means small images are never enlarged.
            int w = (int) (slika.getWidth() * f), h = (int) (slika.getHeight() * f);
            g.drawImage(slika, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
        }
    };

    public DodajanjeSlikePanel() {
        super(new BorderLayout(4, 4));
        predogled.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // This size is only a preference. The actual preview size comes from the space
        // BorderLayout gives the centre.
        predogled.setPreferredSize(new Dimension(360, 200));
        add(predogled, BorderLayout.CENTER);
        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gumbi.add(gumb("Prilepi", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                prilepi();
            }
        }));
        gumbi.add(gumb("Iz datoteke...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                izDatoteke();
            }
        }));
        gumbi.add(gumb("Odstrani", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setImage(null);
            }
        }));
        add(gumbi, BorderLayout.NORTH);
        add(dodatniPanel, BorderLayout.SOUTH);
        // This sets the placeholder text from the start instead of the empty text given to the
        // label.
        setImage(null);
    }

    JButton gumb(String napis, ActionListener al) {
        JButton b = new JButton(napis);
        b.addActionListener(al);
        return b;
    }

    void prilepi() {
        try {
            // getData throws when the clipboard holds no image. Any exception here ends in the
            // same "no image" message.
            Image img = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
            setImage(vBufferedImage(img));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "V odložišču ni slike.");
        }
    }

    void izDatoteke() {
        JFileChooser fc = new JFileChooser();
        // The filter accepts exactly the suffixes ImageIO has readers for.
        fc.setFileFilter(new FileNameExtensionFilter("Slike", ImageIO.getReaderFileSuffixes()));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        File f = fc.getSelectedFile();
        try {
            BufferedImage img = ImageIO.read(f);
            // ImageIO.read returns null when no reader understands the file. Throwing sends that
            // case to the same message as read errors.
            if (img == null) throw new Exception(f.getName());
            setImage(img);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Slike ni mogoče prebrati: " + f.getName());
        }
    }

    static BufferedImage vBufferedImage(Image img) {
        // A BufferedImage is returned as is. Any other Image is drawn once into a new ARGB image
        // of the same size.
        if (img instanceof BufferedImage) return (BufferedImage) img;
        BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.getGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return bi;
    }

    public void setImage(BufferedImage image) {
        slika = image;
        predogled.setText(image == null ? "(ni slike)" : "");
        // A repaint is needed because the image is drawn in paintComponent, which setText alone
        // would not trigger when the text stays the same.
        predogled.repaint();
    }

    public BufferedImage getImage() {
        return slika;
    }

    /** doda panel s podatki o sliki pod predogled (npr. POdatkiOSlikiPanel) */
    public void setDodatniPanelContent(JPanel vsebina) {
        // Clearing first means at most one content panel is ever shown. Passing null just empties
        // the area.
        dodatniPanel.removeAll();
        if (vsebina != null) dodatniPanel.add(vsebina);
        // revalidate lets the layout recompute after the child is swapped.
        revalidate();
    }
}
