/*
 * A language that displays phrase texts from the DB3 browse panel instead of stored translations.
 * Its phrase writes are ignored and getPrevod gives "", while loading and saving are Jezik's own;
 * setNivo keeps its panel read-only.
 */
package si.norvarex.appDeveloper;

public class MaterinJezik extends Jezik
{
	DB3BrowsePanel4Developer db3Panel = null;

	public MaterinJezik(String kratica, String opis, KatalogJezikov katalog, int aktiven, int glaven)
	{
		super(kratica, opis, katalog, aktiven, glaven);
		kratica = "SLO";
		opis = "Sloven\u0161\u010dina";
	}
	public void setDB3Panel(DB3BrowsePanel4Developer db3)
	{
		db3Panel = db3;
	}
	@Override
	boolean naloziJezik()
	{
		return super.naloziJezik();
	}
	@Override
	boolean shraniJezik()
	{
		return super.shraniJezik();
	}

	/**
	 * Shows the level, then the DB3 panel's three texts; without a DB3 panel the fields keep their
	 * old text.
	 */
	@Override
	void prikaziFrazo(String baza, int nivo, String n1, String n2, String n3)
	{
		super.prikaziFrazo(baza,nivo,n1,n2,n3);
		jezikPanel.setNivo(nivo);
		if (db3Panel != null)
		{
			jezikPanel.showLabels(db3Panel.getO1(),db3Panel.getO2(),db3Panel.getO3(), getOpomba(baza,n1,n2,n3));
		}

	}

	@Override
	void spremeniFrazo(String baza, int nivo, String n1, String n2, String n3, String novaFraza)
	{
	}

	@Override
	String getPrevod(String baza, String n1, String n2, String n3)
	{
		return "";
	}

}
