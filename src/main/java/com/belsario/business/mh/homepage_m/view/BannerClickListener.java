/*
 * Opens the link behind a tapped banner image, stops auto-play while the page is shown, and flags
 * the activity so onResume restarts auto-play.
 */
package com.belsario.business.mh.homepage_m.view;

import android.text.TextUtils;

import com.belsario.core.view.banner.listener.OnBannerClickListener;

 class BannerClickListener implements OnBannerClickListener {
     final HomePage_M_Aty activity;
     BannerClickListener(HomePage_M_Aty activity) {
         this.activity = activity;
    }
    @Override
    public void onBannerClick(int position) {
        // Click positions are treated as 1-based: position 1 reads bannerLinks index 0. A blank
        // link such as a single space trims to empty and is ignored.
        String link = (String) activity.bannerLinks.get(position - 1);

        if (!TextUtils.isEmpty(link.trim())) {
            activity.bannerOpened = true;
            activity.banner.stopAutoPlay();
            activity.openWebModule(activity, link);
        }
    }
}
