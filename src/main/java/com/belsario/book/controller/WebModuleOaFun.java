package com.belsario.book.controller;

import android.webkit.WebView;

import com.belsario.AppBaseActivity;

public abstract class WebModuleOaFun extends AppBaseActivity {
	/**
	 * A null webview or url is skipped without throwing.
	 */
	protected void loadPage(WebView webview, String url) {
		if (webview != null && url != null) {
			webview.loadUrl(url);
		}
	}

	/**
	 * 默认空实现,供子类重写
	 */
	public void onNavigate(String targetUrl, String module) {

	}
}
