/*
 * Builds a bordered panel with a single left-anchored check box whose captions come from
 * GanttLanguage keys. The constructor lays it out once, and callers then move the stored boolean
 * in and out through setSkrijCene and isSkrijCene.
 */
package si.norvarex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.language.GanttLanguage;

/**
 * Panel za nastavitve vsebine lista gradbene knjige.
 *
 */
public class NorvarexGradbenaKnjigaSettingsVsebinaListaGK extends JPanel {
  /**
   * Public, so callers can also reach the box directly. setSkrijCene and isSkrijCene only wrap its
   * selected state.
   */
  public JCheckBox skrijCeneCB;

  /**
  * Ustvari panel nastavitev.
  *
  */
  public NorvarexGradbenaKnjigaSettingsVsebinaListaGK() {
    initComponents();
  }

  private void initComponents() {
    setBorder(BorderFactory.createTitledBorder(GanttLanguage.getInstance().getText("norvarex.gksettings.vsebina_listaGK")));
    setLayout(new GridBagLayout());
    skrijCeneCB = new JCheckBox(GanttLanguage.getInstance().getText("norvarex.gksettings.skrijCene"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    // With weightx 1 and a WEST anchor, the box stays at the left edge when the panel widens.
    gridBagConstraints.weightx = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    add(skrijCeneCB, gridBagConstraints);
  }

  public void setSkrijCene(boolean skrijCene) {
    skrijCeneCB.setSelected(skrijCene);

  }
  public boolean isSkrijCene() {
    return skrijCeneCB.isSelected();
  }
 }
