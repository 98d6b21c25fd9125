/*
 * Opens a frame holding a GKPanel for a book read from the file in datoteka, which main replaces
 * with the first command-line argument before the constructor runs. The panel is wired to an
 * anonymous ZunanjiOdpiralecGK stub whose setters mostly do nothing and whose getters mostly
 * return false, 0 or empty values; only PrikazOznake is kept, as a string in the book's params.
 * Closing the window runs windowClosing, formWindowClosing and doClose, which saves the panel's
 * book and calls System.exit. test1, test3 and test4 build books in memory instead.
 */
package si.norvarex.tests;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.gradbenaKnjiga.GradbenaKnjigaGlobal;
import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.gradbenaKnjiga.ObracunskaPostavka;
import si.norvarex.gradbenaKnjiga.ZunanjiOdpiralecGK;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;

/**
 * Acts as the panel's parent through setOce(this) and as the DialogPovezovalnik callback target.
 */
public class GradbenaKnjigaTest extends javax.swing.JFrame implements DialogPovezovalnik{
    GKPanel knjiga;
    /**
     * Creates new form GradbenaKnjigaTest
     */
    public GradbenaKnjigaTest() {
        // Generated setup runs first: it sets EXIT_ON_CLOSE, registers the closing listener and
        // packs the still empty frame.
        initComponents();
        JBundle.naloziSporocila();
        // The book comes from the file named on the command line (or the fixed default path), so
        // this constructor only works where that file exists.
        GradbenaKnjiga gk = test2();
        // ObracunSituacij is forced to "0" whatever the file stored, and it is set before
        // prilagodiPostavkeGledeNaTrenutniTipObracunavanja so that call sees this value.
        gk.getParams().setParam("ObracunSituacij", "0");
        gk.prilagodiPostavkeGledeNaTrenutniTipObracunavanja();
        // Stored before GKPanel is constructed, so the static field already points at this frame
        // while the panel is built and setGK runs.
        NorvarexGlobal.gradbenaKnjigaOkno = this;
        // The stub captures the local gk, which must therefore stay effectively final;
        // PrikazOznake reads and writes go through gk's params.
        ZunanjiOdpiralecGK odpiralec = new ZunanjiOdpiralecGK() {
            @Override
            public void odpriZacetneNastavitveDialog() {
                // nič
            }

            @Override
            public void izvozi(int obrazec) {
                // izvozi, preurediPostavke and both IzpisujPostavkeZNic methods throw
                // UnsupportedOperationException, so a caller reaching them gets that exception.
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void prikaziStanjeMeseca() {
                // nič
            }

            @Override
            public void setSkrijCene(boolean skrijCene) {
                // nič
            }

            @Override
            public boolean getSkrijCene() {
                return false;
            }

            @Override
            public void setIzpisiOL(boolean izpisiOL) {
                // nič
            }

            @Override
            public boolean getIzpisiOL() {
                return false;
            }

            @Override
            public void setPrikazOznake(int prikazOznake) {
                // Stored as a decimal string, for example 2 becomes "2", which getPrikazOznake
                // parses back.
                gk.getParams().setParam("PrikazOznake", prikazOznake+"");
            }

            @Override
            public int getPrikazOznake() {
                // A null or non-numeric value from getParam makes parseInt throw
                // NumberFormatException.
                return Integer.parseInt(gk.getParams().getParam("PrikazOznake"));
            }

            @Override
            public void setOdgovorniKonservatorSelected(boolean konservatorSelected) {
                // nič
            }

            @Override
            public boolean getOdgovorniKonservatorSelected() {
                return false;
            }

            @Override
            public void setOdgovorniKonservator(String konservator) {
                // nič
            }
            @Override
            public String getOdgovorniKonservator() {
                return "";
            }

            @Override
            public void izvoziVecManj() {
                // nič
            }

            @Override
            public void setTipIzpisa(int obrazec) {
                // nič
            }

            @Override
            public int getTipIzpisa() {
                return 0;
            }

            @Override
            public void setRekapitulacijeDANE(boolean rekapitulacije) {
                // nič
            }

            @Override
            public boolean getRekapitulacijeDANE() {
                return false;
            }

            @Override
            public boolean isIzpisujOznakoPostavke() {
                return false;
            }

            @Override
            public void setIzpisujOznakoPostavke(boolean izpisuj) {
                // nič
            }

            @Override
            public void preurediPostavke() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void setVsakMSvoj(boolean vsakSvoj) {
                // nič
            }

            @Override
            public boolean getVsakMSvoj() {
                return false;
            }

            @Override
            public boolean isIzpisujPostavkeZNic() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void setIzpisujPostavkeZNic(boolean izpisuj) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        // The panel takes the opener in its constructor, and the opener gets the panel afterwards
        // through setGKPanel; this closes the two-way link before setGK attaches the book.
        knjiga = new GKPanel(odpiralec);

        knjiga.setSimpleClipboard(false);
        odpiralec.setGKPanel(knjiga);
        knjiga.setGK(gk, true);
        knjiga.setOce(this);
        // Static flag, so it applies to all code reading GradbenaKnjigaGlobal.krajsajOpis in this
        // JVM, not only this panel.
        GradbenaKnjigaGlobal.krajsajOpis = true;
        knjiga.prikaziZadnjoPrikazanoPostavko();
        add(knjiga);

        // The panel's getDim() width and height are handed to Orodja.setWindowCenterPosition,
        // because the earlier pack() ran before the panel was added.
        Dimension knjigaDim = knjiga.getDim();
        Orodja.setWindowCenterPosition(this, knjigaDim.width, knjigaDim.height, false);
    }

    /**
     * Default input file; main overwrites it with args[0] before the constructor reads it through
     * test2.
     */
    static String datoteka = "D:\\uporabnik\\docs\\f3.cgk";
    /**
     * Reads a saved book from the path given as the argument (by default a fixed Windows path).
     */
    GradbenaKnjiga test2() {
        // The constructor calls getParams() on the result straight away, so a null book here fails
        // there.
        GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(datoteka);
        return gk;
    }

    
    /**
     * Builds a four-item book: the first item gets eight monthly entries added out of calendar
     * order (January, February, March, July, June, May, April, November), the second is built from
     * the first item's JSON, and items "1" and "2" get no entries here. ObracunSituacij is set to
     * "1".
     */
    GradbenaKnjiga test1() {
        GradbenaKnjiga gk = new GradbenaKnjiga();
        ObracunskaPostavka postavka = new ObracunskaPostavka("0", "Ta gumb prav tako natisne list gradbene knjige v izbranem mesecu,"
                + " le da brez obrazca (napisi Knjiga obračunskih izmer, črte odpadejo)"
                + " Namen tega gumba je, da lahko uporabnik vstavi že potiskan list prejšnjega meseca."
                + "Ta gumb prav tako natisne list gradbene knjige v izbranem mesecu, le da brez obrazca"
                + " (napisi Knjiga obračunskih izmer, črte … odpadejo)"
                + " Namen tega gumba je, da lahko uporabnik vstavi že potiskan list prejšnjega meseca.",
                "m2", "200", "123,34", "", "", "", "", "", "", "", "", "", "", "");
        postavka.mesecniObracuni = new ArrayList<MesecniObracun>();
        MesecniObracun mo = new MesecniObracun(new Mesec(Calendar.JANUARY, 2010, 0, 0), "");
        mo.addKolicina("12+3");
        mo.addKolicina("17+5");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.FEBRUARY, 2010, 0, 0), "");
        mo.addKolicina("13*6");
        mo.addKolicina("22-5");
        // Only the February entry gets setRocno(false).
        mo.setRocno(false);
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.MARCH, 2010, 0, 0), "");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.JULY, 2010, 0, 0), "");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.JUNE, 2010, 0, 0), "");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.MAY, 2010, 0, 0), "");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.APRIL, 2010, 0, 0), "");
        // April gets quantities, a deduction and a note, and then serves as the source for the
        // November copy.
        mo.addKolicina("13+4");
        mo.addKolicina("22*3");
        mo.addOdbitek("1*1 + 3");
        mo.setOpomba("Testna opomba");
        postavka.mesecniObracuni.add(mo);
        // The copy goes through mo's JSON description and is then given November.
        MesecniObracun mo2 = new MesecniObracun(mo.getJSONOpis());
        mo2.setMesec(new Mesec(Calendar.NOVEMBER, 2010, 0, 0));
        postavka.mesecniObracuni.add(mo2);
        System.out.println(postavka.getJSONOpis());
        gk.addPostavka(postavka);

        // dodaj še eno postavko
        ObracunskaPostavka postavka2 = new ObracunskaPostavka(postavka.getJSONOpis());
        // The JSON is taken after mo2 was added, so the copy is made from the item holding all
        // eight entries; both items carry the number "0".
        gk.addPostavka(postavka2);

        postavka = new ObracunskaPostavka("1", "Druga postavka", "m3", "300", "456,21", "", "", "", "", "", "", "", "", "", "", "");
        gk.addPostavka(postavka);
        postavka = new ObracunskaPostavka("2", "Tretja postavka", "m4", "400", "987,65", "", "", "", "", "", "", "", "", "", "", "");
        gk.addPostavka(postavka);
        gk.getParams().setParam("ObracunSituacij", "1");
        return gk;
    }
    
    /**
     * Three items share the number "0" and differ only in the description suffix " 1 .", " 2 ." or
     * " 3 ."; no monthly entries or params are set.
     */
    GradbenaKnjiga test4() {
        GradbenaKnjiga gk = new GradbenaKnjiga();
        ObracunskaPostavka postavka = new ObracunskaPostavka("0", "prejšnjega meseca"+" 1 .", "m2", "200", "123,34", "","","","","","","","","","","");
        gk.addPostavka(postavka);
        postavka = new ObracunskaPostavka("0", "prejšnjega meseca"+" 2 .", "m2", "200", "123,34", "","","","","","","","","","","");
        gk.addPostavka(postavka);
        postavka = new ObracunskaPostavka("0", "prejšnjega meseca"+" 3 .", "m2", "200", "123,34", "","","","","","","","","","","");
        gk.addPostavka(postavka);
        return gk;
    }
    
    /**
     * Same first item as test1, but with only the January and February entries and with
     * ObracunSituacij set to "0".
     */
    GradbenaKnjiga test3() {
        GradbenaKnjiga gk = new GradbenaKnjiga();
        ObracunskaPostavka postavka = new ObracunskaPostavka("0", "Ta gumb prav tako natisne list gradbene knjige v izbranem mesecu,"
                + " le da brez obrazca (napisi Knjiga obračunskih izmer, črte … odpadejo)"
                + " Namen tega gumba je, da lahko uporabnik vstavi že potiskan list prejšnjega meseca."
                + "Ta gumb prav tako natisne list gradbene knjige v izbranem mesecu, le da brez obrazca"
                + " (napisi Knjiga obračunskih izmer, črte … odpadejo)"
                + " Namen tega gumba je, da lahko uporabnik vstavi že potiskan list prejšnjega meseca.",
                "m2", "200", "123,34", "", "", "", "", "", "", "", "", "", "", "");
        postavka.mesecniObracuni = new ArrayList<MesecniObracun>();
        MesecniObracun mo = new MesecniObracun(new Mesec(Calendar.JANUARY, 2010, 0, 0), "");
        mo.addKolicina("12+3");
        mo.addKolicina("17+5");
        postavka.mesecniObracuni.add(mo);
        mo = new MesecniObracun(new Mesec(Calendar.FEBRUARY, 2010, 0, 0), "");
        mo.addKolicina("13*6");
        mo.addKolicina("22-5");
        mo.setRocno(false);
        postavka.mesecniObracuni.add(mo);
        gk.addPostavka(postavka);
        gk.getParams().setParam("ObracunSituacij", "0");
        return gk;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // JFrame passes the event to its listeners before it applies the default close operation,
        // so doClose's own System.exit ends the program after saving.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Packs before any content is added; the panel is added later in the constructor.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doClose();
    }//GEN-LAST:event_formWindowClosing

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        if (args.length > 0) datoteka = args[0];
        // The constructor reads the file in datoteka, builds the panel and sizes the frame before
        // setVisible shows it.
        GradbenaKnjigaTest olt = new GradbenaKnjigaTest();
        olt.setVisible(true);
    }

    @Override
    public void doClose() {
        // Saves only when both the panel and its book exist; System.exit(0) runs in both cases.
        if (knjiga!=null && knjiga.gradbenaKnjiga!=null)
            knjiga.gradbenaKnjiga.shrani(true); // shrani knjigo
        System.exit(0);
    }

    @Override
    public void odpriSituacije(GradbenaKnjiga gradbenaKnjiga) {
        // Only prints getVrednostPostavkeDelez of item 1 over Mesec.VSI_MESECI for new Mesec(0,
        // 2015), with false as the last argument; no window is opened.
        System.out.println(gradbenaKnjiga.getPostavka(Mesec.VSI_MESECI, 1).getVrednostPostavkeDelez(new Mesec(0, 2015), gradbenaKnjiga, false));
    }

    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    @Override
    public Window getDialog() {
        return this;
    }
}
