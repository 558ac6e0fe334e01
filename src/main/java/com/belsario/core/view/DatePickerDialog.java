/*
 * Wraps the platform date picker dialog and passes the chosen date on to a DateSetListener, month
 * included as the platform gives it.
 */
package com.belsario.core.view;

import android.content.Context;
import android.widget.DatePicker;

/**
 * 日期选择对话框，选定后交给 DateSetListener
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

	public DatePickerDialog(Context context, final DateSetListener listener, int year, int month, int day) {
		super(context, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				listener.onDateSelected(view, y, m, d);
			}
		}, year, month, day);
	}

	/** 0：只用滚轮选年月日，不显示月历 */
	public void setPickerType(int type) {
		// Any non-zero type shows the calendar view.
		getDatePicker().setCalendarViewShown(type != 0);
	}

	public void initDate(int year, int month, int day) {
		updateDate(year, month, day);
	}
}
