/*
 * Turns numeric messages sent by the pager adapters into fragment updates. It reads and writes the
 * fragment's package-visible fields and calls its paging methods. Message codes other than the
 * four handled are ignored.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class CalendarHandler extends Handler {

    final  CalendarFragment fragment;

    CalendarHandler(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Refreshes the header from the month adapter's current date and reports that date to the
        // listener.
        if (msg.what == 90){
            Date date = CalendarUtils.parseDate(fragment.monthAdapter.getCurrentDate());
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(date.getTime());

            fragment.weekText.setText(fragment.weekLabel(calendar));

            fragment.monthText.setText((calendar.get(Calendar.MONTH) + 1)+"月");
            fragment.yearText.setText(calendar.get(Calendar.YEAR) + "\n"+ CalendarUtils.formatSubtitle(calendar));

            if(fragment.listener != null){
                fragment.listener.onDateSelected(fragment.adapter, CalendarUtils.formatDate(calendar));
            }
        }else if(msg.what == 91){
            // msg.obj must be an Integer here, or the cast throws ClassCastException.
            fragment.handMoveLayout.setRowNum((Integer)msg.obj);

        }else if (msg.what == 101){
            // 101 and 102 turn the month pager one page forward or back.
            fragment.nextPage();
        }else if (msg.what == 102){
            fragment.previousPage();
        }
    }
}
