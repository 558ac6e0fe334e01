/*
 * Horizontal row with a spinner and one line of text, centred in the view. showMessage sets the
 * text and whether the spinner shows; stopLoading hides the spinner, and canReload is true only
 * when the last message allowed reloading and nothing is loading.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面内的加载提示：转圈和一行文字；加载失败时可点击重新加载
 */
public class PageInnerLoadingView extends LinearLayout {

	private final ProgressBar progress;
	private final TextView message;
	private boolean loading;
	private boolean reloadable;

	public PageInnerLoadingView(Context context) {
		this(context, null);
	}

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setPadding(16, 16, 16, 16);
		progress = new ProgressBar(context);
		message = new TextView(context);
		// Spinner size and padding are raw pixels, not dp.
		addView(progress, new LayoutParams(48, 48));
		addView(message);
	}

	/** reloadable：显示完后点击可重新加载；showProgress：是否在加载（转圈） */
	public void showMessage(String text, boolean reloadable, boolean showProgress) {
		message.setText(text);
		this.reloadable = reloadable;
		loading = showProgress;
		progress.setVisibility(showProgress ? VISIBLE : GONE);
	}

	public void stopLoading() {
		loading = false;
		progress.setVisibility(GONE);
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean canReload() {
		// For example, showMessage(text, true, true) reports no reload until stopLoading clears
		// loading.
		return reloadable && !loading;
	}
}
