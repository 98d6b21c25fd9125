package si.norvarex.multiAnaliza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import si.norvarex.TestnoOkolje;
import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.Program;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.tools.CTablePlus;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.view.AnalitikPanel;
import si.norvarex.view.DocumentChoosePanel;

/**
 * Analysis behind the registration gate: two saved estimates that differ in the labour price of one
 * item, in a plaster the second lacks and a tile only the second has, compared in the multi-document
 * analysis (documents added with its add button, fields, comparison table, report, diagram, idealised
 * base) and in the single-document analysis (both chosen in its file lists).
 */
@Timeout(120)
class AnalizaTest {

    @TempDir
    Path tmp;
    File a, b;
    String starLog;
    final List<File> noveVCwd = new ArrayList<>();

    @BeforeEach
    void predracuna() throws Exception {
        // Records only the files missing from the working directory now, so the cleanup deletes
        // what the test created and nothing else.
        for (String d : new String[] {"fils.dat", "kama.hifi", "norvarex.log", "derby.log"}) if (!new File(d).exists()) noveVCwd.add(new File(d));
        // The log goes to the temporary directory; the old name is restored after each test.
        starLog = JenLog.logFileName;
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        Program p = new Program();
        p.NorvarexOTO = new PredracunPropsReaderWriter("");
        NorvarexGlobal.mainApp = p;
        NorvarexGlobal.setLastDocumentPath(tmp.toString());
        // Plaster in A only: (5 + 5) x 10 = 100. A totals 90 + 40 + 100 = 230.
        a = shrani("Ponudba A", "10", new Element("Uporabnikova baza | Zidovi", "", "Omet", "apneni", "m2", "5", "5", "10", "0", "0.2", "P", "5.02", "1", "1", "", "0", "", ""));
        // Tiles in B only: (15 + 25) x 1,3 = 52. B totals 96 + 40 + 52 = 188.
        b = shrani("Ponudba B", "12", new Element("Uporabnikova baza | Zaključna dela", "", "Keramične ploščice", "30 x 30 cm", "m2", "15", "25", "1.3", "0", "1", "P", "6.01", "1", "1", "", "0", "", ""));
    }

    @AfterEach
    void pocisti() {
        // Disposes every window so later lookups by class find only windows of the next test.
        for (Window w : Window.getWindows()) w.dispose();
        NorvarexGlobal.mainApp = null;
        JenLog.logFileName = starLog;
        noveVCwd.forEach(File::delete);
    }

    /** Estimate with a brick wall (labour price cenaD, material 20, 3 m2), a concrete wall and another item, saved as .cng. */
    File shrani(String ime, String cenaD, Element e) {
        Dokument d = new Dokument();
        d.setIme(ime);
        String sk = "Uporabnikova baza | Zidarska dela | Zidovi";
        // Brick wall: (cenaD + 20) x 3, that is 30 x 3 = 90 in A and 32 x 3 = 96 in B.
        d.addElement(new Element(sk, "", "Opečni zid", "debeline 20 cm", "m2", cenaD, "20", "3", "0", "0.5", "P", "5.01", "1", "1", "", "0", "", ""));
        // Concrete wall: (15 + 25) x 1 = 40 in both.
        d.addElement(new Element(sk, "", "Betonski zid", "debeline 25 cm", "m3", "15", "25", "1", "0", "1", "P", "5.01", "2", "1", "", "0", "", ""));
        d.addElement(e);
        File f = tmp.resolve(ime + ".cng").toFile();
        assertNull(PredracunExportImportCNG21.getInstance().save(f.getPath(), d));
        return f;
    }

    @Test
    void multiAnalizaPokaziRazlikoVTabeliInPorocilu() throws Exception {
        AtomicReference<MultiAnalizaTabs> tabs = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> tabs.set(new MultiAnalizaTabs()));
        MultiAnalizaPanel map = tabs.get().analiza;
        // The last button in the document row adds a document; the first added becomes the base.
        TestnoOkolje.zIzbirnikom(() -> najdi(map.docPanels.vrsta, JButton.class, true).doClick(), a);
        TestnoOkolje.zIzbirnikom(() -> najdi(map.docPanels.vrsta, JButton.class, true).doClick(), b);
        assertEquals(3, map.dokumenti.size()); // OSN, IDO, P1

        TableModel t = najdi(map, CTableMultiOsn.class, false).getModel();
        assertEquals("P1", t.getColumnName(3)); // cells show the compared item's status
        // 30 in A against 32 in B.
        assertEquals("+", vrstica(t, 2, "debeline 20 cm")[3].toString(), "P1 is dearer in the brick wall");
        assertEquals("o", vrstica(t, 2, "debeline 25 cm")[3].toString(), "same price of the concrete wall");

        // the fields count and total the items (90 + 40 + 100), not the group rows appended to them
        PoljaPanel osnP = map.dokumenti.get(0).pPanel, p1 = map.dokumenti.get(2).pPanel;
        assertEquals("3", osnP.getSteviloElementovTF());
        assertEquals("230,00", osnP.getSkupnaVrednostTF());
        assertEquals("1", p1.getSteviloDrazjihTF());
        // The plaster B lacks, worth 100.
        assertEquals("100,00 EUR (1)", p1.getSteviloManjkajocihTF());
        // The tiles only B has, worth 52.
        assertEquals("52,00 EUR (1)", p1.getSteviloDodatnihTF());

        TableModel r = porocilo(tabs.get());
        int osn = vrsticaOSN(r, "Opečni zid | debeline 20 cm");
        // Unit price of the brick wall in the base: 10 + 20 = 30.
        assertEquals("30,00", r.getValueAt(osn, 6).toString());
        assertEquals("P1", r.getValueAt(osn + 1, 0));
        // Cena/EM and Vrednost of P1 against OSN: 2 more a unit, 6 more for 3 m2
        assertEquals("+2,00", r.getValueAt(osn + 1, 6).toString());
        assertEquals("+6,00", r.getValueAt(osn + 1, 7).toString());
        // P1 lacks the plaster: its row says so and leaves EM to Vrednost empty
        osn = vrsticaOSN(r, "Omet | apneni");
        assertTrue(r.getValueAt(osn + 1, 3).toString().contains("ne obstaja"));
        assertEquals("", r.getValueAt(osn + 1, 4));
        assertEquals("-42,00", r.getValueAt(vrsticaOSN(r, "") + 1, 7).toString(), "all items: 188 against 230");

        // one bar group for each of the base's 6 rows (3 items, 3 group rows), though the wall and the plaster are both "Upo|Zid|1."
        SwingUtilities.invokeAndWait(() -> tabs.get().doCenovniDiagram());
        // Items sharing a code still get separate bar groups.
        assertEquals(6, okno(CenovniDiagramDialog.class).cpAlist.get(0).getChart().getCategoryPlot().getDataset().getColumnCount());

        // the idealised base as base: labelled IDO, with the items' average prices (the brick wall
        // 12 + 20, the plaster P1 lacks left out) and its own group rows: 3 x 32 + 40
        SwingUtilities.invokeAndWait(() -> najdi(map.dokumenti.get(1).tPanel, JButton.class, false).doClick());
        assertEquals("136,00", map.dokumenti.get(1).pPanel.getSkupnaVrednostTF());
        r = porocilo(tabs.get());
        assertEquals("IDO", r.getValueAt(0, 0));
        assertEquals("136,00", r.getValueAt(0, 7));
    }

    static TableModel porocilo(MultiAnalizaTabs tabs) throws Exception {
        // Earlier report dialogs are disposed so that okno finds the new one.
        for (Window w : Window.getWindows()) if (w instanceof PorociloOAnaliziDialog) w.dispose();
        SwingUtilities.invokeAndWait(() -> tabs.doPorociloAnalize());
        return okno(PorociloOAnaliziDialog.class).tabela.getModel();
    }

    static <T extends Window> T okno(Class<T> razred) {
        // Returns the first showing window of the class.
        for (Window w : Window.getWindows()) if (razred.isInstance(w) && w.isShowing()) return razred.cast(w);
        throw new AssertionError(razred.getSimpleName() + " not shown");
    }

    /** Row of the base's item (Postavka: description | variant; "" for the first group row) in the report. */
    static int vrsticaOSN(TableModel r, String postavka) {
        // Column 0 holds the document label, column 3 the Postavka.
        for (int i = 0; i < r.getRowCount(); i++) if ("OSN".equals(r.getValueAt(i, 0)) && postavka.equals(r.getValueAt(i, 3))) return i;
        throw new AssertionError("no row " + postavka);
    }

    @Test
    void analizaDokumentaPrimerjaIzbranaDokumenta() throws Exception {
        AtomicReference<AnalitikPanel> ap = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ap.set(new AnalitikPanel());
            ap.get().refreshDocumentLists();
            List<DocumentChoosePanel> izbira = new ArrayList<>();
            zberi(ap.get(), DocumentChoosePanel.class, izbira);
            // The first list chooses the base document, the second the compared one.
            izbira.get(0).jFileChooser1.setSelectedFile(a);
            izbira.get(1).jFileChooser1.setSelectedFile(b);
            izbira.get(1).jFileChooser1.approveSelection(); // double-click on the compared document
        });
        TableModel t = najdi(ap.get(), CTablePlus.class, false).getModel();
        Object[] v = vrstica(t, 3, "debeline 20 cm");
        // Column 0 starts with '>' for a dearer compared item and '=' for an equal one.
        assertEquals('>', v[0].toString().charAt(0), "compared item is dearer");
        // values of 3 m2: 3 x 30 against 3 x 32
        assertEquals("90,00", v[5]);
        assertEquals("96,00", v[6]);
        assertEquals("6,00", v[7]);
        assertEquals('=', vrstica(t, 3, "debeline 25 cm")[0].toString().charAt(0));
    }

    static Object[] vrstica(TableModel t, int stolpec, String vrednost) {
        for (int i = 0; i < t.getRowCount(); i++) {
            // String.valueOf turns null cells into "null" rather than failing.
            if (vrednost.equals(String.valueOf(t.getValueAt(i, stolpec)))) {
                Object[] v = new Object[t.getColumnCount()];
                for (int j = 0; j < v.length; j++) v[j] = t.getValueAt(i, j);
                return v;
            }
        }
        throw new AssertionError("no row with " + vrednost);
    }

    static <T extends Component> void zberi(Container c, Class<T> razred, List<T> v) {
        for (Component k : c.getComponents()) {
            if (razred.isInstance(k)) v.add(razred.cast(k));
            // Also descends into matched components, so nested matches are collected in order.
            if (k instanceof Container) zberi((Container) k, razred, v);
        }
    }

    /** The first (or last) component of the class inside c. */
    static <T extends Component> T najdi(Container c, Class<T> razred, boolean zadnji) {
        List<T> v = new ArrayList<>();
        zberi(c, razred, v);
        // Throws IndexOutOfBoundsException if no component of the class exists.
        return v.get(zadnji ? v.size() - 1 : 0);
    }
}
