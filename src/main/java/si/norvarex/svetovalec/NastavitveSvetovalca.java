package si.norvarex.svetovalec;

import si.norvarex.appMain.NorvarexGlobal;

/**
 * Settings are read from and written back to NorvarexOTO under "Svetovalec.*" keys; the key names
 * must match between the constructor and shraniNastavitve.
 */
public class NastavitveSvetovalca
{
    //predstavlja nastavljene parametre svetovalca

    public boolean gBazaQ;
    public boolean zBazaQ;
    public boolean sBazaQ;
    public boolean eBazaQ;
    public boolean lBazaQ;
    public boolean dokumentiQ;
    public String dokumentiPath;
    
    public NastavitveSvetovalca()
    {
        // Without a main app or NorvarexOTO nothing is loaded, so the flags stay false and
        // dokumentiPath stays null rather than the "" default.
        if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null)
        {
            gBazaQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.GBaza", false);
            zBazaQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.ZBaza", false);
            sBazaQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.SBaza", false);
            eBazaQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.EBaza", false);
            lBazaQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.LBaza", false);
            dokumentiQ = NorvarexGlobal.mainApp.NorvarexOTO.getBoolean("Svetovalec.Dokumenti", false);
            dokumentiPath = NorvarexGlobal.mainApp.NorvarexOTO.getString("Svetovalec.DokumentiPath", "");
        }
    }
    
    public void shraniNastavitve()
    {
        // Without a main app or NorvarexOTO saving silently does nothing.
        if(NorvarexGlobal.mainApp != null && NorvarexGlobal.mainApp.NorvarexOTO != null)
        {
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.GBaza", gBazaQ);
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.ZBaza", zBazaQ);
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.SBaza", sBazaQ);
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.EBaza", eBazaQ);
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.LBaza", lBazaQ);
            NorvarexGlobal.mainApp.NorvarexOTO.setBoolean("Svetovalec.Dokumenti", dokumentiQ);
            // The path is written with set, not setBoolean or a string setter, while it is read
            // with getString.
            NorvarexGlobal.mainApp.NorvarexOTO.set("Svetovalec.DokumentiPath", dokumentiPath);
        }
    }
}
