/*
 * Builds a printable table of inserted sheets for a GradbenaKnjiga, with categories grouped under
 * their base as rows, months as columns, and in each cell the number of items of that category
 * whose calculation for that month is non-empty. setGradbenaKnjiga drives the flow: getMesece and
 * getVrstice extract the sorted months and the grouped rows, then generirajListe cuts the table
 * into a grid of VlozniListiPanel pages, split sideways by months and downwards by rows. It fills
 * each page's header, body and continuation markers. The same pages go both into the on-screen
 * panel p2p and into p2pMP, which the Natisni button prints, so printing needs an earlier
 * setGradbenaKnjiga call.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import si.norvarex.tools.Orodja;
import si.norvarex.tools.PanelToPrint;
import si.norvarex.tools.PanelToPrintMultiPages;

public class VlozniListiDialog extends javax.swing.JDialog
{
	GradbenaKnjiga		knjiga;
	JScrollPane			scp;
	/**
	 * On-screen container whose children are replaced on each generirajListe run and laid out as a
	 * grid of pages.
	 */
	PanelToPrint		p2p;
	/**
	 * Print collection that stays null until generirajListe runs and is replaced by a fresh one on
	 * each run, so pages from an earlier book are not printed.
	 */
	PanelToPrintMultiPages	p2pMP;
	
	VlozniListiPanel gkVLPanel;

	/** Creates new form */
	public VlozniListiDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		// initComponents must run first, since it creates spodnjiPanel, which the scroll pane is
		// added to below.
		initComponents();
		setTitle("Knjiga obračunskih izmer - seznam vloženih listov");
		
		p2p = new PanelToPrint();
		p2p.setBackground(new Color(255, 255, 255));
		scp = new JScrollPane(p2p);
		scp.setBorder(null);
		// spodnjiPanel has a null layout, so these fixed bounds alone position and size the scroll
		// pane.
		scp.setBounds(90, 0, 480, 760);
		spodnjiPanel.add(scp);
			
					
		Orodja.setWindowCenterPosition(this, 640, 820, false);
	}
	
	public void setGradbenaKnjiga(GradbenaKnjiga knjiga)
	{
		this.knjiga = knjiga;

		// Months are gathered across all items in sorted order and rows in book order, then both
		// are turned into pages at once, replacing any earlier content.
		generirajListe(getMesece(knjiga), getVrstice(knjiga));
	}
	
	ArrayList<Mesec> getMesece(GradbenaKnjiga knjiga)
	{
		// A TreeSet without a comparator sorts by Mesec's natural ordering and drops months that
		// compare equal, so each month becomes exactly one column, in order.
		TreeSet<Mesec> meseci = new TreeSet<Mesec>();
		
		for (int i=0; i<knjiga.getSteviloPostavk(); i++)
			meseci.addAll(knjiga.getPostavka(i).getMeseciPostavke(false));
		
		return new ArrayList<Mesec>(meseci);
	}	
	
	ArrayList<VrsticaVloznegaLista> getVrstice(GradbenaKnjiga knjiga)
	{
		// Nested counts by base, then category, then month, each giving the number of items with a
		// non-empty calculation in that month.
		HashMap<String, HashMap<String, HashMap<Mesec, Integer>>> baze = new HashMap<String, HashMap<String, HashMap<Mesec, Integer>>>();

		
		//prvo naredimo poracun v strukturi
		for (int i=0; i<knjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka op = knjiga.getPostavka(i);
			
			HashMap<String, HashMap<Mesec, Integer>> baza = baze.get(op.baza);
			if (baza == null)
			{
				baza = new HashMap<String, HashMap<Mesec, Integer>>();
				baze.put(op.baza, baza);
			}
			
			HashMap<Mesec, Integer> meseci = baza.get(op.kategorija);
			if (meseci == null)
			{
				meseci = new HashMap<Mesec, Integer>();
				// A category gets its map, possibly left empty, the first time it is seen, so it
				// still yields a row later even if none of its months is counted.
				baza.put(op.kategorija, meseci);
			}
			
			Vector<Mesec> meseciPostavke = op.getMeseciPostavke(true);
			
			for (int j=0; j<meseciPostavke.size(); j++)
			{
				Mesec mesec = meseciPostavke.get(j);
				
				MesecniObracun mo = null;
				
				// Only the first calculation whose month equals the listed month is used, and a
				// month with no matching or an empty calculation adds nothing.
				for (MesecniObracun moX : op.mesecniObracuni)
				{
					if (moX.getMesec().equals(mesec))
					{
						mo = moX;
						break;
					}
				}
				
				if (mo != null && !mo.jePrazen())
				{
					Integer stevilo = meseci.get(mesec);
					if (stevilo == null)
						stevilo = 0;
					// Example: three items of one category with non-empty calculations for the
					// same month leave that month's count at 3.
					meseci.put(mesec, stevilo + 1);
				}
			}
		}
		
		//nato dobimo vrstice s poznavanjem
		ArrayList<VrsticaVloznegaLista> vrstice = new ArrayList<VrsticaVloznegaLista>();
		
		// Base of the last header emitted; a header is added whenever the base changes between
		// consecutive emitted categories, so a base that reappears after another base gets a
		// second header.
		String prejsnjaBaza = "";
		
		for (int i=0; i<knjiga.getSteviloPostavk(); i++)
		{
			ObracunskaPostavka op = knjiga.getPostavka(i);
			
			HashMap<String, HashMap<Mesec, Integer>> baza = baze.get(op.baza);
			if (baza != null)
			{
				HashMap<Mesec, Integer> meseci = baza.get(op.kategorija);
				// The category is removed after its first row, so later items with the same base
				// and category find null here; each pair therefore appears once, at the position
				// of its first item in the book.
				if (meseci != null)
				{
					//test na vsebovanost tega dna ze v vrsticah
					baza.remove(op.kategorija);
					
					if (!prejsnjaBaza.equals(op.baza))
					{
						// Header rows carry the base as text and null values, and later code
						// relies on that null to tell them from category rows.
						vrstice.add(new VrsticaVloznegaLista(op.baza, null));
						prejsnjaBaza = op.baza;
					}
					vrstice.add(new VrsticaVloznegaLista(op.kategorija, meseci));
				}
			}
		}	
		
		return vrstice;
	}
	
	/**
	 * Maps horizontal page i and column slot j to an index into the month list. Each page but the
	 * last gives its final slot to a continuation marker, so pages advance by MESECEV_NA_STRAN-1
	 * months. Example with MESECEV_NA_STRAN of 5 and two pages: page 0 yields 0, 1, 2, 3 and -1,
	 * and page 1, being last, yields 4 to 8. Callers treat results at or past the list size as
	 * empty columns.
	 */
	private int getMesecIndex(int steviloStrani, int i, int j)
	{
		//stevec, ki predstavlja x index na panelu meseci
		//upostevanje end-dummy field
		int rezultat = i * (VlozniListiPanel.MESECEV_NA_STRAN-1) + j;
		//ce je to ze trenutno zadnji dummy, ki ni na zadnjem listu tabele
		//izpustimo to kolono
		if (j == VlozniListiPanel.MESECEV_NA_STRAN-1 && i != steviloStrani-1)
			rezultat = -1;
		return rezultat;
	}
	
	/**
	 * Returns the vertical page for a row number, with each page holding VRSTIC_NA_STRAN-1 rows.
	 * When the last row would start a new page alone, it is moved back into the spare bottom slot
	 * of the previous page, which matches the page count in generirajListe. Example with
	 * VRSTIC_NA_STRAN of 11 and 11 rows: row 10 divides to page 1, but as the last row with
	 * remainder 0 it returns 0.
	 */
	private int getYIndex(int zaporednaStevilka, boolean zadnjaPostavka)
	{	
		int yPos = 0;
		while (zaporednaStevilka >= VlozniListiPanel.VRSTIC_NA_STRAN-1)
		{
			zaporednaStevilka -= (VlozniListiPanel.VRSTIC_NA_STRAN-1);
			yPos++;
		}
		//ce je postavka  na potujoci vrstici in je zadnja, jo prestavim nazaj
		if (zadnjaPostavka)
		{
			if (zaporednaStevilka==0)
				yPos--;
		}
		return yPos;
	}
	
	/**
	 * Cuts the text before the first space to three characters and keeps the rest, including that
	 * space. For example, "marec 2011" becomes "mar  2011" with two spaces, and text with no space
	 * is returned whole.
	 */
	private String getOkrajsavoZaMesec(String mesec)
	{
		int pos = mesec.indexOf(" ");
		if (pos == -1)
			return mesec;
		return mesec.substring(0, 3) + " " + mesec.substring(pos);
	}
	
	/**
	 * Column total for one month, summed over all category rows; header rows, whose values are
	 * null, and rows without that month add nothing.
	 */
	private int getSkupnoSteviloListov(ArrayList<VrsticaVloznegaLista> vrstice, Mesec mesec)
	{
		int sum=0;
		
		for (VrsticaVloznegaLista vrsticaVloznegaLista : vrstice)
		{
			if (vrsticaVloznegaLista.getVrednosti() != null)
			{
				Integer vrd = vrsticaVloznegaLista.getVrednosti().get(mesec);
				if (vrd != null)
					sum += vrd;
			}
		}
		
		return sum;
	}
	
	void generirajListe(ArrayList<Mesec> meseci, ArrayList<VrsticaVloznegaLista> vrstice)
	{
		// A fresh print collection and an emptied screen panel make a repeated call replace the
		// previous pages instead of appending to them.
		p2pMP = new PanelToPrintMultiPages();
		p2p.removeAll();
		
		//dolocanje velikosti panelov
		int steviloStraniX = 0;		
		
		//najprej na x-os
		int seMesecev = meseci.size();
		// Counts horizontal pages, each taking MESECEV_NA_STRAN-1 months, and stops once at most
		// one month is left, because the last page can use its marker slot for that month. Example
		// with MESECEV_NA_STRAN of 5: 9 months give 2 pages (9-4=5, then 5-4=1), and no months
		// still give one page.
		do
		{
			steviloStraniX++;		
			seMesecev -= VlozniListiPanel.MESECEV_NA_STRAN-1;
		} while (seMesecev > 1);
		
		
		//in se na y-os
		int steviloStraniY = 0;
		int seVrstice = vrstice.size();
		// Same rule for vertical pages: the spare bottom slot of the last page takes one extra
		// row, as getYIndex assumes.
		do
		{
			steviloStraniY++;		
			seVrstice -= VlozniListiPanel.VRSTIC_NA_STRAN-1;
		} while (seVrstice > 1);
	
		// Indexed as [horizontal page][vertical page].
		VlozniListiPanel[][] listi =  new VlozniListiPanel[steviloStraniX][steviloStraniY];
		for (int i=0; i<steviloStraniX; i++)
			for (int j=0; j<steviloStraniY; j++)
				listi[i][j] = new VlozniListiPanel();
	
		// GridLayout takes rows first, then columns, so vertical pages form the rows of the
		// on-screen grid.
		p2p.setLayout(new GridLayout(steviloStraniY, steviloStraniX));
		
		//parametri velikosti komponent, ki sem jih dobil "rocno"
		int visinaKomponentVrstice = 33;
		int sirinaKomponentVrstice = 17;
		// The description column is four value columns wide plus two pixels, so value cells start
		// at x 70.
		int sirinaStolpcaZaOpis = sirinaKomponentVrstice * 4 + 2;
		
		//dodajanje in polnjenje panelov s komponentami
		//najprej generiram po glavi
		for (int j=0; j<steviloStraniY; j++)
		{	
			for (int i=0; i<steviloStraniX; i++)
			{		
				//naslednji meseci
				for (int m=0; m<VlozniListiPanel.MESECEV_NA_STRAN; m++)
				{
					//za podatek na osnovi rekapitulacije
					JComponent jtfS = VlozniListiPanel.getPolje(sirinaKomponentVrstice+1, visinaKomponentVrstice+1, 
																TipKomponente.NAVPICNA_LABELA2);
					// Each cell is one pixel wider than the 17-pixel step it is placed at, so
					// neighbouring cells overlap by one pixel.
					jtfS.setLocation(1+m * sirinaKomponentVrstice, 0);
					Font font = ((JLabel)jtfS.getComponent(0)).getFont().deriveFont(Font.BOLD);
					((JLabel)jtfS.getComponent(0)).setFont(font);
					
					listi[i][j].skupajPanel.add(jtfS);
					
					//za mesec
					JComponent jtfM = VlozniListiPanel.getPolje(sirinaKomponentVrstice+1, visinaKomponentVrstice+17, 
																TipKomponente.NAVPICNA_LABELA);
					jtfM.setLocation(m * 17, 1);
					listi[i][j].zgorajPanel.add(jtfM);
					
					//vsebinsko izpisem z izracuni
					int mesecIndex = getMesecIndex(steviloStraniX, i, m);
					// Marker columns show >> in the total and leave the month label blank, and
					// columns past the last month stay blank on the last horizontal page.
					if (mesecIndex == -1)
						((JLabel)jtfS.getComponent(0)).setText(" >>");
					else if (mesecIndex < meseci.size())
					{
						((JLabel)jtfS.getComponent(0)).setText( Integer.toString(
								getSkupnoSteviloListov(vrstice, meseci.get(mesecIndex))));
						
						((JLabel)jtfM.getComponent(0)).setText(
								" " + getOkrajsavoZaMesec(meseci.get(mesecIndex).toString()));						
					}					
				}
			}
		}
		
		//uf za vrstice
		//najprej generiram po glavi, ker ne dobimo predhodnega overflowa
		int prejsnjiListYIndex = -1;
		// Vertical offset within the current page, reset to 0 whenever the rows move on to a new
		// vertical page.
		int yZaKomp = 0;
		
		for (int i=0; i<vrstice.size(); i++)
		{	
			VrsticaVloznegaLista vrstica = vrstice.get(i);
			// The last row is only ever moved back onto the page of the row before it, so its
			// offset continues from that row and it lands in the spare bottom slot.
			int listYIndex = getYIndex(i, i==vrstice.size()-1);
			
			if (listYIndex != prejsnjiListYIndex)
				yZaKomp = 0;
			prejsnjiListYIndex = listYIndex;
			
			//naslovna vrstica (brez vrednosti) je cez celo sirino lista
			int sirinaOpisa = vrstica.getVrednosti() == null ? 
					394 : sirinaStolpcaZaOpis; 
			
			// Header rows start with a line break, which shifts their text down within the row
			// height.
			String nl = vrstica.getVrednosti() == null ? "\n" : "";
			
			//opis
			//ali dam vrstico.. kako visoko upostevaj velikost texta
			for (int k=0; k<steviloStraniX; k++)
			{	
				// The description is repeated on every horizontal page, so each sheet is readable
				// on its own.
				JComponent jtf = VlozniListiPanel.getPolje(sirinaOpisa, visinaKomponentVrstice+1, TipKomponente.VPISNO_PODROCJE);
				((JTextArea)jtf.getComponent(0)).setText(nl + vrstica.getOpis());
				jtf.setLocation(0, yZaKomp);
				
				listi[k][listYIndex].osrednjiPanel.add(jtf);
			}

			//naslednji meseci
			if (vrstica.getVrednosti() != null)
			{
				// Value cells use the same column mapping as the header, so marker columns show >>
				// on each row, and a cell stays empty when the category has no count for that
				// month.
				for (int x=0; x<steviloStraniX; x++)
				{		
					for (int m=0; m<VlozniListiPanel.MESECEV_NA_STRAN; m++)
					{
						//za podatek na osnovi rekapitulacije
						JComponent jtfS = VlozniListiPanel.getPolje(sirinaKomponentVrstice+1, visinaKomponentVrstice+1, 
																	TipKomponente.NAVPICNA_LABELA2);
						jtfS.setLocation(sirinaStolpcaZaOpis + m * sirinaKomponentVrstice, yZaKomp);
						listi[x][listYIndex].osrednjiPanel.add(jtfS);
	
						//vsebinsko izpisem z izracuni
						int mesecIndex = getMesecIndex(steviloStraniX, x, m);
						if (mesecIndex == -1)
							((JLabel)jtfS.getComponent(0)).setText(" >>");
						else if (mesecIndex < meseci.size())
						{
							Mesec mesec = meseci.get(mesecIndex);
							HashMap<Mesec, Integer> vrds = vrstica.getVrednosti();
							Integer vrd = vrds.get(mesec);
	
							if (vrd != null)
								((JLabel)jtfS.getComponent(0)).setText(vrd.toString());
						}		
					}
				}
			}
			
			//se malo na y za naslednjo vrstico
			yZaKomp += visinaKomponentVrstice;
		}
	
		
		//in kontinuiram s potujocimi vrsticami
		for (int j=0; j<steviloStraniY-1; j++)
			for (int i=0; i<steviloStraniX; i++)
			{	
				//vstavitev meseca in potujocih vrstic
				//naslednji meseci
				for (int m=0; m<VlozniListiPanel.MESECEV_NA_STRAN-1; m++)
				{
					//naslednji meseci
					JComponent jtfS = VlozniListiPanel.getPolje(sirinaKomponentVrstice+1, visinaKomponentVrstice, 
																TipKomponente.NAVPICNA_LABELA);
					// Every page outside the bottom row of pages gets << cells in its spare bottom
					// slot, across the first MESECEV_NA_STRAN-1 value columns; the bottom pages
					// keep that slot free for a moved-back last row.
					jtfS.setLocation(sirinaStolpcaZaOpis + m * sirinaKomponentVrstice, 
							(VlozniListiPanel.VRSTIC_NA_STRAN-1) * visinaKomponentVrstice);
					((JLabel)jtfS.getComponent(0)).setText("  << ");

					listi[i][j].osrednjiPanel.add(jtfS);
				}
			}		
		
		
		//addeam komponente na panele, ki gredo na print, in v p2p
		for (int j=0; j<steviloStraniY; j++)
			for (int i=0; i<steviloStraniX; i++)
			{	
				// Pages are added row by row, matching the GridLayout fill order and giving the
				// print collection the same page order.
				p2p.add(listi[i][j]);
				p2pMP.dodajList(listi[i][j]);
			}
		
		// Scrolling is reset after the pending layout has run, so the view starts at the top-left
		// page.
		SwingUtilities.invokeLater(new Runnable()
		{
		    public void run()
		    {
		    	scp.getVerticalScrollBar().setValue(0);
		    	scp.getHorizontalScrollBar().setValue(0);
		    }
		});			
	}
	
	void natisniSeznamVloznihListov()
	{
		// Prints the pages from the last generirajListe run; p2pMP is null before the first
		// setGradbenaKnjiga, so this relies on that call having happened.
		p2pMP.natisniSe();
	}	
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jPanel3 = new javax.swing.JPanel();
		spodnjiPanel = new javax.swing.JPanel();

		// Closing through the window frame disposes the dialog, while Zapri only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));
		jPanel1.setLayout(new java.awt.GridBagLayout());

		jButton1.setText("Natisni");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
		jPanel1.add(jButton1, gridBagConstraints);

		jButton2.setText("Zapri");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(jButton2, gridBagConstraints);

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(
				jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0,
				Short.MAX_VALUE));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0,
				Short.MAX_VALUE));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		// jPanel3 is an empty filler that takes all extra width, which pushes both buttons to the
		// right.
		jPanel1.add(jPanel3, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(jPanel1, gridBagConstraints);

		spodnjiPanel.setBackground(new java.awt.Color(255, 255, 255));
		// The null layout lets the scroll pane keep the bounds set in the constructor.
		spodnjiPanel.setLayout(null);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(spodnjiPanel, gridBagConstraints);

		pack();
	}// </editor-fold>//GEN-END:initComponents
	
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
	{// GEN-FIRST:event_jButton2ActionPerformed
		// Hides without disposing, so the dialog and its pages can be shown again.
		setVisible(false);
	}// GEN-LAST:event_jButton2ActionPerformed
	
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
	{// GEN-FIRST:event_jButton1ActionPerformed
		natisniSeznamVloznihListov();
	}// GEN-LAST:event_jButton1ActionPerformed
	
	/**
	 * Shows the dialog on its own with no book, so the page area stays empty, and closing it ends
	 * the process.
	 */
	public static void main(String args[])
	{
		java.awt.EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					VlozniListiDialog dialog = new VlozniListiDialog(new javax.swing.JFrame(), true);
					dialog.addWindowListener(new java.awt.event.WindowAdapter()
					{
						public void windowClosing(java.awt.event.WindowEvent e)
						{
							System.exit(0);
						}
					});
					dialog.setVisible(true);
				}
			});
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel spodnjiPanel;
	// End of variables declaration//GEN-END:variables
	
	//testni podatki za mesece
	ArrayList<Mesec> getMeseceTMP(GradbenaKnjiga knjiga)
	{
		ArrayList<Mesec> meseci = new ArrayList<Mesec>();
		
		meseci.add(new Mesec(201001));
		meseci.add(new Mesec(201002));
		meseci.add(new Mesec(201002));
		meseci.add(new Mesec(201003));
		meseci.add(new Mesec(201004));
		meseci.add(new Mesec(201005));
		meseci.add(new Mesec(201006));
		meseci.add(new Mesec(201007));
		meseci.add(new Mesec(201008));
		meseci.add(new Mesec(201009));
		meseci.add(new Mesec(201010));
		meseci.add(new Mesec(201011));
		meseci.add(new Mesec(201100));
		meseci.add(new Mesec(201101));
		meseci.add(new Mesec(201102));
		meseci.add(new Mesec(201103));
		meseci.add(new Mesec(201104));
		meseci.add(new Mesec(201105));
		meseci.add(new Mesec(201106));
		meseci.add(new Mesec(201107));
		meseci.add(new Mesec(201108));
		meseci.add(new Mesec(201109));
		meseci.add(new Mesec(201110));
		meseci.add(new Mesec(201111));
		meseci.add(new Mesec(201200));
		meseci.add(new Mesec(201201));
		meseci.add(new Mesec(201202));
		
		return meseci;
	}
	
	//testni podatki za vrstice
	ArrayList<VrsticaVloznegaLista> getVrsticeTMP(GradbenaKnjiga knjiga)
	{
		ArrayList<VrsticaVloznegaLista> vrstice = new ArrayList<VrsticaVloznegaLista>();
		
		HashMap<Mesec, Integer> vrd = new HashMap<Mesec, Integer>();
		vrd.put(new Mesec(201001), 5);
		vrd.put(new Mesec(201002), 2);
		
		vrstice.add(new VrsticaVloznegaLista("GAradbena dela", null));
		vrstice.add(new VrsticaVloznegaLista("Aemeljska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Betonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("GBradbena dela", null));
		vrstice.add(new VrsticaVloznegaLista("Cemeljska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Detonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("GCradbena dela", null));
		vrstice.add(new VrsticaVloznegaLista("Eemeljska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Fetonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("GDradbena dela", null));
		vrstice.add(new VrsticaVloznegaLista("Hemeljska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Ietonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Jetonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Zemeljska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("Betonska dela", vrd));
		vrstice.add(new VrsticaVloznegaLista("GDradbena dela", null));
		
		return vrstice;
	}	
}
