/*
 * Fills a JasperReports quote from a classpath report resource over the database connection,
 * removes pages with no real content, renumbers the remaining "Stran N" labels and shows the
 * result in a maximized frame. showReport drives the flow: fill, then odstraniPrazneStrani, then a
 * JRViewer limited to PDF and RTF saving. The viewer's top bar is moved into a new panel that also
 * holds a close button. Any failure is logged with the resource name, and no window is shown.
 */
package si.norvarex.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.fill.JRTemplatePrintLine;
import net.sf.jasperreports.engine.fill.JRTemplatePrintRectangle;
import net.sf.jasperreports.engine.fill.JRTemplatePrintText;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;

public class PredracunReport {

	/**
	 * Odstrani prazne strani iz jasperPrint objekta. Med drugim, tudi take, ki
	 * vsebujejo samo glavo ali nogo.
	 * 
	 * @param jasperPrint
	 */
	public static void odstraniPrazneStrani(JasperPrint jasperPrint) {
		List<JRPrintPage> pp = jasperPrint.getPages();
		// strani iz katerih je izpisana samo glava - polja pa ne
		for (int i = pp.size() - 1; i >= 0; i--) {
			int elementsOnPage = pp.get(i).getElements().size();
			int numberOfNonHeadFoot = 0;
			for (int xi = 0; xi < elementsOnPage; xi++) {
				String key = pp.get(i).getElements().get(xi).getKey();
				// An element without a key counts as content, so only pages whose elements all
				// have keys starting with "head-" or "foot-" are removed.
				if (key == null) {
					numberOfNonHeadFoot++;
				} else if (!key.startsWith("head-") && !key.startsWith("foot-"))
					numberOfNonHeadFoot++;
			}
			// Example: elements keyed "head-logo", "head-title" and "foot-page" leave the count at
			// 0, so the page is dropped.
			if (numberOfNonHeadFoot == 0)
				jasperPrint.removePage(i);
		}

		// Re-read after the removals above, so that indices match the current page list.
		pp = jasperPrint.getPages();
		// strani, ki ne vsebujejo ne polj, ne glave, ne noge, ne ne vrstic,
		// ampak so polne z praznino
		for (int i = 0; i < pp.size(); i++) {
			JRPrintPage trStran = pp.get(i);
			if (trStran.getElements().size() == 0) {
				jasperPrint.removePage(i);
				// Steps back so the page that moved into slot i is checked on the next pass.
				i--;
			} else if (trStran.getElements().size() == 5) {
				// A five-element page counts as empty when it holds exactly one line, any
				// rectangles, no other element type, and text elements whose joined text starts
				// with "Stran". That is a page carrying nothing but the page-number footer.
				int crte = 0;
				int ostalo = 0;
				String besedilo = "";
				for (JRPrintElement element : trStran.getElements()) {
					if (element instanceof JRTemplatePrintLine) {
						crte++;
					} else if (element instanceof JRTemplatePrintText) {
						besedilo += ((JRTemplatePrintText) element).getText();
					} else if (!(element instanceof JRTemplatePrintRectangle)) {
						ostalo++;
					}
				}
				if (ostalo == 0 && crte == 1 && besedilo.startsWith("Stran")) {
					jasperPrint.removePage(i);
					i--;
				}
			}
		}

		pp = jasperPrint.getPages();
		// Counts the page labels rewritten so far, which gives each label its new number.
		int lastPageNum = 0;
		// napise 'Stran N' na preostalih straneh zaporedno preostevilci
		for (int i = 0; i < pp.size(); i++) {
			JRPrintPage page = pp.get(i);
			for (int xi = 0; xi < page.getElements().size(); xi++) {
				JRPrintElement element = page.getElements().get(xi);
				if (element instanceof JRTemplatePrintText) {
					String besedilo = ((JRTemplatePrintText) element).getText();
					try {
						String[] deli = besedilo.split(" ");
						// Only texts of exactly two space-separated parts, "Stran" and an integer,
						// are rewritten. A non-numeric second part makes parseInt throw, and a
						// null text makes split throw; both are swallowed, so that element is
						// skipped. Example: if the pages labelled "Stran 1" and "Stran 3" remain,
						// they become "Stran 1" and "Stran 2".
						if (deli.length == 2 && deli[0].equals("Stran")) {
							Integer.parseInt(deli[1]);
							lastPageNum++;
							((JRTemplatePrintText) element).setText("Stran "
									+ lastPageNum);
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * predracun z izbirnimi parametri
	 * 
	 * @param jenIcon
	 * @param resName
	 * @param parameters
	 */
	public static void showReport(final Image jenIcon, String resName,
			Map parameters) {
		try {
			InputStream fis = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(resName);

			final JasperPrint jasperPrint = JasperFillManager.fillReport(fis,
					parameters, Baze.jcGetConnection(Baze.uBazeName));
			odstraniPrazneStrani(jasperPrint);
			final JRViewer predracun = new JRViewer(jasperPrint);

			// Keeps only save formats whose description contains PDF or RTF, compared in upper
			// case.
			final JRSaveContributor[] defSaveContrs = predracun
					.getSaveContributors();
			for (int i = 0; i < defSaveContrs.length; i++) {
				String opis = defSaveContrs[i].getDescription();
				if (!opis.toUpperCase().contains("PDF")
						&& !opis.toUpperCase().contains("RTF"))
					predracun.removeSaveContributor(defSaveContrs[i]);
			}
			Registracija r = new Registracija();

			// With this registration option, the first component of the viewer's first child panel
			// is removed.
			if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_SolskaVerzija))
				((JPanel) predracun.getComponent(0))
						.remove(0);

			final JFrame repDlg = new JFrame();
			if (jenIcon != null)
				repDlg.setIconImage(jenIcon);
			repDlg.setTitle(JBundle.getBMsg("MSG_PREDRACUN_TITLE")
					+ " '"
					+ parameters.get("MY_PREDRACUN_ime")
					+ "'");
			// Gives an 800x600 centred window, which is maximized once it is shown.
			Orodja.setWindowCenterPosition(repDlg, 800, 600, false);

			// dodajanje gumba za zapiranje v north panel
			if (predracun.getLayout() instanceof BorderLayout) {
				BorderLayout bl = (BorderLayout) predracun.getLayout();
				// Adding the existing north bar to the new panel takes it out of the viewer.
				// Because PAGE_START is the same slot as NORTH in BorderLayout, the new panel then
				// takes that place.
				Component c = bl.getLayoutComponent(BorderLayout.NORTH);
				if (c != null) {
					JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
					p.add(c);
					JButton gumb = new JButton(JBundle
							.getBMsg("BUTTON_ZAPRIPREDRACUN"));
					gumb.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Disposes only this report frame.
							repDlg.dispose();
						}
					});
					p.add(gumb);
					predracun.add(p, BorderLayout.PAGE_START);
				}
			}

			repDlg.add(predracun);
			repDlg.setVisible(true);
			repDlg.setExtendedState(JFrame.MAXIMIZED_BOTH);
		} catch (Exception ex) {
			// Every failure in the steps above ends here, before the frame is shown.
			JenLog.logErr(JenLog.ERR_PRIKAZ_PREDRACUNA, resName,
					ex.getMessage());

		}
	}

}
