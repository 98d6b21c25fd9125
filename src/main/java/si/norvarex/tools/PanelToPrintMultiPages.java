/*
 * Prints a list of panels as a multi-page document, one panel per page, in the order dodajList
 * added them. natisniSe sets A4 portrait attributes and shows the native print dialog. If the
 * dialog is confirmed, it runs the job, which calls print once for each page index.
 */
package si.norvarex.tools;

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
import javax.swing.JPanel;

import javax.print.attribute.standard.DialogOwner;

public class PanelToPrintMultiPages extends JPanel implements Printable {
    ArrayList<JPanel> listi = new ArrayList<JPanel>();
    public void dodajList(JPanel list) {
        listi.add(list);
    }
    public int getNumberOfPages() {
        return listi.size();
    }
    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        // The page index maps straight to the list position, and any index at or past the list
        // size ends the job.
        if(page >= listi.size()) return Printable.NO_SUCH_PAGE;
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        listi.get(page).printAll(g);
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
        // Side margins of 0.9 inch and none at top or bottom give a printable area of 6.467 by
        // 11.692 inches.
        MediaPrintableArea mpa = new MediaPrintableArea(xmargin, ymargin, w - (2 * xmargin), h - (2 * ymargin), MediaPrintableArea.INCH);
        aset.add(mpa);
        // At least one page must have been added, because PageRanges rejects an upper bound below
        // its lower bound.
        aset.add(new PageRanges(1, listi.size()));
        aset.add(DialogTypeSelection.NATIVE);
        Frame f = new Frame();
        // A new Frame that is never shown serves as the owner of the native dialog.
        aset.add(new DialogOwner(f));
        if (job != null && job.printDialog(aset)) {
            try {
                job.print(aset);
                return true;
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        }
        // Reached when the dialog is cancelled or printing throws.
        return false;
    }
}
