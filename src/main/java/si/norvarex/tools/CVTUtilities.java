/*
 * Finds a video player, launches videos with it and builds a menu of the videos listed in
 * libcvt/cvt.ini. Each menu item calls playVideo, which tries the player set in NorvarexGlobal and
 * falls back to fixed Windows Media Player locations. When launching fails, playVideo asks the
 * user for another player through a dialog. A newly chosen player goes back to the caller through
 * the supplied ActionListener as the event's command string, and the caller stores it.
 */
package si.norvarex.tools;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Scanner;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.view.IzbiraAVIPredvajalnikaDialog;

/**
 * CVTUtilities: metode za iskanje predvajalnika in predvajanje video posnetkov ter sestavo menija z njimi.
 */
public class CVTUtilities {

	private static final String cvtlib = "libcvt/";
	private static final String REGQUERY_UTIL = "reg query ";
	private static final String REGSTR_TOKEN = "REG_SZ";
	private static final String WMP
	= REGQUERY_UTIL + "\"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\MediaPlayer\"" + " /v \"Installation Directory\"";
	
	
	/**
	 * Runs reg query and reads its output on a StreamReader thread. Waiting for both the process
	 * and the thread before getResult means the whole output is present. The text after REG_SZ is
	 * the install folder, to which wmplayer.exe is appended; "/" signals failure.
	 */
	public static String getWMPPathX() {
		try {
			Process process=Runtime.getRuntime().exec(WMP);
			StreamReader reader = new StreamReader(process.getInputStream());
			reader.start();
			process.waitFor();
			reader.join();
			String result = reader.getResult();
			int p = result.indexOf(REGSTR_TOKEN);
			if(p==-1){
				JenLog.logErr("ERR Video: -1");
				return "/";
			}
			return (result.substring(p + REGSTR_TOKEN.length())).trim() + "\\wmplayer.exe";
		} catch (Exception e) {
			JenLog.logErr("ERR Video: " + e.toString());
			return "/";
		}
	}
		/**
		 * Checks four fixed install paths in order and returns the first that exists, or "?" when
		 * none does.
		 */
		public static String getWMPPath(){
	 File f1 = new File("C:\\Program Files\\Windows Media Player\\wmplayer.exe");
     File f2 = new File("C:\\Program Files (x86)\\Windows Media Player\\wmplayer.exe");
     File f3 = new File("C:\\Programske datoteke\\Windows Media Player\\wmplayer.exe");
     File f4 = new File("C:\\Programske datoteke (x86)\\Windows Media Player\\wmplayer.exe");
    
     if(f1.exists())
         return f1.getAbsolutePath();
     if(f2.exists()) 
         return f2.getAbsolutePath();
     if(f3.exists())
         return f3.getAbsolutePath();
     if(f4.exists()) 
         return f4.getAbsolutePath();
     
     return "?";
     }
	


	public static String playVideo(final String movie) {
		String pathToPlayer = NorvarexGlobal.trenutniAVIPredvajalnik;
		// A null or empty setting means the default player from getWMPPath. The value "2klik"
		// means opening the file with the desktop's associated application.
		String player = pathToPlayer!=null && !pathToPlayer.equals("") ? pathToPlayer : getWMPPath();
		boolean predvajanjeUspelo = false;
		while(!predvajanjeUspelo) {
			try {
				boolean OK = false;
				if(player.equals("2klik")) {
					JenLog.logErr("MSG Video: avi2klik");
					try {
						File film = new File(movie);
						Desktop desktop = Desktop.getDesktop();
						desktop.open(film);
						OK = true;
						predvajanjeUspelo = true;
					} catch (Exception e) {
					    JenLog.logErr("ERR VideoPomoc: " + e.toString());
					}
				}
				// If opening through the desktop failed, playback falls back to exec with the
				// Windows Media Player path.
				if(!OK) {
					//windows media player
					if(player.equals("2klik"))
						player = getWMPPath();
				
					JenLog.logErr("MSG Video: exec " + player);
					Runtime.getRuntime().exec(player + " \"" + movie + "\"");
					predvajanjeUspelo = true;
					
				}
			} catch(Exception e) {
				// Only a failed exec reaches here. The dialog shows the current player, or the
				// Windows Media Player path when "2klik" was set. OK retries the loop with the
				// chosen player, and cancel ends it without success.
				IzbiraAVIPredvajalnikaDialog ipd = new IzbiraAVIPredvajalnikaDialog(null);
				if(player.equals("2klik"))
					ipd.setPlayer(getWMPPath(), 1);
				else
					ipd.setPlayer(player, 2);
				ipd.setVisible(true);
				if(ipd.buttonPressed==JOptionPane.OK_OPTION)
					player = ipd.getPlayer();
				else
					break;
			}
		}
		// vrne novo izbrani predvajalnik, ce se razlikuje od trenutnega, sicer null
		if(predvajanjeUspelo && !player.equals(pathToPlayer))
			return player;
		return null;
	}
	
	public static boolean sestaviCVTMenu(JMenuItem parent, ActionListener obIzbiriPredvajalnika) {
		boolean imamVideo = false;
		try {
			Scanner sc = new Scanner(new File(cvtlib+"cvt.ini"));
			while(sc.hasNextLine()) {
				// ID pretvornika:video ime
				final String vrstica = sc.nextLine();
				// Each line has the form file:title; a line with no colon or more than one is
				// skipped.
				String[] deli = vrstica.split(":");
				if(deli.length==2) {
					// ce datoteka manjka, se branje ustavi
					final File f = new File(cvtlib+deli[0]);
					if(!f.exists()) break;
					JMenuItem jmi = new JMenuItem(deli[1]);
					jmi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// A non-null result means the user picked a new player during
							// playback, so the listener receives that path as the command.
							String novPredvajalnik = playVideo(f.getAbsolutePath());
							if(novPredvajalnik!=null && obIzbiriPredvajalnika!=null)
								obIzbiriPredvajalnika.actionPerformed(new ActionEvent(e, 0, novPredvajalnik));
						}
					});
					parent.add(jmi);
					imamVideo = true;
				}
			}
		} catch (Exception e) {
			// Any read failure reports no videos, even if some items were already added to parent.
			return false;
		}
		
		// izbiram predvajalnik:
		if(imamVideo) {
			parent.add(new JSeparator());
			JMenuItem jmi = new JMenuItem(JBundle.getBMsg("MSG_AVI_DialogTitle"));
			jmi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					IzbiraAVIPredvajalnikaDialog ipd = new IzbiraAVIPredvajalnikaDialog(null);
					if(NorvarexGlobal.trenutniAVIPredvajalnik.equals("2klik"))
						ipd.setPlayer(getWMPPath(), 1);
					else
						ipd.setPlayer(NorvarexGlobal.trenutniAVIPredvajalnik, 2);
					ipd.setVisible(true);
					if(ipd.buttonPressed==JOptionPane.OK_OPTION)
						obIzbiriPredvajalnika.actionPerformed(new ActionEvent(e, 0, ipd.getPlayer()));
				}
			});
			parent.add(jmi);
		}

		
		return imamVideo;
	}
	

}
