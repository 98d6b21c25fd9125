/*
 * Reads encoded text records from a binary file. Each record is an int count followed by that many
 * ints, which Kodiranje.dekodiraj turns into a string using the global export/import key.
 */
package si.norvarex.tools;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import si.norvarex.appMain.NorvarexGlobal;

public class ScanDecoder {

    private DataInputStream internalScanner;

    public ScanDecoder(File f) throws FileNotFoundException {
        internalScanner = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
    }

    public boolean hasNextLine() throws IOException {
        // End of data is judged by available() on the buffered stream.
        return internalScanner != null && internalScanner.available() != 0;
    }

    public String nextLine() throws IOException {
        if (internalScanner == null) return null;

        // readInt reads big-endian ints; a file that ends partway through a record makes it throw
        // EOFException.
        int len = internalScanner.readInt();
        int[] buf = new int[len];
        for (int i = 0; i < len; i++) {
            buf[i] = internalScanner.readInt();
        }
        return Kodiranje.dekodiraj(buf, NorvarexGlobal.exportImportKljuc);
    }

    public void close() throws IOException {
        if (internalScanner != null) internalScanner.close();
    }
}
