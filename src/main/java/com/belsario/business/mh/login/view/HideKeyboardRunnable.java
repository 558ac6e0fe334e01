/*
 * Hides the soft keyboard for the login page's window when run.
 */
package com.belsario.business.mh.login.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
class HideKeyboardRunnable implements Runnable {

	final N_MHLoginAty activity;

	HideKeyboardRunnable(N_MHLoginAty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
