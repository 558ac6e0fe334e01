/*
 * Caches the three row views of an account-list item so that a recycled row can skip findViewById.
 */
package com.belsario.business.mh.microblog.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final BolgAdapter adapter;
    TextView titleView;
    TextView descView;
    ImageView avatarView;

    ViewHolder(BolgAdapter adapter) {
        this.adapter = adapter;
    }
}
