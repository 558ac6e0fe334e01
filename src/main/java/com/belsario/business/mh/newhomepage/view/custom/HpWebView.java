/*
 * Ignores touches while the page is at the index, so the containing view handles the drag.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belsario.core.view.WebViewEx;

/**
 * 首页的门户网页：在索引状态下只作预览，不接受触摸（由索引容器处理拖动）
 */
public class HpWebView extends WebViewEx {

	private boolean atIndex;

	public HpWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIs(boolean atIndex) {
		this.atIndex = atIndex;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false at the index leaves the event unconsumed, so it passes back to the
		// parent's onTouchEvent.
		return !atIndex && super.onTouchEvent(event);
	}
}
