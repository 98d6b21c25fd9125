/*
 * Bit flags that pick which interface parts are shown. Each constant is a distinct power of two,
 * so modes combine with | and are tested with prikazujem.
 */
package si.norvarex.tools;

public class FullScreenMode {
    
    public static final int FSM_NIVOJI =  1;
    public static final int FSM_MATDELO = 2;
    public static final int FSM_GUMBI =   4;
    public static final int FSM_MENI =    8;
    public static final int FSM_INFO =    16;
    public static final int FSM_OZNAKE =  32;
    
    /**
     * Combines four flags, 1|4|8|16 = 29, leaving out FSM_MATDELO and FSM_OZNAKE.
     */
    public static int fullShowMode() {
        int mode = 
        FSM_NIVOJI | FSM_GUMBI | FSM_MENI | FSM_INFO
        ;
        return mode;
    }

    public static int fullScreenMode() {
        int mode = 0;
        return mode;
    }

    /**
     * True only when every bit of opcija is set in mode. For example, mode 29 with FSM_MATDELO (2)
     * gives false, while opcija 0 always gives true.
     */
    public static boolean prikazujem(int mode, int opcija) {
        return (mode&opcija)==opcija;
    }   
    
}
