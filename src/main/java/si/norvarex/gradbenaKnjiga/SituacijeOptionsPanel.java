/*
 * Holds three print choices for situations inside a titled border: a Da/Ne radio pair, an
 * extended-or-compact radio pair and a recap checkbox. The setters and the je getters read and
 * write the buttons' selection directly, so the widgets are the only place these choices are kept.
 * Each radio pair sits in its own ButtonGroup, so selecting one button clears its partner. The one
 * reaction between controls is that choosing the extended layout through a user action ticks the
 * recap checkbox.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SituacijeOptionsPanel extends JPanel
{
    private ButtonGroup buttonGroup1;
    /**
     * Groups Da and Ne so that at most one of them is selected.
     */
    private ButtonGroup buttonGroup2;
    /**
     * Groups the extended and compact buttons in the same way.
     */
    private ButtonGroup buttonGroup3;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JRadioButton izpisKompaktnoRB;
    private JRadioButton izpisRazsirjenoRB;
    private JRadioButton daIzpisRB;
    private JRadioButton neIzpisRB;
    /**
     * Starts unticked; after the extended choice ticks it, the user can still untick it by hand.
     */
    private JCheckBox rekapitulacijaCB;


    public SituacijeOptionsPanel()
    {
        initComponents();
    }

    /**
     * The call passing true selects its button and the group then deselects the partner, so the
     * pair ends with exactly the requested button on.
     */
    public void setIzpis(boolean izpis)
    {
        daIzpisRB.setSelected(izpis);
        neIzpisRB.setSelected(!izpis);
    }

    /**
     * Returns false until setIzpis or a click selects Da, because neither button of the pair is
     * preselected.
     */
    public boolean jeIzpis()
    {
        return daIzpisRB.isSelected();
    }

    /**
     * setSelected does not fire an action event, so calling this with true does not tick the recap
     * checkbox the way a user's click on the extended button does.
     */
    public void setRazsirjeno(boolean razsirjeno)
    {
        izpisRazsirjenoRB.setSelected(razsirjeno);
        izpisKompaktnoRB.setSelected(!razsirjeno);
    }

    /**
     * Compact is preselected in initComponents, so this is false until something selects extended.
     */
    public boolean jeRazsirjeno()
    {
        return izpisRazsirjenoRB.isSelected();
    }

    public void setRekapitulacije(boolean rekapitulacije)
    {
        rekapitulacijaCB.setSelected(rekapitulacije);
    }

    public boolean jeRekapitulacije()
    {
        return rekapitulacijaCB.isSelected();
    }

    private void initComponents()
    {
                buttonGroup1 = new javax.swing.ButtonGroup();
                buttonGroup2 = new javax.swing.ButtonGroup();
                buttonGroup3 = new javax.swing.ButtonGroup();
                jLabel2 = new javax.swing.JLabel();
                daIzpisRB = new javax.swing.JRadioButton();
                neIzpisRB = new javax.swing.JRadioButton();
                jPanel1 = new javax.swing.JPanel();
                izpisRazsirjenoRB = new javax.swing.JRadioButton();
                izpisKompaktnoRB = new javax.swing.JRadioButton();
                jPanel2 = new javax.swing.JPanel();
                rekapitulacijaCB = new javax.swing.JCheckBox();

                ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
                // The border title and most texts come from the JeningMsgs bundle; only the Da and
                // Ne labels are fixed strings.
                setBorder(BorderFactory.createTitledBorder(bundle.getString("GK_KOI_IzpisiPanel")));

                setLayout(new java.awt.GridBagLayout());

                jLabel2.setText(bundle.getString("GK_SITUACIJE_IZPISOZNAKDANE"));
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(jLabel2, gridBagConstraints);

                buttonGroup2.add(daIzpisRB);
                daIzpisRB.setText("Da");
                daIzpisRB.addContainerListener(new java.awt.event.ContainerAdapter() {
                    @Override
                    public void componentRemoved(java.awt.event.ContainerEvent evt) {
                        daIzpisRBComponentRemoved(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                 gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(daIzpisRB, gridBagConstraints);

                buttonGroup2.add(neIzpisRB);
                neIzpisRB.setText("Ne");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(neIzpisRB, gridBagConstraints);

                // This filler panel has weightx 1.0 and takes the spare width at the end of the
                // first row, keeping the label and the Da/Ne pair packed to the left.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.weightx = 1.0;
                add(jPanel1, gridBagConstraints);

                buttonGroup3.add(izpisRazsirjenoRB);
                izpisRazsirjenoRB.setText(bundle.getString("GK_KOI_izpisi_razsirjeno")); // NOI18N
                izpisRazsirjenoRB.addItemListener(new java.awt.event.ItemListener() {
                    @Override
                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                        izpisRazsirjenoRBItemStateChanged(evt);
                    }
                });
                izpisRazsirjenoRB.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        izpisRazsirjenoRBActionPerformed(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(izpisRazsirjenoRB, gridBagConstraints);

                buttonGroup3.add(izpisKompaktnoRB);
                izpisKompaktnoRB.setSelected(true);
                izpisKompaktnoRB.setText(bundle.getString("GK_KOI_izpis_kompaktno")); // NOI18N
                izpisKompaktnoRB.addItemListener(new java.awt.event.ItemListener() {
                    @Override
                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                        izpisKompaktnoRBItemStateChanged(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(izpisKompaktnoRB, gridBagConstraints);

                // Second filler panel, again absorbing spare horizontal space after the layout
                // buttons.
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.weightx = 1.0;
                add(jPanel2, gridBagConstraints);

                rekapitulacijaCB.setText(bundle.getString("GK_KOI_izpis_rekapitulacije"));
                rekapitulacijaCB.addChangeListener(new javax.swing.event.ChangeListener() {
                    @Override
                    public void stateChanged(javax.swing.event.ChangeEvent evt) {
                        rekapitulacijaCBStateChanged(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.insets = new Insets(5, 5, 0, 0);
                add(rekapitulacijaCB, gridBagConstraints);
    }

    private void izpisRazsirjenoRBItemStateChanged(ItemEvent evt){}
    private void izpisKompaktnoRBItemStateChanged(ItemEvent evt){}
    private void rekapitulacijaCBStateChanged(ChangeEvent evt){}
    private void daIzpisRBComponentRemoved(ContainerEvent evt){}
    /**
     * Fires on user clicks, not on setSelected, so the forced tick applies only to interactive
     * choices; selecting compact afterwards does not clear the checkbox again.
     */
    private void izpisRazsirjenoRBActionPerformed(ActionEvent evt)
    {
        if (izpisRazsirjenoRB.isSelected())
        {
            rekapitulacijaCB.setSelected(true);
        }
    }
}
