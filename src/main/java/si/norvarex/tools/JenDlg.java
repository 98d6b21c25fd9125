/*
 * Shows modal Swing dialogs for messages, yes/no, yes/no/cancel and OK/cancel questions, one-line
 * text entry and a message with a "don't show again" option. The short overloads fill in a default
 * title and a size of 0 by 0, then call the full form. The full form builds a JOptionPane, wraps
 * it in a dialog with the program icon, applies the size only when it is nonzero, and shows it. It
 * then reads the pane's chosen value after the dialog closes. The static block changes the yes and
 * no button labels for the whole application when this class loads.
 */
package si.norvarex.tools;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import si.norvarex.appMain.NorvarexGlobal;

public class JenDlg {

	/**
	 * These titles are read from JBundle once, when the class is first initialized.
	 */
	public static String MSG_JENING_CONFIRM_DIALOG_TITLE = JBundle.getBMsg("MSG_JENING_CONFIRM_DIALOG_TITLE");
	public static String MSG_JENING_QUESTION_DIALOG_TITLE = JBundle.getBMsg("MSG_JENING_QUESTION_DIALOG_TITLE");
	public static String MSG_JENING_MESSAGE_DIALOG_TITLE = JBundle.getBMsg("MSG_JENING_MESSAGE_DIALOG_TITLE");
	
	static {
		// UIManager defaults apply to every JOptionPane created afterwards in the application, not
		// only to the ones built here.
		UIManager.put("OptionPane.noButtonText", "Ne");
		UIManager.put("OptionPane.yesButtonText", "Da");
	}
	
	/**
	 * A size of 0 by 0 leaves the dialog at its packed size.
	 */
	public static int Obvestilo(Object obvestilo) {
		int rez = Obvestilo(obvestilo, 0, 0);
		return rez;
	}
	
	public static int Obvestilo(Object obvestilo, int w, int h) {
		int rez = Obvestilo(MSG_JENING_MESSAGE_DIALOG_TITLE, obvestilo, w, h);
		return rez;
	}

	/**
	 * Always returns 0, whatever button or close action ends the dialog; the single-argument
	 * JOptionPane constructor gives an information message with one OK button.
	 */
	public static int Obvestilo(String title, Object obvestilo, int w, int h) {
		Dimension d = new Dimension(w,h);
		JOptionPane jp = new JOptionPane(obvestilo); 
        JDialog dialog = jp.createDialog(NorvarexGlobal.mainApp, title);
        dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
        // The product is nonzero only when both sides are nonzero, so w = 350 with h = 0 skips the
        // explicit size.
        if (h*w != 0) dialog.setSize(d);
        dialog.pack(); 
        // The dialog from createDialog is modal, so this call blocks until the user closes it.
        dialog.setVisible(true);
		return 0;
	}
	
	public static int VprDaNe(Object vprasanje) {
		int rez = VprDaNe(vprasanje, 0, 0);
		return rez;
	}
	
	public static int VprDaNe(Object vprasanje, int w, int h) {
		int rez = VprDaNe("Opozorilo", vprasanje, w, h);
		return rez;
	}

	/**
	 * Returns YES_OPTION (0) or NO_OPTION (1), or CLOSED_OPTION (-1) when the window is closed
	 * without pressing a button.
	 */
	public static int VprDaNe(String title, Object vprasanje, int w, int h) {
		Dimension d = new Dimension(w,h);
		JOptionPane jp = new JOptionPane(vprasanje, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.YES_NO_OPTION); 
        JDialog dialog = jp.createDialog(NorvarexGlobal.mainApp, title);
        dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
        if (h*w != 0) dialog.setSize(d);
        dialog.pack(); 
        dialog.setVisible(true);
        Object val = jp.getValue();
        // Zaprto okno nima izbrane vrednosti
        if (!(val instanceof Integer)) return JOptionPane.CLOSED_OPTION;
        return (Integer) val;
	}
	
	/**
	 * With a null parent the dialog has no owner window and gets no program icon; it returns
	 * OK_OPTION (0), CANCEL_OPTION (2) or CLOSED_OPTION (-1).
	 */
	public static int VprOkCancel(Object vprasanje) {
		int odgovor = JOptionPane.showConfirmDialog(null, vprasanje, MSG_JENING_CONFIRM_DIALOG_TITLE,
				JOptionPane.OK_CANCEL_OPTION);
		return odgovor;
	}


	
	public static int VprDaNePreklici(Object vprasanje) {
		int rez = VprDaNePreklici(vprasanje, 0, 0);
		return rez;
	}
	
	public static int VprDaNePreklici(Object vprasanje, int w, int h) {
		int rez = VprDaNePreklici("Opozorilo", vprasanje, w, h);
		return rez;
	}

	/**
	 * Returns YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION; unlike VprDaNe, the dialog's
	 * owner is null rather than the main window.
	 */
	public static int VprDaNePreklici(String title, Object vprasanje, int w, int h) {
		Dimension d = new Dimension(w,h);
		JOptionPane jp = new JOptionPane(vprasanje, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_CANCEL_OPTION); 
        JDialog dialog = jp.createDialog(null, title);
        dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
        if (h*w != 0) dialog.setSize(d);
        dialog.pack(); 
        dialog.setVisible(true);
        Object val = jp.getValue();
        // Zaprto okno nima izbrane vrednosti
        if (!(val instanceof Integer)) return JOptionPane.CLOSED_OPTION;
        return (Integer) val;
	}
	
	/**
	 * Returns the edited text only when OK is pressed; a Cancel press or a closed window returns
	 * the passed-in value.
	 */
	public static String Vpis(String title, String vprasanje, String value, int w, int h) {
		Dimension d = new Dimension(w,h);
		JPanel vprPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		vprPanel.add(new JLabel(vprasanje));
		JTextField vpis = new JTextField(value);
		vpis.setColumns(30);
		vprPanel.add(vpis);
		JOptionPane jp = new JOptionPane(vprPanel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION); 
        JDialog dialog = jp.createDialog(null, title);
        dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
        if (h*w != 0) dialog.setSize(d);
        // The listener is added before the blocking setVisible call, so it is already in place
        // when the field is first shown.
        vpis.addAncestorListener( new RequestFocusListener() );
        dialog.pack();
        dialog.setVisible(true);
        Object val = jp.getValue();
        // A caller cannot tell a cancelled dialog from one confirmed with the text left unchanged,
        // because both return the original value.
        if (val instanceof Integer && (Integer) val == JOptionPane.OK_OPTION) {
            return vpis.getText();
        } else {
        	return value;
        }
		
	}
	
	/**
	 * Uses a fixed Slovenian checkbox caption.
	 */
	public static int ObvestiloZNeKaziVec(String title, String obvestilo, int w, int h) {
		int rez = ObvestiloZNeKaziVec(title, obvestilo, "Tega sporočila ne kaži več", w, h);
		return rez;
	}

	public static int ObvestiloZNeKaziVec(String title, String obvestilo, String neKaziVec, int w, int h) {
		Dimension d = new Dimension(w,h);
		NeKaziVecPanel nkvp = new NeKaziVecPanel(obvestilo, neKaziVec);
		// -1 is the value of JOptionPane.PLAIN_MESSAGE, so no icon is shown; DEFAULT_OPTION gives
		// a single OK button.
		JOptionPane jp = new JOptionPane(nkvp, -1,	JOptionPane.DEFAULT_OPTION); 
        JDialog dialog = jp.createDialog(null, title);
        dialog.setIconImage(NorvarexGlobal.ikonaPrograma);
        if (h*w != 0) dialog.setSize(d);
        nkvp.addAncestorListener( new RequestFocusListener() );
        dialog.setVisible(true);
        // No pack follows the size call here, so a nonzero w and h stay the final size. The result
        // comes from the panel after the dialog closes, not from the pressed button.
        return nkvp.getValue();
	}
	
	
	
	/**
	 * Demo that shows a long notice in a 350 by 200 dialog and prints the panel's result.
	 */
	public static void main(String[] args) {
		int i = ObvestiloZNeKaziVec("Obvestilo", 
				"Postavke se prenesejo v DokumentihPostavke se prenesejo v DokumentihPostavke se prenesejo v DokumentihPostavke se prenesejo v DokumentihPostavke se prenesejo v Dokumentih",
				350, 200);
		System.out.println(i);
	}
}
