/*
 * Copies one item's monthly quantity and deduction entries onto another item through the item
 * panel's actions, on a new book with two items. It then checks that the target month holds the
 * same entry strings and is marked manual, and that the target's done quantity is recomputed from
 * them. Panel building and entry go through the helpers in GKNovaKnjigaTest.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.JBundle;

/**
 * Job: a month's entries of one item are copied (Ctrl+C action) and pasted (Ctrl+V action) into
 * the month of another item.
 */
@ExtendWith(GKDelovnaMapa.class)
class GKKopirajMesecTest {

	@Test
	void kopiranjeInLepljenjeMesecnihVnosov() throws Exception {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		gk.dodajPostavko("1", "Izkop", "m3", "40", "12", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "1", "");
		gk.dodajPostavko("2", "Odvoz", "m3", "40", "8", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "2", "");
		GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
		SwingUtilities.invokeAndWait(() -> p[0].setSimpleClipboard(true));
		// The first item's month gets quantities 3*4,5 = 13,5 and 2, with a deduction of 0,5 on
		// the next line, so 13,5 + 2 − 0,5 = 15 is the quantity expected after the paste.
		GKNovaKnjigaTest.vpisi(p[0], 0, 0, "3*4,5", "2");
		GKNovaKnjigaTest.vpisi(p[0], 0, 1, "0,5");
		SwingUtilities.invokeAndWait(() -> {
			// Each action works on the item shown at that moment, so the source item must be shown
			// before akcija(7) and the target item before akcija(8).
			p[0].prikaziPostavko(gk.getPostavka(0), 0, 0);
			p[0].oiPanel.akcija(7);
			p[0].prikaziPostavko(gk.getPostavka(1), 0, 0);
			p[0].oiPanel.akcija(8);
		});
		Mesec mesec = gk.getPostavka(0).getMeseciPostavke(false).get(0);
		MesecniObracun kopija = gk.getPostavka(1).getMesecniObracun(mesec);
		assertEquals(gk.getPostavka(0).getMesecniObracun(mesec).getKolicine(), kopija.getKolicine());
		assertEquals(gk.getPostavka(0).getMesecniObracun(mesec).getOdbitki(), kopija.getOdbitki());
		assertTrue(kopija.isRocno());
		// The target's quantities are the first item's 15, whatever its own unit figures are.
		assertEquals(15.0, gk.getPostavka(1).getKolicinaOpravljeno(mesec), 1e-9);
		assertTrue(gk.hasChanges());
	}
}
