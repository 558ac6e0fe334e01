/*
 * Reacts to month page changes. It recomputes the date the selected page stands for and updates
 * the fragment's header and listener. It then rebinds the recycled page view for that month with
 * the fragment's marked dates.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class MonthPageListener implements ViewPager.OnPageChangeListener {

    final CalendarFragment fragment;

    MonthPageListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("position",Integer.toString(position));
    }

    /**
     * The offset from the centre page is the month offset from now. With count/2 at 1200, position
     * 1198 is two months back. The current month (same month and year) keeps today's day of month.
     * Other months start at day 1.
     */
    @Override
    public void onPageSelected(int position) {
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        // Month arithmetic on Calendar rolls the year as needed: 13 pages back from the middle is
        // the same month a year earlier, one month further back.
        today.add(Calendar.MONTH, -(fragment.monthAdapter.getCount()/2 - position));

        if(today.get(Calendar.MONTH) == fragment.today.get(Calendar.MONTH) && today.get(Calendar.YEAR) == fragment.today.get(Calendar.YEAR)){

            today.set(Calendar.DAY_OF_MONTH, fragment.today.get(Calendar.DAY_OF_MONTH));
        }else{
            today.set(Calendar.DAY_OF_MONTH, 1);
        }
        fragment.weekText.setText(fragment.weekLabel(today));

        fragment.monthText.setText((today.get(Calendar.MONTH) + 1)+"月");
        fragment.yearText.setText(today.get(Calendar.YEAR) + "\n"+ CalendarUtils.formatSubtitle(today));
        System.out.println(CalendarUtils.formatDate(today));
        if(fragment.listener != null){
            fragment.listener.onDateSelected(fragment.adapter, CalendarUtils.formatDate(today));
        }

        String date = fragment.monthAdapter.getSelectedKey();
        // The adapter's selected key is kept when it has the same first seven characters as this
        // page's date. Otherwise this page's date becomes the selected key.
        date = date.startsWith( CalendarUtils.formatDate(today).substring(0,7))
                ? date
                :CalendarUtils.formatDate(today);
        fragment.monthAdapter.setSelectedKey(date);
        // Views are reused by position modulo the view count: with four views, position 1201 binds
        // view 1.
        fragment.monthAdapter.bindMonth((ViewGroup) fragment.monthViews.get(position%fragment.monthViews.size()),position,fragment.dates);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
