/*
 * Small static helpers that build, format and shift java.util.Date values using Calendar and
 * SimpleDateFormat.
 */
package com.belsario.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/** month 从 0 开始 */
	public static Date toDate(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// set changes these six fields and leaves the milliseconds at whatever the current time
		// holds, so two calls with the same arguments can give different Dates.
		c.set(year, month, day, hour, minute, second);
		return c.getTime();
	}

	public static String format(Date date, String pattern) {
		// A new formatter is built on each call, in the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date getDateBefore(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar rolls over month and year boundaries, so the 1st minus one day gives the last
		// day of the month before. A negative days value moves forward.
		c.add(Calendar.DATE, -days);
		return c.getTime();
	}
}
