/*
 * Drives the billing window on the Swing event thread. pripravi builds the temporary environment
 * and one ObracunWindow in OG.program, which both tests share, and pocisti disposes it together
 * with the OpenDocumentWindow. One test opens a saved estimate as a new document and checks
 * prices, a failing save, a successful save and a reopen. The other test presses the final
 * discount toolbar button twice and answers its dialog. vrstica reads a row for comparison, najdi
 * searches the component tree, and skupinsko operates the dialog from the test thread.
 */
package si.norvarex.obracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.norvarex.entity.Element;
import si.norvarex.tools.CDouble;
import si.norvarex.view.NastaviPoObseguDialog;

/**
 * Jobs 3, 5 and 8: a billing document from a saved estimate, saved and opened again, and the bulk
 * final discount, in the window the program builds after the licence gate.
 */
class ObracunDokumentTest {
    /**
     * Each row is {description, unit, quantity, labour, material} with decimal commas. Row 1 costs
     * 40 + 85 = 125 per m3, so its value is 35,5 × 125 = 4437,5.
     */
    static final String[][] POSTAVKE = {
            {"Izkop gradbene jame", "m3", "120", "4,5", "0"},
            {"Betoniranje temeljev", "m3", "35,5", "40", "85"},
            {"Zidanje sten", "m2", "210", "18", "22,4"}};

    @BeforeAll
    static void pripravi() throws Exception {
        ObracunTestOkolje.pripravi();
        // The window is built on the event thread, and invokeAndWait returns only after the
        // constructor has finished.
        SwingUtilities.invokeAndWait(() -> OG.program = new ObracunWindow());
    }

    @AfterAll
    static void pocisti() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            OG.program.dispose();
            // Both windows are disposed, so nothing is left showing after the class.
            si.norvarex.obracun.intro.view.OpenDocumentWindow.getWindow().dispose();
        });
        ObracunTestOkolje.pocisti();
    }

    static String[] vrstica(ObracunDocument oDoc, int row) {
        // The Element sits in the EID column and supplies the description, unit and quantity. Unit
        // price and value are read as the strings the table displays.
        Element elt = (Element) oDoc.tabela.getValueAt(row, oDoc.getCol(ObracunDocument.EID));
        return new String[] {elt.getOpis(1), elt.get("EM"), elt.get("Kolicina"),
                (String) oDoc.tabela.getValueAt(row, oDoc.getCol("CenaEM")),
                (String) oDoc.tabela.getValueAt(row, oDoc.getCol("Vrednost"))};
    }

    @Test
    void documentFromASavedEstimateHoldsItsItemsAndIsTheSameWhenSavedAndOpenedAgain() throws Exception {
        File predracun = ObracunTestOkolje.shraniPredracun("predracun.cng", POSTAVKE);
        File obracun = ObracunTestOkolje.tmp.resolve("obracun.cng").toFile();
        SwingUtilities.invokeAndWait(() -> {
            // new document from the estimate: the items come in, the file name does not
            OG.program.odpriNorvarexDokument(predracun.getPath(), 1, true);
            // The newest document is the last one in obracunDocuments.
            ObracunDocument oDoc = OG.program.obracunDocuments.get(OG.program.obracunDocuments.size() - 1);
            assertEquals("", oDoc.currentDoc.getFilename());
            assertEquals(3, oDoc.tabela.getRowCount());
            String[][] prej = new String[3][];
            for (int i = 0; i < 3; i++) {
                prej[i] = vrstica(oDoc, i);
                assertEquals(POSTAVKE[i][0], prej[i][0]);
                assertEquals(POSTAVKE[i][1], prej[i][1]);
            }
            // price per unit is labour + material, value is price x quantity
            assertEquals(CDouble.toString(125), oDoc.tabela.getValueAt(1, oDoc.getCol("CenaEM")));
            assertEquals(CDouble.toString(35.5 * 125), oDoc.tabela.getValueAt(1, oDoc.getCol("Vrednost")));
            assertFalse(OG.obracunOptions.getRecentDocuments().toString().contains("predracun.cng"));

            // a failed save keeps the document marked as changed
            oDoc.currentDoc.setFilename(ObracunTestOkolje.tmp.resolve("ni/obracun.cng").toString());
            oDoc.markDocumentHasChanges(true);
            // shraniDocument returns false on failure and leaves the changes flag set.
            assertFalse(oDoc.shraniDocument());
            assertTrue(oDoc.currentDoc.hasChanges());

            // save under a name, close, open again: same items
            oDoc.currentDoc.setFilename(obracun.getPath());
            assertTrue(oDoc.shraniDocument());
            assertFalse(oDoc.currentDoc.hasChanges());
            // Closing succeeds without a prompt because the save has cleared the changes flag.
            assertTrue(OG.program.zapriDokument(oDoc));
            // With false, the file is opened as itself, so it keeps its file name.
            OG.program.odpriNorvarexDokument(obracun.getPath(), 1, false);
            ObracunDocument odprt = OG.program.obracunDocuments.get(OG.program.obracunDocuments.size() - 1);
            assertEquals(obracun.getPath(), odprt.currentDoc.getFilename());
            assertEquals(3, odprt.tabela.getRowCount());
            for (int i = 0; i < 3; i++) {
                assertEquals(String.join("|", prej[i]), String.join("|", vrstica(odprt, i)));
            }
            // The reopened file heads the recent list; startsWith allows text after the path.
            assertTrue(OG.obracunOptions.getRecentDocuments().get(0).startsWith(obracun.getPath()));
            OG.program.zapriDokument(odprt);
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> ArrayList<T> najdi(Container c, Class<T> razred, ArrayList<T> najdeni) {
        for (Component k : c.getComponents()) {
            if (razred.isInstance(k)) najdeni.add((T) k);
            if (k instanceof Container) najdi((Container) k, razred, najdeni);
        }
        return najdeni;
    }

    /** Presses the toolbar button and answers the dialog it opens as a user would. */
    static void skupinsko(JButton gumb, String vrednost, int komu) throws Exception {
        // invokeLater leaves the test thread free to poll while the event thread runs the click
        // and shows the dialog.
        SwingUtilities.invokeLater(gumb::doClick);
        NastaviPoObseguDialog dialog = null;
        // Polls up to 200 times at 50 ms, about 10 s, until the dialog is showing.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof NastaviPoObseguDialog && w.isShowing()) dialog = (NastaviPoObseguDialog) w;
            }
        }
        NastaviPoObseguDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            najdi(d, JTextField.class, new ArrayList<>()).get(0).setText(vrednost);
            // Radio button 0 applies the value to all rows, and 1 applies it only to rows without
            // a discount.
            najdi(d, JRadioButton.class, new ArrayList<>()).get(komu).setSelected(true);
            d.okPritisnjen();
        });
        // The empty task waits until the events queued by the OK press have run, before the
        // assertions read the table.
        SwingUtilities.invokeAndWait(() -> {});
    }

    @Test
    void bulkFinalDiscountChangesTheValueOfEveryRowOrOnlyOfRowsWithout() throws Exception {
        String[][] postavke = {POSTAVKE[0], POSTAVKE[1], POSTAVKE[2]};
        File predracun = ObracunTestOkolje.shraniPredracun("popust.cng", postavke);
        ObracunDocument[] oDoc = new ObracunDocument[1];
        JButton[] gumb = new JButton[1];
        SwingUtilities.invokeAndWait(() -> {
            OG.program.odpriNorvarexDokument(predracun.getPath(), 1, true);
            oDoc[0] = OG.program.obracunDocuments.get(OG.program.obracunDocuments.size() - 1);
            // Row 1 receives its own 5 % discount, so the only-rows-without pass must leave it
            // alone.
            oDoc[0].currentDoc.getElement(1).put("Popust", "5");
            oDoc[0].redisplayTable();
            // The flag is cleared so that the hasChanges assertion below proves the bulk action
            // set it.
            oDoc[0].markDocumentHasChanges(false);
            for (AbstractButton b : najdi(oDoc[0], AbstractButton.class, new ArrayList<>())) {
                // The button is found by its tooltip text.
                if ("Končni popust".equals(b.getToolTipText())) gumb[0] = (JButton) b;
            }
        });
        // only rows without a discount
        skupinsko(gumb[0], "10", 1);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("10", oDoc[0].currentDoc.getElement(0).get("Popust"));
            assertEquals("5", oDoc[0].currentDoc.getElement(1).get("Popust"));
            // Row 1 keeps 5 %: 35,5 × 125 × 0,95 = 4215,625.
            assertEquals(CDouble.toString(35.5 * 125 * 0.95), oDoc[0].tabela.getValueAt(1, oDoc[0].getCol("Vrednost")));
            assertTrue(oDoc[0].currentDoc.hasChanges());
        });
        // all rows
        skupinsko(gumb[0], "20", 0);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 3; i++) {
                // Unit price is labour plus material. For row 0, (4,5 + 0) × 120 × 0,8 = 432.
                double cenaEM = CDouble.parseDouble(postavke[i][3]) + CDouble.parseDouble(postavke[i][4]);
                double vrednost = cenaEM * CDouble.parseDouble(postavke[i][2]) * 0.8;
                assertEquals("20", oDoc[0].tabela.getValueAt(i, oDoc[0].getCol("Popust")));
                assertEquals(CDouble.toString(vrednost), oDoc[0].tabela.getValueAt(i, oDoc[0].getCol("Vrednost")));
            }
            // The flag is cleared so that zapriDokument closes without asking to save.
            oDoc[0].markDocumentHasChanges(false);
            OG.program.zapriDokument(oDoc[0]);
        });
    }
}
