/*
 * Volley success listener for the header background image: it wraps the decoded bitmap in a
 * BitmapDrawable and sets it as the background of the activity's header layout.
 */
package com.belsario.business.mh.microblog.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;

class BackgroundImageListener implements Response.Listener<Bitmap> {
    final MicroBolgActivity activity;

    BackgroundImageListener(MicroBolgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        activity.headerLayout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
