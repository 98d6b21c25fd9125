/*
 * Edits three output options held in OG.obracunOptions, using two radio-button pairs and a
 * checkbox. initialize() copies the stored values into the controls and applyChanges() writes the
 * control state back. Nothing is kept between the two calls, so initialize() should run before the
 * panel is shown. When the user clicks the expanded option, the recapitulation checkbox is also
 * ticked.
 */
package si.norvarex.obracun.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import si.norvarex.obracun.OG;

public class NastavitveSituacijePanel extends JPanel {
  private ButtonGroup buttonGroup1;
  private ButtonGroup buttonGroup2;
  private ButtonGroup buttonGroup3;
  private JRadioButton daIzpisRB;
  private JRadioButton izpisKompaktnoRB;
  private JRadioButton izpisRazsirjenoRB;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JRadioButton neIzpisRB;
  private JCheckBox rekapitulacijaCB;

  public NastavitveSituacijePanel() {
    initComponents();
  }

  /**
   * tipIzpisa is stored as 1 when the expanded button is selected and 0 otherwise. If called
   * before initialize, neither Da nor Ne is selected yet, so false is stored for
   * izpisujOznakoPostavke.
   */
  public void applyChanges() {
    OG.obracunOptions.setIzpisujOznakoPostavke(jeIzpis());
    OG.obracunOptions.setRekapitulacijaDANE(jeRekapitulacije());
    OG.obracunOptions.setTipIzpisa(jeRazsirjeno() ? 1 : 0);
  }

  /**
   * Only a stored tipIzpisa of 1 selects the expanded button. A stored 2, for example, shows the
   * compact button and is saved back as 0 by the next applyChanges. Setting the selection from
   * code fires no ActionEvent, so the rule that ticks the checkbox does not run here. A stored
   * expanded setting with recapitulation off loads as is.
   */
  public void initialize() {
    setIzpis(OG.obracunOptions.isIzpisujOznakoPostavke());
    setRekapitulacije(OG.obracunOptions.isRekapitulacijaDANE());
    setRazsirjeno(OG.obracunOptions.getTipIzpisa() == 1);
  }

  /**
   * In a ButtonGroup, the call with true selects that button and clears its partner. The call with
   * false does not change the selection.
   */
  public void setIzpis(boolean izpis) {
    daIzpisRB.setSelected(izpis);
    neIzpisRB.setSelected(!izpis);
  }

  public boolean jeIzpis() {
    return daIzpisRB.isSelected();
  }

  public void setRazsirjeno(boolean razsirjeno) {
    izpisRazsirjenoRB.setSelected(razsirjeno);
    izpisKompaktnoRB.setSelected(!razsirjeno);
  }

  public boolean jeRazsirjeno() {
    return izpisRazsirjenoRB.isSelected();
  }

  public void setRekapitulacije(boolean rekapitulacije) {
    rekapitulacijaCB.setSelected(rekapitulacije);
  }

  public boolean jeRekapitulacije() {
    return rekapitulacijaCB.isSelected();
  }

  private void initComponents() {
    buttonGroup1 = new ButtonGroup();
    buttonGroup2 = new ButtonGroup();
    buttonGroup3 = new ButtonGroup();
    jLabel2 = new JLabel();
    daIzpisRB = new JRadioButton();
    neIzpisRB = new JRadioButton();
    jPanel1 = new JPanel();
    izpisRazsirjenoRB = new JRadioButton();
    // This runs only on ActionEvents, meaning user clicks. It can only tick the checkbox: choosing
    // compact never clears it, and the user may still clear it afterwards. rekapitulacijaCB is
    // assigned a few lines below, before any click is possible.
    izpisRazsirjenoRB.addActionListener(e -> {
        if(izpisRazsirjenoRB.isSelected()){
            rekapitulacijaCB.setSelected(true);
        }
    });
    izpisKompaktnoRB = new JRadioButton();
    jPanel2 = new JPanel();
    rekapitulacijaCB = new JCheckBox();
    // getBundle and getString throw MissingResourceException if the bundle or a key is missing,
    // and construction fails with it.
    ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
    setBorder(BorderFactory.createTitledBorder(bundle.getString("GK_KOI_IzpisiPanel")));
    setLayout(new GridBagLayout());
    jLabel2.setText(bundle.getString("GK_SITUACIJE_IZPISOZNAKDANE"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(jLabel2, gridBagConstraints);

    buttonGroup2.add(daIzpisRB);
    daIzpisRB.setText("Da");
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

    // This empty panel has weightx 1.0 and takes the row's spare width, so the label and the Da
    // and Ne buttons stay packed at the left.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0F;
    add(jPanel1, gridBagConstraints);

    buttonGroup3.add(izpisRazsirjenoRB);
    izpisRazsirjenoRB.setText(bundle.getString("GK_KOI_izpisi_razsirjeno"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(izpisRazsirjenoRB, gridBagConstraints);

    buttonGroup3.add(izpisKompaktnoRB);
    // Compact is preselected when the panel is built, so jeRazsirjeno returns false until
    // initialize runs or the user changes it.
    izpisKompaktnoRB.setSelected(true);
    izpisKompaktnoRB.setText(bundle.getString("GK_KOI_izpis_kompaktno"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(izpisKompaktnoRB, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0F;
    add(jPanel2, gridBagConstraints);

    rekapitulacijaCB.setText(bundle.getString("GK_KOI_izpis_rekapitulacije"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(rekapitulacijaCB, gridBagConstraints);
  }


}
