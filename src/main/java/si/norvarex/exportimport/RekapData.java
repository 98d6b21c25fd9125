/*
 * Builds a tree of description and formula pairs: children queued with dodajOtroka are held in a
 * pending node until the next dodaj call adopts them.
 */
package si.norvarex.exportimport;

import java.util.ArrayList;

class RekapData {
	
	public RekapData(String opis, String fmla) {
		this.opis = opis;
		this.fmla = fmla;
		elts = new ArrayList<>();
	}
	
	String opis, fmla;
	ArrayList<RekapData> elts;
	
	// zbira otroke, ki se ob naslednjem dodaj pripnejo novemu elementu
	RekapData nastajajoci = null;
	
	void dodaj(String opis, String fmla) {
		RekapData nov = new RekapData(opis, fmla);
		if (nastajajoci != null) {
			// The new node takes the queued list itself, and clearing the holder means later
			// children start a fresh group.
			nov.elts = nastajajoci.elts;
			nastajajoci = null;
		}
		
		elts.add( nov );
	}	
	
	void dodajOtroka(String opis, String fmla) {
		if (nastajajoci == null) {
			nastajajoci = new RekapData("", "");
		}
		nastajajoci.dodaj(opis, fmla);
	}

}
