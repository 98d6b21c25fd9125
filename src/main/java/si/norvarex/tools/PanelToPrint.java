/*
 * Prints the panel's first child component as a single page. A caller runs pripraviPrintJob to
 * create the job and show the print dialog, then natisniSe to print, then zapriPrintJob to drop
 * the job. Controls registered with setNeizpisneKontrole are hidden only while the page is drawn.
 */
package si.norvarex.tools;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelToPrint extends JPanel implements Printable {

    public PrinterJob job;
    private ArrayList<JComponent> neizpisneKontrole = null;

    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        if (page > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        // These controls are hidden before drawing and shown again afterwards, so they are left
        // out of the printout but stay visible on screen.
        if(neizpisneKontrole != null)for(JComponent c : neizpisneKontrole) c.setVisible(false);
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // Requires at least one child, which is drawn at the imageable origin set by the translate
        // above.
        getComponent(0).printAll(g);
        if(neizpisneKontrole != null)for(JComponent c : neizpisneKontrole) c.setVisible(true);
        // Reports the single page; later page indexes end the job above.
        return Printable.PAGE_EXISTS;
    }

    public boolean pripraviPrintJob() {
        this.job = PrinterJob.getPrinterJob();
        this.job.setPrintable(this);
        // Returns the user's choice from the dialog; natisniSe does not look at it, so the caller
        // must act on this result.
        return job.printDialog();
    }

    public void zapriPrintJob() {
        this.job = null;
    }

    public boolean natisniSe() {
        // Without a prior pripraviPrintJob, or after zapriPrintJob, nothing is printed.
        if (this.job == null) {
            return false;
        }
        try {
            PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
            float xmargin = 0.5f;
            float ymargin = 0.5f;
            float w = (float) 8.267; // now in inches
            float h = (float) 11.692; // ditto
            // Half-inch margins on an 8.267 by 11.692 inch sheet leave a printable area of 7.267
            // by 10.692 inches.
            MediaPrintableArea mpa = new MediaPrintableArea(xmargin, ymargin, w - (2 * xmargin), h - (2 * ymargin), MediaPrintableArea.INCH);
            attr_set.add(mpa);
            job.print(attr_set);
            return true;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return false;
        }
    }
    public void setNeizpisneKontrole(ArrayList<JComponent> neizpisneKontrole) {
        this.neizpisneKontrole = neizpisneKontrole;
    }
}
