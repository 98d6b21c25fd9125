package si.norvarex.gradbenaKnjiga;

import java.awt.Font;

import si.norvarex.tools.PropsReaderWritter;

/**
 * The same layout tripled (s1 225, v1 30), with the largest fonts set after init.
 */
class GKPPMetricsExtraBig extends GKPPMetrics{
    
    
    public GKPPMetricsExtraBig() {
        // Set before init so that every derived size uses the factor 3.
        this.fac=3;
        init();
        
        fontVsebina     = new Font("Arial", Font.PLAIN, 22);
        fontNapisi      = new Font("Arial", Font.BOLD, 24);
        fontGumbki      = new Font(PropsReaderWritter.USER_LEVEL, Font.BOLD, 16);
    }
    
}
