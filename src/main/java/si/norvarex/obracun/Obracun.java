/*
 * Starts the Obračun desktop application on the Swing event thread. The constructor connects to
 * the database and then runs init either directly or after an intro video; init sets up logging,
 * the main window, licence acceptance, registration and a pending notice, and then shows the
 * open-document window. Registration numbers are checked against an identifier from
 * PlanerRegistracija, and an invalid number or an expired demo either keeps the user in a dialog
 * loop or ends the process. Shared state lives in static fields of OG and GanCenGlobal, so
 * OG.program must be set before the dialogs that use it as their parent. Deregistration writes a
 * file holding a derived code.
 */
package si.norvarex.obracun;

import java.awt.EventQueue;
import java.io.File;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.obracun.intro.view.OpenDocumentWindow;
import si.norvarex.obracun.view.DnevnikBrowserDialog;
import si.norvarex.obracun.view.GKRegDialog;
import si.norvarex.reg.PodatkiORegistraciji;
import si.norvarex.server.NorvarexDnevnik;
import si.norvarex.server.VerDat;
import si.norvarex.tests.ObvestiloDlg;
import si.norvarex.tools.ConfigMigration;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Nadgradnja;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.TipPrograma;
import si.norvarex.tools.UniqueIDGenerator;
import si.norvarex.view.LicenseDialog;
import si.norvarex.view.PozdravnoVideoOkno;

public class Obracun
{
    /**
     * Main window; stays null until init creates it.
     */
    ObracunWindow obracunWindow;
           
    Obracun() {
        NorvarexGlobal.debugLog("Start");
        // A global flag is reset before any other setup runs.
        NorvarexGlobal.semNorvarex=false;
        init0();
    }
    
    /**
     * Opens a non-modal dialog and starts a thread that, every half second, rebuilds an HTML
     * summary of heap figures in KiB. Example: with max 4,194,304, allocated 262,144 and free
     * 100,000, total free is 100,000 + 3,932,160 = 4,032,160 KiB.
     */
    private void showMemoryUsage(JFrame parent){
        JDialog d=new JDialog(parent,false);
        JEditorPane ed=new JEditorPane("text/html","");
        d.add(ed);
        d.setBounds(100,700,250,150);
        d.setVisible(true);
                
        new Thread(()->{
            Runtime runtime = Runtime.getRuntime();
            NumberFormat format = NumberFormat.getInstance();

            while(true){
                StringBuilder sb = new StringBuilder();
                long maxMemory = runtime.maxMemory();
                long allocatedMemory = runtime.totalMemory();
                long freeMemory = runtime.freeMemory();

                sb.append("free memory: " + format.format(freeMemory / 1024)+"<br/>");
                sb.append("allocated memory: " + format.format(allocatedMemory / 1024)+"<br/>");
                sb.append("max memory: " + format.format(maxMemory / 1024)+"<br/>");
                // Total free is the free space inside the allocated heap plus the heap the JVM may
                // still allocate up to its maximum.
                sb.append("total free memory: " + format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024)+"<br/>");

                // Swing components must be changed on the event thread, so the new text is handed
                // over through invokeLater.
                SwingUtilities.invokeLater(new Runnable() {                
                    @Override
                    public void run() {
                        ed.setText(sb.toString());
                    }
                });
                
                try
                {
                    // Any exception thrown while sleeping is ignored, and the loop simply
                    // continues.
                    Thread.sleep(500);
                } catch (Exception ex)
                {
                }
            }
        }).start();
    }
    
    private void init0() {
        NorvarexGlobal.debugLog("init0 - a");
        
        // The version object must exist before later steps read the program name and version.
        NorvarexGlobal.verzija=new ObracunVerzija();
       
        JBundle.naloziSporocila();
        
        NorvarexGlobal.debugLog("init0 - c");
        // If the database connection fails, a message giving two likely causes is shown and the
        // process exits with status 0.
        if (!GradbenaKnjigaOrodja.poveziSeNaBazo()) {
            JenDlg.Obvestilo("Napaka pri zagonu programa Obračun. Dva možna vzroka za napako sta:\n\n "
                    + "   a) program na tem računalniku poganjate prvič ali\n"
                    + "    b) program Obračun je na tem računalniku že pognan.\n\n"
                    + "Če program Obračun poganjate prvič, ga zaženite s skrbniškimi pravicami,\n"
                    + "v nasprotnem primeru pa pred ponovnim zagonom zaprite prej odprte programe.");
            System.exit(0);
        }
                       
        // The option value "ne prikazuj" skips the intro. Otherwise init is registered as the
        // video window's after-video action, so it still runs exactly once on this path.
        if ("ne prikazuj".equals(OG.obracunOptions.get(OG.showIntroOption))) {
            init();
        } else {
            PozdravnoVideoOkno.getPozdravnoOkno().setAfterVideoAction(()->init());
            PozdravnoVideoOkno.getPozdravnoOkno().setVideo("/intro/Intro.mp4");

            // Builds the display name by replacing č with c and keeping the text before the first
            // hyphen; for example, "Obračun-Pro" becomes "Obracun".
            String imePrograma=NorvarexGlobal.verzija.getImePrograma().replaceAll("č", "c").split("-")[0];
        
            PozdravnoVideoOkno.getPozdravnoOkno().setMessages(imePrograma,"","verzija: "+NorvarexGlobal.verzija.getVerzija());
        }
    }
    
    private void init() {
        
        // The backup folder path is relative, so it is resolved against the working directory and
        // created if it is absent.
        File backupPath=new File("NorvarexDocBackup");
        if (backupPath.exists()==false) {
            backupPath.mkdirs();
        }
            
        JenLog.logFileName="obracun.log";
        
        // The log file is cleared on every start, before the start line is written.
        JenLog.pobrisiDatoteko();
        JenLog.initNorvarexOutErr();
        
        JenLog.logMsg(NorvarexGlobal.verzija.getImePrograma()+" started on "+new Date());
            
        obracunWindow = new ObracunWindow();

        // OG.program must be set before the licence and registration dialogs, which use it as
        // their parent.
        OG.program = obracunWindow;
        OG.obracun=this;
        
        // If the licence is declined, the process ends here.
        if (preveriLicenco()==false) {
            System.exit(0);
        }
       
        VerDat.preveriDatoteko();
        // Passing false means a startup check: the dialog appears only if the stored number does
        // not validate.
        registracija(false);
        OG.program.adjustToRegistration();

        prikaziObvestilo();
       
        Orodja.setUITexts(obracunWindow);
                             
        UIManager.put("PopupMenu.consumeEventOnClose",false);
        
        OpenDocumentWindow.showWindow(true);
         
                     
    }
    
    /**
     * Does nothing for non-demo registrations. Days left come from integer division of the
     * millisecond difference, so a partial day is dropped: 36 hours left gives 1. More than 7 days
     * returns without a dialog, 1 to 7 shows a warning, and 0 or less shows the expired message
     * after hiding the intro window.
     */
    void preveriDemoInPrikaziObvestilo(String regSt)
    {
        PodatkiORegistraciji por = PlanerRegistracija.getRegistracija().getPodatkiORegistraciji(regSt);
        if (por.isDEMO == false)
                return;
        long seDni = (por.demoExpires.getTime() - (new Date()).getTime()) / (1000 * 60 * 60 * 24);
        // registracija and checkDemoExpired both read this flag.
        GanCenGlobal.isDEMOexpired = !(por.demoExpires.after(new Date()));
        String msgOK = "Do poteka licence še %d dni.";
        String msgSe = "Programu bo kmalu potekla veljavnost licence (do poteka še %d dni).\n Prosim, kontaktirajte info@company.example ali 01 / 234 567";
        String msgNOK = "Programu je potekla veljavnost licence.\n Prosim, kontaktirajte info@company.example ali 01 / 234 567";
        String msg;
        if (seDni <= 0)
            msg = msgNOK;
        else if (seDni > 7) {
            msg = String.format(msgOK, seDni);
            return;
        } else {
            msg = String.format(msgSe, seDni);
        }
        
        PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();
        JenDlg.Obvestilo("Licenca programa Obračun", msg, 250, 150);
    }

    /**
     * When sprememba is true, the user is changing the registration: the dialog is pre-filled with
     * the stored name and company, is shown at least once, and button 1 returns instead of
     * exiting. On startup, an expired demo blanks the number before it is validated.
     */
    public void registracija(boolean sprememba)
    {
        PlanerRegistracija reg = PlanerRegistracija.getRegistracija();
        String regNiz = OG.obracunOptions.getRegistracijskaStevilka();
        if (!sprememba)
        {
            preveriDemoInPrikaziObvestilo(regNiz);
            if (GanCenGlobal.isDEMOexpired)
                regNiz = "";
        }
        
        int IDIdent = reg.getIDIdent();
        int IDReg = PlanerRegistracija.getIDReg(regNiz);
                                                                        
        GKRegDialog gkrd = new GKRegDialog(OG.program, true);
    
        String ime = sprememba ? OG.obracunOptions.getGkIme() : "- ime in priimek -";
        gkrd.regPanel.setIme(ime);
        
        String podjetje = sprememba ? OG.obracunOptions.getGkPodjetjeKratko() : "- podjetje -";
        gkrd.regPanel.setPodjetje(podjetje);
           
        String sestavljalec;
        // Repeats until a number validates. Because sprememba is cleared at the end of a
        // successful pass, the loop condition then fails and the loop ends.
        while (sprememba || (IDReg == -1) || (reg.seUjemata(IDReg,IDIdent) == 0)) {
            
            PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();
           
            gkrd.setIDLabel(PlanerRegistracija.getPrviDveCifri(false) + Integer.toString(IDIdent));
            gkrd.setRegLabel(OG.obracunOptions.getRegistracijskaStevilka());
            gkrd.prikaziDialog();
            // At startup, button 1 ends the process; during a change it just returns.
            if (gkrd.buttonPressed == 1)
            {
                if (sprememba)
                    return;
                System.exit(0);
            }
            // The entered text is validated again; a bad number shows an error and reopens the
            // dialog.
            IDReg = PlanerRegistracija.getIDReg(gkrd.getRegistracija());
            if ((IDReg == -1) || (reg.seUjemata(IDReg, IDIdent) == 0))
            {
                JOptionPane.showMessageDialog(OG.program, "Vpisana registracijska številka je napačna!");
                continue;
            }
            regNiz = gkrd.getRegistracija();
            PodatkiORegistraciji por = PlanerRegistracija.getRegistracija().getPodatkiORegistraciji(regNiz);
            // An expired demo licence is rejected here even if the number itself validated.
            if (por.isDEMO && (!(por.demoExpires.after(new Date()))))
            {
                JenDlg.Obvestilo("Licenca programa Obračun", "Vpisana licenca ni veljavna", 250, 150);
                if (sprememba)
                    return;
                System.exit(0);
            }

            // An "-S" suffix is split off. The text after it, joined to the version's letnica L,
            // becomes the VerDat number, and only the part before the suffix is stored; for
            // example, "ABC-S12" gives "L-12" and stores "ABC".
            if (regNiz.contains("-S")) {
                int kje = regNiz.indexOf("-S");
                String verDatNumber = NorvarexGlobal.verzija.getLetnica() + "-" + regNiz.substring(kje+2);
                VerDat.setVerDatNumber(verDatNumber);
                regNiz = regNiz.substring(0, kje);
            }

            sestavljalec = gkrd.getIme();
            OG.obracunOptions.setRegistracijskaStevilka(regNiz);
            OG.obracunOptions.setGkSestavljalec(sestavljalec);
            OG.obracunOptions.setGkIme(gkrd.getIme());
            OG.obracunOptions.setGkPodjetjeKratko(gkrd.getpodjetje());
            OG.obracunOptions.setStevilkaOdjave("0");

            // The installation ID is generated only when none is stored, so it stays the same
            // across registrations.
            String instalationID=OG.obracunOptions.getInstalationID();

            if (instalationID.isEmpty()) {
                instalationID=UniqueIDGenerator.getNextID();
            }

            OG.obracunOptions.setInstalationID(instalationID);

            // The log entry uses the full entered text, including any "-S" suffix.
            NorvarexDnevnik.zapisiRegistracijo(Integer.toString(IDIdent), VerDat.getVerDatNumber(),
                    gkrd.getRegistracija(), Orodja.trenutniDatum(), 0, sestavljalec, gkrd.getpodjetje());

            ConfigMigration.addAProgram(instalationID,NorvarexGlobal.verzija.getImePrograma(), OG.curAppPath, TipPrograma.Obracun);


            sprememba = false; // samo prvič se je lahko znašel v tem načinu delovanja
        }
    }

    /**
     * Answer 0 runs odjava. On success the process exits; otherwise a message says only the system
     * administrator can deregister.
     */
    public void checkOdjava() {
        String msg = JBundle.getBMsg("MSG_ODJAVA_BAZE_DANE");

        if (JenDlg.VprDaNe(msg, 360, 170) == 0) {
            if (odjava())
                System.exit(0);
            else
                JenDlg.Obvestilo("Napaka pri odjavi programa", "Postopek odjave lahko izvaja le skrbnik sistema.",120,200);
        }
    }

    /**
     * Refuses when a non-"0" deregistration number is already stored, treating null or empty as
     * "0". Otherwise it removes the machine marker, writes the file, stores the code, removes the
     * program from the config and logs the event. Any exception is logged and the method returns
     * false.
     */
    boolean odjava() {
        PlanerRegistracija reg = PlanerRegistracija.getRegistracija();
        String stevilkaOdjave = OG.obracunOptions.getStevilkaOdjave();
        
        if ((stevilkaOdjave == null) || (stevilkaOdjave.isEmpty())) {
            stevilkaOdjave = "0";
        }
        
        if (!stevilkaOdjave.equals("0")) {
            JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_BAZE_SO_ZE_ODJAVLJENE"), Integer.parseInt(stevilkaOdjave)));
            return false;
        }
        
        int idIdent = reg.getIDIdent();
        // The deregistration code is the identifier XORed with a fixed constant.
        int idOdjava = idIdent ^ 0x00C7C49D;

        try
        {
            boolean odjavaUspesna=reg.randomChar.removeCompChar();

            if (!odjavaUspesna) {
                return false;
            }
            
            // Creates or overwrites the file at the path given by JenConst.
            PrintWriter pw = new PrintWriter(new File(JenConst.imeOdjavneDatoteke));
            pw.println("Registracijska stevilka: " + OG.obracunOptions.getRegistracijskaStevilka());
            pw.println("Številka odjave: " + idOdjava);
            pw.close();
            
            JenDlg.Obvestilo(String.format(JBundle.getBMsg("MSG_ODJAVA"),idOdjava,JenConst.imeOdjavneDatoteke));

            // The code is stored only after the file is written; a non-"0" value blocks later
            // attempts.
            OG.obracunOptions.setStevilkaOdjave(Integer.toString(idOdjava));
 
            ConfigMigration.removeAProgram(OG.obracunOptions.getInstalationID());
            
            NorvarexDnevnik.zapisiOdjavo(Integer.toString(idIdent));
            
            return true;
        } catch (Exception e)
        {   
            JenLog.logErr(e.toString());
        }

        return false;
    }

    public void odpriDnevnik() {
        DnevnikBrowserDialog dbd = DnevnikBrowserDialog.getDialog(OG.program, false);
        // Each call flips the visibility of the dialog returned by getDialog.
        dbd.setVisible(!dbd.isVisible());
    }

    void prikaziObvestilo() {
        // The suffix is appended to the global filename on every call, before the notice is
        // fetched.
        NorvarexGlobal.norvarexFilenameZaObvestilo+="_planer";
        String obvestilo = Nadgradnja.getObvestilo();
        int zadnjeObvestilo = OG.obracunOptions.getZadnjeObvestiloNumber();

        // The notice must have the form "number#text". Text shorter than 3 characters, or text
        // that does not split into exactly two parts, is ignored.
        if ((obvestilo == null) || (obvestilo.length()) < 3) {
            return;
        }
        
        String msgs[] = obvestilo.split("#");
        
        if (msgs.length != 2) {
            return;
        }
        
        int trObvestiloNumber;

        try
        {
         // A non-numeric number becomes 0.
         trObvestiloNumber = Integer.parseInt(msgs[0]);
        }
        catch (Exception e) {
            trObvestiloNumber=0;
        }
        
        // The notice is shown only if its number is newer: "5#text" appears when 4 is stored, but
        // not when 5 is stored.
        if (trObvestiloNumber <= zadnjeObvestilo)
            return;
        ObvestiloDlg obvDlg = new ObvestiloDlg(OG.program, true);
        obvDlg.setText(msgs[1]);
        obvDlg.setVisible(true);
        
        // The number is saved only when the checkbox is ticked; otherwise the same notice appears
        // again at the next start.
        if (obvDlg.showCB.isSelected())
        {
            OG.obracunOptions.setZadnjeObvestiloNumber(trObvestiloNumber);
        }
    }
       
    /**
     * Acceptance is stored, so the dialog appears only until button 0 has been pressed once.
     */
    public boolean preveriLicenco() {
        boolean licencaPotrjena=OG.obracunOptions.isLicencaPotrjena();
        
        if (licencaPotrjena) {
            return true;
        }
         
        PozdravnoVideoOkno.getPozdravnoOkno().skrijOkno();

        LicenseDialog ld =new LicenseDialog(OG.program, true);
        ld.setVisible(true);

        OG.obracunOptions.setLicencaPotrjena(ld.buttonPressed==0);

        return ld.buttonPressed==0;
    }
        
    /**
     * Shows the DEMO_POTEKEL message and returns true when preveriDemoInPrikaziObvestilo has
     * marked the demo as expired.
     */
    boolean checkDemoExpired() {
        if (GanCenGlobal.isDEMOexpired) {
            JenDlg.Obvestilo(JBundle.getBMsg("DEMO_POTEKEL"));
            return true;
        }
        return false;
    }

    public static void main(String[] args)
    {
        // If the first argument is "debug", debug output goes to the console.
        NorvarexGlobal.debugConsolePrint=(args.length>0 && args[0].equals("debug"));
        
        // Construction runs on the event dispatch thread because every setup step opens Swing
        // windows.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run()
            {
                new Obracun();
            }
        });
    }
    
}
