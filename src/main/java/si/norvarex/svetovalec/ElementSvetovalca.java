package si.norvarex.svetovalec;

/**
 * Element, ki je prikazan svetovalcu.
 * V primerjavi s klasičnim elementom ima 2 dodatna atributa in sicer je to tip vira in opis vira.
 *
 */
public class ElementSvetovalca extends si.norvarex.entity.Element {
	public static String ID_TipVira = "TipVira";
	public static String ID_OpisVira = "OpisVira";
	/**
	 * Not set by the constructor, so it is 0.0 until setPodobnost is called.
	 */
	private float podobnost;
	
    public ElementSvetovalca(String tipVira, String opisVira, String skupina, String oznake, String opis,
            String varianta, String em, String cenaD, String cenaM, String ure) {
        // The parent constructor takes eighteen values; the ones this advisor element has no data
        // for are passed as empty strings, and the source type and description are stored
        // afterwards as extra keys.
        super(skupina, oznake, opis, varianta, em, cenaD, cenaM, "", "", ure, "", "", "", "", "", "", "", "");
        put(ID_TipVira, tipVira);
        put(ID_OpisVira, opisVira);
    }

    /** Nastavi podobnost.	 */
    public void setPodobnost(float podobnost) {
    	this.podobnost = podobnost;
    }
    
    public float getPodobnost() {
    	return podobnost;
    }
}
