/*
 * Chooses a greeting for the current local time by converting the thresholds and the clock to
 * minutes since midnight.
 */
package si.norvarex.obracun;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ObracunOrodja {

	/**
	 * Minutes since midnight, e.g. 8:30 gives 510.
	 */
	static int getMinute (int ura, int minuta){
		return 60*ura+minuta;
	}

	public static String getPozdravGledeNaUro (){
		int[] ure = {getMinute(0, 0), getMinute(5, 0), getMinute(8, 30), getMinute(11, 0), getMinute(19, 0)};
		String[] pozdravS = {"Pozdravljeni","Dobro jutro", "Lep začetek dneva", "Dober dan", "Dober večer"};
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(new Date());
		
		
		int trenutniCas = getMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		
		String pozdrav = pozdravS[0];
		// Keeps the last threshold the time strictly exceeds: 10:00 (600) passes 0, 300 and 510,
		// giving index 2; exactly 00:00 passes none and keeps the first greeting.
		for (int i = 0; i < ure.length; i++){
			if (trenutniCas > ure[i]){
				pozdrav = pozdravS[i];
			}
		}
			
		
		return pozdrav;
	}
}
