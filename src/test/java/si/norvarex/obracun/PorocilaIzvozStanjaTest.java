/*
 * Exports the state of the two-month book built by PorocilaSituacijeTest.knjiga to .xlsx through
 * OdpiralecZacetnihNastavitevZaGK, then checks the workbook's first sheet. izvozi starts the
 * export on the event thread and waits for the OKCancelDialog. It fills the IzvozPanel's month and
 * file path, presses OK, checks the confirmation message and opens the written file with POI.
 * vsota sums a column's numbers only on item rows, which are recognised by the unit m3. besedilo
 * returns a column's first non-empty header text.
 */
package si.norvarex.obracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.gradbenaKnjiga.GKDelovnaMapa;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.IzvozPanel;
import si.norvarex.tools.JBundle;
import si.norvarex.view.OKCancelDialog;

/**
 * Jobs: the book's state exported from the MEGA page (OdpiralecZacetnihNastavitevZaGK) to .xlsx as a
 * situation, an invoice and more/less work, for the two-month book of PorocilaSituacijeTest.
 */
@ExtendWith(GKDelovnaMapa.class)
@Timeout(120)
class PorocilaIzvozStanjaTest {

	static File tmp;

	@BeforeAll
	static void priprava() throws Exception {
		tmp = Files.createTempDirectory("h11izvoz").toFile();
		JBundle.naloziSporocila();
	}

	@AfterAll
	static void pocisti() {
		FileUtils.deleteQuietly(tmp);
	}

	@Test
	void situacijaZaAprilImaSkupnoVrednostInVrednostMeseca() throws Exception {
		GradbenaKnjiga gk = PorocilaSituacijeTest.knjiga();
		OdpiralecZacetnihNastavitevZaGK odpiralec = new OdpiralecZacetnihNastavitevZaGK(null, gk);
		// izvozi(0) exports the situation, and combo index 1 selects the month whose header shows
		// April.
		Sheet s = izvozi(() -> odpiralec.izvozi(0), 1, "norvarex.situacija.export.OK");
		assertEquals("Situacija", s.getSheetName());
		// stolpci: april (do vključno), marec (prejšnja situacija), za plačilo (razlika)
		double mesec = gk.getVrednostOpravljenihDel(PorocilaSituacijeTest.APRIL, null);
		double marec = gk.getVrednostOpravljenihDel(PorocilaSituacijeTest.MAREC, null);
		assertEquals(PorocilaSituacijeTest.APRIL.toString(), besedilo(s, 7));
		assertEquals(PorocilaSituacijeTest.MAREC.toString(), besedilo(s, 10));
		assertEquals("Za plačilo", besedilo(s, 12));
		// Column 7 is cumulative through April, 160 + 48 in this book. Column 10 holds March alone
		// and column 13 holds the month's value.
		assertEquals(marec + mesec, vsota(s, 7), 1e-9);
		assertEquals(marec, vsota(s, 10), 1e-9);
		assertEquals(mesec, vsota(s, 13), 1e-9);
	}

	@Test
	void racunZaVseMeseceImaVrednostiPoMesecih() throws Exception {
		GradbenaKnjiga gk = PorocilaSituacijeTest.knjiga();
		OdpiralecZacetnihNastavitevZaGK odpiralec = new OdpiralecZacetnihNastavitevZaGK(null, gk);
		// izvozi(1) exports the invoice, and index 2 in the combo selects all months.
		Sheet s = izvozi(() -> odpiralec.izvozi(1), 2, "norvarex.stanje.export.OK"); // 2 = "vsi meseci"
		assertEquals("Račun", s.getSheetName());
		assertEquals(gk.getVrednostOpravljenihDel(PorocilaSituacijeTest.MAREC, null), vsota(s, 7), 1e-9);
		// Each month has its own column: March in 7 and April in 10.
		assertEquals(gk.getVrednostOpravljenihDel(PorocilaSituacijeTest.APRIL, null), vsota(s, 10), 1e-9);
	}

	@Test
	void vecManjDelaProtiPredracunu() throws Exception {
		GradbenaKnjiga gk = PorocilaSituacijeTest.knjiga();
		OdpiralecZacetnihNastavitevZaGK odpiralec = new OdpiralecZacetnihNastavitevZaGK(null, gk);
		// -1 leaves the combo untouched for this export.
		Sheet s = izvozi(odpiralec::izvoziVecManj, -1, "norvarex.vecmanj.export.OK");
		assertEquals("VečManj", s.getSheetName());
		// izkop 14 od 40 m3 po 12, odvoz 5 od 40 m3 po 8: izvršeno 208, manj dela 26*12 + 35*8
		assertEquals(gk.getVrednostOpravljenihDel(null, null), vsota(s, 7), 1e-9);
		// 26 × 12 + 35 × 8 = 312 + 280 = 592.
		assertEquals(26 * 12 + 35 * 8, vsota(s, 13), 1e-9);
		// No item exceeds its estimate, so column 11 has no numbers and vsota accepts it as empty.
		assertEquals(0, vsota(s, 11), 1e-9);
	}

	/** izvoz kot z gumbom strani MEGA: izbira meseca in datoteke, Izvozi, obvestilo */
	static Sheet izvozi(Runnable izvoz, int mesec, String sporocilo) throws Exception {
		// The file is named after the message key, so each export writes its own file.
		File xlsx = new File(tmp, sporocilo + ".xlsx");
		// invokeLater is used because the export opens a dialog that the test thread must find and
		// answer.
		SwingUtilities.invokeLater(izvoz);
		OKCancelDialog ocd = cakaj(OKCancelDialog.class, null);
		SwingUtilities.invokeAndWait(() -> {
			IzvozPanel isp = PorocilaSituacijeTest.najdi(ocd, IzvozPanel.class, p -> true);
			if (mesec >= 0) PorocilaSituacijeTest.najdi(isp, javax.swing.JComboBox.class, c -> true).setSelectedIndex(mesec);
			PorocilaSituacijeTest.najdi(isp, javax.swing.JTextField.class, t -> true).setText(xlsx.getPath());
			ocd.okPritisnjen();
		});
		JDialog obvestilo = cakaj(JDialog.class, JOptionPane.class);
		JOptionPane op = PorocilaSituacijeTest.najdi(obvestilo, JOptionPane.class, p -> true);
		// The expected text is the bundle message formatted with the file path and an empty second
		// argument.
		assertEquals(String.format(JBundle.getBMsg(sporocilo), xlsx.getPath(), ""), op.getMessage());
		SwingUtilities.invokeAndWait(obvestilo::dispose);
		try (Workbook wb = WorkbookFactory.create(xlsx)) {
			return wb.getSheetAt(0);
		}
	}

	/** besedilo prve vrstice, ki ima v stolpcu besedilo (glava) */
	static String besedilo(Sheet s, int stolpec) {
		for (Row r : s) {
			Cell c = r.getCell(stolpec);
			if (c != null && c.getCellType() == CellType.STRING && !c.getStringCellValue().isEmpty()) return c.getStringCellValue();
		}
		return null;
	}

	/** vsota stevil stolpca v vrsticah postavk (enota m3 v stolpcu 2) */
	static double vsota(Sheet s, int stolpec) {
		// The unit is in column 3 on the VečManj sheet and in column 2 on the other sheets.
		int em = s.getSheetName().equals("VečManj") ? 3 : 2;
		List<Double> v = new ArrayList<>();
		for (Row r : s) {
			Cell e = r.getCell(em), c = r.getCell(stolpec);
			if (e != null && e.getCellType() == CellType.STRING && "m3".equals(e.getStringCellValue()) && c != null && c.getCellType() == CellType.NUMERIC) v.add(c.getNumericCellValue());
		}
		// An empty result passes only for column 11.
		assertTrue(!v.isEmpty() || stolpec == 11, "stolpec " + stolpec + " brez stevil");
		return v.stream().mapToDouble(Double::doubleValue).sum();
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T cakaj(Class<T> r, Class<? extends java.awt.Component> vsebuje) throws InterruptedException {
		// Polls up to 400 times at 50 ms, about 20 s.
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				// The content check casts to JDialog, so vsebuje is given only when r is JDialog.
				if (r.isInstance(w) && w.isShowing() && (vsebuje == null || PorocilaSituacijeTest.najdi((JDialog) w, vsebuje, k -> true) != null)) return (T) w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("okno se ni odprlo: " + r.getSimpleName());
	}
}
