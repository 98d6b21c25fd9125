package si.norvarex.appDeveloper;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import si.norvarex.tools.RowSelectedListener;

/**
 * The price database as it reads in one translated language: the same browser as the translation
 * tool's, with every description replaced by its translation ("?" where there is none yet). The
 * level being edited in the tool is framed.
 */
public class BazaNaVpogledDialog extends JDialog {

    public JCheckBoxMenuItem mojCBMenu;
    final KatalogJezikov katalog;
    final String kratica;
    final DB3BrowsePanel4Developer db3 = new DB3BrowsePanel4Developer();

    public BazaNaVpogledDialog(KatalogJezikov katalog, String kratica) {
        // The dialog has no owner and is not modal, so the other windows stay usable while it is
        // open.
        super((Frame) null, false);
        this.katalog = katalog;
        this.kratica = kratica;
        Jezik j = katalog.getJezik(kratica);
        // When the catalogue has no such language, the title falls back to the code.
        setTitle(j == null ? kratica : j.opis);
        getContentPane().add(db3);
        // The listener on each of levels 1 to 3 is wrapped, not replaced, so the browser's own row
        // handling still runs.
        for (int nivo = 1; nivo <= 3; nivo++) {
            final RowSelectedListener prej = db3.dB3Panel1.getRowListener(nivo);
            db3.dB3Panel1.setRowListener(nivo, new RowSelectedListener() {
                public void rowChanged(int selectedRow) {
                    // zamenjajOpise clears the variants' computed columns; the variants are read anew with them
                    db3.dB3Panel1.jCDBTable3.setCalcFields(db3.dB3Panel1.calcFields3);
                    if (prej != null) {
                        prej.rowChanged(selectedRow);
                    }
                    // Translations are applied after the wrapped listener has run, so they replace
                    // the descriptions it loaded.
                    osvezi();
                }
            });
        }
        // the listeners above are attached when the registered databases load
        db3.prikaziBazeGledeNaRegistracijo();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Unticks the menu item that opened the dialog, so the two stay in step. It is
                // null when no item was set.
                if (mojCBMenu != null) {
                    mojCBMenu.setSelected(false);
                }
            }
        });
        setSize(700, 500);
    }

    /** Shows the translations of the rows now on screen. */
    public void osvezi() {
        Jezik j = katalog.getJezik(kratica);
        // When the language is missing from the catalogue, the rows keep the texts they already
        // show.
        if (j != null) {
            db3.zamenjajOpise(j);
        }
    }

    /** Frames the table of the level (1 category, 2 item, 3 variant) being edited. */
    public void setEditLevel(int level) {
        JComponent[] tabele = {db3.dB3Panel1.jCDBTable1, db3.dB3Panel1.jCDBTable2, db3.dB3Panel1.jCDBTable3};
        for (int i = 0; i < tabele.length; i++) {
            // The frame goes on the enclosing scroll pane, and a table outside one gets none. A
            // level outside 1 to 3 clears all frames.
            JComponent okvir = (JComponent) SwingUtilities.getAncestorOfClass(JScrollPane.class, tabele[i]);
            if (okvir != null) {
                okvir.setBorder(i + 1 == level ? BorderFactory.createLineBorder(Color.red, 2) : BorderFactory.createEmptyBorder());
            }
        }
    }
}
