/*
 * Switches the home page between modes on messages from the index view, which receives this
 * handler in initViews. Message 1 sets online, starts the banner, enables the header and reloads
 * the portal page. Message 2 reverses each of these steps except the reload.
 */
package com.belsario.business.mh.homepage_m.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.R;

 class HomePageHandler extends Handler {
     final HomePage_M_Aty activity;
     HomePageHandler(HomePage_M_Aty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.online = true;
                activity.banner.startAutoPlay();
                activity.findViewById(R.id.m_header).setEnabled(true);
                activity.webView.setIs(true);
                activity.webView.loadUrl("https://portal.example/home-index/");
                break;
            case 2:
                activity.online = false;
                activity.banner.stopAutoPlay();
                activity.findViewById(R.id.m_header).setEnabled(false);
                activity.webView.setIs(false);
                break;
        }
        super.handleMessage(msg);
    }
}
