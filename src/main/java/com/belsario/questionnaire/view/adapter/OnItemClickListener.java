package com.belsario.questionnaire.view.adapter;

/**
 * Receives item clicks. position is the index into the adapter's item list, with the header left
 * out.
 */
public interface OnItemClickListener {

    /**
     * Called when user clicks an item of the adapter.
     *
     * @param position position of the item
     * @param item     object of the item.
     */
    void onItemClick(int position, Object item);
}
