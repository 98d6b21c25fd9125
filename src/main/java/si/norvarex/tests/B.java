/*
 * Prints the single line "b" to standard output and returns.
 */
package si.norvarex.tests;

public class B {
    public static void main(String[] args) {
        System.out.println("b");
    }
}
