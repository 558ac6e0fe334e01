/*
 * List adapter for the selected day's EventItem objects. Each row shows the title and "date
 * place", and its tag holds the event id, so getEventId can read it back from a clicked row.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Events of the selected day; each row's tag is the event's id
 */
public class EventListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList items;

	public EventListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<EventItem> events) {
		// Clears and refills, in place, the list that was passed to the constructor, so the
		// caller's list changes too; the notify call then redraws.
		items.clear();
		items.addAll(events);
		notifyDataSetChanged();
	}

	public String getEventId(View rowView) {
		return (String) rowView.getTag();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.event_list_item, null);
		EventItem item = (EventItem) items.get(position);
		((TextView) row.findViewById(R.id.event_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.event_time)).setText(item.getDate() + "  " + item.getPlace());
		// Set on every bind because a recycled row would otherwise keep the id of an earlier
		// event.
		row.setTag(item.getId());
		return row;
	}
}
