package si.norvarex.gradbenaKnjiga;

import java.util.HashMap;

/**
 * Vrstica seznama vloženih listov: opis in število listov po mesecih; brez vrednosti (null) je
 * naslovna vrstica.
 */
public class VrsticaVloznegaLista {

	private final String opis;
	private final HashMap<Mesec, Integer> vrednosti;

	/**
	 * The map is stored as given, not copied, so later changes by the caller show through
	 * getVrednosti.
	 */
	public VrsticaVloznegaLista(String opis, HashMap<Mesec, Integer> vrednosti) {
		this.opis = opis;
		this.vrednosti = vrednosti;
	}

	public String getOpis() {
		return opis;
	}

	public HashMap<Mesec, Integer> getVrednosti() {
		return vrednosti;
	}
}
