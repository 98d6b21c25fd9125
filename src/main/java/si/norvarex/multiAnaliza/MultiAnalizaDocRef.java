package si.norvarex.multiAnaliza;

import si.norvarex.entity.Dokument;

/**
 * One document of a multi-document analysis with the two panels that show it: its fields
 * (PoljaPanel) and its title with the compare and remove buttons (DocTitlePanel).
 */
public class MultiAnalizaDocRef {

    /** Labels of the reference (OSN), the idealised base (IDO) and the compared documents (P1, P2, ...). */
    public static String oznakaPrefixOSN = "OSN";
    public static String oznakaPrefixIDO = "IDO";
    public static String oznakaPrefixP = "P";

    public Dokument doc;
    public PoljaPanel pPanel;
    /**
     * setTrenutnaOsnova sets and clears a border on this without a null check, so it must be
     * assigned before the entry becomes the base.
     */
    public DocTitlePanel tPanel;

    public MultiAnalizaDocRef() {
    }
}
