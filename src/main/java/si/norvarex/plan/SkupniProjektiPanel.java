/*
 * Shows a labelled combo box of shared projects with a checkbox and a button, and passes user
 * actions on to three Runnable callbacks that the owner supplies through setListeners. The owner
 * fills the list with setProjektiAndSelect, which raises the izPrograma flag while it changes the
 * combo box and checkbox. The checkbox and combo box handlers do nothing while that flag is up, so
 * only changes made by the user reach the owner. The button handler ignores the flag. A callback
 * left null is skipped, so the panel can be used before setListeners is called.
 */
package si.norvarex.plan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SkupniProjektiPanel extends JPanel {
	Runnable onDodaj;
	Runnable onOdpri;
	Runnable onProjektSelected;
	/**
	 * True only while setProjektiAndSelect is running; the checkbox and combo box handlers read it
	 * to tell the program's own changes from the user's.
	 */
	private boolean izPrograma = false;

	public SkupniProjektiPanel() {
		initComponents();
	}

	
	/**
	 * An idx of -1 leaves the selection to the new model and unticks the checkbox; any other index
	 * selects that entry and ticks it. For example, projekti {"A","B"} with idx 1 selects "B" with
	 * the box ticked. The flag is raised before the model and selection change, because changing
	 * the combo box selection fires its action listener.
	 */
	public void setProjektiAndSelect(String[] projekti, int idx) {
		izPrograma = true;
		this.projektiL.setModel(new DefaultComboBoxModel<>(projekti));
		if (idx != -1) {
			this.projektiL.setSelectedIndex(idx);
		}
		dodajCB.setSelected(idx != -1);
		izPrograma = false;
	}
	
	
	/**
	 * Replaces all three callbacks at once; any of them may be null, and that action is then
	 * ignored.
	 */
	public void setListeners(Runnable onDodaj, Runnable onOdpri, Runnable onProjektSelected) {
		this.onDodaj = onDodaj;
		this.onOdpri = onOdpri;
		this.onProjektSelected = onProjektSelected;		
	}
	
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        dodajCB = new JCheckBox();
        prikaziB = new JButton();
        projektiL = new JComboBox<>();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        dodajCB.setText("Dodaj");
        dodajCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dodajCBActionPerformed(evt);
            }
        });
        // Row 0 holds the label in column 0, the checkbox in column 2 and the button in column 3.
        // Row 1 holds the combo box, spanning four columns and stretched to the full width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel1.add(dodajCB, gridBagConstraints);

        prikaziB.setText("Prikaži");
        prikaziB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prikaziBActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel1.add(prikaziB, gridBagConstraints);

        projektiL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                projektiLActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 15, 5, 5);
        jPanel1.add(projektiL, gridBagConstraints);

        jLabel1.setFont(new Font("Segoe UI", Font.BOLD, 12));
        jLabel1.setText("Skupni projekti:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // This empty panel has horizontal weight, so it takes up spare width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        add(jPanel1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs even during a programmatic update, because izPrograma is not checked here.
	 */
	private void prikaziBActionPerformed(ActionEvent evt) {
		if (onOdpri!= null) {
			onOdpri.run();
		}
	}


	/**
	 * Skipped while setProjektiAndSelect is running, so ticking the box from code does not trigger
	 * the add callback.
	 */
	private void dodajCBActionPerformed(ActionEvent evt) {
		if (!izPrograma && onDodaj != null) {
			onDodaj.run();
		}
	}


	/**
	 * Skipped while setProjektiAndSelect is running, because replacing the model or setting the
	 * index fires this listener.
	 */
	private void projektiLActionPerformed(ActionEvent evt) {
		if (!izPrograma && onProjektSelected != null) {
			onProjektSelected.run();
		}

	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
		public JCheckBox dodajCB;
		private JLabel jLabel1;
		private JPanel jPanel1;
		private JPanel jPanel2;
		public JButton prikaziB;
		/**
		 * Public so the owner can read the selected project from inside its callbacks.
		 */
		public JComboBox<String> projektiL;
		// End of variables declaration//GEN-END:variables

}
