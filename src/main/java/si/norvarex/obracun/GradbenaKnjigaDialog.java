/*
 * Shows a GradbenaKnjiga in a modal dialog tied to an ObracunDocument. odpriGradbenoKnjigo reads
 * the book file beside the document, and novaGradbenaKnjiga creates and saves a new one. Both
 * apply the podizvajalec-lock params, sync the book from the document and hand it to
 * showGradbenaKnjiga. That method builds the dialog, may contact the server, loads params and
 * images, and shows it. doClose saves the book and syncs it back into the document. A hidden owner
 * window mirrors this dialog's visibility, title and size.
 */
package si.norvarex.obracun;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GKParams;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.GradbenaKnjigaGlobal;
import si.norvarex.obracun.intro.view.OpenDocumentWindow;
import si.norvarex.obracun.view.SkritoOknoNosilecDialoga;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.tools.ImageTools;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.PasteDialog;
import si.draletor.console.DraleTorConsole;

public class GradbenaKnjigaDialog extends JDialog implements DialogPovezovalnik{
	GKPanel gkPanel;
	GradbenaKnjiga gradbenaKnjiga;
	ObracunDocument oDocument;
	OdpiralecZacetnihNastavitevZaGK odpiralecNastavitev;
	
	
	private String dialogTitle;
	/**
	 * Appends an asterisk to the stored title when there are unsaved changes.
	 */
	public void setTitle(boolean changes){
		setTitle(dialogTitle + (changes?"*":""));
	}
	/**
	 * Saves through the panel's own book reference, then pushes the book data back into the
	 * document before disposing. The opening window comes back only when the main program window
	 * exists but is hidden.
	 */
	@Override
	public void doClose() {
		if(gradbenaKnjiga !=null){
			gkPanel.gradbenaKnjiga.shrani(true);
		}
		GradbenaKnjigaOrodja.uskladiPlanerjemZGK(oDocument, gradbenaKnjiga);
		dispose();
		if(OG.program!=null && !OG.program.isVisible()){
			OpenDocumentWindow.showWindow(true);
		}
	}
	
	@Override
	public void odpriSituacije(GradbenaKnjiga gradbenaKnjiga) {
		GKSituacije.izpisiSituacije(gradbenaKnjiga, this, 0);
	}
	
	public GradbenaKnjigaDialog(ObracunDocument oDocument, GradbenaKnjiga gk) {
		// The dialog is modal on OG.sond. The listeners below cast the owner to
		// SkritoOknoNosilecDialoga, so the owner must be of that type.
		super(OG.sond,true);
		NorvarexGlobal.gradbenaKnjigaOkno = this;
		this.oDocument = oDocument;
		gradbenaKnjiga = gk;
		odpiralecNastavitev =new OdpiralecZacetnihNastavitevZaGK(oDocument, null);
		gkPanel = new GKPanel(odpiralecNastavitev);
		gkPanel.setOce(this);
		// The camera option is stored under key 8. It also selects 22 or 21 under key 20.
		boolean kamera = OG.obracunOptions.isGkOmogociKamero();
		odpiralecNastavitev.nastavitveZaSekvojo.put(8,kamera);
		odpiralecNastavitev.nastavitveZaSekvojo.put(20,kamera?22:21);
		// Both panel actions close the panel first; the first one then adds a new element with an
		// empty description.
		gkPanel.setMEGAStranActions(
				()->dodajNovoPostavkoIzGradbeneKnjige(),
				()->prikaziPostavkeIzGradbeneKnjige(gkPanel));
		add(gkPanel);
		// There are two separate closing listeners: this one closes the panel, and the next one
		// hides the paste dialog and the owner window.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if(gkPanel!=null)gkPanel.doClose();
				super.windowClosed(e);
			}
		});
		dialogTitle = JBundle.getBMsg("norvarex.dialog.gradbenaKnjiga");
		setTitle(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				PasteDialog.getPasteDialog().setVisible(false);
				((SkritoOknoNosilecDialoga)getParent()).setVisible(false);
			}
		});
		// Keeps the hidden owner window shown, hidden and sized together with this dialog.
		// Resizing reads the size through NorvarexGlobal.gradbenaKnjigaOkno, which the constructor
		// points at this dialog.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				((SkritoOknoNosilecDialoga)getParent()).setTitle("Norvarex Obračun - Knjiga");
				((SkritoOknoNosilecDialoga)getParent()).setVisible(true);
			}
			public void componentHidden(ComponentEvent e) {
				((SkritoOknoNosilecDialoga)getParent()).setVisible(false);
			}
            public void componentResized(ComponentEvent e) {
            	((SkritoOknoNosilecDialoga)getParent()).setSize(NorvarexGlobal.gradbenaKnjigaOkno.getSize());
            	((SkritoOknoNosilecDialoga)getParent()).setSize(NorvarexGlobal.gradbenaKnjigaOkno.getSize());
            }
		});
		odpiralecNastavitev.setPrikazOznake(odpiralecNastavitev.getPrikazOznake());
		gkPanel.setSimpleClipboard(false);
		odpiralecNastavitev.setGKPanel(gkPanel); 
		gkPanel.setGK(gk,true);
		gkPanel.setOce(this);
		GradbenaKnjigaGlobal.krajsajOpis=true;
		
		
		gkPanel.prikaziZadnjoPrikazanoPostavko();
		add(gkPanel);
		Dimension knjigaDim = gkPanel.getDim();
		Orodja.setWindowCenterPosition(this,knjigaDim.width,knjigaDim.height,false);
		NorvarexGlobal.gradbenaKnjigaOkno = this;
	}
	@Override
	public ImageIcon getImageIcon() {
		return null;
	}
	@Override
	public Window getDialog() {
		return this;
	}
	
	void dodajNovoPostavkoIzGradbeneKnjige(){
		dodajNovoPostavkoIzGradbeneKnjige("");
	}
	/**
	 * Closes the panel before adding; without a document, only the close happens.
	 */
	public void dodajNovoPostavkoIzGradbeneKnjige(String opis){
		gkPanel.doClose();
		if(oDocument!=null){
			oDocument.addNewElementToDokument(opis);
		}
	}
	void prikaziPostavkeIzGradbeneKnjige(GKPanel gkPanel){
		gkPanel.doClose();
	}
	/**
	 * Called after construction to rebind the document and the book. ImeDokumenta is overwritten
	 * from the options. The header and logo images are decoded from their text params, or cleared
	 * when those params are missing or empty.
	 */
	void setParameters(ObracunDocument oDocument, GradbenaKnjiga gk){
		this.oDocument = oDocument;
		this.gradbenaKnjiga = gk;
		gkPanel.setGK(gradbenaKnjiga,true);
		gkPanel.setKrajsajOpis(OG.obracunOptions.isGkKrajsajOpis());
		gk.getParams().setParam("ImeDokumenta", OG.obracunOptions.getGkImeDokumenta());
		String slikaTXT = gk.getParams().getParam("PasicaOLContent");
		if(slikaTXT!=null && !slikaTXT.isEmpty()){
			BufferedImage slika = ImageTools.getImageFromTXT(slikaTXT);
			gkPanel.setHeaderOL(slika);
		}else gkPanel.setHeaderOL(null);
		
		String logoTXT = gk.getParams().getParam("LogoOLContent");
		if(logoTXT!=null && !logoTXT.isEmpty()){
			BufferedImage slika = ImageTools.getImageFromTXT(logoTXT);
			gkPanel.setLogoOL(slika);
		}else gkPanel.setLogoOL(null);
		if(odpiralecNastavitev!=null)odpiralecNastavitev.setGradbenaKnjiga(gk);
	}	
	/**
	 * Reads the book from the document's file name with cgk as its extension. A null result ends
	 * the call without showing anything.
	 */
	public static void odpriGradbenoKnjigo(ObracunDocument oDocument){
		String gkFileName = Orodja.replaceExtension(oDocument.currentDoc.getFilename(),"cgk");
		GradbenaKnjiga gk;
		gk = GradbenaKnjiga.preberiGradbenoKnjigo(gkFileName);
		if(gk==null) return;
		
		gk.prilagodiPostavkeGledeNaTrenutniTipObracunavanja();
		
		GradbenaKnjigaOrodja.setPPOznake(oDocument, gk);

		GKParams params = gk.getParams();
		// When isPodizvajalecLock is set, LockedPodizvajalec and PrikazOznacbeNaOL become 1.
		// OznakaObjekta and LogoOLContent are copied from the document, and LogoOLFilename is
		// cleared.
		if(oDocument.currentDoc.isPodizvajalecLock()){
			params.setParam("LockedPodizvajalec", "1");
			params.setParam("PrikazOznacbeNaOL", "1");
			params.setParam("OznakaObjekta", oDocument.currentDoc.getOznacbaObjekta());
			params.setParam("LogoOLFilename", "");
			params.setParam("LogoOLContent", oDocument.currentDoc.getLogoOL());
		}
		gk.setParams(params);
		// Syncs the book from the document before the dialog is built.
		GradbenaKnjigaOrodja.uskladiGKSPlanerjem(oDocument,gk);
		
		GradbenaKnjigaDialog.showGradbenaKnjiga(oDocument, gk);
	}
	/**
	 * Starts a book of the given type. Missing initial params are created fresh; SkrijCene and
	 * PrikazOznake then come from the options, and PrikazKonzervatorja is set to 0.
	 */
	public static void novaGradbenaKnjiga(ObracunDocument oDocument, int tip, GKParams zacetneVrednosti){
		String gkFileName = Orodja.replaceExtension(oDocument.currentDoc.getFilename(),"cgk");
		
		GradbenaKnjiga gk;
		gk = new GradbenaKnjiga(tip,gkFileName);
		if(gk==null) return;
		
		
		if(zacetneVrednosti==null){
			zacetneVrednosti = new GKParams();
		}
		
		zacetneVrednosti.setParam("SkrijCene", OG.obracunOptions.isGkSkrijCene()?"1":"0");
		
		String prikaz = Integer.toString(OG.obracunOptions.getGkPrikazOznake());
		
		zacetneVrednosti.setParam("PrikazOznake", prikaz);
		
		zacetneVrednosti.setParam("PrikazKonzervatorja", "0");
		
		if(oDocument.currentDoc.isPodizvajalecLock()){
			zacetneVrednosti.setParam("LockedPodizvajalec", "1");
			zacetneVrednosti.setParam("PrikazOznacbeNaOL", "1");
			zacetneVrednosti.setParam("OznakaObjekta", oDocument.currentDoc.getOznacbaObjekta());
			zacetneVrednosti.setParam("LogoOLFilename", "");
			zacetneVrednosti.setParam("LogoOLContent", oDocument.currentDoc.getLogoOL());
		}
		gk.setParams(zacetneVrednosti);
		
		GradbenaKnjigaOrodja.uskladiGKSPlanerjem(oDocument,gk);
		
		// Flags the book as changed, then saves it before it is shown.
		gk.setChanges(true);
		gk.shrani(true);
		
		GradbenaKnjigaDialog.showGradbenaKnjiga(oDocument, gk);
	}
	public static void showGradbenaKnjiga(ObracunDocument oDocument, GradbenaKnjiga gk) {
		GradbenaKnjigaDialog gradbenaKnjigaDialog = new GradbenaKnjigaDialog(oDocument, gk);
		GradbenaKnjigaGlobal.trenutniDialog = gradbenaKnjigaDialog;
		gk.setMojDialog(gradbenaKnjigaDialog);
		// Server sync and project info run only when registration option 130 is enabled and the
		// document uses the dnevnik.
		if(PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130) && oDocument.currentDoc.isUporabiDnevnik()){
			DraleTorConsole.getConsole(gradbenaKnjigaDialog);
			ObracunDraleTor.getLastDocumentVersionOnServer(oDocument, gk);
			oDocument.currentDoc.getVerzijaDokumenta();
			boolean posljemPodatkeNaStreznik = true;
			if(posljemPodatkeNaStreznik){
				ObracunDraleTor.sendProjectInfo(oDocument, gk);
			}
		}
		gk.setUporabiDnevnik(oDocument.currentDoc.isUporabiDnevnik());
		
		// Params are applied after construction. The clipboard mode from the options then replaces
		// the plain mode set in the constructor.
		gradbenaKnjigaDialog.setParameters(oDocument, gk);
		gradbenaKnjigaDialog.gkPanel.setSimpleClipboard(OG.obracunOptions.isGkSimpleClipboard());
		gradbenaKnjigaDialog.gkPanel.prikaziZadnjoPrikazanoPostavko();
		// Because the dialog is modal, this call blocks until the dialog closes.
		gradbenaKnjigaDialog.setVisible(true);
	}
}
