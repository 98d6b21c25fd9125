/*
 * A white Swing panel that holds three transparent child columns side by side, outlines each in
 * black, and keeps a list of Mesec entries. The constructor builds the children with fixed default
 * bounds, then sizes this panel and moves the children to the x, y and width from a GKPPMetrics,
 * using the given height for all three.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

public class GKObracuniPanel extends JPanel{
    /**
     * Distinct entries in insertion order; filled only through addMesec.
     */
    public  ArrayList<Mesec>    meseci;
    public  JPanel              p1;
    public  JPanel              p2;
    public  JPanel              p3;
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // Only p1 is tested, because initComponents creates all three children together.
        if(p1!=null){
            g.setColor(Color.black);
            // Each size is reduced by one because drawRect covers width+1 by height+1 pixels, so
            // the outline stays on the child's own edge pixels.
            g.drawRect(p1.getX(), p1.getY(), p1.getWidth()-1, p1.getHeight()-1);
            g.drawRect(p2.getX(), p2.getY(), p2.getWidth()-1, p2.getHeight()-1);
            g.drawRect(p3.getX(), p3.getY(), p3.getWidth()-1, p3.getHeight()-1);
        }
    }


    
    public GKObracuniPanel(int width, int height,GKPPMetrics gkppm) {
        initComponents();
        setBounds(0, 0, width,height);
        // Replaces the default bounds from initComponents; the metrics heights are ignored, so
        // every column is as tall as this panel.
        setPanelsBounds(gkppm,height);
        meseci=new ArrayList<Mesec>();
    }
    
    
    
    
    public void setPanelsBounds(GKPPMetrics gkppm,int height){
        p1.setBounds(gkppm.jPanelO1.x, gkppm.jPanelO1.y, gkppm.jPanelO1.width, height);
        p2.setBounds(gkppm.jPanelO2.x, gkppm.jPanelO2.y, gkppm.jPanelO2.width, height);
        p3.setBounds(gkppm.jPanelO3.x, gkppm.jPanelO3.y, gkppm.jPanelO3.width, height);
    }
    
    
    
    public void addMesec(Mesec m){
        // contains compares with Mesec.equals, so an equal entry is dropped and the existing one
        // keeps its place.
        if(!meseci.contains(m)){
            meseci.add(m);
        }
    }
    
    public Mesec getLastMesec(){
        if(meseci.size()>0){
            // Returns the last distinct entry added, or null while the list is empty.
            return(meseci.get(meseci.size()-1));
        }else return(null);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        p1 = new javax.swing.JPanel();
        p2 = new javax.swing.JPanel();
        p3 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(451, 459));
        setLayout(null);

        p1.setBackground(new java.awt.Color(255, 255, 255));
        p1.setOpaque(false);
        p1.setLayout(null);
        add(p1);
        p1.setBounds(0, 0, 300, 459);

        p2.setBackground(new java.awt.Color(255, 255, 255));
        p2.setOpaque(false);
        p2.setLayout(null);
        add(p2);
        p2.setBounds(299, 0, 77, 459);

        p3.setBackground(new java.awt.Color(255, 255, 255));
        p3.setOpaque(false);
        p3.setLayout(null);
        add(p3);
        p3.setBounds(375, 0, 77, 459);
    }
    
}
