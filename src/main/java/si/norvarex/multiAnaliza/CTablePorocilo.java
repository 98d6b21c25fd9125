/*
 * A JTable for a report whose column 0 holds a document marker. Rows marked with the OSN or IDO
 * prefix from MultiAnalizaDocRef are shaded grey. Column 4 shows a status marker, and the price
 * columns from 5 up to the second-to-last show marker images. The last column stays in the model
 * but is squeezed to zero width. Unlike the other tables here, both renderers show any value they
 * don't recognise as plain text. setColumnWidthsAndRenderer must run after the model's columns
 * exist, and again after they are recreated.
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

public class CTablePorocilo extends JTable {

    MyTableCellRenderer OkNokRenderer;
    MyTableCellRenderer cenaRenderer;
    public boolean izbranaVrsticaBold = true;

    public CTablePorocilo() {
        init();
    }

    void init() {
        OkNokRenderer = new MyTableCellRenderer() {

            @Override
            public JLabel getLabel(String vrednost) {
                JLabel labela = new JLabel("");
                if (vrednost.equals("+")) {
                    setIconOrText(labela, kljukica, "+");
                } else if (vrednost.equals("-")) {
                    setIconOrText(labela, krizec, "-");
                } else if (vrednost.equals("o")) {
                    setIconOrText(labela, klicaj, "o");
                } else {
                    // Any other value replaces the label with one showing the raw text, so words
                    // and numbers in the status column stay readable; that label is still centred
                    // below.
                    labela = new JLabel(vrednost);
                }
                labela.setHorizontalAlignment(SwingConstants.CENTER);
                return labela;
            }
        };
        cenaRenderer = new MyTableCellRenderer(true) {

            @Override
            public JLabel getLabel(String vrednost) {
                JLabel labela = new JLabel("");
                char znak = vrednost.length() > 0 ? vrednost.charAt(0) : ' ';
                if (znak == '+') {
                    setIconOrText(labela, vec, "+");
                } else if (znak == '-') {
                    setIconOrText(labela, manj, "-");
                } else if (znak == 'o') {
                    setIconOrText(labela, krogec, "o");
                } else {
                    // Values that don't start with a marker, including the empty string, are shown
                    // as plain text.
                    labela = new JLabel(vrednost);
                }
                return labela;
            }
        };
    }

    /**
     * Tole določa barvo vrstic
     */
    protected Color colorForRow(int row) {
        try {
            // Grey marks rows whose column 0 equals the OSN or IDO prefix exactly, the same labels
            // DocTitlePanel gives positions 0 and 1. A null value throws and is caught, giving the
            // background.
            Object vrd = getModel().getValueAt(row, 0);
            if (vrd.equals(MultiAnalizaDocRef.oznakaPrefixOSN) || vrd.equals(MultiAnalizaDocRef.oznakaPrefixIDO)) {
                return new Color(200, 200, 200);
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

    public void setColumnWidthsAndRenderer() {
        // Any exception, such as a model with fewer than five columns, is swallowed, leaving the
        // columns configured up to the call that failed.
        try {
            getColumn(getColumnName(4)).setCellRenderer(OkNokRenderer);
            // The bound stops one short of the column count, so the hidden last column keeps the
            // default renderer.
            for (int i = 5; i < getColumnCount() - 1; i++) {
                getColumn(getColumnName(i)).setCellRenderer(cenaRenderer);
            }
            TableColumnModel cm = getColumnModel();
            cm.getColumn(0).setPreferredWidth(30);
            cm.getColumn(0).setMaxWidth(30);
            cm.getColumn(1).setPreferredWidth(80);
            cm.getColumn(1).setMaxWidth(80);
            // Column 2 has a preferred width but no cap, and column 3 is left untouched, so these
            // two take any extra width.
            cm.getColumn(2).setPreferredWidth(60);
            cm.getColumn(4).setPreferredWidth(50);
            cm.getColumn(4).setMaxWidth(50);
            for (int i = 5; i < cm.getColumnCount() - 1; i++) {
                cm.getColumn(i).setPreferredWidth(80);
                cm.getColumn(i).setMaxWidth(80);
            }
            //zadnja je skrita
            cm.getColumn(cm.getColumnCount() - 1).setMaxWidth(0);
            cm.getColumn(cm.getColumnCount() - 1).setMinWidth(0);
            cm.getColumn(cm.getColumnCount() - 1).setWidth(0);
            cm.getColumn(cm.getColumnCount() - 1).setPreferredWidth(0);
        } catch (Exception e) {
            
        }
    }
}
