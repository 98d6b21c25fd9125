/*
 * Imports a cost-estimate document into a plan. The file-chooser entry point resets the
 * previous-task link and passes the chosen file on, and the file is read into a Dokument. If a
 * plan file with the same name and the cgd extension exists, that plan is opened and any missing
 * items are appended. Otherwise a new plan is built from all the items and saved under that name.
 * Both paths create tasks through dodajNalogo and then recompute percentage-share prices with
 * ElementDelez.
 */
package si.norvarex;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;

import javax.swing.JFileChooser;

import net.sourceforge.ganttproject.GanttCalendar;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.document.Document;
import net.sourceforge.ganttproject.language.GanttLanguage;
import net.sourceforge.ganttproject.task.Task;
import net.sourceforge.ganttproject.task.TaskManager;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Popust;
import si.norvarex.entity.Sestav;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.CenFileChooser;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.PredracunPropsReaderWriter;

public class NorvarexOpenProject {

    /**
     * Last task created by dodajNalogo. It is kept across calls so that, when linking is
     * requested, a new task can be tied to the one added before it. It is reset to null only when
     * an import starts from the file chooser.
     */
    static Task prejsnjaNaloga;


    /**
     * Creates one task from an element, copies its texts, codes, prices and quantity onto it,
     * appends it at the end of the task list and registers it.
     */
    static public void dodajNalogo(TaskManager tm, Element elt, GanttProject projekt, boolean povezi,
                                   String imeDokumenta) {

        Task naloga = tm.createTask();

        // ura začetka delovnega časa

        GanttCalendar gCal = naloga.getStart();
        // Keeps the task's start date but sets the time to the configured start-of-workday hour,
        // with minutes and seconds at zero.
        gCal.set(gCal.getYear(), gCal.getMonth(), gCal.getDay(), projekt.getOptions().getZacetekDelovnegaCasa(), 0, 0);
        naloga.setStart(gCal);

        int steviloDelavcev = projekt.getOptions().getSteviloDelavcevVEkipi();
        double cenaD, cenaM, kolicina, ure;
        String popust;

        // neberljive vrednosti postanejo nič

        try {
            cenaD = CDouble.parseDouble(elt.get("CenaD"));
        } catch (Exception e) {
            cenaD = (double) 0;
        }
        try {
            cenaM = CDouble.parseDouble(elt.get("CenaM"));
        } catch (Exception e) {
            cenaM = (double) 0;
        }
        try {
            kolicina = CDouble.parseDouble(elt.get("Kolicina"));
        } catch (Exception e) {
            kolicina = (double) 0;
        }
        // an item added in billing has no labour and material price, only its billing unit price
        if (cenaD + cenaM == 0) cenaD = CDouble.parseDouble(elt.getObracunCenaEM());
        try {
            popust = elt.get("Popust");
        } catch (Exception e) {
            popust = "0";
        }
        try {
            ure = CDouble.parseDouble(elt.get("Ure"));
        } catch (Exception e) {
            ure = (double) 0;
        }

        // lahko je končni popust, lahko so posameznimi

        double cenaEM = cenaD + cenaM;

        // Without a final discount, the unit price comes from Popust.getCenaEM using the element's
        // discount text. With one, it stays the plain sum and the discount is recorded separately
        // further down.
        if (!projekt.prjInfos.koncniPopust)
            cenaEM = Popust.getCenaEM(cenaD, cenaM, popust);

        // A negative unit price is clamped to zero before the total is formed. For example, with a
        // final discount, CenaD 10, CenaM 5 and Kolicina 3 give a unit price of 15 and a total of
        // 45.
        if (cenaEM < 0) cenaEM = 0;

        // Group headers reset the price explicitly and share items are recalculated later in
        // popraviCenePostavkamDelez.
        double cena = cenaEM * kolicina;

        naloga.setKategorije(elt.get("Kategorije"));
        naloga.setOznake(elt.get("Oznake"));

        String opisi = elt.get("Opisi");

        // The fourth entry (index 3) of the description list is checked. When Sestav recognises
        // it, it is replaced by the billing description, and the rewritten list is stored back on
        // the element as well as on the task.
        if (opisi != null) {
            ArrayListPlus alp = new ArrayListPlus(opisi);
            String varianta = alp.get(3);

            if (Sestav.opisJeSestav(varianta)) {
                alp.set(3, (new Sestav(varianta)).opisZaPostavkoObracuna());
                opisi = alp.toString();
            }
        }

        elt.put("Opisi", opisi);

        naloga.setOpisi(opisi);
        naloga.setOznakaVariante(elt.get("OznakaVariante"));

        naloga.setName(elt.getElementOpis(6));

        naloga.setMyCenEM(elt.get("EM"));

        if (projekt.prjInfos.koncniPopust) naloga.setMyKonPopust(
                CDouble.toString(Popust.getPovprecniPopust(cenaD, cenaM, elt.getPopust()), 2));

        naloga.setMyCenCenaEM(cenaEM);
        naloga.setMyCenKolicina(kolicina);
        naloga.setMyCenCena(cena);
        naloga.setMyCenEtaza(elt.get("Etaza"));

        String delezPOdatki = elt.get("IzracunKolicine");
        naloga.setMyIzracunKolicine(delezPOdatki);

        naloga.setMyCenUre(ure);
        naloga.setMyCenEkipa(Integer.toString(steviloDelavcev));

        naloga.setMyImeDokumenta(imeDokumenta);

        // Nastavi ID elementa in oceta

        String idElementa = elt.get("IDElementa");
        naloga.setMyIDElementa(idElementa);

        naloga.setMyIDOceta(elt.get("IDOceta"));

        // Če je zaglavje skupine,
        // ga je treba s temi parametri popravit:

        if (elt.isOceSkupine()) {
            // These resets overwrite the discount, quantity, price and document name assigned
            // above, so they must stay after the general assignments.
            naloga.setMyKonPopust("");
            naloga.setMyCenKolicina((double) 0);
            naloga.setMyCenCena((double) 0);

            naloga.setMyImeDokumenta("");

            naloga.setMyCenUre((double) 0);
            naloga.setMyCenEtapa("");
            naloga.setMyCenEtaza("");
            naloga.setMyCenEkipa("");

            naloga.setDuration(tm.createLength((long) 0));
        }

        // prestavi to na zadnjo mesto v seznamu
        tm.getTaskHierarchy().move(naloga, null);

        // dodaj v seznam nalog

        tm.registerTask(naloga);

        // Linking happens only when povezi is true and a task was created earlier. The new task is
        // passed first and the previous one second, and prejsnjaNaloga is updated either way.
        if (prejsnjaNaloga != null && povezi) {
            NorvarexTools.dodajOdvisnost(tm, naloga, prejsnjaNaloga);
        }
        prejsnjaNaloga = naloga;
    }

    // če je kakšna postavka določen kot mešan, bomo šta vse spremenili
    // na končnega

    private static void popraviPopuste(TaskManager tm) {
        // The first pass stops at the first final-discount text containing '#'. Only then does the
        // second pass overwrite every task's final discount with "0"; otherwise nothing changes.
        boolean imamMesano = false;

        for (Task task : tm.getTasks()) {
            String popust = task.getMyKonPopust();
            if (popust != null && popust.contains("#")) {
                imamMesano = true;
                break;
            }
        }
        if (imamMesano) {
            for (Task task : tm.getTasks()) {
                task.setMyKonPopust("0");
            }
        }
    }


    private static void ustvariNovProjekt(GanttProject projekt, Dokument doc) {

        // prenesi parametre in nastavitve

        PredracunPropsReaderWriter ppprw = new PredracunPropsReaderWriter(doc.getNastavitve());

        // A Predracun.popustKako value of 0, or a missing one, selects a final discount; any other
        // value selects per-item discounts.
        projekt.prjInfos.koncniPopust = ppprw.getInt("Predracun.popustKako", 0) == 0;
        String sortOrder = ppprw.getString("Predracun.sortOrder", "");
        projekt.prjInfos.sortOrder = sortOrder;

        if (doc != null) {

            String planFileName = Orodja.replaceExtension(doc.getFilename(), "cgd");
            String imeDokumenta = doc.getIme();
            String defautIme = JBundle.getBMsg("EXCEL_DEFAULT_IME_DOKUMENTA").toUpperCase();
            // A missing, empty or default document name is replaced by the plan's default name;
            // the comparison with the localized default ignores case. The result becomes the
            // option value only when no name is set yet.
            if (imeDokumenta == null || imeDokumenta.isEmpty() || imeDokumenta.toUpperCase().equals(defautIme))
                imeDokumenta = JBundle.getBMsg("GK_DEFAULT_IMEDOKUMENTA");

            String curImeDok = projekt.getOptions().getGkImeDokumenta();
            if (curImeDok == null || curImeDok.isEmpty()) {
                projekt.getOptions().setGkImeDokumenta(imeDokumenta);
            }

            TaskManager tm = projekt.getProject().getTaskManager();

            // razbijemo vse skupine in jih prestevilcimo!

            doc.razbijElementeSkupin();
            doc.prestevilciVse();

            // Each element is stripped of control characters. Items with EM "%" get their quantity
            // copied into IzracunKolicine as "quantity:0:0" and rewritten with a dot separator, so
            // 12.5 becomes "12.5:0:0". Items with EM "000" get no task.
            for (Element elt : doc.elementsIterator()) {

                elt.removeControlChars();

                // fix zadnjega parametra pri deležih

                boolean isDelez = "%".equals(elt.get("EM"));
                if (isDelez) {
                    double kol = CDouble.parseDouble(elt.get("Kolicina"));
                    elt.put("IzracunKolicine", kol + ":0:0");
                    elt.put("Kolicina", CDouble.toString(kol, '.'));
                }

                boolean isOpomba = "000".equals(elt.get("EM"));
                if (!isOpomba) {
                    dodajNalogo(tm, elt, projekt, false, imeDokumenta);
                }
            }

            // Share prices are computed only once every task exists, so this runs after the loop
            // and before the refresh.
            ElementDelez.popraviCenePostavkamDelez();
            projekt.refresh();

            // The new plan is saved under the derived file name and made the current document. An
            // exception while saving is caught with no further action.
            try {
                // shrani nov plan

                Document document = projekt.getDocumentManager().getDocument(planFileName);

                projekt.getProjectUIFacade().saveProject(document);
                projekt.setDocument(document);
                projekt.getProjectUIFacade().afterSaveProject(projekt);

                projekt.setAskForSave(true);

            } catch (Exception e) {
            }
        }
    }


    // Ta funkcija se pokliče, če je plan že možno odpreti!

    private static void vPlanDodajManjkajocePostavke(GanttProject projekt, final Dokument doc) {


        // IDs of existing tasks are collected first so that only elements absent from the plan are
        // appended. Group headers are never appended here.
        TreeSet<String> obstojeci = new TreeSet<String>();

        for (Task naloga : projekt.getTaskManager().getTasks())
            obstojeci.add(naloga.getMyIDElementa());

        boolean soBiliDodani = false;

        for (Element elt : doc.elementi) {


            if (!elt.isOceSkupine() && !obstojeci.contains(elt.getIDElementa())) {
                soBiliDodani = true;

                dodajNalogo(projekt.getTaskManager(), elt, projekt, false, doc.getIme());
            }

        }

        // Price recalculation, saving and the notice happen only when something was added. An
        // answer of 1 to the notice turns the option off for later imports.
        if (soBiliDodani) {

            ElementDelez.popraviCenePostavkamDelez();
            try {
                projekt.saveProject();
            } catch (Exception e) {
            }

            if (projekt.getOptions().isGkOpozoriloPP()) {
                int i = JenDlg.ObvestiloZNeKaziVec("Opozorilo", "V Plan so se prenesle dodatne postavke iz osnovnega okna. Nahajajo se na dnu seznama postavk.", 350, 200);
                if (i == 1)
                    projekt.getOptions().setGkOpozoriloPP(false);
            }

        }
    }


    static public void odpriProjekt(GanttProject projekt, File projectFile) {
        odpriProjekt(projekt, projectFile.getAbsolutePath());
    }


    static public void odpriProjekt(final GanttProject projekt, String filename) {

        // The selected file's absolute path is remembered under ImportProjectDir and later used as
        // the chooser's starting location.
        final File predracun = new File(filename);

        NorvarexPrefs.zapisiString("ImportProjectDir", predracun.getAbsolutePath());

        Dokument doc = PredracunExportImport.preberiPredracun(predracun);

        doc.urediPostavkeDokumenta();

        String planFileName = Orodja.replaceExtension(doc.getFilename(), "cgd");
        File planFile = new File(planFileName);

        boolean imamPlan = false;

        // An existing plan is opened as one undoable edit, and missing items are appended before
        // the ask-for-save flag is cleared.
        if (planFile.exists()) {
            final Document document = projekt.getDocumentManager().getDocument(planFileName);
            imamPlan = true;

            projekt.getUndoManager().undoableEdit("OpenFile", new Runnable() {
                @Override
                public void run() {
                    try {
                        projekt.getProjectUIFacade().openProject(document, projekt.getProject());
                        vPlanDodajManjkajocePostavke(projekt, doc);
                        projekt.setAskForSave(false);

                    } catch (IOException e) {
                    }
                }
            });

        } else {
            ustvariNovProjekt(projekt, doc);
        }
    }

    /**
     * Mode 1 means a Norvarex file; any other value means an Excel file, which only changes the
     * dialog title.
     */
    static public void odpriProjekt(GanttProject projekt, int mode) {

        prejsnjaNaloga = null;

        CenFileChooser chooser = new CenFileChooser(mode);

        String title = GanttLanguage.getInstance().getText("norvarex.importProject.dialogTitle");

        String msg = String.format(title, mode == 1 ? "Norvarex" :"Excelov");

        chooser.setDialogTitle(msg);

        String path = NorvarexPrefs.preberiString("ImportProjectDir", "");

        if (!path.equals(""))
            chooser.setCurrentDirectory(new File(path));

        String odpriButtonText = GanttLanguage.getInstance().getText("norvarex.importProject.openButton");

        // Only an approved selection starts the import; cancelling does nothing.
        if (chooser.showDialog(projekt, odpriButtonText) == JFileChooser.APPROVE_OPTION) {
            odpriProjekt(projekt, chooser.getSelectedFile());
        }
    }


    static public void novProjekt(GanttProject projekt, NoviDokumentPanel ndp) {
        // The new-document panel's project type is used as the chooser mode.
        odpriProjekt(projekt, ndp.tipProjekta());
    }

}
