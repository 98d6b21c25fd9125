/*
 * Walks the server protocol by hand over a raw socket: login, then addNewProject with the project
 * from createProj, then getPostavkaInfo for an item of that project. Every request and reply is
 * echoed with --> and <--, and each reply's Base64 response field is shown decoded. Each readLine
 * is taken as the answer to the request just sent, so the three exchanges must run in this order.
 * The login token is reused for both later requests.
 */
package tests;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;

import si.draletor.GradkomTools;

public class Test2 {
	
	static 	String serverIP = "127.0.0.1";
	static 	int serverPORT = 10101;	
			
	public static void main(String[] args) throws Exception {
		if (args.length > 0) { // "ip:port" kot nastavitev dnevnika
			serverIP = GradkomTools.getDnevnikIP(args[0]);
			serverPORT = GradkomTools.getDnevnikPort(args[0]);
		}
		Socket soc = new Socket(serverIP, serverPORT);
		PrintWriter pw = new PrintWriter(soc.getOutputStream(), true);
		BufferedReader br = new BufferedReader(new InputStreamReader(soc.getInputStream()));
		Scanner sc = new Scanner(System.in);
		
		// PRIJAVA
		String username = "user@sample";
		String password = "<password>";
		JSONObject login = new JSONObject();
			login.put("request", "login");
		JSONObject loginData = new JSONObject();
			loginData.put("password", password);
			loginData.put("username", username);
			login.put("data", GradkomTools.base64encode(loginData.toString()));
		System.out.println("--> "+login.toString());
		pw.println(login.toString());

		// Blocks for the single reply line; a reply without a response string makes getString
		// throw, and main lets that propagate.
		JSONObject resp = new JSONObject(br.readLine());
		JSONObject data = new JSONObject(GradkomTools.base64decode(resp.getString("response")));
		System.out.println("<-- "+resp);
	    System.out.println("     data: "+data.toString());
		String token = data.getString("token");
		
		// NOV PROJEKT + postavke 
		JSONObject newProj = new JSONObject();
			newProj.put("request", "addNewProject");
			newProj.put("token", token);
			newProj.put("data", GradkomTools.base64encode(createProj().toString()));
		System.out.println("--> "+newProj.toString());
		pw.println(newProj.toString());
		
		resp = new JSONObject(br.readLine());
		data = new JSONObject(GradkomTools.base64decode(resp.getString("response")));
		System.out.println("<-- "+resp);
    	System.out.println("     data: "+data.toString());
		
    	// GET POSTAVKA
		JSONObject getPost = new JSONObject();
		getPost.put("request", "getPostavkaInfo");
		getPost.put("token", token);
		JSONObject postData = new JSONObject();
		// These keys match those set in createProj ("uniqe token" as written there, and the item's
		// "unique token"), so the lookup targets the project added just before.
		postData.put("projectKey", "uniqe token");
		postData.put("postavkaKey", "unique token");
		getPost.put("data", GradkomTools.base64encode(postData.toString()));
		System.out.println("--> "+getPost.toString());
		pw.println(getPost.toString());

		resp = new JSONObject(br.readLine());
		data = new JSONObject(GradkomTools.base64decode(resp.getString("response")));
		System.out.println("<-- "+resp);
    	System.out.println("     data: "+data.toString());
	}
	
	// vrne json objekt, ki predstavlja nov projekt
	private static JSONObject createProj() throws Exception {
		// Builds one project: plain fields, three times of day as a JSON array, a signatories
		// object and a single item. Nothing here catches exceptions; they propagate to main.
		JSONObject out = new JSONObject();
			out.put("izvajalec", "demo50");
			out.put("key", "uniqe token");
			out.put("ime", "Hiša09");
			out.put("kraj", "Ljubljana");
			
			ArrayList<String> vreme = new ArrayList<>();
				vreme.add("08 : 00");
				vreme.add("12 : 00");
				vreme.add("16 : 00");
			out.put("vreme", vreme);
			
			out.put("objekt", "Glavna 1");
			out.put("narocnik", "Peter Primer");
			out.put("opis", "neka nakljuèna hiša");
				
			JSONObject podpisniki = new JSONObject();
				podpisniki.put("nadzornik", "Luka Zgled");
				podpisniki.put("sestavil", "Marko Vzorec");
				podpisniki.put("vodjaDel", "Tine Testni");
			out.put("podpisniki", podpisniki);
			
			ArrayList<JSONObject> postavke = new ArrayList<>();
			
			JSONObject p = new JSONObject();
				p.put("key", "unique token");
				p.put("skupina", "A. GRADBENA DELA | I. PRIPRAVLJALNA DELA");
				p.put("oznaka", "2.");
				p.put("opis", "Izdelava, postavitev in demontaža gradbenih profilov za izkop gradbene jame " + 
						"in prenos višin objekta na profile z uporabo merilnega instrumenta");
			postavke.add(p);
			
			out.put("postavke", postavke);
		
		return out;
	}

}
