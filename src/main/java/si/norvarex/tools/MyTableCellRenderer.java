/*
 * Renders a table cell as a JLabel that shows an icon and, optionally, the value's text, using the
 * table's normal or selection colours and a red border on the focused cell. The icons are loaded
 * once from the classpath into static fields shared by all instances. A new label is built for
 * each cell, so no display state carries over between cells.
 */
package si.norvarex.tools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MyTableCellRenderer implements TableCellRenderer {

	public static Icon kljukica;
	public static Icon krizec;
	public static Icon krogec;
	public static Icon klicaj;
	public static Icon plus;
	public static Icon minus;
	public static Icon vec;
	public static Icon manj;
	public static Icon vecZ;
	public static Icon manjZ;
	public static Icon enakoZ;
	public static Icon vecR;
	public static Icon manjR;
	public static Icon enakoR;
	public static Icon privzeta;
	
	/**
	 * When true, the cell's string value is shown next to the icon.
	 */
	boolean prikažemTudiBesedilo;

	int hAlign;
	int vAlign;

	static {
		// A missing resource makes getResource return null, and the ImageIcon constructor then
		// throws. The first failure stops loading, so that icon and the ones after it stay null.
		try {
			kljukica = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/ana-equal.gif"));
			krizec = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/krizec.png"));
			krogec = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/krogec.png"));
			klicaj = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/klicaj.png"));
			plus = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/ana-plus.png"));
			minus = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/ana-minus.png"));
			vec = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/ana-vec.gif"));
			manj = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/ana-manj.gif"));
			vecZ = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Rz.gif"));
			manjZ = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Zz.gif"));
			enakoZ = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Kz.gif"));
			vecR = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Rr.gif"));
			manjR = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Zr.gif"));
			enakoR = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Kr.gif"));
			privzeta = new ImageIcon(MyTableCellRenderer.class.getResource("/slike/Pozor.gif"));
		} catch (Exception e) {
			JenLog.logErr("Napaka pri nalaganju ikone za tabelo multi analiza: " + e.toString());
		}
	}
	

	public MyTableCellRenderer() {
		prikažemTudiBesedilo = false;
		hAlign = 0;
		vAlign = 2;
	}

	/**
	 * This constructor leaves hAlign and vAlign at 0.
	 */
	public MyTableCellRenderer(boolean prikazemTudiBesedilo) {
		prikažemTudiBesedilo = prikazemTudiBesedilo;
	}
	
	/**
	 * Always returns a fresh label with the privzeta icon and empty text, whatever the value.
	 */
	public JLabel getLabel(String vrednost) {
		JLabel rezultat = new JLabel("");
		rezultat.setIcon(privzeta);
		return rezultat;
	}

	/**
	 * The substitute text is used only when the icon is null, for example when loading it failed.
	 */
	public void setIconOrText(JLabel labela, Icon icon, String nadomestnoBesedilo) {
		if (icon != null) {
			labela.setIcon(icon);
		} else {
			labela.setText(nadomestnoBesedilo);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The value passed in is used as is. The table has already mapped the view row and
		// column to the model, so sorting or moved columns show the right data.
		String strVrd = value != null ? value.toString(): "";
			
		JLabel label = getLabel(strVrd);
		if (prikažemTudiBesedilo) {
			label.setText(strVrd);
		}

		label.setOpaque(true); // MUST do this for background to show up.
		// Colours are set on each call because the label is new; selection colours then override
		// them.
		label.setBackground(table.getBackground());
		label.setForeground(table.getForeground());
		if (isSelected) {
			label.setBackground(table.getSelectionBackground());
			label.setForeground(table.getSelectionForeground());
		}

		// Only the focused cell gets a border; the others have none.
		if (hasFocus) {
			label.setBorder( BorderFactory.createLineBorder(Color.RED) );
		}
		return label;
	}
}
