/*
 * Checks DateUtil's string-based helpers. It covers adding days and minutes across month and year
 * ends, inclusive day counts, the null, 0 or false results of unparsable input, date and
 * hour-range comparisons, Monday-first weekday numbers, and week and month bounds taken from
 * today.
 */
package com.eltevex.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltevex.server.api.util.DateUtil;

import org.junit.Test;

import java.util.TimeZone;

/**
 * The date and time helpers.
 */
public class DateUtilTest {

	private static final String DAY = "yyyy-MM-dd";

	@Test
	public void dayAndMinuteArithmeticCrossesMonthsAndYears() {
		assertEquals("2024-02-01", DateUtil.getEndTimeByDay("2024-01-31", 1));
		// 2024 is a leap year, so going back one day from the start of March lands on February 29.
		assertEquals("2024-02-29", DateUtil.getEndTimeByDay("2024-03-01", -1));
		assertEquals("2025-01-01", DateUtil.getEndTimeByDay("2024-12-31", 1));
		assertEquals("2024-02-01 00:10", DateUtil.getEndTimeByMinute("2024-01-31 23:50", "yyyy-MM-dd HH:mm", 20));
		// With only an HH:mm pattern, the minutes still carry over into the next hour.
		assertEquals("11:10", DateUtil.getEndTimeByMinute("10:50", "HH:mm", 20));
		// changeTime pads single-digit fields out to the width of the pattern.
		assertEquals("09:05", DateUtil.changeTime("9:5", "HH:mm"));
	}

	@Test
	public void dayCountsAreInclusive() {
		assertEquals(1, DateUtil.getDate("2024-02-27", "2024-02-27"));
		// Both ends count, so February 27 through March 1 covers the 27th, 28th, 29th and the 1st,
		// which is 4 days.
		assertEquals(4, DateUtil.getDate("2024-02-27", "2024-03-01"));
		TimeZone zone = TimeZone.getDefault();
		// The range spans New York's spring clock change, which makes one day 23 hours long.
		// Expecting 3 shows that days are counted by calendar date, not by whole 24-hour spans.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(3, DateUtil.getDate("2024-03-09", "2024-03-11"));
		} finally {
			// The default zone is restored even when the assertion fails, so later tests in the
			// same JVM run in the original zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void parseFailuresGiveNullZeroOrFalse() {
		assertNull(DateUtil.getEndTimeByDay("soon", 1));
		assertNull(DateUtil.getEndTimeByMinute("soon", "HH:mm", 1));
		assertNull(DateUtil.changeTime("soon", "HH:mm"));
		assertEquals(0, DateUtil.getDate("soon", "2024-01-01"));
		assertFalse(DateUtil.compareToEquesDate("soon", "2024-01-01", DAY));
		assertFalse(DateUtil.compareToDate("2024-01-01", "soon", DAY));
	}

	@Test
	public void comparisonsTreatEqualDatesAndHoursAsDocumented() {
		assertTrue(DateUtil.compareToEquesDate("2024-01-01", "2024-01-01", DAY));
		assertFalse(DateUtil.compareToEquesDate("2024-01-02", "2024-01-01", DAY));
		assertFalse(DateUtil.compareToDate("2024-01-01", "2024-01-01", DAY));
		assertTrue(DateUtil.compareToDate("2024-01-01", "2024-01-02", DAY));
		// The end hour counts in full, so 10:59 passes with an end of 10:00, while 11:00 and 07:59
		// fail.
		assertTrue(DateUtil.compareToEquesTimer("08:00", "10:00", "10:59"));
		assertTrue(DateUtil.compareToEquesTimer("08:00", "10:00", "08:00"));
		assertFalse(DateUtil.compareToEquesTimer("08:00", "10:00", "11:00"));
		assertFalse(DateUtil.compareToEquesTimer("08:00", "10:00", "07:59"));
	}

	@Test
	public void dayForWeekCountsMondayAsOneAndSundayAsSeven() {
		assertEquals(1, DateUtil.dayForWeek("2024-01-01"));
		assertEquals(6, DateUtil.dayForWeek("2024-01-06"));
		assertEquals(7, DateUtil.dayForWeek("2024-01-07"));
	}

	@Test
	public void weeksAndMonthsAroundToday() {
		// These results depend on today's date, so the test checks how they relate to each other
		// instead of fixed values.
		String monday = DateUtil.getMondayOFWeek(DAY);
		assertEquals(1, DateUtil.dayForWeek(monday));
		assertEquals(DateUtil.getEndTimeByDay(monday, 6), DateUtil.getSundyOFWeek(DAY));
		assertTrue(DateUtil.getFirstDayOfMonth(DAY).endsWith("-01"));
		String last = DateUtil.getMonthLastDay(DAY);
		assertTrue(DateUtil.getEndTimeByDay(last, 1).endsWith("-01"));
		assertEquals(DateUtil.getCurretDay("yyyy-MM"), last.substring(0, 7));
		assertTrue(DateUtil.getCurrentDateTimer().matches("\\d\\d:\\d\\d"));
	}
}
