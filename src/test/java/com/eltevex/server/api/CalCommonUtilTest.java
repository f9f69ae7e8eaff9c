/*
 * Checks CalCommonUtil's string-based decimal helpers. It covers half-up rounding at the requested
 * scale, null or empty operands counted as zero, a zero or missing divisor replaced by one, and
 * calGram's distance outside a band.
 */
package com.eltevex.server.api;

import static org.junit.Assert.assertEquals;

import com.eltevex.server.api.util.CalCommonUtil;

import org.junit.Test;

/**
 * Decimal arithmetic, comparison, formatDouble and calGram.
 */
public class CalCommonUtilTest {

	@Test
	public void arithmeticRoundsHalfUpAtTheScale() {
		assertEquals("1.01", CalCommonUtil.doAdd("1.004", "0.001", 2));
		assertEquals("0.33", CalCommonUtil.doSubtract("1", "0.666", 2));
		// A trailing 5 rounds up, so 1.005 becomes 1.01 at scale 2.
		assertEquals("1.01", CalCommonUtil.doMultipy("1.005", "1", 2));
		assertEquals("7.50", CalCommonUtil.doMultipy("2.5", "3", 2));
		assertEquals("0.67", CalCommonUtil.doDivide("2", "3", 2));
		assertEquals("3.46", CalCommonUtil.formatDouble(3.456));
		// formatDouble keeps at most two decimals and drops trailing zeros, so 2.50 shows as 2.5
		// and 0.0 shows as 0.
		assertEquals("2.5", CalCommonUtil.formatDouble(2.50));
		assertEquals("0", CalCommonUtil.formatDouble(0.0));
	}

	@Test
	public void nullAndEmptyOperandsCountAsZero() {
		assertEquals("0.00", CalCommonUtil.doAdd(null, "", 2));
		assertEquals("1.50", CalCommonUtil.doAdd("1.5", null, 2));
		assertEquals("-2", CalCommonUtil.doSubtract("", "2", 0));
		assertEquals("0", CalCommonUtil.doMultipy(null, "3", 0));
		assertEquals("0.00", CalCommonUtil.doDivide(null, "4", 2));
		assertEquals(1, CalCommonUtil.doCompare(null, "-1"));
		assertEquals(0, CalCommonUtil.doCompare("", "0"));
		// doCompare compares by value, so 2.0 and 2.00 are equal; a null operand counts as zero,
		// so null ranks above -1.
		assertEquals(0, CalCommonUtil.doCompare("2.0", "2.00"));
		assertEquals(-1, CalCommonUtil.doCompare("1.99", "2"));
	}

	@Test
	public void aZeroOrMissingDivisorIsReplacedByOne() {
		assertEquals("10.00", CalCommonUtil.doDivide("10", "0", 2));
		assertEquals("10.00", CalCommonUtil.doDivide("10", "0.00", 2));
		assertEquals("10.00", CalCommonUtil.doDivide("10", null, 2));
		assertEquals("10.00", CalCommonUtil.doDivide("10", "", 2));
		assertEquals("5.00", CalCommonUtil.doDivide("10", "2", 2));
	}

	@Test
	public void calGramIsTheDistanceOutsideTheBand() {
		// Below the band the result is the value minus the lower bound (30 gives -20.00), and
		// above it the value minus the upper bound. Inside the band, on either bound, or with a
		// missing bound, the result is a plain 0.
		assertEquals("-20.00", CalCommonUtil.calGram("50", "100", "30"));
		assertEquals("20.00", CalCommonUtil.calGram("50", "100", "120"));
		assertEquals("0", CalCommonUtil.calGram("50", "100", "70"));
		assertEquals("0", CalCommonUtil.calGram("50", "100", "50"));
		assertEquals("0", CalCommonUtil.calGram("50", "100", "100"));
		assertEquals("-50.00", CalCommonUtil.calGram("50", "100", ""));
		assertEquals("0", CalCommonUtil.calGram(null, "100", "30"));
		assertEquals("0", CalCommonUtil.calGram("50", null, "120"));
	}
}
