/*
 * Makes an Element draggable through AWT data transfer by adding the Transferable interface. It
 * offers one flavor, ElementFlavor, whose representation class is this class, and hands the
 * element object itself to the drop target.
 */
package si.norvarex.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import si.norvarex.entity.Element;

public class ElementDnD extends Element implements Transferable{
    /**
     * Initialize data flavor
     */
    public final static DataFlavor ElementFlavor = new DataFlavor(ElementDnD.class,"NorvarexElement");
    
    public ElementDnD(String skupina, String oznake, String opis, String varianta, String em, String cenaD, String cenaM, String kolicina, String popust, String ure, String BNum, String n1, String n2, String n3, String izracunKolicine, String etaza, String origID, String etapa){
        super(skupina, oznake, opis, varianta, em, cenaD, cenaM, kolicina, popust, ure, BNum, n1, n2, n3, izracunKolicine, etaza, origID, etapa);
    }
    
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] df = new DataFlavor[1];
        df[0] = ElementFlavor;
        return df;
    }
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(ElementFlavor);
    }
    
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Returns this same element whatever flavor is passed; only isDataFlavorSupported compares
        // the flavor against ElementFlavor.
        return this;
    }
}
