/*
 * Prints the working directory and the URL that the context class loader finds for
 * reports/JenPredracun.jasper, or "null path!" when getResource returns null.
 */
package si.norvarex.tests;

import java.net.URL;

public class DirectoryTests {
    public static void test() {
        System.out.println("userdir = "+System.getProperty("user.dir"));
        URL res = Thread.currentThread().getContextClassLoader()
				.getResource("reports/JenPredracun.jasper");
        if (res != null) {
            System.out.println(res.toString());
        } else System.out.println("null path!");
    }

    public static void main(String[] args) {
        test();
    }
}
