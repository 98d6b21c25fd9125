/*
 * Connects to the server over a raw socket, logs in, fetches one picture by id and shows it in a
 * window. Every request is one JSON line whose data field holds Base64-encoded JSON. Every reply
 * is one line whose response field decodes to JSON. The token from the login reply goes with the
 * picture request. main stores the decoded picture in the static image field before the window is
 * made visible, because paint draws from that field.
 */
package tests;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.json.JSONException;
import org.json.JSONObject;

import si.draletor.GradkomTools;

public class GetAndShowImageTest extends JComponent{

	static 	String serverIP = "127.0.0.1";
	static 	int serverPORT = 10101;	
	/**
	 * Shared between main and paint; it stays null until the picture reply has been turned into an
	 * image.
	 */
	static 	BufferedImage image = null;
			
	public static void main(String[] args) throws IOException, InterruptedException, JSONException {
		if (args.length > 0) { // "ip:port" kot nastavitev dnevnika
			serverIP = GradkomTools.getDnevnikIP(args[0]);
			serverPORT = GradkomTools.getDnevnikPort(args[0]);
		}
		Socket soc = new Socket(serverIP, serverPORT);
		PrintWriter pw = new PrintWriter(soc.getOutputStream(), true);
		BufferedReader br = new BufferedReader(new InputStreamReader(soc.getInputStream()));
		
		// PRIJAVA
		String username = "user@sample";
		String password = "<password>";
		JSONObject login = new JSONObject();
			login.put("request", "login");
		JSONObject loginData = new JSONObject();
			loginData.put("password", password);
			loginData.put("username", username);
			login.put("data", GradkomTools.base64encode(loginData.toString()));
		pw.println(login.toString());
		pw.flush();
		// Blocks until the server sends a whole line and treats it as the login answer, so
		// requests and replies must stay strictly in order on this one connection.
		JSONObject resp = new JSONObject(br.readLine());
		JSONObject data = new JSONObject(GradkomTools.base64decode(resp.getString("response")));
		String token = data.getString("token");
		
		// GET SLIKA ######################################
		JSONObject getSlika = new JSONObject();
		getSlika.put("request", "getPicture");
		getSlika.put("token", token);
		// inziciializiraj podatke
		JSONObject getSlikaData = new JSONObject();
		getSlikaData.put("pictureId", "5c48a25b2c3a54477479ba1f");
		getSlika.put("data", GradkomTools.base64encode(getSlikaData.toString()));
		// The writer was built with autoflush, so println pushes this request out without an
		// explicit flush.
		pw.println(getSlika.toString());
		resp = new JSONObject(br.readLine());
		data = new JSONObject(GradkomTools.base64decode(resp.getString("response")));
		
		image = GradkomTools.jsonToImage(data);
		JFrame window = new JFrame();
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The frame is 30 pixels taller than the picture and sits 30 pixels down, e.g. a 640x480
		// picture gives a 640x510 window at y=30.
		window.setBounds(0, 30, image.getWidth(), image.getHeight()+30);
		window.getContentPane().add(new GetAndShowImageTest());
		window.setVisible(true);
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(image, 0, 0, this);
		g2.finalize();
	}
}
