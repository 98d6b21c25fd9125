/*
 * Represents a calendar month with a zero-based mesec, optionally split into sub-periods. oznaka
 * selects the part, and tip selects the labelling: 0 for none, 1 for numbers, 2 for Roman
 * numerals. getMesecLeto packs the fields into one int, and the int constructor unpacks both that
 * form and a short yyyymm form. equals and compareTo reduce the packed value so that, for years of
 * 10 and above, they compare year, month and part while ignoring tip.
 */
package si.norvarex.gradbenaKnjiga;

import java.util.Date;

import si.norvarex.tools.JBundle;

public class Mesec implements Comparable<Mesec> {

    /**
     * Marker months are told apart by their year. toString treats any month with year 9999 as the
     * final statement, and VSI_MESECI packs to 0, so it sorts before all real months.
     */
    public static Mesec VSI_MESECI = new Mesec(0, 0);
    public static Mesec KONCNI_MESEC = new Mesec(0, 9999);
    public static Mesec NL_MESEC = new Mesec(0, 9998);
    public static Mesec PRIHODNOST = new Mesec(0, 3000);

    /**
     * Zero-based month names are loaded once from the message bundle when the class is
     * initialised.
     */
    public static String[] imenaMesecev = {
        JBundle.getBMsg("mesec.januar"),
        JBundle.getBMsg("mesec.februar"),
        JBundle.getBMsg("mesec.marec"),
        JBundle.getBMsg("mesec.april"),
        JBundle.getBMsg("mesec.maj"),
        JBundle.getBMsg("mesec.junij"),
        JBundle.getBMsg("mesec.julij"),
        JBundle.getBMsg("mesec.avgust"),
        JBundle.getBMsg("mesec.september"),
        JBundle.getBMsg("mesec.oktober"),
        JBundle.getBMsg("mesec.november"),
        JBundle.getBMsg("mesec.december")};
    private int mesec, leto, oznaka, tip;

    public Mesec(int mesec, int leto) {
        this(mesec, leto, 0, 0);
    }

    /**
     * Expects at least three '/'-separated fields, with a one-based month second and the year
     * third. For example, "15/3/2024" gives mesec 2 and leto 2024. Any parse failure, including
     * null, leaves month 0 of year 0.
     */
    public Mesec(String datum) {
        this(0, 0);
        try {
            String[] deli = datum.split("/");
            mesec = Integer.parseInt(deli[1]) - 1;
            leto = Integer.parseInt(deli[2]);
        } catch (Exception e) {
        }
    }

    public Mesec(int mesec, int leto, int oznaka, int tip) {
        this.mesec = mesec;
        this.leto = leto;
        this.oznaka = oznaka;
        this.tip = tip;
    }

    /**
     * Values of 1000000 and above are read in the packed form. For example, 202405012 gives tip 2,
     * then oznaka 1 from the next two digits, then mesec 5 and leto 2024. Smaller values are read
     * as yyyymm, so 202405 gives mesec 5 and leto 2024.
     */
    public Mesec(int letoMesec) {
        if (letoMesec >= 1000000) {
            tip = letoMesec % 10;
            letoMesec /= 10;

            oznaka = letoMesec % 100;
            letoMesec /= 100;
        }

        mesec = letoMesec % 100;
        leto = letoMesec / 100;
    }

    public int getLeto() {
        return leto;
    }

    public void setLeto(int leto) {
        this.leto = leto;
    }

    public int getMesec() {
        return mesec;
    }

    public void setMesec(int mesec) {
        this.mesec = mesec;
    }

    public int getOznaka() {
        return oznaka;
    }

    public void setOznaka(int oznaka) {
        this.oznaka = oznaka;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getMesecLeto() {
        // The hundreds digit is always 0, which lets the int constructor take oznaka as a
        // two-digit group. Modulo keeps mesec below 12, oznaka below 4 and tip below 3.
        return 100000 * leto + 1000 * (mesec % 12) + 10 * (oznaka % 4) + tip % 3;
    }

    /**
     * Only parts 1 to 4 have numerals, which matches oznaka being packed modulo 4.
     */
    public static String rimska(int i) {
        switch (i) {
            case 1:
                return "I";
            case 2:
                return "II";
            case 3:
                return "III";
            case 4:
                return "IV";
        }
        return "?";
    }

    @Override
    public String toString() {
        if (leto == KONCNI_MESEC.leto) {
            return JBundle.getBMsg("mesec.koncnaSituacija");
        }
        if (this.equals(VSI_MESECI)) {
            return JBundle.getBMsg("mesec.vsiMeseci");
        }

        String oznStr = " ";
        // Example: month 2, oznaka 1, tip 2, year 2024 gives the third month name, then "II", then
        // 2024.
        if (tip == 1) {
            oznStr += Integer.toString(oznaka + 1) + " ";
        } else if (tip == 2) {
            oznStr += rimska(oznaka + 1) + " ";
        }
        return imenaMesecev[mesec % 12] + oznStr + Integer.toString(leto);
    }

    /**
     * Switching to no parts resets oznaka. Switching to tip 1 resets it from tip 0 and halves it
     * otherwise, so part 3 becomes part 1. Switching to tip 2 keeps oznaka unchanged.
     */
    void setTipMeseca(int novTip) {
        if (novTip == tip) {
            return;
        }

        if (novTip == 0) {
            oznaka = 0;
        } else if (novTip == 1) {
            if (tip == 0) {
                oznaka = 0;
            } else {
                oznaka = oznaka / 2;
            }
        }

        tip = novTip;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Mesec)) {
            return false;
        }

        // Dividing by 10 drops the tip digit. Values still below 1000000, such as VSI_MESECI's 0,
        // are scaled by 100.
        int s1 = ((Mesec) obj).getMesecLeto();
        if (s1 >= 1000000) {
            s1 /= 10;
        }
        if (s1 < 1000000) {
            s1 *= 100;
        }

        int s2 = this.getMesecLeto();
        if (s2 >= 1000000) {
            s2 /= 10;
        }
        if (s2 < 1000000) {
            s2 *= 100;
        }
        return s1 == s2;
    }

    @Override
    public int hashCode() {
        return this.getMesecLeto();
    }

    @Override
    public int compareTo(Mesec o) {
        // The same reduction as in equals, so ordering runs by year, then month, then part.
        int s1 = this.getMesecLeto();
        if (s1 >= 1000000) {
            s1 /= 10;
        }
        if (s1 < 1000000) {
            s1 *= 100;
        }
        int s2 = o.getMesecLeto();
        if (s2 >= 1000000) {
            s2 /= 10;
        }
        if (s2 < 1000000) {
            s2 *= 100;
        }
        return new Integer(s1).compareTo(s2);
    }

    /**
     * Date months are zero-based, which matches mesec.
     */
    static Mesec getCurrentMesec() {
        Date d = new Date();
        int year = d.getYear() + 1900;
        int month = d.getMonth();
        return new Mesec(month, year);
    }

    /**
     * tip 0 returns the shared name array itself. tip t gives 2t labels per month at index 2t*i+j,
     * so tip 1 yields 24 entries and tip 2 yields 48.
     */
    public static String[] getImenaMesecev(int tip) {
        String[] vsebina;

        if (tip == 0) {
            vsebina = imenaMesecev;
        } else {
            vsebina = new String[12 * tip * 2];
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 2 * tip; j++) {
                    String stevilka = tip == 1 ? Integer.toString(j + 1) : rimska(j + 1);
                    vsebina[(2 * tip) * i + j] = imenaMesecev[i] + " " + stevilka;
                }
            }
        }

        return vsebina;
    }
}
