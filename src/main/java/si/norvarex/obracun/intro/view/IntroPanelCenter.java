package si.norvarex.obracun.intro.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import si.norvarex.obracun.OG;
import si.norvarex.tools.JBundle;

/**
 * Centre of the start window: actions for a new document (empty, from a Norvarex estimate or from
 * Excel) and for opening one, and the list of recent documents. A row is a RecentDocPanel 54 px
 * high; its pop-up menu pins, removes or clears, a click on its K/P/D icon opens that program, and
 * a double click opens the document.
 */
public class IntroPanelCenter extends JPanel {
    /**
     * Fixed height of every row in pixels. setFixedCellHeight stops the list from measuring the
     * row panels, so every row is this tall whatever its content.
     */
    static final int VISINA_VRSTICE = 54;
    static final Color IZBRANA = new Color(215, 225, 255);

    IntroPanel iPanel;
    /**
     * The model holds the row panels themselves. The renderer returns the stored panel, so a row's
     * icons and pin state live in that object across repaints.
     */
    DefaultListModel<RecentDocPanel> seznamModel = new DefaultListModel<>();
    JList<RecentDocPanel> seznam = new JList<>(seznamModel);
    JMenuItem pripniMI = new JMenuItem("Pripni na seznam");
    JMenuItem odstraniMI = new JMenuItem("Odstrani s seznama");
    JMenuItem pocistiMI = new JMenuItem("Počisti seznam");

    public IntroPanelCenter() {
        super(new BorderLayout());
        setBackground(Color.white);

        // nov / odpri
        JPanel akcije = new JPanel(new GridLayout(0, 1));
        akcije.setOpaque(false);
        akcije.add(getNapis("Nov dokument"));
        akcije.add(getGumb(JBundle.getBMsg("MENUITEM_NEWPRAZEN"), () -> OG.program.novDokument()));
        akcije.add(getGumb(JBundle.getBMsg("OBRACUN_MENUITEM_OSNOVA_NORVAREX"), () -> OG.program.odpriNorvarexDokument("", 1, true)));
        akcije.add(getGumb(JBundle.getBMsg("OBRACUN_MENUITEM_OSNOVA_EXCEL"), () -> OG.program.odpriNorvarexDokument("", 1024, true)));
        akcije.add(getGumb(JBundle.getBMsg("MENUITEM_OPEN"), () -> OG.program.odpriNorvarexDokument("", 1, false)));

        JPanel zgoraj = new JPanel(new BorderLayout());
        zgoraj.setOpaque(false);
        zgoraj.add(akcije, BorderLayout.NORTH);
        zgoraj.add(getNapis("Nedavni dokumenti"), BorderLayout.SOUTH);
        zgoraj.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));
        add(zgoraj, BorderLayout.NORTH);

        // seznam nedavnih dokumentov
        seznam.setFixedCellHeight(VISINA_VRSTICE);
        seznam.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No separate renderer component exists, so the stored panel is recoloured on every paint,
        // for unselected rows as well as the selected one.
        seznam.setCellRenderer((list, rdp, index, isSelected, hasFocus) -> {
            pobarvaj(rdp, isSelected ? IZBRANA : Color.white);
            return rdp;
        });
        seznam.addListSelectionListener(e -> {
            // Skips the intermediate events of a selection still being changed, so the buttons
            // update once for the final selection.
            if (!e.getValueIsAdjusting()) nastaviGumbe();
        });
        JPopupMenu popup = new JPopupMenu();
        popup.add(pripniMI);
        popup.add(odstraniMI);
        popup.addSeparator();
        popup.add(pocistiMI);
        // Pin, remove and clear only call obracunOptions. Nothing in these listeners rebuilds the
        // rows directly.
        pripniMI.addActionListener(e -> {
            RecentDocPanel rdp = seznam.getSelectedValue();
            if (rdp != null) OG.obracunOptions.setPinnedDocument(seznam.getSelectedIndex(), !rdp.isPinned());
        });
        // The menu opens only after mousePressed selects a row, or on release when a row is
        // already selected, so the index here points at that row.
        odstraniMI.addActionListener(e -> OG.obracunOptions.removeFromRecentDocumentList(seznam.getSelectedIndex()));
        pocistiMI.addActionListener(e -> OG.obracunOptions.clearRecentDocumentsList());
        seznam.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // For a point below the last row, locationToIndex returns the nearest row rather
                // than -1. That is why the bounds check follows.
                int i = seznam.locationToIndex(e.getPoint());
                // A click under the last row selects nothing.
                if (i < 0 || !seznam.getCellBounds(i, i).contains(e.getPoint())) return;
                seznam.setSelectedIndex(i);
                // The trigger is tested on both press and release because platforms report it on
                // different events.
                if (e.isPopupTrigger()) pokaziPopup(popup, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger() && seznam.getSelectedIndex() >= 0) pokaziPopup(popup, e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                RecentDocPanel rdp = seznam.getSelectedValue();
                if (rdp == null || e.getButton() != MouseEvent.BUTTON1) return;
                // A double click first arrives as a single click, so doClick runs once before the
                // document opens.
                if (e.getClickCount() == 2) {
                    openSelectedDocument();
                } else {
                    // The point is made relative to the row; doClick takes y modulo the row height.
                    rdp.doClick(new Point(e.getX(), e.getY()));
                }
            }
        });
        JScrollPane sp = new JScrollPane(seznam);
        sp.setBorder(BorderFactory.createEmptyBorder(0, 20, 10, 20));
        // The viewport is white as well, so the space below the last row matches the rows.
        sp.getViewport().setBackground(Color.white);
        sp.setBackground(Color.white);
        add(sp, BorderLayout.CENTER);

        // Later rebuilds go through this hook. Constructing another panel replaces it.
        OG.refreshRecentDocumentsList = () -> napolniSeznam();
        // iPanel is still null here, so the buttons are set only when setIntroPanel runs.
        napolniSeznam();
    }

    public void setIntroPanel(IntroPanel iPanel) {
        this.iPanel = iPanel;
        nastaviGumbe();
    }

    /**
     * Rebuilds the rows from the stored list (pinned first, as stored) and keeps the selected file
     * selected.
     */
    void napolniSeznam() {
        // The selection is read before clear() drops it. The rows are new objects, so the match is
        // by filename. With duplicate names, the last match stays selected.
        RecentDocPanel izbran = seznam.getSelectedValue();
        seznamModel.clear();
        for (String rd : OG.obracunOptions.getRecentDocuments()) {
            RecentDocPanel rdp = new RecentDocPanel(rd);
            seznamModel.addElement(rdp);
            if (izbran != null && izbran.getFilename().equals(rdp.getFilename())) {
                seznam.setSelectedValue(rdp, true);
            }
        }
        nastaviGumbe();
    }

    /**
     * Icons of every row and the KNJIGA/DNEVNIK/PLAN buttons follow the registration and the
     * files next to the document.
     */
    public void adjustToRegistration() {
        for (int i = 0; i < seznamModel.size(); i++) {
            seznamModel.get(i).adjustToRegistration();
        }
        seznam.repaint();
        nastaviGumbe();
    }

    /**
     * Opens the selected recent document, or brings its tab forward when it is open already.
     */
    public void openSelectedDocument() {
        RecentDocPanel rdp = seznam.getSelectedValue();
        if (rdp == null || OG.program == null) return;
        if (OG.program.isDokumentOdprt(rdp.getFilename())) {
            OG.program.openDocumentTab(rdp.getFilename());
            OpenDocumentWindow.showWindow(false);
        } else {
            OG.program.odpriNorvarexDokument(rdp.getFilename(), 1, false);
        }
    }

    private void nastaviGumbe() {
        if (iPanel == null) return;
        RecentDocPanel rdp = seznam.getSelectedValue();
        // With no selection, all three buttons get false.
        iPanel.setButtonsMode(rdp != null && rdp.hasKnjiga, rdp != null && rdp.hasDnevnik, rdp != null && rdp.hasPlan);
    }

    private void pokaziPopup(JPopupMenu popup, MouseEvent e) {
        RecentDocPanel rdp = seznam.getSelectedValue();
        // The label follows the selected row's pin state each time the menu opens.
        pripniMI.setText(rdp != null && rdp.isPinned() ? "Odpni s seznama" : "Pripni na seznam");
        popup.show(seznam, e.getX(), e.getY());
    }

    /** The row and the panels in it take the colour, so the whole row shows the selection. */
    private static void pobarvaj(Container c, Color barva) {
        c.setBackground(barva);
        for (Component k : c.getComponents()) {
            // Only nested JPanels are recoloured. Other components keep their own background.
            if (k instanceof JPanel) pobarvaj((JPanel) k, barva);
        }
    }

    private NapisSCrto getNapis(String napis) {
        NapisSCrto n = new NapisSCrto();
        n.setNapis(napis);
        n.setSirina(200);
        return n;
    }

    private JPanel getGumb(String napis, Runnable akcija) {
        JButton b = new JButton(napis);
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setForeground(NapisSCrto.MODRA);
        b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        b.addActionListener(e -> {
            // Clicks do nothing while OG.program is null.
            if (OG.program != null) akcija.run();
        });
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        p.setOpaque(false);
        p.add(b);
        return p;
    }
}
