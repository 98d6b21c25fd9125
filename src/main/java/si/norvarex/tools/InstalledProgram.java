/*
 * Holds an installed program's ID, name, folder and type, and round-trips them through a
 * "_!_"-delimited string. toStringEncoded writes the fields in the order that the String
 * constructor reads them back. equals and hashCode both use that encoded form, so two instances
 * are equal only when all four fields match. getCCG builds a file path inside the program's
 * folder.
 */
package si.norvarex.tools;

import java.io.File;

public class InstalledProgram {

    /**
     * Separator between encoded fields. It contains no regex metacharacters, so String.split
     * treats it literally.
     */
    static final String delim = "_!_";
    String instalationID = "";
    String imePrograma = "";
    String folder = "";
    TipPrograma tip = TipPrograma.Norvarex;

    public InstalledProgram(String instalationID, String imePrograma, String folder, TipPrograma tip) {
        this.instalationID = instalationID;
        this.imePrograma = imePrograma;
        this.folder = folder;
        this.tip = tip;
    }

    /**
     * Parses toStringEncoded output. Missing trailing fields fall back to empty strings and
     * Norvarex, and any type other than "Obracun" becomes Norvarex. Field values must not contain the
     * delimiter, or the split shifts them.
     */
    public InstalledProgram(String program) {
        String[] deli = program.split(delim);
        instalationID = deli[0];
        imePrograma = deli.length > 1 ? deli[1] : "";
        folder = deli.length > 2 ? deli[2] : "";
        tip = deli.length > 3 ? ("Obracun".equals(deli[3]) ? TipPrograma.Obracun : TipPrograma.Norvarex) : TipPrograma.Norvarex;

    }

    public String getInstalationID() {
        return instalationID;
    }

    /**
     * Joins the folder with the default file name that UserPrefsPropsReaderWritter gives for this
     * type.
     */
    public String getCCG() {
        File ccgFile = new File(folder, UserPrefsPropsReaderWritter.getDefaultCCGFilename(tip));
        return ccgFile.getPath();
    }

    /**
     * Field order here must match the index order parsed by the String constructor.
     */
    public String toStringEncoded() {
        return instalationID + delim + imePrograma + delim + folder + delim + tip.toString();
    }

    @Override
    public String toString() {
        // Display form showing only name and folder.
        return String.format("%s (%s)", imePrograma, folder);
    }

    @Override
    public int hashCode() {
        return this.toStringEncoded().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares encoded strings, which keeps equality consistent with hashCode.
        return obj == null || !(obj instanceof InstalledProgram) ? false : this.toStringEncoded().equals(((InstalledProgram) obj).toStringEncoded());
    }
}
