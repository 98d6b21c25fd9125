package si.norvarex.appDeveloper;

/**
 * ime programa za prikaz v naslovu aplikacije
 */
public class DeveloperVerzija {

  public static String imePrograma = "Norvarex Developer Translator";

}
