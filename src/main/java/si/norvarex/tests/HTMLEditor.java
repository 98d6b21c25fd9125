/*
 * Empty public class that declares no fields or methods.
 */
package si.norvarex.tests;

public class HTMLEditor {
}
