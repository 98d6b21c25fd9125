/*
 * Holds pixel positions, sizes, insets and fonts for a page layout, all derived in init from the
 * scale factor fac. Subclasses set fac, call init, and then set the three fonts; if fac is not set
 * first, it stays 0.0 and every size becomes zero. Most rectangles are whole multiples of the
 * scaled units s1 and v1, and many are chained so that each one starts where its neighbour ends.
 * getDefaultMetrics creates and caches only the fac 1 variant.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

public class GKPPMetrics {
    
    private static GKPPMetrics defaultMetrics=null;
    
    /**
     * Creates the instance on the first call and returns that same object on later calls; the Big
     * and ExtraBig variants are never returned here.
     */
    public static GKPPMetrics getDefaultMetrics(){
        if(defaultMetrics==null){
            defaultMetrics= new GKPPMetricsNormal();
        }
        return(defaultMetrics);
    }
    
    
    /**
     * Unscaled column width and row height, in pixels at fac 1.
     */
    private final int   baseS1=75;
    private final int   baseV1=10;
    
    /**
     * s1 and v1 are truncated once and then multiplied, so at fac 1.5 s1 is 112, not 112.5, and
     * 6*s1 is 672 rather than fac*450 = 675.
     */
    int        s1;
    int        v1;
    
                                /************************************/
    double fac;                 /** FAKTOR POVECAVE VSEH MER        */
                                /************************************/
    
    
    
    Dimension   gkPanelPrefSize;
    
    /**
     * All three insets are the same: 5*fac on every side.
     */
    public Insets insetP1;
    public Insets insetP2;
    public Insets insetP3;
    
    public int                yRazmik;
    public int                xRazmik;
    
    public int          odmikZaNapisM; //* VISINA ZA NAPIS "mesec" ZGORAJ V DESNO PANELOV
    public int          odmikZaNapisKO;
    public int          odmikZaKO;//* odmik za znesek za tisto vrstico, od levega roba
    public int          odmikZaKO_IZRACUN;//* odmik za znesek za vrstico ZAČASNI IZRAČUN, od levega roba
    /**
     * Scaled from fac directly rather than from v1, so at fac 1.5 it is 85, while 6*v1 is 90.
     */
    public int          osnovnaVisinaOpisa;
    public int          maxVisinaOpisa;
    public int          imeTAVisina;
    public int          imeTASirina;
    public int          imeTAVisinaSkrajsano;
    public int          olPanelVisina;
    public int          jPanel4Visina;
    public int          jPanel14Visina;
    public int          label1TopOrig;
    public int          label9TopOrig;
    public int          dolgoImeTopOrig;
    public int          imeDokTopOrig;
    public int          logoOLPanelTop;
    public int          norvarexLabelTop;
    
    public Rectangle              jPanel1;
    public Rectangle              jPanel2;
    public Rectangle              jPanel3;
    public Rectangle              jPanel4;
    public Rectangle              jPanel00;
    public Rectangle              jPanel7;
    public Rectangle              jPanel13;
    public Rectangle              jPanel14;
    public Rectangle              jPanel10;
    public Rectangle              jPanel9;
    public Rectangle              jPanel6;
    public Rectangle              jPanel21;   //O1
    public Rectangle              jPanel22;   //O2
    public Rectangle              jPanel23;   //O3
    public Rectangle              jPanel8;    //O1
    public Rectangle              jPanel11;   //O2
    public Rectangle              jPanel12;   //O3
    public Rectangle              sestPanel;
    public Rectangle              invPanel;
    public Rectangle              izvPanel;
    public Rectangle              olPanel;
    public Rectangle              jPanelO1; //PANEL ZA OBRACUNSKE LISTE
    public Rectangle              jPanelO2; //PANEL ZA OBRACUNSKE LISTE
    public Rectangle              jPanelO3; //PANEL ZA OBRACUNSKE LISTE
    
    public Rectangle              konsPanel;
    public Rectangle              konsO1;
    public Rectangle              konsO2;
    public Rectangle              konsO3;
    public Rectangle              konsOF;
    
    public Rectangle      titleLabel;
    
    public Rectangle      jLabel9; //NAPIS OBJEKT
    public Rectangle      dolgoImeObjektaL;
    public Rectangle      imeDokumentaL;
    public Rectangle      jLabel2; //NAPIS GRADNJA
    public Rectangle      jLabel3; //NAPIS OBRAVNAVALI NACRT
    public Rectangle      jLabel4; //NAPIS PRILOGA K SPISU
    public Rectangle      jLabel5; //NAPIS PREDMET POGODBE
    public Rectangle      jLabel6; //NAPIS SE IZDAJA KOT
    public Rectangle      jLabel15; //NAPIS IZPOLNJENO
    public Rectangle      jLabel7; //NAPIS KOLIKOR DOLOCA
    
    public Rectangle      jLabel10; //NAPIS SESTAVIL
    public Rectangle      jLabel13;
    public Rectangle      jLabel14;
    public Rectangle      jLabel11;
    public Rectangle      jLabel12;
    
    public Rectangle      objektTF;   //UREJANJE IMENA OBJEKTA
    public Rectangle      obrNacrtTF; //UREJANJE OBRAVNAVALI NACRT
    public Rectangle      prilogaTF;
    public Rectangle      imeTA;
    public Rectangle      predPostTF;
    public Rectangle      strMestoTF;
    public Rectangle      obrKolTF;
    public Rectangle      emTF;
    public Rectangle      kolicinaTF;
    public Rectangle      cenaEMTF;
    public Rectangle      jLabel8;
    
    public Rectangle      sestavilTF;
    public Rectangle      jLabel25;
    public Rectangle      sestavilTF1;
    
    public Rectangle      jLabel16;
    public Rectangle      jLabel18;
    public Rectangle      nadzornikTF;
    public Rectangle      jLabel24;
    public Rectangle      nadzornikTF1;
    
    public Rectangle      jLabel17;
    public Rectangle      jLabel19;
    public Rectangle      vodjaDelTF;
    public Rectangle      jLabel22;
    public Rectangle      vodjaDelTF1;
    
    public Rectangle      logoOLPanel;
    
    
    public Font         fontVsebina;
    public Font         fontNapisi;
    public Font         fontGumbki;
    
    
    
    void init(){
        
        // fac must already be set by the subclass; every value below depends on it.
        this.s1         = (int)((fac*baseS1));  //OSNOVNA SIRINA PANELOV NA STRANI
        this.v1         = (int)((fac*baseV1));  //OSNOVNA VISINA
        
        gkPanelPrefSize = new Dimension((int)(fac*660), (int)(fac*920));
        
        insetP1         = new Insets((int)(5*fac),(int)(5*fac),(int)(5*fac),(int)(5*fac));
        insetP2         = new Insets((int)(5*fac),(int)(5*fac),(int)(5*fac),(int)(5*fac));
        insetP3         = new Insets((int)(5*fac),(int)(5*fac),(int)(5*fac),(int)(5*fac));
        
        yRazmik         = (int)(5*fac);//ZAMIK MED VRSTICAMI
        xRazmik         = (int)(5*fac);
        
        odmikZaNapisM   = 0;
        odmikZaNapisKO  = (int)(10*fac);//MORA BITI 10 ali vec, da lahko pride CELOTEN NAPIS v 1/3 OSTANKU PANELA
        odmikZaKO       = (int)(20*fac);//odmik za znesek za tisto vrstico, od levega roba
        odmikZaKO_IZRACUN=(int)(100*fac);//odmik za znesek za vrstico ZAČASNI IZRAČUN, od levega roba
        
        osnovnaVisinaOpisa  = ((int)(fac*57));
        // At fac 1: maxVisinaOpisa 460, imeTAVisina 56 (the -4 is not scaled), imeTASirina 75*3-10
        // = 215, which equals the width of the imeTA rectangle.
        maxVisinaOpisa      = 46*v1;
        imeTAVisina         = 6*v1-4;
        imeTASirina         = 3*s1-xRazmik*2;
        imeTAVisinaSkrajsano= 4*v1;
        
        // At fac 1 this is (1,121,450,520); its top 12*v1+1 equals the bottom of the header
        // columns built below.
        olPanel             =   new Rectangle(1,12*v1+1,6*s1,52*v1);
        // Copied once here; it does not follow later changes to olPanel.
        olPanelVisina       =   olPanel.height;
            //PANEL ZA OBRACUNSKE LISTE
        jPanelO1            =   new Rectangle(0,0,4*s1,52*v1);
        // Each x is the previous column's x plus its width, so changing one width shifts every
        // column to its right.
        jPanelO2            =   new Rectangle(jPanelO1.x+jPanelO1.width,0,s1,52*v1);
        jPanelO3            =   new Rectangle(jPanelO2.x+jPanelO2.width,0,s1,52*v1);
        
        
        
            //PANEL Z PODATKI O GR KNJIGI IN PROJEKTU
        jPanel1             =   new Rectangle(1,(int)(fac*81),6*s1+2,72*v1+2);
        
        // Original top offsets. Several match rectangles below: label9TopOrig equals the jLabel9
        // y, dolgoImeTopOrig equals the dolgoImeObjektaL y, and logoOLPanelTop equals the
        // logoOLPanel y.
        label1TopOrig       =   (int)(fac*23);
        label9TopOrig       =   (int)(fac*45);
        dolgoImeTopOrig     =   (int)(fac*63);
        imeDokTopOrig       =   (int)(fac*63);
        logoOLPanelTop      =   (int)(fac*22);
        norvarexLabelTop      =   (int)(fac*680);
        
        
        logoOLPanel         =   new Rectangle(
                                                (int)(fac*242),(int)(fac*22),
                                                (int)(fac*220),(int)(fac*40)
                                );
        
            //GRADBENA KNJIGA
        titleLabel          =   new Rectangle((int)(fac*12),(int)(fac*13),(int)(fac*240),(int)(fac*18));
        
            //IME OBJEKTA
        jLabel9             =   new Rectangle((int)(fac*12),(int)(fac*45),(int)(fac*240),(int)(fac*18));
        dolgoImeObjektaL    =   new Rectangle((int)(fac*12),(int)(fac*63),(int)(fac*270),(int)(fac*15));
        imeDokumentaL       =   new Rectangle((int)(fac*312),(int)(fac*63),(int)(fac*150),(int)(fac*15));
        
        
            //PANEL Z SESTAVIL,KONTROLIRAL,IZVEDENO
        jPanel3             =   new Rectangle(1,1,s1,4*v1);
        // Stacked vertically: at fac 1, jPanel3, jPanel4 and jPanel2 start at y 1, 41 and 81, and
        // the stack ends at 121.
        jPanel4             =   new Rectangle(1,jPanel3.height+jPanel3.y,s1,4*v1);
        jPanel2             =   new Rectangle(1,jPanel4.height+jPanel4.y,s1,4*v1);
        
        // The second column starts at x = 1+s1 (76 at fac 1); jPanel00 (8*v1) plus jPanel6 (4*v1)
        // also end at y 121.
        jPanel00            =   new Rectangle(jPanel3.width+jPanel3.x,1,3*s1,8*v1);
        jPanel6             =   new Rectangle(jPanel3.width+jPanel3.x,jPanel00.height+jPanel00.y,3*s1,4*v1);
        
        
            //KTO,KJE,... USTREZNI PANEL
        jPanel7             =   new Rectangle(jPanel00.x+jPanel00.width,1,2*s1,6*v1);
        // The third column starts at x = 76+225 = 301 at fac 1; jPanel7, jPanel13 and jPanel14
        // stack to y 101, and jPanel10 and jPanel9 then share the last 2*v1 row, split into two
        // widths of s1.
        jPanel13            =   new Rectangle(jPanel00.x+jPanel00.width,jPanel7.y+jPanel7.height ,2*s1,2*v1);
        jPanel14            =   new Rectangle(jPanel00.x+jPanel00.width,jPanel13.y+jPanel13.height,2*s1,2*v1);
        
        jPanel10            =   new Rectangle(jPanel00.x+jPanel00.width,jPanel14.y+jPanel14.height ,s1,2*v1);
        jPanel9             =   new Rectangle(jPanel00.x+jPanel00.width+jPanel10.width,jPanel14.y+jPanel14.height ,s1,2*v1);
        
            //PANEL ZA GUMB
        jPanel21            =   new Rectangle(0,0,s1,2*v1);
        // Two rows of three cells, each s1 wide: jPanel21 to jPanel23 at y 0 and jPanel8 to
        // jPanel12 at y 2*v1, chained left to right like jPanelO1 to jPanelO3.
        jPanel22            =   new Rectangle(jPanel21.x+jPanel21.width,0,s1,2*v1);
        jPanel23            =   new Rectangle(jPanel22.x+jPanel22.width,0,s1,2*v1);
        
        
        jPanel8             =   new Rectangle(0,2*v1 ,s1,2*v1);
        jPanel11            =   new Rectangle(jPanel8.x+jPanel8.width ,2*v1,s1,2*v1);
        jPanel12            =   new Rectangle(jPanel11.x+jPanel11.width ,2*v1,s1,2*v1);
        
        
        // 64*v1+1 is the olPanel y plus its height (121+520 = 641 at fac 1); the three panels
        // split 6*s1 into thirds at x 1, 151 and 301.
        sestPanel           =   new Rectangle(1,64*v1+1,2*s1,8*v1);
        invPanel            =   new Rectangle(2*s1+1,64*v1+1,2*s1,8*v1);
        izvPanel            =   new Rectangle(4*s1+1,64*v1+1,2*s1,8*v1);
        
        // Placed 5 px below jPanel1 and not scaled: at fac 1 it is x 6, y 81+722+5 = 808, width
        // 447.
        konsPanel           =   new Rectangle(jPanel1.x+5,jPanel1.y+jPanel1.height+5,jPanel1.width-5,(int)(fac*35));
        konsO1              =   new Rectangle((int)(fac*0),(int)(fac*0),(int)(fac*160),(int)(fac*14));
        konsO2              =   new Rectangle((int)(fac*0),(int)(fac*15),(int)(fac*160),(int)(fac*14));
        konsO3              =   new Rectangle((int)(fac*165),(int)(fac*15),(int)(fac*150),(int)(fac*14));
        konsOF              =   new Rectangle((int)(fac*170),(int)(fac*10),(int)(fac*130),(int)(fac*14));
        
        
        
        // The label and field rectangles below are offsets inside their parent panels, scaled from
        // fac directly rather than from s1 and v1.
        jLabel2             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*68),(int)(fac*15));
        jLabel3             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*68),(int)(fac*15));
        jLabel4             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*68),(int)(fac*15));
        jLabel5             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*170),(int)(fac*15));
        jLabel6             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*30),(int)(fac*15));
        jLabel15            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*80),(int)(fac*15));
        jLabel7             =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*70),(int)(fac*15));
        jLabel10            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*140),(int)(fac*15));
        jLabel13            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*90),(int)(fac*15));
        jLabel14            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*107),(int)(fac*15));
        jLabel11            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*60),(int)(fac*15));
        jLabel12            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*60),(int)(fac*15));
        
        objektTF            =   new Rectangle((int)(fac*5),(int)(fac*20),(int)(fac*68),(int)(fac*15));
        obrNacrtTF          =   new Rectangle((int)(fac*5),(int)(fac*20),(int)(fac*68),(int)(fac*15));
        prilogaTF           =   new Rectangle((int)(fac*5),(int)(fac*20),(int)(fac*68),(int)(fac*15));
        imeTA               =   new Rectangle((int)(fac*5),(int)(fac*22),(int)(fac*215),(int)(fac*50));
        predPostTF          =   new Rectangle((int)(fac*5),(int)(fac*18),(int)(fac*143),(int)(fac*35));
        strMestoTF          =   new Rectangle((int)(fac*99),(int)(fac*3),(int)(fac*48),(int)(fac*15));
        obrKolTF            =   new Rectangle((int)(fac*112),(int)(fac*3),(int)(fac*36),(int)(fac*15));
        emTF                =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*52),(int)(fac*15));
        kolicinaTF          =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*68),(int)(fac*15));
        cenaEMTF            =   new Rectangle((int)(fac*5),(int)(fac*3),(int)(fac*68),(int)(fac*15));
        jLabel8             =   new Rectangle((int)(fac*5),(int)(fac*10),(int)(fac*140),(int)(fac*15));
        
        sestavilTF          =   new Rectangle((int)(fac*8),(int)(fac*42),(int)(fac*130),(int)(fac*15));
        jLabel25            =   new Rectangle((int)(fac*0),(int)(fac*50),(int)(fac*180),(int)(fac*15));
        sestavilTF1         =   new Rectangle((int)(fac*8),(int)(fac*62),(int)(fac*130),(int)(fac*15));
        
        jLabel16            =   new Rectangle((int)(fac*5),(int)(fac*10),(int)(fac*140),(int)(fac*15));
        jLabel18            =   new Rectangle((int)(fac*5),(int)(fac*23),(int)(fac*140),(int)(fac*15));
        nadzornikTF         =   new Rectangle((int)(fac*8),(int)(fac*42),(int)(fac*130),(int)(fac*15));
        jLabel24            =   new Rectangle((int)(fac*0),(int)(fac*50),(int)(fac*180),(int)(fac*15));
        nadzornikTF1        =   new Rectangle((int)(fac*8),(int)(fac*62),(int)(fac*130),(int)(fac*15));
        
        jLabel17            =   new Rectangle((int)(fac*5),(int)(fac*10),(int)(fac*140),(int)(fac*15));
        jLabel19            =   new Rectangle((int)(fac*5),(int)(fac*23),(int)(fac*140),(int)(fac*15));
        vodjaDelTF          =   new Rectangle((int)(fac*8),(int)(fac*42),(int)(fac*130),(int)(fac*15));
        jLabel22            =   new Rectangle((int)(fac*0),(int)(fac*50),(int)(fac*180),(int)(fac*15));
        vodjaDelTF1         =   new Rectangle((int)(fac*8),(int)(fac*62),(int)(fac*130),(int)(fac*15));
        
        
        
        
    }
    
    

    
}
