package si.norvarex.gradbenaKnjiga;

/**
 * Zadetek iskanja postavk; v izbirniku zadetkov se izpiše z opisom postavke.
 */
public class Zadetek {

	String opis;
	public ObracunskaPostavka postavka;

	public Zadetek(String opis, ObracunskaPostavka postavka) {
		this.opis = opis;
		this.postavka = postavka;
	}

	@Override
	public String toString() {
		// The list displays exactly this text, null included.
		return opis;
	}
}
