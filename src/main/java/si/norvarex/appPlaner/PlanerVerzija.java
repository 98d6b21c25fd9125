/*
 * Holds the program name in a public static string field.
 */
package si.norvarex.appPlaner;

public class PlanerVerzija {

    public static String imePrograma = "Norvarex Obra\u010dun";
}
