/*
 * Shows a result page from the "url" extra in a WebViewEx, titled by the "StrName" extra or, when
 * that is missing, by the app name. ProgressChromeClient drives the progress bar, and
 * ResultWebViewClient keeps navigation inside the view and swaps in an error page on failure. Both
 * clients reach into the progressBar and webView fields, so those fields stay package-visible and
 * are assigned before the clients are set and the load starts.
 */
package com.belsario.questionnaire.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.util.AppConfig;
import com.belsario.core.view.WebViewEx;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * 问卷调查结果
 *
 */
public class QnResultActivity extends QuestionNaireFun {
    ProgressBar progressBar;
    WebViewEx webView = null;
    private String url = "";

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects features requested after content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_result);
        TextView textView = (TextView)findViewById(R.id.qnweb_title);
        Bundle data = this.getIntent().getExtras();
        // getExtras() is assumed non-null; a missing StrName falls back to the app name.
        textView.setText(data.getString("StrName") != null ? data.getString("StrName") : AppConfig.getAppName(this));
        url = data.getString("url");
        progressBar = (ProgressBar)findViewById(R.id.qnprogressbar);
        // 100 matches the range of progress values that WebChromeClient reports.
        progressBar.setMax(100);
        webView = (WebViewEx) findViewById(R.id.qnweb_webView);
        webView.setClients(new ProgressChromeClient(this),new ResultWebViewClient(this));
        webView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
        // 访问网络WebView设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置在html中打开窗口支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);

        // Loads the page with caching turned off, so every opening fetches it again.
        webView.loadUrl(url);
    }
}
