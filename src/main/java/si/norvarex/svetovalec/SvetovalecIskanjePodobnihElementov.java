/*
 * Runs a background similarity search over every element in NorvarexGlobal.svetovalec.elementi,
 * scoring a query built from the variant (optionally prefixed by the description) against the same
 * fields of each element with a SimMetrics metric picked by number. The constructor wires the
 * cancel button and routes the worker's own progress events to the bar. setSearchParameters has to
 * be called before execute, because poisciPodobneElemente reads the top count, comparison type,
 * metric and EM filter once at its start. doInBackground shows the shared progress panel and runs
 * the scan, which keeps a sorted top list and pushes it to the main table through prikaziTop on
 * the event thread.
 */
package si.norvarex.svetovalec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Element;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;
import uk.ac.shef.wit.simmetrics.similaritymetrics.BlockDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanLengthDeviation;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanMatchingSoundex;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanMeanLength;
import uk.ac.shef.wit.simmetrics.similaritymetrics.ChapmanOrderedNameCompoundSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.CosineSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.DiceSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.EuclideanDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.JaccardSimilarity;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Jaro;
import uk.ac.shef.wit.simmetrics.similaritymetrics.JaroWinkler;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Levenshtein;
import uk.ac.shef.wit.simmetrics.similaritymetrics.MatchingCoefficient;
import uk.ac.shef.wit.simmetrics.similaritymetrics.MongeElkan;
import uk.ac.shef.wit.simmetrics.similaritymetrics.NeedlemanWunch;
import uk.ac.shef.wit.simmetrics.similaritymetrics.OverlapCoefficient;
import uk.ac.shef.wit.simmetrics.similaritymetrics.QGramsDistance;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWaterman;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWatermanGotoh;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWatermanGotohWindowedAffine;
import uk.ac.shef.wit.simmetrics.similaritymetrics.Soundex;

public class SvetovalecIskanjePodobnihElementov extends SwingWorker<Void, Void> implements PropertyChangeListener{
    /**
     * Shared by all instances: raised in the constructor and lowered in done, so the progress
     * panel is hidden only when the last search finishes.
     */
    static int steviloTrenutnoAktivnihIskanj = 0;
    JProgressBar prograssBar;
    JButton           cancelButton;
    JPanel            progressPanel;
    String            opis;
    String            varianta;
    String            em;
    public boolean    wasCanceled;

    /**
     * A single non-breaking space; both compared strings turn it into an ordinary space before
     * scoring.
     */
    private           String tezak = new String(new char[] {(char)'\u00a0'});

    Comparator<ElementSvetovalca> primerjalnikElemenov;

    //Nastavitve iskanja podobnih elementiov
    int                noTop = 10;
    /**
     * Holds noTop slots filled from index 0; after each insert it is resorted, and the last filled
     * slot is then taken as the weakest kept element.
     */
    ElementSvetovalca  topElementi[];
    /**
     * 1 compares "description variant"; any other value compares the variant alone.
     */
    int                tipPrimerjave = 0;
    /**
     * Selects one of the 21 metrics (0–20) in the switch; any other value makes the search return
     * with nothing shown.
     */
    int                metrika = 0;
    /**
     * When true, only elements whose EM equals the query EM, ignoring case, are scored.
     */
    boolean            upostevamEM = false;

    public SvetovalecIskanjePodobnihElementov(String opis, String var, String em,
                                              JPanel pPanel, JProgressBar jpb, JButton jb){
        // Counted at construction, not at execute, so every constructed worker must reach done for
        // the panel to hide.
        steviloTrenutnoAktivnihIskanj++;
        this.opis = opis;
        this.varianta = var;
        this.em = em;
        this.prograssBar = jpb;
        this.cancelButton = jb;
        this.progressPanel = pPanel;
        //dodamo ta objekt da lovi notifikacije
        jb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wasCanceled = true;
            }
        });
        this.addPropertyChangeListener(this);
        this.primerjalnikElemenov = new Comparator<ElementSvetovalca>()  {
                                              public int compare(ElementSvetovalca o1, ElementSvetovalca o2) {
                                                if (o1 == null || o2 == null) return 0;
                                                // Arguments are swapped so higher similarity sorts
                                                // first, e.g. 0.9 before 0.4.
                                                return Float.compare(o2.getPodobnost(), o1.getPodobnost());
                                              }
                                            };
    }

    public void setSearchParameters (int noTop, int tipPrimerjave, int metrika, boolean upostevamEM){
        this.noTop = noTop;
        this.tipPrimerjave = tipPrimerjave;
        this.metrika = metrika;
        this.upostevamEM = upostevamEM;
    }

    @Override
    protected Void doInBackground() throws Exception {
        setProgress(0);
        // This runs on the worker thread, so the panel change is queued to the event thread.
        SwingUtilities.invokeLater(() -> progressPanel.setVisible(true));// aktiviram progress panel
        poisciPodobneElemente();
        return null;
    }

    @Override
    protected void done() {
        // done runs on the event thread, so the counter and panel are changed there.
        steviloTrenutnoAktivnihIskanj--;
        if (steviloTrenutnoAktivnihIskanj == 0)
            progressPanel.setVisible(false);
        prograssBar.setValue(0);//Progress panel
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            prograssBar.setValue(progress);
        }
    }

  /**
   * Example with noTop 2 and scores 0.5, 0.8, 0.3, 0.9: the first two fill both slots, sorting
   * gives 0.8, 0.5 and a bound of 0.5; 0.3 is skipped; 0.9 overwrites the last slot, sorting gives
   * 0.9, 0.8 and the bound becomes 0.8.
   */
  public void poisciPodobneElemente() throws Exception {
      //najmanjsa podobnost med trenutno najboljsimi elementi
    float spodnjaMeja =  (float) 0;
    topElementi = new ElementSvetovalca[noTop];
    int   stElementov = 0;
    float trPodobnost = (float)0;

    String elementEM = "";
    AbstractStringMetric algoritem = null;
    switch (metrika){
        case 0: algoritem = new Levenshtein(); break;
        case 1: algoritem = new CosineSimilarity(); break;
        case 2: algoritem = new EuclideanDistance(); break;
        case 3: algoritem = new MongeElkan(); break;
        case 4: algoritem = new BlockDistance(); break;
        case 5: algoritem = new ChapmanLengthDeviation(); break;
        case 6: algoritem = new ChapmanMatchingSoundex(); break;
        case 7: algoritem = new ChapmanMeanLength(); break;
        case 8: algoritem = new DiceSimilarity(); break;
        case 9: algoritem = new JaccardSimilarity(); break;
        case 10: algoritem = new ChapmanOrderedNameCompoundSimilarity(); break;
        case 11: algoritem = new Jaro(); break;
        case 12: algoritem = new JaroWinkler(); break;
        case 13: algoritem = new MatchingCoefficient(); break;
        case 14: algoritem = new NeedlemanWunch(); break;
        case 15: algoritem = new OverlapCoefficient(); break;
        case 16: algoritem = new QGramsDistance(); break;
        case 17: algoritem = new SmithWaterman(); break;
        case 18: algoritem = new SmithWatermanGotoh(); break;
        case 19: algoritem = new SmithWatermanGotohWindowedAffine(); break;
        case 20: algoritem = new Soundex(); break;
    }
    if (algoritem == null) return;

    int stevecPregledanih = 0;
    int vsehElementovSvetovalca = NorvarexGlobal.svetovalec.elementi.size();
    int lastProgress = 0;

    // The query is built the same way as each candidate string below: optional description prefix,
    // non-breaking spaces replaced, then uppercased so case never affects the score.
    String niz1 = varianta;
    if (tipPrimerjave == 1) niz1 = opis + " " + niz1;
    niz1 = niz1.replaceAll(tezak, " ");
    niz1 = niz1.toUpperCase();
    elementEM = this.em.toUpperCase();
    Iterator<ElementSvetovalca> it = NorvarexGlobal.svetovalec.elementi.getIterator();

    while (it.hasNext() && !wasCanceled) {
        ElementSvetovalca elementSvetovalca = it.next();
        if (upostevamEM) {
            String trEM = elementSvetovalca.get("EM").toUpperCase();
            if ( !trEM.equals(elementEM))
                continue;
        }

        //tle sestavim niz za primerjavo
        String niz2 = elementSvetovalca.get(Element.getOpisID(3)); //Varianta
        if (tipPrimerjave == 1)
            niz2 = elementSvetovalca.get(Element.getOpisID(1)) + " " + niz2;  //Dodam opis
        niz2 = niz2.replaceAll(tezak, " ");
        niz2 = niz2.toUpperCase();
        trPodobnost = algoritem.getSimilarity(niz1, niz2);
        // While fewer than noTop are kept, every element enters; after that only one scoring
        // strictly above the current weakest does.
        if (trPodobnost > spodnjaMeja || stElementov < noTop) {
            // While filling, the element takes the next empty slot; once full, it overwrites the
            // last slot, which holds the lowest kept score.
            if (stElementov < noTop) stElementov++;
            // The score is stored on the element itself, so the comparator and the table both read
            // it from there.
            elementSvetovalca.setPodobnost(trPodobnost);
            topElementi[stElementov-1] = elementSvetovalca;
            Arrays.sort(topElementi, primerjalnikElemenov);//Uredim arrej za vedno
            spodnjaMeja = topElementi[stElementov-1].getPodobnost();
        }
        //Prikazujem progres
        int newProgress = 100*stevecPregledanih++ / vsehElementovSvetovalca;
        if (newProgress > lastProgress) {
            setProgress(newProgress);
            lastProgress = newProgress;
            // At each new multiple of 10 the table is refreshed; invokeAndWait blocks the scan, so
            // topElementi is not resorted while the event thread reads it.
            if (newProgress % 10 == 0 ){
                SwingUtilities.invokeAndWait(this::prikaziTop);
            }
        }
    }
    // Final refresh also runs after cancellation, showing whatever was kept.
    SwingUtilities.invokeAndWait(this::prikaziTop);
    if (NorvarexGlobal.mainApp != null) {// izbiro prestavim na prvi element
        SwingUtilities.invokeAndWait(NorvarexGlobal.mainApp.svetovalecPanel::selectFirstElement);
    }
  }

  /**
   * Clears the table and adds the kept elements in array order, skipping empty slots; it touches
   * Swing components, so callers run it through SwingUtilities.
   */
  private void prikaziTop(){
      if (this.topElementi == null) return;

      NorvarexGlobal.mainApp.svetovalecPanel.clearElementsInTabela();
      for (ElementSvetovalca e : this.topElementi) {
          if (e == null) continue;
          NorvarexGlobal.mainApp.svetovalecPanel.addElementToTabela(e);
      }
  }
  }
