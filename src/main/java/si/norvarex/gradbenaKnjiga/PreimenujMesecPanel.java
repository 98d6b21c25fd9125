/*
 * Lets the user pick a month, or a sub-period of one, plus a year, and converts that choice to and
 * from a Mesec. The constructor lays out the widgets and then replaces the placeholder month list
 * with names from Mesec.getImenaMesecev for the mode read from the book's ObracunSituacij
 * parameter. getMesec and setMesec both map between a combo index and a month and sub-period pair
 * using the same entries-per-month count derived from tip. The list must therefore be loaded by
 * setMeseciCBModel before either of them is used.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PreimenujMesecPanel extends JPanel {
    private JLabel jLabel1;
    private JComboBox mesecCB;
    private JLabel jLabel2;
    private JTextField letoTF;
    /**
     * Mode code 0, 1 or 2 taken from ObracunSituacij; it fixes how many combo entries belong to
     * each month.
     */
    private int tip;

    public PreimenujMesecPanel(GradbenaKnjiga knjiga) {
        initComponents();
        setMeseciCBModel(knjiga);
    }

    void setMeseciCBModel(GradbenaKnjiga knjiga) {
        // A null book, or any parameter value other than "1" or "2", leaves mode 0.
        tip = 0;
        if (knjiga != null) {
            if (knjiga.gkParams.getParam("ObracunSituacij").equals("1")) {
                tip = 1;
            } else if (knjiga.gkParams.getParam("ObracunSituacij").equals("2")) {
                tip = 2;
            }
        }
        String[] vsebina = Mesec.getImenaMesecev(tip);
        // The throwaway combo only serves to wrap the names array in a model that the real combo
        // can take over.
        JComboBox jcb = new JComboBox<>(vsebina);
        mesecCB.setModel(jcb.getModel());
    }

    public Mesec getMesec() {
        int leto;
        try {
            leto = Integer.parseInt(letoTF.getText());
        } catch (Exception e) {
            // Unparsable year text, such as an empty field, falls back to the current calendar
            // year; getYear counts from 1900, hence the addition.
            leto = (new Date()).getYear() + 1900;
        }
        // Entries per month: mode 0 gives 1, mode 1 gives 2, mode 2 gives 4. In mode 2, index 9
        // gives month 9 / 4 = 2 and sub-period 9 % 4 = 1.
        int podenot = tip == 0 ? 1 : 2 * tip;
        int podenota = 0;
        int mesec = 0;
        int selectedIndex = mesecCB.getSelectedIndex();
        // With nothing selected the result is month 0, sub-period 0.
        if (selectedIndex != -1) {
            mesec = selectedIndex / podenot;
            podenota = selectedIndex % podenot;
        }
        return new Mesec(mesec, leto, podenota, tip);
    }

    public void setMesec(Mesec mesec) {
        letoTF.setText(Integer.toString(mesec.getLeto()));
        int m = mesec.getMesec();
        // The year field is already updated at this point; an out-of-range month leaves the combo
        // selection as it was.
        if (m < 0 || m > 11) {
            return;
        }
        // The month number is scaled by the entries per month that getMesec divides by, and the
        // sub-period is added.
        int podenot = tip == 0 ? 1 : 2 * tip;
        mesecCB.setSelectedIndex(m * podenot + mesec.getOznaka());
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        mesecCB = new JComboBox<>();
        jLabel2 = new JLabel();
        letoTF = new JTextField();

        setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        jLabel1.setText(bundle.getString("ODSTRANI_MESEC_NOVOIME")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(jLabel1, gridBagConstraints);

        // Placeholder of twelve names and a blank entry; the constructor replaces it right after
        // initComponents returns.
        mesecCB.setModel(new DefaultComboBoxModel<>(new String[] { "Januar", "Februar", "Marec", "April", "Maj", "Junij", "Julij", "Avgust", "September", "Oktober", "November", "December", " " }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(mesecCB, gridBagConstraints);

        jLabel2.setText(bundle.getString("ODSTRANI_MESEC_LETO")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(letoTF, gridBagConstraints);
    }
}
