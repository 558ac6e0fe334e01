/*
 * Called when a month or week pager becomes visible, so it can be realigned.
 */
package com.belsario.business.calender.view.customcalendar.callback;

import android.support.v4.view.ViewPager;

/**
 * 月视图与周视图切换时，把新显示的 pager 对到选中的日期
 */
public interface CalendarViewListener {

	void resetPagerToToday(ViewPager pager);
}
