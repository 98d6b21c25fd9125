/*
 * Supplies a per-machine number kept in a file in the working directory. On first use the file is
 * filled with 98765 random bytes. The four bytes at offset 256 are then read as a big-endian int,
 * and any I/O failure yields 1.
 */
package si.norvarex.reg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;

public class SkritaStevilkaComputerCharacteristic implements ComputerCharacteristic {
	static String imeDatoteke = "kama.hifi";

	public int findOrCreateStevilka() {
		try {
			File skrita = new File(imeDatoteke);
			if (!skrita.exists()) {
				Random r = new Random();				
				FileOutputStream fos = new FileOutputStream(skrita);
				for (int i = 0; i < 98765; i++) {					
					fos.write(r.nextInt());
				}
				fos.close();
			}
			RandomAccessFile raf = new RandomAccessFile(skrita, "r");
			raf.seek(256);
			int stev = raf.readInt();
			raf.close();
			return stev;
		} catch (Exception e) {
			return 1;
		}
	}
	
	/**
	 * Evaluated on each construction, so creating an instance may create the file.
	 */
	private int stevilka = findOrCreateStevilka();

	@Override
	public int getCompChar() {
		return stevilka;
	}
}
