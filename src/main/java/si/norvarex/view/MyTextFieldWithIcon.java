package si.norvarex.view;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * Vnosno polje s sliko (npr. lupa) ob desnem robu; besedilo se ne izpisuje čez sliko.
 */
public class MyTextFieldWithIcon extends JTextField {

    Image slika;

    public void setImage(Image slika) {
        this.slika = slika;
        revalidate();
        repaint();
    }

    /** Širina, ki jo zaseda slika ob desnem robu (0, ko slike ni). */
    int getSirinaSlike() {
        // A 16-pixel image reserves 20 pixels. getWidth returns -1 while the image is still
        // loading.
        return slika == null ? 0 : slika.getWidth(null) + 4;
    }

    @Override
    public Insets getInsets() {
        Insets i = super.getInsets();
        // Text layout respects insets, so widening the right one keeps text from running under the
        // image.
        return new Insets(i.top, i.left, i.bottom, i.right + getSirinaSlike());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (slika != null) {
            int y = (getHeight() - slika.getHeight(null)) / 2;
            g.drawImage(slika, getWidth() - getSirinaSlike(), Math.max(y, 0), this);
        }
    }
}
