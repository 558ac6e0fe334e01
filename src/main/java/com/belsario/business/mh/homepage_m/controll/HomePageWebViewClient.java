/*
 * Decides, for each link the portal page follows, whether the WebView loads it itself or the
 * activity's web module opens it.
 */
package com.belsario.business.mh.homepage_m.controll;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 门户网页：文章页在本页打开（返回键可后退），其他链接用网页模块打开
 */
class HomePageWebViewClient extends WebViewClient {

    final HomePage_M_Fun activity;

    HomePageWebViewClient(HomePage_M_Fun activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only a URL containing both the article path and the "action?ID=" query stays in this
        // WebView, so the back key can step back through it.
        if (url.contains("article/GetArticle") && url.contains("action?ID=")) {
            return false;
        }
        // Returning true cancels the WebView's own load after the module has been handed the URL.
        activity.openWebModule(activity, url);
        return true;
    }
}
