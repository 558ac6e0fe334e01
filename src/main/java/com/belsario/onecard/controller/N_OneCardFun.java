/*
 * Abstract activity base adding screen width and height in pixels, read from the given context's
 * display metrics at call time.
 */
package com.belsario.onecard.controller;

import android.content.Context;

import com.belsario.AppBaseActivity;

/**
 * 新一卡通主页的基类：屏幕尺寸
 */
public abstract class N_OneCardFun extends AppBaseActivity {

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
