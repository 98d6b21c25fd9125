package si.draletor;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Scanner;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class GradkomTools {

   private final static String password = "Tulip";
   private final static String dnevnikServerURL = "https://config.example/servers.ip";

   private static byte[] xor(byte[] data) {
      byte key = (byte) password.length();
      for (int i = 0; i < data.length; i++) {
         data[i] ^= key;
      }
      return data;
   }

   public static String base64encode(String json) {
      // Sending side
      byte[] xored = xor(json.getBytes());
      return Base64.getEncoder().encodeToString(xored);
   }

   public static String base64decode(String encoded) {
      // Receiving side
      byte[] decoded = Base64.getDecoder().decode(encoded);
      return new String(xor(decoded));
   }

   /**
    * Vrne checksum glede na String, podan v parametru
    *
    * @param niz
    * @return
    */
   public static long getCRC(String niz) {
      CRC32 crc32 = new CRC32();
      crc32.update(niz.getBytes());
      return crc32.getValue();
   }

   /**
    * Vrne bufferedImage na osnovi String oblike KATERA-base64 (blob, recimo "data:image/png;base64,iVBORw0KGgoAAAANS..."). Uporabi se del za vejico; v primeru
    * napake vrne null.
    *
    * @param blob
    * @return
    */
   public static BufferedImage base64toBufferedImage(String blob) {
      BufferedImage image = null;
      try {
         byte[] imageByte;
         imageByte = Base64.getMimeDecoder().decode(blob.split(",")[1]);
         ByteArrayInputStream istr = new ByteArrayInputStream(imageByte);
         image = ImageIO.read(istr);
         istr.close();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return image;
   }

   /**
    * Drzi si plasti. Lahko le-te skrije ali odkrije. Vrne BufferedImage.
    *
    */
   private static BufferedImage fuzzion(BufferedImage slika, ArrayList<BufferedImage> plasti, boolean... hide) {
      BufferedImage skupaj = new BufferedImage(slika.getWidth(), slika.getHeight(), BufferedImage.TYPE_INT_ARGB);
      Graphics canvas = skupaj.getGraphics();
      canvas.drawImage(slika, 0, 0, null);
      for (int i = 0; i < plasti.size(); i++) {
         if ((i >= hide.length) || !hide[i]) {
            canvas.drawImage(plasti.get(i), 0, 0, null);
         }
      }
      return skupaj;
   }

   /**
    * Iz JSONArray "plasti" vsebuje plasti - base64 v string obliki. vrne BufferedImage, na katero jih najprej dodamo po vrsti in izbrano plast skrijemo (true).
    *
    * @throws JSONException
    */
   public static BufferedImage fuzzionFromJSON(BufferedImage slika, JSONArray plasti, boolean... hide) throws JSONException {
      ArrayList<BufferedImage> lays = new ArrayList<>();
      for (int i = 0; i < plasti.length(); i++) {
         lays.add(base64toBufferedImage(plasti.getJSONObject(i).getString("blob")));
      }
      return fuzzion(slika, lays, hide);
   }

   /**
    * Dobi slike v JSONObject data in jih sestavi v BufferedImage
    *
    * @throws JSONException
    */
   public static BufferedImage jsonToImage(JSONObject data) throws JSONException {
      JSONObject slikaJSON = data.getJSONObject("slika");
      JSONArray chunks = slikaJSON.getJSONArray("chunks");
      JSONObject chunk = chunks.getJSONObject(0);
      BufferedImage imageBrez = base64toBufferedImage(chunk.getString("blob"));
      JSONArray layers = slikaJSON.getJSONArray("layers");
      return fuzzionFromJSON(imageBrez, layers);
   }

   /**
    * Vrne IP oz. PORT glede na HTTP request
    *
    * @param what
    * @return
    */
   public static String getDnevnikServerData(String what) {
      return getDnevnikServerData(what, 0);
   }

   /**
    * Vrne IP oz. PORT glede na index i
    *
    * @param what
    * @param i
    * @return
    */
   public static String getDnevnikServerData(String what, int i) {
      String serverData;

      if (what.equals("ip")) {
         serverData = "203.0.113.10";
      } else {
         serverData = "10101";
      }
      try (Scanner sc = new Scanner(new URL(dnevnikServerURL).openStream())) {
         JSONArray jArr = new JSONArray(sc.nextLine());
         serverData = jArr.getJSONObject(i).getString(what);
      } catch (Exception e) {
      }
      return serverData;
   }

   /**
    * Vrne IP streznika glede na prejeti server data
    *
    * @param serverData
    * @return
    */
   public static String getDnevnikIP(String serverData) {
      String ip;
      if ((serverData == null) || serverData.isEmpty()) {
         ip = "203.0.113.10";
      } else if (serverData.toUpperCase().startsWith("PRIVZETO")) {
         int i = 0;
         if (serverData.endsWith("1")) {
            i = 1;
         }
         ip = getDnevnikServerData("ip", i);
      } else {
         String[] parts = serverData.split(":");
         ip = parts[0];
      }
      return ip;
   }

   /**
    * Vrne port streznika glede na prejeti server data
    *
    * @param serverData
    * @return
    */
   public static int getDnevnikPort(String serverData) {
      String port;
      int portI;
      if ((serverData == null) || serverData.isEmpty()) {
         port = "10101";
      } else {
         port = "10101";
         if (serverData.toUpperCase().startsWith("PRIVZETO")) {
            int i = 0;
            if (serverData.endsWith("1")) {
               i = 1;
            }
            port = getDnevnikServerData("port", i);
         } else {
            String[] parts = serverData.split(":");
            if (parts.length > 1) {
               port = parts[1];
            }
         }
      }
      try {
         portI = Integer.parseInt(port);
      } catch (Exception e) {
         portI = 10101;
      }
      return portI;
   }

   public static void main(String[] args) {
      System.out.println(getDnevnikIP(""));
   }
}
