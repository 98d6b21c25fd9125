/*
 * One synonym entry: a base identifier and a synonym string that getSinonime splits on ';'.
 */
package si.norvarex.tools;

public class Sinonimi {
    
    public String baza;
    public String sinonimi;
    
    public Sinonimi(String baza, String sinonimi) {
        this.baza = baza;
        this.sinonimi = sinonimi;
    }
}
