/*
 * STAND-IN of the construction-diary (Gradkom) server, which cannot be had here.
 * It speaks the protocol of si.draletor.GradkomSocket on a local port (one JSON line a request,
 * "data"/"response" coded with si.draletor.GradkomTools) and does the work from a folder:
 *   <folder>/users.txt                  "username password" a line: the users that may log in
 *   <folder>/projekti/<projectKey>.json the project info syncProjectInfo/addNewProject sent (kept here)
 *   <folder>/dnevnik/<projectKey>/<postavkaKey>.json  diary entries a user puts there:
 *                                       {"opis":"...", "postavke":[{"stLista":1,"datum":"...","data":[[{"type":..},..]]}]}
 *   <folder>/slike/<pictureId>.png      pictures named in entries of type "slika"
 * Diary files whose item key is not among the synced project's items are the unsorted entries.
 * Start: java -Dfile.encoding=UTF-8 -cp ... gradkom.GradkomStandInServer <port> <folder>
 * (the coding uses the platform charset on both sides, as the client does)
 */
package gradkom;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

import si.draletor.GradkomTools;

public class GradkomStandInServer implements AutoCloseable {

	private final File folder;
	private final ServerSocket serverSocket;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	public GradkomStandInServer(int port, File folder) throws IOException {
		this.folder = folder;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "gradkom-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				Thread t = new Thread(() -> serve(s), "gradkom-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					out.println(answer(new JSONObject(line)));
				}
			}
		} catch (Exception e) {
			System.err.println("gradkom stand-in: " + e);
		}
	}

	/** One request line in, one reply line out. */
	synchronized JSONObject answer(JSONObject request) throws IOException {
		String name = request.getString("request");
		JSONObject data = new JSONObject(GradkomTools.base64decode(request.optString("data", GradkomTools.base64encode("{}"))));
		JSONObject reply = new JSONObject();
		if (request.has("requestID")) {
			reply.put("requestID", request.get("requestID"));
		}
		if (name.endsWith(".CRC")) {
			reply.put("response", crc(name.startsWith("getPicture") ? slikaJSON(data.optString("pictureId")).toString()
					: dnevnik(data.optString("projectKey"), data.optString("postavkaKey")).toString()));
			return reply;
		}
		JSONObject r = new JSONObject();
		if (name.equals("login")) {
			if (uporabnikObstaja(data.optString("username"), data.optString("password"))) {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				r.put("status", "OK").put("token", token);
			} else {
				r.put("status", "ERR").put("errorMsg", "Napačno uporabniško ime ali geslo");
			}
		} else if (!tokens.contains(request.optString("token", data.optString("token")))) {
			r.put("status", "ERR").put("canI", false).put("errorMsg", "Neveljaven žeton");
		} else {
			switch (name) {
			case "tokenCheck":
				r.put("status", "OK");
				break;
			case "getDocumentVersion":
				JSONObject p = projekt(data.optString("projectKey"));
				r.put("versionID", p == null ? 0 : p.optInt("versionID"));
				break;
			case "syncProjectInfo":
			case "addNewProject":
				data.remove("token");
				Files.write(projektFile(data.getString("key")).toPath(), data.toString(1).getBytes(StandardCharsets.UTF_8));
				r.put("status", "OK").put("canI", true);
				break;
			case "getPostavkaInfo":
				r = postavka(data.optString("projectKey"), data.optString("postavkaKey"));
				break;
			case "getDnevnik":
				r.put("postavke", dnevnik(data.optString("projectKey"), data.optString("postavkaKey")).optJSONArray("postavke"));
				break;
			case "getOstalePostavke":
				r.put("status", "OK").put("postavke", ostalePostavke(data.optString("key")));
				break;
			case "getPicture":
				r = slikaJSON(data.optString("pictureId"));
				break;
			default:
				r.put("status", "ERR").put("errorMsg", "Neznana zahteva: " + name);
			}
		}
		reply.put("response", GradkomTools.base64encode(r.toString()));
		return reply;
	}

	private boolean uporabnikObstaja(String username, String password) throws IOException {
		File f = new File(folder, "users.txt");
		if (!f.exists()) {
			return false;
		}
		for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			String[] up = l.trim().split("\\s+", 2);
			if (up.length == 2 && up[0].equals(username) && up[1].equals(password)) {
				return true;
			}
		}
		return false;
	}

	private File projektFile(String key) {
		File dir = new File(folder, "projekti");
		dir.mkdirs();
		return new File(dir, ime(key) + ".json");
	}

	private JSONObject projekt(String key) throws IOException {
		File f = projektFile(key);
		return f.exists() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
	}

	private JSONObject postavka(String projectKey, String postavkaKey) throws IOException {
		JSONObject p = projekt(projectKey);
		JSONArray postavke = p == null ? new JSONArray() : p.optJSONArray("postavke");
		for (int i = 0; postavke != null && i < postavke.length(); i++) {
			if (postavke.getJSONObject(i).optString("key").equals(postavkaKey)) {
				return postavke.getJSONObject(i);
			}
		}
		return new JSONObject().put("status", "ERR").put("errorMsg", "Postavka ne obstaja");
	}

	private File dnevnikDir(String projectKey) {
		return new File(new File(folder, "dnevnik"), ime(projectKey));
	}

	/** The diary file of an item as the user wrote it; an empty diary when there is none. */
	private JSONObject dnevnik(String projectKey, String postavkaKey) throws IOException {
		File f = new File(dnevnikDir(projectKey), ime(postavkaKey) + ".json");
		if (!f.exists()) {
			return new JSONObject().put("postavke", new JSONArray());
		}
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	/** Items with diary entries that the synced project does not hold. */
	private JSONArray ostalePostavke(String projectKey) throws IOException {
		JSONArray result = new JSONArray();
		File[] files = dnevnikDir(projectKey).listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) {
			return result;
		}
		Map<String, Boolean> znane = new HashMap<>();
		JSONObject p = projekt(projectKey);
		JSONArray postavke = p == null ? null : p.optJSONArray("postavke");
		for (int i = 0; postavke != null && i < postavke.length(); i++) {
			znane.put(postavke.getJSONObject(i).optString("key"), true);
		}
		for (File f : files) {
			String key = f.getName().substring(0, f.getName().length() - 5);
			if (!znane.containsKey(key)) {
				result.put(new JSONObject().put("key", key).put("opis", dnevnik(projectKey, key).optString("opis")));
			}
		}
		return result;
	}

	private JSONObject slikaJSON(String pictureId) throws IOException {
		File f = new File(new File(folder, "slike"), ime(pictureId) + ".png");
		if (!f.exists()) {
			return new JSONObject().put("status", "ERR").put("errorMsg", "Slika ne obstaja");
		}
		String blob = "data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
		return new JSONObject().put("slika",
				new JSONObject().put("chunks", new JSONArray().put(new JSONObject().put("blob", blob))).put("layers", new JSONArray()));
	}

	private static long crc(String s) {
		CRC32 crc32 = new CRC32();
		crc32.update(s.getBytes(StandardCharsets.UTF_8));
		return crc32.getValue();
	}

	/** Keys name files in the folder: only the file-name part is used. */
	private static String ime(String key) {
		return new File(key).getName();
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 10101;
		File folder = new File(args.length > 1 ? args[1] : "gradkom-data");
		folder.mkdirs();
		GradkomStandInServer server = new GradkomStandInServer(port, folder);
		System.out.println("Gradkom stand-in on 127.0.0.1:" + server.getPort() + ", data in " + folder.getAbsolutePath());
		Thread.currentThread().join();
	}
}
