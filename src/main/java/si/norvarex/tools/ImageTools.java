/*
 * Converts images to and from Base64 text of PNG data, so they can be kept in text-based files and
 * settings; a null image gives an empty string, and a blank string gives null.
 */
package si.norvarex.tools;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Slike kot besedilo (Base64 zapis PNG) za datoteke .cng/.cgk in nastavitve. Brez slike je besedilo
 * prazno in obratno.
 */
public class ImageTools {

    public static String getImageAsTXT(BufferedImage slika) {
        if (slika == null) return "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(slika, "png", bos);
            // The basic encoder writes a single line without breaks; a failure is logged and
            // returns "", the same as no image.
            return Base64.getEncoder().encodeToString(bos.toByteArray());
        } catch (Exception e) {
            JenLog.logErr("ImageTools: " + e);
            return "";
        }
    }

    public static BufferedImage getImageFromTXT(String txt) {
        if (txt == null || txt.trim().isEmpty()) return null;
        try {
            // The MIME decoder accepts line breaks in the text; ImageIO.read returns null when the
            // bytes are not a readable image.
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(txt.trim())));
        } catch (Exception e) {
            JenLog.logErr("ImageTools: " + e);
            return null;
        }
    }

    public static Image getScaledImage(Image slika, int w, int h) {
        if (slika == null) return null;
        return slika.getScaledInstance(w, h, Image.SCALE_SMOOTH);
    }
}
