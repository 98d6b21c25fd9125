/*
 * Prints a building book's sheets for one chosen entry: a month of the book, everything so far, or
 * the items that have no month. setParameters must run first; it fills the combo from the book,
 * appends the fixed entries, and builds a hidden PanelToPrint hosting a resting GKPostavkaPanel.
 * Pressing the button passes the selected entry to natisniListeMeseca. That method swaps in a
 * fresh item panel, splits the qualifying items into ranges of at most 500 sheets, and lets the
 * user pick one when there are several. It then renders each item's subpages into a
 * PanelToPrintMultiPagesByData and prints it, setting the wait cursor on myOwner if set, else on
 * this panel.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import si.norvarex.obracun.view.PrintRangeDialog;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.PanelToPrint;
import si.norvarex.tools.PanelToPrintMultiPagesByData;

/**
 * Panel ki jemlje parametre GradbeneKnjige in natisne vse liste, ki vsebujejo
 * neko tekoco dogodivsino - tudi prazne liste!!!
 */
public class TiskUporabljenihListovPanel extends JPanel {

    /**
     * Resting item panel inside p2pBG; printing removes it and puts it back when done.
     */
    GKPostavkaPanel oiPanelBG;
    JPanel p2pBG;
    GKPanel gkPanel;
    GradbenaKnjiga gradbenaKnjiga;
    JPanel myOwner;
    boolean skrijCene = false;
    private JButton jButton1;
    private JComboBox meseciCB;
    private JPanel spodnjiPanel;
    /**
     * Combo entry compared by equals in natisniListeMeseca to mean every month so far.
     */
    private final static String zadnjeStanjeLab = "Do sedaj";
    /**
     * Format for the last combo entry, filled with the count of empty items; e.g. 3 gives
     * "Neuporabljeni listi (3)".
     */
    private final static String neuporabljeniLab = "Neuporabljeni listi (%s)";

    public TiskUporabljenihListovPanel() {
        initComponents();
        meseciCB.setRenderer(new MojListRenderer());
    }

    public void setMyOwner(JPanel myOwner) {
        this.myOwner = myOwner;
    }

    public void setParameters(GKPanel gkPanel, GradbenaKnjiga gradbenaKnjiga) {
        this.gkPanel = gkPanel;
        this.gradbenaKnjiga = gradbenaKnjiga;
        this.skrijCene = skrijCene;
        if (gradbenaKnjiga == null) {
            return;
        }

        Vector meseci = gradbenaKnjiga.getMeseciKnjige(false);
        // With no months the user is told so and the combo ends up holding only the unused-sheets
        // entry.
        if (meseci == null || meseci.size() == 0) {
            JenDlg.Obvestilo(JBundle.getBMsg("MSG_NI_AKTIVNOSTI"));
            meseci = new Vector();
        } else{
            // Separators are real combo items; the button handler ignores them when selected.
            meseci.add(new JSeparator(JSeparator.HORIZONTAL));
            meseci.add(zadnjeStanjeLab);
            meseci.add(new JSeparator(JSeparator.HORIZONTAL));
        }
        meseci.add(String.format(neuporabljeniLab, gradbenaKnjiga.getSteviloPraznihPostavk()));
        meseciCB.setModel(new JComboBox(meseci).getModel());
        p2pBG = new PanelToPrint();
        p2pBG.setBackground(new Color(255, 255, 0));
        JScrollPane jsc = new JScrollPane(p2pBG);
        spodnjiPanel.add(jsc);
        // The print host panel is added but kept hidden; it only gives the item panels a parent to
        // lay out in.
        spodnjiPanel.setVisible(false);

        oiPanelBG = new GKPostavkaPanel();
        oiPanelBG.setKnjiga(gkPanel);

        oiPanelBG.setOkno(gkPanel.oceForma);
        p2pBG.add(oiPanelBG);

        setVisible(true);
    }

    /**
     * izbran must be non-null, since equals is called on it. An entry that is neither the
     * all-months label nor a Mesec is treated as the unused-sheets choice and mapped to null.
     */
    private void natisniListeMeseca(Object izbran, boolean vprasajZaObseg) {
        if (gradbenaKnjiga == null) {
            return;
        }
        if (myOwner != null) {
            myOwner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        PanelToPrintMultiPagesByData p2pMP = new PanelToPrintMultiPagesByData();
        p2pBG.remove(oiPanelBG); // iz PoToPrint

        final Mesec m;
        if (izbran.equals(zadnjeStanjeLab)) // zadnje stanje
        {
            m = Mesec.VSI_MESECI;
        } else if (izbran instanceof Mesec) {
            m = (Mesec) izbran;
        } else // neuporabljeni
        {
            m = null;
        }
        boolean obicajniMesec = false;

        int odS = 1;
        int doS = gradbenaKnjiga.getSteviloPostavk();
        // Page numbers here are 1-based item numbers; without the prompt the range covers every
        // item, from 1 to getSteviloPostavk.
        if (vprasajZaObseg) {
            String odg = JOptionPane.showInputDialog(null, "Natisni OD strani?", Integer.toString(odS));
            if (odg == null) {
                return;
            }
            odS = Integer.parseInt(odg);
            odg = JOptionPane.showInputDialog(null, "Natisni DO strani?", Integer.toString(odS));
            if (odg == null) {
                return;
            }
            doS = Integer.parseInt(odg);
        }
        GKPostavkaPanel novOiPanel = new GKPostavkaPanel();

        novOiPanel.setKnjiga(gkPanel);
        novOiPanel.setZacetneNastavitve(gradbenaKnjiga.gkParams);
        p2pBG.add(novOiPanel);

        final int maxStrani = 500;
        int spMejaIntervala = odS;
        ArrayList<Rectangle> obsegi = new ArrayList<>();
        int straniIntervala = 0;
        
        // razdeli postavke v obsege, ki skupaj ne presegajo maxStrani listov
        for (int i = odS - 1; i < doS; i++) {
            ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);

            Vector<Mesec> meseci = postavka.getMeseciPostavke(false);
            if (Mesec.VSI_MESECI.equals(m)) {
                if (meseci.size() == 0)
                    continue;
            } else if (m == null) {
                if (meseci.size() != 0)
                    continue;
            } else {
                obicajniMesec = true;
                if (!meseci.contains(m))
                    continue;
            }

            novOiPanel.setObracunskaPostavka(gradbenaKnjiga.getPostavka(i));

            // The item is laid out once only to learn its sheet count. With the 500 limit, items
            // of 300 and 250 sheets give the ranges (1, 1, 300 sheets) and (2, doS, 250 sheets),
            // because 300 + 250 exceeds 500.
            novOiPanel.prikaziPostavko(m, true, -1, false);
            int trenutnoSteviloListov = novOiPanel.getSteviloStraniTrenutnePostavke();
            if (straniIntervala + trenutnoSteviloListov > maxStrani) {
                // Each Rectangle stores x as the first item (1-based), y as the end item and
                // height as the sheet count; width is unused. When a range closes, item i (1-based
                // i+1) becomes x of the next one, so the print loop starts at index i, just after
                // the last item of the previous range.
                obsegi.add(new Rectangle(spMejaIntervala, i, 0, straniIntervala));
                spMejaIntervala = i + 1;
                straniIntervala = 0;
            }
            straniIntervala += trenutnoSteviloListov;
        }
        // The last open range always closes at doS, so the list has at least one entry.
        obsegi.add(new Rectangle(spMejaIntervala, doS, 0, straniIntervala));
        Rectangle trenutniObseg = obsegi.get(0);
        // The range dialog appears only when the items need more than one range; any button other
        // than 0 or no selection aborts with the cursor reset.
        if (obsegi.size() > 1) {
            PrintRangeDialog prd = new PrintRangeDialog();
            prd.showDialog(obsegi);
            if ((prd.buttonPressed != 0) || (prd.getSelectedIndex() < 0)) {
                if (myOwner != null) {
                    myOwner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } else {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                return;
            }
            trenutniObseg = obsegi.get(prd.getSelectedIndex());
        }
        odS = trenutniObseg.x;
        doS = trenutniObseg.y;
        
        // Repeats the same filter over the chosen range, now passing the 1-based item number to
        // the panel.
        for (int i = odS - 1; i < doS; i++) {
            ObracunskaPostavka postavka = gradbenaKnjiga.getPostavka(i);

            Vector<Mesec> meseci = postavka.getMeseciPostavke(false);
            if (Mesec.VSI_MESECI.equals(m)) {
                if (meseci.size() == 0)
                    continue;
            } else if (m == null) {
                if (meseci.size() != 0)
                    continue;
            } else {
                obicajniMesec = true;
                if (!meseci.contains(m))
                    continue;
            }

            novOiPanel.setObracunskaPostavka(postavka);

            novOiPanel.prikaziPostavko(m, true, i + 1, false);
            // The do-while visits at least subpage 0 even if the count is zero. For a concrete
            // month, only subpages whose shown months include m are added; for all months or
            // unused items, every subpage is added.
            int j = 0;
            do {
                novOiPanel.prikaziPodstran(j);
                if ((!obicajniMesec || novOiPanel.getTrenutnoPrikazaneMesece().contains(m)))
                    p2pMP.dodajList(new PodatkiLista(postavka, gkPanel, gradbenaKnjiga.gkParams, m, i, j));

                j++;
            } while (j < novOiPanel.getSteviloStraniTrenutnePostavke());
        }
        // Printing happens only when at least one page was collected; otherwise the user gets a
        // notice.
        if (p2pMP.getNumberOfPages() != 0) {
            if (myOwner != null) {
                myOwner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            p2pMP.natisniSe();
        } else{
            if (myOwner != null) {
                myOwner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            JenDlg.Obvestilo("Izbrani obseg ne vsebuje listov za tisk.", 300, 125);
        }

        // Restores the print host to its resting content so the next print starts from the same
        // state.
        p2pBG.removeAll();
        p2pBG.add(oiPanelBG);

        System.gc();

    }

    private void initComponents() {
        // The placeholder month names are replaced by the book's entries in setParameters.
        meseciCB = new JComboBox<>();
        jButton1 = new JButton();
        spodnjiPanel = new JPanel();

        setLayout(new GridBagLayout());

        //---- meseciCB ----
        meseciCB.setModel(new DefaultComboBoxModel<>(new String[]{
            "Januar",
            "Februar",
            "Marec",
            "April",
            "Maj",
            "Junij",
            "Julij",
            "Avgust",
            "September",
            "Oktober",
            "November",
            "December"
        }));
        meseciCB.setPreferredSize(new Dimension(160, 20));
        add(meseciCB, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));

        //---- jButton1 ----
        jButton1.setText(JBundle.getBMsg("Button_NATISNI"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1ActionPerformed(e);
            }
        });
        add(jButton1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        //======== spodnjiPanel ========
        {
            spodnjiPanel.setLayout(new BorderLayout());
        }
        add(spodnjiPanel, new GridBagConstraints());
    }

    private void jButton1ActionPerformed(ActionEvent e) {
        int modified = e.getModifiers();
        final Object m = meseciCB.getSelectedItem();

        if (m == null || m instanceof JSeparator) {
            return;

        }
        // Holding ALT while pressing the button makes natisniListeMeseca ask for a page range
        // first.
        natisniListeMeseca(m, (modified & ActionEvent.ALT_MASK) == ActionEvent.ALT_MASK);
    }
}
