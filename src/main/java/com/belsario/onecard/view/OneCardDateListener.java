/*
 * Takes a date picked in a DatePicker and stores it in the owning activity's begin or end date
 * fields, then shows it, formatted by the activity, in the matching text view; isBeginDate, read
 * when the date is picked, decides which.
 */
package com.belsario.onecard.view;

import android.widget.DatePicker;

import com.belsario.core.view.DateSetListener;

/**
 * 日期选择监听器，更新开始或结束日期
 * 
 */
class OneCardDateListener implements DateSetListener {

	final OneCardActivity activity;

	OneCardDateListener(OneCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (activity.isBeginDate) {
			// monthOfYear comes straight from DatePicker, so it is zero-based (January is 0) and
			// is stored that way.
			activity.beginYear = year;
			activity.beginMonth = monthOfYear;
			activity.beginDay = dayOfMonth;
			String getDate = activity.formatDate(activity.beginYear,
					activity.beginMonth, activity.beginDay);
			activity.beginDateView.setText(getDate);
		} else {
			activity.endYear = year;
			activity.endMonth = monthOfYear;
			activity.endDay = dayOfMonth;
			String getDate = activity.formatDate(activity.endYear,
					activity.endMonth, activity.endDay);
			activity.endDateView.setText(getDate);
		}
	}

}
