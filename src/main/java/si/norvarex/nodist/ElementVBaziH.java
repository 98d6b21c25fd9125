/*
 * Holds one row of a level table, keyed by three code parts zero-padded to widths 2, 4 and 2, so
 * equality, sorting and the dotted printout all use the same padded key; the four price fields are
 * set and printed only for level 3.
 */
package si.norvarex.nodist;

class ElementVBaziH implements Comparable<ElementVBaziH> {
	int nivo;
	String n1, n2, n3, opis, elink, em, cenad, cenam, ure;
	
	public ElementVBaziH(int nivo, String n1, String n2, String n3, String opis, String elink){
		this.nivo=nivo;
		this.n1=n1;
		while(this.n1.length()<2) this.n1="0"+this.n1;
		this.n2=n2;
		while(this.n2.length()<4) this.n2="0"+this.n2;
		this.n3=n3;
		while(this.n3.length()<2) this.n3="0"+this.n3;
		this.opis=opis.replaceAll("\n"," ");
		this.elink=elink.replaceAll("\n"," ");
	}
	
	public ElementVBaziH(int nivo, String n1, String n2, String n3, String opis, String elink, String em, String cenad, String cenam, String ure){
		this(nivo, n1, n2, n3, opis, elink);
		this.em=em;
		this.cenad=cenad;
		this.cenam=cenam;
		this.ure=ure;
	}
	
	@Override
	public boolean equals(Object obj) {
		ElementVBaziH e2 = (ElementVBaziH) obj;
		return (n1.equals(e2.n1) && (n2.equals(e2.n2)) && (n3.equals(e2.n3)));
	}
	
	@Override
	public int compareTo(ElementVBaziH o) {
		return String.format("%s.%s.%s", n1, n2, n3).compareTo(String.format("%s.%s.%s", o.n1, o.n2, o.n3));
	}	
	
	@Override
	public String toString() {
		// n2 is split after two characters, so "0312" prints as "03.12"; this needs the padding to
		// at least four characters.
		String result = String.format("%s.%s.%s.%s@%s@", n1,n2.substring(0, 2), n2.substring(2, 4),n3,opis);
		if(nivo==3) 
			result+=String.format("%s@%s@%s@%s@", em,cenad,cenam,ure);
		result+=elink;
		return result;
	}
}
