/*
 * Creates or reads a construction book (GradbenaKnjiga) whose path comes from the project's file
 * path with "cgk" passed to Orodja.replaceExtension, and shows it in a modal dialog owned by the
 * project window. The static entry points first fill the book's GKParams from project options and
 * subcontractor-lock data, then call uskladiGKSPlanerjem to sync planner data into the book, and
 * finally call showGradbenaKnjiga. That method builds a fresh dialog, fills it through
 * setParameters, and shows it. Closing the dialog through doClose calls uskladiPlanerjemZGK, which
 * carries the book's state back into the planner.
 */
package si.norvarex;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import net.sourceforge.ganttproject.GanttProject;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.Orodja;
import si.norvarex.view.PasteDialog;

/**
 * Modal dialog hosting a GKPanel for one GradbenaKnjiga; it also registers itself in
 * NorvarexGlobal.gradbenaKnjigaOkno on construction.
 */
public class GradbenaKnjigaDialog extends JDialog implements DialogPovezovalnik {

	/**
	 * Set by showGradbenaKnjiga on every call, so it holds the most recently created dialog.
	 */
	static GradbenaKnjigaDialog gradbenaKnjigaDialog = null;
	GradbenaKnjiga gradbenaKnjiga;
	GanttProject projekt;
	GKPanel gkPanel;	

	OdpiralecZacetnihNastavitevZaGK odpiralecNastavitev;

	/**
	 * When a book is loaded, it is synced back into the planner before the dialog hides. Hiding a
	 * modal dialog also lets the blocked setVisible(true) call in showGradbenaKnjiga return.
	 */
	public void doClose() {
		boolean zaprem = true;
		if (gradbenaKnjiga == null) {
			zaprem = true;
		}
		else {
			GradbenaKnjigaOrodja.uskladiPlanerjemZGK(projekt, gradbenaKnjiga);
		}
		if (zaprem) {
			setVisible(false);
		}
	}

	/**
	 * Closes the panel first, then fires the project's new-task action with a null event.
	 */
	void dodajNovoPostavkoIzGradbeneKnjige() {
		this.gkPanel.doClose();
		projekt.myNewTaskAction.actionPerformed(null);
	}

	void prikaziPostavkeIzGradbeneKnjige(GKPanel gkPanel) {
		gkPanel.doClose();
	}
	
	/**
	 * Passing true as the second argument makes the dialog modal. The dialog registers itself
	 * globally before any other setup runs.
	 */
	public GradbenaKnjigaDialog(GanttProject projekt) {
		super(projekt, true);
		NorvarexGlobal.gradbenaKnjigaOkno = this;
		this.projekt = projekt;
		
		// Must be created before the panel because the GKPanel constructor takes it.
		odpiralecNastavitev = new OdpiralecZacetnihNastavitevZaGK(projekt, null);
		gkPanel = new GKPanel(odpiralecNastavitev);
		gkPanel.setOce(this);

		// The camera option is written under key 8. Key 20 gets 22 when the camera is enabled and
		// 21 otherwise.
		boolean kamera = projekt.getOptions().isGkOmogociKamero();
		odpiralecNastavitev.nastavitveZaSekvojo.put(8, kamera);
		
		odpiralecNastavitev.nastavitveZaSekvojo.put(20, kamera ? 22 : 21);
		
		// Both Runnables send the panel's page actions back to this dialog: the first adds a new
		// task and the second only closes the panel.
		gkPanel.setMEGAStranActions( new Runnable() { @Override
										public void run() {
											dodajNovoPostavkoIzGradbeneKnjige();
                                       }
									},
								new Runnable() { @Override
									   public void run() {
				   								prikaziPostavkeIzGradbeneKnjige(gkPanel);
									   }
								});
		this.add(gkPanel);
		
		// This is the first of two windowClosing listeners. It closes the panel, and the second
		// one hides the shared PasteDialog.
		addWindowListener( new WindowAdapter() {
                             @Override
							 public void windowClosing (WindowEvent e) { 
								if (gkPanel != null) {
									gkPanel.doClose();
								}
								super.windowClosed(e);
							 } 
		                 } );
		
		this.setSize(600, 700);
		this.setLocation(200, 100);
		this.setTitle(projekt.getLanguage().getText("norvarex.dialog.gradbenaKnjiga"));

		this.addWindowListener( new WindowAdapter() {
            @Override
			public void windowClosing (WindowEvent e) {
				PasteDialog.getPasteDialog().setVisible(false);
			}
		} );
		odpiralecNastavitev.setPrikazOznake(odpiralecNastavitev.getPrikazOznake());
	}


	/**
	 * Requires gkPanel and odpiralecNastavitev from the constructor, so it must run after it. It
	 * stores the project's document name in the book's params, which changes the book itself.
	 */
	void setParameters(GanttProject projekt, GradbenaKnjiga gk) {
		this.projekt = projekt;
		this.gradbenaKnjiga = gk;
		this.gkPanel.setGK(gradbenaKnjiga, true);
		
		gkPanel.setFont(projekt.getOptions().getNapisiFont(), projekt.getOptions().getVsebinaFont());
		gkPanel.setKrajsajOpis(projekt.getOptions().isGkKrajsajOpis());
		gk.getParams().setParam("ImeDokumenta", projekt.getOptions().getGkImeDokumenta());

		String slikaTXT = "";
		if ((slikaTXT==null)||(slikaTXT.isEmpty())){
			gkPanel.setHeaderOL(null);
		}
		else {
			BufferedImage slika = ImageTools.getImageFromTXT(slikaTXT);
			gkPanel.setHeaderOL(slika);
		}
		// The logo is stored as text in the LogoOLContent param and decoded by ImageTools. A null
		// or empty value clears the logo.
		String logoTXT = gk.getParams().getParam("LogoOLContent");
		if ((logoTXT==null)||(logoTXT.isEmpty())) {
			gkPanel.setLogoOL(null);
		}
		else {
			BufferedImage slika = ImageTools.getImageFromTXT(logoTXT);
			gkPanel.setLogoOL(slika);
		}
		if (odpiralecNastavitev != null) {
			odpiralecNastavitev.setGradbenaKnjiga(gk);
		}
	}

	/**
	 * A null zacetneVrednosti is replaced by an empty GKParams. Booleans are stored as "1"/"0",
	 * and the label mode is stored as its decimal string, so 3 becomes "3".
	 */
	public static void novaGradbenaKnjiga(GanttProject projekt, int tip, GKParams zacetneVrednosti) {
		String gkFileName = Orodja.replaceExtension(projekt.getDocument().getFilePath(), "cgk");
		GradbenaKnjiga gk = new GradbenaKnjiga(tip, gkFileName);

		if (gk != null) {
			if (zacetneVrednosti == null) {
				zacetneVrednosti = new GKParams();
			}
			zacetneVrednosti.setParam("SkrijCene", (projekt.getOptions().isGkSkrijCene())?"1":"0");
			String prikaz = Integer.toString(projekt.getOptions().getGkPrikazOznake());
			zacetneVrednosti.setParam("PrikazOznake", prikaz);
			zacetneVrednosti.setParam("PrikazKonzervatorja", "0");
			// Lock overrides apply only when prjInfos exists and its lock flag is set. They force
			// the object label and replace the logo with the project's own.
			if(projekt.prjInfos!=null){
				if(projekt.prjInfos.isPodizvajalecLock){
					zacetneVrednosti.setParam("LockedPodizvajalec", "1");
					zacetneVrednosti.setParam("PrikazOznacbeNaOL", "1");
					zacetneVrednosti.setParam("OznakaObjekta", projekt.prjInfos.oznacbaObjekta);
					zacetneVrednosti.setParam("LogoOLFilename", "");
					zacetneVrednosti.setParam("LogoOLContent", projekt.prjInfos.logoOL);
				}
			}
			gk.setParams(zacetneVrednosti);
			GradbenaKnjigaOrodja.uskladiGKSPlanerjem(projekt, gk);
			showGradbenaKnjiga(projekt, gk);
		}
	}
	
	/**
	 * If preberiGradbenoKnjigo returns null, nothing is shown. Otherwise items are adjusted to the
	 * current billing type and PP labels are set before the same lock overrides are applied as for
	 * a new book.
	 */
	public static void odpriGradbenoKnjigo(GanttProject projekt){
		String gkFileName = Orodja.replaceExtension(projekt.getDocument().getFilePath(), "cgk");
		GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(gkFileName);
		
		if (gk != null) {
			gk.prilagodiPostavkeGledeNaTrenutniTipObracunavanja();
			GradbenaKnjigaOrodja.setPPOznake(projekt, gk);

			GKParams params = gk.getParams();
			if(projekt.prjInfos!=null){
				if(projekt.prjInfos.isPodizvajalecLock){
					params.setParam("LockedPodizvajalec", "1");
					params.setParam("PrikazOznacbeNaOL", "1");
					params.setParam("OznakaObjekta", projekt.prjInfos.oznacbaObjekta);
					params.setParam("LogoOLFilename", "");
					params.setParam("LogoOLContent", projekt.prjInfos.logoOL);
				}
			}
			gk.setParams(params);
			GradbenaKnjigaOrodja.uskladiGKSPlanerjem(projekt, gk);
			showGradbenaKnjiga(projekt, gk);
		}
	}

	/**
	 * Each call builds a new dialog. The last-shown item is restored before setVisible(true),
	 * which blocks until the modal dialog hides.
	 */
	public static void showGradbenaKnjiga(GanttProject projekt, GradbenaKnjiga gk) {
		gradbenaKnjigaDialog = new GradbenaKnjigaDialog(projekt);
		gradbenaKnjigaDialog.setParameters(projekt, gk);
		gradbenaKnjigaDialog.gkPanel.setSimpleClipboard(projekt.getOptions().isGkSimpleClipboard());
		gradbenaKnjigaDialog.gkPanel.prikaziZadnjoPrikazanoPostavko();
		gradbenaKnjigaDialog.setVisible(true);
	}
	
	public void odpriSituacije(GradbenaKnjiga gk) {
		GKSituacije.izpisiSituacije(gradbenaKnjiga, this, 0);
	}

	@Override
	public ImageIcon getImageIcon() {
		return GanCenGlobal.gannIcon;
	}

	@Override
	public Window getDialog() {
		return null;
	}
}
