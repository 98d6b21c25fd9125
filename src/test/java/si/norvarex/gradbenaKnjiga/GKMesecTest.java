package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.JBundle;

/**
 * Job: a month's note (Ctrl+T) and page break (Ctrl+B), then renaming and removing a month that
 * holds entries (Ctrl+D asks whether to remove or rename it).
 */
@ExtendWith(GKDelovnaMapa.class)
class GKMesecTest {

	@Test
	void opombaPrelomPreimenovanjeInOdstranitevMeseca() throws Exception {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		gk.dodajPostavko("1", "Izkop", "m3", "40", "12", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "1", "");
		GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
		GKNovaKnjigaTest.vpisi(p[0], 0, 0, "5");
		ObracunskaPostavka postavka = gk.getPostavka(0);
		MesecniObracun mo = postavka.mesecniObracuni.get(0);

		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(2, mo));
		UrejanjeOpombeDialog opomba = GKNovaKnjigaTest.cakajOkno(UrejanjeOpombeDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			opomba.opombaTA.setText("Dostava opeke");
			opomba.okPritisnjen();
		});
		SwingUtilities.invokeAndWait(() -> p[0].oiPanel.akcija(3, mo));
		assertEquals("Dostava opeke", mo.getOpomba());
		assertTrue(mo.isNL());

		Mesec nov = new Mesec(5, 2030);
		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(4, mo));
		OdstraniMesecDialog vprasanje = GKNovaKnjigaTest.cakajOkno(OdstraniMesecDialog.class);
		SwingUtilities.invokeLater(() -> GKNovaKnjigaTest.gumb(vprasanje.getContentPane(), "Preimenuj mesec").doClick());
		PreimenujMesecDialog preimenuj = GKNovaKnjigaTest.cakajOkno(PreimenujMesecDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			preimenuj.pmp.setMesec(nov);
			preimenuj.okPritisnjen();
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(nov, mo.getMesec());

		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(4, mo));
		OdstraniMesecDialog vprasanje2 = GKNovaKnjigaTest.cakajOkno(OdstraniMesecDialog.class);
		SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(vprasanje2.getContentPane(), "Odstrani mesec").doClick());
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(postavka.getMeseciPostavke(true).contains(nov));
		assertTrue(gk.hasChanges());
	}
}
