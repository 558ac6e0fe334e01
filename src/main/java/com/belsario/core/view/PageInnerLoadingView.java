package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面内的加载提示
 */
public class PageInnerLoadingView extends LinearLayout {

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
