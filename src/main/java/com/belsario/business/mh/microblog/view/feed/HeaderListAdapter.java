/*
 * Adds an optional full-width header row in front of a list of data items in a RecyclerView.
 * Adapter position 0 belongs to the header whenever one is set. Every other position is shifted by
 * one before the subclass is asked to create or bind an item. Subclasses supply only item creation
 * and binding. The grid and staggered-grid hooks let the header span the whole row.
 */
package com.belsario.business.mh.microblog.view.feed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 如果要为ListAdater添加Header，只需将其继承类替换为此父类即可
 */
public abstract class HeaderListAdapter extends RecyclerView.Adapter {
    /**
     * Data rows in display order. When a header is set, index 0 of this list appears at adapter
     * position 1.
     */
    private ArrayList items = new ArrayList();
    private View headerView;

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, Object mItem);

    /**
     * Only one header is kept. The insert notification tells RecyclerView that position 0 is new,
     * so the existing rows move down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Stores the caller's list object itself, so later addItems calls append to that same list.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList otheritems) {
        items.addAll(otheritems);
        notifyDataSetChanged();
    }

    /**
     * Turns an adapter position into a list index. For example, with a header, adapter position 3
     * gives index 2; without a header it stays 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getPosition();
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // The header adds one row. For example, 5 items with a header give a count of 6; with no
        // items and no header the count is 0.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 marks every data row, so createItemViewHolder is
        // always called with 1.
        if(headerView != null && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only once, when the adapter is attached, so the header span
        // lookup is installed only if a GridLayoutManager is already set by then.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's view is supplied ready-made by setHeaderView, so only data rows are bound.
        if(getItemViewType(position) != 0) {
            int dataPosition = getDataPosition(holder);
            bindItemViewHolder(holder, dataPosition, items.get(dataPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(headerView != null && viewType == 0) {
            return new HeaderViewHolder(this, headerView);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // For staggered grids, the row at position 0 is made full-span as it attaches, whether or
        // not a header is set.
        if(params != null && params instanceof StaggeredGridLayoutManager.LayoutParams
            && holder.getPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams)params).setFullSpan(true);
        }
    }
}
