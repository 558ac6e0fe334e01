/*
 * Receives the result of the recommend-page request: a successful list goes to the activity's
 * showBanners, and a failure message is printed to standard output.
 */
package com.belsario.business.mh.homepage_m.controll;

import com.belsario.business.mh.newhomepage.conn.callback.RecommendPageCallback;

import java.util.ArrayList;

 class HomePageCallback implements RecommendPageCallback {
    final HomePage_M_Fun activity;
    HomePageCallback(HomePage_M_Fun activity) {
        this.activity = activity;
    }


    @Override
    public void onFail(String ext) {
        System.out.println(ext);
    }

    @Override
    public void onResult(ArrayList arrayList) {
        activity.showBanners(arrayList);
    }
}
