/*
 * Metal theme whose fonts come from two fields, a plain and a bold Dialog font of the same size,
 * 14 by default. Controls, menus and window titles get the bold font; system, user and sub text
 * get the plain one.
 */
package si.norvarex.tools;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;

/** Tema Metal z nastavljivo velikostjo pisave (izbira videza "velike črke"). */
public class JenTheme {

    /**
     * Typed as MetalTheme, so calling setFontSize needs a cast to LargeFont.
     */
    public static final MetalTheme LARGE_FONT = new LargeFont();

    public static class LargeFont extends DefaultMetalTheme {

        private FontUIResource pisava = new FontUIResource("Dialog", Font.PLAIN, 14);
        private FontUIResource krepka = new FontUIResource("Dialog", Font.BOLD, 14);

        /**
         * Replaces both fonts; the getters return the current fields, so the new size applies
         * wherever the theme is read after this call.
         */
        public void setFontSize(int velikost) {
            pisava = new FontUIResource("Dialog", Font.PLAIN, velikost);
            krepka = new FontUIResource("Dialog", Font.BOLD, velikost);
        }

        @Override
        public String getName() {
            return "Velike črke";
        }

        @Override
        public FontUIResource getControlTextFont() { return krepka; }
        @Override
        public FontUIResource getMenuTextFont() { return krepka; }
        @Override
        public FontUIResource getSystemTextFont() { return pisava; }
        @Override
        public FontUIResource getUserTextFont() { return pisava; }
        @Override
        public FontUIResource getWindowTitleFont() { return krepka; }
        @Override
        public FontUIResource getSubTextFont() { return pisava; }
    }
}
