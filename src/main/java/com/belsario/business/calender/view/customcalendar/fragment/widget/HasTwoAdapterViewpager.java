package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belsario.business.calender.view.customcalendar.callback.CalendarViewListener;

/**
 * Pager of the month or week view: when it becomes visible, the listener moves it to the selected date
 */
public class HasTwoAdapterViewpager extends ViewPager {

    private CalendarViewListener listener;

    public HasTwoAdapterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CalendarViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean shown = visibility == View.VISIBLE && getVisibility() != View.VISIBLE;
        super.setVisibility(visibility);
        if (shown && listener != null && getAdapter() != null) {
            listener.resetPagerToToday(this);
        }
    }
}
