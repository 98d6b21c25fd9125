/*
 * Pins down how CDouble formats and parses amounts: half-up rounding, a chosen decimal separator
 * with the other used for grouping, the default-locale overloads, and 0 for text it cannot read.
 */
package si.norvarex.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Amounts on every estimate and book sheet are shown and read through CDouble. */
class CDoubleTest {

	@Test
	void amountsRoundHalfUpWithDecimalCommaAndGrouping() {
		// 0.125 to two places gives 0,13, so a half rounds up.
		assertEquals("0,13", CDouble.toString(0.125, 2, ',', false));
		assertEquals("1.234,50", CDouble.toString(1234.5, 2, ',', true));
		assertEquals("1,234.50", CDouble.toString(1234.5, 2, '.', true));
	}

	@Test
	void typedAmountsParseWithDecimalCommaAndUnreadableTextIsZero() {
		assertEquals(12.5, CDouble.parseDouble("12,5"));
		// Grouped text with a decimal comma is not read and gives 0.
		assertEquals(0, CDouble.parseDouble("1.234,5"));
		assertEquals(0, CDouble.parseDouble(null));
	}

	@Test
	void negativeAmountsInTheProgramsSlovenianLocaleReadBack() {
		// Kept so the finally block can restore the default locale for the other tests.
		Locale star = Locale.getDefault();
		Locale.setDefault(new Locale("sl"));
		try {
			assertEquals("-1.234,50", CDouble.toString(-1234.5, 2, true));
			assertEquals(-1.5, CDouble.parseDouble(CDouble.toString(-1.5)));
		} finally {
			Locale.setDefault(star);
		}
	}
}
