/*
 * Keeps the list of installed programs in one user preference, InstalledPrograms, as
 * InstalledProgram encodings joined by _#_. Adding and removing both read the whole list, change
 * it in memory and write the complete string back, so entries come out in HashSet iteration order.
 */
package si.norvarex.tools;

import java.util.HashSet;
import java.util.Set;

/** 
 * Branje in zapis seznama namescenih programov v uporabniskih nastavitvah.
 */
public class ConfigMigration {
	
static final String delim = "_#_";
	
public static Set<InstalledProgram> getInstalledPrograms(){	
	final Set<InstalledProgram> programs = new HashSet<InstalledProgram>();

	final UserPrefsPropsReaderWritter norvarexOTO = new UserPrefsPropsReaderWritter(); 
	final String installedPrograms = norvarexOTO.getBrezDodajanjaPrefixa(PropsReaderWritter.REG_LEVEL, "InstalledPrograms");
	final String[] ipDeli = installedPrograms.split(delim);
	
	for(final String program : ipDeli){
		// Empty pieces, such as the single one produced by an empty setting, are skipped.
		if(!program.isEmpty())
			programs.add(new InstalledProgram(program));
	}
	return programs;
}



public static void addAProgram(final String instalationID, final String imePrograma, final String folder, TipPrograma tip){
	final Set<InstalledProgram> installedPrograms = getInstalledPrograms();
	// If an equal InstalledProgram is already present, HashSet.add keeps the old one and drops
	// this one.
	installedPrograms.add(new InstalledProgram(instalationID, imePrograma, folder, tip));
	
	String programs = "";
	for(final InstalledProgram installedProgram : installedPrograms) {
		programs += (programs.isEmpty() ? "" : delim);
		programs += installedProgram.toStringEncoded();
	}
	
	final UserPrefsPropsReaderWritter norvarexOTO = new UserPrefsPropsReaderWritter();
	norvarexOTO.setBrezDodajanjaPrefixa(PropsReaderWritter.REG_LEVEL, "InstalledPrograms", programs);	
	
}

public static void removeAProgram(final String instalationID){
	final Set<InstalledProgram> installedPrograms = getInstalledPrograms();
	
	String programs = "";
	for(final InstalledProgram installedProgram : installedPrograms) {
		// Every entry with the matching ID is dropped; an unknown ID rewrites the list unchanged.
		if(!installedProgram.instalationID.equals(instalationID)){
			programs += (programs.isEmpty() ? "" : delim);
			programs += installedProgram.toStringEncoded();
		}
	}
	
	final UserPrefsPropsReaderWritter norvarexOTO = new UserPrefsPropsReaderWritter();
	norvarexOTO.setBrezDodajanjaPrefixa(PropsReaderWritter.REG_LEVEL, "InstalledPrograms", programs);	
}
	
}
