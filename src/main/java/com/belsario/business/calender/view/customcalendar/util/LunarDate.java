/*
 * Lunar date text for one day; its month and day name helpers are shared with CalendarUtils.
 */
package com.belsario.business.calender.view.customcalendar.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 某一天的农历日期，由平台的 ChineseCalendar 计算；初一显示月名，其余显示日名
 */
public class LunarDate {

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿" };
	private static final String DIGITS = "一二三四五六七八九十";

	private final ChineseCalendar lunar;

	public LunarDate(Calendar calendar) {
		lunar = lunar(calendar);
	}

	static ChineseCalendar lunar(Calendar calendar) {
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.setTimeInMillis(calendar.getTimeInMillis());
		return lunar;
	}

	static String monthName(ChineseCalendar lunar) {
		// ChineseCalendar months are zero-based, so MONTH indexes MONTHS directly; an
		// IS_LEAP_MONTH value of 1 adds the leap prefix.
		return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
	}

	/** 初一 … 初十、十一 … 二十、廿一 … 三十 */
	static String dayName(int day) {
		// Days 20 and 30 are named separately because the formula would put TENS[1] or TENS[2]
		// before the tenth digit. For other days it works: day 15 gives TENS[1] plus DIGITS[4],
		// and day 10 gives TENS[0] plus DIGITS[9].
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return TENS[(day - 1) / 10] + DIGITS.charAt((day - 1) % 10);
	}

	@Override
	public String toString() {
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		return day == 1 ? monthName(lunar) : dayName(day);
	}
}
