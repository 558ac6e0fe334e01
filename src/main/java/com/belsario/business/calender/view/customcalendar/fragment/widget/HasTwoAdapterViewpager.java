package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belsario.business.calender.view.customcalendar.callback.CalendarViewListener;

/**
 * 月视图或周视图的 pager：变为可见时让监听者把它对到选中的日期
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
