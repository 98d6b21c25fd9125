/*
 * Fetches the current time from network time servers with 2-second timeouts and returns 0 on any
 * failure. getCurrentTime queries the preferred NTP host over UDP and, when that yields 0, retries
 * once with another host argument. timeTCP uses the TCP time protocol instead. main prints the
 * result as a Date.
 */
package si.norvarex.tools;

import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.time.TimeTCPClient;

public class TimeTool {
    private static final String sloNTP1 = "time.ijs.si";



    public static String getPrefferedNorvarexNTP() {
        return sloNTP1;
    }

    /**
     * Returns the client's getTime value, which counts seconds since 1900 as RFC 868 defines, not
     * epoch milliseconds.
     */
    public static final long timeTCP(String host) {
        TimeTCPClient client = new TimeTCPClient();
        try {
            client.setDefaultTimeout(2000);
            client.connect(host);
            long time = client.getTime();
            return time;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                client.disconnect();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static long getCurrentTimeFromServer(String host) {
        try {
            NTPUDPClient timeClient = new NTPUDPClient();
            timeClient.setDefaultTimeout(2000);
            timeClient.open();
            InetAddress inetAddress = InetAddress.getByName(host);
            TimeInfo timeInfo = timeClient.getTime(inetAddress);
            timeClient.close();

            // The server's transmit time, in milliseconds since the epoch.
            return timeInfo.getMessage().getTransmitTimeStamp().getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getCurrentTime() {
        long time = getCurrentTimeFromServer(getPrefferedNorvarexNTP());
        // 0 doubles as the failure marker, so only a zero result triggers the retry.
        if (time == 0) return getCurrentTimeFromServer("");
        else return time;
    }

    public static void main(String[] args) {
        System.out.println(new Date(getCurrentTime()));
    }

}
