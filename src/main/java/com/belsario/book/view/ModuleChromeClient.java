/*
 * Chrome callbacks for BookWebModuleOaActivity. While the activity's WebViewEx exists, JavaScript
 * prompts and state refreshes go to it. Page progress drives the activity's progress bar, which is
 * hidden at 100.
 */
package com.belsario.book.view;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsario.core.view.WebViewEx;

class ModuleChromeClient extends WebChromeClient {
	final BookWebModuleOaActivity activity;
	
	ModuleChromeClient(BookWebModuleOaActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Starts true but is replaced by handleJsPrompt's answer; true means the prompt was
		// handled and the default dialog is skipped.
		boolean flase = true;
		// Uses the default prompt after onDestroy has nulled webView, or for views that are not
		// WebViewEx.
		if (activity.webView == null || !(view instanceof WebViewEx)) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		if(activity.webView != null){
			flase = activity.webView.handleJsPrompt(view, url, message, defaultValue, result);
		}
		if(flase){
			return true;
		}else{
			return super.onJsPrompt(view, url, message, defaultValue, result);	
		}	
	}
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (activity.webView == null || !(view instanceof WebViewEx)) {
		}
		else {
			if(activity.webView != null){
				activity.webView.refreshState(view);
			}
		}
		// Progress is set even after webView has been nulled, because only webView is checked
		// above.
		activity.progressBar.setProgress(newProgress);
		// 进度完成,则屏蔽掉进图条
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// Only the view state is refreshed; this client does not show the title text.
		if(activity.webView != null){
			if (!(view instanceof WebViewEx)) {

			}
			else {

				activity.webView.refreshState(view);
			}

		}
		
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
	}
}
