/*
 * Builds a titled panel that shows the program name and version in read-only fields. The name
 * comes from NorvarexGlobal.verzija and the version text from the same object.
 */
package si.norvarex.obracun.view;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.obracun.PlanerRegistracija;
import si.norvarex.reg.Registracija;
import si.norvarex.tools.JBundle;

public class VerzijaPanel extends JPanel {

	public VerzijaPanel(){
		init();
	}

	void init() {
		setBorder(BorderFactory.createTitledBorder(JBundle.getBMsg("norvarex.optsettings.verzijatitle")));
		// Two rows of two cells with 5-pixel gaps. The four add calls below fill them row by row,
		// so each label sits beside its field.
		setLayout(new GridLayout(2, 2, 5, 5));
		JLabel progLab = new JLabel(JBundle.getBMsg("norvarex.optsettings.verzijalabel"));
		JTextField razlicicaTF = new JTextField();
		// Both fields are made non-editable, so their text can be selected but not changed.
		razlicicaTF.setEditable(false);
		String program = NorvarexGlobal.verzija.getImePrograma();
		// The registration is checked for the premium option; when it is present, " - Premium"
		// is added to the name.
		Registracija r = PlanerRegistracija.getRegistracija();
		if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Premium)) {
			program += " - Premium";
		}
		razlicicaTF.setText(program);
		JLabel verLab = new JLabel(JBundle.getBMsg("norvarex.optsettings.verzijaverno"));
		JTextField verTF = new JTextField();
		verTF.setEditable(false);
		verTF.setText(NorvarexGlobal.verzija.getVerzija());
		add(progLab);
		add(razlicicaTF);
		add(verLab);
		add(verTF);
	}
}
