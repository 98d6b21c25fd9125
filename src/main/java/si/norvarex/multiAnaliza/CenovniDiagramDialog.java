/*
 * A dialog that turns comparison rows into JFreeChart bar charts and can print them. dodajPodatke
 * splits the rows with razbijPodatke into chunks of up to 30, converts each chunk with
 * createCategoryDataset, and shows one chart per chunk in a PrikazGrafovPanel. It also keeps the
 * same ChartPanels in cpAlist. tiskajDiagrame reads only cpAlist, so printing does nothing until
 * dodajPodatke has run. dodajPodatkeOld puts all rows on a single scrollable chart and leaves
 * cpAlist untouched.
 */
package si.norvarex.multiAnaliza;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import si.norvarex.tools.CDouble;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Ta dialog je namenjen za prikaz cenovnih diagramov!
 */
public class CenovniDiagramDialog extends OKCancelDialog {

    PrikazGrafovPanel pgp;
    /**
     * These are the same ChartPanel objects shown on screen, and each dodajPodatke call replaces
     * the list.
     */
    ArrayList<ChartPanel> cpAlist; // za tiskanje!

    public CenovniDiagramDialog(Frame parent, boolean modal) {
        super(parent, modal);
        JButton tiskaj = new JButton(JBundle.getBMsg("BUTTON_NATISNI"));
        tiskaj.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                tiskajDiagrame();
            }
        });
        // buttonPanel and vsebinaPanel come from OKCancelDialog.
        buttonPanel.add(tiskaj);
        setTitle(JBundle.getBMsg("TITLE_DIALOG_GRAF"));
        Orodja.setWindowCenterPosition(this, 800, 600);
    }

    /**
     * Tale metoda razbija podatke na grafe. Vrstice z istim tipom (stolpec 1) ostanejo na istem grafu.
     */
    private Vector<Vector<Vector>> razbijPodatke(Vector<Vector> podatki, int max) {
        // Rows are grouped by runs of equal column-1 values, so equal values that are not adjacent
        // form separate groups. A group joins the current chart unless that chart is non-empty and
        // would exceed max, in which case the chart is closed first; a group larger than max is
        // never split. With max 30 and runs of 20, 15 and 40 rows, the result is three charts:
        // [20], then [15] (20+15>30), then [40] (15+40>30).
        Vector<Vector<Vector>> rezultat = new Vector<>();
        String lastTip = "";
        Vector<Vector> trenutniGraf = new Vector<>();
        Vector<Vector> trenutnaSerija = new Vector<>();
        for (int i = 0; i <= podatki.size(); i++) {
            Vector vrstica = i == podatki.size() ? null : podatki.get(i); // null na koncu, da se doda se zadnja serija
            String trTip = "";
            if (vrstica != null) {
                // Column 1 must hold a String, or the cast throws.
                trTip = (String) vrstica.get(1);
            }
            if (vrstica == null || !trTip.equals(lastTip)) {
                //preden zamenjamo seznam artiklov (1. stolpec) preverimo dolzino!
                if (!trenutniGraf.isEmpty() && trenutniGraf.size() + trenutnaSerija.size() > max) {
                    rezultat.add(trenutniGraf);
                    trenutniGraf = new Vector<Vector>();
                }
                for (Vector trV : trenutnaSerija) {
                    trenutniGraf.add(trV);
                }
                // Only the sentinel pass closes the last chart. Empty input still yields one empty
                // chart, so dodajPodatke then draws a single empty chart numbered (1/1).
                if (vrstica == null) {
                    rezultat.add(trenutniGraf);
                }
                trenutnaSerija = new Vector<>();
                lastTip = trTip;
            }
            if (vrstica != null) {
                trenutnaSerija.add(vrstica);
            }
        }
        return rezultat;
    }

    public void dodajPodatkeOld(Vector<Vector> podatki, String naslov) {
        CategoryDataset dataset = createCategoryDataset(podatki);

        JFreeChart chart = ChartFactory.createBarChart(
                "Analiza: " + naslov,       // chart title
                "",               // domain axis label
                "",                  // range axis label
                dataset,                  // data
                PlotOrientation.VERTICAL,
                true,                     // include legend
                true,                     // tooltips
                true);                    // urls
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        CategoryAxis xAxis = plot.getDomainAxis();
        xAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
        ChartPanel chartPanel = new ChartPanel(chart);
        JScrollPane jsp = new JScrollPane(chartPanel);
        vsebinaPanel.add(jsp);
        pack();
    }

    public void dodajPodatke(Vector<Vector> podatki, String naslov) {
        Vector<Vector<Vector>> grafi = razbijPodatke(podatki, 30);
        // Each call builds a fresh panel and a fresh cpAlist and adds the new panel to
        // vsebinaPanel.
        pgp = new PrikazGrafovPanel();
        vsebinaPanel.add(pgp);
        cpAlist = new ArrayList<ChartPanel>();
        for (int i = 0; i < grafi.size(); i++) {
            CategoryDataset dataset = createCategoryDataset(grafi.get(i));
            // For naslov "X" the second of three charts is titled "Analiza: X (2/3)".
            String fmtNaslov = String.format("Analiza: %s (%d/%d)", naslov, i + 1, grafi.size());
            JFreeChart chart = ChartFactory.createBarChart(
                    fmtNaslov, // chart title
                    "",    // domain axis label
                    "",    // range axis label
                    dataset, // data
                    PlotOrientation.VERTICAL, // orientation
                    true,  // include legend
                    true,  // tooltips
                    true); // urls
            CategoryPlot plot = (CategoryPlot) chart.getPlot();
            CategoryAxis xAxis = plot.getDomainAxis();
            xAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
            BarRenderer br = (BarRenderer) plot.getRenderer();
            // Caps each bar at 5% of the axis length, so a chart with few categories doesn't draw
            // very wide bars.
            br.setMaximumBarWidth(0.05);
            ChartPanel cPanel = new ChartPanel(chart);
            cpAlist.add(cPanel);
            // Each chart is added under its index as a string, "0", "1" and so on.
            pgp.prikazPanel.add(Integer.toString(i), cPanel);
        }
        pack();
    }

    /**
     * Column 0 is the series, column 1 led by the element's number (its label may repeat) the
     * category and column 7 the value. A missing or unparsable value becomes 0.
     */
    private CategoryDataset createCategoryDataset(Vector<Vector> podatki) {
        // create the dataset...
        DefaultCategoryDataset result = new DefaultCategoryDataset();
        for (int i = 0; i < podatki.size(); i++) {
            String serija = (String) podatki.get(i).get(0);
            // The group-number prefix keeps equal labels from different groups apart as separate
            // categories. For example, group index 0 with label "A" gives "1 A". The value at
            // skupinaInd must be an Integer. A repeated series/category pair overwrites the
            // earlier value.
            String tip = ((Integer) podatki.get(i).get(MultiDocComp.skupinaInd) + 1) + " " + podatki.get(i).get(1);
            double vrednost = 0;
            try {
                vrednost = CDouble.parseDouble((String) podatki.get(i).get(7));
            } catch (Exception e) {
            }
            result.addValue(vrednost, serija, tip);
        }
        return result;
    }

    void tiskajDiagrame() {
        if (cpAlist == null || cpAlist.size() == 0) {
            return;
        }
        // Landscape pages on an A4 sheet of 21 × 29.7 cm with a 1 cm margin on each side. 28.35
        // points per centimetre is 72 points per inch divided by 2.54.
        PageFormat documentPageFormat = new PageFormat();
        documentPageFormat.setOrientation(PageFormat.LANDSCAPE);

        final double enCM = 28.346456692913385; // tock v enem centimetru
        double sirina = 21 * enCM;
        double visina = 29.7 * enCM;
        Paper p = new Paper();
        p.setSize(sirina, visina);
        p.setImageableArea(enCM, enCM, sirina - 2 * enCM, visina - 2 * enCM);
        documentPageFormat.setPaper(p);
        Book book = new Book();

        for (ChartPanel cp : cpAlist) {
            CategoryPlot plot = (CategoryPlot) cp.getChart().getPlot();
            // The panels are shared with the dialog, so the on-screen charts take this grey
            // background too.
            plot.setBackgroundPaint(new Color(235, 235, 235));
            // One page per chart, in creation order.
            book.append(new MyChartPanel(cp), documentPageFormat, 1);
        }

        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(book);
            // Cancelling the print dialog prints nothing; print errors are only logged.
            if (job.printDialog()) {
                job.print();
            }
        } catch (Exception e) {
            JenLog.logErr("Ne morem tiskati: " + e.toString());
        }
    }
}
