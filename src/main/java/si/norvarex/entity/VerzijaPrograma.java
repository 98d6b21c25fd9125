package si.norvarex.entity;

/**
 * Podatki o različici programa. Podrazredi (NorvarexVerzija, ObracunVerzija) nastavijo svoje
 * vrednosti v konstruktorju; privzete veljajo za osnovni program. Letnica je dvomestna številka.
 */
public class VerzijaPrograma {

    /**
     * These are the defaults for the base program; subclass constructors overwrite them. Only the
     * program name and the properties prefix have setters, so the rest stay fixed after
     * construction.
     */
    protected String imePrograma = "Norvarex 2022";
    protected String kratkoIme = "C22v10";
    protected String verzija = "1.01";
    protected String letnica = "22";
    protected String prefixZaProps = "CNG22_10";

    public String getImePrograma() { return imePrograma; }
    public void setImePrograma(String imePrograma) { this.imePrograma = imePrograma; }
    public String getKratkoIme() { return kratkoIme; }
    public String getVerzija() { return verzija; }
    public String getLetnica() { return letnica; }
    public String getPrefixZaProps() { return prefixZaProps; }
    public void setPrefixZaProps(String prefixZaProps) { this.prefixZaProps = prefixZaProps; }
}
