/*
 * WebView that installs chrome and view clients in one call, plus two hooks that do nothing: a
 * prompt handler that returns false and a state refresh with an empty body.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView，一次设好两个 client
 */
public class WebViewEx extends WebView {

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClients(WebChromeClient chromeClient, WebViewClient viewClient) {
		// Chrome client first, then view client; each replaces any client set before.
		setWebChromeClient(chromeClient);
		setWebViewClient(viewClient);
	}

	/** 页面的 prompt 不作为调用通道：交给默认处理 */
	public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return false;
	}

	/** 页面加载或跳转后：这里不另存导航状态 */
	public void refreshState(WebView view) {
	}
}
