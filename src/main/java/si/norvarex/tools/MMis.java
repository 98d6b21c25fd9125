/*
 * Mouse listener for the glass layer. When an event falls inside the chosen panel, it passes
 * clicks, presses, releases, enters and exits to the component that Orodja.getComponentAt returns.
 * It rebuilds each event with that component as the source and with coordinates relative to that
 * component. A click outside the panel beeps and shows messageOnMissClick in a modal notice.
 * setThePanel must be called before events arrive, because every handler reads thePanel.
 */
package si.norvarex.tools;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

class MMis implements MouseListener {

  JPanel thePanel;
  /**
   * Stays null until setMessageOnMissClick is called, and is then passed as is to
   * JenDlg.Obvestilo.
   */
  String messageOnMissClick= null;

  public void setThePanel(JPanel panel) {
    thePanel= panel;
  }

  public void setMessageOnMissClick(String messageOnMissClick) {
    this.messageOnMissClick= messageOnMissClick;
  }

  public MMis() {
  }

  /**
   * MouseClicked
   * @param e MouseEvent invoke when mouse button has been clicked
   */
  @Override
  public void mouseClicked(MouseEvent e) {


    // The test uses screen coordinates, so the panel is checked wherever it sits inside the
    // window.
    if(Orodja.contains(thePanel, e.getLocationOnScreen()) ) {

      Component c= Orodja.getComponentAt(e, thePanel);
      // No target component means the click is dropped silently, with no beep.
      if(c == null) return;
      try {

        // The conversion goes from screen coordinates to component coordinates: a pointer at
        // screen x 500 over a component whose left edge is at screen x 420 gives newX 80.
        int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
        int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
        // The rebuilt event keeps the id, time, modifiers and click count, but its popup-trigger
        // flag is always false.
        MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);



        // Listeners are called directly instead of posting the event. An exception from one
        // listener is caught outside the loop, so the remaining listeners miss that event.
        for(int i= 0; i < c.getMouseListeners().length; i++) {

          c.getMouseListeners()[i].mouseClicked(newE);
        }
      } catch(Exception e1) {}
    } else {
      // The notice is modal, so this handler blocks until the user closes it.
      Toolkit.getDefaultToolkit().beep();
      JenDlg.Obvestilo(messageOnMissClick, 300, 125);
    }
  }

  /**
   * invoked when mouse button has been pressed on a component
   */
  @Override
  public void mousePressed(MouseEvent e) {


    // Presses outside the panel are dropped without a beep; only clicks give feedback.
    if(Orodja.contains(thePanel, e.getLocationOnScreen()) ) {
      Component c= Orodja.getComponentAt(e, thePanel);
      if(c == null) return;

      try {
        int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
        int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
        MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);
        MouseEvent newE1= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);

        for(int i= 0; i < c.getMouseListeners().length; i++) {
          c.getMouseListeners()[i].mousePressed(newE);
        }
      } catch(Exception e1) {}
    }
  }

  /**
   * invoked when the mouse button has been released on a component
   */
  @Override
  public void mouseReleased(MouseEvent e) {

    // As with presses, a release outside the panel is ignored.
    if(Orodja.contains(thePanel, e.getLocationOnScreen()) ) {

      Component c= Orodja.getComponentAt(e, thePanel);
      if(c == null) return;
      try {

        int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
        int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
        MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);



        for(int i= 0; i < c.getMouseListeners().length; i++) {
          c.getMouseListeners()[i].mouseReleased(newE);
        }
      } catch(Exception e1) {}
    }
  }

  /**
   * invoked when the mouse enters the component
   */
  @Override
  public void mouseEntered(MouseEvent e) {



    // Enter and exit events skip the panel containment test and are forwarded whenever a component
    // is found.
    Component c= Orodja.getComponentAt(e, thePanel);
    if(c == null) return;
    try {

      int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
      int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
      MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);

      for(int i= 0; i < c.getMouseListeners().length; i++) {
        c.getMouseListeners()[i].mouseEntered(newE);
      }
    } catch(Exception e1) {}
  }

  /**
   * invoked when the mouse exits the component
   */
  @Override
  public void mouseExited(MouseEvent e) {

    // Same forwarding as mouseEntered, calling mouseExited on each of the component's listeners.
    Component c= Orodja.getComponentAt(e, thePanel);
    if(c == null) return;
    try {

      int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
      int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
      MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);



      for(int i= 0; i < c.getMouseListeners().length; i++) {

        c.getMouseListeners()[i].mouseExited(newE);
      }
    } catch(Exception e1) {}
  }
}
