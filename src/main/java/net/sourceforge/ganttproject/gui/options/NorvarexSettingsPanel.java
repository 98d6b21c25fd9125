/*
 * Option panel that edits three values held in GanttOptions: a whole-number text field for
 * getSteviloDelavcevVEkipi and two hour spinners for getZacetekDelovnegaCasa and
 * getKonecDelovnegaCasa. The constructor lays the widgets out in a GridBagLayout grid and adds it
 * to the inherited vb box. initialize copies the stored options into the widgets and clears
 * bHasChange, and applyChanges compares each widget with its option, writes all three back and
 * reports whether any differed. Calling initialize first makes the widgets show the stored values,
 * so an untouched panel then applies with no change reported.
 */
package net.sourceforge.ganttproject.gui.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.sourceforge.ganttproject.GanttOptions;
import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

/**
 * Panel z nastavitvami delovnega casa in stevila delavcev v ekipi.
 */
public class NorvarexSettingsPanel extends GeneralOptionPanel {

  private JTextField stDelavcevTF = new JTextField(5);
  private JSpinner delovniZacetekTF = new JSpinner();
  /**
   * Keeps the JSpinner default number model, which has no minimum or maximum, unlike the start
   * spinner set up below.
   */
  private JSpinner delovniKonecTF = new JSpinner();
  private GanttProject appli;
  /**
   * Set by applyChanges and not cleared anywhere in this class, so it stays true once any apply
   * has found a difference, unlike bHasChange which covers a single call.
   */
  public boolean hasChanged = false;

  public NorvarexSettingsPanel(GanttProject inputAppli) {
    super(
        GanttLanguage.getInstance().getText("norvarex.settings.titleText"),
        GanttLanguage.getInstance().getText("norvarex.settings.titleDesc"),
        inputAppli);
    appli = inputAppli;
    JLabel delovniCasL;

    JLabel delovniZacetekL;
    JLabel ekipaL;
    JLabel delovniKonecL;
    JLabel ekipaSteviloL;

    delovniCasL = new JLabel();
    delovniZacetekL = new JLabel();
    ekipaL = new JLabel();
    delovniKonecL = new JLabel();
    ekipaSteviloL = new JLabel();

    // The start-hour spinner runs from 0 to 24 in steps of 1 and shows 8 until initialize loads
    // the stored value.
    delovniZacetekTF
        .setModel(new javax.swing.SpinnerNumberModel(8, 0, 24, 1));

    JPanel csPanel = new JPanel();
    csPanel.setLayout(new GridBagLayout());

    delovniCasL.setText(GanttLanguage.getInstance().getText(
        "optionGroup.projectwizard.businessHours.label"));
    // Row 0 holds the section label; its gridx and gridy stay RELATIVE, which puts this first
    // component in the top-left cell.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);

    csPanel.add(delovniCasL, gridBagConstraints);

    delovniZacetekL.setText(GanttLanguage.getInstance().getText(
        "option.projectwizard.dayStart.label"));
    // The rows below use gridx 0 for the label, 1 for the input and 2 for the unit; the left inset
    // of 20 indents each label under its section heading.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 20, 0, 0);

    csPanel.add(delovniZacetekL, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 0, 0, 0);

    csPanel.add(new JLabel("h"), gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);

    csPanel.add(delovniZacetekTF, gridBagConstraints);

    ekipaL.setText(GanttLanguage.getInstance().getText(
        "norvarex.settings.velikostEkipe"));
    // Added before the end-hour row but placed by gridy 3, so on screen it still sits below row 2.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);

    csPanel.add(ekipaL, gridBagConstraints);

    delovniKonecL.setText(GanttLanguage.getInstance().getText(
        "option.projectwizard.dayEnd.label"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 20, 0, 0);

    csPanel.add(delovniKonecL, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 0, 0, 0);

    csPanel.add(new JLabel("h"), gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);

    csPanel.add(delovniKonecTF, gridBagConstraints);

    ekipaSteviloL.setText(GanttLanguage.getInstance().getText(
        "norvarex.settings.steviloDelavcev"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(5, 20, 0, 0);

    csPanel.add(ekipaSteviloL, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);

    csPanel.add(stDelavcevTF, gridBagConstraints);

    // An empty panel in column 2 of row 0 takes all spare width through weightx 1.0, keeping the
    // other columns at their preferred size on the left.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    csPanel.add(new JPanel(), gridBagConstraints);
    vb.add(csPanel);

    // Runs after all children are added, so they also get the language's left-to-right or
    // right-to-left orientation.
    applyComponentOrientation(language.getComponentOrientation());
  }

  @Override
  public boolean applyChanges(boolean askForApply) {

    GanttOptions options = appli.getOptions();

    // stDelavcev

    bHasChange = false;
    // Compares text forms, not numbers: a stored 3 against the text "03" counts as a change even
    // though both parse to 3.
    bHasChange = bHasChange
        || !(options.getSteviloDelavcevVEkipi() + "")
            .equals(stDelavcevTF.getText());
    // Used when the text is not a plain integer; for example, empty text or "abc" makes the parse
    // throw, and 2 is stored.
    int stDel = 2;
    try {
      stDel = new Integer(stDelavcevTF.getText());
    } catch (Exception e) {
    }
    ;
    options.setSteviloDelavcevVEkipi(stDel);

    // delovniZacetek

    bHasChange = bHasChange
        || !(options.getZacetekDelovnegaCasa() + "")
            .equals(delovniZacetekTF.getValue() + "");
    int delZac = 8;
    try {
      // The spinner's SpinnerNumberModel holds Integer values, so the cast normally succeeds; 8
      // remains only if getValue or the cast fails.
      delZac = (Integer) (delovniZacetekTF.getValue());
    } catch (Exception e) {
    }
    ;
    options.setZacetekDelovnegaCasa(delZac);

    // delovniKonec

    bHasChange = bHasChange
        || !(options.getKonecDelovnegaCasa() + "").equals(delovniKonecTF
            .getValue() + "");
    // Same pattern as the start hour, with a fallback of 17.
    int delKon = 17;
    try {
      delKon = (Integer) (delovniKonecTF.getValue());
    } catch (Exception e) {
    }
    ;
    options.setKonecDelovnegaCasa(delKon);
    // The OR keeps hasChanged true across calls, while the return value reflects only this call.
    this.hasChanged |= bHasChange;
    return bHasChange;
  }

  @Override
  public void initialize() {
    // Any exception while reading options or setting widgets is swallowed, leaving the remaining
    // widgets at their previous values.
    try {
      stDelavcevTF.setText(""+ (appli.getOptions()
          .getSteviloDelavcevVEkipi()));
      delovniZacetekTF.setValue(appli.getOptions()
          .getZacetekDelovnegaCasa());
      delovniKonecTF.setValue(appli.getOptions().getKonecDelovnegaCasa());
    } catch (Exception e) {
    }
    ;
    // Cleared after loading, so a freshly initialized panel starts with no pending change.
    bHasChange = false;
  }

}
