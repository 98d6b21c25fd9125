package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.JBundle;

/**
 * Job: a share (%) item of the book takes, for its month, the given share of the other items'
 * value in that month (entered in the share dialog opened by the item's "%" action).
 */
@ExtendWith(GKDelovnaMapa.class)
class GKDelezTest {

	@Test
	void delezPostavkaVzameDelezOstalihVMesecu() throws Exception {
		JBundle.naloziSporocila();
		GradbenaKnjiga gk = new GradbenaKnjiga();
		gk.dodajPostavko("1", "Zid", "m2", "50", "30", "0", "", "Gradbena dela", "", "", "", "", "", "-1", "1", "");
		gk.dodajPostavko("2", "Omet", "m2", "80", "10", "0", "", "Obrtniška dela", "", "", "", "", "", "-1", "2", "");
		// The "%" unit makes this a share item.
		gk.dodajPostavko("3", "Nepredvidena dela", "%", "1", "0", "0", "", "", "", "", "", "", "", "-1", "3", "");
		GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
		GKNovaKnjigaTest.vpisi(p[0], 0, 0, "10");
		GKNovaKnjigaTest.vpisi(p[0], 1, 0, "20");
		Mesec mesec = gk.getPostavka(0).getMeseciPostavke(false).get(0);
		// v drugem mesecu opravljeno delo ne šteje v delež tega meseca
		MesecniObracun drug = new MesecniObracun(new Mesec(mesec.getMesec() == 0 ? 1 : 0, mesec.getLeto() + 1), "");
		drug.addKolicina("100");
		drug.setRocno(true);
		gk.getPostavka(0).mesecniObracuni.add(drug);

		ObracunskaPostavka delez = gk.getPostavka(2);
		delez.popust = "5";
		SwingUtilities.invokeAndWait(() -> p[0].prikaziPostavko(delez, 0, 0));
		// Action 6 opens the modal share dialog, so it is started with invokeLater.
		SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(6));
		IzracunDelezDialog idd = GKNovaKnjigaTest.cakajOkno(IzracunDelezDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			GKNovaKnjigaTest.prvoVnosnoPolje((Container) ((Container) idd.vsebinaPanel.getComponent(0)).getComponent(0)).setText("10");
			idd.okPritisnjen();
		});
		// Runs whatever the OK press left queued before the checks.
		SwingUtilities.invokeAndWait(() -> { });

		// 10 % od 10 * 30 + 20 * 10 = 500
		assertEquals(50.0, delez.getVrednostPostavkeDelez(mesec, gk, false), 1e-9);
		// The share stored in the month's calculation records that month.
		assertEquals(mesec, new si.norvarex.tools.Delez(delez.getMesecniObracun(mesec).getIzrKol()).mesec);
		// obrazec delezov popust postavke ohrani
		assertEquals("5", delez.popust);
	}
}
