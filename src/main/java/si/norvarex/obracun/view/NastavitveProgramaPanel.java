/*
 * Assembles a one-column page: a VerzijaPanel followed by two titled sections, each a description
 * label above a centred button. One button calls OG.obracun.registracija(true) and then
 * OG.program.adjustToRegistration(); the other calls OG.obracun.checkOdjava(). The panel keeps no
 * state and hands all work to those calls on click. A weighted empty panel at the bottom holds the
 * sections at the top.
 */
package si.norvarex.obracun.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import si.norvarex.obracun.OG;
import si.norvarex.tools.JBundle;

public class NastavitveProgramaPanel extends JPanel {

  public NastavitveProgramaPanel() {
    super(new GridBagLayout());

    String text = JBundle.getBMsg("norvarex.optsettings.titleText");

    // Within each section, row 0 is the label, stretched across the width. Row 1 is the button,
    // centred at preferred size with a 15 pixel gap above. The border title uses the same key as
    // the button text.
    JPanel regPanel = new JPanel(new GridBagLayout());
    regPanel.setBorder(BorderFactory.createTitledBorder(JBundle.getBMsg("norvarex.optsettings.regGumb")));
    // One constraints object is reused for label and button. GridBagLayout copies constraints on
    // add, so changing gbc after adding the label does not move the label.
    java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
    JLabel regOpis = new JLabel(JBundle.getBMsg("norvarex.optsettings.regOpis"));
    gbc.gridy = 0;
    gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    gbc.anchor = java.awt.GridBagConstraints.EAST;
    gbc.insets = new java.awt.Insets(5, 10, 0, 0);
    regPanel.add(regOpis, gbc);

    JButton regGumb = new JButton(JBundle.getBMsg("norvarex.optsettings.regGumb"));
    // Both calls run in this order on the event thread. The second starts only after the first
    // returns, and is skipped if the first throws.
    regGumb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        OG.obracun.registracija(true);
        OG.program.adjustToRegistration();
      }
    });
    gbc.anchor = java.awt.GridBagConstraints.CENTER;
    gbc.fill = java.awt.GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15, 0, 0, 0);
    gbc.gridy = 1;
    regPanel.add(regGumb, gbc);

    JPanel odjavaPanel = new JPanel(new GridBagLayout());
    odjavaPanel.setBorder(BorderFactory.createTitledBorder(JBundle.getBMsg("norvarex.optsettings.gumbOdjava")));
    gbc = new java.awt.GridBagConstraints();
    JLabel opis = new JLabel(JBundle.getBMsg("norvarex.optsettings.opis"));
    gbc.gridy = 0;
    gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    gbc.anchor = java.awt.GridBagConstraints.EAST;
    gbc.insets = new java.awt.Insets(5, 10, 0, 0);
    odjavaPanel.add(opis, gbc);

    JButton odjavaGumb = new JButton(JBundle.getBMsg("norvarex.optsettings.gumbOdjava"));
    odjavaGumb.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
          OG.obracun.checkOdjava();
      }
    });
    gbc.anchor = java.awt.GridBagConstraints.CENTER;
    gbc.fill = java.awt.GridBagConstraints.NONE;
    gbc.insets = new java.awt.Insets(15, 0, 0, 0);
    gbc.gridy = 1;
    odjavaPanel.add(odjavaGumb, gbc);

    // Only the top, left and bottom of myInsets are copied into each section's constraints. The
    // right side is set to 5 so the sections keep a right margin, while the bottom filler gets 0.
    java.awt.Insets myInsets = new java.awt.Insets(5, 5, 0, 0);
    JPanel spacePanel = new JPanel();
    spacePanel.setPreferredSize(new Dimension(1,1));
    // The 1 by 1 spacer has no height of its own. Its 25 pixel top inset moves the whole stack
    // down from the panel's top edge.
    add(spacePanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 0,
                                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                new java.awt.Insets(25, 5, 0, 0), 0, 0));

    add(new VerzijaPanel(), new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 0,
                                                            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                                            new java.awt.Insets(myInsets.top, myInsets.left, myInsets.bottom,
        5), 0, 0));

    add(regPanel, new java.awt.GridBagConstraints(0, 2, 1, 1, 1.0, 0,
                                                            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                                            new java.awt.Insets(myInsets.top, myInsets.left, myInsets.bottom,
        5), 0, 0));

    add(odjavaPanel, new java.awt.GridBagConstraints(0, 3, 1, 1, 1.0, 0,
                                                            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                                            new java.awt.Insets(myInsets.top, myInsets.left, myInsets.bottom,
        5), 0, 0));

    // This is the only component with vertical weight (weighty 1.0), so it takes all spare height
    // and the sections stay packed at the top. Rows 4 and 5 are empty and take no space.
    add(new JPanel(), new java.awt.GridBagConstraints(0, 6, 1, 1, 0.0, 1.0,
          GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
          new java.awt.Insets(myInsets.top, myInsets.left, myInsets.bottom,
                              0), 0, 0));

  }
}
