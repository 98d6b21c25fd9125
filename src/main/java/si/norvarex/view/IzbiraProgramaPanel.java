/*
 * Swing panel for choosing which program configuration to import: either an installed program
 * picked from a list, or a .ccg file given by path. The constructor builds the fixed controls and
 * then inserts the list between the two radio buttons. setContent must be called to fill the list.
 * getSelectedProgramCCG then reads whichever input the selected radio button points to, and the
 * radio change listener keeps only that input enabled.
 */
package si.norvarex.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.obracun.OG;
import si.norvarex.tools.ConfigMigration;
import si.norvarex.tools.InstalledProgram;
import si.norvarex.tools.PropsReaderWritter;
import si.norvarex.tools.TipPrograma;

/**
 * Panel za izbiro programa, ki ga želimo uvoziti
 *
 */
public class IzbiraProgramaPanel extends JPanel {

    private ButtonGroup buttonGroup1;
    private JLabel jLabel1;
    private JButton prebrskajB;
    private JTextField programTF;
    private JRadioButton vir1RB;
    private JRadioButton vir2RB;
	/**
	 * Empty until setContent sets its model; getSelectedProgramCCG reads its selected entry.
	 */
	JList<InstalledProgram> programiList;


    /**
     * Creates new form IzbiraProgramaPanel
     */
    public IzbiraProgramaPanel() {
        // Runs first so the panel already has its GridBagLayout when the list below is added with
        // constraints.
        initComponents();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		this.programiList = new JList<>();
		JScrollPane jScrollPane1 = new JScrollPane(programiList);

		// Row 2 spans both columns, sitting under the first radio button (row 1) and above the
		// second (row 3), indented 30 px like the path field in row 4.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(5, 30, 0, 5);
		add(jScrollPane1, gridBagConstraints);
    }

	/**
	 * Polnjenje seznama instaliranih programov
	 * @param tip - Tip programa
	 */
	public void setContent(TipPrograma tip){
		// The current installation's ID comes from the Norvarex settings for TipPrograma.Norvarex
		// and from the obracun options for any other type; it is used only to keep that
		// installation out of the list.
		String trProgramID = "";
		
		if(tip == TipPrograma.Norvarex){
			trProgramID = NorvarexGlobal.mainApp.NorvarexOTO.get(PropsReaderWritter.REG_LEVEL, "IDInstalacije");
		}else{
			trProgramID = OG.obracunOptions.getInstalationID();
		}
		
		// A new model replaces the previous one on each call, so calling setContent again does not
		// add duplicate entries.
		DefaultListModel lm = new DefaultListModel<>();
		Set<InstalledProgram> programi = ConfigMigration.getInstalledPrograms();

		for (InstalledProgram installedProgram : programi) {
			/*
			 * trenutnega programa ne
			 * ponujamo v izbiri
			 */
			if(!trProgramID.equals(installedProgram.getInstalationID())){
				lm.addElement(installedProgram);
			}
		}
		
		this.programiList.setModel(lm);
	}
	
	/**
	 * With the first radio button selected, returns the selected program's CCG, or "" when nothing
	 * is selected; otherwise returns the path field text as typed, which may also be empty.
	 */
	public String getSelectedProgramCCG(){
		if(vir1RB.isSelected()){
			InstalledProgram ip = programiList.getSelectedValue();
			if(ip != null){
				return ip.getCCG();
			}else{
				return "";
			}
		}else{
			return programTF.getText();
		}
	}

    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        vir1RB = new JRadioButton();
        vir2RB = new JRadioButton();
        programTF = new JTextField();
        prebrskajB = new JButton();

        setBorder(BorderFactory.createTitledBorder(""));
        setLayout(new GridBagLayout());
        
        // getBundle throws MissingResourceException if this bundle cannot be found, which would
        // stop the panel from being built.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/JeningMsgs");
        jLabel1.setText(bundle.getString("izbira.programa.izbira"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(jLabel1, gridBagConstraints);

        buttonGroup1.add(vir1RB);
        // Starting on the list option matches the disabled path field and browse button set below.
        vir1RB.setSelected(true);
        vir1RB.setText(bundle.getString("izbira.programa.namescen_program"));
        // Only this button has a listener; because both buttons share buttonGroup1, selecting the
        // second one deselects this one and fires it as well.
        vir1RB.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                virChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(vir1RB, gridBagConstraints);

        buttonGroup1.add(vir2RB);
        vir2RB.setText(bundle.getString("izbira.programa.izberi_lokacijo"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        add(vir2RB, gridBagConstraints);

        programTF.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 30, 5, 0);
        add(programTF, gridBagConstraints);

        prebrskajB.setText(bundle.getString("BUTTON_BROWSE"));
        prebrskajB.setEnabled(false);
        prebrskajB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prebrskajBActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(prebrskajB, gridBagConstraints);
    }

    private void virChanged(ChangeEvent evt) {
        // ChangeEvents also fire on rollover and press, but each call just recomputes the enabled
        // state from the current selection, so extra calls are harmless.
        programiList.setEnabled(vir1RB.isSelected());
		programTF.setEnabled(!vir1RB.isSelected());
        prebrskajB.setEnabled(!vir1RB.isSelected());
    }

    private void prebrskajBActionPerformed(ActionEvent evt) {
        // A new chooser is created on every click, so it does not remember the last folder.
        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(new FileNameExtensionFilter("Norvarex konfiguracijske datoteke", "ccg"));
        if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The full path replaces any typed text and is what getSelectedProgramCCG returns
            // while the second option is selected.
            this.programTF.setText(jfc.getSelectedFile().getPath());
        }
    }
}
