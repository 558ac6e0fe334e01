/*
 * Loads the next timeline page when scrolling stops near the end of the list after a downward
 * scroll.
 */
package com.belsario.business.mh.microblog.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final MicroBolgActivity activity;

    ScrollListener(MicroBolgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) (recyclerView.getLayoutManager()));

        // Example: with 12 items the load fires only when position 11, the last one, is visible;
        // pageIndex is incremented before the request is made.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() > layoutManager.getItemCount() - 2 && activity.canLoadMore) {
            activity.loadTimeLine(activity.userId, ++activity.pageIndex);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An upward or purely horizontal scroll (dy of 0 or less) clears the flag, so only a
        // downward last move allows loading.
        if (dy > 0) {
            activity.canLoadMore = true;
        } else {
            activity.canLoadMore = false;
        }
    }

}
