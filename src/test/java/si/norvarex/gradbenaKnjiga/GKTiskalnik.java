package si.norvarex.gradbenaKnjiga;

import java.awt.Window;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * In place of the missing printer: the JDK's PostScript stream print service is the default print
 * service; a print is confirmed in the print dialog and its pages are counted in the PostScript.
 */
class GKTiskalnik extends PrintServiceLookup {

	/**
	 * One buffer shared by every print; natisni resets it, so only one print can be counted at a
	 * time.
	 */
	private static final ByteArrayOutputStream IZPIS = new ByteArrayOutputStream();
	/**
	 * [0] throws if the JDK offers no PostScript stream factory for pageable output.
	 */
	private static final PrintService STORITEV = StreamPrintServiceFactory
			.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(IZPIS);

	static {
		// Runs when the class is first used, so print lookups from then on see this service.
		PrintServiceLookup.registerServiceProvider(new GKTiskalnik());
	}

	/** sproži tisk, v tiskalnem dialogu pritisne "Natisni" in vrne število natisnjenih strani */
	static int natisni(Runnable tisk) throws Exception {
		// Cleared so that only the pages of this print are counted.
		IZPIS.reset();
		SwingUtilities.invokeLater(tisk);
		JDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				// The print dialog is matched by a class name ending in "ServiceDialog".
				if (w.isShowing() && w.getClass().getName().endsWith("ServiceDialog")) {
					dialog = (JDialog) w;
				}
			}
		}
		if (dialog == null) {
			throw new AssertionError("tiskalni dialog se ni odprl");
		}
		JDialog d = dialog;
		// The dialog's default button starts the print.
		SwingUtilities.invokeAndWait(() -> d.getRootPane().getDefaultButton().doClick());
		// "%%EOF" ends the PostScript; waits up to about 10 s for it.
		for (int i = 0; i < 200 && !IZPIS.toString().contains("%%EOF"); i++) {
			Thread.sleep(50);
		}
		// okno "Printing..." se zapre, ko se tisk konča (PanelToPrintMultiPagesByData)
		for (int i = 0; i < 200 && java.util.Arrays.stream(Window.getWindows())
				.anyMatch(w -> w.isShowing() && w instanceof java.awt.Dialog && "Printing...".equals(((java.awt.Dialog) w).getTitle())); i++) {
			Thread.sleep(50);
		}
		// Each page starts with "%%Page:". Splitting with limit -1 keeps trailing pieces, so n
		// markers give n + 1 pieces: 2 pages give 3, minus 1.
		return IZPIS.toString().split("%%Page:", -1).length - 1;
	}

	@Override
	public PrintService getDefaultPrintService() {
		return STORITEV;
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { STORITEV };
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		// Flavor and attributes are ignored; the one service is always offered.
		return getPrintServices();
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		// No multi-document services are offered.
		return new MultiDocPrintService[0];
	}
}
