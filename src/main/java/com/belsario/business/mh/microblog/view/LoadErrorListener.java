/*
 * Volley error listener passed with the header background image request built in
 * MicroBolgActivity.loadBackground.
 */
package com.belsario.business.mh.microblog.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadErrorListener implements Response.ErrorListener {
    final MicroBolgActivity activity;

    LoadErrorListener(MicroBolgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
