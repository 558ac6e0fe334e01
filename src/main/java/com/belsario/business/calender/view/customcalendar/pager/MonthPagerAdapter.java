/*
 * Supplies month pages for a pager: each reusable layout from the pages list is bound to the month
 * its position maps to and filled with six rows, each a week-number cell plus seven day cells.
 * Cell tags hold formatted date keys, and the shared static current key decides which cell is
 * drawn as selected. In-month cells get DayClickListener instances, while cells from the
 * neighbouring months get the shared next or previous listener, which only send handler messages.
 * When the selected cell is in the grid, a set handler also receives its row after each fill.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MonthPagerAdapter extends BasePagerAdapter{

	/**
	 * Layouts reused in turn; the page position modulo the list size picks one.
	 */
	private List pages;
	Context context;
	private Calendar baseCalendar;
	int blackColor;
	int grayColor;
	int whiteColor;
	/**
	 * Optional receiver of messages 90, 91, 101 and 102; each send is skipped while it is null.
	 */
	Handler handler = null;
	/**
	 * Date key of the day the adapter was built; it is only assigned in the constructor.
	 */
	String todayKey = "";
	Drawable circleBackground;
	final Drawable todayBackground;
	Drawable whiteBackground;
	/**
	 * Date keys whose cells show the point marker; fillRows checks membership by the formatted
	 * key.
	 */
	private ArrayList markedDates = new ArrayList();
	private boolean weekLabelPending;
	OnClickListener prevClickListener=new PrevClickListener(this);

    OnClickListener nextClickListener=new NextClickListener(this);
	/**
	 * Cell last painted as selected, with its key; a day click repaints it back to normal before
	 * painting the new one.
	 */
	ViewGroup selectedCell = null;
	String selectedKey = "";
	
	public MonthPagerAdapter(List pages,Context context,ArrayList markedDates,Calendar baseCalendar){
		this.pages = pages;
		this.context = context;
		this.markedDates = markedDates;
		this.baseCalendar = baseCalendar;
		Calendar today = new GregorianCalendar();//获取当前时间
		today.setTimeInMillis(System.currentTimeMillis());
		todayKey = CalendarUtils.formatDate(today);//转成时间字符串
		currentKey = CalendarUtils.formatDate(today);
		blackColor = Color.parseColor("#FF000000");
        grayColor = Color.parseColor("#ffaaaaaa");
        whiteColor = Color.parseColor("#FFFFFFFF");
        circleBackground = ContextCompat.getDrawable(context, R.drawable.yuan);
        todayBackground = ContextCompat.getDrawable(context, R.drawable.calendar_background);
        whiteBackground = ContextCompat.getDrawable(context, R.drawable.white);
	}
	
	/**
	 * Positions 0 to 2399, with 1200 as the current month, give 100 years either way.
	 */
	@Override
	public int getCount() {
		return 2400;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Layouts are shared across positions, so one may still be attached; it is taken out and added
	 * again before being rebound to this position's month.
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
	    bindMonth(layout, position, markedDates);
	    return layout;
	}
	
	/**
	 * Moves from the current month by position minus 1200 months and tags the layout with that
	 * month index (0 to 11). It then steps to the 1st and back to the Sunday before it, a full
	 * week back when the 1st is a Sunday, so the first row always shows part of the previous
	 * month. Example: a 1st on a Wednesday has DAY_OF_WEEK 4, so weekDay is 3 and the grid starts
	 * three days earlier.
	 */
	public void bindMonth(ViewGroup layout, int position, ArrayList markedDates) {
    	GregorianCalendar temp=new GregorianCalendar();
    	//用于初始化基准的时间为本月的时间
    	temp.setTimeInMillis(System.currentTimeMillis());
    	//应该是月数 计算相对于开始页码的差值
        int difference = 1200 - position;
        temp.add(GregorianCalendar.MONTH, -difference);
        layout.setTag(temp.get(GregorianCalendar.MONTH)+"");
        temp.add(GregorianCalendar.DATE, -(temp.get(GregorianCalendar.DATE) - 1));
        int weekDay = temp.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        if (weekDay == 0)
        	weekDay = 7;
        temp.add(GregorianCalendar.DATE, -weekDay);
        fillRows(layout, temp);
	}
	
	/**
	 * calendar 当月1好是星期几，要显示在第一格对应的位置
	 */
	 final void fillRows(ViewGroup view, Calendar calendar) {
	        // Advances the passed Calendar one day per cell, so it ends 42 days past the grid's
	        // first cell; the click listeners keep this same object and rely on that count. Child
	        // 0 of each row is the week-number cell, and children 1 to 7 are days.
	        for (int row = 0; row < 6; ++row) {
	            ViewGroup container = (ViewGroup) view.getChildAt(row);
	            // Each row's week number is taken from its first day cell.
	            weekLabelPending = true;
	            ViewGroup tvText = (ViewGroup) container.getChildAt(0);
	            ((TextView)tvText.findViewById(R.id.nongli)).setText("周");
	            tvText.setBackgroundResource(R.drawable.side);
	            
	            for (int col = 1; col < 8; col++) {
	            	int day = calendar.get(GregorianCalendar.DATE);

	                if(weekLabelPending) {
		                ((TextView)tvText.findViewById(R.id.gongli)).setText(calendar.get(GregorianCalendar.WEEK_OF_YEAR)+"");
	                	weekLabelPending = false;
	                }
	                
	                ViewGroup vgCell = (ViewGroup) container.getChildAt(col);
	                ((TextView)vgCell.findViewById(R.id.gongli)).setText(day+"");
	                // The semester start and end keys replace the LunarDate text with a fixed
	                // label.
	                if(semesterStartKey.equals(CalendarUtils.formatDate(calendar))) ((TextView)vgCell.findViewById(R.id.nongli)).setText("开学");
	                else if(semesterEndKey.equals(CalendarUtils.formatDate(calendar))) ((TextView)vgCell.findViewById(R.id.nongli)).setText("期末");
	                else  ((TextView)vgCell.findViewById(R.id.nongli)).setText(new LunarDate(calendar).toString());
	                
	                if(markedDates.contains(CalendarUtils.formatDate(calendar))){
	                	((ImageView)vgCell.findViewById(R.id.imv_point)).setVisibility(View.VISIBLE);
	                	((ImageView)vgCell.findViewById(R.id.imv_point)).setBackgroundResource(R.drawable.calendar_item_point);
	                }else ((ImageView)vgCell.findViewById(R.id.imv_point)).setVisibility(View.INVISIBLE);
	                
	                // The tag is the date key that DayClickListener copies into the current and
	                // base keys.
	                vgCell.setTag(CalendarUtils.formatDate(calendar));
	                vgCell.setOnClickListener(new DayClickListener(this,vgCell,calendar,view));
	                // Today keeps its own background unless it is the current key; in that case it
	                // falls through, and the selection check below paints it selected.
	                if(todayKey.equals(CalendarUtils.formatDate(calendar))){
	                    vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(todayBackground);
		                ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
                        ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
	                	// When today is not selected, the continue skips the remaining painting,
	                	// so the neighbouring-month greying and the one-day advance are done here.
	                	if(!currentKey.equals(todayKey)){
	                		if(Integer.parseInt((String)view.getTag())!=calendar.get(GregorianCalendar.MONTH)){
	                			((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(grayColor);
	                            ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
                                // Example: with January displayed (tag 0), a December cell (11)
                                // gives (0 - 11 + 12) % 12 = 1 and gets nextClickListener; a
                                // February cell gives 11.
                                if((Integer.parseInt((String)view.getTag())-calendar.get(GregorianCalendar.MONTH)+12)%12==1) 
                                    vgCell.setOnClickListener(nextClickListener);
	                            else 
	                                vgCell.setOnClickListener(prevClickListener);
	                		}
	                		calendar.add(GregorianCalendar.DATE, 1);
	                		continue;
	                	}
	                }else{
	                    vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(whiteBackground);
	                    ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
	                }
	                // The current key's cell is recorded as the selected cell, and the handler
	                // gets message 91 with the row index in obj.
	                if(currentKey.equals(CalendarUtils.formatDate(calendar))){
	                    vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(circleBackground);
	                    ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(whiteColor);
	                    ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(whiteColor);
	                	selectedCell = vgCell;
	                	if(handler!=null){
	                    	Message msg = handler.obtainMessage();
	                    	msg.obj = row;
	                    	msg.what = 91;
	                    	handler.sendMessage(msg);
	                    }
	                	selectedKey=currentKey;
	                }else{
	                      vgCell.findViewById(R.id.cal_container).setBackgroundDrawable(whiteBackground);
	                      ((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(blackColor);
	                      ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
	                }
	                
	                
	                // Compares month indices across the year end (December before January). Cells
	                // from another month are greyed, and a tap on them goes to the next or previous
	                // listener instead of selecting.
	                if((Integer.parseInt((String)view.getTag())-calendar.get(GregorianCalendar.MONTH)+12)%12==1){
						((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(grayColor);
	                    ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);
						vgCell.setOnClickListener(nextClickListener);
	                    // Each branch advances exactly one day, keeping the 42-day count the click
	                    // listeners depend on.
	                    calendar.add(GregorianCalendar.DATE, 1);
	                }else if((Integer.parseInt((String)view.getTag())-calendar.get(GregorianCalendar.MONTH)+12)%12==11){
						((TextView)vgCell.findViewById(R.id.gongli)).setTextColor(grayColor);
                        ((TextView)vgCell.findViewById(R.id.nongli)).setTextColor(grayColor);	
						vgCell.setOnClickListener(prevClickListener);
	                    calendar.add(GregorianCalendar.DATE, 1);
	                }else {
						vgCell.setAlpha(1.0f);
                        calendar.add(GregorianCalendar.DATE, 1);
	                }
	                
	            }
	        }
	    }
	 
	
	/**
	 * Nothing is detached here; instantiateItem removes and re-adds a reused layout itself.
	 */
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * The key is a static field inherited by both adapters, so this also changes the week pager's
	 * selection; cells repaint only on the next fill.
	 */
	public void setSelectedKey(String key) {
		this.currentKey = key;
	}
	
	public void setMarkedDates(ArrayList markedDates) {
		this.markedDates = markedDates;
	}
	
	/**
	 * Returns the current key, not selectedKey.
	 */
	public String getSelectedKey() {
		return currentKey;
	}
	
	
	/**
	 * Set by the day and week click listeners to the tapped cell's key.
	 */
	public String getBaseKey(){
		return baseKey;
	}
}
