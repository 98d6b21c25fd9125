/*
 * A modal dialog for editing one book item's share for a month. setContent copies the item's group
 * fields into this dialog, and must come before prikaziDialog. prikaziDialog puts the share text
 * into a text field and hands it, together with an adapter element, to the reused share form.
 * getContent turns the edited text back into a share bound to the month. The adapter's setters
 * write straight into this dialog's fields, and its change callbacks recompute the value line at
 * the bottom.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.Delez;
import si.norvarex.tools.ElementPredracunaCommon;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;
import si.norvarex.view.PostavkaProcentNastavitvePanel;

/**
 * Urejanje deleža (%) postavke za en mesec knjige: delež, meji ne manj/ne več, skupina postavk
 * (baza/kategorija) in izključene postavke. Uporablja obrazec deleža iz predračuna, ki mu knjiga
 * poda svoje postavke kot dokument.
 */
public class IzracunDelezDialog extends OKCancelDialog {

	private final PostavkaProcentNastavitvePanel delezPanel = new PostavkaProcentNastavitvePanel();
	private final JTextField povezava = new JTextField();
	private final JLabel vrednostL = new JLabel(" ");
	private GradbenaKnjiga knjiga;
	private MesecniObracun mo;
	private String opis = "", baza = "", kategorija = "", popust = "";
	/**
	 * setContent fills positions 1 to 6 with the base, the category and the next four category
	 * levels; position 0 is not written here.
	 */
	private ArrayListPlus skupina = new ArrayListPlus();

	public IzracunDelezDialog(Frame parent) {
		super(parent, true);
		vsebinaPanel.add(delezPanel);
		vrednostL.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
		vsebinaPanel.add(vrednostL, BorderLayout.SOUTH);
		if (NorvarexGlobal.ikonaPrograma != null) {
			setIconImage(NorvarexGlobal.ikonaPrograma);
		}
		setTitle(JBundle.getBMsg("DELEZ_DELEZPOSTAVK"));
		Orodja.setWindowCenterPosition(this, 640, 210, false);
	}

	public void setContent(GradbenaKnjiga knjiga, ObracunskaPostavka postavka, MesecniObracun mo) {
		this.knjiga = knjiga;
		this.mo = mo;
		opis = postavka.opis;
		// Missing base, category and discount become empty strings, so neither the form nor the
		// value lookup receives null; the description is copied as is.
		baza = postavka.baza == null ? "" : postavka.baza;
		kategorija = postavka.kategorija == null ? "" : postavka.kategorija;
		popust = postavka.popust == null ? "" : postavka.popust;
		// A fresh list on each call keeps a previously shown item's group from carrying over. The
		// adapter shares this field and may replace it through setSkupino.
		skupina = new ArrayListPlus();
		String[] deli = { postavka.baza, postavka.kategorija, postavka.kat3, postavka.kat4, postavka.kat5, postavka.kat6 };
		for (int i = 0; i < deli.length; i++) {
			skupina.set(i + 1, deli[i] == null ? "" : deli[i]);
		}
	}

	public void prikaziDialog(String izrKol) {
		povezava.setText(izrKol == null ? "" : izrKol);
		// The field text is set before the form is given the field, so the form starts from the
		// current share.
		delezPanel.setPovezava(povezava, element);
		delezPanel.setSkupinaTFVIsible(true);
		delezPanel.setMode(2);
		// The value line is computed before setVisible, because the modal dialog blocks there
		// until it is closed.
		osveziVrednost();
		setVisible(true);
	}

	/** delež v zapisu knjige, vezan na mesec obračuna */
	public String getContent() {
		Delez delez = new Delez(povezava.getText());
		// The statement's month overwrites any month parsed from the text, so the result belongs
		// to the month the dialog was opened for; with no statement the month is null.
		delez.mesec = mo != null ? mo.getMesec() : null;
		return delez.toString();
	}

	public ArrayListPlus getSkupino() {
		return skupina;
	}

	public String getOpis() {
		return opis;
	}

	public String getPopust() {
		return popust;
	}

	private void osveziVrednost() {
		// Before setContent supplies a book there is nothing to sum, and the label keeps its
		// previous text.
		if (knjiga == null) {
			return;
		}
		String delez = getContent();
		// The book sums the group's items for the current base and category using the month-bound
		// share. The share value is then derived from that sum.
		double vsota = knjiga.getVrednostSkupinePostavkZaMesec(baza, kategorija, delez);
		vrednostL.setText(String.format("Vrednost skupine: %s    vrednost deleža: %s", CDouble.toString(vsota, 2),
				CDouble.toString(Orodja.getVrednostDelezaSkupine(delez, vsota), 2)));
	}

	/** postavka knjige, kot jo vidi obrazec deleža */
	private final ElementPredracunaCommon element = new ElementPredracunaCommon() {
		public String getBaza() { return baza; }
		public void setBaza(String b) { baza = b; }
		public String getKategorija() { return kategorija; }
		public void setKategorija(String k) { kategorija = k; }
		public ArrayListPlus getSkupino() { return skupina; }
		public void setSkupino(ArrayListPlus s) { skupina = s; }
		public void setOpis(String o) { opis = o; }
		public String getOpis() { return opis; }
		// The variant is neither kept nor reported, so the form always sees it empty.
		public void setVarianta(String varianta) { }
		public String getVarianta() { return ""; }
		// Quantity edits are not stored; like sprememba, they only recompute the value line.
		public void setKolicina(String kolicina) { osveziVrednost(); }
		public void setPopust(String p) { popust = p; }
		public String getPopust() { return popust; }
		// Keyboard, mouse, focus and checkbox callbacks from the form are ignored.
		public void tipkaPritisnjena(KeyEvent e) { }
		public void bilSemMisnjen(AWTEvent e) { }
		public void tipkaTipnena() { }
		public void fokusOn(FocusEvent e) { }
		public void fokusOff() { }
		public void klikNaCB() { }
		// The form receives the book's items as a document, or null before setContent.
		public Dokument getDocument() { return knjiga == null ? null : knjiga.getDokumentFromGradbenaKnjiga(); }
		public void sprememba() { osveziVrednost(); }
	};
}
