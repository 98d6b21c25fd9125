/*
 * Builds a settings panel that stacks several sub-panels: a link checkbox, contractor data, list
 * display options, clipboard mode and a data-transfer panel. It moves values between their
 * controls and a UserPrefsPropsRederWritterForObracun options object. initialize fills every
 * control from the options it is given, and the transfer panel's callback calls it again.
 * applyChanges reads the controls back and always writes into OG.obracunOptions, not into the
 * object passed to initialize. Any images picked in the contractor panel are saved as PNG files
 * under the relative config directory, and only their bare file names go into the options.
 */
package si.norvarex.obracun.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import si.norvarex.obracun.OG;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.obracun.UserPrefsPropsRederWritterForObracun;
import si.norvarex.tools.JBundle;

public class NastavitveGradbenaKnjigaPanel extends JPanel{

	/**
	 * Its state is saved by applyChanges even while the checkbox is hidden, so a hidden checkbox
	 * simply carries the stored value through unchanged.
	 */
	private JCheckBox grKnjigaPovezanaCB;
	private JLabel povezanaKnjiga;
	
	private NastavitvePodatkiIzvajalcaPanel izvajalecPanel;
	private NastavitveFontPanel fontPanel;
	private NastavitveClipboardPanel clipboarePanel;
	private NastavitveListiGKPanel listgkPanel;
	private PrenosPodatkovPanel prenosPodatkovPanel;
	
	public NastavitveGradbenaKnjigaPanel() {
		
		setLayout(new GridBagLayout());
		
		setBorder(BorderFactory.createTitledBorder(JBundle.getBMsg("norvarex.settings.gktitleDesc")));
		
		// povezava gradb. knjiga & delovni list
		JPanel csPanel = new JPanel(new BorderLayout());
		String  povezanaKL = JBundle.getBMsg("norvarex.gksettings.povezavaKnjige");
		grKnjigaPovezanaCB = new JCheckBox();
		JPanel grKnPovezanaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel povezanaL = new JLabel(povezanaKL);
		grKnPovezanaPanel.add(povezanaL);
		grKnPovezanaPanel.add(grKnjigaPovezanaCB);
		csPanel.add(grKnPovezanaPanel, BorderLayout.NORTH);
		PlanerRegistracija registracija = PlanerRegistracija.getRegistracija();
		// The label and the checkbox are shown or hidden together on the same registration check,
		// so neither appears without the other.
		grKnjigaPovezanaCB.setVisible(registracija.isDodatnaOpcijaQ(1));
		povezanaL.setVisible(registracija.isDodatnaOpcijaQ(1));
		
		 // podatki izvajalca dialog
		izvajalecPanel = new NastavitvePodatkiIzvajalcaPanel();
		
		// nastavitve list gradbene knjige
		listgkPanel = new NastavitveListiGKPanel();
		
		// nastavitve za fonte (panel ni dodan, vrednosti pa se berejo in shranjujejo)
		fontPanel = new NastavitveFontPanel();

		// clipboard
		clipboarePanel = new NastavitveClipboardPanel();
		
		// When the transfer panel hands back an object, it is cast to the options type and every
		// control is refilled from it; anything other than that type fails with a
		// ClassCastException.
		prenosPodatkovPanel = new PrenosPodatkovPanel(0, (o) -> this.initialize((UserPrefsPropsRederWritterForObracun) o));


		// space Panel
		JPanel spacePanel = new JPanel();
		spacePanel.setPreferredSize(new Dimension(1,1));
		// Only this spacer and the empty panel in the last row have vertical weight, so they take
		// all extra height while the settings panels keep their preferred heights.
		add(spacePanel, new GridBagConstraints(0,0,1,0,0.0,1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(25, 5,  0,  0), 0, 0));		

		add(csPanel, new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,  0,  0), 0, 0));
		
		add(izvajalecPanel, new GridBagConstraints(0,2,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,  0,  0), 0, 0));				
		add( listgkPanel, new GridBagConstraints(0,3,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,  0,  0), 0, 0));		

		add(clipboarePanel, new GridBagConstraints(0,5,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,  0,  0), 0, 0));				
		
		add(prenosPodatkovPanel, new GridBagConstraints(0,6,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,  0,  0), 0, 0));
		
		// Filler row whose 1.0 vertical weight pairs with the spacer in row 0.
		add(new JPanel(), new GridBagConstraints(0,7,1,1,0.0,1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(5, 5,  0,  0), 0, 0));
	}
	

	
	/**
	 * Copies every control value into OG.obracunOptions; it persists nothing else itself, apart
	 * from the image files it writes.
	 */
	public void applyChanges() {
		// povezava knjige s fl
		UserPrefsPropsRederWritterForObracun options	= OG.obracunOptions;
		options.setGradbenaKnjigaPovezana(grKnjigaPovezanaCB.isSelected());
						
		izvajalecPanel.getVsebinoDialoga(null, 0);
		options.setGkPodjetjeKratko(izvajalecPanel.kratkiIzvajalecTF.getText());
		options.setGkVodjaDel(izvajalecPanel.odgovorniTF.getText());
		options.setGkSestavljalec(izvajalecPanel.sestavljalecTF.getText());
		options.setGkRacun(izvajalecPanel.racunTF.getText());
		options.setGkBanka(izvajalecPanel.bankaTF.getText());
		options.setPrikaziPodpisVodja(izvajalecPanel.prikaziPodpisVodja.isSelected());
		options.setPrikaziPodpisSest(izvajalecPanel.prikaziPodpisSest.isSelected());
		
		// fonti
		int nfs;
		// An empty or non-numeric size falls back to 10, so for example "12pt" is stored as 10
		// while "12" is stored as 12.
		try {nfs = Integer.parseInt(fontPanel.napisiFontSize.getText());}
		catch(Exception e) {nfs = 10;}
		options.setFontNapisiSize((int) nfs);
		options.setFontNapisi(fontPanel.napisiFontCB.getSelectedItem().toString());

		try {nfs = Integer.parseInt(fontPanel.vsebinaFontSize.getText());}
		catch(Exception e) {nfs = 10;}
		options.setFontVsebinaSize((int) nfs);
		options.setFontVsebina(fontPanel.vsebinaFontCB.getSelectedItem().toString());
		
		// pasica obracun list 
		BufferedImage headerImage = izvajalecPanel.dodajanjeSlikePasicaOLDialog.getImage();
		// A null image leaves the stored file name untouched, so an earlier banner setting
		// survives. Otherwise config/PasicaOL.png is overwritten, and only the bare name is
		// stored, which initialize later resolves under config. A failed write stores an empty
		// name instead.
		if (headerImage != null) {
			try {
				String headerDestNameL = "PasicaOL.png";
				File outputFile = new File("config", headerDestNameL);
				ImageIO.write(headerImage, "png", outputFile);
				options.setGkPasicaOLFilename(headerDestNameL);
			}
			catch (IOException e) {
				options.setGkPasicaOLFilename("");
			}
		}
		
		// logo na obracun list 
		BufferedImage logoOLImage = izvajalecPanel.dodajanjeSlikeLogoOLDialog.getImage();
		// Same save-or-keep pattern as the banner, with the image written to config/LogoOL.png.
		if (logoOLImage != null) {
			try {
				String logoDestNameL = "LogoOL.png";
				File outputFile = new File("config", logoDestNameL);
				ImageIO.write(logoOLImage, "png", outputFile);
				options.setGkLogoOLFilename(logoDestNameL);
			}
			catch (IOException e) {
				options.setGkLogoOLFilename("");
			}
		}
		
		// podpis vodja del
		BufferedImage podpisOdgImage = izvajalecPanel.dodajanjePodpisVodja.getImage();
		// Same pattern, with the image written to config/PodpisVodja.png.
		if (podpisOdgImage != null) {
			try {
				String podpisOdgDestNameL = "PodpisVodja.png";
				File outputFile = new File("config", podpisOdgDestNameL);
				ImageIO.write(podpisOdgImage, "png", outputFile);
				options.setGkPodpisVodjaFilename(podpisOdgDestNameL);
			}
			catch (IOException e) {
				options.setGkPodpisVodjaFilename("");
			}
		}		
		// podpis sestavljalec
		BufferedImage podpisSestImage = izvajalecPanel.dodajanjePodpisSest.getImage();
		// Same pattern, with the image written to config/PodpisSest.png.
		if (podpisSestImage != null) {
			try {
				String podpisSestDestNameL = "PodpisSest.png";
				File outputFile = new File("config", podpisSestDestNameL);
				ImageIO.write(podpisSestImage, "png", outputFile);
				options.setGkPodpisSestFilename(podpisSestDestNameL);
			}
			catch (IOException e) {
				options.setGkPodpisSestFilename("");
			}
		}
		
		// list gradbene knjige
		boolean krajsaj =  listgkPanel.getKrajsajOpis();
		options.setGkKrajsajOpis(krajsaj); 
		
		// simple clipboard
		boolean simpleClipboard =  clipboarePanel.isSimple();
		options.setGkSimpleClipboard(simpleClipboard);
		
		// skrij cene
		boolean skrijCene =  listgkPanel.isSkrijCene();
		options.setGkSkrijCene(skrijCene);

		// izpis imena dokumenta na OL
		boolean naOL =  listgkPanel.isNaOL();
		// Stored as the string "1" or "0"; initialize treats only "1" as checked, so null or any
		// other stored value reads back as unchecked.
		options.setGkNaOL(naOL?"1":"0");
		
		// velikost prikaza gradbene knjige
		int velikostPrikaza = listgkPanel.getVelikostPrikaza();
		// The value is 0, 1 or 2, matching the order of the 100%, 150% and 300% radio buttons.
		options.setGkVelikostPrikazaGradbeneKnjige(velikostPrikaza);
		
		// prikaz oznake postavke
		int prikazOznake = listgkPanel.getPrikazOznake();
		// The combo index is stored as it is, and setPrikazOznake accepts only 0 to 3 when reading
		// it back.
		options.setGkPrikazOznake(prikazOznake);
		
	}
	
	/**
	 * Fills every sub-panel's controls from the given options; it can run more than once, both at
	 * setup and from the transfer panel callback.
	 */
	public void initialize(UserPrefsPropsRederWritterForObracun options) {
		grKnjigaPovezanaCB.setSelected(options.getGradbenaKnjigaPovezana());

		// Podatki o izvajalcu dialog
		izvajalecPanel.napolniDialogPrvaStran(options, 0);
		izvajalecPanel.kratkiIzvajalecTF.setText(options.getGkPodjetjeKratko());
		izvajalecPanel.odgovorniTF.setText(options.getGkVodjaDel());
		izvajalecPanel.sestavljalecTF.setText(options.getGkSestavljalec());
		izvajalecPanel.racunTF.setText(options.getGkRacun());
		izvajalecPanel.bankaTF.setText(options.getGkBanka());
		izvajalecPanel.prikaziPodpisVodja.setSelected(options.isPrikaziPodpisVodja());
		izvajalecPanel.prikaziPodpisSest.setSelected(options.isPrikaziPodpisSest());
		
		// nastavitve za fonte
		fontPanel.napisiFontCB.setSelectedItem(options.getFontNapisi());
		// Sizes are written back as plain integers so that applyChanges can parse them again
		// without falling back to 10.
		fontPanel.napisiFontSize.setText(Integer.toString(options.getFontNapisiSize()));
		
		fontPanel.vsebinaFontCB.setSelectedItem(options.getFontVsebina());
		fontPanel.vsebinaFontSize.setText(Integer.toString(options.getFontVsebinaSize()));
		
		// logo (datoteka se ne nalaga)
		String logoFilename = options.getGkLogoFilename();
		if(logoFilename==null)logoFilename="";
		new File("config", logoFilename);

		// pasica obracun list 
		String pasicaOLFilename = options.getGkPasicaOLFilename();
		if(pasicaOLFilename==null)pasicaOLFilename="";
		// The name is first tried as a path relative to the working directory, then under config.
		// For example, "PasicaOL.png" with no such file in the working directory becomes
		// config/PasicaOL.png.
		File pasicaOLSlikaFile = new File(pasicaOLFilename);
		if(!pasicaOLSlikaFile.exists()) pasicaOLSlikaFile = new File("config", pasicaOLFilename);
		izvajalecPanel.dodajanjeSlikePasicaOLDialog.setSlika(pasicaOLSlikaFile);

		// logo obracun list 
		String logoOLFilename = options.getGkLogoOLFilename();
		if(logoOLFilename==null)logoOLFilename="";
		File logoOLSlikaFile = new File(logoOLFilename);
		if(!logoOLSlikaFile.exists()) logoOLSlikaFile = new File("config", logoOLFilename);
		izvajalecPanel.dodajanjeSlikeLogoOLDialog.setSlika(logoOLSlikaFile);
		
		// podpis vodja
		String podpisOdgFilename = options.getGkPodpisVodjaFilename();
		if(podpisOdgFilename==null)podpisOdgFilename="";
		File podpidOdgSlikaFile = new File(podpisOdgFilename);
		if(!podpidOdgSlikaFile.exists()) podpidOdgSlikaFile = new File("config", podpisOdgFilename);
		izvajalecPanel.dodajanjePodpisVodja.setSlika(podpidOdgSlikaFile);

		// podpis sestavljalec
		String podpisSestFilename = options.getGkPodpisSestFilename();
		if(podpisSestFilename==null)podpisSestFilename="";
		File podpidSestSlikaFile = new File(podpisSestFilename);
		if(!podpidSestSlikaFile.exists()) podpidSestSlikaFile = new File("config", podpisSestFilename);
		izvajalecPanel.dodajanjePodpisSest.setSlika(podpidSestSlikaFile);
		
		// nastavitve za prikaz gradbene knjige
		listgkPanel.setPrikazOznake(options.getGkPrikazOznake());
		listgkPanel.setKrajsajOpis(options.isGkKrajsajOpis());
		clipboarePanel.setSimple(options.isGkSimpleClipboard());
		listgkPanel.setSkrijCene(options.isGkSkrijCene());
		
		listgkPanel.setVelikostPrikaza(options.getGkVelikostPrikazaGradbeneKnjige());

		listgkPanel.setNaOL("1".equals(options.getGkNaOL()));
	}


}
