/*
 * Prints a list of PodatkiLista entries, one page per entry, and gets each page's GKPostavkaPanel
 * only when the printer asks for that page. A progress dialog is shown while the job runs.
 * natisniSe shows the print dialog, creates the dialog and pb fields, then runs the job on a
 * SwingWorker thread. print runs on that thread and hands each page's Swing work to the event
 * thread, so both fields must be set before the job starts.
 */
package si.norvarex.tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogTypeSelection;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.GKPostavkaPanel;
import si.norvarex.gradbenaKnjiga.PodatkiLista;

import javax.print.attribute.standard.DialogOwner;

public class PanelToPrintMultiPagesByData extends JPanel implements Printable {
    ArrayList<PodatkiLista> podatkiListov = new ArrayList<PodatkiLista>();
    JDialog dialog;
    JProgressBar pb;
    public void dodajList(PodatkiLista list) {
        podatkiListov.add(list);
    }
    public int getNumberOfPages() {
        return podatkiListov.size();
    }
    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        if(page >= podatkiListov.size()) return Printable.NO_SUCH_PAGE;
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // The panel comes from the entry at this index, which is also passed the index itself.
        GKPostavkaPanel gkp = podatkiListov.get(page).getGKPP(page);
        ArrayList<JComponent> neizpisneKontrole = gkp.neizpisneKontrole;
        if(neizpisneKontrole != null)for(JComponent c : neizpisneKontrole) c.setVisible(false);
        try {
            // invokeAndWait blocks the printing thread until the event thread has moved the bar,
            // added the panel to the dialog and packed it, so the panel is laid out before
            // printAll draws it. Errors in this step are dropped, and the page is still reported
            // as existing.
            SwingUtilities.invokeAndWait(() -> {
                pb.setValue(page);
                dialog.add(gkp);dialog.pack();
                gkp.printAll(g);
            });
            
        } catch(Exception e) {}
        if(neizpisneKontrole != null)for(JComponent c : neizpisneKontrole) c.setVisible(true);
        return Printable.PAGE_EXISTS;
    }
    public boolean natisniSe() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(MediaSizeName.ISO_A4);
        aset.add(OrientationRequested.PORTRAIT);
        float xmargin = 0.9f;
        float ymargin = 0f;
        float w = (float) 8.267; // now in inches
        float h = (float) 11.692; // ditto
        MediaPrintableArea mpa = new MediaPrintableArea(xmargin, ymargin, w - (2 * xmargin), h - (2 * ymargin), MediaPrintableArea.INCH);
        aset.add(mpa);
        // At least one entry is needed, since PageRanges rejects an upper bound below its lower
        // bound.
        aset.add(new PageRanges(1, podatkiListov.size()));
        aset.add(DialogTypeSelection.NATIVE);
        Frame f = new Frame();
        aset.add(new DialogOwner(f));
        try {
            if (job == null || !job.printDialog(aset)) {
                return false;
            }
        } catch(Exception e) {
            System.out.println(e);
        }
        // The dialog is non-modal, so this method returns while printing continues; the bar runs
        // from 0 to the page count.
        dialog = new JDialog(NorvarexGlobal.glavniProgram, false);
        dialog.setLayout(new BorderLayout());
                if(NorvarexGlobal.ikonaPrograma != null) dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
                dialog.setTitle("Printing...");
                pb = new JProgressBar();
                pb.setMinimum( 0 );
                pb.setMaximum( podatkiListov.size());
                pb.setValue(0);
                dialog.add(pb, BorderLayout.NORTH);
                dialog.setSize(20,100);
                dialog.setVisible(true);
        try {
            // Printing in the background keeps the event thread free, which the invokeAndWait
            // inside print needs, because that call cannot be made from the event thread itself.
            SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                job.print(aset);
                return null;
            }
            @Override
            protected void done() {
                // done runs on the event thread after the job ends, whether it finished or threw.
                dialog.setVisible(false);
            }
        };
        worker.execute();
        
                // True means the job was started, not that it has finished printing.
                return true;
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        
        return false;
    }
}
