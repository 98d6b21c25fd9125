/*
 * Builds an options page with a description label and a button inside a titled box, followed by a
 * VerzijaPanel. It stores no settings: initialize and applyChanges only reset the change flag, so
 * applyChanges always returns false.
 */
package net.sourceforge.ganttproject.gui.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sourceforge.ganttproject.GanttProject;
import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.obracun.view.VerzijaPanel;

public class NorvarexMoznostiPanel extends GeneralOptionPanel {

    private GanttProject appli;

    public NorvarexMoznostiPanel(GanttProject parent) {
        super(GanttLanguage.getInstance().getText("norvarex.optsettings.titleText"), GanttLanguage
                .getInstance().getText("norvarex.optsettings.titleDesc"), parent);

        appli = parent;

        JButton gumb = new JButton(GanttLanguage.getInstance().getText("norvarex.optsettings.gumbOdjava"));
        gumb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {

            }

        });

        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createTitledBorder("Odjava programa"));
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel opis = new JLabel(GanttLanguage.getInstance().getText("norvarex.optsettings.opis"));

        // Row 0: the label stretches across the full width, with a 5-pixel top inset and a
        // 10-pixel left inset.
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 10, 0, 0);
        p.add(opis, gbc);

        // Row 1 reuses the same constraints object, so each field the label set is overwritten
        // here; weightx stays 1.0, and the button keeps its natural size, centred, 15 pixels below
        // the label.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(15, 0, 0, 0);
        gbc.gridy = 1;
        p.add(gumb, gbc);
        vb.add(p);
        vb.add(new VerzijaPanel());
        applyComponentOrientation(language.getComponentOrientation());
    }

    public boolean applyChanges(boolean askForApply) {
        bHasChange = false;

        return bHasChange;
    }

    public void initialize() {
        bHasChange = false;
    }
}
