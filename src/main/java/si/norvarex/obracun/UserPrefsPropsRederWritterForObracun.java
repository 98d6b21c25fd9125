/*
 * Stores the settings for TipPrograma.Obracun under string keys through the inherited get and set
 * helpers: window bounds, registration, installation and licence values, header and print options,
 * fonts, dnevnik server credentials and a recent-documents list. Most methods come in one-line
 * pairs that read a key with a default and write the same key back, and a few of them pass an
 * explicit USER_LEVEL or REG_LEVEL. The recent list is kept as one string: entries are joined by
 * recDocDelim, and each entry is a file name followed by recDocPinDelim and 1 for pinned or 0 for
 * unpinned. addRecentDocument, setPinnedDocument and removeFromRecentDocumentList each load the
 * list, edit it, trim it to maxNumberOfRecentListDocuments, store it and then run the refresh
 * callback if one is set; clearRecentDocumentsList just stores an empty string.
 */
package si.norvarex.obracun;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.prefs.Preferences;

import si.norvarex.tools.TipPrograma;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

public class UserPrefsPropsRederWritterForObracun extends UserPrefsPropsReaderWritter {

    public static final String obracunCCG = "ouserdata.ccg";

    /**
     * Separates entries in the stored recent-documents string, so it must not occur inside a file
     * name, or getRecentDocuments would split that entry in two.
     */
    private static  String recDocDelim = "_@_";
    /**
     * Separates a file name from its pin flag inside one entry, as in "plan.xml_!_1" for a pinned
     * file; entries are matched by the text before it.
     */
    public static  String recDocPinDelim = "_!_";
    /**
     * Caps how many entries are written back; entries past this count at the end of the sorted
     * list are dropped when the string is rebuilt.
     */
    private static int maxNumberOfRecentListDocuments = 10;


    public UserPrefsPropsRederWritterForObracun(){
        // Delegates to the second constructor with the base class's default file name for
        // TipPrograma.Obracun.
        this(UserPrefsPropsReaderWritter.getDefaultCCGFilename(TipPrograma.Obracun));
    }

    public UserPrefsPropsRederWritterForObracun(String prefsFilename){
        super(prefsFilename);
        // Assigned after super(...) returns, so regPrefs is the java.util.prefs user node named
        // after ObracunWindow's package from here on.
        regPrefs = Preferences.
                userNodeForPackage(ObracunWindow.class);
    }

    public void setRegistracijskaStevilka(String regSt) {
        set(USER_LEVEL,"GlavniProgram.RegistracijskaStevilka",regSt);
    }

    /**
     * Kept at USER_LEVEL, while the installation and licence values below are read and written at
     * REG_LEVEL.
     */
    public String getRegistracijskaStevilka() {
        return getString(USER_LEVEL,"GlavniProgram.RegistracijskaStevilka","");
    }

    public void setStevilkaOdjave(String stOdjave) {
        set(REG_LEVEL,"GlavniProgram.StevilkaOdjave",stOdjave);
    }

    public String getStevilkaOdjave() {
        return getString(REG_LEVEL,"GlavniProgram.StevilkaOdjave","");
    }

    public void setZadnjeObvestiloNumber(int oNumber) {
        setInt(REG_LEVEL,"GlavniProgram.ZadnjeObvestiloNumber",oNumber);
    }

    public int getZadnjeObvestiloNumber() {
        // Yields 0 until a number has been stored with setZadnjeObvestiloNumber.
        return getInt(REG_LEVEL,"GlavniProgram.ZadnjeObvestiloNumber",0);
    }

    public boolean isLicencaPotrjena() {
        return getBoolean(REG_LEVEL,"GlavniProgram.PotrjenaLicenca",false);
    }

    public void setLicencaPotrjena(boolean lp) {
        setBoolean(REG_LEVEL,"GlavniProgram.PotrjenaLicenca",lp);
    }

    public void setInstalationID(String instalationID) {
        set(REG_LEVEL,"GlavniProgram.IDInstalacije",instalationID);
    }

    public String getInstalationID() {
        return getString(REG_LEVEL,"GlavniProgram.IDInstalacije","");
    }

/***************************
 *  Glavni program
 ***************************/

    public Rectangle getDefaultWindowBounds() {
        // Each coordinate is read on its own with its own default, so the 800x600 window at
        // 100,100 appears only when all four keys are missing; otherwise stored and default values
        // can mix.
        int left = getInt("GlavniProgram.left",100);
        int top = getInt("GlavniProgram.top",100);
        int width = getInt("GlavniProgram.width",800);
        int height = getInt("GlavniProgram.height",600);

        return new Rectangle(left,top,width,height);
    }

    public void setDefaultWindowBounds(Rectangle bounds) {
        // Writes the same four keys that getDefaultWindowBounds reads; bounds must not be null.
        setInt("GlavniProgram.left",bounds.x);
        setInt("GlavniProgram.top",bounds.y);
        setInt("GlavniProgram.width",bounds.width);
        setInt("GlavniProgram.height",bounds.height);
    }



/***************************
 MANJŠE
 ***************************/

    public String getLastDocumentPath() {
        return getString("GlavniProgram.DirektorijDokumentov","");
    }

    public void setLastDocumentPath(String lastDocumentPath) {
        // Null or empty paths are ignored, so the last stored directory is kept.
        if (lastDocumentPath == null || lastDocumentPath.isEmpty()) return;
        set("GlavniProgram.DirektorijDokumentov",lastDocumentPath);
    }

    public String getSortOrder() {
        return getString("GlavniProgram.SortOrder","");
    }

    public void setSortOrder(String sortOrder) {
        set("GlavniProgram.SortOrder",sortOrder);
    }

/***************************
  Gradbena knjiga
 ***************************/

    public boolean getGradbenaKnjigaPovezana() {
        return getBoolean("GradbenaKnjiga.jePovezana",false);
    }

    public void setGradbenaKnjigaPovezana(boolean povezana) {
        setBoolean("GradbenaKnjiga.jePovezana",povezana);
    }


    public String getGlavaOLBesediloL() {
        return getString("GradbenaKnjiga.GlavaOL.BesediloL","");
    }

    public void setGlavaOLBesediloL(String besediloL) {
        set("GradbenaKnjiga.GlavaOL.BesediloL",besediloL);
    }

    public String getGlavaOLBesediloD() {
        return getString("GradbenaKnjiga.GlavaOL.BesediloD","");
    }

    public void setGlavaOLBesediloD(String besediloD) {
        set("GradbenaKnjiga.GlavaOL.BesediloD",besediloD);
    }

    public String getGlavaOLLogotipL() {
        return getString("GradbenaKnjiga.GlavaOL.LogotipL","");
    }

    public void setGlavaOLLogotipL(String logoL) {
        set("GradbenaKnjiga.GlavaOL.LogotipL",logoL);
    }

    public String getGlavaOLLogotipD() {
        return getString("GradbenaKnjiga.GlavaOL.LogotipD","");
    }

    public void setGlavaOLLogotipD(String logoD) {
        set("GradbenaKnjiga.GlavaOL.LogotipD",logoD);
    }

    public boolean getGlavaOLMaxSirina() {
        return getBoolean("GradbenaKnjiga.GlavaOL.maxSirina", false);
    }

    public void setGlavaOLMaxSirina(boolean maxSirina) {
        setBoolean("GradbenaKnjiga.GlavaOL.maxSirina", maxSirina);
    }

    public int getGlavaOLLevoRB() {
        return getInt("GradbenaKnjiga.GlavaOL.levoRB", 0);
    }

    public void setGlavaOLLevoRB(int levoRB) {
        setInt("GradbenaKnjiga.GlavaOL.levoRB", levoRB);
    }

    public int getGlavaOLDesnoRB() {
        return getInt("GradbenaKnjiga.GlavaOL.desnoRB", 0);
    }

    public void setGlavaOLDesnoRB(int desnoRB) {
        setInt("GradbenaKnjiga.GlavaOL.desnoRB", desnoRB);
    }


    public String getGkPodjetjeKratko() {
        return getString("GradbenaKnjiga.nastavitve.PodjetjeKratko","");
    }

    public void setGkPodjetjeKratko(String kratko) {
        set("GradbenaKnjiga.nastavitve.PodjetjeKratko",kratko);
    }

    public String getGkVodjaDel() {
        return getString("GradbenaKnjiga.nastavitve.VodjaDel","");
    }

    public void setGkVodjaDel(String vodja) {
        set("GradbenaKnjiga.nastavitve.VodjaDel",vodja);
    }

    public String getGkSestavljalec() {
        return getString("GradbenaKnjiga.nastavitve.Sestavljalec","");
    }

    public void setGkSestavljalec(String sestavljaec) {
        set("GradbenaKnjiga.nastavitve.Sestavljalec",sestavljaec);
    }

    public String getGkIme(){
        String ime = getString("GradbenaKnjiga.nastavitve.SestavljalecIme","");
        // Falls back to the Sestavljalec value when no separate first name is stored: with
        // SestavljalecIme empty and Sestavljalec "Novak" it returns "Novak".
        return ime.isEmpty() ? getGkSestavljalec() : ime;
    }

    public void setGkIme(String ime){
        set("GradbenaKnjiga.nastavitve.SestavljalecIme",ime);
    }

    public String getGkPriimek(){
        return getString("GradbenaKnjiga.nastavitve.SestavljalecPriimek","");
    }

    public void setGkPriimek(String priimek){
        set("GradbenaKnjiga.nastavitve.SestavljalecPriimek",priimek);
    }

    public String getGkRacun() {
        return getString("GradbenaKnjiga.nastavitve.Racun","");
    }

    public void setGkRacun(String racun) {
        set("GradbenaKnjiga.nastavitve.Racun",racun);
    }

    public String getGkBanka() {
        return getString("GradbenaKnjiga.nastavitve.Banka","");
    }

    public void setGkBanka(String banka) {
        set("GradbenaKnjiga.nastavitve.Banka",banka);
    }


    public String getGkDDV() {
        // The default is the text "9,5" with a comma; the value stays a string and is not parsed
        // here.
        return getString("GradbenaKnjiga.nastavitve.DDV","9,5");
    }

    public void setGkDDV(String DDV) {
        set("GradbenaKnjiga.nastavitve.DDV",DDV);
    }

    public String getGkDDVInv() {
        return getString("GradbenaKnjiga.nastavitve.DDVInv","0");
    }

    public void setGkDDVInv(String invDDV) {
        set("GradbenaKnjiga.nastavitve.DDVInv",invDDV);
    }


    public String getObracunS() {
        return getString("GradbenaKnjiga.nastavitve.ObracunS","");
    }

    public void setObracunS(String obracunS) {
        set("GradbenaKnjiga.nastavitve.ObracunS",obracunS);
    }

    public String getGkLogoFilename(){
        return getString("GradbenaKnjiga.nastavitve.LogoFilename","");
    }

    public void setGkLogoFilename(String lf){
        set("GradbenaKnjiga.nastavitve.LogoFilename",lf);
    }

    public String getGkLogoContent(){
        return getString("GradbenaKnjiga.nastavitve.LogoContent","");
    }

    public void setGkLogoContent(String lc){
        set("GradbenaKnjiga.nastavitve.LogoContent",lc);
    }

    public String getGkPasicaOLFilename(){
        return getString("GradbenaKnjiga.nastavitve.PasicaOLFilename","");
    }

    public void setGkPasicaOLFilename(String hl){
        set("GradbenaKnjiga.nastavitve.PasicaOLFilename",hl);
    }

    public String getGkPasicaOLContent(){
        return getString("GradbenaKnjiga.nastavitve.PasicaOLContent","");
    }

    public void setGkPasicaOLContent(String hc){
        set("GradbenaKnjiga.nastavitve.PasicaOLContent",hc);
    }

    public String getGkLogoOLFilename(){
        return getString("GradbenaKnjiga.nastavitve.LogoOLFilename","");
    }

    public void setGkLogoOLFilename(String lf){
        set("GradbenaKnjiga.nastavitve.LogoOLFilename",lf);
    }

    public String getGkLogoOLContent(){
        return getString("GradbenaKnjiga.nastavitve.LogoOLContent","");
    }

    public void setGkLogoOLContent(String lc){
        set("GradbenaKnjiga.nastavitve.LogoOLContent",lc);
    }

    public String getGkPodpisVodjaFilename(){
        return getString("GradbenaKnjiga.nastavitve.PodpisVodjaFilename","");
    }

    public void setGkPodpisVodjaFilename(String lc){
        set("GradbenaKnjiga.nastavitve.PodpisVodjaFilename",lc);
    }

    public String getGkPodpisSestFilename(){
        return getString("GradbenaKnjiga.nastavitve.PodpisSestFilename","");
    }

    public void setGkPodpisSestFilename(String lc){
        set("GradbenaKnjiga.nastavitve.PodpisSestFilename",lc);
    }

    public String getGkPodpisVodjaContent(){
        return getString("GradbenaKnjiga.nastavitve.PodpisVodjaContent","");
    }

    public void setGkPodpisVodjaContent(String lc){
        set("GradbenaKnjiga.nastavitve.PodpisVodjaContent",lc);
    }

    public String getGkPodpisSestContent(){
        return getString("GradbenaKnjiga.nastavitve.PodpisSestContent","");
    }

    public void setGkPodpisSestContent(String lc){
        set("GradbenaKnjiga.nastavitve.PodpisSestContent",lc);
    }

    public boolean isPrikaziPodpisVodja() {
        return getBoolean("GlavniProgram.PrikaziPodpisVodja",false);
    }

    public void setPrikaziPodpisVodja(boolean lp) {
        setBoolean("GlavniProgram.PrikaziPodpisVodja",lp);
    }

    public boolean isPrikaziPodpisSest() {
        return getBoolean("GlavniProgram.PrikaziPodpisSest",false);
    }

    public void setPrikaziPodpisSest(boolean lp) {
        setBoolean("GlavniProgram.PrikaziPodpisSest",lp);
    }

    public String getGkNaOL(){
        return getString("GradbenaKnjiga.nastavitve.GkNaOL","");
    }

    public void setGkNaOL(String naOL){
        set("GradbenaKnjiga.nastavitve.GkNaOL",naOL);
    }

    public String getGkImeDokNaOL(){
        return getString("GradbenaKnjiga.nastavitve.GkImeDokNaOL","");
    }

    public void setGkImeDokNaOL(String ime){
        set("GradbenaKnjiga.nastavitve.GkImeDokNaOL",ime);
    }


    public int getTipIzpisa(){
        return getInt("GradbenaKnjiga.nastavitve.TipIzpisa",0);
    }

    public void setTipIzpisa(int tip){
        setInt("GradbenaKnjiga.nastavitve.TipIzpisa", tip);
    }

    public boolean isRekapitulacijaDANE() {
        // Unlike most flags here, this flag and several of the booleans that follow default to
        // true.
        return getBoolean("GradbenaKnjiga.nastavitve.RekapitulacijaDANE", true);
    }

    public void setRekapitulacijaDANE( boolean rekDANE ) {
        setBoolean("GradbenaKnjiga.nastavitve.RekapitulacijaDANE", rekDANE);
    }

    public boolean isIzpisujOznakoPostavke() {
        return getBoolean("GradbenaKnjiga.nastavitve.IzpisujOznakoPostavke", true);
    }

    public void setIzpisujOznakoPostavke( boolean iop ) {
        setBoolean("GradbenaKnjiga.nastavitve.IzpisujOznakoPostavke", iop);
    }

    public boolean isGkKrajsajOpis() {
        return getBoolean("GradbenaKnjiga.nastavitve.IsKrajsiOpis",true);
    }

    public void setGkKrajsajOpis(boolean isKrajsi) {
        setBoolean("GradbenaKnjiga.nastavitve.IsKrajsiOpis", isKrajsi);
    }

    public String getGkImeDokumenta() {
        return getString("GradbenaKnjiga.nastavitve.ImeDokumenta","");
    }

    public void setGkImeDokumenta(String imeDok) {
        set("GradbenaKnjiga.nastavitve.ImeDokumenta", imeDok);
    }

    public boolean isPrikaziTabeloVSituacijah() {
        return getBoolean("GradbenaKnjiga.nastavitve.PrikaziTabeloVSituacijah", true);
    }

    public void setPrikaziTabeloVSituacijah(boolean prikazi) {
        setBoolean("GradbenaKnjiga.nastavitve.PrikaziTabeloVSituacijah", prikazi);
    }

    public boolean isGkOmogociKamero() {
        return getBoolean("GradbenaKnjiga.nastavitve.omogociKamero", true);
    }

    public void setGkOmogociKamero(boolean setKam) {
        setBoolean("GradbenaKnjiga.nastavitve.omogociKamero",setKam);
    }

    public boolean isGkSimpleClipboard() {
        return getBoolean("GradbenaKnjiga.nastavitve.simpleClipboard",true);
    }

    public void setGkSimpleClipboard(boolean simple) {
        setBoolean("GradbenaKnjiga.nastavitve.simpleClipboard",simple);
    }

    public boolean isGkSkrijCene(){
        return getBoolean("GradbenaKnjiga.nastavitve.skrijCene",false);
    }

    public void setGkSkrijCene(boolean skrij){
        setBoolean("GradbenaKnjiga.nastavitve.skrijCene",skrij);
    }

    public int getGkPrikazOznake() {
        return getInt("GradbenaKnjiga.nastavitve.prikazOznake",0);
    }

    public void setGkPrikazOznake(int prikazOznake) {
        setInt("GradbenaKnjiga.nastavitve.prikazOznake",prikazOznake);
    }

    public int getGkVelikostPrikazaGradbeneKnjige(){
        return getInt("GradbenaKnjiga.nastavitve.velikostGK",0);
    }

    public void setGkVelikostPrikazaGradbeneKnjige(int velikostPrikaza){
        setInt("GradbenaKnjiga.nastavitve.velikostGK",velikostPrikaza);
    }

    public String getFontVsebina(){
        return getString("GradbenaKnjiga.nastavitve.FontVsebina","Arial");
    }

    public void setFontVsebina(String vsebinaFont) {
        set("GradbenaKnjiga.nastavitve.FontVsebina",vsebinaFont);
    }

    public int getFontVsebinaSize(){
        return getInt("GradbenaKnjiga.nastavitve.FontVsebinaSize",10);
    }

    public void setFontVsebinaSize(int vsebinaFontSize) {
        setInt("GradbenaKnjiga.nastavitve.FontVsebinaSize",vsebinaFontSize);
    }

    public String getFontNapisi(){
        return getString("GradbenaKnjiga.nastavitve.FontNapisi","Arial");
    }

    public void setFontNapisi(String napisiFont) {
        set("GradbenaKnjiga.nastavitve.FontNapisi",napisiFont);
    }

    public int getFontNapisiSize(){
        return getInt("GradbenaKnjiga.nastavitve.FontNapisiSize",10);
    }

    public void setFontNapisiSize(int napisiFontSize) {
        setInt("GradbenaKnjiga.nastavitve.FontNapisiSize",napisiFontSize);
    }

    public Font getVsebinaFont(){
        // Combines the stored family and size into a plain Font; AWT falls back to its Dialog font
        // for a family name it cannot find.
        return new Font(getFontVsebina(), Font.PLAIN, getFontVsebinaSize());
    }

    public Font getNapisiFont(){
        // Built the same way as getVsebinaFont, but from the Napisi keys and in bold.
        return new Font(getFontNapisi(),Font.BOLD,getFontNapisiSize());
    }

    /**
     * Serialises a list back into the stored form, applying the size cap.
     */
    private String getDocumentListAsString(ArrayList<String> recentDocs){
        String recDocS = "";
        // Only the first maxNumberOfRecentListDocuments entries are joined, and the delimiter goes
        // before every entry except the first, so an empty list gives "" and a single entry gives
        // just that entry.
        for (int i = 0; i < Math.min(maxNumberOfRecentListDocuments, recentDocs.size());i++) {
            recDocS = recDocS +(recDocS.isEmpty() ? "" : recDocDelim) +recentDocs.get(i);
        }
        return recDocS;
    }

    /**
     * Moves a document to the front of the recent list, keeping its earlier pin state if it was
     * already listed.
     */
    public void addRecentDocument(String document) {
        if (document.isEmpty()) return;
        ArrayList<String> recentDocs = getRecentDocuments();
        // Strips any pin flag so the comparison below uses only the file name.
        String fileName = document.split(recDocPinDelim)[0];
        boolean removed = false;
        boolean rPinned = false;
        // Removes every entry with the same file name, so duplicates cannot build up; rPinned ends
        // up holding the pin state of the last entry removed.
        for (Iterator<String> rdIterator = recentDocs.iterator(); rdIterator.hasNext();) {
            String rd = rdIterator.next();
            String rdFilename = rd.split(recDocPinDelim)[0];
            if (rdFilename.equals(fileName)) {
                removed = true;
                rPinned = rd.endsWith(recDocPinDelim +"1");
                rdIterator.remove();
            }
        }
        // A re-added file keeps its old pin flag and the caller's flag is discarded; a new file is
        // stored exactly as passed, and without a "_!_1" ending it counts as unpinned.
        if (removed) {
            document = fileName + recDocPinDelim + (rPinned ? "1" : "0");
        }
        recentDocs.add(0, document);
        // The sort is stable, so the new entry stays first within its group: with
        // ["a_!_1","b_!_0"], adding "b_!_1" removes b, puts "b_!_0" at the front, and sorting
        // gives ["a_!_1","b_!_0"].
        sortDocumentListPinnedFirst(recentDocs);
        // If the list now exceeds the cap, the last sorted entry is lost: with ten pinned entries,
        // a new unpinned file lands eleventh and is not saved.
        String recDocS =getDocumentListAsString(recentDocs);
        set("Obracun.recentDocs",recDocS);
        // The callback runs only after the new string is stored, so it reads the updated list.
        if (OG.refreshRecentDocumentsList != null ) OG.refreshRecentDocumentsList.run();
    }

    public ArrayList<String> getRecentDocuments(){
        String recDocS = getString("Obracun.recentDocs","");
        // Needed because splitting an empty string yields one empty entry rather than none.
        if (recDocS.isEmpty()) return new ArrayList<String>();
        // Each call builds a new mutable list; callers edit it and must write it back themselves.
        ArrayList<String> result = new ArrayList<String>();
        for (String recDoc : recDocS.split(recDocDelim) ) {
            result.add(recDoc);
        }
        return result;
    }

    /**
     * Puts entries that end in the pinned flag before all others.
     */
    private void sortDocumentListPinnedFirst(ArrayList<String> recentDocs) {
        recentDocs.sort(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                boolean firstPinned = o1.endsWith(recDocPinDelim+"1");
                boolean secondPinned = o2.endsWith(recDocPinDelim+"1");
                if (firstPinned && !secondPinned) {
                    return -1;
                } else if (!firstPinned && secondPinned) {
                    return 1;
                }
                // Entries with the same pin state compare as 0, and List.sort is stable, so
                // recency order is kept inside each group.
                return 0;
            }
        });
    }

    /**
     * index counts positions in the stored order, where pinned entries come first; an index out of
     * range does nothing.
     */
    public void setPinnedDocument(int index, boolean pinned) {
        ArrayList<String> recentDocs = getRecentDocuments();
        if (index >= 0 && recentDocs.size() > index) {
            String fileName = recentDocs.get(index).split(recDocPinDelim)[0];
            // Rebuilds the entry from its bare file name so the old flag is replaced rather than a
            // second flag appended.
            recentDocs.set(index,fileName+recDocPinDelim+(pinned?"1":"0"));
            // The entry then moves: pinning index 2 of ["a_!_1","b_!_0","c_!_0"] gives
            // ["a_!_1","c_!_1","b_!_0"].
            sortDocumentListPinnedFirst(recentDocs);
            String recDocS =getDocumentListAsString(recentDocs);
            set("Obracun.recentDocs",recDocS);
            if (OG.refreshRecentDocumentsList != null ) OG.refreshRecentDocumentsList.run();
        }

    }

    public void removeFromRecentDocumentList(int index) {
        ArrayList<String> recentDocs = getRecentDocuments();
        // An index out of range returns without writing anything or running the callback.
        if (index < 0 || index >= recentDocs.size()) return;
        recentDocs.remove(index);
        String recDocS = "";
        // Joins the entries the same way as getDocumentListAsString; no re-sort is needed because
        // removing one entry keeps the pinned-first order.
        for (int i = 0; i < Math.min(maxNumberOfRecentListDocuments, recentDocs.size()); i++) {
            recDocS = recDocS + (recDocS.isEmpty() ? "" : recDocDelim) + recentDocs.get(i);
        }
        set("Obracun.recentDocs", recDocS);
        if (OG.refreshRecentDocumentsList != null) OG.refreshRecentDocumentsList.run();
    }

    public void clearRecentDocumentsList() {
        set("Obracun.recentDocs","");
        if (OG.refreshRecentDocumentsList != null) OG.refreshRecentDocumentsList.run();
    }

    public boolean isShowDebugConsole() {
        return getBoolean("Obracun.nastavitve.dnevnik.debug",false);
    }

    public void setShowDebugConsole(boolean setShow) {
        setBoolean("Obracun.nastavitve.dnevnik.debug",setShow);
    }

    public String getDnevnikServerData(){
        return getString("Obracun.nastavitve.dnevnik.serverData","privzeto");
    }

    public void setDnevnikServerData(String sData){
        set("Obracun.nastavitve.dnevnik.serverData",sData);
    }

    public String getDnevnikUsername(){
        return getString("Obracun.nastavitve.dnevnik.username","");
    }

    public void setDnevnikUsername(String user){
        set("Obracun.nastavitve.dnevnik.username",user);
    }

    public String getDnevnikPassword(){
        return getString("Obracun.nastavitve.dnevnik.password","");
    }

    public void setDnevnikPassword(String password){
        set("Obracun.nastavitve.dnevnik.password",password);
    }

}
