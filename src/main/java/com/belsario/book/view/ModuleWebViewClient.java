/*
 * Page-load callbacks for BookWebModuleOaActivity. Each navigation event refreshes the activity's
 * WebViewEx state while it is not null, links load inside the same view, and a load error replaces
 * the page with a bundled error page.
 */
package com.belsario.book.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ModuleWebViewClient extends WebViewClient {
	final BookWebModuleOaActivity activity;
	
	ModuleWebViewClient(BookWebModuleOaActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {	
		if(activity.webView != null){
			activity.webView.refreshState(view);
		}
		
		super.doUpdateVisitedHistory(view, url, isReload);
	}
	@Override
	public void onLoadResource(WebView view, String url) {
		if(activity.webView != null){
			activity.webView.refreshState(view);
		}
		
		super.onLoadResource(view, url);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if(activity.webView != null){
			activity.webView.refreshState(view);
		}
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(activity.webView != null){
			activity.webView.refreshState(view);
		}
		
		super.onPageStarted(view, url, favicon);
	}
	// Webview 本身处理链接
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every link inside this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		 
	    return true; // 返回fasle时页面真正的会被加载
	}
	
	
	/**
	 * 重载onReceivedError
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// Loads the erro.html asset through activity.webView rather than the view argument.
		activity.webView.loadUrl("file:///android_asset/erro.html");
	}
}
