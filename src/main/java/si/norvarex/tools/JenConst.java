/*
 * Shared constants: mode codes, colours for selection and edit fields, FOKUS_IMA codes, a file
 * name, and numeric codes for export and import formats.
 */
package si.norvarex.tools;

import java.awt.Color;

/**
 * razne konstante brez razreda
 *
 */
public class JenConst {
    /**
     * načini pri zagonu
     */
    public static final int SEARCH_MODE=1;
    public static final int EDIT_MODE=2;
    public static final int VIEW_MODE=3;
    
    /**
     * Unlike the other colours this one is not final and can be reassigned at run time.
     */
    public static Color SELECTED_ITEM_FOCUS = new java.awt.Color(40,97,202);
    public static final Color SELECTED_ITEM_NOFOCUS = new java.awt.Color(200,200,200);
    public static final Color EXCLUSIVE_EDITPANEL_COLOR = Color.MAGENTA;
    public static final Color EDITFIELD_READONLY=new Color(230,230,230); //gray ish
    public static final Color EDITFIELD_READONLY_ERROR=new Color(255,204,204); //pink 
    public static final Color EDITFIELD_READWRITE=Color.WHITE; //white
    
    //kateri del okna ima fokus
    public static final int FOKUS_IMA_NIHCE = 0;
    public static final int FOKUS_IMA_N1 = 1;
    public static final int FOKUS_IMA_N2 = 2;
    public static final int FOKUS_IMA_N3 = 3;
    
    /**
     * Value 8 comes after the 4 to 7 codes below, so all FOKUS_IMA values stay distinct.
     */
    public static final int FOKUS_IMA_N11 = 8;
    
    public static final int FOKUS_IMA_ELEMENTPREDRACUNA = 4;
    public static final int FOKUS_IMA_PREDRACUNLIST = 5;
    
    public static final int FOKUS_IMA_FIELDNAIZBRANIELEMENT = 6;
    public static final int FOKUS_IMA_FIELDNAELEMENTPREDRACUNA = 7;
    
    /**
     * Not final, so the name can be changed at run time.
     */
    public static String imeOdjavneDatoteke="odjava.txt";  
    
    //formati izvoza in uvoza
    public static final int EXPORT_ANYFORMAT=0;
    /**
     * From here on each format code is its own power of two, so codes can be combined with | and
     * tested with &; EXPORT_ANYFORMAT is 0 and sets no bit.
     */
    public static final int EXPORT_CNG=1;
    public static final int EXPORT_CNG_v1=2;//CNGv1
    public static final int EXPORT_CNG_v11=4;//CNGv1.1
    public static final int EXPORT_CNG_v20=8;//CNGv2.0
	public static final int EXPORT_CNG_v21=16;//CNGv2.1
    
    /**
     * Import codes use higher bits than the export versions, so the two never collide.
     */
    public static final int IMPORT_CNG=256;
    public static final int IMPORT_CGK=512;

    public static final int EXPORT_CSV = 1024;
}
