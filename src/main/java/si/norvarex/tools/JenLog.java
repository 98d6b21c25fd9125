/*
 * Writes log lines to a file named by logFileName, prefixing errors with "ERR: " and messages with
 * "MSG: ". Message lines are written only when logLevel is 2. Each write opens the file in append
 * mode, writes one line, then closes it, so no handle stays open between calls. Write failures are
 * ignored, so logging never throws to the caller. The class also holds shared message texts and
 * can open a long-lived auto-flushing stream on the same file.
 */
package si.norvarex.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

public class JenLog {

	public static String ERR_NI_DATOTEKE_SPOROCIL = "Datoteka s sporocili (JeningMsgs.properties) ne obstaja.";
	public static String ERR_NI_SPOROCIL = "Sporocila niso nalozena.";
	public static String ERR_MSG_NOT_FOUND = "Sporocilo ne obstaja: ";
	public static String MSG_MSGS_OK = "Sporocila nalozena!";
	public static String MSG_PREBRANO = "Prebrano sporocilo: ";
	public static String ERR_PRIKAZ_PREDRACUNA = "Tezav s prikazom predracuna %s (%s)";
	public static String ERR_DB_DRIVER_NOT_FOUND = "Ne morem naloziti gonlinika za priklop na bazo (%s)";
	public static String ERR_DB_CONNECTION = "Ne morem se povazati na bazo (%s).";
	public static String ERR_JCDBTABLE_CAN_SHOW = "Ne morem prikazati tabele (%s)!";
	public static String ERR_DB_CANT_CREATE_STATEMENT = "Ne morem narediti objekta Statement (%s)!";
	public static String ERR_DB_CANT_GET_NEXT_ID = "Ne morem prebrati naslednjega ID (Baza: %s, napaka: %s)!.";
	
	// 2 = zapisujemo tudi sporocila, ne le napake
	public static int logLevel = 2;
	/**
	 * A relative name, resolved against the process working directory.
	 */
	public static String logFileName = "norvarex.log";
	
	public static PrintStream norvarexOutErr;
	
	/**
	 * The result of delete is ignored, so a file that cannot be removed is kept without notice.
	 */
	public static void pobrisiDatoteko() {
		File f = new File(logFileName);
		if (f.exists()) {
			f.delete();
		}
	}

	
	/**
	 * Any exception, such as an unwritable path, is swallowed, and the line is then lost.
	 */
	public static void zapisiSporocilo(String msg) {
		try {		
			File outF = new File(logFileName);
			FileOutputStream fis = new FileOutputStream(outF, true);
			PrintWriter pw = new PrintWriter(fis);
			pw.println(msg);
			pw.close();
		} catch(Exception e) {
			
		}
	}
	
	public static void logErr(String msg) {
		zapisiSporocilo("ERR: " + msg);
	}
	
	/**
	 * Formats first and then logs, so logErr("DB %s", "x") writes "ERR: DB x".
	 */
	public static void logErr(String msg, Object... args) {
		logErr(String.format(msg,  args));
	}

	
	public static void logMsg(String msg) {
		// Any level other than 2 suppresses MSG lines, while errors are always written.
		if (logLevel == 2) {
			zapisiSporocilo("MSG: " + msg);
		}
	}

	public static void logMsg(String msg, Object... args) {
		logMsg(String.format(msg,  args));
	}
	
	public static void initNorvarexOutErr() {
		try {		
			File outF = new File(logFileName);
			// Appends with autoflush on. If opening fails, norvarexOutErr stays null.
			norvarexOutErr = new PrintStream(new FileOutputStream(outF, true), true);
		} catch(Exception e) {
			logErr("initNorvarexOutErr: %s", e.getMessage());
		}
		
	}
}
