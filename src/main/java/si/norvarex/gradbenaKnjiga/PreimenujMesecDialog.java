/*
 * Shows a PreimenujMesecPanel built for the given knjiga and mesec inside an OKCancelDialog, with
 * a title read from the message bundle. getMesec returns the Mesec that the panel reports.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Frame;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

public class PreimenujMesecDialog extends OKCancelDialog {

    PreimenujMesecPanel pmp;

    public PreimenujMesecDialog(Frame parent, boolean modal, Mesec mesec, GradbenaKnjiga knjiga) {
        super(parent, modal);
        // buttonPressed is set before the content is added; its meaning comes from OKCancelDialog.
        buttonPressed = 1;

        pmp = new PreimenujMesecPanel(knjiga);
        pmp.setMesec(mesec);

        this.vsebinaPanel.add(pmp);

        // The program icon is applied only when one has been loaded.
        if (NorvarexGlobal.ikonaPrograma != null) {
            this.setIconImage(NorvarexGlobal.ikonaPrograma);
        }

        this.setTitle(JBundle.getBMsg("ODSTRANI_MESEC_PREIMENUJ_TITLE"));
        Orodja.setWindowCenterPosition(this, 300, 125);
    }

    public Mesec getMesec() {
        return pmp.getMesec();
    }

}
