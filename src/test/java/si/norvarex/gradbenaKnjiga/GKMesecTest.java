/*
 * Exercises month actions on a job's entry through its panel's akcija calls with codes 2, 3 and 4,
 * then checks the month's note, its flag, its renaming and its removal. Dialogs are opened with
 * invokeLater, waited for with GKNovaKnjigaTest.cakajOkno and driven on the event thread. Empty
 * invokeAndWait calls flush the events a closing dialog leaves queued before state is read.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.JBundle;

/**
 * Job: a month's note (Ctrl+T, closed with Enter) and page break (Ctrl+B), then renaming and
 * removing a month that holds entries (Ctrl+D asks whether to remove or rename it).
 */
@ExtendWith(GKDelovnaMapa.class)
class GKMesecTest {

	@Test
	void opombaPrelomPreimenovanjeInOdstranitevMeseca() throws Exception {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		gk.dodajPostavko("1", "Izkop", "m3", "40", "12", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "1", "");
		GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
		// After a value is written into row 0, the entry has a first monthly record, which mo
		// takes.
		GKNovaKnjigaTest.vpisi(p[0], 0, 0, "5");
		ObracunskaPostavka postavka = gk.getPostavka(0);
		MesecniObracun mo = postavka.mesecniObracuni.get(0);

		// invokeLater, because the note dialog is modal and would block an invokeAndWait until it
		// closed.
		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(2, mo));
		UrejanjeOpombeDialog opomba = GKNovaKnjigaTest.cakajOkno(UrejanjeOpombeDialog.class);
		SwingUtilities.invokeAndWait(() -> opomba.opombaTA.setText("Dostava opeke"));
		// Enter (s tipkovnice) potrdi opombo in ji ne doda nove vrstice
		for (int i = 0; i < 40 && !opomba.opombaTA.isFocusOwner(); i++) {
			SwingUtilities.invokeAndWait(() -> opomba.opombaTA.requestFocus());
			Thread.sleep(50);
		}
		Robot robot = new Robot();
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.keyRelease(KeyEvent.VK_ENTER);
		// Waits up to 2 s for Enter to close the dialog.
		for (int i = 0; i < 40 && opomba.isShowing(); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> p[0].oiPanel.akcija(3, mo));
		assertEquals("Dostava opeke", mo.getOpomba());
		// Action 3 sets the flag read by isNL, and the note text came through Enter unchanged.
		assertTrue(mo.isNL());

		Mesec nov = new Mesec(5, 2030);
		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(4, mo));
		OdstraniMesecDialog vprasanje = GKNovaKnjigaTest.cakajOkno(OdstraniMesecDialog.class);
		// Queued with invokeLater since the rename dialog this click opens is modal.
		SwingUtilities.invokeLater(() -> GKNovaKnjigaTest.gumb(vprasanje.getContentPane(), "Preimenuj mesec").doClick());
		PreimenujMesecDialog preimenuj = GKNovaKnjigaTest.cakajOkno(PreimenujMesecDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			preimenuj.pmp.setMesec(nov);
			// okPritisnjen is called directly instead of clicking a button.
			preimenuj.okPritisnjen();
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(nov, mo.getMesec());

		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(4, mo));
		OdstraniMesecDialog vprasanje2 = GKNovaKnjigaTest.cakajOkno(OdstraniMesecDialog.class);
		// invokeAndWait is used here, so this click must return without opening another modal
		// window.
		SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(vprasanje2.getContentPane(), "Odstrani mesec").doClick());
		SwingUtilities.invokeAndWait(() -> { });
		// The renamed month no longer appears among the entry's months.
		assertFalse(postavka.getMeseciPostavke(true).contains(nov));
		assertTrue(gk.hasChanges());
	}

	@Test
	void preimenovanjeNudiIstoPodenotoMeseca() {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		// ObracunSituacij is set to "2" before the panel is built. A month made with four
		// arguments must then come back equal from setMesec and getMesec.
		gk.getParams().setParam("ObracunSituacij", "2");
		PreimenujMesecPanel pmp = new PreimenujMesecPanel(gk);
		Mesec junijII = new Mesec(5, 2030, 1, 2);
		pmp.setMesec(junijII);
		assertEquals(junijII, pmp.getMesec());
	}

	/** The billing type of an entry made without a month (a diary packet's) stays its own. */
	@Test
	void tipVnosaBrezMesecaJeNjegov() {
		// setTipObracuna on a fresh record must leave the shared VSI_MESECI constant at 0.
		new MesecniObracun().setTipObracuna(2);
		assertEquals(0, Mesec.VSI_MESECI.getMesecLeto());
	}
}
