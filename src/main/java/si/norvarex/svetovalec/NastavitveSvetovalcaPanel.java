/*
 * Swing form where the user picks which bases to load and, optionally, a documents folder, and
 * then runs the load in place. setVsebina copies a NastavitveSvetovalca into the controls, and
 * getVsebina builds one back from them, keeping G, Z, E and S only if the registration lists that
 * letter. pozeniNalaganjeBaz locks input and hands the progress controls to a
 * SvetovalecNalaganjeBaz. koncajNalaganjeBaz unlocks input and, unless the load was canceled,
 * passes the loaded elements to the owning dialog and hides it.
 */
package si.norvarex.svetovalec;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;

public class NastavitveSvetovalcaPanel extends javax.swing.JPanel
{
/**
 * Owning dialog, whose OK and Cancel buttons are locked along with the inputs; omogociVnos skips
 * them when this is null.
 */
public NastavitveSvetovalcaDialog mojDialog;

/** Creates new form NastavitveSvetovalcaPanel */
public NastavitveSvetovalcaPanel(NastavitveSvetovalcaDialog mojDialog)
{
  this.mojDialog = mojDialog;
  // Must run first, because omogociVnos and setDokumentiCtrlMode use the controls it creates.
  initComponents();
  omogociVnos(true);
  // Must follow omogociVnos(true), which enables dTF and dButton; this call leaves the path
  // read-only and browsing off until the documents box is ticked.
  setDokumentiCtrlMode(false);
}

public void setVsebina(NastavitveSvetovalca nast)
{
  gCB.setSelected(nast.gBazaQ);
  zCB.setSelected(nast.zBazaQ);
  eCB.setSelected(nast.eBazaQ);
  sCB.setSelected(nast.sBazaQ);
  lCB.setSelected(nast.lBazaQ);
  dCB.setSelected(nast.dokumentiQ);
  dTF.setText(nast.dokumentiPath);
  // JCheckBox.setSelected does not fire dCBActionPerformed, so the path controls are matched to
  // the loaded flag here.
  setDokumentiCtrlMode(nast.dokumentiQ);
}  

public NastavitveSvetovalca getVsebina()
{
  // The constructor preloads the stored settings, so if the registration is unavailable the G, Z,
  // E and S flags keep their stored values rather than the boxes' state.
  NastavitveSvetovalca nastavitve = new NastavitveSvetovalca();  
  if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null)
  {
    TreeSet<Character> regBaze = NorvarexGlobal.mainApp.registracija.getPodatkiORegistraciji().registrirane;
    // A base counts only if it is both registered and ticked: with registrirane {'G','E'} and all
    // four boxes ticked, G and E come out true and Z and S come out false.
    nastavitve.gBazaQ = regBaze.contains('G') && gCB.isSelected();
    nastavitve.zBazaQ = regBaze.contains('Z') && zCB.isSelected();
    nastavitve.eBazaQ = regBaze.contains('E') && eCB.isSelected();
    nastavitve.sBazaQ = regBaze.contains('S') && sCB.isSelected();
  }
  // L and the documents options come straight from the boxes, with no registration check.
  nastavitve.lBazaQ = lCB.isSelected();
  nastavitve.dokumentiQ = dCB.isSelected();
  // The path is returned even when dCB is unticked, so it survives the box being switched off and
  // on.
  nastavitve.dokumentiPath = dTF.getText();
  return nastavitve;
}
  
/**
 * Enables each of the G, Z, E and S boxes only if its letter is registered. lCB and dCB are left
 * as they are, and with no registration data the boxes keep their current enabled state.
 */
void setBazeEnabledGledeNaRegistracijo()
{
  if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.registracija != null)
  {
    TreeSet<Character> regBaze = NorvarexGlobal.mainApp.registracija.getPodatkiORegistraciji().registrirane;
    if(regBaze == null) return;
    gCB.setEnabled(regBaze.contains('G'));
    zCB.setEnabled(regBaze.contains('Z'));
    eCB.setEnabled(regBaze.contains('E'));
    sCB.setEnabled(regBaze.contains('S'));
  }
}
  
/**
 * Single switch between editing (true) and loading (false): every input, the title and the
 * dialog's buttons follow the flag, and the progress row is shown only while input is off.
 */
void omogociVnos(boolean omogoci)
{
  gCB.setEnabled(omogoci);
  sCB.setEnabled(omogoci);
  zCB.setEnabled(omogoci);
  eCB.setEnabled(omogoci);
  lCB.setEnabled(omogoci);
  dCB.setEnabled(omogoci);
  dTF.setEnabled(omogoci);
  dButton.setEnabled(omogoci);
  titleLabel.setEnabled(omogoci);
  if(mojDialog != null) 
  {
    mojDialog.okButton.setEnabled(omogoci);
    mojDialog.cancelButton.setEnabled(omogoci);
  }
  // Runs after the blanket enable, so boxes for unregistered bases end up disabled again.
  if(omogoci) setBazeEnabledGledeNaRegistracijo();
  nalaganjePanel.setVisible(!omogoci);
}

public void pozeniNalaganjeBaz()
{
  // Input is locked before the loader is created, so the selection cannot change while it runs;
  // the loader is given the progress bar, its cancel button and the description label.
  omogociVnos(false);
  SvetovalecNalaganjeBaz snb = new SvetovalecNalaganjeBaz(this, progBar, progCancelButton,  opisLabel);
  snb.execute();
}

  
/**
 * setEditable rather than setEnabled keeps the path readable while blocking typing; the browse
 * button is the only control that is actually disabled.
 */
void setDokumentiCtrlMode(boolean enabled)
{
  dTF.setEditable(enabled);
  dButton.setEnabled(enabled);
}
  

// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    izbiraPanel = new JPanel();
    dCB = new JCheckBox();
    dTF = new JTextField();
    dButton = new JButton();
    jPanel4 = new JPanel();
    gCB = new JCheckBox();
    zCB = new JCheckBox();
    sCB = new JCheckBox();
    eCB = new JCheckBox();
    lCB = new JCheckBox();
    nalaganjePanel = new JPanel();
    progBar = new JProgressBar();
    progCancelButton = new JButton();
    progLabel = new JLabel();
    opisLabel = new JLabel();
    jPanel3 = new JPanel();
    titleLabel = new JLabel();

    // Rows of the panel: izbiraPanel at y 1, nalaganjePanel at y 2 and the filler jPanel3 at y 3,
    // each in column 0; titleLabel keeps the default grid position and is anchored west.
    setLayout(new GridBagLayout());

    izbiraPanel.setLayout(new GridBagLayout());

    dCB.setText(JBundle.getBMsg("SVETOVALEC_ISKANJE_V_DOKUMENTIH"));
    dCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dCBActionPerformed(evt);
      }
    });
    // Row 1 of izbiraPanel holds dCB, then dTF taking all extra width, then dButton.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    izbiraPanel.add(dCB, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    izbiraPanel.add(dTF, gridBagConstraints);

    dButton.setText(JBundle.getBMsg("BUTTON_PREBRSKAJ"));
    dButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    izbiraPanel.add(dButton, gridBagConstraints);

    jPanel4.setLayout(new GridBagLayout());

    gCB.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_GRADBENA"));
    // The five base boxes keep the default grid position and have equal weightx, so they sit in
    // one row and share jPanel4's width evenly.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel4.add(gCB, gridBagConstraints);

    zCB.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_ZAKLJUCNA"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel4.add(zCB, gridBagConstraints);

    sCB.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_STROJNE"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel4.add(sCB, gridBagConstraints);

    eCB.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_ELEKTRO"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel4.add(eCB, gridBagConstraints);

    lCB.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_UPORABNIKOVA"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel4.add(lCB, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    // jPanel4 spans the three columns used by dCB, dTF and dButton.
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    izbiraPanel.add(jPanel4, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(izbiraPanel, gridBagConstraints);

    nalaganjePanel.setLayout(new GridBagLayout());

    // progLabel, the stretching progBar and progCancelButton form row 0; opisLabel sits under the
    // bar and the button, spanning both columns.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    nalaganjePanel.add(progBar, gridBagConstraints);

    progCancelButton.setText(JBundle.getBMsg("BUTTON_CANCEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    nalaganjePanel.add(progCancelButton, gridBagConstraints);

    progLabel.setText(JBundle.getBMsg("SVETOVALEC_LABEL_NALAGANJE_BAZ"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    nalaganjePanel.add(progLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    nalaganjePanel.add(opisLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(nalaganjePanel, gridBagConstraints);

    // Empty panel whose layout has only zero-minimum, unbounded gaps; with weighty 1 below, it
    // takes up the leftover height beneath the other rows.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.weighty = 1.0;
    add(jPanel3, gridBagConstraints);

    titleLabel.setText(JBundle.getBMsg("SVETOVALCE_LABEL_IZBIRA_PODROCJE"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(titleLabel, gridBagConstraints);

  }// </editor-fold>//GEN-END:initComponents

    private void dButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dButtonActionPerformed

      // The chooser opens at the last document path and allows only directories; dTF changes only
      // when the user approves, so cancelling keeps the old path.
      JFileChooser jfc= new JFileChooser(NorvarexGlobal.getLastDocumentPath());
      jfc.setDialogTitle(JBundle.getBMsg("SVETOVALEC_IZBIRA_DIREKTORIJA"));
      jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if(jfc.showDialog(this,  JBundle.getBMsg("BUTTON_OK")) == JFileChooser.APPROVE_OPTION)
      {
        dTF.setText(jfc.getSelectedFile().getAbsolutePath());
      }


    }//GEN-LAST:event_dButtonActionPerformed

    private void dCBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dCBActionPerformed
      // Ticking or unticking the documents box turns path editing and the browse button on or off.
      setDokumentiCtrlMode(dCB.isSelected());
    }//GEN-LAST:event_dCBActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton dButton;
  private JCheckBox dCB;
  private JTextField dTF;
  private JCheckBox eCB;
  private JCheckBox gCB;
  private JPanel izbiraPanel;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JCheckBox lCB;
  private JPanel nalaganjePanel;
  private JLabel opisLabel;
  private JProgressBar progBar;
  private JButton progCancelButton;
  private JLabel progLabel;
  private JCheckBox sCB;
  private JLabel titleLabel;
  private JCheckBox zCB;
  // End of variables declaration//GEN-END:variables

  public void koncajNalaganjeBaz(SvetovalecNalaganjeBaz snb)
  {
    // Input is unlocked whether or not the load was canceled.
    omogociVnos(true);
    if(!snb.wasCanceled)
    {
      // For a load that was not canceled, the dialog gets buttonPressed 0 and the loaded elementi
      // and is then hidden. After a cancel it stays open, so the selection can be changed and OK
      // pressed again.
      mojDialog.buttonPressed = 0;
      mojDialog.zadnjiNalozeniElementi = snb.elementi;
      mojDialog.setVisible(false);
    }
  }
  
}
