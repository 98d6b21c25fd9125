package si.norvarex.exportimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;

/**
 * CNG1.1
 * Razred je namenjen save/load metodam namenjenih prenosu predracuna
 * v in iz elektronskem obliki
 */
public class PredracunExportImportCNG11 extends PredracunExportImport {
    /* STATIC */
	private static final PredracunExportImport instance = new PredracunExportImportCNG11();

	public static PredracunExportImport getInstance() {
		return instance;
	}

    String podpis = "CNG1.1";
	final static char vrsticnoLocilo = Character.MIN_VALUE;
    final static char newLineLocilo = '\r'; // 13
    final static char konecLocilo = '\u0001';
    final static int kodaEnZnak = 13;
    
    /** 
     * Default constructor
     */
    public PredracunExportImportCNG11() {
    	exportFormat = 4;
    	opisFormata = "Norvarex export ver 1.1";
    }
    
    /**
     * Metoda kodira niz v int seznam tako, da vsak znak XOR-a s 'kodaEnZnak'.
     * @param vhod niz s znaki, ki ga zelimo zascititi
     * @return izhodni int[] seznam; null ce je vhod null
     */
    private static int[] kodirajPoEnZnak(StringBuffer vhod) {
    	if (vhod==null)
    		return null;
    	
    	int izhod[] = new int[vhod.length()];
    	for(int i = 0; i < vhod.length(); i++) {
    		izhod[i] = vhod.charAt(i) ^ kodaEnZnak;
    	}
    	
    	return izhod;
    }
    
    private static StringBuffer odkodirajPoEnZnak(int vhod[]) {
    	StringBuffer izhod = new StringBuffer();
    	for (int i=0; i < vhod.length; i++) {
    		izhod.append((char)(vhod[i] ^ kodaEnZnak));
    	}
    	return izhod;
    }

    /**
     * @param fileName datoteka (string), kjer se shrani export
     * @param doc objekt predracuna (ki se edino lahko shrani v ta format)
     * @return <style=color:red>ERROR</style> shranjevanje je odpovedalo <b>|| null</b>: shranjevanje je uspesno.
     */
     public String save(String fileName, Dokument doc) {
        if (doc == null)
            return NAPAKA_PRI_ZAPISU;
        try {
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new java.io.File(fileName)))) {
            StringBuffer prd = new StringBuffer();

            prd.append(doc.getIme());
            prd.append(vrsticnoLocilo);
            // 1-OPIS
            prd.append(doc.getOpis());
            prd.append(vrsticnoLocilo);
            // 2-OPOMBA
            prd.append(doc.getOpomba());
            prd.append(vrsticnoLocilo);
            // 3-NAROCNIK
            prd.append(doc.getNarocnik());
            prd.append(vrsticnoLocilo);
            // 4-NASLOV
            prd.append(doc.getNaslov());
            prd.append(vrsticnoLocilo);
            // 5-POŠTA
            prd.append(doc.getPosta());
            prd.append(vrsticnoLocilo);
            // 6-KONTAKT
            prd.append(doc.getKontakt());
            prd.append(vrsticnoLocilo);
            // 7-E-MAIL
            prd.append(doc.getEmail());
            prd.append(vrsticnoLocilo);
            // 8-TELEFON
            prd.append(doc.getTel());
            prd.append(vrsticnoLocilo);
            // 9-FAX
            prd.append(doc.getFax());
            prd.append(vrsticnoLocilo);
            // 10-DATUM
            prd.append(doc.getDatum());
            prd.append(vrsticnoLocilo);
            // 11-POPUST
            prd.append(doc.getPopust());
            prd.append(vrsticnoLocilo);
            // 12-NASTAVITVE
            prd.append(doc.getNastavitve());
            prd.append(vrsticnoLocilo);
            prd.append(newLineLocilo);

            for (int i = 0; i < doc.numberOfElements(); i++) {
                StringBuffer vrstica = new StringBuffer();
                for (int j = 0; j < 16; j++) {
                    String prop = doc.getElement(i).get(Element.properties[j]);
                    // cleanup cen ki so lahko negativni
                    if ((Element.properties[j].equals("CenaD") ||
                    		Element.properties[j].equals("CenaM")) &&
                            prop.startsWith("-")) {
                        prop = "0";
                    }
                    vrstica.append(prop);
                    if (j < 16-1)
                        vrstica.append(vrsticnoLocilo);
                }
                prd.append(vrstica);
                prd.append(newLineLocilo);
            }
            prd.append(konecLocilo);

            int[] export = kodirajPoEnZnak(prd);
            oos.writeUTF(podpis);
            oos.writeInt(export.length);
            for (int i = 0; i < export.length; i++)
                oos.writeInt(export[i]);
            }
        } catch (Exception ex) {
            return ex.toString();
        }
        return null;
    }

    /**
     * Metoda poskusi ugotoviti ce je datoteka tega formata
     * @param file datoteka, za katero se poskusi dokazati da je tega formata
     * @return true ce se podpis v datoteki ujema s podpisom tega formata, sicer false
     */
    public boolean checkFormat(java.io.File file) {
        try {
            String checkPodpis;
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            checkPodpis = ois.readUTF();
            }
            return (podpis.equals(checkPodpis));
        } catch (Exception ex) {
            // datoteka ni v tem formatu
        }
        return false;
    }

	/**
	 * Objekt file je v tem formatu!
	 * <b>- import predracuna
	 * <b>- interface branje datoteke prek ObjectInputStream-a
	 * 
	 * @param file - type File, ki vsebuje kodirano besedilo
	 * @return objekt predracuna ali null
	 */
    public Dokument load(File file) {
        try {
            int[] uvoz;
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
	            String checkPodpis = ois.readUTF();
	            if (!podpis.equals(checkPodpis))
	                return null;
	            // inicializacija
	            int size = ois.readInt();
	            // vsak kodiran znak zaseda v datoteki 4 bajte
	            if (size < 0 || size > file.length() / 4)
	                return null;
	            uvoz = new int[size];
	            // branje kodiranih znakov
	            for (int i = 0; i < size; i++)
	                uvoz[i] = ois.readInt();
	        }

            StringBuffer podatki = odkodirajPoEnZnak(uvoz);
            
            String[] vrstice = podatki.toString().split( String.valueOf(newLineLocilo) );

            if ( (vrstice[vrstice.length-1].length() == 1) &&
                 (vrstice[vrstice.length-1].charAt(0) == konecLocilo) ) {
                Dokument doc = new Dokument();
                // vkljucimo filename v produkt
                doc.setFilename(file.getAbsolutePath());
                String[] podatkiPredracuna = vrstice[0].split( String.valueOf(vrsticnoLocilo) );

                int pPLen = podatkiPredracuna.length;	// stevilo podatkov v predracunu

                // 0-Ime
                doc.setIme(pPLen > 0 ? podatkiPredracuna[0] : "");
                // 1-OPIS
                doc.setOpis(pPLen > 1 ? podatkiPredracuna[1] : "");
                // 2-OPOMBA
                doc.setOpomba(pPLen > 2 ? podatkiPredracuna[2] : "");
                // 3-NAROCNIK
                doc.setNarocnik(pPLen > 3 ? podatkiPredracuna[3] : "");
                // 4-NASLOV
                doc.setNaslov(pPLen > 4 ? podatkiPredracuna[4] : "");
                // 5-POSTA
                doc.setPosta(pPLen > 5 ? podatkiPredracuna[5] : "");
                // 6-KONTAKT
                doc.setKontakt(pPLen > 6 ? podatkiPredracuna[6] : "");
                // 7-E-MAIL
                doc.setEmail(pPLen > 7 ? podatkiPredracuna[7] : "");
                // 8-TELEFON
                doc.setTel(pPLen > 8 ? podatkiPredracuna[8] : "");
                // 9-FAX
                doc.setFax(pPLen > 9 ? podatkiPredracuna[9] : "");
                // 10-DATUM
                doc.setDatum(pPLen > 10 ? podatkiPredracuna[10] : "");
                // 11-POPUST
                doc.setPopust(pPLen > 11 ? podatkiPredracuna[11] : "");
                // 12-NASTAVITVE
                doc.setNastavitve(pPLen > 12 ? podatkiPredracuna[12] : "");

                doc.clearElements();
                
				for (int i = 1; i < vrstice.length-1; i++) {
					String[] vrstica = vrstice[i].split( String.valueOf(vrsticnoLocilo) );
					Element enaVrstica = new Element();
					for (int j = 0; j < vrstica.length; j++) {
						enaVrstica.put(Element.properties[j], vrstica[j]);
					}
					doc.addElement(enaVrstica);
				}
                return doc;
            }
        } catch (Exception ex) {
            // napaka pri branju: vrnemo null
        }
        return null;
    }
 
}
