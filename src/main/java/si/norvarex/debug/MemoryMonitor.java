/*
 * A debugging strip that shows JVM heap use. The outer panel only hosts the Surface. Surface
 * repaints itself each time its Swing timer fires, so nothing updates until start() is called, and
 * stop() freezes the last drawn figure.
 */
package si.norvarex.debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Trak porabe pomnilnika za razhroščevanje: surf.start() vsako sekundo izmeri porabljen in
 * razpoložljiv pomnilnik JVM ter ga izriše kot stolpec z napisom.
 */
public class MemoryMonitor extends JPanel {

    public final Surface surf = new Surface();

    public MemoryMonitor() {
        super(new BorderLayout());
        add(surf, BorderLayout.CENTER);
    }

    public static class Surface extends JPanel {

        /**
         * The timer fires on the Swing event thread, and each tick only requests a repaint;
         * paintComponent then reads the memory figures afresh.
         */
        private final Timer timer = new Timer(1000, e -> repaint());

        public Surface() {
            setBackground(Color.BLACK);
            setPreferredSize(new Dimension(135, 20));
        }

        public void start() {
            timer.start();
        }

        public void stop() {
            timer.stop();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Runtime rt = Runtime.getRuntime();
            long vse = rt.totalMemory(), porabljeno = vse - rt.freeMemory();
            int w = getWidth(), h = getHeight();
            g.setColor(new Color(0, 100, 0));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.GREEN);
            // The green width is the used share of the currently allocated heap. For example, 64
            // MB used of 256 MB on a 135-pixel strip gives 135 * 64 / 256 = 33 pixels. The product
            // is computed in long before the cast, and Math.max keeps the divisor at least 1.
            g.fillRect(0, 0, (int) (w * porabljeno / Math.max(1, vse)), h);
            g.setColor(Color.WHITE);
            // A right shift by 20 divides bytes by 1,048,576, truncating to whole megabytes.
            g.drawString((porabljeno >> 20) + " / " + (vse >> 20) + " MB", 4, h - 5);
        }
    }
}
