/*
 * Holds a share value with lower and upper limits, an optional month and a list of excluded item
 * names, and converts it to and from one text field. Parsing and formatting go through CDouble, so
 * numbers use its current decimal separator and are written with two decimals.
 */
package si.norvarex.tools;

import java.util.ArrayList;

import si.norvarex.gradbenaKnjiga.Mesec;

/**
 * Delez z mejama neManj/neVec, opcijskim mesecem in seznamom izkljucenih postavk.
 * Zapis: delez:neManj:neVec[:mesec][!!!postavka@postavka...]
 */
public class Delez {
	static public final String VMD_LOCILO = ":";
	static public final String EX_IN_LOCILO = "@";
	static public final String EX_OUT_LOCILO = "!!!";
	public double neManj;
	public double neVec;
	public double delez;
	public Mesec mesec;
	public ArrayList<String> excludedPostavke = new ArrayList<String>();
	
	public Delez(){
		delez = 0;
		neVec = 0;
		neManj = 0;
		mesec = null;
	}
	
	
	public Delez(final String delez, final String neManj, final String neVec){
		this();
		this.neManj = CDouble.parseDouble(neManj);
		this.neVec = CDouble.parseDouble(neVec);
		this.delez = CDouble.parseDouble(delez);
	}
	
	/**
	 * Fields are read in the order delez, neManj, neVec, mesec, so "5:10:15" gives 5, 10 and 15. A
	 * part after !!! is split on @ into excludedPostavke.
	 */
	public Delez(final String delezStr){
		this();
		try{
			final String[] ldDeli = delezStr.split(EX_OUT_LOCILO);
			//vmd
			final String[] vmd = ldDeli[0].split(VMD_LOCILO);
			delez =  vmd.length>0 ? CDouble.parseDouble(vmd[0]) : 0;
			neManj = vmd.length>1 ? CDouble.parseDouble(vmd[1]) : 0;
			neVec = vmd.length>2 ? CDouble.parseDouble(vmd[2]) : 0;
			mesec = vmd.length>3 ? new Mesec(Integer.parseInt(vmd[3]))  : null;
			//ex
			if(ldDeli.length > 1) {
				final String[] excludes = ldDeli[1].split(EX_IN_LOCILO);
				for(final String exclude : excludes)
					excludedPostavke.add(exclude);
			}
		}catch(Exception e){} //ob napaki ostanejo ze prebrane oz. privzete vrednosti
	}
	
	/**
	 * Stores the given list itself, so later changes to it show in this object.
	 */
	public void setExcludedPostavke(final ArrayList<String> excludedPostavke) {
		this.excludedPostavke = excludedPostavke;
	}
		
	public String getNeManjS(){
		return CDouble.toString(neManj);
	}
	public String getNeVecS(){
		return CDouble.toString(neVec);
	}
	public String getDelezS(){
		return CDouble.toString(delez);
	}
	
	@Override
	public String toString(){
		// The month and the exclusion block are written only when present. With the default ','
		// separator, "5:10:15" prints as "5,00:10,00:15,00".
		final String mesec = this.mesec != null ? (VMD_LOCILO + this.mesec.getMesecLeto()) : "";
		String excluded = "";
		for(String ex : excludedPostavke) {
			excluded += (excluded.isEmpty() ? "" : EX_IN_LOCILO);
			excluded += ex;
		}
		excluded = (!excluded.isEmpty() ? (EX_OUT_LOCILO+excluded) : "");
		
		return String.format("%s%s%s%s%s%s%s", getDelezS(), VMD_LOCILO, getNeManjS(), VMD_LOCILO, getNeVecS(), mesec, excluded);
	}
	
	/**
	 * Month and exclusions are ignored; only the three numbers decide emptiness.
	 */
	public boolean isPrazen() {
		return delez==0 && neVec==0 && neManj==0;
	}
	
	static public void main(String[] args) {
		Delez d = new Delez("5:10:15");
		System.out.println(d);
		
		d.mesec = new Mesec(5, 2020);
		System.out.println(d.toString());
		
		
		System.out.println(new Delez());
		Delez d1 = new Delez();
		d1.delez = 3.5;
		System.out.println(d1);
	}
}
