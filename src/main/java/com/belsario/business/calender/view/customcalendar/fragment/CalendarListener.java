package com.belsario.business.calender.view.customcalendar.fragment;

import com.belsario.business.calender.view.customcalendar.pager.EventListAdapter;

/**
 * Calendar host: when a day (yyyy-MM-dd) is selected, fills that day's events into the adapter
 */
public interface CalendarListener {

    void onDateSelected(EventListAdapter adapter, String date);
}
