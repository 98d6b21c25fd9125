package si.norvarex.entity;

import java.awt.image.BufferedImage;

/** Slika v obračunu: slika, podnapis, velikost (število kot besedilo) in ali je slika velika (XXL). */
public class PodatkiSlike implements Cloneable {

    public BufferedImage slika;
    public String slikaPodnapis = "";
    public String slikaDim = "";
    public boolean isXXL = false;

    @Override
    public PodatkiSlike clone() {
        try {
            // This is a shallow copy: the clone shares the same BufferedImage object as the
            // original.
            return (PodatkiSlike) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
