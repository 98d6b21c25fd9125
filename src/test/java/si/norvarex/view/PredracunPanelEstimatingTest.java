/*
 * Runs whole estimating workflows through real Swing components against an embedded Derby user
 * database built once per class in a temporary directory. sestaviProgram wires a Program with a
 * database browser, the estimate panel and the item editor on the event thread. dodajIzBaze and
 * vstaviSestav move database rows into the estimate the way a user would. zIzbirnikom starts an
 * action that opens a modal file chooser later on the event thread, while the test thread polls
 * for the chooser and approves it. The tests check item lists and totals across saving to and
 * opening .cng files, xlsx export and import, cancelling an edit, inserting a composite entry,
 * file search and split labour/material discounts.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.Program;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.ElementSestava;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.PredracunPropsReaderWriter;

/**
 * Estimating jobs behind the registration gate: the parts NorvarexPanel joins after the gate
 * (Program with its predracunPanel, the database browser and ElementPredracuna), a user database
 * with two price entries, and the estimate's .cng and .xlsx round trips.
 */
@Timeout(120)
class PredracunPanelEstimatingTest {

    /**
     * Temporary directory for the database, the log and the saved or exported estimate files. It
     * is removed in pocisti.
     */
    static Path tmp;
    static String staraBaza, starLog;
    /**
     * Names in the working directory that running the program may create. Those missing at start
     * are recorded in noveVCwd and deleted afterwards, so files that already existed are kept.
     */
    static final String[] CWD_DATOTEKE = {"fils.dat", "kama.hifi", "NorvarexDocBackup", "norvarex.log", "derby.log", "config"};
    static final List<File> noveVCwd = new ArrayList<>();
    /** Stevilo postavk, ki ga urejevalnik poda zavihku IzbraniPredracun. */
    static String stElementov;

    @BeforeAll
    static void baza() throws Exception {
        // Must run before anything else, while the working directory still shows which of these
        // files existed beforehand.
        for (String d : CWD_DATOTEKE) if (!new File(d).exists()) noveVCwd.add(new File(d));
        tmp = Files.createTempDirectory("h6predracun");
        starLog = JenLog.logFileName;
        JenLog.logFileName = tmp.resolve("norvarex.log").toString();
        staraBaza = Baze.uBazeName;
        Baze.uBazeName = tmp.resolve("jenUDB").toString();
        // gonilnik se na novo prijavi, ce je kak prejsnji test zaustavil Derby
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
        // try-with-resources closes the statement and the connection. The database itself stays on
        // disk for all tests in the class.
        try (Connection c = DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";create=true"); Statement s = c.createStatement()) {
            // uporabniska baza "P" s shemo programa (kot jo naredi nodist/CreateUDB)
            for (int n = 1; n <= 3; n++) s.execute(DBOrodja.getFileContFromResource("SQL/dbc-n" + n + ".sql", "P"));
            // CENPN1 holds the groups, CENPN2 the descriptions shown as browser rows, and CENPN3
            // the priced variants. The descriptions are inserted so that row 0 is Opečni zid, row
            // 1 Betonski zid, and, added below, row 2 Stena.
            s.execute("INSERT INTO CENPN1 VALUES ('5',0,0,'Zidarska dela','','',0), ('5.01',0,0,'Zidovi','','',0)");
            s.execute("INSERT INTO CENPN2 VALUES ('5.01',1,0,'Opečni zid','','',0), ('5.01',2,0,'Betonski zid','','',0)");
            // The two prices add up to the unit price: 10 + 20 = 30 per m2 for the brick wall and
            // 15 + 25 = 40 per m3 for the concrete wall. The tests' expected totals are built from
            // these values.
            s.execute("INSERT INTO CENPN3 VALUES ('5.01',1,1,'debeline 20 cm','m2',10,20,0.5,'','',0), ('5.01',2,1,'debeline 25 cm','m3',15,25,1,'','',0)");
            // varianta sestav (opis SESTAV~..., kot ga hrani baza): 4 kos po 10 + 17,50 in 0,5 m3 po 6 + 14
            Sestav sestav = new Sestav();
            sestav.opisSestava = "Predelna stena";
            sestav.addElement(new ElementSestava("5.01.1.1", "opeka", "kos", 4, 10, 17.5, 0.2));
            sestav.addElement(new ElementSestava("5.01.2.1", "malta", "m3", 0.5, 6, 14, 1));
            s.execute("INSERT INTO CENPN2 VALUES ('5.01',3,0,'Stena','','',0)");
            // The row's prices are the component sums: labour 4*10 + 0.5*6 = 43, material 4*17.5 +
            // 0.5*14 = 77, and 4*0.2 + 0.5*1 = 1.3 in the following column.
            s.execute("INSERT INTO CENPN3 VALUES ('5.01',3,1,'" + sestav + "','m2',43,77,1.3,'','',0)");
        }
    }

    @AfterAll
    static void pocisti() throws Exception {
        try {
            // Shutting down only this database releases its files before tmp is removed.
            DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";shutdown=true");
        } catch (Exception e) {
            // Derby javi zaustavitev baze z izjemo
        }
        Baze.uBazeName = staraBaza;
        JenLog.logFileName = starLog;
        // Cleared so that the last Program built here is not left reachable through the global.
        NorvarexGlobal.mainApp = null;
        // Only files recorded as new in baza are deleted.
        for (File f : noveVCwd) izbrisi(f.toPath());
        izbrisi(tmp);
    }

    /**
     * Deletes a file or directory tree. A missing path does nothing, and failed deletes are
     * ignored because the result of File.delete is not checked.
     */
    static void izbrisi(Path p) throws Exception {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    /** Deli programa, kot jih sestavi NorvarexPanel po registraciji. */
    static Program sestaviProgram() throws Exception {
        // Carries the Program built inside the event-thread lambda back to the calling thread.
        AtomicReference<Program> p = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // The override records the item count the editor reports instead of updating a real
            // tab. This lets tests check what would be shown.
            Program prog = new Program() {
                @Override
                public void refreshPredracunData(String ime, String st, double cena) {
                    stElementov = st;
                }
            };
            NorvarexGlobal.mainApp = prog;
            prog.NorvarexOTO = new PredracunPropsReaderWriter("");  // nastavitve v pomnilniku, brez config/ v delovnem imeniku
            prog.db3BrowsePanel = new DB3BrowsePanel();
            prog.predracunPanel = new PredracunPanel();
            prog.elementPredracuna = new ElementPredracuna();
            // The browser's description table filled here is where dodajIzBaze and vstaviSestav
            // select their rows.
            prog.db3BrowsePanel.prikaziBazeGledeNaRegistracijo();
            p.set(prog);
        });
        return p.get();
    }

    /** Doda izbrano postavko iz baze (vrstica opisa n2) in v urejevalniku postavke vpise kolicino in popust. */
    static void dodajIzBaze(Program p, int n2, String kolicina, String popust) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // n2 is the browser row: 0 for Opečni zid, 1 for Betonski zid.
            p.db3BrowsePanel.dB3Panel1.jCDBTable2.setRowSelectionInterval(n2, n2);
            p.db3BrowsePanel.prenesiVPredracun(false);
            assertEquals(2, p.elementPredracuna.currentEditMode, "postavka iz baze se odpre za urejanje");
            // A null argument keeps the value that came from the database: quantity 1 and no
            // discount, as the expected totals show.
            if (kolicina != null) p.elementPredracuna.setKolicina(kolicina);
            if (popust != null) p.elementPredracuna.setPopust(popust);
            // Saving the editor puts the item into the estimate. The tests that follow read it
            // back through getDokumentFromForm.
            p.elementPredracuna.shraniPritisnjen(null);
        });
    }

    /**
     * Builds one string per item, skipping group headers. Quantities and prices are parsed, so the
     * comparison is on numeric values and not on their text form.
     */
    static List<String> postavke(Dokument doc) {
        List<String> l = new ArrayList<>();
        for (Element e : doc.elementsIterator()) {
            if (e.isOceSkupine()) continue;
            l.add(e.get("Kategorije") + "|" + e.get("Opisi") + "|" + e.get("EM") + "|" + CDouble.parseDouble(e.get("Kolicina")) + "|"
                    + CDouble.parseDouble(e.get("CenaD")) + "|" + CDouble.parseDouble(e.get("CenaM")) + "|" + e.get("Popust"));
        }
        return l;
    }

    /** Pocaka na odprt izbirnik datotek, izbere datoteko in potrdi. */
    static void potrdiIzbiro(File f) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            AtomicReference<JFileChooser> fc = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // The window trees are searched on the event thread, and the first chooser found
                // is used.
                for (Window w : Window.getWindows()) if (w.isShowing() && fc.get() == null) fc.set(najdiIzbirnik(w));
            });
            if (fc.get() != null) {
                SwingUtilities.invokeAndWait(() -> {
                    fc.get().setSelectedFile(f);
                    // approveSelection closes the modal chooser, which lets the action blocked in
                    // it continue on the event thread.
                    fc.get().approveSelection();
                });
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("izbirnik datotek se ni odprl");
    }

    /**
     * Depth-first search that also checks c itself, returning the first JFileChooser or null.
     */
    static JFileChooser najdiIzbirnik(Container c) {
        if (c instanceof JFileChooser) return (JFileChooser) c;
        for (Component k : c.getComponents()) {
            if (k instanceof Container) {
                JFileChooser fc = najdiIzbirnik((Container) k);
                if (fc != null) return fc;
            }
        }
        return null;
    }

    /** Zazene dejanje, ki odpre modalni izbirnik, ga potrdi z datoteko in pocaka na konec. */
    static void zIzbirnikom(Runnable dejanje, File f) throws Exception {
        // Counted down in finally, so the wait ends even if the action throws. Such an exception
        // stays on the event thread and does not reach the test thread.
        java.util.concurrent.CountDownLatch konec = new java.util.concurrent.CountDownLatch(1);
        // invokeLater is used instead of invokeAndWait because the action blocks inside the modal
        // chooser. Waiting for it here would leave no thread free to approve the chooser.
        SwingUtilities.invokeLater(() -> {
            try {
                dejanje.run();
            } finally {
                konec.countDown();
            }
        });
        potrdiIzbiro(f);
        // On timeout, the message lists the texts of any showing JOptionPane, such as an error
        // dialog that is holding the action open.
        if (!konec.await(30, java.util.concurrent.TimeUnit.SECONDS)) {
            StringBuilder sb = new StringBuilder();
            for (Window w : Window.getWindows()) if (w.isShowing()) sb.append(opisOkna(w)).append("; ");
            throw new AssertionError("dejanje ni koncano, odprto: " + sb);
        }
    }

    /**
     * Collects the messages of all JOptionPane components in the tree, in depth-first order.
     */
    static String opisOkna(Container c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof javax.swing.JOptionPane) sb.append(((javax.swing.JOptionPane) c).getMessage());
        for (Component k : c.getComponents()) if (k instanceof Container) sb.append(opisOkna((Container) k));
        return sb.toString();
    }

    @Test
    void novPredracunIzBazeUrediShraniCngInOdpri() throws Exception {
        Program p = sestaviProgram();
        PredracunPanel pp = p.predracunPanel;
        SwingUtilities.invokeAndWait(() -> pp.novPritisnjen(null));
        // A new estimate puts the panel in mode 2 before items are added.
        assertEquals(2, pp.getCurrentMode());
        // The first item gets quantity 3 and a 10 percent discount; the second keeps the database
        // defaults.
        dodajIzBaze(p, 0, "3", "10");
        dodajIzBaze(p, 1, null, null);

        AtomicReference<Dokument> doc = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> doc.set(pp.getDokumentFromForm()));
        List<String> shranjene = postavke(doc.get());
        assertEquals(2, shranjene.size(), shranjene.toString());
        // (10 + 20) * 3 z 10 % popusta = 81, (15 + 25) * 1 = 40
        assertEquals(121.0, doc.get().getPredracunPrice(), 0.001);
        assertEquals(121.0, pp.getSkupnaVrednost(), 0.001);
        // Added but unsaved items leave the change flag set.
        assertTrue(pp.hasSpremembe());

        File cng = tmp.resolve("ponudba.cng").toFile();
        // shraniPredracun returns the path it saved to, and this must equal the path requested.
        SwingUtilities.invokeAndWait(() -> assertEquals(cng.getAbsolutePath(), pp.shraniPredracun(cng.getAbsolutePath())));
        assertTrue(cng.exists());
        assertTrue(!pp.hasSpremembe());

        // Starting a new estimate empties the table, so the items seen after opening can only have
        // come from the file.
        SwingUtilities.invokeAndWait(() -> pp.novPritisnjen(null));
        assertEquals(0, pp.fdeliTable.getRowCount());
        AtomicReference<Boolean> odprt = new AtomicReference<>();
        zIzbirnikom(() -> odprt.set(pp.uvoziPredracun(1)), cng);
        assertEquals(Boolean.TRUE, odprt.get());
        SwingUtilities.invokeAndWait(() -> doc.set(pp.getDokumentFromForm()));
        // Opening the .cng restores the same item strings, and docFileName becomes the opened
        // path.
        assertEquals(shranjene, postavke(doc.get()));
        assertEquals(cng.getAbsolutePath(), pp.docFileName);
        assertEquals(121.0, pp.getSkupnaVrednost(), 0.001);
    }

    @Test
    void izvozVXlsxInUvozNazaj() throws Exception {
        Program p = sestaviProgram();
        PredracunPanel pp = p.predracunPanel;
        SwingUtilities.invokeAndWait(() -> pp.novPritisnjen(null));
        // Worked total: 2 m2 at 30 is 60, plus 1 m3 at 40, gives the 100 checked after import.
        dodajIzBaze(p, 0, "2", null);
        dodajIzBaze(p, 1, null, null);

        File xlsx = tmp.resolve("ponudba.xlsx").toFile();
        zIzbirnikom(() -> pp.izvoziPredracun(1024), xlsx);
        assertTrue(xlsx.exists());
        String cng = tmp.resolve("izvoz.cng").toString();
        // Saving to a .cng sets docFileName. The empty name expected after the import therefore
        // shows that the import reset it.
        SwingUtilities.invokeAndWait(() -> assertEquals(cng, pp.shraniPredracun(cng)));

        AtomicReference<Boolean> uvozen = new AtomicReference<>();
        zIzbirnikom(() -> uvozen.set(pp.uvoziPredracun(1024)), xlsx);
        assertEquals(Boolean.TRUE, uvozen.get());
        AtomicReference<Dokument> doc = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> doc.set(pp.getDokumentFromForm()));
        List<String> uvozene = new ArrayList<>();
        // Group headers and notes are skipped, and the list is sorted, so only the priced items
        // are compared and their order after import does not matter.
        for (Element e : doc.get().elementsIterator()) {
            if (e.isOceSkupine() || e.isOpomba()) continue;
            uvozene.add(e.getOpis(1) + "|" + e.get("EM") + "|" + e.getKolicina() + "|" + e.getCena(false));
        }
        uvozene.sort(null);
        // getCena(false) is the unit price, labour plus material: 10 + 20 = 30 and 15 + 25 = 40.
        assertEquals(List.of("Betonski zid|m3|1.0|40.0", "Opečni zid|m2|2.0|30.0"), uvozene);
        assertEquals(100.0, pp.getSkupnaVrednost(), 0.001);
        // uvoz iz preglednice je nov dokument, ki se shrani pod novim imenom
        assertEquals("", pp.docFileName);
        assertTrue(pp.hasSpremembe());
    }

    @Test
    void preklicUrejanjaPravkarDodanePostavkeJoOdstrani() throws Exception {
        Program p = sestaviProgram();
        PredracunPanel pp = p.predracunPanel;
        SwingUtilities.invokeAndWait(() -> pp.novPritisnjen(null));
        dodajIzBaze(p, 0, null, null);
        SwingUtilities.invokeAndWait(() -> {
            // The second item is transferred but not saved, so the table briefly has two rows
            // until the editor is cancelled.
            p.db3BrowsePanel.dB3Panel1.jCDBTable2.setRowSelectionInterval(1, 1);
            p.db3BrowsePanel.prenesiVPredracun(false);
            assertEquals(2, pp.fdeliTable.getRowCount());
            p.elementPredracuna.prekliciPritisnjen(null);
        });
        assertEquals(1, pp.fdeliTable.getRowCount());
        // After the cancel, the selection returns to the remaining item, whose single unit at 30
        // is the whole total.
        assertNotNull(pp.getTrenutnoIzbraniElement());
        assertEquals("debeline 20 cm", pp.getTrenutnoIzbraniElement().getOpis(3));
        assertEquals(30.0, pp.getSkupnaVrednost(), 0.001);
    }

    /**
     * Sestav iz baze: dialog vprasa, kako ga vstaviti; kot sestav je ena postavka s ceno elementov (svetovalec
     * spremeni njihovo ceno in ure), sicer njegovi elementi v skupini, ki jo najde tudi iskanje v datotekah.
     */
    @Test
    void sestavIzBazeKotSestavAliPoElementih() throws Exception {
        Program p = sestaviProgram();
        PredracunPanel pp = p.predracunPanel;
        SwingUtilities.invokeAndWait(() -> pp.novPritisnjen(null));
        // false selects the "as composite" option, giving one item that carries the composite's
        // element prices.
        vstaviSestav(p, false);
        AtomicReference<Dokument> doc = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> doc.set(pp.getDokumentFromForm()));
        assertEquals(1, doc.get().numberOfElements());
        assertTrue(doc.get().getElement(0).isSestav());
        // 4 * (10 + 17,50) + 0,5 * (6 + 14)
        assertEquals(120.0, pp.getSkupnaVrednost(), 0.001);
        // svetovalec v prvi element sestava prenese ceno dela, materiala in ure
        SwingUtilities.invokeAndWait(() -> pp.spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(12, 18, 0.3, 0));
        Element sestav = pp.getTrenutnoIzbraniElement();
        // The new values propagate to the composite: labour 4*12 + 0.5*6 = 51, material 4*18 +
        // 0.5*14 = 79, hours 4*0.3 + 0.5*1 = 1.7.
        assertEquals(List.of(51.0, 79.0, 1.7), List.of(sestav.getCenaD(false), sestav.getCenaM(false), CDouble.parseDouble(sestav.get("Ure"))));

        SwingUtilities.invokeAndWait(() -> {
            // The change flag is cleared and a new empty estimate is started for the second
            // insertion mode.
            pp.sprememba(false);
            pp.novPritisnjen(null);
        });
        vstaviSestav(p, true);
        SwingUtilities.invokeAndWait(() -> doc.set(pp.getDokumentFromForm()));
        List<String> deli = new ArrayList<>();
        for (Element e : doc.get().elementsIterator()) if (!e.isOceSkupine()) deli.add(e.getOpis(3) + "|" + e.get("EM") + "|" + e.getKolicina() + "|" + e.getCena(false));
        deli.sort(null);
        // Unit prices are 10 + 17.5 = 27.5 and 6 + 14 = 20. So 4*27.5 + 0.5*20 = 110 + 10, the
        // same 120 as the single composite item.
        assertEquals(List.of("malta|m3|0.5|20.0", "opeka|kos|4.0|27.5"), deli);
        assertEquals(120.0, pp.getSkupnaVrednost(), 0.001);
        // elementa sta v skupini "Stena": glava skupine nima zneska in ni postavka
        assertTrue(doc.get().getElement(0).isOceSkupine());
        // Column lookup goes through PredracunPanel.getCol. The header row shows an empty string
        // there rather than an amount.
        assertEquals("", pp.fdeliTable.getValueAt(0, PredracunPanel.getCol("Skupaj")));
        // The editor reported a count of 2, so the group header is not counted as an item.
        assertEquals("2", stElementov);
        // zadetek iskanja v shranjeni datoteki izbere isti element v Mostu, ki skupine razbije
        File cng = tmp.resolve("skupina.cng").toFile();
        SwingUtilities.invokeAndWait(() -> pp.shraniPredracun(cng.getAbsolutePath()));
        // The saved file is registered so that the file search includes it.
        si.norvarex.tools.ZnaneNorvarexDatoteke.dodajDatoteko(cng.getAbsolutePath());
        SwingUtilities.invokeAndWait(() -> {
            p.mostPanel = new MostPanel();
            SearchTabPanel stp = new SearchTabPanel("malt");
            si.norvarex.tools.Iskalnik.doSearch(stp, "malt", false);
            // The second child of the results root is taken as the branch of matches found in
            // files.
            DefaultMutableTreeNode vDatotekah = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) stp.resTree.getModel().getRoot()).getChildAt(1);
            stp.resTree.setSelectionPath(new TreePath(stp.resTree.getModel().getRoot())); // koren zadetkov ne izbere nicesar
            stp.resTree.setSelectionPath(new TreePath(vDatotekah.getFirstLeaf().getPath()));
            // Column 3 of the Most table shows the group and the item joined by " | ", which
            // identifies the selected row.
            assertEquals("Stena | malta", p.mostPanel.tabela.getModel().getValueAt(p.mostPanel.tabela.getSelectedRow(), 3));
            // oklepaj v iskanem nizu je navaden znak, ne regex
            si.norvarex.tools.Iskalnik.doSearch(new SearchTabPanel("malt("), "malt(", false);
        });
    }

    /** Izbere sestav v brskalniku baze, ga prenese v predracun, v dialogu izbere nacin vstavljanja in postavko shrani. */
    static void vstaviSestav(Program p, boolean poElementih) throws Exception {
        // invokeLater is used because prenesiVPredracun opens the modal AskInsertSestavDialog and
        // does not return until it is answered.
        java.util.concurrent.CountDownLatch konec = new java.util.concurrent.CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                p.db3BrowsePanel.dB3Panel1.jCDBTable2.setRowSelectionInterval(2, 2);
                p.db3BrowsePanel.prenesiVPredracun(false);
            } finally {
                konec.countDown();
            }
        });
        AtomicReference<AskInsertSestavDialog> dlg = new AtomicReference<>();
        // The loop stops when the dialog is found, when the action has already finished without
        // one, or after 200 polls of 50 ms.
        for (int i = 0; i < 200 && dlg.get() == null && konec.getCount() > 0; i++) {
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof AskInsertSestavDialog) dlg.set((AskInsertSestavDialog) w);
            });
            Thread.sleep(50);
        }
        assertNotNull(dlg.get(), "dialog za vstavljanje sestava se ni odprl");
        SwingUtilities.invokeAndWait(() -> {
            (poElementih ? dlg.get().aip.poElementihRB : dlg.get().aip.kotSestavRB).setSelected(true);
            dlg.get().okPritisnjen();
        });
        // The transfer ends once the dialog is closed. Only then is the item editor saved.
        assertTrue(konec.await(30, java.util.concurrent.TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> p.elementPredracuna.shraniPritisnjen(null));
    }

    /** Predracun s popustoma "20" in "10/20" (delo/material) gre v XLSX in nazaj z istimi popusti in vrednostjo. */
    @Test
    void deljenPopustVXlsxInNazaj() throws Exception {
        Program p = sestaviProgram();
        PredracunPanel pp = p.predracunPanel;
        Dokument doc = new Dokument();
        // Worked total: (12.50 + 30.25) * 10 with 20% off is 342.00; (15 + 42) * 2 is 114.00; 3 *
        // (40*0.9 + 95.50*0.8) is 337.20; (8 + 4.50) * 25 is 312.50. Together they give 1105.70.
        String[][] postavke = {{"Opečni zid", "m2", "12.50", "30.25", "10", "20"}, {"Betonski zid", "m2", "15", "42", "2", "0"},
            {"Temelj", "m3", "40", "95.50", "3", "10/20"}, {"Omet", "m2", "8", "4.50", "25", "0"}};
        // For each row, x[2] and x[3] are the labour and material prices, x[4] the quantity, and
        // x[5] the discount.
        for (String[] x : postavke) doc.addElement(new Element("Zidarska dela", "", x[0], "", x[1], x[2], x[3], x[4], x[5], "0", "", "", "", "", "", "", "", ""));
        doc.prestevilciVse();
        SwingUtilities.invokeAndWait(() -> pp.urediDokument(doc));
        assertEquals(1105.70, pp.getSkupnaVrednost(), 0.001);

        File xlsx = tmp.resolve("popusti.xlsx").toFile();
        zIzbirnikom(() -> pp.izvoziPredracun(1024), xlsx);
        // The change flag is cleared once the export is done, before the file is imported back.
        SwingUtilities.invokeAndWait(() -> pp.sprememba(false));
        try (org.apache.poi.ss.usermodel.Workbook wb = org.apache.poi.ss.usermodel.WorkbookFactory.create(xlsx)) {
            // skupna rekapitulacija preglednice sesteje zneske postavk s popusti
            assertEquals(1105.70, wb.getCreationHelper().createFormulaEvaluator().evaluate(wb.getSheet("Rekapitulacije").getRow(4).getCell(2)).getNumberValue(), 0.001);
        }
        zIzbirnikom(() -> pp.uvoziPredracun(1024), xlsx);
        AtomicReference<Dokument> uvozen = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> uvozen.set(pp.getDokumentFromForm()));
        List<String> popusti = new ArrayList<>();
        // Each discount is read back through Popust, so both "20" and the split "10/20" must
        // survive the import unchanged.
        for (Element e : uvozen.get().elementsIterator()) if (!e.isOceSkupine()) popusti.add(e.getOpis(1) + "|" + new si.norvarex.entity.Popust(e.get("Popust")));
        popusti.sort(null);
        assertEquals(List.of("Betonski zid|0", "Omet|0", "Opečni zid|20", "Temelj|10/20"), popusti);
        assertEquals(1105.70, pp.getSkupnaVrednost(), 0.001);
    }

    /** Popust "10/20" (delo/material) v vrednostih postavke, v urejevalniku postavke s ceno na EM in v Mostu. */
    @Test
    void deljenPopustVUrejevalnikuInMostu() throws Exception {
        Program p = sestaviProgram();
        Element temelj = new Element("Zidarska dela", "", "Temelj", "", "m3", "40", "95.50", "3", "10/20", "0", "", "", "", "", "", "", "", "");
        // 3 * (40 * 0,9 + 95,50 * 0,8)
        assertEquals(337.20, temelj.getVrednostD(false) + temelj.getVrednostM(false), 0.001);
        javax.swing.JTextField[] f = new javax.swing.JTextField[3];
        String[] imena = {"cenaEMTF", "cenaEMProdajnaTF", "cenaSTF"};
        for (int i = 0; i < 3; i++) {
            // The unit-price fields are private, so they are read by reflection to type into them
            // and check their text.
            java.lang.reflect.Field fd = ElementPredracuna.class.getDeclaredField(imena[i]);
            fd.setAccessible(true);
            f[i] = (javax.swing.JTextField) fd.get(p.elementPredracuna);
        }
        SwingUtilities.invokeAndWait(() -> {
            p.elementPredracuna.setLabels("Zidarska dela", "", "Temelj", "", "m3", "40", "95.50", "3", "10/20", "0", "", "", "", "-1", "");
            // In EM mode, the editor shows prices per unit of measure.
            p.elementPredracuna.setDMEMmode(ElementPredracuna.DMEMMode_EM);
            // The discounted unit price is 40*0.9 + 95.50*0.8 = 36 + 76.40 = 112.40.
            assertEquals(112.40, CDouble.parseDouble(f[1].getText()), 0.001);
            // 135,50 equals the undiscounted unit price, 40 + 95.50. The item total stays 3 *
            // 112.40 = 337.20.
            f[0].setText("135,50");
            assertEquals(337.20, CDouble.parseDouble(f[2].getText()), 0.001);
            MostPanel most = new MostPanel();
            Dokument d = new Dokument();
            d.addElement(temelj);
            most.openDocumentAndSelectElement(d, 1);
            // Column 6 of the Most table shows the item's value after both discounts.
            assertEquals(337.20, CDouble.parseDouble((String) most.tabela.getModel().getValueAt(0, 6)), 0.001);
        });
    }
}
