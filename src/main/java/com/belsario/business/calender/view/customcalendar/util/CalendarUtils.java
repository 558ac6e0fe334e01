/*
 * Date helpers for the calendar: yyyy-MM-dd formatting and parsing, differences in whole days,
 * weekday names, and the lunar subtitle built with LunarDate's helpers.
 */
package com.belsario.business.calender.view.customcalendar.util;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具；都不改动传入的 Calendar
 */
public class CalendarUtils {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	/** yyyy-MM-dd */
	public static String formatDate(Calendar calendar) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; no
		// formatter is shared here.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
	}

	/** yyyy-MM-dd，当天零点；格式不对时为 null */
	public static Date parseDate(String date) {
		return parseDate(date, "yyyy-MM-dd");
	}

	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** to 减 from 的天数，按日历日计算；to 在更早的一天时为负 */
	public static int daysBetween(Date from, Date to) {
		// Both ends are moved to midnight and the difference is rounded, so a 23-hour
		// daylight-saving day still counts as one: 23/24 is about 0.96, which rounds to 1.
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000.0);
	}

	private static long startOfDay(Date date) {
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** 星期日 … 星期六 */
	public static String getWeekDayName(Date date) {
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
		// WEEK_DAYS index.
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 农历年和日期，如 "丙午马年 十月廿七" */
	public static String formatSubtitle(Calendar calendar) {
		ChineseCalendar lunar = LunarDate.lunar(calendar);
		// ChineseCalendar YEAR counts from 1 to 60 within the cycle, so subtracting 1 gives a
		// zero-based index. For cycle year 43 the index is 42, the stem index is 42 % 10 = 2 and
		// the branch and animal index is 42 % 12 = 6.
		int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
		return "" + STEMS.charAt(cycleYear % 10) + BRANCHES.charAt(cycleYear % 12) + ANIMALS.charAt(cycleYear % 12)
				+ "年 " + LunarDate.monthName(lunar) + LunarDate.dayName(lunar.get(ChineseCalendar.DAY_OF_MONTH));
	}
}
