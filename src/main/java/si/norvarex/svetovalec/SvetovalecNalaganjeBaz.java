/*
 * Loads the advisor's element list in the background from up to five databases and a folder of
 * documents, following the switches in the settings returned by the panel. naloziVseBaze creates a
 * fresh ElementiSvetovalca and, for each enabled source, calls dodajVTabeloElementov for database
 * rows or dodajVTabeloElementovIzDokumentov for files found by a recursive walk, raising progress
 * by fixed steps. The cancel button sets wasCanceled, which is checked before each source, each
 * database row and each directory. When the worker ends, done resets the bar and hands this object
 * back to the panel through koncajNalaganjeBaz, which can read elementi.
 */
package si.norvarex.svetovalec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.tools.ArrayListPlus;
import si.norvarex.tools.JenLog;

public class SvetovalecNalaganjeBaz extends SwingWorker<Void, Void> implements PropertyChangeListener{
    JProgressBar      prograssBar;
    JButton           cancelButton;
    JLabel            opisLabel;
    NastavitveSvetovalcaPanel     nsp; //referenca na GUI panel z nastavitvami svetovalca

    /**
     * Replaced by a new instance on every run and filled on the worker thread; it stays null when
     * NorvarexGlobal.svetovalec is null.
     */
    public ElementiSvetovalca elementi;
    public boolean    wasCanceled;

    public SvetovalecNalaganjeBaz(NastavitveSvetovalcaPanel nsp, JProgressBar jpb, JButton jb, JLabel jl){
        this.nsp = nsp;
        this.prograssBar = jpb;
        this.cancelButton = jb;
        this.opisLabel = jl;
        //dodamo ta objekt da lovi notifikacije
        jb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wasCanceled = true;
            }
        });
        this.addPropertyChangeListener(this);
    }

    @Override
    protected Void doInBackground() throws Exception {
        naloziVseBaze();
        return null;
    }

    @Override
    protected void done() {
        prograssBar.setValue(0);//Progress panel
        // done runs on the event thread, so the panel is told the load has ended from that thread.
        nsp.koncajNalaganjeBaz(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            prograssBar.setValue(progress);
        }
    }

  /**
   * Progress advances even for disabled or cancelled sources; five steps of 15 and one of 20 make
   * the last value set 95.
   */
  public void naloziVseBaze(){
      int napredek = 0;//prikazujemo GUI progres
      if (NorvarexGlobal.svetovalec != null){
         NastavitveSvetovalca nastavitve = nsp.getVsebina();
         elementi = new ElementiSvetovalca();

         if (!wasCanceled && nastavitve.gBazaQ) {
             opisLabel.setText(PodatkiORegistraciji.getOpisBaze('G'));
             dodajVTabeloElementov(PodatkiORegistraciji.getStevilkaBaze('G'),elementi);
         }
         napredek += 15; setProgress(napredek);

         if (!wasCanceled && nastavitve.zBazaQ) {
             opisLabel.setText(PodatkiORegistraciji.getOpisBaze('Z'));
             dodajVTabeloElementov(PodatkiORegistraciji.getStevilkaBaze('Z'),elementi);
         }
         napredek += 15; setProgress(napredek);

         if (!wasCanceled && nastavitve.sBazaQ) {
             opisLabel.setText(PodatkiORegistraciji.getOpisBaze('S'));
             dodajVTabeloElementov(PodatkiORegistraciji.getStevilkaBaze('S'),elementi);
         }
         napredek += 15; setProgress(napredek);

         if (!wasCanceled && nastavitve.eBazaQ) {
             opisLabel.setText(PodatkiORegistraciji.getOpisBaze('E'));
             dodajVTabeloElementov(PodatkiORegistraciji.getStevilkaBaze('E'),elementi);
         }
         napredek += 15; setProgress(napredek);

         if (!wasCanceled && nastavitve.lBazaQ) {
             opisLabel.setText(PodatkiORegistraciji.getOpisBaze('P'));
             // The 'P' entry passes number 0, which selects the editorial database.
             dodajVTabeloElementov(0,elementi);
         }
         napredek += 15; setProgress(napredek);

         if (!wasCanceled && nastavitve.dokumentiQ) {
             dodajVTabeloElementovIzDokumentov(elementi, nastavitve.dokumentiPath);
         }
         napredek += 20; setProgress(napredek);
      }
   }
  /**
   * stevilka baze 0 => uredniska
   */
  private void dodajVTabeloElementov(int stevilkaBaze, ElementiSvetovalca elementi){
      try{
       // Number 0 maps to the text "P" and the uBazeName connection; any other number is used as
       // its own text against cBazeName.
       String nText = 0==stevilkaBaze ? "P" : Integer.toString(stevilkaBaze);
       Statement stavek = Baze.jcGetStatement (0==stevilkaBaze ? Baze.uBazeName : Baze.cBazeName);
       String query = DBOrodja.getFileContFromResource("SQL/selectAll.sql");
       // Every "xxx" in the SQL template becomes that text, so one query file serves all
       // databases.
       query = query.replaceAll("xxx", nText);
       JenLog.logErr(query);
       ResultSet rezultati = stavek.executeQuery(query);
       while (rezultati.next()) {
          // add the row to the end of the table
          if (wasCanceled) return;
          String OpisBaze = PodatkiORegistraciji.getOpisBaze(stevilkaBaze);
          ArrayListPlus skupina = new ArrayListPlus();
          // The category value is built from a list with the database description at index 1 and
          // the row's Kategorija at index 2, then passed as its toString.
          skupina.set(1, OpisBaze);
          skupina.set(2, rezultati.getString("Kategorija"));
          ElementSvetovalca element = new ElementSvetovalca(
                  0 == stevilkaBaze ? "1" : "0" ,   // 1  1=> ureniski element
                  OpisBaze,                         // 2 Baza
                  skupina.toString(),               // 3 Kategorij
                  "" ,                              // 4 Oznake
                  rezultati.getString("Opis"),      // 5
                  rezultati.getString("Podopis"),   // 6
                  rezultati.getString("EM"),        // 7
                  rezultati.getString("CenaD"),     // 8
                  rezultati.getString("CenaM"),     // 9
                  rezultati.getString("Ure")        //10
                  );
           elementi.dodaj(element);
          }
      }catch (Exception e){
          // Any failure is only logged, so loading goes on with the next source and rows added
          // before it stay.
          JenLog.logErr(e.toString());
      }
  }

  /**
   * Cancellation is checked only on entry to each directory, so once a directory is started all of
   * its files are read.
   */
  void dodajVTabeloElementovIzDokumentov(ElementiSvetovalca elementi, String path) {
      if (wasCanceled) return;
      File dir = new File(path);
      // list returns null when the path is not a readable directory, in which case nothing is
      // added.
      String[] vsebina = dir.list();
      if (vsebina != null) {
          for (String ime : vsebina) {
            String imeDatoteke = path + File.separator + ime;
            opisLabel.setText(imeDatoteke);
            if (new File(imeDatoteke).isDirectory()) {
                dodajVTabeloElementovIzDokumentov(elementi, imeDatoteke);
            } else {
                // Files for which newDokument returns null are skipped.
                Dokument doc = Dokument.newDokument(imeDatoteke);
                if (doc != null) {
                    for (Element elt : doc.elementsIterator()){               
                        ElementSvetovalca newElt = new ElementSvetovalca(
                              "2",
                           imeDatoteke,
                           elt.get("Kategorije"),
                           elt.get("Oznake"),
                           elt.get(Element.getOpisID(1)),
                           elt.get(Element.getOpisID(3)),   // 6 Varianta
                           elt.get("EM"),
                           elt.get("CenaD"),
                           elt.get("CenaM"),
                           elt.get("Ure")
                        );
                        elementi.dodaj(newElt);
                    }
                }
            }
          }
      }
  }
}
