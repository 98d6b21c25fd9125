/*
 * A JTable that tints each row from the marker in model column 0, and draws marker strings in
 * column 0 and in columns from 3 on through two MyTableCellRenderer subclasses. The constructor
 * builds both renderers once. setColumnWidthsAndRenderer attaches them by column index and caps
 * the widths. It must be called again whenever the columns are recreated from a new model, because
 * fresh TableColumns carry neither renderer nor width. prepareRenderer runs for every painted cell
 * and combines colorForRow with an optional bold font for selected rows.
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

public class CTableMultiOsn extends JTable {

    MyTableCellRenderer OkNokRenderer;
    MyTableCellRenderer kolicinaRenderer;
    public boolean izbranaVrsticaBold = true;

    public CTableMultiOsn() {
        init();
    }

    void init() {
        // Maps "+", "-" and "o" to their images through setIconOrText. Any other value yields an
        // empty, centred label.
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
                }
                labela.setHorizontalAlignment(SwingConstants.CENTER);
                return labela;
            }
        };
        // For the quantity columns, "/" reuses the krizec image, and "o" is given "*" as its text
        // argument rather than "o".
        kolicinaRenderer = new MyTableCellRenderer() {
            @Override
            public JLabel getLabel(String vrednost) {
                JLabel labela = new JLabel("");
                if (vrednost.equals("+")) {
                    setIconOrText(labela, vec, "+");
                } else if (vrednost.equals("-")) {
                    setIconOrText(labela, manj, "-");
                } else if (vrednost.equals("/")) {
                    setIconOrText(labela, krizec, "/");
                } else if (vrednost.equals("o")) {
                    setIconOrText(labela, krogec, "*");
                }
                labela.setHorizontalAlignment(SwingConstants.CENTER);
                return labela;
            }
        };
    }

    /** Tole določa barvo vrstic*/
    protected Color colorForRow(int row) {
        // Only an exact "+", "-" or "o" in column 0 picks pale green, pale red or pale yellow, so
        // "+x" gets the table background. A null or non-String value throws and is caught, also
        // giving the background.
        try {
            Object vrd = getModel().getValueAt(row, 0);
            char znakZaBarvo = ' ';
            if (vrd != null && ((String) vrd).length() > 1) {
                znakZaBarvo = ((String) vrd).charAt(1);
            }
            if (vrd.equals("+")) {
                return new Color(224, 255, 221);
            } else if (vrd.equals("-")) {
                return new Color(253, 230, 223);
            } else if (vrd.equals("o")) {
                return new Color(255, 255, 204);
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
        // The background is overwritten for every cell, selected or not, so the selection colour
        // never shows; a selected row is marked only by the bold font below.
        c.setBackground(colorForRow(row));
        c.setForeground(UIManager.getColor("Table.foreground"));
        //podebeli izbrano vrstico v rezultatih
        if (izbranaVrsticaBold && isRowSelected(row)) {
            c.setFont(c.getFont().deriveFont(Font.BOLD));
        }
        return c;
    }

    public void setColumnWidthsAndRenderer() {
        // Columns 1 and 2 keep the default renderer.
        getColumn(getColumnName(0)).setCellRenderer(OkNokRenderer);
        for (int i = 3; i < getColumnCount(); i++) {
            getColumn(getColumnName(i)).setCellRenderer(kolicinaRenderer);
        }


        TableColumnModel cm = getColumnModel();
        // Setting the max width as well stops these columns from growing past 25 pixels (column 0)
        // and 40 pixels (columns from 3).
        cm.getColumn(0).setPreferredWidth(25);
        cm.getColumn(0).setMaxWidth(25);
        for (int i = 3; i < cm.getColumnCount(); i++) {
            cm.getColumn(i).setPreferredWidth(40);
            cm.getColumn(i).setMaxWidth(40);
        }



    }

}
