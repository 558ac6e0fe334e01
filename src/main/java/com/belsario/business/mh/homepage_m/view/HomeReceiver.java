/*
 * Turns a broadcast into back navigation on the home page: the boolean extra "HomePage_M_Aty" set
 * to true runs the full back handling, otherwise the index view steps back unless online.
 */
package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class HomeReceiver extends BroadcastReceiver {
     final HomePage_M_Aty activity;

     HomeReceiver(HomePage_M_Aty activity) {
         this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("HomePage_M_Aty", false)) {
            activity.handleBack();
        } else if (!activity.online) {
            activity.indexView.back();
        }
    }
}
