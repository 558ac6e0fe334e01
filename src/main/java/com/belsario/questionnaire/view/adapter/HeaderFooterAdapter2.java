package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @used 1. provide header view & footer view
 * 2. add the same listener to all the items.
 *
 * @notice when a header or footer view is set, {@link #getItemViewType(int)} returns 0 for the header,
 * 2 for the footer and 1 for the items, so the subclass should not use these values.
 *
 * @notice {@link #getDataPosition(RecyclerView.ViewHolder)} must be used when getting the user click index
 * @use {@link #setItems(ArrayList)} will replace the items in the adapter and call notifyDataSetChanged()
 */
public abstract class HeaderFooterAdapter2 extends RecyclerView.Adapter {

    /**
     * Items are stored untyped; setItems swaps in the caller's list instead of copying into this
     * one.
     */
    private ArrayList items = new ArrayList();
    private View headerView;
    private View footerView;
    /** one listener is needed for all the items **/
    OnItemClickListener listener;


    /**
     * With neither header nor footer every position reports type 1. Once either is set, the two
     * extra rows report 0 and 2: with 3 items, positions 0 to 4 give 0, 1, 1, 1, 2.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (headerView == null && footerView == null) {
            viewType = 1;
        }else if( position == 0){
            viewType = 0;
        }else if(position == items.size()+1){
            viewType = 2;
        }else{
            viewType = 1;
        }
        return viewType;
    }

    /**
     * Gets position of an item's data.
     *
     * @param holder item's holder
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // If either header or footer is set, one is subtracted to skip the header row, e.g.
        // adapter position 3 reads data index 2.
        int position = holder.getPosition();
        if (headerView == null && footerView == null) {
            return position;
        }else{
            return position-1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only grid layouts get a span lookup, so the header row spans every column; other layout
        // managers are left as they are.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid only the row at adapter position 0 is made full width.
        if(layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            if(holder.getPosition() == 0) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredGridLayoutParams.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views come ready-made, so nothing is bound for them here.
        if(getItemViewType(position)==0||getItemViewType(position)==2){

        }else {
            int dataPosition = getDataPosition(holder);
            Object item = items.get(dataPosition);
            bindItemViewHolder(holder, dataPosition, item);

            if (listener != null) {
                // A new listener is attached on every bind so the data position and item it
                // captured match the row now shown. None is attached while no listener is set.
                holder.itemView.setOnClickListener(new ItemClickListener(this, dataPosition, item));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the given views directly (an empty view for one that is
        // not set); every other type is created by the subclass.
        if( viewType==0 ){
            return new HeaderFooterViewHolder(this,headerView != null ? headerView : new View(parent.getContext()));
        }
        if( viewType==2 ){
            return new HeaderFooterViewHolder(this,footerView != null ? footerView : new View(parent.getContext()));
        }
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    /**
     * Implement this method and use the specified parent to create a new
     * {@link RecyclerView.ViewHolder} for items of this viewType.
     *
     * @param viewType {@link #getItemViewType(int)}
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * bind the holder to display the data.
     *
     * @param holder holder created by {@link #createItemViewHolder(ViewGroup, int)}
     * @param position position of the item's data
     * @param item object data of the holder
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, Object item);

    /**
     * Header and footer are set together. getItemCount adds two rows as soon as either is
     * non-null, the first and the last.
     */
    public void setHeaderAndFooter(View headerView,View footerView){
        this.headerView = headerView;
        notifyItemInserted(0);
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }
    /**
     * Replaces the items and notifies all items changed.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra rows are counted once either header or footer is set, e.g. 5 items give 7.
        return headerView == null && footerView == null?items.size():items.size()+2;
    }

}
