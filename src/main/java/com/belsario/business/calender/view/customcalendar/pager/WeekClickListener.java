/*
 * Handles a tap on a day cell of the week pager. It makes the cell's date key the shared current
 * key and base key, and sends message 90 to the handler. It then paints the tapped cell selected,
 * starts the soufang animation on it and restores the previously selected cell. The animation end
 * listener then refills the row from its first day.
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

class WeekClickListener implements OnClickListener {
	final WeekPagerAdapter owner;
	private final ViewGroup cell;
	private final Calendar day;
	private final ViewGroup container;
	
	WeekClickListener(WeekPagerAdapter weekPagerAdapter, ViewGroup cell,Calendar day, ViewGroup container) {
		this.owner = weekPagerAdapter;
		this.cell = cell;
		this.day = day;
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		WeekPagerAdapter.isAnimating = true;
		WeekPagerAdapter.currentKey = cell.getTag().toString();
		if(owner.handler!=null){
			owner.handler.sendEmptyMessage(90);
		}
		WeekPagerAdapter.baseKey = cell.getTag().toString();
		// All seven listeners of a row share the Calendar that fillWeek advanced once per cell, so
		// subtracting 7 puts it back on the row's first day.
		day.add(Calendar.DATE,-7);		
		
		cell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.circleBackground);
		((TextView)cell.findViewById(R.id.gongli)).setTextColor(owner.whiteColor);
        ((TextView)cell.findViewById(R.id.nongli)).setTextColor(owner.whiteColor);
		Animator animator =AnimatorInflater.loadAnimator(owner.context, R.anim.soufang); // 加载动画资源文件  
		cell.invalidate();
		animator.setTarget(cell);  
		animator.start();
		
		// This runs after the tapped cell was painted; if the old selection is the same cell, it
		// shows the plain or today look until the row is refilled.
		if(owner.selectedCell!=null){
			owner.selectedCell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.whiteBackground);
			((TextView)owner.selectedCell.findViewById(R.id.gongli)).setTextColor(owner.blackColor);
            ((TextView)owner.selectedCell.findViewById(R.id.nongli)).setTextColor(owner.grayColor);
			if(owner.todayKey.equals(owner.selectedKey)){
				owner.selectedCell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.todayBackground);
				((TextView)owner.selectedCell.findViewById(R.id.gongli)).setTextColor(owner.blackColor);
	            ((TextView)owner.selectedCell.findViewById(R.id.nongli)).setTextColor(owner.grayColor);
			}else{
			    owner.selectedCell.findViewById(R.id.cal_container).setBackgroundDrawable(owner.whiteBackground);
                ((TextView)owner.selectedCell.findViewById(R.id.gongli)).setTextColor(owner.blackColor);
                ((TextView)owner.selectedCell.findViewById(R.id.nongli)).setTextColor(owner.grayColor);
			}
		}
		
		animator.addListener(new WeekAnimListener(this, container, day));
	}
}
