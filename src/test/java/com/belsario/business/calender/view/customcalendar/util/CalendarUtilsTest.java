/*
 * Checks CalendarUtils formatting, parsing, whole-day counting and weekday names, and LunarDate
 * with the lunar subtitle, against fixed dates under the Robolectric runner.
 */
package com.belsario.business.calender.view.customcalendar.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

	@Test
	public void formatsParsesAndCountsCalendarDays() {
		// formatDate drops the 23:30 time, and parseDate returns midnight of the day.
		Calendar c = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 30);
		assertEquals("2024-03-05", CalendarUtils.formatDate(c));
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), CalendarUtils.parseDate("2024-03-05"));
		// to minus from, whole calendar days: the evening before midnight is already -1
		GregorianCalendar from = new GregorianCalendar(2024, Calendar.MARCH, 10);
		// from is midnight on 10 March. 23:00 on the 9th is only one hour earlier yet counts -1,
		// and 01:00 on the 17th counts 7.
		assertEquals(-1, CalendarUtils.daysBetween(from.getTime(), new GregorianCalendar(2024, Calendar.MARCH, 9, 23, 0).getTime()));
		assertEquals(0, CalendarUtils.daysBetween(from.getTime(), new GregorianCalendar(2024, Calendar.MARCH, 10, 18, 0).getTime()));
		assertEquals(7, CalendarUtils.daysBetween(from.getTime(), new GregorianCalendar(2024, Calendar.MARCH, 17, 1, 0).getTime()));
		// 10 March 2024 is a Sunday and 11 March a Monday.
		assertEquals("星期日", CalendarUtils.getWeekDayName(from.getTime()));
		assertEquals("星期一", CalendarUtils.getWeekDayName(CalendarUtils.parseDate("2024-03-11")));
	}

	@Test
	public void lunarDatesFromThePlatformCalendar() {
		Calendar newYear = new GregorianCalendar(2024, Calendar.FEBRUARY, 10, 12, 0);
		// The milliseconds are read before and after formatSubtitle to show it leaves the passed
		// Calendar unchanged.
		long before = newYear.getTimeInMillis();
		assertEquals("正月", new LunarDate(newYear).toString());
		assertEquals("甲辰龙年 正月初一", CalendarUtils.formatSubtitle(newYear));
		assertEquals(before, newYear.getTimeInMillis());
		assertEquals("初二", new LunarDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 11)).toString());
		assertEquals("廿一", new LunarDate(new GregorianCalendar(2024, Calendar.MARCH, 1)).toString());
		assertEquals("闰二月", new LunarDate(new GregorianCalendar(2023, Calendar.MARCH, 22)).toString());
		// the pagers reach about a hundred years either way
		new LunarDate(new GregorianCalendar(1926, Calendar.JANUARY, 1)).toString();
		new LunarDate(new GregorianCalendar(2126, Calendar.DECEMBER, 31)).toString();
	}
}
