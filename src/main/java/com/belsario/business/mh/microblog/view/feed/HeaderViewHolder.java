/*
 * Holds the header view for HeaderListAdapter and serves as the base holder, keeping a reference
 * to the adapter that created it.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder{
    final HeaderListAdapter adapter;

    public HeaderViewHolder(HeaderListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
