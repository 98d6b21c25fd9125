package si.norvarex.tools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Transparent glass pane for a JFrame that lets mouse input reach only one chosen panel, while the
 * area above that panel is dimmed.
 */
public class JenGlass extends JPanel {
  MMis             ml;
  MMMis            mml;
  JPanel           thePanel;
  JFrame           theParent;
  Color            previousPanelColor = null;

  /**
   * Prosojna plast (glass pane), ki dogodke miske posreduje le izbranemu panelu.
   * Vklopimo jo s powerOn in izklopimo s powerOff.
   *
   * @param parent - glavno okno
   */
  public JenGlass(JFrame parent) {
    theParent= parent;
    setOpaque(false);
    ml= new MMis ();
    addMouseListener(ml);
    mml= new MMMis(parent);
    addMouseMotionListener(mml);
  }

  /**
   * Z XOR nacinom obarvamo obmocje okna nad izbranim panelom.
   */
  @Override
  public void paint(Graphics g) {
    super.paint(g);

    g.setXORMode(new Color(15,15,15));
    // The band is as wide as the content pane and runs from the top of the root pane down to the
    // panel's top edge. Example: root at screen y=100 and panel at y=250 gives a 150 px band.
    // thePanel must already be set and showing, or getLocationOnScreen throws.
    g.fillRect(0,0, theParent.getContentPane().getSize().width, thePanel.getLocationOnScreen().y - theParent.getRootPane().getLocationOnScreen().getLocation().y);
  }

  /**
   * Must be called before the pane is shown; paint and the forwarding listeners all rely on
   * thePanel. Making exclude a focus cycle root keeps Tab navigation inside it.
   */
  public void powerOn(JPanel exclude, String messageOnMissClick) {
    thePanel= exclude;
    previousPanelColor= exclude.getBackground();

    ml.setMessageOnMissClick(messageOnMissClick);

    ml.setThePanel(exclude);
    mml.setThePanel(exclude);
    exclude.setFocusCycleRoot(true);
    exclude.requestFocus();
    setVisible(true);
  }

  public void powerOff() {

    // Lets powerOff be called before powerOn without failing.
    if (thePanel == null) {
      return;
    }

    thePanel.setBackground(previousPanelColor);
    thePanel.setFocusCycleRoot(false);

    setVisible(false);
    // Resets the cursor, because MMMis switches it to the wait cursor outside the panel.
    theParent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
}
