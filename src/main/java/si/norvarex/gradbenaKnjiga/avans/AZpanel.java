/*
 * Builds the Swing editor for advances, drawdowns, retentions and one-time discounts held in an
 * AZPostavkeACZ. The constructor lays out empty slot panels, then fills them with three
 * AZIzracuniPanelHolder editors (advances with dates, drawdown and retention with months) and a
 * one-time discount panel, each given this panel as its parent. setAZPostavke hands a loaded
 * object's lists to those editors, getAZPostavke gathers them back into a new object, and
 * notifyHitriPogled pushes the three editor sums into the quick-view panel.
 */
package si.norvarex.gradbenaKnjiga.avans;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;

import si.norvarex.gradbenaKnjiga.Mesec;
import si.norvarex.tools.JBundle;

public class AZpanel extends JPanel {
	
	int w = 250;
	int h = 220;
	int padding = 5;
	
	private JPanel avansPanel;
	private JPanel crpanjePanel;
	private JPanel popustPanel;
	private JPanel pregledPanel;
	private JPanel zadrzanoPanel;
	
	AZHitriPredogledPanel hitri;
	
	AZIzracuniPanelHolder avansHolder;
	
	AZIzracuniPanelHolder crpanjeHolder;
	
	AZIzracuniPanelHolder zadrzanoHolder;
	
	AZEnkratniPopustPanel enkratniPopustPanel;
	
	HashMap<Mesec, Double> opravljenoDelo;


	public AZpanel(Vector<Mesec> meseci, HashMap<Mesec, Double> opravljenoDelo, String imeDokumenta) {
		
		
		// Must run first: it creates the slot panels that the editors below are added to.
		initComponents();
	
		this.opravljenoDelo = opravljenoDelo;
		
		hitri = new AZHitriPredogledPanel();
		pregledPanel.add(hitri);
		
		avansHolder = new AZIzracuniPanelHolder(this, JBundle.getBMsg("AZ_AVANS_TITLE"), JBundle.getBMsg("AZ_AVANS_BUTTON"), meseci, AZShowWhat.SHOW_DATUM);
		avansPanel.add(avansHolder);
		
		crpanjeHolder = new AZIzracuniPanelHolder(this, JBundle.getBMsg("AZ_CRPANJE_TITLE"), JBundle.getBMsg("AZ_CRPANJE_BUTTON"), meseci, AZShowWhat.SHOW_MESEC);
		crpanjePanel.add(crpanjeHolder);
		
		zadrzanoHolder = new AZIzracuniPanelHolder(this, JBundle.getBMsg("AZ_ZADRZANO_TITLE"), JBundle.getBMsg("AZ_ZADRZANO_BUTTON"), meseci, AZShowWhat.SHOW_MESEC);
		zadrzanoPanel.add(zadrzanoHolder);
		
		enkratniPopustPanel = new AZEnkratniPopustPanel(this, meseci, opravljenoDelo, imeDokumenta);		
		popustPanel.add(enkratniPopustPanel);
				
		// The quick view is built and updated but starts hidden.
		pregledPanel.setVisible(false);
		
	}
	
	public void notifyHitriPogled(){
		// A missing holder counts as 0, so this can run while the constructor has created only
		// some holders.
		if (hitri != null) {
			hitri.setContent(
					avansHolder != null ? avansHolder.getVsotoDialoga() : 0
					, 
					crpanjeHolder != null ? crpanjeHolder.getVsotoDialoga() : 0
					,
					zadrzanoHolder != null ? zadrzanoHolder.getVsotoDialoga() : 0
					);
		}
	}
	
	/**
	 * postavke must not be null; the discount panel receives the whole object because it also uses
	 * the value, percent, EUR and text fields.
	 */
	public void setAZPostavke(AZPostavkeACZ postavke){
		avansHolder.setPostavke(postavke.avans);
		crpanjeHolder.setPostavke(postavke.crpano);
		zadrzanoHolder.setPostavke(postavke.zadrzano);
		enkratniPopustPanel.setPostavke(postavke);
	}
	
	public AZPostavkeACZ getAZPostavke(){
		// A new object is built each time; its lists come straight from the holders, and the
		// discount panel writes its fields into it.
		AZPostavkeACZ aczPostavke = new AZPostavkeACZ();
		aczPostavke.avans = avansHolder.getPostavke();
		aczPostavke.crpano = crpanjeHolder.getPostavke();
		aczPostavke.zadrzano = zadrzanoHolder.getPostavke();
		enkratniPopustPanel.getPostavke(aczPostavke);
		return aczPostavke;
	}
	

	private void initComponents() {

        pregledPanel = new JPanel();
        avansPanel = new JPanel();
        crpanjePanel = new JPanel();
        zadrzanoPanel = new JPanel();
        popustPanel = new JPanel();

        setLayout(new GridBagLayout());

        pregledPanel.setLayout(new BorderLayout());
        // With no gridx/gridy, the first four panels fall left to right in row 0, while the
        // discount panel sits in row 1 across four columns. Rows share extra height by their
        // largest weighty: 0.4 against 0.6, so 100 extra pixels give 40 to row 0 and 60 to row 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints(); 
        gridBagConstraints.fill = GridBagConstraints.BOTH;
		add(pregledPanel, gridBagConstraints);
        

        avansPanel.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints(); 
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.;
        gridBagConstraints.weighty = .4;
        add(avansPanel, gridBagConstraints);

        crpanjePanel.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints(); 
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.;
        gridBagConstraints.weighty = .4;
        add(crpanjePanel, gridBagConstraints);
        
        
        zadrzanoPanel.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints(); 
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.;
        gridBagConstraints.weighty = .4;
        add(zadrzanoPanel, gridBagConstraints);

        popustPanel.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints(); 
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.;
        gridBagConstraints.weighty = .6;
        // A 20-pixel top gap separates the discount row from the row above.
        gridBagConstraints.insets = new Insets(20, 0,0,0);
        add(popustPanel, gridBagConstraints);
    }
	

}
