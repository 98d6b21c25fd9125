/*
 * Modal image editor: it loads an image from a file or the clipboard, rotates, halves or removes
 * it, and stamps a selected calculation field onto it where the user clicks. The caller passes a
 * SekvojaParameters map with setParameters, then calls setVisible, which blocks while the dialog
 * is open, and afterwards reads canceled() and keys 13 and 14 of the same map. Every edit replaces
 * slika with a new image and refreshes the label through prikaziSliko.
 */
package si.norvarex.sekvoja;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Urejevalnik slik: odpre sliko iz datoteke ali odložišča, jo zavrti, pomanjša ali odstrani, nanjo
 * zapiše izbrano računsko polje (klik na sliko) in jo vrne v parametru 13 (s podnapisom v 14). Ob
 * preklicu je parameter 13 prazen (null).
 */
public class Sekvoja {

	/** vrsta aplikacije: fotografija na listu gradbene knjige */
	static final int APLIKACIJA_KNJIGA = 31;
	/** fotografija knjige se ob odprtju pomanjša na ta okvir (stran lista jo prikaže nižje od 300) */
	static final int OKVIR_FOTOGRAFIJE = 300;
	/** in še naprej, dokler je njen zapis v knjigi daljši (knjiga sprejme do 50000 znakov) */
	static final int NAJVEC_ZNAKOV_FOTOGRAFIJE = 48000;

	/**
	 * The default empty map lets setVisible run without setParameters, showing no image and no
	 * fields.
	 */
	private SekvojaParameters parametri = new SekvojaParameters();
	private BufferedImage slika;
	/**
	 * Starts true, so canceled() reports a cancel until the dialog is confirmed.
	 */
	private boolean preklicano = true;

	private OKCancelDialog dialog;
	private final JLabel slikaL = new JLabel("", SwingConstants.CENTER);
	private final JLabel stanjeL = new JLabel(" ");
	private final JTextField podnapisTF = new JTextField(30);
	private final DefaultListModel<RacunskoPolje> poljaM = new DefaultListModel<>();
	private final JList<RacunskoPolje> poljaL = new JList<>(poljaM);

	public void setParameters(SekvojaParameters parametri) {
		this.parametri = parametri;
	}

	public boolean canceled() {
		return preklicano;
	}

	/** modalno prikaže urejevalnik; vrne se, ko ga uporabnik zapre */
	public void setVisible() {
		// The value under 13 must be a BufferedImage or null, or the cast throws.
		slika = (BufferedImage) parametri.get(13);
		Object podnapis = parametri.get(14);
		podnapisTF.setText(podnapis == null ? "" : podnapis.toString());
		// Quantities (11) and deductions (12) fill one list; each entry must be a RacunskoPolje,
		// and a key that does not hold an ArrayList is skipped.
		for (int kljuc : new int[] { 11, 12 }) {
			if (parametri.get(kljuc) instanceof ArrayList) {
				for (Object o : (ArrayList<?>) parametri.get(kljuc)) {
					poljaM.addElement((RacunskoPolje) o);
				}
			}
		}
		dialog = new OKCancelDialog(null, true) {
			@Override
			public void postInit() {
				setTitle("Sekvoja - urejanje slike");
				if (NorvarexGlobal.ikonaPrograma != null) {
					setIconImage(NorvarexGlobal.ikonaPrograma);
				}
			}
		};
		dialog.vsebinaPanel.add(sestaviVsebino());
		prikaziSliko();
		Orodja.setWindowCenterPosition(dialog, 760, 560, false);
		dialog.setVisible(true);

		// Only buttonPressed 0 counts as confirmed; on cancel key 13 becomes null and key 14 keeps
		// its old value.
		preklicano = dialog.buttonPressed != 0;
		parametri.put(13, preklicano ? null : slika);
		// Key 14 is written back only if the caller supplied it, the same test that decides
		// whether its text field is shown.
		if (!preklicano && parametri.containsKey(14)) {
			parametri.put(14, podnapisTF.getText());
		}
		dialog.dispose();
	}

	private JPanel sestaviVsebino() {
		JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.LEFT));
		gumbi.add(gumb("Odpri sliko...", this::odpriDatoteko));
		gumbi.add(gumb("Prilepi", this::prilepi));
		gumbi.add(gumb("Zavrti", () -> nastaviSliko(zavrti(slika))));
		// Halves both sides with integer division, e.g. 801 x 600 becomes 400 x 300; with no image
		// pomanjsaj gets 0 x 0 and returns null.
		gumbi.add(gumb("Pomanjšaj", () -> nastaviSliko(pomanjsaj(slika, slika == null ? 0 : slika.getWidth() / 2, slika == null ? 0 : slika.getHeight() / 2))));
		gumbi.add(gumb("Odstrani", () -> nastaviSliko(null)));

		slikaL.setBackground(Color.white);
		slikaL.setOpaque(true);
		slikaL.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				zapisiPolje(e.getX(), e.getY());
			}
		});

		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		p.add(gumbi, BorderLayout.NORTH);
		p.add(new JScrollPane(slikaL));
		// The field list is shown only when keys 11 or 12 gave at least one field.
		if (!poljaM.isEmpty()) {
			JScrollPane jsp = new JScrollPane(poljaL);
			jsp.setBorder(BorderFactory.createTitledBorder("Izberi polje in klikni na sliko"));
			jsp.setPreferredSize(new java.awt.Dimension(220, 100));
			p.add(jsp, BorderLayout.EAST);
		}
		JPanel spodaj = new JPanel(new BorderLayout(5, 5));
		spodaj.add(stanjeL, BorderLayout.NORTH);
		if (parametri.containsKey(14)) {
			spodaj.add(new JLabel("Podnapis:"), BorderLayout.WEST);
			spodaj.add(podnapisTF);
		}
		p.add(spodaj, BorderLayout.SOUTH);
		return p;
	}

	private JButton gumb(String napis, Runnable akcija) {
		JButton b = new JButton(napis);
		b.addActionListener(e -> akcija.run());
		return b;
	}

	private void odpriDatoteko() {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Slike", ImageIO.getReaderFileSuffixes()));
		if (fc.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
			try {
				nastaviNovoSliko(ImageIO.read(fc.getSelectedFile()));
			} catch (Exception e) {
				stanjeL.setText(JBundle.getBMsg("MSG_CANT_SHOW_FILE") + " " + e.getMessage());
			}
		}
	}

	private void prilepi() {
		try {
			// getData throws when the clipboard holds no image, which ends in the catch; the
			// ImageIcon wrapper loads the image fully, so its width and height are known before
			// the copy.
			Image i = new ImageIcon((Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor)).getImage();
			nastaviNovoSliko(vBufferedImage(i, i.getWidth(null), i.getHeight(null)));
		} catch (Exception e) {
			stanjeL.setText("V odložišču ni slike.");
		}
	}

	/** fotografijo knjige pomanjša na okvir lista in na velikost, ki jo knjiga sprejme; druge slike ostanejo kot so */
	private void nastaviNovoSliko(BufferedImage nova) {
		// Applies only when key 30 holds an Integer equal to 31. A 1200 x 900 photo gives f = 300
		// / 1200 = 0.25 and becomes 300 x 225; a 200 x 100 photo keeps f = 1 and its size.
		if (nova != null && Integer.valueOf(APLIKACIJA_KNJIGA).equals(parametri.get(30))) {
			double f = Math.min(1.0, (double) OKVIR_FOTOGRAFIJE / Math.max(nova.getWidth(), nova.getHeight()));
			nova = pomanjsaj(nova, (int) (nova.getWidth() * f), (int) (nova.getHeight() * f));
			// Each pass encodes the image again and shrinks it to three quarters, e.g. 300, 225,
			// 168, 126, until its Base64 text is at most 48000 characters or the width is 40 or
			// less.
			while (nova.getWidth() > 40 && ImageTools.getImageAsTXT(nova).length() > NAJVEC_ZNAKOV_FOTOGRAFIJE) {
				nova = pomanjsaj(nova, nova.getWidth() * 3 / 4, nova.getHeight() * 3 / 4);
			}
		}
		nastaviSliko(nova);
	}

	private void nastaviSliko(BufferedImage nova) {
		slika = nova;
		prikaziSliko();
	}

	private void prikaziSliko() {
		slikaL.setIcon(slika == null ? null : new ImageIcon(slika));
		slikaL.setText(slika == null ? "Ni slike" : "");
		// The kB figure is the Base64 text length divided by 1024, the size the image takes when
		// stored as text; e.g. 40000 characters show as 39.
		stanjeL.setText(slika == null ? " " : String.format("%d x %d točk, %d kB", slika.getWidth(), slika.getHeight(),
				ImageTools.getImageAsTXT(slika).length() / 1024));
	}

	/** izbrano računsko polje zapiše na sliko na mesto klika */
	private void zapisiPolje(int x, int y) {
		RacunskoPolje polje = poljaL.getSelectedValue();
		if (slika == null || polje == null || slikaL.getIcon() == null) {
			return;
		}
		// The label centers the image, so half the free space is subtracted: in a 700 wide label a
		// 300 wide image starts at 200, and a click at x 250 becomes image x 50.
		int sx = x - (slikaL.getWidth() - slika.getWidth()) / 2;
		int sy = y - (slikaL.getHeight() - slika.getHeight()) / 2;
		BufferedImage nova = vBufferedImage(slika, slika.getWidth(), slika.getHeight());
		Graphics2D g = nova.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font("Arial", Font.BOLD, 12));
		g.setColor(Color.red);
		g.drawString(polje.toString(), sx, sy);
		g.dispose();
		nastaviSliko(nova);
	}

	static BufferedImage zavrti(BufferedImage s) {
		if (s == null) {
			return null;
		}
		// Width and height swap; translating by the old height and rotating a quarter turn maps
		// source point (x, y) to (height - y, x), a clockwise turn.
		BufferedImage r = new BufferedImage(s.getHeight(), s.getWidth(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = r.createGraphics();
		g.translate(s.getHeight(), 0);
		g.rotate(Math.PI / 2);
		g.drawImage(s, 0, 0, null);
		g.dispose();
		return r;
	}

	static BufferedImage pomanjsaj(BufferedImage s, int w, int h) {
		// A target side below 1 returns the input itself, so halving a 1 pixel wide image leaves
		// it as it is.
		if (s == null || w < 1 || h < 1) {
			return s;
		}
		return vBufferedImage(s, w, h);
	}

	/** nova slika w x h (belo ozadje), na katero je raztegnjena podana slika */
	private static BufferedImage vBufferedImage(Image i, int w, int h) {
		// RGB without alpha, so the white fill shows behind transparent parts of the source; the
		// source is stretched to w x h without keeping its aspect ratio.
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.drawImage(i, 0, 0, w, h, null);
		g.dispose();
		return b;
	}
}
