/*
 * Modal dialog wrapping the document-type panel. kaj 0 titles it for a new document and any other
 * value for inserting items, and getDialogResult returns the button the panel recorded.
 */
package si.norvarex;

import javax.swing.JDialog;
import javax.swing.JFrame;

import net.sourceforge.ganttproject.language.GanttLanguage;

import si.norvarex.tools.Orodja;

/**
 * Dialog, v katerem pustimo uporabniku da si izbere obliko novega
 * planerskega dokumenta v bazenu aplikacije
  */
public class NovDokumentDialog extends JDialog{

	public NoviDokumentPanel ndp;

	public NovDokumentDialog(JFrame parent, int kaj) {

		 super(parent, true);		 	
		    
		    initComponents(kaj); 
		    
		    String msg = (kaj == 0 ? 
		    		GanttLanguage.getInstance().getText("norvarex.novdokument") :
		    		GanttLanguage.getInstance().getText("norvarex.vstaviPostavke")
		    			);

		    setTitle( msg );
		    
		    Orodja.setWindowCenterPosition(this, 300, 125);
	}

	void initComponents(int kaj) {  

		ndp = new NoviDokumentPanel(this,kaj);

		add( ndp );
	}
	
	public int getDialogResult(){
		return ndp.rezultat;

	}

}
