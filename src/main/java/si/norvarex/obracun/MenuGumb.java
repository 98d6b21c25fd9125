/*
 * A flat, non-focusable menu button that turns light grey while the mouse is over it and white
 * when the mouse leaves; its starting background is a near-white shade.
 */
package si.norvarex.obracun;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class MenuGumb extends JButton {
  public MenuGumb(String label) {
    super(label);
    setContentAreaFilled(false);
    setBackground(new Color(0xfefefe));
    setOpaque(true);
    setFocusable(false);
    setMargin(new Insets(0, 5, 0, 5));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        setBackground(Color.lightGray);
      };

      @Override
      public void mouseExited(MouseEvent e) {
        setBackground(Color.white);
      };
    });
  }
}
