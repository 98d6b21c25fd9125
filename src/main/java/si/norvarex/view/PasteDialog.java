/*
 * A clipboard window that holds one PastePanel and passes content and the target panel through to
 * it. Clear and Close both end in okPritisnjen, which also asks the linked GKPanel to show or hide
 * its paste button.
 */
package si.norvarex.view;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.gradbenaKnjiga.GKPanel;
import si.norvarex.gradbenaKnjiga.GKPostavkaPanel;
import si.norvarex.gradbenaKnjiga.MesecniObracun;
import si.norvarex.tools.JBundle;

public class PasteDialog extends OKCancelDialog {
    private static PasteDialog dialog;
    public Window myParent;
    PastePanel pp;
    GKPanel knjiga;
    
    /**
     * Each call builds a new dialog owned by NorvarexGlobal.gradbenaKnjigaOkno; no instance is
     * reused.
     */
    public static PasteDialog getPasteDialog() {
        return new PasteDialog(NorvarexGlobal.gradbenaKnjigaOkno);
    } 
    
    private PasteDialog(Window parent) {
        super(parent, false);
        myParent = parent;
        pp = new PastePanel();
        vsebinaPanel.add(pp);
        // The width is the panel's shared width plus 30 px of margin, so with the default 300 the
        // window is 330 by 500.
        setSize(PastePanel.sirina+30, 500);
        JButton clearButton = new JButton(JBundle.getBMsg("CLIPBOARD_CLEAR_BUTTON"));
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The panel is emptied through setContent, which also empties
                // MesecniObracunClipboardTools; the window then closes through okPritisnjen, so
                // the paste button is refreshed.
                pp.izprazniOdlozisce();
                okPritisnjen();
            }
        });
        setButtonsRightAlignment();
        rightAlignPanel.add(clearButton);
        // Only one closing button stays: Cancel is hidden and OK is relabelled.
        cancelButton.setVisible(false);
        okButton.setText("Zapri");
        setTitle(JBundle.getBMsg("TITLE_CLIPBOARD"));
        if (NorvarexGlobal.ikonaPrograma != null)
            setIconImage(NorvarexGlobal.ikonaPrograma);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The window sits against the right screen edge, 100 px down; on a 1920 px wide screen, x
        // = 1920 - 300 - 30 = 1590.
        setLocation(d.width-PastePanel.sirina-30, 100);
    }
    
    @Override
    public void okPritisnjen() {
        super.okPritisnjen();
        // knjiga is null until setGKPostavkaPanel runs; until then only the base close runs.
        if (knjiga != null)
            knjiga.hideOrShowPasteButton();
    }

    public void setContent(ArrayList<MesecniObracun> content) {
        pp.setContent(content);
    }
    
    public ArrayList<MesecniObracun> getContent() {
        return pp.getContent();
    }
    
    public void setGKPostavkaPanel(GKPostavkaPanel gkpp, GKPanel knjiga) {
        // Set this before any paste button is pressed, because PastePanel.prenesiVnos adds to this
        // panel without a null check.
        pp.setGKPostavkaPanel(gkpp);
        this.knjiga = knjiga;
    }
    
}
