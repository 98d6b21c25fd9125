package si.norvarex.tools;

import java.io.File;
import java.util.TreeSet;

import javax.swing.filechooser.FileFilter;

import si.norvarex.appMain.NorvarexGlobal;

public class CNGFilter extends FileFilter {

	/**
	 * Bit flags: 0x1 allows the Norvarex extension, and 0x400 the CSV extension plus XLS and XLSX.
	 * 0x200 requires a matching .cgk file beside the file, and 0x100 requires that none exists.
	 */
	private int myFormat = 1;
	
    /**
     * Constructor. Sets the format.
     *
     * @param exportFormat Format for which this filter should work.
     */
    public CNGFilter(int exportFormat) {
    	myFormat = exportFormat;
    }
    
    /**
     * Test, if file is acceptable.
     *
     * @param f File that should be tested.
     * @return true for directories and files with an accepted extension
     */
    @Override
    public boolean accept(File f) {
    	// Extensions are compared upper-cased, so matching ignores case.
    	TreeSet<String> extension = new TreeSet<String>();
    	if((myFormat&0x1)==0x1)
    		extension.add(NorvarexGlobal.norvarexPredracunExtension.toUpperCase());
    	if((myFormat&0x400)==0x400) {
    		extension.add(NorvarexGlobal.csvPredracunExtension.toUpperCase());
    		extension.add("XLS");
    		extension.add("XLSX");
    	}
    	//find if the format is acceptable for current file
        boolean accept = extension.contains(Orodja.getExtension(f).toUpperCase());
        
        //test if file needs to have corresponding cgk
        if(accept && (myFormat&0x200)==0x200) {
            // 0x200 is tested first, so with both flags set 0x100 is ignored.
            String imeParDatoteke = Orodja.getNameWithoutExtension(f.getPath()) + "."
            					+ "cgk";
            accept = new File(imeParDatoteke).exists(); //if cgk exists
        } else if(accept && (myFormat&0x100)==0x100) {
            String imeParDatoteke = Orodja.getNameWithoutExtension(f.getPath()) + "."
								+ "cgk";
            accept = !(new File(imeParDatoteke).exists()); //cgk does not exist
        }
        
        // Directories always pass so the user can still navigate.
        return (f.isDirectory() || accept);
    }

    /**
     * Get description of the filter.
     *
     * @return Description of the filter.
     */
    @Override
    public String getDescription() {
    	String description = "";
    	if((myFormat&0x1)==0x1)
    		description += JBundle.getBMsg("MSG_OPENSAVE_CENINGFILETYPE");
    	if((myFormat&0x400)==0x400)
    		description += (description.isEmpty() ? "" : ", ") 
    				+ JBundle.getBMsg("MSG_OPENSAVE_CSVFILETYPE");
        return description;
    }
}
