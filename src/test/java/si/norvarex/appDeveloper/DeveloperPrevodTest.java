/*
 * Drives the developer translation window end to end against an embedded Derby database and a
 * two-language catalogue file, both prepared before the window is built. The test seeds the three
 * price tables, writes the catalogue, constructs NorvarexDeveloper on the event thread and then
 * works through DeveloperPanel's fields: it edits the English text of the second description,
 * checks the preview tables and clicks the save button. A separately built PrevedeniJezik then
 * loads the saved language to prove the text reached disk. Finally, the catalogue path is replaced
 * by a directory, so closing with a confirmed save must fail and leave the program running.
 */
package si.norvarex.appDeveloper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import si.norvarex.TestnoOkolje;
import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.NorvarexVerzija;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.tools.JBundle;

/**
 * The translation tool, unregistered, on the user's database: the English description of an item is
 * typed, the per-language preview shows it, Shrani writes jeziki/ and the language reads it back.
 */
@Timeout(120)
class DeveloperPrevodTest {

    /**
     * Depth-first search in component order that returns the first component which is an instance
     * of razred and passes pogoj. A component is tested before its children, so a matching
     * container wins over matching children; null comes back when nothing in the tree matches.
     */
    static <T extends Component> T najdi(Container c, Class<T> razred, java.util.function.Predicate<T> pogoj) {
        for (Component k : c.getComponents()) {
            if (razred.isInstance(k) && pogoj.test(razred.cast(k))) return razred.cast(k);
            if (k instanceof Container) {
                T t = najdi((Container) k, razred, pogoj);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    void prevodOpisaShraniInPreberi() throws Exception {
        TestnoOkolje o = new TestnoOkolje();
        try {
            // The Derby driver is loaded explicitly so DriverManager can resolve the jdbc:derby
            // URL; create=true builds the database at Baze.uBazeName when it does not exist yet.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
            try (Connection c = DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";create=true"); Statement s = c.createStatement()) {
                // The three schema scripts run before any INSERT, because the rows below go into
                // the CENPN1 to CENPN3 tables.
                for (int n = 1; n <= 3; n++) s.execute(DBOrodja.getFileContFromResource("SQL/dbc-n" + n + ".sql", "P"));
                s.execute("INSERT INTO CENPN1 VALUES ('5',0,0,'Zidarska dela','','',0), ('5.01',0,0,'Zidovi','','',0)");
                // Two descriptions under 5.01; the second, numbered 2, is the row selected and
                // translated later.
                s.execute("INSERT INTO CENPN2 VALUES ('5.01',1,0,'Ope\u010dni zid','','',0), ('5.01',2,0,'Betonski zid','','',0)");
                // One variant under description 1 and two under description 2, which is why the
                // preview's variant table later shows 2 rows.
                s.execute("INSERT INTO CENPN3 VALUES ('5.01',1,1,'debeline 20 cm','m2',10,20,0.5,'','',0), ('5.01',2,1,'debeline 25 cm','m3',15,25,1,'','',0), ('5.01',2,2,'debeline 30 cm','m3',17,25,1,'','',0)");
            }
            new File("jeziki").mkdir();
            // The catalogue lists SLO and ENG and is written in CP1250; having both entries is
            // what the combo check below relies on.
            Files.write(new File(KatalogJezikov.imeKatalogDatoteke).toPath(), "SLO:Sloven\u0161\u010dina:1:1:0\nENG:English:1:0:1\n".getBytes(Charset.forName("CP1250")));
            NorvarexGlobal.verzija = new NorvarexVerzija();
            AtomicReference<NorvarexDeveloper> okno = new AtomicReference<>();
            // The window is built on the event thread, and invokeAndWait blocks until the
            // constructor has finished, so NorvarexGlobal.mainApp is read only after construction.
            SwingUtilities.invokeAndWait(() -> okno.set(new NorvarexDeveloper()));
            DeveloperPanel dp = (DeveloperPanel) NorvarexGlobal.mainApp;
            Jezik eng = dp.katalog.getJezik("ENG");
            // polje Jeziki ze ob zagonu pove, da sta izbrana oba jezika iz jki.ktl
            assertEquals(JBundle.getBMsg("DEVELOPER_VEC_JEZIKOV"), najdi(dp.katalog.ccb, JComboBox.class, c -> true).getSelectedItem());
            // Exactly one preview, addressed below as bazeNaVpogled[0].
            assertEquals(1, dp.bazeNaVpogled.length);
            AtomicReference<String> baza = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // opis "Betonski zid" v brskalniku; urejati se da opis v anglescini
                dp.katalog.db3.dB3Panel1.jCDBTable2.setRowSelectionInterval(1, 1);
                // Keeps the value getPrvaCrkaBaze returns for the browsed database, because
                // getPrevod needs it as its first argument after saving.
                baza.set(dp.katalog.db3.getPrvaCrkaBaze());
                // The first editable text area inside the English panel is taken to be the
                // description field.
                JTextArea opis = najdi(eng.jezikPanel, JTextArea.class, JTextArea::isEditable);
                assertNotNull(opis, "opis v anglescini se da urejati");
                opis.setText("Concrete wall");
                // predogled baze v anglescini pokaze prevod
                assertEquals("Concrete wall", dp.bazeNaVpogled[0].db3.dB3Panel1.jCDBTable2.getValueAt(1, 1));
                // Row 0 has no English text yet, so its preview cell shows the placeholder "?".
                assertEquals("?", dp.bazeNaVpogled[0].db3.dB3Panel1.jCDBTable2.getValueAt(0, 1));
                // v predogledu se da premikati: varianta izbranega opisa, brez prevoda
                dp.bazeNaVpogled[0].db3.dB3Panel1.jCDBTable2.setRowSelectionInterval(1, 1);
                // Selecting description 2 in the preview lists its two variants, neither of them
                // translated.
                assertEquals(2, dp.bazeNaVpogled[0].db3.dB3Panel1.jCDBTable3.getRowCount());
                assertEquals("?", dp.bazeNaVpogled[0].db3.dB3Panel1.jCDBTable3.getValueAt(0, 1));
                // The save button is found inside the tabbed pane that holds the English panel, by
                // its localized caption from JBundle.
                najdi((Container) SwingUtilities.getAncestorOfClass(JTabbedPane.class, eng), AbstractButton.class,
                        b -> JBundle.getBMsg("DEVELOPER_SHRANI_GUMB").equals(b.getText())).doClick();
                // Saving must clear the pending-change flag.
                assertFalse(dp.katalog.jeSprememba);
            });
            AtomicReference<String> prebran = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // This language object is separate from the window's, so getPrevod can only return
                // what naloziJezik reads back from jeziki/.
                Jezik j = new PrevedeniJezik("ENG", "English", dp.katalog, 1, 0);
                j.naloziJezik();
                // Asks for the description numbered 2, the one edited above. The value is carried
                // out to the test thread and asserted there.
                prebran.set(j.getPrevod(baza.get(), "5", "2", "0"));
            });
            assertEquals("Concrete wall", prebran.get());

            // on exit the user saves, the catalogue cannot be written: the program stays open
            File katalog = new File(KatalogJezikov.imeKatalogDatoteke);
            // A directory with the catalogue's name makes writing the catalogue fail.
            katalog.delete();
            katalog.mkdir();
            // Setting the change flag makes closing ask whether to save.
            dp.katalog.jeSprememba = true;
            AtomicReference<Boolean> koncaj = new AtomicReference<>();
            // invokeLater is used because koncajProgram shows a modal question. With
            // invokeAndWait, the test thread would wait for a dialog that nobody answers.
            SwingUtilities.invokeLater(() -> koncaj.set(okno.get().koncajProgram()));
            // Polls up to 200 × 50 ms = 10 s. Each pass answers Yes to every showing JOptionPane,
            // which covers the save question and any later message.
            for (int i = 0; i < 200 && koncaj.get() == null; i++) {
                Thread.sleep(50);
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    JOptionPane vprasanje = w.isShowing() ? najdi(w, JOptionPane.class, p -> true) : null;
                    if (vprasanje != null) SwingUtilities.invokeAndWait(() -> vprasanje.setValue(JOptionPane.YES_OPTION));
                }
            }
            // koncajProgram returned false, so the failed save kept the program open.
            assertFalse(koncaj.get());
        } finally {
            // Runs whatever the assertions did.
            o.pocisti();
        }
    }
}
