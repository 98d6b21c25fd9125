/*
 * Carries a list of monthly accounts through the AWT clipboard as one Java object under a single
 * custom flavor. getTransferData returns the wrapper itself, so a receiver casts the result and
 * calls getObracuni. Losing clipboard ownership triggers no action.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Vsebina odložišča mesečnih obračunov: prenaša seznam obračunov kot objekt.
 */
public class MesecniObracunClipboardArray implements Transferable, ClipboardOwner {

	/**
	 * The representation class is this class, so the flavor carries the object itself rather than
	 * a stream.
	 */
	public final static DataFlavor dmselFlavor = new DataFlavor(MesecniObracunClipboardArray.class, "NorvarexMesecniObracuni");

	private final ArrayList<MesecniObracun> obracuni;

	public MesecniObracunClipboardArray(ArrayList<MesecniObracun> obracuni) {
		// The given list is stored by reference, so changes made to it after copying show up when
		// it is pasted.
		this.obracuni = obracuni;
	}

	public ArrayList<MesecniObracun> getObracuni() {
		return obracuni;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { dmselFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(dmselFlavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		return this;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
