package si.norvarex.tools;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;

/** Izris celice z oblikovanim besedilom (HTML, če se besedilo začne z "<html"); vrstica se po potrebi poviša. */
public class TextPaneRenderer extends JTextPane implements TableCellRenderer {

    public static final TextPaneRenderer TEXTPANE_RENDERER = new TextPaneRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String txt = value == null ? "" : value.toString();
        // The content type is set before the text because setContentType replaces the document,
        // which would drop any text set earlier.
        setContentType(txt.regionMatches(true, 0, "<html", 0, 5) ? "text/html" : "text/plain");
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setText(txt);
        prilagodiVisino(this, table, row, column);
        return this;
    }

    /** Širino komponente nastavi na širino stolpca in poviša vrstico, če besedilo ne gre vanjo. */
    static void prilagodiVisino(JComponent c, JTable table, int row, int column) {
        int sirina = table.getColumnModel().getColumn(column).getWidth();
        // A height of Short.MAX_VALUE leaves room, so the preferred height counts all lines
        // wrapped at this width.
        c.setSize(sirina, Short.MAX_VALUE);
        int visina = c.getPreferredSize().height;
        // Rows only grow. A shorter cell never lowers a height already set by a taller cell in the
        // same row.
        if (visina > table.getRowHeight(row)) table.setRowHeight(row, visina);
    }
}
