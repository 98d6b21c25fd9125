package si.norvarex.appViewer;

/**
 * Holds the program name that is shown in the frame title.
 */
public class PregledovalnikVerzija {
    
    /**
     * Ime programa, ki se pokaže v naslovni vrstici.
     */
    public static String imePrograma = "Norvarex Tender";    
}
