/*
 * Shows one event. It requests getEventDetail with the eventID extra from the launching intent,
 * then fills the title, time, place and content from the first item returned.
 */
package com.belsario.business.calender.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.EventItem;
import com.belsario.business.calender.service.EventLoader;

import java.util.ArrayList;

/**
 * 一条日程的详情，按 "eventID" 取
 */
public class EventDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		new EventLoader(this, "getEventDetail", "eventID", getIntent().getStringExtra("eventID")) {
			@Override
			public void onEventsLoaded(ArrayList<EventItem> events) {
				// A failed or empty reply leaves the layout's text views unchanged.
				if (events.isEmpty()) {
					return;
				}
				// Only the first item is used, and any further items are ignored.
				EventItem item = events.get(0);
				((TextView) findViewById(R.id.event_title)).setText(item.getTitle());
				((TextView) findViewById(R.id.event_time)).setText(item.getDate());
				((TextView) findViewById(R.id.event_place)).setText(item.getPlace());
				((TextView) findViewById(R.id.event_content)).setText(item.getContent());
			}
		};
	}
}
