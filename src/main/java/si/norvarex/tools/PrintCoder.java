/*
 * Writes strings to a file as encoded int records, using Kodiranje.kodiraj with the shared
 * export-import key.
 */
package si.norvarex.tools;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import si.norvarex.appMain.NorvarexGlobal;

public class PrintCoder {
    DataOutputStream internalWriter;
    public PrintCoder(File f) throws FileNotFoundException {
        internalWriter = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
    }
    public void println(String niz) throws IOException {
        int[] kodiranNiz = Kodiranje.kodiraj(niz, NorvarexGlobal.exportImportKljuc);
        // Each record is the string length followed by that many ints, so a reader must read the
        // count first, and kodiraj must return at least that many values.
        internalWriter.writeInt(niz.length());
        for(int i = 0;i<niz.length();i++) internalWriter.writeInt(kodiranNiz[i]);
    }
    public void close() throws IOException {
        if(internalWriter!=null) internalWriter.close();
    }
}
