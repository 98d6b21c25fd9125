package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import si.norvarex.gradbenaKnjiga.GradbenaKnjiga;
import si.norvarex.obracun.OG;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

/**
 * Takes over the data from another file. Mode 0 (settings page): the settings of another
 * installation (a .ccg file), handed on as UserPrefsPropsRederWritterForObracun. Mode 1
 * (initial settings of a book): the parameters of another construction book (a .cgk file), handed
 * on as its GKParams. The owner fills its controls from what it gets; nothing is saved here.
 */
public class PrenosPodatkovPanel extends JPanel {
    /**
     * Any mode other than 0 is handled like mode 1: book folder, .cgk filter and GKParams.
     */
    int mode;
    Consumer<Object> onLoaded;

    public PrenosPodatkovPanel(int mode, Consumer<Object> onLoaded) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.mode = mode;
        this.onLoaded = onLoaded;
        setBorder(BorderFactory.createLineBorder(Color.lightGray));
        add(new JLabel(mode == 0 ? "Prenos nastavitev iz druge namestitve:" : "Prenos podatkov iz druge gradbene knjige:"));
        JButton prenesiGumb = new JButton("Prenesi ...");
        prenesiGumb.addActionListener(e -> {
            // Mode 0 starts in the preferences folder, the other mode in the last document folder.
            JFileChooser fc = new JFileChooser(mode == 0 ? new File(UserPrefsPropsReaderWritter.prefsFolder)
                    : new File(OG.obracunOptions.getLastDocumentPath()));
            fc.setFileFilter(mode == 0 ? new FileNameExtensionFilter("Nastavitve (*.ccg)", "ccg")
                    : new FileNameExtensionFilter("Gradbena knjiga (*.cgk)", GradbenaKnjiga.gkFileNameExtension));
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                prenesi(fc.getSelectedFile());
            }
        });
        add(prenesiGumb);
    }

    /**
     * @return true, if the file was read and handed on
     */
    boolean prenesi(File f) {
        Object podatki = null;
        // A missing file leaves podatki null and ends in the message below, as does a book that
        // cannot be read.
        if (f.exists()) {
            if (mode == 0) {
                podatki = new UserPrefsPropsRederWritterForObracun(f.getPath());
            } else {
                GradbenaKnjiga gk = GradbenaKnjiga.preberiGradbenoKnjigo(f.getPath());
                podatki = (gk != null) ? gk.getParams() : null;
            }
        }
        if (podatki == null) {
            JenDlg.Obvestilo("Podatkov iz datoteke " + f.getName() + " ni mogoče prebrati.");
            return false;
        }
        // The consumer gets a plain Object and must cast it by mode. It is called only with
        // non-null data.
        onLoaded.accept(podatki);
        return true;
    }
}
