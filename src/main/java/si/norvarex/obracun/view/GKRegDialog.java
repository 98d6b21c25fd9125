package si.norvarex.obracun.view;

import java.awt.Frame;

import javax.swing.ImageIcon;

import si.norvarex.obracun.GanCenGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;
import si.norvarex.view.RegPanel;

/**
 * Dialog, v katerem je RegPanel (gannPanel)
 *
 */
public class GKRegDialog extends OKCancelDialog {

    public RegPanel regPanel;

    public GKRegDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // buttonPressed starts at 1 before any button is pressed.
        buttonPressed = 1;
        if (GanCenGlobal.gannIcon != null) {
            setIconImage(GanCenGlobal.gannIcon.getImage());
        }
        regPanel = new RegPanel();
        // A missing resource makes getResource return null, and the ImageIcon constructor then
        // throws. That is caught and logged, and the dialog opens without the logo.
        try {
            regPanel.logoLabel.setIcon(new ImageIcon(getClass().getResource("/logo/Logo-planer.png")));
        } catch (Exception e) {
            JenLog.logErr("Ne najdem planer ikone!");
        }
        vsebinaPanel.add(regPanel);
        okButton.setText(JBundle.getBMsg("BUTTON_REGISTRIRAJ"));
        setTitle(JBundle.getBMsg("LABEL_REGISTRACIJAPLANER_TITLE"));
        // Centred at 660 x 550.
        Orodja.setWindowCenterPosition(this, 660, 550);
    }

    /**
     * Nastavljanje ID='prstnega odtisa' naprave
     *
     * @param ID - niz (prstni odtis naprave)
     */
    public void setIDLabel(String ID) {
        // Setters and prikaziDialog do nothing while regPanel is null; the getters below read it
        // without a check.
        if (regPanel != null) {
            regPanel.setIDLabel(ID);
        }
    }

    /**
     * Nastavljanje informacije o registraciji (registrirana, preizkusna krneta)
     *
     * @param reg - niz
     */
    public void setRegLabel(String reg) {
        if (regPanel != null) {
            regPanel.setRegLabel(reg);
        }
    }

    /**
     * Dobivanje informacij o registraciji programa (registrirana, preizkusna
     * kretena)
     *
     * @return niz - status
     */
    public String getRegistracija() {
        return regPanel.getRegLabel();
    }

    /**
     * Prikazovanje dialoga, ce je regPanel ogranen
     */
    public void prikaziDialog() {
        if (regPanel != null) {
            this.setVisible(true);
        }
    }

    /**
     * Dobim ime.Prezime osebe, ki se ukvarja z registracijo
     *
     * @return niz
     */
    public String getIme() {
        return regPanel.getIme();
    }

    /**
     * Dobim ime podjetja tistega, ki se ukvarja z registracijo
     *
     * @return niz
     */
    public String getpodjetje() {
        return regPanel.getPodjetje();
    }

    public static void main(String[] args) {
        new GKRegDialog(null, true).setVisible(true);
    }

}
