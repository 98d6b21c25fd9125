package si.norvarex;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sourceforge.lorvevik.LorveVik;
import net.sourceforge.lorvevik.language.GanttLanguage;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.reg.Registracija;

public class VerzijaPanel extends JPanel {

	public VerzijaPanel(){
		init();
	}

	/**
	 * A 2x2 grid: a label followed by a read-only field for the program name, then the same for
	 * the version.
	 */
	void init() {
		setBorder(BorderFactory.createTitledBorder(GanttLanguage.getInstance().getText("norvarex.optsettings.verzijatitle")));
		setLayout(new GridLayout(2, 2, 5, 5));
		JLabel progLab = new JLabel(GanttLanguage.getInstance().getText("norvarex.optsettings.verzijalabel"));
		JTextField razlicicaTF = new JTextField();
		razlicicaTF.setEditable(false);
		String program = Verzija.imePrograma;
		// Registration is built here to check the premium option; when it is present, " - Premium"
		// is added to the name.
		Registracija r = new PlanerRegistracija(LorveVik.projekt);
		if (r.isDodatnaOpcijaQ(NorvarexGlobal.dodatnaOpcija_Premium)) {
			program += " - Premium";
		}
		razlicicaTF.setText(program);
		JLabel verLab = new JLabel(GanttLanguage.getInstance().getText("norvarex.optsettings.verzijaverno"));
		JTextField verTF = new JTextField();
		verTF.setEditable(false);
		verTF.setText(Verzija.verzijaPrograma);
		add(progLab);
		add(razlicicaTF);
		add(verLab);
		add(verTF);
	}
}
