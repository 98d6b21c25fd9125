/*
 * Merges several project documents into one. Each .cng estimate is read and its elements are
 * grouped, and every element is appended to the first document. Each .cgk book's items are
 * renumbered and appended to the first book. Both merged results are then saved under the output
 * base path.
 */
package si.norvarex.nodist;

import java.io.File;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.exportimport.PredracunExportImportCNG21;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;

public class MergeObracunDocuments {

	public static void main(String[] args) {

		String[] docs = new String[] {
				"C:\\Users\\uporabnik\\OneDrive\\Desktop\\JR16\\a",
				"C:\\Users\\uporabnik\\OneDrive\\Desktop\\JR16\\b",
				"C:\\Users\\uporabnik\\OneDrive\\Desktop\\JR16\\c",
				"C:\\Users\\uporabnik\\OneDrive\\Desktop\\JR16\\d",
		};
		String output = 
				"C:\\Users\\uporabnik\\OneDrive\\Desktop\\JR16\\JR16";
		// args: the documents' base paths (without .cng/.cgk), then the output's
		if (args.length > 1) { docs = java.util.Arrays.copyOf(args, args.length - 1); output = args[args.length - 1]; }

		//Prva datoteka
		Dokument doc = PredracunExportImport.preberiPredracun(new File(docs[0]+".cng"));
		doc.zdruziElementePoSkupinah();
		GradbenaKnjiga docGk = GradbenaKnjiga.preberiGradbenoKnjigo(docs[0]+".cgk");
		docGk.setImeDatoteke(output+".cgk");
		
		//Za ostale se jim doda vsebina
		for(int i=1;i<docs.length;i++) {
			//Dokument
			Dokument dNew = PredracunExportImport.preberiPredracun(new File(docs[i]+".cng"));
			dNew.zdruziElementePoSkupinah();
			for(Element e : dNew.elementi)
				doc.addElement(e);
			
			//Gradbena knjiga
			GradbenaKnjiga dNewGk = GradbenaKnjiga.preberiGradbenoKnjigo(docs[i]+".cgk");
			// its items are numbered after the merged book's, so the book keeps them after those
			int zadnja = 0;
			// This is the highest ID so far: if merged IDs reach 40, a new book's items 1..5
			// become 41..45. It is recomputed for each file because the merged book grows.
			for(int j=0;j<docGk.getSteviloPostavk();j++) zadnja = Math.max(zadnja, docGk.getPostavka(j).ID);
			for(int j=0;j<dNewGk.getSteviloPostavk();j++) {
				dNewGk.getPostavka(j).ID += zadnja;
				docGk.addPostavka(dNewGk.getPostavka(j));
			}
		}
		
		String cngOK = PredracunExportImportCNG21.getInstance().save(output+".cng", doc);
		// save returns null on success, otherwise a message, which is printed.
		System.out.println("save CNG:" + (cngOK == null?"OK":cngOK));
		String cgkOK = docGk.save();
		System.out.println("save CGK:" + (cgkOK == null?"OK":cgkOK));
		
	}

}
