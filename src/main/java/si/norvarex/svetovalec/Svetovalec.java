package si.norvarex.svetovalec;

public class Svetovalec
{
public ElementiSvetovalca elementi;
/**
 * Created with the stored global settings as soon as a Svetovalec is constructed.
 */
public NastavitveSvetovalca nastavitve = new NastavitveSvetovalca();    //ob ustvarjanju naložimo globalne nastavitve
}
