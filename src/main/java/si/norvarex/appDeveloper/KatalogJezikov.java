/*
 * Keeps the list of languages, loads it from a catalog text file in the jeziki directory and
 * writes it back, and keeps a check combo and a display panel in step with it. Each catalog line
 * creates a PrevedeniJezik or MaterinJezik, which loads its own data; an SLO mother language is
 * added if the file lacks it. The list order is the display order and also the index order of the
 * combo's model, which osveziJezikeGledeNaComboBox relies on when it maps checks back to
 * languages. Changes set jeSprememba until shraniJezike saves every language successfully.
 */
package si.norvarex.appDeveloper;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.japura.gui.CheckComboBox;
import org.japura.gui.event.ListCheckListener;
import org.japura.gui.event.ListEvent;
import org.japura.gui.model.ListCheckModel;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenLog;

public class KatalogJezikov
{
	/**
	 * True while the list or a language has unsaved changes; cleared only by a save in which every
	 * language saved.
	 */
	public boolean jeSprememba = false;

	final static String jezikiDirName = "jeziki";
	final static String imeKatalogDatoteke = jezikiDirName + File.separator + "jki.ktl";

	public ArrayList<Jezik> jeziki = new ArrayList<Jezik>();

	DB3BrowsePanel4Developer db3;

	JPanel prikazPanel;
	CheckComboBox ccb;

	/**
	 * db3, prikazPanel and ccb are stored first because reading the catalog fills the combo and
	 * gives mother languages the db3 panel; mkdir creates only the last directory level.
	 */
	public KatalogJezikov(DB3BrowsePanel4Developer db3, JPanel prikazPanel, CheckComboBox ccb)
	{
		this.db3 = db3;
		this.prikazPanel = prikazPanel;
		this.ccb = ccb;
		File jezikiDir = new File(jezikiDirName);
		if (!jezikiDir.exists()) jezikiDir.mkdir();
		preberiJezike();
		prikaziJezike();
	}

	/**
	 * Rebuilds prikazPanel from scratch: each active language in list order gets the next row,
	 * then a filler panel takes the leftover space. With an empty list the panel is left as it
	 * was.
	 */
	private void prikaziJezike()
	{
		int trSt = 0;
		if (jeziki != null && jeziki.size() > 0	)
		{
			//pobrisi panel
			for (Component c : prikazPanel.getComponents())
			{
				prikazPanel.remove(c);
			}
			for (Jezik j : jeziki)
			{
				j.titlePanel.setTitle(j.opis);
				if (j.jeGlavni == 1)
				{
					// A main language is marked by a blue separator line under its title.
					j.titlePanel.setSeparatorColor(new Color(33,33,255));
					j.titlePanel.setSeparatorThickness(1);
				}

				if (j.trenutnoAktiven == 1)
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = trSt++;
					gbc.anchor = GridBagConstraints.PAGE_START;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.weightx = 1.0;
					gbc.insets = new Insets(5, 5, 0, 5);

					prikazPanel.add(j, gbc);
				}

			}

			// prazen panel, ki zapolni preostali prostor
			JPanel razteg = new JPanel();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = trSt++;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;

			prikazPanel.add(razteg,gbc);

			// validate runs at once, while the repaint is delayed 100 ms on a separate thread.
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						Thread.sleep(100);
					}
					catch (Exception e)

					{}
					prikazPanel.repaint();
				}
			}.start();
			prikazPanel.validate();
		}
	}

	// pogledam ali ze obstaja jezik v katalogu z dano kratico
	public boolean obstajaJezik(String kratica)
	{
		if (jeziki != null && jeziki.size() != 0)
		{
			for (Jezik j : jeziki)
			{
				if (j.kratica.equals(kratica))
				{
					return true;
				}

			}
			return false;
		}
		else
		{
			return false;
		}
	}

	public Jezik getJezik(String kratica)
	{
		if (jeziki != null && jeziki.size() != 0)
		{
			for (Jezik j : jeziki)
			{
				if (j.kratica.equals(kratica))
				{
					return j;
				}

			}
			return null;
		}
		else
		{
			return null;
		}
	}

	private void preberiJezike()
	{
		try
		{
			Scanner sc = new Scanner(new File(imeKatalogDatoteke),"CP1250");

			while (sc.hasNextLine())
			{
				String vrstica = sc.nextLine();
				// kratica:opis:aktiven:tipJezika:glaven
				String[] deliVrstice = vrstica.split(":");
				// Lines without exactly five colon-separated fields, and repeated abbreviations,
				// are skipped, so the first line for an abbreviation wins. A non-numeric active or
				// main field throws and ends reading of the rest of the file.
				if ((deliVrstice.length == 5) &&	!obstajaJezik(deliVrstice[0]))
				{
					String kratica = deliVrstice[0];
					String opis = deliVrstice[1];
					int aktiven = Integer.parseInt(deliVrstice[2]);
					String tipJezika = deliVrstice[3];
					int glaven = Integer.parseInt(deliVrstice[4]);
					// Type "0" means a translated language; any other type gives a MaterinJezik,
					// whose main flag is forced to 0.
					if ("0".equals(tipJezika))
					{
						Jezik j = new PrevedeniJezik(kratica,opis, this, aktiven, glaven);
						j.naloziJezik();
						jeziki.add(j);
					}
					else
					{
						MaterinJezik j = new MaterinJezik(kratica, opis, this, aktiven, 0);
						j.setDB3Panel(db3);
						j.naloziJezik();
						jeziki.add(j);

					}
				}
			}
		}
		catch (Exception e)
		{
			JenLog.logErr(e.toString());
		}
		// Reached also after a read error, so the SLO language is present even with no catalog
		// file; it is active, but naloziJezik is not called for it here.
		if (!obstajaJezik("SLO"))
		{
			MaterinJezik j = new MaterinJezik("SLO", "Sloven\u0161\u010dina", this, 1, 0);
			j.setDB3Panel(db3);
			jeziki.add(j);
		}
		osveziPodatkeVComboBoxu();
	}
	void shraniJezike()
	{
		try
		{
			boolean OK = true;
			PrintWriter pw = new PrintWriter(new File(imeKatalogDatoteke), "CP1250");
			for (Jezik j : jeziki)
			{
				// Line format matches preberiJezike; the type field is written as "1" only for
				// abbreviation SLO, judged by the abbreviation rather than the object's class.
				pw.println(j.kratica +":"+ j.opis +":"+(j.trenutnoAktiven == 1 ? "1" : "0") + ":"+(j.kratica.equals("SLO")?"1":"0")+":"+(j.jeGlavni == 1 ? "1" : "0"));
				// shraniJezik is called before the && so every language is saved even after an
				// earlier one failed.
				OK = j.shraniJezik() && OK;
			}
			pw.close();
			// If writing throws, jeSprememba keeps its previous value.
			jeSprememba = !OK;
		}
		catch (Exception e)
		{
			JenLog.logErr(e.toString());
		}
	}
	public void dodajJezik(String kratica, String opis)
	{
		if (obstajaJezik(kratica))
		{
			JOptionPane.showMessageDialog(null, JBundle.getBMsg("DEVELOPER_JEZIK_ZE_OBSTAJA"));
		}
		else
		{
			// New languages start active and not main.
			Jezik j = new PrevedeniJezik(kratica, opis, this, 1, 0);
			j.opis = opis;

			jeziki.add(j);
			osveziPodatkeVComboBoxu();
			jeSprememba = true;
			prikaziJezike();
		}
	}

	/**
	 * Builds a fresh model from a new CheckComboBox, one entry per language in list order, checked
	 * when active. The listener is added after the initial checks, so building the model does not
	 * write back into the languages.
	 */
	void osveziPodatkeVComboBoxu()
	{
		ccb.setTextFor(CheckComboBox.CheckState.MULTIPLE, JBundle.getBMsg("DEVELOPER_VEC_JEZIKOV"));
		ccb.setTextFor(CheckComboBox.CheckState.ALL, JBundle.getBMsg("DEVELOPER_VEC_JEZIKOV"));
		ListCheckModel model = new CheckComboBox().getModel();
		// the box's text follows the checks made after setModel (japura 7.5)
		ccb.setModel(model);
		for (Jezik j : jeziki)
		{
			model.addElement(new Object[] { j.opis });
			if (j.trenutnoAktiven == 1)
			{
				model.addCheck(new Object[] { j.opis });
			}
		}
		model.addListCheckListener(new ListCheckListener()
		{
			public void removeCheck(ListEvent arg0)
			{
				osveziJezikeGledeNaComboBox();
			}

			public void addCheck(ListEvent arg0)
			{
				osveziJezikeGledeNaComboBox();
			}
		});
	}

	/**
	 * Maps check state to languages by position: model entry i is taken as jeziki.get(i), which
	 * holds as long as the model was rebuilt after the list last changed order.
	 */
	void osveziJezikeGledeNaComboBox()
	{
		ListCheckModel lcm = ccb.getModel();
		for (int i = 0; i < lcm.getSize(); i++)
		{
			if (lcm.isChecked(lcm.getElementAt(i)))
			{
				jeziki.get(i).trenutnoAktiven = 1;
			}
			else
			{
				jeziki.get(i).trenutnoAktiven = 0;
			}
		}
		jeSprememba = true;
		prikaziJezike();
	}

	/**
	 * tip 0 swaps the language with the one before it, 1 with the one after, 2 deactivates it; for
	 * [A,B,C] with B and tip 0 the list becomes [B,A,C]. Moving the first up or the last down
	 * changes nothing. An unknown abbreviation does nothing, while an unknown tip still refreshes
	 * the combo and panel.
	 */
	public void izvediAkcijo(String kratica, int tip)
	{
		int i = 0;
		boolean nasel = false;
		while (i < jeziki.size() && !nasel)
		{
			if (jeziki.get(i).kratica.equals(kratica))
			{
				nasel = true;
			}
			else i++;
		}
		if (nasel)
		{
			switch (tip)
			{
				case 0:// gor
					if (i > 0)
					{
						Jezik j = jeziki.get(i - 1);
						jeziki.set(i - 1, jeziki.get(i));
						jeziki.set(i, j);
						jeSprememba = true;
					}
					break;
				case 1:// dol
					if (i < jeziki.size() - 1)
					{
						Jezik j = jeziki.get(i + 1);
						jeziki.set(i + 1, jeziki.get(i));
						jeziki.set(i, j);
						jeSprememba = true;
					}
					break;
				case 2:// disablaj
					jeziki.get(i).trenutnoAktiven = 0;
					jeSprememba = true;
					break;
				default:
					break;
			}
			osveziPodatkeVComboBoxu();
			prikaziJezike();
		}
	}


	/**
	 * Writes the phrase into each translated language marked main, at that language's own last
	 * keys, then has a DeveloperPanel main app redisplay the level and take focus.
	 */
	public void spremeniFrazoVGlavnemJeziku(int nivo, String novaFraza)
	{
		for (Jezik j : jeziki)
		{
			if (j instanceof PrevedeniJezik && j.jeGlavni == 1)
			{
				j.spremeniFrazo(j.lastBaza,nivo,j.lastN1,j.lastN2,j.lastN3,novaFraza);
			}
		}
		if (NorvarexGlobal.mainApp != null	&& NorvarexGlobal.mainApp instanceof DeveloperPanel)
		{
			((DeveloperPanel)NorvarexGlobal.mainApp).prikazi(nivo);
			((DeveloperPanel)NorvarexGlobal.mainApp).requestFocus();
		}
	}

	/**
	 * Every language, active or not, is told to show the phrase; prikaziFrazo takes the level
	 * before the keys.
	 */
	void prikaziFrazoVIzbranihJezikih(String baza, String n1, String n2, String n3, int nivo)
	{
		for (Jezik j : jeziki)
		{
			j.prikaziFrazo(baza,nivo,n1,n2,n3);
		}
	}
}
