/*
 * Paints a JLabel's icon and text turned a quarter turn counterclockwise, so the text reads from
 * bottom to top. The preferred size is the normal horizontal size with width and height swapped.
 * Painting lays out icon and text in the rotated coordinate space and then draws them through a
 * rotated copy of the Graphics.
 */
package si.norvarex.view;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Izriše besedilo oznake navpično, od spodaj navzgor (zasukano za 90° v nasprotni smeri urinega kazalca).
 */
public class VerticalLabelUI extends BasicLabelUI {

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = super.getPreferredSize(c);
        // Example: a label that would be 80 wide and 16 high asks for 16 wide and 80 high.
        return new Dimension(d.height, d.width);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        String text = label.getText();
        Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        if (icon == null && text == null) return;
        FontMetrics fm = g.getFontMetrics(label.getFont());
        Insets ins = c.getInsets();
        // Področje v zasukanem koordinatnem sistemu: širina in višina zamenjani.
        Rectangle viewR = new Rectangle(ins.top, ins.right, c.getHeight() - ins.top - ins.bottom, c.getWidth() - ins.left - ins.right);
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        // layoutCL places the icon and text inside the rotated view rectangle and returns the
        // text, cut short with an ellipsis when it does not fit.
        String clipped = layoutCL(label, fm, text, icon, viewR, iconR, textR);
        // The transform is changed on a copy so the caller's Graphics is left as it was, and the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        AffineTransform tr = g2.getTransform();
        // Rotating by -π/2 and then translating by -height sends rotated point (x, y) to device
        // (y, height - x), so rotated x = 0 lands at the bottom edge.
        tr.rotate(-Math.PI / 2);
        tr.translate(-c.getHeight(), 0);
        g2.setTransform(tr);
        if (icon != null) icon.paintIcon(c, g2, iconR.x, iconR.y);
        if (text != null) {
            // The text painters take a baseline, so the ascent is added to the top of the text
            // rectangle.
            int textY = textR.y + fm.getAscent();
            if (label.isEnabled()) paintEnabledText(label, g2, clipped, textR.x, textY);
            else paintDisabledText(label, g2, clipped, textR.x, textY);
        }
        g2.dispose();
    }
}
