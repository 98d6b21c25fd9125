package si.norvarex.gradbenaKnjiga;

import java.util.HashMap;

import org.json.JSONObject;

import si.norvarex.obracun.OG;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

/**
 *
 * class: GKParams
 * Popolno potrebnih parametrov Gradbene knjige. Na razpolago metode za branje/nastavljanje parametrov, 
 * branje/nastavljanje datoteke s parametri
 * 
 */
public class GKParams {

    // splošno
    public static final String ID_GlavaOL_BesediloL = "BesediloL"; // podatk. leve glave na OL
    public static final String ID_GlavaOL_BesediloD = "BesediloD"; // podatk. desne glave na OL
    public static final String ID_GlavaOL_LogoLCont = "LogoLCont"; // vsebina leve glave na OL
    public static final String ID_GlavaOL_LogoDCont = "LogoDCont"; // vsebina desne glave na OL
    public static final String ID_GlavaOL_LogoMaxS = "LogoMaxS"; // maksimalna velikost slike leve glave na OL
    public static final String ID_GlavaOL_LevoRB = "LogoLevoRB"; // levi rob besedila
    public static final String ID_GlavaOL_DesnoRB = "LogoDesnoRB"; // desni rob besedila
    public static final String ID_podjetjeKratko = "PodjetjeKratko"; // Kratko ime podjetja (npr. v tabeli podpornikov)
    public static final String ID_vodjaDel = "VodjaDel"; // Ime nodjetja, ki vodi dela (narocnik)
    public static final String ID_sestavljalec = "Sestavljalec"; // Ime podjetja, ki sestavlja Gradbeno knjigo (izvajalec)
    public static final String ID_podjetjeRacun = "PodjetjeRacun"; // busines ID in št.banknega raščuna
    public static final String ID_podjetjeBanka = "PodjetjeBanka"; // Odgovorna oseba in EOR
    
    public static final String ID_narocnik1 = "Narocnik1"; // parametri za podpornike
    public static final String ID_narocnik2 = "Narocnik2";
    public static final String ID_narocnik3 = "Narocnik3";
    public static final String ID_narocnik4 = "Narocnik4";
    
    public static final String ID_investitorKratko = "InvestitorKratko"; //kratko ime investitorja
    public static final String ID_investitor = "Investitor"; //celotno
    public static final String ID_nadzorni = "Nadzorni"; //odgovorna oseba nadzornega organa
    public static final String ID_oznakaObjekta = "OznakaObjekta"; // dolga oznaka objekta
    public static final String ID_kratkaOznaka = "KratkaOznaka"; // kratka oznaka objekta
    public static final String ID_krajIzvajanja = "KrajIzvajanja"; // kraj izvajanja (section) - poleg katastr.obč.
    public static final String ID_stevilkaPogodbe = "StevilkaPogodbe";
    public static final String ID_ObracunskiNacrt = "ObracunskiNacrt"; // odgovorna oseba obračunskega načrta
    public static final String ID_Priloge = "Priloge"; // Odgovorna oseba in priloge 
    public static final String ID_StroskovnoMesto = "StroskovnoMesto"; // Številka stroškovnega mesta
    public static final String ID_ObracunskeKolicine = "ObracunskeKolicine"; // Navedba ter datum obračnskih količin
    
    /**
     * Read and written as text like every other parameter; the default used on load when the key
     * is absent is "9.5".
     */
    public static final String ID_DDV = "ObracunanDDV"; // Stopnja DDV
    public static final String ID_DDV_inverse = "ObrnjenaDDV"; // Obrnjena stopnja DDV; boolean
    
    public static final String ID_ObracunSituacij = "ObracunSituacij"; //Načini obračuna - 0: ločeno po situacijah, 1: skupni obračun
    
    public static final String ID_PasicaOL_Filename = "PasicaOLFilename"; // ime datoteke p načinu obračuna natisnjen po glavi Obr. lista
    public static final String ID_PasicaOL_Content = "PasicaOLContent"; // binarna vsebina datoteke - base64 string
    
    public static final String ID_LogoOL_Filename = "LogoOLFilename"; // Ime datoteke logotipa
    public static final String ID_LogoOL_Content = "LogoOLContent";   // binarna vsebina datoteke - base64 string
    
    public static final String ID_PodpisVodja_Filename = "PodpisVodjaFilename"; // Ime datoteke slike podpisa vodja
    public static final String ID_PodpisVodja_Content = "PodpisVodjaContent";   // binarna vsebina datoteke - base64 string
    
    public static final String ID_PodpisSest_Filename = "PodpisSestFilename"; // Ime datoteke slike podpisa sestavljalca
    public static final String ID_PodpisSest_Content = "PodpisSestContent";   // binarna vsebina datoteke - base64 string
    
    public static final String ID_PrikaziPodpisVodja = "PrikaziPodpisVodja"; // prikaz podpisa na Gradbeni knjigi      
    public static final String ID_PrikaziPodpisSest = "PrikaziPodpisSest"; // sestavljalca

    public static final String ID_naOL = "PrikazOznacbeNaOL"; // 0/1 posamezne oznake podjetij na OBR. LISTU
    public static final String ID_ImeDokumenta = "ImeDokumenta"; // npr. GRADBENA KNJIGA
    public static final String ID_ImeDoknaOL = "PrikazImeDokNaOL"; // 0/1 ime dokumenta na OBR. LISTU
    
    /**
     * The list key "DatumiIzdaje" does not start with the prefix "DatumIzdaje" (it has an extra
     * "i"), so the prefix scan in getJSONOpis never picks up the list itself as a date entry.
     */
    public static final String ID_DatumiIzdaje = "DatumiIzdaje"; // seznam KLJUCEV - ključev na tekstna polja, ki DEJANSKO vsebujejo datum udaje
    public static final String ID_DatumIzdaje = "DatumIzdaje";
    public static final String ID_OznakeSituacij = "OznakeSituacij"; // seznam KLJUCEV - ključev na katere so vezana polja v katerih je vrednost oznake situacije
    public static final String ID_OznakaSituacije = "OznakaSituacije";
    
    public static final String ID_SkrijCene = "SkrijCene"; // Skrij cene na gradb. knjigi - 0/1
    public static final String ID_PrikazOznake = "PrikazOznake"; // Prikazi oznake po vrsticah; boolean; default true
    public static final String ID_PrikazKonzervatorja = "PrikazKonzervatorja"; // Prikaz z postavko Konzervatorja; boolean; default false
    public static final String ID_Konzervator = "Konzervator"; // --"-- ime konzervatorja; string
    public static final String ID_TipIzpisa = "TipIzpisa"; // tip izpisa gradbene knjige v pdf, pdf-html; default: 0
    public static final String ID_RekapitulacijeDANE = "RekapitulacijeDANE"; // Samo rekapitulacije glede na višino DDV; boolean; default 0
    public static final String ID_IzpisOznakPostavke = "IzpisOznakPostavke"; //Izpišem oznake situacij za vsako posebej, boolean, default 1
    /**
     * The stored key is the literal "ID_IzpisPostavkeZNic", prefix included, and must stay that
     * way to match already saved descriptions.
     */
    public static final String ID_IzpisPostavkeZNic = "ID_IzpisPostavkeZNic"; // Izpišem postavke z obračunano količino 0, default 0
    public static final String ID_LockedPodizvajalec = "LockedPodizvajalec"; // hash izvajalca, ki blok VNOS A - B - C - D
    public static final String ID_ZOOMDokumenta = "ZoomDokumenta"; //Proporcionalna velikost vseh ključev pisav, robov, ukrepov * 100
    public static final String ID_VsakMesecSvoj = "VsakMesecSvoj"; // da izpiše vsak mesec svojo
    
    /**
     * Every value, including numbers, flags and base64 image content, is kept as a String keyed by
     * the ID_ constants or by the per-month keys.
     */
    private HashMap<String, String> gkPodatki = new HashMap<>();  
    
    /**
     * Builds the key of a per-month issue date, e.g. "DatumIzdaje" followed by mesec.toString(). A
     * null month gives the bare "DatumIzdaje", which still matches the prefix and is saved with
     * the month entries.
     */
    public static String getDatumKey(Mesec mesec) {
        String mesecID = mesec == null ? "" : mesec.toString();
        return ID_DatumIzdaje + mesecID;
    }

    /**
     * Same scheme as getDatumKey, with the "OznakaSituacije" prefix; a null month gives the bare
     * prefix.
     */
    public static String getOznakaKey(Mesec mesec) {
        String mesecID = mesec == null ? "" : mesec.toString();
        return ID_OznakaSituacije + mesecID;
    }
    
    /**
     * Constructor
      */
    public GKParams() {}
    
    /**
     * If jsonOpis cannot be parsed, the error is only logged and the object stays empty. getParam
     * then returns "" for every key, not the defaults below.
     */
    public GKParams(String jsonOpis) {
        this();
        setObjectFromJSONOpis(jsonOpis);
    }

    /**
     * Iz JSON stringa nastavi vse parametre
     */
    private void setObjectFromJSONOpis(String jsonOpis) {
        try {
            JSONObject jsonGK = new JSONObject(jsonOpis);
            
            setParam(ID_GlavaOL_BesediloL, jsonGK.optString(ID_GlavaOL_BesediloL, ""));
            setParam(ID_GlavaOL_BesediloD, jsonGK.optString(ID_GlavaOL_BesediloD, ""));
            
            setParam(ID_GlavaOL_LogoLCont, jsonGK.optString(ID_GlavaOL_LogoLCont, ""));
            setParam(ID_GlavaOL_LogoDCont, jsonGK.optString(ID_GlavaOL_LogoDCont, ""));
            setParam(ID_GlavaOL_LogoMaxS, jsonGK.optString(ID_GlavaOL_LogoMaxS, "0"));
            setParam(ID_GlavaOL_LevoRB, jsonGK.optString(ID_GlavaOL_LevoRB, "0"));
            setParam(ID_GlavaOL_DesnoRB, jsonGK.optString(ID_GlavaOL_DesnoRB, "0"));
            
            setParam(ID_podjetjeKratko, jsonGK.optString(ID_podjetjeKratko, ""));
            setParam(ID_vodjaDel, jsonGK.optString(ID_vodjaDel, ""));
            setParam(ID_sestavljalec, jsonGK.optString(ID_sestavljalec, ""));
            setParam(ID_podjetjeRacun, jsonGK.optString(ID_podjetjeRacun, ""));
            setParam(ID_podjetjeBanka, jsonGK.optString(ID_podjetjeBanka, ""));
            
            setParam(ID_narocnik1, jsonGK.optString(ID_narocnik1, ""));
            setParam(ID_narocnik2, jsonGK.optString(ID_narocnik2, ""));
            setParam(ID_narocnik3, jsonGK.optString(ID_narocnik3, ""));
            setParam(ID_narocnik4, jsonGK.optString(ID_narocnik4, ""));
            
            setParam(ID_investitorKratko, jsonGK.optString(ID_investitorKratko, ""));
            setParam(ID_investitor, jsonGK.optString(ID_investitor, ""));
            setParam(ID_nadzorni, jsonGK.optString(ID_nadzorni, ""));
            setParam(ID_oznakaObjekta, jsonGK.optString(ID_oznakaObjekta, ""));
            setParam(ID_kratkaOznaka, jsonGK.optString(ID_kratkaOznaka, ""));
            setParam(ID_krajIzvajanja, jsonGK.optString(ID_krajIzvajanja, ""));
            setParam(ID_stevilkaPogodbe, jsonGK.optString(ID_stevilkaPogodbe, ""));
            setParam(ID_ObracunskiNacrt, jsonGK.optString(ID_ObracunskiNacrt, ""));
            setParam(ID_Priloge, jsonGK.optString(ID_Priloge, ""));
            setParam(ID_StroskovnoMesto, jsonGK.optString(ID_StroskovnoMesto, ""));
            setParam(ID_ObracunskeKolicine, jsonGK.optString(ID_ObracunskeKolicine, ""));
 
            setParam(ID_DDV, jsonGK.optString(ID_DDV, "9.5"));
            setParam(ID_DDV_inverse, jsonGK.optString(ID_DDV_inverse, "0"));
            
            setParam(ID_ObracunSituacij, jsonGK.optString(ID_ObracunSituacij, "0"));
            
            setParam(ID_PasicaOL_Filename, jsonGK.optString(ID_PasicaOL_Filename, "")); // ime datoteke slike konca teksta na OL
            setParam(ID_PasicaOL_Content, jsonGK.optString(ID_PasicaOL_Content, "")); // vsebina ...
            
            setParam(ID_LogoOL_Filename, jsonGK.optString(ID_LogoOL_Filename, "")); // ime datoteke logotipa na gradbeni knjigi
            setParam(ID_LogoOL_Content, jsonGK.optString(ID_LogoOL_Content, "")); // vsebina ...
            
            setParam(ID_PodpisVodja_Filename, jsonGK.optString(ID_PodpisVodja_Filename, "")); // ime datoteke podpisa na gradbeni knjigi
            setParam(ID_PodpisVodja_Content, jsonGK.optString(ID_PodpisVodja_Content, "")); // vsebina ...
            setParam(ID_PodpisSest_Filename, jsonGK.optString(ID_PodpisSest_Filename, "")); // ime datoteke podpisa na gradbeni knjigi
            setParam(ID_PodpisSest_Content, jsonGK.optString(ID_PodpisSest_Content, "")); // vsebina ...
            
            setParam(ID_PrikaziPodpisVodja, jsonGK.optString(ID_PrikaziPodpisVodja, "")); // prikazem (1, 0) ali ne
            setParam(ID_PrikaziPodpisSest, jsonGK.optString(ID_PrikaziPodpisSest, "")); // --"--
            
            setParam(ID_naOL, jsonGK.optString(ID_naOL, "0"));
            setParam(ID_ImeDoknaOL, jsonGK.optString(ID_ImeDoknaOL, "0"));
            // The default document name comes from the resource bundle, so it depends on the
            // active locale at load time.
            setParam(ID_ImeDokumenta, jsonGK.optString(ID_ImeDokumenta, JBundle.getBMsg("GK_DEFAULT_IMEDOKUMENTA")));
            setParam(ID_SkrijCene, jsonGK.optString(ID_SkrijCene, "0"));
            setParam(ID_PrikazOznake, jsonGK.optString(ID_PrikazOznake, "1"));
            
            setParam(ID_PrikazKonzervatorja, jsonGK.optString(ID_PrikazKonzervatorja, "0")); // prikažem ali ne
            setParam(ID_Konzervator, jsonGK.optString(ID_Konzervator, "")); // konzervator
            
            setParam(ID_TipIzpisa, jsonGK.optString(ID_TipIzpisa, "0"));

            setParam(ID_RekapitulacijeDANE, jsonGK.optString(ID_RekapitulacijeDANE, "0")); //Samo rekapitulacije glede na višino DDV; privzeto ne
            setParam(ID_IzpisOznakPostavke, jsonGK.optString(ID_IzpisOznakPostavke, "1")); //Izpišem oznake situacij za vsako posebej, privzeto ja
            setParam(ID_IzpisPostavkeZNic, jsonGK.optString(ID_IzpisPostavkeZNic, "0")); //Izpišem postavke z obračunano količino 0, privzeto ne
            setParam(ID_LockedPodizvajalec, jsonGK.optString(ID_LockedPodizvajalec, "0")); // Podizvajalec hash, ki blokira VNOS A - B - C - D
            // When the key is missing, the zoom default is taken from the current options at load
            // time and is then saved with the description, so later changes to that option do not
            // affect loaded books.
            setParam(ID_ZOOMDokumenta, jsonGK.optString(ID_ZOOMDokumenta, Integer.toString(OG.obracunOptions.getGkVelikostPrikazaGradbeneKnjige()))); // Privzeto glede na default vrednost v Nastavitvah knjige obračunavatelja
            setParam(ID_VsakMesecSvoj, jsonGK.optString(ID_VsakMesecSvoj, "1"));

            // Per-month keys are not fixed, so the JSON carries an "@"-separated list of their
            // names, and each listed name is then read as its own top-level key. For example
            // "DatumIzdajeA@DatumIzdajeB" loads two entries. Key names must therefore not contain
            // "@".
            String datumiIzdaje = jsonGK.optString(ID_DatumiIzdaje, "");
            // Splitting an empty string yields one empty element, not an empty array; the isEmpty
            // check skips it so no "" key is stored.
            String[] datumiIzdajeParts = datumiIzdaje.split("@");
            if (datumiIzdajeParts != null && datumiIzdajeParts.length > 0) {
                for (String datumIzdaje : datumiIzdajeParts) {
                    if (!datumIzdaje.isEmpty()) {
                        // A listed name equal to a fixed key would overwrite the value set above,
                        // because these entries are applied afterwards.
                        setParam(datumIzdaje, jsonGK.optString(datumIzdaje, ""));
                    }
                }
            }

            // Same list mechanism as the dates, for the situation label keys.
            String oznake = jsonGK.optString(ID_OznakeSituacij, "");
            String[] oznakeParts = oznake.split("@");
            if (oznakeParts != null && oznakeParts.length > 0) {
                for (String oznaka : oznakeParts) {
                    if (!oznaka.isEmpty()) {
                        setParam(oznaka, jsonGK.optString(oznaka, ""));
                    }
                }
            }


        }  catch (Exception e) { JenLog.logErr("Napaka (setObjectFromJSONOpis): " + e.toString()); } 
        
    }
    
    /**
     * Iz vseh seznamov parametrov ustvari in vrne JSON string
     * @return JSON string, ob napaki prazen string
     */
    public String getJSONOpis() {
        JSONObject jsonGK = new JSONObject();
        try {
            // getParam never returns null, so putOpt always writes each fixed key, at least as "".
            jsonGK.putOpt(ID_GlavaOL_BesediloL, getParam(ID_GlavaOL_BesediloL));
            jsonGK.putOpt(ID_GlavaOL_BesediloD, getParam(ID_GlavaOL_BesediloD));
            
            jsonGK.putOpt(ID_GlavaOL_LogoLCont, getParam(ID_GlavaOL_LogoLCont));
            jsonGK.putOpt(ID_GlavaOL_LogoDCont, getParam(ID_GlavaOL_LogoDCont));
            
            jsonGK.putOpt(ID_GlavaOL_LogoMaxS, getParam(ID_GlavaOL_LogoMaxS));
            jsonGK.putOpt(ID_GlavaOL_LevoRB, getParam(ID_GlavaOL_LevoRB));
            jsonGK.putOpt(ID_GlavaOL_DesnoRB, getParam(ID_GlavaOL_DesnoRB));
            
            jsonGK.putOpt(ID_podjetjeKratko, getParam(ID_podjetjeKratko));
            jsonGK.putOpt(ID_vodjaDel, getParam(ID_vodjaDel));
            jsonGK.putOpt(ID_sestavljalec, getParam(ID_sestavljalec));
            jsonGK.putOpt(ID_podjetjeRacun, getParam(ID_podjetjeRacun));
            jsonGK.putOpt(ID_podjetjeBanka, getParam(ID_podjetjeBanka));
            
            jsonGK.putOpt(ID_narocnik1, getParam(ID_narocnik1));
            jsonGK.putOpt(ID_narocnik2, getParam(ID_narocnik2));
            jsonGK.putOpt(ID_narocnik3, getParam(ID_narocnik3));
            jsonGK.putOpt(ID_narocnik4, getParam(ID_narocnik4));
            
            jsonGK.putOpt(ID_investitorKratko, getParam(ID_investitorKratko));
            jsonGK.putOpt(ID_investitor, getParam(ID_investitor));
            jsonGK.putOpt(ID_nadzorni, getParam(ID_nadzorni));
            jsonGK.putOpt(ID_oznakaObjekta, getParam(ID_oznakaObjekta));
            jsonGK.putOpt(ID_kratkaOznaka, getParam(ID_kratkaOznaka));
            jsonGK.putOpt(ID_krajIzvajanja, getParam(ID_krajIzvajanja));
            jsonGK.putOpt(ID_stevilkaPogodbe, getParam(ID_stevilkaPogodbe));
            jsonGK.putOpt(ID_ObracunskiNacrt, getParam(ID_ObracunskiNacrt));
            jsonGK.putOpt(ID_Priloge, getParam(ID_Priloge));
            jsonGK.putOpt(ID_StroskovnoMesto, getParam(ID_StroskovnoMesto));
            jsonGK.putOpt(ID_ObracunskeKolicine, getParam(ID_ObracunskeKolicine));
            
            jsonGK.putOpt(ID_DDV, getParam(ID_DDV));
            jsonGK.putOpt(ID_DDV_inverse, getParam(ID_DDV_inverse));
            
            jsonGK.putOpt(ID_ObracunSituacij, getParam(ID_ObracunSituacij));
            jsonGK.putOpt(ID_PasicaOL_Filename, getParam(ID_PasicaOL_Filename));

            jsonGK.putOpt(ID_PasicaOL_Content, getParam(ID_PasicaOL_Content));
            jsonGK.putOpt(ID_LogoOL_Filename, getParam(ID_LogoOL_Filename));
            
            jsonGK.putOpt(ID_LogoOL_Content, getParam(ID_LogoOL_Content));
            jsonGK.putOpt(ID_PodpisVodja_Filename, getParam(ID_PodpisVodja_Filename));
            
            jsonGK.putOpt(ID_PodpisVodja_Content, getParam(ID_PodpisVodja_Content));
            jsonGK.putOpt(ID_PodpisSest_Filename, getParam(ID_PodpisSest_Filename));
            
            jsonGK.putOpt(ID_PodpisSest_Content, getParam(ID_PodpisSest_Content));
            
            jsonGK.putOpt(ID_PrikaziPodpisVodja, getParam(ID_PrikaziPodpisVodja));
            jsonGK.putOpt(ID_PrikaziPodpisSest, getParam(ID_PrikaziPodpisSest));
            
            jsonGK.putOpt(ID_naOL, getParam(ID_naOL));
            jsonGK.putOpt(ID_ImeDoknaOL, getParam(ID_ImeDoknaOL));
            jsonGK.putOpt(ID_ImeDokumenta, getParam(ID_ImeDokumenta));
            jsonGK.putOpt(ID_SkrijCene, getParam(ID_SkrijCene));
            jsonGK.putOpt(ID_PrikazOznake, getParam(ID_PrikazOznake));
            
            jsonGK.putOpt(ID_PrikazKonzervatorja, getParam(ID_PrikazKonzervatorja));
            jsonGK.putOpt(ID_Konzervator, getParam(ID_Konzervator));
            jsonGK.putOpt(ID_TipIzpisa, getParam(ID_TipIzpisa));
            
            jsonGK.putOpt(ID_RekapitulacijeDANE, getParam(ID_RekapitulacijeDANE));
            jsonGK.putOpt(ID_IzpisOznakPostavke, getParam(ID_IzpisOznakPostavke));
            jsonGK.putOpt(ID_IzpisPostavkeZNic, getParam(ID_IzpisPostavkeZNic));
            
            jsonGK.putOpt(ID_LockedPodizvajalec, getParam(ID_LockedPodizvajalec));
            jsonGK.putOpt(ID_ZOOMDokumenta, getParam(ID_ZOOMDokumenta));
            jsonGK.putOpt(ID_VsakMesecSvoj, getParam(ID_VsakMesecSvoj));
            
            String datumiIzdaje = ""; // ključi tex. polj datumov
            // HashMap iteration order is unspecified, so the order of names in the "@" list can
            // vary between saves. Loading does not depend on that order.
            for (String kljuc : gkPodatki.keySet()) {
                // Any map key starting with "DatumIzdaje" is saved and listed, whether or not it
                // was made with getDatumKey.
                if (kljuc != null && kljuc.startsWith(ID_DatumIzdaje)) {
                    datumiIzdaje += (datumiIzdaje.isEmpty() ? "" : "@") + kljuc;
                    jsonGK.putOpt(kljuc, getParam(kljuc));
                }
            }
            jsonGK.putOpt(ID_DatumiIzdaje, datumiIzdaje);
            
            String oznake = ""; // ključi tex. polj oznak situacij
            for (String kljuc : gkPodatki.keySet()) {
                // Any map key starting with "OznakaSituacije" is saved and listed here.
                if (kljuc != null && kljuc.startsWith(ID_OznakaSituacije)) {
                    oznake += (oznake.isEmpty() ? "" : "@") + kljuc;
                    jsonGK.putOpt(kljuc, getParam(kljuc));
                }
            }
            jsonGK.putOpt(ID_OznakeSituacij, oznake);
            
            // On any exception the caller gets "" instead of JSON; passing that to the constructor
            // leaves an empty object.
            return jsonGK.toString();
        }  catch (Exception e) { JenLog.logErr("Napaka (getJSONopis): " + e.toString()); return ""; } 
    }
    
    // wrapper; za manjkajoč parameter vrne prazen string
    public String getParam(String kljuc) {
        return gkPodatki.get(kljuc) != null ? gkPodatki.get(kljuc) : ""; 
    }
    
    // wrapper
    public void setParam(String kljuc, String vrednost) {
        gkPodatki.put(kljuc, vrednost);
    }

    /**
     * Vrne kopijo teh parametrov, v kateri parametri nove nadomestijo istoimenske.
     */
    public GKParams zNadomestnimi(GKParams nove) {
        GKParams kopija = new GKParams();
        kopija.gkPodatki.putAll(gkPodatki);
        kopija.gkPodatki.putAll(nove.gkPodatki);
        return kopija;
    }

    /**
     * Returns the stored zoom as an int. If the value is "" or not a whole number (e.g. "1.5"), it
     * uses the current default from the options instead of failing.
     */
    public int getZoom() {
        int defaultZoom = OG.obracunOptions.getGkVelikostPrikazaGradbeneKnjige();
        String zoom = getParam(ID_ZOOMDokumenta);
        int trZ;
        try { trZ = Integer.parseInt(zoom); } catch(Exception e) { trZ = defaultZoom; }
        return trZ;
    }
    
    /**
     * Round trip of two parameters through getJSONOpis and the JSON constructor, printing the
     * result.
     */
    public static void main(String[] argumenti) {
        GKParams gp = new GKParams();
        gp.setParam(GKParams.ID_vodjaDel, "friderik");
        gp.setParam(GKParams.ID_oznakaObjekta, "kura");        
        
        System.out.println(gp.getJSONOpis() + "sdf");
        
        GKParams gp1 = new GKParams(gp.getJSONOpis());
        
        System.out.println("A"+gp1.getParam(GKParams.ID_vodjaDel));
    }
    
}// class
