/*
 * Puts NastavitveSvetovalcaPanel in an OK/Cancel dialog and passes settings to and from it.
 * Pressing OK starts loading the selected bases through the panel. The loaded ElementiSvetovalca
 * can be read here once the panel reports a load that was not canceled.
 */
package si.norvarex.svetovalec;

import java.awt.Frame;

import javax.swing.WindowConstants;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

public class NastavitveSvetovalcaDialog extends OKCancelDialog
{
public NastavitveSvetovalcaPanel nastP;
ElementiSvetovalca zadnjiNalozeniElementi;

/** Creates new form NastavitveSvetovalcaDialog */
public NastavitveSvetovalcaDialog(Frame parent, boolean modal)
{
  super(parent, modal);
  setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  nastP = new NastavitveSvetovalcaPanel(this);
  setIconImage(NorvarexGlobal.ikonaPrograma);
  this.vsebinaPanel.add(nastP);
  setTitle(JBundle.getBMsg("LABEL_SVETOVALEC_NASTAVITVE_DIALOG"));
  Orodja.setWindowCenterPosition(this, 585, 200);
}

public void setVsebina(NastavitveSvetovalca nastavitve)
{
  nastP.setVsebina(nastavitve);
}
  
public NastavitveSvetovalca getVsebina()
{
  return nastP.getVsebina();
}
  
public ElementiSvetovalca getElementiSvatovalca()
{
  // Stays null until a load finishes without being canceled.
  return zadnjiNalozeniElementi;
}
  
public void okPritisnjen()
{
  nastP.pozeniNalaganjeBaz();
}
  
}
