package si.norvarex.multiAnaliza;

/**
 * How one compared item stands against the reference item: its description and variant, the price
 * status ("o" same, "+" dearer, "-" cheaper), whether the description differs, and the differences
 * found in the texts. A cell of the comparison table shows it by its status, "/" when the item was
 * not found.
 */
public class PrimerjalniOpisPostavke {

    public String opis;
    public String varianta;
    public String status;
    public boolean deltaOpis;
    public int zDif, kDif1, kDif2;

    @Override
    public String toString() {
        // Only a null status becomes "/"; any other value, even an empty one, is shown as it is.
        return status == null ? "/" : status;
    }
}
