/*
 * Chrome client for the home-page web view; progress changes are passed straight on to the default
 * WebChromeClient handling.
 */
package com.belsario.business.mh.homepage_m.controll;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

 class HomePageChromeClient extends WebChromeClient {
     final HomePage_M_Fun activity;
     HomePageChromeClient(HomePage_M_Fun activity) {
         this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
