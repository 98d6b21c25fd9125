package si.norvarex.gradbenaKnjiga;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.json.JSONArray;

import si.norvarex.view.VerticalLabelUI;

/**
 * List seznama vloženih listov (obrazec za tisk): zgoraj meseci, v sredini vrstice (opis in število
 * listov po mesecih), spodaj seštevki po mesecih. Komponente postavi VlozniListiDialog.
 */
public class VlozniListiPanel extends JPanel {

	/** stolpcev za mesece na enem listu (zadnji je na nezadnjih listih ">>") */
	public static final int MESECEV_NA_STRAN = 19;
	/** vrstic na enem listu (zadnja je na nezadnjih listih "<<") */
	public static final int VRSTIC_NA_STRAN = 18;

	public JPanel skupajPanel, zgorajPanel, osrednjiPanel;

	public VlozniListiPanel() {
		setBackground(Color.white);
		// Null layout: every child is placed by setBounds. The panel keeps a fixed 455 x 735 size,
		// so the sheet prints the same way each time.
		setLayout(null);
		setPreferredSize(new Dimension(455, 735));
		// x0 is the left margin and opis is the width of the description column. Each month column
		// is 17 px, and +1 leaves room for the closing border: 19 * 17 + 1 = 324.
		int x0 = 30, opis = 70, sirina = MESECEV_NA_STRAN * 17 + 1;

		JLabel naslov = new JLabel("KNJIGA OBRAČUNSKIH IZMER - SEZNAM VLOŽENIH LISTOV", SwingConstants.CENTER);
		naslov.setFont(new Font("Arial", Font.BOLD, 12));
		naslov.setBounds(0, 8, 455, 16);
		add(naslov);

		zgorajPanel = podPanel(x0 + opis, 36, sirina, 51);
		// Rows are 33 px: 18 * 33 + 1 = 595. The panels start one pixel before the previous one
		// ends (36 + 51 = 87 against 86, and 86 + 595 = 681 against 680), so neighbouring borders
		// share a single line.
		osrednjiPanel = podPanel(x0, 86, opis + sirina, VRSTIC_NA_STRAN * 33 + 1);
		skupajPanel = podPanel(x0 + opis, 86 + VRSTIC_NA_STRAN * 33, sirina, 35);
		napis("Vrsta del", x0, 36, opis + 1, 51);
		napis("Skupaj", x0, 86 + VRSTIC_NA_STRAN * 33, opis + 1, 35);
	}

	private JPanel podPanel(int x, int y, int w, int h) {
		JPanel p = new JPanel(null);
		p.setBackground(Color.white);
		p.setBounds(x, y, w, h);
		add(p);
		return p;
	}

	private void napis(String besedilo, int x, int y, int w, int h) {
		JLabel l = new JLabel(besedilo, SwingConstants.CENTER);
		l.setFont(new Font("Arial", Font.BOLD, 10));
		l.setBorder(BorderFactory.createLineBorder(Color.black));
		l.setBounds(x, y, w, h);
		add(l);
	}

	/**
	 * Okvirjeno polje velikosti w x h; njegova komponenta 0 je navpična labela (NAVPICNA_LABELA,
	 * NAVPICNA_LABELA2) ali besedilno področje (VPISNO_PODROCJE).
	 */
	public static JComponent getPolje(int w, int h, TipKomponente tip) {
		// setSize rather than a preferred size: callers place the field in a null layout.
		// BorderLayout stretches the single child to fill it.
		JPanel polje = new JPanel(new BorderLayout());
		polje.setBackground(Color.white);
		polje.setBorder(BorderFactory.createLineBorder(Color.black));
		polje.setSize(w, h);
		if (tip == TipKomponente.VPISNO_PODROCJE) {
			JTextArea ta = new JTextArea();
			ta.setFont(new Font("Arial", Font.PLAIN, 9));
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			ta.setOpaque(false);
			polje.add(ta);
		} else {
			JLabel l = new JLabel("", tip == TipKomponente.NAVPICNA_LABELA2 ? SwingConstants.CENTER : SwingConstants.LEADING);
			l.setFont(new Font("Arial", Font.PLAIN, 8));
			l.setUI(new VerticalLabelUI());
			polje.add(l);
		}
		return polje;
	}

	/** seznam vrednosti iz zapisa v knjigi (JSON tabela nizov); ob napaki prazen seznam */
	public static ArrayList<String> getValuesFromJSON(String jsonOpis) {
		// Null or non-array input leaves the list empty. An element that getString rejects ends
		// the loop, and the values before it are kept.
		ArrayList<String> vals = new ArrayList<>();
		try {
			JSONArray ja = new JSONArray(jsonOpis);
			for (int i = 0; i < ja.length(); i++) {
				vals.add(ja.getString(i));
			}
		} catch (Exception e) {
		}
		return vals;
	}

	public static String getJSONOpis(ArrayList<String> vals) {
		return new JSONArray(vals).toString();
	}
}
