package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * the holder for header view and footer view
 */
public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

    final HeaderFooterAdapter2 adapter;

    /**
     * Wraps a view that is already built. It binds no data and only keeps the adapter reference.
     */
    public HeaderFooterViewHolder(HeaderFooterAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
