package si.norvarex.tools;

import javax.swing.JMenuItem;

import si.norvarex.entity.Element;

/**
 * menu item z atributom elementa
 */
public class JMenuItemWithObject extends JMenuItem{
    /**
     * The element carried by this menu item; it is set and read directly.
     */
    public Element elt;
}
