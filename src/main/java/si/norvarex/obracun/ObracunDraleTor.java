/*
 * Synchronises the open accounting document with a remote diary server over GradkomSocket, and
 * failures come back as -1, null, empty results or message text instead of being thrown. A static
 * initializer loads credentials from OG.obracunOptions before any request. sendProjectInfo sends
 * the project description built by getProjectInfo. getPostavkaDnevnik downloads an item's diary
 * only when its CRC has changed, and parseDnevnik turns that JSON into DnevnikPaket objects.
 * getSliko fetches each picture and caches it, with its CRC, in the local folder
 * "podatkiDnevnika". getDnevnikOstalihPostavk chains these calls for every item the server lists.
 */
package si.norvarex.obracun;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.entity.DnevnikPaket;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.PodatkiSlike;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.draletor.GradkomSocket;
import si.draletor.GradkomTools;
import si.draletor.console.DraleTorConsole;

public class ObracunDraleTor {
	static{
		// Runs once at class load, so every later getConnectedSocket call already has the server
		// address and login set.
		setCredentials();
	}
	public static void setCredentials(){
		String serverData = OG.obracunOptions.getDnevnikServerData();
		// Both the IP and the port are parsed out of the single server-data option string.
		String serverIP = GradkomTools.getDnevnikIP(serverData);
		int serverPORT = GradkomTools.getDnevnikPort(serverData);
		String username = OG.obracunOptions.getDnevnikUsername();
		String password = OG.obracunOptions.getDnevnikPassword();
		
		GradkomSocket.setCredentials(serverIP, serverPORT, username, password);
	}

	/**
	 * Returns the server's versionID for the document's ID, or -1 when either argument is null or
	 * when anything fails (connection, request, missing "versionID" key); gk is only null-checked.
	 */
	static int getLastDocumentVersionOnServer(ObracunDocument oDocument, GradbenaKnjiga gk){
		if (oDocument==null || gk==null){
			return -1;
		}
		try{
			GradkomSocket socket = GradkomSocket.getConnectedSocket();
			JSONObject versionReq = new JSONObject();
			versionReq.put("projectKey", oDocument.currentDoc.getIDDokumenta());
			JSONObject responseData = socket.getResponse("getDocumentVersion", versionReq);
			int versionID = responseData.getInt("versionID");
			return versionID;
		}catch(Exception e){
			return -1;
		}
	}

	/**
	 * The result is user-facing text: the server's errorMsg when "canI" is false, a success
	 * message when it is true, the exception text on failure, and an empty string when the
	 * response is null.
	 */
	static String sendProjectInfo(ObracunDocument oDocument, GradbenaKnjiga gk){
		if (OG.obracunOptions.isShowDebugConsole()){
			DraleTorConsole.getConsole().setVisible(true);
		}
		String addMsg = "";
		try{
			GradkomSocket socket = GradkomSocket.getConnectedSocket();
			JSONObject projInfo = getProjectInfo(oDocument, gk);
			JSONObject responseData = socket.getResponse("syncProjectInfo", projInfo);
			if (responseData != null){
				boolean canI = responseData.getBoolean("canI");
				if (!canI){
					addMsg = responseData.getString("errorMsg");
				}else{
					addMsg = "Dodajanje uspesno";
				}
			}
		}catch(Exception e){
			addMsg = e.toString();
			
		}
		return addMsg;
	}
	
	/**
	 * A null document, current doc or book yields an empty object; an exception while filling
	 * returns whatever fields were already put.
	 */
	private static JSONObject getProjectInfo(ObracunDocument oDocument, GradbenaKnjiga gk) {
		JSONObject projectInfo = new JSONObject();
		if(oDocument == null || oDocument.currentDoc == null || gk==null){
			return projectInfo;
		}
		Dokument curDoc = oDocument.currentDoc;
		try {
			String izvajalec = GradkomSocket.username;
			try{
				// Keeps only the part after '@', so "user@domain" becomes "domain"; a username
				// without '@' throws on index 1 and the full name is kept.
				izvajalec = GradkomSocket.username.split("@")[1];
			}catch(Exception e){
				
			}
			projectInfo.put("izvajalec", izvajalec);
			projectInfo.put("key", curDoc.getIDDokumenta());
			projectInfo.put("versionID", curDoc.getVerzijaDokumenta());
			projectInfo.put("ime", curDoc.getIme());
			// The place and the three time strings are fixed values, not read from the document.
			projectInfo.put("kraj", "Ljubljana");
			ArrayList<String> vreme = new ArrayList<String>();
			vreme.add("08 : 00");
			vreme.add("12 : 00");
			vreme.add("16 : 00");
			projectInfo.put("vreme", vreme);
			projectInfo.put("objekt", curDoc.getNaslov());
			projectInfo.put("narocnik", curDoc.getNarocnik());
			projectInfo.put("opis", curDoc.getOpis());

			//dobimo parametre
			GKParams params = gk.getParams();
			if (params != null) {
				// The signatory block is sent only when the book has parameters.
				JSONObject podpisniki = new JSONObject();
				podpisniki.put("nadzornik", params.getParam("Nadzorni"));
				podpisniki.put("sestavil", params.getParam("Sestavljalec"));
				podpisniki.put("vodjaDel", params.getParam("VodjaDel"));	
				projectInfo.put ("podpisniki", podpisniki);
			}

			//napolnimo vse postavke v gradkom (kot prazne)..
			ArrayList<JSONObject> postavke = new ArrayList<JSONObject>();
			// Each element carries only its key, group, variant marking and description.
			for (Element elt : curDoc.elementi) {
				JSONObject eltObj = new JSONObject();
				eltObj.put ("key", elt.getIDElementa());
				eltObj.put ("skupina", elt.getOpisSkupine());
				eltObj.put ("oznaka", elt.get("OznakaVariante"));
				eltObj.put ("opis", elt.getElementOpis(6));
				postavke.add(eltObj);
			}
			projectInfo.put ("postavke", postavke);
		} catch (Exception e) {
		
		}
		return projectInfo;
	}
	
	/**
	 * Works in two steps: it asks only for the item's CRC, and returns null when that equals
	 * previousCRC, meaning unchanged. Otherwise it downloads the full diary and stores the CRC
	 * under "_CRC_" so the caller can pass it back next time. Null is also returned, after
	 * logging, on any error, so callers cannot tell "unchanged" from "failed" by the result alone.
	 */
	public static JSONObject getPostavkaDnevnik(String projectID, String postavkaID, long previousCRC){
		String dnevnikMsg = "";
		try {
			GradkomSocket socket = GradkomSocket.getConnectedSocket();
			JSONObject dnevnikReq = new JSONObject();
			dnevnikReq.put("projectKey", projectID);
			dnevnikReq.put("postavkaKey", postavkaID);
			JSONObject responseData = socket.getResponse("getDnevnik.CRC", dnevnikReq);
			
			if(responseData != null) {
				long curCRC = responseData.getLong("crc");
				if(curCRC==previousCRC){
					return null;
				}else{
					responseData = socket.getResponse("getDnevnik", dnevnikReq);
					DraleTorConsole.getConsole().addDetail("newCRC:"+curCRC);
					responseData.put("_CRC_", curCRC);
					return responseData;
				}
			}else{
				dnevnikMsg = "Error getting CRC.";
			}
		} catch (Exception e) {
			dnevnikMsg = e.toString();
		}
		DraleTorConsole.getConsole().addErrorMsg(dnevnikMsg);
		return null;
	}
	
	/**
	 * Expects "postavke" entries with stLista, datum and data, where data is an array of arrays of
	 * typed objects. Unknown types are skipped, and entries that give an empty MesecniObracun are
	 * dropped. A null argument or any exception ends parsing and returns the packets collected so
	 * far, so a null from getPostavkaDnevnik gives an empty list.
	 */
	public static ArrayList<DnevnikPaket> parseDnevnik(JSONObject dnevnik){
		ArrayList<DnevnikPaket> result = new ArrayList<DnevnikPaket>();
		JSONArray dAr = new JSONArray();
		try{
			dAr = dnevnik.optJSONArray("postavke");
			if(dAr != null) {
				for(int i=0; i < dAr.length(); i++) {
					JSONObject vpis = dAr.optJSONObject(i);
					if(vpis != null) {
						MesecniObracun mo = new MesecniObracun();
						int stLIsta = vpis.optInt("stLista");
						String datum = vpis.optString("datum");
						JSONArray dataAR = vpis.optJSONArray("data");
						if(dataAR != null) {
							for(int j = 0; j<dataAR.length(); j++) {
								JSONArray dataElementAR = dataAR.optJSONArray(j);
								if(dataElementAR != null) {
									for(int k = 0; k < dataElementAR.length(); k++) {
										JSONObject data = dataElementAR.optJSONObject(k);
										if(data != null) {
											String tip = data.optString("type", "");
											switch(tip) {
												case "besedilo":
													mo.addOpomba(data.optString("data", ""));
													break;
												case "kolicina":
													String izrK = data.optString("izracun");
													String opisK = data.optString("data");
													// Calculation and description are joined with "_@_",
													// e.g. "2*3" and "wall" become "2*3_@_wall".
													mo.addKolicina(izrK + "_@_" + opisK);
													break;
												case "odbitek":
													String izrO = data.optString("izracun");
													String opisO = data.optString("data");
													mo.addOdbitek(izrO + "_@_" + opisO);
													break;
												case "slika":
													PodatkiSlike ps = new PodatkiSlike();
													String key = data.optString("data");
													ps.slika = getSliko(key);
													// A picture is added only if it was obtained, with
													// fixed size "150", an empty caption and non-XXL
													// layout.
													if (ps.slika != null){
														ps.slikaDim = "150";
														ps.slikaPodnapis = "";
														ps.isXXL = false;
														mo.addSlika(ps);
													}
													break;
												default:
													break;
											}
											
										}
									}
									
								}
							}
						}
						if(!mo.jePrazen())
							result.add(new DnevnikPaket(mo, datum, stLIsta));
					}
				}
			}
		}catch(Exception e){

		}
		return result;
	}
	
	/**
	 * The image is cached as a file named by the key, and its CRC as key + ".crc". A cached file
	 * is returned when the server CRC equals the stored one; otherwise the image is downloaded and
	 * both files are rewritten.
	 */
	public static BufferedImage getSliko(String key){
		File path = new File("podatkiDnevnika");
		if (!path.exists()){
			path.mkdir();
		}
		try{
			// Rejects keys whose canonical path leaves the folder, e.g. "../x", for both the image
			// and the CRC file.
			if (!jeZnotrajMape(path, new File(path, key)) || !jeZnotrajMape(path, new File(path, key+".crc"))){
				DraleTorConsole.getConsole().addErrorMsg("Neveljaven kljuc slike: " + key);
				return null;
			}
		}catch (IOException e){
			DraleTorConsole.getConsole().addErrorMsg(e.toString());
			return null;
		}
		long previousCRC = 0;
		try{
			// A missing or unreadable CRC file leaves 0, so a download follows unless the server
			// also reports 0.
			Scanner sc = new Scanner(new File(path, key+".crc"));
			previousCRC = sc.nextLong();
		}catch (Exception e){
		}
		String slikaMsg = "";
		BufferedImage slika = null;
		try {
			GradkomSocket socket = GradkomSocket.getConnectedSocket();
			JSONObject slikaReq = new JSONObject();
			try{
				slikaReq.put("pictureId", key);
			}catch(Exception e){
			}
			JSONObject responseData = socket.getResponse("getPicture.CRC", slikaReq);
			if(responseData == null){
				slikaMsg = "Error getting CRC.";
			}else{
				// optLong yields 0 when "crc" is missing.
				long curCRC = responseData.optLong("crc");
				if (curCRC == previousCRC){
					try{
						slika = ImageIO.read(new File(path, key));
						return slika;
					}catch (Exception e){
						slikaMsg = e.toString();
					}
					
				}else{
					slikaMsg = "CRC changed";
				}
				// Reached with a non-empty message either when the cached file could not be read
				// or when the CRC differs; both cases trigger a fresh download.
				if(!slikaMsg.isEmpty()){
					slikaMsg = "";
					responseData = socket.getResponse("getPicture", slikaReq);
					try {
						slika = GradkomTools.jsonToImage(responseData);
						
						//CRC in sliko shranimo v podatkiDnevnika
						PrintWriter pw = new PrintWriter(new File(path, key +".crc"));
						pw.println(curCRC);
						pw.close();
						ImageIO.write(slika, "png", new File(path, key));
						
						return slika;
					} catch(Exception e) {
						slikaMsg = e.toString();
					}
				}
				
			}
		} catch (Exception e) {
			slikaMsg = e.toString();
			
		}
		// Reached when the CRC request returns null, when the download or save fails, or when the
		// connection fails.
		DraleTorConsole.getConsole().addErrorMsg(slikaMsg);
		return null;
	}
	
	/**
	 * Appending the separator keeps a sibling such as "podatkiDnevnika2" from matching the prefix;
	 * the folder itself does not qualify either.
	 */
	private static boolean jeZnotrajMape(File mapa, File datoteka) throws IOException {
		String osnova = mapa.getCanonicalPath() + File.separator;
		return datoteka.getCanonicalPath().startsWith(osnova);
	}
	
	/**
	 * Lists the project's items, downloads each item's full diary (previousCRC 0 forces a fetch),
	 * labels every parsed packet with the item's description, and concatenates them.
	 */
	public static ArrayList<DnevnikPaket> getDnevnikOstalihPostavk(String projectID){
		String dnevnikMsg = "";
		ArrayList<DnevnikPaket> result = new ArrayList<DnevnikPaket>();
		try {
			GradkomSocket socket = GradkomSocket.getConnectedSocket();
			JSONObject dnevnikReq = new JSONObject();
			dnevnikReq.put("key", projectID);
			JSONObject responseData = socket.getResponse("getOstalePostavke", dnevnikReq);
			
			if(responseData != null) {
				String status = responseData.optString("status");
				// A status other than "OK" returns an empty list without logging.
				if (status.equals("OK")){
					JSONArray postavke = responseData.optJSONArray("postavke");
					if (postavke != null && postavke.length()>0){
						for (int i = 0; i< postavke.length(); i++){
							JSONObject postavkaJSON = postavke.optJSONObject(i);
							if(postavkaJSON != null){
								String postavkaID = postavkaJSON.optString("key");
								String postavkaOpis = postavkaJSON.optString("opis");
								JSONObject postavkaDnevnik = getPostavkaDnevnik (projectID, postavkaID, 0);
								
								ArrayList<DnevnikPaket> dnevnikTe = parseDnevnik(postavkaDnevnik);
								for (DnevnikPaket dnevnikPaket : dnevnikTe) {
									dnevnikPaket.setOpis(postavkaOpis);
								}
								result.addAll(dnevnikTe);
							}
						}
					}
					
				}
				return result;
			}
		} catch (Exception e) {
			dnevnikMsg = e.toString();
		}
		// A null server response also ends here and logs an empty message.
		DraleTorConsole.getConsole().addErrorMsg(dnevnikMsg);
		return result;
	}
	
}
