/*
 * Keeps all navigation inside the result WebView and replaces the page with a bundled error page
 * when a load fails.
 */
package com.belsario.questionnaire.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResultWebViewClient extends WebViewClient{
        final QnResultActivity activity;
        ResultWebViewClient(QnResultActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

            // Loads into activity.webView, the same view this client is attached to in
            // QnResultActivity.
            activity.webView.loadUrl("file:///android_asset/erro.html");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL itself and returning true keeps every link inside this WebView
            // rather than passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
