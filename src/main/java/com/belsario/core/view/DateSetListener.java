/*
 * Callback receiving the picker view and the selected year, month and day.
 */
package com.belsario.core.view;

import android.widget.DatePicker;

/**
 * 日期选定；monthOfYear 从 0 开始
 */
public interface DateSetListener {
	void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
