/*
 * Puts a generated photo on the first month's sheet through the picture editor's open-picture and
 * OK buttons. It checks that one picture is stored within a text-size limit, and that cancelling a
 * second editor leaves one picture. The month keeps it through the book's JSON form. The editor is
 * found by its title, and the file chooser by searching dialog contents, because neither is
 * reached by a class of its own here.
 */
package si.norvarex.gradbenaKnjiga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;

/**
 * Job: a photo is put on a sheet through the picture editor (open a picture, OK) and stays with
 * the month when the book is written; cancelling the editor adds nothing.
 */
@ExtendWith(GKDelovnaMapa.class)
class GKSlikaTest {

	@Test
	void fotografijaNaListuInPreklic() throws Exception {
		JBundle.naloziSporocila();
		File foto = File.createTempFile("gkFoto", ".png");
		try {
			// A 1600 × 1200 image of random pixels from a fixed seed is the same on every run.
			// Such noise compresses badly, so the size check below is made against a picture that
			// does not become small by itself.
			BufferedImage bi = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
			Random r = new Random(3);
			for (int y = 0; y < 1200; y++) {
				for (int x = 0; x < 1600; x++) {
					bi.setRGB(x, y, r.nextInt(0xffffff));
				}
			}
			ImageIO.write(bi, "png", foto);
			GradbenaKnjiga gk = new GradbenaKnjiga();
			gk.dodajPostavko("1", "Izkop", "m3", "40", "12", "0", "", "Zemeljska dela", "", "", "", "", "", "-1", "1", "");
			GKPanel[] p = { GKNovaKnjigaTest.panel(gk) };
			SwingUtilities.invokeAndWait(() -> p[0].prikaziPostavko(gk.getPostavka(0), 0, 0));

			// Action 5 opens the modal picture editor, so it is queued with invokeLater and the
			// editor is found by polling.
			SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(5));
			JDialog urejevalnik = cakajUrejevalnik();
			// The open-picture button opens a modal file chooser, so it is queued as well.
			SwingUtilities.invokeLater(() -> GKNovaKnjigaTest.gumb(urejevalnik.getContentPane(), "Odpri sliko...").doClick());
			JFileChooser fc = cakajIzbiro();
			SwingUtilities.invokeAndWait(() -> {
				fc.setSelectedFile(foto);
				// approveSelection acts as choosing the file, as the open button in the chooser
				// would.
				fc.approveSelection();
			});
			SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(urejevalnik.getContentPane(), JBundle.getBMsg("BUTTON_OK")).doClick());
			SwingUtilities.invokeAndWait(() -> { });
			MesecniObracun mo = gk.getPostavka(0).mesecniObracuni.get(0);
			assertEquals(1, mo.slike.size());
			// The picture kept in the month must fit in 50000 characters when written as text.
			assertTrue(ImageTools.getImageAsTXT(mo.slike.get(0).slika).length() <= 50000);

			SwingUtilities.invokeLater(() -> p[0].oiPanel.akcija(5));
			JDialog drugic = cakajUrejevalnik();
			// This is the second opening, closed with Cancel.
			SwingUtilities.invokeAndWait(() -> GKNovaKnjigaTest.gumb(drugic.getContentPane(), JBundle.getBMsg("BUTTON_CANCEL")).doClick());
			SwingUtilities.invokeAndWait(() -> { });
			// mo is the same month object as before, so an unchanged count shows that Cancel added
			// nothing.
			assertEquals(1, mo.slike.size());

			// The book is rebuilt from its JSON description rather than from a file, so the
			// picture must survive that form.
			GradbenaKnjiga prebrana = new GradbenaKnjiga(gk.getJSONOpis());
			assertEquals(1, prebrana.getPostavka(0).mesecniObracuni.get(0).slike.size());
		} finally {
			foto.delete();
		}
	}

	static JDialog cakajUrejevalnik() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// The editor is matched on its exact window title.
				if (w.isShowing() && w instanceof JDialog && "Sekvoja - urejanje slike".equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("urejevalnik slik se ni odprl");
	}

	static JFileChooser cakajIzbiro() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Any showing JDialog whose content holds a JFileChooser counts, whatever its
				// title.
				JFileChooser fc = w.isShowing() && w instanceof JDialog ? najdi(((JDialog) w).getContentPane()) : null;
				if (fc != null) {
					return fc;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("izbira datoteke se ni odprla");
	}

	/**
	 * Depth-first search that returns the first JFileChooser found in component order, or null.
	 */
	static JFileChooser najdi(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JFileChooser) {
				return (JFileChooser) k;
			}
			JFileChooser f = k instanceof Container ? najdi((Container) k) : null;
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
