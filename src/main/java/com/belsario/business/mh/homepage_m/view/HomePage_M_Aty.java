/*
 * Home page activity that builds the header, banner, services fragment and portal web view, and
 * switches between an online portal mode and the index view. HomePageHandler, handed to the index
 * view, flips the online flag. In online mode, two back presses within 1.5 s exit the app;
 * otherwise back steps through the web view or the index view. Banner data comes from the request
 * made in onCreate and arrives through showBanners. HomeReceiver lets other screens trigger the
 * same back handling by broadcast.
 */
package com.belsario.business.mh.homepage_m.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.homepage_m.controll.HomePage_M_Fun;
import com.belsario.business.mh.homepage_m.view.custom.UCIndexView;
import com.belsario.business.mh.newhomepage.model.HomepageItem;
import com.belsario.business.mh.newhomepage.view.IntentLauncher;
import com.belsario.business.mh.newhomepage.view.custom.HpWebView;
import com.belsario.core.util.AppConfig;
import com.belsario.core.view.banner.Banner;
import com.belsario.core.view.banner.BannerImageLoader;

import java.util.ArrayList;

public class HomePage_M_Aty extends HomePage_M_Fun implements View.OnClickListener, PageCountListener, IntentLauncher {

  /**
   * Set by HomePageHandler; decides whether a back press counts toward exiting or navigates back.
   */
  public boolean online;
  Banner        banner;
  UCIndexView   indexView;
  HpWebView     webView;
  /**
   * Set when a banner opens a page, so that onResume restarts auto-play once on return.
   */
  boolean       bannerOpened = false;
  private ImageView calendarIcon;
  private TextView titleView;
  private TextView backButton;
  private BroadcastReceiver receiver;
  /**
   * Starts at 2 to match the indicator drawn in initViews; setIndicatorCount redraws only when the
   * count changes.
   */
  private int indicatorCount = 2;
  private int screenWidth;
  @SuppressLint("HandlerLeak") private Handler handler = new HomePageHandler(this);
  private Runnable resetExitTask = new ExitResetTask(this);
  /**
   * Index-aligned with the banner images, so a click position maps to its link.
   */
  ArrayList bannerLinks; //banner 链接集合

  /**
   * True during the 1.5 s after a first back press; cleared by resetExitTask.
   */
  boolean exitPending = false;

  private void initViews() {
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    int height = getResources().getDisplayMetrics().heightPixels;

    indexView = (UCIndexView) findViewById(R.id.ucindexview);
    indexView.setHandler(handler);
    indexView.updateIndicator(this, indicatorCount);

    banner = (Banner) findViewById(R.id.mhp_cycleviewpage);
    ViewGroup.LayoutParams para = banner.getLayoutParams();
    // The banner is a quarter of the screen height plus 10 px; for example, 1920 px gives 1920 / 4
    // + 10 = 490 px.
    para.height = ((height / 4) + 10);
    banner.setLayoutParams(para);

    titleView = (TextView) findViewById(R.id.mhp_title);
    String title = AppConfig.getAppTitle(this);
    // A default title is used when no app title is configured.
    title = TextUtils.isEmpty(title) ? "移动校园" : title;
    titleView.setText(title);

    calendarIcon = (ImageView) findViewById(R.id.mhp_iv_cal);
    calendarIcon.setOnClickListener(this);

    getSupportFragmentManager().beginTransaction().add(R.id.mhp_frame, new CommonServiceFragment()).commit();

    webView = (HpWebView) findViewById(R.id.hp_webview_m);
    initWebView(webView);

    backButton = (TextView) findViewById(R.id.header_tv_back);
    backButton.setOnClickListener(this);
  }

  final void handleBack() {
    if (online) {
      if (!exitPending) {
        exitPending = true;
        // The first press warns and schedules the reset; a second press within 1500 ms calls
        // exitApp.
        showToast(getResources().getString(R.string.msg_againBackWord) + "应用");
        handler.postDelayed(resetExitTask, 1500);
      } else {
        exitApp();
      }
    } else {
      String urlStr = webView.getUrl();
      // The web view goes back only on article pages that have history; otherwise the index view
      // steps back.
      if (urlStr.contains("action?ID=") && (urlStr.contains("article/GetArticle")) && webView.canGoBack()) {
        webView.goBack();
      } else {
        indexView.back();
      }
    }
  }

  @Override
  public void launch(Intent intent) {
    startActivity(intent);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  @Override
  public void showBanners(ArrayList arrayList) {
    ArrayList<String> images = new ArrayList();
    bannerLinks = new ArrayList();
    for (int i = 0; i < arrayList.size(); i++)
      if (!TextUtils.isEmpty(((HomepageItem) arrayList.get(i)).getImageUrl()) && !((HomepageItem) arrayList.get(i)).getImageUrl().equals("null")) {
        images.add(((HomepageItem) arrayList.get(i)).getImageUrl());
        bannerLinks.add(((HomepageItem) arrayList.get(i)).getLink());
      }

    // With no usable images, a fixed placeholder image with a single-space link is shown;
    // BannerClickListener trims that link to empty and ignores the click.
    if (images.size() == 0) {
      images.add("http://imgstore.cdn.sogou.com/app/a/100540002/690238.jpg");
      bannerLinks.add(" ");
    }

    banner.setImages(images);
    banner.setImageLoader(new BannerImageLoader());
    banner.setDisplayMode(6);
    banner.setIndicatorMode(1);
    banner.setOnBannerClickListener(new BannerClickListener(this));
    banner.start();
  }

  @Override
  public void setIndicatorCount(int count) {
    if (count != indicatorCount) {
      indexView.updateIndicator(this, count);
    }
    indicatorCount = count;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mhp_iv_cal:
        launch(new Intent(this, CalenderOoActivity.class));
        break;
      case R.id.header_tv_back:
        indexView.back();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The login check runs before the layout is set, so the login screen is launched first.
    startLoginIfNeeded(this);
    setContentView(R.layout.activity_homepage_m);
    super.onCreate(savedInstanceState);

    initViews();

    receiver = new HomeReceiver(this);
    // The receiver listens for an action named after this class and is unregistered in onDestroy.
    IntentFilter intentFilter = new IntentFilter("com.belsario.business.mh.homepage_m.view.HomePage_M_Aty");
    registerReceiver(receiver, intentFilter);

    // Request code 5 fetches the data that later reaches showBanners.
    requestLogin(5);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    banner.stopAutoPlay();
    unregisterReceiver(receiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
    }
    // Back is always consumed, so the system never finishes this activity directly; other keys get
    // the default handling.
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (bannerOpened) {
      // Restarts auto-play stopped by BannerClickListener, once per opened banner page.
      banner.startAutoPlay();
      bannerOpened = false;
    }
  }
}
