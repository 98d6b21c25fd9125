package si.norvarex.tools;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/** Nit, ki prebere ves izhod procesa; rezultat je na voljo po join(). */
class StreamReader extends Thread {

    private final InputStream is;
    /**
     * Assigned once with the whole text, so getResult returns "" until run finishes, or when
     * reading fails.
     */
    private volatile String result = "";

    StreamReader(InputStream is) {
        this.is = is;
    }

    @Override
    public void run() {
        try {
            result = IOUtils.toString(is, java.nio.charset.Charset.defaultCharset());
        } catch (Exception e) {
            JenLog.logErr("StreamReader: " + e);
        }
    }

    String getResult() {
        return result;
    }
}
