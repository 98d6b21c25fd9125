/*
 * Shows a preview of an estimate. The bold name, the client and the description are stacked as
 * labels in a one-column grid above a scrollable tree. napolniDialog fills all four parts in one
 * call, and showHideComponents hides or shows the label block and the tree together, then relays
 * out the panel.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Predogled predračuna ob izbiri datoteke: ime z vrednostjo, naročnik, opis in drevo skupin s
 * postavkami. showHideComponents(false) vsebino skrije, dokler ni izbran berljiv predračun.
 */
public class PredracunImportPreviewPanel extends JPanel {

    JLabel imeL = new JLabel();
    JLabel narocnikL = new JLabel();
    JLabel opisL = new JLabel();
    /**
     * The tree starts with a model whose root is null, so it shows nothing until napolniDialog
     * supplies a real model.
     */
    JTree drevo = new JTree(new DefaultTreeModel(null));
    JScrollPane drevoSP = new JScrollPane(drevo);
    JPanel glava = new JPanel(new GridLayout(0, 1));

    public PredracunImportPreviewPanel() {
        super(new BorderLayout(4, 4));
        setBorder(new EmptyBorder(0, 6, 0, 0));
        imeL.setFont(imeL.getFont().deriveFont(Font.BOLD));
        glava.add(imeL);
        glava.add(narocnikL);
        glava.add(opisL);
        add(glava, BorderLayout.NORTH);
        add(drevoSP, BorderLayout.CENTER);
    }

    /**
     * The header block and the tree scroll pane are toggled as a pair; revalidate makes the layout
     * give their space back or take it again.
     */
    public void showHideComponents(boolean prikazi) {
        glava.setVisible(prikazi);
        drevoSP.setVisible(prikazi);
        revalidate();
    }

    public void napolniDialog(String ime, String narocnik, String opis, TreeModel model) {
        imeL.setText(ime);
        // A null or empty client clears the label instead of showing the bare "Naročnik: " prefix;
        // a null description is shown as empty.
        narocnikL.setText(narocnik == null || narocnik.isEmpty() ? "" : "Naročnik: " + narocnik);
        opisL.setText(opis == null ? "" : opis);
        drevo.setModel(model);
    }
}
