/*
 * Runs the whole life of a book for a saved estimate: the .cng is written and opened, the
 * initial-settings dialog is confirmed, and the book window opens. Entries are then typed through
 * the calculation dialog, options are changed and the initial settings are confirmed again.
 * Closing the book writes gradnja.cgk beside the .cng, and that file is read back and checked. The
 * static helpers build a panel, type calculation rows, find buttons and fields in a component
 * tree, and poll for windows. The other book tests reuse them. Modal dialogs are always opened
 * with invokeLater and then found by polling, because a blocking open on the event thread would
 * stop the test.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.obracun.GradbenaKnjigaDialog;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.obracun.ObracunWindow;
import si.norvarex.obracun.OdpiralecZacetnihNastavitevZaGK;
import si.norvarex.obracun.view.GradbenaKnjigaZacetneNastavitveDialog;
import si.norvarex.tools.JBundle;

/**
 * Job: a book is created for a saved document as ObracunWindow.odpriKnjigo does it (initial-settings
 * dialog, OK, novaGradbenaKnjiga opens the book window), monthly quantities and a deduction are entered as calculations in the calculation
 * dialog, the initial settings opened again from the options page keep the book's other settings,
 * the book is closed ("Pregled postavk" in the item order dialog saves it) and read back from its
 * .cgk.
 */
@ExtendWith(GKDelovnaMapa.class)
public class GKNovaKnjigaTest {

	@Test
	void knjigaZaDokumentZDvemaPostavkamaShraniInPrebereIzracune() throws Exception {
		// The book is written next to its document, so a temporary directory holds both the .cng
		// and the .cgk that is read back at the end.
		File dir = Files.createTempDirectory("gkNova").toFile();
		try {
			JBundle.naloziSporocila();
			Dokument doc = new Dokument();
			doc.addElement(new Element("Gradbena dela", "", "Zid iz opeke", "", "m2", "20", "10", "50", "0", "0", "", "", "", "", "", "", "", ""));
			doc.addElement(new Element("Gradbena dela", "", "Betonska plošča", "", "m3", "80", "40", "12", "0", "0", "", "", "", "", "", "", "", ""));
			File cng = new File(dir, "gradnja.cng");
			// Null from save is taken as success.
			assertNull(PredracunExportImportCNG21.getInstance().save(cng.getPath(), doc));
			ObracunDocument[] od = new ObracunDocument[1];
			SwingUtilities.invokeAndWait(() -> {
				// OG.program is set on the event thread before the ObracunDocument is created.
				OG.program = new ObracunWindow();
				od[0] = new ObracunDocument(PredracunExportImport.preberiPredracun(cng));
			});
			// kot ObracunWindow.odpriKnjigo za dokument brez knjige: začetne nastavitve, nato nova knjiga
			SwingUtilities.invokeLater(() -> {
				GradbenaKnjigaZacetneNastavitveDialog dzd = new GradbenaKnjigaZacetneNastavitveDialog(od[0]);
				// Only a YES answer from the dialog goes on to create the book, as the window does
				// for a document without one.
				if (dzd.prikaziDialog() == JOptionPane.YES_OPTION) {
					GradbenaKnjigaDialog.novaGradbenaKnjiga(od[0], GradbenaKnjiga.TIP_KNG0, dzd.getVsebinoDialoga());
				}
			});
			GradbenaKnjigaZacetneNastavitveDialog zacetne = cakajOkno(GradbenaKnjigaZacetneNastavitveDialog.class);
			SwingUtilities.invokeAndWait(() -> gumb(zacetne.getContentPane(), JBundle.getBMsg("BUTTON_OK")).doClick());
			GradbenaKnjigaDialog okno = cakajOkno(GradbenaKnjigaDialog.class);
			GKPanel gkPanel = (GKPanel) okno.getContentPane().getComponent(0);
			GradbenaKnjiga gk = gkPanel.gradbenaKnjiga;
			assertEquals(2, gk.getSteviloPostavk());

			// The wall's month: 2*3,5 = 7, plus 4 gives 11, and the deduction 1,5 leaves 9,5. The
			// slab gets (2+1)*1,25 = 3,75.
			vpisi(gkPanel, 0, 0, "2*3,5", "4");
			vpisi(gkPanel, 0, 1, "1,5");
			vpisi(gkPanel, 1, 0, "(2+1)*1,25");
			Mesec mesec = gk.getPostavka(0).getMeseciPostavke(false).get(0);

			// stran z možnostmi: velikost prikaza, vsak mesec na svojem listu, datum izdaje; ponovno
			// odprte začetne nastavitve (OK) ne spremenijo drugih nastavitev knjige
			NastavitveOIPanel moznosti = gkPanel.megaPanel.nastavitveOIPanel;
			SwingUtilities.invokeAndWait(() -> {
				moznosti.setGK(gk, true);
				moznosti.zoomRB[1].doClick();
				moznosti.vsakMSvojCB.doClick();
				// The issue date of the first month is set directly on the parameters, not through
				// a control, so that the reopened dialog can be seen to leave it alone.
				gk.getParams().setParam(GKParams.getDatumKey(mesec), "13.12.2026");
			});
			SwingUtilities.invokeLater(() -> gumb(moznosti, "Začetne nastavitve...").doClick());
			GradbenaKnjigaZacetneNastavitveDialog ponovno = cakajOkno(GradbenaKnjigaZacetneNastavitveDialog.class);
			SwingUtilities.invokeAndWait(() -> gumb(ponovno.getContentPane(), JBundle.getBMsg("BUTTON_OK")).doClick());
			// This lets the follow-up events of the dialog's OK run before the settings are
			// checked.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(1, gk.getParams().getZoom());
			assertFalse(moznosti.odpiralec.getVsakMSvoj());
			assertFalse(moznosti.odpiralec.getOdgovorniKonservatorSelected());
			assertEquals("13.12.2026", gk.getParams().getParam(GKParams.getDatumKey(mesec)));
			// Vrstni red postavk ▸ Pregled postavk zapre (shrani) knjigo kot na strani z možnostmi
			SwingUtilities.invokeLater(() -> gumb(moznosti, "Vrstni red postavk...").doClick());
			UrejanjeOIDialog vrstniRed = cakajOkno(UrejanjeOIDialog.class);
			SwingUtilities.invokeAndWait(() -> gumb(vrstniRed.uoip, "Pregled postavk").doClick());
			SwingUtilities.invokeAndWait(() -> { });
			// The item-order button closes both the order dialog and the book window. Closing
			// saves the book, so the .cgk must exist afterwards.
			assertFalse(okno.isShowing() || vrstniRed.isShowing());

			GradbenaKnjiga prebrana = GradbenaKnjiga.preberiGradbenoKnjigo(new File(dir, "gradnja.cgk").getPath());
			assertNotNull(prebrana);
			assertEquals(2, prebrana.getSteviloPostavk());
			ObracunskaPostavka p0 = prebrana.getPostavka(0), p1 = prebrana.getPostavka(1);
			assertEquals("Zid iz opeke", p0.opis);
			// Each stored expression keeps its typed text followed by the _@_ suffix, in the order
			// it was entered.
			assertEquals(Arrays.asList("2*3,5_@_", "4_@_"), p0.getMesecniObracun(mesec).getKolicine());
			assertEquals(Arrays.asList("1,5_@_"), p0.getMesecniObracun(mesec).getOdbitki());
			assertEquals(9.5, p0.getKolicinaOpravljeno(mesec), 1e-9);
			assertEquals(3.75, p1.getKolicinaOpravljeno(mesec), 1e-9);
			// The expected value is 3,75 times the unit price of 120.
			assertEquals(3.75 * 120, p1.getVrednostPostavke(mesec), 1e-9);
		} finally {
			FileUtils.deleteQuietly(dir);
		}
	}

	/** panel knjige gk, kot ga zgradi okno knjige */
	public static GKPanel panel(GradbenaKnjiga gk) throws Exception {
		// The opener gets no window. It and the panel are linked both ways before setGK, in the
		// same order the book window uses.
		OdpiralecZacetnihNastavitevZaGK odpiralec = new OdpiralecZacetnihNastavitevZaGK(null, gk);
		GKPanel[] p = new GKPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			p[0] = new GKPanel(odpiralec);
			odpiralec.setGKPanel(p[0]);
			p[0].setGK(gk, true);
		});
		return p[0];
	}

	/** prikaže postavko, odpre izračun količin (kaj 0) ali odbitkov (1) in vpiše vrstice */
	static void vpisi(GKPanel gkPanel, int postavka, int kaj, String... vrstice) throws Exception {
		// The item is shown first, so the action opens the calculation of that item.
		SwingUtilities.invokeAndWait(() -> gkPanel.prikaziPostavko(gkPanel.gradbenaKnjiga.getPostavka(postavka), 0, 0));
		// akcija opens the modal calculation dialog, so it is queued rather than waited on.
		SwingUtilities.invokeLater(() -> gkPanel.oiPanel.akcija(kaj));
		IzracunDialog izd = cakajOkno(IzracunDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The dialog starts with one row, so n values need n − 1 presses of plus. For example,
			// three values need two presses.
			for (int i = 1; i < vrstice.length; i++) {
				izd.plusPressed();
			}
			ArrayList<IzracunPanel> vrsticeDialoga = izd.izracuni;
			for (int i = 0; i < vrstice.length; i++) {
				// Each value goes into the first editable text field of its row.
				prvoVnosnoPolje(vrsticeDialoga.get(i)).setText(vrstice[i]);
			}
			izd.OKPressed();
		});
		// This flushes what OK queued before the caller asserts.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Searches depth-first in component order and returns the first button whose text equals napis
	 * exactly, or null if there is none. Labels that come from message bundles therefore need the
	 * bundle loaded first.
	 */
	static JButton gumb(Container c, String napis) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && napis.equals(((JButton) k).getText())) {
				return (JButton) k;
			}
			JButton b = k instanceof Container ? gumb((Container) k, napis) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Looks only at the direct children of c, skipping fields that are not editable, and returns
	 * null if none is found.
	 */
	static JTextField prvoVnosnoPolje(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && ((JTextField) k).isEditable()) {
				return (JTextField) k;
			}
		}
		return null;
	}

	/** počaka, da se prikaže okno razreda r */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T cakajOkno(Class<T> r) throws InterruptedException {
		// Polls every 50 ms up to 200 times, about 10 seconds in all. It returns the first showing
		// window of the class, or fails with AssertionError.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (r.isInstance(w) && w.isShowing()) {
					return (T) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("okno se ni odprlo: " + r.getSimpleName());
	}
}
