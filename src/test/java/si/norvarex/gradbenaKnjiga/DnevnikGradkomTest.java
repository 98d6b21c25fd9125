/*
 * Runs the construction book's diary flow against a diary server started on a free loopback port.
 * The test writes JSON files straight into the server folder to simulate what a diary user
 * entered. The first test saves an estimate marked to use the diary, opens a new book through its
 * start dialog and sends the project to the server. It then loads an item's diary and takes its
 * entries into the monthly account, and checks that a second entry lands in a chosen month and
 * survives closing and rereading the book. The second test checks the CRC exchange: an unchanged
 * diary is not sent again, a changed one is.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import gradkom.GradkomStandInServer;
import si.norvarex.entity.DnevnikPaket;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.obracun.DnevnikLogger;
import si.norvarex.obracun.GradbenaKnjigaDialog;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunDocument;
import si.norvarex.obracun.ObracunDraleTor;
import si.norvarex.obracun.ObracunWindow;
import si.norvarex.obracun.PorocilaSituacijeTest;
import si.norvarex.obracun.view.GradbenaKnjigaZacetneNastavitveDialog;
import si.norvarex.obracun.view.PodatkiDnevnikaDialog;
import si.norvarex.tools.JBundle;

/**
 * Job: the construction diary from the (stand-in) Gradkom server on loopback, for a document with
 * "uporabi dnevnik". Option 130's gate stays: the test runs what the book does after it (project
 * sync on opening, the item's diary with its CRC, the diary dialog).
 */
@ExtendWith(GKDelovnaMapa.class)
class DnevnikGradkomTest {

	/**
	 * streznikMapa is the server's data root; dir holds the estimate and the book saved from it.
	 */
	static File streznikMapa, dir;
	static GradkomStandInServer streznik;

	@BeforeAll
	static void streznik() throws Exception {
		streznikMapa = Files.createTempDirectory("gradkom").toFile();
		dir = Files.createTempDirectory("gkDnevnik").toFile();
		// users.txt in the server root lists one account, which matches the credentials set in the
		// options below.
		Files.write(new File(streznikMapa, "users.txt").toPath(), "vodja@gradnje geslo1\n".getBytes());
		new File(streznikMapa, "slike").mkdirs();
		// A small PNG is placed under slike so diary entries can refer to it by the name fotoA.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(streznikMapa, "slike/fotoA.png"));
		// Port 0 lets the system choose a free port; getPort then supplies it for the server
		// address.
		streznik = new GradkomStandInServer(0, streznikMapa);
		OG.obracunOptions.setDnevnikServerData("127.0.0.1:" + streznik.getPort());
		OG.obracunOptions.setDnevnikUsername("vodja@gradnje");
		OG.obracunOptions.setDnevnikPassword("geslo1");
		// setCredentials is called only after all three options are set.
		ObracunDraleTor.setCredentials();
	}

	@AfterAll
	static void pospravi() throws Exception {
		streznik.close();
		FileUtils.deleteQuietly(streznikMapa);
		FileUtils.deleteQuietly(dir);
		// Loading the diary writes the photo and its .crc into podatkiDnevnika in the working
		// directory, which the temp-dir deletes do not reach.
		FileUtils.deleteQuietly(new File("podatkiDnevnika", "fotoA"));
		FileUtils.deleteQuietly(new File("podatkiDnevnika", "fotoA.crc"));
	}

	static void vpis(String projekt, String postavka, String kolicina) throws Exception {
		// The short form always writes sheet 4 with one quantity record and a reference to the
		// fotoA photo.
		vpis(projekt, postavka, 4, kol(kolicina) + ",{\"type\":\"slika\",\"data\":\"fotoA\"}");
	}

	static void vpis(String projekt, String postavka, int stLista, String podatki) throws Exception {
		// Each item's diary is the file dnevnik/<project>/<item>.json under the server root; each
		// call replaces the whole file.
		File f = new File(streznikMapa, "dnevnik/" + projekt + "/" + postavka + ".json");
		f.getParentFile().mkdirs();
		// One entry with a description, a sheet number, a fixed date and a data row of typed
		// records.
		String vpis = "{\"opis\":\"Zid v kleti\",\"postavke\":[{\"stLista\":" + stLista + ",\"datum\":\"12.3.2024\",\"data\":[[" + podatki + "]]}]}";
		Files.write(f.toPath(), vpis.getBytes(StandardCharsets.UTF_8));
	}

	static String kol(String izracun) {
		// A quantity record carries the calculation as text, for example 2*3,5, together with a
		// note; the book later stores them joined as calculation_@_note.
		return "{\"type\":\"kolicina\",\"izracun\":\"" + izracun + "\",\"data\":\"zid ob stopnišču\"}";
	}

	/** Kot prikaziObracunskoPostavko za vrati 130: dnevnik postavke s strežnika. */
	static void naloziDnevnik(GKPanel gkPanel, ObracunskaPostavka op) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			gkPanel.prikaziPostavko(op, 0, 0);
			// The last known CRC is sent, and the CRC returned is stored before the diary is
			// shown, so the next call compares against this version.
			JSONObject dnevnik = ObracunDraleTor.getPostavkaDnevnik(op.uniqueIDProjekta, op.uniquIDPostavke, op.curDnevnikCRC);
			op.curDnevnikCRC = dnevnik.getLong("_CRC_");
			op.dnevnik = dnevnik;
			gkPanel.oiPanel.prikaziPodatkeDnevnika(op.dnevnik);
		});
	}

	@Test
	void postavkaDobiPaketDnevnikaInGaPrevzameVObracun() throws Exception {
		JBundle.naloziSporocila();
		Dokument doc = new Dokument();
		doc.addElement(new Element("Gradbena dela", "", "Zid iz opeke", "", "m2", "20", "10", "50", "0", "0", "", "", "", "", "", "", "", ""));
		doc.setUporabiDnevnik(true);
		File cng = new File(dir, "dnevnik.cng");
		assertNull(PredracunExportImportCNG21.getInstance().save(cng.getPath(), doc));
		ObracunDocument[] od = new ObracunDocument[1];
		SwingUtilities.invokeAndWait(() -> {
			// OG.program is set first, then the document is read back from the saved file.
			OG.program = new ObracunWindow();
			od[0] = new ObracunDocument(PredracunExportImport.preberiPredracun(cng));
		});
		assertTrue(od[0].currentDoc.isUporabiDnevnik());
		// invokeLater is used because a modal dialog would block an invokeAndWait call; the test
		// instead waits for the window with cakajOkno and clicks OK from outside.
		SwingUtilities.invokeLater(() -> {
			GradbenaKnjigaZacetneNastavitveDialog dzd = new GradbenaKnjigaZacetneNastavitveDialog(od[0]);
			if (dzd.prikaziDialog() == JOptionPane.YES_OPTION) {
				GradbenaKnjigaDialog.novaGradbenaKnjiga(od[0], GradbenaKnjiga.TIP_KNG0, dzd.getVsebinoDialoga());
			}
		});
		GradbenaKnjigaZacetneNastavitveDialog zacetne = GKNovaKnjigaTest.cakajOkno(GradbenaKnjigaZacetneNastavitveDialog.class);
		SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(zacetne.getContentPane(), JBundle.getBMsg("BUTTON_OK")).doClick());
		GradbenaKnjigaDialog okno = GKNovaKnjigaTest.cakajOkno(GradbenaKnjigaDialog.class);
		// The book window's first component is its GKPanel, and postavka 0 is the estimate's only
		// item.
		GKPanel gkPanel = (GKPanel) okno.getContentPane().getComponent(0);
		ObracunskaPostavka op = gkPanel.gradbenaKnjiga.getPostavka(0);

		// odpiranje knjige za vrati 130: projekt z njegovimi postavkami gre na strežnik
		Method sync = ObracunDraleTor.class.getDeclaredMethod("sendProjectInfo", ObracunDocument.class, GradbenaKnjiga.class);
		sync.setAccessible(true);
		assertEquals("Dodajanje uspesno", sync.invoke(null, od[0], gkPanel.gradbenaKnjiga));
		// After the sync, the server holds the project as projekti/<project id>.json.
		assertTrue(new File(streznikMapa, "projekti/" + op.uniqueIDProjekta + ".json").exists());

		// uporabnik dnevnika vpiše količino z izračunom in fotografijo za postavko in za postavko, ki je projekt nima
		vpis(op.uniqueIDProjekta, op.uniquIDPostavke, "2*3,5");
		// An entry for an item the project lacks is listed by getDnevnikOstalihPostavk; the known
		// item's entry is not, so the list has one package.
		vpis(op.uniqueIDProjekta, "neznana", "1");
		ArrayList<DnevnikPaket> nerazvrsceni = ObracunDraleTor.getDnevnikOstalihPostavk(op.uniqueIDProjekta);
		assertEquals(1, nerazvrsceni.size());
		assertEquals("Zid v kleti", nerazvrsceni.get(0).getOpis());
		GKPostavkaPanel gkpp = gkPanel.oiPanel;
		// Loading the diary downloads the referenced photo together with a CRC file into
		// podatkiDnevnika.
		naloziDnevnik(gkPanel, op);
		assertTrue(new File("podatkiDnevnika", "fotoA").exists());
		assertTrue(new File("podatkiDnevnika", "fotoA.crc").exists());
		PodatkiDnevnikaDialog pdd = PodatkiDnevnikaDialog.getPodatkiDnevnikaDialog(okno, 0);
		assertTrue(pdd.hasContent());
		assertTrue(pdd.pp.hasNeuporabljenePakete());

		// Changes are cleared first, so hasChanges afterwards shows that taking the entries marked
		// the book as changed.
		gkPanel.gradbenaKnjiga.setChanges(false);
		SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(pdd.getContentPane(), "Prevzemi v obra\u010dun").doClick());
		MesecniObracun mo = gkpp.trenutniMesecniObracun;
		// The last quantity is stored as calculation_@_note, and 2*3,5 evaluates to 7 for the
		// month's value; the single photo is attached.
		assertEquals("2*3,5_@_zid ob stopnišču", mo.getKolicine().get(mo.getKolicine().size() - 1));
		assertEquals(7, mo.getVrednostKolicine(), 1e-9);
		assertEquals(1, mo.slike.size());
		assertFalse(pdd.pp.hasNeuporabljenePakete());
		// DnevnikLogger records the entry as used by item, date and sheet 4, and the dialog no
		// longer shows unused packages.
		assertTrue(DnevnikLogger.getLogger().jeVpisUporabljen(op.uniquIDPostavke, "12.3.2024", 4));
		assertTrue(gkPanel.gradbenaKnjiga.hasChanges());

		// list brez fotografije v prazen maj 2024: leto in mesec v vrstici knjige, nato klik na napis meseca
		Mesec maj = new Mesec(4, 2024);
		// The year field is found by its current text, the current year, and set to maj's year;
		// the month combo is the one with 12 entries, and index 4 selects maj.
		String letos = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
		SwingUtilities.invokeAndWait(() -> {
			PorocilaSituacijeTest.najdi(gkPanel, JTextField.class, t -> t.getText().equals(letos)).setText("2024");
			PorocilaSituacijeTest.najdi(gkPanel, JComboBox.class, c -> c.getItemCount() == 12).setSelectedIndex(4);
			gkPanel.prikaziPostavko(op, 0, 0);
			JLabel napis = PorocilaSituacijeTest.najdi(gkpp, NapisZaMesec.class, n -> n.getText().equals(maj.toString()));
			// The click is dispatched straight to the month label as a MOUSE_CLICKED event, on the
			// Swing thread.
			napis.dispatchEvent(new MouseEvent(napis, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		// Sheet 5 holds two quantities, 18 and 4, and no photo, and replaces the item's diary on
		// the server.
		vpis(op.uniqueIDProjekta, op.uniquIDPostavke, 5, kol("18") + "," + kol("4"));
		naloziDnevnik(gkPanel, op);
		PodatkiDnevnikaDialog pdd2 = PodatkiDnevnikaDialog.getPodatkiDnevnikaDialog(okno, 0);
		assertTrue(pdd2.pp.hasNeuporabljenePakete());
		SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(pdd2.getContentPane(), "Prevzemi v obra\u010dun").doClick());
		// 18 + 4 = 22 is booked in maj only.
		assertEquals(22, op.getKolicinaOpravljenoSamoZaTaMesec(maj), 1e-9);
		SwingUtilities.invokeAndWait(() -> gkPanel.doClose());
		// After doClose, the book is read from dnevnik.cgk next to the estimate, and the 22 must
		// still be there.
		GradbenaKnjiga prebrana = GradbenaKnjiga.preberiGradbenoKnjigo(new File(dir, "dnevnik.cgk").getPath());
		assertEquals(22, prebrana.getPostavka(0).getKolicinaOpravljenoSamoZaTaMesec(maj), 1e-9);
		SwingUtilities.invokeAndWait(() -> okno.dispose());
	}

	@Test
	void spremenjenVpisSpremeniCRCInSeZnovaPrenese() throws Exception {
		vpis("proj", "post", "4");
		// CRC 0 matches no diary, so the full diary is returned with its CRC.
		JSONObject prvi = ObracunDraleTor.getPostavkaDnevnik("proj", "post", 0);
		long crc = prvi.getLong("_CRC_");
		// With the current CRC the server returns null, since nothing has changed.
		assertNull(ObracunDraleTor.getPostavkaDnevnik("proj", "post", crc));

		vpis("proj", "post", "4+1,5");
		JSONObject drugi = ObracunDraleTor.getPostavkaDnevnik("proj", "post", crc);
		// After the entry changes, the old CRC no longer matches, so the full diary comes back
		// with a new CRC.
		assertNotEquals(crc, drugi.getLong("_CRC_"));
		// parseDnevnik turns the diary into packages; the first quantity of the first package
		// keeps the new calculation joined to its note.
		assertEquals("4+1,5_@_zid ob stopnišču", ObracunDraleTor.parseDnevnik(drugi).get(0).getMo().getKolicine().get(0));
	}
}
