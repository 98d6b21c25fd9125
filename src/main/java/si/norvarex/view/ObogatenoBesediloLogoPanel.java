/*
 * Edits one side of an enriched header, where three radio buttons choose HTML text, a logo or
 * nothing. The text lives in a JEditorPane. The logo is kept both as a file name and as a loaded
 * image, with a scaled preview of at most 160 by 90. Picking a file in the chooser loads it
 * through setSliko, which sets both the name and the image, and selects the logo radio.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Ena stran (leva ali desna) obogatene glave: besedilo (HTML), logotip ali nič. Logotip je podan kot
 * datoteka (setSliko/getSliko) ali kot slika (setImage/getImage); izbira datoteke nastavi oboje.
 */
public class ObogatenoBesediloLogoPanel extends JPanel {

    public JRadioButton rbLBesedilo = new JRadioButton("Besedilo");
    public JRadioButton rbLLogotip = new JRadioButton("Logotip");
    /**
     * Brez is selected at start, so a new panel has neither text nor logo chosen.
     */
    public JRadioButton rbLBrez = new JRadioButton("Brez", true);
    JEditorPane besediloEP = new JEditorPane("text/html", "");
    JLabel logoL = new JLabel("", SwingConstants.CENTER);
    JCheckBox maxSirinaCB = new JCheckBox("Največja širina");
    /**
     * An empty string means no file; getSliko returns this value unchanged.
     */
    String slikaIme = "";
    BufferedImage slika;

    public ObogatenoBesediloLogoPanel(String besedilo) {
        super(new BorderLayout(6, 6));
        JPanel izbira = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ButtonGroup bg = new ButtonGroup();
        for (JRadioButton rb : new JRadioButton[]{rbLBesedilo, rbLLogotip, rbLBrez}) {
            bg.add(rb);
            izbira.add(rb);
        }
        add(izbira, BorderLayout.NORTH);
        add(new JScrollPane(besediloEP), BorderLayout.CENTER);
        JPanel logoP = new JPanel(new BorderLayout(2, 2));
        logoP.setBorder(BorderFactory.createTitledBorder("Logotip"));
        logoL.setPreferredSize(new Dimension(160, 90));
        logoP.add(logoL, BorderLayout.CENTER);
        JButton izberi = new JButton("Izberi...");
        izberi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens in the folder of the current logo file, or in the default
                // folder when there is none.
                JFileChooser fc = new JFileChooser(slikaIme.isEmpty() ? null : new File(slikaIme).getParentFile());
                // Offers every file suffix that ImageIO has a reader for.
                fc.setFileFilter(new FileNameExtensionFilter("Slike", ImageIO.getReaderFileSuffixes()));
                if (fc.showOpenDialog(ObogatenoBesediloLogoPanel.this) == JFileChooser.APPROVE_OPTION) {
                    setSliko(fc.getSelectedFile().getPath());
                    rbLLogotip.setSelected(true);
                }
            }
        });
        JPanel spodaj = new JPanel(new FlowLayout(FlowLayout.LEFT));
        spodaj.add(izberi);
        spodaj.add(maxSirinaCB);
        // Hidden until setMaxSirinaVisible(true) is called.
        maxSirinaCB.setVisible(false);
        logoP.add(spodaj, BorderLayout.SOUTH);
        add(logoP, BorderLayout.EAST);
        setBesedilo(besedilo);
    }

    public void setMaxSirinaVisible(boolean b) {
        maxSirinaCB.setVisible(b);
    }

    public void setMaxSirina(boolean b) {
        maxSirinaCB.setSelected(b);
    }

    public boolean getMaxSirina() {
        return maxSirinaCB.isSelected();
    }

    public String getSliko() {
        return slikaIme;
    }

    /** datoteka logotipa; sliko prebere iz nje (neberljiva datoteka pusti prazen predogled) */
    public void setSliko(String ime) {
        // null is kept as an empty name, so the later isEmpty check needs no null test.
        slikaIme = ime == null ? "" : ime;
        BufferedImage img = null;
        try {
            // ImageIO.read returns null when no reader fits the file, and any exception is
            // ignored, so an unreadable file leaves img null.
            if (!slikaIme.isEmpty()) img = ImageIO.read(new File(slikaIme));
        } catch (Exception e) {
        }
        // The image always goes through setImage, so a failed load clears the earlier preview.
        setImage(img);
    }

    public BufferedImage getImage() {
        return slika;
    }

    /**
     * Unlike setSliko, this leaves slikaIme as it was, so the name and the image may come from
     * different sources.
     */
    public void setImage(BufferedImage image) {
        slika = image;
        // Images narrower than two pixels are kept in slika but get no preview.
        if (image == null || image.getWidth() < 2) {
            logoL.setIcon(null);
            return;
        }
        // Scales down to fit 160 by 90 but never up. An 800×300 image gives f = min(1, 0.2, 0.3) =
        // 0.2 and a 160×60 preview, while a 100×50 image keeps f = 1.
        double f = Math.min(1.0, Math.min(160.0 / image.getWidth(), 90.0 / image.getHeight()));
        // Each side is held at 1 or more, so a very thin image still gets a valid scaled size.
        logoL.setIcon(new ImageIcon(image.getScaledInstance((int) Math.max(1, image.getWidth() * f), (int) Math.max(1, image.getHeight() * f), Image.SCALE_SMOOTH)));
    }

    public String getBesedilo() {
        return besediloEP.getText();
    }

    public void setBesedilo(String besedilo) {
        besediloEP.setText(besedilo);
        // Moves the caret to the start so the editor shows the beginning of long text.
        besediloEP.setCaretPosition(0);
    }
}
