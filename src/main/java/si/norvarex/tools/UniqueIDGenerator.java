package si.norvarex.tools;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Enolični ID-ji elementov in dokumentov. ID je iz samih črk in številk (brez ločil, s katerimi se
 * ID-ji združujejo), dolg vsaj 5 znakov: čas v ms, naključni del ob zagonu in števec (vse v osnovi 36).
 */
public class UniqueIDGenerator {

    /**
     * Always four base-36 digits: 46656 to 92015, which is "1000" up to just below "2000". Its
     * width therefore never shifts the counter that follows.
     */
    private static final String ZAGON = Long.toString(1296L * 36 + new SecureRandom().nextInt(1296 * 35), 36);
    private static final AtomicLong STEVEC = new AtomicLong();

    public static String getNextID() {
        return Long.toString(System.currentTimeMillis(), 36) + ZAGON + Long.toString(STEVEC.incrementAndGet(), 36);
    }
}
