/*
 * Unit tests for the parsing in convert, whose results come back as conversionResult with a
 * success flag, a number and a text, and for the small helpers in Rechnen, search and
 * Displacement.
 */
package calculate;

import static org.junit.Assert.*;

import org.junit.Test;

public class CalculateTest {

	private static final double EPS = 1e-12;

	/**
	 * A failed conversion has success false, dResult exactly 0 and the given text in sResult.
	 */
	private static void assertFails(conversionResult r, String message) {
		assertFalse(r.success);
		assertEquals(0, r.dResult, 0);
		assertEquals(message, r.sResult);
	}

	// --- convert ---

	@Test
	public void saveTextStripsEveryAngleBracket() {
		assertEquals("b onclick=x/b", convert.SaveText("<b onclick=x></b>"));
	}

	@Test
	public void stringAppliesPointBeforeLineArithmetic() {
		// Products and quotients first: 2 + 12 - 3 = 11; on success sResult echoes the input.
		conversionResult r = convert.String("2+3*4-6/2");
		assertTrue(r.success);
		assertEquals(11, r.dResult, EPS);
		assertEquals("2+3*4-6/2", r.sResult);
	}

	@Test
	public void stringAcceptsLeadingMinus() {
		assertEquals(-3, convert.String("-5+2").dResult, EPS);
	}

	@Test
	public void stringKeepsExponentSignsAndIgnoresCase() {
		// The minus after e stays inside 1e-3 rather than splitting the term.
		assertEquals(0.002, convert.String("1e-3*2").dResult, EPS);
		assertEquals(200, convert.String("2E+2").dResult, EPS);
		// Case is ignored: 0XFF is 255 and Q2 is 2 to the power -2, so 255.25.
		assertEquals(255.25, convert.String("0XFF+Q2").dResult, EPS);
	}

	@Test
	public void stringTakesSignAfterTimesOrDivideAsFactorSign() {
		// A sign right after * or / belongs to the following factor.
		assertEquals(-6, convert.String("2*-3").dResult, EPS);
		assertEquals(-3, convert.String("6/-2").dResult, EPS);
		assertEquals(6, convert.String("2*+3").dResult, EPS);
	}

	@Test
	public void stringDivisionByZeroFailsWithInputKept() {
		// Division by zero fails with the input itself as sResult, not the parse error text.
		assertFails(convert.String("4+1/0"), "4+1/0");
	}

	@Test
	public void stringReturnsResultOfFirstBadTerm() {
		// The first term that does not parse decides the failure text.
		assertFails(convert.String("2+abc*3"), "Eingabe fehlerhaft");
		assertFails(convert.String("6/x"), "Eingabe fehlerhaft");
	}

	@Test
	public void numberQFormatIsInversePowerOfTwo() {
		// qn means 2 to the power -n, so q3 is 0.125; q without digits or with trailing letters
		// fails.
		conversionResult r = convert.StringToNumber("q3");
		assertTrue(r.success);
		assertEquals(0.125, r.dResult, EPS);
		assertEquals("q3", r.sResult);
		assertFails(convert.StringToNumber("q"), "Eingabe fehlerhaft");
		assertFails(convert.StringToNumber("q1a"), "Eingabe fehlerhaft");
	}

	@Test
	public void numberHexIsSigned32Bit() {
		// Up to eight hex digits are read as a signed 32-bit value, so 0xffffffff is -1; nine
		// digits, no digits or a non-hex digit fail.
		assertEquals(2147483647, convert.StringToNumber("0x7fffffff").dResult, 0);
		assertEquals(-1, convert.StringToNumber("0xffffffff").dResult, 0);
		assertEquals(171, convert.StringToNumber("0xab").dResult, 0);
		assertFails(convert.StringToNumber("0x"), "Eingabe fehlerhaft");
		assertFails(convert.StringToNumber("0x123456789"), "Eingabe fehlerhaft");
		assertFails(convert.StringToNumber("0xfg"), "Eingabe fehlerhaft");
	}

	@Test
	public void numberDecimalAcceptsSignsCommaAndExponent() {
		// A comma works as the decimal point.
		assertEquals(1.5, convert.StringToNumber("1,5").dResult, EPS);
		assertEquals(5, convert.StringToNumber("+5").dResult, EPS);
		assertEquals(-0.25, convert.StringToNumber("-2.5e-1").dResult, EPS);
		assertEquals(500, convert.StringToNumber("5e+2").dResult, EPS);
	}

	@Test
	public void numberDecimalRejectsMalformedInput() {
		for (String in : new String[] { "", "1.2.3", "1,2.3", "1-2", "1+2", "e5", "1e2e3", "-", ".", "+", "1a", "1e", "-." })
			assertFails(convert.StringToNumber(in), "Eingabe fehlerhaft");
	}

	// --- Rechnen ---

	@Test
	public void gridSnapRoundsHalfUpToMultiple() {
		// Rounds to the nearest multiple, halves upward: 14 to 10, 15 to 20.
		assertEquals(10, Rechnen.GridSnap(14, 10));
		assertEquals(20, Rechnen.GridSnap(15, 10));
		assertEquals(20, Rechnen.GridSnap(20, 10));
	}

	@Test
	public void qFormatScalesAndRounds() {
		// The value is multiplied by 2 to the power bits and rounded: 0.75*256 = 192, 0.1*16 = 1.6
		// gives 2, -0.75*4 = -3.
		assertEquals(192, Rechnen.QFormat(0.75, 8));
		assertEquals(2, Rechnen.QFormat(0.1, 4)); // 1.6 rounds to 2
		assertEquals(-3, Rechnen.QFormat(-0.75, 2));
	}

	@Test
	public void searchByteArrayGivesLastMatchOrMinusOne() {
		byte[] a = { 5, 7, 5, 9 };
		// 5 sits at 0 and 2; the last index, 2, is returned.
		assertEquals(2, Rechnen.SearchByteArray(a, (byte) 5));
		assertEquals(-1, Rechnen.SearchByteArray(a, (byte) 1));
	}

	@Test
	public void searchStringArrayIgnoresCaseGivesLastMatchOrMinusOne() {
		String[] a = { "b", "Ab", "x", "aB" };
		// Case is ignored: Ab and aB both match, and the later one at 3 is returned.
		assertEquals(3, Rechnen.SearchStringArray(a, "AB"));
		assertEquals(-1, Rechnen.SearchStringArray(a, "zz"));
	}

	// --- search ---

	@Test
	public void searchByteArrayGivesLastMatchOrMinusOneToo() {
		byte[] a = { 1, -3, -3, 4 };
		assertEquals(2, search.ByteArray(a, (byte) -3));
		assertEquals(-1, search.ByteArray(a, (byte) 9));
	}

	@Test
	public void searchStringArrayGivesLastMatchOrMinusOne() {
		String[] a = { "Pumpe", "x", "PUMPE" };
		assertEquals(2, search.StringArray(a, "pumpe"));
		assertEquals(-1, search.StringArray(a, "licht"));
		// A null element throws rather than being skipped.
		assertThrows(NullPointerException.class, () -> search.StringArray(new String[] { null }, "x"));
	}

	// --- Displacement ---

	@Test
	public void displacementMeasuresFromCurrentOrigin() {
		Displacement d = new Displacement(5, -2);
		// getDX and getDY subtract the origin: 12 - 5 = 7, 3 - (-2) = 5; with the origin moved to
		// (20, 10) they give -8 and -7.
		assertEquals(7, d.getDX(12));
		assertEquals(5, d.getDY(3));
		d.setX0(20);
		d.setY0(10);
		assertEquals(-8, d.getDX(12));
		assertEquals(-7, d.getDY(3));
	}
}
