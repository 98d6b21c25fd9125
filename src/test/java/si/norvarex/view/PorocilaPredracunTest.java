/*
 * Builds a two-item estimate in memory and installs it in a new Program and PredracunPanel on the
 * event thread. It gives the document settings for the company, the preparer, a one-off discount,
 * header text and a logo, then presses the preview button. The test finds the showing JFrame that
 * holds a JRViewer and reads its private jasperPrint by reflection. It collects printed texts by
 * element key from all pages, descending into frames, and compares them with values taken from the
 * document. Class setup points the user database and the log at a temporary directory and creates
 * an empty Derby database; teardown shuts Derby down and restores the static fields.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.extension.ExtendWith;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.Program;
import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.gradbenaKnjiga.GKDelovnaMapa;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.PredracunPropsReaderWriter;
import si.norvarex.tools.PropsReaderWritter;

/**
 * Job: the estimate's print preview (PredracunPanel button "Predogled"): the items go to FDELI and
 * the recapitulation to REKAPIT, and report.PredracunReport shows JenPredracun filled with them.
 */
@ExtendWith(GKDelovnaMapa.class)
@Timeout(120)
class PorocilaPredracunTest {

	/**
	 * tmp holds the database, the log and the logo. staraBaza and starLog keep the static values
	 * replaced in baza, so that pocisti can restore them for later tests in the same JVM.
	 */
	static File tmp;
	static String staraBaza, starLog;

	@BeforeAll
	static void baza() throws Exception {
		tmp = Files.createTempDirectory("h11pred").toFile();
		staraBaza = Baze.uBazeName;
		starLog = JenLog.logFileName;
		Baze.uBazeName = new File(tmp, "jenUDB").getPath();
		JenLog.logFileName = new File(tmp, "norvarex.log").getPath();
		// Creating a driver instance registers it with DriverManager, so getConnection works even
		// after an earlier full Derby shutdown in the same JVM.
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
		// create=true makes an empty database at the temporary path. The connection is closed at
		// once because the test only needs the database to exist.
		DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";create=true").close();
		JBundle.naloziSporocila();
	}

	@AfterAll
	static void pocisti() {
		try {
			// Shutting down only this database releases its files, so that deleteQuietly can
			// remove tmp afterwards.
			DriverManager.getConnection("jdbc:derby:" + Baze.uBazeName + ";shutdown=true");
		} catch (Exception e) {
			// Derby javi zaustavitev baze z izjemo
		}
		Baze.uBazeName = staraBaza;
		JenLog.logFileName = starLog;
		// The global is cleared so that the Program built here is not left reachable for later
		// tests.
		NorvarexGlobal.mainApp = null;
		FileUtils.deleteQuietly(tmp);
	}

	@Test
	void predogledPredracunaImaPostavkeInVrednost() throws Exception {
		Dokument doc = new Dokument();
		doc.setIme("Vrtec");
		doc.addElement(new Element("Gradbena dela", "", "Zid iz opeke", "", "m2", "20", "10", "50", "0", "0", "", "", "", "", "", "", "", ""));
		doc.addElement(new Element("Gradbena dela", "", "Betonska plošča", "", "m3", "80", "40", "12", "10", "0", "", "", "", "", "", "", "", ""));
		// With the items at 1500 and 1296, the sum is 2796. Taking off the one-off discount of 796
		// leaves 2000, the value expected under skupajSPopustom.
		doc.setPopust("796.00");
		File logo = new File(tmp, "logo.png");
		// A blank 40x20 PNG in tmp gives the right-hand header an image file that can actually be
		// loaded.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo);
		// All component work happens inside invokeAndWait. The window search that follows relies
		// on the preview window already showing when this returns.
		SwingUtilities.invokeAndWait(() -> {
			Program prog = new Program();
			NorvarexGlobal.mainApp = prog;
			prog.NorvarexOTO = new PredracunPropsReaderWriter("");
			prog.predracunPanel = new PredracunPanel();
			prog.predracunPanel.fillFormWithDokument(doc);
			// nastavitve dokumenta, kot jih shranita NastavitvePanel in BesediloInLogoZgorajSpodaj
			PropsReaderWritter n = prog.predracunPanel.currDocProps;
			n.set("Predracun.imePodjetja", "Gradnje Kos d.o.o.");
			n.set("Predracun.pripravilText", "Pripravil: Janez Kos");
			// besedilo enkratnega popusta, kot ga vpiše uporabnik (EnkratenPopustDialog)
			n.set("Predracun.enkratenPopustBesedilo", "Popust za takojšnje plačilo v osmih dneh");
			// With this flag on, the left header gets the HTML text and the right header gets the
			// logo file. The report later shows them as head-obogatenoL and as the head-rlogo
			// image.
			n.setBoolean("Vrednosti.ObogatenaPrvaDANE", true);
			n.set("Predracun.Obogatena.LevoRB-Z", "0");
			n.set("Predracun.BesediloL-Z", "<html><body><p>Gradnje Kos</p></body></html>");
			n.set("Predracun.Obogatena.DesnoRB-Z", "1");
			n.set("Predracun.Logotip.Desno-Z", logo.getPath());
			prog.predracunPanel.predogledPritisnjen(null);
		});
		JFrame okno = null;
		// The loop keeps the last showing JFrame that contains a JRViewer. If there is none, okno
		// stays null and the reflection read below fails.
		for (Window w : Window.getWindows()) {
			if (w instanceof JFrame && w.isShowing() && viewer((JFrame) w) != null) okno = (JFrame) w;
		}
		// JRViewer keeps its JasperPrint in a private field. Reading it lets the test check the
		// filled report's elements instead of pixels.
		Field f = JRViewer.class.getDeclaredField("jasperPrint");
		f.setAccessible(true);
		JasperPrint jp = (JasperPrint) f.get(viewer(okno));
		// b maps each element key to its texts in print order, across all pages.
		Map<String, List<String>> b = new HashMap<>();
		for (JRPrintPage stran : jp.getPages()) besedila(stran.getElements(), b);
		// Expected amounts use the default locale with pattern #,##0.00, so they match only if the
		// report formats numbers the same way.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		assertEquals(List.of("Vrtec"), b.get("head-naslov"));
		assertEquals(List.of("Zid iz opeke", "Betonska plošča"), b.get("opis"));
		// 50 * (20 + 10) in 12 * (80 + 40) z 10 % popusta
		assertEquals(List.of(df.format(1500), df.format(1296)), b.get("vrednost"));
		// The total is compared with the document model's own computation, so report and model
		// must agree.
		assertEquals(List.of(df.format(doc.getPredracunPrice())), b.get("skupaj"));
		// enkraten popust in znesek po njem, podjetje, pripravil, glava z besedilom levo in logotipom desno
		assertEquals(List.of("-" + df.format(796)), b.get("epopust"), "z vezajem, ki ga ima tudi PDF (Cp1250)");
		assertEquals(List.of("Popust za takojšnje plačilo v osmih dneh"), b.get("epopustBesedilo"), "celo besedilo, ne odrezano");
		assertEquals(List.of(df.format(2000)), b.get("skupajSPopustom"));
		// No element with the davek key is printed, so the map has no entry for it.
		assertEquals(null, b.get("davek"), "program nima nastavitve DDV");
		// Only the first occurrence of the footer text is compared.
		assertEquals("Gradnje Kos d.o.o.", b.get("foot-firma").get(0));
		assertEquals(List.of("Pripravil: Janez Kos"), b.get("pripravil"));
		assertEquals("Gradnje Kos", b.get("head-obogatenoL").get(0).trim());
		// Images are taken only from the top level of the first page, where the logo must be the
		// only image.
		assertEquals(List.of("head-rlogo"), slike(jp.getPages().get(0).getElements()));
		// rekapitulacija (RekapitulacijeTools, tabela REKAPIT): skupina z obema postavkama
		assertEquals(List.of("Gradbena dela"), b.get("rekapitulacijaOpis"));
		assertEquals(List.of(df.format(doc.getPredracunPrice())), b.get("rekapitulacijaVrednost"));
		SwingUtilities.invokeAndWait(okno::dispose);
	}

	/**
	 * Unlike besedila, this does not descend into frames; it returns the keys of images directly
	 * in the list.
	 */
	static List<String> slike(List<JRPrintElement> elementi) {
		List<String> r = new ArrayList<>();
		for (JRPrintElement e : elementi) if (e instanceof JRPrintImage) r.add(e.getKey());
		return r;
	}

	/** natisnjena besedila elementov s kljucem, tudi v okvirjih (seznam rekapitulacije, vrstica popusta) */
	static void besedila(List<JRPrintElement> elementi, Map<String, List<String>> b) {
		// Frames are searched recursively. Text elements without a key are skipped because they
		// cannot be looked up.
		for (JRPrintElement e : elementi) {
			if (e instanceof JRPrintFrame) besedila(((JRPrintFrame) e).getElements(), b);
			else if (e instanceof JRPrintText && e.getKey() != null) b.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(((JRPrintText) e).getText());
		}
	}

	/**
	 * Depth-first search that returns the first JRViewer in the container tree, or null if there
	 * is none.
	 */
	static JRViewer viewer(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			JRViewer v = k instanceof JRViewer ? (JRViewer) k : k instanceof java.awt.Container ? viewer((java.awt.Container) k) : null;
			if (v != null) return v;
		}
		return null;
	}
}
