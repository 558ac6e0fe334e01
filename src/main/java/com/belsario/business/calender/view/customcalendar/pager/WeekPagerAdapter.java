/*
 * Supplies one-week pages for a pager, binding reusable layouts to the week each position maps to.
 * Each page is a week-number cell followed by seven day cells starting on a Sunday. Each day cell
 * is painted with its date, a LunarDate or semester label, the marker point, the today background
 * and the selection circle for the shared static current key. Cells get WeekClickListener
 * instances that share the page's Calendar. Unlike the month adapter, no neighbouring-period
 * listeners or row messages are used, and when the current key lies outside the week, its first
 * cell is drawn selected.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.customcalendar.util.CalendarUtils;
import com.belsario.business.calender.view.customcalendar.util.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekPagerAdapter extends BasePagerAdapter{

	private List pages;
	Context context;
	private Calendar baseCalendar;
	/**
	 * Used only to build the today key and the initial current key.
	 */
	private Calendar todayCalendar;
	private boolean weekLabelPending;
	int grayColor;
	int whiteColor;
	int blackColor;
	Drawable circleBackground;
	final Drawable todayBackground;
	Drawable whiteBackground;
	Handler handler = null;
	private ArrayList markedDates = new ArrayList();
	ViewGroup selectedCell = null;
	String todayKey = "";
	String selectedKey = "";
	
	public WeekPagerAdapter(List pages,Context context,ArrayList markedDates,Calendar baseCalendar){
		this.markedDates = markedDates;
		this.pages = pages;
		this.context = context;
		this.baseCalendar = baseCalendar;
		this.todayCalendar = new GregorianCalendar();//获取当前时间
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayKey = CalendarUtils.formatDate(todayCalendar);
		currentKey = CalendarUtils.formatDate(todayCalendar);
		grayColor = Color.parseColor("#ffaaaaaa");
		blackColor = Color.parseColor("#FF000000");
        whiteColor = Color.parseColor("#FFFFFFFF");
        circleBackground = ContextCompat.getDrawable(context, R.drawable.yuan);
        todayBackground = ContextCompat.getDrawable(context, R.drawable.calendar_background);
        whiteBackground = ContextCompat.getDrawable(context, R.drawable.white);
	}
	
	/**
	 * 9600 positions, with 4800 as the current week, cover about 92 years either way.
	 */
	@Override
	public int getCount() {
	    return 9600;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Same reuse as the month pager: a layout still attached is removed and re-added, then
	 * rebound.
	 */
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
	    ViewGroup layout = (ViewGroup) pages.get(position % pages.size());
	    if (view.indexOfChild(layout) != -1) {
	        view.removeView(layout);
	    }
	    try {
	        view.addView(layout);
	    } catch (Exception e) {
	    }
	    bindWeek(layout, position);
	    return layout;
	}
	
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		
	}
	
	/**
	 * Starts from the Sunday before today, a full week back on a Sunday, then moves 7 days per
	 * position away from 4800. Example: on a Wednesday weekDay is 3, and position 4801 gives a
	 * difference of -1, so the page starts 4 days after today.
	 */
	public void bindWeek(ViewGroup layout,int position){
		GregorianCalendar temp = new GregorianCalendar();
		temp.setTimeInMillis(System.currentTimeMillis());
    	int weekDay = temp.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        if (weekDay == 0)
        	weekDay = 7;
        temp.add(GregorianCalendar.DATE, -weekDay);
    	int difference = getCount()/2 - position;
        temp.add(GregorianCalendar.DATE, -7*difference);
        fillWeek(layout, temp);
	}
	
	/**
	 * Paints the seven day cells from the given first day, advancing the Calendar once per cell so
	 * it ends 7 days later, which WeekClickListener relies on. The week-number cell shows the
	 * first day's WEEK_OF_YEAR.
	 */
	void fillWeek(ViewGroup view, Calendar calendar) {
		ViewGroup tvText = (ViewGroup) view.getChildAt(0);
        ((TextView)tvText.findViewById(R.id.nongli)).setText("周");
        tvText.setBackgroundResource(R.drawable.side);
        weekLabelPending = true;
        for (int col = 1; col < 8; ++col) {
        	
        	int dayOfMonth = calendar.get(GregorianCalendar.DATE);
            if(weekLabelPending) {
                ((TextView)tvText.findViewById(R.id.gongli)).setText(calendar.get(GregorianCalendar.WEEK_OF_YEAR)+"");
            	weekLabelPending = false;
            }
            
            ViewGroup vgCell = (ViewGroup) view.getChildAt(col);
            ((TextView)vgCell.findViewById(R.id.gongli)).setText(dayOfMonth+"");
            if(semesterStartKey.equals(CalendarUtils.formatDate(calendar))) ((TextView)vgCell.findViewById(R.id.nongli)).setText("开学");
            else if(semesterEndKey.equals(CalendarUtils.formatDate(calendar))) ((TextView)vgCell.findViewById(R.id.nongli)).setText("期末");
            else  ((TextView)vgCell.findViewById(R.id.nongli)).setText(new LunarDate(calendar).toString());
            
            // The point marker shows only for dates listed in markedDates.
            if(markedDates.contains(CalendarUtils.formatDate(calendar))){
            	((ImageView)vgCell.findViewById(R.id.imv_point)).setVisibility(View.VISIBLE);
            	((ImageView)vgCell.findViewById(R.id.imv_point)).setImageResource(R.drawable.calendar_item_point);
            }else ((ImageView)vgCell.findViewById(R.id.imv_point)).setVisibility(View.INVISIBLE);
            // The tag is the date key read by WeekClickListener and by the first-column check
            // below.
            vgCell.setTag(CalendarUtils.formatDate(calendar));
            vgCell.setOnClickListener(new WeekClickListener(this,vgCell,calendar,view));
            // Today keeps its background when unselected; if it is the current key, it falls
            // through and gets the selection circle.
            if(todayKey.equals(CalendarUtils.formatDate(calendar))){
            		vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(todayBackground);
	                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
	                ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
	            	// The continue skips selection painting and the first-column highlight, so the
	            	// date must be advanced here.
	            	if(!currentKey.equals(todayKey)){
	            		calendar.add(GregorianCalendar.DATE, 1);
	            		continue;
	            	}
            }else {
                vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(whiteBackground);
                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
                ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
            }
            if(currentKey.equals(CalendarUtils.formatDate(calendar))){
                vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(circleBackground);
                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(whiteColor);
                ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(whiteColor);
                // Remembered so the next tap can restore this cell's look.
                selectedCell = vgCell; 
                selectedKey = currentKey;
            }else {
                vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(whiteBackground);
                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
                ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
            }
            
            // daysBetween gives the current key minus this cell's date, so a value below 0 or
            // above 6 means the selection is outside this week. In that case the first cell is
            // drawn selected without becoming selectedCell. Example: a current key 10 days after
            // the first cell gives 10.
            if(col==1&&(daysBetween(currentKey, (String)vgCell.getTag())<0||daysBetween(currentKey,(String)vgCell.getTag())>6)){
                vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(circleBackground);
                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(whiteColor);
                ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(whiteColor);
            }
            calendar.add(GregorianCalendar.DATE, 1);
        }
    }
	
	/**
	 * Both keys are parsed with the yyyy-MM-dd pattern. The millisecond difference divided by
	 * 86,400,000 gives whole days, positive when str1 is later and truncated toward zero.
	 */
	public int daysBetween(String str1, String str2) {
	    return (int) ((CalendarUtils.parseDate(str1, "yyyy-MM-dd").getTime() - CalendarUtils.parseDate(str2, "yyyy-MM-dd").getTime()) / (1000 * 60 * 60 * 24));
			}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public void setMarkedDates(ArrayList markedDates) {
		this.markedDates = markedDates;
	}
	
	
	/**
	 * Returns the shared current key, not selectedKey.
	 */
	public String getSelectedKey() {
		return currentKey;
	}
	
}
