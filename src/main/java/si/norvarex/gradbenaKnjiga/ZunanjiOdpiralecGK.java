/*
 * Connects the book to a host program through abstract getter and setter pairs for the book's
 * settings and through abstract actions (exports, month state, start settings, item order).
 * NastavitveOIPanel drives all of these. Subclasses supply the storage and behaviour. setGKPanel
 * must run before the page's zoom, situation-print or advances actions, because they use gkPanel.
 */
package si.norvarex.gradbenaKnjiga;

import java.util.HashMap;

/**
 * Povezava gradbene knjige z gostiteljskim programom: nastavitve knjige, izvozi in izpisi, ki jih
 * ponuja stran z možnostmi (NastavitveOIPanel).
 */
public abstract class ZunanjiOdpiralecGK {

	/**
	 * Null until setGKPanel is called.
	 */
	public GKPanel gkPanel;

	/** nastavitve urejevalnika slik (ključi Sekvoje), ki jih knjiga doda vsakemu klicu */
	public HashMap<Integer, Object> nastavitveZaSekvojo = new HashMap<>();

	public void setGKPanel(GKPanel gkPanel) {
		this.gkPanel = gkPanel;
	}

	public abstract void odpriZacetneNastavitveDialog();

	/**
	 * The options page passes 0 or 1, one value for each export button.
	 */
	public abstract void izvozi(int izvoziKaj);

	public abstract void prikaziStanjeMeseca();

	public abstract void izvoziVecManj();

	public abstract void preurediPostavke();

	public abstract void setSkrijCene(boolean skrijCene);

	public abstract boolean getSkrijCene();

	public abstract void setIzpisiOL(boolean izpisiOL);

	public abstract boolean getIzpisiOL();

	/**
	 * The page passes a combo index from 0 to 3 and clamps the value it reads back to the same
	 * range.
	 */
	public abstract void setPrikazOznake(int prikazOznake);

	public abstract int getPrikazOznake();

	public abstract void setOdgovorniKonservatorSelected(boolean konservatorSelected);

	public abstract boolean getOdgovorniKonservatorSelected();

	public abstract void setOdgovorniKonservator(String konservator);

	public abstract String getOdgovorniKonservator();

	/**
	 * The page uses 1 for extended output and 0 for compact; when reading back, it treats any
	 * other value as compact.
	 */
	public abstract void setTipIzpisa(int tipIzpisa);

	public abstract int getTipIzpisa();

	public abstract void setRekapitulacijeDANE(boolean rekapitulacije);

	public abstract boolean getRekapitulacijeDANE();

	public abstract void setVsakMSvoj(boolean vsakSvoj);

	public abstract boolean getVsakMSvoj();

	public abstract boolean isIzpisujOznakoPostavke();

	public abstract void setIzpisujOznakoPostavke(boolean izpisuj);

	public abstract boolean isIzpisujPostavkeZNic();

	public abstract void setIzpisujPostavkeZNic(boolean izpisuj);
}
