package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Layout holding the month view, the week view and the event list: dragging up folds the month view into the week of the selected date, dragging down opens it again.
 * The first child is the month view, the second the week view.
 */
public class HandMoveLayout extends LinearLayout {

    private final int touchSlop;
    private float downY;
    private boolean onPager;
    private int rowNum;

    public HandMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Row (0-5) of the selected date in the month view */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Only a drag on the calendar switches the views; the list scrolls as usual
            onPager = downY < Math.max(getChildAt(0).getBottom(), getChildAt(1).getBottom());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return onPager && Math.abs(ev.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && onPager) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop) {
                showWeek(dy < 0);
            }
        }
        return true;
    }

    private void showWeek(boolean week) {
        View month = getChildAt(0);
        View weekRow = getChildAt(1);
        if (week == (weekRow.getVisibility() == View.VISIBLE)) {
            return;
        }
        month.setVisibility(week ? View.GONE : View.VISIBLE);
        weekRow.setVisibility(week ? View.VISIBLE : View.GONE);
    }
}
