/*
 * Holds the text that goes with the one-off discount in a scrolled, word-wrapped area of 5 rows by
 * 25 columns; setBesedilo and getBesedilo exchange the whole text.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Urejanje besedila, ki na situaciji spremlja enkratni popust.
 */
public class EnkratniPopustInfoPanel extends javax.swing.JPanel {

	private final JTextArea besediloTA = new JTextArea(5, 25);

	public EnkratniPopustInfoPanel() {
		super(new BorderLayout());
		// With line wrap on, the area follows the viewport width, so long lines wrap instead of
		// scrolling sideways.
		besediloTA.setLineWrap(true);
		besediloTA.setWrapStyleWord(true);
		add(new JScrollPane(besediloTA));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void setBesedilo(String besedilo) {
		besediloTA.setText(besedilo);
	}

	public String getBesedilo() {
		// Returns the text as typed, including line breaks.
		return besediloTA.getText();
	}
}
