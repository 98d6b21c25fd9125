/*
 * Supplies the stock note texts for the note combo, one per line of opombe.txt read as CP1250, and
 * builds the per-language note file name, so "SLO" gives jeziki/SLO.opb with the platform
 * separator.
 */
package si.norvarex.appDeveloper;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public class Opombe
{
	final static String opombeComboBoxItems = "opombe.txt";
	final static String opombeKljuc ="Cvetje v jeseni";

	public static String getOpombeFileName(String kratica)
	{
		return KatalogJezikov.jezikiDirName + File.separator +kratica+".opb";
	}
	/**
	 * A missing or unreadable file yields the lines read so far, possibly none.
	 */
	Object[] getOpombe()
	{
		ArrayList<String> opombe = new ArrayList<String>();
		try
		{
			File f = new File(opombeComboBoxItems);
			Scanner opombeFile = new Scanner(f,"CP1250");
			while (opombeFile.hasNextLine())
			{
				opombe.add(opombeFile.nextLine());
			}
			opombeFile.close();
		}
		catch (Exception e)
		{
		}
		return opombe.toArray();
	}
}
