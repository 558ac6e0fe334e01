package com.belsario.business.calender.view.customcalendar.pager;

import android.support.v4.view.PagerAdapter;

/**
 * State shared by the month and week views: the selected date, the term's first and last days, the animation flag
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	/** Selected date, yyyy-MM-dd, shared by both adapters */
	static String currentKey = "";
	static String baseKey = "";
	static boolean isAnimating;
	/** First and last day of the term, yyyy-MM-dd */
	public static String semesterStartKey = "";
	public static String semesterEndKey = "";

	public String getCurrentDate() {
		return currentKey;
	}
}
