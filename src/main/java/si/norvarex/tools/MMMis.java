package si.norvarex.tools;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Glass-pane motion listener that changes the cursor and passes movement on to the component under
 * the mouse inside thePanel.
 */
class MMMis implements MouseMotionListener {
  JPanel thePanel;
  JFrame parent;



  MMMis(JFrame parent) {
    this.parent= parent;
  }

  public void setThePanel(JPanel panel) {
    thePanel= panel;
  }

  /**
   * invoked when the mouse has moved
   * @param e MouseEvent
   */
  @Override
  public void mouseMoved(MouseEvent e) {
    // thePanel must be set through setThePanel before any event arrives.
    Component c = Orodja.getComponentAt(e, thePanel);

    /* Preverimo, kaksen je kurzor na komponenti in ga spremenimo. */
    if( (c instanceof JTextComponent) || (c instanceof JScrollPane)) {
      parent.setCursor(new Cursor(Cursor.TEXT_CURSOR));
    } else {
      parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // Outside the panel the wait cursor wins over the cursor chosen above, which signals that the
    // area is locked.
    if (!Orodja.contains(thePanel, e.getLocationOnScreen()) ) {
      parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    if(Orodja.contains(thePanel, e.getLocationOnScreen())) {
      //Sledimo premikanju kurzorja nad komponentami za preverjanje.
      if(c == null) return;
      // Converts screen coordinates to the target component's own coordinates. Example: mouse at
      // x=500 and component at x=420 gives 80.
      int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
      int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
      // The new event is sent straight to the component's listeners rather than through the event
      // queue, so the component's own event processing does not run.
      MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), newX, newY, e.getClickCount(), false);

      for(int i= 0; i < c.getMouseMotionListeners().length; i++) {
        c.getMouseMotionListeners()[i].mouseMoved(newE);
      }
    }
  }

  /**
   * invoked when the mouse is moved with a button pressed
   * @param e MouseEvent
   */
  @Override
  public void mouseDragged(MouseEvent e) {
    // Drags are passed on only while the mouse is inside the panel; outside it they are dropped.
    if(Orodja.contains(thePanel, e.getLocationOnScreen()) ) {
      Component c= Orodja.getComponentAt(e, thePanel);

      //Sledimo premikanju kurzorja in premikanju miske pri pritisnjeni tipki.
      if(c == null) return;
      int newX= e.getXOnScreen()-c.getLocationOnScreen().x;
      int newY= e.getYOnScreen()-c.getLocationOnScreen().y;
      MouseEvent newE= new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(),
                                      newX, newY, e.getClickCount(), false);

      for(int i= 0; i < c.getMouseMotionListeners().length; i++) {
        c.getMouseMotionListeners()[i].mouseDragged(newE);
      }
    }
  }

}
