package si.norvarex.gradbenaKnjiga;

import java.awt.Font;

import si.norvarex.tools.PropsReaderWritter;

/**
 * The same layout scaled by 1.5 (s1 112, v1 15), with larger fixed-size fonts set after init.
 */
class GKPPMetricsBig extends GKPPMetrics{
    
    
    public GKPPMetricsBig() {
        // Must come before init, which reads fac.
        this.fac=1.5;
        init();
        fontVsebina     = new Font("Arial", Font.PLAIN, 16);
        fontNapisi      = new Font("Arial", Font.BOLD, 17);
        fontGumbki      = new Font(PropsReaderWritter.USER_LEVEL, Font.BOLD, 12);
    }
    
    
}
