/*
 * Mirrors page-load progress into the owning QnResultActivity's progress bar by writing to that
 * activity's package-visible progressBar field directly. The activity must assign the bar before
 * this client receives any progress.
 */
package com.belsario.questionnaire.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient{
        final QnResultActivity activity;
        ProgressChromeClient(QnResultActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden once loading reaches 100 and shown again while a later page loads.
            activity.progressBar.setProgress(newProgress);
            if(newProgress==100){
                activity.progressBar.setVisibility(View.GONE);
            }else{
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
