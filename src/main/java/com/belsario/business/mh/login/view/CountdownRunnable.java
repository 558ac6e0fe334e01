/*
 * Ticks a resend countdown on a FindPWbackNextPage once per second while its running flag is set,
 * updating the button label and sending message 1 to the page handler when the count reaches zero.
 */
package com.belsario.business.mh.login.view;

import android.os.Message;

/**
 * 倒计时功能类
 * 
 * 
 */
class CountdownRunnable implements Runnable {
	final FindPWbackNextPage page;

	/**
	 * Creates the countdown for the given page
	 * 
	 * @param pwFindback
	 */
	CountdownRunnable(FindPWbackNextPage pwFindback) {
		page = pwFindback;
	}

	@Override
	public void run() {
		if (page.running) {
			page.remainingSeconds--;
			page.resendButton.setText("(" + page.remainingSeconds + ")\u79d2\u540e\u53ef\u91cd\u65b0\u83b7\u53d6");
			// Each run reschedules itself 1000 ms later, so ticking continues as long as
			// page.running stays true.
			page.handler.postDelayed(this, 1000);
			if (page.remainingSeconds == 0) {
				Message msg = new Message();
				msg.what = 1;
				page.handler.sendMessage(msg);
			}
		}
	}
}
