package si.norvarex.exportimport;

import java.io.PrintWriter;
import java.io.StringWriter;

/** PrintWriter, ki besedilo zbira v pomnilniku; toString() vrne doslej zapisano besedilo. */
public class StringPrinter extends PrintWriter {

    public StringPrinter() {
        super(new StringWriter());
    }

    @Override
    public String toString() {
        flush();
        return out.toString();
    }
}
