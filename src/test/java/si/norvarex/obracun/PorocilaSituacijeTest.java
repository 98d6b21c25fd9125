/*
 * Builds a book with two items and manual quantities in March and April 2026. It opens a
 * JasperReports viewer dialog through the program's report entry points and reads the filled
 * report's text elements by key. The key reading uses reflection on JRViewer's jasperPrint field.
 * Helpers find components, wait for the report dialog, switch the month in the viewer's combo box
 * and format expected amounts with znesek. baza points Baze.uBazeName to a new Derby database in a
 * temporary folder, loads the embedded driver and sets the Slovenian locale; pocisti shuts the
 * database down and restores both. PorocilaIzvozStanjaTest reuses knjiga, najdi, MAREC and APRIL.
 */
package si.norvarex.obracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.extension.ExtendWith;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import si.norvarex.db.Baze;
import si.norvarex.gradbenaKnjiga.GKDelovnaMapa;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;

/**
 * Jobs: the situations report (GradbenaKnjigaDialog.odpriSituacije) and the month state report
 * (MEGA page, OdpiralecZacetnihNastavitevZaGK.prikaziStanjeMeseca) of a book with quantities in two
 * months: the month picked in the viewer, the issue date entered there, and the values on the filled
 * report against the ones the book computes.
 */
@ExtendWith(GKDelovnaMapa.class)
@Timeout(120)
public class PorocilaSituacijeTest {

	static File tmp;
	static String staraBaza;
	static Locale staraLocale;
	/**
	 * Month numbers count from zero, as Calendar.MARCH does elsewhere in these tests: 2 is March
	 * and 3 is April.
	 */
	static final Mesec MAREC = new Mesec(2, 2026), APRIL = new Mesec(3, 2026);

	@BeforeAll
	static void baza() throws Exception {
		tmp = Files.createTempDirectory("h11sit").toFile();
		staraBaza = Baze.uBazeName;
		// The user database path points into the temporary folder; the previous path is restored
		// in pocisti.
		Baze.uBazeName = new File(tmp, "jenUDB").getPath();
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
		JBundle.naloziSporocila();
		staraLocale = Locale.getDefault();
		// znesek's DecimalFormat follows the default locale. In sl, the grouping separator is a
		// dot and the decimal is a comma, so 253.76 prints as 253,76, as on the report.
		Locale.setDefault(new Locale("sl")); // kot Program
	}

	@AfterAll
	static void pocisti() {
		try {
			DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";shutdown=true");
		} catch (Exception e) {
			// Derby javi zaustavitev baze z izjemo
		}
		Baze.uBazeName = staraBaza;
		Locale.setDefault(staraLocale);
		FileUtils.deleteQuietly(tmp);
	}

	/** knjiga z izkopom v marcu in aprilu ter odvozom v marcu */
	static GradbenaKnjiga knjiga() {
		GradbenaKnjiga gk = new GradbenaKnjiga();
		// Excavation has 40 m3 at 12 and removal has 40 m3 at 8, in one category with parent -1.
		gk.dodajPostavko("1", "Izkop", "m3", "40", "12", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "1", "");
		gk.dodajPostavko("2", "Odvoz", "m3", "40", "8", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "2", "");
		for (int i = 0; i < 2; i++) {
			// kot pri knjigi, usklajeni z dokumentom (GradbenaKnjigaOrodja) ali prebrani iz .cgk
			ObracunskaPostavka p = gk.getPostavka(i);
			p.kat3 = p.kat4 = p.kat5 = p.kat6 = "";
		}
		// kot jih postavijo začetne nastavitve knjige
		gk.getParams().setParam("ObracunanDDV", "22");
		gk.getParams().setParam("ObrnjenaDDV", "0");
		gk.getParams().setParam("Narocnik1", "Obcina Primer");
		// March: excavation 10 and removal 5, so 10 × 12 + 5 × 8 = 160. April: excavation 4, so
		// 48. The cumulative total is 208.
		kolicina(gk, 0, MAREC, "10");
		kolicina(gk, 1, MAREC, "5");
		kolicina(gk, 0, APRIL, "4");
		return gk;
	}

	static void kolicina(GradbenaKnjiga gk, int postavka, Mesec m, String kol) {
		MesecniObracun mo = new MesecniObracun(m, "");
		mo.addKolicina(kol);
		// The quantities are marked as entered by hand.
		mo.setRocno(true);
		gk.getPostavka(postavka).mesecniObracuni.add(mo);
	}

	@Test
	void situacijaZaAprilImaVrednostMesecaInSkupnoVrednost() throws Exception {
		GradbenaKnjiga gk = knjiga();
		// glava prve strani iz začetnih nastavitev knjige (GlavaOLDialog): besedilo levo, logotip desno
		gk.getParams().setParam("LogoLevoRB", "0");
		gk.getParams().setParam("BesediloL", "<html><body><p>Gradnje Kos</p></body></html>");
		gk.getParams().setParam("LogoDesnoRB", "1");
		gk.getParams().setParam("LogoDCont", ImageTools.getImageAsTXT(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
		// invokeLater is used because the report dialog must be found by polling from the test
		// thread.
		SwingUtilities.invokeLater(() -> GKSituacije.izpisiSituacije(gk, null, GKSituacije.DO_SITUACIJE));
		JDialog dlg = cakajPorocilo();
		// The report opens on the first month that has quantities, which is number 1.
		assertEquals("Situacija št. 1 ", besedila(dlg).get("naslov"), "najprej prvi mesec s količinami");

		izberiMesec(dlg, APRIL);
		Map<String, String> glava = besedila(dlg);
		// mesec is 48 and skupaj is 208. zaPlacilo is 48 × 1.22 = 58,56, vtej is 253,76,
		// vsotaMeseci is 160 × 1.22 = 195,20 and predhodni is -160,00.
		double mesec = gk.getVrednostOpravljenihDel(APRIL, null);
		double skupaj = gk.getVrednostOpravljenihDel(MAREC, null) + mesec;
		assertEquals("Situacija št. 2 ", glava.get("naslov"));
		assertEquals(APRIL.toString(), glava.get("mesec"));
		assertEquals(znesek(skupaj), glava.get("vrednostSedanje"));
		assertEquals(znesek(mesec), glava.get("vrednostMeseca"));
		assertEquals(znesek(mesec * 1.22), glava.get("zaPlacilo"));
		assertEquals(znesek(skupaj), besedila(dlg, 1).get("skupaj"), "postavke s količinami do vključno aprila");
		assertEquals(znesek(skupaj * 1.22), glava.get("vtej"));
		assertEquals(znesek((skupaj - mesec) * 1.22), glava.get("vsotaMeseci"));
		assertEquals("-" + znesek(skupaj - mesec), glava.get("predhodni"), "minus, ki ga ima tudi Cp1250 v PDF");
		assertEquals("Gradnje Kos", glava.get("obogatenoL").trim());
		// The first image on page 1 must be the right-hand logo, keyed rlogo, and it must sit
		// above the title.
		JRPrintElement logo = stran(dlg, 0).stream().filter(e -> e instanceof JRPrintImage).findFirst().get();
		assertEquals("rlogo", logo.getKey());
		assertTrue(logo.getY() < stran(dlg, 0).stream().filter(e -> "naslov".equals(e.getKey())).findFirst().get().getY(), "glava nad naslovom");

		// datum izdaje: vpis in potrditev z gumbom "Datum" ga shrani v knjigo in izpiše
		SwingUtilities.invokeAndWait(() -> {
			// The issue-date field is the empty text field eight columns wide.
			najdi(dlg, JTextField.class, t -> t.getColumns() == 8 && t.getText().isEmpty()).setText("15. 05. 2026");
			najdi(dlg, JButton.class, b -> "Datum".equals(b.getText())).doClick();
		});
		// The date is stored in the book's parameters under April's date key, followed by @@@.
		assertEquals("15. 05. 2026@@@", gk.getParams().getParam(GKParams.getDatumKey(APRIL)));
		assertEquals("15. 05. 2026", besedila(dlg).get("datum"));
		naVrsticiOznake(dlg);
		// oznaka situacije: vpis in gumb "Oznaka"
		SwingUtilities.invokeAndWait(() -> {
			// The same search now finds the label field, because the date field is no longer
			// empty.
			najdi(dlg, JTextField.class, t -> t.getColumns() == 8 && t.getText().isEmpty()).setText("A");
			najdi(dlg, JButton.class, b -> "Oznaka".equals(b.getText())).doClick();
		});
		// The label follows the situation number in the title.
		assertEquals("Situacija št. 2 A", besedila(dlg).get("naslov"));
		SwingUtilities.invokeAndWait(dlg::dispose);
	}

	@Test
	void stanjeMesecaImaSamoVrednostMesecaBrezDDVPriObrnjeniObveznosti() throws Exception {
		GradbenaKnjiga gk = knjiga();
		// With reverse charge, no VAT is added, so zaPlacilo equals the month's value.
		gk.getParams().setParam("ObrnjenaDDV", "1");
		// glava prve strani: logotip levo
		gk.getParams().setParam("LogoLevoRB", "1");
		gk.getParams().setParam("LogoLCont", ImageTools.getImageAsTXT(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
		OdpiralecZacetnihNastavitevZaGK odpiralec = new OdpiralecZacetnihNastavitevZaGK(null, gk);
		SwingUtilities.invokeLater(odpiralec::prikaziStanjeMeseca);
		JDialog dlg = cakajPorocilo();
		izberiMesec(dlg, APRIL);
		Map<String, String> glava = besedila(dlg);
		double mesec = gk.getVrednostOpravljenihDel(APRIL, null);
		// The month state counts only April, so every total is 48.
		assertEquals("Stanje št. 2 ", glava.get("naslov"));
		assertEquals(znesek(mesec), glava.get("vrednostSedanje"));
		assertEquals(znesek(mesec), glava.get("vrednostMeseca"));
		assertEquals(znesek(mesec), besedila(dlg, 1).get("skupaj"), "samo aprilske količine");
		assertEquals(znesek(mesec), glava.get("zaPlacilo"), "obrnjena davčna obveznost: brez DDV");
		naVrsticiOznake(dlg);
		SwingUtilities.invokeAndWait(dlg::dispose);
	}

	@Test
	void delezZOpisomZApostrofomJeVSituaciji() throws Exception {
		GradbenaKnjiga gk = knjiga();
		// This is a percentage item with quantity 1 and price 0, and an apostrophe in its
		// description.
		gk.dodajPostavko("3", "Nepredvidena dela d'Arc", "%", "1", "0", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "3", "");
		ObracunskaPostavka p = gk.getPostavka(2);
		p.kat3 = p.kat4 = p.kat5 = p.kat6 = "";
		p.mesecniObracuni.add(new MesecniObracun(MAREC, "10:0:0:" + MAREC.getMesecLeto()));
		SwingUtilities.invokeLater(() -> GKSituacije.izpisiSituacije(gk, null, GKSituacije.DO_SITUACIJE));
		JDialog dlg = cakajPorocilo();
		String skupaj = besedila(dlg, 1).get("skupaj");
		SwingUtilities.invokeAndWait(dlg::dispose);
		// 160 for March plus a 10 % share of it, 16, gives 176.
		assertEquals(znesek(176), skupaj, "marec 10 * 12 + 5 * 8 in 10 % deleža");
	}

	/** mesec in datum izdaje stojita v vrstici svojih oznak tudi pod naročnikom v štirih vrsticah */
	static void naVrsticiOznake(JDialog dlg) throws Exception {
		List<JRPrintElement> s = stran(dlg, 0);
		for (String[] o : new String[][] { { "Mesec:", "mesec" }, { "Datum izdaje:", "datum" } }) {
			// The label text and its keyed value must share the same y on page 1.
			int oznaka = s.stream().filter(e -> e instanceof JRPrintText && o[0].equals(((JRPrintText) e).getFullText())).findFirst().get().getY();
			assertEquals(oznaka, s.stream().filter(e -> o[1].equals(e.getKey())).findFirst().get().getY(), o[0]);
		}
	}

	static String znesek(double v) {
		return new DecimalFormat("#,##0.00").format(v);
	}

	static void izberiMesec(JDialog dlg, Mesec m) throws Exception {
		JRViewer prej = viewer(dlg);
		SwingUtilities.invokeAndWait(() -> najdi(dlg, JComboBox.class, c -> true).setSelectedItem(m));
		// A month change replaces the viewer, so the test compares object identity.
		assertTrue(viewer(dlg) != prej, "izbira meseca napolni porocilo na novo");
	}

	/** besedila strani porocila po kljucih elementov */
	static Map<String, String> besedila(JDialog dlg, int... stran) throws Exception {
		Map<String, String> r = new HashMap<>();
		// Without a page argument, page 0 is read.
		for (JRPrintElement e : stran(dlg, stran.length == 0 ? 0 : stran[0])) {
			// Only keyed text elements are kept; a later element with the same key replaces an
			// earlier one.
			if (e.getKey() != null && e instanceof JRPrintText) r.put(e.getKey(), ((JRPrintText) e).getFullText());
		}
		return r;
	}

	static List<JRPrintElement> stran(JDialog dlg, int stran) throws Exception {
		Field f = JRViewer.class.getDeclaredField("jasperPrint");
		f.setAccessible(true);
		return ((JasperPrint) f.get(viewer(dlg))).getPages().get(stran).getElements();
	}

	static JRViewer viewer(JDialog dlg) {
		return najdi(dlg, JRViewer.class, v -> true);
	}

	static JDialog cakajPorocilo() throws InterruptedException {
		// Polls up to 400 times at 50 ms for any showing dialog that contains a JRViewer.
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && najdi((JDialog) w, JRViewer.class, v -> true) != null) return (JDialog) w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("porocilo se ni odprlo");
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T najdi(Container c, Class<T> r, java.util.function.Predicate<T> p) {
		for (Component k : c.getComponents()) {
			if (r.isInstance(k) && p.test((T) k)) return (T) k;
			T t = k instanceof Container ? najdi((Container) k, r, p) : null;
			if (t != null) return t;
		}
		return null;
	}
}
