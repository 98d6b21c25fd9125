/*
 * Builds the book options page as five titled sections stacked in one column: book, sheet display,
 * printouts, exports and sheets. Each control passes its change straight to the ZunanjiOdpiralecGK
 * setter for that setting. setGK does the reverse, filling the controls from the opener while the
 * izPrograma flag stops listeners from writing values back. Buttons that open other dialogs call
 * setGK again afterwards, so the page shows what those dialogs changed.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * Stran z možnostmi knjige (MEGA stran in urejanje knjige): nastavitve knjige prek
 * ZunanjiOdpiralecGK, prikaz in izpis listov, situacije, stanje, izvozi, avansi, tisk listov in
 * seznam vloženih listov.
 */
public class NastavitveOIPanel extends JPanel {

	/**
	 * Every setting is read and written through this object; its gkPanel handles zoom, printing
	 * situations and the advances dialog.
	 */
	ZunanjiOdpiralecGK odpiralec;
	ImageIcon io;
	GradbenaKnjiga knjiga;
	/**
	 * Remembered so that buttons which reopen dialogs can call setGK again with the same flag.
	 */
	boolean showVecManj;
	/**
	 * Optional; while it is null, the "Pregled postavk" button does nothing.
	 */
	Runnable onPreglejPostavke;
	/** true, ko polja polnimo iz knjige (poslušalci takrat ne pišejo nazaj) */
	boolean izPrograma;

	JCheckBox skrijCeneCB, naOLCB, konservatorCB, oznakeCB, rekapitulacijeCB, vsakMSvojCB, zNicCB;
	JComboBox<String> prikazOznakeCB = new JComboBox<>();
	JTextField konservatorTF = new JTextField(20);
	JRadioButton razsirjenoRB, kompaktnoRB;
	/**
	 * The button index 0 to 2 is the value stored in the book's zoom parameter.
	 */
	JRadioButton[] zoomRB = { new JRadioButton("100%"), new JRadioButton("150%"), new JRadioButton("300%") };
	JButton vecManjB, vrstniRedB;

	public NastavitveOIPanel(ImageIcon io, ZunanjiOdpiralecGK odpiralec) {
		super(new GridBagLayout());
		this.io = io;
		this.odpiralec = odpiralec;
		setOpaque(false);

		JPanel knjigaP = sekcija("Knjiga", 0);
		// Reloads the page after the start-settings dialog, because that dialog can change any
		// setting shown here.
		knjigaP.add(gumb("Začetne nastavitve...", () -> {
			odpiralec.odpriZacetneNastavitveDialog();
			setGK(knjiga, showVecManj);
		}));
		knjigaP.add(gumb("Pregled postavk", () -> {
			if (onPreglejPostavke != null) {
				onPreglejPostavke.run();
			}
		}));
		vrstniRedB = gumb("Vrstni red postavk...", () -> {
			new UrejanjeOIDialog(null, io, odpiralec, odpiralec.getSkrijCene()).showDialog(knjiga, showVecManj);
			setGK(knjiga, showVecManj);
		});
		knjigaP.add(vrstniRedB);
		knjigaP.add(gumb("Uskladi vrstni red z dokumentom", () -> odpiralec.preurediPostavke()));

		JPanel prikazP = sekcija("Prikaz listov", 1);
		skrijCeneCB = potrditev(prikazP, JBundle.getBMsg("norvarex.gksettings.skrijCene"), odpiralec::setSkrijCene);
		naOLCB = potrditev(prikazP, JBundle.getBMsg("norvarex.gradbena.IzpisiImeDokumentaOL"), odpiralec::setIzpisiOL);
		// Keys 1 to 4 become combo indices 0 to 3; the index is passed to setPrikazOznake
		// unchanged.
		for (int i = 1; i <= 4; i++) {
			prikazOznakeCB.addItem(JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk." + i) + " ("
					+ JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk." + i + "P") + ")");
		}
		// The izPrograma check is needed because setSelectedIndex in setGK fires this action
		// event.
		prikazOznakeCB.addActionListener(e -> {
			if (!izPrograma) {
				odpiralec.setPrikazOznake(prikazOznakeCB.getSelectedIndex());
			}
		});
		prikazP.add(new JLabel(JBundle.getBMsg("norvarex.gksettings.listigk.prikazpostavk")));
		prikazP.add(prikazOznakeCB);
		konservatorCB = potrditev(prikazP, "Odgovorni konservator:", odpiralec::setOdgovorniKonservatorSelected);
		// Enter commits the name; leaving the field commits it too, but only once a book is
		// loaded.
		konservatorTF.addActionListener(e -> odpiralec.setOdgovorniKonservator(konservatorTF.getText()));
		konservatorTF.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				if (knjiga != null) {
					odpiralec.setOdgovorniKonservator(konservatorTF.getText());
				}
			}
		});
		prikazP.add(konservatorTF);
		prikazP.add(new JLabel("Velikost prikaza:"));
		JPanel zoomP = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		zoomP.setOpaque(false);
		prikazP.add(zoomP);
		ButtonGroup zoomG = new ButtonGroup();
		for (int i = 0; i < zoomRB.length; i++) {
			final int zoom = i;
			zoomG.add(zoomRB[i]);
			zoomRB[i].setOpaque(false);
			// Stores the index as a string parameter, marks the book changed and zooms the view;
			// this needs gkPanel to be set on the opener.
			zoomRB[i].addActionListener(e -> {
				if (!izPrograma && knjiga != null) {
					knjiga.getParams().setParam(GKParams.ID_ZOOMDokumenta, Integer.toString(zoom));
					knjiga.setChanges(true);
					odpiralec.gkPanel.doZoom(zoom);
				}
			});
			zoomP.add(zoomRB[i]);
		}

		JPanel izpisP = sekcija(JBundle.getBMsg("GK_KOI_IzpisiPanel"), 2);
		oznakeCB = potrditev(izpisP, JBundle.getBMsg("GK_SITUACIJE_IZPISOZNAKDANE"), odpiralec::setIzpisujOznakoPostavke);
		rekapitulacijeCB = potrditev(izpisP, JBundle.getBMsg("GK_KOI_izpis_rekapitulacije"), odpiralec::setRekapitulacijeDANE);
		razsirjenoRB = new JRadioButton(JBundle.getBMsg("GK_KOI_izpisi_razsirjeno"));
		kompaktnoRB = new JRadioButton(JBundle.getBMsg("GK_KOI_izpis_kompaktno"));
		ButtonGroup tipG = new ButtonGroup();
		for (JRadioButton rb : new JRadioButton[] { razsirjenoRB, kompaktnoRB }) {
			tipG.add(rb);
			rb.setOpaque(false);
			// Both buttons share one rule: 1 when razsirjenoRB is selected, otherwise 0.
			rb.addActionListener(e -> {
				if (!izPrograma) {
					odpiralec.setTipIzpisa(razsirjenoRB.isSelected() ? 1 : 0);
				}
			});
			izpisP.add(rb);
		}
		vsakMSvojCB = potrditev(izpisP, "Vsak mesec na svojem listu", odpiralec::setVsakMSvoj);
		zNicCB = potrditev(izpisP, "Izpiši postavke s količino 0", odpiralec::setIzpisujPostavkeZNic);

		JPanel ukaziP = sekcija("Izpisi in izvozi", 3);
		ukaziP.add(gumb(JBundle.getBMsg("MSG_SITUACIJE_TITLE") + "...", () -> odpiralec.gkPanel.tiskSituacij()));
		ukaziP.add(gumb(JBundle.getBMsg("MSG_STANJE_TITLE") + "...", () -> odpiralec.prikaziStanjeMeseca()));
		// The two export buttons differ only in the argument 0 or 1 passed to izvozi.
		ukaziP.add(gumb(JBundle.getBMsg("norvarex.gkizvoz.situacije") + "...", () -> odpiralec.izvozi(0)));
		ukaziP.add(gumb(JBundle.getBMsg("norvarex.gkizvoz.racuna") + "...", () -> odpiralec.izvozi(1)));
		vecManjB = gumb(JBundle.getBMsg("TXTIZVOZ_VEC_MANJ_CAPTION") + "...", () -> odpiralec.izvoziVecManj());
		ukaziP.add(vecManjB);
		ukaziP.add(gumb("Avansi, črpanja, zadržano, popust...", () -> odpiralec.gkPanel.odpriAZDialog()));

		JPanel listiP = sekcija("Listi", 4);
		listiP.add(gumb("Tisk listov po mesecih...", this::odpriTiskListov));
		listiP.add(gumb("Seznam vloženih listov...", () -> {
			// The dialog is modal, so setVisible returns only after it closes.
			VlozniListiDialog vld = new VlozniListiDialog(NorvarexGlobal.glavniProgram, true);
			vld.setGradbenaKnjiga(knjiga);
			vld.setVisible(true);
		}));
	}

	/** prikaže vrednosti nastavitev knjige gk */
	public void setGK(GradbenaKnjiga gk, boolean showVecManj) {
		// The fields are assigned before the null check, so button visibility updates even with no
		// book; the controls keep their old values when gk is null.
		knjiga = gk;
		this.showVecManj = showVecManj;
		vecManjB.setVisible(showVecManj);
		// The order button is hidden whenever this panel sits inside a UrejanjeOIPanel.
		vrstniRedB.setVisible(SwingUtilities.getAncestorOfClass(UrejanjeOIPanel.class, this) == null);
		if (gk == null) {
			return;
		}
		// While this flag is true, every listener on this page skips writing to the opener, so
		// filling the controls does not echo values back.
		izPrograma = true;
		skrijCeneCB.setSelected(odpiralec.getSkrijCene());
		naOLCB.setSelected(odpiralec.getIzpisiOL());
		// Out-of-range values are clamped: 7 shows index 3 and -1 shows index 0.
		prikazOznakeCB.setSelectedIndex(Math.max(0, Math.min(3, odpiralec.getPrikazOznake())));
		konservatorCB.setSelected(odpiralec.getOdgovorniKonservatorSelected());
		konservatorTF.setText(odpiralec.getOdgovorniKonservator());
		// The stored zoom is clamped the same way: 5 selects 300% and -2 selects 100%.
		zoomRB[Math.max(0, Math.min(2, gk.getParams().getZoom()))].setSelected(true);
		oznakeCB.setSelected(odpiralec.isIzpisujOznakoPostavke());
		razsirjenoRB.setSelected(odpiralec.getTipIzpisa() == 1);
		// Both buttons are set explicitly, and any type other than 1 shows as compact.
		kompaktnoRB.setSelected(odpiralec.getTipIzpisa() != 1);
		rekapitulacijeCB.setSelected(odpiralec.getRekapitulacijeDANE());
		vsakMSvojCB.setSelected(odpiralec.getVsakMSvoj());
		zNicCB.setSelected(odpiralec.isIzpisujPostavkeZNic());
		izPrograma = false;
	}

	public void setActionOnPreglejPostavke(Runnable onPreglejPostavke) {
		this.onPreglejPostavke = onPreglejPostavke;
	}

	private void odpriTiskListov() {
		final TiskUporabljenihListovPanel tulp = new TiskUporabljenihListovPanel();
		// The OK button is hidden in postInit, so the dialog closes only through cancel or the
		// window; the dialog is modal, so dispose runs after it closes.
		OKCancelDialog ocd = new OKCancelDialog(NorvarexGlobal.glavniProgram, true) {
			@Override
			public void postInit() {
				setTitle("Tisk listov knjige");
				okButton.setVisible(false);
				vsebinaPanel.add(tulp);
			}
		};
		// The panel gets the dialog's content pane as its owner.
		tulp.setMyOwner((JPanel) ocd.getContentPane());
		tulp.setParameters(odpiralec.gkPanel, knjiga);
		Orodja.setWindowCenterPosition(ocd, 360, 120);
		ocd.setVisible(true);
		ocd.dispose();
	}

	private JPanel sekcija(String naslov, int y) {
		// A two-column GridLayout fills left to right, so adding a label and then its control
		// keeps them on one row, for example "Velikost prikaza:" beside the zoom buttons.
		JPanel p = new JPanel(new GridLayout(0, 2, 4, 2));
		p.setOpaque(false);
		p.setBorder(BorderFactory.createTitledBorder(naslov));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = y;
		// Sections take rows 0 to 4 and stretch to the page width.
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 5, 2, 5);
		add(p, gbc);
		return p;
	}

	private JButton gumb(String napis, Runnable akcija) {
		JButton b = new JButton(napis);
		b.addActionListener(e -> akcija.run());
		return b;
	}

	private JCheckBox potrditev(JPanel p, String napis, Consumer<Boolean> nastavi) {
		JCheckBox cb = new JCheckBox(napis);
		cb.setOpaque(false);
		// Writes through the given setter only when the user made the change, not while setGK is
		// filling the page.
		cb.addActionListener(e -> {
			if (!izPrograma) {
				nastavi.accept(cb.isSelected());
			}
		});
		p.add(cb);
		return cb;
	}
}
