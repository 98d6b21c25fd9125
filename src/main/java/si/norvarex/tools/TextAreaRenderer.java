/*
 * Draws a table cell as a word-wrapping text area that takes its font and colours from the table
 * and its selection state. It then calls TextPaneRenderer.prilagodiVisino so the row grows to fit
 * the wrapped text.
 */
package si.norvarex.tools;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** Izris večvrstičnega besedila v celici; vrstica tabele se po potrebi poviša. */
public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

    /**
     * One shared instance. Every call sets the font, colours, border and text again, so nothing
     * from a previously drawn cell carries over.
     */
    public static final TextAreaRenderer TEXTAREA_RENDERER = new TextAreaRenderer();

    public TextAreaRenderer() {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        setText(value == null ? "" : value.toString());
        // This must run after setText so that the preferred height reflects the new text. Rows
        // only ever grow, so a row keeps the tallest height any of its cells needed.
        TextPaneRenderer.prilagodiVisino(this, table, row, column);
        return this;
    }
}
