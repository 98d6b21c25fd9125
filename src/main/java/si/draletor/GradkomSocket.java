/*
 * Keeps one shared client connection to a line-based JSON server, logs in with stored credentials
 * and exchanges request and response pairs over it. Callers first set the server and credentials
 * with setCredentials, then call getConnectedSocket, which reuses or reopens the cached connection
 * and logs in or checks the token, and then call getResponse on the returned instance. Each
 * request goes out as one JSON line whose payload is encoded with GradkomTools.base64encode; the
 * reply is matched by request ID, decoded and tagged with a CRC32 of its encoded payload. The
 * reader, writer, credentials and cached connection are static and shared by all instances, and
 * errors are written to the DraleTor console.
 */
package si.draletor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import si.draletor.console.DraleTorConsole;
import si.norvarex.tools.UniqueIDGenerator;

public class GradkomSocket implements AutoCloseable {

   //-- public staticne deklaracije:
   static String serverIP;
   static int serverPORT;
   public static String username;
   static String password;
   /**
    * Starts true so the first getToken call logs in instead of sending a token check;
    * setCredentials sets it on any change and getToken clears it when it logs in.
    */
   static boolean credentialsChanged = true;

   /**
    * A null IP, username or password leaves the stored value as it is, while the port is compared
    * and stored on every call. A real change sets credentialsChanged so the next getToken logs in
    * again. Changing the IP or port closes the cached connection, which getConnectedSocket then
    * sees as not connected and reopens at the new address; for example, moving from port 10101 to
    * 10102 reconnects, while changing only the password keeps the socket and just logs in again.
    */
   public static void setCredentials(String serverIP, int serverPort, String username, String password) {
      // Taken before the stored port is updated below, since afterwards both values would be
      // equal.
      boolean drugStreznik = serverPORT != serverPort;
      if (serverIP != null && !serverIP.equals(GradkomSocket.serverIP)) {
         GradkomSocket.serverIP = serverIP;
         credentialsChanged = true;
         drugStreznik = true;
      }
      if (username != null && !username.equals(GradkomSocket.username)) {
         GradkomSocket.username = username;
         credentialsChanged = true;
      }
      if (password != null && !password.equals(GradkomSocket.password)) {
         GradkomSocket.password = password;
         credentialsChanged = true;
      }
      if (serverPORT != serverPort) {
         GradkomSocket.serverPORT = serverPort;
         credentialsChanged = true;
      }
      if (drugStreznik && myConnectedSocket != null) {
         myConnectedSocket.close(); // naslednja zahteva se poveze na novi streznik
      }
   }

   //-- zasebne istance:
   private static BufferedReader in;
   /**
    * Static, so each new instance's constructor replaces the reader and writer that every instance
    * reads from and writes to.
    */
   private static PrintWriter out;
   private Socket socket = null;
   private boolean connected = false;

   private String errorMsg = "";
   /**
    * Per instance and null until a login succeeds, so a freshly opened connection always starts
    * with a login.
    */
   private String token = null;

   /**
    * konstruktor
    *
    * @param ip IP streznika
    * @param port port za povezavo
    */
   public GradkomSocket(String ip, int port) {
      // Connect and read timeouts are both 500 ms; reads later raise the read timeout to 2000 ms.
      // A failure is caught, so the object still exists and callers must check isConnected; the
      // error text goes to the console.
      try {
         DraleTorConsole.getConsole().addDetail("connectingTo: " + ip + ",port: " + port);
         socket = new Socket();
         socket.setSoTimeout(500);
         socket.connect(new InetSocketAddress(ip, port), 500);
         in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
         out = new PrintWriter(socket.getOutputStream(), true);
         connected = true;

      } catch (Exception e) {
         connected = false;
         setErrorMsg(e.toString());
      }
   }

   /**
    * Vrne vrednost "true" v primeru, da je povezava vzpostavljena
    *
    * @return
    */
   public boolean isConnected() {
      try {
         // The flag alone would not notice close(), so isClosed makes a socket closed by
         // setCredentials count as disconnected.
         return connected && socket.isConnected() && !socket.isClosed();
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * @return errorMsg
    */
   public String getErrorMsg() {
      return errorMsg;
   }

   /**
    * setter errorMsg
    *
    * @param msg
    */
   private void setErrorMsg(String msg) {
      errorMsg = msg;
      DraleTorConsole.getConsole().addErrorMsg(errorMsg);
   }

   /**
    * zapre socket
    */
   @Override
   public void close() {
      try {
         socket.close();
      } catch (Exception e) {
         setErrorMsg(e.toString());
      }
   }

   /**
    * The cached connection handed out by getConnectedSocket; it is cleared when a SocketException
    * is seen while sending or reading, so the next call reconnects.
    */
   private static GradkomSocket myConnectedSocket;

   /**
    * Vrne povezan socket s preverjenim zetonom. Po potrebi vzpostavi novo povezavo. Nad vrnjeno instanco se nato klice getResponse, kateri se podajo parametri
    * (requestName; requestData/JSONObject).
    *
    * @return povezana instanca GradkomSocket ali null, ce povezava ali prijava ne uspe.
    */
   public static GradkomSocket getConnectedSocket() {
      // Every call costs one server round trip: a login when credentials changed or no token is
      // held, otherwise a tokenCheck. An instance that failed to connect is still cached, but it
      // fails isConnected, so the next call tries again.
      if ((myConnectedSocket == null) || !myConnectedSocket.isConnected()) {
         myConnectedSocket = new GradkomSocket(serverIP, serverPORT);
      }
      if (myConnectedSocket != null && myConnectedSocket.isConnected()) {
         if (!myConnectedSocket.getToken(username, password)) {
            return null;
         }
         return myConnectedSocket;
      } else {
         return null;
      }
   }

   /**
    * Prijavi uporabnika (ob spremembi podatkov ali brez zetona) oz. preveri obstojeci zeton.
    *
    * @param username
    * @param password
    * @return true, ce je zeton veljaven
    */
   public boolean getToken(String username, String password) {
      try {
         JSONObject data = new JSONObject();
         if (credentialsChanged || (token == null)) {
            // Cleared before the login result is known, so after a failed login a later call logs
            // in again only while token is null.
            credentialsChanged = false;
            data.put("username", username);
            data.put("password", password);
            JSONObject loginResponse = getResponse("login", data);
            if (loginResponse == null) {
               token = null;
               return false;
            }
            // The token is stored before the status is checked; a reply lacking the token or
            // status key throws JSONException and ends in the catch below.
            token = loginResponse.getString("token");
            return loginResponse.getString("status").equals("OK");
         } else {
            data.put("token", token);
            JSONObject validTokenResponse = getResponse("tokenCheck", data);
            if (validTokenResponse == null) {
               token = null;
               return false;
            }
            String status = validTokenResponse.getString("status");
            if (status.equals("OK")) {
               return true;
            } else {
               // A rejected token is cleared and the call repeats through the login branch, which
               // does not recurse, so this goes at most one level deep.
               setErrorMsg(validTokenResponse.getString("errorMsg"));
               token = null;
               return getToken(username, password);
            }
         }
      } catch (JSONException e) {
         token = null;
         setErrorMsg(e.toString());
         return false;
      }

   }

   /**
    * Reads one line with a 2000 ms read timeout and returns it, or an empty string when the read
    * times out or fails. A SocketException also drops the cached connection so getConnectedSocket
    * reconnects.
    */
   private String nonBlockingReadResponse() {
      String responseS = "";
      String partResponseS = "";
      boolean repeatRead = true;
      try {
         socket.setSoTimeout(2000);
         while (repeatRead) {
            try {
               partResponseS = in.readLine();
               responseS += partResponseS;
               repeatRead = false;
            } catch (java.net.SocketTimeoutException se) {
               if (!partResponseS.isEmpty()) {
                  responseS += partResponseS;
                  partResponseS = "";
                  repeatRead = true;
               } else {
                  repeatRead = false;
               }
            }
         }
         return responseS;
      } catch (Exception e) {
         setErrorMsg(e.toString());
         if (e instanceof java.net.SocketException) {
            myConnectedSocket = null;
         }
         return "";
      }
   }

   /**
    * Vrne JSON-String response na osnovi parametrov requestName, requestData
    *
    * @param requestName
    * @param requestData
    * @return
    */
   private String getResponseS(String requestName, JSONObject requestData) {
      // Wraps the data in an envelope; for example, request "login" with
      // {"username":"u","password":"p"} is sent as {"request":"login","requestID":<next
      // id>,"data":<encoded data>}, while the console shows the data with the password as "***".
      // Returns the raw reply line, or an empty string on any failure.
      try {
         if (connected) {
            String requestID = UniqueIDGenerator.getNextID();
            JSONObject request = new JSONObject();
            request.put("request", requestName);
            request.put("requestID", requestID);
            if (token != null) {
               // Also written into requestData, so the token travels inside the encoded payload
               // and the caller's object keeps it afterwards.
               requestData.put("token", token);
               request.put("token", token);
            }
            request.put("data", GradkomTools.base64encode(requestData.toString()));
            // geslo se v konzoli ne izpise
            JSONObject loggedData = new JSONObject(requestData.toString());
            JSONObject loggedRequest = new JSONObject(request.toString());
            if (loggedData.has("password")) {
               loggedData.put("password", "***");
               loggedRequest.put("data", GradkomTools.base64encode(loggedData.toString()));
            }
            DraleTorConsole.getConsole().addRequest(loggedRequest.toString());
            DraleTorConsole.getConsole().addDetail("requestData:" + loggedData.toString());
            out.println(request);
            int numberOfTries = 0;
            String responseS = "";
            // Up to five lines are read; a reply carrying another request's ID, an empty read or
            // unparsable text each use one try, so stale replies to earlier requests can be
            // skipped. A reply without requestID is accepted as it is.
            while (numberOfTries < 5) {
               numberOfTries++;
               responseS = nonBlockingReadResponse();
               if (!responseS.isEmpty()) {
                  try {
                     JSONObject response = new JSONObject(responseS);
                     if (response.has("requestID")) {
                        String responseID = response.optString("requestID", "");
                        if (responseID.equals(requestID)) {
                           return responseS;
                        }
                        setErrorMsg("Invalid response ID: " + responseID);
                     } else {
                        return responseS;
                     }
                  } catch (Exception e) {
                     setErrorMsg(e.toString());
                  }
               }
            }
            if (responseS.isEmpty()) {
               setErrorMsg("Empty response!");
            }
         } else {
            setErrorMsg("Not connected");
         }
      } catch (Exception e) {
         setErrorMsg(e.toString());
         if (e instanceof java.net.SocketException) {
            myConnectedSocket = null;
         }
      }
      return "";
   }

   /**
    * Vrne ustrezen JSONObject (crc celotnega odgovora ali samo polja 'response' v primeru requestName.endsWith(".CRC") in lastno CRC (key:"crc","value": crc).
    *
    * @param requestName
    * @param requestData
    * @return
    */
   public JSONObject getResponse(String requestName, JSONObject requestData) {
      // For names ending in ".CRC", the reply's "response" field is a number and is returned
      // alone, e.g. {"response":123456} gives {"crc":123456}. Otherwise the field is decoded and
      // parsed as JSON, and "crc" is set to the CRC32 of the still-encoded text, replacing any
      // "crc" key in the decoded data. An empty reply or any exception, such as a missing field,
      // yields null.
      try {
         long start = System.currentTimeMillis();
         String responseS = getResponseS(requestName, requestData);
         long time = System.currentTimeMillis() - start;
         DraleTorConsole.getConsole().addResponse(responseS);
         if (responseS.isEmpty()) {
            return null;
         }
         JSONObject result;
         if (requestName.endsWith(".CRC")) {
            JSONObject response = new JSONObject(responseS);
            long crc = response.getLong("response");
            result = new JSONObject();
            result.put("crc", crc);
         } else {
            JSONObject response = new JSONObject(responseS);
            String encodedResponse = (String) response.get("response");
            String decodedResponse = GradkomTools.base64decode(encodedResponse);
            result = new JSONObject(decodedResponse);
            DraleTorConsole.getConsole().addDetail("response in " + time + " ms:" + result.toString());
            result.put("crc", GradkomTools.getCRC(encodedResponse));
         }
         return result;
      } catch (Exception e) {
         setErrorMsg(e.toString());
         return null;
      }
   }
}
