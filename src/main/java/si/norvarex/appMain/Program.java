/*
 * Base Swing panel that holds shared references to the main window's tab panes, the predracun
 * panel, the element panel, the browse panel and the glass overlay, plus many empty hooks that
 * derived classes override. The constructor creates the application settings, then the
 * registration, then loads messages and fixes the locale. Editing a predracun element runs in
 * order: addElementToPredracun inserts it and marks it as just added, editElementVPredracunu
 * switches the status tab and puts the element panel in mode 2, and Save or Cancel then return
 * that panel to mode 3. On Cancel, a just-added element is deleted again. Factor lookups read the
 * open document's settings or the application settings, whichever getCurrentProps picks, and most
 * other methods do nothing while the reference they need is still null.
 */
package si.norvarex.appMain;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import si.norvarex.entity.Element;
import si.norvarex.entity.VrstaDelData;
import si.norvarex.reg.Registracija;
import si.norvarex.svetovalec.ElementSvetovalca;
import si.norvarex.svetovalec.SvetovalecPanel;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenGlass;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.tools.UserPrefsPropsReaderWritter;
import si.norvarex.view.DB3BrowsePanel;
import si.norvarex.view.ElementPredracuna;
import si.norvarex.view.MostPanel;
import si.norvarex.view.PredracunPanel;
import si.norvarex.view.SearchTabPanel;

/**
 * Osnovni razred programa - povezuje predracun, element predracuna, nastavitve in ostale glavne dele.
 * Vecina metod je tu praznih in jih izpeljani razredi prepisejo.
 */
public class Program extends JPanel {

	/** NorvarexOTO - aplikacijske nastavitve */
	public PropsReaderWritter NorvarexOTO;
	/** registracija */
	public Registracija registracija;
	
	/** Aplikacijski jezik */
	public Locale norvarexLocale;
	
	/** Ime programa */
	private String programName;
	
	/** referenca na tabbedPane v katerem je predracun */
	public JTabbedPane dokumentTabPane;
	/** referenca na statusni tabbedPane */
	public JTabbedPane statusTabPane;
	/** referenca na tabbedPane leve strani okna */
	public JTabbedPane orodjaTabPane;
	
	/** index zavihka s predracunom v dokumentTabPane, -1 ce ga ni */
	public int TABNO_PREDRACUN = -1;
	/** index zavihka z narocniki, -1 ce ga ni */
	public int TABNO_NAROCNIKI = -1;
	
	/** index zavihka z elementom iz baze v statusTabPane */
	public int STATUS_TABNO_ELEMENTBAZE = -1;
	/** index zavihka z elementom iz predracuna v statusTabPane */
	public int STATUS_TABNO_ELEMENTPREDRACUNA = -1;
	/** index zavihka z lastnostmi predracuna v statusTabPane */
	public int STATUS_TABNO_PREDRACUNLASTNOSTI = -1;
	
	/** predracunPanel */
	public PredracunPanel predracunPanel;
	/** elementPredracuna */
	public ElementPredracuna elementPredracuna;
	
	/** db3 browse panel */
	public DB3BrowsePanel db3BrowsePanel;
	
	/** svetovalec */
	public SvetovalecPanel svetovalecPanel;
	
	/** mostPanel */
	public MostPanel mostPanel;

	public int kdoImaFokus = 0;
	
	/** JenGlass - za zaklepanje panelov med urejanjem elementa */
	public JenGlass glass;
	
	/**
	 * Set to true only while editElementVPredracunu switches the status tab, then reset to false
	 * right after.
	 */
	public boolean forceTabSwitch=false;
	
	/** ali se element trenutno vstavlja v predracun */
	public boolean vstavljanjeVPredracun;
	
	/** Konstruktor */
	public Program()
	{
		// Settings come first, before the two overridable setup calls. Those calls run from the
		// constructor, so a subclass override executes before the subclass's own field
		// initializers have run.
		this.NorvarexOTO = new UserPrefsPropsReaderWritter();
		this.setRegistracija();
		this.setLocaleAndBundle();
		
		this.vstavljanjeVPredracun=false;
	}
	
	//--------------------------------------------------
	protected void setRegistracija()
	{
		this.registracija=new Registracija();
	}
	
	//--------------------------------------------------
	/**setLocaleAndBundle */
	protected void setLocaleAndBundle()
	{
		// Messages load before the locale changes. Locale.setDefault makes "sl" the default for
		// the whole JVM, which affects formatting everywhere, not only in this panel.
		JBundle.naloziSporocila();
		this.norvarexLocale = new Locale("sl");
		Locale.setDefault(this.norvarexLocale);
	}	
	
	/**
	 * nastavi ime programa
	 * @param programName ime programa
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	/**
	 * vrne ime programa
	 * @return ime programa
	 */
	public String getProgName()
	{
		return programName;
	}
	
	/* Norvarex :Predracun predracunPanel ----------------------------*/
	/** osvezi naslov zavihka predracuna glede na mode */
	public void setPredracunMode(int mode)
	{
		// Returns silently until the tab pane, the panel and the tab index have all been assigned.
		if (dokumentTabPane==null) return;
		if (predracunPanel==null) return;
		if (TABNO_PREDRACUN==-1) return;
		
		Orodja.setTabMode(dokumentTabPane, TABNO_PREDRACUN, false);
		
		String fileName="";
		
		// An empty docFileName shows the NONAME label; otherwise only the last path part is used,
		// e.g. "/dok/a.pred" gives " [a.pred] ".
		if (predracunPanel.docFileName.equals("")) {
			fileName = JBundle.getBMsg("LABEL_IZDELAVA_PREDRACUNA_NONAME");
		}
		else {
			fileName=new File(predracunPanel.docFileName).getName();
		}
		fileName=" [" + fileName + "] ";
		// mode 2 = urejanje
		if (mode==2)	{
			this.dokumentTabPane.setTitleAt(this.TABNO_PREDRACUN, JBundle.getBMsg("LABEL_IZDELAVA_PREDRACUNA_EDIT") + fileName);
		}
		else {
			this.dokumentTabPane.setTitleAt(this.TABNO_PREDRACUN, JBundle.getBMsg("LABEL_IZDELAVA_PREDRACUNA"));
		}
	}
	
	
	/** getter */
	public String getImePredracuna()	{
			// Requires predracunPanel to be set, because this getter has no null guard.
			return this.predracunPanel.getImePredracuna();
	}
	
	/** element predracuna iz urejanja nazaj v pregled */
	public void elementPredracunaIzEditVView()	{
		// Mode 3 returns the element panel from editing to viewing; nothing happens when the panel
		// is absent.
		if (this.elementPredracuna !=null)
		this.elementPredracuna.setMode(3);		
		
	}
	
	public void preklopiElementPredracunaVMode(int mode)	{
		if (this.elementPredracuna !=null)
			this.elementPredracuna.setDMEMmode(mode);
	}
	
	/** edit element v predracunu save */
	public void editElementVPredracunuSave(
			String skupina,
			String oznake, 
			String opis,
			String varianta, 
			String em, 
			String cenaD, 
			String cenaM, 
			String kolicina,
			String popust,
			String ure,
			String izracunKolicine, 
			String etaza,
			String etapa)	
	{
				// Writes the edited values into the selected element, returns the element panel to
				// view mode, and refreshes the predracun. The tree is redrawn with the selected
				// IDs only if it is currently shown.
				if (this.predracunPanel==null) return;
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				this.predracunPanel.popraviIzbraniElementVFDeli(
							skupina,
							oznake, 
							opis,
							varianta, 
							em, 
							cenaD, 
							cenaM, 
							kolicina,
							popust,
							ure,
							izracunKolicine, 
							etaza,
							etapa);
				this.elementPredracunaIzEditVView();
				// Clearing the flag here means a later Cancel will not delete the element that was
				// just saved.
				this.predracunPanel.vEditSemPriselIzDodaj=false;
				
				this.predracunPanel.refreshPredracunLevel1();
				this.predracunPanel.refreshDataInElementVPredracunu();
				if (this.predracunPanel.prikazujemDrevo) this.predracunPanel.prikaziDrevo(this.predracunPanel.getTabelaSelectedOrigIDs());
		
	}

	/** edit element v predracunu Cancel */
	public void editElementVPredracunCancled() {
		if (this.predracunPanel==null) return;
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		this.elementPredracunaIzEditVView();
		// ce je bil element pravkar dodan, ga ob preklicu odstranimo
		if (this.predracunPanel.vEditSemPriselIzDodaj)	{ 
			this.predracunPanel.pobrisiTrenutnoIzbraniElementVFDeli();			
		}
		this.predracunPanel.refreshDataInElementVPredracunu();
		// Reset after the refresh so the next edit starts without the just-added state.
		this.predracunPanel.vEditSemPriselIzDodaj=false;
	}

	public void noRelevantElementVPredracunu()
	{
			if (this.elementPredracuna!=null) this.elementPredracuna.noRelevantElementToShow();
	}

	public void refreshElementVPredracunUData(
			String skupina, 
			String oznake, 
			String opis, 
			String varianta, 
			String em,
			String cenaD,
			String cenaM, 
			String kolicina,
			String popust,
			String ure,
			String izracunKolicine,
			String etaza,
			String etapa,
			String oceID,
			String sifra
			)
	{
			if (this.elementPredracuna==null) return ;
			this.elementPredracuna.setLabels(			
					skupina, 
					oznake, 
					opis, 
					varianta, 
					em,
					cenaD,
					cenaM, 
					kolicina,
					popust,
					ure,
					izracunKolicine,
					etaza,
					etapa,
					oceID,
					sifra
					);
			this.elementPredracuna.focusAct(7);
	}
	
	/** vstavi element v predracun, ce je predracun odprt za urejanje */
	public void addElementToPredracun(Element elt,  boolean editElement, boolean vSestav)
	{
			// Elements can be inserted only while the predracun is in mode 2; in any other mode
			// the user only gets a notice.
			if (predracunPanel==null) return;
			if (predracunPanel.currentMode!=2)	{
				JenDlg.Obvestilo(JBundle.getBMsg("MSG_PREDRACUN_NI_ODPRT"));
			}
			else {
					if (this.orodjaTabPane!=null) this.orodjaTabPane.setSelectedIndex(0);
					// lockAllPanelsExcept reads this flag to choose the insertion message; nothing
					// in this class resets it to false.
					this.vstavljanjeVPredracun=true;
					// Marks the element as just added, so that Cancel removes it again.
					this.predracunPanel.vEditSemPriselIzDodaj=true;
					this.predracunPanel.addElementToPredracun(true, elt, true, vSestav);
					if (this.db3BrowsePanel!=null) this.db3BrowsePanel.oznaciElementKotUporabljen();
					// Goes through NorvarexGlobal.mainApp, so the edit runs on that instance's
					// override rather than necessarily on this object.
					if (editElement) NorvarexGlobal.mainApp.editElementVPredracunu();
			}
			
	}


	public boolean zavihkiSledijo()
	{
			// The base version always returns true; an override returning false stops
			// setCurrentStatusTab from changing the selected tab.
			return true;
	}
	/* Norvarex :statusTabPane visibility -----------------------------*/
	public void setCurrentStatusTab(int tab)			
	{
			if (this.statusTabPane==null) return;
			if (zavihkiSledijo()) this.statusTabPane.setSelectedIndex(tab);
	}

	/* Norvarex :urejanje elementa v predracunu ----------------------------*/
	public void editElementVPredracunu()
	{
			if (this.elementPredracuna ==null) return;
			this.forceTabSwitch = true;
			// The status tab is switched only when its index has been assigned; the element panel
			// enters edit mode 2 either way.
			if (this.STATUS_TABNO_ELEMENTPREDRACUNA != -1) this.setCurrentStatusTab(this.STATUS_TABNO_ELEMENTPREDRACUNA);
			this.elementPredracuna.setMode(2);
			this.forceTabSwitch = false;
	}

	/** vrne trenutni mode predracuna, 3 ce predracuna ni */
	public int getPredracunCurrentMode()
	{
			// With no predracun panel the method reports 3.
			if (this.predracunPanel!=null) return this.predracunPanel.getCurrentMode();
			else return 3;
	}	

	// ----------------------------------------------
	/** zaklene vse panele razen podanega */
	public void lockAllPanelsExcept(JPanel thePanel) 
	{
		// Without a glass overlay nothing is locked. The message depends on whether an element is
		// being inserted or an existing one is being edited.
		if (this.glass!=null) 
			{
				String glassMsg;
				if (this.vstavljanjeVPredracun)  {
					glassMsg=JBundle.getBMsg("MSG_EDITELEMENTMODE_VSTAVLJANJE");
				}
				else {
					glassMsg=JBundle.getBMsg("MSG_EDITELEMENTMODE_VKLOPLJEN");
				}
				this.glass.powerOn(thePanel, glassMsg);
			}
			
	}
	
	/** odklene vse panele */
	public void unlockAllContainers() 
	{
		
		if (this.glass!=null) 
		{
			this.glass.powerOff();
		}
	}

	/**
	 * spremeni ceno in ure trenutno izbranega elementa v dokumentu
	 * @param cenaD
	 * @param cenaM
	 * @param ure
	 * @param podElement
	 */
	public void spremeniCenoInUreTrenutnoIzbranegaElementaVDokumentu(double cenaD,	double cenaM, double ure, int podElement) {}

	/** vrne nastavitve, ki trenutno veljajo - iz odprtega dokumenta ali aplikacijske */
	private PropsReaderWritter getCurrentProps() {
		PropsReaderWritter cOto=null;
		// The document's own settings apply only while a predracun panel exists, is in mode 2 and
		// trenutnaVrstaDokumenta is not 4; otherwise the application settings apply.
		if (this.predracunPanel!=null && this.predracunPanel.currentMode==2 && this.predracunPanel.trenutnaVrstaDokumenta!=4)
			cOto=this.predracunPanel.currDocProps;
		else
			cOto=NorvarexOTO;
		return cOto;
	}
	
	/** vrne true, ce se za podano vrsto cene uporablja faktor */
	public boolean hasFaktor(char dmc)	{
		PropsReaderWritter cOto=this.getCurrentProps();
		
		// prilagodiZaVse defaults to true and prilagodiPosebej to false when the keys are missing.
		boolean prilagodiVse = cOto.getBoolean("Vrednosti.prilagodiZaVse", true);
		boolean prilagodiPosebej = cOto.getBoolean("Vrednosti.prilagodiPosebej", false);
		// Any dmc other than 'D' or 'M' maps to "Cas"; for example, 'M' reads
		// Vrednosti.FaktorZaMaterial.
		String kaj = (dmc=='D') ? "Delo" : ((dmc=='M') ? "Material" : "Cas");
		boolean imamFaktor = cOto.getBoolean("Vrednosti.FaktorZa" + kaj, false);
		// Example: prilagodiZaVse true and FaktorZaMaterial true give true for 'M'.
		// prilagodiPosebej true gives true for every dmc.
		return (prilagodiVse && imamFaktor) || prilagodiPosebej;
	}
	
	/** vrne trenutni faktor iz nastavitev */
	public double getFaktor(char dmc) {
		PropsReaderWritter cOto=this.getCurrentProps();
		
		if (cOto.getBoolean("Vrednosti.prilagodiZaVse", true)) {
			// In the global mode the stored Vrednosti.FaktorCas value is returned when hasFaktor
			// holds; otherwise the factor is 1.0.
			return (hasFaktor(dmc))? cOto.getDouble("Vrednosti.FaktorCas", 1.0) : 1.0; 
		}
		
		// The per-baza preset path: a missing browse panel, any parse failure or an index past the
		// array end all end in 1.0.
		try {
			if (db3BrowsePanel==null) return 1.0;
			String faktor = "1";
	        String imeBaze = registracija.getImeBaze(db3BrowsePanel.getCurrentBaza());

	        // prvi element je index privzetega preseta, sledijo preseti
	        String[] presets = cOto.getString("Vrednosti.VrsteDelPresets","").split("_#_");
	        int defPreset = -1;
	        // An unparsable first part leaves -1, so the empty VrstaDelData is used.
	        try {defPreset = Integer.parseInt(presets[0]);} catch (Exception e) {}
	        VrstaDelData vdd=new VrstaDelData("");
	        
	        // If presets[defPreset+1] lies past the array end, the access throws and the outer
	        // catch returns 1.0.
	        if (defPreset>=0 && defPreset < presets.length+1) vdd = new VrstaDelData(presets[defPreset+1]);
	        // The base name from registracija must parse as an integer; otherwise the outer catch
	        // returns 1.0.
	        char b = Orodja.getBazaType(Integer.parseInt(imeBaze));
	        
	        // The index mapping is: D→0, M→1, anything else→2. For baza type: G→0, Z→1, S→2,
	        // anything else→3. For example, 'M' with type 'S' reads faktorji[2][1].
	        int vrstaCene = (dmc=='D') ? 0 : (dmc=='M') ? 1 : 2; 
	        int baza = ((b=='G') ? 0 : (b=='Z')
	        		? 1 : (b=='S') ? 2 : 3); 
	                                                	        
	        faktor = vdd.faktorji[baza][vrstaCene];
			return CDouble.parseDouble(faktor);
		} catch (Exception e) {
			return 1.0;
		}
	}
	/**
	 * Package-private, so only subclasses in si.norvarex.appMain can override it.
	 */
	void setPROOptions() {
		
	}

	public void osveziN3() {
		
	}

	public void refreshPredracunData(String ime, String stElementov,
			double cena) {
		
	}

	public void setVIsibleIzbraniPredracunTab() {
		
	}

	public void switchToNarocniki() {
		
	}

	public void switchToPredracun() {
		
	}

	public void switchDesignerAnalitik(boolean toAnalitik) {
		
	}

	public void switchDesignerMultiAnalitik(boolean toMultiAnalitik) {
		
	}

	public void editElementVDB3() {
		
	}

	/**
	 * The base version returns null, so callers must expect no panel unless a subclass overrides
	 * it.
	 */
	public SearchTabPanel addNewSearchPanel(String iskaniNiz) {
		return null;
	}

	/**
	 * The base version reports an empty base name.
	 */
	public String getImeIzbraneBaze() {
		return "";
	}

	public void editElementVDB3Save(int viewMode, String kategorija,
			String podkategorija, String opis, String varianta,
			String em, String cenaD, String cenaM, String ure) {
		
	}

	public void editElementVDB3Cancled(int viewMode) {
		
	}
	
	public void dobilSemFokus(int kdo) {
	}

	public void izgubilSemFokus() {
	}

	public void prikaziRegistracijo() {
		
	}

	public void skrijRegistracijo() {
		
	}

	public void registriraj(String regID) {
		
	}

	public void refreshElementData(String baza, String kategorija, 
			String podkategorija, String opis, String varianta, String em, String cenaD, String cenaM,
			String cenaS, String bNum, String n1, String n11, String n2,
			String n3, String ure, String lastna1, String lastna2, String lastna3, 
			ArrayListPlus skupina, String opisSpodaj) {
		
	}

	public void setNarocnikiMode(int mode) {
		
	}

	public void setNarocnikToPredracun(String Naziv, String Ulica, String Posta, String Kontakt,
			String Email, String Telefon, String Fax) {
		
	}

	/**
	 * In the base class the current baza is 0 and there are 0 bazas.
	 */
	public int getCurrentBaza() {
		return 0;
	}

	public int getNumberOfBazas() {
		return 0;
	}

	/**
	 * The base version returns false, meaning the baza was not changed.
	 */
	public boolean setCurrentBaza(int currentBaza) {
		return false;
	}

	public boolean setSelectedIn123(int tabela, String stoplec,
			String vrednost) {
		return false;
	}

	public void removeSearchPanel(Component tabToRemove) {		
	}

	public void osveziPodatkeN123() {		
		
	}

	public void setElementPredracunaETPETZVIsibility() {
		
	}

	public boolean prikaziNastavitveZaSvetovalca() {
		return false;
	}
	
	public void odpriSvetovalca(){
		
	}

	public void skrijSvetovalca() {
		
	}

	public void setSvetovalecActiveMode(boolean active) {
		
	}
	
	/**
	 * The base version returns null, meaning no element is selected.
	 */
	public Element getTrenutnoIzbraniElementPredracuna()
	{
		return null;
		
	}

	public void prikaziTrenutnoIzbraniElementVSvetovalcu(Element elt, boolean always) {
	}

	public void prikaziTrenutnoIzbraniElementVSvetovalcu(boolean always) {
	}

	public void prikaziTrenutnoIzbraniElementVDetailSvetovalecTab(ElementSvetovalca elt, int podElement) {
		
	}

	/**
	 * Package-private, like setPROOptions, so only subclasses in the same package can override it.
	 */
	void setFullScreenMode(int fsMode) {
		
	}

	/**
	 * prikaze podani panel v tabbedPane iskanja
	 * @param panel
	 */
	public void prikaziPanelVIskanjeTabbedPane(int panel) {
		
	}

	/**
	 * prikaze/skrije gumb vstavi v sestav
	 * @param prikazi
	 */
	public void prikaziGumbVstaviVSestav(boolean prikazi) {
		
	}

	public void upostevajSprememboNastavitev() {
		
	}
	/*------------------------------------------------------------------------------*/
}
