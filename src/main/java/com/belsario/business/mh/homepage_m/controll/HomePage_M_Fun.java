/*
 * Base home-page activity holding the shared actions its subclass relies on: the login check, the
 * banner request, web view setup, opening pages and exiting the app. requestLogin sends a request
 * whose result comes back through HomePageCallback into the abstract showBanners. initWebView
 * wires the given web view to the home chrome and web view clients, then loads the portal home
 * page. startLoginIfNeeded opens the login screen with request code 1, and onActivityResult closes
 * this activity when that screen answers with result 1.
 */
package com.belsario.business.mh.homepage_m.controll;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.belsario.R;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.conn.RecommendPageConn;
import com.belsario.core.common.AppContext;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.view.WebViewEx;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePage_M_Fun extends FragmentActivity {

    public void exitApp() {

        // Marks the app as exiting in the shared context before the process is killed, and
        // restarts the stored service intent if one was set.
        AppContext.getInstance().setExit(true);
        if (AppContext.getInstance().serviceIntent != null) {
            startService(AppContext.getInstance().serviceIntent);
        }


        boolean state = JPushInterface.isPushStopped(getApplicationContext());//检测推送是否被停止
        if (state) {
            JPushInterface.resumePush(getApplicationContext());//恢复推送
        }

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        String myPkg = getApplicationInfo().processName;
        // Finds running processes by this app's process name; analytics is told the process is
        // ending before each matching process is killed.
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.processName.equals(myPkg)) {
                MobclickAgent.onKillProcess(this);
                android.os.Process.killProcess(procInfo.pid);
            }
        }
    }

    //调用获得首页服务接口
    public void requestLogin(int code) {
        // The code is sent as the request's string argument, so 5 becomes "5"; results reach
        // showBanners through HomePageCallback.
        new RecommendPageConn(String.valueOf(code), new HomePageCallback(this), AppConfig.getServerUrl(this) +
                "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    //接收用户登录界面结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from startLoginIfNeeded, answered with result 1, closes the home page;
        // any other result leaves it open.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    //检查是否需要登录，是否登陆过
    public void startLoginIfNeeded(Context context) {
        // The login screen opens only when neither AppConfig nor UserConfig reports a logged-in
        // user.
        if (!AppConfig.isLoggedIn(this) &&
                !UserConfig.getInstance(this).isLoggedIn()) {
            Intent intent = new Intent(context, N_MHLoginAty.class);
            intent.putExtra("type", "TAG_HOMEPAGE");
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }


    //公用打开page
    public void openWebModule(Context context, String url) {
        Intent intent = new Intent(context, WebModuleOaActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public abstract void showBanners(ArrayList arrayList);

    //放toast
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void initWebView(WebViewEx webView) {      //微门户
        webView.setClients(new HomePageChromeClient(this), new HomePageWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true); //设置成自适应
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);         //启用js
        webSettings.setAllowFileAccess(false);           //网页不读本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //启用使用javascript弹出窗口权限
        webSettings.setPluginState(WebSettings.PluginState.ON);//开启插件，使网页中的部分视频、flash等文件能够播放
        // LOAD_NO_CACHE makes each load fetch from the network instead of using a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置不使用缓存

        webSettings.setBuiltInZoomControls(true);

        // The portal home page is loaded after all settings are applied, so they already hold for
        // this first load.
        webView.loadUrl("https://portal.example/home-index/");


    }


}
