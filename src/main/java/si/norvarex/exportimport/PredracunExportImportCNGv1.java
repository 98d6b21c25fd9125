package si.norvarex.exportimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;

/**
 * Razred za uvoz in izvoz predračunskih datotek, verzija 1.
 * 
 * Datoteka je zapisana kot binarni zapis, ki obsega posamezne podatke o predračunu, ločene z 0 znakom. 
 * Posamezna vrstica je zaključena z znakom '\r', celoten zapis pa z znakom 1.
 * Vsak znak je kodiran z XOR in zapisan kot int.
 *
 */


public class PredracunExportImportCNGv1 extends PredracunExportImport {
	private static final PredracunExportImport instance = new PredracunExportImportCNGv1();
	
	static final char vrsticnoLocilo = 0;
	static final char newLineLocilo = 13;
	static final char konecLocilo = 1;
	
	static final int kodaEnZnak = 13;
	
	public static PredracunExportImport getInstance() {
		return instance;
	}
	
	public PredracunExportImportCNGv1() {
		exportFormat = 2;
		opisFormata = "Norvarex export ver 1.0";
	}

	
	
	//privatne metode

	// Kodirajmo izhodno in dekodirajno vhodno sporocilo z enim ne prevec mocnim kodirnim algoritmom, ki pa je lahek in hiter
	private static int[] kodirajPoEnZnak(StringBuffer vhod) {
		if (vhod == null) return null;
		
		int[] izhod = new int[vhod.length()];
		
		for (int i = 0; i < vhod.length(); i++) {
			// XOR with 13 is its own inverse, so odkodirajPoEnZnak restores the text; for example
			// 'A' (65) becomes 76 and 76 becomes 65 again.
			izhod[ i ] = vhod.charAt( i ) ^ kodaEnZnak;  //bitna operacija
		}
		
		return izhod;
	}
	
	private static StringBuffer odkodirajPoEnZnak(int[] vhod) {
		StringBuffer izhod = new StringBuffer();
		
		for (int i = 0; i < vhod.length; i++) {
			izhod.append((char) (vhod[i] ^ kodaEnZnak));  //bitna operacija
		}	
		
		return izhod;
	}


	
	//overriding methods
	@Override
	public String save( String fileName, Dokument dokument) {
		if (dokument == null) {
			return NAPAKA_PRI_ZAPISU;
		}

		try {
			try (ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream(new File(fileName)) )) {
				// ShraniMo podatke v izhodno datoteko
				
				StringBuffer prd = new StringBuffer();
				
				// zapišimo podatke o predračunu, ločene z ločilom
				prd.append( dokument.getIme() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getOpis() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getOpomba() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getNarocnik() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getNaslov() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getPosta() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getKontakt() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getEmail() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getTel() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getFax() ); prd.append( vrsticnoLocilo );
				prd.append( dokument.getDatum() ); prd.append( vrsticnoLocilo );
				// Null header values are appended as the text "null" and read back that way.
				prd.append( dokument.getPopust() ); prd.append( newLineLocilo );
				
				// vsak element dokumenta v svojo vrstico
				for (int i = 0; i < dokument.numberOfElements(); i++) {
					StringBuffer vrstica = new StringBuffer();
					Element elt = dokument.getElement(i);
					// Always writes the first 16 entries of Element.properties, separated by 0
					// except after the last, so a row has at most 16 fields.
					for (int j = 0; j < 16 ; j++) {
						vrstica.append( elt.get( Element.properties[j] )); 
						if (j < 15) vrstica.append( vrsticnoLocilo ); // za vse lastnosti razen zadnje
					}
					prd.append( vrstica ); prd.append( newLineLocilo );
				}
				prd.append( konecLocilo );
				
				int[] export = kodirajPoEnZnak(prd);
				// The length goes first so load knows how many ints follow; each character is
				// stored as a full 4-byte int.
				oos.writeInt(export.length);
				for (int i = 0; i < export.length; i++) {
					oos.writeInt(export[i]);
				}
			}   
		} catch (Exception e) {
			// Returns the exception text as the error message; null means the save succeeded.
			return e.toString();
		}
		
	    return null;
	}

	@Override
	public Dokument load(File file) {
		
		try (ObjectInputStream ois = new ObjectInputStream( new FileInputStream(file) )) {
			int[] uvoz;

			int size = ois.readInt();
			// The count must be non-negative and cannot exceed the file length divided by four
			// bytes per int, so a corrupt header cannot allocate a huge array.
			if (size < 0 || size > file.length() / Integer.BYTES) {
				return null;  //zapis ne more biti daljsi od datoteke
			}
			uvoz = new int[size];
			
			for (int i = 0; i < size; i++) {
				uvoz[i] = ois.readInt();
			}				
			
			StringBuffer podatki = odkodirajPoEnZnak(uvoz);
			String[] vrstice = podatki.toString().split( String.valueOf(newLineLocilo) );  //razdelimo zapis na vrstice
									
			// After splitting on '\r' the last piece must be exactly the end marker 1; otherwise
			// the record is rejected and null is returned.
			if (vrstice[vrstice.length-1].length() != 1 || vrstice[vrstice.length-1].charAt(0) != konecLocilo) {
				return null;  //zadnja vrstica mora vsebovati le koncno locilo
			}
									
			Dokument doc = new Dokument();
			doc.setFilename( file.getAbsolutePath() ); 
			
			//poberimo si podatke o predracunu
			String[] podatkiPredracuna = vrstice[0].split( String.valueOf (vrsticnoLocilo) );
			// String.split drops trailing empty strings, so empty closing fields shorten the
			// array; missing fields default to "".
			int pPLen = podatkiPredracuna.length;
			doc.setIme( pPLen > 0 ? podatkiPredracuna[0] : "" );
			doc.setOpis( pPLen > 1 ? podatkiPredracuna[1] : "" );
			doc.setOpomba( pPLen > 2 ? podatkiPredracuna[2] : "" );
			doc.setNarocnik( pPLen > 3 ? podatkiPredracuna[3] : "" );
			doc.setNaslov( pPLen > 4 ? podatkiPredracuna[4] : "" );
			doc.setPosta( pPLen > 5 ? podatkiPredracuna[5] : "" );
			doc.setKontakt( pPLen > 6 ? podatkiPredracuna[6] : "" );
			doc.setEmail( pPLen > 7 ? podatkiPredracuna[7] : "" );
			doc.setTel( pPLen > 8 ? podatkiPredracuna[8] : "" );
			doc.setFax( pPLen > 9 ? podatkiPredracuna[9] : "" );
			doc.setDatum( pPLen > 10 ? podatkiPredracuna[10] : "" );
			doc.setPopust( pPLen > 11 ? podatkiPredracuna[11] : "" );

			doc.clearElements();
			//gremo polniti elemente dokumenta
			for (int i = 1; i < vrstice.length - 1; i++) {  //zadnje vrstice (koncno locilo) ne beremo
				String[] vrstica = vrstice[i].split( String.valueOf(vrsticnoLocilo) );
				Element enaVrstica = new Element();
				// A row with more fields than Element.properties has entries throws, and the catch
				// then returns null for the whole file.
				for (int j = 0; j < vrstica.length; j++) {
					enaVrstica.put(Element.properties[j], vrstica[j]);
				}
				doc.addElement( enaVrstica );
			}
						
			return doc;	
		} catch (Exception e) {
	    	// Any read, decoding or parsing failure yields null instead of a partial document.
	    	return null;
		}
	}

	@Override
	public boolean checkFormat(File file) {
		// format se ne preverja, vsaka datoteka je sprejeta
		return true;
	}

}
