/*
 * Drives a status line made of an icon label and a message label. It shows either a permanent
 * status or a temporary one chosen from three codes, which lasts a given number of seconds. A
 * background thread ticks once per second, counts ostanekCasa down and restores the permanent
 * status when it reaches zero. setPermanentStatus cancels any countdown and shows the permanent
 * status at once. The icons are loaded once in the constructor from classpath resources.
 */
package si.norvarex.tools;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class StatusPrikazovalnik {
    public static final int STATUS_XLS_UVOZ_MANJKAJO_ENOTE = 1;
    public static final int STATUS_DOKUMENT_SHRANJEN = 2;
    public static final int STATUS_SPREMENJEN_FONT = 3;

    private Icon opozorilo;
    private Icon OKStatus;
    private Icon saveOK;

    private Icon permanentIcon;
    private String permanentMsg;

    private Icon statusIcon;
    private String statusMsg;

    JLabel msgLabel;
    JLabel ikonaLabel;

    /**
     * Seconds left for the temporary status; 0 means no countdown is running.
     */
    int ostanekCasa;

    public StatusPrikazovalnik(JLabel ikonaLabel, JLabel msgLabel) {
        this.ikonaLabel = ikonaLabel;
        this.msgLabel = msgLabel;
        naloziIkone();
        ostanekCasa = 0;
        // counts down the temporary status and restores the permanent one when it expires
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        ;
                    }
                    // Example: setStatus(STATUS_DOKUMENT_SHRANJEN, 3) counts 3, 2, 1, 0, and the
                    // permanent status returns on the third tick.
                    if (ostanekCasa > 0) {
                        ostanekCasa--;
                        if (ostanekCasa == 0) {
                            showPermanentStatus();
                        }
                    }
                }
            }
        }.start();

        // Starts with no icon and an empty message.
        setPermanentStatus(null, "");
    }

    private void naloziIkone() {
        try {
            // A failure here is only logged; icons not loaded by then stay null.
            opozorilo = new ImageIcon(getClass().getResource("/Slike/Pozor.gif"));
            OKStatus = new ImageIcon(getClass().getResource("/Slike/OKStatus.gif"));
            saveOK = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif"));
        } catch (Exception e) {
            JenLog.logMsg("Napaka pri nalaganju ikon statusne vrstice.");
        }
    }

    public void setPermanentStatus(Icon icon, String msg) {
        permanentIcon = icon;
        permanentMsg = msg;
        ostanekCasa = 0;
        showPermanentStatus();
    }

    void showPermanentStatus() {
        // A null icon leaves the previous icon set but hides the label.
        if (permanentIcon != null) {
            ikonaLabel.setIcon(permanentIcon);
        }
        ikonaLabel.setVisible(permanentIcon != null);
        msgLabel.setText(permanentMsg);
    }

    /**
     * Unknown codes return early, leaving the labels and the countdown unchanged.
     */
    public void setStatus(int status, int sekunde) {
        switch (status) {
            case STATUS_XLS_UVOZ_MANJKAJO_ENOTE:
                ikonaLabel.setIcon(opozorilo);
                msgLabel.setText(JBundle.getBMsg("MSG_STATUS_XLS_UVOZ_BREZ_ENOT"));
                break;
            case STATUS_DOKUMENT_SHRANJEN:
                ikonaLabel.setIcon(saveOK);
                msgLabel.setText(JBundle.getBMsg("MSG_STATUS_SAVE_OK"));
                break;
            case STATUS_SPREMENJEN_FONT:
                ikonaLabel.setIcon(opozorilo);
                msgLabel.setText(JBundle.getBMsg("MSG_STATUS_SPREMENJEN_FONT"));
                break;
            default:
                return;
        }
        ikonaLabel.setVisible(true);
        // With sekunde of 0 or less no countdown runs, so the temporary status stays until the
        // next set call.
        ostanekCasa = sekunde;
    }
}
