/*
 * Tells a GridLayoutManager how many columns each row spans: rows that HeaderFooterAdapter2
 * reports as type 0 (the header, once a header or footer is set) span the full grid, and every
 * other row spans one column.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets the header take the full width of the grid.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HeaderFooterAdapter2 adapter;
    private final GridLayoutManager layoutManager;

    GridSpanSizeLookup(HeaderFooterAdapter2 adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
    }
}
