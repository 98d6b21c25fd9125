/*
 * Logs in through GradkomSocket and adds one project whose key is given in code. addProject turns
 * the server reply into a single status string, where empty means success. A connection or login
 * failure, or an exception, is kept in errorMsg and printed after the socket is closed by
 * try-with-resources.
 */
package tests;

import java.util.ArrayList;

import org.json.JSONObject;

import si.draletor.GradkomSocket;
import si.draletor.GradkomTools;

public class GradkomTest1 {

   static String serverIP = "127.0.0.1";
   static int serverPORT = 10101;
   static String username = "user@sample";
   static String password = "<password>";

   public static void main(String[] args) {
      if (args.length > 0) { // "ip:port" kot nastavitev dnevnika
         serverIP = GradkomTools.getDnevnikIP(args[0]);
         serverPORT = GradkomTools.getDnevnikPort(args[0]);
      }

      // Stays empty unless a failure branch or the catch fills it; only then is "Napaka" printed.
      String errorMsg = "";
      try (GradkomSocket socket = new GradkomSocket(serverIP, serverPORT)) {

         if (socket.isConnected()) {
            boolean isLoggedIn = socket.getToken(username, password);
            if (isLoggedIn) {
               String projectKey = "12308";
               String addProjectStatus = addProject(socket, projectKey);
               // An empty status here means the server answered OK.
               System.out.println("Status: " + addProjectStatus);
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
   }

   /**
    * Returns "" when the reply status is "OK" and the reply's errorMsg for any other status. It
    * returns "Can't add" when there is no reply, and the exception text when anything throws. So
    * the caller gets a string in every case.
    */
   private static String addProject(GradkomSocket socket, String projectKey) {
      try {
         JSONObject projInfo = getProjectInfo(projectKey);
         JSONObject responseData = socket.getResponse("addNewProject", projInfo);
         if (responseData == null) {
            return "Can't add";
         }
         // The cast throws ClassCastException if status is not a string, and equals throws if it
         // is null; both end in the catch below.
         String status = (String) responseData.get("status");
         if (status.equals("OK")) {
            return "";
         } else {
            return (String) responseData.get("errorMsg");
         }
      } catch (Exception e) {
         return e.toString();
      }
   }

   /**
    * Uses projectKey unchanged as the key, e.g. "12308" gives name "Hiša12308". It attaches two
    * items under the same group, keyed 99901 and 99902. It returns null if building fails.
    */
   private static JSONObject getProjectInfo(String projectKey) {
      JSONObject projectInfo = new JSONObject();
      try {

         projectInfo.put("izvajalec", "demo50");
         projectInfo.put("key", projectKey);
         projectInfo.put("ime", "Hiša" + projectKey);
         projectInfo.put("kraj", "Ljubljana");

         JSONObject podpisniki = new JSONObject();
         podpisniki.put("nadzornik", "Luka Zgled");
         podpisniki.put("sestavil", "Marko Vzorec");
         podpisniki.put("vodjaDel", "Tine Testni");
         projectInfo.put("podpisniki", podpisniki);

         ArrayList<JSONObject> postavke = new ArrayList<>();
         JSONObject p = new JSONObject();
            p.put("key", "99901");
            p.put("skupina", "A. GRADBENA DELA | I. ZIDARSKA DELA");
            p.put("oznaka", "99901");
            p.put("opis", "Zidanje");
         postavke.add(p);
         p = new JSONObject();
            p.put("key", "99902");
            p.put("skupina", "A. GRADBENA DELA | I. ZIDARSKA DELA");
            p.put("oznaka", "99902");
            p.put("opis", "Rušenje");
         postavke.add(p);
         projectInfo.put("postavke", postavke);

      } catch (Exception e) {
         projectInfo = null;
      }
      return projectInfo;
   }

}
