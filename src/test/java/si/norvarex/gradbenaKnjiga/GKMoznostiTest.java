/*
 * Drives the item panel on a new two-item book, first through the search field and then through
 * the options page. It checks that each option control writes its value into the book's parameters
 * or its opener. It then prints the unused sheets through GKTiskalnik, which stands in as the
 * print service and returns the page count.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.JBundle;
import si.norvarex.view.OKCancelDialog;

/**
 * Jobs: search items (Ctrl+F field), the book's options page (MEGA page) writing the book's
 * settings through its opener, and printing the unused sheets from it.
 */
@ExtendWith(GKDelovnaMapa.class)
class GKMoznostiTest {

	@Test
	void iskanjeInStranZMoznostmi() throws Exception {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		gk.dodajPostavko("1", "Zid iz opeke", "m2", "50", "30", "0", "", "Gradbena dela", "", "", "", "", "", "-1", "1", "");
		gk.dodajPostavko("2", "Betonska plošča", "m3", "12", "120", "0", "", "Gradbena dela", "", "", "", "", "", "-1", "2", "");
		GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
		SwingUtilities.invokeAndWait(() -> {
			p[0].prikaziPostavko(gk.getPostavka(0), 0, 0);
			// The search text is upper case while the description is mixed case, so the match
			// found does not depend on letter case.
			p[0].iskalnoOkno.setText("PLOŠ");
		});
		// The empty task runs after whatever the text change queued on the event thread, so the
		// search has moved to its item before the assertion.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("Betonska plošča", p[0].trenutnaPostavka.opis);

		NastavitveOIPanel moznosti = p[0].megaPanel.nastavitveOIPanel;
		// The opener's hide-prices flag is read before the click, and the check is only that it
		// flipped. The test therefore holds whichever value it starts with.
		boolean skrijCene = moznosti.odpiralec.getSkrijCene();
		SwingUtilities.invokeAndWait(() -> {
			// The options page is bound to this book first, so the clicks below write into gk's
			// parameters.
			moznosti.setGK(gk, true);
			moznosti.skrijCeneCB.doClick();
			moznosti.razsirjenoRB.doClick();
			moznosti.zNicCB.doClick();
			moznosti.zoomRB[1].doClick();
		});
		assertEquals(!skrijCene, moznosti.odpiralec.getSkrijCene());
		assertEquals("1", gk.getParams().getParam("TipIzpisa"));
		assertEquals("1", gk.getParams().getParam(GKParams.ID_IzpisPostavkeZNic));
		assertEquals(1, gk.getParams().getZoom());
		assertTrue(gk.hasChanges());

		// Listi ▸ Tisk listov po mesecih ▸ Neuporabljeni listi ▸ Natisni: en prazen list za ploščo
		GKNovaKnjigaTest.vpisi(p[0], 0, 0, "5");
		// invokeLater is used because the button opens a modal dialog, and invokeAndWait would
		// block until that dialog closed.
		SwingUtilities.invokeLater(() -> GKNovaKnjigaTest.gumb(moznosti, "Tisk listov po mesecih...").doClick());
		OKCancelDialog tisk = GKNovaKnjigaTest.cakajOkno(OKCancelDialog.class);
		int strani = GKTiskalnik.natisni(() -> {
			// The month chooser is taken as the first child of the first component in the dialog's
			// content panel. Its last entry is then selected.
			JComboBox<?> meseci = (JComboBox<?>) ((Container) tisk.vsebinaPanel.getComponent(0)).getComponent(0);
			meseci.setSelectedIndex(meseci.getItemCount() - 1);
			GKNovaKnjigaTest.gumb(tisk.getContentPane(), JBundle.getBMsg("Button_NATISNI")).doClick();
		});
		SwingUtilities.invokeAndWait(() -> tisk.dispose());
		// Only the wall item got an entry, so the single printed page is the empty sheet of the
		// slab.
		assertEquals(1, strani);
	}
}
