/*
 * Sends message 101 to the month adapter's handler when a cell it is attached to is tapped; with
 * no handler set, the tap does nothing.
 */
package com.belsario.business.calender.view.customcalendar.pager;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

class PrevClickListener implements OnClickListener {
	final MonthPagerAdapter owner;
	
PrevClickListener( MonthPagerAdapter datePickerController) {
		owner = datePickerController;
	}

@Override
public void onClick(View v) {
		if(owner.handler!=null){
			Message msg = owner.handler.obtainMessage();
			msg.what = 101;
			owner.handler.sendMessage(msg);
		}
		
	}
}
