package com.belsario.business.calender.view.customcalendar.pager;

import android.support.v4.view.PagerAdapter;

/**
 * 月视图与周视图共用的状态：选中的日期、学期起止、动画标志
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	/** 选中的日期 yyyy-MM-dd，两个 adapter 共用 */
	static String currentKey = "";
	static String baseKey = "";
	static boolean isAnimating;
	/** 学期第一天和最后一天，yyyy-MM-dd */
	public static String semesterStartKey = "";
	public static String semesterEndKey = "";

	public String getCurrentDate() {
		return currentKey;
	}
}
