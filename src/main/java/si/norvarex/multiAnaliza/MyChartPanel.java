/*
 * Adapts a JFreeChart ChartPanel to java.awt.print.Printable by forwarding each print call to the
 * panel with page index 0.
 */
package si.norvarex.multiAnaliza;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import org.jfree.chart.ChartPanel;

class MyChartPanel implements Printable {

    ChartPanel cp;

    public MyChartPanel(ChartPanel cp) {
        this.cp = cp;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        return cp.print(graphics, pageFormat, 0);
    }

}
