/*
 * Reads one line from standard input, parses it with JEP and prints the expression's value as a
 * double.
 */
package si.norvarex.tests;

import java.util.Scanner;

import org.cheffo.jeplite.JEP;

public class JEPTest {

    public static void main(String[] args) throws Exception {
        JEP jep = new JEP();
        Scanner sc = new Scanner(System.in);
        String line = sc.nextLine();
        jep.parseExpression(line);
        double rezultat = jep.getValue();
        System.out.println(rezultat);
    }
}
