/*
 * Panel inside a modal dialog that asks which form a new planner document takes. The OK and Cancel
 * buttons each store their choice in rezultat and hide the parent dialog. Hiding a modal dialog
 * returns control to the code that showed it, which then reads the panel.
 */
package si.norvarex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import si.norvarex.tools.JBundle;

/**
 * Lets the user choose the Norvarex or Excel form; the parent dialog reads rezultat and tipProjekta
 * after it closes.
 */
public class NoviDokumentPanel extends javax.swing.JPanel {
    
	public final static int OPTION_OK = 0;
	public final static int OPTION_CANCEL = 1;
	
	JDialog mojParent;
	public int rezultat;
	
    public NoviDokumentPanel(JDialog parent,int kaj) {
    	initComponents(kaj);
    	mojParent = parent;
    	// Set to cancel by default, so closing the window from its frame, which fires neither
    	// listener, reads as a cancel.
    	rezultat = OPTION_CANCEL;
    }
    
    private void initComponents(int kaj) {
        besedilo = new JLabel();
        norvarexRB = new JRadioButton();
        excelRB = new JRadioButton();
        okButton = new JButton();
        cancelButton = new JButton();
        buttonGroup1 = new ButtonGroup();
        // The shared group keeps exactly one format selected; Norvarex is preselected below.
        buttonGroup1.add( norvarexRB );
        buttonGroup1.add( excelRB );
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();

        // kaj 0 words the prompt for creating a document, and any other value for adding items.
        String msg = (kaj == 0 ? 
	    		JBundle.getBMsg("PLANER_NOV_DOKUMENT_USTVARI") :
	    		JBundle.getBMsg("PLANER_DODAJ_POSTAVKE")
	    			);
        
        besedilo.setText( msg );

        okButton.setText( JBundle.getBMsg("BUTTON_OK") );

        cancelButton.setText( JBundle.getBMsg("BUTTON_CANCEL") );

        excelRB.setText("Excel dokumenta");

        norvarexRB.setText("Norvarex dokumenta");
        norvarexRB.setSelected(true);

        setLayout(new GridBagLayout());

        okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				rezultat = OPTION_OK;
				mojParent.setVisible(false);
			}        	
        });

        cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				rezultat = OPTION_CANCEL;
				mojParent.setVisible(false);
			}        	
        });
        
        // Rows run from 0 to 3: the prompt across both columns, the two radio buttons, an empty
        // panel taking spare vertical space, then the buttons across both columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        add(besedilo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 20, 0, 0);
        add(norvarexRB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(excelRB, gridBagConstraints);
        
        jPanel1.add(okButton);
        jPanel1.add(cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        add(jPanel3, gridBagConstraints);
    }
    
    // 1: Norvarex dokument, 1024: Excel dokument
    public int tipProjekta(){
    	// Because both buttons share one group and Norvarex starts selected, anything but Norvarex
    	// here means Excel.
    	return norvarexRB.isSelected() ? 1 : 1024;
    }

    private JPanel jPanel1;
    private JPanel jPanel3;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel besedilo;
    private javax.swing.JRadioButton norvarexRB;
    private javax.swing.JRadioButton excelRB;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    
}
