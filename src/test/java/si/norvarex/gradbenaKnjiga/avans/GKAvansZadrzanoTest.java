/*
 * Builds and saves a one-item book with manual quantities for two months. It reopens the book and
 * enters an advance, drawdown, retention and discount through the AZ dialog reached from the
 * panel. After saving it reads the .cgk again and checks the amounts charged to each month. The AZ
 * dialog opens only after a question dialog is answered YES. A second test checks that the
 * discount text survives a JSON round trip with no discount rows.
 */
package si.norvarex.gradbenaKnjiga.avans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.gradbenaKnjiga.GKNovaKnjigaTest;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.tools.JBundle;

/**
 * Job: advances, drawdown, retention and the one-off discount are entered in the AZ dialog opened
 * from a saved book (options page); closing the book keeps them in its .cgk, and the amounts
 * collected for a month are what the situation deducts from that month's work.
 */
@ExtendWith(si.norvarex.gradbenaKnjiga.GKDelovnaMapa.class)
class GKAvansZadrzanoTest {

	@Test
	void avansInZadrzanoOstanetaPoZaprtjuKnjige() throws Exception {
		File dir = Files.createTempDirectory("gkAvans").toFile();
		try {
			JBundle.naloziSporocila();
			String cgk = new File(dir, "gradnja.cgk").getPath();
			// Only the second month, december, receives the AZ amounts, and the first serves as
			// the month that must stay at zero.
			Mesec november = new Mesec(10, 2026), december = new Mesec(11, 2026);
			GradbenaKnjiga nova = new GradbenaKnjiga(GradbenaKnjiga.TIP_KNG0, cgk);
			nova.dodajPostavko("1", "Zid", "m2", "100", "10", "0", "", "Gradbena dela", "", "", "", "", "", "-1", "1", "");
			for (Mesec m : new Mesec[] { november, december }) {
				MesecniObracun mo = new MesecniObracun(m, "");
				// The second month's 85,3 at a price of 10 gives the 853 the payment check starts
				// from. The first month gets 10.
				mo.addKolicina(m == december ? "85,3" : "10");
				mo.setRocno(true);
				nova.getPostavka(0).mesecniObracuni.add(mo);
			}
			// The book is marked as changed before shrani writes it.
			nova.setChanges(true);
			nova.shrani(false);
			// The panel is built on the book read back from the file, as for a saved book.
			GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(cgk);
			GKPanel p = GKNovaKnjigaTest.panel(gk);

			// odpriAZDialog first shows a modal question, so it is queued and the question is
			// found by polling.
			SwingUtilities.invokeLater(() -> p.odpriAZDialog());
			JDialog vprasanje = GKNovaKnjigaTest.cakajOkno(JDialog.class);
			// Setting YES on the option pane answers the question, and the AZ dialog opens after
			// it.
			SwingUtilities.invokeAndWait(() -> ((JOptionPane) vprasanje.getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION));
			AZDialog dialog = GKNovaKnjigaTest.cakajOkno(AZDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				AZpanel az = dialog.azPanel;
				// The advance is entered without a month, while the other three amounts go to
				// december.
				vnesi(az.avansHolder, "1000", null);
				vnesi(az.crpanjeHolder, "200", december);
				vnesi(az.zadrzanoHolder, "40", december);
				vnesi(az.enkratniPopustPanel.popustiHolder, "13", december);
				assertEquals(1000.0, az.avansHolder.getVsotoDialoga(), 1e-9);
				dialog.okPritisnjen();
			});
			SwingUtilities.invokeAndWait(() -> { });
			// zapiranje knjige (GradbenaKnjigaDialog.doClose) in ponovno odpiranje
			gk.shrani(true);
			AZPostavkeACZ acz = GradbenaKnjiga.preberiGradbenoKnjigo(cgk).azPostavke;
			double zaPlacilo = gk.getVrednostOpravljenihDel(december, "") - acz.getCrpanoZaMesec(december) - acz.getZadrzanoZaMesec(december)
					- acz.getPopustiZaMesec(december);
			// For december, 853 − 200 − 40 − 13 = 600 is left to pay.
			assertEquals(853.0 - 200 - 40 - 13, zaPlacilo, 1e-9);
			// Nothing was dated to the first month, so its drawdown and retention add to 0.
			assertEquals(0.0, acz.getCrpanoZaMesec(november) + acz.getZadrzanoZaMesec(november), 1e-9);
			assertEquals(1, acz.avans.size());
			// The advance amount is kept as the typed string.
			assertEquals("1000", acz.avans.get(0).getZnesek());
		} finally {
			FileUtils.deleteQuietly(dir);
		}
	}

	@Test
	void besediloPopustaOstaneBrezShranjeneVrednosti() {
		JBundle.naloziSporocila();
		AZPostavkeACZ acz = new AZPostavkeACZ(new JSONObject(
				"{ACZ_Avans:[],ACZ_Crpano:[],ACZ_Zadrzano:[],ACZ_Popusti:[],ACZ_Popusti_besedilo:'Popust za takojsnje placilo'}"));
		// The text must survive toJSONObject and a rebuild, even with every amount list empty.
		assertEquals("Popust za takojsnje placilo", new AZPostavkeACZ(acz.toJSONObject()).popustBesedilo);
	}

	/** gumb "+" v skupini in vpis zneska (ter meseca) v novo vrstico */
	static void vnesi(AZIzracuniPanelHolder holder, String znesek, Mesec mesec) {
		// Plus appends a row, so the last row is the one just added.
		holder.plusPressed();
		AZIzracunPanel vrstica = holder.izracuni.get(holder.izracuni.size() - 1);
		vrstica.znesekTF.setText(znesek);
		// With a null month, the row's month chooser stays as the new row set it.
		if (mesec != null) {
			vrstica.meseciCB.setSelectedItem(mesec);
		}
	}
}
