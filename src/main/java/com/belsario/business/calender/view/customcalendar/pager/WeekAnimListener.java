/*
 * When a week cell's tap animation ends, it refills the tapped week row through the week adapter,
 * reached via the click listener, starting from the day the listener rewound to. It then clears
 * the shared static animating flag.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.ViewGroup;

import java.util.Calendar;

class WeekAnimListener implements AnimatorListener{
	final WeekClickListener owner;
	private final ViewGroup container;
	private final Calendar day;
	
	WeekAnimListener(WeekClickListener weekClickListener, ViewGroup container, Calendar day) {
		this.owner = weekClickListener;
		this.container = container;
		this.day = day;
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.owner.fillWeek(container, day);
		WeekPagerAdapter.isAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		
	}

	@Override
	public void onAnimationStart(Animator animator) {
		
	}
}
