/*
 * Holds one image, either loaded from a file or set directly, and hands it to a Sekvoja dialog.
 * setVisible puts the image and the start mode into the parameters and shows the dialog. Unless
 * the dialog is cancelled, it then takes the image back from the same parameter.
 */
package si.norvarex.obracun.view;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import si.norvarex.sekvoja.Sekvoja;
import si.norvarex.sekvoja.SekvojaParameters;

public class SekvojaInvoker {
	BufferedImage slika;
	String imeSlike;
	String dialogTitle;
	int nacinZagona;

	SekvojaInvoker(String title, int nacinZagona) {
		dialogTitle = title;
		this.nacinZagona = nacinZagona;
	}

	public String getSlika() {
		return imeSlike;
	}

	public void setSlika(File slikaF) {
		try {
			// If the file cannot be read, the image becomes null and the name "".
			slika = ImageIO.read(slikaF);
			imeSlike = slikaF.getAbsolutePath();
		}
		catch (Exception e) {
			slika = null;
			imeSlike = "";
		}
	}

	public BufferedImage getImage() {
		return slika;
	}

	public void setImage(BufferedImage slika) {
		this.slika = slika;
		// A directly set image has no file, so its name is cleared.
		imeSlike = "";
	}

	public void setVisible() {
		Sekvoja sekvoja = new Sekvoja();
		SekvojaParameters sParameters = new SekvojaParameters();
		// Key 16 carries the start mode, and key 13 carries the image in both directions.
		sParameters.put(16, nacinZagona);

		sParameters.put(13, slika);

		sParameters.put(30, 32);
		sekvoja.setParameters(sParameters);
		sekvoja.setVisible();

		// On cancel the previous image stays; otherwise it is replaced, and setImage clears the
		// name to "".
		if (!sekvoja.canceled()) {
			setImage((BufferedImage) sParameters.get(13));
		}
	}
}
