/*
 * Builds a bordered Swing panel of display options for the list view, laid out on a GridBagLayout
 * grid. Column 0 holds labels or checkboxes, and columns 1 and 2 hold the matching controls. The
 * panel has a hide-prices checkbox, a default zoom choice (100%, 150% or 300%), a
 * show-document-name checkbox, a four-item combo for item labels and a yes/no pair for shortening
 * descriptions. Each option has a setter and a getter that convert between plain values and
 * control states.
 */
package si.norvarex.obracun.view;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import si.norvarex.tools.JBundle;

public class NastavitveListiGKPanel extends JPanel {

	
    public JCheckBox skrijCeneCB;
	public JCheckBox naOLCB;
	
	/**
	 * Groups the two shorten-description radio buttons so that selecting one clears the other.
	 */
	private ButtonGroup buttonGroup2; // nastavitve izpis gradbena
	private JLabel jLabel1;
    private JLabel jLabel2;
    private JComboBox prikazCombo;
    private JRadioButton krajsaj1;
    private JRadioButton krajsaj2;	
    
    private JRadioButton prikazN;	
    private JRadioButton prikazL;	
    private JRadioButton prikazXL;	

    
    public NastavitveListiGKPanel() {
    	initComponents();
	}
	
	private void initComponents() {
        // nastavitve izpis gradbena

        buttonGroup2 = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
            
        krajsaj1 = new JRadioButton();
        krajsaj2 = new JRadioButton();
        // The combo is given a monospaced font because its items are padded into two columns,
        // which only line up when every character has the same width.
        prikazCombo=getPrikazOznakeComboBox();
        prikazCombo.setFont(new Font("Courier new", 0, 12));
        buttonGroup2.add(krajsaj1);
        buttonGroup2.add(krajsaj2);
		
		
		setBorder(BorderFactory.createTitledBorder(JBundle.getBMsg("norvarex.gksettings.listigk.naslov")));

        
		setLayout(new GridBagLayout());
		
		
		GridBagConstraints gridBagConstraints;	
		
        // Without gridx and gridy, this checkbox takes the first free cell, which is column 0 of
        // row 0.
        skrijCeneCB = new JCheckBox( JBundle.getBMsg("norvarex.gksettings.skrijCene"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        gridBagConstraints.weightx = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(skrijCeneCB, gridBagConstraints);
        
        // privzeti prikaz gradbene knjige
		JPanel prikazGKPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Groups the three zoom buttons so that one is selected at a time. None is selected until
		// setVelikostPrikaza picks one.
		ButtonGroup bg3 = new ButtonGroup();
		prikazN = new JRadioButton("100%");
		prikazL = new JRadioButton("150%");
		prikazXL = new JRadioButton("300%");
		bg3.add(prikazN);
		bg3.add(prikazL);
		bg3.add(prikazXL);
		JLabel prikaz = new JLabel("Privzeta velikost prikaza gradbene knjige");
		prikazGKPanel.add(prikaz);
		prikazGKPanel.add(prikazN);
		prikazGKPanel.add(prikazL);
		prikazGKPanel.add(prikazXL);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        gridBagConstraints.weightx = 1;
        // Spans columns 1 and 2, matching the width of the combo and of the radio-button pair in
        // the rows below.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(prikazGKPanel, gridBagConstraints);

        // izpiši ime dokumenta na OL
        naOLCB = new JCheckBox( JBundle.getBMsg("norvarex.gradbena.IzpisiImeDokumentaOL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        gridBagConstraints.weightx = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(naOLCB, gridBagConstraints);
        
//        nastavitve izpis gradbena    
        jLabel1.setText(JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints.gridwidth=2;
        add(prikazCombo, gridBagConstraints);
      
       
        jLabel2.setText(JBundle.getBMsg("norvarex.gksettings.listigk.krajsajopis"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(jLabel2, gridBagConstraints);
        
        krajsaj1.setText(JBundle.getBMsg("norvarex.gksettings.listigk.krajsajopis.da"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(krajsaj1, gridBagConstraints);
        
        krajsaj2.setText(JBundle.getBMsg("norvarex.gksettings.listigk.krajsajopis.ne"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(krajsaj2, gridBagConstraints);
   }
	
	
	/**
	 * Item i pairs the message for key "...prikazpostavk.(i+1)" with the one for "...(i+1)P". The
	 * first is left-aligned and padded to 20 characters, so a 3-character label is followed by 17
	 * spaces before the second text. The combo index therefore runs from 0 to 3.
	 */
	private JComboBox<String> getPrikazOznakeComboBox() {
			String[] items = new String[4];
			for(int i = 0; i < 4; i++){
				items[i] = String.format("%-20s%s", 
					JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk." + (i+1)),
					JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk." + (i+1) + "P"));
			}
			return new JComboBox<>(items);
	}
	
	
	 /**
	  * Values outside 0 to 3 are ignored, so the current selection stays as it is.
	  */
	 public void setPrikazOznake(int prikaz){
		 if(prikaz>=0 && prikaz<4)
		 prikazCombo.setSelectedIndex(prikaz);
	 }
	 
	 public int getPrikazOznake(){
	 	return prikazCombo.getSelectedIndex();
	}


	 
	 /**
	  * Both buttons are set explicitly so that exactly one is selected. Before the first call
	  * neither is selected, and getKrajsajOpis then returns false.
	  */
	 public void setKrajsajOpis(boolean krajsaj){		 
		 krajsaj1.setSelected(krajsaj);
		 krajsaj2.setSelected(!krajsaj);
	 }
	 
	 /**
	  * Returns true only when the "yes" button is selected; a "no" selection or no selection gives
	  * false.
	  */
	 public boolean getKrajsajOpis(){
		return krajsaj1.isSelected();
	}
	 
	 public void setSkrijCene(boolean skrijCene){
		 skrijCeneCB.setSelected(skrijCene);
	 }
	 
	 public boolean isSkrijCene(){
		return skrijCeneCB.isSelected();
	}
		
	 public void setNaOL(boolean naOL){
		 naOLCB.setSelected(naOL);
	 }
	 
	 public boolean isNaOL() {
		return naOLCB.isSelected();
	}
	
	// 0 = 100%, 1 = 150%, 2 = 300%
	public void setVelikostPrikaza(int velikost) {
		// For a value outside 0 to 2 every call passes false. A grouped radio button cannot be
		// cleared that way, so the previous choice remains.
		prikazN.setSelected(velikost==0);
		prikazL.setSelected(velikost==1);
		prikazXL.setSelected(velikost==2);
	}
	
	/**
	 * Checks 300% first, then 150%, and reports 0 (100%) both for the 100% button and when nothing
	 * is selected.
	 */
	public int getVelikostPrikaza() {
		if(prikazXL.isSelected()) return 2;
		if(prikazL.isSelected()) return 1;
		return 0;
	}

	 
}
