/*
 * Checks two text parsers without GUI or files. Popust reads a discount either as one figure for
 * both labour and material or as labour/material split by a slash. Sestav encodes an assembly with
 * its components into one line and decodes it back, so every field must survive the round trip
 * unchanged.
 */
package si.norvarex.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules the estimate files rest on: discount text and the assembly text kept in description 3. */
class SestavPopustTest {

    @Test
    void discountText() {
        assertEquals(20, new Popust("20").getPopustD());
        assertEquals(20, new Popust("20").getPopustM());
        assertEquals("20", new Popust("20 %").toString());
        // A comma decimal is accepted on input and written back with a dot, so 12,5 prints as
        // 12.5.
        Popust p = new Popust("10/12,5");
        assertEquals(10, p.getPopustD());
        assertEquals(12.5, p.getPopustM());
        assertEquals("10/12.5", p.toString());
        assertEquals("0", new Popust("").toString());
        // unit price after discount: 5 labour -10 %, 3 material -50 %
        assertEquals(4.5 + 1.5, Popust.getCenaEM(5, 3, "10/50"), 1e-9);
        // A single figure applies to both parts: (5 + 3) × 0.8 = 6.4.
        assertEquals(6.4, Popust.getCenaEM(5, 3, "20"), 1e-9);
        // Each part's discount is weighted by its price: (5 × 10 + 3 × 50) / 8 = 200 / 8 = 25.
        assertEquals((5 * 10 + 3 * 50) / 8.0, Popust.getPovprecniPopust(5, 3, "10/50"), 1e-9);
    }

    @Test
    void assemblyTextRoundTrip() {
        Sestav s = new Sestav();
        s.opisSestava = "Zid | opeka ~ \\ malta\nvrstica 2";
        s.razclenjenVExcel = true;
        s.addElement(new ElementSestava("1.1", "Opeka 29|19", "kos", 10, 0.5, 1.2, 0.1));
        s.addElement(new ElementSestava("1.2", "Malta", "m3", "0,2", "3", "40", "0.5"));
        // The inputs contain pipes, a tilde, a backslash and a newline, yet the encoded text must
        // hold no raw pipe and no outer whitespace.
        String kod = s.toString();
        assertFalse(kod.contains("|"), kod);
        assertEquals(kod.trim(), kod);
        assertTrue(Sestav.opisJeSestav(kod));
        assertFalse(Sestav.opisJeSestav("navadna varianta"));

        Sestav r = new Sestav(kod);
        assertEquals(s.opisSestava, r.opisSestava);
        assertTrue(r.razclenjenVExcel);
        assertFalse(r.skrijElemente || r.fiksno);
        assertEquals(2, r.elementi.size());
        assertEquals("Opeka 29|19", r.elementi.get(0).getOpis());
        assertEquals(0.2, r.elementi.get(1).getKolicina(), 1e-9);
        // Labour is the sum of quantity × labour unit price: 10 × 0.5 + 0.2 × 3 = 5.6. Material
        // gives 12 + 8 = 20 in the same way.
        assertEquals(10 * 0.5 + 0.2 * 3, r.getCenaD(), 1e-9);
        assertEquals(10 * 1.2 + 0.2 * 40, r.getCenaM(), 1e-9);
        // Encoding the decoded assembly again must give the identical text.
        assertEquals(kod, r.toString());

        // plain item -> assembly with one component -> plain text again
        String iz = Sestav.pretvoriIzObicajnoVSestav("2.1", "Omet", "notranji", "m2", "5", "3", "0.3");
        Sestav ena = new Sestav(iz);
        assertEquals(1, ena.elementi.size());
        assertEquals("notranji", ena.elementi.get(0).getOpis());
        assertEquals(8, ena.getCenaD() + ena.getCenaM(), 1e-9);
        // Text that is already an assembly comes back unchanged instead of being wrapped a second
        // time.
        assertEquals(iz, Sestav.pretvoriIzObicajnoVSestav("2.1", "Omet", iz, "m2", "5", "3", "0.3"));
        assertTrue(Sestav.pretvoriIzSestavaVObicajno(iz, true).contains("notranji"));
        // Text that is not an assembly passes through unchanged.
        assertEquals("navadna", Sestav.pretvoriIzSestavaVObicajno("navadna", true));
    }
}
