/*
 * A JTable for a one-to-all comparison. Rows whose column 0 is "+" or "-" are tinted, column 2
 * shows a status marker, and columns from 3 on show price cells whose first character picks an
 * image. The constructor builds the two renderers. setRenderers and setOne2AllColumnWidths attach
 * them and cap widths independently of each other. Both address columns by index, so they need at
 * least three columns in the current model.
 */
package si.norvarex.multiAnaliza;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import si.norvarex.tools.MyTableCellRenderer;

public class CTableOne2All extends JTable {

    MyTableCellRenderer cenaRenderer;
    MyTableCellRenderer OkNokRenderer;
    public boolean izbranaVrsticaBold = true;

    public CTableOne2All() {
        init();
    }

    void init() {
        cenaRenderer = new MyTableCellRenderer(true) {

            @Override
            public JLabel getLabel(String vrednost) {
                JLabel labela = new JLabel("");
                // Only the first character decides, so "+12,5" shows the "+" image. An empty value
                // becomes a space and yields a blank label, and unlike the status renderer no
                // centring is set.
                char znak = vrednost.length() > 0 ? vrednost.charAt(0) : ' ';
                if (znak == '+') {
                    setIconOrText(labela, vec, "+");
                } else if (znak == '-') {
                    setIconOrText(labela, manj, "-");
                } else if (znak == 'o') {
                    setIconOrText(labela, krogec, "o");
                }
                return labela;
            }
        };
        OkNokRenderer = new MyTableCellRenderer() {

            @Override
            public JLabel getLabel(String vrednost) {
                JLabel labela = new JLabel("");
                if (vrednost.equals("+")) {
                    // Here "+" uses the krogec image, whereas CTableMultiOsn uses kljukica for it.
                    setIconOrText(labela, krogec, "+");
                } else if (vrednost.equals("-")) {
                    setIconOrText(labela, krizec, "-");
                } else if (vrednost.equals("o")) {
                    setIconOrText(labela, klicaj, "o");
                }
                labela.setHorizontalAlignment(SwingConstants.CENTER);
                return labela;
            }
        };
    }

    /** Tole določa barvo vrstic*/
    protected Color colorForRow(int row) {
        try {
            // There is no "o" colour in this table. A null value throws on equals and is caught,
            // giving the table background.
            Object vrd = getModel().getValueAt(row, 0);
            if (vrd.equals("+")) {
                return new Color(224, 255, 221);
            } else if (vrd.equals("-")) {
                return new Color(253, 230, 223);
            } else {
                return getBackground();
            }
        } catch (Exception e) {
            return getBackground();
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        c.setBackground(colorForRow(row));
        c.setForeground(UIManager.getColor("Table.foreground"));
        //podebeli izbrano vrstico v rezultatih
        if (izbranaVrsticaBold && isRowSelected(row)) {
            c.setFont(c.getFont().deriveFont(Font.BOLD));
        }
        return c;
    }

    public void setOne2AllColumnWidths() {
        TableColumnModel cm = getColumnModel();
        cm.getColumn(0).setPreferredWidth(35);
        cm.getColumn(0).setMaxWidth(35);
        // Column 1 is the only column without a max width, so it is the one that can grow.
        cm.getColumn(2).setPreferredWidth(30);
        cm.getColumn(2).setMaxWidth(30);
        for (int i = 3; i < cm.getColumnCount(); i++) {
            cm.getColumn(i).setPreferredWidth(80);
            cm.getColumn(i).setMaxWidth(80);
        }
    }

    public void setRenderers() {
        // Columns 0 and 1 keep the default renderer.
        getColumn(getColumnName(2)).setCellRenderer(OkNokRenderer);
        for (int i = 3; i < getColumnCount(); i++) {
            getColumn(getColumnName(i)).setCellRenderer(cenaRenderer);
        }
    }
}
