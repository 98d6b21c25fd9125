/*
 * Gives a JTabbedPane its own look. Tabs are stretched to share the pane's width, a tab whose
 * title is one character long is kept narrow, and tab backgrounds are drawn as rounded outlines
 * with the selected tab filled. The pane passed to the constructor is stored and queried during
 * layout and painting, so the instance must be installed with setUI on that same pane. The default
 * tab borders and focus rectangles are not painted.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class NorvarexTabbedPaneUI extends BasicTabbedPaneUI{
    /**
     * calculateTabWidth uses the default width when this is null, but paintTabBackground reads it
     * directly.
     */
    JTabbedPane tabbedPane;
    /**
     * Also set as the pane's background by the constructor.
     */
    static Color SelectedTabColor = new Color(117,168,217);
    static Color TabBorderColor = new Color(150,150,150);
    static Color TabTextColor = Color.black;
    
    public NorvarexTabbedPaneUI(JTabbedPane tabbedPane) {
        super();
        this.tabbedPane = tabbedPane;
        tabbedPane.setBackground(SelectedTabColor);
    }
    
    @Override
    protected int calculateTabWidth(int tabPlacement,
            int tabIndex,
            FontMetrics metrics) {
        if(tabbedPane != null){
            boolean imamPlus = false;
            for(int i = 0; i < tabbedPane.getTabCount(); i++){
                if(tabbedPane.getTitleAt(i).length() == 1)
                    imamPlus = true;
            }
            // Normal tabs split the width left after a 30-pixel allowance for a one-character tab.
            // Example: pane width 500 with four normal titles and one one-character title gives
            // (500-30)/4-2 = 115 for each normal tab and 30-5 = 25 for the short one.
            int steviloPravihPanov = tabbedPane.getTabCount() - (imamPlus ? 1 : 0);
            int sirinaPlusa = imamPlus ? 30 : 0;
            int origWidth = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
            int myWidth = (steviloPravihPanov > 0) ? (tabbedPane.getWidth() - sirinaPlusa)/steviloPravihPanov - 2 : origWidth;
            // A single tab keeps its natural width instead of filling the pane.
            if(tabbedPane.getTabCount() == 1)myWidth = origWidth;
            if(tabbedPane.getTitleAt(tabIndex).length() == 1)myWidth = sirinaPlusa - 5;
            // The larger value wins, so a title is never narrower than Swing's own measure for it.
            // This matters before the pane has a size: with a width of 0 and four tabs the share
            // is -2.
            int result = (origWidth > myWidth) ? origWidth : myWidth;
            return result;
        }
        return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
    }
    
    @Override
    protected void paintText(Graphics g,
            int tabPlacement,
            Font font,
            FontMetrics metrics,
            int tabIndex,
            String title,
            Rectangle textRect,
            boolean isSelected){
        // Moves the selected title down 3 pixels, matching its outline, which starts 2 pixels
        // lower than the other tabs.
        if(isSelected) textRect.y += 3;
        super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
        
    }
    
    
    /**
     * Left empty so no default border is drawn; the outlines come from paintTabBackground.
     */
    @Override
    protected void paintTabBorder(Graphics g,
            int tabPlacement,
            int tabIndex,
            int x, int y, int w, int h,
            boolean isSelected){
        
    }
    /**
     * Left empty, so no focus rectangle is painted.
     */
    @Override
    protected void paintFocusIndicator(Graphics g,
            int tabPlacement, Rectangle[] rects,
            int tabIndex,
            Rectangle iconRect,
            Rectangle textRect,
            boolean isSelected){
        
    }
    /**
     * Every tab first gets a plain fill. The selected tab then gets a filled eight-point outline
     * with cut top corners. Other tabs get only an open line on the side facing away from the
     * selection, so the edges of neighbouring tabs are not drawn twice.
     */
    protected void paintTabBackground(Graphics g,
            int tabPlacement,
            int tabIndex,
            int x, int y, int w, int h,
            boolean isSelected) {
        boolean pred = tabIndex < tabbedPane.getSelectedIndex();
        g.setColor(new Color(236, 233, 216));
        g.fillRect(x, y+2, w, h-2);
        int[] yi;
        int[] xi;
        if(isSelected){
            g.setColor(SelectedTabColor);
            // The selected shape starts 2 pixels lower, and every coordinate below uses the
            // shifted y.
            y += 2;
            xi = new int[]{x,x,x+3,x+7,x+w-8,x+w-4,x+w-1, x+w-1};
            yi = new int[]{y+h, y+7, y+3, y, y, y+3, y+7, y+h};
            Polygon p = new Polygon(xi,yi,8);
            g.fillPolygon(p);
            g.setColor(TabBorderColor);
            g.drawPolygon(p);
            int x1, x2;
            // At the first and last tab the extra top line is inset by 10 pixels, so the outer
            // rounded corner is not covered.
            x1 = (tabIndex == 0) ? x+10 : x;
            x2 = (tabIndex == tabbedPane.getTabCount()-1) ? x+w-10 : x+w;
            g.drawLine(x1, y, x2,y);
        }else{
            g.setColor(TabBorderColor);
            if(pred){
                xi = new int[]{x,x,x+3,x+7,x+w};
                yi = new int[]{y+h, y+7, y+3, y, y};
                g.drawPolyline(xi, yi,5);
                // Squares off the top-left corner so it joins the line of the previous tab. The
                // first tab keeps its rounded corner.
                if(tabIndex != 0)
                    g.drawLine(x,y,x+7,y);
            }else{
                xi = new int[]{x,x+w-8,x+w-4,x+w-1,x+w-1};
                yi = new int[]{y, y, y+3, y+7, y+h};
                g.drawPolyline(xi, yi,5);
                // Does the same on the right, except on the last tab.
                if(tabIndex != tabbedPane.getTabCount()-1)
                    g.drawLine(x+w-7,y,x+w,y);
            }
        }
    }
    
    @Override
    protected void paintTab(Graphics g,
            int tabPlacement,
            Rectangle[] rects,
            int tabIndex,
            Rectangle iconRect,
            Rectangle textRect) {
        super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
    }
    
    /**
     * Demo with one pane in the centre using this UI and one default pane at the bottom, for
     * comparison.
     */
    public static void main(String[] args){
        JFrame okno = new JFrame();
        JTabbedPane jp1 = new JTabbedPane();
        NorvarexTabbedPaneUI jtpui1 = new NorvarexTabbedPaneUI(jp1);
        jp1.setUI(jtpui1);
        JTabbedPane jp2 = new JTabbedPane();
        
        jp1.setPreferredSize(new Dimension(500,250));
        jp2.setPreferredSize(new Dimension(500,250));
        okno.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        okno.getContentPane().add(jp1);
        okno.getContentPane().add(jp2, BorderLayout.PAGE_END);
        jp1.add("Prvi",new JPanel());
        jp1.add("Drugi",new JPanel());
        jp1.add("Tretji",new JPanel());
        jp1.add("Cetrti",new JPanel());
        jp2.add("AAPrvi",new JPanel());
        jp2.add("AADrugi",new JPanel());
        jp2.add("AATretji",new JPanel());
        jp2.add("AACetrti",new JPanel());
        System.out.println(jp1.getBackground());
        okno.setSize(500,500);
        okno.setLocation(200,200);
        okno.setVisible(true);
    }
    
}
