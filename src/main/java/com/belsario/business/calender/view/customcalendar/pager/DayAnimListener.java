/*
 * Finishes a day tap in the month grid. When the tap animation ends, it refills the tapped cell's
 * grid through the month adapter, reached via the click listener, starting from the day the
 * listener rewound to. It then clears the shared static animating flag.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.ViewGroup;

import java.util.Calendar;

class DayAnimListener implements AnimatorListener{
	final DayClickListener owner;
	private final ViewGroup container;
	private final Calendar day;
	
	DayAnimListener(DayClickListener dayClickListener, ViewGroup container, Calendar day) {
		this.owner = dayClickListener;
		this.container = container;
		this.day = day;
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.owner.fillRows(container, day);
		MonthPagerAdapter.isAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		
	}

	@Override
	public void onAnimationStart(Animator animator) {
		
	}
}
