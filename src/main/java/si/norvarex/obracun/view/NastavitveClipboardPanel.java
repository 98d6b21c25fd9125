/*
 * Titled panel with a caption and two radio buttons that choose between a simple and a complex
 * clipboard mode. A ButtonGroup makes the buttons exclusive, and isSimple and setSimple read and
 * write the choice through simpleRB alone. Until setSimple is called neither button is selected,
 * so isSimple returns false.
 */
package si.norvarex.obracun.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import si.norvarex.tools.JBundle;

public class NastavitveClipboardPanel extends JPanel {
    public JLabel napis;
    public JRadioButton simpleRB;
    public JRadioButton complexRB;

    /** Creates new form NastavitveClipboardPanel */
    public NastavitveClipboardPanel() {
        initComponents();
        // Grouping makes selecting one button clear the other; a button in the group cannot be
        // cleared directly.
        ButtonGroup g1 = new ButtonGroup();
        g1.add(simpleRB);
        g1.add(complexRB);
    }

    private void initComponents() {
        setBorder(BorderFactory.createTitledBorder( JBundle.getBMsg("norvarex.gksettings.clipboard") ));
        setLayout(new GridBagLayout());

        napis = new JLabel();

        napis.setText( JBundle.getBMsg("norvarex.gksettings.clipboard.napisiPisave") );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The caption spans both columns of row 0, so it sits above the two radio buttons.
        gridBagConstraints.gridwidth = 2;
        add(napis, gridBagConstraints);

        simpleRB = new JRadioButton();

        simpleRB.setText( JBundle.getBMsg("norvarex.gksettings.clipboard.simple") );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The left inset of 25 indents the radio row under the caption.
        gridBagConstraints.insets = new Insets(5, 25, 5, 5);
        add(simpleRB, gridBagConstraints);

        complexRB = new JRadioButton();

        complexRB.setText( JBundle.getBMsg("norvarex.gksettings.clipboard.complex") );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(complexRB, gridBagConstraints);
    }

    public boolean isSimple() {
        return simpleRB.isSelected();
    }

    /**
     * Within the group the deselecting call has no effect, so the selecting call does the switch.
     * For example, setSimple(false) leaves simpleRB unchanged on the first line, and the second
     * line selects complexRB, which clears simpleRB.
     */
    public void setSimple(boolean simple) {
        simpleRB.setSelected(simple);
        complexRB.setSelected(!simple);
    }

}
