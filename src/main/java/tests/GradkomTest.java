/*
 * Logs in through GradkomSocket and submits one fixed project with addNewProject, printing the
 * reply's status and, when canI is false, its errorMsg. A connection, login or exception failure
 * is reduced to one message. That message is printed after the try-with-resources block has closed
 * the socket. The console window is opened first, and the closing detail is added to it last on
 * every path.
 */
package tests;

import java.util.ArrayList;

import org.json.JSONObject;

import si.draletor.GradkomSocket;
import si.draletor.GradkomTools;
import si.draletor.console.DraleTorConsole;

public class GradkomTest {

   static String serverIP = "127.0.0.1";
   static int serverPORT = 10101;
   static String username = "user@sample";
   static String password = "<password>";

   public static void main(String[] args) {
      if (args.length > 0) { // "ip:port" kot nastavitev dnevnika
         serverIP = GradkomTools.getDnevnikIP(args[0]);
         serverPORT = GradkomTools.getDnevnikPort(args[0]);
      }
      DraleTorConsole.getConsole().setVisible(true);

      // An empty string means no failure; each failure branch fills it once, and it is printed
      // only after the socket is closed.
      String errorMsg = "";
      try (GradkomSocket socket = new GradkomSocket(serverIP, serverPORT)) {

         if (socket.isConnected()) {
            // addNewProject is sent only when this returns true; a false result leaves the reason
            // in the socket's error message.
            boolean isLoggedIn = socket.getToken(username, password);
            if (isLoggedIn) {
               JSONObject projInfo = getProjectInfo();
               JSONObject responseData = socket.getResponse("addNewProject", projInfo);
               // A null reply prints nothing and leaves errorMsg empty, so this case ends
               // silently.
               if (responseData != null) {
                  System.out.println("Dodajanje projekta: " + responseData.get("status"));
                  // getBoolean throws a JSONException when canI is missing or not a boolean; the
                  // catch below turns that into the printed error.
                  if (!responseData.getBoolean("canI")) {
                     System.out.println(responseData.get("errorMsg"));
                  }
               }
            } else {
               errorMsg = socket.getErrorMsg();
            }
         } else {
            errorMsg = socket.getErrorMsg();
         }
      } catch (Exception e) {
         errorMsg = e.toString();
      }

      if (!errorMsg.isEmpty()) {
         System.out.println("Napaka : " + errorMsg);
      }
      DraleTorConsole.getConsole().addDetail("KONEC");
   }

   /**
    * Builds a fixed project description; with projectKey 726009 the key becomes "999726009" and
    * the name "Hiša726009". Any exception while filling it makes the method return null instead.
    */
   private static JSONObject getProjectInfo() {
      JSONObject projectInfo = new JSONObject();
      try {
         String projectKey = "726009";
         projectInfo.put("izvajalec", "demo50");
         projectInfo.put("key", "999" + projectKey);
         projectInfo.put("ime", "Hiša" + projectKey);
         projectInfo.put("kraj", "Ljubljana");
         ArrayList<String> vreme = new ArrayList<>();
         vreme.add("08 : 00");
         vreme.add("12 : 00");
         vreme.add("16 : 00");
         // org.json stores a Collection as a JSON array, so the three times arrive as an array of
         // strings.
         projectInfo.put("vreme", vreme);
         projectInfo.put("objekt", "Glavna 1");
         projectInfo.put("narocnik", "Peter Primer");
         projectInfo.put("opis", "neka naključna hiša");

         JSONObject podpisniki = new JSONObject();
         podpisniki.put("nadzornik", "Luka Zgled");
         podpisniki.put("sestavil", "Marko Vzorec");
         podpisniki.put("vodjaDel", "Tine Testni");
         projectInfo.put("podpisniki", podpisniki);

         ArrayList<JSONObject> postavke = new ArrayList<>();
         JSONObject p = new JSONObject();
            p.put("key", "unique token");
            p.put("skupina", "A. GRADBENA DELA | I. PRIPRAVLJALNA DELA");
            p.put("oznaka", "2.");
            p.put("opis", "Izdelava, postavitev in demontaža gradbenih profilov za izkop gradbene jame " +
               "in prenos višin objekta na profile z uporabo merilnega instrumenta");
         postavke.add(p);
         projectInfo.put("postavke", postavke);

      } catch (Exception e) {
         projectInfo = null;
      }
      return projectInfo;
   }

}
