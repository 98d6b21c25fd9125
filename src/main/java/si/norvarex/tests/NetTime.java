/*
 * Gets the current time for the public pool host si.pool.ntp.org from TimeTool, then prints it
 * both as a Date, treating the long as epoch milliseconds, and as the raw value.
 */
package si.norvarex.tests;

import java.util.Date;

import si.norvarex.tools.TimeTool;

public class NetTime {

    private static void test(String host) {
        long timeL = TimeTool.getCurrentTimeFromServer(host);
        Date time = new Date(timeL);
        System.out.println("Time from " + host + ": " + time + " - " + timeL);
    }

    public static void main(String[] args) throws Exception {
        test("si.pool.ntp.org");
    }
}
