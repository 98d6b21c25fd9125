package si.norvarex.sekvoja;

import java.util.HashMap;

/**
 * Parametri urejevalnika slik Sekvoja (vhod in izhod). Ključi: 13 slika (BufferedImage, tudi
 * vrnjena), 14 podnapis, 15 višina prikaza, 11 količine in 12 odbitki (seznama RacunskoPolje), 16
 * način zagona, 30 vrsta aplikacije, 6/8/20 nastavitve klicatelja.
 */
public class SekvojaParameters extends HashMap<Integer, Object> {
}
