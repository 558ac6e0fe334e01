/*
 * Handles a tap on one day cell of the month grid. It stores the cell's date key as both the
 * current key and the base key, and sends message 90 to the adapter's handler. It then repaints
 * the previously selected cell and the tapped one, and plays the soufang animation, whose end
 * listener redraws the whole grid.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.business.calender.R;

import java.util.Calendar;

/**
 * 本类 描述 天选中的监听
 */
class DayClickListener implements OnClickListener {
	final MonthPagerAdapter owner;
	private final ViewGroup cell;
	private final Calendar day;
	private final ViewGroup container;
	
	DayClickListener(MonthPagerAdapter datePickerController,ViewGroup cell,Calendar day,ViewGroup container) {
		this.owner = datePickerController;
		this.cell = cell;
		this.day = day;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		MonthPagerAdapter.isAnimating = true;
		System.out.println(v.getTag());
		MonthPagerAdapter.currentKey = cell.getTag().toString();
		if(owner.handler!=null){
			owner.handler.sendEmptyMessage(90);
		}
		MonthPagerAdapter.baseKey = cell.getTag().toString();
		// Every cell listener of a grid holds the same Calendar, which fillRows advanced one day
		// per cell, 42 in all; subtracting 42 returns it to the grid's first cell for the redraw.
		day.add(Calendar.DATE,-42);
		if(owner.selectedCell!=null){
			((TextView)owner.selectedCell.findViewById(R.id.gongli)).setTextColor(owner.blackColor);
			((TextView)owner.selectedCell.findViewById(R.id.nongli)).setTextColor(owner.grayColor);
			// The old selection gets the today background back if it was today, otherwise the
			// plain one.
			if(owner.todayKey.equals(owner.selectedKey)){
				owner.selectedCell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.todayBackground);
			}else owner.selectedCell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.whiteBackground);
		}
		
		((TextView)cell.findViewById(R.id.gongli)).setTextColor(owner.whiteColor);
        ((TextView)cell.findViewById(R.id.nongli)).setTextColor(owner.whiteColor);
		cell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.circleBackground);
		Animator animator =AnimatorInflater.loadAnimator(owner.context, R.anim.soufang); // 加载动画资源文件  
		cell.invalidate();
		animator.setTarget(cell);  
		animator.start();
		animator.addListener(new DayAnimListener(this, container, day));
	}
}
