/*
 * Panel that draws a small right-pointing filled triangle at the vertical offset given to setPika;
 * offsets of 0 or below draw nothing.
 */
package si.norvarex.multiAnaliza;

import java.awt.Graphics;

import javax.swing.JPanel;

public class PanelSTrikotnikom extends JPanel {
    
    private int pikaKje = -1;
    
    public PanelSTrikotnikom() {
        super();
    }

    public void setPika(int kje) {
        pikaKje = kje;
        this.repaint();
    }
    
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        int[] x = {5,12,5};
        int[] y = {pikaKje+1,pikaKje+6,pikaKje+11};
        if (pikaKje>0) g.fillPolygon(x, y, 3);
    }
    
}
