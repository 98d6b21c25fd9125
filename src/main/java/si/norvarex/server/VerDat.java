/*
 * Reads and writes ver.dat in the working directory, whose first line is a version number and
 * second line a company name. Each setter rewrites the whole file, first reading the other line so
 * that it is kept. The company name is cached in imeFirme after a successful read or write, while
 * the number is read from disk on every call.
 */
package si.norvarex.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;

public class VerDat {
	
	private static final String verDatFilename="ver.dat";
	
	/**
	 * Stays null until a read or a set succeeds; a failed read leaves it null so the next call
	 * tries the file again.
	 */
	private static String imeFirme=null;
	
	
	/**
	 * Returns "00-000" only when the file is missing; an empty file makes nextLine throw, and that
	 * exception is not caught here.
	 */
	public static String getVerDatNumber(){
		File verDatFile=new File(verDatFilename);
		try {
			Scanner sc=new Scanner(verDatFile);
			String verzija=sc.nextLine();
			sc.close();
			return verzija;
		} catch (FileNotFoundException ex) {
			JenLog.logErr("Datoteka "+verDatFilename+" ne obstaja.");
		}
		
		String verDatTxt="00-000";
		return verDatTxt;
	}
	
	/**
	 * The company name is read before PrintWriter truncates the file; if that read fails, the
	 * second line is written empty.
	 */
	public static void setVerDatNumber(String number){
		String afiliacija=getVerDatAffiliation();
		try {
			try (PrintWriter pw = new PrintWriter(verDatFilename)) {
				pw.println(number);
				pw.println(afiliacija);
			}
		} catch (Exception e) {
			JenLog.logErr("Napaka pri zapisu "+verDatFilename+" datoteke (number).");
		}
	}
	
	public static String getVerDatAffiliation() {
		
		if(imeFirme!=null) return imeFirme;
		
		File verDatFile=new File(verDatFilename);
		
		try {
			Scanner sc=new Scanner(verDatFile);
			sc.nextLine();
			String firma=sc.nextLine();
			sc.close();
			
			imeFirme=firma;
			return firma;
		} catch (Exception ex) {
			JenLog.logErr("Datoteka "+verDatFilename+" ne obstaja!");
			return "";
		}
	}
	
	public static void setVerDatAffiliation(String affiliation){
		String number=getVerDatNumber();
		try (PrintWriter pw = new PrintWriter(verDatFilename)){
			pw.println(number);
			pw.println(affiliation);
			// The cache changes only after both lines have gone to the writer.
			imeFirme=affiliation;
		} catch (Exception e) {
			JenLog.logErr("Napaka pri zapisu "+verDatFilename+" datoteke (affiliation).");
		}
	}
	
	
	/**
	 * True when ver.dat has a non-empty company line; getVerDatAffiliation returns "" on failure.
	 */
	public static boolean hasVerDatAffiliation(){
		return !getVerDatAffiliation().isEmpty();
	}
	
	
	/**
	 * Logs the number that was read, or "00-000" when the file is missing.
	 */
	public static void preveriDatoteko(){
		
		String verdat=getVerDatNumber();
		
		JenLog.logMsg("Verzija programa: "+verdat);
		
		if(verdat==null) {
			String msg=JBundle.getBMsg("VERDAT_LABEL_NIUSPELO");
			JenDlg.Obvestilo(msg);
			System.exit(0);
		}
		
	}
	
	/**
	 * The user picks a file ending in "ico"; ver.dat is then read from that file's folder. Only
	 * its first line is copied into the local ver.dat, so the local file ends up without a company
	 * line. Returns false on cancel or if that ver.dat is missing.
	 */
	private static boolean poisciInSkopirajDatoteko() {
		
		String msg=String.format(JBundle.getBMsg("VERDAT_LABEL_KJEJEDATOTEKA"),"Norvarex");
		
		JenDlg.Obvestilo(msg);
		
		JFileChooser jfc=new JFileChooser();
		
		jfc.setFileFilter(new FileFilter() {
			
			@Override
			public String getDescription() {
				return "ICO datoteke | *.ico";
			}
			
			@Override
			public boolean accept(File f) {
				return f.isDirectory()||f.getPath().endsWith("ico");
			}
		});
		
		if(jfc.showDialog(null, "Odpri")==JFileChooser.APPROVE_OPTION){
			try{
            Scanner sc=new Scanner(new File(jfc.getSelectedFile().getParent()+File.separator+verDatFilename));
            String vrstica=sc.nextLine();
            sc.close();
            
            
            PrintWriter out=new PrintWriter(new File(verDatFilename));
            out.println(vrstica);
            out.close();
            
            return true;
			}
            catch (FileNotFoundException ex)
            {
                JenLog.logErr("GetVerDat: "+ex.toString()); 
                return false;
            }
    }

		return false;
	}

	public static void main(String[] args) {
	System.out.println(VerDat.getVerDatNumber());
	}

}
