package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 装着月视图、周视图和日程列表的布局：向上拖把月视图收成选中日期所在的那一周，向下拖再展开。
 * 第一个子 View 是月视图，第二个是周视图。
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

	/** 选中日期在月视图中的行（0-5） */
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// 只在日历上拖动才切换，列表照常滚动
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
