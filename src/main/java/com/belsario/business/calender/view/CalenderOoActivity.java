/*
 * School calendar screen. On creation it requests events for a three-month window, then places a
 * CalendarFragment holding them, with this activity as the date listener. Selecting a day sends
 * another getEventList for that single day and puts the result into the fragment's list adapter.
 */
package com.belsario.business.calender.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.EventItem;
import com.belsario.business.calender.service.EventLoader;
import com.belsario.business.calender.view.customcalendar.fragment.CalendarFragment;
import com.belsario.business.calender.view.customcalendar.fragment.CalendarListener;
import com.belsario.business.calender.view.customcalendar.pager.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 校历：先取上月初到下月底的日程（有日程的日子带圆点），再放入日历；选中某天时列出当天的日程
 */
public class CalenderOoActivity extends FragmentActivity implements CalendarListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender);
		// The window runs from the first day of last month to the last day of next month. In
		// March, for example, from becomes Feb 1, and to becomes May 1 minus one day, which is Apr
		// 30.
		Calendar from = new GregorianCalendar();
		from.add(Calendar.MONTH, -1);
		from.set(Calendar.DAY_OF_MONTH, 1);
		// Cloned after from is moved to day 1, so adding three months never lands past the end of
		// a shorter month.
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.MONTH, 3);
		to.add(Calendar.DATE, -1);
		new EventLoader(this, "getEventList", "startDate", CalendarUtils.formatDate(from), "endDate",
				CalendarUtils.formatDate(to)) {
			@Override
			public void onEventsLoaded(ArrayList<EventItem> events) {
				CalendarFragment fragment = new CalendarFragment(null, events);
				fragment.setListener(CalenderOoActivity.this);
				// The commit allows state loss because the reply can arrive after the activity has
				// saved its state, where a plain commit throws.
				getSupportFragmentManager().beginTransaction().replace(R.id.calendar_container, fragment)
						.commitAllowingStateLoss();
			}
		};
	}

	@Override
	public void onDateSelected(final EventListAdapter adapter, String date) {
		// Start and end are the same day, so only that day's events come back; a failed load
		// delivers an empty list and clears the adapter.
		new EventLoader(this, "getEventList", "startDate", date, "endDate", date) {
			@Override
			public void onEventsLoaded(ArrayList<EventItem> events) {
				adapter.setItems(events);
			}
		};
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
