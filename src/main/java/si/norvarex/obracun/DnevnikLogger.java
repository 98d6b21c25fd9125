/*
 * Tracks which entries are marked used, keeping only the hash code of item ID, date and sheet
 * number. The shared instance from getLogger loads the set from dnevnik.lgk when it is created,
 * and every mark or unmark rewrites that file as a run of 4-byte ints.
 */
package si.norvarex.obracun;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;

public class DnevnikLogger {
	private final String dnevnikLogFileName = "dnevnik.lgk";
	private static DnevnikLogger dnevnikLogger;
	public static DnevnikLogger getLogger(){
		if(dnevnikLogger==null)dnevnikLogger = new DnevnikLogger();
		return dnevnikLogger;
	}
	HashSet<Integer> uporabljeniElementiDnevnika;
	/**
	 * The key is the three values joined by "//", so ("7","d",2) becomes "7//d//2"; two keys with
	 * the same String hash count as one entry.
	 */
	public Integer getHash(String postavkaID, String datum, int stLista){
		return new String(postavkaID + "//" + datum + "//" +stLista).hashCode();
	}
	public boolean jeVpisUporabljen(String postavkaID, String datum, int stLista){
		return uporabljeniElementiDnevnika.contains(getHash(postavkaID,datum,stLista));
	}
	public void oznaciVpisKotUporabljen(String postavkaID, String datum, int stLista){
		oznaciVpisKotUporabljen(true, postavkaID,datum,stLista);
	}
	public void oznaciVpisKotUporabljen(boolean uporabljen, String postavkaID, String datum, int stLista){
		Integer hash = getHash(postavkaID,datum,stLista);
		// Unmarking a key that is absent changes nothing, but the file is still rewritten.
		if(uporabljen)			uporabljeniElementiDnevnika.add(hash);
		else if(uporabljeniElementiDnevnika.contains(hash))uporabljeniElementiDnevnika.remove(hash);
		zapisiVpise();
	}
	private final HashSet<Integer> preberiVpise(){
		HashSet<Integer> result = new HashSet<>();
		// Reads whole ints while at least four bytes remain; a missing or unreadable file gives an
		// empty set.
		try (DataInputStream dis = new DataInputStream(new FileInputStream(new File(dnevnikLogFileName)))){
			while(dis.available()>3)result.add(dis.readInt());
		} catch (Exception e) {
		}
		return result;
	}
	public void zapisiVpise(){
		try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(new File(dnevnikLogFileName)))){
			for(Integer vpis : uporabljeniElementiDnevnika){
				dos.writeInt(vpis);
			}
		} catch (Exception e) {
		}
	}

	{//inicializacija
		uporabljeniElementiDnevnika = preberiVpise();
	}
}
