/*
 * Reacts to week page changes. It finds the Sunday that starts the selected week and updates the
 * fragment's week and month texts. It then reports a date inside that week to the listener.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.support.v4.view.ViewPager;

import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class WeekPageListener implements ViewPager.OnPageChangeListener {

    final CalendarFragment fragment;

    WeekPageListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Calendar myScheduleDate = new GregorianCalendar();
        myScheduleDate.setTimeInMillis(System.currentTimeMillis());

        // Goes back to the most recent Sunday before today, counting a Sunday as 7 so that a
        // Sunday goes back a whole week.
        int i = myScheduleDate.get(Calendar.DAY_OF_WEEK)-1;
        if (i == 0){
            i = 7;
        }
        myScheduleDate.add(Calendar.DATE, - i);
        // Each page from the middle is 7 days: two pages before count/2 moves the anchor 14 days
        // earlier.
        myScheduleDate.add(Calendar.DATE,-(fragment.weekAdapter.getCount()/2 - position)*7);

        fragment.weekText.setText(fragment.weekLabel(myScheduleDate));

        fragment.monthText.setText((myScheduleDate.get(Calendar.MONTH) + 1)+"月");
        String selectDate = fragment.weekAdapter.getCurrentDate();
        String todayDate = CalendarUtils.formatDate(myScheduleDate);
        // daysBetween returns first minus second, so a selection earlier than this page's anchor,
        // or more than 6 days after it, is replaced by the anchor.
        if(fragment.daysBetween(selectDate,todayDate)<0 || fragment.daysBetween(selectDate,todayDate) > 6 )
        {
            selectDate = todayDate;
        }
        if(fragment.listener != null){
            // The reported date is the week adapter's current date when it falls within the page's
            // seven days, otherwise the page's Sunday.
            fragment.listener.onDateSelected(fragment.adapter, selectDate);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
