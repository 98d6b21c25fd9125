package si.norvarex.exportimport;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * PrintWriter, ki besedilo zbira v pomnilniku; toString() vrne doslej zapisano besedilo (tudi po
 * close()).
 */
public class StringPrinter extends PrintWriter {

    private final StringWriter besedilo;

    public StringPrinter() {
        this(new StringWriter());
    }

    /**
     * Lets one writer instance reach both super() and the field, since nothing may run before
     * super().
     */
    private StringPrinter(StringWriter sw) {
        super(sw);
        besedilo = sw;
    }

    @Override
    public String toString() {
        flush();
        return besedilo.toString();
    }
}
