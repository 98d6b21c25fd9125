package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab UI that paints the tab area and the unselected tabs in one given colour (white in the
 * billing window), so the button strip in tab 0 blends into it. Template: view.NorvarexTabbedPaneUI.
 */
public class PobarvanTabbedPaneUI extends BasicTabbedPaneUI {
	Color barva;
	static Color TabBorderColor = new Color(150, 150, 150);

	public PobarvanTabbedPaneUI(Color barva) {
		super();
		this.barva = barva;
	}

	@Override
	protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
		// The whole strip behind the tabs is filled before the tabs are drawn.
		Rectangle r = g.getClipBounds();
		g.setColor(barva);
		// The height is the whole tab area for the current run count and tab height, so a strip
		// with several rows is covered too.
		g.fillRect(r.x, r.y, r.width, calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight));
		super.paintTabArea(g, tabPlacement, selectedIndex);
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		// The selected tab and tab 0 (the button strip) have the area's colour; the other tabs
		// are a shade darker.
		g.setColor(isSelected || tabIndex == 0 ? barva : new Color(barva.getRed() * 9 / 10, barva.getGreen() * 9 / 10, barva.getBlue() * 9 / 10));
		g.fillRect(x, y, w, h);
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		// Tab 0 holds the button strip and gets no border.
		if (tabIndex == 0) {
			return;
		}
		g.setColor(TabBorderColor);
		// The width is w - 1, which keeps the right edge inside the tab. The height is the full h,
		// so the bottom line falls one pixel below the tab.
		g.drawRect(x, y, w - 1, h);
	}

	/**
	 * Left empty, so no tab ever draws a focus rectangle.
	 */
	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
	}
}
