/*
 * Opens the event detail screen for an event tapped in the fragment's list.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.EventDetailActivity;

class EventItemClickListener implements AdapterView.OnItemClickListener {

    final CalendarFragment fragment;

    EventItemClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), EventDetailActivity.class);
        // The event id comes from the fragment's list adapter and is looked up by the clicked row
        // view, not by position.
        intent.putExtra("eventID",fragment.adapter.getEventId(view));
        fragment.startActivity(intent);
        // Called after startActivity so that it sets the slide animation for that transition.
        fragment.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }
}
