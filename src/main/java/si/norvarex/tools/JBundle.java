package si.norvarex.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * pobira sporocila iz internacionalnega paketa - in vraca sporocila za posamezno uporabo v ceningih
 *
 */
public class JBundle {

    private static final String MESSAGE_BUNDLE_NAME = "resources.JeningMsgs";
    private static final String DEF_MESSAGE = "<Msg not found>";
    /**
     * paket sporocil
     */
    public static ResourceBundle JENING_MSG_BUNDLE = null;    
    
    public static synchronized void naloziSporocila(){
        naloziSporocila(Locale.getDefault());
    }
    
    public static synchronized void naloziSporocila(Locale locale) {
        //naloži zgolj enkrat
        if (JENING_MSG_BUNDLE != null) {
            return;
        }

        try {
            JENING_MSG_BUNDLE = ResourceBundle.getBundle(MESSAGE_BUNDLE_NAME, locale);

        } catch (Exception e) {
            JenLog.logErr(JenLog.ERR_NI_DATOTEKE_SPOROCIL + ": " + e.getMessage());
        }
    }

    /**
     * vrne sporocilo po ključu
     * @param key
     * @return sporocilo ali ce ne najde <Msg not found>
     */
    public static String getBMsg(String key) {
        String value = DEF_MESSAGE;

        if (JENING_MSG_BUNDLE == null) {
            JenLog.logErr(JenLog.ERR_NI_SPOROCIL);
            return value;
        }

        try {
            value = JENING_MSG_BUNDLE.getString(key);
            //odstrani zakodiran mnemonic - &
            value = value.replaceFirst("&", "");
        } catch (MissingResourceException ex) {
            JenLog.logErr(JenLog.ERR_MSG_NOT_FOUND + key);
        }

        return value;
    }

    /**
     * podpira tudi formatiranje --> default je String.format
     * @param key
     * @param args
     * @return 
     */
    public static String getBMsg(String key, Object ... args) {
        // A missing key gives the default text, which is then formatted with no placeholders.
        return String.format(getBMsg(key), args);
    }

    
    /**
     * character extraction
     * iz sporocila pobere znak za ampersandom = mnemonic
     * @param key
     * @return znak
     */
    public static char getMnemonic(String key) {
        // '/' means no mnemonic; it is returned when the bundle or key is missing or there is no
        // character after &.
        char mn = '/'; //default empty mnemonic
        if (JENING_MSG_BUNDLE == null) {
            JenLog.logErr(JenLog.ERR_NI_SPOROCIL);
            return mn;
        }

        try {
            String value = JENING_MSG_BUNDLE.getString(key);
            int mnIndex = value.indexOf("&");

            if (mnIndex > -1 && value.length() > mnIndex + 1) {
                mn = value.charAt(mnIndex + 1);
            }
            return mn;
        } catch (MissingResourceException ex) {
            JenLog.logErr(JenLog.ERR_MSG_NOT_FOUND + key);
            return mn;
        } finally {
            // A return in finally overrides the try and catch returns, and it also hides any other
            // exception.
            return mn;
        }
    }
}
