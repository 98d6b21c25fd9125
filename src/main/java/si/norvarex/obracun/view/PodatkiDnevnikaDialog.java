package si.norvarex.obracun.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.entity.DnevnikPaket;
import si.norvarex.entity.PodatkiSlike;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GKPostavkaPanel;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.tools.DialogPovezovalnik;
import si.norvarex.view.OKCancelDialog;

/**
 * The construction diary's packets for the book: one per diary sheet (date, sheet number, used mark)
 * with its quantities, deductions, note and photos. A packet is taken into the item's current month
 * entry as a whole, which marks it used. Type 0 shows the current item's diary, type 1 the entries
 * of items the book does not have (taken into the item shown). Non-modal, like PasteDialog.
 */
public class PodatkiDnevnikaDialog extends OKCancelDialog {

    /**
     * Static: one dialog per type for the whole program. A dialog for another owner window
     * replaces the earlier one in the map.
     */
    private static final HashMap<Integer, PodatkiDnevnikaDialog> dialogi = new HashMap<>();

    public final PaketiPanel pp = new PaketiPanel();
    final int tip;
    GKPostavkaPanel gkpp;
    GKPanel gkPanel;
    Runnable osvezi;
    final JButton osveziButton = new JButton("Osve\u017ei");

    /** One dialog a type, owned by the book's window (a new one for another book window). */
    public static PodatkiDnevnikaDialog getPodatkiDnevnikaDialog(DialogPovezovalnik owner, int tip) {
        PodatkiDnevnikaDialog d = dialogi.get(tip);
        Window okno = owner == null ? null : owner.getDialog();
        // Owners are compared by identity, so another book window gets a new dialog for the same
        // type.
        if (d == null || d.getOwner() != okno) {
            d = new PodatkiDnevnikaDialog(okno, tip);
            dialogi.put(tip, d);
        }
        return d;
    }

    PodatkiDnevnikaDialog(Window owner, int tip) {
        super(owner, false);
        setTitle(tip == 0 ? "Podatki dnevnika" : "Nerazvr\u0161\u010deni podatki dnevnika");
        this.tip = tip;
        JPanel ovoj = new JPanel(new BorderLayout()); // paketi zgoraj, ne raztegnjeni
        ovoj.setBackground(Color.white);
        ovoj.add(pp, BorderLayout.PAGE_START);
        vsebinaPanel.add(new JScrollPane(ovoj));
        osveziButton.addActionListener(e -> {
            if (osvezi != null) {
                osvezi.run();
            }
        });
        setButtonsRightAlignment();
        addButtonToLeft(osveziButton);
        // The refresh button stays hidden until setContent is given a refresh action.
        osveziButton.setVisible(false);
        // With Cancel hidden and OK relabelled "Zapri", the only button just closes the dialog.
        cancelButton.setVisible(false);
        okButton.setText("Zapri");
        setSize(450, 600);
    }

    public void setGKPostavkaPanel(GKPostavkaPanel gkpp, GKPanel gkPanel) {
        this.gkpp = gkpp;
        this.gkPanel = gkPanel;
    }

    public void setContent(ArrayList<DnevnikPaket> paketi) {
        pp.setPaketi(paketi);
    }

    public void setContent(ArrayList<DnevnikPaket> paketi, Runnable refresh) {
        osvezi = refresh;
        osveziButton.setVisible(refresh != null);
        setContent(paketi);
    }

    public void showDialog(boolean show) {
        setVisible(show);
    }

    public boolean hasContent() {
        return !pp.paketi.isEmpty();
    }

    /** Key of a packet in the used-marks log: the item's diary ID, or its description for other items. */
    String kljuc(DnevnikPaket p) {
        // For type 0 every packet shares the item's ID as its key, so used marks are kept per
        // item. Otherwise, each packet is keyed by its own description.
        if (tip == 0 && gkpp != null && gkpp.postavka != null) {
            return gkpp.postavka.uniquIDPostavke;
        }
        return p.getOpis();
    }

    /** The packets, each under its header. */
    public class PaketiPanel extends JPanel {

        ArrayList<DnevnikPaket> paketi = new ArrayList<>();
        ArrayList<NaslovnaVrstica> glave = new ArrayList<>();

        PaketiPanel() {
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
            setBackground(Color.white);
        }

        void setPaketi(ArrayList<DnevnikPaket> novi) {
            // A null list is treated as empty. The given list itself is kept, so hasContent sees
            // later changes the caller makes to it.
            paketi = novi == null ? new ArrayList<>() : novi;
            glave.clear();
            // The old headers and contents are cleared first; otherwise a second call would append
            // to them.
            removeAll();
            for (DnevnikPaket p : paketi) {
                // This one-element holder lets the content's take-over button refer to the header,
                // which is created only after the content.
                NaslovnaVrstica[] glava = new NaslovnaVrstica[1];
                JPanel vsebina = vsebina(p, glava);
                glava[0] = new NaslovnaVrstica(p.getDatum(), p.getStLista(), kljuc(p), () -> preklopi(glava[0], vsebina));
                glave.add(glava[0]);
                add(glava[0]);
                add(vsebina);
            }
            revalidate();
            repaint();
        }

        private void preklopi(NaslovnaVrstica glava, JPanel vsebina) {
            vsebina.setVisible(!vsebina.isVisible());
            // The open button shows only while the content is hidden, the close button only while
            // it is shown.
            glava.openButton.setVisible(!vsebina.isVisible());
            glava.closeButton.setVisible(vsebina.isVisible());
        }

        private JPanel vsebina(DnevnikPaket p, NaslovnaVrstica[] glava) {
            MesecniObracun mo = p.getMo();
            JPanel v = new JPanel();
            v.setLayout(new BoxLayout(v, BoxLayout.PAGE_AXIS));
            v.setBackground(Color.white);
            v.setBorder(BorderFactory.createEmptyBorder(3, 10, 8, 5));
            // A large maximum size lets BoxLayout stretch the content to the full width.
            v.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE)); // vsa širina kot glava
            v.setAlignmentX(CENTER_ALIGNMENT);
            // For type 1 getOpis must not be null. An empty description adds no line.
            if (tip == 1 && !p.getOpis().isEmpty()) {
                v.add(new JLabel("Postavka: " + p.getOpis()));
            }
            for (String k : mo.getKolicine()) {
                // The "_@_" separator is shown as two spaces.
                v.add(new JLabel("Koli\u010dina: " + k.replace("_@_", "  ")));
            }
            for (String o : mo.getOdbitki()) {
                v.add(new JLabel("Odbitek: " + o.replace("_@_", "  ")));
            }
            if (mo.getOpomba() != null && !mo.getOpomba().isEmpty()) {
                // Wrapped in html, so the note wraps and any markup in it is rendered.
                v.add(new JLabel("<html>" + mo.getOpomba() + "</html>"));
            }
            if (mo.slike != null) {
                for (PodatkiSlike s : mo.slike) {
                    // Scaled to 150 pixels wide. The height -1 keeps the aspect ratio.
                    v.add(new JLabel(new ImageIcon(s.slika.getScaledInstance(150, -1, Image.SCALE_SMOOTH))));
                }
            }
            JButton prevzemi = new JButton("Prevzemi v obra\u010dun");
            prevzemi.addActionListener(e -> prevzemi(p, glava[0]));
            v.add(prevzemi);
            return v;
        }

        /**
         * Marks the packet used, then takes it into the item's month entry (which may show the item
         * again and rebuild this list from the log).
         */
        void prevzemi(DnevnikPaket p, NaslovnaVrstica glava) {
            // Without an item panel nothing is taken and the packet stays unmarked.
            if (gkpp == null) {
                return;
            }
            // The mark is set before the take-over, which may rebuild this list.
            glava.setUporabljen();
            gkpp.addMesecniObracun(p.getMo());
            if (gkPanel != null) {
                // Flags the book as changed, so the new month entry counts as an unsaved change.
                gkPanel.gradbenaKnjiga.setChanges(true);
            }
            gkpp.showOdpriDnevnikObvestilo();
        }

        public boolean hasNeuporabljenePakete() {
            for (NaslovnaVrstica g : glave) {
                // A single header without its used box ticked is enough. An empty list gives
                // false.
                if (!g.uporabljenoCB.isSelected()) {
                    return true;
                }
            }
            return false;
        }
    }
}
