/*
 * The unscaled layout (s1 75, v1 10) that getDefaultMetrics caches; it takes two of its fonts from
 * GradbenaKnjigaGlobal.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Font;

import si.norvarex.tools.PropsReaderWritter;

class GKPPMetricsNormal extends GKPPMetrics{
    
    public GKPPMetricsNormal() {
        // Set before init; with 1, every scaled value equals its base number.
        this.fac=1;
        init();
        
        fontVsebina     = GradbenaKnjigaGlobal.fontVsebinaNormal;
        fontNapisi      = GradbenaKnjigaGlobal.fontNapisiNormal;
        fontGumbki      = new Font(PropsReaderWritter.USER_LEVEL, Font.BOLD, 8);
    }
    
}
