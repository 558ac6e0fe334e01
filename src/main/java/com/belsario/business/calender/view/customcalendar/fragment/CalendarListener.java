package com.belsario.business.calender.view.customcalendar.fragment;

import com.belsario.business.calender.view.customcalendar.pager.EventListAdapter;

/**
 * 日历宿主：选中某天（yyyy-MM-dd）时把当天的日程填进 adapter
 */
public interface CalendarListener {

	void onDateSelected(EventListAdapter adapter, String date);
}
