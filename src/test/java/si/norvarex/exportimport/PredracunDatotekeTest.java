/*
 * Round-trips a two-item estimate through the formats it can be saved in: the CNG writer read back
 * by Dokument.newDokument, the spreadsheet writer read back by the same call, and the probe that
 * picks a reader from file content. predracun builds the shared document: one item whose
 * description 3 holds an encoded assembly, and one plain item with a 20 discount. Setup lists the
 * working directory's files before any test runs. Cleanup deletes the temp dir and every file that
 * appeared since that listing, so a file already present is never removed.
 */
package si.norvarex.exportimport;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.ElementSestava;
import si.norvarex.entity.Sestav;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.PredracunPropsReaderWriter;

/**
 * An estimate with an assembly item and a discounted item: saved as .cng (CNG2.2) and opened again,
 * exported to .xlsx and imported again; and the file format detection these rest on.
 */
class PredracunDatotekeTest {

    /**
     * Temporary folder that receives every file the tests save.
     */
    static File dir;
    /** Files the saving code writes in the working directory (known-files list, backups, log). */
    static Set<String> prej;

    @BeforeAll
    static void setup() throws Exception {
        dir = Files.createTempDirectory("corePredracun").toFile();
        // The listing is taken before anything is saved, so files written by the saves are not in
        // it.
        prej = new HashSet<>(Arrays.asList(new File(".").list()));
        JBundle.naloziSporocila();
    }

    @AfterAll
    static void cleanup() throws Exception {
        FileUtils.deleteDirectory(dir);
        // Only names missing from the earlier listing are deleted.
        for (String f : new File(".").list())
            if (!prej.contains(f)) FileUtils.forceDelete(new File(f));
    }

    static Dokument predracun() {
        Dokument d = new Dokument();
        d.setIme("Hiša Novak");
        d.setNarocnik("Janez Novak");
        // Settings start from an empty text, get one option set and are stored on the document as
        // text.
        PredracunPropsReaderWriter nast = new PredracunPropsReaderWriter("");
        nast.setInt("Predracun.popustKako", 1); // discount shown on each item, not on the final sum
        d.setNastavitve(nast.toString());
        Sestav s = new Sestav();
        s.opisSestava = "Zid | opeka";
        s.razclenjenVExcel = true;
        s.addElement(new ElementSestava("1.1", "Opeka", "kos", 10, 0.5, 1.2, 0.1));
        s.addElement(new ElementSestava("1.2", "Malta", "m3", 0.2, 3, 40, 0.5));
        // The unit prices come from the assembly itself: labour 10 × 0.5 + 0.2 × 3 = 5.6 and
        // material 10 × 1.2 + 0.2 × 40 = 20. Quantity is 12 and discount is 0, so the item is
        // worth 12 × 25.6 = 307.2.
        Element zid = new Element("|Gradbena dela|Zidarska dela", "", "Zidanje", s.toString(), "m2",
                String.valueOf(s.getCenaD()), String.valueOf(s.getCenaM()), "12", "0", "1", "", "", "", "", "", "", "", "");
        zid.put("OznakaVariante", "1.");
        Element omet = new Element("|Gradbena dela|Zidarska dela", "", "Omet", "notranji", "m2", "5", "3", "40", "20", "0.3", "", "", "", "", "", "", "", "");
        omet.put("OznakaVariante", "2.");
        d.addElement(zid);
        d.addElement(omet);
        return d;
    }

    @Test
    void cngSavedAndReadBackEqual() {
        Dokument d = predracun();
        // A 3 × 2 image with one red pixel at (1, 1) lets the test check that the logo's pixels
        // survive the save.
        BufferedImage logo = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        logo.setRGB(1, 1, 0xff0000);
        d.setLeviLogotipZ(logo);
        // A manual first-level label is stored on the item; after reading back it must still lead
        // the three-level label.
        d.getElement(0).put(Element.getOznakaID(1), "GD"); // manual label of the first level
        File f = new File(dir, "hisa.cng");
        // The test expects save to return null; any other value fails the assertion.
        assertNull(PredracunExportImportCNG21.getInstance().save(f.getPath(), d));

        Dokument r = Dokument.newDokument(f.getPath());
        assertNotNull(r);
        assertEquals(d.getIme(), r.getIme());
        assertEquals(d.getNarocnik(), r.getNarocnik());
        assertEquals(d.getIDDokumenta(), r.getIDDokumenta());
        assertEquals(2, r.numberOfElements());
        for (int i = 0; i < 2; i++) {
            Element a = d.getElement(i), b = r.getElement(i);
            // Each key is compared as the stored string, with the key name as the failure message.
            for (String k : new String[] { "IDElementa", "Kategorije", "Opisi", "EM", "CenaD", "CenaM", "Kolicina", "Popust", "Ure", "OznakaVariante" })
                assertEquals(a.get(k), b.get(k), k);
            assertEquals(a.getVrednost(false), b.getVrednost(false), 1e-9);
        }
        assertEquals("GD", r.getElement(0).get(Element.getOznakaID(1)));
        assertTrue(r.getElement(0).getTrinivojskiOzn().startsWith("GD"));
        assertTrue(r.getElement(0).isSestav());
        // Decoding description 3 of the read item must give both components again.
        assertEquals(2, new Sestav(r.getElement(0).getOpis(3)).elementi.size());
        assertEquals(256, r.getElement(1).getVrednost(false), 1e-9); // 40 × (5 + 3) − 20 %
        assertEquals(d.getPredracunPrice(), r.getPredracunPrice(), 1e-9);
        // Only the low 24 bits are compared, because getRGB carries alpha in the top byte.
        assertEquals(0xff0000, r.getLeviLogotipZ().getRGB(1, 1) & 0xffffff);
        // The right logo was never set, so it must still be null after reading.
        assertNull(r.getDesniLogotipZ());
    }

    @Test
    void xlsxExportedAndImportedBack() {
        Dokument d = predracun();
        File f = new File(dir, "hisa.xlsx");
        assertNull(PredracunExportImportCSV.getInstance().save(f.getPath(), d));
        // A non-empty file only shows that bytes were written; the real check is the read-back
        // below.
        assertTrue(f.length() > 0);

        Dokument r = Dokument.newDokument(f.getPath());
        assertNotNull(r);
        assertEquals(2, r.numberOfElements());
        Element zid = r.getElement(0), omet = r.getElement(1);
        assertEquals("Zidanje", zid.getOpis(1));
        assertTrue(zid.isSestav());
        // The assembly must come back as the same two components in order, keeping the fractional
        // quantity 0.2.
        Sestav s = new Sestav(zid.getOpis(3));
        assertEquals(Arrays.asList("Opeka", "Malta"), Arrays.asList(s.elementi.get(0).getOpis(), s.elementi.get(1).getOpis()));
        assertEquals(0.2, s.elementi.get(1).getKolicina(), 1e-9);
        assertEquals(12, zid.getKolicina(), 1e-9);
        assertEquals("Omet", omet.getOpis(1));
        assertEquals("notranji", omet.getOpis(3));
        assertEquals(40, omet.getKolicina(), 1e-9);
        // The tolerance here is 1e-6, against 1e-9 in the CNG test.
        assertEquals(d.getElement(0).getVrednost(false), zid.getVrednost(false), 1e-6);
        assertEquals(d.getElement(1).getVrednost(false), omet.getVrednost(false), 1e-6);
        assertEquals(d.getPredracunPrice(), r.getPredracunPrice(), 1e-6);
    }

    @Test
    void xlsxSheetNamesFromSlashAndRepeatedSubcategory() {
        // Only the option set below is changed from the default settings.
        Dokument d = new Dokument();
        PredracunPropsReaderWriter nast = new PredracunPropsReaderWriter("");
        nast.setBoolean("Predracun.razsirjenPrikaz", true); // a sheet for each subcategory
        d.setNastavitve(nast.toString());
        // sheets "A. ZIDARSKA DELA", "a. ZIDOVI", "B. OKNA/VRATA" and "a. ZIDOVI" again
        d.addElement(new Element("Zidarska dela|Zidovi", "", "Zid", "", "m2", "5", "3", "40", "0", "0.3", "", "", "", "", "", "", "", ""));
        d.addElement(new Element("Okna/vrata|Zidovi", "", "Okno", "", "kos", "5", "3", "4", "0", "0.3", "", "", "", "", "", "", "", ""));
        File f = new File(dir, "listi.xlsx");
        assertNull(PredracunExportImportCSV.getInstance().save(f.getPath(), d));
        // The test passes if save reports no error and writes bytes; the sheet layout itself is
        // not inspected.
        assertTrue(f.length() > 0);
    }

    @Test
    void formatDetection() throws Exception {
        Dokument d = predracun();
        // Each writer saves one file, and a text file is added, so every detection case has its
        // own input.
        File f22 = new File(dir, "a22.cng"), f20 = new File(dir, "a20.cng"), f11 = new File(dir, "a11.cng"),
                x = new File(dir, "a.xlsx"), txt = new File(dir, "a.txt");
        PredracunExportImportCNG21.getInstance().save(f22.getPath(), d);
        // a CNG2.0 document still has the old column names
        Dokument d20 = new Dokument();
        Element star = new Element();
        star.put("Kategorija", "Zidarska dela");
        star.put("Podkategorija", "Omet");
        star.put("Opis", "notranji");
        d20.addElement(star);
        // The CNG2.0 writer gets a document whose only item uses the old column names Kategorija,
        // Podkategorija and Opis.
        PredracunExportImportCNG20.getInstance().save(f20.getPath(), d20);
        PredracunExportImportCNG11.getInstance().save(f11.getPath(), d);
        PredracunExportImportCSV.getInstance().save(x.getPath(), d);
        Files.writeString(txt.toPath(), "ni predracun\n");

        // Each format gives its own code: 16, 8 and 4 for the three CNG files, 1024 for the
        // spreadsheet and -1 for a file that is not an estimate.
        assertEquals(16, PredracunExportImport.detectPredracunFormat(f22));
        assertEquals(8, PredracunExportImport.detectPredracunFormat(f20));
        assertEquals(4, PredracunExportImport.detectPredracunFormat(f11));
        assertEquals(1024, PredracunExportImport.detectPredracunFormat(x));
        assertEquals(-1, PredracunExportImport.detectPredracunFormat(txt));
        assertTrue(PredracunExportImport.isCNGFormat(f22));
        assertTrue(PredracunExportImport.isCNGFormat(f20));
        assertTrue(PredracunExportImport.isCNGFormat(f11));
        // The spreadsheet is recognised as an estimate but not as CNG.
        assertFalse(PredracunExportImport.isCNGFormat(x));
        // a CNG2.0 file is read by its own reader, which maps the old columns
        Element e20 = PredracunExportImport.preberiPredracun(f20).getElement(0);
        assertEquals("Omet", e20.getOpis(1));
        assertEquals("notranji", e20.getOpis(3));
        // After reading, Kategorija sits at category level 2, Podkategorija at description 1 and
        // Opis at description 3.
        assertEquals("Zidarska dela", e20.getKategorijo(2));
        // For unknown content newDokument returns null instead of throwing.
        assertNull(Dokument.newDokument(txt.getPath()));
    }
}
