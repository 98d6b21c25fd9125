package si.norvarex.gradbenaKnjiga.avans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.JBundle;

/**
 * Job: advances, drawdown, retention and the one-off discount are entered in the AZ dialog; the
 * amounts AZpanel collects for a month are what the situation deducts from that month's work, and
 * they are kept in the book.
 */
@ExtendWith(si.norvarex.gradbenaKnjiga.GKDelovnaMapa.class)
class GKAvansZadrzanoTest {

	@Test
	void avansInZadrzanoSpremenitaZnesekZaPlaciloMeseca() throws Exception {
		JBundle.naloziSporocila();
		Mesec marec = new Mesec(2, 2026), april = new Mesec(3, 2026);
		Vector<Mesec> meseci = new Vector<>();
		meseci.add(marec);
		meseci.add(april);
		HashMap<Mesec, Double> opravljeno = new HashMap<>();
		opravljeno.put(marec, 10000.0);
		opravljeno.put(april, 6000.0);
		opravljeno.put(new Mesec(0), 40000.0);
		GradbenaKnjiga gk = new GradbenaKnjiga();
		AZPostavkeACZ[] rezultat = new AZPostavkeACZ[1];
		SwingUtilities.invokeAndWait(() -> {
			AZDialog dialog = new AZDialog(null, meseci, opravljeno, "");
			dialog.setAZPostavke(gk.azPostavke);
			AZpanel az = dialog.azPanel;
			vnesi(az.avansHolder, "8000", null);
			vnesi(az.crpanjeHolder, "2500", april);
			vnesi(az.zadrzanoHolder, "300", april);
			vnesi(az.enkratniPopustPanel.popustiHolder, "150", april);
			assertEquals(8000.0, az.avansHolder.getVsotoDialoga(), 1e-9);
			rezultat[0] = dialog.getAZPostavke();
			dialog.dispose();
		});
		gk.azPostavke = rezultat[0];

		GradbenaKnjiga prebrana = new GradbenaKnjiga(gk.getJSONOpis());
		AZPostavkeACZ acz = prebrana.azPostavke;
		double zaPlacilo = opravljeno.get(april) - acz.getCrpanoZaMesec(april) - acz.getZadrzanoZaMesec(april) - acz.getPopustiZaMesec(april);
		assertEquals(6000.0 - 2500 - 300 - 150, zaPlacilo, 1e-9);
		assertEquals(0.0, acz.getCrpanoZaMesec(marec) + acz.getZadrzanoZaMesec(marec), 1e-9);
		assertEquals(1, acz.avans.size());
		assertEquals("8000", acz.avans.get(0).getZnesek());
	}

	/** gumb "+" v skupini in vpis zneska (ter meseca) v novo vrstico */
	static void vnesi(AZIzracuniPanelHolder holder, String znesek, Mesec mesec) {
		holder.plusPressed();
		AZIzracunPanel vrstica = holder.izracuni.get(holder.izracuni.size() - 1);
		vrstica.znesekTF.setText(znesek);
		if (mesec != null) {
			vrstica.meseciCB.setSelectedItem(mesec);
		}
	}
}
