/*
 * A used material whose identity is the pair (baza, IDM). equals and hashCode use only those two
 * fields, so Opis, EM and cena do not affect set or map lookups. toString joins IDM, Opis, EM and
 * cena with '@'.
 */
package si.norvarex.tools;

public class UporabljenMaterial {
	public int IDM;
	public String Opis;
	public String EM;
	public double cena;
	public int baza;
	
	public UporabljenMaterial (int IDM, String Opis, String EM, double cena, int baza) {
		this.IDM = IDM;
		this.Opis = Opis;
		this.EM = EM;
		this.cena = cena;
		this.baza = baza;
	}
	
	@Override
	public boolean equals (Object obj) {
		if (obj instanceof UporabljenMaterial) {
			UporabljenMaterial o = (UporabljenMaterial)obj;
                        boolean istaBaza = new Integer(baza).equals(o.baza);
                        if (istaBaza) {
                            return new Integer(IDM).equals(o.IDM);
                        } else return false;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Example: IDM 5 and baza 2 give (7*29+5)*29+2 = 6034.
		hash = 29 * hash + this.IDM;
                hash = 29 * hash + this.baza;
		return hash;
	}
	
	@Override
	public String toString() {
		return IDM + "@" + Opis + "@" + EM + "@" + cena;
	}
}
