/*
 * Forwards a click on one item row to the OnItemClickListener held by HeaderFooterAdapter2,
 * passing the data position and item that were captured when the row was bound.
 */
package com.belsario.questionnaire.view.adapter;

import android.view.View;

/**
 * Passes a click on an item to the adapter's listener.
 */
class ItemClickListener implements View.OnClickListener {

    final HeaderFooterAdapter2 adapter;

    private final int position;
    private final Object item;

    ItemClickListener(HeaderFooterAdapter2 adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position, item);
    }
}
