/*
 * Starts the planner, imports the two-item estimate from TestnoOkolje through a simulated file
 * chooser, inserts a group above the first item and indents that item. It then checks the SK, N
 * and P columns, the wrapping renderer on the description column, the tree shown in the dialog and
 * the total. All Swing work runs on the event thread, and pocisti in finally restores the globals
 * even when an assertion fails.
 */
package si.norvarex.appPlaner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import si.norvarex.TestnoOkolje;
import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.NorvarexVerzija;
import si.norvarex.tools.TextAreaRenderer;

/** The planner opens an estimate, adds a group before the first item, indents that item under it, and the tree dialog shows the structure. */
@Timeout(120)
class PlanerSkupineTest {

    /**
     * Renders a tree model as text, each node followed by its children in brackets; for example,
     * root A with a child B that holds C, plus a leaf D, becomes A[B[C], D].
     */
    static String drevo(TreeModel m, Object v) {
        List<String> otroci = new ArrayList<>();
        for (int i = 0; i < m.getChildCount(v); i++) otroci.add(drevo(m, m.getChild(v, i)));
        return v + (otroci.isEmpty() ? "" : otroci.toString());
    }

    @Test
    void skupinaInZamik() throws Exception {
        TestnoOkolje o = new TestnoOkolje();
        try {
            // The version is set before the planner starts; pocisti puts the previous value back.
            NorvarexGlobal.verzija = new NorvarexVerzija();
            File cng = o.predracun();
            SwingUtilities.invokeAndWait(() -> new NorvarexPlaner());
            PlanerPredracunPanel pp = (PlanerPredracunPanel) NorvarexGlobal.mainApp.predracunPanel;
            // The import opens a file chooser, and zIzbirnikom picks the estimate in it and waits
            // for the import to finish.
            TestnoOkolje.zIzbirnikom(() -> pp.uvoziPredracun(1), cng);
            assertTrue(pp.ded.isShowing(), "drevo se pokaze ob odprtju");
            SwingUtilities.invokeAndWait(() -> {
                pp.fdeliTable.setRowSelectionInterval(0, 0);
                // With row 0 selected, the new group is inserted above it, so the two items move
                // to rows 1 and 2.
                pp.dodajSkupino(false);
                assertEquals(3, pp.fdeliTable.getRowCount());
                assertEquals(1, pp.fdeliTable.getSelectedRow(), "izbrana postavka ostane izbrana pod novo skupino");
                pp.premakniDesno();
            });
            String[] stolpci = {"SK", "N", "P"};
            // Row 0 is the new group with SK 1, row 1 is the indented first item, the only row
            // with N and P set to 1, and row 2 is the second item, left unchanged.
            String[][] pricakovano = {{"1", "0", "0"}, {"0", "1", "1"}, {"0", "0", "0"}};
            for (int r = 0; r < 3; r++)
                for (int c = 0; c < 3; c++) assertEquals(pricakovano[r][c], pp.fdeliTable.getValueAt(r, PlanerPredracunPanel.getCol(stolpci[c])), "vrstica " + r + " " + stolpci[c]);
            assertTrue(pp.fdeliTable.getValueAt(0, 7).toString().contains("Skupina 1"));
            // opis (stolpec 7) se lomi v vrstice kot v predracunu
            assertTrue(pp.fdeliTable.getColumnModel().getColumn(7).getCellRenderer() instanceof TextAreaRenderer);
            JTree t = TestnoOkolje.najdi(pp.ded.getContentPane(), JTree.class);
            assertEquals("Hisa[Skupina 1[Ope\u010dni zid], Betonski zid]", drevo(t.getModel(), t.getModel().getRoot()));
            // Grouping changes no amounts, so the total stays at 90 + 80 = 170.
            assertEquals(170.0, pp.getSkupnaVrednost(), 0.001);
        } finally {
            o.pocisti();
        }
    }
}
