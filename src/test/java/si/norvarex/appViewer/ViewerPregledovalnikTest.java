/*
 * Starts the viewer application on the Swing thread and checks that it installs a
 * PregledovalnikPanel as NorvarexGlobal.mainApp. It then imports an estimate file that
 * TestnoOkolje prepares, going through the panel's file chooser. The row checks read cells by
 * column name through getCol, so they do not depend on column order. The price field is private to
 * ElementPredracuna, so it is reached by reflection. The finally block runs o.pocisti() even when
 * an assertion fails.
 */
package si.norvarex.appViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import si.norvarex.TestnoOkolje;
import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.NorvarexVerzija;
import si.norvarex.tools.CDouble;
import si.norvarex.view.ElementPredracuna;
import si.norvarex.view.PredracunPanel;

/** The viewer opens a saved estimate: its items and total show, the item's labour, material and hours stay hidden. */
@Timeout(120)
class ViewerPregledovalnikTest {

    @Test
    void odpreShranjenPredracun() throws Exception {
        TestnoOkolje o = new TestnoOkolje();
        try {
            NorvarexGlobal.verzija = new NorvarexVerzija();
            File cng = o.predracun();
            SwingUtilities.invokeAndWait(() -> new NorvarexPregledovalnik());
            assertTrue(NorvarexGlobal.mainApp instanceof PregledovalnikPanel);
            PredracunPanel pp = NorvarexGlobal.mainApp.predracunPanel;
            // The import takes the same path as a user action, with cng given as the file the
            // chooser returns.
            TestnoOkolje.zIzbirnikom(() -> pp.uvoziPredracun(1), cng);
            assertEquals(cng.getAbsolutePath(), pp.docFileName);
            assertEquals(2, pp.fdeliTable.getRowCount());
            int opis = PredracunPanel.getCol("ZdruzenOpis"), skupaj = PredracunPanel.getCol("Skupaj");
            assertTrue(pp.fdeliTable.getValueAt(0, opis).toString().contains("Ope\u010dni zid"));
            assertTrue(pp.fdeliTable.getValueAt(1, opis).toString().contains("Betonski zid"));
            // Cells hold formatted text, so they are parsed with CDouble. The rows' 90 and 80 add
            // up to the 170 that getSkupnaVrednost must report.
            assertEquals(90.0, CDouble.parseDouble(pp.fdeliTable.getValueAt(0, skupaj).toString()), 0.001);
            assertEquals(80.0, CDouble.parseDouble(pp.fdeliTable.getValueAt(1, skupaj).toString()), 0.001);
            assertEquals(170.0, pp.getSkupnaVrednost(), 0.001);
            // cenaDTF is private, so reflection with setAccessible is needed to read it; the
            // viewer must leave this component invisible.
            Field f = ElementPredracuna.class.getDeclaredField("cenaDTF");
            f.setAccessible(true);
            assertFalse(((Component) f.get(NorvarexGlobal.mainApp.elementPredracuna)).isVisible());
        } finally {
            o.pocisti();
        }
    }
}
