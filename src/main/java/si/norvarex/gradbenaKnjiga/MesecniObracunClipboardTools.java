/*
 * Keeps a list of MesecniObracun on a private clipboard that is separate from the system
 * clipboard. Each change reads the whole list, edits it, and writes a fresh wrapper back. Items
 * pass through clone() when they are stored and when they are read back.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

public class MesecniObracunClipboardTools {

    private static final Clipboard myClpbrd = new Clipboard("Norvarex MO");

    /**
     * Any exception yields a new empty list, including an empty clipboard or contents in another
     * flavour.
     */
    public static ArrayList<MesecniObracun> getClipboardCOntents() {

        try {
            Transferable o = myClpbrd.getContents(null);
            MesecniObracunClipboardArray result = (MesecniObracunClipboardArray) o
                    .getTransferData(MesecniObracunClipboardArray.dmselFlavor);
            return result.getObracuni();
        } catch (Exception ufe) {
            return new ArrayList();
        }
    }

    public static void setClipboard(ArrayList<MesecniObracun> obracuni) {
        MesecniObracunClipboardArray moClpbrd = new MesecniObracunClipboardArray(obracuni);
        // The wrapper is registered as its own clipboard owner.
        myClpbrd.setContents(moClpbrd, moClpbrd);
    }

    public static void addMesecniObracunToClipboard(MesecniObracun obracun) {
        ArrayList<MesecniObracun> obracuni = getClipboardCOntents();
        // New entries go to the front, so index 0 is the most recent.
        obracuni.add(0, obracun.clone());
        setClipboard(obracuni);
    }

    public static void setMesecniObracunToClipboard(MesecniObracun obracun) {
        ArrayList<MesecniObracun> obracuni = new ArrayList();
        obracuni.add(0, obracun.clone());
        setClipboard(obracuni);
    }

    public static MesecniObracun getMesecniObracunFromClipboard(int index) {
        ArrayList<MesecniObracun> obracuni = getClipboardCOntents();
        // An index at or past the end returns null, while a negative index makes ArrayList throw.
        if (index < obracuni.size()) {
            return obracuni.get(index).clone();
        }
        return null;
    }

    public static void removeMesecniObracunFromClipboard(int index) {
        ArrayList<MesecniObracun> obracuni = getClipboardCOntents();
        // An out-of-range index leaves the clipboard unchanged.
        if (index < obracuni.size()) {
            obracuni.remove(index);
            setClipboard(obracuni);
        }
    }
}
