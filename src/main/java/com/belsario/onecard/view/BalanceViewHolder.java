/*
 * Holds a balance row's icon and title views so the adapter can reuse them through the view tag.
 */
package com.belsario.onecard.view;

import android.widget.ImageView;
import android.widget.TextView;

class BalanceViewHolder {
    ImageView icon;
    final BalanceAdapter adapter;
    TextView title;

    BalanceViewHolder(BalanceAdapter adapter) {
        this.adapter = adapter;
    }
}
