/*
 * Gives the header row of a HeaderListAdapter the full width of a GridLayoutManager, while every
 * other row takes one span.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.support.v7.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderListAdapter adapter;
    private final GridLayoutManager layoutManager;

    HeaderSpanSizeLookup(HeaderListAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // For example, with a span count of 3 the header returns 3 and each data row returns 1, so
        // data rows sit three per line under the header.
        return adapter.getItemViewType(position) == 0
                ? layoutManager.getSpanCount() : 1;
    }
}
