package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.UvozBazeIzTXT;

/**
 * Dialog z napredkom dolgotrajne naloge. Ob prikazu zazene podani SwingWorker; gumb med delom
 * prekine nalogo, po koncu (koncaj) pa le zapre dialog.
 */
public class GaugeDialog extends JDialog {

    /** true, ce je uporabnik nalogo prekinil */
    public boolean cancled = false;

    SwingWorker worker;
    boolean koncano = false;
    private final JLabel sporociloLabel = new JLabel(" ");
    private final JProgressBar napredekPB = new JProgressBar(0, 100);
    final JButton gumb = new JButton();

    public GaugeDialog(Frame parent, boolean modal, SwingWorker worker) {
        super(parent, modal);
        this.worker = worker;
        napredekPB.setStringPainted(true);
        JPanel vsebina = new JPanel(new BorderLayout(5, 5));
        vsebina.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        vsebina.add(sporociloLabel, BorderLayout.NORTH);
        vsebina.add(napredekPB, BorderLayout.CENTER);
        JPanel gumbi = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gumbi.add(gumb);
        vsebina.add(gumbi, BorderLayout.SOUTH);
        getContentPane().add(vsebina);
        gumb.addActionListener(e -> gumbPritisnjen());
        // The close box goes through gumbPritisnjen, so closing during work cancels the task
        // exactly as the button does.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                gumbPritisnjen();
            }
        });
    }

    public void setWorker(SwingWorker worker) {
        this.worker = worker;
    }

    /**
     * Nastavi napise, zazene nalogo in prikaze dialog (pri modalnem se vrne sele, ko se dialog
     * zapre).
     */
    public void prikazi(String naslov, String sporocilo, String prekini) {
        setTitle(naslov);
        sporociloLabel.setText(sporocilo);
        gumb.setText(prekini);
        pack();
        // The width is at least 400 pixels; the height stays as pack computed it.
        setSize(Math.max(getWidth(), 400), getHeight());
        setLocationRelativeTo(getOwner());
        // execute must come before setVisible, because a modal setVisible blocks until the dialog
        // closes. A SwingWorker runs only once, so only a PENDING worker is started. Showing again
        // with the same worker just shows the dialog.
        if (worker != null && worker.getState() == SwingWorker.StateValue.PENDING) worker.execute();
        setVisible(true);
    }

    /** napredek v procentih, klic je mozen iz katerekoli niti */
    public void setNapredek(int procent) {
        // Swing components must be changed on the event thread, so the update is queued there for
        // callers on a background thread.
        SwingUtilities.invokeLater(() -> napredekPB.setValue(procent));
    }

    /** naloga je koncana: pokaze sporocilo, gumb pa le se zapre dialog */
    public void koncaj(String sporocilo) {
        SwingUtilities.invokeLater(() -> {
            // koncano is set on the event thread, where gumbPritisnjen also runs, so a press after
            // this only closes the dialog.
            koncano = true;
            sporociloLabel.setText(sporocilo);
            gumb.setText(JBundle.getBMsg("BUTTON_OK"));
        });
    }

    private void gumbPritisnjen() {
        if (!koncano) {
            cancled = true;
            if (worker instanceof UvozBazeIzTXT) ((UvozBazeIzTXT) worker).taskWasCanceled = true;
            // cancel(false) does not interrupt the worker's thread. The task stops only where it
            // checks for cancellation.
            if (worker != null) worker.cancel(false);
        }
        setVisible(false);
    }
}
