/*
 * Option panel that wraps a SituacijeOptionsPanel under a description label and syncs its three
 * settings with GanttOptions. initialize pushes isIzpisujOznakoPostavke, isRekapitulacijaDANE and
 * getTipIzpisa into the inner panel, and applyChanges writes all three back. Only a difference in
 * the isIzpisujOznakoPostavke flag sets bHasChange.
 */
package net.sourceforge.ganttproject.gui.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.gradbenaKnjiga.SituacijeOptionsPanel;

public class NorvarexSituacijePanel extends GeneralOptionPanel {
  
  private GanttProject appli;
  private SituacijeOptionsPanel					sitTabPanel;
  
  public NorvarexSituacijePanel(GanttProject inputAppli) {
    super(
            GanttLanguage.getInstance().getText("norvarex.sitsettings.titleText"),
            GanttLanguage.getInstance().getText("norvarex.sitsettings.titleDesc"),
            inputAppli);
    appli = inputAppli;
    JPanel p = new JPanel(new GridBagLayout());
    
    JLabel opis = new JLabel(GanttLanguage.getInstance().getText("norvarex.sitsettings.opis"));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(5,5,0,0); 
    // Both rows share one GridBagConstraints object; GridBagLayout copies constraints on add, so
    // changing it for row 1 leaves row 0 as placed.
    gbc.gridy = 0;					
    gbc.anchor = GridBagConstraints.EAST;	
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0; 
    p.add(opis,gbc);
    
    sitTabPanel = new SituacijeOptionsPanel();
    // The inner panel is indented 10 pixels further than the label above it.
    gbc.insets = new Insets(0,15,0,0); 
    gbc.gridy = 1;					
    gbc.anchor = GridBagConstraints.EAST;	
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0; 
    p.add(sitTabPanel,gbc);
    
    vb.add(p);

    applyComponentOrientation(language.getComponentOrientation());
  }
  
  @Override
  public boolean applyChanges(boolean askForApply) {
    // The other two settings are written below without affecting the returned value.
    bHasChange = sitTabPanel.jeIzpis() != appli.getOptions().isIzpisujOznakoPostavke();
    appli.getOptions().setIzpisujOznakoPostavke(sitTabPanel.jeIzpis());
    appli.getOptions().setRekapitulacijaDANE(sitTabPanel.jeRekapitulacije());
    // Stores 1 when jeRazsirjeno is true and 0 otherwise.
    appli.getOptions().setTipIzpisa(sitTabPanel.jeRazsirjeno() ? 1 : 0);
    
    return bHasChange;
  }

  @Override
  public void initialize() {
    bHasChange = false;
    sitTabPanel.setIzpis(appli.getOptions().isIzpisujOznakoPostavke());
    sitTabPanel.setRekapitulacije(appli.getOptions().isRekapitulacijaDANE());
    // Reverse mapping: only a stored 1 selects it, and 0 or any other value leaves it unset.
    sitTabPanel.setRazsirjeno(appli.getOptions().getTipIzpisa() == 1);
  }
  
  
  
}
