/*
 * Imports a text file of '@'-separated records into the CEN tables of the selected databases on a
 * SwingWorker thread and shows progress in a GaugeDialog. The constructor registers the worker as
 * its own property listener and opens the dialog. doInBackground runs uvozi, whose setProgress
 * calls reach propertyChange and then the dialog. done shows either the stored error text or the
 * finish message. Lines starting with '!' switch the current table (database number and level
 * 1–3); other lines become INSERT or UPDATE statements batched on one Statement, which is flushed
 * at each header and at the end of the file.
 */
package si.norvarex.tools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.TreeSet;

import javax.swing.SwingWorker;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.view.GaugeDialog;

/**
 * SwingWorker za uvoz baze iz TXT datoteke s prikazom napredka
 *
 */
public class UvozBazeIzTXT extends SwingWorker<Void, Void> implements PropertyChangeListener {

    private GaugeDialog gd;
    private String fileName;
    private TreeSet<String> baze;
    private boolean pobrisemPredUvozom;
    /**
     * Public flag checked by the read loop together with isCancelled(); once true, the loop stops
     * before reading the next line.
     */
    public boolean taskWasCanceled = false;
    /**
     * Volatile because uvozi writes it on the worker thread and done reads it on the event thread;
     * null means no error was recorded, otherwise it holds the last error text.
     */
    private volatile String napakaUvoza = null;

    public UvozBazeIzTXT(String fileName, TreeSet<String> baze, boolean pobrisemPredUvozom) {
        this.fileName = fileName;
        this.baze = baze;
        this.pobrisemPredUvozom = pobrisemPredUvozom;
        // Listening to itself turns each setProgress call into a "progress" property event, which
        // propertyChange forwards to the dialog.
        addPropertyChangeListener(this); // za progress monitor      
        // The same dialog instance receives progress in propertyChange and the final message in
        // done.
        gd = new GaugeDialog(NorvarexGlobal.glavniProgram, true, this);
        gd.prikazi(JBundle.getBMsg("TXTUVOZ_MSG_TITLE"), JBundle.getBMsg("TXTUVOZ_MSG_PROGRESS"), JBundle.getBMsg("TXTUVOZ_MSG_CANCEL"));
    }

    @Override
    protected Void doInBackground() throws Exception {
        // uvozi catches its own exceptions, so this method returns normally even when the import
        // fails, and done learns of the failure only through napakaUvoza.
        setProgress(0);
        uvozi(fileName, baze, pobrisemPredUvozom);
        return null;
    }

    @Override
    protected void done() {
        // Sets the gauge to 100 whether the loop finished, was cancelled or stopped on an error.
        gd.setNapredek(100);
        if (napakaUvoza != null) {
            gd.koncaj(napakaUvoza);
        } else {
            gd.koncaj(JBundle.getBMsg("TXTUVOZ_MSG_FINISH"));
        }

    }

    /**
     * Prenese napredek naloge v dialog
     *
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // setProgress also fires other SwingWorker properties such as "state", so only "progress"
        // events are forwarded.
        if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            gd.setNapredek(progress);
        }
    }

    /**
     * Uvozi podatke iz datoteke v bazo
     *
     * @param fileName
     * @param baze
     * @param pobrisemPredUvozom
     */
    private void uvozi(String fileName, TreeSet<String> baze, boolean pobrisemPredUvozom) {
        try {
            // These describe the table named by the last '!' header; before any header the level
            // is 0 and the database number is "P".
            boolean ignoreRead = true;
            String stevilkaBaze = "P";
            int cNivo = 0;

            // Pobrisemo bazo -- to je le v skrajnem primeru
            if (pobrisemPredUvozom) {
                for (String baza : baze) {
                    String database;
                    // Database number "P" maps to uBazeName and every other number to cBazeName;
                    // the same rule picks the target for the rows below.
                    if (baza.equals("P")) {
                        database = Baze.uBazeName;
                    } else {
                        database = Baze.cBazeName;
                    }
                    // Empties the level tables CEN<number>N1, N2 and N3 of each selected database
                    // before anything is read.
                    Baze.executeSQL("DELETE FROM CEN" + baza + "N1", database);
                    Baze.executeSQL("DELETE FROM CEN" + baza + "N2", database);
                    Baze.executeSQL("DELETE FROM CEN" + baza + "N3", database);
                }
            }

            // Preberemo datoteko in uvozimo vrstice
            Statement myStatement = null;
            File uvozFile = new File(fileName);
            long skupnaDolzina = uvozFile.length();
            int trenutnoPrebranih = 0;
            int trenutniProcent = 0;

            ScanDecoder sc = new ScanDecoder(uvozFile);
            while (!taskWasCanceled && !isCancelled() && sc.hasNextLine()) {
                String vrstica = sc.nextLine();
                // Adds the line's character count without its terminator, so progress only
                // approximates the share of the file length read. Example: 530 characters of a
                // 2000-byte file give 100*530/2000 = 26, and setProgress(26) is called only if
                // that exceeds the last percentage sent.
                trenutnoPrebranih += vrstica.length();
                // Mnozimo v long, da se izognemo pretoku pri mnozenju z 100!
                if (100L * trenutnoPrebranih / skupnaDolzina > trenutniProcent) {
                    trenutniProcent = (int) (100L * trenutnoPrebranih / skupnaDolzina);
                    setProgress(trenutniProcent);
                }
                // Ignoriramo vrstice v komentarju
                if (vrstica.isEmpty() || vrstica.startsWith("#")) {
                    // Progress is counted before this check, so skipped lines still move the
                    // gauge.
                    continue;
                }
                // String.split drops trailing empty fields, so a line ending in '@' yields fewer
                // fields and may fail the field-count checks below.
                String[] polja = vrstica.split("@");

                // Nadomestilo zamenjam z locilom in polja pripravim za SQL
                for (int i = 0; i < polja.length; i++) {
                    // Each field gets eximNadomestilo replaced by eximLocilo and is then passed
                    // through doSQLEscape, because the fields are later pasted into SQL text.
                    polja[i] = DBOrodja.doSQLEscape(polja[i].replace(NorvarexGlobal.eximNadomestilo, NorvarexGlobal.eximLocilo));
                }

                // Vrstica z '!' je glava nove tabele
                if (vrstica.charAt(0) == '!') {
                    // Headers map their database number with the same getLetosnjoStevilko call as
                    // data lines, so both compare consistently.
                    polja[1] = PodatkiORegistraciji.getLetosnjoStevilko(polja[1]);
                    // Pred novo tabelo izvedem do sedaj zbrani batch
                    if (myStatement != null) {
                        try {
                            // Flushing at each header keeps one Statement bound to one database,
                            // since the next table may belong to the other one. A failing batch is
                            // logged and recorded, and reading continues.
                            myStatement.executeBatch();
                        } catch (Exception e) {
                            JenLog.logErr("Napak pri izvajanju batcha: " + e.toString());
                            napakaUvoza = e.toString();
                        } finally {
                            myStatement = null;
                        }
                    }
                    // Preverim, da je pravilno dolga, tocno 4 polja
                    if (polja.length != 4) {
                        // A header without exactly four fields is skipped, but the earlier table
                        // state stays in effect.
                        continue;
                    }
                    // Nivo tabele je drugi znak tretjega polja
                    char trNivo = polja[2].charAt(1);
                    if (trNivo >= '1' && trNivo <= '3') {
                        cNivo = trNivo - '0';
                        stevilkaBaze = polja[1];

                        // Beremo le baze, ki so bile izbrane
                        ignoreRead = (!baze.contains(polja[1]));
                    }
                    continue;
                }

                // Stevilko baze pretvorim v letosnjo
                polja[0] = PodatkiORegistraciji.getLetosnjoStevilko(polja[0]);

                // Ignoriramo, ce ni prava baza!
                if (ignoreRead && polja[0].equals(stevilkaBaze)) {
                    // Skips the line only when the current table was not selected and the line's
                    // own database number equals that table's number.
                    continue;
                }

                // Vrstica mora imeti dovolj polj za nivo tabele
                if (polja.length < (cNivo == 3 ? 10 : (cNivo > 0 ? 6 : 0))) {
                    // Level 3 rows need at least 10 fields and levels 1 and 2 need at least 6; at
                    // level 0 no minimum applies.
                    continue;
                }
                // Uvazamo le v izbrane baze, N2 in N3 sta stevilski vrednosti
                if (!baze.contains(stevilkaBaze) || !jeStevilo(polja[2]) || !jeStevilo(polja[3])) {
                    // N2 and N3 are written into the WHERE clause and the SQL without quotes, so
                    // both must parse as BigDecimal.
                    continue;
                }

                String database;
                if (stevilkaBaze.equals("P")) {
                    database = Baze.uBazeName;
                } else {
                    database = Baze.cBazeName;
                }

                // Dobimo statement, ki ga potrebujemo
                if (myStatement == null) {
                    // One Statement is obtained for the current table's database and reused until
                    // the next header or the end of the file.
                    myStatement = Baze.jcGetStatement(database);
                }

                // Poisci, ali delamo insert ali update, dodaj na batch
                String pogoj = String.format("WHERE N1='%s' and N2=%s and N3=%s", polja[1], polja[2], polja[3]);
                // A row is inserted when no record of CEN<number>N<level> matches N1, N2 and N3,
                // and updated otherwise. Example: number "P" at level 2 is looked up in CENPN2 of
                // uBazeName.
                boolean dodajam = Baze.countRecords("CEN" + stevilkaBaze + "N" + cNivo, pogoj, database) == 0;
                // Pripravi update ali insert stringe
                String sql = "";

                if (dodajam) {
                    switch (cNivo) {
                        case 1:
                            // Insert templates take the database number followed by fields 1–5, or
                            // fields 1–9 at level 3, in file order.
                            sql = String.format(NorvarexGlobal.eximInsertSql[0],
                                    stevilkaBaze, polja[1], polja[2], polja[3], polja[4], polja[5]);
                            break;
                        case 2:
                            sql = String.format(NorvarexGlobal.eximInsertSql[1],
                                    stevilkaBaze, polja[1], polja[2], polja[3], polja[4], polja[5]);
                            break;
                        case 3:
                            sql = String.format(NorvarexGlobal.eximInsertSql[2],
                                    stevilkaBaze, polja[1], polja[2], polja[3], polja[4], polja[5], polja[6], polja[7], polja[8], polja[9]);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (cNivo) {
                        case 1:
                            // Update templates take the value fields first (4–5, or 4–9 at level
                            // 3) and the key fields 1–3 last.
                            sql = String.format(NorvarexGlobal.eximUpdateSql[0],
                                    stevilkaBaze, polja[4], polja[5], polja[1], polja[2], polja[3]);
                            break;
                        case 2:
                            sql = String.format(NorvarexGlobal.eximUpdateSql[1],
                                    stevilkaBaze, polja[4], polja[5], polja[1], polja[2], polja[3]);
                            break;
                        case 3:
                            sql = String.format(NorvarexGlobal.eximUpdateSql[2],
                                    stevilkaBaze, polja[4], polja[5], polja[6], polja[7], polja[8], polja[9], polja[1], polja[2], polja[3]);
                            break;
                        default:
                            break;
                    }
                }

                myStatement.addBatch(sql);

            }
            // Izvedemo se zadnji batch
            if (myStatement != null) {
                // Unlike the batches inside the loop, a failure here goes to the outer catch.
                myStatement.executeBatch();
                myStatement = null;
            }
            sc.close();

            if (NorvarexGlobal.mainApp != null) {
                // The main window reloads the level data only after all batches have run, and only
                // if a main application is set.
                NorvarexGlobal.mainApp.osveziPodatkeN123();
            }

        } catch (Exception e) {
            // Any exception that reaches this catch ends the import at that point; its text is
            // logged, printed and stored for done.
            System.out.println(e.toString());
            JenLog.logErr("Napaka pri uvozu: " + e.toString());
            napakaUvoza = e.toString();
        }
    }

    /**
     * Accepts anything BigDecimal can parse after trimming, such as "12", "-3.5" or "1E3".
     */
    private static boolean jeStevilo(String vrednost) {
        try {
            new BigDecimal(vrednost.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
